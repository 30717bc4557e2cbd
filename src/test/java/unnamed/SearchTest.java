/*
 * Checks two search parts without any screen. The first is the search history kept by the
 * SearchProvider content provider. The second is SongRepository, a paging source that asks a stub
 * NAS for the songs matching a keyword. The history test registers the provider with Robolectric,
 * then saves and deletes through the content resolver. The paging test logs in over plain HTTP,
 * puts the session into AppConfig.loginInfo for the repository to use, and loads pages
 * synchronously through runBlocking.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.paging.PagingSource;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.search.provider.SearchProvider;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.nas.NasServer;

/** The search history, and the songs a NAS search finds a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Saves a keyword, then polls the history for up to 200 × 10 ms, two seconds; the final assert
     * reports the last history seen.
     */
    private static void saved(Application app, String keyword, List<String> expected) throws InterruptedException {
        SearchProvider.saveQuery(app, keyword);
        // The platform writes on a worker thread.
        for (int i = 0; i < 200 && !SearchProvider.getHistory(app).equals(expected); i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, SearchProvider.getHistory(app));
    }

    @Test
    public void theHistoryKeepsKeywordsNewestFirstAndDeletesOne() throws Exception {
        Robolectric.setupContentProvider(SearchProvider.class, SearchProvider.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        saved(app, "river", Arrays.asList("river"));
        saved(app, "neon", Arrays.asList("neon", "river"));
        // Saving a keyword already present moves it to the front instead of adding a second copy.
        saved(app, "river", Arrays.asList("river", "neon"));
        // As the history's delete icon does (TaskCallback).
        app.getContentResolver().delete(SearchProvider.getInstance().contentUri, "display1 = ?", new String[] {"river"});
        assertEquals(Arrays.asList("neon"), SearchProvider.getHistory(app));
    }

    /**
     * Each call is a Refresh load of size 2 without placeholders; a null key asks for the first
     * page.
     */
    private static PagingSource.LoadResult.Page page(SongRepository source, Integer key) throws InterruptedException {
        return (PagingSource.LoadResult.Page) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> source.load(new PagingSource.LoadParams.Refresh<>(key, 2, false), continuation));
    }

    private static List<String> titles(PagingSource.LoadResult.Page page) {
        List<String> titles = new ArrayList<>();
        for (Object song : page.getData()) {
            titles.add(((AudioInfoEntity) song).getTitle());
        }
        return titles;
    }

    @Test
    public void theNasFindsTheSongsOfAKeywordPageByPage() throws Exception {
        NasServer nas = new NasServer(new File("stubs/music"), "admin", "secret");
        nas.start(0);
        // Logs in directly with the stub's account and takes the session id from the JSON answer.
        try (InputStream in = new URL(nas.baseUrl() + "/portal/apis/login.cgi?act=login&account=admin&password=secret").openStream()) {
            NasLoginInfoEntity info = new NasLoginInfoEntity();
            info.setIpUrl(nas.baseUrl());
            info.setSid(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("sid"));
            AppConfig.loginInfo = info;
            // Keyword "o" sorted by title ascending matches three songs: Morning Light, Neon Road
            // and River Song. With pages of two, the first page holds two, and its next key
            // fetches the last one.
            SongRepository ascending = new SongRepository("o", "title", true);
            PagingSource.LoadResult.Page first = page(ascending, null);
            assertEquals(Arrays.asList("Morning Light", "Neon Road"), titles(first));
            assertEquals(3, ascending.getTotal());
            assertEquals(Arrays.asList("River Song"), titles(page(ascending, (Integer) first.getNextKey())));
            // In descending order the first page starts at River Song.
            assertEquals("River Song", titles(page(new SongRepository("o", "title", false), null)).get(0));
        } finally {
            // Clearing the login keeps this session from reaching other tests in the JVM.
            nas.stop();
            AppConfig.loginInfo = null;
        }
    }
}
