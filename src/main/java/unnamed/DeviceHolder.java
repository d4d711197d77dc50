package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivio.scan.R;

public final class DeviceHolder extends ItemHolder {
    public final View card;
    public final TextView nameText;
    public final TextView riskText;
    public final TextView attributesText;
    public final ViewGroup reasonsContainer;

    public DeviceHolder(final View view) {
        super(view);
        this.card = view.findViewById(R.id.device_card);
        this.nameText = (TextView) view.findViewById(R.id.txt_device_name);
        this.riskText = (TextView) view.findViewById(R.id.txt_device_level);
        this.attributesText = (TextView) view.findViewById(R.id.txt_device_attrs);
        this.reasonsContainer = (ViewGroup) view.findViewById(R.id.layout_device_reasons);
    }
}
