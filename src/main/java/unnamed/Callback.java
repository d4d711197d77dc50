package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument callback: Kotlin's Function1, so Kotlin lambdas and Java classes both fit. */
public interface Callback extends Function1 {
}
