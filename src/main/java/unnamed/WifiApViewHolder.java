/*
 * Holds the SSID, level, BSSID, signal, reason and card views of one list row. They are looked up
 * once when the holder is built, so binding can reuse them without searching again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrivio.scan.R;

public final class WifiApViewHolder extends ItemHolder {
    public final TextView bssidView;
    public final TextView levelView;
    public final View cardView;
    public final TextView reasonView;
    public final TextView signalView;
    public final TextView ssidView;

    public WifiApViewHolder(final View view) {
        super(view);
        // findViewById returns null for an id it cannot find, and that null is stored; an id that
        // points to a view other than a TextView fails at the cast.
        final View viewById = view.findViewById(R.id.txt_ap_ssid);
        this.ssidView = (TextView)viewById;
        final View viewById2 = view.findViewById(R.id.txt_ap_level);
        this.levelView = (TextView)viewById2;
        final View viewById3 = view.findViewById(R.id.txt_ap_bssid);
        this.bssidView = (TextView)viewById3;
        final View viewById4 = view.findViewById(R.id.txt_ap_signal);
        this.signalView = (TextView)viewById4;
        final View viewById5 = view.findViewById(R.id.txt_ap_reason);
        this.reasonView = (TextView)viewById5;
        final View viewById6 = view.findViewById(R.id.ap_card);
        this.cardView = viewById6;
    }
}
