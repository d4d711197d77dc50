package unnamed;

import android.view.View;

public interface WindowInsetsListenerCompat {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
