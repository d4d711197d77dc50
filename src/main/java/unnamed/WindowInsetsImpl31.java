package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl31 extends WindowInsetsImpl30 {
    public WindowInsetsImpl31(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
