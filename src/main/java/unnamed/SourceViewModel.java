package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.home.bean.FolderInfoModel;
import com.velveza.aimusics.home.bean.MediaSourceModel;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Edits the NAS's media sources: lists a NAS folder's subfolders to pick from (setting.cgi
 * file_list), adds the picked folders (add_lib) and removes sources (del_lib), one request at a
 * time. When a whole change is done, selectionData gets its act ("add_lib" or "del_lib");
 * errorData gets a RequestError.
 */
public final class SourceViewModel extends AndroidViewModel implements ListCallback {
    /** The folder the add screen shows; "" is the NAS's list of shared folders. */
    public String currentPath = "";
    public MutableLiveData folderData;
    public MutableLiveData selectionData;
    public MutableLiveData errorData;
    /** Sources still to add or to remove after the request in flight. */
    public final ArrayDeque pendingModels = new ArrayDeque();
    public final ArrayDeque pendingSources = new ArrayDeque();
    /** Where add_lib and del_lib failures go. */
    public final ListCallback listener = this;

    public SourceViewModel(Application application) {
        super(application);
    }

    public final void initialize() {
        getSelectionData();
        getErrorData();
    }

    public final MutableLiveData getSelectionData() {
        if (selectionData == null) {
            selectionData = new MutableLiveData();
        }
        return selectionData;
    }

    public final MutableLiveData getErrorData() {
        if (errorData == null) {
            errorData = new MutableLiveData();
        }
        return errorData;
    }

    /** Lists the subfolders of path (type "share": the NAS's shared folders and below). */
    public final void load(String type, String path) {
        currentPath = path == null ? "" : path;
        AppConfig.serverStore.load();
        ItemInfoApi api = ServiceFactory.create(AppConfig.serverStore, ItemInfoApi.class, null);
        api.mediaSources("file_list", AppConfig.getSessionId(), currentPath)
                .enqueue(new JsonResponseCallback(new TaskCallback(24, new RequestContext(this, this))));
    }

    /** Adds each checked folder as a media source of the type picked for it. */
    public final void addSources(ArrayList folders) {
        pendingModels.clear();
        for (Object o : folders) {
            FolderInfoModel folder = (FolderInfoModel) o;
            MediaSourceModel model = new MediaSourceModel();
            model.setPath(folder.getFilePath());
            model.setType(folder.getMediaSourceType());
            pendingModels.add(model);
        }
        if (pendingModels.size() > 0) {
            loadModel((MediaSourceModel) pendingModels.remove());
        }
    }

    public final void loadModel(MediaSourceModel model) {
        AppConfig.serverStore.load();
        ItemInfoApi api = ServiceFactory.create(AppConfig.serverStore, ItemInfoApi.class, null);
        api.editMediaSource("add_lib", AppConfig.getSessionId(), model.getPath(), model.getType())
                .enqueue(new JsonResponseCallback(new CallbackDispatcher2(11, new RequestContext(this, this))));
    }

    /** Removes the checked sources. */
    public final void deleteSources(ArrayList sources) {
        pendingSources.clear();
        for (Object o : sources) {
            if (((MediaSourceModel) o).isChecked()) {
                pendingSources.add(o);
            }
        }
        if (pendingSources.size() > 0) {
            deleteSource((MediaSourceModel) pendingSources.remove());
        }
    }

    public final void deleteSource(MediaSourceModel model) {
        AppConfig.serverStore.load();
        ItemInfoApi api = ServiceFactory.create(AppConfig.serverStore, ItemInfoApi.class, null);
        api.editMediaSource("del_lib", AppConfig.getSessionId(), model.getPath(), null)
                .enqueue(new JsonResponseCallback(new CallbackAdapter(8, new RequestContext(this, this))));
    }

    /** The folders of currentPath. */
    @Override
    public final void onResult(Object result) {
        if (folderData == null) {
            folderData = new MutableLiveData();
        }
        folderData.postValue(result);
    }

    @Override
    public final void onError(int code, String message) {
        getErrorData().postValue(new RequestError("", code, message));
    }
}
