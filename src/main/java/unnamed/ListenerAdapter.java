/*
 * Bundles many unrelated callback roles into one class: `kind` tags the role, and `target` holds
 * the object that role works on, cast to the expected type inside each method. The roles are a
 * composite ExoPlayer loader over an array of `SequenceableLoader`, a one-event subtitle,
 * RecyclerView range notifications, sort and item-click handling for list fragments, an
 * activity-result handler for storage access, and JSON answers for playlist insert (kind 23) and
 * playlist sync (kind 25). Only the JSON handlers read `kind`. Calling a method on an instance
 * built for another role fails with a `ClassCastException` from the cast.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.cast.bean.NasProgressStatusModel;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ListenerAdapter implements SortChangeListener, SequenceableLoader, OnItemClickListener,
        ActivityResultCallback, Subtitle, JsonHandler {

    public static volatile ListenerAdapter instance;
    /**
     * Role tag set once by the constructor; the constructors shown assign 22, 18, 5 and 1
     * themselves, and the JSON handlers switch on it.
     */
    public final int kind;
    /**
     * Role-specific payload. Its runtime type must match the cast in whichever method is called,
     * and it stays null when only `kind` is given.
     */
    public Object target;

    public ListenerAdapter(int kind) {
        this.kind = kind;
    }

    // Constructor for wrappers with a target
    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Wraps the list as an unmodifiable view
    public ListenerAdapter(ArrayList list) {
        // Writes through this view throw `UnsupportedOperationException`, while changes made later
        // to the passed list still show through it.
        this.kind = 22;
        this.target = Collections.unmodifiableList(list);
    }

    public ListenerAdapter() {
        this.kind = 18;
        // The Compose state starts at false, and the structural equality policy treats assigning
        // an equal value as no change.
        this.target = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    // Builds platform audio attributes from the given values
    public ListenerAdapter(com.google.android.exoplayer2.audio.AudioAttributes weakRef) {
        this.kind = 5;
        // Keeps only the platform `android.media.AudioAttributes` taken from the ExoPlayer
        // attributes, not the ExoPlayer object.
        this.target = weakRef.getAudioAttributesV21().audioAttributes;
    }

    // Factory for collection info
    public static ListenerAdapter createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        // Passes false for the hierarchical flag, so the info describes a flat collection.
        AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(
                rowCount, columnCount, false, selectionMode);
        return new ListenerAdapter(1, collectionInfo);
    }

    /**
     * Keeps only the application context on the new thread, so the caller's context is not held
     * while the task runs. Every call starts a fresh thread.
     */
    public static void startActionTask(Context context, LoginSyncCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        new Thread(new DispatchRunnable(9, appContext, callback)).start();
    }

    public static void startSettingTask(Context context, SettingCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Context appContext = context.getApplicationContext();
        new Thread(new DispatchRunnable(6, appContext, callback)).start();
    }

    @Override
    public int getEventTimeCount() {
        // The subtitle has a single event at time 0, matching `getEventTime` and
        // `getNextEventTimeIndex` below.
        return 1;
    }

    @Override
    public long getBufferedPositionUs() {
        // Takes the minimum over all loaders and skips those reporting `Long.MIN_VALUE`
        // (finished). For example, 5000, MIN and 3000 give 3000. If every loader is finished or
        // the array is empty, it returns `Long.MIN_VALUE`.
        long result = Long.MAX_VALUE;
        for (SequenceableLoader clock : (SequenceableLoader[]) this.target) {
            long time = clock.getBufferedPositionUs();
            if (time != Long.MIN_VALUE) {
                result = Math.min(result, time);
            }
        }
        return result == Long.MAX_VALUE ? Long.MIN_VALUE : result;
    }

    @Override
    public long getNextLoadPositionUs() {
        // Same minimum rule as the buffered position. The result also gates `continueLoading`.
        long result = Long.MAX_VALUE;
        for (SequenceableLoader clock : (SequenceableLoader[]) this.target) {
            long len = clock.getNextLoadPositionUs();
            if (len != Long.MIN_VALUE) {
                result = Math.min(result, len);
            }
        }
        return result == Long.MAX_VALUE ? Long.MIN_VALUE : result;
    }

    @Override
    public boolean isLoading() {
        for (SequenceableLoader clock : (SequenceableLoader[]) this.target) {
            if (clock.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps loading until a full pass makes no progress, and returns true if any pass made
     * progress.
     */
    @Override
    public boolean continueLoading(long position) {
        boolean result = false;
        boolean didSeek;
        do {
            didSeek = false;
            long len = getNextLoadPositionUs();
            // No loader has more to load, so the method stops with what earlier passes achieved.
            if (len == Long.MIN_VALUE) {
                return result;
            }
            for (SequenceableLoader clock : (SequenceableLoader[]) this.target) {
                long clockLen = clock.getNextLoadPositionUs();
                // A loader is continued only if it sits at the lowest next-load position, or is
                // unfinished and at or before `position`. With `position` 4000 and loaders at 3000
                // and 6000, only the first is continued, because 6000 is neither the minimum nor
                // at or before 4000.
                if (clockLen != len && (clockLen == Long.MIN_VALUE || clockLen > position)) {
                    continue;
                }
                didSeek |= clock.continueLoading(position);
            }
            result |= didSeek;
        } while (didSeek);
        return result;
    }

    @Override
    public void reevaluateBuffer(long position) {
        for (SequenceableLoader clock : (SequenceableLoader[]) this.target) {
            clock.reevaluateBuffer(position);
        }
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // There is one event at time 0, so any negative time maps to index 0, and any time at or
        // after 0 has no next event (-1).
        return timeUs < 0L ? 0 : -1;
    }

    /**
     * Each of these three forwards a range notification to the `BaseRecyclerAdapter` in `target`:
     * insert here, remove and change below.
     */
    public void dispatchRange(int positionStart, int itemCount) {
        ((BaseRecyclerAdapter) this.target).notifyItemRangeInserted(positionStart, itemCount);
    }

    public void dispatchVideoSize(int positionStart, int itemCount) {
        ((BaseRecyclerAdapter) this.target).notifyItemRangeRemoved(positionStart, itemCount);
    }

    public void dispatchMessage(int positionStart, int itemCount, Object payload) {
        ((BaseRecyclerAdapter) this.target).notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onSortChanged(int index) {
        MediaListFragment fragment = (MediaListFragment) this.target;
        // The sort mode is set before reloading so that `loadAlbums` uses the new order.
        fragment.setSortMode(index);
        fragment.loadAlbums();
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        MainActivity activity = (MainActivity) this.target;
        // Below API 30 the result is ignored entirely. A result code of -1 (`RESULT_OK`) goes on
        // to request storage permissions. Any other code hides the loading state, but only if the
        // current fragment is a song list.
        if (Build.VERSION.SDK_INT >= 30) {
            if (result.getResultCode() == -1) {
                activity.checkPermissions(AiMusicApplication.getStoragePermissions(),
                        new SwitchingCallback(2, this));
            } else {
                androidx.fragment.app.Fragment current = activity.currentFragment;
                if (current instanceof SongListFragment) {
                    SongListFragment songs = (SongListFragment) current;
                    songs.hideLoading();
                }
            }
        }
    }

    @Override
    public List getCues(long timeUs) {
        // Any time at or after 0 yields the whole cue list in `target`, and earlier times yield no
        // cues.
        return timeUs >= 0L ? (List) this.target : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 exists, and any other index fails the assertion.
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    /**
     * Dispatches on the clicked view. The more icon opens an action dialog, but only while the
     * fragment has an activity. The checkbox, or any click while `visible` is set, toggles
     * selection and shows the selected count as the toolbar title. Any other click opens the
     * entity's contents.
     */
    @Override
    public void onItemClick(int itemId, View view, Object ignored) {
        CategoryListFragment fragment = (CategoryListFragment) this.target;
        BaseRecyclerAdapter adapter = fragment.adapter;
        if (view.getId() == R.id.image_more_icon) {
            if (fragment.activity != null) {
                MainActivity activity = fragment.activity;
                int mode = fragment.groupId;
                MoreActionDialog dialog = new MoreActionDialog(mode, activity, ignored);
                dialog.actionListener = fragment.refreshHandler;
                dialog.show();
            }
        } else if (view.getId() == R.id.checkbox_selected) {
            adapter.toggleSelection(itemId);
            int selected = adapter.getSelectedItems().size();
            fragment.selectedCount = selected;
            fragment.toolbar.setTitle(String.valueOf(selected));
        } else if (fragment.visible) {
            adapter.toggleSelection(itemId);
            int selected = adapter.getSelectedItems().size();
            fragment.selectedCount = selected;
            fragment.toolbar.setTitle(String.valueOf(selected));
        } else {
            AudioInfoEntity song = (AudioInfoEntity) ignored;
            // The arguments are built once, before choosing the destination, so every branch
            // passes the same group id and entity.
            Bundle args = SongListFragment.createArguments(fragment.groupId, song, false);
            if (fragment.inSelectMode) {
                int mode = fragment.groupId;
                // Groups 2 and 3 open a `MediaListFragment` driven by the static `AutoMediaMode`
                // fields, which must be filled before the fragment is shown. In select mode this
                // path also sets auto mode and the keyword.
                if (mode == 2 || mode == 3) {
                    AutoMediaMode.reset();
                    AutoMediaMode.sourceEntity = song;
                    AutoMediaMode.sourceType = fragment.groupId;
                    AutoMediaMode.isNasData = fragment.isNasData;
                    AutoMediaMode.isAutoMode = true;
                    String kw = fragment.searchKeyword;
                    // Fails fast if the search keyword is null, before it is stored.
                    Intrinsics.checkNotNullParameter(kw, "<set-?>");
                    AutoMediaMode.keyword = kw;
                    MediaListFragment next = new MediaListFragment();
                    next.setArguments(args);
                    fragment.replaceFragment(next);
                } else {
                    // This select-mode path does not reset `AutoMediaMode`, unlike every other
                    // navigation path here.
                    args.putString("kKeyword", fragment.searchKeyword);
                    SearchFragment next = new SearchFragment();
                    next.setArguments(args);
                    fragment.replaceFragment(next);
                }
            } else {
                // Outside select mode the shared state is always reset first, so values from an
                // earlier click do not leak into this navigation.
                AutoMediaMode.reset();
                int mode = fragment.groupId;
                if (mode == 2 || mode == 3) {
                    AutoMediaMode.sourceEntity = song;
                    AutoMediaMode.sourceType = mode;
                    AutoMediaMode.isNasData = fragment.isNasData;
                    MediaListFragment next = new MediaListFragment();
                    next.setArguments(args);
                    fragment.replaceFragment(next);
                } else {
                    AlbumContentFragment next = new AlbumContentFragment();
                    args.putBoolean("kIsNasData", fragment.isNasData);
                    next.setArguments(args);
                    fragment.replaceFragment(next);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(JSONObject args) {
        switch (this.kind) {
            case 23: {
                // `optInt` yields 0 when `error_code` is absent. The code is then mapped in the
                // `playlist_insert_song` context before its message is looked up.
                int errorCode = args.optInt("error_code");
                errorCode = ChangeCounter.mapErrorCode(errorCode, "playlist_insert_song");
                AudioListViewModel viewModel = ((PlaylistInsertHolder) this.target).viewModel;
                String errorMsg = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), errorCode);
                MutableLiveData<ItemEvent> holder = viewModel.songsLiveData;
                if (holder != null) {
                    // `postValue` lets this run off the main thread, and nothing is posted when
                    // the live data is null.
                    holder.postValue(new ItemEvent("playlist_insert_song", errorCode, errorMsg));
                }
                break;
            }
            case 25: {
                PlaylistSyncCallback psc = (PlaylistSyncCallback) this.target;
                int errorCode = args.optInt("error_code");
                // The sync error code is mapped in the `rewrite` context and passed to the caller
                // together with the server's message text.
                errorCode = ChangeCounter.mapErrorCode(errorCode, "rewrite");
                String errorMsg = args.optString("error_msg");
                psc.callback.onError(errorCode, errorMsg);
                break;
            }
            default:
                // Kinds 24 and 26 and the playlist_delete_song answer are in ListenerAdapter.library.java.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }

    @Override
    public void onJson(JSONObject response) {
        switch (this.kind) {
            case 23: {
                PlaylistInsertHolder insertHolder = (PlaylistInsertHolder) this.target;
                AudioListViewModel viewModel = insertHolder.viewModel;
                // An `overlimit` answer is reported as error 9301 on `songsLiveData`. Success
                // posts the operation name to `playlistsLiveData` instead.
                if (response.optBoolean("overlimit")) {
                    String message = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), 9301);
                    MutableLiveData<ItemEvent> holder = viewModel.songsLiveData;
                    if (holder != null) {
                        holder.postValue(new ItemEvent("playlist_insert_song", 9301, message));
                    }
                } else {
                    viewModel.playlistsLiveData.postValue("playlist_insert_song");
                }
                break;
            }
            case 25: {
                PlaylistSyncCallback psc = (PlaylistSyncCallback) this.target;
                ActivityFunction callback = psc.callback;
                ArrayList items = psc.items;
                // Syncs items one at a time by passing the remainder, with the same callback, on
                // to the next sync. With 3 items, the next sync receives 2. `onComplete` runs once
                // at most one item is left. The sublist is copied because `subList` is only a view
                // backed by `items`.
                if (items.size() > 1) {
                    psc.syncService.sync(new ArrayList<>(items.subList(1, items.size())), callback);
                } else {
                    callback.onComplete();
                }
                break;
            }
            default:
                // Kinds 24 and 26 and the playlist_delete_song answer are in ListenerAdapter.library.java.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
