package unnamed;

/**
 * One service found by SsdpMdnsScanner, or one merged row per address. text holds the SSDP SERVER
 * header, the mDNS service type or the merged service count; evidence says why the row has its
 * confidence.
 */
public final class ServiceInfo {
    public final String category;
    public final String details;
    public final String ip;
    public final int port;
    public final DiscoverySource source;
    public final Level confidence;
    public final String text;
    public final String evidence;

    public ServiceInfo(String category, String details, String ip, int port, DiscoverySource source, Level confidence, String text, String evidence) {
        this.category = category;
        this.details = details;
        this.ip = ip;
        this.port = port;
        this.source = source;
        this.confidence = confidence;
        this.text = text;
        this.evidence = evidence;
    }
}
