/*
 * Process-wide executor holder, created lazily on first getInstance call. The shared instance owns
 * one fixed pool of four threads for disk work.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedExecutor extends BaseRunner {

    public static volatile SharedExecutor INSTANCE;
    public final Object lock;
    public ExecutorService diskIO;

    public SharedExecutor(int kind) {
        switch (kind) {
            case 1:
                this.lock = new Object();
                // Kind 1 builds its own lock object and a four-thread pool whose threads come from
                // ThreadFactoryImpl.
                this.diskIO = Executors.newFixedThreadPool(4, new ThreadFactoryImpl());
                return;
            default:
                // The shared instance uses a nested SharedExecutor(1) as its lock object, and that
                // object's pool.
                this.lock = new SharedExecutor(1);
                // The outer instance reuses the inner object's pool, so creating the shared
                // instance starts only one pool.
                this.diskIO = ((SharedExecutor) this.lock).diskIO;
                return;
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once INSTANCE is set, and the
     * locked recheck stops two threads from each building an instance.
     */
    public static SharedExecutor getInstance() {
        SharedExecutor local = INSTANCE;
        if (local != null) {
            return local;
        }
        synchronized (SharedExecutor.class) {
            if (INSTANCE == null) {
                INSTANCE = new SharedExecutor(0);
            }
        }
        return INSTANCE;
    }
}
