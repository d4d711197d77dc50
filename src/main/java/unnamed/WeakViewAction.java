/*
 * Deferred view action that holds an EditText (kind 0) or a SwitchCompat (kind 1) only through a
 * weak reference, so a pending action does not keep the view alive. The constructor used fixes
 * kind.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakViewAction extends DeferredAction {

    public final int kind;
    public final WeakReference ref;

    public WeakViewAction(EditText editText) {
        this.kind = 0;
        this.ref = new WeakReference(editText);
    }

    @Override
    public void run() {
        // run acts only for kind 1. A kind-0 instance does nothing here and does its work only in
        // apply.
        switch (this.kind) {
            case 1:
                SwitchCompat switchCompat = (SwitchCompat) this.ref.get();
                // A cleared reference means the switch was collected, and the call is skipped.
                if (switchCompat != null) {
                    switchCompat.onEmojiCompatInitializedForSwitchText();
                    break;
                }
                break;
        }
    }

    @Override
    public final void apply() {
        int i = this.kind;
        Reference reference = this.ref;
        switch (i) {
            case 0:
                // Kind 0 passes the current referent and the constant 1 to EditTextHelper.refresh.
                EditTextHelper.refresh((EditText) reference.get(), 1);
                break;
            default:
                SwitchCompat switchCompat = (SwitchCompat) reference.get();
                if (switchCompat != null) {
                    switchCompat.onEmojiCompatInitializedForSwitchText();
                    break;
                }
                break;
        }
    }

    public WeakViewAction(SwitchCompat switchCompat) {
        this.kind = 1;
        this.ref = new WeakReference(switchCompat);
    }
}
