/*
 * Tests playback of NAS songs: streaming them to the local ExoPlayer while filling the play cache,
 * and, with the NAS selected as output, checking that the player manager's commands, the queue
 * screen's controls and the NAS tab's song actions change the server's own player. setUp starts a
 * server and logs in by posting the login form directly, then stores the session in AppConfig. It
 * also clears the player singletons and shadow state so each test builds them afresh. tearDown
 * clears PlayerManager.instance and stops the server. Server state is read back through the nas,
 * nasQueue and nasPlayer helpers, and NasTestSupport.await polls until the server or player
 * reaches the expected state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.MediaMetadataCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.nas.NasServer;

/**
 * Jobs 6 and 7 with the NAS replacement: a NAS song streams (and fills the play cache); with the
 * NAS as output, the player manager's and the queue screen's commands reach the NAS's player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTransportControls.class, ShadowSessionBridge.Session.class, ShadowSessionBridge.Controller.class})
public class NasPlaybackTest {
    NasServer nas;

    // Sends form as a form-encoded POST and parses the response body as a JSON object.
    static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        nas = new NasServer(new File("stubs/music"), "admin", "secret");
        nas.start(0);
        NasLoginInfoEntity login = new NasLoginInfoEntity();
        login.setIpUrl(nas.baseUrl());
        // The login bypasses the app's login code; only the ip URL and the session id are set on
        // the entity.
        login.setSid(post(nas.baseUrl() + "/portal/apis/login.cgi", "act=login&account=admin&password=secret").getString("sid"));
        AppConfig.loginInfo = login;
        // Cleared so the manager each test builds creates new queue, session and connection
        // objects bound to this server.
        PlayQueueManager.instance = null;
        PlayerSession.instance = null;
        ConnectionRegistry.instance = null;
        ConnectionState.instance = null;
        ShadowSessionBridge.controllers.clear();
        ShadowSessionBridge.metadata = null;
    }

    @After
    public void tearDown() {
        PlayerManager.instance = null;
        nas.stop();
    }

    ArrayList<AudioInfoEntity> nasSongs() throws Exception {
        JSONObject list = post(nas.baseUrl() + "/apps/soundsgood/media.cgi",
                "act=media_list&sid=" + AppConfig.getSessionId() + "&acttype=all&sort=title&list=0&start=0&limit=10");
        ArrayList<AudioInfoEntity> songs = new ArrayList<>();
        for (int i = 0; i < list.getJSONArray("data").length(); i++) {
            songs.add(new AudioInfoEntity(list.getJSONArray("data").getJSONObject(i)));
        }
        return songs;
    }

    /** The NAS's answer to a request of the app's session. */
    JSONObject nas(String cgi, String form) {
        try {
            // The app's current session id is appended to every form, so callers pass only the
            // action and its parameters.
            return post(nas.baseUrl() + "/apps/soundsgood/" + cgi, form + "&sid=" + AppConfig.getSessionId());
        } catch (Exception e) {
            // Rethrown unchecked so lambdas given to await can call this without handling checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    /** The ids of the app's queue, each followed by ';'. */
    static String appQueue() {
        StringBuilder ids = new StringBuilder();
        // Reads the queue manager's items directly, the same list the assertions on size and
        // positions use.
        for (Object song : PlayQueueManager.getInstance().items) {
            ids.append(((AudioInfoEntity) song).getId()).append(';');
        }
        return ids.toString();
    }

    /** The ids of the NAS player's queue, each followed by ';'. */
    String nasQueue() {
        StringBuilder ids = new StringBuilder();
        JSONArray data = nas("localplayer.cgi", "act=get_playback_queue").optJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            // Ids are formatted the same way as in appQueue, so the two strings are equal only
            // when both queues hold the same ids in the same order.
            ids.append(data.optJSONObject(i).optInt("id")).append(';');
        }
        return ids.toString();
    }

    JSONObject nasPlayer() {
        return nas("localplayer.cgi", "act=play_progress");
    }

    @Test
    public void nasSongStreamsFromTheNasAndFillsThePlayCache() throws Exception {
        ArrayList<AudioInfoEntity> songs = nasSongs();
        PlayerManager manager = PlaybackSessionTest.manager(RuntimeEnvironment.getApplication());
        manager.setRepeatMode(1);
        ExoPlayer player = (ExoPlayer) PlayerSession.instance.exoPlayer;
        // The index is set before the queue so playback starts at the second song rather than the
        // first.
        PlayQueueManager.getInstance().currentIndex = 1;
        PlayQueueManager.getInstance().setQueue(songs);
        NasTestSupport.await(() -> player.isPlaying());
        assertEquals(1, player.getCurrentMediaItemIndex());
        // From the NAS: streamed, or from the play cache when its download of the song won the race.
        String uri = player.getCurrentMediaItem().localConfiguration.uri.toString();
        // Both sources are accepted because the cache download can finish before the player opens
        // the song.
        assertTrue(uri, uri.startsWith(nas.baseUrl() + "/apps/soundsgood/mediasender.cgi")
                || uri.equals(AudioUtils.getCachePath(RuntimeEnvironment.getApplication(), songs.get(1))));
        MediaMetadataCompat metadata = ConnectionRegistry.instance.sessionHolder.getMetadata();
        assertEquals(songs.get(1).getTitle(), metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals(String.valueOf(songs.get(1).getId()), metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));

        // The song and the two after it are downloaded into the play cache; played again, the song comes from there.
        File cached = new File(AudioUtils.getCachePath(RuntimeEnvironment.getApplication(), songs.get(3)));
        // Waits until the third of the downloaded songs is in the cache at its full size before
        // replaying.
        NasTestSupport.await(() -> cached.length() == songs.get(3).getFileSize());
        // Replaying index 1 must now take the song from the cache path instead of the stream.
        manager.playIndex(1);
        NasTestSupport.await(() -> player.isPlaying());
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals(AudioUtils.getCachePath(RuntimeEnvironment.getApplication(), songs.get(1)),
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        player.release();
    }

    @Test
    public void withTheNasAsOutputCommandsReachItsPlayer() throws Exception {
        ArrayList<AudioInfoEntity> songs = nasSongs();
        PlayerManager manager = PlaybackSessionTest.manager(RuntimeEnvironment.getApplication());
        // Switches output to the NAS; commands are only sent after the playback client has loaded
        // the play queue.
        ConnectionState.applyOutput(RuntimeEnvironment.getApplication(), true);
        NasTestSupport.await(() -> manager.playbackClient.loadedPlayQueue);
        // The NAS player repeats its song (the test songs last a second).
        nas("localplayer.cgi", "act=repeat_mode&setting=one");
        PlayQueueManager.getInstance().currentIndex = 1;
        PlayQueueManager.getInstance().setQueue(songs);
        NasTestSupport.await(() -> nasPlayer().optInt("item_index") == 1 && "playing".equals(nasPlayer().optString("status")));
        assertEquals(songs.size(), nas("localplayer.cgi", "act=get_playback_queue").getInt("total"));
        // With the NAS as output, the local ExoPlayer must stay silent.
        assertTrue(!((ExoPlayer) PlayerSession.instance.exoPlayer).isPlaying());

        manager.skipToNext();
        NasTestSupport.await(() -> nasPlayer().optInt("item_index") == 2);
        manager.skipToPrevious();
        NasTestSupport.await(() -> nasPlayer().optInt("item_index") == 1);
        // The play/pause toggle is sent only after the manager is started and its playback client
        // is initialized.
        NasTestSupport.await(() -> manager.started && manager.playbackClient.initialized);
        manager.togglePlayPause();
        NasTestSupport.await(() -> "pause".equals(nasPlayer().optString("status")));

        // The queue screen's volume bar shows the NAS's volume; its NAS volume, heart and stars reach the NAS.
        PlayQueueActivity screen = Robolectric.buildActivity(PlayQueueActivity.class).setup().get();
        // The volume bar's 50 comes from the server's player volume.
        NasTestSupport.await(() -> screen.volumeSeekBar.getProgress() == 50);
        screen.volumeMaxLayout.performClick();
        // From 50, the click must leave the server's volume at 60.
        NasTestSupport.await(() -> nasPlayer().optInt("volume") == 60);
        screen.favoriteImage.performClick();
        screen.ratingBar.getOnRatingBarChangeListener().onRatingChanged(screen.ratingBar, 4f, true);
        NasTestSupport.await(() -> nas("playlistmanager.cgi", "act=list_songs&playlist=Favorite&start=0&limit=10").optInt("total") == 1);
        // The rating of 4 must land on the song at index 1 in title order, which is the song
        // playing on the NAS.
        NasTestSupport.await(() -> nas("media.cgi", "act=media_list&acttype=all&sort=title&list=0&start=0&limit=10")
                .optJSONArray("data").optJSONObject(1).optInt("rank") == 4);

        // Play next and add to queue from the NAS tab's songs reach the NAS player's queue where the app's
        // has them; the NAS's answers bind the mini player on the main thread, so it shows the next song whole.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MediaContentFragment all = NasTestSupport.allSongs(main, R.id.main_nav_nas);
        int at = 0;
        // Searches the tab's loaded songs for "Neon Road"; if it is absent, the index runs past
        // the snapshot and the get throws.
        while (!"Neon Road".equals(((AudioInfoEntity) all.songAdapter.snapshot().get(at)).getTitle())) {
            at++;
        }
        AudioInfoEntity next = (AudioInfoEntity) all.songAdapter.snapshot().get(at);
        NasTestSupport.action(all, at, 1);
        // Each action is confirmed by waiting until the app's queue and the server's queue hold
        // the same ids in the same order.
        NasTestSupport.await(() -> appQueue().equals(nasQueue()));
        NasTestSupport.action(all, 0, 2);
        NasTestSupport.await(() -> appQueue().equals(nasQueue()));
        assertEquals(6, PlayQueueManager.getInstance().items.size());
        // The song chosen for the first action must sit right after the current song at index 1.
        assertEquals(next.getId(), PlayQueueManager.getInstance().getItem(2).getId());
        manager.skipToNext();
        // Passes only when the server has moved to index 2 and the mini player shows that song's
        // full title and artist.
        NasTestSupport.await(() -> nasPlayer().optInt("item_index") == 2 && next.getTitle().contentEquals(main.playerFragment.titleText.getText())
                && next.getArtist().contentEquals(main.playerFragment.subtitleText.getText()));
        ((ExoPlayer) PlayerSession.instance.exoPlayer).release();
    }
}
