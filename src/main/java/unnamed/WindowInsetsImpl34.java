package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl34 extends WindowInsetsImpl31 {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public WindowInsetsImpl34(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
