/*
 * Applies network-scan emissions to NetworkScannerActivity's views and fields through invoke,
 * which returns UnitValue.INSTANCE on every path. Per-device emissions replace the row with a
 * matching address or append a new one and raise the activity's deviceCount. The completion
 * emission replaces that list wholesale, restores the scan button and, when history saves the
 * scan, compares it with earlier scans at the last known location. Status emissions restore the
 * idle button and show the text. State carries over between calls through the shared activity, so
 * the rows built by kind 0 are what kind 1 later replaces. Each view, the adapter and
 * historyManager must be set before use, or the call ends in an exception from
 * Checks.throwUninitialized.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrivio.scan.NetworkScannerActivity;
import com.elrivio.scan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates {@link NetworkScannerActivity} with scanner emissions; {@code kind} selects
 * which emission this instance handles.
 */
public final class NetworkScannerCallback implements ScanResultCallback {

    /**
     * Every branch reads and writes this activity's fields and views directly, so invoke has to
     * run on the Android main thread that owns those views.
     */
    public final NetworkScannerActivity activity;

    /**
     * {@code 0} handles a single {@code DeviceInfo}, {@code 1} the finished device list,
     * any other value a status message.
     */
    public final int kind;

    public NetworkScannerCallback(NetworkScannerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * value is cast by kind: DeviceInfo for 0, List for 1, String otherwise; a value of another
     * type fails with ClassCastException at the cast, before any view changes.
     */
    @Override
    public Object invoke(Object value) {
        Object result = UnitValue.INSTANCE;
        NetworkScannerActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                /*
                 * Single-device emission from the scan loop. Replaces the
                 * adapter entry with the same address or appends and
                 * re-sorts, bumps the device counter, and makes sure the
                 * recycler view is visible.
                 */
                DeviceInfo device = (DeviceInfo) value;
                // Counts distinct devices: a second emission for an already listed address only
                // replaces its row.
                NetworkItemAdapter adapter = activity.deviceAdapter;
                if (adapter == null) {
                    Checks.throwUninitialized("adapter");
                    throw null;
                }
                ArrayList<Object> devices;
                int existingIndex;
                devices = adapter.items;
                // existingIndex stays -1 when no row has this address. The search stops at the
                // first match, so if two rows ever share an address only the earlier one is
                // replaced; each row is cast to DeviceInfo, so adapter.items must hold only
                // DeviceInfo.
                existingIndex = -1;
                // i_ is incremented before the comparison, so idx, which lags one behind, is the
                // position of the matching row: a match on the third row leaves i_ = 3 and
                // existingIndex = 2.
                int idx = 0;
                int sz = devices.size();

                int i_ = 0;
                while (true) {
                    if (i_ >= sz) {
                        break;
                    }
                    Object item = devices.get(i_);
                    i_ = i_ + 1;
                    if (Checks.areEqual(((DeviceInfo)item).address, device.address)) {
                        existingIndex = idx;
                        break;
                    }
                    idx = idx + 1;
                }
                ArrayList<Object> devices2;
                // Replacing in place keeps the row's position even if the new data would sort
                // differently, and notifyItemChanged redraws just that row; deviceCount is not
                // touched.
                if (existingIndex >= 0) {
                    devices2 = devices;
                    devices2.set(existingIndex, device);
                    adapter.dataObserver.notifyItemChanged(existingIndex);
                } else {
                    // Only a new address raises deviceCount. Sorting with DeviceComparator(2) may
                    // move rows, so the whole list is redrawn through notifyChanged rather than
                    // one inserted row.
                    activity.deviceCount++;
                    devices.add(device);
                    if (devices.size() > 1) {
                        ListSorter.sortWith(devices, new DeviceComparator(2));
                    }
                    adapter.notifyChanged();
                }
                TextView textView = activity.txtDeviceCount;
                if (textView == null) {
                    Checks.throwUninitialized("txtDeviceCount");
                    throw null;
                }
                // Example: with deviceCount 3 the text reads "3 dispositivo(s)".
                StringBuilder sb = new StringBuilder();
                sb.append(activity.deviceCount);
                sb.append(" dispositivo(s)");
                textView.setText(sb.toString());
                // Runs on every device emission, including replacements, so the list is shown as
                // soon as the first device arrives.
                View view = activity.txtEmpty;
                if (view == null) {
                    Checks.throwUninitialized("txtEmpty");
                    throw null;
                }
                view.setVisibility(View.GONE);
                View view2 = activity.recyclerDevices;
                if (view2 == null) {
                    Checks.throwUninitialized("recyclerDevices");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                return result;
            }
            case 1: {
                /*
                 * Scan-complete emission. Hides the progress UI, shows
                 * either the empty state or the device list, and for a
                 * non-empty scan compares it with the history of the
                 * current location: first visit, no new devices, or new
                 * devices (red when any has HIGH suspicion, else orange).
                 */
                List<Object> devices = (List<Object>) value;
                // The progress layout and the Start Scan button are reset first, on every
                // completion, whether or not devices were found.
                View view = activity.layoutProgress;
                if (view == null) {
                    Checks.throwUninitialized("layoutProgress");
                    throw null;
                }
                view.setVisibility(View.GONE);
                TextView textView = activity.btnScan;
                if (textView == null) {
                    Checks.throwUninitialized("btnScan");
                    throw null;
                }
                textView.setText((CharSequence)activity.getString(R.string.btn_start_scan));
                View textView_ = activity.btnScan;
                if (textView_ == null) {
                    Checks.throwUninitialized("btnScan");
                    throw null;
                }
                textView_.setBackgroundResource(R.drawable.btn_scan);
                // Assigned only on the path where history saved the scan and a location is known.
                DiffResult diffResult;
                // For an empty result the adapter is left as it was; its rows stay in
                // adapter.items while the recycler view is hidden and the empty-state text is
                // shown.
                if (devices.isEmpty()) {
                    TextView textView2 = activity.txtDeviceCount;
                    if (textView2 == null) {
                        Checks.throwUninitialized("txtDeviceCount");
                        throw null;
                    }
                    textView2.setText((CharSequence)activity.getString(R.string.net_no_devices));
                    View view2 = activity.txtEmpty;
                    if (view2 == null) {
                        Checks.throwUninitialized("txtEmpty");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                    View view3 = activity.recyclerDevices;
                    if (view3 == null) {
                        Checks.throwUninitialized("recyclerDevices");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                } else {
                    NetworkItemAdapter adapter = activity.deviceAdapter;
                    if (adapter != null) {
                        ArrayList<Object> devices2;
                        devices2 = adapter.items;
                        // The final list replaces whatever the per-device emissions accumulated.
                        // The count text now uses its size.
                        devices2.clear();
                        devices2.addAll(devices);
                        adapter.notifyChanged();
                        TextView textView2 = activity.txtDeviceCount;
                        if (textView2 == null) {
                            Checks.throwUninitialized("txtDeviceCount");
                            throw null;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append(devices.size());
                        sb.append(" dispositivo(s)");
                        textView2.setText((CharSequence)sb.toString());
                    } else {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                }
                // History is consulted only for a non-empty result, so an empty scan is neither
                // compared nor handed to historyManager.
                if (!devices.isEmpty()) {
                 if (activity.historyManager == null) {
                  Checks.throwUninitialized("historyManager");
                  throw null;
                 }
                 // compareLocalNetwork receives the full device list; only when it reports saved
                 // does the code go on to fetch a location and diff, otherwise layoutDiff and
                 // txtDiff keep whatever they showed before.
                 ComparisonResult comparisonResult = activity.historyManager.compareLocalNetwork(devices);
                 if (comparisonResult.saved) {
                  // A null last known location also skips the diff, again leaving the panel as it
                  // was.
                  GeoPoint location = Locations.lastKnownLocation(activity);
                  if (location != null) {
                   if (activity.historyManager == null) {
                    Checks.throwUninitialized("historyManager");
                    throw null;
                   }
                   double lat = location.latitude;
                   double lon = location.longitude;
                   // The saved scan's id plus the current latitude and longitude select the
                   // earlier scans to compare against; a null result is shown as a first visit.
                   DiffResult diffResult2 = activity.historyManager.compareWithPrevious(comparisonResult.scanId, lat, lon);
                   diffResult = diffResult2;
                   if (diffResult == null) {
                     // First visit: the panel becomes visible with a cyan note that this scan is
                     // now the reference.
                     View diffContainer = activity.layoutDiff;
                     if (diffContainer == null) {
                       Checks.throwUninitialized("layoutDiff");
                       throw null;
                     }
                     diffContainer.setVisibility(View.VISIBLE);
                     TextView diffText = activity.txtDiff;
                     if (diffText == null) {
                       Checks.throwUninitialized("txtDiff");
                       throw null;
                     }
                     diffText.setText((CharSequence)"📍 Primera visita — escaneo guardado como referencia para futuras comparaciones");
                     TextView diffText2 = activity.txtDiff;
                     if (diffText2 == null) {
                       Checks.throwUninitialized("txtDiff");
                       throw null;
                     }
                     diffText2.setTextColor(activity.getColor(R.color.cyan));
                   } else {
                     View diffContainer = activity.layoutDiff;
                     if (diffContainer == null) {
                       Checks.throwUninitialized("layoutDiff");
                       throw null;
                     }
                     diffContainer.setVisibility(View.VISIBLE);
                     // No new devices: green text quoting previousScanCount, so a count of 2 gives
                     // "... respecto a 2 escaneo(s) anterior(es) ...".
                     if (diffResult.newDevices.isEmpty()) {
                       String line1 = new StringBuilder("✅ Sin dispositivos nuevos respecto a ").append(diffResult.previousScanCount).append(" escaneo(s) anterior(es) en esta ubicación").toString();
                       TextView diffText = activity.txtDiff;
                       if (diffText == null) {
                         Checks.throwUninitialized("txtDiff");
                         throw null;
                       }
                       diffText.setText((CharSequence)line1);
                       TextView diffText2 = activity.txtDiff;
                       if (diffText2 == null) {
                         Checks.throwUninitialized("txtDiff");
                         throw null;
                       }
                       diffText2.setTextColor(activity.getColor(R.color.green));
                     } else {
                     // highCount counts new devices whose suspicionLevel equals the exact,
                     // case-sensitive string "HIGH". Example: levels HIGH, LOW, HIGH give
                     // highCount 2.
                     int highCount = 0;
                     if (!diffResult.newDevices.isEmpty()) {
            int idx = 0;
            int sz = diffResult.newDevices.size();

            int i_ = 0;
            while (true) {
                if (i_ >= sz) {
                    break;
                }
                Object item = diffResult.newDevices.get(i_);
                i_ = i_ + 1;
                idx = idx + (((DeviceEntry)item).suspicionLevel.equals("HIGH") ? 1 : 0);
            }

            highCount = idx;
          }
                         // The headline states how many devices are new; the "con sospecha ALTA"
                         // suffix with highCount is appended only when highCount is above zero.
                         String line1 = new StringBuilder("⚠ ").append(diffResult.newDevices.size()).append(" dispositivo(s) NUEVO(s) detectado(s)").append(" que no estaban en visitas anteriores").toString();
                         StringBuilder sb = new StringBuilder();
                         sb.append(line1);
                         if (highCount > 0) {
                           sb.append(" — ").append(highCount).append(" con sospecha ALTA");
                         }
                         // Each new device adds a line with its identifier, plus its detail in
                         // parentheses only when detail is non-null and non-empty: identifier A
                         // with detail B becomes "\n  → A (B)", with an empty detail just "\n  →
                         // A".
                         int count = diffResult.newDevices.size();
                         int n = 0;
                         while (n < count) {
                           DeviceEntry dev = (DeviceEntry) diffResult.newDevices.get(n);
                           n++;
                           sb.append("\n  → ").append(dev.identifier);
                           if (dev.detail != null && dev.detail.length() != 0) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(" (");
                            sb2.append(dev.detail);
                            sb2.append(')');
                            sb.append(sb2.toString());
                           }
                         }
                         String text = sb.toString();
                         TextView diffText = activity.txtDiff;
                         if (diffText == null) {
                           Checks.throwUninitialized("txtDiff");
                           throw null;
                         }
                         diffText.setText((CharSequence)text);
                         TextView diffText2 = activity.txtDiff;
                         if (diffText2 == null) {
                           Checks.throwUninitialized("txtDiff");
                           throw null;
                         }
                         // Red when at least one new device is HIGH, orange when none is.
                         diffText2.setTextColor(activity.getColor(highCount > 0 ? R.color.red : R.color.orange));
                     }
                   }
                  }
                 }
                }
                return result;
            }
            default: {
                /*
                 * Status message emission. Restores the idle UI (hides the
                 * progress layout, restores the Start Scan button) and shows
                 * the message in the progress text.
                 */
                String status = (String) value;
                // A status emission resets the progress layout and Start Scan button as completion
                // does, but leaves the device list, count text and diff panel unchanged.
                View view = activity.layoutProgress;
                if (view == null) {
                    Checks.throwUninitialized("layoutProgress");
                    throw null;
                }
                view.setVisibility(View.GONE);
                TextView textView = activity.btnScan;
                if (textView == null) {
                    Checks.throwUninitialized("btnScan");
                    throw null;
                }
                textView.setText((CharSequence)activity.getString(R.string.btn_start_scan));
                View textView_ = activity.btnScan;
                if (textView_ == null) {
                    Checks.throwUninitialized("btnScan");
                    throw null;
                }
                textView_.setBackgroundResource(R.drawable.btn_scan);
                // The status string replaces txtProgress's content, and that view is then set
                // visible.
                TextView textView2 = activity.txtProgress;
                if (textView2 == null) {
                    Checks.throwUninitialized("txtProgress");
                    throw null;
                }
                textView2.setText((CharSequence)status);
                TextView textView3 = activity.txtProgress;
                if (textView3 == null) {
                    Checks.throwUninitialized("txtProgress");
                    throw null;
                }
                textView3.setVisibility(View.VISIBLE);
                return result;
            }
        }
    }
}
