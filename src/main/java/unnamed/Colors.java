package unnamed;

public abstract class Colors {
    /**
     * Replaces the alpha byte of color. For example, 0xFF000000 with 68 gives 0x44000000.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
