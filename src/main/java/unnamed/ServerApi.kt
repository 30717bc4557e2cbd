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

    /** The steps of a two-step login (the NAS replacement does not ask for one). */
    @FormUrlEncoded
    @POST("portal/apis/login.cgi")
    suspend fun twoStep(@Field("act") act: String, @Field("sid") sid: String?, @Field("code") code: String?): Response<ResponseBody>

    /** firmware.cgi update_status: "status" updating, done or failed (with error_code) of the ADM update. */
    @FormUrlEncoded
    @POST("portal/apis/firmware.cgi")
    suspend fun firmwareStatus(@Field("act") act: String, @Field("sid") sid: String?): Response<ResponseBody>
}
