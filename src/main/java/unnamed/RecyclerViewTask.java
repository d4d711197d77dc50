/*
 * Runs one of two deferred RecyclerView jobs, chosen by kind: kind 0 flushes pending adapter
 * updates once the first layout has finished, and any other kind starts the item animations queued
 * in a DefaultListItemAnimator. The animation path drains the removal, move, change and addition
 * queues in that order. It copies each batch into the animator's running lists before clearing the
 * queue. Later phases are posted on the first view of their batch so they start after earlier
 * phases. It ends by clearing mPostedAnimatorRunner so the runner can be posted again.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class RecyclerViewTask implements Runnable {
	public final int kind;
	public final RecyclerView recyclerView;

	public RecyclerViewTask(RecyclerView view, int kind) {
		this.kind = kind;
		this.recyclerView = view;
	}

	@Override
	public final void run() {
		int i = this.kind;
		RecyclerView recyclerView = this.recyclerView;
		switch (i) {
			case 0:
				// Does nothing before the first layout has completed or while a layout is already
				// requested.
				if (recyclerView.mFirstLayoutComplete && !recyclerView.isLayoutRequested()) {
					// A detached view only requests layout, and a suppressed one records in
					// mLayoutWasDefered that layout was deferred. Only an attached, unsuppressed
					// view consumes pending updates directly.
					if (!recyclerView.mIsAttached) {
						recyclerView.requestLayout();
					} else if (recyclerView.mLayoutSuppressed) {
						recyclerView.mLayoutWasDefered = true;
					} else {
						recyclerView.consumePendingUpdateOperations();
					}
				}
				return;
			default:
				ListItemAnimator itemAnimator = recyclerView.mItemAnimator;
				if (itemAnimator != null) {
					// The cast requires the installed animator to be a DefaultListItemAnimator;
					// any other ListItemAnimator type throws ClassCastException here.
					DefaultListItemAnimator defaultAnimator = (DefaultListItemAnimator) itemAnimator;
					long duration = defaultAnimator.removeDuration;
					ArrayList pendingRemovals = defaultAnimator.pendingRemovals;
					boolean hasRemovals = !pendingRemovals.isEmpty();
					ArrayList pendingMoves = defaultAnimator.pendingMoves;
					boolean hasMoves = !pendingMoves.isEmpty();
					ArrayList pendingChanges = defaultAnimator.pendingChanges;
					boolean hasChanges = !pendingChanges.isEmpty();
					ArrayList pendingAdditions = defaultAnimator.pendingAdditions;
					boolean hasAdditions = !pendingAdditions.isEmpty();
					// Removals fade out first and at once. Moves and changes wait removeDuration
					// when there were removals. Additions wait until all of those finish.
					if (hasRemovals || hasMoves || hasAdditions || hasChanges) {
						Iterator it = pendingRemovals.iterator();
						while (it.hasNext()) {
							ItemHolder holder = (ItemHolder) it.next();
							View child = holder.itemView;
							ViewPropertyAnimator animator = child.animate();
							// The holder is tracked in removeAnimations while its fade to alpha 0
							// over removeDuration runs.
							defaultAnimator.removeAnimations.add(holder);
							animator.setDuration(duration).alpha(0.0F).setListener(new RemoveAnimationListener(defaultAnimator, holder, animator, child)).start();
						}
						pendingRemovals.clear();
						if (hasMoves) {
							// The batch is copied so the pending queue can be cleared and refilled
							// while this batch waits; the copy is also kept in movesList.
							ArrayList moves = new ArrayList();
							moves.addAll(pendingMoves);
							defaultAnimator.movesList.add(moves);
							pendingMoves.clear();
							PendingAnimationRunner moveRunnable = new PendingAnimationRunner(defaultAnimator, moves, 0);
							if (hasRemovals) {
								View first = ((MoveInfo) moves.get(0)).holder.itemView;
								WeakHashMap weakHashMap = ViewPropertyStore.viewAnimators;
								// Example: with removeDuration 120, moves start 120 ms after this
								// post, as the removals finish.
								first.postOnAnimationDelayed(moveRunnable, duration);
							} else {
								moveRunnable.run();
							}
						}
						if (hasChanges) {
							ArrayList changes = new ArrayList();
							changes.addAll(pendingChanges);
							defaultAnimator.changesList.add(changes);
							pendingChanges.clear();
							PendingAnimationRunner changeRunnable = new PendingAnimationRunner(defaultAnimator, changes, 1);
							if (hasRemovals) {
								View first = ((ChangeInfo) changes.get(0)).holder.itemView;
								WeakHashMap weakHashMap = ViewPropertyStore.viewAnimators;
								first.postOnAnimationDelayed(changeRunnable, duration);
							} else {
								changeRunnable.run();
							}
						}
						if (hasAdditions) {
							ArrayList additions = new ArrayList();
							additions.addAll(pendingAdditions);
							defaultAnimator.additionsList.add(additions);
							pendingAdditions.clear();
							PendingAnimationRunner additionRunnable = new PendingAnimationRunner(defaultAnimator, additions, 2);
							if (hasRemovals || hasMoves || hasChanges) {
								long removeDuration = hasRemovals ? duration : 0L;
								long moveDuration = hasMoves ? defaultAnimator.moveDuration : 0L;
								long changeDuration = hasChanges ? defaultAnimator.changeDuration : 0L;
								// Example: removeDuration 120, moveDuration 250 and no changes
								// give 120 + max(250, 0) = 370 ms; with only changes lasting 250
								// the delay is 0 + 250.
								long delay = removeDuration + Math.max(moveDuration, changeDuration);
								View first = ((ItemHolder) additions.get(0)).itemView;
								WeakHashMap weakHashMap = ViewPropertyStore.viewAnimators;
								first.postOnAnimationDelayed(additionRunnable, delay);
							} else {
								additionRunnable.run();
							}
						}
					}
				}
				// Reset even when no animator is set, so a later update can post a new animation
				// run.
				recyclerView.mPostedAnimatorRunner = false;
				return;
		}
	}
}
