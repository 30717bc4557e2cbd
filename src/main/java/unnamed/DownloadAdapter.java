/*
 * Shows a list of download tasks in a RecyclerView and keeps each row in step with its task's
 * state. Each row is built from a DownloadTaskEntity whose fileInfo JSON is parsed with Gson into
 * an AudioInfoEntity, which gives the album and artwork. Glide then loads a placeholder, a server
 * URL or a local file into the artwork view. The task's status decides which row controls are
 * visible. All rows share the two click listeners, which find their row through the view tags set
 * on the buttons. addTask appends at the end, removeTopTask drops the head, and updateProgress
 * changes a bound row's bar in place without rebinding.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadAdapter extends RecyclerView.Adapter {
    /**
     * Only the constructor sets this, and it sets 0, so every method takes its case 0 branch. The
     * other branches treat data as an ArrayList and create no views.
     */
    public final int mode;
    /**
     * In mode 0 this holds the Context given to the constructor; getActivity and onBindViewHolder
     * cast it back.
     */
    public final Object data;
    /**
     * One listener instance is attached to the remove button of every row. It tells rows apart by
     * the view tags set during binding.
     */
    public final Object removeListener;
    public final Object reworkListener;

    //? fields below are shared by both modes, their contents depend on mode
    public Object tasks;
    /**
     * This is compared with "wait" in onBindViewHolder and updateProgress. Because it is cast to
     * String and dereferenced there, it must be assigned before rows with artwork are bound or
     * progress is pushed.
     */
    public Object status;
    /**
     * A single Gson instance is reused for every bind rather than created per row.
     */
    public final Object gson;
    /**
     * Holds the TaskCallback given to the constructor.
     */
    public final Object tvIcon;

    /**
     * The task list may be null; getItemCount and addTask both accept that.
     */
    public DownloadAdapter(Context context, List<DownloadTaskEntity> tasks, TaskCallback taskCallback) {
        mode = 0;

        data = context;
        reworkListener = new TaskClickListener(this, 0);
        removeListener = new TaskClickListener(this, 1);
        this.tasks = tasks;
        tvIcon = taskCallback;
        gson = new Gson();
    }


    /**
     * ? mode = 0: task list length, otherwise route list length
     */
    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0: {
                // A null task list counts as zero rows rather than failing.
                return (tasks == null) ? 0 : ((List) tasks).size();
            }
        }

        return ((ArrayList) data).size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 0: {
                // Mode 0 uses the default view type, so onCreateViewHolder inflates one layout for
                // every row.
                return super.getItemViewType(position);
            }
        }

        return 0;
    }

    /**
     * bind ViewHolder
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
                final Context context = (Context) data;
                // The position indexes tasks directly, so the list order is the display order; row
                // 0 is the task treated as currently downloading.
                DownloadTaskEntity downloadTaskEntity = (DownloadTaskEntity) ((List) tasks).get(position);
                // For example, targetPath "Music" and fileName "a.mp3" give the title
                // "Music/a.mp3".
                String titleText = downloadTaskEntity.targetPath + "/" + downloadTaskEntity.fileName;
                final TextView taskName = taskViewHolder.title;
                final ImageView taskInfoMark = taskViewHolder.infoIcon;
                final ImageView taskArtwork = taskViewHolder.artwork;
                final Group taskHolder = taskViewHolder.infoGroup;
                final ImageView reWorkTask = taskViewHolder.reworkButton;
                final ImageView removeTask = taskViewHolder.removeButton;
                final ProgressBar taskProgress = taskViewHolder.progress;
                final TextView taskInfo = taskViewHolder.explain;

                String errorDetail = "";
                AudioInfoEntity audioInfoEntity;

                taskName.setText(titleText);
                taskViewHolder.file.setText(downloadTaskEntity.fileName);

                String album = "";
                String artWorkPath = "";
                try {
                    // fileInfo holds JSON whose DOWNLOAD_ENTITY value is itself a JSON string for
                    // AudioInfoEntity. On a JSONException, album and artWorkPath stay empty, so
                    // the row falls back to the placeholder cover.
                    JSONObject json = new JSONObject(downloadTaskEntity.fileInfo);
                    Gson parser = (Gson) gson;
                    audioInfoEntity = (AudioInfoEntity) parser.fromJson(
                            json.getString("DOWNLOAD_ENTITY"),
                            TypeToken.get(AudioInfoEntity.class)
                    );
                    if (audioInfoEntity != null) {
                        album = audioInfoEntity.getAlbum();
                        artWorkPath = audioInfoEntity.getArtwork();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final CacheKeyBuilder themeHelper = CacheKeyBuilder.getInstance();
                final int placeholder = CacheKeyBuilder.getDefaultCover(4);
                // The value returned for the album is loaded below into artworkBackground as a
                // Glide resource.
                final int hash = themeHelper.getAlbumCover(album);

                //+ 歌曲
                if (artWorkPath.equalsIgnoreCase("")) {
                    //+ 沒有圖片檔
                    Glide.with(context)
                            .load(placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new CenterCrop(), new RoundedCorners(8))
                            .into(taskArtwork);
                } else if (((String) status).equalsIgnoreCase("wait")) {
                    // When status is "wait", the cover is fetched from the server. The store is
                    // loaded before each getter so the address and token are read fresh. The
                    // entity's "artwork" value is combined with them to form the URL.
                    LoginSession.store.load();
                    final String address = LoginSession.getAddress();
                    LoginSession.store.load();
                    final String token = LoginSession.getToken();
                    NasNetworkHelper.getInstance();
                    final String artworkUrl = AudioUtils.buildArtworkUrl(address, token, NasNetworkHelper.getValue(downloadTaskEntity, "artwork"));
                    Glide.with(context)
                            .load(artworkUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new CenterCrop(), new RoundedCorners(8))
                            .placeholder(placeholder)
                            .error(placeholder)
                            .fallback(placeholder)
                            .into(taskArtwork);
                } else {
                    //+ normal
                    NasNetworkHelper.getInstance();
                    // Otherwise the cover is read from a local file derived from the same
                    // "artwork" value; Glide's placeholder, error and fallback all use the default
                    // cover.
                    final String artworkPath = AudioUtils.getLocalArtworkPath(context, NasNetworkHelper.getValue(downloadTaskEntity, "artwork"));
                    Glide.with(context)
                            .load(Uri.fromFile(new File(artworkPath)))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new CenterCrop(), new RoundedCorners(8))
                            .placeholder(placeholder)
                            .error(placeholder)
                            .fallback(placeholder)
                            .into(taskArtwork);
                }

                //+ artwork background color
                Glide.with(context)
                        .load(hash)
                        .transform(new CenterCrop(), new RoundedCorners(2))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(taskViewHolder.artworkBackground);

                // 0 is View.VISIBLE and 8 is View.GONE. Each status branch below sets the
                // visibility of every control it uses, because recycled holders keep whatever the
                // previous row left.
                taskInfo.setVisibility(0);
                //- download fail
                if (downloadTaskEntity.status.equals("fail")) {
                    // This text is replaced at the end of the branch by the formatted failure
                    // message.
                    taskInfo.setText(downloadTaskEntity.errorCode);
                    taskInfoMark.setImageResource(R.drawable.ic_tasks_error);

                    removeTask.setVisibility(0);
                    reWorkTask.setVisibility(0);
                    taskProgress.setVisibility(8);
                    taskHolder.setVisibility(0);

                    // The holder and task tags let the shared rework listener find the row and
                    // entity that was clicked.
                    reWorkTask.setTag(R.id.holder, taskViewHolder);
                    reWorkTask.setTag(R.id.task, downloadTaskEntity);
                    reWorkTask.setOnClickListener((TaskClickListener) reworkListener);

                    // errorCode is parsed as an int, so a failed task must carry a numeric code.
                    // For example, code 5 gives "(5)  - " followed by the looked-up message,
                    // prefixed with the failed-download string.
                    final int i = Integer.parseInt(downloadTaskEntity.errorCode);
                    errorDetail = "(" + i + ")  - " + ChangeCounter.getErrorMessage(context, i);
                    taskInfo.setText(context.getString(R.string.tasks_download_failed) + " " + errorDetail);
                    taskInfo.setTextColor(context.getResources().getColor(R.color.colorPrimary, null));
                } else if (downloadTaskEntity.status.equals("success")) {
                    //- download success
                    taskInfo.setText(downloadTaskEntity.errorCode);

                    taskInfoMark.setImageResource(R.drawable.ic_tasks_check);

                    removeTask.setVisibility(0);
                    reWorkTask.setVisibility(8);
                    taskProgress.setVisibility(8);
                    taskHolder.setVisibility(0);
                    taskInfo.setVisibility(8);
                } else if (downloadTaskEntity.status.equals("pause")) {
                    removeTask.setVisibility(0);
                    reWorkTask.setVisibility(8);
                    taskProgress.setVisibility(8);
                    taskHolder.setVisibility(8);

                    taskInfo.setText(context.getString(R.string.tasks_wait));
                    taskInfo.setTextColor(context.getResources().getColor(R.color.media_content_subtitle_text, null));

                    // Percent is downloadLength × 100 / fileSize, multiplied first so the integer
                    // result isn't truncated to 0. For example, 2500 bytes of 10000 gives 250000 /
                    // 10000 = 25. Dividing as doubles by a fileSize of 0 yields Infinity or NaN,
                    // which the int cast turns into Integer.MAX_VALUE or 0.
                    final long downloaded = Long.parseLong(downloadTaskEntity.downloadLength) * 100L;
                    final long total = Long.parseLong(downloadTaskEntity.fileSize);
                    taskProgress.setProgress((int) ((double) downloaded / total));
                    // The artwork's bottom is constrained to the detail layout. The same params
                    // object is also given to the background so the two views stay aligned.
                    final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) taskArtwork.getLayoutParams();
                    layoutParams.bottomToBottom = R.id.item_tasks_detail_layout;
                    taskArtwork.setLayoutParams(layoutParams);
                    taskViewHolder.artworkBackground.setLayoutParams(layoutParams);
                } else {
                    //- downloading

                    taskHolder.setVisibility(8);
                    removeTask.setVisibility(0);
                    reWorkTask.setVisibility(8);
                    final ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) taskArtwork.getLayoutParams();
                    layoutParams2.bottomToBottom = R.id.item_tasks_detail_layout;
                    taskArtwork.setLayoutParams(layoutParams2);
                    taskViewHolder.artworkBackground.setLayoutParams(layoutParams2);

                    // Only the head of the list shows a live percentage; later rows show the wait
                    // text with a hidden, zeroed bar.
                    if (position == 0) {
                        taskProgress.setVisibility(0);

                        final long downloaded = Long.parseLong(downloadTaskEntity.downloadLength) * 100L;
                        final long total = Long.parseLong(downloadTaskEntity.fileSize);
                        final int percent = (int) ((double) downloaded / total);
                        taskInfo.setText(percent + "%");
                        taskProgress.setProgress(percent);
                    } else {
                        taskProgress.setVisibility(8);
                        taskProgress.setProgress(0);
                        taskInfo.setText(context.getString(R.string.tasks_wait));
                    }
                    taskProgress.setMax(100);
                    taskInfo.setTextColor(context.getResources().getColor(R.color.media_content_subtitle_text, null));
                }
                // The remove button is tagged and wired for every status, unlike rework, which is
                // only wired for failed tasks.
                removeTask.setTag(R.id.holder, taskViewHolder);
                removeTask.setTag(R.id.task, downloadTaskEntity);
                removeTask.setOnClickListener((TaskClickListener) removeListener);
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater from;
        switch (mode) {
            case 0: {
                final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                // attachToRoot is false because RecyclerView attaches the row itself.
                final View itemView = layoutInflater.inflate(R.layout.item_tasks, viewGroup, false);
                // Child views are looked up once here and cached on the holder, so binding avoids
                // findViewById.
                final TaskViewHolder taskViewHolder = new TaskViewHolder(itemView);
                taskViewHolder.artwork = itemView.findViewById(R.id.item_tasks_image);
                taskViewHolder.infoIcon = itemView.findViewById(R.id.item_tasks_info);
                taskViewHolder.reworkButton = itemView.findViewById(R.id.item_tasks_rework);
                taskViewHolder.removeButton = itemView.findViewById(R.id.item_tasks_remove);
                taskViewHolder.title = itemView.findViewById(R.id.item_tasks_title);
                taskViewHolder.file = itemView.findViewById(R.id.item_tasks_file);
                taskViewHolder.explain = itemView.findViewById(R.id.item_tasks_explain);
                taskViewHolder.progress = itemView.findViewById(R.id.item_tasks_progress);
                taskViewHolder.infoGroup = itemView.findViewById(R.id.item_tasks_info_group);
                taskViewHolder.artworkBackground = itemView.findViewById(R.id.item_tasks_image_background);
                return taskViewHolder;
            }
        }

        // Other modes have no row layout, so creating a holder there fails immediately.
        throw new IllegalStateException();
    }

    /**
     * Creates the list lazily. A null task adds nothing but still refreshes the options menu.
     */
    public void addTask(DownloadTaskEntity downloadTaskEntity) {
        if (tasks == null) {
            tasks = new ArrayList();
        }
        if (downloadTaskEntity != null) {
            ((List) tasks).add(downloadTaskEntity);
            // The new item sits at the last index; with three existing tasks it is inserted at
            // position 3.
            int size = ((List) tasks).size() - 1;
            notifyItemRangeInserted(size, 1);
        }
        // invalidateOptionsMenu makes the host Activity rebuild its menu after the task list
        // changes; nothing happens when the Context isn't an Activity.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Returns data as an Activity only when the stored Context is one, otherwise null.
     */
    public Activity getActivity() {
        if (((Context) data) instanceof Activity) {
            return (Activity) data;
        }
        return null;
    }


    /**
     * Drops the head task. On an empty or null list it returns without notifying.
     */
    public void removeTopTask() {
        if (tasks == null || ((List) tasks).size() < 1) {
            return;
        }

        if (tasks != null) {
            int size = ((List) tasks).size();
            if (size == 1) {
                ((List) tasks).remove(0);
                notifyItemRangeRemoved(0, 1);
            } else {
                ((List) tasks).remove(0);
                notifyItemRangeRemoved(0, 1);
                // When tasks remain, the new row 0 is rebound so it switches from the wait text to
                // the live-progress display reserved for position 0.
                notifyItemChanged(0);
            }
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Updates an already bound row's bar and percent text without rebinding. It does nothing when
     * the list is empty, the holder is null, progress is negative or status isn't "wait".
     */
    public void updateProgress(RecyclerView.ViewHolder holder, int progress) {
        if (tasks == null || ((List) tasks).size() == 0) {
            return;
        }

        if (holder != null) {
            if (progress < 0) {
                return;
            }
            if (((String) status).equals("wait")) {
                TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
                ProgressBar progressBar = taskViewHolder.progress;
                taskViewHolder.explain.setText(progress + "%");
                progressBar.setMax(100);
                progressBar.setProgress(progress);
                progressBar.setVisibility(0);
            }
        }
    }

}
