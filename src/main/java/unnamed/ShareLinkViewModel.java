package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.SharelinkEntity;

import org.json.JSONObject;

/**
 * The share link of one song (ShareLinkActivity): linkLiveData holds its link (null: not shared),
 * the state tells the screen that the song has no link yet (0) or that a request failed (the error
 * code). Links are made and removed on the NAS (sharer.cgi) and kept in table_sharelink.
 */
public final class ShareLinkViewModel extends AndroidViewModel {
    public static final int NO_LINK = 0;

    public MutableLiveData linkLiveData;
    public final MutableLiveData stateLiveData = new MutableLiveData();
    public final ShareLinkCallback callback = new ShareLinkCallback(this);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public ShareLinkViewModel(Application application) {
        super(application);
    }

    public Application application() {
        return getApplication();
    }

    public Handler uiExecutor() {
        return uiHandler;
    }

    public MutableLiveData getStateLiveData() {
        return stateLiveData;
    }

    private static ShareApiService service() {
        return ApiClient.retrofitFor(AppConfig.getServerUrl(), null).create(ShareApiService.class);
    }

    /** A link to the song that does not expire. */
    public void createLink(AudioInfoEntity audio) {
        service().addItem("add_item", AppConfig.getSessionId(), audio.getPath(), 1, AppConfig.getAccountName(), "", 0, 0)
                .enqueue(new JsonResponseCallback(new CallbackDispatcher2(10, new ShareLinkRequest(this, audio))));
    }

    /** The link ends on the NAS; then its row goes. */
    public void removeLink(SharelinkEntity link) {
        service().removeItems("remove_items", AppConfig.getSessionId(), link.getShareID())
                .enqueue(new JsonResponseCallback(new JsonHandler() {
                    @Override
                    public void onJson(JSONObject json) {
                        AudioDao dao = AudioDatabase.getInstance(getApplication()).audioDao();
                        DBUtil.performBlocking(dao.database, false, true, new AudioDaoCall(dao, link, 1));
                        linkLiveData.postValue(null);
                    }

                    @Override
                    public void onErrorResponse(JSONObject json) {
                        int code = ChangeCounter.mapErrorCode(json.optInt("error_code"), "remove_items");
                        callback.onError(code, ChangeCounter.getErrorMessage(getApplication(), code));
                    }
                }));
    }
}
