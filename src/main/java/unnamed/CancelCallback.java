package unnamed;

import com.elrivio.scan.NetworkScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback; kind 0: the network sweep's progress (addresses checked, 0..254) on
 * NetworkScannerActivity's bar and text.
 */
public final class CancelCallback implements Function1 {
    public final int kind;
    public final Object receiver;

    public CancelCallback(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public Object invoke(Object value) {
        NetworkScannerActivity activity = (NetworkScannerActivity) this.receiver;
        int checked = (Integer) value;
        activity.progressBar.setProgress(checked);
        activity.txtProgress.setText("Comprobadas " + checked + " de 254 direcciones");
        return Unit.INSTANCE;
    }
}
