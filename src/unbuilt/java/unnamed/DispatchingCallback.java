package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.migration.Migration;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * One class serves many callback interfaces. kind picks the behaviour, and target holds the object
 * each method casts to. Calling a method whose cast does not match the target fails with
 * ClassCastException.
 */
public final class DispatchingCallback
        implements ItemListener, ListCallback, ActionListener, OnItemClickListener,
        StateHolder, SettingCallback,
        ScrollCallback, MenuModelCallback, DataListener, ProgressListener {
    public final int kind;
    public final Object target;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 17 stores one ScaledValue per source element, each paired with the same value; a size-3
     * source gives three entries.
     */
    public DispatchingCallback(float value, VectorSource source) {
        this.kind = 17;
        int size = source.size();
        ScaledValue[] values = new ScaledValue[size];

        for (int index = 0; index < size; ++index) {
            values[index] = new ScaledValue(value, source.get(index));
        }

        this.target = values;
    }

    /**
     * Kind 8 stores the result of mutableStateOf(Boolean.FALSE). Every other kind stores an empty
     * LinkedHashMap, which addMigration casts target to.
     */
    public DispatchingCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.target = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                return;
            default:
                this.target = new LinkedHashMap();
        }
    }

    @Override
    public final void onPrepareMenu(MenuModel menu) {
        Toolbar toolbar = (Toolbar) this.target;
        androidx.appcompat.widget.b presenter = toolbar.j.C;
        // Closed callbacks fire unless a presenter exists and k() returns true. The prepare
        // callback below runs whenever it is set.
        if (presenter == null || !presenter.k()) {
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.P.l).iterator();

            while (iterator.hasNext()) {
                ((MenuCallbacks) iterator.next()).onMenuClosed(menu);
            }
        }

        CallbackDispatcher2 dispatcher = toolbar.a0;
        if (dispatcher != null) {
            dispatcher.onPrepareMenu(menu);
        }

    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Never consumes the selection.
        return false;
    }

    /**
     * Tries plans until one finishes, the call is canceled, or hasNext reports nothing left. A
     * plan that is not ready connects in up to two stages. Each IOException is kept: the first is
     * thrown at the end, and later ones are attached to it as suppressed.
     */
    @Override
    public final PlannedConnection execute() {
        try {
            ConnectionPlanner planner = (ConnectionPlanner) this.target;
            IOException firstFailure = null;
            while (!planner.call.isCanceled()) {
                try {
                    ConnectPlan plan = planner.plan();
                    if (!plan.isReady()) {
                        ConnectResult result = plan.connectFirstStage();
                        // The second stage runs only when the first stage neither failed nor
                        // proposed another plan.
                        if (result.nextPlan == null && result.failure == null) {
                            result = plan.connectSecondStage();
                        }

                        ConnectPlan nextPlan = result.nextPlan;
                        Throwable failure = result.failure;
                        if (failure != null) {
                            // Any failure other than IOException skips the retry handling below
                            // and leaves the method through the outer catch.
                            throw failure;
                        }

                        if (nextPlan != null) {
                            // The proposed plan goes to the front of deferredPlans before the loop
                            // plans again.
                            planner.deferredPlans.addFirst(nextPlan);
                            continue;
                        }
                    }

                    return plan.finish();
                } catch (IOException error) {
                    if (firstFailure == null) {
                        firstFailure = error;
                    } else {
                        ExceptionsKt.addSuppressed(firstFailure, error);
                    }

                    if (!planner.hasNext(null)) {
                        throw firstFailure;
                    }
                }
            }

            // Cancellation ends the loop with this exception rather than with the collected
            // failures.
            throw new IOException("Canceled");
        } catch (Throwable undeclared) {
            // Passes checked and unchecked throwables through unchanged despite the signature.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void cancel() {
        ((Cancellable) this.target).cancel();
    }

    @Override
    public final PlannerSource getState() {
        return (ConnectionPlanner) this.target;
    }

    @Override
    public final ValueSpec get(int index) {
        // An index outside the array built by the kind-17 constructor throws
        // ArrayIndexOutOfBoundsException.
        return ((ScaledValue[]) this.target)[index];
    }

    @Override
    public final void onItemsReady(Object result) {
        // Kind 1 posts a single entity, while kind 2 and the default post lists. Only the default
        // path tolerates a null result holder.
        switch (this.kind) {
            case 1:
                AudioInfoEntity entity = (AudioInfoEntity) result;
                ((PlayQueueViewModel) this.target).result.postValue(new ListResult(entity));
                break;
            case 2:
                ArrayList items = (ArrayList) result;
                ((ItemListViewModel) this.target).result.postValue(new ListResult(items));
                break;
            default:
                ArrayList list = (ArrayList) result;
                MutableLiveData holder = ((LazyListViewModel) this.target).result;
                if (holder != null) {
                    holder.postValue(new ListResult(list));
                }
        }
    }

    @Override
    public final boolean onScroll(float velocity) {
        boolean handled;
        // Zero velocity is reported as unhandled and leaves any running scroll alone. Otherwise
        // the running animation is aborted before j receives the velocity truncated to int.
        if (velocity == 0.0F) {
            handled = false;
        } else {
            this.stopScroll();
            NestedScrollView scrollView = (NestedScrollView) this.target;
            scrollView.fling((int) velocity);
            handled = true;
        }

        return handled;
    }

    @Override
    public final float getScrollFactor() {
        // Negates the view's vertical scroll factor.
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public final void stopScroll() {
        ((NestedScrollView) this.target).m.abortAnimation();
    }

    @Override
    public final boolean onPageNext(View view) {
        ViewPager2 pager = (ViewPager2) view;
        ViewModelFactoryProvider provider = (ViewModelFactoryProvider) this.target;
        // The current item is read from the given pager, but the move is applied to the provider's
        // host pager, and only when its A flag is set. Either way the event is reported as
        // handled.
        int nextItem = pager.getCurrentItem() + 1;
        ViewPager2 hostPager = (ViewPager2) provider.host;
        if (hostPager.isUserInputEnabled()) {
            hostPager.setCurrentItem(nextItem, true);
        }

        return true;
    }

    @Override
    public final void onItemClick(int position, View view, Object item) {
        // Only playlist items react. The more icon opens a dialog when an activity is attached.
        // While fragment.visible is set, other clicks toggle selection and show the count as the
        // toolbar title; otherwise the playlist content screen opens.
        PlaylistListFragment fragment = (PlaylistListFragment) this.target;
        BaseRecyclerAdapter adapter = fragment.playlistAdapter;
        if (item instanceof PlaylistInfoEntity) {
            int viewId = view.getId();
            Bundle arguments;
            if (viewId == R.id.image_more_icon) {
                if (fragment.activity != null) {
                    PlaylistMoreDialog dialog = new PlaylistMoreDialog(fragment.activity, 0, item,
                            ((PlaylistInfoEntity) item).getPlaylistName());
                    dialog.actionListener = fragment.retryAction;
                    dialog.show();
                }
            } else if (view.getId() == R.id.checkbox_selected) {
                if (fragment.visible) {
                    adapter.toggleSelection(position);
                    int selected = adapter.getSelectedItems().size();
                    fragment.selectedCount = selected;
                    fragment.toolbar.setTitle(String.valueOf(selected));
                }
            } else if (fragment.visible) {
                adapter.toggleSelection(position);
                int selected = adapter.getSelectedItems().size();
                fragment.selectedCount = selected;
                fragment.toolbar.setTitle(String.valueOf(selected));
            } else {
                arguments = SongListFragment.createArguments(4, item, false);
                PlaylistContentFragment content = new PlaylistContentFragment();
                content.setArguments(arguments);
                fragment.replaceFragment(content);
            }
        }

    }

    @Override
    public final void onResponse(JSONObject response) {
        MoveSongsListener listener = ((MoveSongsTask) this.target).listener;
        if (listener != null) {
            listener.onSuccess();
        }

    }

    @Override
    public final void onErrorResponse(JSONObject response) {
        MoveSongsTask task = (MoveSongsTask) this.target;
        // The response's error code is mapped for the move_songs operation. Unlike onResponse,
        // this path requires a non-null listener.
        int code = ChangeCounter.mapErrorCode(response.optInt("error_code"), "move_songs");
        String message = response.optString("error_msg");
        task.listener.onFailure(code, message);
    }

    @Override
    public final void reportError(int code, String message) {
        // Same kind split as onItemsReady: only the default path skips posting when the holder is
        // null.
        switch (this.kind) {
            case 1:
                ServiceFactory.postError(code, message, ((PlayQueueViewModel) this.target).result);
                break;
            case 2:
                ServiceFactory.postError(code, message, ((ItemListViewModel) this.target).result);
                break;
            default:
                MutableLiveData holder = ((LazyListViewModel) this.target).result;
                if (holder != null) {
                    ServiceFactory.postError(code, message, holder);
                }
        }

    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 15:
                // Kind 15 needs a String target and renders it between '<' and '>'.
                return StringHelper.appendAndClose(new StringBuilder("<"), (String) this.target, '>');
            default:
                return super.toString();
        }
    }

    @Override
    public void onSettingChanged(String state) {
        ServerManagerActivity activity = (ServerManagerActivity) this.target;
        int marker;
        // noDefine disables both controls. Any other state enables them, and e is checked only for
        // enable.
        if (state.equals("noDefine")) {
            marker = ServerManagerActivity.W;
            activity.D().e.setEnabled(false);
            activity.D().d.setEnabled(false);
        } else {
            boolean enabled = state.equals("enable");
            marker = ServerManagerActivity.W;
            activity.D().e.setEnabled(true);
            activity.D().d.setEnabled(true);
            // V is detached while the checked state is set, so this programmatic change is not
            // reported to it, then reattached.
            activity.D().e.setOnCheckedChangeListener(null);
            activity.D().e.setChecked(enabled);
            activity.D().e.setOnCheckedChangeListener(activity.V);
        }

    }

    /**
     * Groups migrations by start version, then by end version in a sorted map. A repeated start
     * and end pair replaces the earlier migration and logs a warning.
     */
    public void addMigration(Migration migration) {
        Intrinsics.checkNotNullParameter(migration, "migration");
        int startVersion = migration.startVersion;
        int endVersion = migration.endVersion;
        LinkedHashMap migrations = (LinkedHashMap) this.target;
        Integer startKey = startVersion;
        Object existing = migrations.get(startKey);
        Object targetMap;
        if (existing == null) {
            targetMap = new TreeMap();
            migrations.put(startKey, targetMap);
        } else {
            targetMap = existing;
        }

        TreeMap byEndVersion = (TreeMap) targetMap;
        if (byEndVersion.containsKey(endVersion)) {
            StringBuilder message = new StringBuilder("Overriding migration ");
            message.append(byEndVersion.get(endVersion));
            message.append(" with ");
            message.append(migration);
            Log.w("ROOM", message.toString());
        }

        byEndVersion.put(endVersion, migration);
    }

    public void postToMainThread() {
        // Always posts to the main looper, so the runnable runs later even when called from the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(29, this));
    }

    /**
     * When preBounds exist and the left or top changed, the item is animated as a move. Otherwise,
     * including when preBounds is null, it is hidden and queued as a pending addition. Y() runs
     * only when something was scheduled.
     */
    public void animateChange(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preBounds, RecyclerView.ItemAnimator.ItemHolderInfo postBounds) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.getClass();
        holder.setIsRecyclable(false);
        ItemMoveAnimator animator = (ItemMoveAnimator) recyclerView.getItemAnimator();
        boolean scheduled;
        decide:
        {
            if (preBounds != null) {
                animator.getClass();
                int fromLeft = preBounds.left;
                int toLeft = postBounds.left;
                if (fromLeft != toLeft || preBounds.top != postBounds.top) {
                    scheduled = animator.animateMove(holder, fromLeft, preBounds.top, toLeft, postBounds.top);
                    break decide;
                }
            }

            animator.resetAnimation(holder);
            // Alpha 0 keeps the added view invisible until its pending addition runs.
            holder.itemView.setAlpha(0.0F);
            animator.pendingAdditions.add(holder);
            scheduled = true;
        }

        if (scheduled) {
            recyclerView.Y();
        }

    }

    /**
     * preBounds must not be null. A missing postBounds falls back to the view's current left and
     * top. A holder for which i() is true, or whose position did not change, is queued for removal
     * instead of moved.
     */
    public void animateMoveOrAdd(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preBounds, RecyclerView.ItemAnimator.ItemHolderInfo postBounds) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.l.l(holder);
        recyclerView.h(holder);
        holder.setIsRecyclable(false);
        ItemMoveAnimator animator = (ItemMoveAnimator) recyclerView.getItemAnimator();
        animator.getClass();
        int fromLeft = preBounds.left;
        int fromTop = preBounds.top;
        View itemView = holder.itemView;
        int toLeft;
        if (postBounds == null) {
            toLeft = itemView.getLeft();
        } else {
            toLeft = postBounds.left;
        }

        int toTop;
        if (postBounds == null) {
            toTop = itemView.getTop();
        } else {
            toTop = postBounds.top;
        }

        boolean scheduled;
        if (!holder.i() && (fromLeft != toLeft || fromTop != toTop)) {
            // Places the view at its destination with its size unchanged before the move from the
            // old position is recorded.
            itemView.layout(toLeft, toTop, itemView.getWidth() + toLeft, itemView.getHeight() + toTop);
            scheduled = animator.animateMove(holder, fromLeft, fromTop, toLeft, toTop);
        } else {
            animator.resetAnimation(holder);
            animator.pendingRemovals.add(holder);
            scheduled = true;
        }

        if (scheduled) {
            recyclerView.Y();
        }

    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and unchecked, so nothing is converted. The return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
