/*
 * Binds list rows for one of four kinds of scan results, chosen by the viewType given at
 * construction: 0 BtDevice, 1 DeviceInfo, 2 ServiceInfo and 3 WifiApReport. The same viewType
 * picks the holder and layout in onCreateViewHolder and the cast and binding in onBindViewHolder,
 * so items must hold only objects of the matching type. Each row shows a risk badge taken from the
 * ordinal of a level enum: 0 BAJA, 1 MEDIA, 2 ALTA, each with its own text colour and card
 * background. No method here adds to items.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivio.scan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class NetworkItemAdapter extends ViewAdapter
{
    /**
     * Kind of row for the whole adapter; 3 reaches the default branch when binding and when
     * creating views.
     */
    public final int viewType;
    public final ArrayList items;

    public NetworkItemAdapter(int viewType)
    {
        super();

        this.viewType = viewType;

        // The element type is erased at runtime, so the list accepts any object; the casts in
        // onBindViewHolder decide what it must hold.
        switch (viewType)
        {
            case 1: { items = new ArrayList<DeviceInfo>();
                break; }
            case 2: { items = new ArrayList<ServiceInfo>();
                break; }
            case 3: { items = new ArrayList<WifiApReport>();
                break; }
            default: { items = new ArrayList<BtDevice>();
                break; }
        }
    }

    @Override
    public final int getItemCount()
    {
        // Every branch returns the list size.
        switch (viewType)
        {
            case 1: { return items.size(); }
            case 2: { return items.size(); }
            case 3: { return items.size(); }
            default: { return items.size(); }
        }
    }

    @Override
    public final void onBindViewHolder(final ItemHolder holder, final int position)
    {
        switch (viewType)
        {
            case 0:
            {
                BtDeviceHolder itemHolder = (BtDeviceHolder) holder;
                // position is used directly as a list index, so it must be below getItemCount().
                BtDevice item = (BtDevice) items.get(position);
                View card = itemHolder.card;
                TextView reasonsText = itemHolder.reasonsText;
                TextView riskText = itemHolder.riskText;

                itemHolder.nameText.setText(item.name);
                String vendor = item.vendor;
                // Address, device type and vendor are joined with two spaces; a null vendor shows
                // as empty and leaves a trailing separator.
                itemHolder.detailsText.setText(item.address + "  " + item.deviceType + "  " + (vendor != null ? vendor : ""));
                itemHolder.signalText.setText(item.rssi + " dBm");
                reasonsText.setText("\u2192 " + JoinUtils.join(item.reasons));

                // Levels are matched by ordinal, so the enum's declaration order decides the
                // badge; a fourth constant throws NoWhenBranchMatchedException.
                int ordinal = item.level.ordinal();
                if (ordinal == 0)
                {
                    riskText.setText("\u25cb BAJA");
                    riskText.setTextColor(-10193781);
                    card.setBackgroundResource(R.drawable.card_background);
                    // Each branch sets visibility as well as text, so the result never depends on
                    // what an earlier bind left on the holder; low-risk rows hide their reasons.
                    reasonsText.setVisibility(View.GONE);
                }
                else if (ordinal == 1)
                {
                    riskText.setText("\u25cf MEDIA");
                    riskText.setTextColor(-429290);
                    card.setBackgroundResource(R.drawable.card_device_medium);
                    reasonsText.setVisibility(View.VISIBLE);
                }
                else if (ordinal == 2)
                {
                    riskText.setText("\u26a0 ALTA");
                    riskText.setTextColor(-1096636);
                    card.setBackgroundResource(R.drawable.card_device_high);
                    reasonsText.setVisibility(View.VISIBLE);
                }
                else
                {
                    throw new NoWhenBranchMatchedException();
                }

                break;
            }
            case 1:
            {
                DeviceHolder itemHolder = (DeviceHolder) holder;
                DeviceInfo item = (DeviceInfo) items.get(position);
                ViewGroup reasonsContainer = itemHolder.reasonsContainer;
                View card = itemHolder.card;
                TextView riskText = itemHolder.riskText;

                itemHolder.nameText.setText(item.name);

                int ordinal = item.riskLevel.ordinal();
                if (ordinal == 0)
                {
                    riskText.setText("\u25cb BAJA");
                    riskText.setTextColor(-10193781);
                    card.setBackgroundResource(R.drawable.card_background);
                }
                else if (ordinal == 1)
                {
                    riskText.setText("\u25cf MEDIA");
                    riskText.setTextColor(-429290);
                    card.setBackgroundResource(R.drawable.card_device_medium);
                }
                else if (ordinal == 2)
                {
                    riskText.setText("\u26a0 ALTA");
                    riskText.setTextColor(-1096636);
                    card.setBackgroundResource(R.drawable.card_device_high);
                }
                else
                {
                    throw new NoWhenBranchMatchedException();
                }

                // Attributes are formatted by ItemFormatter(1) and separated by two spaces.
                String attributes = JoinUtils.joinToString(item.attributes, "  ", null, null, new ItemFormatter(1), 30);
                itemHolder.attributesText.setText(attributes);

                // One line per reason below the card
                reasonsContainer.removeAllViews();
                // Views are removed first so that rebinding a holder does not add reason lines to
                // the ones already there. Each line is an 11 sp monospace TextView with 4 pixels
                // of top padding.
                for (String reason : (List<String>) item.reasons)
                {
                    TextView view = new TextView(itemHolder.itemView.getContext());
                    view.setText("\u2192 " + reason);
                    view.setTextColor(-7035976);
                    view.setTextSize(11.0F);
                    view.setTypeface(Typeface.MONOSPACE);
                    view.setPadding(0, 4, 0, 0);
                    reasonsContainer.addView(view);
                }

                break;
            }
            case 2:
            {
                ServiceHolder itemHolder = (ServiceHolder) holder;
                ServiceInfo item = (ServiceInfo) items.get(position);
                View card = itemHolder.card;
                TextView riskText = itemHolder.riskText;

                // The name line shows the service's details. The address line reads like
                // "host:8080" when the port is positive, and shows the host alone when the port is
                // 0 or negative.
                itemHolder.nameText.setText(item.details);
                int port = item.port;
                String host = item.ip;
                itemHolder.addressText.setText(port > 0 ? host + ":" + port : host);
                itemHolder.typeText.setText(item.category);

                String protocol;
                // Discovery source by ordinal: 0 is shown as mDNS, 1 as SSDP, and any other value
                // throws.
                int protocolOrdinal = item.source.ordinal();
                if (protocolOrdinal == 0)
                {
                    protocol = "mDNS";
                }
                else if (protocolOrdinal == 1)
                {
                    protocol = "SSDP";
                }
                else
                {
                    throw new NoWhenBranchMatchedException();
                }
                itemHolder.protocolText.setText(protocol);
                itemHolder.reasonText.setText("\u2192 " + item.evidence);

                // Confidence drives the badge here; this row has a single reason line and no
                // visibility toggle.
                int ordinal = item.confidence.ordinal();
                if (ordinal == 0)
                {
                    riskText.setText("\u25cb BAJA");
                    riskText.setTextColor(-10193781);
                    card.setBackgroundResource(R.drawable.card_background);
                }
                else if (ordinal == 1)
                {
                    riskText.setText("\u25cf MEDIA");
                    riskText.setTextColor(-429290);
                    card.setBackgroundResource(R.drawable.card_device_medium);
                }
                else if (ordinal == 2)
                {
                    riskText.setText("\u26a0 ALTA");
                    riskText.setTextColor(-1096636);
                    card.setBackgroundResource(R.drawable.card_device_high);
                }
                else
                {
                    throw new NoWhenBranchMatchedException();
                }

                break;
            }
            default:
            {
                WifiApViewHolder itemHolder = (WifiApViewHolder) holder;
                WifiApReport item = (WifiApReport) items.get(position);
                View card = itemHolder.cardView;
                TextView reasonsText = itemHolder.reasonView;
                TextView riskText = itemHolder.levelView;

                itemHolder.ssidView.setText(item.ssid);
                String security = item.manufacturer;
                // A null manufacturer becomes an empty string, so the line still ends with the
                // two-space separator.
                itemHolder.bssidView.setText(item.bssid + "  " + (security != null ? security : ""));

                // Signal strength in dBm mapped to a rough percentage
                int rssi = item.rssi;
                // Each band includes its upper bound: -50 gives 100, -65 fails -60 but passes -70
                // and so gives 60, and anything below -90 gives 0.
                int quality = rssi >= -50 ? 100 : rssi >= -60 ? 80 : rssi >= -70 ? 60 : rssi >= -80 ? 40 : rssi >= -90 ? 20 : 0;
                itemHolder.signalView.setText(rssi + " dBm (" + quality + "%)");
                reasonsText.setText("\u2192 " + JoinUtils.join(item.reasons));

                int ordinal = item.riskLevel.ordinal();
                if (ordinal == 0)
                {
                    riskText.setText("\u25cb BAJA");
                    riskText.setTextColor(-10193781);
                    card.setBackgroundResource(R.drawable.card_background);
                    // As for Bluetooth rows, low-risk access points hide their reasons and both
                    // other levels show them.
                    reasonsText.setVisibility(View.GONE);
                }
                else if (ordinal == 1)
                {
                    riskText.setText("\u25cf MEDIA");
                    riskText.setTextColor(-429290);
                    card.setBackgroundResource(R.drawable.card_device_medium);
                    reasonsText.setVisibility(View.VISIBLE);
                }
                else if (ordinal == 2)
                {
                    riskText.setText("\u26a0 ALTA");
                    riskText.setTextColor(-1096636);
                    card.setBackgroundResource(R.drawable.card_device_high);
                    reasonsText.setVisibility(View.VISIBLE);
                }
                else
                {
                    throw new NoWhenBranchMatchedException();
                }

                break;
            }
        }
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent)
    {
        switch (viewType)
        {
            // Rows are inflated with attachToRoot false, so the view comes back unattached and
            // parent only supplies layout parameters; requireNonNull fails at once on a null
            // inflation result.
            case 0: { return new BtDeviceHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bt_device, parent, false))); }
            case 1: { return new DeviceHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false))); }
            case 2: { return new ServiceHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false))); }
            default: { return new WifiApViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_ap, parent, false))); }
        }
    }
}
