/*
 * A single listener type whose behaviour depends on which constructor was used; the `index` and
 * `started` fields mean different things per kind. For a single view, `index` holds the target
 * visibility and `started` records a cancel. For a group, `index` counts finished animators and
 * `started` marks that the group's start was already reported. The group state resets once the
 * last animator finishes, so the same task can serve another run.
 */
package unnamed;

import android.view.View;

// kind 0 shows a single view and sets its final visibility; kind 1 tracks completion of an animation group
public final class ViewAnimationTask extends Locations {
    public final int kind;
    public final Object target;
    public int index;
    public boolean started;

    public ViewAnimationTask(FadeAnimation fadeAnimation, int visibility) {
        this.kind = 0;
        this.target = fadeAnimation;
        this.index = visibility;
        this.started = false;
    }

    public ViewAnimationTask(AnimationGroup group) {
        this.kind = 1;
        this.target = group;
        this.started = false;
        this.index = 0;
    }

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                // Here `started` means cancelled; a cancelled fade keeps the view as onStart left
                // it, VISIBLE.
                if (!this.started) {
                    ((FadeAnimation) target).view.setVisibility(this.index);
                    return;
                }
                return;
            default: {
                int i = this.index + 1;
                this.index = i;
                AnimationGroup group = (AnimationGroup) this.target;
                // Completion fires when the count reaches the group size, e.g. with three
                // animators the third onFinish makes index 3 and calls onEnd.
                if (i == group.animators.size()) {
                    AnimationGroupListener listener = group.listener;
                    if (listener != null) {
                        listener.onEnd();
                    }
                    // Reset so the group can be started again and counted from zero.
                    this.index = 0;
                    this.started = false;
                    group.started = false;
                }
                return;
            }
        }
    }

    @Override
    public void onCancel() {
        switch (this.kind) {
            case 0:
                // Only single-view tasks react; for groups a cancel still arrives as a finish that
                // advances the count.
                this.started = true;
                break;
        }
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 0:
                ((FadeAnimation) this.target).view.setVisibility(View.VISIBLE);
                return;
            default:
                // Each animator in the group calls onStart, but the listener hears it only once
                // per run.
                if (!this.started) {
                    this.started = true;
                    AnimationGroupListener listener = ((AnimationGroup) this.target).listener;
                    if (listener != null) {
                        listener.onStart();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
