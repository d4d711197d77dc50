package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

/** API 30 icon factory used by NotificationBuilder. */
public final class IconApi30 {
    public static Icon createWithAdaptiveBitmapContentUri(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
