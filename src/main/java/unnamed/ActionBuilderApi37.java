package unnamed;

import android.app.Notification;

/** API 37 action settings of NotificationBuilder: nothing to set for this app's actions. */
public final class ActionBuilderApi37 {
    public static void applyPrimary(Notification.Action.Builder builder) {
    }

    public static void applySecondary(Notification.Action.Builder builder) {
    }
}
