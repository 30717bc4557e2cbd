/*
 * A single shared instance downloads songs one at a time. Each shareNext call runs one download on
 * a new thread, adds the file's path to results, then polls the next entity from pendingQueue and
 * calls itself again. The caller has to fill pendingQueue with a Queue and set running to true;
 * when running is false, the chain stops after the current download without calling back.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Queue;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Fetches the NAS songs that the share sheet hands to another app, one after the other, into the
 * app's files (files/share); the callback gets the list of their paths, or the first error.
 */
public final class ShareLinkTask {
    private static ShareLinkTask instance;

    public Object pendingQueue;
    public ArrayList results = new ArrayList();
    public volatile boolean running;

    public static synchronized ShareLinkTask getInstance() {
        if (instance == null) {
            instance = new ShareLinkTask();
        }
        return instance;
    }

    public void shareNext(Context context, ShareApiService service, AudioInfoEntity entity, MultiCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String path = entity.getPath();
                // The file takes the last path segment as its name: /Music/a/song.mp3 becomes
                // files/share/song.mp3.
                File file = new File(new File(context.getFilesDir(), "share"), path.substring(path.lastIndexOf('/') + 1));
                file.getParentFile().mkdirs();
                Response<ResponseBody> response = service.download("download", AppConfig.getSessionId(), String.valueOf(entity.getId())).execute();
                ResponseBody body = response.body();
                // A JSON body means the NAS sent an error instead of the file, so it fails the
                // same way as an error status or a missing body.
                if (!response.isSuccessful() || body == null || "json".equals(body.contentType() == null ? null : body.contentType().subtype())) {
                    ResponseBody unused = body != null ? body : response.errorBody();
                    // Whichever body there is gets closed, which releases the connection before
                    // the throw.
                    if (unused != null) {
                        unused.close();
                    }
                    throw new java.io.IOException("No song " + path);
                }
                try (InputStream in = body.byteStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                results.add(file.getAbsolutePath());
                // The next song is polled before running is checked, so a stopped chain still
                // takes one item off the queue.
                AudioInfoEntity next = (AudioInfoEntity) ((Queue) pendingQueue).poll();
                if (!running) {
                    return;
                }
                if (next != null) {
                    shareNext(context, service, next, callback);
                    return;
                }
                running = false;
                // The callback runs on the main thread and gets the list of paths collected so
                // far.
                main.post(() -> callback.onResult(results));
            } catch (Exception e) {
                running = false;
                // Any failure ends the run with code 9000 and the exception's message, and the
                // paths already fetched are not passed on.
                main.post(() -> callback.onError(9000, e.getMessage()));
            }
        }).start();
    }
}
