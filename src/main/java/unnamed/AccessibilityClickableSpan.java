/*
 * A clickable text span that, when tapped, sends its span id to the host's info object through
 * performAction with the action id stored at construction.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int actionId;
    public final int spanId;
    public final NodeInfoHolder host;

    public AccessibilityClickableSpan(int spanId, NodeInfoHolder host, int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // The Bundle carries only the span id, under the key ACCESSIBILITY_CLICKABLE_SPAN_ID.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        int actionId = this.actionId;
        this.host.info.performAction(actionId, arguments);
    }
}
