package unnamed;

import java.util.List;

/**
 * One rated access point, as WifiApScanner.buildReport makes it. manufacturer is the camera vendor
 * or IoT chip of the BSSID prefix, or null.
 */
public final class WifiApReport {
    public final String ssid;
    public final String bssid;
    public final String oui;
    public final String manufacturer;
    public final int rssi;
    public final int frequency;
    public final Level riskLevel;
    public final List reasons;

    public WifiApReport(String ssid, String bssid, String oui, String manufacturer, int rssi, int frequency, Level riskLevel, List reasons) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.oui = oui;
        this.manufacturer = manufacturer;
        this.rssi = rssi;
        this.frequency = frequency;
        this.riskLevel = riskLevel;
        this.reasons = reasons;
    }
}
