package unnamed;

public final class ThrottledTask extends ThrottleBase {
    public final TaskScheduler runnableScheduler;

    /**
     * The scheduler is attached to this task before it is published in the field.
     */
    public ThrottledTask(final ScanRequest proc) {
        TaskScheduler s = new TaskScheduler(new TaskAction(6, proc));
        s.attach(this);
        this.runnableScheduler = s;
    }

    @Override
    public final void onEnabledChanged(final boolean enabled) {
    }
}
