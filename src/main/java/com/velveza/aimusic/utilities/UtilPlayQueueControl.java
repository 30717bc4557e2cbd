/*
 * Routes play-now, play-next and add-to-queue requests in one of two ways: to background
 * CGIController tasks when Global.isLocalPlay is set, or directly to the MediaService list
 * otherwise. It then reports the number of added items in a toast. Before doing anything, playNext
 * and addToQueue compare the request against a 1000-item cap via getQueueFreeCount. When the items
 * do not fit, a confirmation dialog opens, and YES repeats the same work with only the items that
 * fit. The local-play task subclasses show the toast and send any play command in onPostExecute,
 * after the parent task finishes.
 */
package com.velveza.aimusic.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;

import java.util.ArrayList;

public class UtilPlayQueueControl {
    private Context context;
    private MediaService mService;

    /**
     * Double-checked locking: volatile makes the instance written inside the synchronized block
     * visible to the unsynchronized first check on other threads. Once the instance exists, the
     * context and service passed to later calls are ignored.
     */
    private static volatile UtilPlayQueueControl instance = null;
    public static UtilPlayQueueControl getInstance(Context context, MediaService mService) {
        if(instance == null) {
            synchronized (UtilPlayQueueControl.class) {
                if(instance == null) {
                    instance = new UtilPlayQueueControl(context, mService);
                }
            }
        }
        return instance;
    }

    public UtilPlayQueueControl(Context context, MediaService mService) {
        this.context = context;
        this.mService = mService;
    }

    /**
     * Action codes that ToastToQueue and the task subclasses' onPostExecute use to pick the toast
     * text and to decide whether playback starts.
     */
    private static final int LOCAL_ACTION_PLAY_NOW = 0;
    private static final int LOCAL_ACTION_PLAY_NEXT = 1;
    private static final int LOCAL_ACTION_ADD_TO_QUEUE = 2;

    /**
     * Shortcut for LOCAL_ACTION_PLAY_NOW, which shows the ADDALL_TO_PLAYQUEUE text.
     */
    private void ToastToQueue(Context context, int size) {
        ToastToQueue(context, size, 0);
    }

    /**
     * The last toast shown, kept so that a new one cancels it instead of queueing behind it.
     */
    private Toast mToast;

    private void ToastToQueue(Context context, int size, int mActionType) {
        if (mToast != null)
            mToast.cancel();
        // PLAY_NOW and ADD_TO_QUEUE share the ADDALL_TO_PLAYQUEUE text, and only PLAY_NEXT uses
        // the _NEXT text; size fills the format argument of the string.
        switch (mActionType) {
            case LOCAL_ACTION_PLAY_NOW:
                mToast = Toast.makeText(context, context.getString(R.string.ADDALL_TO_PLAYQUEUE, size), Toast.LENGTH_SHORT);
                break;
            case LOCAL_ACTION_PLAY_NEXT:
                mToast = Toast.makeText(context, context.getString(R.string.ADDALL_TO_PLAYQUEUE_NEXT, size), Toast.LENGTH_SHORT);
                break;
            case LOCAL_ACTION_ADD_TO_QUEUE:
                mToast = Toast.makeText(context, context.getString(R.string.ADDALL_TO_PLAYQUEUE, size), Toast.LENGTH_SHORT);
                break;
        }
        mToast.show();
    }

    /**
     * Unlike playNext and addToQueue, this runs no free-count check before handing mList over.
     */
    public void playNow(Context context, ArrayList<ItemFile> mList, int index) {
        if (Global.isLocalPlay) {
            // Action 0 is LOCAL_ACTION_PLAY_NOW, so the task's onPostExecute toasts mList.size()
            // and then sends a play command for index.
            new TaskLocalPlayQueuePlayNow(CGIController.getInstance(context), context, mList, 0, index).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            int mQueueSize = mService.setList(mList);
            // setCurrentPos runs after setList, so index refers to a position in the newly set
            // list.
            mService.setCurrentPos(index);
            mService.playSong();

            ToastToQueue(context, mQueueSize);
        }
    }

    public void playNow(Context context, ArrayList<ItemFile> mList) {
        // Plays mList from its first item.
        playNow(context, mList, 0);
    }

    public void playNext(Context context, ArrayList<ItemFile> mList) {
        // Example: with 995 items queued, 5 are free, so adding 8 opens the dialog with action 29
        // and nothing is added here.
        if (getQueueFreeCount() < mList.size()) {
            //显示提示框
            showOverlimitQueueDialog(context, mList, 29);
            return;
        }
        if (Global.isLocalPlay) {
            // The six-argument constructor passes 0 as the rewrite flag and the slot after the
            // current local item as the insert index; action 1 makes onPostExecute show the
            // play-next toast.
            new TaskLocalPlayQueueNext(CGIController.getInstance(context), context, mList, 0, Global.mMediaService.getLocalItemIndex() + 1, 1).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            int mQueueSize;
            int mOldQueueSize = 0;
            ArrayList<ItemFile> mCurrentList = mService.getList();
            // A null or empty current list is simply replaced by mList; otherwise mList is spliced
            // in right after the current position.
            if (mCurrentList != null && mCurrentList.size() > 0) {
                mOldQueueSize = mCurrentList.size();
                mCurrentList.addAll(mService.getCurrentPos()+1, mList);
                mQueueSize = mService.setList(mCurrentList);
            }
            else
                mQueueSize = mService.setList(mList);
            // The toast shows the growth, not the total: for example, with 10 queued items and
            // setList returning 15, the toast shows 15 - 10 = 5.
            mQueueSize -= mOldQueueSize;

            ToastToQueue(context, mQueueSize, 1);
        }
    }

    public void addToQueue(Context context, ArrayList<ItemFile> mList) {
        if (getQueueFreeCount() < mList.size()) {
            //显示提示框
            showOverlimitQueueDialog(context, mList, 30);
            return;
        }

        if (Global.isLocalPlay) {
            // Insert index -1 with action 2 (LOCAL_ACTION_ADD_TO_QUEUE): onPostExecute toasts the
            // item count and starts no playback.
            new TaskLocalPlayQueueAdd(CGIController.getInstance(context), context, mList, 0, -1, 2).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            int mQueueSize;
            int mOldQueueSize = 0;
            ArrayList<ItemFile> mCurrentList = mService.getList();
            // Unlike playNext, an empty list still takes the append path, which leaves the same
            // contents as setting mList alone.
            if (mCurrentList != null) {
                mOldQueueSize = mCurrentList.size();
                mCurrentList.addAll(mList);
                mQueueSize = mService.setList(mCurrentList);
            }
            else
                mQueueSize = mService.setList(mList);
            mQueueSize -= mOldQueueSize;

            ToastToQueue(context, mQueueSize);
        }
    }

    /**
     * Room left under the 1000-item cap, measured on the local queue in local play and on the
     * service list otherwise. The result is floored at 0, so 1003 items gives -3, which is
     * returned as 0.
     */
    private int getQueueFreeCount() {
        int count;
        if (Global.isLocalPlay) {
            count = 1000 - mService.getLocalQueue().size();
        }
        else {
            count = 1000 - mService.getList().size();
        }

        if (count <= 0)
            count = 0;
        return count;
    }

    /**
     * mAction picks the work done on YES: 29 repeats playNext's insert and 30 repeats addToQueue's
     * append, each with only the first count items of mList. The free count is read once, when the
     * dialog is built, and the click handler uses that captured value.
     */
    public void showOverlimitQueueDialog(Context context, final ArrayList<ItemFile> mList, final int mAction) {
        final int count = getQueueFreeCount();

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context, R.style.SupportAlertDialog);
        mBuilder.setTitle(R.string.CONFIRMATION);
        // count 0 shows QUEUE_LIMIT_REACHED_MSG with the 1000 limit; any other count shows
        // ADD_TO_PLAYQUEUE_HINT with the free count.
        String message = count == 0?context.getString(R.string.QUEUE_LIMIT_REACHED_MSG, 1000):context.getString(R.string.ADD_TO_PLAYQUEUE_HINT, count);
        mBuilder.setMessage(message);
        // With no room there is nothing to choose, so only YES is shown, and its handler returns
        // without changing anything.
        if (count != 0) {
            mBuilder.setNegativeButton(R.string.CANCEL, null);
        }

        mBuilder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (count == 0) {
                    return;
                }
                switch (mAction) {
                    // From playNext and addToQueue, the dialog opens only when mList is longer
                    // than count, so subList(0, count) stays in range; each sublist is copied into
                    // a new ArrayList before use.
                    case 29:
                        if (Global.isLocalPlay) {
                            new TaskLocalPlayQueueNext(CGIController.getInstance(context), context, new ArrayList<ItemFile>(mList.subList(0, count)), 0, Global.mMediaService.getLocalItemIndex() + 1, 1).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else {
                            int mQueueSize;
                            int mOldQueueSize = 0;
                            ArrayList<ItemFile> mCurrentList = mService.getList();
                            if (mCurrentList != null && mCurrentList.size() > 0) {
                                mOldQueueSize = mCurrentList.size();
                                mCurrentList.addAll(mService.getCurrentPos()+1, new ArrayList<ItemFile>(mList.subList(0, count)));
                                mQueueSize = mService.setList(mCurrentList);
                            }
                            else
                                mQueueSize = mService.setList(new ArrayList<ItemFile>(mList.subList(0, count)));
                            mQueueSize -= mOldQueueSize;

                            ToastToQueue(context, mQueueSize, 1);
                        }
                        break;
                    case 30:
                        if (Global.isLocalPlay) {
                            new TaskLocalPlayQueueAdd(CGIController.getInstance(context), context, new ArrayList<ItemFile>(mList.subList(0, count)), 0, -1, 2).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else {
                            int mQueueSize;
                            int mOldQueueSize = 0;
                            ArrayList<ItemFile> mCurrentList = mService.getList();
                            if (mCurrentList != null) {
                                mOldQueueSize = mCurrentList.size();
                                mCurrentList.addAll(new ArrayList<ItemFile>(mList.subList(0, count)));
                                mQueueSize = mService.setList(mCurrentList);
                            }
                            else
                                mQueueSize = mService.setList(new ArrayList<ItemFile>(mList.subList(0, count)));
                            mQueueSize -= mOldQueueSize;

                            ToastToQueue(context, mQueueSize);
                        }
                        break;
                }
            }
        });
        mBuilder.create().show();
    }

    /**
     * Adds a toast and, for action 0, a play command for mIndex, both run after the parent's
     * onPostExecute.
     */
    private class TaskLocalPlayQueuePlayNow extends CGIController.TaskLocalPlayQueuePlayNow {
        private int mAction = 0;
        private int mIndex = 0;
        private int mSize = 0;
        public TaskLocalPlayQueuePlayNow(CGIController cgiController, Context context, ArrayList<ItemFile> mList, int mAction, int mIndex) {
            cgiController.super(context, mList);
            this.mAction = mAction;
            this.mIndex = mIndex;
            if (mList != null)
                this.mSize = mList.size();
        }
        /**
         * This constructor leaves mIndex at 0.
         */
        public TaskLocalPlayQueuePlayNow(CGIController cgiController, Context context, ArrayList<ItemFile> mList, int mIsRewrite, int mInsertIndex, int mAction) {
            cgiController.super(context, mList, mIsRewrite, mInsertIndex);
            this.mAction = mAction;
            if (mList != null)
                mSize = mList.size();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ToastToQueue(UtilPlayQueueControl.this.context, mSize);
            switch (mAction) {
                case LOCAL_ACTION_PLAY_NOW:
                    CGIController.getInstance(UtilPlayQueueControl.this.context).localPlayPause(CGIs.ENUM_PLAYBACK.play.name(), mIndex);
                    break;
            }
        }
    }

    /**
     * Unlike the other two wrappers, this one picks the toast per action: PLAY_NEXT gets the next
     * text, and PLAY_NOW also plays mIndex.
     */
    private class TaskLocalPlayQueueNext extends CGIController.TaskLocalPlayQueueNext {
        private int mAction = 0;
        private int mIndex = 0;
        private int mSize = 0;
        public TaskLocalPlayQueueNext(CGIController cgiController, Context context, ArrayList<ItemFile> mList, int mAction, int mIndex) {
            cgiController.super(context, mList);
            this.mAction = mAction;
            this.mIndex = mIndex;
            if (mList != null)
                mSize = mList.size();
        }
        /**
         * Used by playNext: mIndex stays 0, and mInsertIndex goes only to the parent task.
         */
        public TaskLocalPlayQueueNext(CGIController cgiController, Context context, ArrayList<ItemFile> mList, int mIsRewrite, int mInsertIndex, int mAction) {
            cgiController.super(context, mList, mIsRewrite, mInsertIndex);
            this.mAction = mAction;
            if (mList != null)
                mSize = mList.size();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            switch (mAction) {
                case LOCAL_ACTION_PLAY_NOW:
                    ToastToQueue(UtilPlayQueueControl.this.context, mSize);
                    CGIController.getInstance(UtilPlayQueueControl.this.context).localPlayPause(CGIs.ENUM_PLAYBACK.play.name(), mIndex);
                    break;
                case LOCAL_ACTION_PLAY_NEXT:
                    ToastToQueue(UtilPlayQueueControl.this.context, mSize, 1);
                    break;
                case LOCAL_ACTION_ADD_TO_QUEUE:
                    ToastToQueue(UtilPlayQueueControl.this.context, mSize);
                    break;
            }
        }
    }

    /**
     * Used by addToQueue with action 2, so onPostExecute only shows the toast.
     */
    private class TaskLocalPlayQueueAdd extends CGIController.TaskLocalPlayQueueAdd {
        private int mAction = 0;
        private int mIndex = 0;
        private int mSize = 0;
        public TaskLocalPlayQueueAdd(CGIController cgiController, Context context, ArrayList<ItemFile> mList, int mAction, int mIndex) {
            cgiController.super(context, mList);
            this.mAction = mAction;
            this.mIndex = mIndex;
            if (mList != null)
                mSize = mList.size();
        }
        public TaskLocalPlayQueueAdd(CGIController cgiController, Context context, ArrayList<ItemFile> mList, int mIsRewrite, int mInsertIndex, int mAction) {
            cgiController.super(context, mList, mIsRewrite, mInsertIndex);
            this.mAction = mAction;
            if (mList != null)
                mSize = mList.size();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ToastToQueue(UtilPlayQueueControl.this.context, mSize);
            switch (mAction) {
                case LOCAL_ACTION_PLAY_NOW:
                    CGIController.getInstance(UtilPlayQueueControl.this.context).localPlayPause(CGIs.ENUM_PLAYBACK.play.name(), mIndex);
                    break;
            }
        }
    }
}
