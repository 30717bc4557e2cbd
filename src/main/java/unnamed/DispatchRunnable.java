/*
 * Runs one of several small jobs chosen by an integer kind, casting the shared target and argument
 * fields to whatever that job expects. The database and preference jobs do their blocking reads
 * and writes first, then post a follow-up to the main looper: kind 6 reads a setting and posts
 * kind 7, which turns the string into "noDefine", "enable" or "disable". Kind 8 moves old
 * server-list rows into the login store and database, and kind 9 reconciles login entries with the
 * NAS login database. The remaining cases pass values on to font, view-model or live-data
 * callbacks, or start a network request, and an unhandled kind throws IllegalArgumentException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Surface;

import androidx.core.content.res.ResourcesCompat;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.SharelinkEntity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;
import retrofit2.Call;


/**
 * What target and argument hold depends entirely on kind, and nothing checks the pairing until run
 * casts them, so a mismatched pair fails there with ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Only stores the three values; an unsupported kind is not rejected here but only when run
     * reaches the default branch.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Moves the entries of the old SERVER_LIST_TABLE into the login database and then clears the table.
    private void refreshServerList() {
        Context context = (Context) target;
        // The callback is taken before the context check because it is posted at the end even when
        // context is null.
        ResultCallback callback = (ResultCallback) argument;
        if (context != null) {
            ArrayList servers = new ArrayList();
            SQLiteDatabase readableDatabase = null;
            Cursor cursor = null;
            try {
                readableDatabase = (new ServerListDbHelper(context)).getReadableDatabase();
                // Reads every row of the old table; a table that is empty or missing leaves
                // servers empty, and a missing table raises an exception that the catch below
                // swallows.
                cursor = readableDatabase.rawQuery("SELECT * FROM SERVER_LIST_TABLE", (String[]) null);
                if (cursor != null && cursor.getCount() > 0) {
                    int nameIndex = cursor.getColumnIndex("_name");
                    int accountIndex = cursor.getColumnIndex("_account");
                    cursor.getColumnIndex("_password");
                    int portIndex = cursor.getColumnIndex("_port");
                    int forceSslIndex = cursor.getColumnIndex("_forceSSL");
                    int ddnsIndex = cursor.getColumnIndex("_ddns");
                    int macAddrIndex = cursor.getColumnIndex("_macAddr");
                    int portHttpIndex = cursor.getColumnIndex("_port_http");
                    int portHttpsIndex = cursor.getColumnIndex("_port_https");
                    int wanIpIndex = cursor.getColumnIndex("_wanIp");
                    int serverNameIndex = cursor.getColumnIndex("_serverName");
                    int ipArrayIndex = cursor.getColumnIndex("_ipArray");
                    int macArrayIndex = cursor.getColumnIndex("_macArray");
                    int serialIndex = cursor.getColumnIndex("_serial");
                    int wowUserNameIndex = cursor.getColumnIndex("_wow_username");
                    int wowPwdIndex = cursor.getColumnIndex("_wow_pwd");
                    int wowDevicesIndex = cursor.getColumnIndex("_wow_devices");
                    int enableWowIndex = cursor.getColumnIndex("_enable_wow");
                    // Each row becomes one LoginInfoEntity; if reading fails partway, rows added
                    // before the failure stay in servers and are still saved below.
                    while (cursor.moveToNext()) {
                        String wowPassword = cursor.getString(wowPwdIndex);
                        LoginInfoEntity entity = new LoginInfoEntity();
                        entity.setHost(cursor.getString(nameIndex));
                        entity.setAccount(cursor.getString(accountIndex));
                        // The stored password is not carried over.
                        entity.setPassword("");
                        entity.setPort(cursor.getString(portIndex));
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // null, "1" or "yes" all map to false.
                        entity.setUseHttps(Boolean.parseBoolean(cursor.getString(forceSslIndex)));
                        entity.setDdns(cursor.getString(ddnsIndex));
                        entity.setHostId(cursor.getString(macAddrIndex));
                        entity.setPortHttp(cursor.getString(portHttpIndex));
                        entity.setPortHttps(cursor.getString(portHttpsIndex));
                        entity.setWanIp(cursor.getString(wanIpIndex));
                        entity.setServerName(cursor.getString(serverNameIndex));
                        entity.setIpArray(cursor.getString(ipArrayIndex));
                        entity.setMacArray(cursor.getString(macArrayIndex));
                        entity.setSerial(cursor.getString(serialIndex));
                        entity.setWowUserName(cursor.getString(wowUserNameIndex));
                        entity.setWowPwd(wowPassword);
                        entity.setWowDevices(cursor.getString(wowDevicesIndex));
                        entity.setEnableWow(cursor.getString(enableWowIndex));
                        servers.add(entity);
                    }
                }
            } catch (Exception exception) {
                // Read errors are discarded so that the save, the table clear and the callback
                // below still run.
                exception.getMessage();
            } finally {
                if (readableDatabase != null) {
                    try {
                        readableDatabase.close();
                    } catch (Exception closeException) {
                        closeException.getMessage();
                    }
                }
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception closeException) {
                        closeException.getMessage();
                    }
                }
            }
            // Stores are written only when at least one row was read, so an empty or unreadable
            // table leaves existing saved servers untouched.
            if (servers.size() != 0) {
                Object listData = SharedLoginStore.INSTANCE;
                SharedLoginStore.saveServers(context, servers);
            }
            if (servers.size() != 0) {
                DataLoader loginDataLoader = (LoginDatabase.getInstance(context)).loginInfoDao();
                ListUpdateTask task = new ListUpdateTask(9, loginDataLoader, servers);
                // Blocks until the kind 9 list-update task, built over the same DAO and server
                // list, has run against the DAO's source database.
                DBUtil.performBlocking(loginDataLoader.source, false, true, task);
            }
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = (new ServerListDbHelper(context)).getWritableDatabase();
                // A null where clause deletes every row, and this runs whether or not any rows
                // were copied, so the migration has nothing left to read next time.
                writableDatabase.delete("SERVER_LIST_TABLE", null, null);
            } catch (Exception exception) {
                exception.getMessage();
            } finally {
                if (writableDatabase != null) {
                    try {
                        writableDatabase.close();
                    } catch (Exception closeException) {
                        closeException.getMessage();
                    }
                }
            }
        }
        // The callback is posted to the main thread on every path, including a null context and
        // swallowed errors, so the caller is notified exactly once.
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper).post(new DispatchRunnable2(11, callback));
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TimingStats tStats = (TimingStats) target;
                HandlerThread handlerThread = (HandlerThread) argument;
                HashMap scoreMap = new HashMap();
                // Reads the three counters under the same names used as map keys; the values are
                // boxed into Long when put into the map.
                long wait = tStats.q("wait");
                long success = tStats.q("success");
                long fail = tStats.q("fail");
                scoreMap.put("wait", wait);
                scoreMap.put("success", success);
                scoreMap.put("fail", fail);
                Looper mainLooper = Looper.getMainLooper();
                // The map and the HandlerThread are passed on to a runnable that runs on the main
                // looper, so whatever it does with them happens after this method returns.
                new Handler(mainLooper).post(new StatsReportRunnable(tStats, scoreMap, handlerThread, 16));
                break;
            }
            case 3: {
                ResourcesCompat.FontCallback sh = (ResourcesCompat.FontCallback) target;
                Typeface typeface = (Typeface) argument;
                // Hands the already-loaded typeface to the font callback on whatever thread runs
                // this runnable.
                sh.onFontRetrieved(typeface);
                break;
            }
            case 6: {
                Context context = (Context) target;
                SettingCallback callback = (SettingCallback) argument;
                Object deviceInfo = SharedLoginStore.INSTANCE;
                // The setting is read here, then the result and callback are passed as a new kind
                // 7 runnable so that the callback runs on the main thread.
                String tokenValue = SharedLoginStore.readSetting(context);
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new DispatchRunnable(7, tokenValue, callback));
                break;
            }
            case 7: {
                String str = (String) target;
                SettingCallback callback = (SettingCallback) argument;

                // Example: null or "" gives "noDefine", "True" gives "enable", and "false" or
                // "off" gives "disable", because only a case-insensitive "true" parses as true.
                if (str == null || str.length() == 0) {
                    callback.onSettingChanged((String) "noDefine");
                } else if (Boolean.parseBoolean(str)) {
                    callback.onSettingChanged((String) "enable");
                } else {
                    callback.onSettingChanged((String) "disable");
                }

                break;
            }
            case 8: {
                refreshServerList();
                break;
            }
            case 9: {
                // Syncs the login entries into the NAS login database.
                Context context = (Context) target;
                LoginSyncCallback syncCallback = (LoginSyncCallback) argument;
                Intrinsics.checkNotNull(context);
                // Loads every entry currently in the login database; these entries define the
                // desired contents of the NAS login database.
                DataLoader loginDataLoader = LoginDatabase.getInstance(context).loginInfoDao();
                Iterable loginInfos = loginDataLoader.fetchAll();

                LoginDatabaseKt nasLoginDb = LoginDatabaseKt.instance;
                // Builds the NAS database lazily and caches it in the static field; there is no
                // lock, so two concurrent runs could each build an instance, and the later one is
                // kept.
                if (nasLoginDb == null) {
                    RoomDatabase.Builder build = Room.databaseBuilder(context,
                                LoginDatabaseKt.class,
                                "velvezaNasLoginInfo.db");
                    // Main-thread queries are allowed and both migrations are registered, so an
                    // older database file is upgraded instead of failing to open.
                    build.allowMainThreadQueries();
                    build.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration);
                    nasLoginDb = (LoginDatabaseKt) build.build();
                    LoginDatabaseKt.instance = nasLoginDb;
                }

                List allDevices = nasLoginDb.nasLoginInfoDao().getAll();
                ArrayList convertedInfos = new ArrayList();

                Intrinsics.checkNotNull(loginInfos);

                for (LoginInfoEntity loginInfo : (Iterable<LoginInfoEntity>) loginInfos) {
                    Gson builder = new Gson();
                    // Converts by a JSON round trip: the login entry is serialized and parsed as a
                    // NasLoginInfoEntity, so only fields whose JSON names match are copied and any
                    // others keep their defaults.
                    Object info = builder.fromJson(builder.toJson(loginInfo), TypeToken.get(NasLoginInfoEntity.class));
                    Intrinsics.checkNotNullExpressionValue(info, "fromJson(...)");

                    // Linear search for the first stored device with the same hostId and account;
                    // Intrinsics.areEqual treats two nulls as equal, so entries with null ids
                    // match each other.
                    Iterator deviceIter = allDevices.iterator();
                    NasLoginInfoEntity device = null;
                    while (deviceIter.hasNext()) {
                        NasLoginInfoEntity candidate = (NasLoginInfoEntity) deviceIter.next();
                        if (Intrinsics.areEqual(candidate.getHostId(), loginInfo.getHostId())
                                && Intrinsics.areEqual(candidate.getAccount(), loginInfo.getAccount())) {
                            device = candidate;
                            break;
                        }
                    }

                    // When a stored device matches, its IPv6 arrays are copied onto the converted
                    // entry so they are not lost when the stored row is replaced.
                    if (device != null) {
                        NasLoginInfoEntity targetInfo = (NasLoginInfoEntity) info;
                        targetInfo.setIpv6LocalArray(device.getIpv6LocalArray());
                        targetInfo.setIpv6GlobalArray(device.getIpv6GlobalArray());
                    }
                    convertedInfos.add(info);
                }

                // Three set differences based on equals: removed is stored minus converted, added
                // is converted minus stored, and common is converted minus both.
                ArrayList removedList = new ArrayList(allDevices);
                ArrayList commonList = new ArrayList(convertedInfos);
                ArrayList addedList = new ArrayList(convertedInfos);

                // Example: stored {A, B} and converted {B, C} give removed {A}, added {C} and
                // common {B}; removeAll drops every equal occurrence, so duplicates disappear
                // together.
                removedList.removeAll((Collection) CollectionsKt.toSet(convertedInfos));
                addedList.removeAll((Collection) CollectionsKt.toSet(allDevices));
                commonList.removeAll((Collection) CollectionsKt.toSet(removedList));
                commonList.removeAll((Collection) CollectionsKt.toSet(addedList));

                // Deletes run before inserts and inserts before updates; all three lists are built
                // from the snapshot taken above.
                LoginDbUtil.deleteAll(context, removedList);
                LoginDbUtil.insertAll(context, addedList);
                LoginDbUtil.updateAll(context, commonList);

                Looper mainLooper = Looper.getMainLooper();
                // Completion is posted to the main thread only after all three writes return; an
                // exception before this point means the callback is never posted.
                new Handler(mainLooper).post(new DispatchRunnable2(14, syncCallback));
                break;
            }
            case 11: {
                ShareLinkViewModel vm = (ShareLinkViewModel) target;
                SharelinkEntity link = (SharelinkEntity) argument;
                // getClass throws NullPointerException on a null view model, so a null target
                // fails here before any request is built.
                vm.getClass();

                ServerListStore apiClient = LoginSession.client;
                ItemInfoApi itemInfoApi = (ItemInfoApi) ServiceFactory.create(apiClient, ItemInfoApi.class, null);
                // The client is loaded after the service proxy is created but before the session
                // id is read and the request is built.
                apiClient.ensureLoaded();

                String headerKey = ("item_info");
                String headerValue = LoginSession.getSessionId();
                String shareId = link.getShareID();
                // The request carries a fixed "item_info" value, the current session id and the
                // link's share id; it is sent asynchronously, so this case returns before any
                // response arrives.
                Call<ResponseBody> itemInfoReq = itemInfoApi.itemInfo(headerKey, headerValue, shareId);
                ShareLinkCallback taskCallback = vm.callback;
                // The response is handled by a callback holding the view model, its callback and
                // the link, with 1 as the final argument.
                ItemInfoCallback itemInfoCb = new ItemInfoCallback(vm, taskCallback, link, 1);

                itemInfoReq.enqueue(itemInfoCb);
                break;
            }
            case 12: {
                ShareLinkViewModel vm = (ShareLinkViewModel) target;
                AudioInfoEntity audioInfo = (AudioInfoEntity) argument;
                // Link creation is delegated entirely to the view model, on whatever thread runs
                // this runnable.
                vm.createLink(audioInfo);
                break;
            }
            case 13: {
                TaskCallback cb = (TaskCallback) target;
                ArrayList serverList = (ArrayList) argument;
                // The task callback's target is the view model, whose own callback receives the
                // list unchanged.
                ShareLinkViewModel vm = (ShareLinkViewModel) cb.target;
                vm.callback.onItemsReady((ArrayList) serverList);
                break;
            }
            case 15: {
                CallbackAdapter adapter = (CallbackAdapter) target;
                ArrayList serverList = (ArrayList) argument;
                ((ServerListHolder) adapter.target).liveData.postValue(new ListResult((ArrayList) serverList));
                break;
            }
            default:
                // Kinds 1, 2, 4, 5, 10, 14, 16-20 and the others serve library code; those branches
                // are in DispatchRunnable.library.java.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
