/*
 * Shows the play queue screen: the current song's details and artwork in an expanded and a
 * collapsed app-bar form, transport and volume controls, a seek bar, and a draggable list of
 * queued songs. The list is a set of AudioQueueItem wrappers, rebuilt from PlayQueueManager's
 * items whenever that manager notifies this activity as a java.util.Observer, and the same wrapper
 * list is shared with the adapter. Player state arrives through PlayerManager: a selection
 * listener is registered in onResume and dropped in onPause, and onResume also refreshes the
 * icons, progress and song info. Removing a song updates the manager's list, its shuffle map, the
 * current index and the ExoPlayer timeline. When ConnectionState reports no connection, removals
 * and volume changes are also sent as commands through ItemInfoApi.
 */
package com.velveza.aimusics.playqueue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.cast.CastDeviceManagerActivity;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playqueue.bean.AudioQueueItem;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActivityCallback;
import unnamed.ApiClient;
import unnamed.AppBarOffsetListener;
import unnamed.AppConfig;
import unnamed.TaskCallback;
import unnamed.AudioUtils;
import unnamed.CacheKeyBuilder;
import unnamed.CallbackDispatcher2;
import unnamed.CastDeviceViewModel;
import unnamed.ConnectionRegistry;
import unnamed.ConnectionState;
import unnamed.DispatchingCallback;
import unnamed.GlideApp;
import unnamed.ImageTransformation;
import unnamed.InsetsPadding;
import unnamed.ItemInfoApi;
import unnamed.ItemTouchCallback;
import unnamed.NotificationState;
import unnamed.PlayQueueAdapter;
import unnamed.PlayQueueManager;
import unnamed.PlayQueueViewModel;
import unnamed.PlaybackCallback;
import unnamed.PlaybackQueueCallback;
import unnamed.PlaybackQueueManager;
import unnamed.PlayerManager;
import unnamed.PlayerOptions;
import unnamed.PlayerSession;
import unnamed.PlayerViewModel;
import unnamed.QueueItemMenuListener;
import unnamed.PlayerUiCallback;
import unnamed.QueueUpdateObserver;
import unnamed.RatingChangeListener;
import unnamed.RecyclerViewHelper;
import unnamed.SeekBarListener;
import unnamed.ServiceFactory;
import unnamed.ValueChangeListener;
import unnamed.ViewClickListener;

public class PlayQueueActivity extends BaseActivity implements Observer {
    public static final int DEFAULT_QUEUE_INDEX = 0;
    public Handler uiHandler;
    public TextView collapsedTitle;
    public TextView collapsedSubtitle;
    public ImageView collapsedCover;
    public ImageView collapsedCoverBackground;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView coverImage;
    public ImageView blurImage;
    public ImageView favoriteImage;
    public Toolbar queueToolbar;
    public AppBarLayout appBarLayout;
    public MenuItem castMenuItem;
    public ActivityResultLauncher castLauncher;
    public ConstraintLayout songInfoLayout;
    public ConstraintLayout collapsedToolbarContent;
    public RatingBar ratingBar;
    public RecyclerView queueRecyclerView;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public ImageView shuffleImage;
    public ImageView previousImage;
    public ImageView playPauseImage;
    public ImageView nextImage;
    public ImageView repeatImage;
    public ItemTouchHelper itemTouchHelper;
    public PlayQueueAdapter queueAdapter;
    /**
     * Wrapper list backing the queue view. Every assignment to it is mirrored into
     * queueAdapter.items, so removeSongFromQueue can delete from this list and the adapter sees
     * the change. It is rebuilt, not patched, on each queue notification in update.
     */
    public ArrayList<AudioQueueItem> queueItems;
    public ProgressBar progressBar;
    /**
     * While true, updateProgress returns without touching the seek bar or the time labels, so
     * progress updates cannot overwrite the bar.
     */
    public boolean isSeeking = false;
    public SeekBar volumeSeekBar;
    public ConstraintLayout volumeSeekBarLayout;
    public ConstraintLayout volumeMinLayout;
    public ConstraintLayout volumeMaxLayout;
    public Dialog loadingDialog;
    public LoginRelayNotificationLayout relayNotificationLayout;
    public PlayQueueViewModel playQueueViewModel;
    public PlayerViewModel playerViewModel;
    public boolean isVolumeTracking;
    public PlayerOptions playerOptions;
    public int lastPlayMode = 0;
    public int selectedIndex = 0;
    /**
     * One instance serves all seven control views wired in onCreate: volume min and max, shuffle,
     * previous, play/pause, next and repeat.
     */
    public final ViewClickListener clickListener = new ViewClickListener(this, 0);
    /**
     * Added to PlayerManager.listeners in onResume and removed in onPause, so it only receives
     * player events while this screen is in the foreground. removeSongFromQueue also calls its
     * onEntityChanged directly.
     */
    public final PlayerUiCallback queueSelectionListener = new PlayerUiCallback(1, this);
    public final CallbackDispatcher2 itemListener = new CallbackDispatcher2(7, this);
    /**
     * Installed as PlayerManager.sessionStateListener on every onResume; onPause does not clear
     * it.
     */
    public final DispatchingCallback playbackStateListener = new DispatchingCallback(2, this);

    /**
     * Wraps each AudioInfoEntity in a new AudioQueueItem, copying the entity's error flag, and
     * keeps the input order; an empty list yields an empty list. Example: entities [A, B] with B
     * in error give two items, and the second is marked as error. Every element must be an
     * AudioInfoEntity, otherwise the cast throws ClassCastException.
     */
    public static ArrayList toQueueItems(ArrayList entities) {
        ArrayList<AudioQueueItem> queueItems = new ArrayList<>();

        Iterator iterator12 = entities.iterator();
        while (iterator12.hasNext()) {
            AudioInfoEntity entity = (AudioInfoEntity)iterator12.next();

            AudioQueueItem item = new AudioQueueItem();
            item.setError(entity.isError());
            item.setEntity(entity);
            queueItems.add(item);
        }

        return queueItems;
    }

    /**
     * Removes a song from the player timeline, the wrapper list and PlayQueueManager.items, then
     * corrects the current index so it still points at the song that was selected. Nothing happens
     * unless the manager's list holds an equal entity. removeIndex is looked up in queueItems, not
     * in the manager list, so the two lists must share one order. It stays -1 when no wrapper
     * matches, and then the player and the shuffle map are left alone.
     */
    public final void removeSongFromQueue(final AudioInfoEntity entity) {
        if (PlayQueueManager.getInstance().items.contains(entity)) {
            int removeIndex = 0;
            // Linear search for the first wrapper whose entity equals the argument. The loop
            // either exits with removeIndex = -1, or does the removal work for the match and then
            // breaks.
            while (true) {
                if (removeIndex >= queueItems.size()) {
                    removeIndex = -1;
                    break;
                }
                final AudioQueueItem removeItem = queueItems.get(removeIndex);
                if (!removeItem.getEntity().equals(entity)) {
                    removeIndex++;
                    continue;
                }
                final PlayQueueManager queueManager = PlayQueueManager.getInstance();
                if (queueManager.shuffle) {
                    // Drop the removed position from the shuffle order and shift the later positions down
                    Set keys = queueManager.shuffleMap.keySet();
                    // After these loops, removedKey is the key whose shuffle value equals
                    // removeIndex, or the last such key if several match. Example: shuffleMap
                    // {0→2, 1→0, 2→1} with removeIndex 0 gives removedKey 1. Removing it leaves
                    // {0→2, 2→1}, and the shift below turns that into {0→1, 2→0}. Only the values
                    // change; the keys keep their numbers.
                    int removedKey = -1;
                    for (Integer key : (Set<Integer>) keys) {
                        int keyValue = key;
                        for (int j = 0; j < queueManager.items.size(); j++) {
                            if (((Integer) queueManager.shuffleMap.get(key)).intValue() == removeIndex) {
                                removedKey = keyValue;
                                break;
                            }
                        }
                    }
                    // removedKey stays -1 when no shuffle value equals removeIndex, and then no
                    // entry is removed.
                    if (removedKey >= 0) {
                        queueManager.shuffleMap.remove(Integer.valueOf(removedKey));
                    }
                    // keys is a live view of shuffleMap's key set, so the key removed above is no
                    // longer visited here.
                    for (Integer key : (Set<Integer>) keys) {
                        if (((Integer) queueManager.shuffleMap.get(key)).intValue() > removeIndex) {
                            Map shuffleMap = queueManager.shuffleMap;
                            shuffleMap.put(key, ((Integer) shuffleMap.get(key)).intValue() - 1);
                        }
                    }
                }

                // Both provider calls run before PlayerSession.instance is read. That instance and
                // its exoPlayer may still be null, and the checks below treat that as an empty
                // timeline.
                ConnectionRegistry.provider.obtain(this);
                PlayerSession.provider.getPlayerSession(this);
                try {
                    final PlayerSession session5 = PlayerSession.instance;
                    ExoPlayer controller5;
                    // count17 is the number of windows in the player's timeline, or 0 when there
                    // is no session or player. The item is removed only when removeIndex falls
                    // inside that range. removeMediaItems takes an exclusive end, so (i, i + 1)
                    // drops exactly one item. Example: with 5 windows, removeIndex 4 removes the
                    // last one, while removeIndex 5 leaves the player unchanged.
                    int count17;
                    if ((session5 != null) && ((controller5 = (ExoPlayer) session5.exoPlayer) != null)) {
                        count17 = controller5.getCurrentTimeline().getWindowCount();
                    }
                    else {
                        count17 = 0;
                    }

                    if (count17 > removeIndex) {
                        final PlayerSession session7 = PlayerSession.instance;
                        if (session7 != null) {
                            final ExoPlayer controller7 = (ExoPlayer) session7.exoPlayer;
                            if (controller7 != null) {
                                controller7.removeMediaItems(removeIndex, removeIndex + 1);
                            }
                        }
                    }
                }
                catch (final Exception ex) {
                    // Any exception from the player is printed and swallowed, so the wrapper list
                    // and the manager list below are still updated.
                    ex.printStackTrace();
                }

                // Removes the matched wrapper from the list shared with the adapter; the adapter
                // is notified at the end of the method.
                queueItems.remove(removeItem);
                break;
            }

            // n7 and oldEntity capture the selected position and song before the manager list
            // shrinks, and the index corrections below compare against them. items is the
            // manager's own list, so remove(entity) changes shared state, and it drops only the
            // first equal element.
            final int n7 = PlayQueueManager.getInstance().getCurrentIndex();
            final ArrayList items = PlayQueueManager.getInstance().items;
            final AudioInfoEntity oldEntity = (AudioInfoEntity) items.get(n7);

            items.remove(entity);
            // This path runs when ConnectionState reports no connection and a wrapper matched. The
            // index is corrected only if the removed song was not the selected one; if it was,
            // currentIndex and playback are left as they are. The removal is then sent as a
            // "delete_songs" command carrying removeIndex, after cancelPending on the playback
            // queue manager.
            if (!ConnectionState.getInstance().isConnected() && removeIndex != -1) {
                if (!oldEntity.equals(entity)) {
                    if (items.size() == 0) {
                        PlayQueueManager.getInstance().currentIndex = 0;
                    }
                    else if (n7 == items.size() || !oldEntity.equals(items.get(n7))) {
                        PlayQueueManager.getInstance().currentIndex = n7 - 1;
                    }
                }
                final PlaybackQueueManager instance0 = PlaybackQueueManager.getInstance();
                instance0.cancelPending();
                final ApiClient apiClient = AppConfig.apiClient;
                final ItemInfoApi api = (ItemInfoApi) ServiceFactory.createService(apiClient, ItemInfoApi.class, null);
                apiClient.ensureInitialized();
                // The local lists are already changed before this command is sent. The reply is
                // handled by PlaybackCallback, which is given the manager's requestHandler and
                // code 0.
                api.sendQueueCommand("delete_songs", AppConfig.getToken(), removeIndex).enqueue(new PlaybackCallback(instance0, instance0.requestHandler, 0));
            }
            else if (oldEntity.equals(entity)) {
                if (items.size() == 0) {
                    PlayQueueManager.getInstance().currentIndex = 0;
                }
                // The playing state is read before stopPlayback changes it. It decides between
                // restarting playback through playIndex and only notifying the selection listener.
                final boolean playing = PlayerManager.getInstance().isPlaying();
                final PlayerUiCallback selectionListener = queueSelectionListener;
                if (playing) {
                    PlayerManager.getInstance().stopPlayback();
                    // If n7 is past the end after removal, the index wraps to 0 and
                    // listeners get the first item. Otherwise playback starts at n7, which now
                    // holds the song that followed the removed one.
                    if (n7 == items.size() && items.size() != 0) {
                        PlayQueueManager.getInstance().currentIndex = 0;
                        selectionListener.onEntityChanged((AudioInfoEntity) items.get(PlayQueueManager.getInstance().getCurrentIndex()));
                    }
                    else if (items.size() == 0) {
                        selectionListener.onEntityChanged(null);
                    }
                    else {
                        PlayerManager.getInstance().playIndex(n7);
                    }
                }
                else {
                    // When not playing, playback is still stopped. The index wraps to 0 only when
                    // n7 is past the end. Listeners then receive the entity at the current
                    // index, or null for an empty queue.
                    PlayerManager.getInstance().stopPlayback();
                    if (items.size() == 0) {
                        selectionListener.onEntityChanged(null);
                    }
                    else {
                        if (n7 == items.size()) {
                            PlayQueueManager.getInstance().currentIndex = 0;
                        }
                        selectionListener.onEntityChanged((AudioInfoEntity) items.get(PlayQueueManager.getInstance().getCurrentIndex()));
                    }
                }
            }
            else if (items.size() == 0) {
                PlayQueueManager.getInstance().currentIndex = 0;
            }
            else if (n7 == items.size() || !oldEntity.equals(items.get(n7))) {
                PlayQueueManager.getInstance().currentIndex = n7 - 1;
            }

            // A full refresh, because every row after the removed one shifts position.
            queueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the collapsed app-bar row. A null entity blanks both texts and clears the cover, but
     * leaves the background image as it was. Each text view is set only when the new value differs
     * from what it shows. The cover comes from one of three sources: the default cover drawable
     * when artwork is empty, a server URL built from the server URL, token and artwork when
     * getIsLocalFile() is 0, or a local file path otherwise. The background always loads the album
     * cover resource.
     */
    public final void bindCollapsedSongInfo(final AudioInfoEntity entity) {
        if (entity == null) {
            this.collapsedTitle.setText("");
            this.collapsedSubtitle.setText("");
            Glide.with(this).clear(this.collapsedCover);
            return;
        }
        if (!this.collapsedTitle.getText().toString().equals(entity.getTitle())) {
            this.collapsedTitle.setText(entity.getTitle());
        }
        if (!this.collapsedSubtitle.getText().toString().equals(entity.getArtist())) {
            this.collapsedSubtitle.setText(entity.getArtist());
        }
        // Clearing both views first cancels any earlier Glide request into them. A slower load for
        // a previous song therefore cannot replace the image set below, including the plain
        // setImageDrawable used for empty artwork.
        Glide.with(this).clear(this.collapsedCover);
        Glide.with(this).clear(this.collapsedCoverBackground);
        final String artwork = entity.getArtwork();
        final int value = CacheKeyBuilder.getInstance().getAlbumCover(entity.getAlbum());
        final int c = CacheKeyBuilder.getDefaultCover(4);
        final DiskCacheStrategy b = DiskCacheStrategy.AUTOMATIC;
        if (artwork.equalsIgnoreCase("")) {
            this.collapsedCover.setImageDrawable(this.getDrawable(c));
        }
        else if (entity.getIsLocalFile() == 0) {
            final ApiClient apiClient = AppConfig.apiClient;
            apiClient.ensureInitialized();
            final String serverUrl = AppConfig.getServerUrl();
            apiClient.ensureInitialized();
            final String z2 = AudioUtils.buildArtworkUrl(serverUrl, AppConfig.getToken(), artwork);
            GlideApp.with(this).load(z2).error(c)
                    .placeholder(R.drawable.ic_layer_default_song_post).applyCoverStyle().diskCacheStrategy(b)
                    .into(this.collapsedCover);
        }
        else {
            final String localRelativePath = AudioUtils.getLocalArtworkPath(this, artwork);
            GlideApp.with(this).load(Uri.fromFile(new File(localRelativePath))).error(c)
                    .placeholder(R.drawable.ic_layer_default_song_post).applyCoverStyle().diskCacheStrategy(b)
                    .into(this.collapsedCover);
        }

        GlideApp.with(this).load(value).applyCoverStyle().diskCacheStrategy(b).into(this.collapsedCoverBackground);
    }

    /**
     * Sends volume level n as a "volume" player command, but only when ConnectionState reports no
     * connection; when connected it does nothing. songListener is replaced with a callback bound
     * to this activity before the request, and any pending request is cancelled first.
     */
    public final void setVolume(final int n) {
        if (!ConnectionState.getInstance().isConnected()) {
            PlaybackQueueManager.getInstance().songListener = new ActivityCallback(this, 1);
            final PlaybackQueueManager instance0 = PlaybackQueueManager.getInstance();
            instance0.cancelPending();
            final ApiClient apiClient = AppConfig.apiClient;
            final ItemInfoApi api = (ItemInfoApi) ServiceFactory.createService(apiClient, ItemInfoApi.class, null);
            apiClient.ensureInitialized();
            api.sendPlayerCommand("volume", AppConfig.getToken(), n).enqueue(new PlaybackCallback(instance0, instance0.requestHandler, 9));
        }
    }

    /**
     * Maps PlayerManager.repeatMode to the repeat icon: 0 shows none, 1 shows one, 2 shows all.
     * Any other value leaves the current icon unchanged.
     */
    public final void updateRepeatIcon() {
        final int repeatMode = PlayerManager.getInstance().repeatMode;
        if (repeatMode != 0) {
            if (repeatMode != 1) {
                if (repeatMode != 2) {
                    return;
                }
                this.repeatImage.setImageResource(R.drawable.ic_player_repeat_all);
                return;
            }
            else {
                this.repeatImage.setImageResource(R.drawable.ic_player_repeat_one);
            }
        }
        else {
            this.repeatImage.setImageResource(R.drawable.ic_player_repeat_none);
        }
    }

    /**
     * Shows duration and position on the seek bar and time labels, formatted by
     * AudioUtils.formatTime. The seek bar's max is the entity's duration, so progress must use the
     * same unit. Example: duration 240 and progress 60 place the thumb a quarter of the way along.
     * With a null entity the bar resets to 0 of 0 and the current time shows the formatted zero,
     * while the duration label keeps its old text.
     */
    public final void updateProgress(final AudioInfoEntity entity, final int progress) {
        if (!this.isSeeking) {
            if (entity != null) {
                final String n = AudioUtils.formatTime(String.valueOf(entity.getDuration()));
                this.durationText.setText(n);
                this.seekBar.setMax(entity.getDuration());
                this.seekBar.setProgress(progress);
                this.currentTimeText.setText(AudioUtils.formatTime(String.valueOf(progress)));
            }
            else {
                this.seekBar.setMax(0);
                this.seekBar.setProgress(0);
                this.currentTimeText.setText(AudioUtils.formatTime(String.valueOf(0)));
            }
        }
    }

    public final void updateShuffleIcon(final boolean b) {
        if (b) {
            this.shuffleImage.setImageResource(R.drawable.ic_player_shuffle_on);
        }
        else {
            this.shuffleImage.setImageResource(R.drawable.ic_player_shuffle_off);
        }
    }

    /**
     * Fills the expanded song panel: title, artist, progress at the player's current position,
     * cover, blurred backdrop, favorite icon and rating. A null entity only blanks the texts and
     * clears the cover. The blur, favorite, rating and progress keep their old values in that
     * case.
     */
    public final void bindSongInfo(final AudioInfoEntity entity) {
        if (entity == null) {
            this.titleText.setText("");
            this.subtitleText.setText("");
            Glide.with(this).clear(this.coverImage);
            return;
        }
        this.titleText.setText(entity.getTitle());
        this.subtitleText.setText(entity.getArtist());
        this.updateProgress(entity, PlayerManager.getInstance().getPlaybackPosition());
        final String artwork = entity.getArtwork();
        Glide.with(this).clear(this.coverImage);
        // value is the album cover resource. It is used as the whole image when artwork is empty,
        // and otherwise as the thumbnail shown while the real artwork loads.
        final int value = CacheKeyBuilder.getInstance().getAlbumCover(entity.getAlbum());
        final DiskCacheStrategy b = DiskCacheStrategy.AUTOMATIC;
        if (artwork.equals("")) {
            GlideApp.with(this).load(value).applyCoverStyle().diskCacheStrategy(b).into(this.coverImage);
            GlideApp.with(this).load(value).applyBlurStyle()
                    .transform(new ImageTransformation(), new CenterCrop()).diskCacheStrategy(b)
                    .into(this.blurImage);
        }
        else if (entity.getIsLocalFile() == 1) {
            final String localRelativePath = AudioUtils.getLocalArtworkPath(this, artwork);
            GlideApp.with(this).load(Uri.fromFile(new File(localRelativePath)))
                    .thumbnail(GlideApp.with(this).load(value).applyCoverStyle().diskCacheStrategy(b))
                    .placeholder(R.drawable.ic_layer_default_song_post).applyCoverStyle().diskCacheStrategy(b)
                    .into(this.coverImage);
            // fallback(value) shows the album cover when the load model is null. In each blur
            // chain, ImageTransformation is applied before CenterCrop.
            GlideApp.with(this).load(Uri.fromFile(new File(localRelativePath))).fallback(value)
                    .thumbnail(Glide.with(this).load(value)
                            .transform(new ImageTransformation(), new CenterCrop()).diskCacheStrategy(b))
                    .applyBlurStyle().transform(new ImageTransformation(), new CenterCrop())
                    .diskCacheStrategy(b).into(this.blurImage);
        }
        else {
            final ApiClient apiClient = AppConfig.apiClient;
            apiClient.ensureInitialized();
            final String serverUrl = AppConfig.getServerUrl();
            apiClient.ensureInitialized();
            final String z2 = AudioUtils.buildArtworkUrl(serverUrl, AppConfig.getToken(), artwork);

            GlideApp.with(this).load(z2)
                    .thumbnail(GlideApp.with(this).load(value).applyCoverStyle().diskCacheStrategy(b))
                    .placeholder(R.drawable.ic_layer_default_song_post).applyCoverStyle().diskCacheStrategy(b)
                    .into(this.coverImage);

            GlideApp.with(this).load(z2).applyBlurStyle()
                    .thumbnail(Glide.with(this).load(value)
                            .transform(new ImageTransformation(), new CenterCrop()).diskCacheStrategy(b))
                    .transform(new ImageTransformation(), new CenterCrop()).diskCacheStrategy(b)
                    .into(this.blurImage);
        }
        // Only getIsFavorite() == 1 shows the true icon; any other value shows the false one.
        if (entity.getIsFavorite() == 1) {
            this.favoriteImage.setImageResource(R.drawable.ic_favorite_true);
        }
        else {
            this.favoriteImage.setImageResource(R.drawable.ic_favorite_false);
        }
        this.ratingBar.setRating(entity.getRank());
    }

    /**
     * b toggles the relay login notification bar. Its state is set to RELAY_LOGIN on every call,
     * whether the bar is shown or hidden.
     */
    @Override
    public final void onSessionStateChanged(final boolean b) {
        this.relayNotificationLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        this.relayNotificationLayout.setNotificationState(NotificationState.RELAY_LOGIN);
    }

    /**
     * Order matters in this method. Views are found first. Both ViewModels are created before
     * their LiveData is observed. The adapter and its shared list exist before the list is
     * attached. The activity registers with PlayQueueManager last, once the views and the adapter
     * used by update are ready.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_queue);
        this.appBarLayout = (AppBarLayout)this.findViewById(R.id.layout_app_bar);
        this.songInfoLayout = (ConstraintLayout)this.findViewById(R.id.layout_song_info);
        this.queueToolbar = (Toolbar)this.findViewById(R.id.queue_toolbar);
        this.collapsedToolbarContent = (ConstraintLayout)this.findViewById(R.id.collapsed_toolbar_content);
        this.collapsedCover = (ImageView)this.findViewById(R.id.image_collapsed_cover);
        this.collapsedCoverBackground = (ImageView)this.findViewById(R.id.image_collapsed_cover_background);
        this.collapsedTitle = (TextView)this.findViewById(R.id.text_collapsed_title);
        this.collapsedSubtitle = (TextView)this.findViewById(R.id.text_collapsed_subtitle);
        this.coverImage = (ImageView)this.findViewById(R.id.image_cover);
        this.titleText = (TextView)this.findViewById(R.id.text_title);
        this.subtitleText = (TextView)this.findViewById(R.id.text_subtitle);
        this.ratingBar = (RatingBar)this.findViewById(R.id.rating_bar);
        this.favoriteImage = (ImageView)this.findViewById(R.id.image_favorite);
        this.queueRecyclerView = (RecyclerView)this.findViewById(R.id.recycler_view_queue);
        this.seekBar = (SeekBar)this.findViewById(R.id.seek_bar);
        this.currentTimeText = (TextView)this.findViewById(R.id.text_current_time);
        this.durationText = (TextView)this.findViewById(R.id.text_duration);
        this.shuffleImage = (ImageView)this.findViewById(R.id.image_shuffle);
        this.previousImage = (ImageView)this.findViewById(R.id.image_previous);
        this.playPauseImage = (ImageView)this.findViewById(R.id.image_play_pause);
        this.nextImage = (ImageView)this.findViewById(R.id.image_next);
        this.repeatImage = (ImageView)this.findViewById(R.id.image_repeat);
        this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
        this.blurImage = (ImageView)this.findViewById(R.id.image_blur);
        this.volumeSeekBarLayout = (ConstraintLayout)this.findViewById(R.id.layout_volume_seekbar);
        this.volumeSeekBar = (SeekBar)this.findViewById(R.id.volume_seek_bar);
        this.volumeMinLayout = (ConstraintLayout)this.findViewById(R.id.layout_volume_min);
        this.volumeMaxLayout = (ConstraintLayout)this.findViewById(R.id.layout_volume_max);
        this.relayNotificationLayout = (LoginRelayNotificationLayout)this.findViewById(R.id.layout_relay_notification);
        // Builds the ViewModel the way ViewModelProvider.get(Class) does, keyed by
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the qualified class name. Any
        // other default lookup of PlayQueueViewModel through this activity's store therefore gets
        // the same instance. Local and anonymous classes have no qualified name and are rejected.
        if (this.playQueueViewModel == null) {
            final ViewModelStore viewModelStore = this.getViewModelStore();
            final ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
            final ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, this.getDefaultViewModelCreationExtras());
            final KClass modelClass = Reflection.getOrCreateKotlinClass(PlayQueueViewModel.class);
            final String className = modelClass.getQualifiedName();
            if (className == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.playQueueViewModel = (PlayQueueViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
        }
        // The same keyed lookup for PlayerViewModel; the null check keeps an instance that is
        // already assigned.
        if (this.playerViewModel == null) {
            final ViewModelStore viewModelStore2 = this.getViewModelStore();
            final ViewModelProvider.Factory factory2 = this.getDefaultViewModelProviderFactory();
            final ViewModelProvider provider2 = new ViewModelProvider(viewModelStore2, factory2, this.getDefaultViewModelCreationExtras());
            final KClass modelClass2 = Reflection.getOrCreateKotlinClass(PlayerViewModel.class);
            final String className2 = modelClass2.getQualifiedName();
            if (className2 == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.playerViewModel = (PlayerViewModel) provider2.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className2), modelClass2);
        }
        this.playQueueViewModel.getQueueData().observe(this, new QueueUpdateObserver());
        final ConnectionState connectionState = ConnectionState.getInstance();
        // connectionLiveData is created on demand so observe is never called on null. The
        // ConnectionState singleton keeps it for later users.
        if (connectionState.connectionLiveData == null) {
            connectionState.connectionLiveData = new MutableLiveData();
        }
        connectionState.connectionLiveData.observe(this, new ValueChangeListener(1, this));
        final View viewById = this.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(viewById, new InsetsPadding(0, 0));
        this.relayNotificationLayout.setExpandViewClickListener(new ViewClickListener(this, 2));
        this.progressBar.setVisibility(View.INVISIBLE);
        this.queueAdapter = new PlayQueueAdapter(this);
        // queueItems and adapter.items point at the same list, which removeSongFromQueue relies
        // on.
        this.queueItems = toQueueItems(PlayQueueManager.getInstance().items);
        this.queueAdapter.items = this.queueItems;
        RecyclerViewHelper.setLinearLayout(this.queueRecyclerView, 1);
        this.queueRecyclerView.setAdapter(this.queueAdapter);
        // Opens the list at the currently selected song.
        this.queueRecyclerView.scrollToPosition(PlayQueueManager.getInstance().getCurrentIndex());
        // The helper receives drag and swipe events through ItemTouchCallback, which is given the
        // adapter.
        this.itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(this.queueAdapter));
        this.itemTouchHelper.attachToRecyclerView(this.queueRecyclerView);
        this.queueAdapter.startDragListener = new ActivityCallback(this, 3);

        this.volumeMinLayout.setOnClickListener(this.clickListener);
        this.volumeMaxLayout.setOnClickListener(this.clickListener);
        this.shuffleImage.setOnClickListener(this.clickListener);
        this.previousImage.setOnClickListener(this.clickListener);
        this.playPauseImage.setOnClickListener(this.clickListener);
        this.nextImage.setOnClickListener(this.clickListener);
        this.repeatImage.setOnClickListener(this.clickListener);
        this.queueAdapter.itemClickListener = new PlaybackQueueCallback();
        this.queueAdapter.itemLongClickListener = new QueueItemMenuListener(1, this);
        this.queueAdapter.audioActionListener = new TaskCallback(4, this);
        // The two SeekBarListener instances differ by their first argument: 0 for the volume bar,
        // 1 for the playback seek bar.
        this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(0, this));
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
        // Fills the collapsed row right away from PlayerManager.currentAudio; the expanded panel
        // is filled in onResume.
        this.bindCollapsedSongInfo(PlayerManager.getInstance().currentAudio);
        this.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(1, this));
        this.favoriteImage.setOnClickListener(new ViewClickListener(this, 3));
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        this.titleText.setSelected(true);
        this.subtitleText.setSelected(true);
        // The toolbar title is blanked and its icon removed before the toolbar becomes the support
        // action bar. setDisplayHomeAsUpEnabled then turns the up navigation back on.
        this.queueToolbar.setTitle("");
        this.queueToolbar.setNavigationIcon(null);
        this.setSupportActionBar(this.queueToolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.queueToolbar.setNavigationOnClickListener(new ViewClickListener(this, 1));
        // Registration happens in onCreate because the Activity Result API requires it before the
        // activity is started. The result goes to ActivityCallback(this, 0).
        final ActivityResultContracts.StartActivityForResult request = new ActivityResultContracts.StartActivityForResult();
        this.castLauncher = this.registerForActivityResult(request, new ActivityCallback(this, 0));
        // Registers as a java.util.Observer; onDestroy removes it again.
        PlayQueueManager.getInstance().addObserver(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_queue, menu);
        // Kept for onPrepareOptionsMenu, which the framework calls after this method.
        this.castMenuItem = menu.findItem(R.id.menu_item_cast);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Unregisters the cast launcher and detaches from PlayQueueManager. Without this, the
        // manager's observer list would keep calling update on a destroyed activity.
        this.castLauncher.unregister();
        PlayQueueManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the cast item is handled here; it opens CastDeviceManagerActivity through
        // castLauncher. Every item, including cast, is still passed to super, and super's result
        // is returned.
        if (menuItem.getItemId() == R.id.menu_item_cast) {
            final Intent intent = new Intent(this, CastDeviceManagerActivity.class);
            this.castLauncher.launch(intent, null);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // Stops player callbacks to this screen while it is not in the foreground; the matching
        // add happens in onResume. Removal is skipped when the list is null or empty.
        if (PlayerManager.getInstance() != null) {
            final PlayerManager instance = PlayerManager.getInstance();
            if (instance.listeners != null) {
                if (instance.listeners.size() != 0) {
                    instance.listeners.remove(this.queueSelectionListener);
                }
            }
        }
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // castMenuItem is non-null here because onCreateOptionsMenu assigns it before the menu is
        // prepared. The icon is always taken for the false case, and the item is always shown.
        this.castMenuItem.setIcon(CastDeviceViewModel.getCastIconRes(false));
        this.castMenuItem.setVisible(true);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Makes onPrepareOptionsMenu run again, so the cast item is refreshed each time the screen
        // returns.
        this.invalidateOptionsMenu();
        if (PlayerManager.getInstance() != null) {
            PlayerManager.getInstance().sessionStateListener = this.playbackStateListener;
            final PlayerManager instance0 = PlayerManager.getInstance();
            // listeners is created on demand, and the contains check stops the same listener from
            // being added twice across repeated resumes.
            if (instance0.listeners == null) {
                instance0.listeners = new ArrayList<>();
            }
            if (!instance0.listeners.contains(this.queueSelectionListener)) {
                instance0.listeners.add(this.queueSelectionListener);
            }
            this.updateShuffleIcon(PlayQueueManager.getInstance().shuffle);
            if (PlayerManager.getInstance().isPlaying()) {
                this.playPauseImage.setImageResource(R.drawable.ic_player_pause);
            }
            else {
                this.playPauseImage.setImageResource(R.drawable.ic_player_play);
            }
            this.updateRepeatIcon();
            // Uses the seek bar's own progress here. bindSongInfo below calls updateProgress again
            // with the player's position when there is a current song.
            this.updateProgress(PlayerManager.getInstance().currentAudio, this.seekBar.getProgress());
        }
        // An empty queue triggers the back action, but the rest of this method still runs.
        // bindSongInfo must therefore cope with a null current audio, which it does.
        if (PlayQueueManager.getInstance().items.size() == 0) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
        this.bindSongInfo(PlayerManager.getInstance().currentAudio);
        final RecyclerView.Adapter queueAdapter = this.queueAdapter;
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
        // The volume bar is shown only when ConnectionState reports no connection, the same case
        // in which setVolume sends its command.
        if (!ConnectionState.getInstance().isConnected()) {
            this.volumeSeekBarLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.volumeSeekBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStop() {
        // Queue settings are saved through PlayerManager only when ConnectionState reports a
        // connection.
        if (ConnectionState.getInstance().isConnected()) {
            PlayerManager.getInstance().saveSettings(PlayQueueManager.getInstance().items);
        }
        super.onStop();
    }

    @Override
    public final void update(final Observable observable, final Object o) {
        if (!(observable instanceof PlayQueueManager)) {
            return;
        }
        if (o instanceof ArrayList) {
            if (this.queueAdapter != null) {
                // Builds a new wrapper list from the given list rather than from the manager's
                // items, then reapplies the shuffle icon from the manager.
                this.queueItems = toQueueItems((ArrayList)o);
                this.queueAdapter.items = this.queueItems;
                this.queueAdapter.notifyDataSetChanged();
                this.updateShuffleIcon(PlayQueueManager.getInstance().shuffle);
            }
        }
        else if (o instanceof Boolean) {
            // Rebuilds from the manager's items, since the Boolean carries no list.
            // notifyItemRangeChanged over the whole range refreshes every row in place; with 8
            // songs, that covers positions 0 through 7. The list then scrolls to the current song,
            // and any loading dialog that is showing is closed.
            this.updateShuffleIcon((Boolean)o);
            this.queueItems = toQueueItems(PlayQueueManager.getInstance().items);
            final PlayQueueAdapter queueAdapter = this.queueAdapter;
            queueAdapter.items = this.queueItems;
            queueAdapter.notifyItemRangeChanged(0, this.queueItems.size(), null);
            this.queueRecyclerView.scrollToPosition(PlayQueueManager.getInstance().getCurrentIndex());
            final Dialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
        else if (o instanceof Map && this.queueAdapter != null) {
            // The "data" entry must be an ArrayList of AudioInfoEntity. A missing entry gives
            // null, and toQueueItems then throws a NullPointerException.
            this.queueItems = toQueueItems((ArrayList)((Map)o).get("data"));
            (this.queueAdapter).items = this.queueItems;
            this.queueAdapter.notifyDataSetChanged();
        }
    }
}
