package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

/**
 * The constructor used decides the field types. register and unregister need the ContextOwner
 * form, and wrapMenuItem needs the Context form. Mixing them fails with ClassCastException.
 */
public abstract class ReceiverRegistration {
    // The Context used for menu wrapping, or the registered BluetoothScanReceiver.
    public Object receiver;
    // The ContextOwner used for registration, or the cache of wrapped menu items.
    public Object owner;

    public ReceiverRegistration(final ContextOwner owner) {
        this.owner = owner;
    }

    public ReceiverRegistration(final Context context) {
        this.receiver = context;
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getReceiverCount();

    public abstract void onReceive();

    public void unregister() {
        final BluetoothScanReceiver registered = (BluetoothScanReceiver) this.receiver;
        if (registered != null) {
            try {
                ((ContextOwner) this.owner).context.unregisterReceiver(registered);
            }
            catch (IllegalArgumentException ex) {
                // The receiver was not registered.
            }
            // Cleared even when unregistering threw, so the next register builds a new receiver.
            this.receiver = null;
        }
    }

    public MenuItem wrapMenuItem(final MenuItem menuItem) {
        // Only SupportMenuItem items are wrapped, and other items are returned unchanged. The map is
        // created on first use, and each item keeps one reused wrapper.
        if (menuItem instanceof SupportMenuItem) {
            final SupportMenuItem supportMenuItem = (SupportMenuItem)menuItem;
            if ((ItemMap) this.owner == null) {
                this.owner = new ItemMap(0);
            }
            MenuItem menuItem2 = (MenuItem) ((ItemMap) this.owner).get(supportMenuItem);
            if (menuItem2 == null) {
                menuItem2 = new MenuItemWrapper((Context) this.receiver, supportMenuItem);
                ((ItemMap) this.owner).put(supportMenuItem, menuItem2);
            }
            return menuItem2;
        }
        return menuItem;
    }

    public void register() {
        // Unregistering first ensures the same receiver is never registered twice.
        this.unregister();
        final IntentFilter intentFilter = this.createIntentFilter();
        // A filter with no actions leaves nothing registered, since the old receiver was already
        // removed.
        if (intentFilter.countActions() == 0) {
            return;
        }
        if ((BluetoothScanReceiver) this.receiver == null) {
            this.receiver = new BluetoothScanReceiver(0, this);
        }
        ((ContextOwner) this.owner).context.registerReceiver((BluetoothScanReceiver) this.receiver, intentFilter);
    }
}
