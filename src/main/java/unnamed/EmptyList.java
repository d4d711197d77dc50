package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty, read-only list. */
public final class EmptyList {
    public static final List INSTANCE = CollectionsKt.emptyList();
}
