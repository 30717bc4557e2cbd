/*
 * Drives MainActivity against a local stub NAS server. One test covers search and the sort sheet;
 * the other covers login, sign-in at the next start and logout. Each test keeps its server in nas
 * and its screen in activity. freshStart nulls the login, queue and sort-store singletons so
 * nothing carries over from other tests in the JVM, and stopNas resets the session renewer before
 * stopping the server. Screens change asynchronously, so shown() polls the current fragment and
 * settled() waits until no HTTP call runs and the main looper is idle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.row;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.ui.view.LoginView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.nas.NasServer;

/** Jobs 11 and 12 from the NAS tab's toolbar and lists; job 16 on the login screen as a user types it. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndLoginScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Set by each test; stopNas calls stop on it without a null check.
     */
    private NasServer nas;

    /** A new process: no session, saved login, queue or sort store left over from another test in this JVM. */
    @Before
    public void freshStart() {
        AppConfig.loginInfo = null;
        LoginDatabaseKt.instance = null;
        LoginDatabase.instance = null;
        Continuations.pendingLoginInfo = null;
        PlayQueueManager.instance = null;
        SortSettings.instance.prefs = null;
    }

    @After
    public void stopNas() {
        SessionRenewer.getInstance().reset();
        nas.stop();
    }

    /** The screens have loaded: no NAS request on its way, and its answers handled. */
    private static void settled() throws InterruptedException {
        // Both checks are needed: a finished call still posts its answer to the main looper, and
        // an idle looper says nothing about calls still on the wire.
        await(() -> ApiClient.httpClient().dispatcher().runningCallsCount() == 0 && shadowOf(android.os.Looper.getMainLooper()).isIdle());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(Class<T> type) throws InterruptedException {
        // Returns null, which keeps await polling, until the current fragment is of the asked
        // type; isInstance guards the unchecked cast.
        return (T) await(() -> type.isInstance(activity.currentFragment) ? activity.currentFragment : null);
    }

    /**
     * Joins titles with a trailing ';', e.g. "Neon Road;", so whole lists compare as one string;
     * each element must be an AudioInfoEntity.
     */
    private static String titles(List<?> songs) {
        StringBuilder s = new StringBuilder();
        for (Object song : songs) {
            s.append(((AudioInfoEntity) song).getTitle()).append(';');
        }
        return s.toString();
    }

    @Test
    public void searchOpensAResultAndTheSortSheetReordersAndIsRemembered() throws Exception {
        nas = NasTestSupport.startAndLogin();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(NasFragment.class);
        shadowOf(activity).clickMenuItem(R.id.menu_item_search);
        SearchFragment search = shown(SearchFragment.class);
        // A blank keyword must not search: the search screen is still current afterwards.
        search.searchInput.setText(" ");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSame(search, shown(SearchFragment.class));
        search.searchInput.setText("r");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The NAS's songs, albums and artists whose names hold the keyword, each under its header.
        SearchResultFragment results = shown(SearchResultFragment.class);
        // Nine rows: three headers, three songs, one album and two artists, as listed below.
        await(() -> results.adapter.getItemCount() == 9);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Header rows have type -1 and show their text in text_title; result rows use
            // text_content.
            rows.add(String.valueOf(((TextView) row(results.recyclerView, i).findViewById(results.adapter.items.get(i).type == -1 ? R.id.text_title : R.id.text_content)).getText()));
        }
        assertEquals(List.of(app.getString(R.string.title_category_song) + " (3)", "Morning Light", "Neon Road", "River Song",
                app.getString(R.string.title_category_album) + " (1)", "Night Drive",
                app.getString(R.string.title_category_artist) + " (2)", "Anna Berg", "Anna Berg feat. Leo"), rows);
        // A NAS below 2.2.0.r000 is asked for an artist's songs in its older way; they join the queue.
        AppConfig.loginInfo.setAppVersion("2.1.0.r000");
        // Row 7 is the artist Anna Berg (0 header, 1 to 3 songs, 4 header, 5 album, 6 header, 7
        // and 8 artists). Item 2 of its more menu is what puts the artist's songs in the queue.
        row(results.recyclerView, 7).findViewById(R.id.image_more_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        await(() -> titles(PlayQueueManager.getInstance().items).equals("Morning Light;River Song;Late Call;"));
        // Row 5 is the album Night Drive, whose content list holds one song.
        row(results.recyclerView, 5).performClick();
        AlbumContentFragment album = shown(AlbumContentFragment.class);
        await(() -> titles(album.contentAdapter.getItems()).equals("Neon Road;"));

        // All songs, sorted by name descending in the sort sheet; a list opened later keeps that order.
        NasFragment home = (NasFragment) activity.libraryFragment;
        // Pops the whole back stack, returning to the NAS home whose all-songs category is opened
        // next.
        activity.fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        home.allCategory.performClick();
        MediaContentFragment songs = shown(MediaContentFragment.class);
        // Before any sort choice the list comes in ascending title order.
        await(() -> titles(songs.songAdapter.getItems()).equals("Late Call;Morning Light;Neon Road;River Song;"));
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_by);
        // The sort sheet is a child fragment of the songs list tagged "0"; await polls until it is
        // attached.
        SortSheetFragment sheet = await(() -> (SortSheetFragment) songs.getChildFragmentManager().findFragmentByTag("0"));
        // Row 1 of the sheet reverses the order, as the next wait shows.
        row(sheet.getMBinding().getRecyclerView(), 1).performClick();
        await(() -> titles(songs.songAdapter.getItems()).equals("River Song;Neon Road;Morning Light;Late Call;"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        shown(NasFragment.class).allCategory.performClick();
        // A new list instance, not songs, must already come up descending, which shows the choice
        // was stored rather than held by the old fragment.
        await(() -> activity.currentFragment != songs && activity.currentFragment instanceof MediaContentFragment
                && titles(((MediaContentFragment) activity.currentFragment).songAdapter.getItems()).equals("River Song;Neon Road;Morning Light;Late Call;"));
    }

    /** The message of the dialog on screen, "" for none. */
    private static String message() {
        // Reads android.R.id.message of the latest dialog, but only while it is showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : String.valueOf(message.getText());
    }

    /**
     * Fills the form with the loopback host, the given port, account admin and the password, then
     * taps login.
     */
    private static void type(LoginView form, int port, String password) {
        form.getHostView().setText("127.0.0.1");
        form.getPortView().setText(String.valueOf(port));
        form.getAccountView().setText("admin");
        form.getPasswordView().setText(password);
        form.getLoginButton().performClick();
    }

    @Test
    public void theLoginScreenLogsInTellsAWrongPasswordSignsInAgainAtTheNextStartAndLogsOut() throws Exception {
        nas = new NasServer(new File("stubs/music"), "admin", "secret");
        // Port 0 lets the server pick a free port, which start returns.
        int port = nas.start(0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginFragment login = shown(LoginFragment.class);
        LoginView form = (LoginView) login.mViewBinding.second;
        type(form, port, "nope");
        String message = app.getString(R.string.ACCOUNT_PASSWORD_ERROR);
        // Only the end of the dialog's message is compared with the wrong-password text.
        await(() -> message().endsWith(message));
        ShadowDialog.getLatestDialog().dismiss();
        // A failed login leaves the login screen current.
        assertSame(login, activity.currentFragment);

        type(form, port, "secret");
        shown(NasFragment.class);

        // The next start (a new process, the first one's answers all in) signs in with the saved login by itself.
        settled();
        // Clears only the in-memory login; the one saved in the login database stays, and the new
        // activity signs in with it.
        AppConfig.loginInfo = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NasFragment home = shown(NasFragment.class);
        await(() -> home.userIconView.hasOnClickListeners());

        // The server dialog of the user icon offers the other saved servers, not this one; its logout
        // returns to the login screen.
        home.userIconView.performClick();
        SwitchServerDialog servers = (SwitchServerDialog) ShadowDialog.getLatestDialog();
        // Zero rows: the only saved server is the current one, which the dialog leaves out.
        assertEquals(0, servers.serverAdapter.getItemCount());
        settled();
        // Kept before logout so the NAS can be asked about it afterwards.
        String sid = AppConfig.getSessionId();
        servers.logoutLayout.performClick();
        shown(LoginFragment.class);
        assertNull(AppConfig.loginInfo);
        // The NAS forgets the old session.
        await(() -> {
            try {
                // Asks the NAS to revive the old session id; a false success means the server has
                // dropped it. The logout request may still be on its way, hence the polling.
                return !NasTestSupport.ask(nas, sid, "/portal/apis/login.cgi", "act=revive").getBoolean("success");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
