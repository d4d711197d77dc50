package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString. */
public final class JoinUtils {
    /** The elements separated by ", ". */
    public static String join(List list) {
        return CollectionsKt.joinToString(list, ", ", "", "", -1, "...", null);
    }

    /**
     * A null prefix or postfix is the empty default; no limit. The mask of Kotlin's default
     * arguments (30: prefix, postfix, limit and truncated left out) is not needed beyond that.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }
}
