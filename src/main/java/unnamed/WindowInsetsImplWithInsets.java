package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImplWithInsets extends WindowInsetsImplBase {
    public final WindowInsets insets;

    public WindowInsetsImplWithInsets(WindowInsetsCompat host, WindowInsets insets) {
        super(host);
        this.insets = insets;
    }
}
