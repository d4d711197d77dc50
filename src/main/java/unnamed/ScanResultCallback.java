package unnamed;

import kotlin.jvm.functions.Function1;

/** A scan result callback: Kotlin's Function1, so Kotlin lambdas and Java classes both fit. */
public interface ScanResultCallback extends Function1 {
}
