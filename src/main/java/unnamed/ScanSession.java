package unnamed;

/**
 * One row of scan_sessions. latitude, longitude, ssid and location may be null.
 */
public final class ScanSession {
    public final long id;
    public final long timestamp;
    public final Double latitude;
    public final Double longitude;
    public final String ssid;
    public final String location;
    public final String scanType;

    public ScanSession(long id, long timestamp, Double latitude, Double longitude, String ssid, String location, String scanType) {
        this.id = id;
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ssid = ssid;
        this.location = location;
        this.scanType = scanType;
    }
}
