package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/** The outcome of a login-library request: done, or the NAS's (or the app's) error code. */
sealed class RequestResult

object RequestSuccess : RequestResult()

class RequestFailure(val code: Int, val message: String?) : RequestResult()

/** Asks the NAS's login.cgi for an answer and maps it to a RequestResult; 9000 when unreachable. */
internal suspend fun requestOf(call: suspend () -> retrofit2.Response<okhttp3.ResponseBody>): RequestResult {
    return try {
        when (val result = ApiCaller.DEFAULT.handleResponse(call()) { it }) {
            is ApiSuccess -> RequestSuccess
            is ApiFailure -> RequestFailure(result.code, result.message)
        }
    } catch (e: Exception) {
        RequestFailure(9000, e.message)
    }
}

/** The two steps of a two-step login: the code the user typed, then the login it confirms. */
class AuthRepository(private val serverApi: ServerApi) {
    suspend fun verifyCode(entity: NasLoginInfoEntity, code: String): RequestResult =
        requestOf { serverApi.twoStep("verify_code", entity.sid, code) }

    suspend fun confirmLogin(entity: NasLoginInfoEntity, sid: String?): RequestResult =
        requestOf { serverApi.twoStep("confirm_login", sid, null) }
}

/** Ends a session on the NAS. */
class SessionRepository(private val serverApi: ServerApi) {
    suspend fun logout(sid: String?, callback: (RequestResult) -> Unit) {
        callback(requestOf { serverApi.logout("logout", sid) })
    }
}
