package unnamed;

import java.util.LinkedHashMap;

/**
 * Registry of state providers by key; a key can be registered once.
 */
public final class SavedStateRegistry {
    public final LinkedHashMap<String, BundleProvider> providers = new LinkedHashMap<>();

    public final void registerSavedStateProvider(String key, BundleProvider provider) {
        if (this.providers.putIfAbsent(key, provider) != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }
}
