package unnamed;

import java.util.Comparator;

/**
 * Sort orders of the result lists, by kind: 0 and 1 Bluetooth devices and 7 Wi-Fi access points by
 * level, highest first, then by signal, strongest first; 2 network devices by risk, highest first,
 * then by the address's last number; 6 saved history rows by id.
 */
public final class DeviceComparator implements Comparator {
    public final int kind;

    public DeviceComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
            case 1: {
                BtDevice first = (BtDevice) a;
                BtDevice second = (BtDevice) b;
                int byLevel = second.level.compareTo(first.level);
                return byLevel != 0 ? byLevel : Integer.compare(second.rssi, first.rssi);
            }
            case 2: {
                DeviceInfo first = (DeviceInfo) a;
                DeviceInfo second = (DeviceInfo) b;
                int byRisk = second.riskLevel.compareTo(first.riskLevel);
                return byRisk != 0 ? byRisk : Integer.compare(lastOctet(first.address), lastOctet(second.address));
            }
            case 6:
                return Long.compare(((ScanDevice) a).id, ((ScanDevice) b).id);
            default: {
                WifiApReport first = (WifiApReport) a;
                WifiApReport second = (WifiApReport) b;
                int byLevel = second.riskLevel.compareTo(first.riskLevel);
                return byLevel != 0 ? byLevel : Integer.compare(second.rssi, first.rssi);
            }
        }
    }

    public static int lastOctet(String address) {
        return Integer.parseInt(address.substring(address.lastIndexOf('.') + 1));
    }
}
