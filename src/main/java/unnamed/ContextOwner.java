package unnamed;

import android.content.Context;

public class ContextOwner {
    public Context context;
}
