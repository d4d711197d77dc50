package unnamed;

/**
 * One open popup of a CascadingPopup: its window, its menu and the side it opened to.
 */
public final class OpenPopupEntry {
    public final PopupHost popupHost;
    public final MenuModel menu;
    public final int dropDirection;

    public OpenPopupEntry(PopupHost popupHost, MenuModel menu, int dropDirection) {
        this.popupHost = popupHost;
        this.menu = menu;
        this.dropDirection = dropDirection;
    }
}
