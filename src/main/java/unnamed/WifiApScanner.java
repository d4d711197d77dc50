/*
 * Scans nearby Wi-Fi access points and rates each one as LOW, MEDIUM or HIGH camera risk.
 * startScan checks that Wi-Fi is on, registers a ScanResultReceiver and asks WifiManager for a
 * fresh scan. If that request is refused, it processes the cached results at once and unregisters.
 * processResults turns each ScanResult into a WifiApReport through buildReport, sorts the reports
 * and hands them to onResult, while failures reach onError as a user-facing message. buildReport
 * looks up the BSSID's vendor prefix in two static tables and matches the SSID against a keyword
 * list.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Rates nearby access points for camera likelihood. After a successful startScan the receiver
 * stays registered until the results arrive or stopScan is called.
 */
public final class WifiApScanner {

    public final Context context;
    /**
     * Receives the sorted report list; when null, results are computed and then dropped.
     */
    public Function1<? super List<WifiApReport>, Unit> onResult;
    /**
     * Receives a user-facing error text; when null, errors are only logged.
     */
    public Function1<? super String, Unit> onError;
    /**
     * The receiver currently registered with context, or null.
     */
    public ScanResultReceiver receiver;

    public WifiApScanner(Context context) {
        this.context = context;
    }

    /**
     * Reads whatever results WifiManager currently holds, fresh or cached; startScan calls it
     * directly when its scan request is refused.
     */
    public final void processResults(WifiManager wifiManager) {
        try {
            List scanResults = wifiManager.getScanResults();
            // A null list is treated as empty, so onResult still gets an empty sorted list.
            if (scanResults == null) scanResults = EmptyList.INSTANCE;
            Log.d("WifiApScanner", "Processing " + scanResults.size() + " access points");

            java.util.List reports = new java.util.ArrayList();
            Iterator iterator = scanResults.iterator();
            while (iterator.hasNext()) {
                ScanResult s = (ScanResult) iterator.next();
                reports.add(buildReport(s));
            }
            // sortedWith returns a new list in the order DeviceComparator defines, leaving reports
            // untouched.
            List sorted = CollectionsKt.sortedWith(reports, new DeviceComparator(7));
            Function1 listener = onResult;
            if (listener != null) listener.invoke(sorted);
        } catch (SecurityException e) {
            Log.e("WifiApScanner", "SecurityException accessing scan results", e);
            Function1 errorListener = onError;
            if (errorListener != null) errorListener.invoke("Permiso insuficiente. Verifica que la ubicaci\u00f3n est\u00e1 activada.");
        } catch (Exception e) {
            Log.e("WifiApScanner", "Error processing scan results", e);
            Function1 errorListener = onError;
            if (errorListener != null) errorListener.invoke("Error: " + e.getMessage());
        }
    }

    // Rates an access point by its BSSID vendor prefix and its SSID
    public static WifiApReport buildReport(ScanResult result) {
        // With a null BSSID no lookup runs: the report keeps the raw SSID, placeholder address and
        // prefix, no manufacturer, LOW risk and no reasons.
        String bssid = result.BSSID;
        Level risk = Level.LOW;
        String ssid = "";
        if (bssid != null) {
            String bssidUpper = bssid.toUpperCase(Locale.ROOT);
            // The tables key on upper-case prefixes, so "ab:cd:ef:01:02:03" becomes
            // "AB:CD:EF:01:02:03", and its first 8 chars give the key "AB:CD:EF".
            String oui = StringsKt.take(bssidUpper, 8);
            if (result.SSID != null) {
                ssid = result.SSID;
            }
            String ssidLower = ssid.toLowerCase(Locale.ROOT);
            ArrayList reasons = new ArrayList();
            String manufacturer = (String) OUI_VENDORS.get(oui);
            // A camera-vendor hit sets HIGH and skips the chip table, so a prefix yields at most
            // one vendor reason.
            if (manufacturer != null) {
                reasons.add("Fabricante de c\u00e1maras: ".concat(manufacturer));
                risk = Level.HIGH;
            } else {
                String chip = (String) IOT_CHIPS.get(oui);
                if (chip != null) {
                    // Risk can only be LOW at this point, so a chip match always lifts it to
                    // MEDIUM.
                    if (risk.compareTo(Level.MEDIUM) < 0) {
                        risk = Level.MEDIUM;
                    }
                    reasons.add("Chip IoT gen\u00e9rico: " + chip + " (usado en c\u00e1maras y otros dispositivos)");
                    // The chip name stands in as manufacturer, so the hidden-network rule below
                    // also fires for chip matches.
                    manufacturer = chip;
                }
            }
            // Keywords are tried in list order and only the first hit is reported. For example,
            // "Home-Camera" lowercases to "home-camera", first matches "camera", and gets one
            // reason and HIGH risk, even over an earlier MEDIUM.
            for (Object item : CAMERA_KEYWORDS) {
                String keyword = (String) item;
                if (StringsKt.contains(ssidLower, keyword, false)) {
                    reasons.add("Nombre de red sospechoso: \"" + ssid + "\" contiene \"" + keyword + "\"");
                    risk = Level.HIGH;
                    break;
                }
            }
            // An empty or blank SSID with any known prefix raises risk to at least MEDIUM; a HIGH
            // already set stays.
            if ((ssid.length() == 0 || StringsKt.isBlank(ssid)) && manufacturer != null) {
                if (risk.compareTo(Level.MEDIUM) < 0) {
                    risk = Level.MEDIUM;
                }
                reasons.add("Red oculta (sin nombre) de fabricante conocido");
            }
            // Every report built from a non-null BSSID carries at least one reason.
            if (reasons.isEmpty()) {
                reasons.add("Punto de acceso normal");
            }
            // Only the empty string gets the hidden-network placeholder; a blank but non-empty
            // SSID is shown as it is.
            String displayName = ssid.length() == 0 ? "(Red oculta)" : ssid;
            return new WifiApReport(displayName, bssidUpper, oui, manufacturer, result.level, result.frequency, risk, reasons);
        }
        String rawSsid = result.SSID;
        return new WifiApReport(rawSsid == null ? "" : rawSsid, "??", "??", null, result.level, result.frequency, risk, EmptyList.INSTANCE);
    }

    public final void startScan() {
        android.content.Context appCtx = context.getApplicationContext();
        Object service = appCtx.getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = (WifiManager) service;

        // A disabled radio is reported through onError, and nothing is registered.
        if (!wifiManager.isWifiEnabled()) {
            Function1 errorListener = onError;
            if (errorListener != null) errorListener.invoke("Wi-Fi est\u00e1 desactivado. Act\u00edvalo para escanear.");
            return;
        }

        // A receiver left from an earlier scan is dropped first, so only one is ever registered.
        stopScan();
        // The receiver is registered before the scan request, so a results broadcast that arrives
        // quickly is not missed.
        ScanResultReceiver r = new ScanResultReceiver(this, wifiManager);
        receiver = r;
        context.registerReceiver(r, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // A false return means the platform refused the scan. The cached results are delivered now
        // and the receiver is removed, so a later broadcast does not report a second time.
        if (!wifiManager.startScan()) {
            Log.d("WifiApScanner", "Scan throttled, using cached results");
            processResults(wifiManager);
            stopScan();
        }
    }

    /**
     * Can be called with nothing registered. Any exception from unregisterReceiver is swallowed,
     * and receiver is cleared either way.
     */
    public final void stopScan() {
        try {
            ScanResultReceiver r = receiver;
            if (r != null) {
                Context ctx = context;
                ctx.unregisterReceiver(r);
            }
        } catch (Exception e) {
            // ignore
        }
        receiver = null;
    }


    /**
     * Maps an upper-case "XX:XX:XX" BSSID prefix to a camera vendor name; a hit makes the access
     * point HIGH risk.
     */
    public static final Map OUI_VENDORS;

    /**
     * Prefixes of general-purpose IoT chips, consulted only when OUI_VENDORS has no entry; a hit
     * gives MEDIUM risk.
     */
    public static final Map IOT_CHIPS;

    /**
     * Lower-case substrings matched against the lower-cased SSID; order matters because only the
     * first match is reported.
     */
    public static final java.util.List CAMERA_KEYWORDS;

    static {
        KeyValue[] cameraVendors = new KeyValue[]{new KeyValue("C0:56:E3", "Hikvision"), new KeyValue("54:C4:15", "Hikvision"), new KeyValue("A4:14:37", "Hikvision"), new KeyValue("44:47:CC", "Hikvision"), new KeyValue("BC:AD:28", "Hikvision"), new KeyValue("28:57:BE", "Hikvision"), new KeyValue("4C:BD:8F", "Hikvision"), new KeyValue("C4:2F:90", "Hikvision"), new KeyValue("18:68:CB", "Hikvision"), new KeyValue("00:0F:7C", "Hikvision"), new KeyValue("3C:EF:8C", "Dahua"), new KeyValue("40:2C:76", "Dahua"), new KeyValue("A0:BD:1D", "Dahua"), new KeyValue("90:02:A9", "Dahua"), new KeyValue("E0:50:8B", "Dahua"), new KeyValue("B0:C7:DE", "Dahua"), new KeyValue("14:A7:8B", "Dahua"), new KeyValue("00:40:8C", "Axis Communications"), new KeyValue("AC:CC:8E", "Axis Communications"), new KeyValue("B8:A4:4F", "Axis Communications"), new KeyValue("EC:71:DB", "Reolink"), new KeyValue("B4:6D:83", "Reolink"), new KeyValue("9C:8E:CD", "Amcrest"), new KeyValue("C0:C1:C0", "Foscam"), new KeyValue("00:26:43", "Foscam"), new KeyValue("00:02:D1", "Vivotek"), new KeyValue("00:09:18", "Samsung Techwin"), new KeyValue("00:16:6C", "Samsung Techwin"), new KeyValue("24:24:05", "Uniview"), new KeyValue("00:12:39", "Tiandy"), new KeyValue("00:1A:2B", "Milesight")};
        OUI_VENDORS = CollectionsMapsKt.pairsToMap(cameraVendors);

        KeyValue[] iotChips = new KeyValue[]{new KeyValue("24:0A:C4", "Espressif (IoT)"), new KeyValue("24:62:AB", "Espressif (IoT)"), new KeyValue("30:AE:A4", "Espressif (IoT)"), new KeyValue("A4:CF:12", "Espressif (IoT)"), new KeyValue("AC:67:B2", "Espressif (IoT)"), new KeyValue("BC:DD:C2", "Espressif (IoT)"), new KeyValue("CC:50:E3", "Espressif (IoT)"), new KeyValue("EC:FA:BC", "Espressif (IoT)"), new KeyValue("48:02:86", "Realtek (IoT)"), new KeyValue("52:02:86", "Realtek (IoT)"), new KeyValue("D8:1F:12", "Tuya Smart"), new KeyValue("7C:F6:66", "Tuya Smart"), new KeyValue("F4:CF:A2", "Shenzhen Bilian (IoT)"), new KeyValue("44:59:43", "Shenzhen iComm (IoT)")};
        IOT_CHIPS = CollectionsMapsKt.pairsToMap(iotChips);

        java.util.List keywords = CollectionsKt.listOf(new String[]{"ipcam", "ip-cam", "ip_cam", "ipcamera", "hik", "hikvision", "hkvision", "dahua", "dh_", "dh-", "reolink", "wyze", "wyzecam", "yi-home", "yihome", "xiaomi", "tapo", "tp-link_cam", "camera", "cam_", "cam-", "nvr", "dvr", "onvif", "ezviz", "imou", "v380", "v380pro", "yoosee", "eseecloud", "xmeye", "netsurv"});
        CAMERA_KEYWORDS = keywords;
    }
}
