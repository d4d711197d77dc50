package unnamed;

/**
 * How a service was found. Declaration order is the adapter's ordinal mapping: MDNS is "mDNS",
 * SSDP is "SSDP".
 */
public enum DiscoverySource {
    MDNS, SSDP
}
