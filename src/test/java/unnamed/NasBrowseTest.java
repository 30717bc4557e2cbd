/*
 * Checks that the NAS tab's view models, load tasks and paging loaders list the same titles the
 * NAS server returns for the matching media_list queries. Before each test a NasServer is started
 * and logged in through NasTestSupport. After each test the shared coroutine scope is cancelled
 * and the server is stopped, unless the test already stopped it. View-model output is read through
 * shown, which waits for a ListResult on a LiveData, feeds its PagingData to an
 * AsyncPagingDataDiffer and returns the loaded rows; loaders are driven one refresh load at a time
 * through page. Expected titles come from nasTitles, which queries the server directly, so the
 * assertions compare app output with server output rather than with fixed lists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.AsyncPagingDataDiffer;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.paging.PagingSource;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.connection.kt.VelvezaConnectionException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.nas.NasServer;

/** The NAS's library as the NAS tab's view models and loaders list it, logged in to the NAS replacement. */
@RunWith(RobolectricTestRunner.class)
public class NasBrowseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The unconfined dispatcher runs each launched task on the calling thread until its first
     * suspension, so paging work starts as soon as launch is called.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
    private NasServer nas;
    /**
     * Set by a test that stops the server itself, so tearDown does not stop it a second time.
     */
    private boolean stopped;

    @Before
    public void setUp() throws Exception {
        nas = NasTestSupport.startAndLogin();
    }

    @After
    public void tearDown() {
        // The scope is cancelled before the server stops, so no launched paging coroutine is still
        // running against the server when it goes away.
        CoroutineScopeKt.cancel(scope, null);
        if (!stopped) {
            nas.stop();
        }
    }

    /**
     * Starts task as a coroutine in the shared scope with default start and returns nothing;
     * callers wait on LiveData values or load states for the outcome.
     */
    private void launch(Function2 task) {
        BuildersKt.launch(scope, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, task);
    }

    /** The titles the NAS replacement answers to media_list with query. */
    private List<String> nasTitles(String query) throws Exception {
        // The query is appended after act=media_list, so callers pass only the rest, e.g.
        // "acttype=album&sort=album".
        JSONArray data = NasTestSupport.ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&" + query).getJSONArray("data");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            titles.add(data.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    /**
     * Casts each row to AudioInfoEntity, so a row of any other type throws ClassCastException.
     */
    private static List<String> titles(List<?> rows) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows) {
            titles.add(((AudioInfoEntity) row).getTitle());
        }
        return titles;
    }

    /** The rows a view model posted to data (a ListResult of PagingData), as a list shows them. */
    private List<Object> shown(Supplier<MutableLiveData> data) throws InterruptedException {
        // The supplier re-reads the field on every poll because callers replace the LiveData
        // before each load; a null field and a null value both count as not posted yet.
        ListResult result = (ListResult) NasTestSupport.await(() -> data.get() == null ? null : data.get().getValue());
        // Identity comparison is enough because only one PagingData is submitted and diffed
        // against an empty list; the update callback ignores every change because only the
        // snapshot is read afterwards.
        AsyncPagingDataDiffer<Object> differ = new AsyncPagingDataDiffer<>(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(Object a, Object b) {
                return a == b;
            }

            @Override
            public boolean areContentsTheSame(Object a, Object b) {
                return a == b;
            }
        }, new ListUpdateCallback() {
            public void onInserted(int position, int count) {
            }

            public void onRemoved(int position, int count) {
            }

            public void onMoved(int from, int to) {
            }

            public void onChanged(int position, int count, Object payload) {
            }
        }, Dispatchers.getUnconfined(), Dispatchers.getUnconfined());
        // Holds the latest combined load state from the listener so the wait below can see it from
        // the test thread.
        AtomicReference<CombinedLoadStates> states = new AtomicReference<>();
        differ.addLoadStateListener(s -> {
            states.set(s);
            return Unit.INSTANCE;
        });
        // submitData suspends for as long as the PagingData stream is collected, so it runs inside
        // the scope instead of blocking the test thread.
        launch((s, c) -> differ.submitData((PagingData<Object>) result.data, (kotlin.coroutines.Continuation) c));
        // The first listener call can still show refresh as Loading; only once refresh is
        // NotLoading does the snapshot hold the first loaded page.
        NasTestSupport.await(() -> states.get() != null && states.get().getRefresh() instanceof LoadState.NotLoading);
        return differ.snapshot().getItems();
    }

    /**
     * Runs a single Refresh load with the given key and load size and blocks until the suspend
     * load returns, with placeholders off; the result is a Page or an Error, which callers cast.
     */
    private static PagingSource.LoadResult page(PagingSource<Integer, Object> source, Integer key, int size) throws InterruptedException {
        return (PagingSource.LoadResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> source.load(new PagingSource.LoadParams.Refresh<>(key, size, false), c));
    }

    @Test
    public void listsTheLibraryOfTheNas() throws Exception {
        // The categories: artists, genres and albums.
        NasMediaViewModel groups = new NasMediaViewModel(app);
        // Indexed by group number, so group 1 asks for "album", 2 for "artist" and 3 for "genre";
        // index 0 is never used.
        String[] types = {"", "album", "artist", "genre"};
        // The order 2, 3, 1 loads albums last, so tracksHolder still holds the album list when the
        // next step reads it.
        for (int group : new int[] {2, 3, 1}) {
            // A fresh LiveData per group makes shown wait for this group's result instead of
            // returning the previous group's value.
            groups.tracksHolder = new MutableLiveData();
            launch(new NasLoadTask(group, true, groups, null));
            assertEquals(nasTitles("acttype=" + types[group] + "&sort=album"), titles(shown(() -> groups.tracksHolder)));
        }
        // The songs of an album, and of all the albums chosen at once.
        List<Object> albums = shown(() -> groups.tracksHolder);
        // The album is picked by its position in the server's album list, which works because the
        // assertion above showed both lists in the same order.
        AudioInfoEntity blueSky = (AudioInfoEntity) albums.get(nasTitles("acttype=album&sort=album").indexOf("Blue Sky"));
        groups.songCountData = new MutableLiveData();
        // The field is static, so this value stays set for anything that runs later in the same
        // process.
        AutoMediaMode.sourceType = 1;
        groups.loadSongs(blueSky.getAlbum(), blueSky.getArtist(), 1, null);
        // The value joins album and artist with three '|' characters, percent-encoded like the
        // space.
        assertEquals(nasTitles("acttype=album&valuetype=3&sort=album&value=Blue%20Sky%7C%7C%7CAnna%20Berg"),
                titles(shown(() -> groups.songCountData)));
        groups.errorHolder = new MutableLiveData();
        // Adding every album should collect every song, so the list posted to errorHolder must be
        // as long as the total the server reports for acttype=all.
        groups.addTracks(1, new ArrayList(albums));
        int total = NasTestSupport.ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all").getInt("total");
        assertEquals(total, ((ArrayList) NasTestSupport.await(() -> groups.errorHolder.getValue())).size());

        // All songs and a home row.
        MenuViewModel songs = new MenuViewModel(app);
        songs.contentData = new MutableLiveData();
        launch(new NasAllSongsTask("title", true, songs, null));
        assertEquals(nasTitles("acttype=all&sort=title"), titles(shown(() -> songs.contentData)));
        // Replaced again so the recently added result is not confused with the all-songs result
        // still held by the old LiveData.
        songs.contentData = new MutableLiveData();
        launch(new NasRecentlyAddedTask(songs, null));
        assertEquals(nasTitles("acttype=recently"), titles(shown(() -> songs.contentData)));

        // The media sources, and the songs of a folder.
        List<Object> sources = ((PagingSource.LoadResult.Page) page(new MediaListLoader(null, "title", true), null, 100)).getData();
        assertEquals(nasTitles("acttype=folder&valuetype=2"), titles(sources));
        // The folder path is the first source's path followed by the artist and album subfolders
        // of the test music.
        String path = ((AudioInfoEntity) sources.get(0)).getPath() + "/Anna Berg/Blue Sky";
        PagingSource.LoadResult.Page folder = (PagingSource.LoadResult.Page) page(new MediaListLoader(path, "title", true), null, 100);
        assertEquals(List.of("Morning Light", "River Song"), titles(folder.getData()));
    }

    @Test
    public void pagesPastTheFirstPageExceptTheHomeRows() throws Exception {
        // With a page size of 3, the keys behave as row offsets: the first page points forward to
        // 3, and the page at 3 points back to 0.
        NasLibraryLoader all = new NasLibraryLoader("title", 14, true);
        PagingSource.LoadResult.Page first = (PagingSource.LoadResult.Page) page(all, null, 3);
        assertEquals(List.of("null", "3"), List.of(String.valueOf(first.getPrevKey()), String.valueOf(first.getNextKey())));
        PagingSource.LoadResult.Page second = (PagingSource.LoadResult.Page) page(all, 3, 3);
        List<String> both = titles(first.getData());
        both.addAll(titles(second.getData()));
        // The two pages together must give every title in the server's order, so the test library
        // has no more than six songs.
        assertEquals(nasTitles("acttype=all&sort=title"), both);
        // A null next key on the second page means the loader saw the end of the list and stops
        // paging.
        assertEquals(List.of("0", "null"), List.of(String.valueOf(second.getPrevKey()), String.valueOf(second.getNextKey())));
        // Recently played, added and most played show their first page only.
        assertNull(((PagingSource.LoadResult.Page) page(new NasLibraryLoader("", 12, false), null, 3)).getNextKey());
    }

    @Test
    public void aFailedLoadGivesTheAppsError() throws Exception {
        nas.expireSessions();
        // A failed load comes back as a LoadResult.Error rather than a thrown exception, with the
        // app's error code carried in a VelvezaConnectionException.
        PagingSource.LoadResult.Error expired = (PagingSource.LoadResult.Error) page(new NasLibraryLoader(1, 0, "", true), null, 10);
        assertEquals(5000, ((VelvezaConnectionException) expired.getThrowable()).errorCode);
        // A dropped connection: the NAS is gone.
        nas.stop();
        // Recorded so tearDown skips stopping a server that is already stopped.
        stopped = true;
        // After the stop the request cannot connect, which exercises the error path for a dropped
        // connection rather than a rejected session.
        PagingSource.LoadResult.Error lost = (PagingSource.LoadResult.Error) page(new MediaListSource("Blue Sky", "Anna Berg", 10, ""), null, 10);
        int code = ((VelvezaConnectionException) lost.getThrowable()).errorCode;
        // The test compares the user-facing message that ChangeCounter maps the code to, not the
        // code itself.
        assertEquals(app.getString(R.string.error_connect_lost_please_try_again), ChangeCounter.getErrorMessage(app, code));
    }
}
