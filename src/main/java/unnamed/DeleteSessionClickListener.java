package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.elrivio.scan.ScanDetailActivity;

/**
 * Mode 0 (the delete button) asks for confirmation; mode 1 (the dialog's positive button) deletes
 * the session with its results and closes the screen.
 */
public final class DeleteSessionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final ScanDetailActivity activity;
    public final ScanSession session;
    public final int mode;

    public DeleteSessionClickListener(ScanDetailActivity activity, ScanSession session, int mode) {
        this.activity = activity;
        this.session = session;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(activity)
            .setTitle("Eliminar escaneo")
            .setMessage("¿Eliminar este escaneo y sus resultados?")
            .setPositiveButton("Eliminar", new DeleteSessionClickListener(activity, session, 1))
            .setNegativeButton("Cancelar", null)
            .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.historyManager.deleteSession(session.id);
        activity.finish();
    }
}
