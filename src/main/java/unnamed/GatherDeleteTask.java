package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects what a delete on the device's folder list removes (DialogClickHandler 4, on its own
 * thread): the songs below each chosen folder (entries with id -1) and the chosen songs. On the
 * main thread the view model's errorLiveData gets kFlag "gatherDeleteFiles" with the songs in
 * kList (FolderListObserver 0 deletes them); then the thread ends.
 */
public final class GatherDeleteTask implements Runnable {
    public final LegacyFolderViewModel viewModel;
    public final ArrayList folders;
    public final Context context;
    public final ArrayList songs;
    public final HandlerThread thread;

    public GatherDeleteTask(LegacyFolderViewModel viewModel, ArrayList folders, Context context, ArrayList songs, HandlerThread thread) {
        this.viewModel = viewModel;
        this.folders = folders;
        this.context = context;
        this.songs = songs;
        this.thread = thread;
    }

    @Override
    public void run() {
        ArrayList all = new ArrayList();
        for (Object item : folders) {
            // As in BackgroundTask 0: the trailing % takes the songs of subfolders too.
            String path = ((AudioInfoEntity) item).getPath() + "%";
            ArrayList<AudioInfoEntity> found = Build.VERSION.SDK_INT >= 30
                    ? AudioLibrary.queryAudioByRelativePath(context, path, true)
                    : AudioLibrary.queryAudioByDataPath(context, path, true);
            for (AudioInfoEntity song : found) {
                if (!all.contains(song)) {
                    all.add(song);
                }
            }
        }
        for (Object song : songs) {
            if (!all.contains(song)) {
                all.add(song);
            }
        }
        HashMap map = new HashMap();
        map.put("kFlag", "gatherDeleteFiles");
        map.put("kList", all);
        viewModel.getMainHandler().post(() -> {
            if (viewModel.errorLiveData != null) {
                viewModel.errorLiveData.setValue(new ListResult(map));
            }
        });
        viewModel.quitThread(thread);
    }
}
