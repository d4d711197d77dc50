/*
 * Gathers notification settings in fields through chained setters, then build() copies them onto a
 * platform Notification.Builder for the given channel. The `notification` field serves as a
 * template: the icon, timestamp, flags, sound and lights live there, and build() reads them back.
 * Each action's IconCompat is converted to a platform Icon according to its type code. Invisible
 * actions are serialized into the car extensions bundle, and a BigTextStyle is attached just
 * before the final build. build() returns null when an action icon has an unknown type, or after
 * Errors.fail() when any secondary action exists.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.elrivio.scan.PeriodicScanService;

import java.util.ArrayList;
import java.util.Iterator;

public final class NotificationBuilder {

    /**
     * Template that the setters write into; build() reads its when, icon, flags, sound, vibration,
     * lights and delete intent.
     */
    public final Notification notification = new Notification();
    public final PeriodicScanService service;
    public final String channelId;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public BigTextStyle bigTextStyle;
    /**
     * Title and text are capped at 5 * 1024 = 5120 characters.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
    /**
     * Value 1 matches the platform's Notification.PRIORITY_HIGH.
     */
    public static final int PRIORITY_HIGH = 1;
    public final ArrayList actions = new ArrayList();
    /**
     * Any entry here makes build() fail instead of producing a notification.
     */
    public final ArrayList secondaryActions = new ArrayList();
    /**
     * Not added as visible buttons; build() stores them under the car extensions key.
     */
    public final ArrayList invisibleActions = new ArrayList();
    /**
     * May be created and modified by build() itself when invisible actions exist.
     */
    public Bundle extras;
    public final boolean showWhen = true;
    public int priority;
    public final ArrayList people;
    public final boolean allowSystemActions;

    public NotificationBuilder(PeriodicScanService context, String id) {
        this.service = context;
        this.channelId = id;
        // The timestamp is taken at construction, so the shown time is when the builder was made,
        // not when build() runs.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = Notification.STREAM_DEFAULT;
        this.priority = Notification.PRIORITY_DEFAULT;
        this.people = new ArrayList();
        this.allowSystemActions = true;
    }

    /**
     * Null passes through unchanged; a 6000-character string comes back as its first 5120
     * characters.
     */
    public static CharSequence truncateText(String s) {
        if (s == null) return s;
        return s.length() > MAX_CHARSEQUENCE_LENGTH ? s.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : s;
    }

    /**
     * Can be called repeatedly, but each call rewrites the car extensions inside `extras`, so the
     * field carries state from earlier builds.
     */
    public final Notification build() {
        Bundle bundle = new Bundle();
        Notification.Builder builder = new Notification.Builder(this.service, this.channelId);
        Notification notification = this.notification;
        // The flag bits are set through addFlags.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView)
                .setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults).setContentTitle(this.contentTitle).setContentText(this.contentText).setContentInfo(null).setContentIntent(this.contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setNumber(0).setProgress(0, 0, false);
        // Cast picks the Icon overload, so that no large icon is set.
        builder.setLargeIcon((Icon) null);
        builder.setSubText(null).setUsesChronometer(false).setPriority(this.priority);
        Iterator it = this.actions.iterator();
        while (it.hasNext()) {
            NotificationAction action = (NotificationAction) it.next();
            IconCompat iconCompat = action.icon;
            boolean allowGeneratedReplies = action.allowGeneratedReplies;
            Bundle actionExtras = action.extras;
            Icon iconVar;
            // An action without an IconCompat gets a null icon.
            if (iconCompat == null) {
                iconVar = null;
            } else if (iconCompat.mType == -1) {
                // Platform icons are used as they are, without applying the tint
                iconVar = (Icon) iconCompat.mObj1;
            } else {
                // Type codes map to Icon factories: 1 bitmap, 2 resource, 3 raw data with offset
                // and length, 4 content URI, 5 adaptive bitmap, 6 adaptive bitmap from a URI.
                int type = iconCompat.mType;
                switch (type) {
                    case 1:
                        iconVar = Icon.createWithBitmap((Bitmap) iconCompat.mObj1);
                        break;
                    case 2: {
                        String resPackage;
                        if (type == -1) {
                            resPackage = ((Icon) iconCompat.mObj1).getResPackage();
                        } else if (type == 2) {
                            // The package comes from mString1 when it is non-empty; otherwise it
                            // is the text before the first ':' in mObj1, e.g. "pkg:drawable/x"
                            // gives "pkg".
                            String packageName = iconCompat.mString1;
                            if (packageName != null && !TextUtils.isEmpty(packageName)) {
                                resPackage = iconCompat.mString1;
                            } else {
                                resPackage = ((String) iconCompat.mObj1).split(":", -1)[0];
                            }
                        } else {
                            String message = "called getResPackage() on " + iconCompat;
                            throw new IllegalStateException(message);
                        }
                        iconVar = Icon.createWithResource(resPackage, iconCompat.mInt1);
                        break;
                    }
                    case 3:
                        iconVar = Icon.createWithData((byte[]) iconCompat.mObj1, iconCompat.mInt1, iconCompat.mInt2);
                        break;
                    case 4:
                        iconVar = Icon.createWithContentUri((String) iconCompat.mObj1);
                        break;
                    case 5:
                        iconVar = Icon.createWithAdaptiveBitmap((Bitmap) iconCompat.mObj1);
                        break;
                    case 6:
                        // Below API 30 a URI-backed adaptive icon cannot be resolved without a
                        // Context, so the build aborts with an exception.
                        if (Build.VERSION.SDK_INT < 30) {
                            String message = "Context is required to resolve the file uri of the icon: " + iconCompat.getUri();
                            throw new IllegalArgumentException(message);
                        }
                        iconVar = IconApi30.createWithAdaptiveBitmapContentUri(iconCompat.getUri());
                        break;
                    // An unknown icon type abandons the whole notification, not just this action.
                    default:
                        Logger.error("Unknown type");
                        return null;
                }
                // Tint list and non-default tint mode are applied only to icons created here, not
                // to platform icons used directly.
                ColorStateList colorStateList = iconCompat.mTintList;
                if (colorStateList != null) {
                    iconVar.setTintList(colorStateList);
                }
                PorterDuff.Mode tintMode = iconCompat.mTintMode;
                if (tintMode != IconCompat.DEFAULT_TINT_MODE) {
                    iconVar.setTintMode(tintMode);
                }
            }
            Notification.Action.Builder semanticAction = new Notification.Action.Builder(iconVar, action.title, action.actionIntent);
            // Copies the action's extras so that the support keys added below do not alter the
            // action's own bundle.
            Bundle bundle3 = actionExtras != null ? new Bundle(actionExtras) : new Bundle();
            // Each support key mirrors the matching builder call, so compat readers see the same
            // values through extras.
            bundle3.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            semanticAction.setAllowGeneratedReplies(allowGeneratedReplies);
            bundle3.putInt("android.support.action.semanticAction", Notification.Action.SEMANTIC_ACTION_NONE);
            semanticAction.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
            semanticAction.setContextual(false);
            int sdk = Build.VERSION.SDK_INT;
            // Version-specific adjustments are delegated to helper classes and run only on the API
            // levels that provide them.
            if (sdk >= 31) {
                ActionBuilderApi31.apply(semanticAction);
            }
            if (sdk >= 37) {
                ActionBuilderApi37.applyPrimary(semanticAction);
                ActionBuilderApi37.applySecondary(semanticAction);
            }
            bundle3.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
            semanticAction.addExtras(bundle3);
            builder.addAction(semanticAction.build());
        }
        Bundle bundle4 = this.extras;
        if (bundle4 != null) {
            bundle.putAll(bundle4);
        }
        builder.setShowWhen(this.showWhen);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(Notification.COLOR_DEFAULT);
        // Private visibility with no public version, so lock screens show only the redacted form.
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        // Each person is passed as a String; non-String entries would fail the cast.
        if (this.people != null && !this.people.isEmpty()) {
            Iterator personIterator = this.people.iterator();
            while (personIterator.hasNext()) {
                builder.addPerson((String) personIterator.next());
            }
        }
        // Each invisible action becomes a bundle keyed by its index ("0", "1", ...) under
        // "invisible_actions". Any existing car extensions are kept, and the copy is written back
        // into `extras`.
        if (this.invisibleActions.size() > 0) {
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            Bundle bundle5 = this.extras.getBundle("android.car.EXTENSIONS");
            if (bundle5 == null) {
                bundle5 = new Bundle();
            }
            Bundle bundle6 = new Bundle(bundle5);
            Bundle bundle7 = new Bundle();
            for (int i = 0; i < this.invisibleActions.size(); i++) {
                NotificationAction action = (NotificationAction) this.invisibleActions.get(i);
                Bundle bundle8 = new Bundle();
                IconCompat iconCompat = action.icon;
                int result;
                // Actions without an icon store resource id 0.
                if (iconCompat == null) {
                    result = 0;
                }
                else {
                    result = iconCompat.getResId();
                }
                bundle8.putInt("icon", result);
                bundle8.putCharSequence("title", action.title);
                bundle8.putParcelable("actionIntent", action.actionIntent);
                Bundle bundle10 = action.extras != null ? new Bundle(action.extras) : new Bundle();
                bundle10.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                bundle8.putBundle("extras", bundle10);
                // Remote inputs are always written as null.
                bundle8.putParcelableArray("remoteInputs", null);
                bundle8.putBoolean("showsUserInterface", action.showsUserInterface);
                bundle8.putInt("semanticAction", Notification.Action.SEMANTIC_ACTION_NONE);
                bundle7.putBundle(Integer.toString(i), bundle8);
            }
            bundle5.putBundle("invisible_actions", bundle7);
            bundle6.putBundle("invisible_actions", bundle7);
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            this.extras.putBundle("android.car.EXTENSIONS", bundle5);
            bundle.putBundle("android.car.EXTENSIONS", bundle6);
        }
        // Passes the updated `extras`, including any car extensions written above; a null field
        // clears nothing extra.
        builder.setExtras(this.extras);
        builder.setRemoteInputHistory((CharSequence[]) null);
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
        builder.setSettingsText(null);
        builder.setShortcutId(null);
        builder.setTimeoutAfter(0L);
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
        // With a channel, the sound, defaults, lights and vibration are governed by the channel,
        // so the per-notification values set earlier are cleared.
        if (!TextUtils.isEmpty(this.channelId)) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        // Only whether the list is non-empty matters; the first element is just dereferenced
        // before failing.
        Iterator secondaryIterator = this.secondaryActions.iterator();
        if (secondaryIterator.hasNext()) {
            secondaryIterator.next().getClass();
            Errors.fail();
            return null;
        }
        builder.setAllowSystemGeneratedContextualActions(allowSystemActions);
        builder.setBubbleMetadata(null);
        if (Build.VERSION.SDK_INT >= 36) {
            BuilderApi36.apply(builder);
        }
        // The style is attached to the platform builder before build() so that its big text is
        // part of the result.
        if (bigTextStyle != null) {
            Notification.BigTextStyle bigStyle = new Notification.BigTextStyle(builder).setBigContentTitle(null);
            bigStyle.bigText(bigTextStyle.bigText);
        }
        Notification notification2 = builder.build();
        if (bigTextStyle != null) {
            bigTextStyle.getClass();
        }
        // Marks the built notification with the compat style class name so that compat code can
        // recognize the big-text template.
        if (bigTextStyle != null) {
            Bundle extras2 = notification2.extras;
            if (extras2 != null) {
                extras2.putString("androidx.core.app.extra.COMPAT_TEMPLATE", "androidx.core.app.NotificationCompat$BigTextStyle");
            }
        }
        return notification2;
    }

    public final NotificationBuilder setContentTitle(String title) {
        // Stored truncated; build() passes it on as is.
        this.contentTitle = truncateText(title);
        return this;
    }

    public final NotificationBuilder setContentText(String text) {
        this.contentText = truncateText(text);
        return this;
    }

    public final NotificationBuilder setSmallIcon(int icon) {
        this.notification.icon = icon;
        return this;
    }

    public final NotificationBuilder setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    public final NotificationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public final NotificationBuilder setOngoing(boolean on) {
        return setFlag(Notification.FLAG_ONGOING_EVENT, on);
    }

    public final NotificationBuilder setOnlyAlertOnce(boolean on) {
        return setFlag(Notification.FLAG_ONLY_ALERT_ONCE, on);
    }

    public final NotificationBuilder setAutoCancel(boolean on) {
        return setFlag(Notification.FLAG_AUTO_CANCEL, on);
    }

    public final NotificationBuilder addAction(NotificationAction action) {
        this.actions.add(action);
        return this;
    }

    public final NotificationBuilder setStyle(BigTextStyle style) {
        setBigTextStyle(style);
        return this;
    }

    /**
     * Clearing uses AND-NOT, e.g. flags 0x12 (ongoing plus auto-cancel) with setOngoing(false)
     * becomes 0x10.
     */
    private NotificationBuilder setFlag(int mask, boolean on) {
        if (on) {
            addFlags(mask);
        } else {
            this.notification.flags &= ~mask;
        }
        return this;
    }

    /**
     * Bitwise OR, so flags that are already set stay set and repeated calls have no further
     * effect.
     */
    public final void addFlags(int mask) {
        this.notification.flags = mask | this.notification.flags;
    }

    /**
     * Links the style back to this builder. The recursive call sees the same style already stored
     * and stops, so it runs at most twice.
     */
    public final void setBigTextStyle(BigTextStyle style) {
        if (bigTextStyle != style) {
            bigTextStyle = style;
            if (bigTextStyle.builder != this) {
                bigTextStyle.builder = this;
                setBigTextStyle(bigTextStyle);
            }
        }
    }
}
