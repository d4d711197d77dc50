/*
 * Broadcast receiver with two roles chosen by kind. Kind 0 forwards every broadcast to a
 * ReceiverRegistration. Any other kind treats target as a BluetoothScanner. For a found device it
 * reads the device and RSSI from the intent, rates the device as "Classic", and merges it into the
 * scanner's address-keyed map under the same rule as BLE results. When discovery finishes, it
 * sends a completion message to the scanner's statusListener.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class BluetoothScanReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public BluetoothScanReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // kind decides how target is cast. Kind 0 needs a ReceiverRegistration, and every other
        // value needs a BluetoothScanner, or the cast throws.
        switch (kind) {
            case 0:
                ((ReceiverRegistration) target).onReceive();
                break;
            default:
                // A null intent or an intent with no action is ignored.
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    // The string hash is checked first, and each branch still confirms the exact
                    // action with equals, so any other action falls through without effect.
                    int hashCode = action.hashCode();
                    if (hashCode != -1780914469) {
                        if (hashCode != 1167529923 || !action.equals(BluetoothDevice.ACTION_FOUND))
                            return;
                        // On SDK 33 and newer the device extra is read through ParcelHelper. Older
                        // levels use the untyped getParcelableExtra with the platform's
                        // EXTRA_DEVICE key.
                        BluetoothDevice bluetoothDevice = Build.VERSION.SDK_INT >= 33 ? (BluetoothDevice) ParcelHelper.getDeviceExtra(intent) : (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // Short.MIN_VALUE stands in for the RSSI when the extra is absent and is
                        // passed on to assessDevice unchanged.
                        short shortExtra = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                        if (bluetoothDevice != null) {
                            BluetoothScanner bluetoothScanner = (BluetoothScanner) target;
                            String address = bluetoothDevice.getAddress();
                            if (address != null) {
                                String name = null;
                                try {
                                    name = bluetoothDevice.getName();
                                } catch (Exception ignored) {
                                }
                                if (name == null) {
                                    // Classic results have no scan record to fall back on, so a
                                    // missing or failing name lookup gives an empty string.
                                    name = "";
                                }
                                String upperCase = StringsKt.take(address, 8).toUpperCase(Locale.ROOT);
                                upperCase.getClass();
                                // The Classic source tag and the eight-character upper-cased
                                // address prefix go to the same rating method the BLE callback
                                // uses.
                                BtDevice assessDevice = BluetoothScanner.assessDevice(shortExtra, name, address, upperCase, "Classic");
                                // The shared map lock keeps Classic and BLE updates for one
                                // address from overwriting each other out of order. The
                                // higher-level entry wins.
                                synchronized (bluetoothScanner.devices) {
                                    BtDevice btDevice = (BtDevice) bluetoothScanner.devices.get(address);
                                    // Keep the entry with the higher level for each address
                                    if (btDevice == null || assessDevice.level.compareTo(btDevice.level) > 0) {
                                        bluetoothScanner.devices.put(address, assessDevice);
                                        ScanListener scanListener = bluetoothScanner.backupStatusListener;
                                        if (scanListener != null) {
                                            scanListener.invoke(assessDevice);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                        // Discovery end is logged, and the user-facing status string goes to
                        // statusListener only if one is set.
                        Log.d("BtScanner", "Classic discovery finished");
                        ScanListener statusListener = ((BluetoothScanner) target).statusListener;
                        if (statusListener != null) {
                            statusListener.invoke("Bluetooth Classic completado");
                        }
                    }
                }
                break;
        }
    }
}
