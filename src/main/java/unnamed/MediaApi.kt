package unnamed

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * media.cgi as the Kotlin list loaders call it (suspending). The answer is the JSON object the
 * response handlers parse: "data" and "total" for lists, one {total, data} per kind for acttype
 * "search_all".
 */
interface MediaApi {
    /**
     * act=media_list. acttype: all, album, artist, genre, folder, recently, recent_played,
     * popular_played; valuetype says what value is: 1 artist, 2 folder, 3 "album|||artist", 7
     * genre; list is 0 ascending, 1 descending.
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

    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    suspend fun fetchMediaList(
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

    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    suspend fun search(
        @Field("act") act: String,
        @Field("sid") sid: String?,
        @Field("acttype") actType: String?,
        @Field("keyword") keyword: String?,
    ): Response<ResponseBody>

    /** The paged search of one kind; list is "ASC" or "DESC". */
    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    suspend fun search(
        @Field("act") act: String,
        @Field("sid") sid: String?,
        @Field("acttype") actType: String?,
        @Field("keyword") keyword: String?,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
        @Field("sort") sort: String?,
        @Field("list") order: String?,
    ): Response<ResponseBody>
}
