/*
 * Handles a dialog button click by running one of nine actions picked by caseIndex, casting
 * target, arg1 and arg2 to the types that action expects. Six actions save a song rating read from
 * a RatingBar. Each sends it either to a data-source view model or to the static
 * AudioLibraryViewModel.setAudioRank. The other actions submit a playlist name, send a new name
 * for an existing playlist, delete songs from a playlist, or ask MediaStore for write access.
 * Storage and network work is started as a coroutine on the IO dispatcher in the view model's
 * scope, or enqueued as a request, so onClick returns without waiting for it.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {

    /**
     * Selects the action in onClick: values 0 to 8 each pick a case, and any other value runs the
     * media-content rating action.
     */
    public final int caseIndex;
    /**
     * The fragment, activity or config the action works on. Its runtime type must match the cast
     * in the selected case, or onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * arg1 and arg2 carry the dialog's inputs or payload for the case, for example a RatingBar and
     * the AudioInfoEntity being rated, or a playlist name and the songs to remove.
     */
    public final Object arg1;
    public final Object arg2;

    /**
     * caseIndex comes last here, unlike the field order.
     */
    public DialogClickListener3(final Object target, final Object arg1, final Object arg2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // Each case closes the dialog itself where it needs to; cases 3 and 5 never call dismiss.
        switch (caseIndex) {
            case 0:
                AlbumContentFragment songDetailFragment = (AlbumContentFragment) target;
                RatingBar ratingBar = (RatingBar) arg1;
                AudioInfoEntity audioInfoEntity = (AudioInfoEntity) arg2;
                // The cast truncates the float rating toward zero, so a half-star value of 3.5 is
                // saved as 3.
                int rating = (int) ratingBar.getRating();
                // isNasData routes the rank to the NAS view model; otherwise it goes to the static
                // setter with the fragment's activity as context.
                if (songDetailFragment.isNasData) {
                    songDetailFragment.nasViewModel.updateRank(audioInfoEntity, rating);
                } else {
                    // The result of getClass() is unused; the call throws NullPointerException if
                    // localViewModel is null, before the static setter runs.
                    songDetailFragment.localViewModel.getClass();
                    AudioLibraryViewModel.setAudioRank(songDetailFragment.activity, audioInfoEntity, rating);
                }
                dialogInterface.dismiss();
                break;
            case 1:
                SelectedMediaFragment selectedMediaFragment = (SelectedMediaFragment) target;
                Spinner spinner = (Spinner) arg1;
                EditText editText = (EditText) arg2;
                // Unlike the rating cases, this one closes the dialog before reading the inputs
                // and starting work.
                dialogInterface.dismiss();
                selectedMediaFragment.showLoading();
                int selectedItemPosition = spinner.getSelectedItemPosition();
                String obj = editText.getText().toString();
                // The typed name is kept on the fragment as keyword as well as being passed to a
                // view model.
                selectedMediaFragment.keyword = obj;
                if (selectedMediaFragment.useSongViewModel) {
                    // Maps the spinner position to a visibility: 1 gives shared, 2 gives private,
                    // and any other position, including -1 when nothing is selected, gives public.
                    String v = selectedItemPosition != 1 ? selectedItemPosition != 2 ? "public" : "private" : "shared";
                    MenuViewModel menuViewModel = selectedMediaFragment.songsViewModel;
                    menuViewModel.getClass();
                    Intrinsics.checkNotNullParameter(obj, "playlistName");
                    CoroutineScope scope = ViewModelKt.getViewModelScope(menuViewModel);
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // Runs AddPlaylistContinuation on the IO dispatcher in the view model's scope,
                    // so the work is cancelled if that view model is cleared.
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AddPlaylistContinuation(menuViewModel, obj, v, null));
                } else {
                    LocalSongViewModel localSongViewModel = selectedMediaFragment.categoryViewModel;
                    localSongViewModel.getClass();
                    Intrinsics.checkNotNullParameter(obj, "playlistName");
                    CoroutineScope scope = ViewModelKt.getViewModelScope(localSongViewModel);
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // The local path passes only the name to ProviderFetchCoroutine; the
                    // visibility chosen in the spinner is not used.
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProviderFetchCoroutine(localSongViewModel, obj, null));
                }
                break;
            case 2:
                FolderListFragment folderListFragment = (FolderListFragment) target;
                RatingBar ratingBar2 = (RatingBar) arg1;
                AudioInfoEntity audioInfoEntity2 = (AudioInfoEntity) arg2;
                int rating2 = (int) ratingBar2.getRating();
                // Same rating flow as case 0, with mIsNasData choosing the folder view model.
                if (folderListFragment.mIsNasData) {
                    folderListFragment.folderViewModel.updateRank(audioInfoEntity2, rating2);
                } else {
                    folderListFragment.legacyViewModel.getClass();
                    AudioLibraryViewModel.setAudioRank(folderListFragment.activity, audioInfoEntity2, rating2);
                }
                dialogInterface.dismiss();
                break;
            case 3:
                ScopeConfig scopeConfig = (ScopeConfig) target;
                MainActivity mainActivity = (MainActivity) arg1;
                ArrayList arrayList = (ArrayList) arg2;
                // The flag is set before the request is built, so it stays true even if
                // createWriteRequest throws.
                scopeConfig.pending = true;
                // MediaStore.createWriteRequest, available from API 30, returns a PendingIntent
                // that asks the user to allow writes to the content URIs in arrayList.
                PendingIntent createWriteRequest = MediaStore.createWriteRequest(mainActivity.getContentResolver(), arrayList);
                Intrinsics.checkNotNullExpressionValue(createWriteRequest, "createWriteRequest(...)");
                IntentSender intentSender = createWriteRequest.getIntentSender();
                Intrinsics.checkNotNullExpressionValue(intentSender, "getIntentSender(...)");
                // The IntentSender is launched from a runnable posted to the main looper rather
                // than inline in this callback.
                new Handler(mainActivity.getMainLooper()).post(new LaunchIntentRunnable(28, mainActivity, intentSender));
                break;
            case 4:
                PlayQueueActivity playQueueActivity = (PlayQueueActivity) target;
                RatingBar ratingBar3 = (RatingBar) arg1;
                AudioInfoEntity audioInfoEntity3 = (AudioInfoEntity) arg2;
                int i2 = PlayQueueActivity.DEFAULT_QUEUE_INDEX;
                int rating3 = (int) ratingBar3.getRating();
                // An isLocalFile value of 0 sends the rating to the play queue view model; any
                // other value uses the static local setter.
                if (audioInfoEntity3.getIsLocalFile() == 0) {
                    playQueueActivity.playQueueViewModel.setRating(audioInfoEntity3, rating3);
                } else {
                    playQueueActivity.playerViewModel.getClass();
                    AudioLibraryViewModel.setAudioRank(playQueueActivity, audioInfoEntity3, rating3);
                }
                // When the rated entry matches the currently playing audio by id, the activity's
                // own rating bar is set too, so it shows the new value.
                if (PlayerManager.getInstance().currentAudio.getId() == audioInfoEntity3.getId()) {
                    playQueueActivity.ratingBar.setRating(rating3);
                }
                dialogInterface.dismiss();
                break;
            case 5:
                PlaylistContentFragment playlistContentFragment = (PlaylistContentFragment) target;
                String str = (String) arg1;
                ArrayList arrayList2 = (ArrayList) arg2;
                // If visible is set, it is cleared and refresh is turned off before the loading
                // indicator appears.
                if (playlistContentFragment.visible) {
                    playlistContentFragment.visible = false;
                    playlistContentFragment.setRefreshEnabled(false);
                }
                playlistContentFragment.showLoading();
                // str identifies the playlist and arrayList2 holds the songs to remove; remote
                // playlists go through playlistViewModel, local ones through localViewModel with
                // the fragment's context.
                if (playlistContentFragment.isRemote) {
                    playlistContentFragment.playlistViewModel.deleteSongs(str, arrayList2);
                } else {
                    playlistContentFragment.localViewModel.deleteSongs(playlistContentFragment.requireContext(), str, arrayList2);
                }
                break;
            case 6:
                PlaylistContentFragment playlistContentFragment2 = (PlaylistContentFragment) target;
                RatingBar ratingBar4 = (RatingBar) arg1;
                AudioInfoEntity audioInfoEntity4 = (AudioInfoEntity) arg2;
                int rating4 = (int) ratingBar4.getRating();
                if (playlistContentFragment2.isRemote) {
                    playlistContentFragment2.playlistViewModel.setRating(audioInfoEntity4, rating4);
                } else {
                    playlistContentFragment2.localViewModel.getClass();
                    AudioLibraryViewModel.setAudioRank(playlistContentFragment2.activity, audioInfoEntity4, rating4);
                }
                dialogInterface.dismiss();
                break;
            case 7:
                PlaylistListFragment playlistListFragment = (PlaylistListFragment) target;
                TextInputEditText editText1 = (TextInputEditText) arg1;
                PlaylistInfoEntity audio = (PlaylistInfoEntity) arg2;

                // The name is trimmed, so one made only of spaces counts as empty; in that case
                // the field shows an error and the method returns without sending anything or
                // dismissing.
                String obj2 = editText1.getText().toString().trim();
                if (obj2.equalsIgnoreCase("")) {
                    editText1.setError("please enter the playlist name.");
                    return;
                }

                // isNewUi selects the server path, which sends the new name together with the old
                // name, sharing type and owner of the playlist.
                if (playlistListFragment.isNewUi) {
                    AutoMediaOwner mediaViewModel = playlistListFragment.playlistViewModel;
                    mediaViewModel.getClass();

                    String playlistName = audio.getPlaylistName();
                    String owner = audio.getOwner();
                    String sharedType = audio.getSharedType();

                    ServerListStore previousBuilderAdapter = AppConfig.serviceClient;
                    ItemInfoApi apiService = (ItemInfoApi) ServiceFactory.create(previousBuilderAdapter, ItemInfoApi.class, null);
                    previousBuilderAdapter.ensureLoaded();
                    apiService.editPlaylistProperties("edit_playlist_properties", AppConfig.getUserId(), obj2, playlistName, sharedType, owner)
                            .enqueue(new OwnerCallback(mediaViewModel, mediaViewModel.state, 3));
                } else {
                    LocalPlaylistViewModel mediaViewModel = playlistListFragment.mediaViewModel;
                    MainActivity context = playlistListFragment.activity;

                    mediaViewModel.getClass();
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(audio, "playlist");

                    CoroutineScope scope = ViewModelKt.getViewModelScope(mediaViewModel);
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // The local path runs CreatePlaylistContinuation on the IO dispatcher with the
                    // existing playlist, the activity as context and the new name.
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CreatePlaylistContinuation(audio, mediaViewModel, context, obj2, null));
                }
                // Both paths dismiss right after starting the request, before its result arrives.
                dialogInterface.dismiss();
                break;
            case 8:
                SearchResultFragment searchResultFragment = (SearchResultFragment) target;
                RatingBar ratingBar5 = (RatingBar) arg1;
                AudioInfoEntity audioInfoEntity5 = (AudioInfoEntity) arg2;
                int rating5 = (int) ratingBar5.getRating();
                // Same rating flow as case 0, with isRemote choosing the search view model.
                if (searchResultFragment.isRemote) {
                    searchResultFragment.searchViewModel.setRating(audioInfoEntity5, rating5);
                } else {
                    searchResultFragment.localViewModel.getClass();
                    AudioLibraryViewModel.setAudioRank(searchResultFragment.activity, audioInfoEntity5, rating5);
                }
                dialogInterface.dismiss();
                break;
            default:
                MediaContentFragment mediaContentFragment = (MediaContentFragment) target;
                RatingBar ratingBar6 = (RatingBar) arg1;
                AudioInfoEntity audioInfoEntity6 = (AudioInfoEntity) arg2;
                int rating6 = (int) ratingBar6.getRating();
                if (mediaContentFragment.isNasData) {
                    mediaContentFragment.nasViewModel.updateRank(audioInfoEntity6, rating6);
                } else {
                    // getActivity() returns null when the fragment is not attached, and that null
                    // is passed on to setAudioRank.
                    FragmentActivity hostActivity = mediaContentFragment.getActivity();
                    mediaContentFragment.localViewModel.getClass();
                    AudioLibraryViewModel.setAudioRank(hostActivity, audioInfoEntity6, rating6);
                }
                dialogInterface.dismiss();
                break;
        }
    }
}
