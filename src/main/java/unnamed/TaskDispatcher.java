/*
 * Routes many callbacks through one object: kind picks the branch, and the payload is cast to
 * whatever that branch expects. Song-menu actions from an album fragment share, rate, delete, add
 * or enqueue one song. List and JSON replies and errors go to LiveData or to a queue manager's
 * command result. Kind 10 gathers per-folder song lists until its expected count runs out, then
 * hands the merged list to a new kind 21 instance. It also acts as a one-event subtitle, a
 * package-name provider, a Retrofit callback completing a deferred and, when built with a size, a
 * counter of table versions.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskDispatcher implements ItemListener, ListCallback, Subtitle, JsonHandler, Provider, Callback {
    /**
     * Chooses the branch in each callback; a payload of the wrong type for that branch fails with
     * a ClassCastException at the cast.
     */
    public final int kind;
    /**
     * What it holds depends on kind and on the interface method called: a fragment, view model,
     * request context, playback callback, deferred, cue list, provider or version flow.
     */
    public Object payload;

    @Override
    public int getNextEventTimeIndex(final long n) {
        // One event exists, at time zero. A time before it gets index 0, and any time from zero on
        // gets -1, meaning none follows; e.g. -5 gives 0 and 0 gives -1.
        return (n < 0L) ? 0 : -1;
    }

    @Override
    public void onItemAction(final int n, final Object o) {
        // Ignores kind: the payload is always treated as the album fragment, and the item as the
        // song the action targets.
        final AlbumContentFragment fragment = (AlbumContentFragment)this.payload;
        final AudioInfoEntity audioInfoEntity = (AudioInfoEntity)o;
        // Action codes: 1 shares, 2 opens a rating dialog, 3 asks before deleting, 4 calls
        // NasNetworkHelper.requestPermissions, 5 opens add-to-playlist, 8 inserts after the
        // current queue index and 9 appends to the queue; any other code does nothing.
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n != 5) {
                            if (n != 8) {
                                if (n == 9) {
                                    final ArrayList<AudioInfoEntity> songs = CollectionsKt.arrayListOf(audioInfoEntity);
                                    PlayQueueManager.getInstance().addAll(songs);
                                    AudioUtils.showToast(fragment.getContext(), fragment.getString(R.string.msg_one_song_added_to_target, fragment.getString(R.string.label_category_play_queue)));
                                }
                            }
                            else {
                                final ArrayList<AudioInfoEntity> songs = CollectionsKt.arrayListOf(audioInfoEntity);
                                final int e = PlayQueueManager.getInstance().getCurrentIndex();
                                // Inserting at the current index plus one places the song right
                                // after the current entry; with index 4 it lands at 5.
                                PlayQueueManager.getInstance().insertAll(e + 1, songs);
                                AudioUtils.showToast(fragment.getContext(), fragment.getString(R.string.msg_one_song_added_to_target, fragment.getString(R.string.label_category_play_queue)));
                            }
                        }
                        else {
                            final ArrayList<AudioInfoEntity> list = new ArrayList<AudioInfoEntity>();
                            list.add(audioInfoEntity);
                            fragment.openAddToPlaylist(list);
                        }
                    }
                    else {
                        final ArrayList<AudioInfoEntity> songs = CollectionsKt.arrayListOf(audioInfoEntity);
                        NasNetworkHelper.getInstance().requestPermissions(fragment.getContext(), songs);
                        fragment.hideLoading();
                    }
                }
                else {
                    final ArrayList<AudioInfoEntity> songs = CollectionsKt.arrayListOf(audioInfoEntity);
                    final MainActivity mainActivity = fragment.activity;
                    // With no attached activity there is nothing to host the dialog, so the action
                    // is dropped without feedback.
                    if (mainActivity == null) {
                        return;
                    }
                    // The last handler is the only one given the one-song list; the other listener
                    // receives just the fragment.
                    DialogUtils.showConfirmDialog(mainActivity, fragment.getString(R.string.title_confirmation), fragment.getString(R.string.warning_confirm_delete), new DialogClickListener2(2, fragment), new DialogClickHandler(1, fragment, songs));
                }
            }
            else {
                if (fragment.activity == null) {
                    return;
                }
                final View inflate = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_rating, null);
                final RatingBar ratingBar = (RatingBar)inflate.findViewById(R.id.rating_bar);
                // The bar starts at the song's stored rank, and the confirm listener is given both
                // the bar and the song.
                ratingBar.setRating(audioInfoEntity.getRank());
                DialogUtils.createViewDialog(fragment.activity, fragment.getString(R.string.action_menu_rating), inflate, fragment.getString(R.string.cancel), new DismissAction(0), fragment.getString(R.string.title_confirm), new DialogClickListener3(fragment, ratingBar, audioInfoEntity, 0)).show();
            }
        }
        else {
            final ArrayList<AudioInfoEntity> list = new ArrayList<AudioInfoEntity>();
            list.add(audioInfoEntity);
            fragment.shareSongs(list);
        }
    }

    @Override
    public void onError(final int n, final String s) {
        // Kind 26 and every unlisted kind post the error to an AudioListViewModel's song LiveData;
        // 21 posts to errorLiveData when it is set; 10 resets its collection and then reports as
        // 21.
        final int kind = this.kind;
        switch (kind) {
            case 26: {
                ServiceFactory.postError(n, s, ((AudioListViewModel)this.payload).getSongs());
                break;
            }
            case 21: {
                final MutableLiveData resultData = ((LegacyFolderViewModel)this.payload).errorLiveData;
                if (resultData != null) {
                    ServiceFactory.postError(n, s, resultData);
                    break;
                }
                break;
            }
            case 10: {
                final LegacyFolderViewModel collector = (LegacyFolderViewModel)this.payload;
                // Dropping the count and the gathered entries discards a partial folder
                // collection, so no merged result is built from it.
                collector.expectedCount = 0;
                collector.pendingPairs.clear();
                new TaskDispatcher(21, collector).onError(n, s);
                break;
            }
            default: {
                ServiceFactory.postError(n, s, ((AudioListViewModel)this.payload).getSongs());
                break;
            }
        }
    }

    @Override
    public void onResult(final Object o) {
        final int kind = this.kind;
        // Mirrors onError: 26 and unlisted kinds post the list to the song LiveData, 21 posts a
        // map to errorLiveData, and 10 gathers folder content.
        switch (kind) {
            case 26: {
                ((AudioListViewModel)this.payload).getSongs().postValue(new ListResult((ArrayList)o));
                break;
            }
            case 21: {
                // Kind 21 expects a map; the kind 10 branch builds one with the keys kList and
                // kFlag.
                final HashMap<Object, Object> hashMap = (HashMap<Object, Object>)o;
                final MutableLiveData resultData = ((LegacyFolderViewModel)this.payload).errorLiveData;
                if (resultData != null) {
                    resultData.postValue(new ListResult(hashMap));
                    break;
                }
                break;
            }
            case 10: {
                final ArrayList<AudioInfoEntity> list = (ArrayList<AudioInfoEntity>)o;
                final LegacyFolderViewModel collector = (LegacyFolderViewModel)this.payload;
                // A null or empty list is skipped before the countdown, so it does not count as
                // one of the expected replies.
                if (list != null) {
                    if (!list.isEmpty()) {
                        final int pending = collector.expectedCount;
                        final ArrayList entries = collector.pendingPairs;
                        // Each non-empty reply counts down one; e.g. with expectedCount 3, the
                        // third such reply brings it to 0 and starts the merge.
                        collector.expectedCount = pending - 1;
                        String grantedAuthorityPath;
                        // On API 30 and above the path is resolved through the granted authority,
                        // and only when the first song's document exists. Otherwise the path stays empty and
                        // the songs attach to no folder, though the result still counts.
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (DocumentFile.fromSingleUri(collector.getApplication(), Uri.parse(list.get(0).getPath())).exists()) {
                                final UriPathResolver resolver = UriPathResolver.getInstance();
                                final Uri uri = Uri.parse(list.get(0).getPath());
                                final ContentResolver contentResolver = collector.getApplication().getContentResolver();
                                grantedAuthorityPath = resolver.getGrantedAuthorityPath(contentResolver, uri);
                            }
                            else {
                                grantedAuthorityPath = "";
                            }
                        }
                        else {
                            // Below API 30 the first song's path is used directly, with no
                            // existence check.
                            grantedAuthorityPath = list.get(0).getPath();
                        }
                        // each entry is {folder, songs}; attach the songs to the folder they belong to
                        if (!grantedAuthorityPath.equals("")) {
                            // The list goes only to the longest folder that holds the path.
                            final Object[] best = CallbackDispatcher.folderEntryOf(entries, grantedAuthorityPath);
                            // A null lookup leaves the list unattached, yet the reply has already
                            // been counted.
                            if (best != null) {
                                best[1] = list;
                            }
                        }
                        if (collector.expectedCount <= 0) {
                            final ArrayList collected = new ArrayList();
                            final Iterator iterator = entries.iterator();
                            while (iterator.hasNext()) {
                                // Entries that never received songs keep a null second slot and
                                // are skipped; the merged list follows entry order.
                                final ArrayList<AudioInfoEntity> folderSongs = (ArrayList<AudioInfoEntity>)((Object[])iterator.next())[1];
                                if (folderSongs != null) {
                                    collected.addAll(folderSongs);
                                }
                            }
                            // Resetting the collector here lets a later collection start empty.
                            collector.expectedCount = 0;
                            entries.clear();
                            final HashMap<String, Object> result = new HashMap<String, Object>();
                            result.put("kList", collected);
                            result.put("kFlag", "collectFolderContent");
                            // The new kind 21 instance posts the map to errorLiveData, the same
                            // LiveData the kind 21 error path uses.
                            new TaskDispatcher(21, collector).onResult(result);
                        }
                    }
                }
                break;
            }
            default: {
                ((AudioListViewModel)this.payload).getSongs().postValue(new ListResult((ArrayList)o));
                break;
            }
        }
    }

    public TaskDispatcher(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Version-counter form: kind 29, with a flow holding n zeros, one slot per table id from 0 to
     * n-1, updated by bumpTableVersions.
     */
    public TaskDispatcher(final int n) {
        this.kind = 29;
        this.payload = StateFlowKt.MutableStateFlow(new int[n]);
    }

    @Override
    public void onErrorResponse(final JSONObject jsonObject) {
        // Kinds 23 to 25 map error_code against their command name and pass code and error_msg to
        // the queue manager. Kind 22 and every unlisted kind map against delete or delete_playlist
        // and post an ItemEvent with a localized message.
        final int kind = this.kind;
        switch (kind) {
            case 25: {
                // optInt gives 0 and optString an empty string for a missing key, so a reply
                // without these fields still yields a result.
                final int optInt = jsonObject.optInt("error_code");
                final PlaybackCallback playbackCallback = (PlaybackCallback)this.payload;
                final int code = ChangeCounter.mapErrorCode(optInt, "repeat_mode");
                final String optString = jsonObject.optString("error_msg");
                playbackCallback.queueManager.onCommandResult(new ListResult(code, optString));
                break;
            }
            case 24: {
                final int optInt = jsonObject.optInt("error_code");
                final PlaybackCallback playbackCallback = (PlaybackCallback)this.payload;
                final int code = ChangeCounter.mapErrorCode(optInt, "play_position");
                final String optString = jsonObject.optString("error_msg");
                playbackCallback.queueManager.onCommandResult(new ListResult(code, optString));
                break;
            }
            case 23: {
                final int optInt = jsonObject.optInt("error_code");
                final PlaybackCallback playbackCallback = (PlaybackCallback)this.payload;
                final int code = ChangeCounter.mapErrorCode(optInt, "add_songs");
                final String optString = jsonObject.optString("error_msg");
                playbackCallback.queueManager.onCommandResult(new ListResult(code, optString));
                break;
            }
            case 22: {
                final int code = ChangeCounter.mapErrorCode(jsonObject.optInt("error_code"), "delete");
                // Here the payload is a request context whose owner is the view model.
                final AudioListViewModel viewModel = (AudioListViewModel)((RequestContext)this.payload).owner;
                final String message = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), code);
                final MutableLiveData errorData = viewModel.errorLiveData;
                // When errorLiveData is not set, the error is not posted.
                if (errorData != null) {
                    errorData.postValue(new ItemEvent("delete", code, message));
                    break;
                }
                break;
            }
            default: {
                final int code = ChangeCounter.mapErrorCode(jsonObject.optInt("error_code"), "delete_playlist");
                final PlaylistViewModel viewModel = (PlaylistViewModel)((RequestContext)this.payload).owner;
                final String message = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), code);
                viewModel.errorEvent.postValue(new ItemEvent("delete_playlist", code, message));
                break;
            }
        }
    }

    @Override
    public void onJson(final JSONObject jsonObject) {
        // The JSON body is not read. Kinds 23 to 25 report TRUE to the queue manager, 22 posts
        // delete to deleteLiveData, and any other kind posts delete_playlist to the playlist
        // model's state.
        final int kind = this.kind;
        switch (kind) {
            case 25: {
                ((PlaybackCallback)this.payload).queueManager.onCommandResult(Boolean.TRUE);
                break;
            }
            case 24: {
                ((PlaybackCallback)this.payload).queueManager.onCommandResult(Boolean.TRUE);
                break;
            }
            case 23: {
                ((PlaybackCallback)this.payload).queueManager.onCommandResult(Boolean.TRUE);
                break;
            }
            case 22: {
                ((AudioListViewModel)((RequestContext)this.payload).owner).deleteLiveData.postValue("delete");
                break;
            }
            default: {
                ((PlaylistViewModel)((RequestContext)this.payload).owner).state.postValue("delete_playlist");
                break;
            }
        }
    }

    @Override
    public List getCues(final long n) {
        // There are no cues before time zero; from zero on, the payload list itself is returned.
        return (n >= 0L) ? ((List)this.payload) : Collections.EMPTY_LIST;
    }

    @Override
    public Object get() {
        // The payload is a provider of a Context; a null package name throws rather than being
        // returned.
        final String packageName = ((Context)((Provider)this.payload).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public long getEventTime(final int n) {
        // Only index 0 is valid, matching a count of one; any other index fails the check.
        Assertions.checkArgument(n == 0);
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    /**
     * Retrofit calls onResponse for any HTTP reply, error statuses included, so the deferred
     * completes normally with the response; only onFailure completes it exceptionally.
     */
    @Override
    public void onResponse(final Call call, final Response response) {
        ((CompletableDeferred)this.payload).complete(response);
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        ((CompletableDeferred)this.payload).completeExceptionally(t);
    }

    public void bumpTableVersions(final Set<Integer> tableIds) {
        Intrinsics.checkNotNullParameter(tableIds, "tableIds");
        // An empty set returns without touching the flow.
        if (!tableIds.isEmpty()) {
            final MutableStateFlow versions = (MutableStateFlow)this.payload;
            int[] updated;
            int[] current;
            // Retries until the CAS accepts the swap from the snapshot it was built on. A fresh array is
            // built each time, so the snapshot itself is never changed. For example, {0,2,5} with
            // ids {1} becomes {0,3,5}.
            do {
                current = (int[])versions.getValue();
                updated = new int[current.length];
                for (int i = 0; i < updated.length; ++i) {
                    int version;
                    // Ids outside 0 to length-1 match no slot and are ignored.
                    if (tableIds.contains(Integer.valueOf(i))) {
                        version = current[i] + 1;
                    }
                    else {
                        version = current[i];
                    }
                    updated[i] = version;
                }
            } while (!versions.compareAndSet(current, updated));
        }
    }
}
