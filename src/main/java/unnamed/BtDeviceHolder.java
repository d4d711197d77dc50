package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrivio.scan.R;

public final class BtDeviceHolder extends ItemHolder {
    public final View card;
    public final TextView nameText;
    public final TextView riskText;
    public final TextView detailsText;
    public final TextView signalText;
    public final TextView reasonsText;

    public BtDeviceHolder(final View view) {
        super(view);
        this.card = view.findViewById(R.id.bt_card);
        this.nameText = (TextView) view.findViewById(R.id.txt_bt_name);
        this.riskText = (TextView) view.findViewById(R.id.txt_bt_risk);
        this.detailsText = (TextView) view.findViewById(R.id.txt_bt_details);
        this.signalText = (TextView) view.findViewById(R.id.txt_bt_signal);
        this.reasonsText = (TextView) view.findViewById(R.id.txt_bt_reason);
    }
}
