package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;

/**
 * The settings' view model. For the media-source screen it loads the NAS's media sources
 * (setting.cgi get_lib_list) into sourcesData: a list of MediaSourceModel, or a RequestError.
 */
public final class TimingStats extends AndroidViewModel implements ListCallback {
    public MutableLiveData sourcesData;
    /** The settings' download task counts: a Map of "wait", "success" and "fail". */
    public MutableLiveData statusData;
    /** The settings' NAS media sources: a list of MediaSourceModel, or a RequestError. */
    public MutableLiveData taskData;

    public TimingStats(Application application) {
        super(application);
    }

    /** The download tasks of this status (the settings' counts; read off the main thread). */
    public final long q(String status) {
        return FileAccessDatabase.getInstance(getApplication()).downloadTaskDao().countByStatus(status);
    }

    /** The settings load the NAS's media sources (their count shows on the media source row). */
    public final void loadTasks() {
        AppConfig.serverStore.load();
        ItemInfoApi api = ServiceFactory.create(AppConfig.serverStore, ItemInfoApi.class, null);
        api.mediaSources("get_lib_list", AppConfig.getSessionId(), null)
                .enqueue(new JsonResponseCallback(new DispatchHolder2(23, new RequestContext(this, new ListCallback() {
                    @Override
                    public void onResult(Object result) {
                        taskData.postValue(result);
                    }

                    @Override
                    public void onError(int code, String message) {
                        taskData.postValue(new RequestError("get_lib_list", code, message));
                    }
                }))));
    }

    public final void load() {
        AppConfig.serverStore.load();
    }

    public final void refresh() {
        AppConfig.serverStore.load();
        ItemInfoApi api = ServiceFactory.create(AppConfig.serverStore, ItemInfoApi.class, null);
        api.mediaSources("get_lib_list", AppConfig.getSessionId(), null)
                .enqueue(new JsonResponseCallback(new DispatchHolder2(23, new RequestContext(this, this))));
    }

    @Override
    public final void onResult(Object result) {
        if (sourcesData == null) {
            sourcesData = new MutableLiveData();
        }
        sourcesData.postValue(result);
    }

    @Override
    public final void onError(int code, String message) {
        if (sourcesData == null) {
            sourcesData = new MutableLiveData();
        }
        sourcesData.postValue(new RequestError("get_lib_list", code, message));
    }
}
