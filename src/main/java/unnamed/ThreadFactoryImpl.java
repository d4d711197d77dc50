package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the threads it makes: arch_disk_io_0, arch_disk_io_1, ...
 */
public final class ThreadFactoryImpl implements ThreadFactory {
    public final AtomicInteger count = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "arch_disk_io_" + this.count.getAndIncrement());
    }
}
