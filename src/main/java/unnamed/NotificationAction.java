package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/**
 * A notification button: icon, title and the intent it sends. NotificationBuilder.build copies it
 * into a platform Notification.Action.
 */
public final class NotificationAction {
    public final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras = new Bundle();
    public final boolean allowGeneratedReplies = true;
    public final boolean showsUserInterface = true;

    public NotificationAction(int iconId, CharSequence title, PendingIntent intent) {
        this.icon = iconId == 0 ? null : IconCompat.createWithResource(null, "", iconId);
        this.title = title;
        this.actionIntent = intent;
    }
}
