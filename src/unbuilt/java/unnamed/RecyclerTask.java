/*
 * Runnable posted against a RecyclerView that does one of two jobs chosen by type. Type 0 checks
 * boolean fields on the view and then requests a layout, sets F, or calls p. Every other type runs
 * the item animator's pending animations in order: removals first, then moves and changes, then
 * additions. Each later group is delayed so removals finish first and additions follow moves and
 * changes, and the pass ends by clearing w0.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerTask implements Runnable {
    public final int type;
    public final RecyclerView recyclerView;

    public RecyclerTask(RecyclerView recyclerView, int type) {
        this.type = type;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.type;
        RecyclerView recyclerView = this.recyclerView;
        switch (i) {
            case 0:
                // Does nothing unless D is set and no layout has already been requested.
                if (!recyclerView.D || recyclerView.isLayoutRequested()) {
                    return;
                }
                // The remaining checks run in order: without B, a layout is requested; with G set,
                // only F is set to true; otherwise p runs.
                if (!recyclerView.B) {
                    recyclerView.requestLayout();
                    return;
                }
                if (recyclerView.G) {
                    recyclerView.F = true;
                    return;
                } else {
                    recyclerView.p();
                    return;
                }
            default:
                ItemAnimatorBase itemAnimator = recyclerView.V;
                // With no item animator, only w0 is cleared. The cast requires the animator to be
                // a DefaultItemAnimatorImpl.
                if (itemAnimator != null) {
                    DefaultItemAnimatorImpl animator = (DefaultItemAnimatorImpl) itemAnimator;
                    long removeDuration = animator.removeDuration;
                    ArrayList pendingRemovals = animator.pendingRemovals;
                    // Emptiness is captured before any list is cleared, because the later branches
                    // choose their delays from these flags after the lists have been emptied.
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = animator.pendingMoves;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = animator.pendingChanges;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = animator.pendingAdditions;
                    boolean additionsEmpty = pendingAdditions.isEmpty();
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        int size = pendingRemovals.size();
                        int index = 0;
                        // Each pending removal fades its view to alpha 0 over removeDuration and
                        // is tracked in removeAnimations until its listener runs.
                        while (index < size) {
                            Object item = pendingRemovals.get(index);
                            index++;
                            androidx.recyclerview.widget.o holder = (androidx.recyclerview.widget.o) item;
                            View view = holder.a;
                            ViewPropertyAnimator animate = view.animate();
                            animator.removeAnimations.add(holder);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(animator, holder, animate, view)).start();
                        }
                        pendingRemovals.clear();
                        if (!movesEmpty) {
                            // A copy is queued in movesList before the pending list is cleared, so
                            // the runner works on a snapshot that later pending moves cannot
                            // change; changes and additions follow the same pattern.
                            ArrayList moves = ListUtils.copyOf(pendingMoves);
                            animator.movesList.add(moves);
                            pendingMoves.clear();
                            PendingAnimationRunner movesRunner = new PendingAnimationRunner(animator, moves, 0);
                            // If removals are running, moves start removeDuration later, posted on
                            // the first move's view; otherwise they start at once. Changes follow
                            // the same rule.
                            if (!removalsEmpty) {
                                View view2 = ((MoveInfo) moves.get(0)).holder.a;
                                WeakHashMap viewCache = ViewCompatHelper.viewCache;
                                view2.postOnAnimationDelayed(movesRunner, removeDuration);
                            } else {
                                movesRunner.run();
                            }
                        }
                        if (!changesEmpty) {
                            ArrayList changes = ListUtils.copyOf(pendingChanges);
                            animator.changesList.add(changes);
                            pendingChanges.clear();
                            PendingAnimationRunner changesRunner = new PendingAnimationRunner(animator, changes, 1);
                            if (!removalsEmpty) {
                                View view3 = ((ChangeInfo) changes.get(0)).holder.a;
                                WeakHashMap viewCache2 = ViewCompatHelper.viewCache;
                                view3.postOnAnimationDelayed(changesRunner, removeDuration);
                            } else {
                                changesRunner.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additions = ListUtils.copyOf(pendingAdditions);
                            animator.additionsList.add(additions);
                            pendingAdditions.clear();
                            PendingAnimationRunner additionsRunner = new PendingAnimationRunner(animator, additions, 2);
                            // Additions run at once only if nothing else was pending. Otherwise
                            // they wait for the removal delay plus the longer of the move and
                            // change durations; for example, removeDuration 120, moveDuration 250
                            // and no changes give a delay of 370 ms.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                additionsRunner.run();
                            } else {
                                long removeDelay = removalsEmpty ? 0L : removeDuration;
                                long totalDelay = Math.max(!movesEmpty ? animator.moveDuration : 0L, !changesEmpty ? animator.changeDuration : 0L) + removeDelay;
                                View view4 = ((androidx.recyclerview.widget.o) additions.get(0)).a;
                                WeakHashMap viewCache3 = ViewCompatHelper.viewCache;
                                view4.postOnAnimationDelayed(additionsRunner, totalDelay);
                            }
                        }
                    }
                }
                // w0 is cleared on every path through this branch, including when there is no
                // animator or nothing was pending.
                recyclerView.w0 = false;
                return;
        }
    }
}
