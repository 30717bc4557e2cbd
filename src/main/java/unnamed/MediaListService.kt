/*
 * Declares the one Retrofit call the folder loader uses, a form-encoded POST to media.cgi, and
 * returns the raw response body for the caller to parse.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** media.cgi act=media_list as the folder loader calls it; same parameters as [MediaApi.getMediaList]. */
interface MediaListService {
    /**
     * Retrofit leaves a form field out of the request when its value is null, so the nullable
     * parameters can simply be omitted.
     */
    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    suspend fun getMediaList(
        @Field("act") act: String,
        @Field("sid") sid: String?,
        @Field("acttype") actType: String?,
        @Field("valuetype") valueType: String?,
        @Field("value") value: String?,
        @Field("sort") sort: String?,
        @Field("list") order: Int,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
    ): Response<ResponseBody>
}
