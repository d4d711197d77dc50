package unnamed;

/**
 * Insets value; its implementation a is a plain m00 made for it.
 */
public final class p00 {
    public final m00 a;

    public p00() {
        this.a = new m00(this);
    }
}
