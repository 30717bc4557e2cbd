package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * playlistmanager.cgi. get_playlist answers "data": [{title, user, playlist_type, shared_type,
 * smart_rule, amount, shared_item}]; list_songs answers the songs of one playlist in "data", with
 * "total". The favourites are the user's playlist "Favorite".
 */
interface PlaylistApi {
    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    suspend fun getPlaylists(
        @Field("act") act: String,
        @Field("sid") sid: String?,
        @Field("sort") sort: String?,
        @Field("direction") direction: String?,
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    suspend fun getPlaylistSongs(
        @Field("act") act: String,
        @Field("sid") sid: String?,
        @Field("playlist") playlist: String?,
        @Field("owner") owner: String?,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    suspend fun listSongs(
        @Field("act") act: String,
        @Field("sid") sid: String?,
        @Field("playlist") playlist: String?,
        @Field("owner") owner: String?,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
    ): Response<ResponseBody>

    /** act=delete_playlist; playlist is "owner=name". */
    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    fun request(
        @Field("act") act: String,
        @Field("sid") sid: String?,
        @Field("playlist") playlist: String?,
    ): Call<ResponseBody>
}
