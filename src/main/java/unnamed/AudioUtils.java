package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;


import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

import java.io.File;
import java.util.Locale;

/**
 * Helpers around songs: NAS stream and artwork URLs, the play cache of NAS songs, time texts.
 */
public final class AudioUtils {
    /** Formats the phone plays as they are; a NAS song in another format is transcoded while it plays. */
    private static final String[] PLAYABLE = {"mp3", "m4a", "aac", "flac", "wav", "ogg", "oga", "opus", "mp4", "3gp", "amr", "mid"};

    private AudioUtils() {
    }

    /** True when the song's file plays as it is, so it can be cached and seeked in place. */
    public static boolean isCacheable(AudioInfoEntity entity) {
        String path = entity == null ? null : entity.getPath();
        if (path == null) {
            return false;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String format : PLAYABLE) {
            if (format.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Where a NAS song plays from: its file in the play cache once the player's prefetch saved it
     * (a download is renamed to its name only when complete), else the NAS's stream; a transcoded
     * stream starts at startMs (the player's "start", in milliseconds).
     */
    public static String buildStreamUrl(AudioInfoEntity entity, double startMs) {
        Context context = CacheKeyBuilder.getInstance().context;
        if (context != null && isCacheable(entity) && new File(getCachePath(context, entity)).exists()) {
            return getCachePath(context, entity);
        }
        AppConfig.store.ensureLoaded();
        String base = AppConfig.getServerUrl() + "/apps/soundsgood/mediasender.cgi?sid=" + AppConfig.getSessionId();
        if (isCacheable(entity)) {
            return base + "&act=play&cvt_type=original&id=" + entity.getId();
        }
        return base + "&act=live_play&start=" + (long) (startMs / 1000) + "&id=" + entity.getId();
    }

    /** The same for a start position in milliseconds. */
    public static String getStreamUrl(AudioInfoEntity entity, long positionMs) {
        return buildStreamUrl(entity, positionMs);
    }

    /** The NAS's cover of a song (its "artwork" value). */
    public static String buildArtworkUrl(String serverUrl, String sid, String artwork) {
        return serverUrl + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" + sid + "&file=" + Uri.encode(artwork);
    }

    /** The cover file of a song on the phone: files/covers/ and the artwork's hash code. */
    public static String getLocalArtworkPath(Context context, String artwork) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "covers" + File.separator + artwork.hashCode();
    }

    /** Where a NAS song is cached while it plays: files/audios/ and its id with its extension. */
    public static String getCachePath(Context context, AudioInfoEntity entity) {
        String path = entity.getPath() == null ? "" : entity.getPath();
        return context.getFilesDir().getAbsolutePath() + File.separator + "audios" + File.separator
                + entity.getId() + path.substring(Math.max(0, path.lastIndexOf('.')));
    }

    /** A download of a NAS song into the play cache. */
    public static DownloadTaskEntity createDownloadTask(Context context, AudioInfoEntity entity) {
        File file = new File(getCachePath(context, entity));
        file.getParentFile().mkdirs();
        DownloadTaskEntity task = new DownloadTaskEntity();
        // The play cache knows a task by its song's id (DownloadQueue.activeTaskId, the download's id).
        task.uId = entity.getId();
        task.status = "wait";
        task.path = entity.getPath();
        task.targetPath = file.getParent();
        task.fileName = file.getName();
        task.fileSize = String.valueOf(entity.getFileSize());
        return task;
    }

    /** Milliseconds (songs keep their duration in ms) as "m:ss". */
    public static String formatTime(String value) {
        long time;
        try {
            time = Long.parseLong(value);
        } catch (NumberFormatException e) {
            return "--:--";
        }
        long seconds = time / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(String value) {
        return formatTime(value);
    }

    /**
     * The folder of the phone's music that the app lists, Music/AiMusic of the shared storage (where
     * the songs of the older version's AiMusic folder move); null without shared storage.
     */
    public static String getStoragePath() {
        File root = Environment.getExternalStorageDirectory();
        return root == null ? null : root.getAbsolutePath() + File.separator + toRelativePath("").replaceAll("/$", "");
    }

    /** A path below the music folder as MediaStore's relative_path gives it, e.g. "Music/AiMusic/%". */
    public static String toRelativePath(String path) {
        return StoragePaths.relativePathOf("AiMusic" + File.separator + path);
    }

    /** The AiMusic folder at the storage root where the older version saved its songs (they move to Music/AiMusic once). */
    public static String getMusicDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "AiMusic";
    }

    /**
     * A question with a negative and a positive answer; cancelListener hears the back key or a tap
     * outside.
     */
    public static void showConfirmDialog(Context context, String title, String message, String negative, String positive,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnCancelListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener)
                .setOnCancelListener(cancelListener)
                .show();
    }

    /** A short toast with message ("1 song added to the play queue"). */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
