package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * From API 30, songs of the device that other apps own are deleted with the user's consent: a
 * MediaStore delete request per batch, one after the other; the songs of an allowed batch leave the
 * library. callback hears the end (every batch allowed) or a refusal.
 */
public final class MediaSyncManager {
    public static final Holder sharedHolder = new Holder();

    public final UriBatchQueue batchQueue = new UriBatchQueue();
    public final int batchSize = 100;
    public EventRunnable callback;
    /** The view model whose songs these are: it hears of each allowed batch, as of a delete without consent. */
    public AudioLibraryViewModel viewModel;
    private final MainActivity activity;
    private final ActivityResultLauncher<IntentSenderRequest> launcher;
    private ArrayList<Uri> batch;

    private MediaSyncManager(MainActivity activity) {
        this.activity = activity;
        this.launcher = activity.getActivityResultRegistry().register("deleteAudioFiles",
                new ActivityResultContracts.StartIntentSenderForResult(), this::onResult);
    }

    /** Asks the user about the next batch; with none left the run is complete. */
    public void requestNextBatch() {
        batch = batchQueue.poll();
        if (batch == null) {
            callback.onFilesChanged(new ArtworkCompleted());
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            PendingIntent request = MediaStore.createDeleteRequest(activity.getContentResolver(), batch);
            launcher.launch(new IntentSenderRequest.Builder(request.getIntentSender()).build());
        }
    }

    private void onResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            batchQueue.clear();
            callback.onFilesChanged(new ArtworkCanceled());
            return;
        }
        // Allowed: MediaStore has deleted the batch's songs, and the library forgets them.
        AudioDao dao = AudioDatabase.getInstance(activity).audioDao();
        for (Uri uri : batch) {
            dao.deleteAudio(new AudioInfoEntity(0, "", uri.toString()));
            // The song leaves the playlists too, as the immediate deletes do (BackgroundTask 3).
            DBUtil.performBlocking(dao.db, false, true, new DatabaseQueryTask(uri.toString(), 12));
        }
        DBUtil.performBlocking(dao.db, false, true, new DbQueryTask(7));
        new ListChangeTask(viewModel, 1).run();
        requestNextBatch();
    }

    /** One manager per main screen. */
    public static final class Holder {
        private final WeakHashMap<MainActivity, MediaSyncManager> managers = new WeakHashMap<>();

        public synchronized MediaSyncManager getOrCreate(MainActivity activity) {
            MediaSyncManager manager = managers.get(activity);
            if (manager == null) {
                manager = new MediaSyncManager(activity);
                managers.put(activity, manager);
                // Called on the delete worker thread; addObserver must run on the main thread.
                activity.runOnUiThread(() -> activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(@NonNull LifecycleOwner owner) {
                        synchronized (Holder.this) {
                            managers.remove(activity);
                        }
                    }
                }));
            }
            return manager;
        }
    }
}
