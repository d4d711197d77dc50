package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.elrivio.scan.BluetoothScannerActivity;
import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;
import com.elrivio.scan.OverlayView;
import com.elrivio.scan.R;
import com.elrivio.scan.WifiApScannerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Deferred task whose behaviour is chosen by {@code kind}; most cases push scan results into an activity's views.
 */
public final class ScanUiTask implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object payload;

    /**
     * Only kind is kept, as the case selector; the two ints before it are accepted but never stored.
     * The receiver and payload must suit the case that kind picks, because run() casts them without
     * checking.
     */
    public ScanUiTask(DetectorHost receiver, ArrayList payload, int unused1, int unused2, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // LOW is the only level that does not count as suspicious in the result cases.
        Level low = Level.LOW;
        Object payload = this.payload;
        Object receiver = this.receiver;
        // Each case casts receiver and payload to its own types. A receiver or payload that does
        // not match kind fails with ClassCastException when the task runs.
        switch (kind) {
            case 1:
                {
                    BluetoothScannerActivity activity = (BluetoothScannerActivity) receiver;
                    BtDevice device = (BtDevice) payload;
                    NetworkItemAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        Checks.throwUninitialized("adapter");
                        // The throw null keeps this branch from going on with a null field,
                        // whatever throwUninitialized does. The same pattern guards every later
                        // field read.
                        throw null;
                    }
                    ArrayList items = adapter.items;
                    int size = items.size();
                    int i = 0;
                    int i1 = 0;
                    // Look for an entry with the same address to update it in place
                    while (true) {
                        // i ends as the index of the first item whose address equals
                        // device.address, or -1 when none does. For example, a match at position 2
                        // leaves i at 2, because i is only bumped past non-matching items.
                        if (i1 >= size) {
                            i = -1;
                            break;
                        }
                        Object item = items.get(i1);
                        i1++;
                        if (((BtDevice) item).address.equals(device.address)) {
                            break;
                        }
                        i++;
                    }
                    // A known address is replaced where it sits and only that row is redrawn. A
                    // new address is appended, then the list is re-sorted and every row refreshed,
                    // since sorting can move any position.
                    if (i >= 0) {
                        items.set(i, device);
                        adapter.dataObserver.notifyItemChanged(i);
                    } else {
                        items.add(device);
                        // A single item needs no sort.
                        if (items.size() > 1) {
                            ListSorter.sortWith(items, new DeviceComparator(0));
                        }
                        adapter.notifyChanged();
                    }
                    TextView view = activity.txtBtCount;
                    if (view == null) {
                        Checks.throwUninitialized("txtBtCount");
                        throw null;
                    }
                    NetworkItemAdapter adapter1 = activity.adapter;
                    if (adapter1 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    // The count is read from the adapter after the insert or update, so it
                    // includes this device.
                    view.setText(adapter1.items.size() + " dispositivo(s)");
                    View view1 = activity.txtEmpty;
                    if (view1 == null) {
                        Checks.throwUninitialized("txtEmpty");
                        throw null;
                    }
                    // The list now holds at least one device, so the empty label is hidden and the
                    // list is shown.
                    view1.setVisibility(View.GONE);
                    View view2 = activity.recyclerBt;
                    if (view2 == null) {
                        Checks.throwUninitialized("recyclerBt");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                    return;
                }
            case 2:
                {
                    BluetoothScannerActivity activity = (BluetoothScannerActivity) receiver;
                    List list = (List) payload;
                    View view = activity.progressBar;
                    if (view == null) {
                        Checks.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    TextView view1 = activity.btnScan;
                    if (view1 == null) {
                        Checks.throwUninitialized("btnScan");
                        throw null;
                    }
                    // The scan button returns to its start text and background in every outcome of
                    // this case.
                    view1.setText(activity.getString(R.string.btn_start_scan));
                    View view2 = activity.btnScan;
                    if (view2 == null) {
                        Checks.throwUninitialized("btnScan");
                        throw null;
                    }
                    view2.setBackgroundResource(R.drawable.btn_scan);
                    // An empty result shows zero, reveals the empty label, hides the list and sets
                    // a none-found status. The adapter keeps whatever items it held before.
                    if (list.isEmpty()) {
                        TextView view3 = activity.txtBtCount;
                        if (view3 == null) {
                            Checks.throwUninitialized("txtBtCount");
                            throw null;
                        }
                        view3.setText("0 dispositivos");
                        View view4 = activity.txtEmpty;
                        if (view4 == null) {
                            Checks.throwUninitialized("txtEmpty");
                            throw null;
                        }
                        view4.setVisibility(View.VISIBLE);
                        View view5 = activity.recyclerBt;
                        if (view5 == null) {
                            Checks.throwUninitialized("recyclerBt");
                            throw null;
                        }
                        view5.setVisibility(View.GONE);
                        TextView view6 = activity.txtStatus;
                        if (view6 == null) {
                            Checks.throwUninitialized("txtStatus");
                            throw null;
                        }
                        view6.setText("No se encontraron dispositivos Bluetooth");
                    } else {
                        int i;
                        if (list.isEmpty()) {
                            i = 0;
                        } else {
                            Iterator iterator = list.iterator();
                            i = 0;
                            while (iterator.hasNext()) {
                                // Any device whose level is not LOW counts as suspicious. ++i < 0
                                // only holds when the count wraps past Integer.MAX_VALUE, and that
                                // is reported rather than shown as a negative number.
                                if (((BtDevice) iterator.next()).level != low && ++i < 0) {
                                    CountOverflow.throwOverflow();
                                    throw null;
                                }
                            }
                        }
                        TextView view3 = activity.txtStatus;
                        if (i > 0) {
                            if (view3 == null) {
                                Checks.throwUninitialized("txtStatus");
                                throw null;
                            }
                            view3.setText("\u26a0 " + i + " dispositivo(s) sospechoso(s)");
                            TextView view4 = activity.txtStatus;
                            if (view4 == null) {
                                Checks.throwUninitialized("txtStatus");
                                throw null;
                            }
                            view4.setTextColor(activity.getColor(R.color.red));
                        } else {
                            if (view3 == null) {
                                Checks.throwUninitialized("txtStatus");
                                throw null;
                            }
                            view3.setText("Escaneo completado");
                            TextView view4 = activity.txtStatus;
                            if (view4 == null) {
                                Checks.throwUninitialized("txtStatus");
                                throw null;
                            }
                            view4.setTextColor(activity.getColor(R.color.green));
                        }
                        NetworkItemAdapter adapter = activity.adapter;
                        if (adapter == null) {
                            Checks.throwUninitialized("adapter");
                            throw null;
                        }
                        ArrayList items = adapter.items;
                        // The adapter's items are replaced wholesale by this scan's list, which
                        // drops devices that case 1 added one at a time.
                        items.clear();
                        items.addAll(list);
                        adapter.notifyChanged();
                        TextView view4 = activity.txtBtCount;
                        if (view4 == null) {
                            Checks.throwUninitialized("txtBtCount");
                            throw null;
                        }
                        view4.setText(list.size() + " dispositivo(s)");
                    }
                    View view3 = activity.txtStatus;
                    if (view3 == null) {
                        Checks.throwUninitialized("txtStatus");
                        throw null;
                    }
                    // txtStatus is made visible in both the empty and the non-empty branch.
                    view3.setVisibility(View.VISIBLE);
                    // Only non-empty scans are saved to history. With no devices the diff panel is
                    // not touched.
                    if (!list.isEmpty()) {
                        HistoryStore historyStore = activity.historyManager;
                        if (historyStore == null) {
                            Checks.throwUninitialized("historyManager");
                            throw null;
                        }
                        ComparisonResult result = historyStore.compareBluetooth(list);
                        // A diff is shown only when the scan was saved and a last known location
                        // exists. Otherwise layoutDiff keeps its earlier state and text.
                        if (result.saved) {
                            GeoPoint location = Locations.lastKnownLocation(activity);
                            if (location != null) {
                                HistoryStore historyStore2 = activity.historyManager;
                                if (historyStore2 == null) {
                                    Checks.throwUninitialized("historyManager");
                                    throw null;
                                }
                                DiffResult diff = historyStore2.compareWithPrevious(result.scanId, location.latitude, location.longitude);
                                View view4 = activity.layoutDiff;
                                // A null diff is reported with the first-visit message in cyan,
                                // and the scan is described as kept for reference.
                                if (diff == null) {
                                    if (view4 == null) {
                                        Checks.throwUninitialized("layoutDiff");
                                        throw null;
                                    }
                                    view4.setVisibility(View.VISIBLE);
                                    TextView view5 = activity.txtDiff;
                                    if (view5 == null) {
                                        Checks.throwUninitialized("txtDiff");
                                        throw null;
                                    }
                                    view5.setText("\ud83d\udccd Primera visita \u2014 escaneo guardado como referencia");
                                    TextView view6 = activity.txtDiff;
                                    if (view6 == null) {
                                        Checks.throwUninitialized("txtDiff");
                                        throw null;
                                    }
                                    view6.setTextColor(activity.getColor(R.color.cyan));
                                } else {
                                    ArrayList newItems = diff.newDevices;
                                    if (view4 == null) {
                                        Checks.throwUninitialized("layoutDiff");
                                        throw null;
                                    }
                                    view4.setVisibility(View.VISIBLE);
                                    if (newItems.isEmpty()) {
                                        TextView view5 = activity.txtDiff;
                                        if (view5 == null) {
                                            Checks.throwUninitialized("txtDiff");
                                            throw null;
                                        }
                                        // When there are no new items the text is green and states
                                        // how many earlier scans were compared.
                                        view5.setText("\u2705 Sin dispositivos BT nuevos respecto a " + diff.previousScanCount
                                                + " escaneo(s) anterior(es)");
                                        TextView view6 = activity.txtDiff;
                                        if (view6 == null) {
                                            Checks.throwUninitialized("txtDiff");
                                            throw null;
                                        }
                                        view6.setTextColor(activity.getColor(R.color.green));
                                    } else {
                                        int i;
                                        if (newItems.isEmpty()) {
                                            i = 0;
                                        } else {
                                            int size = newItems.size();
                                            i = 0;
                                            int i1 = 0;
                                            while (i1 < size) {
                                                Object item = newItems.get(i1);
                                                i1++;
                                                // Suspicion must equal the exact string "HIGH", so
                                                // other casings or spellings are not counted. The
                                                // overflow guard matches the one used for the level
                                                // count.
                                                if (((DeviceEntry) item).suspicionLevel.equals("HIGH") && ++i < 0) {
                                                    CountOverflow.throwOverflow();
                                                    throw null;
                                                }
                                            }
                                        }
                                        StringBuilder builder = new StringBuilder();
                                        // For example, three new items with one HIGH give "⚠ 3
                                        // dispositivo(s) BT NUEVO(s) — 1 con sospecha ALTA",
                                        // followed by one indented arrow line per item.
                                        builder.append("\u26a0 " + newItems.size() + " dispositivo(s) BT NUEVO(s)");
                                        if (i > 0) {
                                            builder.append(" \u2014 " + i + " con sospecha ALTA");
                                        }
                                        int size = newItems.size();
                                        int i1 = 0;
                                        while (i1 < size) {
                                            Object item = newItems.get(i1);
                                            i1++;
                                            DeviceEntry entry = (DeviceEntry) item;
                                            String name = entry.name;
                                            String detail = entry.detail;
                                            // name must not be null, because String.concat throws
                                            // NullPointerException on a null argument. detail is
                                            // added in parentheses only when it is non-null and
                                            // non-empty.
                                            builder.append("\n  \u2192 ".concat(name));
                                            if (detail != null && detail.length() != 0) {
                                                builder.append(" (" + detail + ")");
                                            }
                                        }
                                        String s = builder.toString();
                                        TextView view5 = activity.txtDiff;
                                        if (view5 == null) {
                                            Checks.throwUninitialized("txtDiff");
                                            throw null;
                                        }
                                        view5.setText(s);
                                        TextView view6 = activity.txtDiff;
                                        if (view6 == null) {
                                            Checks.throwUninitialized("txtDiff");
                                            throw null;
                                        }
                                        // The text is red when any new item has HIGH suspicion and
                                        // orange otherwise.
                                        view6.setTextColor(i > 0 ? activity.getColor(R.color.red)
                                                : activity.getColor(R.color.orange));
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    IrDetectorActivity activity = (IrDetectorActivity) receiver;
                    ArrayList list = (ArrayList) payload;
                    OverlayView view = activity.overlayView;
                    if (view == null) {
                        Checks.throwUninitialized("overlayView");
                        throw null;
                    }
                    // The overlay is handed this same list object, not a copy. postInvalidate
                    // requests a redraw and may be called from off the UI thread.
                    view.detections = list;
                    view.postInvalidate();
                    boolean empty = list.isEmpty();
                    TextView view1 = activity.txtSpots;
                    // Any detection turns the label and the status dot red; an empty list turns
                    // both green.
                    if (!empty) {
                        if (view1 == null) {
                            Checks.throwUninitialized("txtSpots");
                            throw null;
                        }
                        view1.setText(activity.getString(R.string.ir_spots_found, Integer.valueOf(list.size())));
                        TextView view2 = activity.txtSpots;
                        if (view2 == null) {
                            Checks.throwUninitialized("txtSpots");
                            throw null;
                        }
                        view2.setTextColor(activity.getColor(R.color.red));
                        View view3 = activity.statusDot;
                        if (view3 == null) {
                            Checks.throwUninitialized("statusDot");
                            throw null;
                        }
                        view3.setBackgroundResource(R.drawable.status_dot_red);
                    } else {
                        if (view1 == null) {
                            Checks.throwUninitialized("txtSpots");
                            throw null;
                        }
                        view1.setText(activity.getString(R.string.ir_no_spots));
                        TextView view2 = activity.txtSpots;
                        if (view2 == null) {
                            Checks.throwUninitialized("txtSpots");
                            throw null;
                        }
                        view2.setTextColor(activity.getColor(R.color.green));
                        View view3 = activity.statusDot;
                        if (view3 == null) {
                            Checks.throwUninitialized("statusDot");
                            throw null;
                        }
                        view3.setBackgroundResource(R.drawable.status_dot_green);
                    }
                    return;
                }
            case 5:
                {
                    LensDetectorActivity activity = (LensDetectorActivity) receiver;
                    ArrayList list = (ArrayList) payload;
                    OverlayView view = activity.overlayView;
                    if (view == null) {
                        Checks.throwUninitialized("overlayView");
                        throw null;
                    }
                    view.detections = list;
                    view.postInvalidate();
                    boolean empty = list.isEmpty();
                    TextView view1 = activity.txtSpots;
                    // This follows the IR case, with the lens strings in place of the IR ones.
                    if (!empty) {
                        if (view1 == null) {
                            Checks.throwUninitialized("txtSpots");
                            throw null;
                        }
                        view1.setText(activity.getString(R.string.lens_spots_found, Integer.valueOf(list.size())));
                        TextView view2 = activity.txtSpots;
                        if (view2 == null) {
                            Checks.throwUninitialized("txtSpots");
                            throw null;
                        }
                        view2.setTextColor(activity.getColor(R.color.red));
                        View view3 = activity.statusDot;
                        if (view3 == null) {
                            Checks.throwUninitialized("statusDot");
                            throw null;
                        }
                        view3.setBackgroundResource(R.drawable.status_dot_red);
                    } else {
                        if (view1 == null) {
                            Checks.throwUninitialized("txtSpots");
                            throw null;
                        }
                        view1.setText(activity.getString(R.string.lens_no_spots));
                        TextView view2 = activity.txtSpots;
                        if (view2 == null) {
                            Checks.throwUninitialized("txtSpots");
                            throw null;
                        }
                        view2.setTextColor(activity.getColor(R.color.green));
                        View view3 = activity.statusDot;
                        if (view3 == null) {
                            Checks.throwUninitialized("statusDot");
                            throw null;
                        }
                        view3.setBackgroundResource(R.drawable.status_dot_green);
                    }
                    return;
                }
            case 7:
                {
                    // This hides the progress bar and shows the payload string as an orange status
                    // message.
                    WifiApScannerActivity activity = (WifiApScannerActivity) receiver;
                    String message = (String) payload;
                    View view = activity.progressBar;
                    if (view == null) {
                        Checks.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    TextView view1 = activity.txtStatus;
                    if (view1 == null) {
                        Checks.throwUninitialized("txtStatus");
                        throw null;
                    }
                    view1.setText(message);
                    TextView view2 = activity.txtStatus;
                    if (view2 == null) {
                        Checks.throwUninitialized("txtStatus");
                        throw null;
                    }
                    view2.setTextColor(activity.getColor(R.color.orange));
                    View view3 = activity.txtStatus;
                    if (view3 == null) {
                        Checks.throwUninitialized("txtStatus");
                        throw null;
                    }
                    view3.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                {
                    // Any kind outside 1 to 7 lands here, so the receiver must be a
                    // WifiApScannerActivity and the payload a list of WifiApReport.
                    WifiApScannerActivity activity = (WifiApScannerActivity) receiver;
                    List list = (List) payload;
                    View view = activity.progressBar;
                    if (view == null) {
                        Checks.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    // Unlike the Bluetooth result case, an empty Wifi result leaves txtStatus
                    // untouched. Only the count, the empty label and the list visibility change.
                    if (list.isEmpty()) {
                        TextView view1 = activity.txtApCount;
                        if (view1 == null) {
                            Checks.throwUninitialized("txtApCount");
                            throw null;
                        }
                        view1.setText("0 puntos de acceso");
                        TextView view2 = activity.txtEmpty;
                        if (view2 == null) {
                            Checks.throwUninitialized("txtEmpty");
                            throw null;
                        }
                        view2.setText(activity.getString(R.string.wifi_no_aps));
                        View view3 = activity.txtEmpty;
                        if (view3 == null) {
                            Checks.throwUninitialized("txtEmpty");
                            throw null;
                        }
                        view3.setVisibility(View.VISIBLE);
                        View view4 = activity.recyclerAps;
                        if (view4 == null) {
                            Checks.throwUninitialized("recyclerAps");
                            throw null;
                        }
                        view4.setVisibility(View.GONE);
                    } else {
                        int i;
                        if (list.isEmpty()) {
                            i = 0;
                        } else {
                            Iterator iterator = list.iterator();
                            i = 0;
                            while (iterator.hasNext()) {
                                // Any WifiApReport whose level is not LOW counts as suspicious,
                                // with the same overflow guard.
                                if (((WifiApReport) iterator.next()).riskLevel != low && ++i < 0) {
                                    CountOverflow.throwOverflow();
                                    throw null;
                                }
                            }
                        }
                        TextView view1 = activity.txtApCount;
                        if (view1 == null) {
                            Checks.throwUninitialized("txtApCount");
                            throw null;
                        }
                        view1.setText(list.size() + " AP(s)");
                        TextView view2 = activity.txtStatus;
                        if (i > 0) {
                            if (view2 == null) {
                                Checks.throwUninitialized("txtStatus");
                                throw null;
                            }
                            view2.setText("\u26a0 " + i + " punto(s) sospechoso(s) detectado(s)");
                            TextView view3 = activity.txtStatus;
                            if (view3 == null) {
                                Checks.throwUninitialized("txtStatus");
                                throw null;
                            }
                            view3.setTextColor(activity.getColor(R.color.red));
                        } else {
                            if (view2 == null) {
                                Checks.throwUninitialized("txtStatus");
                                throw null;
                            }
                            view2.setText("Sin puntos de acceso sospechosos");
                            TextView view3 = activity.txtStatus;
                            if (view3 == null) {
                                Checks.throwUninitialized("txtStatus");
                                throw null;
                            }
                            view3.setTextColor(activity.getColor(R.color.green));
                        }
                        View view3 = activity.txtStatus;
                        if (view3 == null) {
                            Checks.throwUninitialized("txtStatus");
                            throw null;
                        }
                        view3.setVisibility(View.VISIBLE);
                        NetworkItemAdapter adapter = activity.apAdapter;
                        if (adapter == null) {
                            Checks.throwUninitialized("apAdapter");
                            throw null;
                        }
                        ArrayList items = adapter.items;
                        items.clear();
                        // The adapter contents are replaced with this scan's access points before
                        // the list is shown.
                        items.addAll(list);
                        adapter.notifyChanged();
                        View view4 = activity.txtEmpty;
                        if (view4 == null) {
                            Checks.throwUninitialized("txtEmpty");
                            throw null;
                        }
                        view4.setVisibility(View.GONE);
                        View view5 = activity.recyclerAps;
                        if (view5 == null) {
                            Checks.throwUninitialized("recyclerAps");
                            throw null;
                        }
                        view5.setVisibility(View.VISIBLE);
                    }
                    // This follows the Bluetooth history flow, using saveWifiScan.
                    if (!list.isEmpty()) {
                        HistoryStore historyStore = activity.historyManager;
                        if (historyStore == null) {
                            Checks.throwUninitialized("historyManager");
                            throw null;
                        }
                        ComparisonResult result = historyStore.compareWifiAccessPoints(list);
                        if (result.saved) {
                            GeoPoint location = Locations.lastKnownLocation(activity);
                            if (location != null) {
                                HistoryStore historyStore2 = activity.historyManager;
                                if (historyStore2 == null) {
                                    Checks.throwUninitialized("historyManager");
                                    throw null;
                                }
                                DiffResult diff = historyStore2.compareWithPrevious(result.scanId, location.latitude, location.longitude);
                                View view1 = activity.layoutDiff;
                                if (diff == null) {
                                    if (view1 == null) {
                                        Checks.throwUninitialized("layoutDiff");
                                        throw null;
                                    }
                                    view1.setVisibility(View.VISIBLE);
                                    TextView view2 = activity.txtDiff;
                                    if (view2 == null) {
                                        Checks.throwUninitialized("txtDiff");
                                        throw null;
                                    }
                                    view2.setText("\ud83d\udccd Primera visita \u2014 escaneo guardado como referencia");
                                    TextView view3 = activity.txtDiff;
                                    if (view3 == null) {
                                        Checks.throwUninitialized("txtDiff");
                                        throw null;
                                    }
                                    view3.setTextColor(activity.getColor(R.color.cyan));
                                } else {
                                    ArrayList newItems = diff.newDevices;
                                    if (view1 == null) {
                                        Checks.throwUninitialized("layoutDiff");
                                        throw null;
                                    }
                                    view1.setVisibility(View.VISIBLE);
                                    if (newItems.isEmpty()) {
                                        TextView view2 = activity.txtDiff;
                                        if (view2 == null) {
                                            Checks.throwUninitialized("txtDiff");
                                            throw null;
                                        }
                                        view2.setText("\u2705 Sin APs nuevos respecto a " + diff.previousScanCount
                                                + " escaneo(s) anterior(es)");
                                        TextView view3 = activity.txtDiff;
                                        if (view3 == null) {
                                            Checks.throwUninitialized("txtDiff");
                                            throw null;
                                        }
                                        view3.setTextColor(activity.getColor(R.color.green));
                                    } else {
                                        int i;
                                        if (newItems.isEmpty()) {
                                            i = 0;
                                        } else {
                                            int size = newItems.size();
                                            i = 0;
                                            int i1 = 0;
                                            while (i1 < size) {
                                                Object item = newItems.get(i1);
                                                i1++;
                                                if (((DeviceEntry) item).suspicionLevel.equals("HIGH") && ++i < 0) {
                                                    CountOverflow.throwOverflow();
                                                    throw null;
                                                }
                                            }
                                        }
                                        StringBuilder builder = new StringBuilder();
                                        // For example, two new APs with none HIGH give "⚠ 2 AP(s)
                                        // NUEVO(s)" with no suffix, shown in orange.
                                        builder.append("\u26a0 " + newItems.size() + " AP(s) NUEVO(s)");
                                        if (i > 0) {
                                            builder.append(" \u2014 " + i + " con sospecha ALTA");
                                        }
                                        int size = newItems.size();
                                        int i1 = 0;
                                        while (i1 < size) {
                                            Object item = newItems.get(i1);
                                            i1++;
                                            DeviceEntry entry = (DeviceEntry) item;
                                            String name = entry.name;
                                            String detail = entry.detail;
                                            // As in the Bluetooth case, name must not be null for
                                            // concat, and an empty detail is left out.
                                            builder.append("\n  \u2192 ".concat(name));
                                            if (detail != null && detail.length() != 0) {
                                                builder.append(" (" + detail + ")");
                                            }
                                        }
                                        String s = builder.toString();
                                        TextView view2 = activity.txtDiff;
                                        if (view2 == null) {
                                            Checks.throwUninitialized("txtDiff");
                                            throw null;
                                        }
                                        view2.setText(s);
                                        TextView view3 = activity.txtDiff;
                                        if (view3 == null) {
                                            Checks.throwUninitialized("txtDiff");
                                            throw null;
                                        }
                                        view3.setTextColor(i > 0 ? activity.getColor(R.color.red)
                                                : activity.getColor(R.color.orange));
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * kind picks the case in run() and so fixes what receiver and payload must be.
     */
    public ScanUiTask(Object receiver, Object payload, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }
}
