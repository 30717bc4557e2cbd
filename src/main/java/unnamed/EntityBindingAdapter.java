/*
 * Supplies Room with the SQL text and the parameter binding for eleven delete or update statements
 * over seven tables, picking one by the integer passed to the constructor. createQuery returns the
 * statement, and bind fills its ? placeholders from one entity, so the two switches must stay in
 * step: the n-th value bound feeds the n-th ? in the string. Deletes bind only their key columns.
 * Updates bind every SET column in order and then the key again for WHERE. Getters checked for
 * null bind SQL NULL, and booleans are stored as 1 or 0.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.DownloadInfoEntity;
import com.velveza.aimusics.database.bean.SharelinkEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Room prepares the string from createQuery and passes the prepared statement, with each entity,
 * to bind. Which entity class is accepted depends entirely on table, so every index must be paired
 * with the entity type its case casts to.
 */
public final class EntityBindingAdapter extends EntityDeleteOrUpdateAdapter {
    // Selects which entity type and which delete/update statement this adapter handles.
    public final int table;

    /**
     * There is no range check. Indexes 0 to 9 select their own statement, and every other value,
     * including negatives and 10 and above, falls to the default branch in both switches, which is
     * the table_nas_login_info update. For example, new EntityBindingAdapter(42) behaves exactly
     * like index 10.
     */
    public EntityBindingAdapter(int tableIndex) {
        this.table = tableIndex;
    }

    /**
     * Placeholders are numbered from 1. The entity is cast to the type its table expects, so the
     * wrong entity class for this adapter throws ClassCastException before anything is bound.
     * Every bind call takes the placeholder index first.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        // Each case casts the entity, checks its arguments, binds and returns, so no case falls
        // through. The case numbers here match those in createQuery one to one. Reordering or
        // inserting a case in only one switch would bind values into another statement's
        // placeholders. That either fails when an index goes past that statement's placeholder
        // count or quietly writes values into the wrong columns.
        switch (this.table) {
            // Delete from table_audioInfo keyed by path, which is the only placeholder.
            case 0:
                AudioInfoEntity audioInfoEntity = (AudioInfoEntity) entity;
                // The cast runs before these checks, so a null entity passes the cast and is
                // rejected here instead.
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(audioInfoEntity, "entity");
                String path = audioInfoEntity.getPath();
                // The key has to be non-null: a bound NULL would make `path` = ? never true in
                // SQL, so the delete would remove nothing without any error. A null path therefore
                // fails here, before anything is bound.
                Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                statement.bindText(1, path);
                return;
            // Delete from table_downloadInfo by downloadId, which is read as a public field rather
            // than through a getter and bound as an integer.
            case 1:
                DownloadInfoEntity downloadInfoEntity = (DownloadInfoEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(downloadInfoEntity, "entity");
                statement.bindLong(1, downloadInfoEntity.downloadId);
                return;
            // Delete from table_sharelink keyed by id, the single placeholder.
            case 2:
                SharelinkEntity sharelinkEntity = (SharelinkEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(sharelinkEntity, "entity");
                statement.bindLong(1, sharelinkEntity.getId());
                return;
            // Update of table_audioInfo. The 19 SET columns, id through isLoadFromDevice, take
            // placeholders 1 to 19, and the WHERE path takes 20. Values must follow the column
            // order of the matching string in createQuery, not the order in which the entity
            // declares its properties.
            case 3:
                AudioInfoEntity audioInfoEntity2 = (AudioInfoEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(audioInfoEntity2, "entity");
                // id comes first among the SET columns even though the row is matched by path, so
                // saving an entity writes its in-memory id over the stored one.
                statement.bindLong(1, audioInfoEntity2.getId());
                String title = audioInfoEntity2.getTitle();
                Intrinsics.checkNotNullExpressionValue(title, "getTitle(...)");
                statement.bindText(2, title);
                String path1 = audioInfoEntity2.getPath();
                Intrinsics.checkNotNullExpressionValue(path1, "getPath(...)");
                statement.bindText(3, path1);
                String genre = audioInfoEntity2.getGenre();
                // Nullable text is handled the same way throughout: a null getter result becomes
                // SQL NULL through bindNull rather than an empty string, so a missing genre is
                // matched by IS NULL and not by = ''. Both branches use the same index, which
                // keeps every later placeholder aligned.
                if (genre == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, genre);
                }
                String artist = audioInfoEntity2.getArtist();
                if (artist == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, artist);
                }
                String albumArtist = audioInfoEntity2.getAlbumArtist();
                if (albumArtist == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, albumArtist);
                }
                String album = audioInfoEntity2.getAlbum();
                if (album == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, album);
                }
                // Numeric columns go through bindLong with no null branch, so whatever the getter
                // returns is stored unchanged as an integer.
                statement.bindLong(8, audioInfoEntity2.getDuration());
                statement.bindLong(9, audioInfoEntity2.getTrack());
                String artwork = audioInfoEntity2.getArtwork();
                if (artwork == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, artwork);
                }
                statement.bindLong(11, audioInfoEntity2.getRank());
                // isFavorite, isDBManaged and isLoadFromDevice come from numeric getters and are
                // stored exactly as returned. This differs from isUseHttps in the login cases,
                // which is a boolean turned into 1 or 0.
                statement.bindLong(12, audioInfoEntity2.getIsFavorite());
                statement.bindLong(13, audioInfoEntity2.getClickCount());
                statement.bindLong(14, audioInfoEntity2.getLastPlayedTime());
                statement.bindLong(15, audioInfoEntity2.getAddedDateTime());
                String lyric = audioInfoEntity2.getLyric();
                if (lyric == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, lyric);
                }
                String displayName = audioInfoEntity2.getDisplayName();
                if (displayName == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, displayName);
                }
                statement.bindLong(18, audioInfoEntity2.getIsDBManaged());
                statement.bindLong(19, audioInfoEntity2.getIsLoadFromDevice());
                // A second read of path fills the WHERE placeholder, so the SET path and the match
                // key are always the same string. The row is found by the entity's current path.
                // If an entity loaded as /a.mp3 has its path changed to /b.mp3 before the update,
                // the statement looks for /b.mp3 and leaves the /a.mp3 row untouched. It changes
                // nothing unless a /b.mp3 row exists, so this update cannot rename a path.
                String path2 = audioInfoEntity2.getPath();
                Intrinsics.checkNotNullExpressionValue(path2, "getPath(...)");
                statement.bindText(20, path2);
                return;
            // Delete from table_download keyed by uId, the single placeholder.
            case 4:
                DownloadTaskEntity downloadTaskEntity = (DownloadTaskEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(downloadTaskEntity, "entity");
                statement.bindLong(1, downloadTaskEntity.uId);
                return;
            // Update of table_download. Placeholders 1 to 17 follow the SET list from uId through
            // overwrite, and 18 is the WHERE uId. Every other column is read straight from a
            // public field.
            case 5:
                DownloadTaskEntity downloadTaskEntity2 = (DownloadTaskEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(downloadTaskEntity2, "entity");
                statement.bindLong(1, downloadTaskEntity2.uId);
                // All sixteen columns after uId are strings that may be null, including sizes,
                // lengths and times such as fileSize and downloadLength. They are bound as text,
                // and any numeric meaning is left to whoever reads them back.
                String taskServerName = downloadTaskEntity2.serverName;
                if (taskServerName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, taskServerName);
                }
                String taskHostId = downloadTaskEntity2.hostId;
                if (taskHostId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, taskHostId);
                }
                String taskAccount = downloadTaskEntity2.account;
                if (taskAccount == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, taskAccount);
                }
                String taskPath = downloadTaskEntity2.path;
                if (taskPath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, taskPath);
                }
                String targetPath = downloadTaskEntity2.targetPath;
                if (targetPath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, targetPath);
                }
                String fileName = downloadTaskEntity2.fileName;
                if (fileName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, fileName);
                }
                String fileType = downloadTaskEntity2.fileType;
                if (fileType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, fileType);
                }
                String fileInfo = downloadTaskEntity2.fileInfo;
                if (fileInfo == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, fileInfo);
                }
                String fileSize = downloadTaskEntity2.fileSize;
                if (fileSize == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, fileSize);
                }
                String fileModifyTime = downloadTaskEntity2.fileModifyTime;
                if (fileModifyTime == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, fileModifyTime);
                }
                String downloadLength = downloadTaskEntity2.downloadLength;
                if (downloadLength == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, downloadLength);
                }
                String errorCode = downloadTaskEntity2.errorCode;
                if (errorCode == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, errorCode);
                }
                String status = downloadTaskEntity2.status;
                if (status == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, status);
                }
                String cloudType = downloadTaskEntity2.cloudType;
                if (cloudType == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, cloudType);
                }
                String accessTime = downloadTaskEntity2.accessTime;
                if (accessTime == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, accessTime);
                }
                String overwrite = downloadTaskEntity2.overwrite;
                if (overwrite == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, overwrite);
                }
                // uId is bound a second time for WHERE. As with the audio update, the row is
                // matched by the entity's current uId and that same value is written back, so this
                // statement never changes the key.
                statement.bindLong(18, downloadTaskEntity2.uId);
                return;
            // Delete from table_loginInfo with a two-column key: hostId fills placeholder 1 and
            // account fills 2, the order in which they appear in the WHERE clause. Both must be
            // non-null, because a NULL in either comparison would match no row.
            case 6:
                LoginInfoEntity loginInfoEntity = (LoginInfoEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(loginInfoEntity, "entity");
                String hostId = loginInfoEntity.getHostId();
                Intrinsics.checkNotNullExpressionValue(hostId, "getHostId(...)");
                statement.bindText(1, hostId);
                String account = loginInfoEntity.getAccount();
                Intrinsics.checkNotNullExpressionValue(account, "getAccount(...)");
                statement.bindText(2, account);
                return;
            // Update of table_loginInfo with 44 placeholders: 42 SET columns, then hostId at 43
            // and account at 44 for the WHERE. hostId and account also appear inside the SET list,
            // at 12 and 2, so each is read twice from the entity.
            case 7:
                LoginInfoEntity loginInfoEntity2 = (LoginInfoEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(loginInfoEntity2, "entity");
                String host = loginInfoEntity2.getHost();
                if (host == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, host);
                }
                String account2 = loginInfoEntity2.getAccount();
                Intrinsics.checkNotNullExpressionValue(account2, "getAccount(...)");
                statement.bindText(2, account2);
                String password = loginInfoEntity2.getPassword();
                if (password == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, password);
                }
                String port = loginInfoEntity2.getPort();
                if (port == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, port);
                }
                String description = loginInfoEntity2.getDescription();
                if (description == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, description);
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                statement.bindLong(6, loginInfoEntity2.isUseHttps() ? 1L : 0L);
                String identifyMessage = loginInfoEntity2.getIdentifyMessage();
                if (identifyMessage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, identifyMessage);
                }
                String identifyPassport = loginInfoEntity2.getIdentifyPassport();
                if (identifyPassport == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, identifyPassport);
                }
                String passport = loginInfoEntity2.getPassport();
                if (passport == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, passport);
                }
                String cloudId = loginInfoEntity2.getCloudId();
                if (cloudId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, cloudId);
                }
                String ddns = loginInfoEntity2.getDdns();
                if (ddns == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, ddns);
                }
                // hostId lands at 12 because that is its place in the SET list, between ddns and
                // portHttp. Placeholder numbers follow the SQL string, not any grouping of the
                // getters. In the same way, getOsBit feeds the column spelled `osbit`: binding
                // goes by position, and column names are never matched against getter names.
                String hostId2 = loginInfoEntity2.getHostId();
                Intrinsics.checkNotNullExpressionValue(hostId2, "getHostId(...)");
                statement.bindText(12, hostId2);
                String portHttp = loginInfoEntity2.getPortHttp();
                if (portHttp == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, portHttp);
                }
                String portHttps = loginInfoEntity2.getPortHttps();
                if (portHttps == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, portHttps);
                }
                String macArray = loginInfoEntity2.getMacArray();
                if (macArray == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, macArray);
                }
                String ipArray = loginInfoEntity2.getIpArray();
                if (ipArray == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, ipArray);
                }
                String wanIp = loginInfoEntity2.getWanIp();
                if (wanIp == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, wanIp);
                }
                String serverName = loginInfoEntity2.getServerName();
                if (serverName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, serverName);
                }
                String isAdministrators = loginInfoEntity2.getIsAdministrators();
                if (isAdministrators == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, isAdministrators);
                }
                String isAdminGroup = loginInfoEntity2.getIsAdminGroup();
                if (isAdminGroup == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindText(20, isAdminGroup);
                }
                String osBit = loginInfoEntity2.getOsBit();
                if (osBit == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, osBit);
                }
                String canHotPlug = loginInfoEntity2.getCanHotPlug();
                if (canHotPlug == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindText(22, canHotPlug);
                }
                String canSuspend = loginInfoEntity2.getCanSuspend();
                if (canSuspend == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, canSuspend);
                }
                String hasLastState = loginInfoEntity2.getHasLastState();
                if (hasLastState == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindText(24, hasLastState);
                }
                String hasLcm = loginInfoEntity2.getHasLcm();
                if (hasLcm == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindText(25, hasLcm);
                }
                String hasMyArchive = loginInfoEntity2.getHasMyArchive();
                if (hasMyArchive == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindText(26, hasMyArchive);
                }
                String hasOtBackup = loginInfoEntity2.getHasOtBackup();
                if (hasOtBackup == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindText(27, hasOtBackup);
                }
                String model = loginInfoEntity2.getModel();
                if (model == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindText(28, model);
                }
                String serial = loginInfoEntity2.getSerial();
                if (serial == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindText(29, serial);
                }
                String version = loginInfoEntity2.getVersion();
                if (version == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindText(30, version);
                }
                String platform = loginInfoEntity2.getPlatform();
                if (platform == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindText(31, platform);
                }
                String lanPort = loginInfoEntity2.getLanPort();
                if (lanPort == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindText(32, lanPort);
                }
                String sataPort = loginInfoEntity2.getSataPort();
                if (sataPort == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindText(33, sataPort);
                }
                String sataBay = loginInfoEntity2.getSataBay();
                if (sataBay == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindText(34, sataBay);
                }
                String isFromLocal = loginInfoEntity2.getIsFromLocal();
                if (isFromLocal == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindText(35, isFromLocal);
                }
                String isLocal = loginInfoEntity2.getIsLocal();
                if (isLocal == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindText(36, isLocal);
                }
                String chassis = loginInfoEntity2.getChassis();
                if (chassis == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindText(37, chassis);
                }
                String wowUserName = loginInfoEntity2.getWowUserName();
                if (wowUserName == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindText(38, wowUserName);
                }
                String wowPwd = loginInfoEntity2.getWowPwd();
                if (wowPwd == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindText(39, wowPwd);
                }
                String wowDevices = loginInfoEntity2.getWowDevices();
                if (wowDevices == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindText(40, wowDevices);
                }
                String enableWow = loginInfoEntity2.getEnableWow();
                if (enableWow == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindText(41, enableWow);
                }
                String modifyTime = loginInfoEntity2.getModifyTime();
                if (modifyTime == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindText(42, modifyTime);
                }
                // Placeholders 43 and 44 repeat hostId and account for the WHERE. With hostId H
                // and account A, the statement updates the row keyed (H, A) and rewrites those two
                // columns to H and A. An entity whose key was changed in memory therefore misses
                // its old row.
                String hostId3 = loginInfoEntity2.getHostId();
                Intrinsics.checkNotNullExpressionValue(hostId3, "getHostId(...)");
                statement.bindText(43, hostId3);
                String account3 = loginInfoEntity2.getAccount();
                Intrinsics.checkNotNullExpressionValue(account3, "getAccount(...)");
                statement.bindText(44, account3);
                return;
            // Update of table_nas_info. hostId and account fill SET placeholders 1 and 2, version
            // and data fill 3 and 4, and the same two keys follow again at 5 and 6 for the WHERE.
            case 8:
                NasInfoEntity nasInfoEntity = (NasInfoEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(nasInfoEntity, "entity");
                statement.bindText(1, nasInfoEntity.getHostId());
                statement.bindText(2, nasInfoEntity.getAccount());
                // version and data may be null, in which case they store SQL NULL. version here is
                // a string, bound as text.
                String version2 = nasInfoEntity.getVersion();
                if (version2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, version2);
                }
                String data = nasInfoEntity.getData();
                if (data == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, data);
                }
                // The WHERE keys are read again from the same getters used for placeholders 1 and
                // 2, so the match is on the entity's current hostId and account.
                statement.bindText(5, nasInfoEntity.getHostId());
                statement.bindText(6, nasInfoEntity.getAccount());
                return;
            // Delete from table_nas_login_info keyed by hostId and then account in placeholders 1
            // and 2, the same key shape as the table_loginInfo delete.
            case 9:
                NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(nasLoginInfoEntity, "entity");
                statement.bindText(1, nasLoginInfoEntity.getHostId());
                statement.bindText(2, nasLoginInfoEntity.getAccount());
                return;
            // The default branch covers every table value not listed above. It is the
            // table_nas_login_info update with 29 placeholders: 27 SET columns, then hostId at 28
            // and account at 29. Here hostId and account lead the SET list, whereas host comes
            // first in the table_loginInfo update, so the two cases cannot share one binding
            // order.
            default:
                NasLoginInfoEntity nasLoginInfoEntity2 = (NasLoginInfoEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(nasLoginInfoEntity2, "entity");
                statement.bindText(1, nasLoginInfoEntity2.getHostId());
                statement.bindText(2, nasLoginInfoEntity2.getAccount());
                // getIpv6LocalArray feeds the column named `ipv6Local`, and getIpv6GlobalArray
                // feeds `ipv6Global`. The names differ, and only the positions 3 and 4 connect
                // them.
                String ipv6LocalArray = nasLoginInfoEntity2.getIpv6LocalArray();
                if (ipv6LocalArray == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, ipv6LocalArray);
                }
                String ipv6GlobalArray = nasLoginInfoEntity2.getIpv6GlobalArray();
                if (ipv6GlobalArray == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, ipv6GlobalArray);
                }
                String host2 = nasLoginInfoEntity2.getHost();
                if (host2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, host2);
                }
                String password2 = nasLoginInfoEntity2.getPassword();
                if (password2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, password2);
                }
                String port2 = nasLoginInfoEntity2.getPort();
                if (port2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, port2);
                }
                String description2 = nasLoginInfoEntity2.getDescription();
                if (description2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, description2);
                }
                // Placeholder 9 holds isUseHttps as 1 or 0, the same encoding as placeholder 6 of
                // the table_loginInfo update.
                statement.bindLong(9, nasLoginInfoEntity2.isUseHttps() ? 1L : 0L);
                String identifyMessage2 = nasLoginInfoEntity2.getIdentifyMessage();
                if (identifyMessage2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, identifyMessage2);
                }
                String identifyPassport2 = nasLoginInfoEntity2.getIdentifyPassport();
                if (identifyPassport2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, identifyPassport2);
                }
                String passport2 = nasLoginInfoEntity2.getPassport();
                if (passport2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, passport2);
                }
                String cloudId2 = nasLoginInfoEntity2.getCloudId();
                if (cloudId2 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, cloudId2);
                }
                String ddns2 = nasLoginInfoEntity2.getDdns();
                if (ddns2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, ddns2);
                }
                String portHttp2 = nasLoginInfoEntity2.getPortHttp();
                if (portHttp2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, portHttp2);
                }
                String portHttps2 = nasLoginInfoEntity2.getPortHttps();
                if (portHttps2 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, portHttps2);
                }
                String macArray2 = nasLoginInfoEntity2.getMacArray();
                if (macArray2 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, macArray2);
                }
                String ipArray2 = nasLoginInfoEntity2.getIpArray();
                if (ipArray2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, ipArray2);
                }
                String wanIp2 = nasLoginInfoEntity2.getWanIp();
                if (wanIp2 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, wanIp2);
                }
                String serverName2 = nasLoginInfoEntity2.getServerName();
                if (serverName2 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindText(20, serverName2);
                }
                // After serverName, this update binds only serial before the wow columns. It skips
                // the model, platform, port and other device columns that the table_loginInfo
                // update writes.
                String serial2 = nasLoginInfoEntity2.getSerial();
                if (serial2 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, serial2);
                }
                String wowUserName2 = nasLoginInfoEntity2.getWowUserName();
                if (wowUserName2 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindText(22, wowUserName2);
                }
                String wowPwd2 = nasLoginInfoEntity2.getWowPwd();
                if (wowPwd2 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, wowPwd2);
                }
                String wowDevices2 = nasLoginInfoEntity2.getWowDevices();
                if (wowDevices2 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindText(24, wowDevices2);
                }
                String enableWow2 = nasLoginInfoEntity2.getEnableWow();
                if (enableWow2 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindText(25, enableWow2);
                }
                // enableWol, at placeholder 26, has no counterpart in the table_loginInfo update.
                statement.bindText(26, nasLoginInfoEntity2.getEnableWol());
                String modifyTime2 = nasLoginInfoEntity2.getModifyTime();
                if (modifyTime2 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindText(27, modifyTime2);
                }
                // hostId and account are read again for WHERE placeholders 28 and 29, matching the
                // row by the entity's current composite key.
                statement.bindText(28, nasLoginInfoEntity2.getHostId());
                statement.bindText(29, nasLoginInfoEntity2.getAccount());
                return;
        }
    }

    /**
     * Returns fixed SQL for the statement chosen by table, with backtick-quoted table and column
     * names and one ? for each value that bind supplies. Any edit to a string here must be
     * mirrored in the matching bind case. Adding a SET column shifts every later placeholder by
     * one, including the WHERE keys.
     */
    @Override
    public final String createQuery() {
        switch (this.table) {
            case 0:
                return "DELETE FROM `table_audioInfo` WHERE `path` = ?";
            case 1:
                return "DELETE FROM `table_downloadInfo` WHERE `downloadId` = ?";
            case 2:
                return "DELETE FROM `table_sharelink` WHERE `id` = ?";
            case 3:
                // OR REPLACE changes how SQLite handles a constraint clash during the update. Rows
                // that already hold a conflicting unique or primary key value are deleted and the
                // update goes ahead, instead of the statement aborting.
                return "UPDATE OR REPLACE `table_audioInfo` SET `id` = ?,`title` = ?,`path` = ?,`genre` = ?,`artist` = ?,`albumArtist` = ?,`album` = ?,`duration` = ?,`track` = ?,`artwork` = ?,`rank` = ?,`isFavorite` = ?,`clickCount` = ?,`lastPlayedTime` = ?,`addedDateTime` = ?,`lyric` = ?,`displayName` = ?,`isDBManaged` = ?,`isLoadFromDevice` = ? WHERE `path` = ?";
            case 4:
                return "DELETE FROM `table_download` WHERE `uId` = ?";
            case 5:
                return "UPDATE OR REPLACE `table_download` SET `uId` = ?,`serverName` = ?,`hostId` = ?,`account` = ?,`path` = ?,`targetPath` = ?,`fileName` = ?,`fileType` = ?,`fileInfo` = ?,`fileSize` = ?,`fileModifyTime` = ?,`downloadLength` = ?,`errorCode` = ?,`status` = ?,`cloudType` = ?,`accessTime` = ?,`overwrite` = ? WHERE `uId` = ?";
            case 6:
                // Placeholder order is hostId then account, reading the WHERE clause left to
                // right, and the matching bind case keeps that order.
                return "DELETE FROM `table_loginInfo` WHERE `hostId` = ? AND `account` = ?";
            case 7:
                // The longest statement, with 44 placeholders in all. A column's position in this
                // list is its placeholder index in bind; for example, `model` is 28th.
                return "UPDATE OR REPLACE `table_loginInfo` SET `host` = ?,`account` = ?,`password` = ?,`port` = ?,`description` = ?,`isUseHttps` = ?,`identifyMessage` = ?,`identifyPassport` = ?,`passport` = ?,`cloudId` = ?,`ddns` = ?,`hostId` = ?,`portHttp` = ?,`portHttps` = ?,`macArray` = ?,`ipArray` = ?,`wanIp` = ?,`serverName` = ?,`isAdministrators` = ?,`isAdminGroup` = ?,`osbit` = ?,`canHotPlug` = ?,`canSuspend` = ?,`hasLastState` = ?,`hasLcm` = ?,`hasMyArchive` = ?,`hasOtBackup` = ?,`model` = ?,`serial` = ?,`version` = ?,`platform` = ?,`lanPort` = ?,`sataPort` = ?,`sataBay` = ?,`isFromLocal` = ?,`isLocal` = ?,`chassis` = ?,`wowUserName` = ?,`wowPwd` = ?,`wowDevices` = ?,`enableWow` = ?,`modifyTime` = ? WHERE `hostId` = ? AND `account` = ?";
            case 8:
                // Six placeholders: four SET values, then the two-part key. The key columns are
                // both set and matched, so a matched row keeps its key.
                return "UPDATE OR REPLACE `table_nas_info` SET `hostId` = ?,`account` = ?,`version` = ?,`data` = ? WHERE `hostId` = ? AND `account` = ?";
            case 9:
                return "DELETE FROM `table_nas_login_info` WHERE `hostId` = ? AND `account` = ?";
            default:
                // 29 placeholders. Counting the SET columns gives the bind indexes; for example,
                // `enableWol` is 26th and `modifyTime` is 27th, matching the default branch of
                // bind.
                return "UPDATE OR REPLACE `table_nas_login_info` SET `hostId` = ?,`account` = ?,`ipv6Local` = ?,`ipv6Global` = ?,`host` = ?,`password` = ?,`port` = ?,`description` = ?,`isUseHttps` = ?,`identifyMessage` = ?,`identifyPassport` = ?,`passport` = ?,`cloudId` = ?,`ddns` = ?,`portHttp` = ?,`portHttps` = ?,`macArray` = ?,`ipArray` = ?,`wanIp` = ?,`serverName` = ?,`serial` = ?,`wowUserName` = ?,`wowPwd` = ?,`wowDevices` = ?,`enableWow` = ?,`enableWol` = ?,`modifyTime` = ? WHERE `hostId` = ? AND `account` = ?";
        }
    }
}
