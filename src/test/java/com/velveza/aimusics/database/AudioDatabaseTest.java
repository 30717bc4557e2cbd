/*
 * Exercises the app's Room database through its DAO on Robolectric. It stores songs, marks a
 * favourite, builds and renames a local playlist, and stores a share link. It also checks that an
 * existing file whose table has a different shape is refused. Each test drops the cached database
 * instance first so that getInstance opens the file afresh. Writes go through
 * DBUtil.performBlocking with task objects, and most reads call DAO methods directly.
 */
package com.velveza.aimusics.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.database.bean.SharelinkEntity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AudioDao;
import unnamed.AudioDaoCall;
import unnamed.AudioFavoriteTask;
import unnamed.IdQuery;
import unnamed.ListUpdateTask;

/** The library database: songs, favourites, local playlists and share links, as the app stores them. */
@RunWith(RobolectricTestRunner.class)
public class AudioDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetOpenDatabase() {
        // Cleared so that the next getInstance opens the database file again rather than reusing
        // one from an earlier test.
        AudioDatabase.instance = null;
    }

    /**
     * The path comes from the title, so titles must differ for paths to differ; for example title
     * 'b' gives '/music/b.mp3'.
     */
    private static AudioInfoEntity song(int id, String title, String album, String artist) {
        AudioInfoEntity song = new AudioInfoEntity(id, title, "/music/" + title + ".mp3");
        song.setAlbum(album);
        song.setArtist(artist);
        song.setIsDBManaged(1);
        return song;
    }

    @Test
    public void storesAndReadsTheLibrary() {
        AudioDao dao = AudioDatabase.getInstance(context).audioDao();
        AudioInfoEntity first = song(1, "b", "Blue", "Ann");
        AudioInfoEntity second = song(2, "a", "Blue", "Bob");
        // The first song is written twice; the count of 2 below shows that the repeat does not add
        // a row.
        for (AudioInfoEntity song : Arrays.asList(first, second, first)) {
            DBUtil.performBlocking(dao.db, false, true, new AudioDaoCall(dao, song, 2));
        }
        assertEquals(2, dao.getAllSongs().size());
        // Song 'a' comes first though it was written second, so getAllSongs does not return rows
        // in insertion order.
        assertEquals("a", dao.getAllSongs().get(0).getTitle());
        // Album 'Blue' holds two songs by different artists, Ann and Bob, so the count is 2.
        assertEquals(2, dao.getArtistsNumberOfExecuteGroupByAlbumArtist("Blue"));

        DBUtil.performBlocking(dao.db, false, true, new AudioFavoriteTask(first.getPath(), 1, 0));
        // The favourite is marked by path, and only that one song is listed among favourites.
        assertEquals(first.getPath(), dao.getFavoriteSongs().get(0).getPath());
        assertEquals(1, dao.getFavoriteSongs().size());

        dao.insertPlaylist(new PlaylistInfoEntity("general", "Road", "localOwner", "private", "", 0, ""));
        DBUtil.performBlocking(dao.db, false, true, new ListUpdateTask(3, dao, Arrays.asList(
                new PlaylistAudioRelationEntity("Road", first.getPath()),
                new PlaylistAudioRelationEntity("Road", second.getPath()))));
        // The playlist count is written explicitly from the number of relations, here 2, before it
        // is checked.
        dao.updatePlaylistCount(dao.getPlaylistAudios("Road").size(), "Road");
        assertEquals(2, dao.findPlaylist("Road").getAmount());
        // Renaming takes two calls, one for the playlist row and one for its song entries; after
        // both, 'Road' is gone and 'Trip' holds the songs in their added order.
        dao.renamePlaylistInfo("Trip", "Road");
        dao.renamePlaylistEntries("Trip", "Road");
        assertNull(dao.findPlaylist("Road"));
        assertEquals(second.getPath(), dao.getPlaylistRelations("Trip").get(1).getPath());

        SharelinkEntity link = new SharelinkEntity();
        link.setId(first.getId());
        link.setShareID("s1");
        DBUtil.performBlocking(dao.db, false, true, new AudioDaoCall(dao, link, 0));
        // The share link is read back by the song's id, so it is keyed to the song it shares.
        SharelinkEntity stored = (SharelinkEntity) DBUtil.performBlocking(dao.db, true, false, new IdQuery(first.getId(), 1));
        assertEquals("s1", stored.getShareID());
    }

    @Test
    public void refusesAnExistingTableOfAnotherSchema() {
        // Creates the database file by hand, with a table_sharelink holding only an id column,
        // before Room opens it.
        File file = context.getDatabasePath("AiMusicAudioInfo.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE table_sharelink (id INTEGER PRIMARY KEY)");
        old.close();
        AudioDao dao = AudioDatabase.getInstance(context).audioDao();
        // The mismatch surfaces on the first query as an IllegalStateException whose message names
        // the table and its entity class.
        IllegalStateException error = assertThrows(IllegalStateException.class, dao::getAllSongs);
        assertTrue(error.getMessage(), error.getMessage().contains("table_sharelink(com.velveza.aimusics.database.bean.SharelinkEntity)"));
    }
}
