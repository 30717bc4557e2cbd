package unnamed;

import android.content.Context;

import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.SharelinkEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The NAS's answer about a stored share link (sharer.cgi item_info, DispatchRunnable 11; kind 1).
 * A link the NAS still has is stored again as the NAS tells it and handed to the callback; a link
 * the NAS no longer has is removed from table_sharelink and the callback gets no link. When the
 * NAS cannot be reached (9000) the callback gets the error and the stored link stays.
 */
public final class ItemInfoCallback implements Callback<ResponseBody>, JsonHandler {
    public final ShareLinkViewModel viewModel;
    public final ShareLinkCallback callback;
    public final SharelinkEntity link;
    public final int kind;
    private final JsonResponseCallback json = new JsonResponseCallback(this);

    public ItemInfoCallback(ShareLinkViewModel viewModel, ShareLinkCallback callback, SharelinkEntity link, int kind) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        json.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        json.onFailure(call, t);
    }

    @Override
    public void onJson(JSONObject answer) {
        Context context = viewModel.getApplication().getApplicationContext();
        AudioDao audioDao = AudioDatabase.getInstance(context).audioDao();
        JSONArray items = answer.optJSONArray("items");
        ArrayList links = new ArrayList();
        Gson gson = new Gson();
        for (int i = 0; items != null && i < items.length(); i++) {
            SharelinkEntity entity = (SharelinkEntity) gson.fromJson(items.optJSONObject(i).toString(), TypeToken.get(SharelinkEntity.class));
            entity.setId(link.getId());
            DBUtil.performBlocking(audioDao.database, false, true, new AudioDaoCall(audioDao, entity, 0));
            links.add(entity);
        }
        if (links.isEmpty()) {
            DBUtil.performBlocking(audioDao.database, false, true, new AudioDaoCall(audioDao, link, 1));
        }
        callback.onItemsReady(links);
    }

    @Override
    public void onErrorResponse(JSONObject answer) {
        Context context = viewModel.getApplication().getApplicationContext();
        int code = answer.optInt("error_code");
        if (code == 9000) {
            callback.onError(code, ChangeCounter.getErrorMessage(context, code));
            return;
        }
        AudioDao audioDao = AudioDatabase.getInstance(context).audioDao();
        DBUtil.performBlocking(audioDao.database, false, true, new AudioDaoCall(audioDao, link, 1));
        callback.onItemsReady(new ArrayList());
    }
}
