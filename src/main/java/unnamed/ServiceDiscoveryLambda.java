package unnamed;

/**
 * Coroutine block that posts one scan-progress message to the scanner's UI updater. Kind 0 reports
 * the mDNS step; any other kind reports the SSDP/UPnP step.
 */
public final class ServiceDiscoveryLambda extends CoroutineBlock implements BinaryFunction {
    // 0 reports the mDNS step, any other value the SSDP/UPnP step
    public final int kind;
    public final SsdpMdnsScanner scanner;

    public ServiceDiscoveryLambda(SsdpMdnsScanner ssdpMdnsScanner, TaskContinuation continuation, int i) {
        super(continuation);
        this.kind = i;
        this.scanner = ssdpMdnsScanner;
    }

    @Override // unnamed.BinaryFunction
    public final Object combine(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // Both branches build a fresh copy bound to continuation p2 and run it at once.
                // Only create and invokeSuspend differ by kind.
                return ((ServiceDiscoveryLambda) create((TaskContinuation) p2, (TaskScope) p1)).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((ServiceDiscoveryLambda) create((TaskContinuation) p2, (TaskScope) p1)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final TaskContinuation create(TaskContinuation p1, Object p2) {
        switch (this.kind) {
            case 0:
                // The copy keeps its step. Any nonzero kind collapses to 1, which selects the same
                // branch.
                return new ServiceDiscoveryLambda(this.scanner, p1, 0);
            default:
                return new ServiceDiscoveryLambda(this.scanner, p1, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        ScanUiUpdater scanUiUpdater;
        Object obj = null;
        switch (this.kind) {
            case 0:
                ResultChecks.throwOnFailure(p1);
                scanUiUpdater = this.scanner.uiUpdater;
                // With no updater set, this returns null instead of UnitValue.INSTANCE.
                if (scanUiUpdater != null) {
                    scanUiUpdater.invoke("Buscando servicios mDNS...");
                    obj = UnitValue.INSTANCE;
                }
                return obj;
            default:
                ResultChecks.throwOnFailure(p1);
                scanUiUpdater = this.scanner.uiUpdater;
                if (scanUiUpdater != null) {
                    scanUiUpdater.invoke("Enviando solicitud SSDP/UPnP...");
                    obj = UnitValue.INSTANCE;
                }
                return obj;
        }
    }
}
