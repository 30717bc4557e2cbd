/*
 * Implements one Room open delegate shared by four generated database classes. Each constructor
 * fixes a schema version, two identity hashes, a databaseId from 0 to 3 and the owning database.
 * Room calls the overridden hooks: createAllTables builds the tables and stamps room_master_table,
 * dropAllTables removes them, onPreMigrate clears FTS sync triggers, onValidateSchema compares the
 * live tables with expected TableInfo objects, and onOpen starts the owning database's
 * invalidation tracker. Every hook switches on databaseId, so the CREATE, DROP and validation
 * lists for one id must stay in step. Ids 1 and 2 are validated through private helpers; ids 0 and
 * 3 are validated inline.
 */
package unnamed;

import com.velveza.aimusics.database.AudioDatabase_Impl;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared open delegate for the app's databases; databaseId selects which
 * schema is created, dropped and validated.
 */
public final class RoomSchemaDelegate extends RoomOpenDelegate {

   /**
    * Selects the branch in every switch below. The constructors set it to 0 for
    * AudioDatabase_Impl, 1 for FileAccessDatabase_Impl, 2 for LoginDatabaseKt_Impl and 3 for
    * LoginDatabase_Impl. The field is final and set only in those constructors, so only these four
    * values occur. Id 3 has no case label of its own and always lands in the default branches.
    */
   public final int databaseId;
   /**
    * Kept only for onOpen, which casts it back to the concrete class matching databaseId. Each
    * constructor assigns this field and databaseId together, so the cast chosen by the switch
    * always fits the stored object.
    */
   public final RoomDatabase database;

   /**
    * Schema version 1 with databaseId 0. The two strings go to RoomOpenDelegate as the identity
    * hash and the legacy identity hash.
    */
   public RoomSchemaDelegate(AudioDatabase_Impl audioDatabase_Impl) {
      // The first hash is the value createAllTables writes into room_master_table for databaseId 0.
      super(1, "4fe202332fc2dc2ae93f3886d3a77d6f", "d63d6a981eb1abc94bf588b67db43d36");
      this.databaseId = 0;
      this.database = audioDatabase_Impl;
   }

   /**
    * Schema version 1 with databaseId 3. That id appears in no case label, so every hook runs its
    * default branch for this database.
    */
   public RoomSchemaDelegate(LoginDatabase_Impl loginDatabase_Impl) {
      // The first hash is the value the default branch of createAllTables writes into room_master_table.
      super(1, "c410a28438ea9c2d52b282f64340051d", "d7046870550df013e84ce5b88c820f47");
      this.databaseId = 3;
      this.database = loginDatabase_Impl;
   }

   /**
    * Schema version 3 with databaseId 2, which selects the table_nas_login_info and table_nas_info
    * branches.
    */
   public RoomSchemaDelegate(LoginDatabaseKt_Impl loginDatabaseKt_Impl) {
      // The first hash is the value createAllTables writes into room_master_table for databaseId 2.
      super(3, "ef7e93a4a51bb7d91228553d03412ef0", "cde6f6e04f555c75999eb77a78edac03");
      this.databaseId = 2;
      this.database = loginDatabaseKt_Impl;
   }

   /**
    * Schema version 4 with databaseId 1, which selects the upload, download, backup and share task
    * tables.
    */
   public RoomSchemaDelegate(FileAccessDatabase_Impl fileAccessDatabase_Impl) {
      // The first hash is the value createAllTables writes into room_master_table for databaseId 1.
      super(4, "49e531012741c9a4fa1e9bd7466c46b1", "8389d162aebcad17324af4f05b2070f5");
      this.databaseId = 1;
      this.database = fileAccessDatabase_Impl;
   }

   /**
    * Compares the four file access tables with the columns created for databaseId 1 in createAllTables. It
    * expects no foreign keys and no indices on any of them. The result is true with a null message
    * only when all four match.
    */
   private final RoomOpenDelegate.ValidationResult validateFileAccessSchema(SQLiteConnection connection) {
      Intrinsics.checkNotNullParameter(connection, "connection");
      // Insertion order is kept but does not matter for the comparison, because columns are
      // matched by name. Column takes name, declared type, notNull, 1-based primary key position
      // (0 means not in the key), default value and a created-from marker. For example, uId comes
      // from "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", so it is INTEGER, notNull true and
      // position 1.
      Map uploadColumns = new LinkedHashMap();
      uploadColumns.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, 1));
      // Every column after uId is plain TEXT without NOT NULL in the CREATE statement, so each is
      // expected with notNull false and key position 0.
      uploadColumns.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, 1));
      uploadColumns.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, 1));
      uploadColumns.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, 1));
      uploadColumns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
      uploadColumns.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, 1));
      uploadColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
      uploadColumns.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
      uploadColumns.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, 1));
      uploadColumns.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, 1));
      uploadColumns.put("fileModifyTime", new TableInfo.Column("fileModifyTime", "TEXT", false, 0, null, 1));
      uploadColumns.put("uploadLength", new TableInfo.Column("uploadLength", "TEXT", false, 0, null, 1));
      uploadColumns.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
      uploadColumns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
      uploadColumns.put("cloudType", new TableInfo.Column("cloudType", "TEXT", false, 0, null, 1));
      uploadColumns.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, 1));
      uploadColumns.put("overwrite", new TableInfo.Column("overwrite", "TEXT", false, 0, null, 1));
      uploadColumns.put("mediaTableAddTime", new TableInfo.Column("mediaTableAddTime", "TEXT", false, 0, null, 1));
      // Both sets are empty because the CREATE statement declares no foreign keys and no CREATE
      // INDEX is run. If an index were added in createAllTables, a matching entry would be needed
      // here, or the comparison would fail.
      Set uploadForeignKeys = new LinkedHashSet();
      Set uploadIndices = new LinkedHashSet();
      TableInfo uploadExpected = new TableInfo("table_upload", uploadColumns, uploadForeignKeys, uploadIndices);
      // Reads the table's actual columns, foreign keys and indices through the connection. If the
      // table does not exist, no columns are found and the equality check below fails.
      TableInfo found = TableInfo.read(connection, "table_upload");
      // The first mismatch returns at once, and later tables are not read. The message therefore
      // names only the first failing table, in the order upload, download, backup, share.
      if(!uploadExpected.equals(found)) {
         // The failure message gives the table name, the entity class in parentheses, then the
         // string forms of the expected and the found TableInfo for comparison.
         return new RoomOpenDelegate.ValidationResult(false, "table_upload(com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity).\n Expected:\n" + uploadExpected + "\n Found:\n" + found);
      } else {
         // Built only after table_upload has matched. The layout repeats the upload table except
         // for the two columns noted below.
         Map downloadColumns = new LinkedHashMap();
         downloadColumns.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, 1));
         downloadColumns.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, 1));
         downloadColumns.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, 1));
         downloadColumns.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, 1));
         downloadColumns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
         downloadColumns.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, 1));
         downloadColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
         downloadColumns.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
         downloadColumns.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, 1));
         downloadColumns.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, 1));
         downloadColumns.put("fileModifyTime", new TableInfo.Column("fileModifyTime", "TEXT", false, 0, null, 1));
         downloadColumns.put("downloadLength", new TableInfo.Column("downloadLength", "TEXT", false, 0, null, 1));
         downloadColumns.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
         downloadColumns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
         downloadColumns.put("cloudType", new TableInfo.Column("cloudType", "TEXT", false, 0, null, 1));
         downloadColumns.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, 1));
         downloadColumns.put("overwrite", new TableInfo.Column("overwrite", "TEXT", false, 0, null, 1));
         Set downloadForeignKeys = new LinkedHashSet();
         Set downloadIndices = new LinkedHashSet();
         TableInfo downloadExpected = new TableInfo("table_download", downloadColumns, downloadForeignKeys, downloadIndices);
         // table_download has downloadLength in place of uploadLength and no mediaTableAddTime,
         // unlike the upload, backup and share tables. Its CREATE statement in createAllTables has the same
         // columns.
         found = TableInfo.read(connection, "table_download");
         if(!downloadExpected.equals(found)) {
            return new RoomOpenDelegate.ValidationResult(false, "table_download(com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity).\n Expected:\n" + downloadExpected + "\n Found:\n" + found);
         } else {
            Map backupColumns = new LinkedHashMap();
            backupColumns.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, 1));
            backupColumns.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, 1));
            backupColumns.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, 1));
            backupColumns.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, 1));
            backupColumns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
            backupColumns.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, 1));
            backupColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
            backupColumns.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
            backupColumns.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, 1));
            backupColumns.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, 1));
            backupColumns.put("fileModifyTime", new TableInfo.Column("fileModifyTime", "TEXT", false, 0, null, 1));
            backupColumns.put("uploadLength", new TableInfo.Column("uploadLength", "TEXT", false, 0, null, 1));
            backupColumns.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
            backupColumns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
            backupColumns.put("cloudType", new TableInfo.Column("cloudType", "TEXT", false, 0, null, 1));
            backupColumns.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, 1));
            backupColumns.put("overwrite", new TableInfo.Column("overwrite", "TEXT", false, 0, null, 1));
            backupColumns.put("mediaTableAddTime", new TableInfo.Column("mediaTableAddTime", "TEXT", false, 0, null, 1));
            Set backupForeignKeys = new LinkedHashSet();
            Set backupIndices = new LinkedHashSet();
            TableInfo backupExpected = new TableInfo("table_backup", backupColumns, backupForeignKeys, backupIndices);
            // Backup expectations are identical column for column to the upload table, with
            // uploadLength and mediaTableAddTime.
            found = TableInfo.read(connection, "table_backup");
            if(!backupExpected.equals(found)) {
               return new RoomOpenDelegate.ValidationResult(false, "table_backup(com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity).\n Expected:\n" + backupExpected + "\n Found:\n" + found);
            } else {
               // table_share uses the same eighteen columns as table_upload and table_backup.
               Map shareColumns = new LinkedHashMap();
               shareColumns.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, 1));
               shareColumns.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, 1));
               shareColumns.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, 1));
               shareColumns.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, 1));
               shareColumns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
               shareColumns.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, 1));
               shareColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
               shareColumns.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
               shareColumns.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, 1));
               shareColumns.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, 1));
               shareColumns.put("fileModifyTime", new TableInfo.Column("fileModifyTime", "TEXT", false, 0, null, 1));
               shareColumns.put("uploadLength", new TableInfo.Column("uploadLength", "TEXT", false, 0, null, 1));
               shareColumns.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
               shareColumns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
               shareColumns.put("cloudType", new TableInfo.Column("cloudType", "TEXT", false, 0, null, 1));
               shareColumns.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, 1));
               shareColumns.put("overwrite", new TableInfo.Column("overwrite", "TEXT", false, 0, null, 1));
               shareColumns.put("mediaTableAddTime", new TableInfo.Column("mediaTableAddTime", "TEXT", false, 0, null, 1));
               Set shareForeignKeys = new LinkedHashSet();
               Set shareIndices = new LinkedHashSet();
               TableInfo shareExpected = new TableInfo("table_share", shareColumns, shareForeignKeys, shareIndices);
               found = TableInfo.read(connection, "table_share");
               if(!shareExpected.equals(found)) {
                  return new RoomOpenDelegate.ValidationResult(false, "table_share(com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity).\n Expected:\n" + shareExpected + "\n Found:\n" + found);
               } else {
                  // Reached only when all four tables have matched. A null message goes with a
                  // true result.
                  return new RoomOpenDelegate.ValidationResult(true, null);
               }
            }
         }
      }
   }

   /**
    * Compares table_nas_login_info and table_nas_info with the columns created for databaseId 2 in
    * createAllTables. Both use the composite key hostId then account.
    */
   private final RoomOpenDelegate.ValidationResult validateLoginSchema(SQLiteConnection connection) {
      // Fails at once with an exception naming "connection" if a null connection is passed, before
      // any table is read.
      Intrinsics.checkNotNullParameter(connection, "connection");
      Map nasLoginColumns = new LinkedHashMap();
      // hostId takes key position 1 and account position 2, following PRIMARY KEY(`hostId`,
      // `account`). Both are TEXT NOT NULL, so notNull is true for both.
      nasLoginColumns.put("hostId", new TableInfo.Column("hostId", "TEXT", true, 1, null, 1));
      nasLoginColumns.put("account", new TableInfo.Column("account", "TEXT", true, 2, null, 1));
      nasLoginColumns.put("ipv6Local", new TableInfo.Column("ipv6Local", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("ipv6Global", new TableInfo.Column("ipv6Global", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("port", new TableInfo.Column("port", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
      // isUseHttps is INTEGER NOT NULL but not part of the key, so it is expected with notNull
      // true and position 0.
      nasLoginColumns.put("isUseHttps", new TableInfo.Column("isUseHttps", "INTEGER", true, 0, null, 1));
      nasLoginColumns.put("identifyMessage", new TableInfo.Column("identifyMessage", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("identifyPassport", new TableInfo.Column("identifyPassport", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("passport", new TableInfo.Column("passport", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("cloudId", new TableInfo.Column("cloudId", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("ddns", new TableInfo.Column("ddns", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("portHttp", new TableInfo.Column("portHttp", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("portHttps", new TableInfo.Column("portHttps", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("macArray", new TableInfo.Column("macArray", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("ipArray", new TableInfo.Column("ipArray", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("wanIp", new TableInfo.Column("wanIp", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("wowUserName", new TableInfo.Column("wowUserName", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("wowPwd", new TableInfo.Column("wowPwd", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("wowDevices", new TableInfo.Column("wowDevices", "TEXT", false, 0, null, 1));
      nasLoginColumns.put("enableWow", new TableInfo.Column("enableWow", "TEXT", false, 0, null, 1));
      // enableWol is the only TEXT column in this table declared NOT NULL, so its notNull flag is
      // true. Dropping NOT NULL from the table_nas_login_info CREATE statement, or this flag,
      // makes validation fail.
      nasLoginColumns.put("enableWol", new TableInfo.Column("enableWol", "TEXT", true, 0, null, 1));
      nasLoginColumns.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", false, 0, null, 1));
      Set nasLoginForeignKeys = new LinkedHashSet();
      Set nasLoginIndices = new LinkedHashSet();
      TableInfo nasLoginExpected = new TableInfo("table_nas_login_info", nasLoginColumns, nasLoginForeignKeys, nasLoginIndices);
      // A mismatch here stops validation before table_nas_info is read.
      TableInfo found = TableInfo.read(connection, "table_nas_login_info");
      if(!nasLoginExpected.equals(found)) {
         return new RoomOpenDelegate.ValidationResult(false, "table_nas_login_info(com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity).\n Expected:\n" + nasLoginExpected + "\n Found:\n" + found);
      } else {
         // table_nas_info shares the composite key hostId then account, with positions 1 and 2.
         // Its two payload columns are nullable TEXT.
         Map nasInfoColumns = new LinkedHashMap();
         nasInfoColumns.put("hostId", new TableInfo.Column("hostId", "TEXT", true, 1, null, 1));
         nasInfoColumns.put("account", new TableInfo.Column("account", "TEXT", true, 2, null, 1));
         nasInfoColumns.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
         nasInfoColumns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
         Set nasInfoForeignKeys = new LinkedHashSet();
         Set nasInfoIndices = new LinkedHashSet();
         TableInfo nasInfoExpected = new TableInfo("table_nas_info", nasInfoColumns, nasInfoForeignKeys, nasInfoIndices);
         found = TableInfo.read(connection, "table_nas_info");
         // Returns failure naming table_nas_info if its columns differ, and otherwise success with
         // a null message, because table_nas_login_info has already matched.
         return !nasInfoExpected.equals(found)?new RoomOpenDelegate.ValidationResult(false, "table_nas_info(com.velveza.libraryasustorlogin.login.database.NasInfoEntity).\n Expected:\n" + nasInfoExpected + "\n Found:\n" + found):new RoomOpenDelegate.ValidationResult(true, null);
      }
   }

   @Override
   public final void createAllTables(SQLiteConnection connection) {
      // Case 3 is reached only through default, so any databaseId other than 0, 1 or 2 gets the
      // table_loginInfo schema here, the table_loginInfo drop in dropAllTables and the table_loginInfo check
      // in onValidateSchema.
      switch(this.databaseId) {
      // Creates five tables for the audio database. Each has its own primary key and none has a
      // foreign key.
      case 0:
         Intrinsics.checkNotNullParameter(connection, "connection");
         // IF NOT EXISTS leaves an existing table of the same name untouched. A definition changed
         // here therefore does not reach a table that already exists; the check in onValidateSchema compares
         // against the expected columns instead.
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_audioInfo` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `genre` TEXT, `artist` TEXT, `albumArtist` TEXT, `album` TEXT, `duration` INTEGER NOT NULL, `track` INTEGER NOT NULL, `artwork` TEXT, `rank` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `lastPlayedTime` INTEGER NOT NULL, `addedDateTime` INTEGER NOT NULL, `lyric` TEXT, `displayName` TEXT, `isDBManaged` INTEGER NOT NULL, `isLoadFromDevice` INTEGER NOT NULL, PRIMARY KEY(`path`))");
         // playlistName is the sole primary key, so two playlists cannot share a name.
         // playlistType, declared first, is nullable.
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_playlistInfo` (`playlistType` TEXT, `playlistName` TEXT NOT NULL, `owner` TEXT, `sharedType` TEXT, `smartRule` TEXT, `amount` INTEGER NOT NULL, `sharedItem` TEXT, PRIMARY KEY(`playlistName`))");
         // UId is the only AUTOINCREMENT key in this branch. playlistName and path are NOT NULL
         // columns with no key or foreign key constraint.
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_playlist_audio_relationship` (`UId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT NOT NULL, `path` TEXT NOT NULL)");
         // Repeats the table_audioInfo columns with an extra downloadId primary key in front and
         // isLocalFile after displayName. Here path is NOT NULL but not a key.
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_downloadInfo` (`downloadId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `genre` TEXT, `artist` TEXT, `albumArtist` TEXT, `album` TEXT, `duration` INTEGER NOT NULL, `track` INTEGER NOT NULL, `artwork` TEXT, `rank` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `lastPlayedTime` INTEGER NOT NULL, `addedDateTime` INTEGER NOT NULL, `lyric` TEXT, `displayName` TEXT, `isLocalFile` INTEGER NOT NULL, `isDBManaged` INTEGER NOT NULL, `isLoadFromDevice` INTEGER NOT NULL, PRIMARY KEY(`downloadId`))");
         // id is the primary key. itemType, deadline and enable are the only NOT NULL columns
         // besides it.
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_sharelink` (`id` INTEGER NOT NULL, `shareID` TEXT, `item` TEXT, `itemType` INTEGER NOT NULL, `itemUser` TEXT, `description` TEXT, `deadline` INTEGER NOT NULL, `url` TEXT, `owner` TEXT, `enable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
         // The same statement is run in every branch; IF NOT EXISTS lets it pass when the table is
         // already there.
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // INSERT OR REPLACE on the fixed id 42 keeps a single row: running it again overwrites
         // the hash instead of adding a second row.
         SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fe202332fc2dc2ae93f3886d3a77d6f')");
         return;
      // The four file access tables share a layout with an AUTOINCREMENT uId key and all other
      // columns nullable TEXT. table_download differs in downloadLength and the lack of
      // mediaTableAddTime.
      case 1:
         Intrinsics.checkNotNullParameter(connection, "connection");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_upload` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_download` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `downloadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT)");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_backup` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_share` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // Writes the hash that the FileAccessDatabase_Impl constructor passes first to
         // RoomOpenDelegate.
         SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49e531012741c9a4fa1e9bd7466c46b1')");
         return;
      // Both tables use PRIMARY KEY(`hostId`, `account`). In table_nas_login_info, isUseHttps and
      // enableWol are NOT NULL besides the key columns.
      case 2:
         Intrinsics.checkNotNullParameter(connection, "connection");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_nas_login_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `ipv6Local` TEXT, `ipv6Global` TEXT, `host` TEXT, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `serial` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `enableWol` TEXT NOT NULL, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_nas_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `version` TEXT, `data` TEXT, PRIMARY KEY(`hostId`, `account`))");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // Writes the hash that the LoginDatabaseKt_Impl constructor passes first.
         SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef7e93a4a51bb7d91228553d03412ef0')");
         return;
      // Serves databaseId 3, and any other id outside 0 to 2.
      default:
         Intrinsics.checkNotNullParameter(connection, "connection");
         // hostId is declared twelfth yet comes first in PRIMARY KEY(`hostId`, `account`). The
         // validator therefore expects key position 1 for hostId and 2 for account.
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_loginInfo` (`host` TEXT, `account` TEXT NOT NULL, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `hostId` TEXT NOT NULL, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `isAdministrators` TEXT, `isAdminGroup` TEXT, `osbit` TEXT, `canHotPlug` TEXT, `canSuspend` TEXT, `hasLastState` TEXT, `hasLcm` TEXT, `hasMyArchive` TEXT, `hasOtBackup` TEXT, `model` TEXT, `serial` TEXT, `version` TEXT, `platform` TEXT, `lanPort` TEXT, `sataPort` TEXT, `sataBay` TEXT, `isFromLocal` TEXT, `isLocal` TEXT, `chassis` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
         SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // Writes the hash that the LoginDatabase_Impl constructor passes first.
         SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c410a28438ea9c2d52b282f64340051d')");
         return;
      }
   }

   @Override
   public final void dropAllTables(SQLiteConnection connection) {
      // Each branch drops exactly the tables its createAllTables branch creates. IF EXISTS keeps a
      // drop of a table that is not there from failing.
      switch(this.databaseId) {
      case 0:
         Intrinsics.checkNotNullParameter(connection, "connection");
         // Only the tables created for databaseId 0 in createAllTables are dropped; room_master_table is kept.
         // When a table is added to or removed from createAllTables, change this list too.
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_audioInfo`");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_playlistInfo`");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_playlist_audio_relationship`");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_downloadInfo`");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_sharelink`");
         return;
      // Drops the four task tables created for databaseId 1.
      case 1:
         Intrinsics.checkNotNullParameter(connection, "connection");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_upload`");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_download`");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_backup`");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_share`");
         return;
      // Drops the two tables keyed by hostId and account.
      case 2:
         Intrinsics.checkNotNullParameter(connection, "connection");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_nas_login_info`");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_nas_info`");
         return;
      // Serves databaseId 3 and drops its single table, table_loginInfo.
      default:
         Intrinsics.checkNotNullParameter(connection, "connection");
         SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_loginInfo`");
         return;
      }
   }

   @Override
   public final void onCreate(SQLiteConnection connection) {
      // Every id takes the default branch, which only checks the connection for null. No extra
      // statements run after the tables are created.
      switch(this.databaseId) {
      default:
         Intrinsics.checkNotNullParameter(connection, "connection");
         return;
      }
   }

   @Override
   public final void onOpen(SQLiteConnection connection) {
      // Each branch casts the stored database to the class that its constructor pairs with the id
      // and passes the connection to internalInitInvalidationTracker, so the tracker is set up on
      // each open.
      switch(this.databaseId) {
      // AudioDatabase_Impl is the type stored when databaseId is 0.
      case 0:
         Intrinsics.checkNotNullParameter(connection, "connection");
         ((AudioDatabase_Impl)this.database).internalInitInvalidationTracker(connection);
         return;
      case 1:
         Intrinsics.checkNotNullParameter(connection, "connection");
         ((FileAccessDatabase_Impl)this.database).internalInitInvalidationTracker(connection);
         return;
      // LoginDatabaseKt_Impl is the type stored when databaseId is 2.
      case 2:
         Intrinsics.checkNotNullParameter(connection, "connection");
         ((LoginDatabaseKt_Impl)this.database).internalInitInvalidationTracker(connection);
         return;
      // Reached with databaseId 3, for which the constructor stored a LoginDatabase_Impl.
      default:
         Intrinsics.checkNotNullParameter(connection, "connection");
         ((LoginDatabase_Impl)this.database).internalInitInvalidationTracker(connection);
         return;
      }
   }

   @Override
   public final void onPostMigrate(SQLiteConnection connection) {
      // As in onCreate, every id only gets the null check on the connection, and nothing runs
      // after migration.
      switch(this.databaseId) {
      default:
         Intrinsics.checkNotNullParameter(connection, "connection");
         return;
      }
   }

   @Override
   public final void onPreMigrate(SQLiteConnection connection) {
      // All four branches do the same thing: they check the connection and call
      // DBUtil.dropFtsSyncTriggers on it before migrations run.
      switch(this.databaseId) {
      case 0:
         Intrinsics.checkNotNullParameter(connection, "connection");
         DBUtil.dropFtsSyncTriggers(connection);
         return;
      case 1:
         Intrinsics.checkNotNullParameter(connection, "connection");
         DBUtil.dropFtsSyncTriggers(connection);
         return;
      case 2:
         Intrinsics.checkNotNullParameter(connection, "connection");
         DBUtil.dropFtsSyncTriggers(connection);
         return;
      default:
         Intrinsics.checkNotNullParameter(connection, "connection");
         DBUtil.dropFtsSyncTriggers(connection);
         return;
      }
   }

   @Override
   public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
      // Ids 1 and 2 go to the private helpers. Ids 0 and 3 build their expectations inline. Every
      // path returns a ValidationResult that is false with a message for the first mismatched
      // table, or true with a null message.
      switch(this.databaseId) {
      // Checks in order table_audioInfo, table_playlistInfo, table_playlist_audio_relationship,
      // table_downloadInfo, table_sharelink. Every path in this block returns, so control never
      // falls into case 1.
      case 0: {
         Intrinsics.checkNotNullParameter(connection, "connection");
         // Filled with one Column per CREATE column, keyed by name, for comparison with what
         // TableInfo.read finds.
         Map audioColumns = new LinkedHashMap();
         // These expectations mirror the table_audioInfo CREATE statement in createAllTables. Types match
         // INTEGER and TEXT, and the notNull flag is true exactly where the column is NOT NULL. path
         // carries 1 as the only PRIMARY KEY column even though it is the third entry.
         audioColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
         audioColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
         audioColumns.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
         audioColumns.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
         audioColumns.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
         audioColumns.put("albumArtist", new TableInfo.Column("albumArtist", "TEXT", false, 0, null, 1));
         audioColumns.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
         audioColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
         audioColumns.put("track", new TableInfo.Column("track", "INTEGER", true, 0, null, 1));
         audioColumns.put("artwork", new TableInfo.Column("artwork", "TEXT", false, 0, null, 1));
         audioColumns.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
         audioColumns.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
         audioColumns.put("clickCount", new TableInfo.Column("clickCount", "INTEGER", true, 0, null, 1));
         audioColumns.put("lastPlayedTime", new TableInfo.Column("lastPlayedTime", "INTEGER", true, 0, null, 1));
         audioColumns.put("addedDateTime", new TableInfo.Column("addedDateTime", "INTEGER", true, 0, null, 1));
         audioColumns.put("lyric", new TableInfo.Column("lyric", "TEXT", false, 0, null, 1));
         audioColumns.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
         audioColumns.put("isDBManaged", new TableInfo.Column("isDBManaged", "INTEGER", true, 0, null, 1));
         audioColumns.put("isLoadFromDevice", new TableInfo.Column("isLoadFromDevice", "INTEGER", true, 0, null, 1));
         Set audioForeignKeys = new LinkedHashSet();
         Set audioIndices = new LinkedHashSet();
         TableInfo audioExpected = new TableInfo("table_audioInfo", audioColumns, audioForeignKeys, audioIndices);
         // If the file holds a table_audioInfo whose columns differ, the comparison fails, because
         // IF NOT EXISTS in createAllTables would have kept the older table.
         TableInfo found = TableInfo.read(connection, "table_audioInfo");
         if(!audioExpected.equals(found)) {
            return new RoomOpenDelegate.ValidationResult(false, "table_audioInfo(com.velveza.aimusics.database.bean.AudioInfoEntity).\n Expected:\n" + audioExpected + "\n Found:\n" + found);
         } else {
            // playlistName is key position 1 and NOT NULL. amount is the other NOT NULL column;
            // every other column is nullable TEXT.
            Map playlistColumns = new LinkedHashMap();
            playlistColumns.put("playlistType", new TableInfo.Column("playlistType", "TEXT", false, 0, null, 1));
            playlistColumns.put("playlistName", new TableInfo.Column("playlistName", "TEXT", true, 1, null, 1));
            playlistColumns.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, 1));
            playlistColumns.put("sharedType", new TableInfo.Column("sharedType", "TEXT", false, 0, null, 1));
            playlistColumns.put("smartRule", new TableInfo.Column("smartRule", "TEXT", false, 0, null, 1));
            playlistColumns.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
            playlistColumns.put("sharedItem", new TableInfo.Column("sharedItem", "TEXT", false, 0, null, 1));
            Set playlistForeignKeys = new LinkedHashSet();
            Set playlistIndices = new LinkedHashSet();
            TableInfo playlistExpected = new TableInfo("table_playlistInfo", playlistColumns, playlistForeignKeys, playlistIndices);
            found = TableInfo.read(connection, "table_playlistInfo");
            if(!playlistExpected.equals(found)) {
               return new RoomOpenDelegate.ValidationResult(false, "table_playlistInfo(com.velveza.aimusics.database.bean.PlaylistInfoEntity).\n Expected:\n" + playlistExpected + "\n Found:\n" + found);
            } else {
               // UId comes from "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", giving notNull true
               // and position 1. playlistName and path are NOT NULL with position 0.
               Map relationColumns = new LinkedHashMap();
               relationColumns.put("UId", new TableInfo.Column("UId", "INTEGER", true, 1, null, 1));
               relationColumns.put("playlistName", new TableInfo.Column("playlistName", "TEXT", true, 0, null, 1));
               relationColumns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
               Set relationForeignKeys = new LinkedHashSet();
               Set relationIndices = new LinkedHashSet();
               TableInfo relationExpected = new TableInfo("table_playlist_audio_relationship", relationColumns, relationForeignKeys, relationIndices);
               found = TableInfo.read(connection, "table_playlist_audio_relationship");
               if(!relationExpected.equals(found)) {
                  return new RoomOpenDelegate.ValidationResult(false, "table_playlist_audio_relationship(com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity).\n Expected:\n" + relationExpected + "\n Found:\n" + found);
               } else {
                  // downloadId holds key position 1. The id, title and path columns copied from
                  // the audio table stay NOT NULL but leave the key.
                  Map downloadColumns = new LinkedHashMap();
                  downloadColumns.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1, null, 1));
                  downloadColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                  downloadColumns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                  downloadColumns.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
                  downloadColumns.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
                  downloadColumns.put("albumArtist", new TableInfo.Column("albumArtist", "TEXT", false, 0, null, 1));
                  downloadColumns.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
                  downloadColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("track", new TableInfo.Column("track", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("artwork", new TableInfo.Column("artwork", "TEXT", false, 0, null, 1));
                  downloadColumns.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("clickCount", new TableInfo.Column("clickCount", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("lastPlayedTime", new TableInfo.Column("lastPlayedTime", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("addedDateTime", new TableInfo.Column("addedDateTime", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("lyric", new TableInfo.Column("lyric", "TEXT", false, 0, null, 1));
                  downloadColumns.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                  // isLocalFile is the one column this table has beyond the audio table's set. It
                  // is INTEGER NOT NULL like the other flags.
                  downloadColumns.put("isLocalFile", new TableInfo.Column("isLocalFile", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("isDBManaged", new TableInfo.Column("isDBManaged", "INTEGER", true, 0, null, 1));
                  downloadColumns.put("isLoadFromDevice", new TableInfo.Column("isLoadFromDevice", "INTEGER", true, 0, null, 1));
                  Set downloadForeignKeys = new LinkedHashSet();
                  Set downloadIndices = new LinkedHashSet();
                  TableInfo downloadExpected = new TableInfo("table_downloadInfo", downloadColumns, downloadForeignKeys, downloadIndices);
                  found = TableInfo.read(connection, "table_downloadInfo");
                  if(!downloadExpected.equals(found)) {
                     return new RoomOpenDelegate.ValidationResult(false, "table_downloadInfo(com.velveza.aimusics.database.bean.DownloadInfoEntity).\n Expected:\n" + downloadExpected + "\n Found:\n" + found);
                  } else {
                     // id holds key position 1. itemType, deadline and enable are INTEGER NOT
                     // NULL; the rest are nullable TEXT.
                     Map sharelinkColumns = new LinkedHashMap();
                     sharelinkColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                     sharelinkColumns.put("shareID", new TableInfo.Column("shareID", "TEXT", false, 0, null, 1));
                     sharelinkColumns.put("item", new TableInfo.Column("item", "TEXT", false, 0, null, 1));
                     sharelinkColumns.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, 1));
                     sharelinkColumns.put("itemUser", new TableInfo.Column("itemUser", "TEXT", false, 0, null, 1));
                     sharelinkColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                     sharelinkColumns.put("deadline", new TableInfo.Column("deadline", "INTEGER", true, 0, null, 1));
                     sharelinkColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                     sharelinkColumns.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, 1));
                     sharelinkColumns.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
                     Set sharelinkForeignKeys = new LinkedHashSet();
                     Set sharelinkIndices = new LinkedHashSet();
                     TableInfo sharelinkExpected = new TableInfo("table_sharelink", sharelinkColumns, sharelinkForeignKeys, sharelinkIndices);
                     found = TableInfo.read(connection, "table_sharelink");
                     // The last audio table: a mismatch names table_sharelink, and otherwise all
                     // five tables have matched and the result is true.
                     return !sharelinkExpected.equals(found)?new RoomOpenDelegate.ValidationResult(false, "table_sharelink(com.velveza.aimusics.database.bean.SharelinkEntity).\n Expected:\n" + sharelinkExpected + "\n Found:\n" + found):new RoomOpenDelegate.ValidationResult(true, null);
                  }
               }
            }
         }
      }
      // The file access checks sit in validateFileAccessSchema, which returns its result
      // unchanged.
      case 1:
         return this.validateFileAccessSchema(connection);
      // The table_nas_login_info and table_nas_info checks sit in validateLoginSchema.
      case 2:
         return this.validateLoginSchema(connection);
      // Serves databaseId 3, the LoginDatabase_Impl schema, with the single table table_loginInfo.
      default: {
         Intrinsics.checkNotNullParameter(connection, "connection");
         // The expected columns follow the table_loginInfo CREATE statement in createAllTables column for
         // column. Only account, hostId and isUseHttps are NOT NULL.
         Map loginColumns = new LinkedHashMap();
         loginColumns.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, 1));
         // account is the second column listed and the second in the PRIMARY KEY clause, so its
         // position is 2.
         loginColumns.put("account", new TableInfo.Column("account", "TEXT", true, 2, null, 1));
         loginColumns.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
         loginColumns.put("port", new TableInfo.Column("port", "TEXT", false, 0, null, 1));
         loginColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
         loginColumns.put("isUseHttps", new TableInfo.Column("isUseHttps", "INTEGER", true, 0, null, 1));
         loginColumns.put("identifyMessage", new TableInfo.Column("identifyMessage", "TEXT", false, 0, null, 1));
         loginColumns.put("identifyPassport", new TableInfo.Column("identifyPassport", "TEXT", false, 0, null, 1));
         loginColumns.put("passport", new TableInfo.Column("passport", "TEXT", false, 0, null, 1));
         loginColumns.put("cloudId", new TableInfo.Column("cloudId", "TEXT", false, 0, null, 1));
         loginColumns.put("ddns", new TableInfo.Column("ddns", "TEXT", false, 0, null, 1));
         // hostId is listed twelfth but is first in PRIMARY KEY(`hostId`, `account`), so its
         // position is 1. Position follows the key clause, not the column order.
         loginColumns.put("hostId", new TableInfo.Column("hostId", "TEXT", true, 1, null, 1));
         loginColumns.put("portHttp", new TableInfo.Column("portHttp", "TEXT", false, 0, null, 1));
         loginColumns.put("portHttps", new TableInfo.Column("portHttps", "TEXT", false, 0, null, 1));
         loginColumns.put("macArray", new TableInfo.Column("macArray", "TEXT", false, 0, null, 1));
         loginColumns.put("ipArray", new TableInfo.Column("ipArray", "TEXT", false, 0, null, 1));
         loginColumns.put("wanIp", new TableInfo.Column("wanIp", "TEXT", false, 0, null, 1));
         loginColumns.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, 1));
         loginColumns.put("isAdministrators", new TableInfo.Column("isAdministrators", "TEXT", false, 0, null, 1));
         loginColumns.put("isAdminGroup", new TableInfo.Column("isAdminGroup", "TEXT", false, 0, null, 1));
         loginColumns.put("osbit", new TableInfo.Column("osbit", "TEXT", false, 0, null, 1));
         loginColumns.put("canHotPlug", new TableInfo.Column("canHotPlug", "TEXT", false, 0, null, 1));
         loginColumns.put("canSuspend", new TableInfo.Column("canSuspend", "TEXT", false, 0, null, 1));
         loginColumns.put("hasLastState", new TableInfo.Column("hasLastState", "TEXT", false, 0, null, 1));
         loginColumns.put("hasLcm", new TableInfo.Column("hasLcm", "TEXT", false, 0, null, 1));
         loginColumns.put("hasMyArchive", new TableInfo.Column("hasMyArchive", "TEXT", false, 0, null, 1));
         loginColumns.put("hasOtBackup", new TableInfo.Column("hasOtBackup", "TEXT", false, 0, null, 1));
         loginColumns.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
         loginColumns.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, 1));
         loginColumns.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
         loginColumns.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
         loginColumns.put("lanPort", new TableInfo.Column("lanPort", "TEXT", false, 0, null, 1));
         loginColumns.put("sataPort", new TableInfo.Column("sataPort", "TEXT", false, 0, null, 1));
         loginColumns.put("sataBay", new TableInfo.Column("sataBay", "TEXT", false, 0, null, 1));
         loginColumns.put("isFromLocal", new TableInfo.Column("isFromLocal", "TEXT", false, 0, null, 1));
         loginColumns.put("isLocal", new TableInfo.Column("isLocal", "TEXT", false, 0, null, 1));
         loginColumns.put("chassis", new TableInfo.Column("chassis", "TEXT", false, 0, null, 1));
         loginColumns.put("wowUserName", new TableInfo.Column("wowUserName", "TEXT", false, 0, null, 1));
         loginColumns.put("wowPwd", new TableInfo.Column("wowPwd", "TEXT", false, 0, null, 1));
         loginColumns.put("wowDevices", new TableInfo.Column("wowDevices", "TEXT", false, 0, null, 1));
         loginColumns.put("enableWow", new TableInfo.Column("enableWow", "TEXT", false, 0, null, 1));
         loginColumns.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", false, 0, null, 1));
         Set loginForeignKeys = new LinkedHashSet();
         Set loginIndices = new LinkedHashSet();
         TableInfo loginExpected = new TableInfo("table_loginInfo", loginColumns, loginForeignKeys, loginIndices);
         // A missing or differently shaped table_loginInfo makes the comparison below fail.
         TableInfo found = TableInfo.read(connection, "table_loginInfo");
         // One table only, so the result is either failure with the expected and found dumps for
         // table_loginInfo, or success with a null message.
         return !loginExpected.equals(found)?new RoomOpenDelegate.ValidationResult(false, "table_loginInfo(com.velveza.libraryasustorlogin.login.database.LoginInfoEntity).\n Expected:\n" + loginExpected + "\n Found:\n" + found):new RoomOpenDelegate.ValidationResult(true, null);
      }
      }
   }
}
