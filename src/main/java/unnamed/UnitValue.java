package unnamed;

import kotlin.Unit;

/** Kotlin's Unit: what a callback returns when it has nothing to return. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
