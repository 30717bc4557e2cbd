package unnamed

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * setting.cgi, read once after a login. getgeneral answers the music app's general settings
 * (GeneralSettingData: language, resample, def_transcode, auto_remove_media_link, version);
 * get_permission_list answers "users": [{user, options}].
 */
interface NasNetService {
    @FormUrlEncoded
    @POST("apps/soundsgood/setting.cgi")
    suspend fun getGeneralSetting(@Field("act") act: String, @Field("sid") sid: String?): Response<ResponseBody>

    @FormUrlEncoded
    @POST("apps/soundsgood/setting.cgi")
    suspend fun getPermissionList(
        @Field("act") act: String,
        @Field("sid") sid: String?,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
    ): Response<ResponseBody>
}
