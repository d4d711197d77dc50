/*
 * Shows a menu and its submenus as a cascade of popup windows, each submenu placed beside the row
 * of its parent item. Menus added before show() wait in pendingMenus; once showing, each menu goes
 * straight to showMenu. showMenu builds a popup and pushes an OpenPopupEntry onto showingPopups,
 * so index 0 is the root and the last entry is the deepest submenu. dropDirection records which
 * side the latest submenu opened on (1 right, 0 left) and steers the next one. When the last popup
 * closes, the layout and attach listeners are removed and the callback and dismiss listener are
 * told.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrivio.scan.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class CascadingPopup extends BaseMenuPopup implements View.OnKeyListener, PopupWindow.OnDismissListener
{
    public final Context context;
    public final Handler handler;
    public final boolean overflowOnly;
    /**
     * Widest a popup's content may be measured: the larger of half the display width and the
     * abc_config_prefDialogWidth dimension, so on a 1080-pixel-wide display the cap is at least
     * 540.
     */
    public final int menuMaxWidth;
    public final int popupStyleAttr;
    public boolean forceShowIcon;
    /**
     * Menus given to addMenu while nothing is showing; show() opens them in order and then clears
     * the list.
     */
    public final ArrayList pendingMenus;
    /**
     * Open popups in opening order; the last entry is the parent of any submenu opened next, and
     * getListView returns its list.
     */
    public final ArrayList showingPopups;
    public final LayoutListener globalLayoutListener = new LayoutListener(2, this);
    public final AttachListener attachStateListener = new AttachListener(this, 0);
    public final HoverListener hoverListener = new MenuHoverHandler(7, this);
    public View anchor;
    /**
     * 1 means the next submenu tries the right side first, 0 the left; each OpenPopupEntry stores
     * the value in force when it opened.
     */
    public int dropDirection;
    /**
     * Set only by setHorizontalOffset and setVerticalOffset; showMenu copies the offsets only when
     * these flags are set, and only to popups that have no parent row.
     */
    public boolean hasHorizontalOffset;
    public boolean hasVerticalOffset;
    public SelectionCallback callback;
    public ViewTreeObserver viewTreeObserver;
    public PopupWindow.OnDismissListener dismissListener;
    public View shownAnchorView;
    public boolean showTitle;
    public int horizontalOffset;
    public int verticalOffset;
    /**
     * When true, popups closed through onCloseMenu lose their exit transition and animation style
     * before being dismissed.
     */
    public boolean animateDismiss;

    /**
     * Relative gravity as given; absoluteGravity is the same gravity resolved against the anchor's
     * layout direction, and it is the value handed to each popup.
     */
    public int gravity;
    public int absoluteGravity;

    public CascadingPopup(Context context, View anchor, int popupStyleAttr, boolean overflowOnly)
    {
        this.pendingMenus = new ArrayList();
        this.showingPopups = new ArrayList();
        this.gravity = Gravity.NO_GRAVITY;
        this.absoluteGravity = Gravity.NO_GRAVITY;

        this.context = context;
        this.anchor = anchor;
        this.popupStyleAttr = popupStyleAttr;
        this.overflowOnly = overflowOnly;
        this.forceShowIcon = false;
        // Left-to-right anchors start with submenus on the right and RTL anchors on the left;
        // onCloseMenu falls back to this rule when the last popup closes.
        this.dropDirection = anchor.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL ? 1 : 0;
        Resources res = context.getResources();
        this.menuMaxWidth = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.handler = new Handler();
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing)
    {
        // Menus are matched by identity; a menu not shown by this popup leaves everything
        // unchanged.
        int menuIndex = -1;

        for (int i = 0, count = this.showingPopups.size(); i < count; ++i)
        {
            if (menu == ((OpenPopupEntry) this.showingPopups.get(i)).menu)
            {
                menuIndex = i;
                break;
            }
        }

        if (menuIndex >= 0)
        {
            // The entry right after the closing one is its submenu, opened later on top of it, so
            // that submenu is closed first.
            int idx = menuIndex + 1;
            if (idx < this.showingPopups.size())
            {
                ((OpenPopupEntry)this.showingPopups.get(idx)).menu.close(false);
            }

            OpenPopupEntry entry = (OpenPopupEntry)this.showingPopups.remove(menuIndex);
            MenuModel foundMenu = entry.menu;
            PopupHost popupHost = entry.popupHost;
            PopupWindow popup = popupHost.window;
            foundMenu.removePresenter(this);
            // Clearing the exit transition and animation style makes the window disappear at once
            // rather than animating out.
            if (this.animateDismiss)
            {
                PopupCompat.setExitTransition(popup, null);
                popup.setAnimationStyle(0);
            }

            popupHost.dismiss();
            // The new top entry's stored direction is restored, so a submenu opened from it
            // chooses its side as it did before the closed child opened. With no entries left, the
            // direction falls back to the anchor's layout direction.
            int count = this.showingPopups.size();
            if (count > 0) {
                this.dropDirection = ((OpenPopupEntry)this.showingPopups.get(count - 1)).dropDirection;
            }
            else {
                this.dropDirection = this.anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 0 : 1;
            }

            // The last popup has closed, so the layout listener is removed while its observer is
            // still alive and the anchor's attach state is no longer watched. This path calls
            // shownAnchorView and dismissListener directly, so show() and setOnDismissListener
            // must have run. When popups remain and allMenusAreClosing is set, the root menu at
            // index 0 is closed instead.
            if (count == 0)
            {
                this.dismiss();
                if (this.callback != null) {
                    this.callback.setSelected(menu, true);
                }

                if (this.viewTreeObserver != null)
                {
                    if (this.viewTreeObserver.isAlive()) {
                        this.viewTreeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
                    }

                    this.viewTreeObserver = null;
                }

                this.shownAnchorView.removeOnAttachStateChangeListener(this.attachStateListener);
                this.dismissListener.onDismiss();
            }
            else if (allMenusAreClosing)
            {
                ((OpenPopupEntry)this.showingPopups.get(0)).menu.close(false);
            }
        }
    }

    @Override
    public final boolean isShowing()
    {
        // Showing is judged by the root popup's window alone; an empty list counts as not showing.
        return this.showingPopups.size() > 0 && ((OpenPopupEntry)this.showingPopups.get(0)).popupHost.window.isShowing();
    }

    @Override
    public final void show()
    {
        // Calling show() while the cascade is up does nothing. Pending menus open in the order
        // added, the first as the root, and each later one looks for its parent row in the popup
        // opened just before it.
        if (!this.isShowing())
        {
            Iterator iter = this.pendingMenus.iterator();

            while(iter.hasNext())
            {
                MenuModel menu = (MenuModel)iter.next();
                this.showMenu(menu);
            }

            this.pendingMenus.clear();
            this.shownAnchorView = this.anchor;
            if (this.shownAnchorView != null)
            {
                // The global layout listener is registered only when no observer is held, which is
                // true on the first show and after onCloseMenu has torn everything down, so it is
                // never registered twice.
                boolean addGlobalListener = this.viewTreeObserver == null;
                this.viewTreeObserver = this.shownAnchorView.getViewTreeObserver();
                if (addGlobalListener)
                {
                    this.viewTreeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
                }

                this.shownAnchorView.addOnAttachStateChangeListener(this.attachStateListener);
            }
        }
    }

    @Override
    public final void dismiss()
    {
        // Windows are dismissed from the deepest submenu back to the root. Each dismissal calls
        // onDismiss on this object, which may close menus and change showingPopups, so the loop
        // walks a copied array instead of the list.
        int length = this.showingPopups.size();
        if (length > 0)
        {
            OpenPopupEntry[] addedPopups = (OpenPopupEntry[])this.showingPopups.toArray(new OpenPopupEntry[length]);

            for (int i = length - 1; i >= 0; --i)
            {
                OpenPopupEntry entry = addedPopups[i];
                if (entry.popupHost.window.isShowing())
                {
                    entry.popupHost.dismiss();
                }
            }
        }
    }

    @Override
    public final void setCallback(SelectionCallback cb)
    {
        this.callback = cb;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuModel subMenu)
    {
        // A submenu that is already open only gets focus moved to its list; no second popup is
        // made for it.
        Iterator iter = this.showingPopups.iterator();

        while(iter.hasNext())
        {
            OpenPopupEntry e = (OpenPopupEntry)iter.next();
            if (subMenu == e.menu)
            {
                e.popupHost.listView.requestFocus();
                return true;
            }
        }

        // A submenu with no visible items is not opened, and false is returned so the caller can
        // handle it.
        if (subMenu.hasVisibleItems())
        {
            this.addMenu(subMenu);
            if (this.callback != null) {
                this.callback.isSelected(subMenu);
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final boolean handlesActionItems()
    {
        return false;
    }

    @Override
    public final void addMenu(MenuModel menu)
    {
        // The presenter is registered with the menu whether the menu is shown now or queued for
        // show().
        menu.addPresenter(this, this.context);
        if (this.isShowing())
        {
            this.showMenu(menu);
        }
        else
        {
            this.pendingMenus.add(menu);
        }
    }

    @Override
    public final void setAnchorView(View anchor)
    {
        if (this.anchor != anchor)
        {
            this.anchor = anchor;
            // Gravity.getAbsoluteGravity resolves START and END against the new anchor's
            // direction, so START becomes LEFT for a left-to-right anchor and RIGHT for an RTL
            // one.
            this.absoluteGravity = Gravity.getAbsoluteGravity(this.gravity, anchor.getLayoutDirection());
        }
    }

    @Override
    public final void setForceShowIcon(boolean forceShowIcon)
    {
        this.forceShowIcon = forceShowIcon;
    }

    @Override
    public final void setGravity(int gravity)
    {
        if (this.gravity != gravity)
        {
            this.gravity = gravity;
            // Resolves against the current anchor, which the constructor already requires to be
            // non-null.
            this.absoluteGravity = Gravity.getAbsoluteGravity(gravity, this.anchor.getLayoutDirection());
        }
    }

    @Override
    public final void setHorizontalOffset(int offset)
    {
        this.hasHorizontalOffset = true;
        this.horizontalOffset = offset;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener)
    {
        this.dismissListener = listener;
    }

    @Override
    public final void setShowTitle(boolean value)
    {
        this.showTitle = value;
    }

    @Override
    public final void setVerticalOffset(int offset)
    {
        this.hasVerticalOffset = true;
        this.verticalOffset = offset;
    }

    /**
     * Builds one popup for the menu and places it beside the parent item's row when that row is
     * visible, or at the anchor otherwise. It then records the popup in showingPopups and shows
     * it.
     */
    public final void showMenu(MenuModel menu)
    {
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        MenuItemsAdapter adapter = new MenuItemsAdapter(menu, inflater, this.overflowOnly, R.layout.abc_cascading_menu_item_layout);
        // A root popup reserves icon space when forceShowIcon is set. A popup opened while others
        // are showing reserves it only if some visible item has an icon, so a submenu whose only
        // icon is on a hidden item gets none.
        if (!this.isShowing() && this.forceShowIcon)
        {
            adapter.forceShowIcon = true;
        }
        else if (this.isShowing())
        {
            boolean hasChildIcon = false;
            int j = 0;

            for (int count = menu.items.size(); j < count; ++j)
            {
                MenuItem item = menu.getItem(j);
                if (item.isVisible() && (item.getIcon() != null))
                {
                    hasChildIcon = true;
                    break;
                }
            }

            adapter.forceShowIcon = hasChildIcon;
        }

        // Width is measured from the adapter's rows and capped at menuMaxWidth. It is reused below
        // both to choose the submenu side and as a horizontal offset.
        int measuredWidth = BaseMenuPopup.measureMenuWidth(adapter, context, this.menuMaxWidth);
        HoverPopupMenu popupHost = new HoverPopupMenu(context, null, this.popupStyleAttr, 0);
        popupHost.mHoverListCallback = this.hoverListener;
        popupHost.parentPopup = this;
        PopupWindow popupWindow = popupHost.window;
        popupWindow.setOnDismissListener(this);
        popupHost.anchorView = this.anchor;
        popupHost.gravity = this.absoluteGravity;
        popupHost.overlapAnchor = true;
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupHost.setAdapter(adapter);
        popupHost.setContentWidth(measuredWidth);
        popupHost.gravity = this.absoluteGravity;
        OpenPopupEntry parentEntry = null;
        View parentView;
        // To find the parent row, take the item in the last open menu whose submenu is this menu,
        // then its adapter index, then its child view on screen. Any step that finds nothing
        // leaves parentView null, and the popup is then placed like a root one.
        if (this.showingPopups.size() > 0)
        {
            parentEntry = (OpenPopupEntry)this.showingPopups.get(this.showingPopups.size() - 1);
            final MenuModel parentMenu = parentEntry.menu;
            MenuItem foundItem = null;

            // Find the parent menu item that opens this submenu
            for (int i = 0, count = parentMenu.items.size(); i < count; ++i)
            {
                MenuItem item = parentMenu.getItem(i);
                if (item.hasSubMenu() && menu == item.getSubMenu())
                {
                    foundItem = item;
                    break;
                }
            }

            if (foundItem == null)
            {
                parentView = null;
            }
            else
            {
                PopupListView listView = parentEntry.popupHost.listView;
                ListAdapter listAdapter = listView.getAdapter();
                MenuItemsAdapter menuAdapter;
                int headersCount;
                // A title header wraps the adapter in HeaderViewListAdapter, so header rows come
                // before the first menu item in list positions.
                if (listAdapter instanceof HeaderViewListAdapter)
                {
                    HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter)listAdapter;
                    headersCount = wrapperAdapter.getHeadersCount();
                    menuAdapter = (MenuItemsAdapter)wrapperAdapter.getWrappedAdapter();
                }
                else
                {
                    menuAdapter = (MenuItemsAdapter)listAdapter;
                    headersCount = 0;
                }

                int foundItemIndex = -1;
                int j = 0;

                for (int count = menuAdapter.getCount(); j < count; ++j)
                {
                    if (foundItem == menuAdapter.getItem(j))
                    {
                        foundItemIndex = j;
                        break;
                    }
                }

                if (foundItemIndex == -1)
                {
                    parentView = null;
                }
                else
                {
                    // The adapter index becomes a list position and then an index among visible
                    // rows. With one header, item index 3 and first visible position 2, the child
                    // is at 3 + 1 − 2 = 2; a row scrolled out of view has no child view.
                    foundItemIndex += headersCount;
                    int firstVisiblePos = listView.getFirstVisiblePosition();
                    int visiblePos = foundItemIndex - firstVisiblePos;
                    if (visiblePos >= 0 && visiblePos < listView.getChildCount())
                    {
                        parentView = listView.getChildAt(visiblePos);
                    }
                    else
                    {
                        parentView = null;
                    }
                }
            }
        }
        else
        {
            parentView = null;
        }

        if (parentView != null)
        {
            PopupCompat.setTouchModal(popupWindow, false);
            PopupCompat.setEnterTransition(popupWindow, null);
            View parentListView = ((OpenPopupEntry)this.showingPopups.get(this.showingPopups.size() - 1)).popupHost.listView;
            int[] tmpLocation = new int[2];
            parentListView.getLocationOnScreen(tmpLocation);
            Rect displayFrame = new Rect();
            this.shownAnchorView.getWindowVisibleDisplayFrame(displayFrame);

            // Open on the right unless the submenu would not fit on that side
            boolean showRight;
            // Going right, the submenu stays right if the parent's left edge plus the parent width
            // plus the submenu width fits the visible frame: 100 + 400 + 500 = 1000 ≤ 1080 stays
            // right. Going left, it flips right only when the left side lacks room: 300 − 500 < 0.
            if (this.dropDirection == 1)
            {
                showRight = tmpLocation[0] + parentListView.getWidth() + measuredWidth <= displayFrame.right;
            }
            else
            {
                showRight = tmpLocation[0] - measuredWidth < 0;
            }

            this.dropDirection = showRight ? 1 : 0;
            popupHost.anchorView = parentView;
            // measuredWidth is reused as the horizontal offset from the parent row. With right
            // gravity it stays the submenu width going right and becomes minus the row width going
            // left. Otherwise it is the row width going right and minus the submenu width going
            // left.
            if ((this.absoluteGravity & Gravity.RIGHT) == Gravity.RIGHT)
            {
                if (!showRight)
                {
                    measuredWidth = 0 - parentView.getWidth();
                }
            }
            else if (showRight)
            {
                measuredWidth = parentView.getWidth();
            }
            else
            {
                measuredWidth = 0 - measuredWidth;
            }

            popupHost.horizontalOffset = measuredWidth;
            // For submenus, the vertical offset is forced to zero, replacing any offset set on
            // this object.
            popupHost.forceVerticalOffset = true;
            popupHost.forceHorizontalOffset = true;
            popupHost.setVerticalOffset(0);
        }
        else
        {
            // Popups without a parent row take the configured offsets only if their setters were
            // called, and each gets its own copy of epicenterBounds.
            if (this.hasHorizontalOffset)
            {
                popupHost.horizontalOffset = this.horizontalOffset;
            }

            if (this.hasVerticalOffset)
            {
                popupHost.setVerticalOffset(this.verticalOffset);
            }

            Rect epicenterBounds = this.epicenterBounds;
            popupHost.epicenter = epicenterBounds != null ? new Rect(epicenterBounds) : null;
        }

        // The entry is added before show(), storing the side just chosen; onCloseMenu restores it
        // when a later submenu closes.
        this.showingPopups.add(new OpenPopupEntry(popupHost, menu, this.dropDirection));
        popupHost.show();
        PopupListView listView = popupHost.listView;
        listView.setOnKeyListener(this);
        // Only a root popup gets a title header, which is disabled and added as non-selectable.
        // That header is the offset which showMenu and refreshAdapters account for when they
        // unwrap HeaderViewListAdapter.
        if (parentEntry == null && this.showTitle && menu.title != null)
        {
            FrameLayout titleItemView = (FrameLayout)inflater.inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
            TextView titleView = (TextView)titleItemView.findViewById(android.R.id.title);
            titleItemView.setEnabled(false);
            titleView.setText(menu.title);
            listView.addHeaderView(titleItemView, null, false);
            popupHost.show();
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Releasing the menu key closes every open popup.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU)
        {
            this.dismiss();
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public final void onDismiss()
    {
        // Only the first entry from the root whose window is no longer showing has its menu
        // closed; one menu at most is closed per call.
        MenuModel closedMenu = null;
        int i = 0;

        // Close the first menu whose popup is no longer showing
        for (int count = this.showingPopups.size(); i < count; ++i)
        {
            OpenPopupEntry entry = (OpenPopupEntry)this.showingPopups.get(i);
            if (!entry.popupHost.window.isShowing())
            {
                closedMenu = entry.menu;
                break;
            }
        }

        if (closedMenu != null)
        {
            closedMenu.close(false);
        }
    }

    @Override
    public final PopupListView getListView()
    {
        // Returns the deepest open popup's list, or null when nothing is showing.
        if (this.showingPopups.isEmpty())
        {
            return null;
        }

        return ((OpenPopupEntry)this.showingPopups.get(this.showingPopups.size() - 1)).popupHost.listView;
    }

    @Override
    public final void refreshAdapters()
    {
        Iterator iter = this.showingPopups.iterator();

        while(iter.hasNext())
        {
            OpenPopupEntry e = (OpenPopupEntry)iter.next();
            ListAdapter listAdapter = e.popupHost.listView.getAdapter();
            // The header wrapper is unwrapped so the MenuItemsAdapter itself is notified.
            MenuItemsAdapter adapter = listAdapter instanceof HeaderViewListAdapter
                    ? (MenuItemsAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter()
                    : (MenuItemsAdapter) listAdapter;
            adapter.notifyDataSetChanged();
        }
    }
}
