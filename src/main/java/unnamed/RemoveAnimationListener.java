package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * When a row's fade-out ends: the row is made opaque again for reuse and leaves the running
 * removals.
 */
public final class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final DefaultListItemAnimator itemAnimator;
    public final ItemHolder holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    public RemoveAnimationListener(DefaultListItemAnimator itemAnimator, ItemHolder holder, ViewPropertyAnimator animator, View view) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.animator.setListener(null);
        this.view.setAlpha(1.0F);
        this.itemAnimator.removeAnimations.remove(this.holder);
    }
}
