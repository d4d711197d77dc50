/*
 * Runs Bluetooth Classic discovery and a BLE scan together, and a timeout is posted 12000 ms after
 * start on the main looper. startScan checks the adapter, tears down any scan still running and
 * clears the devices map. It then registers a receiver for found-device and discovery-finished
 * broadcasts and starts both scans. assessDevice turns one sighting into a BtDevice with a risk
 * level and reasons, using OUI prefix tables, name keywords and signal strength. stopScan releases
 * the receiver and LE callback, then hands a sorted copy of the devices to resultListener. Every
 * listener is optional and called only when non-null.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class BluetoothScanner {
    public static final List<String> SUSPICIOUS_KEYWORDS;
    public static final Map<String, String> SURVEILLANCE_VENDORS;
    public static final Map<String, String> TRACKER_VENDORS;
    public final Context context;
    public final LinkedHashMap devices;
    public BluetoothAdapter adapter;
    public BluetoothLeScanner leScanner;
    public boolean scanning;
    public BluetoothScanReceiver classicReceiver;
    public BleScanCallback leCallback;
    public Function1<? super List<BtDevice>, Unit> resultListener;
    public Function1<? super String, Unit> errorListener;
    public ScanListener statusListener;
    public ScanListener backupStatusListener;
    // The pending timeout of the running scan; stopScan removes it so it cannot cut a later scan.
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScanTimeoutTask timeoutTask;

    static {
        // Keywords are matched as substrings of the lower-cased name in list order, so short
        // entries such as "cam" or "device" match many names and the first hit wins.
        SUSPICIOUS_KEYWORDS = CollectionsKt.listOf(new String[]{"camera", "cam", "ipcam", "ipcamera", "spycam", "spy cam",
                "hikvision", "dahua", "reolink", "ezviz", "imou", "v380", "yoosee", "xmeye",
                "recorder", "record", "voice", "mic", "microphone", "dictaphone", "grabador", "grabadora",
                "spy", "bug", "tracker", "track", "gps", "hidden", "covert", "stealth",
                "ble_device", "bt_device", "device", "module",
                "hc-05", "hc-06", "hc05", "hc06", "jdy", "at-09", "cc2541", "mlbt"});
        // Lookups are exact string matches, so the oui passed to assessDevice must use this
        // upper-case, colon-separated three-byte form.
        SURVEILLANCE_VENDORS = CollectionsMapsKt.pairsToMap(
                new KeyValue("C0:56:E3", "Hikvision"),
                new KeyValue("54:C4:15", "Hikvision"),
                new KeyValue("A4:14:37", "Hikvision"),
                new KeyValue("3C:EF:8C", "Dahua"),
                new KeyValue("40:2C:76", "Dahua"),
                new KeyValue("EC:71:DB", "Reolink"),
                new KeyValue("7C:01:0A", "Módulo BLE genérico"),
                new KeyValue("00:15:83", "Módulo BLE genérico"));
        // Consulted only when the prefix is not in SURVEILLANCE_VENDORS.
        TRACKER_VENDORS = CollectionsMapsKt.pairsToMap(
                new KeyValue("DC:E5:5B", "Apple AirTag"),
                new KeyValue("A4:77:33", "Google Nest Tracker"));
    }

    public BluetoothScanner(Context context) {
        this.context = context;
        devices = new LinkedHashMap();
    }

    /**
     * name must be non-null because it is lower-cased first. The reasons list is never empty, and
     * risk only ever rises from LOW.
     */
    public static BtDevice assessDevice(int rssi, String name, String address, String oui, String deviceType) {
        String lowerName = name.toLowerCase(Locale.ROOT);
        ArrayList reasons = new ArrayList();
        Level risk = Level.LOW;
        String vendor = SURVEILLANCE_VENDORS.get(oui);
        if (vendor != null) {
            risk = Level.HIGH;
            reasons.add("Fabricante de vigilancia: " + vendor);
        }
        // Holds the surveillance vendor when one matched and the tracker vendor otherwise, so the
        // BtDevice carries whichever table hit.
        String trackerVendor = vendor;
        if (vendor == null) {
            trackerVendor = TRACKER_VENDORS.get(oui);
            if (trackerVendor != null) {
                if (risk.compareTo(Level.MEDIUM) < 0) risk = Level.MEDIUM;
                reasons.add("Dispositivo de rastreo: " + trackerVendor);
            }
        }
        for (String keyword : SUSPICIOUS_KEYWORDS) {
            // A single keyword hit sets HIGH and adds one reason; the break stops further keywords
            // from adding duplicates.
            if (StringsKt.contains(lowerName, keyword, false)) {
                risk = Level.HIGH;
                reasons.add("Nombre sospechoso: \"" + name + "\" contiene \"" + keyword + "\"");
                break;
            }
        }
        if (name.length() == 0 || StringsKt.isBlank(name)) {
            // For empty or blank names, above -50 dBm the risk is raised to at least MEDIUM. From
            // -70 down to -50 only a reason is added, so -60 dBm leaves the risk unchanged. At -70
            // or weaker nothing is added.
            if (rssi > -50) {
                if (risk.compareTo(Level.MEDIUM) < 0) {
                    risk = Level.MEDIUM;
                }
                reasons.add("Dispositivo sin nombre con señal fuerte (" + rssi + " dBm) — muy cerca");
            } else if (rssi > -70) {
                reasons.add("Dispositivo sin nombre cercano (" + rssi + " dBm)");
            }
        }
        if (reasons.isEmpty()) reasons.add("Dispositivo Bluetooth normal");
        // Only an empty name gets the placeholder; a blank name is kept as is.
        String deviceName = name.length() == 0 ? "(Sin nombre)" : name;
        return new BtDevice(deviceName, address, oui, rssi, deviceType, trackerVendor, risk, reasons);
    }

    public final void startScan() {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bm.getAdapter();
        // Both early returns leave scanning and the devices map untouched.
        if (adapter == null) {
            Function1 callback = errorListener;
            if (callback != null) callback.invoke("Este dispositivo no tiene Bluetooth");
            return;
        }
        if (!adapter.isEnabled()) {
            Function1 callback = errorListener;
            if (callback != null) callback.invoke("Bluetooth está desactivado. Actívalo para escanear.");
            return;
        }

        // A scan still running is torn down first, so only one receiver, LE callback and timeout
        // are ever active.
        if (scanning) {
            handler.removeCallbacks(timeoutTask);
            try {
                // unregisterReceiver throws when the receiver is not registered, hence the
                // swallowed exceptions. The interrupted scan reports no results.
                context.unregisterReceiver(classicReceiver);
            } catch (Exception ignored) {
            }
            try {
                if (leScanner != null && leCallback != null) leScanner.stopScan(leCallback);
            } catch (Exception ignored) {
            }
        }
        devices.clear();
        scanning = true;
        ScanListener listener = statusListener;
        if (listener != null) listener.invoke("Escaneando Bluetooth Classic...");

        classicReceiver = new BluetoothScanReceiver(1, this);
        IntentFilter classicFilter = new IntentFilter();
        classicFilter.addAction(BluetoothDevice.ACTION_FOUND);
        classicFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(classicReceiver, classicFilter);
        // A Classic failure is reported but does not stop the BLE scan or the timeout.
        try {
            if (adapter != null) adapter.startDiscovery();
        } catch (Exception e) {
            Log.e("BtScanner", "Classic discovery failed", e);
            Function1 callback = errorListener;
            if (callback != null) callback.invoke("Error en escaneo Classic: " + e.getMessage());
        }
        leScanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null) {
            Log.d("BtScanner", "BLE scanner not available");
        } else {
            listener = statusListener;
            if (listener != null) listener.invoke("Escaneando BLE...");
            leCallback = new BleScanCallback(this);
            try {
                if (leScanner != null) leScanner.startScan(leCallback);
            } catch (Exception e) {
                Log.e("BtScanner", "BLE scan failed", e);
            }
        }
        timeoutTask = new ScanTimeoutTask(1, this);
        // The timeout is posted even when neither scan could start.
        handler.postDelayed(timeoutTask, 12000L);
    }

    public final void stopScan() {
        if (!scanning) return;
        // Cleared before cleanup, so a second stopScan returns early and results are reported once
        // per scan.
        scanning = false;
        handler.removeCallbacks(timeoutTask);
        try {
            if (adapter != null) adapter.cancelDiscovery();
        } catch (Exception ignored) {
        }
        try {
            BluetoothScanReceiver classicReceiver = this.classicReceiver;
            if (classicReceiver != null) context.unregisterReceiver(classicReceiver);
        } catch (Exception ignored) {
        }
        classicReceiver = null;
        try {
            BleScanCallback leCallback = this.leCallback;
            if (leCallback != null) {
                BluetoothLeScanner leScanner = this.leScanner;
                if (leScanner != null) leScanner.stopScan(leCallback);
            }
        } catch (Exception ignored) {
        }
        leCallback = null;
        // The list is a copy, so later changes to devices do not affect what the listener
        // received.
        List sorted = CollectionsKt.sortedWith(CollectionsKt.toMutableList(devices.values()), new DeviceComparator(1));
        Function1 callback = resultListener;
        if (callback != null) callback.invoke(sorted);
    }
}
