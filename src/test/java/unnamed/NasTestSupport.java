package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.nas.NasServer;

/** The NAS replacement for the screens' tests, logged in to through the login screen's view model. */
public final class NasTestSupport {
    /** Lifecycle keeps the Application of the JVM's first test in a static factory (a process has one Application). */
    public static void resetViewModelFactory() throws Exception {
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    private NasTestSupport() {
    }

    /** A new process's player: no session, queue or connection left by an earlier test; the Application's PlayerManager drives it. */
    public static PlayerManager freshPlayer(android.content.Context context) {
        PlayerSession.instance = null;
        ConnectionRegistry.instance = null;
        PlayQueueManager.instance = null;
        ConnectionState.instance = null;
        PlayerManager manager = PlayerManager.getInstance();
        manager.mediaController = ConnectionRegistry.provider.obtain(context);
        manager.mediaController.listener = new PlayerEventHandler(26, manager);
        PlayQueueManager.getInstance().addObserver(manager);
        return manager;
    }

    public static NasServer startAndLogin() throws Exception {
        NasServer nas = new NasServer(new File("stubs/music"), "admin", "secret");
        int port = nas.start(0);
        login(port);
        return nas;
    }

    public static void login(int port) throws Exception {
        NasLoginInfoEntity entity = new NasLoginInfoEntity();
        entity.setHost("127.0.0.1");
        entity.setPort(String.valueOf(port));
        entity.setAccount("admin");
        entity.setPassword("secret");
        Object before = AppConfig.loginInfo;
        NasLoginViewModel viewModel = new NasLoginViewModel(RuntimeEnvironment.getApplication());
        viewModel.startLogin(entity);
        if (!(await(() -> viewModel.resultLiveData.getValue()) instanceof LoginStatusEvent.LoginSuccess)) {
            fail("no login");
        }
        await(() -> AppConfig.loginInfo != before);
    }

    /** Runs the main looper until value gives non-null (false counts as null). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(20);
        }
        fail("timed out");
        return null;
    }

    /** The NAS's answer to a GET of path?query with the app's session. */
    public static JSONObject ask(NasServer nas, String path, String query) throws Exception {
        return ask(nas, AppConfig.getSessionId(), path, query);
    }

    /** The NAS's answer to a GET of path?query in the session sid (the older version's). */
    public static JSONObject ask(NasServer nas, String sid, String path, String query) throws Exception {
        URL url = new URL(nas.baseUrl() + path + "?sid=" + sid + "&" + query);
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Row i of a list, laid out as on a screen. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Chooses the tab (R.id.main_nav_nas or main_nav_songs) of the main screen and opens its list of all songs. */
    public static MediaContentFragment allSongs(MainActivity activity, int tab) throws InterruptedException {
        activity.bottomNavigation.setSelectedItemId(tab);
        View all = await(() -> activity.currentFragment == null || activity.currentFragment.getView() == null ? null
                : activity.currentFragment.getView().findViewById(R.id.category_all));
        await(all::isShown);
        all.performClick();
        MediaContentFragment songs = await(() -> activity.fragmentManager.findFragmentById(R.id.main_fragment) instanceof MediaContentFragment f ? f : null);
        await(() -> songs.songAdapter.getItemCount() > 1);
        return songs;
    }

    /** Taps the more icon of row i and the action at index of its menu (play next 1, add to queue 2, rating 4, share 5, download 6, delete 7). */
    public static void action(MediaContentFragment songs, int i, int index) {
        row(songs.contentList, i).findViewById(R.id.image_more_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, 0);
    }

    /** The view under root that shows text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
