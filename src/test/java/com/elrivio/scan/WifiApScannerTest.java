package com.elrivio.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowScanResult;
import unnamed.Level;
import unnamed.WifiApReport;
import unnamed.WifiApScanner;

/** The Wi-Fi access-point screen fed through ShadowWifiManager, and the rating rules of buildReport. */
@RunWith(RobolectricTestRunner.class)
public class WifiApScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wm = app.getSystemService(WifiManager.class);

    private WifiApScannerActivity open() {
        return Robolectric.buildActivity(WifiApScannerActivity.class).setup().get();
    }

    private int scanResultsReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) n++;
        }
        return n;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsTwoAccessPointsAndSavesOneSession() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(40.4168);
        loc.setLongitude(-3.7038);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        wm.setWifiEnabled(true);
        shadowOf(wm).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "11:22:33:44:55:66", "[WPA2-PSK-CCMP]", -45, 2412),
                ShadowScanResult.newInstance("IPCAM_1234", "c0:56:e3:aa:bb:cc", "[WPA2-PSK-CCMP]", -72, 2437)));
        WifiApScannerActivity a = open();

        // Pressed twice before the results: still one receiver, one report, one saved session.
        a.btnScan.performClick();
        a.btnScan.performClick();
        assertEquals(1, scanResultsReceivers());
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        List items = a.apAdapter.items;
        assertEquals(2, items.size());
        assertEquals("IPCAM_1234", ((WifiApReport) items.get(0)).ssid);
        assertEquals(Level.HIGH, ((WifiApReport) items.get(0)).riskLevel);
        assertEquals(Level.LOW, ((WifiApReport) items.get(1)).riskLevel);
        assertEquals("2 AP(s)", a.txtApCount.getText().toString());
        assertEquals("⚠ 1 punto(s) sospechoso(s) detectado(s)", a.txtStatus.getText().toString());
        assertEquals(a.getColor(R.color.red), a.txtStatus.getCurrentTextColor());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        View row0 = a.recyclerAps.rows.getChildAt(0), row1 = a.recyclerAps.rows.getChildAt(1);
        assertEquals("⚠ ALTA", text(row0, R.id.txt_ap_level));
        assertEquals("C0:56:E3:AA:BB:CC  Hikvision", text(row0, R.id.txt_ap_bssid));
        assertEquals("-72 dBm (40%)", text(row0, R.id.txt_ap_signal));
        assertEquals("→ Fabricante de cámaras: Hikvision, Nombre de red sospechoso: \"IPCAM_1234\" contiene \"ipcam\"",
                text(row0, R.id.txt_ap_reason));
        assertEquals("HomeNet", text(row1, R.id.txt_ap_ssid));
        assertEquals("-45 dBm (100%)", text(row1, R.id.txt_ap_signal));
        assertEquals(View.GONE, row1.findViewById(R.id.txt_ap_reason).getVisibility());
        assertEquals(0, scanResultsReceivers());
        assertTrue(a.txtDiff.getText().toString().startsWith("📍 Primera visita"));

        // A later broadcast reaches no receiver: nothing is saved twice.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        try (Cursor c = a.historyManager.database.getReadableDatabase().rawQuery(
                "SELECT s.module, COUNT(r.id) FROM scan_sessions s JOIN scan_results r ON r.session_id = s.id GROUP BY s.id", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("wifi_ap", c.getString(0));
            assertEquals(2, c.getInt(1));
            assertFalse(c.moveToNext());
        }
    }

    @Test
    public void refusedLocationShowsRedLineAndDoesNotScan() {
        wm.setWifiEnabled(true);
        WifiApScannerActivity a = open();
        a.btnScan.performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Se necesita el permiso de ubicación para escanear Wi-Fi", a.txtStatus.getText().toString());
        assertEquals(a.getColor(R.color.red), a.txtStatus.getCurrentTextColor());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(0, scanResultsReceivers());
    }

    @Test
    public void wifiOffOrNoResults() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wm.setWifiEnabled(false);
        WifiApScannerActivity a = open();
        a.btnScan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wi-Fi está desactivado. Actívalo para escanear.", a.txtStatus.getText().toString());
        assertEquals(a.getColor(R.color.orange), a.txtStatus.getCurrentTextColor());
        assertEquals(View.GONE, a.progressBar.getVisibility());

        // A refused scan reports the cached (empty) results at once.
        wm.setWifiEnabled(true);
        shadowOf(wm).setStartScanSucceeds(false);
        a.btnScan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 puntos de acceso", a.txtApCount.getText().toString());
        assertEquals(a.getString(R.string.wifi_no_aps), a.txtEmpty.getText().toString());
        assertEquals(View.VISIBLE, a.txtEmpty.getVisibility());
        assertEquals(0, scanResultsReceivers());
    }

    @Test
    public void riskRules() {
        WifiApReport chip = WifiApScanner.buildReport(ShadowScanResult.newInstance("", "24:0a:c4:01:02:03", "", -60, 2412));
        assertEquals(Level.MEDIUM, chip.riskLevel);
        assertEquals("(Red oculta)", chip.ssid);
        assertEquals("Espressif (IoT)", chip.manufacturer);
        assertEquals(Arrays.asList("Chip IoT genérico: Espressif (IoT) (usado en cámaras y otros dispositivos)",
                "Red oculta (sin nombre) de fabricante conocido"), chip.reasons);
        WifiApReport named = WifiApScanner.buildReport(ShadowScanResult.newInstance("Casa DVR", "02:00:00:00:00:01", "", -60, 2412));
        assertEquals(Level.HIGH, named.riskLevel);
        assertEquals(Collections.singletonList("Nombre de red sospechoso: \"Casa DVR\" contiene \"dvr\""), named.reasons);
        WifiApReport plain = WifiApScanner.buildReport(ShadowScanResult.newInstance("", "02:00:00:00:00:02", "", -60, 2412));
        assertEquals(Level.LOW, plain.riskLevel);
        assertEquals(Collections.singletonList("Punto de acceso normal"), plain.reasons);
        WifiApReport noBssid = WifiApScanner.buildReport(ShadowScanResult.newInstance("X", null, "", -60, 2412));
        assertEquals("??", noBssid.bssid);
        assertEquals(Level.LOW, noBssid.riskLevel);
        assertTrue(noBssid.reasons.isEmpty());
    }
}
