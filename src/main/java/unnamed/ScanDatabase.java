/*
 * SQLite store for scan history: sessions, the devices found in each, detection signatures and
 * trusted devices. onCreate builds all four tables, while onUpgrade adds trusted_devices for
 * databases older than version 2, so fresh and upgraded databases end with the same table. Results
 * link to a session by the row id that insertSession returns. Each reader walks its cursor into an
 * ArrayList and closes the cursor on both the normal and the failing path.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

public final class ScanDatabase extends SQLiteOpenHelper {
    public static final int DEFAULT_VERSION = 0;

    public ScanDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        // Throws NullPointerException at once when db is null, before any SQL runs.
        db.getClass();
        db.execSQL("\n            CREATE TABLE scan_sessions (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                timestamp INTEGER NOT NULL,\n                latitude REAL,\n                longitude REAL,\n                wifi_ssid TEXT,\n                location_name TEXT,\n                module TEXT\n            )\n        ");
        db.execSQL("\n            CREATE TABLE scan_results (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                session_id INTEGER NOT NULL,\n                device_type TEXT NOT NULL,\n                identifier TEXT NOT NULL,\n                name TEXT,\n                suspicion_level TEXT NOT NULL,\n                details TEXT,\n                FOREIGN KEY (session_id) REFERENCES scan_sessions(id)\n            )\n        ");
        // UNIQUE(category, pattern) is the key that the replace-on-conflict in insertSignature
        // relies on; version defaults to 1 when not given.
        db.execSQL("\n            CREATE TABLE signatures (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                category TEXT NOT NULL,\n                pattern TEXT NOT NULL,\n                manufacturer TEXT,\n                description TEXT,\n                version INTEGER DEFAULT 1,\n                UNIQUE(category, pattern)\n            )\n        ");
        // Same statement as in onUpgrade; identifier is UNIQUE, so each identifier has at most one
        // row.
        db.execSQL("\n            CREATE TABLE IF NOT EXISTS trusted_devices (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                identifier TEXT NOT NULL UNIQUE,\n                device_type TEXT,\n                name TEXT,\n                added_at INTEGER NOT NULL\n            )\n        ");
        // Indexes back lookups by coordinates and the per-session query in getResultsForSession.
        db.execSQL("CREATE INDEX idx_session_location ON scan_sessions(latitude, longitude)");
        db.execSQL("CREATE INDEX idx_results_session ON scan_results(session_id)");
        Log.d("ScanDatabase", "Database created");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.getClass();
        // Any database created before version 2 lacks trusted_devices; e.g. upgrading from 1 to 3
        // creates it here, while 2 to 3 does nothing. IF NOT EXISTS keeps a repeat run from
        // failing.
        if (oldVersion < 2) {
            db.execSQL("\n            CREATE TABLE IF NOT EXISTS trusted_devices (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                identifier TEXT NOT NULL UNIQUE,\n                device_type TEXT,\n                name TEXT,\n                added_at INTEGER NOT NULL\n            )\n        ");
            Log.d("ScanDatabase", "Migrated to v2: added trusted_devices");
        }
    }

    /**
     * Adds a session row and returns its new row id, which SQLiteDatabase.insert reports as -1 on
     * failure; that id is what insertResult takes. A null lat or lon is stored as SQL NULL.
     */
    public final long insertSession(long timestamp, Double lat, Double lon, String wifiSsid, String module) {
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(timestamp));
        values.put("latitude", lat);
        values.put("longitude", lon);
        values.put("wifi_ssid", wifiSsid);
        // location_name is always written as NULL here.
        values.put("location_name", (String) null);
        values.put("module", module);
        return getWritableDatabase().insert("scan_sessions", null, values);
    }

    /**
     * Stores one device found in a session; sessionId is written as given and not checked against
     * scan_sessions here.
     */
    public final void insertResult(long sessionId, String deviceType, String identifier, String name, String suspicionLevel, String details) {
        // identifier and suspicionLevel are required, matching their NOT NULL columns; a null
        // throws before any write.
        identifier.getClass();
        suspicionLevel.getClass();
        ContentValues values = new ContentValues();
        values.put("session_id", Long.valueOf(sessionId));
        values.put("device_type", deviceType);
        values.put("identifier", identifier);
        values.put("name", name);
        values.put("suspicion_level", suspicionLevel);
        values.put("details", details);
        getWritableDatabase().insert("scan_results", null, values);
    }

    public final void insertSignature(int version, String category, String pattern, String manufacturer, String description) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("pattern", pattern);
        values.put("manufacturer", manufacturer);
        values.put("description", description);
        values.put("version", Integer.valueOf(version));
        // A row with the same (category, pattern) is
        // replaced, so re-inserting a signature updates its manufacturer, description and version
        // instead of failing.
        getWritableDatabase().insertWithOnConflict("signatures", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the highest stored signature version, or 0 when the cursor has no first row.
     */
    public final int getSignatureVersion() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(version) FROM signatures", null);
        cursor.getClass();
        int i;
        // On any failure the cursor goes to Closeables.closeFinally with the error and the error
        // is rethrown; otherwise it is closed after reading.
        try {
            i = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Throwable e) {
            Closeables.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return i;
    }

    /**
     * Returns at most 50 sessions, newest timestamp first; e.g. with 60 stored rows the 10 oldest
     * are left out.
     */
    public final ArrayList getSessions() {
        Cursor cursor = getReadableDatabase().query("scan_sessions", null, null, null, null, null, "timestamp DESC", "50");
        cursor.getClass();
        ArrayList sessions = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                // Nullable columns are checked with isNull and map to null; module has no such
                // check, so each stored row needs a non-null module or requireNonNull throws.
                sessions.add(new ScanSession(cursor.getLong(cursor.getColumnIndexOrThrow("id")), cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")), cursor.isNull(cursor.getColumnIndexOrThrow("latitude")) ? null : Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"))), cursor.isNull(cursor.getColumnIndexOrThrow("longitude")) ? null : Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"))), cursor.isNull(cursor.getColumnIndexOrThrow("wifi_ssid")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("wifi_ssid")), cursor.isNull(cursor.getColumnIndexOrThrow("location_name")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("location_name")), Objects.requireNonNull(cursor.getString(cursor.getColumnIndexOrThrow("module")))));
            }
        } catch (Throwable e) {
            Closeables.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return sessions;
    }

    /**
     * Returns every result row whose session_id equals the argument, bound as a string parameter;
     * no ORDER BY is given, so row order is not fixed, and an unknown id yields an empty list.
     */
    public final ArrayList getResultsForSession(long sessionId) {
        Cursor cursor = getReadableDatabase().query("scan_results", null, "session_id = ?", new String[]{String.valueOf(sessionId)}, null, null, null);
        cursor.getClass();
        ArrayList devices = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                // device_type, identifier and suspicion_level must be non-null in each row; name
                // and details may be null.
                devices.add(new ScanDevice(cursor.getLong(cursor.getColumnIndexOrThrow("id")), cursor.getLong(cursor.getColumnIndexOrThrow("session_id")), Objects.requireNonNull(cursor.getString(cursor.getColumnIndexOrThrow("device_type"))), Objects.requireNonNull(cursor.getString(cursor.getColumnIndexOrThrow("identifier"))), cursor.isNull(cursor.getColumnIndexOrThrow("name")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("name")), Objects.requireNonNull(cursor.getString(cursor.getColumnIndexOrThrow("suspicion_level"))), cursor.isNull(cursor.getColumnIndexOrThrow("details")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("details"))));
            }
        } catch (Throwable e) {
            Closeables.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return devices;
    }
}
