package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * What sharing asks of the NAS: a song's bytes (mediasender.cgi act=download, to hand the file to
 * another app) and its share links (sharer.cgi act=add_item and remove_items).
 */
public interface ShareApiService {
    @Streaming
    @FormUrlEncoded
    @POST("apps/soundsgood/mediasender.cgi")
    Call<ResponseBody> download(@Field("act") String act, @Field("sid") String sid, @Field("id") String id);

    /** item: the song's path (item_type 1) or "/" and the playlist's name (2), of item_user. */
    @FormUrlEncoded
    @POST("apps/soundsgood/sharer.cgi")
    Call<ResponseBody> addItem(@Field("act") String act, @Field("sid") String sid, @Field("item") String item,
                               @Field("item_type") int itemType, @Field("item_user") String itemUser,
                               @Field("description") String description, @Field("expired_opt") int expiredOpt,
                               @Field("expired_value") int expiredValue);

    @FormUrlEncoded
    @POST("apps/soundsgood/sharer.cgi")
    Call<ResponseBody> removeItems(@Field("act") String act, @Field("sid") String sid, @Field("share_id") String shareId);
}
