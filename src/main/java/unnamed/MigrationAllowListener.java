package unnamed;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.velveza.aimusics.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Allow on the question of the one-time move below API 30: the songs of the old AiMusic folder are
 * moved by path to Music/AiMusic (keeping the part below AiMusic, which is how the older version's
 * database finds them again), the media scanner learns both paths, and then the callback runs.
 */
public final class MigrationAllowListener implements DialogInterface.OnClickListener {
    public final ScopeConfig migrator;
    public final MainActivity activity;
    public final ArrayList paths;
    public final MigrationCallback callback;
    public final int kind;

    public MigrationAllowListener(ScopeConfig migrator, MainActivity activity, ArrayList paths, MigrationCallback callback, int kind) {
        this.migrator = migrator;
        this.activity = activity;
        this.paths = paths;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String oldRoot = AudioUtils.getMusicDirectory();
        File newRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "AiMusic");
        new Thread(() -> {
            ArrayList<String> scan = new ArrayList<>();
            for (Object item : paths) {
                String path = (String) item;
                if (!path.startsWith(oldRoot)) {
                    continue;
                }
                File target = new File(newRoot, path.substring(oldRoot.length()));
                File parent = target.getParentFile();
                if (parent != null && (parent.isDirectory() || parent.mkdirs()) && new File(path).renameTo(target)) {
                    scan.add(path);
                    scan.add(target.getPath());
                }
            }
            MediaScannerConnection.scanFile(activity.getApplicationContext(), scan.toArray(new String[0]), null, null);
            new Handler(Looper.getMainLooper()).post(callback::onDone);
        }, "updateMediaPathBelowAPI30").start();
    }
}
