package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Hands a row's item to its callback. Mode 1 is a history row (a ScanSession), mode 0 a device row
 * of the detail screen (a ScanDevice).
 */
public final class SessionClickListener implements View.OnClickListener {
    public final Object callback;
    public final Object item;
    public final int mode;

    public SessionClickListener(Object callback, Object item, int mode) {
        this.callback = callback;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ((Function1) this.callback).invoke(this.item);
    }
}
