package unnamed;

import android.view.View;

public final class FadeAnimation {
    public View view;
}
