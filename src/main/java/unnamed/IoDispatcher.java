package unnamed;

/**
 * Dispatcher that reports itself as Dispatchers.IO and hands every block to the shared scheduler.
 */
public final class IoDispatcher extends Value {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override // unnamed.Value
    public final void dispatch(Node context, Runnable block) {
        SchedulerHolder.INSTANCE.scheduler.submit(block, true);
    }

    @Override // unnamed.Value
    public final Value limitedParallelism(int parallelism) {
        Checks.checkParallelism(parallelism);
        // A limit at or above PoolLimits.maxPoolSize adds no restriction, so this same dispatcher
        // is returned. Smaller limits go to the base implementation.
        return parallelism >= PoolLimits.maxPoolSize ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
