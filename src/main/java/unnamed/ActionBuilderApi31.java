package unnamed;

import android.app.Notification;

/** API 31 action setting used by NotificationBuilder: actions need no device unlock. */
public final class ActionBuilderApi31 {
    public static void apply(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
