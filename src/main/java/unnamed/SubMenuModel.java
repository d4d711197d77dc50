package unnamed;

import android.view.MenuItem;

public class SubMenuModel extends MenuModel {
    public boolean hasVisibleItems() {
        for (MenuItem item : this.items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
