package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * mediasender.cgi act=download: the bytes of one song, by id, honouring the Range header
 * ("bytes=0-999" answers 206 with those bytes).
 */
public interface DownloadApi {
    @Streaming
    @FormUrlEncoded
    @POST("apps/soundsgood/mediasender.cgi")
    Call<ResponseBody> download(@Field("act") String act, @Field("sid") String sid, @Field("id") String id,
                                @Header("Range") String range);
}
