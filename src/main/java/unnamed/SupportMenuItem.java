package unnamed;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
}
