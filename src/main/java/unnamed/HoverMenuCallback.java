package unnamed;

import android.view.MenuItem;

/**
 * Hover events of a menu list: an item is entered, or the pointer leaves the menu.
 */
public interface HoverMenuCallback {
    void onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu, MenuMode mode);
}
