/*
 * Serves as one Kotlin Function1 callback whose behavior is picked by an integer tag fixed at
 * construction, with the receiver it acts on stored as an untyped target. Most tags treat the
 * argument as Paging CombinedLoadStates and map its refresh state onto a screen: a refresh
 * indicator while loading, hiding it and showing an error message on failure, and hiding it when
 * loading stops. Other tags test membership in a collection, pass a chosen integer on from a
 * bottom sheet and then close it, or route a login result to a success or error path. Any
 * throwable raised inside is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Dialog;
import android.net.nsd.NsdManager;
import android.os.Bundle;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.nasstatus.ui.BaseNasStatusActivity;
import com.velveza.aimusics.nasstatus.ui.NasRebootActivity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.connection.kt.VelvezaConnectionException;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.compose.runtime.MutableState;
import androidx.paging.CombinedLoadStates;
import androidx.paging.ItemSnapshotList;
import androidx.paging.LoadState;
import androidx.paging.LoadState.NotLoading;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.sync.Mutex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionHandler implements Function1 {

    /**
     * Chooses the branch in invoke; values with no case of their own (for example 0, 1 or 5) fall
     * to the default branch, which expects a MediaContentFragment target.
     */
    public final int tag;

    /**
     * The receiver of the callback, cast in invoke to whatever type the tag's branch expects; a
     * target of any other type makes that cast throw ClassCastException, which then leaves invoke
     * unchanged.
     */
    public final Object target;

    public ActionHandler(final int n, final Object target) {
        this.tag = n;
        this.target = target;
    }

    /**
     * Returns null for the load-state branches and Unit.INSTANCE for tags 12 and 13, while tag 14
     * returns a boxed Boolean, so what callers get back depends on the tag.
     */
    @Override
    public final Object invoke(final Object o) {
        // Any Throwable from a branch, checked or not, is caught only to be rethrown unchanged by
        // sneakyThrow, so callers see the original exception type.
        try {
            switch (this.tag) {
                case 16: {
                    final PlaylistListFragment playlistListFragment = (PlaylistListFragment) this.target;
                    // Only the refresh part of the combined states is read; append and prepend
                    // loading never change this screen.
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    // The three checks are separate ifs, but a LoadState is exactly one of
                    // Loading, Error or NotLoading, so only one of them runs per call.
                    if (state instanceof LoadState.Loading) {
                        playlistListFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        playlistListFragment.hideLoading();
                        // The error is cast to VelvezaConnectionException to read its errorCode; a
                        // Paging error of any other type makes this cast throw, and that exception
                        // leaves invoke unchanged.
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(playlistListFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        playlistListFragment.hideLoading();
                        // A non-null value in the shared static playlistAddResult names a playlist
                        // to open once this refresh finishes; null means there is nothing more to
                        // do.
                        final Object value = PlaylistListFragment.playlistAddResult.getValue();
                        final Object notSet = null;
                        if ((value == notSet ? null : value) != null) {
                            final Object value2 = PlaylistListFragment.playlistAddResult.getValue();
                            final String s = (String) (value2 == notSet ? null : value2);
                            final List items = playlistListFragment.playlistAdapter.getItems();
                            final Iterator iterator = items.iterator();
                            PlaylistInfoEntity playlistInfoEntity;
                            // Finds the first adapter item whose name equals the pending value,
                            // ignoring case, so "Road Trip" matches "road trip"; if no item
                            // matches, the method returns null and the pending value stays set for
                            // a later refresh.
                            do {
                                if (!iterator.hasNext()) {
                                    return null;
                                }
                                playlistInfoEntity = (PlaylistInfoEntity) iterator.next();
                            } while (!playlistInfoEntity.getPlaylistName().equalsIgnoreCase(s));
                            // Clearing the pending value before navigating keeps each later
                            // NotLoading refresh from opening the same playlist again.
                            PlaylistListFragment.playlistAddResult.setValue(null);
                            // The matched entity is packed into arguments with mode 4 and false,
                            // then shown in a new PlaylistContentFragment that replaces this list.
                            final Bundle arguments = SongListFragment.createArguments(4, playlistInfoEntity, false);
                            final PlaylistContentFragment playlistContentFragment = new PlaylistContentFragment();
                            playlistContentFragment.setArguments(arguments);
                            playlistListFragment.replaceFragment(playlistContentFragment);
                        }
                    }
                    return null;
                }
                case 15: {
                    final PlaylistContentFragment playlistContentFragment2 = (PlaylistContentFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        playlistContentFragment2.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        playlistContentFragment2.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(playlistContentFragment2.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        playlistContentFragment2.hideLoading();
                        // The subtitle fills msg_n_songs with the static PlaylistSelection.count,
                        // formatted by %d in the default locale, so a count of 12 is written with
                        // that locale's digits.
                        playlistContentFragment2.toolbar.setSubtitle(playlistContentFragment2.getString(R.string.msg_n_songs, String.format(Locale.getDefault(), "%d", Integer.valueOf(PlaylistSelection.count))));
                    }
                    return null;
                }
                case 14: {
                    // Acts as a membership predicate: it returns a boxed Boolean telling whether
                    // the target collection contains the argument, as decided by that collection's
                    // own contains.
                    return ((Collection) this.target).contains(o);
                }
                case 13: {
                    final RuleBottomSheetDialog ruleBottomSheetDialog = (RuleBottomSheetDialog) this.target;
                    final Integer integer = (Integer) o;
                    // The listener is told first, then the sheet is moved to behavior state 5;
                    // with no behavior attached, only the listener call happens.
                    ruleBottomSheetDialog.listener.onSelected(integer);
                    final BottomSheetBehavior behavior = ruleBottomSheetDialog.behavior;
                    if (behavior != null) {
                        behavior.setState(5);
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    final BaseNasStatusActivity nasRebootActivity = (NasRebootActivity) this.target;
                    // isSuccess and isFailure are checked in turn; a result that is neither gets
                    // no handling and still returns Unit.
                    final ListResult listResult = (ListResult) o;
                    if (listResult.isSuccess()) {
                        // On success the login entity is unwrapped through two levels: the
                        // result's data is a LoginData whose own data is the NasLoginInfoEntity.
                        nasRebootActivity.onLoggedIn((NasLoginInfoEntity) ((LoginData) listResult.data).data);
                        return Unit.INSTANCE;
                    }
                    if (listResult.isFailure()) {
                        // On failure the result's error code is shown, paired with a RetryAction
                        // of tag 16 bound to this same activity.
                        nasRebootActivity.showError(listResult.code, new RetryAction(16, nasRebootActivity));
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                // Tags 8, 7, 4 and 3 and the default branch share the same load-state mapping and
                // differ only in the fragment type the target is cast to.
                case 8: {
                    final CategoryListFragment categoryListFragment = (CategoryListFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        categoryListFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        categoryListFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(categoryListFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        categoryListFragment.hideLoading();
                    }
                    return null;
                }
                case 7: {
                    final FolderListFragment folderListFragment = (FolderListFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        folderListFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        folderListFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(folderListFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        folderListFragment.hideLoading();
                    }
                    return null;
                }
                case 4: {
                    final SelectedMediaFragment selectedMediaFragment = (SelectedMediaFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        selectedMediaFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        selectedMediaFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(selectedMediaFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        selectedMediaFragment.hideLoading();
                    }
                    return null;
                }
                case 3: {
                    final AlbumContentFragment localSongsFragment = (AlbumContentFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        localSongsFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        localSongsFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(localSongsFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        localSongsFragment.hideLoading();
                    }
                    return null;
                }
                case 2: {
                    final AddToPlaylistActivity addToPlaylistActivity = (AddToPlaylistActivity) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    // This screen uses a modal progress dialog instead of a refresh indicator, and
                    // keeps at most one on screen by dismissing any showing dialog before storing
                    // a new one in loadingDialog.
                    if (state instanceof LoadState.Loading) {
                        final Dialog loadingDialog = addToPlaylistActivity.loadingDialog;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            addToPlaylistActivity.loadingDialog.dismiss();
                        }
                        // The new dialog replaces the field's reference; without the dismissal
                        // above, an earlier dialog would stay on screen with no reference left to
                        // close it.
                        addToPlaylistActivity.loadingDialog = DialogHelper.showProgressDialog(addToPlaylistActivity, addToPlaylistActivity.getString(R.string.msg_in_progress));
                    }
                    if (state instanceof LoadState.Error) {
                        final Dialog loadingDialog2 = addToPlaylistActivity.loadingDialog;
                        // The guard skips dismissal when the dialog is null or already closed;
                        // this method never resets the field to null, so later checks rely on
                        // isShowing.
                        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                            addToPlaylistActivity.loadingDialog.dismiss();
                        }
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        // Unlike the fragment branches, this branch passes the activity itself as
                        // the context for the error message.
                        ChangeCounter.showError(addToPlaylistActivity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        final Dialog loadingDialog3 = addToPlaylistActivity.loadingDialog;
                        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                            addToPlaylistActivity.loadingDialog.dismiss();
                        }
                    }
                    return null;
                }
                default: {
                    final MediaContentFragment mediaContentFragment = (MediaContentFragment) this.target;
                    final LoadState state = ((CombinedLoadStates) o).getRefresh();
                    if (state instanceof LoadState.Loading) {
                        mediaContentFragment.showRefreshing();
                    }
                    if (state instanceof LoadState.Error) {
                        mediaContentFragment.hideLoading();
                        final VelvezaConnectionException error = (VelvezaConnectionException) ((LoadState.Error) state).getError();
                        ChangeCounter.showError(mediaContentFragment.activity, error.errorCode, error.getMessage());
                    }
                    if (state instanceof NotLoading) {
                        mediaContentFragment.hideLoading();
                    }
                    return null;
                }
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow always throws, so the throw here only tells the compiler that this path
            // cannot fall through.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; T
        // is inferred as RuntimeException at the call site, so no throws clause is needed there.
        throw (T) thrown;
    }
}
