package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * media.cgi act=search as the search screen calls it: acttype "search_all" answers one
 * {total, data} section per kind (song, album, artist, genre).
 */
public interface SearchApi {
    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    Call<ResponseBody> search(@Field("act") String act, @Field("sid") String sid, @Field("acttype") String actType,
                              @Field("keyword") String keyword);
}
