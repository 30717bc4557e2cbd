/*
 * Fills an in-test MediaStore with six songs and reads them through the app's library code. That
 * code covers the MediaStore query, the copy into the Room library, the sorted folder source, the
 * paged loaders and list query, and the DAO's counts. setUp installs the store anew and drops the
 * database singleton, so each test starts from the same six rows. library() must run before any
 * Room-based check, because it is what writes the songs into the database. Paged sources are read
 * with a single refresh load.
 */
package unnamed

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.util.performBlocking
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device's music as the device tab reads it from MediaStore, and how the library groups and counts it. */
@RunWith(RobolectricTestRunner::class)
class DeviceLibraryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AudioDatabase.instance = null
        TestMediaStore.install()
        TestMediaStore.addSong(app, "Carey", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/")
        TestMediaStore.addSong(app, "All I Want", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/")
        TestMediaStore.addSong(app, "Both Sides", "Judy", "Hits", "Various", "Folk", "Music/AiMusic/Mix/")
        TestMediaStore.addSong(app, "Dreams", "Fleetwood", "Hits", "Various", "Rock", "Music/AiMusic/Mix/")
        // Tags of <unknown> are read back as empty strings, as the first test checks for this
        // song.
        TestMediaStore.addSong(app, "Intro", "<unknown>", "<unknown>", "<unknown>", "<unknown>", "Music/AiMusic/")
        // Outside the Music/AiMusic folder, so the query leaves it out: five of the six titles
        // come back.
        TestMediaStore.addSong(app, "Ringtone", "Phone", "Tones", "Phone", "Tone", "AiMusic/")
    }

    private fun library(): List<AudioInfoEntity> {
        val songs = AudioLibrary.queryAudioByRelativePath(app, null, true)
        val dao = AudioDatabase.getInstance(app).audioDao()
        for (song in songs) {
            // Writes each song in its own write transaction before the list is returned.
            performBlocking(dao.db, false, true, AudioDaoCall(dao, song, 2))
        }
        return songs
    }

    private fun names(source: PagingSource<Int, Any>, name: (AudioInfoEntity) -> String): List<String> = runBlocking {
        // Refreshes from no key with a load size of 100, more than any list here, so one page
        // holds everything. If the source returns an error result, the cast fails the test.
        val page = source.load(PagingSource.LoadParams.Refresh(null, 100, false)) as PagingSource.LoadResult.Page
        page.data.map { name(it as AudioInfoEntity) }
    }

    @Test
    fun readsTheMusicFolderOfMediaStore() {
        val songs = library()
        assertEquals(listOf("All I Want", "Both Sides", "Carey", "Dreams", "Intro"), songs.map { it.title })
        val intro = songs[4]
        assertEquals(listOf("", "", "", ""), listOf(intro.artist, intro.album, intro.albumArtist, intro.genre))
        val carey = songs[2]
        assertEquals(listOf("Joni", "Blue", "Joni", "Folk"), listOf(carey.artist, carey.album, carey.albumArtist, carey.genre))
        // A device song's path is its MediaStore content URI; id 1 is the first song added.
        assertEquals("content://media/external_primary/audio/media/1", carey.path)
        assertEquals(1, carey.isLocalFile)
        // A folder lists its subfolders (id -1) before its own songs.
        val music = AudioUtils.getStoragePath() + "/"
        // Directly in the music folder are the Folk and Mix subfolders and the one song Intro,
        // which has id 5 because it was the fifth added.
        assertEquals(listOf("Folk:-1", "Mix:-1", "Intro:5"), names(SortedAudioSource(app, music, "title", true)) { it.title + ":" + it.id })
        // With false the order is reversed, so Mix comes first, listed by its own path ending in a
        // slash.
        assertEquals(music + "Mix/", (names(SortedAudioSource(app, music, "title", false)) { it.path })[0])
        assertEquals(listOf("Both Sides", "Dreams"), names(SortedAudioSource(app, music + "Mix/", "title", true)) { it.title })
    }

    @Test
    fun readsASongWithoutArtistOrAlbumTags() {
        // A song with null artist and album is still read, and it takes its place in title order.
        TestMediaStore.addSong(app, "Demo", null, null, "<unknown>", "<unknown>", "Music/AiMusic/")
        assertEquals(listOf("All I Want", "Both Sides", "Carey", "Demo", "Dreams", "Intro"), library().map { it.title })
    }

    @Test
    fun groupsAndCountsTheLibrary() {
        library()
        assertEquals(listOf("Blue", "Hits"), names(AudioEntityLoader(app, 1, true)) { it.album })
        // With false the artists come in reverse alphabetical order.
        assertEquals(listOf("Judy", "Joni", "Fleetwood"), names(AudioEntityLoader(app, 2, false)) { it.artist })
        assertEquals(listOf("Folk", "Rock"), names(AudioEntityLoader(app, 3, true)) { it.genre })
        // An album of one artist shows that artist; an album of several shows none (various artists).
        assertEquals(listOf("Blue:Joni", "Hits:"), names(AudioListQuery(app, 1, "", true, 0)) { it.album + ":" + it.displayArtist })
        assertEquals(listOf("Blue"), names(AudioListQuery(app, 2, "Joni", true, 0)) { it.album })
        assertEquals(listOf("Hits"), names(AudioListQuery(app, 3, "Rock", true, 0)) { it.album })
        // With a last argument of 1 the third argument is matched inside album names: "lu" finds
        // only Blue.
        assertEquals(listOf("Blue"), names(AudioListQuery(app, 1, "lu", true, 1)) { it.album })
        // The header counts of an artist's or a genre's songs (LocalGroupLoadTask.albumSongCount).
        val dao = AudioDatabase.getInstance(app).audioDao()
        // These counts differ from the song lists below, 1 against 2 for the artist and 2 against
        // 3 for the genre. They come back as a Number and are compared as int.
        assertEquals(1, (performBlocking(dao.db, true, false, DatabaseQueryTask("Joni", 11)) as Number).toInt())
        assertEquals(2, (performBlocking(dao.db, true, false, DatabaseQueryTask("Folk", 7)) as Number).toInt())
        assertEquals(2, dao.getSongsByArtist("Joni").size)
        assertEquals(3, dao.getSongsByGenre("Folk").size)
        assertEquals(listOf("Both Sides", "Dreams"), dao.getAlbumSongs("Hits").map { it.title })
    }
}
