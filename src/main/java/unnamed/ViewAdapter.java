/*
 * Minimal adapter contract: subclasses report a count, create holders and bind them, and
 * notifyChanged forwards to the shared observable.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewAdapter {
    /**
     * Constant 1 on every instance.
     */
    public final int version = 1;

    public final AdapterObservable dataObserver = new AdapterObservable();

    public final void notifyChanged() {
        this.dataObserver.notifyChanged();
    }

    public abstract int getItemCount();

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    public abstract ItemHolder onCreateViewHolder(ViewGroup parent);
}
