package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivio.scan.R;

import java.util.List;

/**
 * One row per ScanDevice of the detail screen; a click hands the device to the callback.
 */
public final class DeviceListAdapter extends ViewAdapter {

    public final List devices;
    public final HistoryStore historyStore;
    public final Object callback;

    public DeviceListAdapter(List devices, HistoryStore historyStore, Object callback) {
        this.devices = devices;
        this.historyStore = historyStore;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        DeviceRowHolder row = (DeviceRowHolder) holder;
        ScanDevice device = (ScanDevice) this.devices.get(position);
        View view = row.itemView;
        row.nameText.setText(device.name != null ? device.name : device.label);
        row.identifierText.setText(device.label);
        String type = device.type;
        switch (type) {
            case "wifi_ap":
                type = "Punto de acceso Wi-Fi";
                break;
            case "bluetooth":
                type = "Dispositivo Bluetooth";
                break;
            case "ssdp":
                type = "Servicio SSDP/UPnP";
                break;
            case "network":
                type = "Dispositivo de red";
                break;
            default:
                break;
        }
        row.typeText.setText(type);
        // Same labels as the PDF: anything but HIGH and MEDIUM reads as low.
        String risk = device.riskLevel;
        if (risk.equals("HIGH")) {
            row.levelText.setText("ALTA");
            row.levelText.setTextColor(view.getContext().getColor(R.color.red));
            view.setBackgroundResource(R.drawable.card_device_high);
        } else if (risk.equals("MEDIUM")) {
            row.levelText.setText("MEDIA");
            row.levelText.setTextColor(view.getContext().getColor(R.color.orange));
            view.setBackgroundResource(R.drawable.card_device_medium);
        } else {
            row.levelText.setText("BAJA");
            row.levelText.setTextColor(view.getContext().getColor(R.color.text_secondary));
            view.setBackgroundResource(R.drawable.card_background);
        }
        String details = device.details;
        row.detailsText.setText(details != null ? details : "");
        row.detailsText.setVisibility(details != null && details.length() != 0 ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new SessionClickListener(this.callback, device, 0));
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new DeviceRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_device, viewGroup, false));
    }

    public static final class DeviceRowHolder extends ItemHolder {
        public final TextView nameText;
        public final TextView identifierText;
        public final TextView typeText;
        public final TextView levelText;
        public final TextView detailsText;

        public DeviceRowHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.txt_detail_device_name);
            this.identifierText = (TextView) view.findViewById(R.id.txt_detail_device_id);
            this.typeText = (TextView) view.findViewById(R.id.txt_detail_device_type);
            this.levelText = (TextView) view.findViewById(R.id.txt_detail_device_level);
            this.detailsText = (TextView) view.findViewById(R.id.txt_detail_device_details);
        }
    }
}
