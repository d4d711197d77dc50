package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrivio.scan.R;

/**
 * Row of the services list (item_service).
 */
public final class ServiceHolder extends ItemHolder {
    public final View card;
    public final TextView nameText;
    public final TextView riskText;
    public final TextView addressText;
    public final TextView typeText;
    public final TextView protocolText;
    public final TextView reasonText;

    public ServiceHolder(View v) {
        super(v);
        this.card = v.findViewById(R.id.service_card);
        this.nameText = v.findViewById(R.id.txt_service_name);
        this.riskText = v.findViewById(R.id.txt_service_risk);
        this.addressText = v.findViewById(R.id.txt_service_address);
        this.typeText = v.findViewById(R.id.txt_service_type);
        this.protocolText = v.findViewById(R.id.txt_service_protocol);
        this.reasonText = v.findViewById(R.id.txt_service_reason);
    }
}
