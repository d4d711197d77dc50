package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * When the anchor leaves its window, takes the popup's layout listener off the anchor's tree.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final CascadingPopup popup;
    public final int kind;

    public AttachListener(CascadingPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        CascadingPopup popup = this.popup;
        if (popup.viewTreeObserver != null) {
            if (!popup.viewTreeObserver.isAlive()) {
                popup.viewTreeObserver = v.getViewTreeObserver();
            }
            popup.viewTreeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
        }
        v.removeOnAttachStateChangeListener(this);
    }
}
