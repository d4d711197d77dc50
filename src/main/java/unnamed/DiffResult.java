package unnamed;

import java.util.ArrayList;

/**
 * Devices of a saved scan that none of the earlier scans at the same place held, and how many earlier
 * scans there were.
 */
public final class DiffResult {
    public final ArrayList<DeviceEntry> newDevices;
    public final int previousScanCount;

    public DiffResult(ArrayList<DeviceEntry> newDevices, int previousScanCount) {
        this.newDevices = newDevices;
        this.previousScanCount = previousScanCount;
    }
}
