package unnamed;

/**
 * Expanded notification text. NotificationBuilder.setStyle links it to the builder, and build()
 * turns it into a platform Notification.BigTextStyle.
 */
public final class BigTextStyle {
    public CharSequence bigText;
    public NotificationBuilder builder;

    public final BigTextStyle bigText(CharSequence text) {
        this.bigText = text;
        return this;
    }
}
