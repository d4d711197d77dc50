/*
 * Supplies a Bundle for saved state in one of two modes, set by the constructor. Mode 1 registers
 * itself with a SavedStateRegistry and saves its names as a string list under
 * "classes_to_restore". Mode 0 wraps a LifecycleHost and saves an empty Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class SavedStateRegistryProvider implements BundleProvider {
    public final int mode;
    public final Object payload;

    /**
     * Passes itself to registry.registerSavedStateProvider under the Restarter key. The payload is
     * an insertion-ordered set of names.
     */
    public SavedStateRegistryProvider(final SavedStateRegistry registry) {
        this.mode = 1;
        this.payload = new LinkedHashSet();
        // Both fields are assigned before registration, so the object is complete when the
        // registry receives it.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    public SavedStateRegistryProvider(final LifecycleHost payload) {
        this.mode = 0;
        this.payload = payload;
    }

    @Override
    public Bundle saveState() {
        switch (this.mode) {
            case 0: {
                final Bundle bundle = new Bundle();
                ((LifecycleHost)this.payload).getLifecycle();
                return bundle;
            }
            default: {
                final Bundle bundle2 = new Bundle();
                // The copied list keeps the set's insertion order.
                final ArrayList<String> arrayList = new ArrayList<String>((LinkedHashSet<? extends String>)this.payload);
                bundle2.putStringArrayList("classes_to_restore", arrayList);
                return bundle2;
            }
        }
    }
}
