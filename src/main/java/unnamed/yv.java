package unnamed;

import android.view.MenuItem;

public interface yv extends MenuItem {
}
