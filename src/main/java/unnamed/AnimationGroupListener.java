package unnamed;

public interface AnimationGroupListener {
    void onStart();

    void onEnd();
}
