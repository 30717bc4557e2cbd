package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.DownloadInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.util.List;

/**
 * The DAO of AudioDatabase: the songs of the library (table_audioInfo), local playlists and their
 * songs, downloaded songs and share links. Each method runs its statement through the query classes
 * with DBUtil.performBlocking; callers also run those classes themselves on db (the same database
 * is also named database).
 */
public final class AudioDao {
    public final RoomDatabase db;
    public final RoomDatabase database;
    public final AppDataHelpers audioInsert = new AppDataHelpers(0);
    public final AppDataHelpers relationInsert = new AppDataHelpers(1);
    public final AppDataHelpers playlistInsert = new AppDataHelpers(2);
    public final AppDataHelpers downloadInfoInsert = new AppDataHelpers(3);
    public final AppDataHelpers sharelinkInsert = new AppDataHelpers(4);
    public final EntityBindingAdapter audioDelete = new EntityBindingAdapter(0);
    public final EntityBindingAdapter downloadInfoDelete = new EntityBindingAdapter(1);
    public final EntityBindingAdapter sharelinkDelete = new EntityBindingAdapter(2);
    public final EntityBindingAdapter audioUpdate = new EntityBindingAdapter(3);

    public AudioDao(RoomDatabase db) {
        this.db = db;
        this.database = db;
    }

    private <T> T read(kotlin.jvm.functions.Function1 query) {
        return (T) DBUtil.performBlocking(db, true, false, query);
    }

    private <T> T write(kotlin.jvm.functions.Function1 statement) {
        return (T) DBUtil.performBlocking(db, false, true, statement);
    }

    // Songs, each list sorted as its query says.

    public List<AudioInfoEntity> getAllSongs() {
        return read(new DbQueryTask(8));
    }

    public List<AudioInfoEntity> getAllAudio() {
        return getAllSongs();
    }

    public List<AudioInfoEntity> getFavoriteSongs() {
        return read(new DbQueryTask(5));
    }

    public List<AudioInfoEntity> getFavoriteAudios() {
        return getFavoriteSongs();
    }

    public List<AudioInfoEntity> getFavoriteAudio() {
        return getFavoriteSongs();
    }

    public List<AudioInfoEntity> favoriteAudios() {
        return getFavoriteSongs();
    }

    public List<AudioInfoEntity> getMostPlayed() {
        return read(new DbQueryTask(3));
    }

    public List<AudioInfoEntity> getRecentlyPlayed() {
        return read(new DbQueryTask(4));
    }

    public List<AudioInfoEntity> getRecentlyAdded() {
        return read(new DbQueryTask(6));
    }

    public List<AudioInfoEntity> getRecentAudio() {
        return getRecentlyAdded();
    }

    /** sortKey is 'title', 'click_counting', 'rank' or 'last_play'. */
    public List<AudioInfoEntity> getSortedAudio(boolean ascending, String sortKey) {
        return read(new AudioKeywordQuery(ascending, sortKey));
    }

    public AudioInfoEntity getAudioByPath(String path) {
        return read(new DatabaseQueryTask(path, 5));
    }

    public AudioInfoEntity audioByPath(String path) {
        return getAudioByPath(path);
    }

    public List<AudioInfoEntity> getSongsByArtist(String artist) {
        return read(new DatabaseQueryTask(artist, 6));
    }

    public List<AudioInfoEntity> getSongsByGenre(String genre) {
        return read(new DatabaseQueryTask(genre, 9));
    }

    public List<AudioInfoEntity> getAlbumSongs(String album) {
        return read(new DatabaseQueryTask(album, 14));
    }

    public List<AudioInfoEntity> getAlbumSongsByArtist(String album, String artist) {
        return read(new DbOperation(0, album, artist));
    }

    public List<AudioInfoEntity> findAudio(String album, String artist) {
        return getAlbumSongsByArtist(album, artist);
    }

    /** The songs of an album within a genre (albums listed under a genre carry the genre). */
    public List<AudioInfoEntity> getAlbumSongsByAlbumArtist(String album, String genre) {
        return read(new DbOperation(5, album, genre));
    }

    /** A play of the stored song at path: its play count goes up and its last play is now. */
    public void recordPlay(String path) {
        AudioInfoEntity song = getAudioByPath(path);
        if (song != null) {
            song.setClickCount(song.getClickCount() + 1);
            song.setLastPlayedTime(System.currentTimeMillis());
            write(connection -> audioUpdate.handle((androidx.sqlite.SQLiteConnection) connection, song));
        }
    }

    /** Inserts the songs whose path is not stored yet. */
    public void insertAudios(List<AudioInfoEntity> songs) {
        write(new ListUpdateTask(2, this, songs));
    }

    public void deleteAudio(AudioInfoEntity audio) {
        write(new ListUpdateTask(1, this, audio));
    }

    // Group rows: one row per artist, album or genre.

    public List<AudioInfoEntity> queryAlbums(boolean ascending) {
        return read(new AudioInfoQuery(1, ascending));
    }

    public List<AudioInfoEntity> getAlbumEntries(boolean ascending) {
        return queryAlbums(ascending);
    }

    public List<AudioInfoEntity> getFavoriteAudios(boolean ascending) {
        return queryAlbums(ascending);
    }

    /** One row per album of the artist. */
    public List<AudioInfoEntity> getAudiosByAlbumKeyword(String artist, boolean ascending) {
        return read(new AudioKeywordQuery(artist, 0, ascending));
    }

    /** One row per album of the genre. */
    public List<AudioInfoEntity> getAudiosByGenreIdKeyword(String genre, boolean ascending) {
        return read(new AudioKeywordQuery(genre, 1, ascending));
    }

    /** One row per album and artist whose album matches the LIKE pattern. */
    public List<AudioInfoEntity> getAudiosByAlbumAndArtist(String albumPattern, boolean ascending) {
        return read(new AudioKeywordQuery(albumPattern, 3, ascending));
    }

    /** One row per artist whose name matches the LIKE pattern. */
    public List<AudioInfoEntity> getAudiosByAlbum(String artistPattern, boolean ascending) {
        return read(new AudioKeywordQuery(artistPattern, 4, ascending));
    }

    /** The number of artists of the album. */
    public int getArtistsNumberOfExecuteGroupByAlbumArtist(String album) {
        return ((Number) read(new DatabaseQueryTask(album, 3))).intValue();
    }

    public int getArtistsNumberOfExecuteGroupByAlbumArtist(String album, String artist) {
        return ((Number) read(new DbOperation(1, album, artist))).intValue();
    }

    public int getAudiosNumberOfArtistsByGenreAndAlbum(String album, String genre) {
        return ((Number) read(new DbOperation(2, album, genre))).intValue();
    }

    // Local playlists.

    public PlaylistInfoEntity findPlaylist(String playlistName) {
        return read(new DatabaseQueryTask(playlistName, 1));
    }

    public void insertPlaylist(PlaylistInfoEntity playlist) {
        write(new ListUpdateTask(0, this, playlist));
    }

    public void renamePlaylistInfo(String newName, String oldName) {
        write(new DbOperation(3, newName, oldName));
    }

    public void renamePlaylistEntries(String newName, String oldName) {
        write(new DbOperation(4, newName, oldName));
    }

    public List<PlaylistAudioRelationEntity> getPlaylistRelations(String playlistName) {
        return read(new DatabaseQueryTask(playlistName, 2));
    }

    public List<PlaylistAudioRelationEntity> getPlaylistAudios(String playlistName) {
        return getPlaylistRelations(playlistName);
    }

    public List<PlaylistAudioRelationEntity> playlistRelations(String playlistName) {
        return getPlaylistRelations(playlistName);
    }

    public List<PlaylistAudioRelationEntity> findByPlaylist(String playlistName) {
        return getPlaylistRelations(playlistName);
    }

    /** Deletes the playlist playlistName with the rows of its songs. */
    public void deletePlaylist(String playlistName) {
        write(new DatabaseQueryTask(playlistName, 8));
        write(new DatabaseQueryTask(playlistName, 10));
    }

    /** Stores count as the playlist's number of songs. */
    public void updatePlaylistCount(int count, String playlistName) {
        write(new AudioFavoriteTask(playlistName, count, 2));
    }

    public void updateAmount(int count, String playlistName) {
        updatePlaylistCount(count, playlistName);
    }

    /** Keeps a song that is being downloaded (table_downloadInfo) under its downloadId. */
    public void insertDownloadInfo(DownloadInfoEntity info) {
        write(connection -> {
            downloadInfoInsert.bindOne((androidx.sqlite.SQLiteConnection) connection, info);
            return kotlin.Unit.INSTANCE;
        });
    }
}
