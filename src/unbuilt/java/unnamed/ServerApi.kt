package unnamed

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The NAS portal's login.cgi. login answers {success, sid, account, host_id, hostname, model,
 * fw_version} or error_code 5001 for a wrong account or password; logout ends the session; revive
 * keeps it alive and answers error_code 5000 once it has expired.
 */
interface ServerApi {
    @FormUrlEncoded
    @POST("portal/apis/login.cgi")
    suspend fun login(
        @Field("act") act: String,
        @Field("account") account: String?,
        @Field("password") password: String?,
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("portal/apis/login.cgi")
    suspend fun logout(@Field("act") act: String, @Field("sid") sid: String?): Response<ResponseBody>

    @FormUrlEncoded
    @POST("portal/apis/login.cgi")
    suspend fun revive(@Field("act") act: String, @Field("sid") sid: String?): Response<ResponseBody>
}
