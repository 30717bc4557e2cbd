/*
 * Answers a media browser request for the music service's top-level items. If the main app is not
 * logged in and the auto-login preference is on, it looks up saved NAS login info in a Room
 * database. With an entry it runs the login flow, and without one it runs an error continuation on
 * the main thread. It then builds up to four category items and sends them to the listener. The
 * menu step runs whether or not a login was attempted.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.room.Room
import androidx.room.util.performBlocking
import com.velveza.aimusics.player.MusicService
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class AutoLoginLoader (
    private val service: MusicService,
    private val listener: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preference = service.getSharedPreferences(service.packageName, Context.MODE_PRIVATE)
        val autoLogin = preference.getBoolean("VELVEZA_AUTO_AUTO_LOGIN", false)
        AppConfig.instance.ensureLoaded()
        // When this check fails, no database or login work happens and the method goes straight to
        // building the menu.
        if (!AppConfig.isLoggedIn() && autoLogin) { // Auto login only when the main app is not logged in
            LoginPreferences.initialize(service)
            val q = LoginPreferences.instance
            // Stays empty when the preferences object or the stored value is missing, which sends
            // the lookup down the fallback branch below.
            var format = ""
            if (q != null) {
                val preferences = q.preferences as SharedPreferences?
                if (preferences != null) {
                    val string = preferences.getString("stay_sign_in", "")
                    if (string != null) {
                        format = string
                    }
                }
            }
            val loginInfoEntity: NasLoginInfoEntity?
            if (format.contains("/")) {
                // Only the first two parts are used: "a/b/c" queries with "a" and "b", and the
                // contains check guarantees that index 1 exists.
                val loginInfo = format.split("/").toTypedArray()
                val loginInfoDao = loginDatabase().loginInfoDao()
                loginInfoEntity = loginInfoDao.getLoginInfo(loginInfo[0], loginInfo[1])
            } else {
                val loginInfoDao = loginDatabase().loginInfoDao()
                // Runs the query synchronously against the DAO's database, and the cast result may
                // be null.
                loginInfoEntity = performBlocking(loginInfoDao.database, true, false, DbQueryTask(16)) as NasLoginInfoEntity?
            }
            if (loginInfoEntity == null) {
                withContext(
                    Dispatchers.Main,
                    MusicServiceErrorContinuation(service, null) as suspend CoroutineScope.() -> Unit
                )
            } else {
                val name = DeviceInfo.getDeviceName(service)
                // An empty device name is passed to the login options as null rather than as an
                // empty string.
                val deviceName = if (name.length <= 0) null else name
                val options = LoginConfig()
                options.enableAutoLogin = true
                options.deviceName = deviceName
                options.keepSignedIn = true
                options.connectTimeout = 4
                options.retryEnabled = true
                options.readTimeout = 4
                options.background = true
                val flowResultHandler = LoginFlow()
                // Each login result goes to a collector bound to the caller's scope and the
                // service, and collect suspends until the flow ends, so the menu is built only
                // afterward.
                flowResultHandler.loginAsFlow(service, loginInfoEntity, options).collect(LoginResultCollector(scope, service))
            }
        }

        val autoMediaRepositoryHelper = AutoMenuSongs
        val autoMenuIds: List<String> =
            autoMediaRepositoryHelper.getAutoMenuIds(
                service
            )
        val mediaItems: MutableList<MediaBrowserCompat.MediaItem> = ArrayList()
        val autoMenuIdsLimited: List<String>

        if (autoMenuIds.isNotEmpty()) {
            // With six saved IDs the limit drops to 4 and the first four are kept, while with none
            // a single recently-added category is shown.
            val max = 4
            var limit = autoMenuIds.size
            if (limit > max) limit = max
            autoMenuIdsLimited = autoMenuIds.subList(0, limit)
        } else {
            autoMenuIdsLimited = mutableListOf(
                "VELVEZA_AUTO_RECENTLY_ADDED"
            )
        }
        val exceeded = autoMenuIds.size > 4 //不得大於四個
        // With more than four IDs the fourth slot becomes the more entry, so six IDs give the
        // first three plus more, while exactly four IDs show all four.
        for (i in autoMenuIdsLimited.indices) {
            // ID可能會被修改
            val modifiedId =
                if (exceeded &&
                    i == 3
                )
                    "VELVEZA_AUTO_MORE"
                else autoMenuIdsLimited[i]
            mediaItems.add(
                AutoMediaHelper.buildCategoryItem(
                    service,
                    modifiedId
                )
            )
        }
        listener.sendResult(
            mediaItems
        )
    }

    /**
     * Returns the shared database instance, building it on first use with both migrations and
     * storing it for later calls.
     */
    private fun loginDatabase(): LoginDatabaseKt {
        var database = LoginDatabaseKt.instance
        if (database == null) {
            val applicationContext = service.applicationContext
            val builder = Room.databaseBuilder(
                applicationContext,
                LoginDatabaseKt::class.java,
                "velvezaNasLoginInfo.db"
            )
            // Turns off Room's main-thread check, so the DAO queries in invoke do not throw if
            // they run on the main thread.
            builder.allowMainThreadQueries()
            builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
            database = builder.build()
            LoginDatabaseKt.instance = database
        }
        return database
    }
}
