package unnamed;

import android.app.Notification;

/** API 36 builder settings of NotificationBuilder: nothing to set for this app's notifications. */
public final class BuilderApi36 {
    public static void apply(Notification.Builder builder) {
    }
}
