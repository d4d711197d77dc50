package androidx.core.graphics.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;

/**
 * Stand-in for AndroidX's IconCompat (the library ships only as an AAR): an icon described by a
 * type and its data, turned into a platform Icon by NotificationBuilder. Type 2 is a drawable
 * resource (mInt1 its id, mString1 its package); types 4 and 6 keep a URI string in mObj1.
 */
public class IconCompat {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    public int mType = -1;
    public Object mObj1;
    public String mString1;
    public int mInt1;
    public int mInt2;
    public ColorStateList mTintList;
    public PorterDuff.Mode mTintMode = DEFAULT_TINT_MODE;

    public static IconCompat createWithResource(Resources res, String pkg, int resId) {
        IconCompat icon = new IconCompat();
        icon.mType = 2;
        icon.mInt1 = resId;
        icon.mObj1 = res != null ? res.getResourceName(resId) : pkg;
        icon.mString1 = pkg;
        return icon;
    }

    public int getResId() {
        return mInt1;
    }

    public Uri getUri() {
        return Uri.parse((String) mObj1);
    }
}
