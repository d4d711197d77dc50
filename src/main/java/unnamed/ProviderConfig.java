package unnamed;

import java.util.HashMap;

/**
 * The share roots of one FileProvider authority: root name to canonical directory.
 */
public final class ProviderConfig {
    public final String authority;
    public final HashMap roots = new HashMap();

    public ProviderConfig(String authority) {
        this.authority = authority;
    }
}
