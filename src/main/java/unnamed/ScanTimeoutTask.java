package unnamed;

/**
 * Delayed end of a scan. Kind 1 stops a BluetoothScanner.
 */
public final class ScanTimeoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScanTimeoutTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((BluetoothScanner) target).stopScan();
                break;
        }
    }
}
