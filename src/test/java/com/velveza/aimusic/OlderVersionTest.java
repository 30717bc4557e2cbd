package com.velveza.aimusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.controller.FragmentController;
import com.velveza.aimusic.fragment.home.FragmentRandom;
import com.velveza.aimusic.instruction.Instruction;
import com.velveza.aimusic.lrc.LrcView;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.settings.Settings;
import com.velveza.aimusic.utilities.UtilPlayQueueControl;
import com.velveza.aimusics.R;
import com.velveza.library.login.User;
import com.velveza.ui.login.ServerList;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.nas.NasServer;
import unnamed.NasTestSupport;

/** The older version's jobs, started from its Launcher with its own Application, against the NAS replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Global.class)
public class OlderVersionTest {
    private NasServer nas;
    private int port;

    @Before
    public void setUp() throws Exception {
        nas = new NasServer(new File("stubs/music"), "admin", "secret");
        port = nas.start(0);
        User.sid = null;
        Global.mMediaService = null; // statics from an earlier test
        Global.isLocalPlay = false;
        Global.isOnline = false;
        Global.mCurrentServer = null;
        MediaService.mSeekPos = 0;
        FragmentController.instance = null; // the mini player of an earlier test's MainActivity
        FragmentRandom.mRecyclerView = null; // the random page of an earlier test's MainActivity
        ReflectionHelpers.setStaticField(UtilPlayQueueControl.class, "instance", null); // it keeps the first MediaService
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric creates no bound service: create MediaService and hand its binder to bindService, as Android would.
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MediaService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), service.onBind(bind));
        // Robolectric's MediaPlayer plays any stream as a 3-minute song
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        RuntimeEnvironment.getApplication().getSharedPreferences("GDPR", 0).edit().putBoolean("ShouldShow", false).commit();
    }

    @After
    public void tearDown() {
        nas.stop();
    }

    /** Launcher, first start: the introduction's "NAS" choice opens the server list; signing in there logs in. */
    private MainActivity startAndLogin() throws Exception {
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent intro = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Instruction.class.getName(), intro.getComponent().getClassName());
        shadowOf(launcher).receiveResult(intro, 3004, new Intent());
        Intent main = NasTestSupport.await(() -> shadowOf(launcher).getNextStartedActivity());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        // a user signs in after the offline lists have loaded (they come 300 ms late and would replace the NAS's)
        NasTestSupport.await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerList.class.getName(), list.getComponent().getClassName());
        controller.pause().stop(); // the server list covers it
        ServerList login = Robolectric.buildActivity(ServerList.class, list).setup().get();
        LinearLayout layout = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("127.0.0.1");
        ((EditText) layout.getChildAt(1)).setText(String.valueOf(port));
        ((EditText) layout.getChildAt(3)).setText("admin");
        ((EditText) layout.getChildAt(4)).setText("secret");
        ((Button) layout.getChildAt(5)).performClick();
        NasTestSupport.await(login::isFinishing);
        controller.restart();
        shadowOf(activity).receiveResult(list, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        controller.resume();
        assertNotNull(User.sid);
        return activity;
    }

    /** A page's song list that shows songs, laid out as on a screen. */
    private static RecyclerView list(ViewGroup pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView r = pages.getChildAt(i).findViewById(R.id.recycler_view);
            if (r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0) {
                r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                r.layout(0, 0, 1080, 4000);
                return r;
            }
        }
        return null;
    }

    /** Clicks the first view under root that shows the text. */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps the row of the song list that shows the title. */
    private static void tapRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.text_title)).getText()))
                list.getChildAt(i).findViewById(R.id.layout_content).performClick();
    }

    /** Long-presses the home page's first song, which opens its menu: that song's title. */
    private static String openFirstSongMenu(MainActivity main) throws Exception {
        RecyclerView songs = NasTestSupport.await(() -> list(main.findViewById(R.id.viewpager)));
        View row = songs.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.layout_content).performLongClick();
        return ((TextView) row.findViewById(R.id.text_title)).getText().toString();
    }

    /** The drawer's playlists, the named one opened: its songs. */
    private static ListView playlistSongs(MainActivity main, String name) throws Exception {
        assertTrue(click(main.getWindow().getDecorView(), main.getString(R.string.PLAYLIST)));
        tapRow(NasTestSupport.await(() -> list(main.findViewById(R.id.frame_main_fragment))), name);
        return NasTestSupport.await(() -> {
            ListView l = main.findViewById(R.id.ds_listview);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
    }

    @Test
    public void logsInListsAndPlaysSongs() throws Exception {
        MainActivity main = startAndLogin();
        RecyclerView songs = NasTestSupport.await(() -> list(main.findViewById(R.id.viewpager)));
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content).performClick();
        assertTrue(NasTestSupport.await(() -> main.getMediaService() != null && main.getMediaService().getPlaybackStatus() == MediaService.STATUS_PLAYING));
    }

    @Test
    public void randomPageListsEveryNasSong() throws Exception {
        startAndLogin();
        RecyclerView random = NasTestSupport.await(() -> FragmentRandom.mRecyclerView.getAdapter() != null
                && FragmentRandom.mRecyclerView.getAdapter().getItemCount() > 0 ? FragmentRandom.mRecyclerView : null);
        assertEquals(4, random.getAdapter().getItemCount()); // the four songs under stubs/music
    }

    @Test
    public void playQueueShowsLyrics() throws Exception {
        MainActivity main = startAndLogin();
        RecyclerView songs = NasTestSupport.await(() -> list(main.findViewById(R.id.viewpager)));
        tapRow(songs, "Morning Light"); // the song that has lyrics
        NasTestSupport.await(() -> main.getMediaService() != null && main.getMediaService().getPlaybackStatus() == MediaService.STATUS_PLAYING);
        ((ViewGroup) main.findViewById(R.id.controller_fragment)).getChildAt(0).performClick(); // the mini player
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayQueueActivity.class.getName(), intent.getComponent().getClassName());
        PlayQueueActivity queue = Robolectric.buildActivity(PlayQueueActivity.class, intent).setup().get();
        ListView rows = NasTestSupport.await(() -> queue.findViewById(R.id.ds_listview));
        assertEquals("Morning Light", ((ItemFile) rows.getAdapter().getItem(0)).getTitle());
        assertTrue(click(queue.getWindow().getDecorView(), queue.getString(R.string.LYRICS).toUpperCase())); // its tab
        LrcView lyrics = queue.findViewById(R.id.lrcview);
        lyrics.layout(0, 0, 1080, 1000);
        assertTrue(NasTestSupport.await(() -> {
            Canvas canvas = new Canvas();
            lyrics.draw(canvas);
            ShadowCanvas drawn = shadowOf(canvas);
            return IntStream.range(0, drawn.getTextHistoryCount()).anyMatch(i -> drawn.getDrawnTextEvent(i).text.equals("Gulls above the harbour wall"));
        }));
    }

    @Test
    public void drawerOpensSettings() throws Exception {
        MainActivity main = startAndLogin();
        assertTrue(click(main.getWindow().getDecorView(), main.getString(R.string.SETTING)));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(Settings.class, settings).setup().get().findViewById(R.id.toggle_timer));
    }

    @Test
    public void searchListsMatchingSongs() throws Exception {
        MainActivity main = startAndLogin();
        main.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "River"));
        ListView found = NasTestSupport.await(() -> {
            ListView l = main.findViewById(R.id.itemListView);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < found.getAdapter().getCount(); i++) titles.add(((ItemFile) found.getAdapter().getItem(i)).getTitle());
        assertTrue(titles.toString(), titles.contains("River Song") && !titles.contains("Neon Road"));
    }

    @Test
    public void savesSongsToANewPlaylist() throws Exception {
        MainActivity main = startAndLogin();
        String title = openFirstSongMenu(main);
        RecyclerView menu = list((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < menu.getChildCount(); i++)
            if (main.getString(R.string.ACTION_MENU_ADD_TO_PLAYLIST).contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.menu_name)).getText()))
                menu.getChildAt(i).performClick();
        Intent pick = NasTestSupport.await(() -> shadowOf(main).getNextStartedActivity());
        SaveToPlaylist save = Robolectric.buildActivity(SaveToPlaylist.class, pick).setup().get();
        ((Toolbar) save.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        Intent create = shadowOf(save).getNextStartedActivity();
        CreatePlaylist form = Robolectric.buildActivity(CreatePlaylist.class, create).setup().get();
        ((EditText) form.findViewById(R.id.edittext_name)).setText("Road trip");
        form.findViewById(R.id.footer_action_executor).performClick();
        NasTestSupport.await(form::isFinishing);
        shadowOf(save).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(main).receiveResult(pick, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        NasTestSupport.await(() -> main.getString(R.string.SOME_SONG_ADDED_TO_TARGET, "1", "Road trip").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(title, ((ItemFile) playlistSongs(main, "Road trip").getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void marksASongFavouriteAndListsItInFavourites() throws Exception {
        MainActivity main = startAndLogin();
        String title = openFirstSongMenu(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_favorite).performClick(); // the heart
        NasTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // its request is answered
        assertEquals(title, ((ItemFile) playlistSongs(main, main.getString(R.string.FAV_PLAYLIST)).getAdapter().getItem(0)).getTitle());
    }
}
