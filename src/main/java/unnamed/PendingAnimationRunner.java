package unnamed;

import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * Starts one batch of item animations: kind 0 moves and kind 1 changes slide the rows back to
 * their place, kind 2 additions fade them in. The batch then leaves its list of running batches.
 */
public final class PendingAnimationRunner implements Runnable {
    public final DefaultListItemAnimator itemAnimator;
    public final ArrayList items;
    public final int kind;

    public PendingAnimationRunner(DefaultListItemAnimator itemAnimator, ArrayList items, int kind) {
        this.itemAnimator = itemAnimator;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DefaultListItemAnimator anim = this.itemAnimator;
        for (Object item : this.items) {
            ItemHolder holder = this.kind == 0 ? ((MoveInfo) item).holder : this.kind == 1 ? ((ChangeInfo) item).holder : (ItemHolder) item;
            ViewPropertyAnimator animator = holder.itemView.animate();
            if (this.kind == 2) {
                animator.alpha(1.0F);
            } else {
                animator.translationX(0.0F).translationY(0.0F).setDuration(this.kind == 0 ? anim.moveDuration : anim.changeDuration);
            }
            animator.start();
        }
        (this.kind == 0 ? anim.movesList : this.kind == 1 ? anim.changesList : anim.additionsList).remove(this.items);
    }
}
