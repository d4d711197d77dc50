package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImplLegacy extends WindowInsetsImplWithInsets {
    public WindowInsetsImplLegacy(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
