/*
 * Drives the main screen's mini player and the queue screen against a real ExoPlayer under
 * Robolectric. Media-session shadows carry commands and metadata between the session and its
 * controllers. The test nulls the app's singletons by hand to act as a fresh process and copies
 * fixture audio into the files directory through song(). It then waits on the player and the views
 * with NasTestSupport.await, since playback and view updates arrive asynchronously. One queue, one
 * player and one mini player serve every step, so each step starts from what the previous one
 * left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 6 and 7 from the main screen: its mini player shows the playing song and pauses it; a click on
 * it opens the queue screen, whose row menu, shuffle and repeat buttons change the queue; songs of the
 * device played next or added to the queue reach the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTransportControls.class, ShadowSessionBridge.Session.class, ShadowSessionBridge.Controller.class})
public class PlayerScreensTest {
    // Set inside the test so tearDown can release it; tearDown also drops the PlayerManager
    // singleton so the next test builds its own.
    ExoPlayer player;

    // Builds a local-file song whose path is a fresh copy of a fixture under the files directory.
    // The copy is named after the id, so two songs never share a file, and REPLACE_EXISTING
    // overwrites a copy left by an earlier run.
    static AudioInfoEntity song(Context context, int id, String file, String title) throws Exception {
        File copy = new File(context.getFilesDir(), id + ".flac");
        Files.copy(new File(PlaybackSessionTest.MUSIC + file).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AudioInfoEntity entity = new AudioInfoEntity(id, title, copy.getAbsolutePath());
        entity.setIsLocalFile(1);
        entity.setArtist("Anna Berg");
        entity.setArtwork("");
        entity.setAlbum("Blue Sky");
        return entity;
    }

    // Returns the resource id the view's drawable was created from, as Robolectric records it;
    // this is how the play and pause icons are told apart.
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @After
    public void tearDown() {
        player.release();
        PlayerManager.instance = null;
    }

    @Test
    public void miniPlayerShowsAndPausesTheSongAndOpensTheQueueScreenThatChangesTheQueue() throws Exception {
        // These singletons outlive a test in the same JVM; nulling them makes the next getInstance
        // build fresh ones, and the bridge's controllers and metadata are cleared for the same
        // reason.
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.loginInfo = null;
        PlayQueueManager.instance = null;
        PlayerSession.instance = null;
        ConnectionRegistry.instance = null;
        ConnectionState.instance = null;
        ShadowSessionBridge.controllers.clear();
        ShadowSessionBridge.metadata = null;
        ArrayList<AudioInfoEntity> songs = new ArrayList<>();
        songs.add(song(context, 1, "Anna Berg/Blue Sky/01 Morning Light.flac", "Morning Light"));
        songs.add(song(context, 2, "Anna Berg/Blue Sky/02 River Song.flac", "River Song"));
        songs.add(song(context, 3, "Demos/Late Call.flac", "Late Call"));
        // The device's music: two songs whose sound is that of the files 1.flac and 2.flac.
        AudioDatabase.instance = null;
        TestMediaStore.install();
        TestMediaStore.addSong(context, "Amber Tide", "Ola", "Tides", "Ola", "Folk", "Music/AiMusic/");
        TestMediaStore.addSong(context, "Dune Echo", "Ola", "Tides", "Ola", "Folk", "Music/AiMusic/");
        shadowOf((Application) context).grantPermissions(AiMusicApplication.getStoragePermissions());
        player = (ExoPlayer) PlayerSession.provider.getPlayerSession(context).exoPlayer;
        PlayerManager manager = PlaybackSessionTest.manager(context);
        // Starts in repeat one, so the repeat button's two clicks at the end can step it to all
        // and then off.
        manager.setRepeatMode(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainControllerFragment miniPlayer = main.playerFragment;
        PlayQueueManager queue = PlayQueueManager.getInstance();

        // Set before setQueue so playback begins at index 1, River Song, which the mini player
        // must then show.
        queue.currentIndex = 1;
        queue.setQueue(songs);
        // contentEquals compares the CharSequence from getText without converting it first.
        NasTestSupport.await(() -> player.isPlaying() && "River Song".contentEquals(miniPlayer.titleText.getText()));
        assertEquals("Anna Berg", miniPlayer.subtitleText.getText().toString());
        miniPlayer.playPauseButton.performClick();
        NasTestSupport.await(() -> !player.isPlaying() && icon(miniPlayer.playPauseButton) == R.drawable.ic_player_play);
        miniPlayer.playPauseButton.performClick();
        NasTestSupport.await(() -> player.isPlaying() && icon(miniPlayer.playPauseButton) == R.drawable.ic_player_pause);

        // Robolectric only records the started intent, so the queue screen is built from that same
        // intent.
        miniPlayer.contentLayout.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayQueueActivity.class.getName(), opened.getComponent().getClassName());
        PlayQueueActivity screen = Robolectric.buildActivity(PlayQueueActivity.class, opened).setup().get();
        assertEquals("River Song", screen.titleText.getText().toString());
        assertEquals(3, screen.queueAdapter.getItemCount());

        // The last row's menu: Delete, then OK. The playing song plays on.
        NasTestSupport.withText(NasTestSupport.row(screen.queueRecyclerView, 2), "Late Call").performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three items become two. The current index stays 1 because the removed row came after the
        // playing one, and the current media id is still River Song's path.
        NasTestSupport.await(() -> player.getMediaItemCount() == 2);
        assertEquals(2, screen.queueAdapter.getItemCount());
        assertEquals(1, queue.getCurrentIndex());
        assertEquals(songs.get(1).getPath(), player.getCurrentMediaItem().mediaId);
        assertTrue(player.isPlaying());

        // Shuffle puts the playing song first in the screen's list; repeat goes from one to all to none.
        screen.shuffleImage.performClick();
        // Shuffling is over once the flag is set and the screen's loading dialog has closed; only
        // then is queueItems final.
        NasTestSupport.await(() -> queue.shuffle && !screen.loadingDialog.isShowing());
        // Same object, not just equal: the screen's list holds the queue's own entities.
        assertSame(songs.get(1), screen.queueItems.get(0).getEntity());

        // Play next and add to queue from the row menu of the device's songs, the song paused: the
        // player gets them where the queue has them, its song stays where it was, and next plays.
        MediaContentFragment all = NasTestSupport.allSongs(main, R.id.main_nav_songs);
        miniPlayer.playPauseButton.performClick();
        NasTestSupport.await(() -> !player.isPlaying());
        player.seekTo(500); // away from the one-second song's end, where a paused position is settled later
        // Kept to prove the inserts below leave the paused position untouched.
        long at = player.getCurrentPosition();
        NasTestSupport.action(all, 1, 1);
        NasTestSupport.action(all, 0, 2);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < queue.items.size(); i++) {
            // Queue and player must agree item by item, compared by the media id derived from each
            // entity. Traced order: after the delete and shuffle the queue is River Song, Morning
            // Light. The play-next song goes right after the playing one and the added song goes
            // last, giving four items.
            assertEquals(PlayerEventHandler.mediaIdOf(queue.getItem(i)), player.getMediaItemAt(i).mediaId);
            titles.append(queue.getItem(i).getTitle()).append(';');
        }
        assertEquals("River Song;Dune Echo;Morning Light;Amber Tide;", titles.toString());
        assertEquals(4, player.getMediaItemCount());
        // River Song is still current, at index 0 after the shuffle.
        assertEquals(0, player.getCurrentMediaItemIndex());
        assertEquals(at, player.getCurrentPosition());
        // Resume, then skip, so the next item, Dune Echo, must be both playing and shown.
        miniPlayer.playPauseButton.performClick();
        player.seekToNextMediaItem();
        NasTestSupport.await(() -> player.isPlaying() && "Dune Echo".contentEquals(miniPlayer.titleText.getText()));
        screen.repeatImage.performClick();
        NasTestSupport.await(() -> player.getRepeatMode() == Player.REPEAT_MODE_ALL);
        screen.repeatImage.performClick();
        NasTestSupport.await(() -> player.getRepeatMode() == Player.REPEAT_MODE_OFF);
    }
}
