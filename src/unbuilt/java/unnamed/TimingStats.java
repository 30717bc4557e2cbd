package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * The settings' view model. For the media-source screen it loads the NAS's media sources
 * (setting.cgi get_lib_list) into sourcesData: a list of MediaSourceModel, or a RequestError.
 */
public final class TimingStats extends AndroidViewModel implements ListCallback {
    public MutableLiveData sourcesData;

    public TimingStats(Application application) {
        super(application);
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
