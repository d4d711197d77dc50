package unnamed;

import java.util.List;

/**
 * A host that answered the local network sweep: address is the row key, attributes its open TCP
 * ports, reasons the lines that explain riskLevel.
 */
public final class DeviceInfo {
    public final String address;
    public final String name;
    public final List<Integer> attributes;
    public final List<String> reasons;
    public final Level riskLevel;

    public DeviceInfo(String address, String name, List<Integer> attributes, List<String> reasons, Level riskLevel) {
        this.address = address;
        this.name = name;
        this.attributes = attributes;
        this.reasons = reasons;
        this.riskLevel = riskLevel;
    }
}
