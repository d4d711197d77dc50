/*
 * Fills history rows from the ScanSession objects held in `sessions`, so the item count is always
 * that list's size. For each row it formats the date, maps the stored scan type to a display
 * label, and shows or hides the SSID and coordinates. It also counts that session's stored devices
 * with a direct SQLite query. Each bind opens its own database helper and closes it again, so
 * binding does database work on the calling thread.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivio.scan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class HistoryAdapter extends ViewAdapter {

    /**
     * Untyped list whose elements are cast to ScanSession when bound; its order is the display
     * order.
     */
    public final ArrayList sessions = new ArrayList();
    public final HistoryRepository repository;

    public HistoryAdapter(HistoryRepository rep) {
        this.repository = rep;
    }

    @Override
    public final int getItemCount() {
        return this.sessions.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        SQLiteDatabase readableDatabase;
        Cursor cursor;
        HistoryRepository owner = this.repository;

        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        ScanSession scanSession = (ScanSession) this.sessions.get(position);
        View view = historyHolder.itemView;

        TextView networkView = historyHolder.networkText;
        TextView locationView = historyHolder.locationText;
        Double longitude = scanSession.longitude;
        String ssid = scanSession.ssid;
        // Dereferences the repository, so a null repository fails here with a NullPointerException
        // before any view is touched.
        owner.getClass();

        // Built on every bind; the Spanish locale fixes the date symbols, and two spaces separate
        // date from time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy  HH:mm", new Locale("es", "ES"));

        historyHolder.dateText.setText(simpleDateFormat.format(new Date(scanSession.timestamp)));
        TextView typeView = historyHolder.typeText;
        String type = scanSession.scanType;
        // Known type codes get readable labels; any other string is shown unchanged.
        switch (type) {
            case "mdns_ssdp":
                type = "mDNS/SSDP";
                break;
            case "wifi_ap":
                type = "Wi-Fi AP";
                break;
            case "network":
                type = "Red local";
                break;
            case "bluetooth":
                type = "Bluetooth";
                break;
            default:
                break;
        }
        typeView.setText(type);
        networkView.setText(ssid != null ? ssid : "Sin Wi-Fi");
        // Without an SSID the network line is removed from the layout, so its fallback text is not
        // displayed.
        networkView.setVisibility(ssid != null ? View.VISIBLE : View.GONE);
        // A fresh helper per row; it is closed after the count so no connection outlives the bind.
        SQLiteOpenHelper helper = new ScanDatabase(Objects.requireNonNull(view.getContext()), HistoryStore.DB_NAME, null, HistoryStore.DB_VERSION);
        String[] args = new String[1];
        long sessionId = scanSession.id;
        readableDatabase = helper.getReadableDatabase();
        args[0] = String.valueOf(sessionId);
        cursor = readableDatabase.rawQuery("SELECT COUNT(*) FROM scan_results WHERE session_id = ?", args);
        int count;
        try {
            // An empty cursor yields a count of 0 rather than an error, e.g. a session with no
            // stored results shows "0 dispositivo(s)".
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            } else {
                count = 0;
            }
        } catch (Throwable th) {
            // On failure the cursor is closed together with the original throwable before it is
            // rethrown.
            Locations.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        helper.close();

        historyHolder.countText.setText(count + " dispositivo(s)");
        String format;
        Double latitude = scanSession.latitude;
        // Coordinates appear only when both are present; "%.4f" rounds to four decimals (40.416775
        // becomes 40.4168), using the default locale's decimal separator.
        if (latitude != null && longitude != null) {
            format = "\uD83D\uDCCD ";
            format = format +
                    String.format("%.4f", latitude) +
                    ", " +
                    String.format("%.4f", longitude);
            locationView.setText(format);
            locationView.setVisibility(View.VISIBLE);
        } else {
            locationView.setVisibility(View.GONE);
        }
        // Rebinding replaces the previous listener, so a recycled view always acts on the session
        // now shown.
        view.setOnClickListener(new SessionClickListener(owner, scanSession, 1));
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated against the parent for layout parameters but not attached to it.
        return new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false));
    }

}
