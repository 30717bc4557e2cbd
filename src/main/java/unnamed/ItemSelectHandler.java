package unnamed;

import android.content.pm.ResolveInfo;
import android.view.View;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

/**
 * The share sheet's app list (kind 12): the chosen app gets the songs; NAS songs are fetched to the
 * device first, the device's are handed on as they are.
 */
public final class ItemSelectHandler implements OnItemClickListener {
    public final int kind;
    public final ShareSheetDialog dialog;

    public ItemSelectHandler(int kind, ShareSheetDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        dialog.resolveInfo = (ResolveInfo) item;
        if (dialog.localFileMode) {
            dialog.shareSelected();
            return;
        }
        ArrayList paths = new ArrayList();
        for (Object song : dialog.audioList) {
            paths.add(((AudioInfoEntity) song).getPath());
        }
        dialog.shareViaTarget(paths, dialog.resolveInfo);
        dialog.dismiss();
    }
}
