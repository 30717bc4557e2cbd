/*
 * Tests logging in through NasLoginViewModel against a local NasServer and what follows from it:
 * the session in AppConfig, the saved login row and password, failed logins, session renewal,
 * login by cloud id through an EzConnectServer relay, logout, and API reads made with the session.
 * Before each test the login database singletons and AppConfig.loginInfo are cleared and a fresh
 * server is started on a free port. After each test the renewer is reset, status listeners are
 * removed and the server is stopped, because these singletons would otherwise carry state into the
 * next test. Asynchronous results are read with await, which runs pending main-looper work between
 * polls so posted LiveData values and callbacks are delivered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;

import stubs.ezconnect.EzConnectServer;
import stubs.nas.NasServer;

/** Job 16: logging in to the NAS replacement from the login screen's view model, and the session after it. */
@RunWith(RobolectricTestRunner.class)
public class NasLoginTest {
    /**
     * Saved logins are looked up by this id, so it has to match the host id the login stores for
     * the test server.
     */
    private static final String HOST_ID = "00:11:32:aa:bb:cc";
    private final Application app = RuntimeEnvironment.getApplication();
    private NasServer nas;
    private int port;

    @Before
    public void startNas() throws Exception {
        // Both database singletons are cleared so each test opens its own database instead of
        // seeing rows saved by an earlier test.
        LoginDatabaseKt.instance = null;
        LoginDatabase.instance = null;
        AppConfig.loginInfo = null;
        nas = new NasServer(new File("stubs/music"), "admin", "secret");
        // Port 0 lets the server pick a free port; the returned port is what typed logins connect
        // to.
        port = nas.start(0);
    }

    @After
    public void stopNas() {
        SessionRenewer.getInstance().reset();
        LoginManager.getInstance().statusListeners.getValue().clear();
        nas.stop();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds plus looper time, and fails the
     * test if the value never becomes non-null; fail throws, so the null return is never reached.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Under Robolectric, work posted to the main thread runs only when the looper is
            // idled, so without this LiveData posts and listeners would never fire.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        fail("timed out");
        return null;
    }

    /** The NAS knows the session sid. */
    private boolean alive(String sid) throws Exception {
        // Asks the server's revive action about sid; the answer counts as alive only when the body
        // contains "success":true, and the HTTP status is not checked.
        HttpURLConnection c = (HttpURLConnection) new URL(nas.baseUrl() + "/portal/apis/login.cgi?act=revive&sid=" + sid).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true");
        }
    }

    /**
     * Builds an entity as if the user had typed it on the login screen, always for the "admin"
     * account, with the port stored as a string.
     */
    private NasLoginInfoEntity typed(String host, int port, String password) {
        NasLoginInfoEntity entity = new NasLoginInfoEntity();
        entity.setHost(host);
        entity.setPort(String.valueOf(port));
        entity.setAccount("admin");
        entity.setPassword(password);
        return entity;
    }

    private LoginStatusEvent login(NasLoginInfoEntity entity) throws InterruptedException {
        NasLoginViewModel viewModel = new NasLoginViewModel(app);
        viewModel.startLogin(entity);
        // The view model posts its result asynchronously, so this waits until resultLiveData holds
        // a LoginStatusEvent.
        return await(() -> (LoginStatusEvent) viewModel.resultLiveData.getValue());
    }

    @Test
    public void typedHostLogsInAndIsSaved() throws Exception {
        LoginStatusEvent event = login(typed("127.0.0.1", port, "secret"));

        LoginStatusEvent.LoginSuccess success = (LoginStatusEvent.LoginSuccess) event;
        assertEquals(1, success.getLoginPriority());
        NasLoginInfoEntity session = AppConfig.loginInfo;
        // The stored ip URL is the server's base URL with a trailing slash.
        assertEquals(nas.baseUrl() + "/", session.getIpUrl());
        assertTrue(alive(session.getSid()));
        // The login row is written after the success event, so the test waits for it to appear.
        NasLoginInfoEntity saved = await(() -> LoginDatabaseKt.getInstance(app).nasLoginInfoDao().find(HOST_ID, "admin"));
        assertEquals("nas-stand-in", saved.getServerName());
        // The row keeps an empty password while CredentialStore returns the real one, so the
        // password is stored apart from the database row.
        assertEquals("", saved.getPassword());
        CredentialStore.init(app);
        assertEquals("secret", CredentialStore.getPassword(HOST_ID, "admin"));
        assertEquals(1, LoginDatabase.getInstance(app).loginInfoDao().fetchAll().size());
    }

    @Test
    public void wrongPasswordAndUnreachableNasFail() throws Exception {
        LoginStatusEvent.LoginFailed wrong = (LoginStatusEvent.LoginFailed) login(typed("127.0.0.1", port, "nope"));
        assertEquals(5001, wrong.getErrorCode());
        // With the server stopped, the same host and port can no longer be reached, which gives a
        // different failure code from the wrong password.
        nas.stop();
        LoginStatusEvent.LoginFailed unreachable = (LoginStatusEvent.LoginFailed) login(typed("127.0.0.1", port, "secret"));
        assertEquals(9000, unreachable.getErrorCode());
        // Neither failure may leave a session in AppConfig or a saved login row.
        assertNull(AppConfig.loginInfo);
        assertNull(LoginDatabaseKt.getInstance(app).nasLoginInfoDao().find(HOST_ID, "admin"));
    }

    @Test
    public void expiredSessionIsRenewedWithTheSavedLoginOrReported() throws Exception {
        login(typed("127.0.0.1", port, "secret"));
        // Renewal needs the saved login, so the test waits until it has been written.
        await(() -> LoginDatabaseKt.getInstance(app).nasLoginInfoDao().find(HOST_ID, "admin"));
        String oldSid = AppConfig.getSessionId();
        List<Integer> statuses = new ArrayList<>();
        LoginManager.getInstance().addListener(statuses::add);

        nas.expireSessions();
        // Renewal reports its outcome as a status on LoginManager's listeners rather than as a
        // return value.
        LoginSession.events.renew(AppConfig.loginInfo, null);
        assertEquals(2, (int) await(() -> statuses.isEmpty() ? null : statuses.get(0)));
        // A successful renewal must replace the session id and leave the new one alive on the
        // server.
        assertNotEquals(oldSid, AppConfig.getSessionId());
        assertTrue(alive(AppConfig.getSessionId()));

        statuses.clear();
        nas.expireSessions();
        // With the saved logins wiped, renewal has nothing to log in again with and must report a
        // different status.
        LoginDatabaseKt.getInstance(app).clearAllTables();
        LoginSession.events.renew(AppConfig.loginInfo, null);
        assertEquals(3, (int) await(() -> statuses.isEmpty() ? null : statuses.get(0)));
    }

    @Test
    public void cloudIdLogsInThroughTheWebRelayAndShowsTheRelayNotice() throws Exception {
        EzConnectServer ez = new EzConnectServer();
        ez.start(0);
        // The relay maps the cloud id "mynas" to the server's URL, and the static EzConnect.url
        // points the app at the relay.
        ez.register("mynas", nas.baseUrl() + "/");
        EzConnect.url = ez.baseUrl();
        List<Boolean> notice = new ArrayList<>();
        LoginManager.getInstance().addCallback(notice::add);
        try {
            // No host and port 0, so the NAS can only be found through the cloud id.
            NasLoginInfoEntity byCloudId = typed(null, 0, "secret");
            byCloudId.setCloudId("mynas");
            LoginStatusEvent.LoginSuccess success = (LoginStatusEvent.LoginSuccess) login(byCloudId);
            assertEquals(4, success.getLoginPriority());
            assertTrue(alive(AppConfig.getSessionId()));
            // A login through the relay should deliver true to LoginManager's callbacks.
            assertEquals(Boolean.TRUE, await(() -> notice.contains(true) ? true : null));

            NasLoginInfoEntity unknown = typed(null, 0, "secret");
            unknown.setCloudId("nobody");
            // A cloud id the relay does not know must fail with its own error code.
            assertEquals(9208, ((LoginStatusEvent.LoginFailed) login(unknown)).getErrorCode());
        } finally {
            // Runs even when an assertion fails, because LoginManager is a singleton and its
            // callbacks and the relay would otherwise outlive the test.
            LoginManager.getInstance().callbacks.getValue().clear();
            ez.stop();
        }
    }

    @Test
    public void logoutEndsTheSessionOnTheNas() throws Exception {
        login(typed("127.0.0.1", port, "secret"));
        String sid = AppConfig.getSessionId();
        List<Integer> statuses = new ArrayList<>();
        LoginManager.getInstance().addListener(statuses::add);

        LoginManager.getInstance().logout();

        // The status is read without waiting, so logout notifies listeners before it returns;
        // ending the session on the server is checked by polling alive.
        assertEquals(Integer.valueOf(4), statuses.get(0));
        assertNull(AppConfig.loginInfo);
        assertEquals(Boolean.TRUE, await(() -> {
            try {
                return alive(sid) ? null : true;
            } catch (Exception e) {
                // Wrapped because a Supplier cannot throw checked exceptions.
                throw new RuntimeException(e);
            }
        }));
    }

    @SuppressWarnings("unchecked")
    private static <T> T blocking(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static ApiResult read(Response<ResponseBody> response) throws InterruptedException {
        // Passes the response through ApiCaller.DEFAULT.handleResponse with ApiCallerKt.getItems
        // as the JSON parser, giving an ApiSuccess or an ApiFailure.
        return blocking((scope, c) -> ApiCaller.DEFAULT.handleResponse(response, (json, c2) -> ApiCallerKt.getItems((JSONObject) json), c));
    }

    /** After the login, the app's API code reads songs, albums and playlists until the session expires. */
    @Test
    public void apiReadsSongsAlbumsAndPlaylistsUntilTheSessionExpires() throws Exception {
        login(typed("127.0.0.1", port, "secret"));
        MediaApi media = ServiceFactory.create(AppConfig.store, MediaApi.class, null);
        // The session id is captured once, so the request after expiry below still sends the old
        // id.
        String sid = LoginSession.sessionId();
        List<String> songs = new ArrayList<>();
        for (Object song : (List<?>) ((ApiSuccess) read(blocking((scope, c) -> media.fetchMediaList("media_list", sid, "all", null, null, "title", 0, 0, 50, c)))).getData()) {
            songs.add(((AudioInfoEntity) song).getTitle());
        }
        assertEquals(Arrays.asList("Late Call", "Morning Light", "Neon Road", "River Song"), songs);
        List<String> albums = new ArrayList<>();
        for (Object album : (List<?>) ((ApiSuccess) read(blocking((scope, c) -> media.getMediaList("media_list", sid, "album", null, null, "title", 0, 0, 50, c)))).getData()) {
            albums.add(((AudioInfoEntity) album).getTitle());
        }
        // Only membership is checked for albums, since their order is not asserted.
        assertTrue(albums.containsAll(Arrays.asList("Blue Sky", "Night Drive")));

        ItemInfoApi items = ServiceFactory.create(AppConfig.store, ItemInfoApi.class, null);
        // This call is a plain Retrofit call run with execute, not a suspend function, so it needs
        // no coroutine.
        assertTrue(new JSONObject(items.createPlaylist("playlist_create", sid, "Road trip", "0").execute().body().string()).getBoolean("success"));
        PlaylistApi playlists = ServiceFactory.create(AppConfig.store, PlaylistApi.class, null);
        Response<ResponseBody> answer = blocking((scope, c) -> playlists.getPlaylists("get_playlist", sid, "title", "ASC", c));
        // Playlists are read from the raw body and parsed by PlaylistInfoEntity, without going
        // through read.
        JSONArray data = new JSONObject(answer.body().string()).getJSONArray("data");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            names.add(new PlaylistInfoEntity(data.getJSONObject(i)).getPlaylistName());
        }
        assertTrue(names.contains("Road trip"));

        nas.expireSessions();
        ApiResult expired = read(blocking((scope, c) -> media.fetchMediaList("media_list", sid, "all", null, null, "title", 0, 0, 50, c)));
        // The same session id must now give an ApiFailure with code 5000, the code the browse test
        // also expects after expiry.
        assertEquals(5000, ((ApiFailure) expired).getCode());
    }
}
