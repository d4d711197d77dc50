package unnamed;

import android.content.Intent;

import com.elrivio.scan.ScanDetailActivity;
import com.elrivio.scan.ScanHistoryActivity;

import kotlin.Unit;

public final class HistoryItemCallback implements HistoryRepository {

    public final int mode;
    public final ScanHistoryActivity activity;

    public HistoryItemCallback(int mode, ScanHistoryActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object item) {
        // The detail screen reads the id with getLongExtra, so it must go in as a long.
        Intent intent = new Intent(activity, ScanDetailActivity.class);
        intent.putExtra("session_id", ((ScanSession) item).id);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
