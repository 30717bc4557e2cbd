package unnamed;

import com.velveza.aimusics.database.AudioDatabase_Impl;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shared open delegate for the app's databases; databaseId selects which
 * schema is created, dropped and validated.
 */
public final class RoomSchemaDelegate extends dy0 {

   /**
    * Set together with database in each constructor and never changed afterwards. The pairs are 0
    * with AudioDatabase_Impl, 1 with FileAccessDatabase_Impl, 2 with LoginDatabaseKt_Impl and 3
    * with LoginDatabase_Impl.
    */
   public final int databaseId;
   public final d04 database;

   public RoomSchemaDelegate(AudioDatabase_Impl audioDatabase_Impl) {
      // The first hash is the value a writes into room_master_table for databaseId 0.
      super(1, "4fe202332fc2dc2ae93f3886d3a77d6f", "d6194878352e77bbb3af3c769b38260d");
      this.databaseId = 0;
      this.database = audioDatabase_Impl;
   }

   public RoomSchemaDelegate(LoginDatabase_Impl loginDatabase_Impl) {
      // The first hash is the value the default branch of a writes into room_master_table.
      super(1, "c410a28438ea9c2d52b282f64340051d", "d7027a3fc787d6427d208ca7b006cf62");
      this.databaseId = 3;
      this.database = loginDatabase_Impl;
   }

   public RoomSchemaDelegate(LoginDatabaseKt_Impl loginDatabaseKt_Impl) {
      // The first hash is the value a writes into room_master_table for databaseId 2.
      super(3, "ef7e93a4a51bb7d91228553d03412ef0", "cdadb516bced9581e84dc0a1d2299e82");
      this.databaseId = 2;
      this.database = loginDatabaseKt_Impl;
   }

   public RoomSchemaDelegate(FileAccessDatabase_Impl fileAccessDatabase_Impl) {
      // The first hash is the value a writes into room_master_table for databaseId 1.
      super(4, "49e531012741c9a4fa1e9bd7466c46b1", "839331f711b922ef6dc326636dc21fe4");
      this.databaseId = 1;
      this.database = fileAccessDatabase_Impl;
   }

   /**
    * Compares the four file access tables with the columns created for databaseId 1 in a. It
    * expects no foreign keys and no indices on any of them. The result is true with a null message
    * only when all four match.
    */
   private final e04 validateFileAccessSchema(x24 connection) {
      xt1.B(connection, "connection");
      Map uploadColumns = new LinkedHashMap();
      uploadColumns.put("uId", new hs4(1, 1, "uId", "INTEGER", null, true));
      uploadColumns.put("serverName", new hs4(0, 1, "serverName", "TEXT", null, false));
      uploadColumns.put("hostId", new hs4(0, 1, "hostId", "TEXT", null, false));
      uploadColumns.put("account", new hs4(0, 1, "account", "TEXT", null, false));
      uploadColumns.put("path", new hs4(0, 1, "path", "TEXT", null, false));
      uploadColumns.put("targetPath", new hs4(0, 1, "targetPath", "TEXT", null, false));
      uploadColumns.put("fileName", new hs4(0, 1, "fileName", "TEXT", null, false));
      uploadColumns.put("fileType", new hs4(0, 1, "fileType", "TEXT", null, false));
      uploadColumns.put("fileInfo", new hs4(0, 1, "fileInfo", "TEXT", null, false));
      uploadColumns.put("fileSize", new hs4(0, 1, "fileSize", "TEXT", null, false));
      uploadColumns.put("fileModifyTime", new hs4(0, 1, "fileModifyTime", "TEXT", null, false));
      uploadColumns.put("uploadLength", new hs4(0, 1, "uploadLength", "TEXT", null, false));
      uploadColumns.put("errorCode", new hs4(0, 1, "errorCode", "TEXT", null, false));
      uploadColumns.put("status", new hs4(0, 1, "status", "TEXT", null, false));
      uploadColumns.put("cloudType", new hs4(0, 1, "cloudType", "TEXT", null, false));
      uploadColumns.put("accessTime", new hs4(0, 1, "accessTime", "TEXT", null, false));
      uploadColumns.put("overwrite", new hs4(0, 1, "overwrite", "TEXT", null, false));
      uploadColumns.put("mediaTableAddTime", new hs4(0, 1, "mediaTableAddTime", "TEXT", null, false));
      Set uploadForeignKeys = new LinkedHashSet();
      Set uploadIndices = new LinkedHashSet();
      ks4 uploadExpected = new ks4("table_upload", uploadColumns, uploadForeignKeys, uploadIndices);
      ks4 found = s73.d0(connection, "table_upload");
      // Tables are checked in the order upload, download, backup, share, and the first mismatch
      // returns at once. A database with several wrong tables reports only the first of them, with
      // both the expected and the found description.
      if(!uploadExpected.equals(found)) {
         return new e04(false, "table_upload(com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity).\n Expected:\n" + uploadExpected + "\n Found:\n" + found);
      } else {
         Map downloadColumns = new LinkedHashMap();
         downloadColumns.put("uId", new hs4(1, 1, "uId", "INTEGER", null, true));
         downloadColumns.put("serverName", new hs4(0, 1, "serverName", "TEXT", null, false));
         downloadColumns.put("hostId", new hs4(0, 1, "hostId", "TEXT", null, false));
         downloadColumns.put("account", new hs4(0, 1, "account", "TEXT", null, false));
         downloadColumns.put("path", new hs4(0, 1, "path", "TEXT", null, false));
         downloadColumns.put("targetPath", new hs4(0, 1, "targetPath", "TEXT", null, false));
         downloadColumns.put("fileName", new hs4(0, 1, "fileName", "TEXT", null, false));
         downloadColumns.put("fileType", new hs4(0, 1, "fileType", "TEXT", null, false));
         downloadColumns.put("fileInfo", new hs4(0, 1, "fileInfo", "TEXT", null, false));
         downloadColumns.put("fileSize", new hs4(0, 1, "fileSize", "TEXT", null, false));
         downloadColumns.put("fileModifyTime", new hs4(0, 1, "fileModifyTime", "TEXT", null, false));
         downloadColumns.put("downloadLength", new hs4(0, 1, "downloadLength", "TEXT", null, false));
         downloadColumns.put("errorCode", new hs4(0, 1, "errorCode", "TEXT", null, false));
         downloadColumns.put("status", new hs4(0, 1, "status", "TEXT", null, false));
         downloadColumns.put("cloudType", new hs4(0, 1, "cloudType", "TEXT", null, false));
         downloadColumns.put("accessTime", new hs4(0, 1, "accessTime", "TEXT", null, false));
         downloadColumns.put("overwrite", new hs4(0, 1, "overwrite", "TEXT", null, false));
         Set downloadForeignKeys = new LinkedHashSet();
         Set downloadIndices = new LinkedHashSet();
         ks4 downloadExpected = new ks4("table_download", downloadColumns, downloadForeignKeys, downloadIndices);
         // table_download has downloadLength in place of uploadLength and no mediaTableAddTime,
         // unlike the upload, backup and share tables. Its CREATE statement in a has the same
         // columns.
         found = s73.d0(connection, "table_download");
         if(!downloadExpected.equals(found)) {
            return new e04(false, "table_download(com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity).\n Expected:\n" + downloadExpected + "\n Found:\n" + found);
         } else {
            Map backupColumns = new LinkedHashMap();
            backupColumns.put("uId", new hs4(1, 1, "uId", "INTEGER", null, true));
            backupColumns.put("serverName", new hs4(0, 1, "serverName", "TEXT", null, false));
            backupColumns.put("hostId", new hs4(0, 1, "hostId", "TEXT", null, false));
            backupColumns.put("account", new hs4(0, 1, "account", "TEXT", null, false));
            backupColumns.put("path", new hs4(0, 1, "path", "TEXT", null, false));
            backupColumns.put("targetPath", new hs4(0, 1, "targetPath", "TEXT", null, false));
            backupColumns.put("fileName", new hs4(0, 1, "fileName", "TEXT", null, false));
            backupColumns.put("fileType", new hs4(0, 1, "fileType", "TEXT", null, false));
            backupColumns.put("fileInfo", new hs4(0, 1, "fileInfo", "TEXT", null, false));
            backupColumns.put("fileSize", new hs4(0, 1, "fileSize", "TEXT", null, false));
            backupColumns.put("fileModifyTime", new hs4(0, 1, "fileModifyTime", "TEXT", null, false));
            backupColumns.put("uploadLength", new hs4(0, 1, "uploadLength", "TEXT", null, false));
            backupColumns.put("errorCode", new hs4(0, 1, "errorCode", "TEXT", null, false));
            backupColumns.put("status", new hs4(0, 1, "status", "TEXT", null, false));
            backupColumns.put("cloudType", new hs4(0, 1, "cloudType", "TEXT", null, false));
            backupColumns.put("accessTime", new hs4(0, 1, "accessTime", "TEXT", null, false));
            backupColumns.put("overwrite", new hs4(0, 1, "overwrite", "TEXT", null, false));
            backupColumns.put("mediaTableAddTime", new hs4(0, 1, "mediaTableAddTime", "TEXT", null, false));
            Set backupForeignKeys = new LinkedHashSet();
            Set backupIndices = new LinkedHashSet();
            ks4 backupExpected = new ks4("table_backup", backupColumns, backupForeignKeys, backupIndices);
            found = s73.d0(connection, "table_backup");
            if(!backupExpected.equals(found)) {
               return new e04(false, "table_backup(com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity).\n Expected:\n" + backupExpected + "\n Found:\n" + found);
            } else {
               Map shareColumns = new LinkedHashMap();
               shareColumns.put("uId", new hs4(1, 1, "uId", "INTEGER", null, true));
               shareColumns.put("serverName", new hs4(0, 1, "serverName", "TEXT", null, false));
               shareColumns.put("hostId", new hs4(0, 1, "hostId", "TEXT", null, false));
               shareColumns.put("account", new hs4(0, 1, "account", "TEXT", null, false));
               shareColumns.put("path", new hs4(0, 1, "path", "TEXT", null, false));
               shareColumns.put("targetPath", new hs4(0, 1, "targetPath", "TEXT", null, false));
               shareColumns.put("fileName", new hs4(0, 1, "fileName", "TEXT", null, false));
               shareColumns.put("fileType", new hs4(0, 1, "fileType", "TEXT", null, false));
               shareColumns.put("fileInfo", new hs4(0, 1, "fileInfo", "TEXT", null, false));
               shareColumns.put("fileSize", new hs4(0, 1, "fileSize", "TEXT", null, false));
               shareColumns.put("fileModifyTime", new hs4(0, 1, "fileModifyTime", "TEXT", null, false));
               shareColumns.put("uploadLength", new hs4(0, 1, "uploadLength", "TEXT", null, false));
               shareColumns.put("errorCode", new hs4(0, 1, "errorCode", "TEXT", null, false));
               shareColumns.put("status", new hs4(0, 1, "status", "TEXT", null, false));
               shareColumns.put("cloudType", new hs4(0, 1, "cloudType", "TEXT", null, false));
               shareColumns.put("accessTime", new hs4(0, 1, "accessTime", "TEXT", null, false));
               shareColumns.put("overwrite", new hs4(0, 1, "overwrite", "TEXT", null, false));
               shareColumns.put("mediaTableAddTime", new hs4(0, 1, "mediaTableAddTime", "TEXT", null, false));
               Set shareForeignKeys = new LinkedHashSet();
               Set shareIndices = new LinkedHashSet();
               ks4 shareExpected = new ks4("table_share", shareColumns, shareForeignKeys, shareIndices);
               found = s73.d0(connection, "table_share");
               if(!shareExpected.equals(found)) {
                  return new e04(false, "table_share(com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity).\n Expected:\n" + shareExpected + "\n Found:\n" + found);
               } else {
                  return new e04(true, null);
               }
            }
         }
      }
   }

   /**
    * Compares table_nas_login_info and table_nas_info with the columns created for databaseId 2 in
    * a. Both use the composite key hostId then account.
    */
   private final e04 validateLoginSchema(x24 connection) {
      xt1.B(connection, "connection");
      Map nasLoginColumns = new LinkedHashMap();
      // hostId carries 1 and account carries 2, the order of PRIMARY KEY(`hostId`, `account`).
      nasLoginColumns.put("hostId", new hs4(1, 1, "hostId", "TEXT", null, true));
      nasLoginColumns.put("account", new hs4(2, 1, "account", "TEXT", null, true));
      nasLoginColumns.put("ipv6Local", new hs4(0, 1, "ipv6Local", "TEXT", null, false));
      nasLoginColumns.put("ipv6Global", new hs4(0, 1, "ipv6Global", "TEXT", null, false));
      nasLoginColumns.put("host", new hs4(0, 1, "host", "TEXT", null, false));
      nasLoginColumns.put("password", new hs4(0, 1, "password", "TEXT", null, false));
      nasLoginColumns.put("port", new hs4(0, 1, "port", "TEXT", null, false));
      nasLoginColumns.put("description", new hs4(0, 1, "description", "TEXT", null, false));
      nasLoginColumns.put("isUseHttps", new hs4(0, 1, "isUseHttps", "INTEGER", null, true));
      nasLoginColumns.put("identifyMessage", new hs4(0, 1, "identifyMessage", "TEXT", null, false));
      nasLoginColumns.put("identifyPassport", new hs4(0, 1, "identifyPassport", "TEXT", null, false));
      nasLoginColumns.put("passport", new hs4(0, 1, "passport", "TEXT", null, false));
      nasLoginColumns.put("cloudId", new hs4(0, 1, "cloudId", "TEXT", null, false));
      nasLoginColumns.put("ddns", new hs4(0, 1, "ddns", "TEXT", null, false));
      nasLoginColumns.put("portHttp", new hs4(0, 1, "portHttp", "TEXT", null, false));
      nasLoginColumns.put("portHttps", new hs4(0, 1, "portHttps", "TEXT", null, false));
      nasLoginColumns.put("macArray", new hs4(0, 1, "macArray", "TEXT", null, false));
      nasLoginColumns.put("ipArray", new hs4(0, 1, "ipArray", "TEXT", null, false));
      nasLoginColumns.put("wanIp", new hs4(0, 1, "wanIp", "TEXT", null, false));
      nasLoginColumns.put("serverName", new hs4(0, 1, "serverName", "TEXT", null, false));
      nasLoginColumns.put("serial", new hs4(0, 1, "serial", "TEXT", null, false));
      nasLoginColumns.put("wowUserName", new hs4(0, 1, "wowUserName", "TEXT", null, false));
      nasLoginColumns.put("wowPwd", new hs4(0, 1, "wowPwd", "TEXT", null, false));
      nasLoginColumns.put("wowDevices", new hs4(0, 1, "wowDevices", "TEXT", null, false));
      nasLoginColumns.put("enableWow", new hs4(0, 1, "enableWow", "TEXT", null, false));
      // enableWol is the only TEXT column in this table declared NOT NULL, so its last flag is
      // true. Dropping NOT NULL from the table_nas_login_info CREATE statement, or this flag,
      // makes validation fail.
      nasLoginColumns.put("enableWol", new hs4(0, 1, "enableWol", "TEXT", null, true));
      nasLoginColumns.put("modifyTime", new hs4(0, 1, "modifyTime", "TEXT", null, false));
      Set nasLoginForeignKeys = new LinkedHashSet();
      Set nasLoginIndices = new LinkedHashSet();
      ks4 nasLoginExpected = new ks4("table_nas_login_info", nasLoginColumns, nasLoginForeignKeys, nasLoginIndices);
      ks4 found = s73.d0(connection, "table_nas_login_info");
      if(!nasLoginExpected.equals(found)) {
         return new e04(false, "table_nas_login_info(com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity).\n Expected:\n" + nasLoginExpected + "\n Found:\n" + found);
      } else {
         Map nasInfoColumns = new LinkedHashMap();
         // Same composite key as table_nas_login_info: hostId carries 1 and account carries 2.
         nasInfoColumns.put("hostId", new hs4(1, 1, "hostId", "TEXT", null, true));
         nasInfoColumns.put("account", new hs4(2, 1, "account", "TEXT", null, true));
         nasInfoColumns.put("version", new hs4(0, 1, "version", "TEXT", null, false));
         nasInfoColumns.put("data", new hs4(0, 1, "data", "TEXT", null, false));
         Set nasInfoForeignKeys = new LinkedHashSet();
         Set nasInfoIndices = new LinkedHashSet();
         ks4 nasInfoExpected = new ks4("table_nas_info", nasInfoColumns, nasInfoForeignKeys, nasInfoIndices);
         found = s73.d0(connection, "table_nas_info");
         return !nasInfoExpected.equals(found)?new e04(false, "table_nas_info(com.velveza.libraryasustorlogin.login.database.NasInfoEntity).\n Expected:\n" + nasInfoExpected + "\n Found:\n" + found):new e04(true, null);
      }
   }

   @Override
   public final void a(x24 connection) {
      // Case 3 is reached only through default, so any databaseId other than 0, 1 or 2 gets the
      // table_loginInfo schema here, the table_loginInfo drop in c and the table_loginInfo check
      // in v.
      switch(this.databaseId) {
      case 0:
         xt1.B(connection, "connection");
         // IF NOT EXISTS leaves an existing table of the same name untouched. A definition changed
         // here therefore does not reach a table that already exists; the check in v compares
         // against the expected columns instead.
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_audioInfo` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `genre` TEXT, `artist` TEXT, `albumArtist` TEXT, `album` TEXT, `duration` INTEGER NOT NULL, `track` INTEGER NOT NULL, `artwork` TEXT, `rank` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `lastPlayedTime` INTEGER NOT NULL, `addedDateTime` INTEGER NOT NULL, `lyric` TEXT, `displayName` TEXT, `isDBManaged` INTEGER NOT NULL, `isLoadFromDevice` INTEGER NOT NULL, PRIMARY KEY(`path`))");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_playlistInfo` (`playlistType` TEXT, `playlistName` TEXT NOT NULL, `owner` TEXT, `sharedType` TEXT, `smartRule` TEXT, `amount` INTEGER NOT NULL, `sharedItem` TEXT, PRIMARY KEY(`playlistName`))");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_playlist_audio_relationship` (`UId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT NOT NULL, `path` TEXT NOT NULL)");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_downloadInfo` (`downloadId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `genre` TEXT, `artist` TEXT, `albumArtist` TEXT, `album` TEXT, `duration` INTEGER NOT NULL, `track` INTEGER NOT NULL, `artwork` TEXT, `rank` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `lastPlayedTime` INTEGER NOT NULL, `addedDateTime` INTEGER NOT NULL, `lyric` TEXT, `displayName` TEXT, `isLocalFile` INTEGER NOT NULL, `isDBManaged` INTEGER NOT NULL, `isLoadFromDevice` INTEGER NOT NULL, PRIMARY KEY(`downloadId`))");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_sharelink` (`id` INTEGER NOT NULL, `shareID` TEXT, `item` TEXT, `itemType` INTEGER NOT NULL, `itemUser` TEXT, `description` TEXT, `deadline` INTEGER NOT NULL, `url` TEXT, `owner` TEXT, `enable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // This literal is the same as the first hash passed by the AudioDatabase_Impl
         // constructor, so change both together. Every branch writes row id 42. Because id is the
         // PRIMARY KEY and the statement is INSERT OR REPLACE, a rerun overwrites that one row
         // instead of adding a second.
         fn.s(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fe202332fc2dc2ae93f3886d3a77d6f')");
         return;
      case 1:
         xt1.B(connection, "connection");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_upload` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_download` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `downloadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT)");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_backup` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_share` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // Same literal as the first hash in the FileAccessDatabase_Impl constructor; keep the two
         // in step.
         fn.s(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49e531012741c9a4fa1e9bd7466c46b1')");
         return;
      case 2:
         xt1.B(connection, "connection");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_nas_login_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `ipv6Local` TEXT, `ipv6Global` TEXT, `host` TEXT, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `serial` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `enableWol` TEXT NOT NULL, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_nas_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `version` TEXT, `data` TEXT, PRIMARY KEY(`hostId`, `account`))");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // Same literal as the first hash in the LoginDatabaseKt_Impl constructor; keep the two in
         // step.
         fn.s(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef7e93a4a51bb7d91228553d03412ef0')");
         return;
      default:
         xt1.B(connection, "connection");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS `table_loginInfo` (`host` TEXT, `account` TEXT NOT NULL, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `hostId` TEXT NOT NULL, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `isAdministrators` TEXT, `isAdminGroup` TEXT, `osbit` TEXT, `canHotPlug` TEXT, `canSuspend` TEXT, `hasLastState` TEXT, `hasLcm` TEXT, `hasMyArchive` TEXT, `hasOtBackup` TEXT, `model` TEXT, `serial` TEXT, `version` TEXT, `platform` TEXT, `lanPort` TEXT, `sataPort` TEXT, `sataBay` TEXT, `isFromLocal` TEXT, `isLocal` TEXT, `chassis` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
         fn.s(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // Same literal as the first hash in the LoginDatabase_Impl constructor; keep the two in
         // step.
         fn.s(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c410a28438ea9c2d52b282f64340051d')");
         return;
      }
   }

   @Override
   public final void c(x24 connection) {
      switch(this.databaseId) {
      case 0:
         xt1.B(connection, "connection");
         // Only the tables created for databaseId 0 in a are dropped; room_master_table is kept.
         // When a table is added to or removed from a, change this list too.
         fn.s(connection, "DROP TABLE IF EXISTS `table_audioInfo`");
         fn.s(connection, "DROP TABLE IF EXISTS `table_playlistInfo`");
         fn.s(connection, "DROP TABLE IF EXISTS `table_playlist_audio_relationship`");
         fn.s(connection, "DROP TABLE IF EXISTS `table_downloadInfo`");
         fn.s(connection, "DROP TABLE IF EXISTS `table_sharelink`");
         return;
      case 1:
         xt1.B(connection, "connection");
         fn.s(connection, "DROP TABLE IF EXISTS `table_upload`");
         fn.s(connection, "DROP TABLE IF EXISTS `table_download`");
         fn.s(connection, "DROP TABLE IF EXISTS `table_backup`");
         fn.s(connection, "DROP TABLE IF EXISTS `table_share`");
         return;
      case 2:
         xt1.B(connection, "connection");
         fn.s(connection, "DROP TABLE IF EXISTS `table_nas_login_info`");
         fn.s(connection, "DROP TABLE IF EXISTS `table_nas_info`");
         return;
      default:
         xt1.B(connection, "connection");
         fn.s(connection, "DROP TABLE IF EXISTS `table_loginInfo`");
         return;
      }
   }

   @Override
   public final void r(x24 connection) {
      // Every databaseId takes this same path, and no table work is done.
      switch(this.databaseId) {
      default:
         xt1.B(connection, "connection");
         return;
      }
   }

   @Override
   public final void s(x24 connection) {
      // Each cast follows the constructor pairing of databaseId and database. Only the
      // LoginDatabase_Impl constructor sets 3, so the default cast holds for every instance built
      // here. A new constructor with a new id needs its own case, or its database is cast to
      // LoginDatabase_Impl and throws ClassCastException.
      switch(this.databaseId) {
      case 0:
         xt1.B(connection, "connection");
         ((AudioDatabase_Impl)this.database).l(connection);
         return;
      case 1:
         xt1.B(connection, "connection");
         ((FileAccessDatabase_Impl)this.database).l(connection);
         return;
      case 2:
         xt1.B(connection, "connection");
         ((LoginDatabaseKt_Impl)this.database).l(connection);
         return;
      default:
         xt1.B(connection, "connection");
         ((LoginDatabase_Impl)this.database).l(connection);
         return;
      }
   }

   @Override
   public final void t(x24 connection) {
      // Every databaseId takes this same path, and no table work is done.
      switch(this.databaseId) {
      default:
         xt1.B(connection, "connection");
         return;
      }
   }

   @Override
   public final void u(x24 connection) {
      // All four branches make the same call and differ only in the databaseId they match.
      switch(this.databaseId) {
      case 0:
         xt1.B(connection, "connection");
         vs1.s(connection);
         return;
      case 1:
         xt1.B(connection, "connection");
         vs1.s(connection);
         return;
      case 2:
         xt1.B(connection, "connection");
         vs1.s(connection);
         return;
      default:
         xt1.B(connection, "connection");
         vs1.s(connection);
         return;
      }
   }

   /**
    * Cases 0 and 3 check their tables inline, while 1 and 2 delegate to the helpers above. In
    * every case the first mismatching table ends the check.
    */
   @Override
   public final e04 v(x24 connection) {
      switch(this.databaseId) {
      case 0: {
         xt1.B(connection, "connection");
         Map audioColumns = new LinkedHashMap();
         // These expectations mirror the table_audioInfo CREATE statement in a. Types match
         // INTEGER and TEXT, and the last flag is true exactly where the column is NOT NULL. path
         // carries 1 as the only PRIMARY KEY column even though it is the third entry.
         audioColumns.put("id", new hs4(0, 1, "id", "INTEGER", null, true));
         audioColumns.put("title", new hs4(0, 1, "title", "TEXT", null, true));
         audioColumns.put("path", new hs4(1, 1, "path", "TEXT", null, true));
         audioColumns.put("genre", new hs4(0, 1, "genre", "TEXT", null, false));
         audioColumns.put("artist", new hs4(0, 1, "artist", "TEXT", null, false));
         audioColumns.put("albumArtist", new hs4(0, 1, "albumArtist", "TEXT", null, false));
         audioColumns.put("album", new hs4(0, 1, "album", "TEXT", null, false));
         audioColumns.put("duration", new hs4(0, 1, "duration", "INTEGER", null, true));
         audioColumns.put("track", new hs4(0, 1, "track", "INTEGER", null, true));
         audioColumns.put("artwork", new hs4(0, 1, "artwork", "TEXT", null, false));
         audioColumns.put("rank", new hs4(0, 1, "rank", "INTEGER", null, true));
         audioColumns.put("isFavorite", new hs4(0, 1, "isFavorite", "INTEGER", null, true));
         audioColumns.put("clickCount", new hs4(0, 1, "clickCount", "INTEGER", null, true));
         audioColumns.put("lastPlayedTime", new hs4(0, 1, "lastPlayedTime", "INTEGER", null, true));
         audioColumns.put("addedDateTime", new hs4(0, 1, "addedDateTime", "INTEGER", null, true));
         audioColumns.put("lyric", new hs4(0, 1, "lyric", "TEXT", null, false));
         audioColumns.put("displayName", new hs4(0, 1, "displayName", "TEXT", null, false));
         audioColumns.put("isDBManaged", new hs4(0, 1, "isDBManaged", "INTEGER", null, true));
         audioColumns.put("isLoadFromDevice", new hs4(0, 1, "isLoadFromDevice", "INTEGER", null, true));
         Set audioForeignKeys = new LinkedHashSet();
         Set audioIndices = new LinkedHashSet();
         ks4 audioExpected = new ks4("table_audioInfo", audioColumns, audioForeignKeys, audioIndices);
         ks4 found = s73.d0(connection, "table_audioInfo");
         if(!audioExpected.equals(found)) {
            return new e04(false, "table_audioInfo(com.velveza.aimusics.database.bean.AudioInfoEntity).\n Expected:\n" + audioExpected + "\n Found:\n" + found);
         } else {
            Map playlistColumns = new LinkedHashMap();
            playlistColumns.put("playlistType", new hs4(0, 1, "playlistType", "TEXT", null, false));
            // playlistName, not the first column playlistType, carries 1 because it alone forms
            // PRIMARY KEY(`playlistName`).
            playlistColumns.put("playlistName", new hs4(1, 1, "playlistName", "TEXT", null, true));
            playlistColumns.put("owner", new hs4(0, 1, "owner", "TEXT", null, false));
            playlistColumns.put("sharedType", new hs4(0, 1, "sharedType", "TEXT", null, false));
            playlistColumns.put("smartRule", new hs4(0, 1, "smartRule", "TEXT", null, false));
            playlistColumns.put("amount", new hs4(0, 1, "amount", "INTEGER", null, true));
            playlistColumns.put("sharedItem", new hs4(0, 1, "sharedItem", "TEXT", null, false));
            Set playlistForeignKeys = new LinkedHashSet();
            Set playlistIndices = new LinkedHashSet();
            ks4 playlistExpected = new ks4("table_playlistInfo", playlistColumns, playlistForeignKeys, playlistIndices);
            found = s73.d0(connection, "table_playlistInfo");
            if(!playlistExpected.equals(found)) {
               return new e04(false, "table_playlistInfo(com.velveza.aimusics.database.bean.PlaylistInfoEntity).\n Expected:\n" + playlistExpected + "\n Found:\n" + found);
            } else {
               Map relationColumns = new LinkedHashMap();
               // UId is the AUTOINCREMENT key. It is spelled with a capital U here and in the
               // CREATE statement, unlike uId in the file access tables.
               relationColumns.put("UId", new hs4(1, 1, "UId", "INTEGER", null, true));
               relationColumns.put("playlistName", new hs4(0, 1, "playlistName", "TEXT", null, true));
               relationColumns.put("path", new hs4(0, 1, "path", "TEXT", null, true));
               Set relationForeignKeys = new LinkedHashSet();
               Set relationIndices = new LinkedHashSet();
               ks4 relationExpected = new ks4("table_playlist_audio_relationship", relationColumns, relationForeignKeys, relationIndices);
               found = s73.d0(connection, "table_playlist_audio_relationship");
               if(!relationExpected.equals(found)) {
                  return new e04(false, "table_playlist_audio_relationship(com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity).\n Expected:\n" + relationExpected + "\n Found:\n" + found);
               } else {
                  Map downloadColumns = new LinkedHashMap();
                  // downloadId is the key of table_downloadInfo, while id is only a NOT NULL
                  // column here. This differs from table_audioInfo, where path is the key.
                  downloadColumns.put("downloadId", new hs4(1, 1, "downloadId", "INTEGER", null, true));
                  downloadColumns.put("id", new hs4(0, 1, "id", "INTEGER", null, true));
                  downloadColumns.put("title", new hs4(0, 1, "title", "TEXT", null, true));
                  downloadColumns.put("path", new hs4(0, 1, "path", "TEXT", null, true));
                  downloadColumns.put("genre", new hs4(0, 1, "genre", "TEXT", null, false));
                  downloadColumns.put("artist", new hs4(0, 1, "artist", "TEXT", null, false));
                  downloadColumns.put("albumArtist", new hs4(0, 1, "albumArtist", "TEXT", null, false));
                  downloadColumns.put("album", new hs4(0, 1, "album", "TEXT", null, false));
                  downloadColumns.put("duration", new hs4(0, 1, "duration", "INTEGER", null, true));
                  downloadColumns.put("track", new hs4(0, 1, "track", "INTEGER", null, true));
                  downloadColumns.put("artwork", new hs4(0, 1, "artwork", "TEXT", null, false));
                  downloadColumns.put("rank", new hs4(0, 1, "rank", "INTEGER", null, true));
                  downloadColumns.put("isFavorite", new hs4(0, 1, "isFavorite", "INTEGER", null, true));
                  downloadColumns.put("clickCount", new hs4(0, 1, "clickCount", "INTEGER", null, true));
                  downloadColumns.put("lastPlayedTime", new hs4(0, 1, "lastPlayedTime", "INTEGER", null, true));
                  downloadColumns.put("addedDateTime", new hs4(0, 1, "addedDateTime", "INTEGER", null, true));
                  downloadColumns.put("lyric", new hs4(0, 1, "lyric", "TEXT", null, false));
                  downloadColumns.put("displayName", new hs4(0, 1, "displayName", "TEXT", null, false));
                  downloadColumns.put("isLocalFile", new hs4(0, 1, "isLocalFile", "INTEGER", null, true));
                  downloadColumns.put("isDBManaged", new hs4(0, 1, "isDBManaged", "INTEGER", null, true));
                  downloadColumns.put("isLoadFromDevice", new hs4(0, 1, "isLoadFromDevice", "INTEGER", null, true));
                  Set downloadForeignKeys = new LinkedHashSet();
                  Set downloadIndices = new LinkedHashSet();
                  ks4 downloadExpected = new ks4("table_downloadInfo", downloadColumns, downloadForeignKeys, downloadIndices);
                  found = s73.d0(connection, "table_downloadInfo");
                  if(!downloadExpected.equals(found)) {
                     return new e04(false, "table_downloadInfo(com.velveza.aimusics.database.bean.DownloadInfoEntity).\n Expected:\n" + downloadExpected + "\n Found:\n" + found);
                  } else {
                     Map sharelinkColumns = new LinkedHashMap();
                     sharelinkColumns.put("id", new hs4(1, 1, "id", "INTEGER", null, true));
                     sharelinkColumns.put("shareID", new hs4(0, 1, "shareID", "TEXT", null, false));
                     sharelinkColumns.put("item", new hs4(0, 1, "item", "TEXT", null, false));
                     sharelinkColumns.put("itemType", new hs4(0, 1, "itemType", "INTEGER", null, true));
                     sharelinkColumns.put("itemUser", new hs4(0, 1, "itemUser", "TEXT", null, false));
                     sharelinkColumns.put("description", new hs4(0, 1, "description", "TEXT", null, false));
                     sharelinkColumns.put("deadline", new hs4(0, 1, "deadline", "INTEGER", null, true));
                     sharelinkColumns.put("url", new hs4(0, 1, "url", "TEXT", null, false));
                     sharelinkColumns.put("owner", new hs4(0, 1, "owner", "TEXT", null, false));
                     sharelinkColumns.put("enable", new hs4(0, 1, "enable", "INTEGER", null, true));
                     Set sharelinkForeignKeys = new LinkedHashSet();
                     Set sharelinkIndices = new LinkedHashSet();
                     ks4 sharelinkExpected = new ks4("table_sharelink", sharelinkColumns, sharelinkForeignKeys, sharelinkIndices);
                     found = s73.d0(connection, "table_sharelink");
                     return !sharelinkExpected.equals(found)?new e04(false, "table_sharelink(com.velveza.aimusics.database.bean.SharelinkEntity).\n Expected:\n" + sharelinkExpected + "\n Found:\n" + found):new e04(true, null);
                  }
               }
            }
         }
      }
      case 1:
         return this.validateFileAccessSchema(connection);
      case 2:
         return this.validateLoginSchema(connection);
      default: {
         xt1.B(connection, "connection");
         // The expected columns follow the table_loginInfo CREATE statement in a column for
         // column. Only account, hostId and isUseHttps are NOT NULL.
         Map loginColumns = new LinkedHashMap();
         loginColumns.put("host", new hs4(0, 1, "host", "TEXT", null, false));
         // account carries 2 and hostId carries 1 although account is put first. The numbers
         // follow the order in PRIMARY KEY(`hostId`, `account`) in the CREATE statement, not the
         // order of this map.
         loginColumns.put("account", new hs4(2, 1, "account", "TEXT", null, true));
         loginColumns.put("password", new hs4(0, 1, "password", "TEXT", null, false));
         loginColumns.put("port", new hs4(0, 1, "port", "TEXT", null, false));
         loginColumns.put("description", new hs4(0, 1, "description", "TEXT", null, false));
         loginColumns.put("isUseHttps", new hs4(0, 1, "isUseHttps", "INTEGER", null, true));
         loginColumns.put("identifyMessage", new hs4(0, 1, "identifyMessage", "TEXT", null, false));
         loginColumns.put("identifyPassport", new hs4(0, 1, "identifyPassport", "TEXT", null, false));
         loginColumns.put("passport", new hs4(0, 1, "passport", "TEXT", null, false));
         loginColumns.put("cloudId", new hs4(0, 1, "cloudId", "TEXT", null, false));
         loginColumns.put("ddns", new hs4(0, 1, "ddns", "TEXT", null, false));
         loginColumns.put("hostId", new hs4(1, 1, "hostId", "TEXT", null, true));
         loginColumns.put("portHttp", new hs4(0, 1, "portHttp", "TEXT", null, false));
         loginColumns.put("portHttps", new hs4(0, 1, "portHttps", "TEXT", null, false));
         loginColumns.put("macArray", new hs4(0, 1, "macArray", "TEXT", null, false));
         loginColumns.put("ipArray", new hs4(0, 1, "ipArray", "TEXT", null, false));
         loginColumns.put("wanIp", new hs4(0, 1, "wanIp", "TEXT", null, false));
         loginColumns.put("serverName", new hs4(0, 1, "serverName", "TEXT", null, false));
         loginColumns.put("isAdministrators", new hs4(0, 1, "isAdministrators", "TEXT", null, false));
         loginColumns.put("isAdminGroup", new hs4(0, 1, "isAdminGroup", "TEXT", null, false));
         loginColumns.put("osbit", new hs4(0, 1, "osbit", "TEXT", null, false));
         loginColumns.put("canHotPlug", new hs4(0, 1, "canHotPlug", "TEXT", null, false));
         loginColumns.put("canSuspend", new hs4(0, 1, "canSuspend", "TEXT", null, false));
         loginColumns.put("hasLastState", new hs4(0, 1, "hasLastState", "TEXT", null, false));
         loginColumns.put("hasLcm", new hs4(0, 1, "hasLcm", "TEXT", null, false));
         loginColumns.put("hasMyArchive", new hs4(0, 1, "hasMyArchive", "TEXT", null, false));
         loginColumns.put("hasOtBackup", new hs4(0, 1, "hasOtBackup", "TEXT", null, false));
         loginColumns.put("model", new hs4(0, 1, "model", "TEXT", null, false));
         loginColumns.put("serial", new hs4(0, 1, "serial", "TEXT", null, false));
         loginColumns.put("version", new hs4(0, 1, "version", "TEXT", null, false));
         loginColumns.put("platform", new hs4(0, 1, "platform", "TEXT", null, false));
         loginColumns.put("lanPort", new hs4(0, 1, "lanPort", "TEXT", null, false));
         loginColumns.put("sataPort", new hs4(0, 1, "sataPort", "TEXT", null, false));
         loginColumns.put("sataBay", new hs4(0, 1, "sataBay", "TEXT", null, false));
         loginColumns.put("isFromLocal", new hs4(0, 1, "isFromLocal", "TEXT", null, false));
         loginColumns.put("isLocal", new hs4(0, 1, "isLocal", "TEXT", null, false));
         loginColumns.put("chassis", new hs4(0, 1, "chassis", "TEXT", null, false));
         loginColumns.put("wowUserName", new hs4(0, 1, "wowUserName", "TEXT", null, false));
         loginColumns.put("wowPwd", new hs4(0, 1, "wowPwd", "TEXT", null, false));
         loginColumns.put("wowDevices", new hs4(0, 1, "wowDevices", "TEXT", null, false));
         loginColumns.put("enableWow", new hs4(0, 1, "enableWow", "TEXT", null, false));
         loginColumns.put("modifyTime", new hs4(0, 1, "modifyTime", "TEXT", null, false));
         Set loginForeignKeys = new LinkedHashSet();
         Set loginIndices = new LinkedHashSet();
         ks4 loginExpected = new ks4("table_loginInfo", loginColumns, loginForeignKeys, loginIndices);
         ks4 found = s73.d0(connection, "table_loginInfo");
         return !loginExpected.equals(found)?new e04(false, "table_loginInfo(com.velveza.libraryasustorlogin.login.database.LoginInfoEntity).\n Expected:\n" + loginExpected + "\n Found:\n" + found):new e04(true, null);
      }
      }
   }
}
