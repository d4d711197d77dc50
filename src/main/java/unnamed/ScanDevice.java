package unnamed;

/**
 * One row of scan_results. label is the identifier column; name and details may be null.
 */
public final class ScanDevice {
    public final long id;
    public final long sessionId;
    public final String type;
    public final String label;
    public final String name;
    public final String riskLevel;
    public final String details;

    public ScanDevice(long id, long sessionId, String type, String label, String name, String riskLevel, String details) {
        this.id = id;
        this.sessionId = sessionId;
        this.type = type;
        this.label = label;
        this.name = name;
        this.riskLevel = riskLevel;
        this.details = details;
    }
}
