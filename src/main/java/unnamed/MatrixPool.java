package unnamed;

public abstract class MatrixPool {
    /**
     * Holds one handle per thread. A thread never sees another thread's handle.
     */
    public static final ThreadLocal<PoolHandle> threadLocal;

    // Returns the handle of the calling thread, creating it on first use.
    public static PoolHandle current() {
        final ThreadLocal<PoolHandle> local = MatrixPool.threadLocal;
        PoolHandle handle = local.get();
        if (handle == null) {
            // The handle is bound to the calling thread and is reused on every later call from
            // that thread.
            handle = new ThreadPoolHandle(Thread.currentThread());
            local.set(handle);
        }
        return handle;
    }

    static {
        threadLocal = new ThreadLocal<>();
    }
}
