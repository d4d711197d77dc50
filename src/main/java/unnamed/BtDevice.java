package unnamed;

import java.util.List;

/**
 * One rated Bluetooth device, as BluetoothScanner.assessDevice makes it. deviceType is "Classic" or
 * "BLE"; vendor is the surveillance or tracker vendor of the address prefix, or null.
 */
public final class BtDevice {
    public final String name;
    public final String address;
    public final String oui;
    public final int rssi;
    public final String deviceType;
    public final String vendor;
    public final Level level;
    public final List reasons;

    public BtDevice(String name, String address, String oui, int rssi, String deviceType, String vendor, Level level, List reasons) {
        this.name = name;
        this.address = address;
        this.oui = oui;
        this.rssi = rssi;
        this.deviceType = deviceType;
        this.vendor = vendor;
        this.level = level;
        this.reasons = reasons;
    }
}
