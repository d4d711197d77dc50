package unnamed;

import java.util.WeakHashMap;

public abstract class ViewPropertyStore {
    public static final WeakHashMap viewAnimators = new WeakHashMap();
}
