package unnamed;

import android.view.View;

import com.elrivio.scan.NetworkScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback; kind 0: only the gateway answered the sweep, so the access-point isolation
 * warning shows.
 */
public final class ScanRecordCallback implements Function0 {
    public final int kind;
    public final Object receiver;

    public ScanRecordCallback(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public Object invoke() {
        ((NetworkScannerActivity) this.receiver).warningApIsolation.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
