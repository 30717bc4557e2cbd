package unnamed;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The NAS music app's CGI API (media.cgi, localplayer.cgi, playlistmanager.cgi, sharer.cgi) as
 * the Java callers use it. Every answer is a JSON object with "success", and "error_code" and
 * "error_msg" on failure; the callbacks read it from the body. Several methods are the same
 * endpoint under the name one caller gives it. Paths and parameters: tools/api-design.md.
 */
public interface ItemInfoApi {

    // media.cgi: the library

    /** act=media_list; value is "album|||artist" for valuetype 3, a folder path for 2. */
    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    Call<ResponseBody> mediaList(@Field("act") String act, @Field("sid") String sid, @Field("acttype") String actType,
                                 @Field("valuetype") String valueType, @Field("value") String value,
                                 @Field("sort") String sort, @Field("list") int order, @Field("start") int start,
                                 @Field("limit") int limit);

    /** act=delete: removes the songs (ids joined by "///") from the NAS. */
    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    Call<ResponseBody> operate(@Field("act") String act, @Field("sid") String sid, @Field("audio") String audio);

    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    Call<ResponseBody> rankAudio(@Field("act") String act, @Field("sid") String sid, @Field("id") int id,
                                 @Field("rank") int rank);

    /** act=fetch_all_song_in_a_folder: every song under the folder. */
    @FormUrlEncoded
    @POST("apps/soundsgood/media.cgi")
    Call<ResponseBody> request(@Field("act") String act, @Field("sid") String sid, @Field("path") String path);

    // playlistmanager.cgi

    /** act=list_songs with sid, owner, playlist, start and limit. */
    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    Call<ResponseBody> list(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    Call<ResponseBody> listSongs(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    Call<ResponseBody> createPlaylist(@Field("act") String act, @Field("sid") String sid,
                                      @Field("playlist") String playlist, @Field("type") String type);

    /** act=playlist_insert_song or playlist_delete_song: songs (ids joined by "///") of the owner's playlist ("Favorite": the favourites). */
    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    Call<ResponseBody> editPlaylistSongs(@Field("act") String act, @Field("sid") String sid, @Field("playlist") String playlist,
                                         @Field("owner") String owner, @Field("songs") String songs);

    @FormUrlEncoded
    @POST("apps/soundsgood/playlistmanager.cgi")
    Call<ResponseBody> editPlaylistProperties(@Field("act") String act, @Field("sid") String sid,
                                              @Field("new") String newName, @Field("cur") String current,
                                              @Field("type") String type, @Field("user") String owner);

    // sharer.cgi

    @FormUrlEncoded
    @POST("apps/soundsgood/sharer.cgi")
    Call<ResponseBody> itemInfo(@Field("act") String act, @Field("sid") String sid, @Field("share_id") String shareId);

    // localplayer.cgi: the NAS's own player

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> playProgress(@Field("act") String act, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> getInfo(@Field("act") String act, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> playbackQueue(@Field("act") String act, @Field("sid") String sid);

    /** act=add_songs; audio holds song ids joined by "," or "///". */
    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> addSongs(@Field("act") String act, @Field("sid") String sid, @Field("audio") String audio);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> moveSongs(@Field("act") String act, @Field("sid") String sid, @Field("index") int index,
                                 @Field("audio") String audio);

    /** act=delete_songs; audio is the queue index to remove. */
    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> sendQueueCommand(@Field("act") String act, @Field("sid") String sid, @Field("audio") int index);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> sendRewrite(@Field("act") String act, @Field("sid") String sid, @Field("audio") String audio);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> pause(@Field("act") String act, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> sendPlay(@Field("act") String act, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> sendPlayIndex(@Field("act") String act, @Field("sid") String sid,
                                     @Field("item_index") int index);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> sendNext(@Field("act") String act, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> sendPrevious(@Field("act") String act, @Field("sid") String sid);

    /** act=play_position; setting is the position in whole seconds. */
    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> sendPlayPosition(@Field("act") String act, @Field("sid") String sid,
                                        @Field("setting") int seconds);

    /** act=volume; setting is 0 to 100. */
    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> sendPlayerCommand(@Field("act") String act, @Field("sid") String sid, @Field("setting") int value);

    /** act=shuttle_mode with "enabled" or "disabled". */
    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> shuttleMode(@Field("act") String act, @Field("sid") String sid, @Field("setting") String setting);

    /** act=repeat_mode with "none", "one" or "all". */
    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> putValue(@Field("act") String act, @Field("sid") String sid, @Field("setting") String setting);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> listLocalDevices(@Field("act") String act, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> listNetworkDevices(@Field("act") String act, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> setLocalDevice(@Field("act") String act, @Field("sid") String sid, @Field("option") String option,
                                      @Field("card_id") String cardId, @Field("dev_id") String devId);

    @FormUrlEncoded
    @POST("apps/soundsgood/localplayer.cgi")
    Call<ResponseBody> setNetworkDevice(@Field("act") String act, @Field("sid") String sid, @Field("option") String option,
                                        @Field("srv_type") String service, @Field("device") String device);

    // setting.cgi: the media sources (shared folders) the library indexes

    /** act=get_lib_list answers "libs"; act=file_list answers the folders of path in "data". */
    @FormUrlEncoded
    @POST("apps/soundsgood/setting.cgi")
    Call<ResponseBody> mediaSources(@Field("act") String act, @Field("sid") String sid, @Field("path") String path);

    /** act=add_lib (path, type public/shared/private) or del_lib (path). */
    @FormUrlEncoded
    @POST("apps/soundsgood/setting.cgi")
    Call<ResponseBody> editMediaSource(@Field("act") String act, @Field("sid") String sid, @Field("path") String path,
                                       @Field("type") String type);
}
