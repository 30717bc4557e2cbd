package unnamed

import android.content.Context
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import org.json.JSONObject

/**
 * The reads that follow a login (LoginFlow.runStartupTasks). The NAS answers the music app's
 * general settings (setting.cgi getgeneral) and the users' permissions (get_permission_list).
 */
class NasNetRepository(private val service: NasNetService) {
    private suspend fun read(callback: StartupCallback, call: suspend () -> retrofit2.Response<okhttp3.ResponseBody>) {
        val result = try {
            ApiCaller.DEFAULT.handleResponse(call()) { it }
        } catch (e: Exception) {
            ApiFailure(9000, e.message)
        }
        callback(result)
    }

    suspend fun querySettings(loginInfo: NasLoginInfoEntity, callback: StartupCallback) =
        read(callback) { service.getGeneralSetting("getgeneral", loginInfo.sid) }

    suspend fun queryProfile(loginInfo: NasLoginInfoEntity, callback: StartupCallback) =
        read(callback) { service.getPermissionList("get_permission_list", loginInfo.sid, 0, 100) }

    // The NAS info, status, configuration and options of the login library's other startup reads
    // have no endpoint in the music app's API: nothing is read for them.
    suspend fun queryInfo(loginInfo: NasLoginInfoEntity, callback: StartupCallback) {}

    suspend fun queryStatus(loginInfo: NasLoginInfoEntity, callback: StartupCallback) {}

    suspend fun queryConfig(loginInfo: NasLoginInfoEntity, callback: StartupCallback) {}

    suspend fun queryOptions(loginInfo: NasLoginInfoEntity, callback: StartupCallback) {}

    companion object {
        /** The last answer of each startup read, by its index (1 general settings, 0 permissions). */
        @JvmField
        val answers = HashMap<Int, JSONObject>()
    }
}

/** Keeps the answer of startup read number index for the session of loginInfo. */
class StartupCallback(val context: Context, val loginInfo: NasLoginInfoEntity, val index: Int) : (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        if (result is ApiSuccess && loginInfo.sid == AppConfig.getSessionId()) {
            NasNetRepository.answers[index] = result.data as JSONObject
        }
    }
}
