package unnamed;

import java.util.concurrent.Executors;

public final class SharedExecutor extends BaseRunner {

    public static volatile SharedExecutor INSTANCE;
    public final Object lock;

    public SharedExecutor(int i) {
        switch (i) {
            case 1:
                this.lock = new Object();
                Executors.newFixedThreadPool(4, new ThreadFactoryImpl());
                return;
            default:
                // The shared instance uses a nested SharedExecutor(1) as its lock object.
                this.lock = new SharedExecutor(1);
                return;
        }
    }

    /**
     * Double-checked locking: the volatile INSTANCE makes the fast path see a fully built object,
     * and the synchronized block ensures only one instance is created.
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
