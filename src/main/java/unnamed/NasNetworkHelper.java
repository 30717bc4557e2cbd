package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.DownloadInfoEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's helper of its NAS downloads: puts NAS songs in the download queue (the task monitor's
 * list) and, once a song is saved, adds it to the device's library. listeners hear network changes
 * (the screens register there).
 */
public final class NasNetworkHelper implements DownloadListener {
    private static NasNetworkHelper instance;

    public final ArrayList listeners = new ArrayList();
    /** DownloadObserver: told once a downloaded song is in the library. */
    public final ArrayList observers = new ArrayList();
    /** The DownloadStrategy of this device, made on first use. */
    public Object transferStrategy;
    public Object mainHandler;
    private Context appContext;
    private final Gson gson = new Gson();

    public static synchronized NasNetworkHelper getInstance() {
        if (instance == null) {
            instance = new NasNetworkHelper();
        }
        return instance;
    }

    /** The device's default network, watched once registerNetworkCallback ran. */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Watches the device's default network: each time a network becomes available (also right
     * after this call when one is), the screens in listeners hear it on the main thread.
     */
    public synchronized void registerNetworkCallback(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                main.post(NasNetworkHelper.this::onNetworkAvailable);
            }
        };
        try {
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(networkCallback);
        } catch (RuntimeException e) {
            // Without ACCESS_NETWORK_STATE the screens are not told about the network.
            networkCallback = null;
        }
    }

    /** The network is back: MainActivity checks its permissions again, the settings reload their task counts. */
    public void onNetworkAvailable() {
        for (Object listener : new ArrayList<Object>(listeners)) {
            if (listener instanceof NetworkListener) {
                ((NetworkListener) listener).requestRequiredPermissions();
            } else if (listener instanceof SessionListener) {
                ((SessionListener) listener).onStatusRefresh();
            }
        }
    }

    /** A value of the song a task downloads, "" when absent. */
    public static String getValue(DownloadTaskEntity task, String key) {
        return DownloadStrategy.entityValue(task, key);
    }

    public DownloadStrategy getTransferStrategy() {
        if (transferStrategy == null) {
            transferStrategy = Build.VERSION.SDK_INT >= 30 ? new ScopedTransferStrategy() : new LocalDownloadStrategy();
        }
        return (DownloadStrategy) transferStrategy;
    }

    /**
     * Queues the NAS songs for download into the device's music folder, each with a row of
     * table_downloadInfo that becomes its library row, and starts the download controller. Without a
     * NAS session (the device's own songs) nothing is queued.
     */
    public void download(Context context, List songs) {
        if (context == null || songs == null || songs.isEmpty() || AppConfig.loginInfo == null) {
            return;
        }
        appContext = context.getApplicationContext();
        NasLoginInfoEntity login = AppConfig.loginInfo;
        AudioDao audioDao = AudioDatabase.getInstance(appContext).audioDao();
        DownloadTaskDao taskDao = FileAccessDatabase.getInstance(appContext).downloadTaskDao();
        long now = System.currentTimeMillis();
        for (int i = 0; i < songs.size(); i++) {
            AudioInfoEntity song = (AudioInfoEntity) songs.get(i);
            long downloadId = now + i;
            DownloadInfoEntity info = DownloadInfoEntity.parseToDownloadInfo(song);
            info.setDownloadId(downloadId);
            audioDao.insertDownloadInfo(info);
            JSONObject extra = new JSONObject();
            try {
                extra.put("DOWNLOAD_ENTITY", gson.toJson(song));
                extra.put("download_id", downloadId);
                extra.put("local_playlist_name", song.getLocalPlaylistName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String path = song.getPath();
            DownloadTaskEntity task = new DownloadTaskEntity();
            task.serverName = login.getServerName();
            task.hostId = login.getHostId();
            task.account = login.getAccount();
            task.path = path;
            task.targetPath = AudioUtils.getStoragePath();
            task.fileName = path.substring(path.lastIndexOf('/') + 1);
            task.fileType = "audio";
            task.fileInfo = extra.toString();
            task.fileSize = String.valueOf(song.getFileSize());
            task.downloadLength = "0";
            task.status = "wait";
            task.accessTime = String.valueOf(now + i);
            task.overwrite = "0";
            taskDao.insert(task);
        }
        Toast.makeText(appContext, R.string.msg_in_progress, Toast.LENGTH_SHORT).show();
        DownloadController controller = DownloadController.getInstance();
        controller.addListener(this);
        controller.start(appContext, getTransferStrategy());
    }

    public void downloadTracks(Context context, List songs) {
        download(context, songs);
    }

    public void requestPermissions(Context context, List songs) {
        download(context, songs);
    }

    /** A saved song joins the library (and its local playlist) off the main thread. */
    @Override
    public void onFinish(int id, DownloadTaskEntity task) {
        if (task == null) {
            return;
        }
        HandlerThread thread = new HandlerThread("addDownloadedAudio");
        thread.start();
        new LooperHandler(thread.getLooper()).post(new BackgroundTask(this, task, appContext, thread, 12));
    }

    @Override
    public void onStart(int id, DownloadTaskEntity task) {
    }

    @Override
    public void onError(int id, DownloadTaskEntity task, Exception error) {
    }

    @Override
    public void onProgress(int id, DownloadTaskEntity task, int progress) {
    }

    @Override
    public void onCancel(int id, DownloadTaskEntity task) {
    }
}
