package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

public final class ParcelHelper {
    /**
     * The typed form of getParcelableExtra, available from API 33.
     */
    public static BluetoothDevice getDeviceExtra(Intent intent) {
        return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
    }
}
