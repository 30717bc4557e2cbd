/*
 * Deletes a list of music items, either by asking the server to delete them when Global.isOnline
 * is set or by removing files, database rows and MediaStore entries on the device. A single shared
 * instance keeps the refresh listener from the latest deleteFile or showDeleteDialog call and, for
 * offline deletes, a copy of the item list for retry. Offline deletes that touch storage outside
 * primary external storage may first show an SD card authorization dialog, and
 * deleteSavedActionFile later resumes the delete with the granted tree URI. The deletion itself
 * runs in TaskDelete, which shows a progress dialog, deletes in the background, and then updates
 * the playback queue, clears the list and fires the refresh listener.
 */
package com.velveza.aimusic.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.database.DBHelper;
import com.velveza.aimusics.R;
import com.velveza.library.SDAuthenticationHelper;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.tool.UtilGetDocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UtilDelete {

    /**
     * The first caller's application context is kept for the life of the process. Later calls ignore their
     * argument, so each method takes its own Context.
     */
    private static volatile UtilDelete instance = null;

    private Context context;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static UtilDelete getInstance(Context context) {
        if (instance == null) {
            synchronized (UtilDelete.class) {
                if (instance == null)
                    instance = new UtilDelete(context);
            }
        }
        return instance;
    }

    private UtilDelete(Context context) {
        // Holding the application context rather than the caller's context avoids keeping an
        // Activity alive through this static singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * With needConfirm true, nothing is deleted until the user taps YES in the dialog. Otherwise
     * the same online/offline logic as the dialog's YES handler runs at once.
     */
    public void deleteFile(Context context, ArrayList<ItemFile> mList, SwipeRefreshLayout.OnRefreshListener mOnRefreshListener, boolean needConfirm) {
        if (needConfirm)
            showDeleteDialog(context, mList, mOnRefreshListener);
        else {
            this.mOnRefreshListener = mOnRefreshListener;
            if (Global.isOnline)
                new TaskDelete(context, mList).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            else {
                // Remember the items so the deletion can be retried after SD card authorization
                mSavedActionList = new ArrayList<>();
                // Offline, mList must be non-empty because mList.get(indexOfExternalItem) is read
                // even when no item is external, with the index left at 0.
                int indexOfExternalItem = 0;
                boolean isExternal = false;
                for (int i = 0; i < mList.size(); i++) {
                    mSavedActionList.add(mList.get(i));
                    // The loop keeps the index of the last item whose path is not under primary
                    // external storage. For example, with paths /storage/emulated/0/a.mp3 and
                    // /storage/1234-ABCD/b.mp3, isExternal becomes true and the index is 1.
                    if (!mList.get(i).getPath().startsWith(Environment.getExternalStorageDirectory().toString())) {
                        isExternal = true;
                        indexOfExternalItem = i;
                    }
                }

                // Authorization is asked for only when at least one item is external and the
                // helper reports that its path needs it. In that case no task starts here, and the
                // saved list waits for deleteSavedActionFile.
                if (SDAuthenticationHelper.getInstance(context).isNeededToGetAuthorization(mList.get(indexOfExternalItem).getPath()) && isExternal) {
                    SDAuthenticationHelper.getInstance(context).showInstructionAuthDialog(mList.get(indexOfExternalItem).getPath());
                }
                else {
                    new TaskDelete(context, mList).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    public void deleteFile(Context context, ArrayList<ItemFile> mList, SwipeRefreshLayout.OnRefreshListener mOnRefreshListener) {
        deleteFile(context, mList, mOnRefreshListener, true);
    }

    /**
     * The item list from the latest offline delete, read by deleteSavedActionFile. It stays null
     * until an offline delete has run.
     */
    private ArrayList<ItemFile> mSavedActionList;
    /**
     * A single listener shared by every TaskDelete. A task that finishes after a newer call has
     * replaced it notifies the newer listener.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    public void showDeleteDialog(final Context context, final ArrayList<ItemFile> mList, SwipeRefreshLayout.OnRefreshListener mOnRefreshListener) {
        // Calls with needConfirm false set the listener in deleteFile instead.
        this.mOnRefreshListener = mOnRefreshListener;

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context, R.style.SupportAlertDialog);
        mBuilder.setTitle(R.string.CONFIRMATION);
        mBuilder.setMessage(R.string.DELETE_ITEMS);
        mBuilder.setNegativeButton(R.string.CANCEL, null);
        mBuilder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Global.isOnline)
                    new TaskDelete(context, mList).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                else {
                    mSavedActionList = new ArrayList<>();
                    int indexOfExternalItem = 0;
                    boolean isExternal = false;
                    for (int i = 0; i < mList.size(); i++) {
                        mSavedActionList.add(mList.get(i));
                        if (!mList.get(i).getPath().startsWith(Environment.getExternalStorageDirectory().toString())) {
                            isExternal = true;
                            indexOfExternalItem = i;
                        }
                    }
                    if (SDAuthenticationHelper.getInstance(context).isNeededToGetAuthorization(mList.get(indexOfExternalItem).getPath()) && isExternal) {
                        SDAuthenticationHelper.getInstance(context).showInstructionAuthDialog(mList.get(indexOfExternalItem).getPath());
                    }
                    else {
                        new TaskDelete(context, mList).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }

            }
        });
        mBuilder.create().show();
    }

    /**
     * Must follow an offline deleteFile or showDeleteDialog, since mSavedActionList is iterated.
     * The grant is accepted if any saved item's path starts with the full path of the granted
     * tree.
     */
    public void deleteSavedActionFile(Context context, Uri permissionUri) {
        String sdMpl = UtilGetDocumentFile.getInstance().getFullPathFromTreeUri(context, permissionUri);
        boolean isHave = false;
        for (ItemFile savedActionFile : mSavedActionList) {
            if (savedActionFile.getPath().startsWith(sdMpl)) {
                isHave = true;
            }
        }
        if (isHave) {
            // Taking the permission as persistable keeps read and write access to the tree after a
            // restart, so later deletes there may not need the dialog again.
            context.getContentResolver().takePersistableUriPermission(permissionUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            new TaskDelete(context, mSavedActionList).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            Toast.makeText(context, context.getString(com.velveza.library.R.string.auth_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes one list off the UI thread. The list it holds is the caller's list object, so
     * clearing it on success empties the caller's list too.
     */
    private class TaskDelete extends AbstractAsyncTask<Void, Void, String> {
        Context context;
        ArrayList<ItemFile> mList;
        ProgressDialog mProgressDialog;

        public TaskDelete(Context context, ArrayList<ItemFile> mList) {
            this.context = context;
            this.mList = mList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
        }

        /**
         * Only a non-null result counts as success. The deleted items are then dropped from the
         * media service queue and the list is cleared. The refresh listener runs on both success
         * and failure.
         */
        @Override
        protected void onPostExecute(String mResult) {
            super.onPostExecute(mResult);
            if (mResult != null)
                Global.mMediaService.removeFromQueue(mList);

            if(mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (mResult != null)
                mList.clear();
            if (mOnRefreshListener != null)
                mOnRefreshListener.onRefresh();
        }

        /**
         * Reached when buildQueue cancels the task because nothing in the list was deletable
         * online. The dialog is dismissed and the view still refreshes.
         */
        @Override
        protected void onCancelled(String mResult) {
            super.onCancelled(mResult);
            if(mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (mOnRefreshListener != null)
                mOnRefreshListener.onRefresh();
        }

        /**
         * Encodes items for the server: each entry starts with a type tag and entries are joined
         * by "///", except type 4 items, which are joined by commas. For example, a type 2 item at
         * /m/a.mp3 followed by a type 3 item with album X and artist Y gives
         * "[2]/m/a.mp3///[3]X|||Y". Types other than 1, 2, 3, 4 and 8 are skipped, and a value
         * type that is not a number makes parseInt throw NumberFormatException.
         */
        private String buildQueue() {
            String mQueue = "";

            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    ItemFile mItem = mList.get(i);

                    switch (Integer.parseInt(mItem.getValueType())) {
                        case 1:
                            if (mQueue.equalsIgnoreCase(""))
                                mQueue = "[1]" + "All Songs" + "|||" + mItem.getArtist();
                            else
                                mQueue = mQueue + "///[1]" + "All Songs" + "|||" + mItem.getArtist();
                            break;
                        case 2:
                            if (mQueue.equalsIgnoreCase(""))
                                mQueue = "[2]" + mItem.getPath();
                            else
                                mQueue = mQueue + "///[2]" + mItem.getPath();
                            break;
                        case 3:
                            if (mQueue.equalsIgnoreCase(""))
                                mQueue = "[3]" + mItem.getAlbum() + "|||" + mItem.getArtist();
                            else
                                mQueue = mQueue + "///[3]" + mItem.getAlbum() + "|||" + mItem.getArtist();
                            break;
                        case 4:
                            if (mQueue.equalsIgnoreCase(""))
                                mQueue = mItem.getId();
                            else
                                mQueue = mQueue + "," + mItem.getId();
                            break;
                        case 8:
                            if (mQueue.equalsIgnoreCase(""))
                                mQueue = "[5]" + mItem.getPTitle();
                            else
                                mQueue = mQueue + "///[5]" + mItem.getPTitle();
                            break;
                        default:
                            break;
                    }
                }
                // An empty queue means nothing was encoded, so the task cancels itself and
                // onCancelled runs instead of onPostExecute.
                if (mQueue.equalsIgnoreCase(""))
                    cancel(true);
            }

            return mQueue;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Online, deletion is done by the server from an encoded list. Offline, files are
            // removed locally one by one. A null result means the deletion failed.
            if (Global.isOnline) {
                String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";

                Map<String, Object> map = new HashMap<>();
                map.put("act", CGIs.ENUM_ACT.delete.name());
                map.put("sid", User.sid);
                map.put("audio", buildQueue());
                String mResponse = CGIController.getInstance(context).cgi_result(map, mUri);

                // When the task was cancelled, a null response is not treated as failure and the
                // method falls through to return "".
                if (!isCancelled() && mResponse == null)
                    return null;
            } else {
                DBHelper mDBHelper = new DBHelper(context);
                File mCheckFile;
                DocumentFile dFile = null;
                String mPath;
                for (int i = 0; i < mList.size(); i++) {
                    mPath = mList.get(i).getPath();
                    // Each database row is removed after its file is deleted. If no DocumentFile
                    // is found, the loop returns early, and items already handled stay deleted.
                    mCheckFile = new File(mPath);
                    if (!mPath.startsWith(Environment.getExternalStorageDirectory().toString())) {
                        // Files outside primary storage need the Storage Access Framework
                        dFile = UtilGetDocumentFile.getInstance().getDocumentFile(context, mCheckFile, true, false);
                        if (dFile == null)
                            return null;
                        dFile.delete();
                    }
                    else {
                        // For files on primary storage, the database row and the MediaStore entry
                        // are removed even if the file is already gone.
                        if (mCheckFile.exists()) {
                            mCheckFile.delete();
                        }
                    }
                    mDBHelper.deleteFileInfo(mPath);
                    notifyMediaRemove(context, mCheckFile);
                }
                mDBHelper.startTransaction();
            }

            return "";
        }
    }

    /**
     * Doubles each single quote so the path can be placed inside a quoted SQL literal, so "it's"
     * becomes "it''s". A null value is returned as is.
     */
    private String escape(String str) {
        if (str != null)
            if (str.contains("'"))
                str = str.replace("'", "''");
        return str;
    }

    public void notifyMediaRemove(Context mContext, File file) {
        // The greedy pattern replaces everything up to the last "sdcard" in the path. For example,
        // /storage/sdcard0/Music/a.mp3 becomes /mnt/sdcard0/Music/a.mp3, and a path without
        // "sdcard" stays the same.
        String path = file.getAbsolutePath().replaceFirst(".*/?sdcard", "/mnt/sdcard");
        // Matches the MediaStore row by its DATA column, so only an entry stored under exactly
        // this path is removed from the external volume.
        String whereClause = MediaStore.MediaColumns.DATA + "='" + escape(path) + "'";
        mContext.getContentResolver().delete(
                MediaStore.Files.getContentUri("external"),
                whereClause, null);
    }
}
