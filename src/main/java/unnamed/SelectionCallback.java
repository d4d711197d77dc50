package unnamed;

/**
 * Reads and sets a selected flag for each MenuModel.
 */
public interface SelectionCallback {
    boolean isSelected(MenuModel menu);

    void setSelected(MenuModel menu, boolean selected);
}
