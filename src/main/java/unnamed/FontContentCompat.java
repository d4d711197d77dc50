/*
 * Static helpers that reach platform font, text-shaping and ContentInfo APIs through one class,
 * covering builder creation and setting flags, link URI and extras on a ContentInfo.Builder.
 */
package unnamed;

import android.content.ClipData;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class FontContentCompat
{
    public static Font.Builder createFontBuilder(Font font)
    {
        return new Font.Builder(font);
    }

    public static Font getGlyphsFont(PositionedGlyphs glyphs)
    {
        return glyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpace(final Paint paint)
    {
        // Shapes the single character " " left to right at origin (0, 0); passing the result to
        // getGlyphsFont returns the font of glyph 0, the font the paint picks for a space.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0f, 0f, false, paint);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData data, final int source)
    {
        return new ContentInfo.Builder(data, source);
    }

    public static void setContentFlags(ContentInfo.Builder builder, final int flags)
    {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri)
    {
        builder.setLinkUri(linkUri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras)
    {
        builder.setExtras(extras);
    }
}
