/*
 * Each callback first dismisses any progress dialog and then acts by kind. Folder lists come back
 * while the user browses, so each new list is checked against the folders picked so far before the
 * adapter shows it. The added-folders answer closes the screen without reading its value.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.velveza.aimusics.home.bean.FolderInfoModel;
import com.velveza.aimusics.home.mediasource.AddSourceActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The add-source screen's observers: 0 a folder's subfolders, 1 the folders added ("add_lib"),
 * 2 a failed request (RequestError), whose OK leaves the screen.
 */
public final class AddSourceObserver implements Observer {
    public final AddSourceActivity activity;
    public final int kind;

    public AddSourceObserver(AddSourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        AddSourceActivity activity = this.activity;
        // The dialog is null until a click has shown one, so a folder list can arrive with no
        // dialog to close.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (kind) {
            case 0: {
                // Made on the first folder list that arrives; nothing here pushes to it.
                if (activity.pathStack == null) {
                    activity.pathStack = new Stack();
                }
                activity.folders = (ArrayList) value;
                // Folders picked before keep their check and type while the user browses.
                for (Object o : activity.folders) {
                    FolderInfoModel folder = (FolderInfoModel) o;
                    // Before anything is picked, the loop stops at the first folder and the list
                    // is shown unchanged.
                    if (activity.selectedFolders == null) {
                        break;
                    }
                    for (Object s : activity.selectedFolders) {
                        FolderInfoModel selected = (FolderInfoModel) s;
                        // Paths match ignoring case, so a picked "/Music" checks a listed
                        // "/music". Every picked folder is compared with every listed one.
                        if (selected.getFilePath().equalsIgnoreCase(folder.getFilePath())) {
                            folder.setChecked(true);
                            folder.setMediaSourceType(selected.getMediaSourceType());
                        }
                    }
                }
                activity.adapter.setItems(activity.folders);
                return;
            }
            // The value is ignored; any emission closes the screen.
            case 1:
                activity.finish();
                return;
            default: {
                // Any kind other than 0 and 1 expects a RequestError; its code becomes the
                // dialog's title.
                RequestError error = (RequestError) value;
                DialogUtils.showDialog(activity, String.valueOf(error.code), error.message,
                        new DialogClickListener2(0, new ActivityDialogHost(activity)));
            }
        }
    }
}
