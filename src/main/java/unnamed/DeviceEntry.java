package unnamed;

/**
 * One device of a scan as the history stores it (a scan_results row). suspicionLevel is a Level name:
 * "LOW", "MEDIUM" or "HIGH".
 */
public final class DeviceEntry {
    public final DeviceType type;
    public final String identifier;
    public final String name;
    public final String suspicionLevel;
    public final String detail;

    public DeviceEntry(DeviceType type, String identifier, String name, String suspicionLevel, String detail) {
        this.type = type;
        this.identifier = identifier;
        this.name = name;
        this.suspicionLevel = suspicionLevel;
        this.detail = detail;
    }
}
