package com.elrivio.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.elrivio.scan.stub.LicenseServerStandIn;
import com.elrivio.scan.stub.LicenseServerStandIn.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.HistoryStore;
import unnamed.ScanDatabase;

/** Main menu behind the licence gate: the cards, the periodic-scan switch and spinner, the start-up sync. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void activate() {
        app.getSharedPreferences("license_prefs", 0).edit().putBoolean("activated", true).commit();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private SharedPreferences periodicPrefs() {
        return app.getSharedPreferences("periodic_scan_prefs", 0);
    }

    @Test
    public void eachCardOpensItsScreen() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] cards = {R.id.card_lens, R.id.card_ir, R.id.card_network, R.id.card_mdns, R.id.card_wifi,
                R.id.card_bluetooth, R.id.card_checkin, R.id.card_history};
        Class<?>[] screens = {LensDetectorActivity.class, IrDetectorActivity.class, NetworkScannerActivity.class,
                MdnsSsdpActivity.class, WifiApScannerActivity.class, BluetoothScannerActivity.class,
                CheckInActivity.class, ScanHistoryActivity.class};
        for (int i = 0; i < cards.length; i++) {
            a.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void switchStartsAndStopsTheService() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.POST_NOTIFICATIONS");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        a.periodicSwitch.performClick();
        idle();
        assertTrue(periodicPrefs().getBoolean("periodic_enabled", false));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PeriodicScanService.class.getName(), started.getComponent().getClassName());
        assertEquals(15, started.getIntExtra(PeriodicScanService.EXTRA_INTERVAL_MINUTES, 0));
        assertEquals("Activa · cada 15 min", a.periodicStatusText.getText().toString());

        a.periodicSwitch.performClick();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals("Desactivada", a.periodicStatusText.getText().toString());
        assertFalse(periodicPrefs().getBoolean("periodic_enabled", false));
    }

    @Test
    public void newIntervalRestartsTheServiceAndReopeningRestoresIt() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.POST_NOTIFICATIONS");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        a.periodicSwitch.performClick();
        idle();
        shadowOf(app).clearStartedServices();
        a.intervalSpinner.setSelection(2);
        a.intervalSpinner.getOnItemSelectedListener().onItemSelected(a.intervalSpinner, null, 2, 2);
        assertEquals(30, periodicPrefs().getInt("periodic_interval_minutes", 0));
        assertEquals(30, shadowOf(app).getNextStartedService().getIntExtra(PeriodicScanService.EXTRA_INTERVAL_MINUTES, 0));
        assertEquals("Activa · cada 30 min", a.periodicStatusText.getText().toString());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(again.periodicSwitch.isChecked());
        assertEquals(2, again.intervalSpinner.getSelectedItemPosition());
        assertEquals("Activa · cada 30 min", again.periodicStatusText.getText().toString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void refusedLocationTurnsTheSwitchBackOff() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.periodicSwitch.performClick();
        idle();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked, new int[]{-1});
        assertFalse(a.periodicSwitch.isChecked());
        assertFalse(periodicPrefs().getBoolean("periodic_enabled", false));
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startUpSyncStoresTheNewerSignatures() throws Exception {
        ScanDatabase db = new HistoryStore(app).database;
        db.insertSignature(1, "ble", "CAM-", "Acme", "Cámara BLE");
        LicenseServerStandIn server = LicenseServerStandIn.start(0,
                new Signature(1, "ble", "CAM-", "Acme", "Cámara BLE"),
                new Signature(2, "wifi", "IPCAM", null, "Punto de acceso de cámara"));
        try {
            app.getSharedPreferences("license_prefs", 0).edit().putString("license_server_url", server.url()).commit();
            Robolectric.buildActivity(MainActivity.class).setup();
            long deadline = System.currentTimeMillis() + 10_000;
            while (db.getSignatureVersion() < 2 && System.currentTimeMillis() < deadline) {
                idle();
            }
            assertEquals(2, db.getSignatureVersion());
            assertEquals(1, server.lastSince);
            assertEquals(1, server.requests.get());
        } finally {
            server.stop();
        }
    }
}
