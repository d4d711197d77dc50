package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl30 extends WindowInsetsImplWithInsets {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public WindowInsetsImpl30(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
