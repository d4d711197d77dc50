/*
 * Handles Bluetooth LE scan results for a BluetoothScanner by turning each reported device into a
 * rated BtDevice. It merges that device into the scanner's shared address-keyed map and notifies
 * the scanner's listener when the map entry changes. Failed scans are only logged.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class BleScanCallback extends ScanCallback {

    public final BluetoothScanner owner;

    public BleScanCallback(BluetoothScanner bluetoothScanner) {
        this.owner = bluetoothScanner;
    }

    @Override
    public final void onScanFailed(int errorCode) {
        Log.e("BtScanner", "BLE scan failed: " + errorCode);
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult) {
        // getClass() throws NullPointerException on a null result, so the method stops before
        // reading any fields.
        scanResult.getClass();
        BluetoothScanner bluetoothScanner = this.owner;
        BluetoothDevice device = scanResult.getDevice();
        if (device != null) {
            String address = device.getAddress();
            if (address != null) {
                String name = null;
                // getName can throw, for example when Bluetooth permission is missing. The
                // exception is dropped, and the name falls back to the scan record's advertised
                // name.
                try {
                    name = device.getName();
                } catch (Exception ignored) {
                }
                if (name == null) {
                    ScanRecord scanRecord = scanResult.getScanRecord();
                    String deviceName = scanRecord != null ? scanRecord.getDeviceName() : null;
                    // The name becomes an empty string when neither the device nor the scan record
                    // supplies one, so assessDevice always gets a non-null name.
                    name = deviceName == null ? "" : deviceName;
                }
                // The first eight characters of the address are upper-cased for assessDevice. For
                // example, "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC".
                String upperCase = StringsKt.take(address, 8).toUpperCase(Locale.ROOT);
                upperCase.getClass();
                BtDevice assessDevice = BluetoothScanner.assessDevice(scanResult.getRssi(), name, address, upperCase, "BLE");
                // Locks the same map that the Classic discovery receiver writes to, so the lookup
                // and the replace happen as one step.
                synchronized (bluetoothScanner.devices) {
                    BtDevice btDevice = (BtDevice) bluetoothScanner.devices.get(address);
                    // Keep the entry with the higher level for each address
                    if (btDevice == null || assessDevice.level.compareTo(btDevice.level) > 0) {
                        bluetoothScanner.devices.put(address, assessDevice);
                        // The listener fires only when the map entry was added or replaced. A
                        // weaker or equal result for a known address produces no event.
                        ScanListener scanListener = bluetoothScanner.backupStatusListener;
                        if (scanListener != null) {
                            scanListener.invoke(assessDevice);
                        }
                    }
                }
            }
        }
    }
}
