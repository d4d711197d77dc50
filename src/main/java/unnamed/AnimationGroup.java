package unnamed;

import java.util.ArrayList;

public final class AnimationGroup {
    public final ArrayList animators = new ArrayList();
    public AnimationGroupListener listener;
    public boolean started;
}
