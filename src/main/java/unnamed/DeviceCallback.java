package unnamed;

import android.app.AlertDialog;

import com.elrivio.scan.ScanDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the stored fields of a clicked device row in a dialog.
 */
public final class DeviceCallback implements Function1 {
    public final int mode;
    public final ScanDetailActivity activity;

    public DeviceCallback(int mode, ScanDetailActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object item) {
        ScanDevice device = (ScanDevice) item;
        StringBuilder sb = new StringBuilder();
        sb.append("Identificador: ").append(device.label);
        sb.append("\nTipo: ").append(device.type);
        sb.append("\nSospecha: ").append(device.riskLevel);
        if (device.details != null) {
            sb.append("\nDetalles: ").append(device.details);
        }
        new AlertDialog.Builder(activity)
            .setTitle(device.name != null ? device.name : device.label)
            .setMessage(sb.toString())
            .setPositiveButton("Cerrar", null)
            .show();
        return Unit.INSTANCE;
    }
}
