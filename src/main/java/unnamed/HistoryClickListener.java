/*
 * Handles taps on the scan history screen: action 0 closes the activity, and any other action
 * opens a confirmation dialog whose positive button clears all saved scans through
 * ClearHistoryListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.elrivio.scan.ScanHistoryActivity;

public final class HistoryClickListener implements View.OnClickListener {

	public final int action;
	public final ScanHistoryActivity activity;

	public HistoryClickListener(ScanHistoryActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Only 0 is special; every other value, not just 1, leads to the dialog.
		switch (this.action) {
			case 0:
				activity.finish();
				break;
			default:
				new AlertDialog.Builder(activity)
					.setTitle("Borrar todo el historial")
					.setMessage("Se eliminarán todos los escaneos guardados. Esta acción no se puede deshacer. ¿Continuar?")
					.setPositiveButton("Borrar todo", new ClearHistoryListener(activity))
					.setNegativeButton("Cancelar", null)
					.show();
				break;
		}
	}
}
