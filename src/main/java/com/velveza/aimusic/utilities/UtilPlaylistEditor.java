/*
 * Renames a stored playlist through a dialog that edits its title. editPlaylist stores the refresh
 * listener and opens the dialog only when Global.isOnline is false. On OK, Tools.deletePlaylist
 * runs before the title changes and savePlaylist runs after it. A Tools database transaction is
 * then started and the listener is asked to refresh.
 */
package com.velveza.aimusic.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusics.R;

public class UtilPlaylistEditor {
    private Context context;

    /**
     * Same double-checked singleton as UtilPlayQueueControl; the context passed on later calls is
     * ignored.
     */
    private static volatile UtilPlaylistEditor instance = null;
    public static UtilPlaylistEditor getInstance(Context context) {
        if(instance == null) {
            synchronized (UtilPlaylistEditor.class) {
                if(instance == null) {
                    instance = new UtilPlaylistEditor(context);
                }
            }
        }
        return instance;
    }

    public UtilPlaylistEditor(Context context) {
        this.context = context;
    }

    public void editPlaylist(Context context, ItemFile item, SwipeRefreshLayout.OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
        if(!Global.isOnline)
            showEditDialog(context, item);
    }

    /**
     * Read when OK is clicked, so an editPlaylist call made before then changes which listener
     * gets notified.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    private void showEditDialog(Context context, final ItemFile item) {
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        builder.setTitle(null);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        builder.setView(convertView);

        TextView mTitle = (TextView)convertView.findViewById(R.id.dialog_title);
        final EditText mEditText = (EditText)convertView.findViewById(R.id.dialog_rename);

        mTitle.setText(R.string.RENAME);
        // Prefills the field with the current title.
        mEditText.setText(item.getPTitle());
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Order matters: deletePlaylist receives the item with its old title and
                // savePlaylist with the new one, so swapping these steps would change what each
                // call sees.
                Tools.getInstance(context).deletePlaylist(item);
                item.setPTitle(mEditText.getText().toString());
                Tools.getInstance(context).savePlaylist(item);
                Tools.getInstance(context).startDatabaseTransaction();
                if(mOnRefreshListener != null)
                    mOnRefreshListener.onRefresh();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
