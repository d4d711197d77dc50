package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan history of every module: saves a scan as a session (time, place, Wi-Fi network, module) with
 * one result row per device, and compares a saved scan with the earlier scans of the same module at
 * the same place.
 */
public final class HistoryStore {
    public static final String DB_NAME = "chacalscan.db";
    public static final int DB_VERSION = 2;

    public final Context context;
    public final ScanDatabase database;

    public HistoryStore(Context context) {
        this.context = context;
        this.database = new ScanDatabase(context, DB_NAME, null, DB_VERSION);
    }

    public final ComparisonResult compareLocalNetwork(List<?> devices) {
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        for (Object item : devices) {
            DeviceInfo device = (DeviceInfo) item;
            entries.add(new DeviceEntry(DeviceType.NETWORK, device.address, device.name, device.riskLevel.name(), String.join("; ", device.reasons)));
        }
        return save("network", entries);
    }

    public final ComparisonResult compareMdnsSsdp(List<?> services) {
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        for (Object item : services) {
            ServiceInfo service = (ServiceInfo) item;
            entries.add(new DeviceEntry(DeviceType.SSDP, service.ip, service.details, service.confidence.name(), service.evidence));
        }
        return save("mdns_ssdp", entries);
    }

    public final ComparisonResult compareBluetooth(List<?> devices) {
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        for (Object item : devices) {
            BtDevice device = (BtDevice) item;
            entries.add(new DeviceEntry(DeviceType.BLUETOOTH, device.address, device.name, device.level.name(), String.join("; ", device.reasons)));
        }
        return save("bluetooth", entries);
    }

    public final ComparisonResult compareWifiAccessPoints(List<?> accessPoints) {
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        for (Object item : accessPoints) {
            WifiApReport ap = (WifiApReport) item;
            entries.add(new DeviceEntry(DeviceType.WIFI_AP, ap.bssid, ap.ssid, ap.riskLevel.name(), String.join("; ", ap.reasons)));
        }
        return save("wifi_ap", entries);
    }

    /**
     * An empty scan writes nothing. Every other scan is saved, with the last known location when
     * there is one and without coordinates otherwise.
     */
    public final ComparisonResult save(String module, ArrayList<DeviceEntry> entries) {
        if (entries.isEmpty()) {
            return new ComparisonResult(false, -1L);
        }
        GeoPoint location = Locations.lastKnownLocation(context);
        long scanId = database.insertSession(System.currentTimeMillis(), location != null ? location.latitude : null, location != null ? location.longitude : null, currentSsid(), module);
        if (scanId != -1L) {
            for (DeviceEntry entry : entries) {
                database.insertResult(scanId, entry.type.key, entry.identifier, entry.name, entry.suspicionLevel, entry.detail);
            }
        }
        return new ComparisonResult(scanId != -1L, scanId);
    }

    /** The connected network's SSID without Android's quotes, or null when unknown. */
    public final String currentSsid() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String ssid = info != null ? info.getSSID() : null;
        if (ssid == null || ssid.equals("<unknown ssid>")) {
            return null;
        }
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * Earlier scans are the sessions of the same module saved before scanId whose latitude and
     * longitude both lie within 0.001 degrees (about 100 m) of the given place; a session without
     * coordinates never matches. No earlier scan gives null (first visit); otherwise the result rows
     * of scanId whose identifier none of them holds.
     */
    public final DiffResult compareWithPrevious(long scanId, double lat, double lon) {
        String earlier = "SELECT p.id FROM scan_sessions p JOIN scan_sessions s ON s.id = ?1 WHERE p.id < s.id AND p.module = s.module AND p.latitude BETWEEN ?2 AND ?3 AND p.longitude BETWEEN ?4 AND ?5";
        String[] args = {String.valueOf(scanId), String.valueOf(lat - 0.001), String.valueOf(lat + 0.001), String.valueOf(lon - 0.001), String.valueOf(lon + 0.001)};
        SQLiteDatabase db = database.getReadableDatabase();
        int previousScanCount = (int) DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM (" + earlier + ")", args);
        if (previousScanCount == 0) {
            return null;
        }
        ArrayList<DeviceEntry> newDevices = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT device_type, identifier, name, suspicion_level, details FROM scan_results WHERE session_id = ?1 AND identifier NOT IN (SELECT identifier FROM scan_results WHERE session_id IN (" + earlier + "))", args);
        try {
            while (cursor.moveToNext()) {
                String identifier = cursor.getString(1);
                String name = cursor.getString(2);
                newDevices.add(new DeviceEntry(DeviceType.fromKey(cursor.getString(0)), identifier, name != null ? name : identifier, cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return new DiffResult(newDevices, previousScanCount);
    }

    /** Deletes one session with its results (the foreign key has no cascade), in one transaction. */
    public final void deleteSession(long sessionId) {
        SQLiteDatabase db = database.getWritableDatabase();
        String[] args = {String.valueOf(sessionId)};
        db.beginTransaction();
        try {
            db.delete("scan_results", "session_id = ?", args);
            db.delete("scan_sessions", "id = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes every session and result; signatures and trusted devices stay. */
    public final void clearAll() {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("scan_results", null, null);
            db.delete("scan_sessions", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
