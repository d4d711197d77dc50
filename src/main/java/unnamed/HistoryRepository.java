package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Receives the ScanSession of a clicked history row.
 */
public interface HistoryRepository extends Function1 {
}
