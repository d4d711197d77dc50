package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl35 extends WindowInsetsImpl34 {
    public WindowInsetsImpl35(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
