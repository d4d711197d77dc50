package unnamed;

import android.database.Observable;

/** Tells the lists showing an adapter that all its items, or one item, changed. */
public final class AdapterObservable extends Observable<AdapterObservable.Observer> {
    public interface Observer {
        void onChanged();

        void onItemChanged(int position);
    }

    public final void notifyChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    public final void notifyItemChanged(int position) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemChanged(position);
        }
    }
}
