/*
 * Bundles many small database callbacks into one Function1, with the integer kind chosen at
 * construction deciding which branch invoke runs. The query branches cast the argument to an
 * SQLiteConnection and prepare one statement. They then look up each column's position by name,
 * step through the result rows to build AudioInfoEntity, LoginInfoEntity or NasLoginInfoEntity
 * objects, and close the statement in a finally block once the result is computed. Other branches
 * recount playlist sizes with one UPDATE, advance a statement supplied by the caller, draw a
 * random integer, or just return Unit. Any Throwable from a branch is rethrown unchanged through
 * sneakyThrow, and an unlisted kind ends in IllegalArgumentException.
 */
package unnamed;

import androidx.collection.MutableIntList;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Implements Function1 with raw types, so invoke accepts and returns Object and each branch casts
 * its own argument. Passing the wrong argument type for a kind fails with ClassCastException at
 * that cast, not at compile time. The instance holds no state besides kind, so one object can be
 * invoked repeatedly. The only resource it touches, a prepared statement, is opened and closed
 * within a single call.
 */
public final class DbQueryTask implements Function1 {

    /**
     * Stores the branch selector as given, with no range check. A kind without a case in invoke is
     * caught only when invoke reaches the default branch: new DbQueryTask(99).invoke(x) throws
     * IllegalArgumentException with the message kind 99.
     */
    public DbQueryTask(int i) {
        this.kind = i;
    }

    /**
     * Ignores the settings argument and always selects kind 17. That branch checks its
     * DatabaseConfiguration argument for null and then throws NotImplementedError, so an instance
     * built this way never returns a value from invoke.
     */
    public DbQueryTask(RoomDatabase settings) {
        this.kind = 17;
    }

    /**
     * Dispatches on kind with a switch, and each case returns or throws directly, so there is no
     * fall-through. Kinds 3 to 6, 8, 12 and 15 return an ArrayList built from rows, and kind 16
     * returns one entity or null. Kinds 1, 2 and 7 return Unit.INSTANCE, kind 18 returns an
     * Integer and kind 19 returns a Boolean. Kind 17 and the default never return normally.
     */
    @Override
    public final Object invoke(Object obj) {
        // The whole switch sits inside this try, so the catch below also receives the checked
        // exceptions declared by the private query helpers. That lets invoke, which declares none,
        // pass them on.
        try {
            switch (this.kind) {
                case 1:
                    // Kinds 1 and 2 only cast the argument and return Unit. A value of the wrong
                    // type throws ClassCastException here, while null passes the cast because no
                    // unboxing takes place.
                    Boolean bool = (Boolean) obj;
                    return Unit.INSTANCE;
                case 2:
                    // Behaves like kind 1, with the cast checking for an Integer instead of a
                    // Boolean.
                    Integer num = (Integer) obj;
                    return Unit.INSTANCE;
                case 3: {
                    // Each connection branch casts first and null-checks second. A non-connection
                    // argument fails with ClassCastException, and a null one fails the Kotlin
                    // parameter check naming _connection, both before any SQL is prepared.
                    SQLiteConnection dbConnection = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(dbConnection, "_connection");
                    // Returns managed tracks that have been clicked, most-clicked first: only rows
                    // with isDBManaged = 1 and a clickCount other than 0. A NULL clickCount
                    // compares as unknown and is left out, while any nonzero value, negative
                    // included, passes. Rows with equal counts come back in whatever order SQLite
                    // produces.
                    SQLiteStatement dbStatementPrepare = dbConnection.prepare("SELECT * FROM table_audioInfo WHERE clickCount != 0 AND isDBManaged = 1 ORDER BY clickCount DESC");
                    try {
                        // Column positions are resolved by name once, before the row loop. Each
                        // row is then read through fixed indices, independent of the order in
                        // which SELECT * lists the table's columns.
                        int columnIndex = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "id");
                        int columnIndex2 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "title");
                        int columnIndex3 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "path");
                        int columnIndex4 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "genre");
                        int columnIndex5 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "artist");
                        int columnIndex6 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "albumArtist");
                        int columnIndex7 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "album");
                        int columnIndex8 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "duration");
                        int columnIndex9 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "track");
                        int columnIndex10 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "artwork");
                        int columnIndex11 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "rank");
                        int columnIndex12 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isFavorite");
                        int columnIndex13 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "clickCount");
                        int columnIndex14 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "lastPlayedTime");
                        int columnIndex15 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "addedDateTime");
                        int columnIndex16 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "lyric");
                        int columnIndex17 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "displayName");
                        int columnIndex18 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isDBManaged");
                        int columnIndex19 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isLoadFromDevice");
                        // If no row matches, the loop body never runs and an empty list, not null,
                        // is returned.
                        ArrayList arrayList = new ArrayList();
                        // step() moves to the next row and returns false once the rows are
                        // exhausted, which ends the loop. Each matched row produces exactly one
                        // entity, in result order.
                        while (dbStatementPrepare.step()) {
                            // id is read as a 64-bit integer and narrowed to int, keeping only the
                            // low 32 bits. For example, a stored 2147483648 would arrive as
                            // -2147483648.
                            int i = (int) dbStatementPrepare.getLong(columnIndex);
                            // title and path are read without an isNull check, unlike the optional
                            // text columns below, so these two columns are expected to hold
                            // values.
                            String text = dbStatementPrepare.getText(columnIndex2);
                            String text2 = dbStatementPrepare.getText(columnIndex3);
                            // The constructor takes id, title and path, the three values read
                            // first; everything else is set afterwards. If a later getter throws,
                            // this entity is never added to the list.
                            AudioInfoEntity audioInfoEntity = new AudioInfoEntity(i, text, text2);
                            // Optional text columns follow one pattern: isNull is tested first and
                            // the field set to null, otherwise the stored text is read. A NULL in
                            // the table therefore stays null on the entity.
                            audioInfoEntity.setGenre(dbStatementPrepare.isNull(columnIndex4) ? null : dbStatementPrepare.getText(columnIndex4));
                            audioInfoEntity.setArtist(dbStatementPrepare.isNull(columnIndex5) ? null : dbStatementPrepare.getText(columnIndex5));
                            audioInfoEntity.setAlbumArtist(dbStatementPrepare.isNull(columnIndex6) ? null : dbStatementPrepare.getText(columnIndex6));
                            audioInfoEntity.setAlbum(dbStatementPrepare.isNull(columnIndex7) ? null : dbStatementPrepare.getText(columnIndex7));
                            // duration and track are read as long and narrowed to int. The two
                            // timestamp columns further down keep the full long value.
                            audioInfoEntity.setDuration((int) dbStatementPrepare.getLong(columnIndex8));
                            audioInfoEntity.setTrack((int) dbStatementPrepare.getLong(columnIndex9));
                            audioInfoEntity.setArtwork(dbStatementPrepare.isNull(columnIndex10) ? null : dbStatementPrepare.getText(columnIndex10));
                            audioInfoEntity.setRank((int) dbStatementPrepare.getLong(columnIndex11));
                            // isFavorite, isDBManaged and isLoadFromDevice are kept as int flags
                            // rather than converted to boolean, so the entity receives exactly the
                            // stored number, for example 1 or 0.
                            audioInfoEntity.setIsFavorite((int) dbStatementPrepare.getLong(columnIndex12));
                            audioInfoEntity.setClickCount((int) dbStatementPrepare.getLong(columnIndex13));
                            // lastPlayedTime and addedDateTime are the only columns here kept as
                            // long on the entity, so values above 2147483647 survive intact.
                            audioInfoEntity.setLastPlayedTime(dbStatementPrepare.getLong(columnIndex14));
                            audioInfoEntity.setAddedDateTime(dbStatementPrepare.getLong(columnIndex15));
                            audioInfoEntity.setLyric(dbStatementPrepare.isNull(columnIndex16) ? null : dbStatementPrepare.getText(columnIndex16));
                            audioInfoEntity.setDisplayName(dbStatementPrepare.isNull(columnIndex17) ? null : dbStatementPrepare.getText(columnIndex17));
                            audioInfoEntity.setIsDBManaged((int) dbStatementPrepare.getLong(columnIndex18));
                            audioInfoEntity.setIsLoadFromDevice((int) dbStatementPrepare.getLong(columnIndex19));
                            // The entity is appended only after all nineteen columns are applied,
                            // so the list never holds a half-filled row.
                            arrayList.add(audioInfoEntity);
                        }
                        // The list is returned from inside the try. The finally block still closes
                        // the statement after the value is computed and before control leaves the
                        // branch.
                        return arrayList;
                    } finally {
                        // Closing in finally releases the prepared statement on every exit path,
                        // including when a getter or setter throws partway through a row. The
                        // partial list is then discarded and the exception propagates.
                        dbStatementPrepare.close();
                    }
                }
                case 4: {
                    SQLiteConnection dbConnection2 = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(dbConnection2, "_connection");
                    // Uses the same row filter as kind 3, clicked and managed tracks only, but
                    // sorts by lastPlayedTime with the most recent first. For rows with
                    // lastPlayedTime 300, 100 and 200, the list order is 300, 200, 100.
                    SQLiteStatement dbStatementPrepare2 = dbConnection2.prepare("SELECT * FROM table_audioInfo WHERE clickCount != 0 AND isDBManaged = 1 ORDER BY lastPlayedTime DESC");
                    try {
                        // The column lookups and the mapping below mirror kind 3 one for one. A
                        // new column reaches the entity only in the branches that read it, since
                        // the audio branches share no mapping helper.
                        int columnIndex20 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "id");
                        int columnIndex21 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "title");
                        int columnIndex22 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "path");
                        int columnIndex23 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "genre");
                        int columnIndex24 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "artist");
                        int columnIndex25 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "albumArtist");
                        int columnIndex26 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "album");
                        int columnIndex27 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "duration");
                        int columnIndex28 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "track");
                        int columnIndex29 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "artwork");
                        int columnIndex30 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "rank");
                        int columnIndex31 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "isFavorite");
                        int columnIndex32 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "clickCount");
                        int columnIndex33 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "lastPlayedTime");
                        int columnIndex34 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "addedDateTime");
                        int columnIndex35 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "lyric");
                        int columnIndex36 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "displayName");
                        int columnIndex37 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "isDBManaged");
                        int columnIndex38 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare2, "isLoadFromDevice");
                        ArrayList arrayList2 = new ArrayList();
                        // One entity per row in lastPlayedTime order; an empty table or no clicked
                        // rows yields an empty list.
                        while (dbStatementPrepare2.step()) {
                            int i2 = (int) dbStatementPrepare2.getLong(columnIndex20);
                            String text3 = dbStatementPrepare2.getText(columnIndex21);
                            String text4 = dbStatementPrepare2.getText(columnIndex22);
                            AudioInfoEntity audioInfoEntity2 = new AudioInfoEntity(i2, text3, text4);
                            audioInfoEntity2.setGenre(dbStatementPrepare2.isNull(columnIndex23) ? null : dbStatementPrepare2.getText(columnIndex23));
                            audioInfoEntity2.setArtist(dbStatementPrepare2.isNull(columnIndex24) ? null : dbStatementPrepare2.getText(columnIndex24));
                            audioInfoEntity2.setAlbumArtist(dbStatementPrepare2.isNull(columnIndex25) ? null : dbStatementPrepare2.getText(columnIndex25));
                            audioInfoEntity2.setAlbum(dbStatementPrepare2.isNull(columnIndex26) ? null : dbStatementPrepare2.getText(columnIndex26));
                            audioInfoEntity2.setDuration((int) dbStatementPrepare2.getLong(columnIndex27));
                            audioInfoEntity2.setTrack((int) dbStatementPrepare2.getLong(columnIndex28));
                            audioInfoEntity2.setArtwork(dbStatementPrepare2.isNull(columnIndex29) ? null : dbStatementPrepare2.getText(columnIndex29));
                            audioInfoEntity2.setRank((int) dbStatementPrepare2.getLong(columnIndex30));
                            audioInfoEntity2.setIsFavorite((int) dbStatementPrepare2.getLong(columnIndex31));
                            audioInfoEntity2.setClickCount((int) dbStatementPrepare2.getLong(columnIndex32));
                            audioInfoEntity2.setLastPlayedTime(dbStatementPrepare2.getLong(columnIndex33));
                            audioInfoEntity2.setAddedDateTime(dbStatementPrepare2.getLong(columnIndex34));
                            audioInfoEntity2.setLyric(dbStatementPrepare2.isNull(columnIndex35) ? null : dbStatementPrepare2.getText(columnIndex35));
                            audioInfoEntity2.setDisplayName(dbStatementPrepare2.isNull(columnIndex36) ? null : dbStatementPrepare2.getText(columnIndex36));
                            audioInfoEntity2.setIsDBManaged((int) dbStatementPrepare2.getLong(columnIndex37));
                            audioInfoEntity2.setIsLoadFromDevice((int) dbStatementPrepare2.getLong(columnIndex38));
                            arrayList2.add(audioInfoEntity2);
                        }
                        // The result keeps the SQL order; no sorting happens on the Java side.
                        return arrayList2;
                    } finally {
                        dbStatementPrepare2.close();
                    }
                }
                case 5: {
                    SQLiteConnection dbConnection3 = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(dbConnection3, "_connection");
                    // Returns managed tracks marked favorite. The test is isFavorite = 1 exactly,
                    // so another flag value such as 2 is not matched. With no ORDER BY clause, the
                    // row order is whatever SQLite yields and is not guaranteed.
                    SQLiteStatement dbStatementPrepare3 = dbConnection3.prepare("SELECT * FROM table_audioInfo WHERE isFavorite = 1 AND isDBManaged = 1");
                    try {
                        int columnIndex39 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "id");
                        int columnIndex40 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "title");
                        int columnIndex41 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "path");
                        int columnIndex42 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "genre");
                        int columnIndex43 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "artist");
                        int columnIndex44 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "albumArtist");
                        int columnIndex45 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "album");
                        int columnIndex46 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "duration");
                        int columnIndex47 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "track");
                        int columnIndex48 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "artwork");
                        int columnIndex49 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "rank");
                        int columnIndex50 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "isFavorite");
                        int columnIndex51 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "clickCount");
                        int columnIndex52 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "lastPlayedTime");
                        int columnIndex53 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "addedDateTime");
                        int columnIndex54 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "lyric");
                        int columnIndex55 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "displayName");
                        int columnIndex56 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "isDBManaged");
                        int columnIndex57 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare3, "isLoadFromDevice");
                        ArrayList arrayList3 = new ArrayList();
                        while (dbStatementPrepare3.step()) {
                            // Mapping matches the other audio branches: id, title and path go to
                            // the constructor, and the remaining columns go through setters.
                            int i3 = (int) dbStatementPrepare3.getLong(columnIndex39);
                            String text5 = dbStatementPrepare3.getText(columnIndex40);
                            String text6 = dbStatementPrepare3.getText(columnIndex41);
                            AudioInfoEntity audioInfoEntity3 = new AudioInfoEntity(i3, text5, text6);
                            audioInfoEntity3.setGenre(dbStatementPrepare3.isNull(columnIndex42) ? null : dbStatementPrepare3.getText(columnIndex42));
                            audioInfoEntity3.setArtist(dbStatementPrepare3.isNull(columnIndex43) ? null : dbStatementPrepare3.getText(columnIndex43));
                            audioInfoEntity3.setAlbumArtist(dbStatementPrepare3.isNull(columnIndex44) ? null : dbStatementPrepare3.getText(columnIndex44));
                            audioInfoEntity3.setAlbum(dbStatementPrepare3.isNull(columnIndex45) ? null : dbStatementPrepare3.getText(columnIndex45));
                            audioInfoEntity3.setDuration((int) dbStatementPrepare3.getLong(columnIndex46));
                            audioInfoEntity3.setTrack((int) dbStatementPrepare3.getLong(columnIndex47));
                            audioInfoEntity3.setArtwork(dbStatementPrepare3.isNull(columnIndex48) ? null : dbStatementPrepare3.getText(columnIndex48));
                            audioInfoEntity3.setRank((int) dbStatementPrepare3.getLong(columnIndex49));
                            audioInfoEntity3.setIsFavorite((int) dbStatementPrepare3.getLong(columnIndex50));
                            audioInfoEntity3.setClickCount((int) dbStatementPrepare3.getLong(columnIndex51));
                            audioInfoEntity3.setLastPlayedTime(dbStatementPrepare3.getLong(columnIndex52));
                            audioInfoEntity3.setAddedDateTime(dbStatementPrepare3.getLong(columnIndex53));
                            audioInfoEntity3.setLyric(dbStatementPrepare3.isNull(columnIndex54) ? null : dbStatementPrepare3.getText(columnIndex54));
                            audioInfoEntity3.setDisplayName(dbStatementPrepare3.isNull(columnIndex55) ? null : dbStatementPrepare3.getText(columnIndex55));
                            audioInfoEntity3.setIsDBManaged((int) dbStatementPrepare3.getLong(columnIndex56));
                            audioInfoEntity3.setIsLoadFromDevice((int) dbStatementPrepare3.getLong(columnIndex57));
                            arrayList3.add(audioInfoEntity3);
                        }
                        // When nothing is marked favorite, the result is an empty list.
                        return arrayList3;
                    } finally {
                        dbStatementPrepare3.close();
                    }
                }
                case 6: {
                    SQLiteConnection dbConnection4 = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(dbConnection4, "_connection");
                    // Lists every managed track, newest addedDateTime first, with no click or
                    // favorite filter. Rows whose isDBManaged is anything other than 1 are left
                    // out.
                    SQLiteStatement dbStatementPrepare4 = dbConnection4.prepare("SELECT * FROM table_audioInfo WHERE isDBManaged = 1 ORDER BY addedDateTime DESC");
                    try {
                        int columnIndex58 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "id");
                        int columnIndex59 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "title");
                        int columnIndex60 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "path");
                        int columnIndex61 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "genre");
                        int columnIndex62 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "artist");
                        int columnIndex63 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "albumArtist");
                        int columnIndex64 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "album");
                        int columnIndex65 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "duration");
                        int columnIndex66 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "track");
                        int columnIndex67 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "artwork");
                        int columnIndex68 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "rank");
                        int columnIndex69 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "isFavorite");
                        int columnIndex70 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "clickCount");
                        int columnIndex71 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "lastPlayedTime");
                        int columnIndex72 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "addedDateTime");
                        int columnIndex73 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "lyric");
                        int columnIndex74 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "displayName");
                        int columnIndex75 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "isDBManaged");
                        int columnIndex76 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare4, "isLoadFromDevice");
                        ArrayList arrayList4 = new ArrayList();
                        while (dbStatementPrepare4.step()) {
                            int i4 = (int) dbStatementPrepare4.getLong(columnIndex58);
                            String text7 = dbStatementPrepare4.getText(columnIndex59);
                            String text8 = dbStatementPrepare4.getText(columnIndex60);
                            AudioInfoEntity audioInfoEntity4 = new AudioInfoEntity(i4, text7, text8);
                            audioInfoEntity4.setGenre(dbStatementPrepare4.isNull(columnIndex61) ? null : dbStatementPrepare4.getText(columnIndex61));
                            audioInfoEntity4.setArtist(dbStatementPrepare4.isNull(columnIndex62) ? null : dbStatementPrepare4.getText(columnIndex62));
                            audioInfoEntity4.setAlbumArtist(dbStatementPrepare4.isNull(columnIndex63) ? null : dbStatementPrepare4.getText(columnIndex63));
                            audioInfoEntity4.setAlbum(dbStatementPrepare4.isNull(columnIndex64) ? null : dbStatementPrepare4.getText(columnIndex64));
                            audioInfoEntity4.setDuration((int) dbStatementPrepare4.getLong(columnIndex65));
                            audioInfoEntity4.setTrack((int) dbStatementPrepare4.getLong(columnIndex66));
                            audioInfoEntity4.setArtwork(dbStatementPrepare4.isNull(columnIndex67) ? null : dbStatementPrepare4.getText(columnIndex67));
                            audioInfoEntity4.setRank((int) dbStatementPrepare4.getLong(columnIndex68));
                            audioInfoEntity4.setIsFavorite((int) dbStatementPrepare4.getLong(columnIndex69));
                            audioInfoEntity4.setClickCount((int) dbStatementPrepare4.getLong(columnIndex70));
                            audioInfoEntity4.setLastPlayedTime(dbStatementPrepare4.getLong(columnIndex71));
                            // addedDateTime, the sort key of this query, is carried onto the
                            // entity as a full long, so callers can compare or re-sort the values
                            // without loss.
                            audioInfoEntity4.setAddedDateTime(dbStatementPrepare4.getLong(columnIndex72));
                            audioInfoEntity4.setLyric(dbStatementPrepare4.isNull(columnIndex73) ? null : dbStatementPrepare4.getText(columnIndex73));
                            audioInfoEntity4.setDisplayName(dbStatementPrepare4.isNull(columnIndex74) ? null : dbStatementPrepare4.getText(columnIndex74));
                            audioInfoEntity4.setIsDBManaged((int) dbStatementPrepare4.getLong(columnIndex75));
                            audioInfoEntity4.setIsLoadFromDevice((int) dbStatementPrepare4.getLong(columnIndex76));
                            arrayList4.add(audioInfoEntity4);
                        }
                        return arrayList4;
                    } finally {
                        dbStatementPrepare4.close();
                    }
                }
                case 7: {
                    SQLiteConnection dbConnection5 = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(dbConnection5, "_connection");
                    // Recomputes amount for every playlist row as the number of relationship rows
                    // whose playlistName equals that playlist's name. For example, a playlist
                    // named A with three matching rows gets amount 3. A playlist with no matching
                    // rows, or with a NULL name, gets 0, since COUNT over no rows is 0.
                    SQLiteStatement dbStatementPrepare5 = dbConnection5.prepare("UPDATE table_playlistInfo SET amount = (SELECT COUNT(playlistName) FROM table_playlist_audio_relationship WHERE playlistName = table_playlistInfo.playlistName)");
                    try {
                        // A single step runs the whole UPDATE. Its boolean result is not read
                        // because an UPDATE produces no rows, and the branch returns only Unit.
                        dbStatementPrepare5.step();
                        return Unit.INSTANCE;
                    } finally {
                        // The statement is closed even if the update fails, and the failure still
                        // reaches the caller through the catch in invoke.
                        dbStatementPrepare5.close();
                    }
                }
                case 8:
                    // Delegates to queryManagedAudioByTitle, which always binds the same sort
                    // flags, so this kind yields managed tracks in ascending title order.
                    return queryManagedAudioByTitle(obj);
                case 12:
                    // Delegates to queryLoginInfos. The helper declares throws Exception, and the
                    // surrounding catch forwards any such exception without wrapping.
                    return queryLoginInfos(obj);
                case 15:
                    // Returns every saved NAS login row as a list, newest modifyTime first.
                    return queryNasLoginInfos(obj);
                case 16:
                    // Returns only the newest NAS login row, or null when the table is empty.
                    // Unlike the list-returning kinds, callers must handle a null result.
                    return queryLatestNasLoginInfo(obj);
                case 17:
                    // Reached by the RoomDatabase constructor. The cast runs before the null
                    // check, so a non-configuration argument gives ClassCastException. Any
                    // accepted argument ends in NotImplementedError, which the catch rethrows
                    // unchanged.
                    Intrinsics.checkNotNullParameter((DatabaseConfiguration) obj, "config");
                    throw new NotImplementedError();
                case 18:
                    // The argument is only checked for null and otherwise ignored; the result
                    // depends solely on the random draw.
                    Intrinsics.checkNotNullParameter(obj, "it");
                    Random.Default.getClass();
                    // nextInt(2147418112) yields 0 through 2147418111, and adding 65536 shifts
                    // that to 65536 through 2147483647, the largest int. The sum never overflows,
                    // and values below 65536 are never produced. For example, a draw of 0 returns
                    // 65536 and the top draw returns 2147483647.
                    return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
                case 19: {
                    // Advances a caller-owned statement by one step and reports whether a row is
                    // now available. Unlike the query branches, it does not close the statement,
                    // so the caller stays responsible for that.
                    SQLiteStatement dbStatement = (SQLiteStatement) obj;
                    Intrinsics.checkNotNullParameter(dbStatement, "it");
                    return Boolean.valueOf(dbStatement.step());
                }
                default:
                    // Kinds 0, 9, 10, 11, 13, 14 and the others serve library code; those branches are in
                    // DbQueryTask.library.java.
                    throw new IllegalArgumentException("kind " + this.kind);
            }
        } catch (Throwable th) {
            // Every Throwable passes through here and is rethrown as the same object, including
            // the IllegalArgumentException from the default case and Errors such as
            // NotImplementedError. Callers see the original type and stack trace, not a wrapper.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so throw rethrows the original
        // object whatever its class. The declared RuntimeException return type lets call sites
        // write throw sneakyThrow(th) so the compiler sees the branch end; the method itself never
        // returns.
        throw (T) thrown;
    }

    /**
     * Maps every row of table_nas_login_info to a NasLoginInfoEntity, newest modifyTime first. The
     * entity is built with the no-argument constructor and filled entirely through setters. The
     * isNull guards are if/else blocks, with the same effect as the conditional expressions used
     * for the audio and login rows.
     */
    private final Object queryNasLoginInfos(Object obj) throws Exception {
        SQLiteConnection dbConnection = (SQLiteConnection) obj;
        Intrinsics.checkNotNullParameter(dbConnection, "_connection");
        // modifyTime drives the sort but is read back below as text, and ordering follows SQLite's
        // comparison of the stored values. All rows are returned, unlike queryLatestNasLoginInfo,
        // which applies the same ordering with LIMIT 1.
        SQLiteStatement dbStatementPrepare = dbConnection.prepare("SELECT * FROM table_nas_login_info ORDER BY modifyTime DESC");
        try {
            // Twenty-seven columns are looked up by name before the loop. The table columns
            // ipv6Local and ipv6Global feed setIpv6LocalArray and setIpv6GlobalArray, so a rename
            // on either side must be matched on the other.
            int columnIndex = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "hostId");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "account");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ipv6Local");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ipv6Global");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "host");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "password");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "port");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "description");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isUseHttps");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "identifyMessage");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "identifyPassport");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "passport");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "cloudId");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ddns");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "portHttp");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "portHttps");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "macArray");
            int columnIndex18 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ipArray");
            int columnIndex19 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wanIp");
            int columnIndex20 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "serverName");
            int columnIndex21 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "serial");
            int columnIndex22 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowUserName");
            int columnIndex23 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowPwd");
            int columnIndex24 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowDevices");
            int columnIndex25 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "enableWow");
            int columnIndex26 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "enableWol");
            int columnIndex27 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "modifyTime");
            ArrayList arrayList = new ArrayList();
            while (dbStatementPrepare.step()) {
                // A fresh entity is built per row and nothing is shared between iterations, so
                // each list element is independent.
                NasLoginInfoEntity nasLoginInfoEntity = new NasLoginInfoEntity();
                // hostId and account are read without isNull checks. Apart from enableWol, they
                // are the only text columns handled this way; every other text column may come
                // back null.
                nasLoginInfoEntity.setHostId(dbStatementPrepare.getText(columnIndex));
                nasLoginInfoEntity.setAccount(dbStatementPrepare.getText(columnIndex2));
                if (dbStatementPrepare.isNull(columnIndex3)) {
                    nasLoginInfoEntity.setIpv6LocalArray(null);
                } else {
                    nasLoginInfoEntity.setIpv6LocalArray(dbStatementPrepare.getText(columnIndex3));
                }
                if (dbStatementPrepare.isNull(columnIndex4)) {
                    nasLoginInfoEntity.setIpv6GlobalArray(null);
                } else {
                    nasLoginInfoEntity.setIpv6GlobalArray(dbStatementPrepare.getText(columnIndex4));
                }
                if (dbStatementPrepare.isNull(columnIndex5)) {
                    nasLoginInfoEntity.setHost(null);
                } else {
                    nasLoginInfoEntity.setHost(dbStatementPrepare.getText(columnIndex5));
                }
                if (dbStatementPrepare.isNull(columnIndex6)) {
                    nasLoginInfoEntity.setPassword(null);
                } else {
                    nasLoginInfoEntity.setPassword(dbStatementPrepare.getText(columnIndex6));
                }
                if (dbStatementPrepare.isNull(columnIndex7)) {
                    nasLoginInfoEntity.setPort(null);
                } else {
                    nasLoginInfoEntity.setPort(dbStatementPrepare.getText(columnIndex7));
                }
                if (dbStatementPrepare.isNull(columnIndex8)) {
                    nasLoginInfoEntity.setDescription(null);
                } else {
                    nasLoginInfoEntity.setDescription(dbStatementPrepare.getText(columnIndex8));
                }
                // isUseHttps is stored as an integer and becomes a boolean by comparing it with 0,
                // so a stored 1 gives true and 0 gives false. The value is narrowed to int first,
                // so only its low 32 bits take part in the test.
                nasLoginInfoEntity.setUseHttps(((int) dbStatementPrepare.getLong(columnIndex9)) != 0);
                if (dbStatementPrepare.isNull(columnIndex10)) {
                    nasLoginInfoEntity.setIdentifyMessage(null);
                } else {
                    nasLoginInfoEntity.setIdentifyMessage(dbStatementPrepare.getText(columnIndex10));
                }
                if (dbStatementPrepare.isNull(columnIndex11)) {
                    nasLoginInfoEntity.setIdentifyPassport(null);
                } else {
                    nasLoginInfoEntity.setIdentifyPassport(dbStatementPrepare.getText(columnIndex11));
                }
                if (dbStatementPrepare.isNull(columnIndex12)) {
                    nasLoginInfoEntity.setPassport(null);
                } else {
                    nasLoginInfoEntity.setPassport(dbStatementPrepare.getText(columnIndex12));
                }
                if (dbStatementPrepare.isNull(columnIndex13)) {
                    nasLoginInfoEntity.setCloudId(null);
                } else {
                    nasLoginInfoEntity.setCloudId(dbStatementPrepare.getText(columnIndex13));
                }
                if (dbStatementPrepare.isNull(columnIndex14)) {
                    nasLoginInfoEntity.setDdns(null);
                } else {
                    nasLoginInfoEntity.setDdns(dbStatementPrepare.getText(columnIndex14));
                }
                if (dbStatementPrepare.isNull(columnIndex15)) {
                    nasLoginInfoEntity.setPortHttp(null);
                } else {
                    nasLoginInfoEntity.setPortHttp(dbStatementPrepare.getText(columnIndex15));
                }
                if (dbStatementPrepare.isNull(columnIndex16)) {
                    nasLoginInfoEntity.setPortHttps(null);
                } else {
                    nasLoginInfoEntity.setPortHttps(dbStatementPrepare.getText(columnIndex16));
                }
                if (dbStatementPrepare.isNull(columnIndex17)) {
                    nasLoginInfoEntity.setMacArray(null);
                } else {
                    nasLoginInfoEntity.setMacArray(dbStatementPrepare.getText(columnIndex17));
                }
                if (dbStatementPrepare.isNull(columnIndex18)) {
                    nasLoginInfoEntity.setIpArray(null);
                } else {
                    nasLoginInfoEntity.setIpArray(dbStatementPrepare.getText(columnIndex18));
                }
                if (dbStatementPrepare.isNull(columnIndex19)) {
                    nasLoginInfoEntity.setWanIp(null);
                } else {
                    nasLoginInfoEntity.setWanIp(dbStatementPrepare.getText(columnIndex19));
                }
                if (dbStatementPrepare.isNull(columnIndex20)) {
                    nasLoginInfoEntity.setServerName(null);
                } else {
                    nasLoginInfoEntity.setServerName(dbStatementPrepare.getText(columnIndex20));
                }
                if (dbStatementPrepare.isNull(columnIndex21)) {
                    nasLoginInfoEntity.setSerial(null);
                } else {
                    nasLoginInfoEntity.setSerial(dbStatementPrepare.getText(columnIndex21));
                }
                if (dbStatementPrepare.isNull(columnIndex22)) {
                    nasLoginInfoEntity.setWowUserName(null);
                } else {
                    nasLoginInfoEntity.setWowUserName(dbStatementPrepare.getText(columnIndex22));
                }
                if (dbStatementPrepare.isNull(columnIndex23)) {
                    nasLoginInfoEntity.setWowPwd(null);
                } else {
                    nasLoginInfoEntity.setWowPwd(dbStatementPrepare.getText(columnIndex23));
                }
                if (dbStatementPrepare.isNull(columnIndex24)) {
                    nasLoginInfoEntity.setWowDevices(null);
                } else {
                    nasLoginInfoEntity.setWowDevices(dbStatementPrepare.getText(columnIndex24));
                }
                if (dbStatementPrepare.isNull(columnIndex25)) {
                    nasLoginInfoEntity.setEnableWow(null);
                } else {
                    nasLoginInfoEntity.setEnableWow(dbStatementPrepare.getText(columnIndex25));
                }
                // enableWol is read with no null check, unlike enableWow just above, so that
                // column is expected to be non-null in this table.
                nasLoginInfoEntity.setEnableWol(dbStatementPrepare.getText(columnIndex26));
                // modifyTime, the sort key of the query, is carried onto the entity as text rather
                // than as a number.
                if (dbStatementPrepare.isNull(columnIndex27)) {
                    nasLoginInfoEntity.setModifyTime(null);
                } else {
                    nasLoginInfoEntity.setModifyTime(dbStatementPrepare.getText(columnIndex27));
                }
                arrayList.add(nasLoginInfoEntity);
            }
            // An empty table gives an empty list, never null.
            return arrayList;
        } finally {
            dbStatementPrepare.close();
        }
    }

    /**
     * Maps every row of table_loginInfo to a LoginInfoEntity, newest modifyTime first. It covers
     * more device-detail columns than the NAS table and has no ipv6 or enableWol columns. Only
     * account and hostId are read without a null check, while host, unlike in the NAS rows, may
     * come back null.
     */
    private final Object queryLoginInfos(Object obj) throws Exception {
        SQLiteConnection dbConnection = (SQLiteConnection) obj;
        Intrinsics.checkNotNullParameter(dbConnection, "_connection");
        // All rows are returned with no LIMIT. Ordering by modifyTime DESC puts the most recently
        // modified entry at index 0 when the table is non-empty.
        SQLiteStatement dbStatementPrepare = dbConnection.prepare("SELECT * FROM table_loginInfo ORDER BY modifyTime DESC");
        try {
            // Forty-two column positions are resolved up front. hostId is twelfth here but first
            // in the NAS queries, which does not matter because positions come from names.
            int columnIndex = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "host");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "account");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "password");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "port");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "description");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isUseHttps");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "identifyMessage");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "identifyPassport");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "passport");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "cloudId");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ddns");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "hostId");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "portHttp");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "portHttps");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "macArray");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ipArray");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wanIp");
            int columnIndex18 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "serverName");
            int columnIndex19 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isAdministrators");
            int columnIndex20 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isAdminGroup");
            int columnIndex21 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "osbit");
            int columnIndex22 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "canHotPlug");
            int columnIndex23 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "canSuspend");
            int columnIndex24 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "hasLastState");
            int columnIndex25 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "hasLcm");
            int columnIndex26 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "hasMyArchive");
            int columnIndex27 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "hasOtBackup");
            int columnIndex28 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "model");
            int columnIndex29 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "serial");
            int columnIndex30 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "version");
            int columnIndex31 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "platform");
            int columnIndex32 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "lanPort");
            int columnIndex33 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "sataPort");
            int columnIndex34 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "sataBay");
            int columnIndex35 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isFromLocal");
            int columnIndex36 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isLocal");
            int columnIndex37 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "chassis");
            int columnIndex38 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowUserName");
            int columnIndex39 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowPwd");
            int columnIndex40 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowDevices");
            int columnIndex41 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "enableWow");
            int columnIndex42 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "modifyTime");
            ArrayList arrayList = new ArrayList();
            while (dbStatementPrepare.step()) {
                LoginInfoEntity loginInfoEntity = new LoginInfoEntity();
                loginInfoEntity.setHost(dbStatementPrepare.isNull(columnIndex) ? null : dbStatementPrepare.getText(columnIndex));
                loginInfoEntity.setAccount(dbStatementPrepare.getText(columnIndex2));
                loginInfoEntity.setPassword(dbStatementPrepare.isNull(columnIndex3) ? null : dbStatementPrepare.getText(columnIndex3));
                loginInfoEntity.setPort(dbStatementPrepare.isNull(columnIndex4) ? null : dbStatementPrepare.getText(columnIndex4));
                loginInfoEntity.setDescription(dbStatementPrepare.isNull(columnIndex5) ? null : dbStatementPrepare.getText(columnIndex5));
                // Applies the same integer-to-boolean rule as the NAS rows: any stored value whose
                // low 32 bits are nonzero reads as true, and 0 reads as false.
                loginInfoEntity.setUseHttps(((int) dbStatementPrepare.getLong(columnIndex6)) != 0);
                loginInfoEntity.setIdentifyMessage(dbStatementPrepare.isNull(columnIndex7) ? null : dbStatementPrepare.getText(columnIndex7));
                loginInfoEntity.setIdentifyPassport(dbStatementPrepare.isNull(columnIndex8) ? null : dbStatementPrepare.getText(columnIndex8));
                loginInfoEntity.setPassport(dbStatementPrepare.isNull(columnIndex9) ? null : dbStatementPrepare.getText(columnIndex9));
                loginInfoEntity.setCloudId(dbStatementPrepare.isNull(columnIndex10) ? null : dbStatementPrepare.getText(columnIndex10));
                loginInfoEntity.setDdns(dbStatementPrepare.isNull(columnIndex11) ? null : dbStatementPrepare.getText(columnIndex11));
                loginInfoEntity.setHostId(dbStatementPrepare.getText(columnIndex12));
                loginInfoEntity.setPortHttp(dbStatementPrepare.isNull(columnIndex13) ? null : dbStatementPrepare.getText(columnIndex13));
                loginInfoEntity.setPortHttps(dbStatementPrepare.isNull(columnIndex14) ? null : dbStatementPrepare.getText(columnIndex14));
                loginInfoEntity.setMacArray(dbStatementPrepare.isNull(columnIndex15) ? null : dbStatementPrepare.getText(columnIndex15));
                loginInfoEntity.setIpArray(dbStatementPrepare.isNull(columnIndex16) ? null : dbStatementPrepare.getText(columnIndex16));
                loginInfoEntity.setWanIp(dbStatementPrepare.isNull(columnIndex17) ? null : dbStatementPrepare.getText(columnIndex17));
                loginInfoEntity.setServerName(dbStatementPrepare.isNull(columnIndex18) ? null : dbStatementPrepare.getText(columnIndex18));
                // The capability columns from isAdministrators through hasOtBackup, and the
                // hardware fields after them, are read as text rather than as numbers or booleans.
                // The entity keeps whatever string was stored, or null.
                loginInfoEntity.setIsAdministrators(dbStatementPrepare.isNull(columnIndex19) ? null : dbStatementPrepare.getText(columnIndex19));
                loginInfoEntity.setIsAdminGroup(dbStatementPrepare.isNull(columnIndex20) ? null : dbStatementPrepare.getText(columnIndex20));
                loginInfoEntity.setOsBit(dbStatementPrepare.isNull(columnIndex21) ? null : dbStatementPrepare.getText(columnIndex21));
                loginInfoEntity.setCanHotPlug(dbStatementPrepare.isNull(columnIndex22) ? null : dbStatementPrepare.getText(columnIndex22));
                loginInfoEntity.setCanSuspend(dbStatementPrepare.isNull(columnIndex23) ? null : dbStatementPrepare.getText(columnIndex23));
                loginInfoEntity.setHasLastState(dbStatementPrepare.isNull(columnIndex24) ? null : dbStatementPrepare.getText(columnIndex24));
                loginInfoEntity.setHasLcm(dbStatementPrepare.isNull(columnIndex25) ? null : dbStatementPrepare.getText(columnIndex25));
                loginInfoEntity.setHasMyArchive(dbStatementPrepare.isNull(columnIndex26) ? null : dbStatementPrepare.getText(columnIndex26));
                loginInfoEntity.setHasOtBackup(dbStatementPrepare.isNull(columnIndex27) ? null : dbStatementPrepare.getText(columnIndex27));
                loginInfoEntity.setModel(dbStatementPrepare.isNull(columnIndex28) ? null : dbStatementPrepare.getText(columnIndex28));
                loginInfoEntity.setSerial(dbStatementPrepare.isNull(columnIndex29) ? null : dbStatementPrepare.getText(columnIndex29));
                loginInfoEntity.setVersion(dbStatementPrepare.isNull(columnIndex30) ? null : dbStatementPrepare.getText(columnIndex30));
                loginInfoEntity.setPlatform(dbStatementPrepare.isNull(columnIndex31) ? null : dbStatementPrepare.getText(columnIndex31));
                loginInfoEntity.setLanPort(dbStatementPrepare.isNull(columnIndex32) ? null : dbStatementPrepare.getText(columnIndex32));
                loginInfoEntity.setSataPort(dbStatementPrepare.isNull(columnIndex33) ? null : dbStatementPrepare.getText(columnIndex33));
                loginInfoEntity.setSataBay(dbStatementPrepare.isNull(columnIndex34) ? null : dbStatementPrepare.getText(columnIndex34));
                loginInfoEntity.setIsFromLocal(dbStatementPrepare.isNull(columnIndex35) ? null : dbStatementPrepare.getText(columnIndex35));
                loginInfoEntity.setIsLocal(dbStatementPrepare.isNull(columnIndex36) ? null : dbStatementPrepare.getText(columnIndex36));
                loginInfoEntity.setChassis(dbStatementPrepare.isNull(columnIndex37) ? null : dbStatementPrepare.getText(columnIndex37));
                loginInfoEntity.setWowUserName(dbStatementPrepare.isNull(columnIndex38) ? null : dbStatementPrepare.getText(columnIndex38));
                loginInfoEntity.setWowPwd(dbStatementPrepare.isNull(columnIndex39) ? null : dbStatementPrepare.getText(columnIndex39));
                loginInfoEntity.setWowDevices(dbStatementPrepare.isNull(columnIndex40) ? null : dbStatementPrepare.getText(columnIndex40));
                loginInfoEntity.setEnableWow(dbStatementPrepare.isNull(columnIndex41) ? null : dbStatementPrepare.getText(columnIndex41));
                // modifyTime is nullable here, so an entry without one still appears in the list.
                // SQLite orders NULL as the smallest value, so such rows come last under the DESC
                // sort.
                loginInfoEntity.setModifyTime(dbStatementPrepare.isNull(columnIndex42) ? null : dbStatementPrepare.getText(columnIndex42));
                arrayList.add(loginInfoEntity);
            }
            return arrayList;
        } finally {
            dbStatementPrepare.close();
        }
    }

    /**
     * Lists all managed tracks sorted by title. The SQL can sort either way depending on two bound
     * flags, but this method always binds 1 to both, so the result is always ascending by title.
     */
    private final Object queryManagedAudioByTitle(Object obj) throws Exception {
        SQLiteConnection dbConnection = (SQLiteConnection) obj;
        Intrinsics.checkNotNullParameter(dbConnection, "_connection");
        // With the first placeholder bound to 1, the first CASE yields title and sorts ascending.
        // The second CASE compares the second placeholder with 0; with 1 bound it yields NULL for
        // every row and adds no ordering. Binding 0 to both would leave the first key NULL and
        // sort by title descending instead.
        SQLiteStatement dbStatementPrepare = dbConnection.prepare("SELECT * FROM table_audioInfo WHERE isDBManaged = 1 ORDER BY CASE WHEN ? = 1 THEN title END ASC, CASE WHEN ? = 0 THEN title END DESC");
        try {
            // Placeholders are numbered from 1 and must be bound before the first step. Both
            // receive 1, which selects the ascending branch traced above.
            dbStatementPrepare.bindLong(1, 1L);
            dbStatementPrepare.bindLong(2, 1L);
            int columnIndex = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "id");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "title");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "path");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "genre");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "artist");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "albumArtist");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "album");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "duration");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "track");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "artwork");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "rank");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isFavorite");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "clickCount");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "lastPlayedTime");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "addedDateTime");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "lyric");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "displayName");
            int columnIndex18 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isDBManaged");
            int columnIndex19 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isLoadFromDevice");
            ArrayList arrayList = new ArrayList();
            // Rows arrive in title order, so titles C, A and B come back as A, B, C. A NULL title
            // would sort first under ascending order.
            while (dbStatementPrepare.step()) {
                int i = (int) dbStatementPrepare.getLong(columnIndex);
                String text = dbStatementPrepare.getText(columnIndex2);
                String text2 = dbStatementPrepare.getText(columnIndex3);
                AudioInfoEntity audioInfoEntity = new AudioInfoEntity(i, text, text2);
                audioInfoEntity.setGenre(dbStatementPrepare.isNull(columnIndex4) ? null : dbStatementPrepare.getText(columnIndex4));
                audioInfoEntity.setArtist(dbStatementPrepare.isNull(columnIndex5) ? null : dbStatementPrepare.getText(columnIndex5));
                audioInfoEntity.setAlbumArtist(dbStatementPrepare.isNull(columnIndex6) ? null : dbStatementPrepare.getText(columnIndex6));
                audioInfoEntity.setAlbum(dbStatementPrepare.isNull(columnIndex7) ? null : dbStatementPrepare.getText(columnIndex7));
                audioInfoEntity.setDuration((int) dbStatementPrepare.getLong(columnIndex8));
                audioInfoEntity.setTrack((int) dbStatementPrepare.getLong(columnIndex9));
                audioInfoEntity.setArtwork(dbStatementPrepare.isNull(columnIndex10) ? null : dbStatementPrepare.getText(columnIndex10));
                audioInfoEntity.setRank((int) dbStatementPrepare.getLong(columnIndex11));
                audioInfoEntity.setIsFavorite((int) dbStatementPrepare.getLong(columnIndex12));
                audioInfoEntity.setClickCount((int) dbStatementPrepare.getLong(columnIndex13));
                audioInfoEntity.setLastPlayedTime(dbStatementPrepare.getLong(columnIndex14));
                audioInfoEntity.setAddedDateTime(dbStatementPrepare.getLong(columnIndex15));
                audioInfoEntity.setLyric(dbStatementPrepare.isNull(columnIndex16) ? null : dbStatementPrepare.getText(columnIndex16));
                audioInfoEntity.setDisplayName(dbStatementPrepare.isNull(columnIndex17) ? null : dbStatementPrepare.getText(columnIndex17));
                audioInfoEntity.setIsDBManaged((int) dbStatementPrepare.getLong(columnIndex18));
                audioInfoEntity.setIsLoadFromDevice((int) dbStatementPrepare.getLong(columnIndex19));
                arrayList.add(audioInfoEntity);
            }
            return arrayList;
        } finally {
            // As in the other queries, the statement is closed whether the loop completes or a
            // read throws.
            dbStatementPrepare.close();
        }
    }

    /**
     * Fetches at most one NAS login row, the one with the greatest modifyTime, and maps it with
     * the same column handling as queryNasLoginInfos. It returns null rather than an empty list
     * when no row exists.
     */
    private final Object queryLatestNasLoginInfo(Object obj) throws Exception {
        SQLiteConnection dbConnection = (SQLiteConnection) obj;
        Intrinsics.checkNotNullParameter(dbConnection, "_connection");
        // If several rows share the top modifyTime, LIMIT 1 lets SQLite pick one of them, and
        // which one is not specified.
        SQLiteStatement dbStatementPrepare = dbConnection.prepare("SELECT * FROM table_nas_login_info ORDER BY modifyTime DESC LIMIT 1");
        try {
            int columnIndex = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "hostId");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "account");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ipv6Local");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ipv6Global");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "host");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "password");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "port");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "description");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "isUseHttps");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "identifyMessage");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "identifyPassport");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "passport");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "cloudId");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ddns");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "portHttp");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "portHttps");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "macArray");
            int columnIndex18 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "ipArray");
            int columnIndex19 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wanIp");
            int columnIndex20 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "serverName");
            int columnIndex21 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "serial");
            int columnIndex22 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowUserName");
            int columnIndex23 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowPwd");
            int columnIndex24 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "wowDevices");
            int columnIndex25 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "enableWow");
            int columnIndex26 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "enableWol");
            int columnIndex27 = SQLiteStatementUtil.getColumnIndex(dbStatementPrepare, "modifyTime");
            NasLoginInfoEntity nasLoginInfoEntity;
            // A single step replaces the loop: true means a row exists and is mapped, and false
            // means the table was empty.
            if (dbStatementPrepare.step()) {
                nasLoginInfoEntity = new NasLoginInfoEntity();
                nasLoginInfoEntity.setHostId(dbStatementPrepare.getText(columnIndex));
                nasLoginInfoEntity.setAccount(dbStatementPrepare.getText(columnIndex2));
                if (dbStatementPrepare.isNull(columnIndex3)) {
                    nasLoginInfoEntity.setIpv6LocalArray(null);
                } else {
                    nasLoginInfoEntity.setIpv6LocalArray(dbStatementPrepare.getText(columnIndex3));
                }
                if (dbStatementPrepare.isNull(columnIndex4)) {
                    nasLoginInfoEntity.setIpv6GlobalArray(null);
                } else {
                    nasLoginInfoEntity.setIpv6GlobalArray(dbStatementPrepare.getText(columnIndex4));
                }
                if (dbStatementPrepare.isNull(columnIndex5)) {
                    nasLoginInfoEntity.setHost(null);
                } else {
                    nasLoginInfoEntity.setHost(dbStatementPrepare.getText(columnIndex5));
                }
                if (dbStatementPrepare.isNull(columnIndex6)) {
                    nasLoginInfoEntity.setPassword(null);
                } else {
                    nasLoginInfoEntity.setPassword(dbStatementPrepare.getText(columnIndex6));
                }
                if (dbStatementPrepare.isNull(columnIndex7)) {
                    nasLoginInfoEntity.setPort(null);
                } else {
                    nasLoginInfoEntity.setPort(dbStatementPrepare.getText(columnIndex7));
                }
                if (dbStatementPrepare.isNull(columnIndex8)) {
                    nasLoginInfoEntity.setDescription(null);
                } else {
                    nasLoginInfoEntity.setDescription(dbStatementPrepare.getText(columnIndex8));
                }
                // Uses the same boolean conversion as the list query: stored 0 gives false, and
                // any value whose low 32 bits are nonzero gives true.
                nasLoginInfoEntity.setUseHttps(((int) dbStatementPrepare.getLong(columnIndex9)) != 0);
                if (dbStatementPrepare.isNull(columnIndex10)) {
                    nasLoginInfoEntity.setIdentifyMessage(null);
                } else {
                    nasLoginInfoEntity.setIdentifyMessage(dbStatementPrepare.getText(columnIndex10));
                }
                if (dbStatementPrepare.isNull(columnIndex11)) {
                    nasLoginInfoEntity.setIdentifyPassport(null);
                } else {
                    nasLoginInfoEntity.setIdentifyPassport(dbStatementPrepare.getText(columnIndex11));
                }
                if (dbStatementPrepare.isNull(columnIndex12)) {
                    nasLoginInfoEntity.setPassport(null);
                } else {
                    nasLoginInfoEntity.setPassport(dbStatementPrepare.getText(columnIndex12));
                }
                if (dbStatementPrepare.isNull(columnIndex13)) {
                    nasLoginInfoEntity.setCloudId(null);
                } else {
                    nasLoginInfoEntity.setCloudId(dbStatementPrepare.getText(columnIndex13));
                }
                if (dbStatementPrepare.isNull(columnIndex14)) {
                    nasLoginInfoEntity.setDdns(null);
                } else {
                    nasLoginInfoEntity.setDdns(dbStatementPrepare.getText(columnIndex14));
                }
                if (dbStatementPrepare.isNull(columnIndex15)) {
                    nasLoginInfoEntity.setPortHttp(null);
                } else {
                    nasLoginInfoEntity.setPortHttp(dbStatementPrepare.getText(columnIndex15));
                }
                if (dbStatementPrepare.isNull(columnIndex16)) {
                    nasLoginInfoEntity.setPortHttps(null);
                } else {
                    nasLoginInfoEntity.setPortHttps(dbStatementPrepare.getText(columnIndex16));
                }
                if (dbStatementPrepare.isNull(columnIndex17)) {
                    nasLoginInfoEntity.setMacArray(null);
                } else {
                    nasLoginInfoEntity.setMacArray(dbStatementPrepare.getText(columnIndex17));
                }
                if (dbStatementPrepare.isNull(columnIndex18)) {
                    nasLoginInfoEntity.setIpArray(null);
                } else {
                    nasLoginInfoEntity.setIpArray(dbStatementPrepare.getText(columnIndex18));
                }
                if (dbStatementPrepare.isNull(columnIndex19)) {
                    nasLoginInfoEntity.setWanIp(null);
                } else {
                    nasLoginInfoEntity.setWanIp(dbStatementPrepare.getText(columnIndex19));
                }
                if (dbStatementPrepare.isNull(columnIndex20)) {
                    nasLoginInfoEntity.setServerName(null);
                } else {
                    nasLoginInfoEntity.setServerName(dbStatementPrepare.getText(columnIndex20));
                }
                if (dbStatementPrepare.isNull(columnIndex21)) {
                    nasLoginInfoEntity.setSerial(null);
                } else {
                    nasLoginInfoEntity.setSerial(dbStatementPrepare.getText(columnIndex21));
                }
                if (dbStatementPrepare.isNull(columnIndex22)) {
                    nasLoginInfoEntity.setWowUserName(null);
                } else {
                    nasLoginInfoEntity.setWowUserName(dbStatementPrepare.getText(columnIndex22));
                }
                if (dbStatementPrepare.isNull(columnIndex23)) {
                    nasLoginInfoEntity.setWowPwd(null);
                } else {
                    nasLoginInfoEntity.setWowPwd(dbStatementPrepare.getText(columnIndex23));
                }
                if (dbStatementPrepare.isNull(columnIndex24)) {
                    nasLoginInfoEntity.setWowDevices(null);
                } else {
                    nasLoginInfoEntity.setWowDevices(dbStatementPrepare.getText(columnIndex24));
                }
                if (dbStatementPrepare.isNull(columnIndex25)) {
                    nasLoginInfoEntity.setEnableWow(null);
                } else {
                    nasLoginInfoEntity.setEnableWow(dbStatementPrepare.getText(columnIndex25));
                }
                // enableWol again has no null guard, matching the list query.
                nasLoginInfoEntity.setEnableWol(dbStatementPrepare.getText(columnIndex26));
                if (dbStatementPrepare.isNull(columnIndex27)) {
                    nasLoginInfoEntity.setModifyTime(null);
                } else {
                    nasLoginInfoEntity.setModifyTime(dbStatementPrepare.getText(columnIndex27));
                }
            } else {
                // Null is the empty-table result. It is returned only after finally closes the
                // statement, exactly like a mapped entity.
                nasLoginInfoEntity = null;
            }
            return nasLoginInfoEntity;
        } finally {
            // Closing here covers both outcomes, a mapped row or none, as well as any exception
            // thrown while reading columns.
            dbStatementPrepare.close();
        }
    }

    /**
     * The branch selector read by invoke. It is final and public, so it is fixed for the life of
     * the instance and callers can see which behavior an instance has.
     */
    public final int kind;
}
