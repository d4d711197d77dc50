package com.elrivio.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import unnamed.BtDevice;
import unnamed.Level;

/** The Bluetooth screen with a Classic device found by broadcast and a BLE device by scan callback. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();

    private BluetoothScannerActivity open() {
        return Robolectric.buildActivity(BluetoothScannerActivity.class).setup().get();
    }

    private int foundReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(BluetoothDevice.ACTION_FOUND)) n++;
        }
        return n;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scanListsClassicAndBleDevicesAndSavesOneSession() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(true);
        BluetoothScannerActivity a = open();
        a.btnScan.performClick();
        assertTrue(a.scanner.scanning);
        assertEquals(a.getString(R.string.btn_stop_scan), a.btnScan.getText().toString());
        // A second start while running replaces the receiver and LE callback of the first.
        a.scanner.startScan();
        assertEquals(1, foundReceivers());

        BluetoothDevice camera = adapter.getRemoteDevice("C0:56:E3:11:22:33");
        shadowOf(camera).setName("Hall camera");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, camera).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 dispositivo(s)", a.txtBtCount.getText().toString());

        BluetoothDevice tag = adapter.getRemoteDevice("02:11:22:33:44:55");
        List<ScanCallback> callbacks = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        assertEquals(1, callbacks.size());
        callbacks.get(0).onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(tag, null, -40, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 dispositivo(s)", a.txtBtCount.getText().toString());

        idleFor(12);
        assertFalse(a.scanner.scanning);
        List items = a.adapter.items;
        BtDevice first = (BtDevice) items.get(0), second = (BtDevice) items.get(1);
        assertEquals("Hall camera Classic HIGH", first.name + " " + first.deviceType + " " + first.level);
        assertEquals("(Sin nombre) BLE MEDIUM", second.name + " " + second.deviceType + " " + second.level);
        assertEquals("⚠ 2 dispositivo(s) sospechoso(s)", a.txtStatus.getText().toString());
        assertEquals(a.getString(R.string.btn_start_scan), a.btnScan.getText().toString());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        View row0 = a.recyclerBt.rows.getChildAt(0);
        assertEquals("⚠ ALTA", ((TextView) row0.findViewById(R.id.txt_bt_risk)).getText().toString());
        assertEquals("C0:56:E3:11:22:33  Classic  Hikvision", ((TextView) row0.findViewById(R.id.txt_bt_details)).getText().toString());
        assertEquals(0, foundReceivers());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        try (Cursor c = a.historyManager.database.getReadableDatabase().rawQuery(
                "SELECT s.module, COUNT(r.id) FROM scan_sessions s JOIN scan_results r ON r.session_id = s.id GROUP BY s.id", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("bluetooth", c.getString(0));
            assertEquals(2, c.getInt(1));
            assertFalse(c.moveToNext());
        }

        // The button stops a running scan; the timeout of a stopped scan does not cut the next one.
        a.btnScan.performClick();
        a.btnScan.performClick();
        assertFalse(a.scanner.scanning);
        assertEquals("No se encontraron dispositivos Bluetooth", a.txtStatus.getText().toString());
        idleFor(6);
        a.btnScan.performClick();
        idleFor(7);
        assertTrue(a.scanner.scanning);
        idleFor(6);
        assertFalse(a.scanner.scanning);
    }

    @Test
    public void adapterOffShowsStatusAndPutsButtonBack() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(false);
        BluetoothScannerActivity a = open();
        a.btnScan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.scanner.scanning);
        assertEquals("Bluetooth está desactivado. Actívalo para escanear.", a.txtStatus.getText().toString());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(a.getString(R.string.btn_start_scan), a.btnScan.getText().toString());
    }

    @Test
    public void refusedPermissionsShowAndNoScan() {
        shadowOf(adapter).setEnabled(true);
        BluetoothScannerActivity a = open();
        a.btnScan.performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Se necesitan permisos de Bluetooth y ubicación para escanear", a.txtStatus.getText().toString());
        assertEquals(a.getColor(R.color.red), a.txtStatus.getCurrentTextColor());
        assertFalse(a.scanner.scanning);
        assertEquals(0, foundReceivers());
    }
}
