package com.velveza.aimusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.ItemShare;
import com.velveza.aimusic.controller.FragmentController;
import com.velveza.aimusic.fragment.home.FragmentRandom;
import com.velveza.aimusic.fragment.playqueue.FragmentRootPlayQueue;
import com.velveza.aimusic.instruction.Instruction;
import com.velveza.aimusic.lrc.LrcView;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.settings.Settings;
import com.velveza.aimusic.share.CreateSharelink;
import com.velveza.aimusic.utilities.UtilPlayQueueControl;
import com.velveza.aimusics.R;
import com.velveza.library.login.User;
import com.velveza.ui.login.AccountChooser;
import com.velveza.ui.login.ServerList;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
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
    private ActivityController<MainActivity> mainController;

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
    public void tearDown() throws Exception {
        NasTestSupport.await(OlderVersionTest::tasksIdle); // a test's tasks end in it, not in the next test
        nas.stop();
    }

    /** No AsyncTask runs: their results wait on the main looper, which await runs. */
    private static boolean tasksIdle() {
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
    }

    /** Launcher, first start: the introduction's "NAS" choice opens the server list; signing in there logs in. */
    private MainActivity startAndLogin() throws Exception {
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent intro = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Instruction.class.getName(), intro.getComponent().getClassName());
        shadowOf(launcher).receiveResult(intro, 3004, new Intent());
        Intent main = NasTestSupport.await(() -> shadowOf(launcher).getNextStartedActivity());
        mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = mainController.get();
        // a user signs in after the offline lists have loaded (they come 300 ms late and would replace the NAS's)
        NasTestSupport.await(OlderVersionTest::tasksIdle);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerList.class.getName(), list.getComponent().getClassName());
        coverMain(list, ServerList.class, login -> signIn(login, "admin", "secret"));
        assertNotNull(User.sid);
        return activity;
    }

    @Test
    public void signsInAgainWithASavedServerAfterAFailedTry() throws Exception {
        startAndLogin();
        nas.stop(); // the NAS is away: the saved server's sign-in fails and the list stays
        User.sid = null;
        ShadowToast.reset();
        ServerList login = Robolectric.buildActivity(ServerList.class).setup().get();
        ListView saved = (ListView) ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(6);
        shadowOf(saved).performItemClick(0);
        NasTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        nas.start(port);
        shadowOf(saved).performItemClick(0);
        NasTestSupport.await(() -> User.sid != null);
    }

    /** The form of the server list, filled in for this NAS and sent. */
    private void signIn(ServerList login, String account, String password) {
        LinearLayout layout = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("127.0.0.1");
        ((EditText) layout.getChildAt(1)).setText(String.valueOf(port));
        ((EditText) layout.getChildAt(3)).setText(account);
        ((EditText) layout.getChildAt(4)).setText(password);
        ((Button) layout.getChildAt(5)).performClick();
    }

    /**
     * The activity that the main screen started for a result covers it; use acts on it until it finishes, then the main
     * screen gets its result and resumes, as on Android.
     */
    private <A extends Activity> void coverMain(Intent request, Class<A> type, Use<A> use) throws Exception {
        mainController.pause().stop();
        A other = Robolectric.buildActivity(type, request).setup().get();
        use.accept(other);
        NasTestSupport.await(other::isFinishing);
        mainController.restart();
        shadowOf(mainController.get()).receiveResult(request, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        mainController.resume();
        NasTestSupport.await(OlderVersionTest::tasksIdle);
    }

    private interface Use<A> {
        void accept(A activity) throws Exception;
    }

    /** The drawer, opened: its list (the menu, the section header, the servers) built anew, laid out. */
    private static RecyclerView openDrawer(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        drawer.openDrawer(Gravity.START, false);
        return list((ViewGroup) drawer.getChildAt(1));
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

    /** Taps the row of the open long-press menu that shows the text; false when it has none. */
    private static boolean tapMenu(String text) {
        RecyclerView menu = list((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < menu.getChildCount(); i++)
            if (text.contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.menu_name)).getText()))
                return menu.getChildAt(i).performClick();
        return false;
    }

    /** Taps the row of the open long-press menu that shows the text: the dialog that it opens. */
    private static Dialog menuDialog(String text) throws InterruptedException {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(text, tapMenu(text));
        return NasTestSupport.await(() -> ShadowDialog.getLatestDialog() != menu ? ShadowDialog.getLatestDialog() : null);
    }

    /** The NAS's answer to path?query in the older version's session. */
    private JSONObject ask(String path, String query) {
        try {
            return NasTestSupport.ask(nas, User.sid, path, query);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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

        // the NAS's second account, signed in from the drawer's server list, stays signed in as the main screen resumes
        nas.addAccount("mira", "moon");
        openDrawer(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.section_action).performClick();
        coverMain(shadowOf(main).getNextStartedActivity(), ServerList.class, login -> signIn(login, "mira", "moon"));
        assertTrue(Global.isOnline && "mira".equals(Global.mCurrentServer.getAccount()) && "mira".equals(User.account));
        // the NAS's row in the drawer offers both accounts; switching back signs in with the first
        openDrawer(main).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content).performClick();
        coverMain(shadowOf(main).getNextStartedActivity(), AccountChooser.class, chooser -> {
            ListView accounts = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < accounts.getCount(); i++)
                if ("admin".equals(accounts.getItemAtPosition(i))) accounts.performItemClick(null, i, i);
        });
        NasTestSupport.await(() -> Global.mCurrentServer != null && "admin".equals(Global.mCurrentServer.getAccount()));
        assertEquals("admin", User.account);

        // a second start signs in again by itself, with the account signed in with last
        mainController.pause().stop().destroy();
        User.sid = null; // a new process
        User.account = "";
        Global.isOnline = false;
        Global.mCurrentServer = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_instruction", 0).edit()
                .putBoolean(Instruction.INSTRUCTION_SHOWED, true).commit(); // as the introduction did at the first start
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent again = NasTestSupport.await(() -> shadowOf(launcher).getNextStartedActivity());
        MainActivity second = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        NasTestSupport.await(() -> Global.isOnline && User.sid != null);
        assertEquals("admin", User.account);
        assertEquals("nas-stand-in", second.getSupportActionBar().getSubtitle());
    }

    /** The accelerometer reads (0, 0, sum), 110 ms after its last reading. */
    private static void sense(Global global, float sum) throws InterruptedException {
        Thread.sleep(110);
        global.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0, 0, sum}).setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void aShakeSkipsToTheNextSongAndASlowTurnDoesNot() throws Exception {
        MainActivity main = startAndLogin();
        RecyclerView songs = NasTestSupport.await(() -> list(main.findViewById(R.id.viewpager)));
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content).performClick();
        NasTestSupport.await(() -> main.getMediaService() != null && main.getMediaService().getPlaybackStatus() == MediaService.STATUS_PLAYING);
        Global global = (Global) main.getApplication();
        for (float sum : new float[]{0, 80, 70, 60, 50, 40, 30, 20, 10, 0}) { // one jerk, then turned slowly back
            sense(global, sum);
        }
        assertEquals(0, main.getMediaService().getCurrentPos());
        sense(global, 80); // the shake's second jerk
        assertEquals(1, main.getMediaService().getCurrentPos());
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
        PlayQueueActivity queue = openPlayQueue(main);
        ListView rows = queue.findViewById(R.id.ds_listview);
        assertEquals("Morning Light", ((ItemFile) rows.getAdapter().getItem(0)).getTitle());
        // edit mode: the playing song dragged by its handle to the third place stays the one playing
        List<String> order = main.getMediaService().getList().stream().map(ItemFile::getTitle).collect(Collectors.toList());
        editAndDrag(queue, 0, 2);
        order.add(2, order.remove(0));
        NasTestSupport.await(() -> order.equals(IntStream.range(0, rows.getCount()).mapToObj(i -> ((ItemFile) rows.getItemAtPosition(i)).getTitle()).collect(Collectors.toList())));
        assertEquals(order, main.getMediaService().getList().stream().map(ItemFile::getTitle).collect(Collectors.toList()));
        assertEquals(2, main.getMediaService().getCurrentPos());
        assertEquals(MediaService.STATUS_PLAYING, main.getMediaService().getPlaybackStatus());
        assertTrue(click(queue.getWindow().getDecorView(), queue.getString(R.string.LYRICS).toUpperCase())); // its tab
        LrcView lyrics = queue.findViewById(R.id.lrcview);
        lyrics.layout(0, 0, 1080, 1000);
        assertTrue(NasTestSupport.await(() -> {
            Canvas canvas = new Canvas();
            lyrics.draw(canvas);
            ShadowCanvas drawn = shadowOf(canvas);
            return IntStream.range(0, drawn.getTextHistoryCount()).anyMatch(i -> drawn.getDrawnTextEvent(i).text.equals("Gulls above the harbour wall"));
        }));
        // back on the queue's tab, Back acts on the queue again: it leaves Edit
        assertTrue(click(queue.getWindow().getDecorView(), queue.getString(R.string.PLAY_QUEUE).toUpperCase()));
        queue.onBackPressed();
        assertFalse(FragmentRootPlayQueue.mCheckMode);
    }

    /** The mini player opens the play queue, which lists its songs. */
    private static PlayQueueActivity openPlayQueue(MainActivity main) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.controller_fragment)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayQueueActivity.class.getName(), intent.getComponent().getClassName());
        PlayQueueActivity queue = Robolectric.buildActivity(PlayQueueActivity.class, intent).setup().get();
        NasTestSupport.await(() -> ((ListView) queue.findViewById(R.id.ds_listview)).getCount() > 0);
        return queue;
    }

    /** The play queue's Edit, then its row from dragged to the place to. */
    private static void editAndDrag(PlayQueueActivity queue, int from, int to) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen hands its menu to the queue's page 300 ms after it opens
        ((Toolbar) queue.findViewById(R.id.playqueue_toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        AppBarLayout bar = queue.findViewById(R.id.playqueue_appbar);
        NasTestSupport.await(() -> bar.getTop() == -bar.getTotalScrollRange()); // it folds away
        drag(queue, queue.findViewById(R.id.ds_listview), from, to);
    }

    @Test
    public void drawerOpensSettings() throws Exception {
        MainActivity main = startAndLogin();
        assertTrue(click(main.getWindow().getDecorView(), main.getString(R.string.SETTING)));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(Settings.class, settings).setup().get().findViewById(R.id.toggle_timer));
    }

    /** The titles that the search for the keyword lists. */
    private static List<String> search(MainActivity main, String keyword) throws Exception {
        main.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, keyword));
        ListView found = NasTestSupport.await(() -> {
            ListView l = main.findViewById(R.id.itemListView);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < found.getAdapter().getCount(); i++) titles.add(((ItemFile) found.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    @Test
    public void searchListsMatchingSongs() throws Exception {
        MainActivity main = startAndLogin();
        List<String> titles = search(main, "River");
        assertTrue(titles.toString(), titles.contains("River Song") && !titles.contains("Neon Road"));
        titles = search(main, "Lamps"); // an artist's name lists the artist
        assertTrue(titles.toString(), titles.contains("The Lamps"));
    }

    @Test
    public void browsesAlbumsArtistsGenresAndFolders() throws Exception {
        MainActivity main = startAndLogin();
        String[][] pages = {{main.getString(R.string.DRAWER_ALBUM), "Blue Sky"}, {main.getString(R.string.ARTIST), "The Lamps"},
                {main.getString(R.string.TYPE), "Electronic"}, {main.getString(R.string.FOLDER), "Music"}};
        for (String[] page : pages) {
            assertTrue(page[0], click(openDrawer(main), page[0]));
            RecyclerView rows = NasTestSupport.await(() -> list(main.findViewById(R.id.frame_main_fragment)));
            assertNotNull(page[0], NasTestSupport.withText(rows, page[1]));
        }
    }

    @Test
    public void playsOnTheNasOutputAndSetsItsVolume() throws Exception {
        MainActivity main = startAndLogin();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_device, 0);
        coverMain(shadowOf(main).getNextStartedActivity(), OutputDeviceSelector.class, selector -> {
            assertNotNull(deviceRow(selector, R.id.itemListViewLocalDevice, Build.MODEL)); // the phone plays
            deviceRow(selector, R.id.itemListViewLocal, main.getString(R.string.DEVICE_NAS)).performClick();
            deviceRow(selector, R.id.itemListViewLocalDevice, "USB Audio DAC").performClick(); // a sound card of the NAS
            selector.findViewById(R.id.footer_action_executor).performClick();
        });
        assertTrue(Global.isLocalPlay);
        assertEquals(1, ask("/apps/soundsgood/localplayer.cgi", "act=list_local_device").getJSONArray("local_device").getJSONObject(1).getInt("state"));
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Dialog volume = ShadowDialog.getLatestDialog(); // the NAS's volume, raised by the key while it shows
        volume.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        int raised = ((SeekBar) volume.findViewById(R.id.seekbar_volume)).getProgress();
        NasTestSupport.await(() -> ask("/apps/soundsgood/localplayer.cgi", "act=play_progress").optInt("volume") == raised);
        // a song played there; its play queue's first row (the song playing) dragged to the third place keeps that place on the NAS
        ask("/apps/soundsgood/localplayer.cgi", "act=repeat_mode&setting=one"); // its songs last a second or two: the first stays
        RecyclerView songs = NasTestSupport.await(() -> list(main.findViewById(R.id.viewpager)));
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content).performClick();
        NasTestSupport.await(() -> main.getMediaService().getLocalCurrentPlayItem() != null && "playing".equals(main.getMediaService().getLocalStatus()));
        List<String> order = nasQueue();
        editAndDrag(openPlayQueue(main), 0, 2);
        order.add(2, order.remove(0));
        NasTestSupport.await(() -> order.equals(nasQueue()));
        assertEquals(2, ask("/apps/soundsgood/localplayer.cgi", "act=play_progress").getInt("item_index"));
    }

    /** The titles of the NAS player's queue, in its order. */
    private List<String> nasQueue() {
        JSONArray rows = ask("/apps/soundsgood/localplayer.cgi", "act=get_playback_queue").optJSONArray("data");
        return IntStream.range(0, rows.length()).mapToObj(i -> rows.optJSONObject(i).optString("title")).collect(Collectors.toList());
    }

    /** The tappable part of the row that shows the text in a list of the device screen, once the list is loaded. */
    private static View deviceRow(OutputDeviceSelector selector, int listId, String text) throws InterruptedException {
        ListView rows = selector.findViewById(listId);
        NasTestSupport.await(() -> !((SwipeRefreshLayout) selector.findViewById(R.id.main_list)).isRefreshing() && rows.getAdapter() != null);
        shadowOf(rows).populateItems(); // lays its rows out
        View row = shadowOf(rows).findItemContainingText(text);
        return row == null ? null : row.findViewById(R.id.layout_content);
    }

    @Test
    public void deletesASong() throws Exception {
        MainActivity main = startAndLogin();
        String title = openFirstSongMenu(main);
        ((AlertDialog) menuDialog(main.getString(R.string.ACTION_MENU_DELETE))).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // confirmed
        NasTestSupport.await(() -> ask("/apps/soundsgood/media.cgi", "act=media_list&acttype=all").optInt("total") == 3); // of the four
        assertFalse(ask("/apps/soundsgood/media.cgi", "act=media_list&acttype=all").toString().contains("\"" + title + "\""));
    }

    @Test
    public void sharesASongByLink() throws Exception {
        MainActivity main = startAndLogin();
        openFirstSongMenu(main);
        assertTrue(tapMenu(main.getString(R.string.ACTION_MENU_SHARE)));
        Intent create = NasTestSupport.await(() -> shadowOf(main).getNextStartedActivity());
        CreateSharelink share = Robolectric.buildActivity(CreateSharelink.class, create).setup().get(); // it asks for the link at once
        Intent detail = NasTestSupport.await(() -> shadowOf(share).getNextStartedActivity());
        String url = ((ItemShare) detail.getSerializableExtra("mSharelink")).getUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("fLaC", new String(in.readNBytes(4), StandardCharsets.US_ASCII)); // the song's file
        }
        // the share action, two songs checked: they become a new NAS playlist, shared by its link
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        RecyclerView songs = list(main.findViewById(R.id.viewpager));
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < 2; row++) {
            View content = songs.findViewHolderForAdapterPosition(row).itemView;
            content.findViewById(R.id.layout_content).performClick();
            titles.add(((TextView) content.findViewById(R.id.text_title)).getText().toString());
        }
        View page = songs;
        while (page.findViewById(R.id.footer_action_executor) == null) page = (View) page.getParent();
        page.findViewById(R.id.footer_action_executor).performClick();
        CreateSharelink playlist = Robolectric.buildActivity(CreateSharelink.class, NasTestSupport.await(() -> shadowOf(main).getNextStartedActivity())).setup().get();
        ((EditText) playlist.findViewById(R.id.edittext_name)).setText("Two songs");
        playlist.findViewById(R.id.footer_action_executor).performClick();
        detail = NasTestSupport.await(() -> shadowOf(playlist).getNextStartedActivity());
        try (InputStream in = new URL(((ItemShare) detail.getSerializableExtra("mSharelink")).getUrl()).openStream()) {
            JSONArray shared = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data"); // the playlist's songs
            assertEquals(titles, IntStream.range(0, shared.length()).mapToObj(i -> shared.optJSONObject(i).optString("title")).collect(Collectors.toList()));
        }
    }

    @Test
    public void ratesASong() throws Exception {
        MainActivity main = startAndLogin();
        String title = openFirstSongMenu(main);
        Dialog rating = menuDialog(main.getString(R.string.ACTION_MENU_RANKING));
        ((RatingBar) rating.findViewById(R.id.dialog_ratingbar)).setRating(4);
        ((android.app.AlertDialog) rating).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject rated = NasTestSupport.await(() -> ask("/apps/soundsgood/media.cgi", "act=rank_audio_list&rank=4").optJSONArray("data").optJSONObject(0));
        assertEquals(title, rated.getString("title"));
        // the four stars' list (a row of the ratings opens it) reloads after a new sign-in emptied it
        main.sendBroadcast(new Intent("aimusic_navigate").putExtra("action", "go_ranksong").putExtra("mRank", 4));
        NasTestSupport.await(OlderVersionTest::tasksIdle);
        main.sendMsgToFragment(33);
        main.sendMsgToFragment(18);
        RecyclerView stars = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView().findViewById(R.id.recycler_view);
        NasTestSupport.await(() -> stars.getAdapter().getItemCount() == 1);
    }

    /** The open menu's "add to playlist", to the playlist "Road trip" made in its form; the step returned hands it back to main. */
    private Runnable addToANewPlaylist(MainActivity main) throws Exception {
        assertTrue(tapMenu(main.getString(R.string.ACTION_MENU_ADD_TO_PLAYLIST)));
        Intent pick = NasTestSupport.await(() -> shadowOf(main).getNextStartedActivity());
        SaveToPlaylist save = Robolectric.buildActivity(SaveToPlaylist.class, pick).setup().get();
        ((Toolbar) save.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        Intent create = shadowOf(save).getNextStartedActivity();
        CreatePlaylist form = Robolectric.buildActivity(CreatePlaylist.class, create).setup().get();
        ((EditText) form.findViewById(R.id.edittext_name)).setText("Road trip");
        form.findViewById(R.id.footer_action_executor).performClick();
        NasTestSupport.await(form::isFinishing);
        shadowOf(save).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        return () -> shadowOf(main).receiveResult(pick, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
    }

    @Test
    public void addsToAPlaylistWhileTheScreenTurns() throws Exception {
        MainActivity main = startAndLogin();
        String title = openFirstSongMenu(main);
        Runnable add = addToANewPlaylist(main);
        List<Runnable> held = new ArrayList<>(); // the NAS answers once the screen has turned
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        add.run();
        mainController.recreate();
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        NasTestSupport.await(OlderVersionTest::tasksIdle);
        assertEquals(List.of(title), roadTrip());
    }

    @Test
    public void savesSongsToANewPlaylist() throws Exception {
        MainActivity main = startAndLogin();
        String title = openFirstSongMenu(main);
        addToANewPlaylist(main).run();
        NasTestSupport.await(() -> main.getString(R.string.SOME_SONG_ADDED_TO_TARGET, "1", "Road trip").equals(ShadowToast.getTextOfLatestToast()));
        ask(PLAYLISTS, "act=playlist_insert_song&playlist=Road%20trip&songs=%5B2%5D/Music"); // the NAS's other songs join it
        ListView songs = playlistSongs(main, "Road trip");
        List<String> order = roadTrip();
        assertEquals(title, order.get(0));
        // edit mode: the first song dragged by its handle to the third place keeps that place on the NAS
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_edit, 0);
        drag(main, songs, 0, 2);
        order.add(2, order.remove(0));
        NasTestSupport.await(() -> order.equals(roadTrip()));
        main.onBackPressed(); // leaves edit mode
        // the delete action, the second and fourth songs checked, removes those from the playlist
        menu.performIdentifierAction(R.id.action_delete, 0);
        shadowOf(songs).populateItems();
        songs.getChildAt(1).findViewById(R.id.layout_content).performClick();
        songs.getChildAt(3).findViewById(R.id.layout_content).performClick();
        main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView().findViewById(R.id.footer_action_executor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        order.remove(3);
        order.remove(1);
        NasTestSupport.await(() -> order.equals(roadTrip()));
        // a row's menu's delete asks, in the support library's dialog, whether to delete it from the playlist or the NAS
        shadowOf(songs).populateItems();
        songs.getChildAt(1).findViewById(R.id.layout_content).performLongClick();
        AlertDialog confirm = (AlertDialog) menuDialog(main.getString(R.string.ACTION_MENU_DELETE));
        assertEquals(main.getString(R.string.ACTION_MENU_DELETE_FROM_PLAYLIST), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        order.remove(1);
        NasTestSupport.await(() -> order.equals(roadTrip()));
    }

    private static final String PLAYLISTS = "/apps/soundsgood/playlistmanager.cgi";

    /** The titles of the NAS's playlist "Road trip", in its order. */
    private List<String> roadTrip() {
        JSONArray rows = ask(PLAYLISTS, "act=list_songs&playlist=Road%20trip").optJSONArray("data");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) titles.add(rows.optJSONObject(i).optString("title"));
        return titles;
    }

    /** A finger on the drag handle of row from moves it down to row to, on the screen. */
    private static void drag(Activity main, ListView list, int from, int to) throws InterruptedException {
        list.requestLayout();
        NasTestSupport.await(() -> !list.isLayoutRequested()); // its rows show their handles
        View handle = list.getChildAt(from).findViewById(R.id.drag_handle);
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        float distance = list.getChildAt(to).getTop() - list.getChildAt(from).getTop();
        long down = SystemClock.uptimeMillis();
        View screen = main.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0));
            NasTestSupport.await(() -> true); // a frame
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y + distance, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the row's drop animation ends (it posts itself until the clock moves)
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
