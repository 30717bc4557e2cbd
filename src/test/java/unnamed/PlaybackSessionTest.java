/*
 * Builds the real player session and media controller over three local FLAC copies, then drives
 * playback through the PlayerManager, the queue screen, the service notification and the session's
 * transport controls. setUp clears the queue, session, registry and connection singletons and the
 * shadow bridge's controllers and metadata; tearDown releases the player. manager() wires a new
 * PlayerManager to the controller, the queue and the connection state. Time advances only through
 * idle, and awaitPlaying checks that the player and the queue agree on the index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.player.MusicService;
import com.velveza.aimusics.playqueue.PlayQueueActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 6 and 7 on the phone: the player session plays the queue's chosen song; the player manager's
 * rules at the end of the queue; the mini player and the queue screen show the song and change the
 * queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTransportControls.class, ShadowSessionBridge.Session.class, ShadowSessionBridge.Controller.class})
public class PlaybackSessionTest {
    static final String MUSIC = "stubs/music/Music/";
    Context context;
    ArrayList<AudioInfoEntity> songs = new ArrayList<>();
    ExoPlayer player;
    MediaControllerCompat controller;

    // Runs ms / 50 steps, rounded up, of 50 ms on the main looper with a 10 ms real sleep between
    // them so the player's own threads can progress; idle(300) is 6 steps.
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    // Copies the file into the app's files dir as id.flac, replacing any earlier copy, and marks
    // the entity as local.
    AudioInfoEntity song(int id, String file, String title) throws Exception {
        File copy = new File(context.getFilesDir(), id + ".flac");
        Files.copy(new File(MUSIC + file).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AudioInfoEntity entity = new AudioInfoEntity(id, title, copy.getAbsolutePath());
        entity.setIsLocalFile(1);
        entity.setArtist("Anna Berg");
        entity.setArtwork("");
        entity.setAlbum("Blue Sky");
        return entity;
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        PlayQueueManager.instance = null;
        PlayerSession.instance = null;
        ConnectionRegistry.instance = null;
        ConnectionState.instance = null;
        ShadowSessionBridge.controllers.clear();
        ShadowSessionBridge.metadata = null;
        // songs is an instance field, and JUnit makes a new instance per test, so each test starts
        // with exactly these three songs.
        songs.add(song(1, "Anna Berg/Blue Sky/01 Morning Light.flac", "Morning Light"));
        songs.add(song(2, "Anna Berg/Blue Sky/02 River Song.flac", "River Song"));
        songs.add(song(3, "Demos/Late Call.flac", "Late Call"));
        // The session and controller are fetched only after the singletons are cleared, so they
        // belong to this test.
        player = (ExoPlayer) PlayerSession.provider.getPlayerSession(context).exoPlayer;
        controller = ConnectionRegistry.provider.obtain(context).sessionHolder;
    }

    @After
    public void tearDown() {
        player.release();
        PlayerManager.instance = null;
    }

    /** The player manager wired to the session and the queue as AiMusicApplication.onCreate does. */
    static PlayerManager manager(Context context) {
        // Both singletons are cleared so getInstance builds a new manager and the new playback
        // client is used.
        PlayerManager.instance = null;
        PlaybackQueueManager.instance = null;
        PlayerManager manager = PlayerManager.getInstance();
        manager.contextRef = new WeakReference(context);
        manager.prefs = context.getSharedPreferences(context.getPackageName(), 0);
        manager.mainHandler = new Handler(Looper.getMainLooper());
        manager.mediaController = ConnectionRegistry.provider.obtain(context);
        manager.mediaController.listener = new PlayerEventHandler(26, manager);
        PlayQueueManager.getInstance().addObserver(manager);
        ConnectionState.getInstance().addObserver(manager);
        manager.playbackClient = PlaybackQueueManager.getInstance();
        CacheKeyBuilder.getInstance().context = context;
        // The download queue's listeners are replaced with a list holding only the manager's
        // progress ticker.
        DownloadQueue.getInstance().listeners = new ArrayList(java.util.List.of(manager.progressTicker));
        return manager;
    }

    void awaitPlaying(int index) throws Exception {
        // Allows up to 100 rounds of idle(50); then the player must be playing the index, and the
        // queue's current index must match it.
        for (int i = 0; i < 100 && !(player.isPlaying() && player.getCurrentMediaItemIndex() == index); i++) {
            idle(50);
        }
        assertTrue(player.isPlaying());
        assertEquals(index, player.getCurrentMediaItemIndex());
        assertEquals(index, PlayQueueManager.getInstance().getCurrentIndex());
    }

    @Test
    public void playerManagerEndsTheQueueOrWrapsByRepeatMode() throws Exception {
        PlayerManager manager = manager(context);
        // Setting the queue with index 2 is enough to start playback, through the manager
        // observing the queue.
        PlayQueueManager.getInstance().currentIndex = 2;
        PlayQueueManager.getInstance().setQueue(songs);
        awaitPlaying(2);
        assertEquals("Late Call", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        manager.setRepeatMode(0);
        // With repeat none, next from the last song goes to index 0 and stops instead of playing.
        manager.skipToNext();
        idle(300);
        assertEquals(0, PlayQueueManager.getInstance().getCurrentIndex());
        assertTrue(!player.isPlaying() && !manager.started);

        // Previous from 0 wraps back to the last song, index 2, and plays it.
        manager.skipToPrevious();
        awaitPlaying(2);
        // Repeat one: the song plays again by itself, and next wraps to the first song.
        manager.setRepeatMode(1);
        // 1.5 s outlasts the one-second song, so it must have restarted by itself to still be
        // playing at index 2.
        idle(1500);
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        awaitPlaying(2);
        // Under repeat one, next still moves on, wrapping from 2 to 0.
        manager.skipToNext();
        awaitPlaying(0);

        // The last song ends with repeat none: the queue goes back to its first song, stopped.
        manager.setRepeatMode(0);
        manager.playIndex(2);
        awaitPlaying(2);
        // Jumps to 300 ms before the end, then allows up to 60 × 50 ms for the manager to report
        // it has stopped.
        player.seekTo(player.getDuration() - 300);
        for (int i = 0; i < 60 && manager.started; i++) {
            idle(50);
        }
        assertEquals(0, PlayQueueManager.getInstance().getCurrentIndex());
        assertTrue(!manager.started && !player.isPlaying());
    }

    @Test
    public void miniPlayerAndQueueScreenShowTheSongAndChangeTheQueue() throws Exception {
        manager(context).setRepeatMode(1);
        PlayQueueManager.getInstance().currentIndex = 1;
        PlayQueueManager.getInstance().setQueue(songs);
        awaitPlaying(1);
        // A bare FragmentActivity hosts the mini player; commitNow attaches it at once so its
        // title view is filled before the assertion.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainControllerFragment miniPlayer = new MainControllerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, miniPlayer).commitNow();
        PlayQueueActivity screen = Robolectric.buildActivity(PlayQueueActivity.class).setup().get();
        assertEquals("River Song", miniPlayer.titleText.getText().toString());
        assertEquals("River Song", screen.titleText.getText().toString());
        assertEquals(3, screen.queueAdapter.getItemCount());

        // A row dragged from the top to the bottom: the queue and the player's items move the same way.
        RecyclerView list = screen.queueRecyclerView;
        // Lays out the list so the holders for positions 0 to 2 exist before the drag.
        NasTestSupport.row(list, 2);
        ItemTouchCallback drag = new ItemTouchCallback(screen.queueAdapter);
        // onMove from 0 to 2, then clearView, turns [Morning, River, Late] into [River, Late,
        // Morning], so the playing River Song sits at index 0.
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        drag.clearView(list, list.findViewHolderForAdapterPosition(2));
        assertEquals("Morning Light", PlayQueueManager.getInstance().getItem(2).getTitle());
        assertEquals(songs.get(0).getPath(), player.getMediaItemAt(2).mediaId);
        assertEquals(0, PlayQueueManager.getInstance().getCurrentIndex());

        // The playing song removed: the one after it plays, and both players show it.
        screen.removeSongFromQueue(songs.get(1));
        NasTestSupport.await(() -> "Late Call".equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
        awaitPlaying(0);
        assertEquals(2, PlayQueueManager.getInstance().items.size());
        assertEquals("Late Call", miniPlayer.titleText.getText().toString());
        assertEquals("Late Call", screen.titleText.getText().toString());

        // The playing song removed when the last song follows it: that song plays.
        screen.removeSongFromQueue(songs.get(2));
        NasTestSupport.await(() -> "Morning Light".equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
        awaitPlaying(0);
    }

    @Test
    public void serviceNotificationShowsTheSongAndItsButtonsPlay() throws Exception {
        manager(context).setRepeatMode(1);
        // The service is created before the queue is set, so it can post the foreground
        // notification for the first song.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        PlayQueueManager.getInstance().currentIndex = 0;
        PlayQueueManager.getInstance().setQueue(songs);
        awaitPlaying(0);
        Notification shown = NasTestSupport.await(() -> Shadows.shadowOf(service).getLastForegroundNotification());
        assertEquals("Morning Light", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Notification.Action next = null;
        // Keeps the last action titled PLAYBACK_NEXT; sending its PendingIntent should move
        // playback from index 0 to 1.
        for (Notification.Action action : shown.actions) {
            next = "PLAYBACK_NEXT".contentEquals(action.title) ? action : next;
        }
        next.actionIntent.send();
        awaitPlaying(1);
    }

    void playChosen(int index) throws Exception {
        // Index and queue are set before playFromUri, with a start of 0, so the session plays the
        // chosen song within the full queue.
        PlayQueueManager.getInstance().currentIndex = index;
        PlayQueueManager.getInstance().setQueue(songs);
        Bundle start = new Bundle();
        start.putLong("start", 0L);
        controller.getTransportControls().playFromUri(Uri.parse(songs.get(index).getPath()), start);
        // Waits until the position has moved past 0, then pauses and idles so the paused state
        // reaches the controller.
        for (int i = 0; i < 100 && !(player.isPlaying() && player.getCurrentPosition() > 0); i++) {
            idle(50);
        }
        player.pause();
        idle(100);
    }

    @Test
    public void chosenSongPlaysWithSessionMetadata() throws Exception {
        playChosen(1);
        // The player holds the whole queue, not only the chosen song.
        assertEquals(3, player.getMediaItemCount());
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getCurrentPosition() > 0);
        MediaMetadataCompat metadata = controller.getMetadata();
        assertEquals("River Song", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals(songs.get(1).getPath(), metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
    }

    @Test
    public void nextSeekShuffleAndRepeatChangeWhatPlays() throws Exception {
        playChosen(0);
        controller.getTransportControls().skipToNext();
        idle(300);
        assertEquals(1, player.getCurrentMediaItemIndex());
        // The seek must land within 100 ms of 500.
        controller.getTransportControls().seekTo(500);
        idle(300);
        assertTrue(Math.abs(player.getCurrentPosition() - 500) < 100);

        // PLAYBACK_RANDOM moves the playing song, id 2, to slot 0, reorders the player's items to
        // match the queue, and keeps the position.
        controller.getTransportControls().sendCustomAction("PLAYBACK_RANDOM", new Bundle());
        idle(300);
        PlayQueueManager queue = PlayQueueManager.getInstance();
        assertTrue(queue.shuffle);
        assertEquals(0, player.getCurrentMediaItemIndex());
        assertEquals("2", String.valueOf(queue.getItem(0).getId()));
        for (int i = 0; i < 3; i++) {
            assertEquals(PlayerEventHandler.mediaIdOf(queue.getItem(i)), player.getMediaItemAt(i).mediaId);
        }
        assertTrue(Math.abs(player.getCurrentPosition() - 500) < 100);

        // Each PLAYBACK_REPEAT press moves to the next mode: first REPEAT_MODE_ONE, then
        // REPEAT_MODE_ALL.
        controller.getTransportControls().sendCustomAction("PLAYBACK_REPEAT", new Bundle());
        idle(300);
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        controller.getTransportControls().sendCustomAction("PLAYBACK_REPEAT", new Bundle());
        idle(300);
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        // 900 ms into the last item; with repeat all, its end wraps to item 0 within 60 rounds of
        // idle(50).
        player.seekTo(2, 900);
        player.play();
        for (int i = 0; i < 60 && player.getCurrentMediaItemIndex() != 0; i++) {
            idle(50);
        }
        assertEquals(0, player.getCurrentMediaItemIndex());
    }
}
