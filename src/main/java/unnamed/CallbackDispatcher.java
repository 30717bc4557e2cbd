/*
 * Adapts several callback interfaces into one class and picks the behaviour from the integer type
 * given at construction, casting target to whatever object that branch expects. Folder loads
 * report into a shared FolderDataViewModel, which counts outstanding results and merges their
 * songs. Other branches toggle list selection in fragments, fill the cast device list, acknowledge
 * playback commands, post song-list pages, and complete Retrofit calls as futures or coroutine
 * continuations. Item actions start folder loads tagged with a pending action code or act on one
 * song at once, and notification events keep MusicService in the foreground. A type and target
 * that do not match make the casts throw ClassCastException.
 */
package unnamed;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.velveza.aimusics.R;
import com.velveza.aimusics.cast.bean.CastDeviceModel;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.velveza.aimusics.player.MusicService;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CancellableContinuation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class CallbackDispatcher implements OnItemLongClickListener, JsonHandler, ItemListener, Callback, ListCallback, PlayerNotificationManager.NotificationListener {
   /**
    * Chooses the branch in the type-switching methods: 3 and 4 for long clicks, 8 and 25 to 27 for
    * JSON replies, 9 for futures; every other value falls to each switch's default branch.
    */
   public final int type;
   /**
    * Holds the object the callbacks act on; each branch casts it to its own class, so it must
    * match type.
    */
   public Object target;

   public CallbackDispatcher(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   /**
    * The entry ({folder, songs}) with the longest folder that holds path, or null. The device's
    * folder loads (TaskDispatcher 10) attach their songs through it too.
    */
   static Object[] folderEntryOf(ArrayList entries, String path) {
      Iterator entryIterator = entries.iterator();
      Object[] bestEntry = null;

      while(entryIterator.hasNext()) {
         Object[] entry = (Object[])entryIterator.next();
         String folder = entry[0].toString();
         // Example: folder "/music" holds "/music/a.mp3" because the char after the prefix is '/',
         // but not "/musicx/a.mp3". For "/music/rock/b.mp3" both "/music" and "/music/rock" match,
         // and the longer one (11 chars versus 6) wins. On equal lengths the first entry is kept
         // because the comparison is strict.
         if (path.startsWith(folder) && (path.length() == folder.length() || folder.endsWith("/") || path.charAt(folder.length()) == '/')
               && (bestEntry == null || folder.length() > bestEntry[0].toString().length())) {
            bestEntry = entry;
         }
      }
      // Null when entries is empty or no folder contains the path.
      return bestEntry;
   }

   /**
    * Collects per-folder loads. Each result counts pendingCount down, and results are merged and
    * delivered only once it reaches zero. An empty result (a folder without songs) fills no entry.
    */
   @Override
   public void onResult(Object result) {
      ArrayList list = (ArrayList)result;
      FolderDataViewModel loader = (FolderDataViewModel)this.target;
      // A null result is ignored: it neither counts down nor triggers the merge.
      if (list != null) {
         // Each non-null result counts once, even an empty one. With three folders pending, the
         // third result brings 3 down to 0 and starts the merge.
         loader.pendingCount += -1;
         // Only the first song's path places the list, so the whole list lands in that song's
         // folder entry.
         String path = list.isEmpty() ? "" : ((AudioInfoEntity)list.get(0)).getPath();
         ArrayList entries = loader.pendingItems;
         // The list goes to the entry with the longest folder path (entry[0]) that contains the
         // first item's path. An empty path matches no entry.
         if (!path.equals("")) {
            Object[] bestEntry = folderEntryOf(entries, path);
            if (bestEntry != null) {
               // A second list that maps to the same folder replaces the first.
               bestEntry[1] = list;
            }
         }

         // Merged songs follow the order of pendingItems, not the order in which results arrived.
         if (loader.pendingCount <= 0) {
            ArrayList merged = new ArrayList();
            Iterator mergeIterator = entries.iterator();

            while(mergeIterator.hasNext()) {
               // Entries whose slot stayed null, from empty or unplaced lists, add nothing.
               ArrayList folderItems = (ArrayList)((Object[])mergeIterator.next())[1];
               if (folderItems != null) {
                  merged.addAll(folderItems);
               }
            }

            // State is reset before delivering, so the loader starts its next batch from zero with
            // no leftover entries.
            loader.pendingCount = 0;
            loader.pendingItems.clear();
            loader.onResult(merged);
         }
      }

   }

   @Override
   public void onItemLongClick(int position, View view, Object item) {
      // Type 3 only enters selection mode: once visible is set, further long clicks do nothing.
      // Type 4 and the default toggle the item and show the selected count as the toolbar title,
      // e.g. "2" for two items.
      switch(this.type) {
      case 3:
         AlbumContentFragment audioFragment = (AlbumContentFragment)this.target;
         if (!audioFragment.visible) {
            audioFragment.visible = true;
            audioFragment.contentAdapter.toggleSelection(position);
            audioFragment.setRefreshEnabled(true);
         }
         break;
      case 4:
         SelectedMediaFragment mediaFragment = (SelectedMediaFragment)this.target;
         mediaFragment.adapter.toggleSelection(position);
         int mediaCount = mediaFragment.adapter.getSelectedItems().size();
         mediaFragment.toolbar.setTitle(String.valueOf(mediaCount));
         break;
      default:
         FolderListFragment folderFragment = (FolderListFragment)this.target;
         folderFragment.adapter.toggleSelection(position);
         int folderCount = folderFragment.adapter.getSelectedItems().size();
         folderFragment.mToolbar.setTitle(String.valueOf(folderCount));
      }

   }

   @Override
   public void onError(int code, String message) {
      // One failing folder abandons the whole batch: the counter and entries are cleared and any
      // songs already gathered are dropped.
      FolderDataViewModel loader = (FolderDataViewModel)this.target;
      loader.pendingCount = 0;
      loader.pendingItems.clear();
      loader.onError(code, message);
   }

   @Override
   public void onJson(JSONObject response) {
      switch(this.type) {
      case 8:
         DeviceListRequest request = (DeviceListRequest)this.target;
         CastDeviceViewModel viewModel = request.viewModel;
         // Request type 1 adds only local devices and then calls requestDeviceList(4). The adapter
         // is notified only in the else branch, which finishes the list.
         if (request.requestType == 1) {
            JSONArray localDevices = response.optJSONArray("local_device");
            if (localDevices != null) {
               for(int i = 0; i < localDevices.length(); ++i) {
                  CastDeviceModel localModel = new CastDeviceModel();
                  localModel.parse(localDevices.optJSONObject(i));
                  viewModel.devices.add(localModel);
               }
            }

            viewModel.requestDeviceList(4);
         } else {
            JSONArray networkDevices = response.optJSONArray("network_device");
            if (networkDevices != null) {
               if (networkDevices.length() > 0) {
                  // A device named "divider" separates local from network devices and is added
                  // only when at least one network device exists.
                  CastDeviceModel divider = new CastDeviceModel();
                  divider.setDevName("divider");
                  viewModel.devices.add(divider);
               }

               for(int i = 0; i < networkDevices.length(); ++i) {
                  CastDeviceModel networkModel = new CastDeviceModel();
                  networkModel.parseNetworkDevice(networkDevices.optJSONObject(i));
                  networkModel.setNetworkDevice(true);
                  viewModel.devices.add(networkModel);
               }
            }

            Iterator deviceIterator = viewModel.devices.iterator();
            boolean localSelected = false;

            // Every device in state 1 is marked selected, and localSelected records whether any of
            // them is local.
            while(deviceIterator.hasNext()) {
               CastDeviceModel device = (CastDeviceModel)deviceIterator.next();
               if (device.getState() == 1) {
                  device.setSelected(true);
                  if (!device.isNetworkDevice()) {
                     localSelected = true;
                  }
               }
            }

            // A "None" entry with devID -3 goes first in the list. It is selected only when no
            // local device is selected, so a selected network device still leaves None selected
            // too.
            CastDeviceModel noneModel = new CastDeviceModel();
            noneModel.setDevName("None");
            noneModel.setSelected(!localSelected);
            noneModel.setCardName("None");
            noneModel.setDevID(-3);
            viewModel.devices.add(0, noneModel);
            viewModel.deviceAdapter.onAudioLoaded(viewModel.devices);
         }
         break;
      case 25:
         ((PlaybackCallback)this.target).queueManager.onCommandResult(Boolean.TRUE);
         break;
      case 26:
         ((PlaybackCallback)this.target).queueManager.onCommandResult(Boolean.TRUE);
         break;
      case 27:
         ((PlaybackCallback)this.target).queueManager.onCommandResult(Boolean.TRUE);
         break;
      default:
         SongListCallback songRequest = (SongListCallback)this.target;
         ArrayList songs = new ArrayList();
         int total;
         if (response.has("total")) {
            // optInt returns 0 when the value is not a number.
            total = response.optInt("total", 0);
         } else {
            total = 0;
         }

         JSONArray data = response.optJSONArray("data");

         // A missing data array still posts a result, with an empty song list.
         for(int i = 0; data != null && i < data.length(); ++i) {
            songs.add(new AudioInfoEntity(data.optJSONObject(i)));
         }

         // The map echoes the request's playlist name and start offset, so the receiver can tell
         // which page of which list arrived.
         HashMap resultMap = new HashMap();
         resultMap.put("key", songRequest.playlistName);
         resultMap.put("value", songs);
         resultMap.put("total", total);
         resultMap.put("start", songRequest.start);
         songRequest.target.postValue(new ListResult(resultMap));
      }

   }

   @Override
   public void onErrorResponse(JSONObject response) {
      switch(this.type) {
      case 8:
         // optInt yields 0 when error_code is absent.
         int deviceErrorCode = response.optInt("error_code");
         CastDeviceViewModel castViewModel = ((DeviceListRequest)this.target).viewModel;
         String deviceMessage = ChangeCounter.getErrorMessage(castViewModel.getApplication().getApplicationContext(), deviceErrorCode);
         castViewModel.deviceAdapter.onError(deviceErrorCode, deviceMessage);
         break;
      case 25:
         int deleteErrorCode = response.optInt("error_code");
         PlaybackCallback deleteCallback = (PlaybackCallback)this.target;
         // Each playback command maps the server code under its own command name and passes the
         // server's error_msg through unchanged.
         int deleteCode = ChangeCounter.mapErrorCode(deleteErrorCode, "delete_songs");
         String deleteMessage = response.optString("error_msg");
         deleteCallback.queueManager.onCommandResult(new ListResult(deleteCode, deleteMessage));
         break;
      case 26:
         int playErrorCode = response.optInt("error_code");
         PlaybackCallback playCallback = (PlaybackCallback)this.target;
         int playCode = ChangeCounter.mapErrorCode(playErrorCode, "play");
         String playMessage = response.optString("error_msg");
         playCallback.queueManager.onCommandResult(new ListResult(playCode, playMessage));
         break;
      case 27:
         int volumeErrorCode = response.optInt("error_code");
         PlaybackCallback volumeCallback = (PlaybackCallback)this.target;
         int volumeCode = ChangeCounter.mapErrorCode(volumeErrorCode, "volume");
         String volumeMessage = response.optString("error_msg");
         volumeCallback.queueManager.onCommandResult(new ListResult(volumeCode, volumeMessage));
         break;
      default:
         // Unlike the playback commands, list errors use a localized message built from the mapped
         // code rather than the server's text.
         int listErrorCode = ChangeCounter.mapErrorCode(response.optInt("error_code"), "list_songs");
         AutoMediaOwner songViewModel = ((SongListCallback)this.target).viewModel;
         String listMessage = ChangeCounter.getErrorMessage(songViewModel.getApplication().getApplicationContext(), listErrorCode);
         ((SongListCallback)this.target).target.postValue(new ListResult(listErrorCode, listMessage));
      }

   }

   @Override
   public void onResponse(Call call, Response response) {
      switch(this.type) {
      case 9:
         CompletableFuture future = (CompletableFuture)this.target;
         // isSuccessful covers HTTP 2xx. Other statuses fail the future with an HttpException that
         // carries the response.
         if (response.isSuccessful()) {
            future.complete(response.body());
         } else {
            future.completeExceptionally(new HttpException(response));
         }
         break;
      // The continuation resumes with the Response itself whatever its status, so the caller has
      // to check the status code.
      default:
         ((CancellableContinuation)this.target).resumeWith(response);
      }

   }

   @Override
   public void onFailure(Call call, Throwable error) {
      switch(this.type) {
      case 9:
         ((CompletableFuture)this.target).completeExceptionally(error);
         break;
      default:
         ((CancellableContinuation)this.target).resumeWith(ResultKt.createFailure(error));
      }

   }

   @Override
   public void onItemAction(int action, Object item) {
      FolderListFragment fragment = (FolderListFragment)this.target;
      AudioInfoEntity entity = (AudioInfoEntity)item;
      // Actions 0, 4, 5 and 10, and actions 8 and 9 for items with id -1, record a pending action
      // code (5, 1, 0, 6, 2, 3). They then reset the collected list and size counter before
      // loadFolderContents, so the loaded songs are handled according to that code.
      switch(action) {
      case 0:
         ArrayList shuffleItems = CollectionsKt.arrayListOf(entity);
         fragment.mPendingAction = 5;
         fragment.mResultSongList = new ArrayList();
         fragment.mSizeCounter = 0;
         if (shuffleItems.size() > 0) {
            fragment.loadFolderContents(shuffleItems);
         }
         break;
      case 1:
         ArrayList shareItems = new ArrayList();
         shareItems.add(entity);
         // Sharing first hides loading and leaves selection mode. Without an attached activity no
         // sheet is shown.
         fragment.hideLoading();
         if (fragment.visible) {
            fragment.visible = false;
            fragment.setRefreshEnabled(false);
         }

         if (fragment.getActivity() != null) {
            (new ShareSheetDialog(shareItems)).show(fragment.getActivity().getSupportFragmentManager(), fragment.getString(R.string.title_share_options));
         }
         break;
      case 2:
         View ratingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_rating, null);
         RatingBar ratingBar = (RatingBar)ratingView.findViewById(R.id.rating_bar);
         // The bar starts at the song's current rank; the confirm listener gets both the bar and
         // the entity to read and store the new value.
         ratingBar.setRating(entity.getRank());
         DialogUtils.createViewDialog(fragment.getContext(), fragment.getString(R.string.action_menu_rating), ratingView, fragment.getString(R.string.cancel), new DismissAction(4), fragment.getString(R.string.title_confirm), new DialogClickListener3(fragment, ratingBar, entity, 2)).show();
         break;
      case 3:
         ArrayList deleteItems = CollectionsKt.arrayListOf(entity);
         // Deletion waits for confirmation; the confirm handler receives the one-song list.
         DialogUtils.showConfirmDialog(fragment.getContext(), fragment.getString(R.string.title_confirmation), fragment.getString(R.string.warning_confirm_delete), new DialogClickListener2(4, fragment), new DialogClickHandler(4, fragment, deleteItems));
         break;
      case 4:
         ArrayList action4Items = CollectionsKt.arrayListOf(entity);
         fragment.mPendingAction = 1;
         fragment.mResultSongList = new ArrayList();
         fragment.mSizeCounter = 0;
         if (action4Items.size() > 0) {
            fragment.loadFolderContents(action4Items);
         }
         break;
      case 5:
         ArrayList action5Items = CollectionsKt.arrayListOf(entity);
         fragment.mPendingAction = 0;
         fragment.mResultSongList = new ArrayList();
         fragment.mSizeCounter = 0;
         if (action5Items.size() > 0) {
            fragment.loadFolderContents(action5Items);
            return;
         }
         break;
      case 8:
         // An item with id -1 goes through loadFolderContents with pending action 2 rather than
         // straight into the queue.
         if (entity.getId() == -1L) {
            ArrayList playNextItems = CollectionsKt.arrayListOf(entity);
            fragment.mPendingAction = 2;
            fragment.mResultSongList = new ArrayList();
            fragment.mSizeCounter = 0;
            if (playNextItems.size() > 0) {
               fragment.loadFolderContents(playNextItems);
            }
         } else {
            ArrayList playNextSong = CollectionsKt.arrayListOf(entity);
            // The song goes right after the current one: at position 3 it is inserted at index 4.
            int currentPosition = PlayQueueManager.getInstance().getCurrentPosition();
            PlayQueueManager.getInstance().insertAt(currentPosition + 1, playNextSong);
            AudioUtils.showToast(fragment.getContext(), fragment.getString(R.string.msg_one_song_added_to_target, fragment.getString(R.string.label_category_play_queue)));
         }
         break;
      case 9:
         if (entity.getId() == -1L) {
            ArrayList queueItems = CollectionsKt.arrayListOf(entity);
            fragment.mPendingAction = 3;
            fragment.mResultSongList = new ArrayList();
            fragment.mSizeCounter = 0;
            if (queueItems.size() > 0) {
               fragment.loadFolderContents(queueItems);
            }
         } else {
            ArrayList queueSong = CollectionsKt.arrayListOf(entity);
            // Appends the song after the last queue entry.
            PlayQueueManager.getInstance().addToEnd(queueSong);
            AudioUtils.showToast(fragment.getContext(), fragment.getString(R.string.msg_one_song_added_to_target, fragment.getString(R.string.label_category_play_queue)));
         }
         break;
      case 10:
         ArrayList action10Items = CollectionsKt.arrayListOf(entity);
         fragment.mPendingAction = 6;
         fragment.mResultSongList = new ArrayList();
         fragment.mSizeCounter = 0;
         if (action10Items.size() > 0) {
            fragment.loadFolderContents(action10Items);
         }
      }

   }

   /** Type 24: the player notification keeps MusicService in the foreground while it plays. */
   @Override
   public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
      MusicService service = (MusicService)this.target;
      if (ongoing) {
         // An ongoing notification promotes the service with startForeground. Otherwise
         // stopForeground(false) leaves the foreground state but keeps the notification on screen.
         service.startForeground(notificationId, notification);
      } else {
         service.stopForeground(false);
      }
   }

   /** Type 24: a dismissed notification ends the service. */
   @Override
   public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
      MusicService service = (MusicService)this.target;
      // stopForeground(true) also removes the notification before the service stops itself.
      service.stopForeground(true);
      service.stopSelf();
   }
}
