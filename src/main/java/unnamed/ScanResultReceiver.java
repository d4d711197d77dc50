package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Waits for one SCAN_RESULTS broadcast: reports the results, then unregisters itself through the
 * scanner, so each scan is reported and saved once.
 */
public final class ScanResultReceiver extends BroadcastReceiver {
    public final WifiApScanner owner;
    public final WifiManager wifiManager;

    public ScanResultReceiver(WifiApScanner owner, WifiManager wifiManager) {
        this.owner = owner;
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A delivery still queued for a receiver the scanner has already dropped is ignored.
        if (owner.receiver != this) return;
        owner.processResults(wifiManager);
        owner.stopScan();
    }
}
