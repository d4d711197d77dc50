package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Kotlin's use { }: closes the resource; an error while closing is added to the one that ended the block. */
public final class Closeables {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
