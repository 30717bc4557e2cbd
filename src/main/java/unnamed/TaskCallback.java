/*
 * Routes many unrelated callback interfaces through one object: each instance pairs an integer
 * type with a target, and each callback method either switches on that type or ignores it, then
 * casts the target to the class that branch expects. Network replies arrive through
 * onSuccess/onFailure and onJson/onErrorResponse. These turn raw data or JSON into ListResult
 * values, entities or mapped error codes, and then post them to view models or pass them to nested
 * callbacks. UI events such as item clicks, server clicks and item actions change fragment state,
 * launch activities or open dialogs. A target whose class does not match the branch that runs
 * fails at the cast with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.home.bean.FolderInfoModel;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.velveza.aimusics.search.provider.SearchProvider;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.lifecycle.AndroidViewModel;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Shared callback implementation; {@link #type} selects which behaviour the common methods run.
 */
public final class TaskCallback implements ItemListener,
        OnItemLongClickListener, OnItemClickListener, ResultListener, LoginSyncCallback,
        OnServerClickListener, JsonHandler
{
    /**
     * Selects the switch branch in onSuccess, onItemClick, onFailure, onJson and onErrorResponse;
     * any value without its own case runs that method's default branch.
     */
    public final int type;
    /**
     * Receiver of every callback; its runtime class must match what the running branch casts it
     * to, for example PlaybackQueueManager for type 1 in onSuccess and onFailure.
     */
    public final Object target;

    public TaskCallback(int type, Object target)
    {
        this.type = type;
        this.target = target;
    }

    /**
     * Returns three action names in the fixed order previous, middle, next; only the middle one
     * changes, to PLAYBACK_PAUSE while playing and PLAYBACK_PLAYING otherwise, so it always offers
     * the opposite of the current state.
     */
    public static ArrayList getPlaybackActions(Player player)
    {
        // Throws before isPlaying is reached if player is null.
        Intrinsics.checkNotNullParameter(player, "player");
        return player.isPlaying() ? CollectionsKt.arrayListOf(new String[] { "PLAYBACK_PREVIOUS", "PLAYBACK_PAUSE", "PLAYBACK_NEXT" })
                : CollectionsKt.arrayListOf(new String[] { "PLAYBACK_PREVIOUS", "PLAYBACK_PLAYING", "PLAYBACK_NEXT" });
    }

    /**
     * The default type hands a server list to the share-link view model's callback, type 1 reports
     * a Boolean outcome to a queue manager, and type 2 posts a song list to an audio list view
     * model.
     */
    @Override
    public void onSuccess(Object data){
        switch (this.type)
        {
            default:
                // The data is cast without a check, so a null data is passed on as a null list.
                ArrayList servers = (ArrayList)data;
                ((ShareLinkViewModel)this.target).callback.onItemsReady(servers);
                break;
            case 1:
                Boolean success = (Boolean)data;
                final PlaybackQueueManager holder = (PlaybackQueueManager)this.target;
                SongListener songListener = holder.songListener;
                // The listener is one-shot: it is cleared after it fires, so a later result does
                // not reach it again.
                if(songListener != null){
                    songListener.onResult(new ListResult(success));
                    holder.songListener = null;
                }
                // Progress is requested whether or not a listener was waiting.
                holder.requestPlayProgress();
                break;
            case 2:
                // The list is wrapped in a ListResult so that observers of the same holder can
                // also receive the error form that onFailure posts.
                ArrayList songs = (ArrayList)data;
                ((AudioListViewModel)this.target).getSongs().postValue(new ListResult(songs));

                break;
        }
    }

    @Override
    public void onItemClick(int position, View itemView,
                                  Object item)
    {
        switch (this.type)
        {
            default:
                // String.valueOf turns a null item into the text "null" rather than failing.
                String keyword = String.valueOf(item);
                SearchFragment fragment = (SearchFragment)this.target;
                // The provider's keyword is set before the clicked view is checked, so it changes
                // even when the click hits neither known view.
                fragment.provider.keyword = keyword;
                // A row click also stores the keyword in the shared SearchProvider instance before
                // the search opens.
                if (itemView.getId() == R.id.item_layout)
                {
                    SearchProvider.getInstance().keyword = keyword;
                    SearchActionListener.open(fragment, keyword);
                }
                else if (itemView.getId() == R.id.image_delete_icon && fragment.getContext() != null)
                {
                    SearchProvider provider = fragment.provider;
                    Context context = fragment.getContext();
                    // Only dereferences provider, throwing NullPointerException if it is null; the
                    // value is not used.
                    provider.getClass();
                    // The keyword is bound to the ? placeholder, so its characters are never read
                    // as selection syntax.
                    context.getContentResolver().delete(provider.contentUri, "display1 = ?", new String[] { keyword });
                    provider = fragment.provider;
                    context = fragment.getContext();
                    provider.getClass();
                    // History is read back after the delete, so the adapter shows what is actually
                    // stored rather than an edited copy.
                    ArrayList history = SearchProvider.getHistory(context);
                    KeywordAdapter adapter = fragment.adapter;
                    adapter.items = history;
                    adapter.refresh();
                }

                return;

            case 8:
                PlaylistListFragment playlistListFragment = (PlaylistListFragment)this.target;
                // Only the first click enters selection mode and selects the clicked row; once
                // visible is true, further clicks do nothing here.
                if (!playlistListFragment.visible)
                {
                    playlistListFragment.visible = true;
                    playlistListFragment.playlistAdapter.toggleSelection(position);
                    playlistListFragment.setRefreshEnabled(true);
                }
                break;
        }
    }

    /** Type 8 is PlaylistListFragment's long press on a playlist (see onItemClick). */
    @Override
    public void onItemLongClick(int position, View itemView, Object item)
    {
        // Uses the same dispatch as a click, so a default-type instance would run the keyword
        // handling on a long press too.
        onItemClick(position, itemView, item);
    }

    /**
     * Mirrors onSuccess branch for branch, passing the code and message on in place of data.
     */
    @Override
    public void onFailure(int code, String message)
    {
        switch (this.type)
        {
            default:
                ((ShareLinkViewModel)this.target).callback.onError(code, message);
                break;
            case 1:
                PlaybackQueueManager holder = (PlaybackQueueManager)this.target;
                SongListener songListener = holder.songListener;
                // The same one-shot rule as in onSuccess applies: the error reaches the waiting
                // listener once, then the listener is dropped, and progress is requested either
                // way.
                if(songListener != null){
                    songListener.onResult(new ListResult(code, message));
                    holder.songListener = null;
                }

                holder.requestPlayProgress();
                break;

            case 2:
                // The error goes to the same songs holder that onSuccess fills, so its observers
                // receive either a list or an error.
                ServiceFactory.postError(code, message, ((AudioListViewModel)this.target).getSongs());
                break;
        }
    }

    @Override
    public void onServerClick(View view, final Object item)
    {
        // Ignores type: the target is always cast to the server manager activity. A null item does
        // nothing.
        ServerManagerActivity activity = (ServerManagerActivity)this.target;
        Intrinsics.checkNotNullParameter(view, "v");
        if (item != null)
        {
            final NasLoginInfoEntity entity = (NasLoginInfoEntity)item;
            // Outside select mode a click edits the server. The entity is stored in the static
            // Continuations.editingServer, and then the edit screen is launched for a result.
            if (!activity.getServerViewModel().isSelectMode)
            {
                Intent intent = new Intent((Context)activity, EditServerActivity.class);
                Continuations.editingServer = entity;
                ActivityResultLauncher launcher = activity.editServerLauncher;
                // If the launcher is not set, the entity is still stored but no screen opens.
                if (launcher != null)
                {
                    launcher.launch(intent, null);
                }
            }
            else
            {
                // In select mode a click connects to the server, except when a login is active and
                // the clicked entity equals the current login info, in which case nothing happens.
                AppConfig.INSTANCE.ensureLoaded();
                if (AppConfig.isLoggedIn())
                {
                    // areEqual accepts nulls and compares with equals, so an equal but distinct
                    // entity counts as the current server.
                    if (Intrinsics.areEqual(AppConfig.loginInfo, entity))
                    {
                        return;
                    }

                    ServerManagerActivity.connectTo(activity, entity);
                }
                else
                {
                    ServerManagerActivity.connectTo(activity, entity);
                }
            }
        }
    }

    /**
     * The default type builds a folder list, type 0 acknowledges a playback command, type 3 builds
     * one audio entity, and type 4 fills three search result holders.
     */
    @Override
    public void onJson(JSONObject json) throws JSONException{
        switch (this.type)
        {
            default:
            {
                ArrayList<FolderInfoModel> arrayList ;
                // Without a data array the default type fires no callback at all.
                JSONArray array=json.optJSONArray("data");
                if(array!=null){
                    arrayList=new ArrayList<>();
                    int i=0;

                    for (JSONObject obj;i < array.length();++i) {
                        FolderInfoModel folder=new FolderInfoModel();
                        obj=(JSONObject)array.get(i);
                        // Only entries with is_dir equal to 1 are kept; entries without the key
                        // read as 0 and are skipped. A FolderInfoModel is still created for every
                        // entry.
                        if(obj.optInt("is_dir", 0)==1){

                            folder.setName(obj.optString("filename", ""));
                            folder.setFilePath(obj.optString("file_path", ""));

                            boolean subDir;
                            // Only the value 1 gives true; any other value or a missing key gives
                            // false.
                            if(obj.optInt("exist_subdir", 0)==1) {
                                subDir=true;
                            }
                            else {
                                subDir=false;
                            }
                            folder.setExistSubDir(subDir);

                            String filePath = folder.getFilePath();
                            String single=File.separator;

                            // The account's own home folder is left out of the list
                            AppConfig.INSTANCE.ensureLoaded();
                            // For example, with separator "/" and account name user1, the path
                            // /HOME/User1 matches "/home/user1" regardless of case and is dropped.
                            if(!filePath.equalsIgnoreCase(single+"home"+single+ AppConfig.getAccountName())){
                                arrayList.add(folder);
                            }

                        }
                    }
                    ((ListCallback) ((RequestContext) this.target).callback).onResult(arrayList);
                }
            }
                break;

            // Type 0 ignores the reply body; any successful reply counts as a completed command.
            case 0:
                ((PlaybackCallback) this.target).queueManager.onCommandResult(Boolean.TRUE);
                break;

            case 3:{
                int intaudioID=json.optInt("id", 0);
                String stitle=json.optString("title", "");
                String ssalbum=json.optString("album", "");
                String sartist=json.optString("album_artist", "");
                String sgenre=json.optString("genre", "");
                // Scaled by 1000, so 245 becomes 245000; int arithmetic overflows for values above
                // 2147483.
                int iduration=json.optInt("duration", 0) * 1000;
                int ifileSize=json.optInt("file_size", 0);
                String sfilePath=json.optString("file_path", "");

                AudioInfoEntity audioInfoEntity =new AudioInfoEntity(intaudioID, stitle, sfilePath);
                audioInfoEntity.setAlbum(ssalbum);
                audioInfoEntity.setAlbumArtist(sartist);
                audioInfoEntity.setGenre(sgenre);
                audioInfoEntity.setDuration(iduration);
                audioInfoEntity.setFileSize(ifileSize);
                // A 0 here later makes onItemAction's add-to-playlist intent carry true for its
                // flag.
                audioInfoEntity.setIsLocalFile(0);
                ((ResultListener)((RequestContext)this.target).callback).onSuccess(audioInfoEntity);

            }break;

            case 4:{
                // Song, artist and album sections are handled independently; a missing section
                // posts nothing to its holder.
                final SearchViewModel searchViewModel=(SearchViewModel)((ViewModelHolder) this.target).viewModel;
                JSONObject songObj=json.optJSONObject("song");
                JSONObject artistObj=json.optJSONObject("artist");
                JSONObject albumObj=json.optJSONObject("album");
                if(songObj!=null){
                    JSONArray array=songObj.optJSONArray("data");
                    ArrayList songList=new ArrayList<>();
                       // A missing data array still posts an empty list. Elements that are not
                       // objects come back from optJSONObject as null and are passed to the
                       // constructor as is.
                       for(int i=0;array!=null&&i<array.length();++i){
                               AudioInfoEntity audioInfoEntity=new AudioInfoEntity(array.optJSONObject(i));
                               songList.add(audioInfoEntity);
                           }

                    searchViewModel.songResult.postValue(new ListResult(songList));

                }
                if(artistObj!=null){
                    JSONArray array=artistObj.optJSONArray("data");
                    ArrayList artistList=new ArrayList<>();
                       for(int i=0;array!=null&&i<array.length();++i){
                               AudioInfoEntity audioInfoEntity=new AudioInfoEntity(array.optJSONObject(i));
                               artistList.add(audioInfoEntity);
                           }

                    searchViewModel.artistResult.postValue(new ListResult(artistList));
                }
                if(albumObj!=null){
                    JSONArray array=albumObj.optJSONArray("data");
                    ArrayList albumList=new ArrayList<>();
                        for(int i=0;array!=null&&i<array.length();++i){
                               AudioInfoEntity audioInfoEntity=new AudioInfoEntity(array.optJSONObject(i));
                               albumList.add(audioInfoEntity);
                           }
                    searchViewModel.albumResult.postValue(new ListResult(albumList));
                }
            }break;
        }
    }

    /**
     * Ignores type and forwards straight to the target's handle method.
     */
    @Override
    public void invoke() {
        ((ResultCallback) this.target).handle();
    }

    /**
     * Every branch reads error_code (0 when absent) and maps it with the name of the request that
     * failed: file_list, play, media_list or search.
     */
    @Override
    public void onErrorResponse(JSONObject errorJson) {

        switch (this.type)
        {
            default:
        int code = errorJson.optInt("error_code");
        RequestContext holder = (RequestContext) this.target;
        // The mapped code selects a message through the owning view model's application context;
        // the server's error_msg is not used in this branch.
        code = ChangeCounter.mapErrorCode(code, "file_list");
        String errorMsg = ChangeCounter
                .getErrorMessage(((AndroidViewModel)holder.owner).getApplication().getApplicationContext(), code);

        ((ListCallback) holder.callback).onError(code, errorMsg);
                break;

            case 0:
                int errorCode = errorJson.optInt("error_code");
                PlaybackCallback playbackCallback = (PlaybackCallback) this.target;

                errorCode = ChangeCounter.mapErrorCode(errorCode, "play");
                // Unlike the other branches, type 0 keeps the server's own error_msg text and
                // pairs it with the mapped code.
                String errorMessage = errorJson.optString("error_msg");
                playbackCallback.queueManager.onCommandResult(new ListResult(errorCode, errorMessage));
                break;
            case 3:
                errorCode = ChangeCounter.mapErrorCode(errorJson.optInt("error_code"), "media_list");

                AndroidViewModel mediaHolder = (AndroidViewModel) ((RequestContext) this.target).owner;
                String message = ChangeCounter
                        .getErrorMessage(mediaHolder.getApplication().getApplicationContext(), errorCode);

                ((ResultListener) ((RequestContext) this.target).callback).onFailure(errorCode, message);
                break;
            case 4:
                errorCode = ChangeCounter.mapErrorCode(errorJson.optInt("error_code"), "search");
                SearchViewModel searchViewModel = (SearchViewModel) ((ViewModelHolder) this.target).viewModel;

                message = ChangeCounter
                        .getErrorMessage(searchViewModel.getApplication().getApplicationContext(), errorCode);

                // The same error is posted to each of the three search holders, so every observer
                // learns of the failure.
                ServiceFactory.postError(errorCode, message, searchViewModel.songResult);

                ServiceFactory.postError(errorCode, message, searchViewModel.artistResult);

                ServiceFactory.postError(errorCode, message, searchViewModel.albumResult);
                break;
        }
    }

    @Override
    public void onItemAction(int action, Object item)
    {
        // Ignores type: the target is the play queue screen and the item is a song. Only actions
        // 2, 5 and 7 do anything.
        PlayQueueActivity playQueueActivity = (PlayQueueActivity)this.target;
        AudioInfoEntity audioInfoEntity = (AudioInfoEntity)item;

        switch (action){
            case 2:
                int queueIndex=PlayQueueActivity.DEFAULT_QUEUE_INDEX;
                View inflateView = LayoutInflater
                        .from(playQueueActivity).inflate(R.layout.dialog_rating, null);

                final RatingBar ratingBar = inflateView.findViewById(R.id.rating_bar);
                // The dialog starts at the song's current rank. The confirm listener receives the
                // rating bar and the song together.
                ratingBar.setRating((float)audioInfoEntity.getRank());

                DialogUtils.createViewDialog(
                                playQueueActivity,
                                playQueueActivity.getString(R.string.action_menu_rating),
                                inflateView,
                                playQueueActivity.getString(R.string.cancel),
                                new DismissAction(7),
                                playQueueActivity.getString(R.string.title_confirm),
                                new DialogClickListener3(playQueueActivity, ratingBar, audioInfoEntity, 4)
                        ).show();
                break;

            case 5:
                queueIndex=PlayQueueActivity.DEFAULT_QUEUE_INDEX;

                // Action 5 passes the song to the playlist screen through the static
                // PlaylistSelection.songs, as a one-element list, rather than through the intent.
                PlaylistSelection.songs=CollectionsKt
                        .arrayListOf(audioInfoEntity);

                Intent intent=new Intent(
                        playQueueActivity,
                        AddToPlaylistActivity.class
                );

                // The extra is true exactly when the song is not marked as a local file
                // (isLocalFile 0).
                intent.putExtra("kIsNasData", audioInfoEntity.getIsLocalFile()==0);

                playQueueActivity.startActivity(intent);
                break;

            case 7:
                queueIndex = PlayQueueActivity.DEFAULT_QUEUE_INDEX;
                String title = playQueueActivity.getString(R.string.title_confirmation);
                String confirmationMsg = playQueueActivity.getString(R.string.warning_confirm_delete);
                // Action 7 shows a confirmation, and the delete handler, which holds the screen
                // and the song, is passed as the handler for the OK button.
                DialogClickHandler deleteHandler = new DialogClickHandler(6, playQueueActivity, audioInfoEntity);

                DialogUtils.showConfirm(
                        playQueueActivity,
                        title,
                        confirmationMsg,
                        playQueueActivity.getString(R.string.ok),
                        deleteHandler
                );
                break;

        }
    }
}
