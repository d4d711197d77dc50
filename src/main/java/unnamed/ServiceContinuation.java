package unnamed;

import com.elrivio.scan.PeriodicScanService;

import java.util.List;

/**
 * Holds the state runScanCycle keeps across suspension: service, coordinates and results.
 */
public final class ServiceContinuation extends ContinuationBase {
    public Object value;
    public int state;

    public final PeriodicScanService service;
    public Double latitude;
    public Double longitude;
    public List results;

    public ServiceContinuation(PeriodicScanService service, ContinuationBase completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the sign bit of state, keeping the lower bits, then re-enters runScanCycle with
        // this continuation.
        this.state |= Integer.MIN_VALUE;
        return PeriodicScanService.runScanCycle(this.service, this);
    }
}
