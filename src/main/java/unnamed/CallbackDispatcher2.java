/*
 * Adapts one object to several unrelated callback interfaces, each method reading the shared
 * target field after casting it to the type that callback expects. An instance is therefore only
 * usable for the callbacks whose expected type matches its target; any other call fails with a
 * ClassCastException. The tag is consulted only by onJson and onErrorResponse: 10 selects
 * share-link handling, any other value the media-source path. The other methods cover
 * search-result navigation, posting search results, playlist menu actions, marking queue errors,
 * copying a stream into a file with a pooled buffer, and returning a chosen server from the server
 * list.
 */
package unnamed;

import android.content.Intent;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.database.bean.SharelinkEntity;
import com.velveza.aimusics.home.bean.MediaSourceModel;
import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.velveza.aimusics.playqueue.bean.AudioQueueItem;
import com.velveza.libraryasustorautoscan.data.AutoScanInfo;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;
import com.velveza.libraryasustorlogin.ui.kt.ServerListViewModel;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CallbackDispatcher2 implements ListCallback, OnItemClickListener, LoginSyncCallback, ItemListener, Encoder, OnServerClickListener, JsonHandler {
    /**
     * The object every callback casts to its own expected type. It is public and mutable, so
     * reassigning it changes which callbacks the instance can serve.
     */
    public Object target;
    // selects which callback variant this instance serves
    public int tag;

    /**
     * Stores both values as given, with no check that the target fits the callbacks that will be
     * called on it.
     */
    public CallbackDispatcher2(int i, Object obj) {
        this.tag = i;
        this.target = obj;
    }

    /**
     * Requires target to be a ResultCallback and forwards the call to its onComplete.
     */
    @Override
    public void invoke() {
        ((ResultCallback) target).onComplete();
    }

    /**
     * The clicked view id is checked first (the view-all link, then the more icon). Only a plain
     * row click falls through to handling by item type, where i is the row position.
     */
    @Override
    public void onItemClick(int i, View view, Object obj) {
        SearchResultFragment fragment = (SearchResultFragment) target;
        // The fragment's song list is read once here and used both by the songs view-all path and
        // by the playback path at the end.
        ArrayList arrayList = fragment.songs;
        SearchListItem searchListItem = (SearchListItem) obj;
        // Which listing opens depends on the title starting with a localized category name. Songs
        // are tested first, then artist, then album; a title matching none of them does nothing.
        if (view.getId() == R.id.text_view_all) {
            if (searchListItem.title.startsWith(fragment.getString(R.string.title_category_song))) {
                Bundle bundle = SongListFragment.createArguments(20, null, false);
                bundle.putBoolean("kIsNasData", fragment.isRemote);
                // The song list travels through this static field rather than the bundle, so each
                // songs view-all replaces whatever list was there before.
                SearchSongCache.sharedSongs = arrayList;
                MediaContentFragment mediaContentFragment = new MediaContentFragment();
                mediaContentFragment.setArguments(bundle);
                fragment.replaceFragment(mediaContentFragment);
                return;
            }
            if (searchListItem.title.startsWith(fragment.getString(R.string.title_category_artist))) {
                Bundle artistBundle = SongListFragment.createArguments(2, null, false);
                artistBundle.putBoolean("kIsNasData", fragment.isRemote);
                CategoryListFragment categoryListFragment = new CategoryListFragment();
                categoryListFragment.setArguments(artistBundle);
                fragment.replaceFragment(categoryListFragment);
                return;
            }
            if (searchListItem.title.startsWith(fragment.getString(R.string.title_category_album))) {
                Bundle albumBundle = SongListFragment.createArguments(1, null, false);
                albumBundle.putBoolean("kIsNasData", fragment.isRemote);
                CategoryListFragment albumListFragment = new CategoryListFragment();
                albumListFragment.setArguments(albumBundle);
                fragment.replaceFragment(albumListFragment);
                return;
            }
            return;
        }
        // The item's type is stored on the fragment before the dialog opens. The dialog's actions
        // go to the fragment's refreshAction.
        if (view.getId() == R.id.image_more_icon) {
            fragment.selectedCategory = searchListItem.type;
            MoreActionDialog itemMenuDialog = new MoreActionDialog(searchListItem.type, fragment.activity, searchListItem.audio);
            itemMenuDialog.actionListener = fragment.refreshAction;
            itemMenuDialog.show();
            return;
        }
        // Static mode state is reset before any type-based branch. Type 1 then sets only
        // sourceType to 2, type 2 fills the artist fields and enables the mode, and any other type
        // leaves the reset state in place.
        AutoMediaMode.reset();
        int i2 = searchListItem.type;
        if (i2 == 1) {
            AutoMediaMode.sourceType = 2;
            // The display artist is copied from the artist before the audio object is placed in
            // the bundle, so the detail screen receives the updated value.
            searchListItem.audio.setDisplayArtist(searchListItem.audio.getArtist());
            Bundle detailBundle = SongListFragment.createArguments(1, searchListItem.audio, false);
            detailBundle.putBoolean("kIsNasData", fragment.isRemote);
            AlbumContentFragment audioDetailFragment = new AlbumContentFragment();
            audioDetailFragment.setArguments(detailBundle);
            fragment.replaceFragment(audioDetailFragment);
            return;
        }
        if (i2 == 2) {
            AutoMediaMode.artistName = searchListItem.audio.getArtist();
            AutoMediaMode.sourceEntity = searchListItem.audio;
            AutoMediaMode.sourceType = searchListItem.type;
            AutoMediaMode.isNasData = fragment.isRemote;
            AutoMediaMode.enabled = true;
            MediaListFragment mediaListFragment = new MediaListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("kGroup", 1);
            mediaListFragment.setArguments(bundle);
            fragment.replaceFragment(mediaListFragment);
            return;
        }
        // Any other type starts playback. The index is the row position minus one: clicking
        // position 3 sets currentIndex to 2. The index is assigned before setQueue is called.
        PlayQueueManager.getInstance().currentIndex = i - 1;
        PlayQueueManager.getInstance().setQueue(arrayList);
    }

    @Override
    public void onError(int i, String str) {
        // Hands the code and message to ServiceFactory.postError together with the search view
        // model's live data.
        ServiceFactory.postError(i, str, ((SearchViewModel) target).fileMdataLiveData);
    }

    /**
     * The result must be an ArrayList. It is wrapped in a ListResult and posted with postValue,
     * which may be called from a background thread.
     */
    @Override
    public void onResult(Object obj) {
        ((SearchViewModel) target).fileMdataLiveData.postValue(new ListResult((ArrayList) obj));
    }

    /**
     * Does nothing while disconnected, when the list is null, or when i is past the end: with 5
     * items, i = 5 returns. Only the upper bound is checked, so a negative i reaches get and
     * throws.
     */
    public void markQueueItemError(int i) {
        PlayQueueActivity playQueueActivity = (PlayQueueActivity) target;
        if (!ConnectionState.getInstance().isConnected() || playQueueActivity.queueItems == null || playQueueActivity.queueItems.size() <= i) {
            return;
        }
        ((AudioQueueItem) playQueueActivity.queueItems.get(i)).setError(true);
        // Notifies the adapter after the flag is set, so the row rebinds with the error state.
        playQueueActivity.queueAdapter.notifyItemChanged(i);
    }

    /**
     * Dispatches on the action code: 0 sets pendingAction 7, 3 confirms deletion, 4 sets 1, 6
     * renames, 8 sets 2, 9 sets 3, 10 sets 6, and any other code does nothing. Each loading branch
     * resets downloadQueue and totalCount before calling loadPlaylists with a one-element list.
     */
    @Override
    public void onItemAction(int i, Object obj) {
        PlaylistListFragment playlistFragment = (PlaylistListFragment) target;
        PlaylistInfoEntity playlistInfoEntity = (PlaylistInfoEntity) obj;
        if (i != 0) {
            if (i != 6) {
                if (i == 3) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(playlistInfoEntity);
                    playlistFragment.confirmDeletePlaylists(arrayList);
                    return;
                }
                if (i == 4) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(playlistInfoEntity);
                    playlistFragment.pendingAction = 1;
                    playlistFragment.downloadQueue = new ArrayList();
                    playlistFragment.totalCount = 0;
                    if (arrayList2.size() > 0) {
                        playlistFragment.loadPlaylists(arrayList2);
                    }
                    // Action 4 is the only branch that also requests the playlist content by name,
                    // after the load has started.
                    playlistFragment.mediaViewModel.requestPlaylistContent(playlistFragment.activity, playlistInfoEntity.getPlaylistName());
                    return;
                }
                switch (i) {
                    case 8:
                        ArrayList arrayList3 = new ArrayList();
                        arrayList3.add(playlistInfoEntity);
                        // sourceMode is 0 for an empty queue and otherwise one past the current
                        // position; for example, position 4 gives 5.
                        if (PlayQueueManager.getInstance().queue.size() == 0) {
                            playlistFragment.sourceMode = 0;
                        } else {
                            playlistFragment.sourceMode = PlayQueueManager.getInstance().getCurrentPosition() + 1;
                        }
                        playlistFragment.pendingAction = 2;
                        playlistFragment.downloadQueue = new ArrayList();
                        playlistFragment.totalCount = 0;
                        if (arrayList3.size() > 0) {
                            playlistFragment.loadPlaylists(arrayList3);
                        }
                        break;
                    case 9:
                        ArrayList arrayList4 = new ArrayList();
                        arrayList4.add(playlistInfoEntity);
                        playlistFragment.pendingAction = 3;
                        playlistFragment.downloadQueue = new ArrayList();
                        playlistFragment.totalCount = 0;
                        if (arrayList4.size() > 0) {
                            playlistFragment.loadPlaylists(arrayList4);
                            break;
                        }
                        break;
                    case 10:
                        playlistFragment.pendingAction = 6;
                        playlistFragment.downloadQueue = new ArrayList();
                        playlistFragment.totalCount = 0;
                        ArrayList arrayList5 = new ArrayList();
                        arrayList5.add(playlistInfoEntity);
                        playlistFragment.loadPlaylists(arrayList5);
                        break;
                }
            } else if (playlistFragment.activity != null) {
                // The rename dialog is built only when the fragment has an activity; otherwise
                // action 6 returns without effect. The edit text is prefilled with the current
                // playlist name.
                View viewInflate = LayoutInflater.from(playlistFragment.requireContext()).inflate(R.layout.dialog_rename, null);
                TextInputLayout layout = (TextInputLayout) viewInflate.findViewById(R.id.textLayout_host);
                TextView editText = (TextInputEditText) viewInflate.findViewById(R.id.edit_text_rename);
                editText.setText(playlistInfoEntity.getPlaylistName());
                AlertDialog dialog = DialogUtils.createViewDialog(playlistFragment.activity, playlistFragment.getString(R.string.action_menu_rename), viewInflate,
                        playlistFragment.getString(R.string.cancel), new DismissAction(9),
                        playlistFragment.getString(R.string.title_confirm), new DialogClickListener3(playlistFragment, editText, playlistInfoEntity, 7));
                dialog.show();
                // The watcher is attached after show and is given the input layout and the dialog
                // instance.
                editText.addTextChangedListener(new RenameInputWatcher(playlistFragment, layout, dialog));
            }
            return;
        }
        playlistFragment.pendingAction = 7;
        playlistFragment.downloadQueue = new ArrayList();
        playlistFragment.totalCount = 0;
        ArrayList arrayList6 = new ArrayList();
        arrayList6.add(playlistInfoEntity);
        playlistFragment.loadPlaylists(arrayList6);
    }

    @Override
    public void onErrorResponse(JSONObject json) {
        // With tag 10 the error goes to the share-link view model under the "add_item" context;
        // any other tag reports under "add_lib". A missing error_code reads as 0 through optInt.
        int i = this.tag;
        if (i == 10) {
            int errorCode = ChangeCounter.resolveErrorCode(json.optInt("error_code"), "add_item");
            ShareLinkRequest request = (ShareLinkRequest) target;
            ShareLinkViewModel viewModel = (ShareLinkViewModel) request.viewModel;
            String errorMessage = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), errorCode);
            viewModel.callback.onError(errorCode, errorMessage);
            return;
        }
        SourceViewModel mediaSourcePresenter = (SourceViewModel) ((RequestContext) target).owner;
        // The pending models are cleared before reporting, so no later success can continue the
        // batch.
        mediaSourcePresenter.pendingModels.clear();
        int libErrorCode = ChangeCounter.resolveErrorCode(json.optInt("error_code"), "add_lib");
        mediaSourcePresenter.listener.onError(libErrorCode, ChangeCounter.getErrorMessage(mediaSourcePresenter.getApplication().getApplicationContext(), libErrorCode));
    }

    @Override
    public void onJson(JSONObject json) {
        // With tag 10 the response is parsed as share links; any other tag advances the
        // media-source queue.
        int i = this.tag;
        if (i == 10) {
            ShareLinkRequest request = (ShareLinkRequest) target;
            ShareLinkViewModel viewModel = (ShareLinkViewModel) request.viewModel;
            // A response without success set to true is reported with the fixed code 9001.
            if (!json.optBoolean("success")) {
                String errorMessage = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), 9001);
                viewModel.callback.onError(9001, errorMessage);
                return;
            }
            JSONArray items = json.optJSONArray("items");
            // When items is absent, the method returns without calling the callback at all.
            if (items != null) {
                Gson gson = new Gson();
                ArrayList arrayList = new ArrayList();
                for (int i2 = 0; i2 < items.length(); i2++) {
                    SharelinkEntity sharelinkEntity = (SharelinkEntity) gson.fromJson(items.optJSONObject(i2).toString(), TypeToken.get(SharelinkEntity.class));
                    // Every parsed link takes the id of the request's audio entry, so all items in
                    // one response share that id.
                    sharelinkEntity.setId(((AudioInfoEntity) request.audio).getId());
                    arrayList.add(sharelinkEntity);
                    AudioDao audioDao = AudioDatabase.getInstance(viewModel.getApplication().getApplicationContext()).audioDao();
                    // Each link is written on the calling thread through performBlocking, one
                    // write per item, before the whole list is delivered.
                    DBUtil.performBlocking(audioDao.database, false, true, new AudioDaoCall(audioDao, sharelinkEntity, 0));
                }
                viewModel.callback.onItemsReady(arrayList);
                return;
            }
            return;
        }
        SourceViewModel mediaSourcePresenter = (SourceViewModel) ((RequestContext) target).owner;
        // Pending models are added one per successful response: each response starts the next
        // model, and "add_lib" is recorded only once the queue is empty. If loadModel throws, the
        // exception is printed, the remaining models are dropped and the failure is reported.
        if (mediaSourcePresenter.pendingModels.size() > 0) {
            try {
                mediaSourcePresenter.loadModel((MediaSourceModel) mediaSourcePresenter.pendingModels.remove());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // An empty object is passed, so error_code reads as 0 when it is resolved.
                onErrorResponse(new JSONObject());
                return;
            }
        }
        // Reached when no models are pending, whether the batch has finished or none were queued.
        mediaSourcePresenter.getSelectionData().postValue("add_lib");
    }

    /**
     * Copies the input stream into the file using a buffer borrowed from the ArrayPool held in
     * target. It returns true at end of stream and false on an IOException. Level 3 is Log.DEBUG.
     */
    @Override
    public boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool bufferPool = (ArrayPool) target;
        // 65536 bytes is 64 KiB; read fills at most the buffer's length each pass.
        byte[] buffer = (byte[]) bufferPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        // On success the stream is closed here and again in finally; an exception
                        // from that second close is ignored.
                        outputStream.close();
                        return true;
                    }
                }
            } catch (IOException e) {
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                return false;
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on every path, success or failure. The input stream
            // itself is not closed here.
            bufferPool.put(buffer);
        }
    }

    @Override
    public void onServerClick(View view, Object obj) {
        // A discovered service is parsed into a login entity, while an existing entity is used
        // directly; any other object changes nothing. The activity then finishes with a result
        // based on the static selection.
        ServerListActivity serverListActivity = (ServerListActivity) target;
        Intrinsics.checkNotNullParameter(view, "v");
        if (obj instanceof NsdServiceInfo) {
            AutoScanInfo info = AutoScanParser.INSTANCE.parse((NsdServiceInfo) obj);
            ServerListViewModel viewModel = (ServerListViewModel) serverListActivity.viewModelLazy.getValue();
            NasLoginInfoEntity entity;
            if (info == null) {
                entity = null;
            } else {
                entity = new NasLoginInfoEntity();
                entity.setHost(info.getHost());
                // The cloud id is filled with the host value as well.
                entity.setCloudId(info.getHost());
                entity.setServerName(info.getServiceName());
                entity.setPortHttp(info.getHttpPort());
                entity.setPortHttps(info.getHttpsPort());
                entity.setUseHttps(info.isHttpsEnabled());
                entity.setSerial(info.getSerialNumber());
                entity.setHostId(info.getHostId());
                // The match is case-sensitive, since the ignoreCase argument is false.
                entity.setUnInitialized(StringsKt.contains(info.getServiceType(), "_VELVEZA_INIT._tcp", false));
                String port;
                if (info.isHttpsEnabled()) {
                    port = info.getHttpsPort();
                } else {
                    port = info.getHttpPort();
                }
                // fall back to the generic port when the protocol-specific one is empty
                if (Intrinsics.areEqual(port, "")) {
                    port = info.getPort();
                    // A null generic port becomes "". For example, with HTTPS enabled, an empty
                    // HTTPS port and a null port, the stored port is "".
                    if (port == null) {
                        port = "";
                    }
                }
                entity.setPort(port);
            }
            if (entity != null) {
                Continuations.selectedEntity = entity;
            }
        } else if (obj instanceof NasLoginInfoEntity) {
            Continuations.selectedEntity = (NasLoginInfoEntity) obj;
        }
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. The static selection is not cleared here, so
        // when parsing yields null, an earlier selection still produces OK. The Intent is empty;
        // the chosen entity is passed only through the static field.
        serverListActivity.setResult(Continuations.selectedEntity != null ? -1 : 0, new Intent());
        serverListActivity.finish();
    }

}
