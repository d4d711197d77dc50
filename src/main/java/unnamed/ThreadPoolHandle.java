package unnamed;

public final class ThreadPoolHandle extends PoolHandle {
    public final Thread thread;

    public ThreadPoolHandle(Thread thread) {
        this.thread = thread;
    }
}
