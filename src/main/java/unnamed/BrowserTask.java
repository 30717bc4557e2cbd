/*
 * Runs one of two background jobs, chosen by kind, then asks the owning view model to quit the
 * HandlerThread held in extra. Kind 0 takes a list of AudioInfoEntity rows: for "Favorite" it
 * clears their favorite flag in the database, in the list and in PlayQueueManager's queue; for
 * other playlist names it runs an IdQuery per entry index, rewrites the playlist count and posts a
 * PostedRunnable to the main looper. Kind 1 looks up audio by two strings and posts the result to
 * LocalViewModel.songsLiveData.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.media.MediaBrowserServiceCompat;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BrowserTask implements Runnable {

    /**
     * 0 from the PlayerViewModel constructor, 1 from the LocalViewModel one; run casts the shared
     * Object fields to match it.
     */
    public final int kind;

    public final Object owner;

    public final Object value;
	
	/**
	 * The entity list for kind 0, the second query string for kind 1.
	 */
	public final Object other;

	/**
	 * Handed to the owner's quitThread once the work is done.
	 */
	public final Object extra;

	/**
	 * Playlist name or "Favorite" for kind 0; first query string for kind 1.
	 */
	public final String action;

	public BrowserTask(PlayerViewModel owner, String action, ArrayList other, Context value, HandlerThread extra) {
		this.kind = 0;
		this.owner = owner;
		this.action = action;
		this.other = other;
		this.value = value;
		this.extra = extra;
	}

	public BrowserTask(LocalViewModel owner, Context value, String action, String other, HandlerThread extra) {
		this.kind = 1;
		this.owner = owner;
		this.value = value;
		this.action = action;
		this.other = other;
		this.extra = extra;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				PlayerViewModel playerViewModel = (PlayerViewModel) this.owner;
				Context context = (Context) this.value;
				ArrayList entries = (ArrayList) this.other;
				String name = this.action;
				// Case-insensitive, so "favorite" also takes this branch.
				if (name.equalsIgnoreCase("Favorite")) {
					for (int i = 0; i < entries.size(); i++) {
						AudioDao audioDao = AudioDatabase.getInstance(context).audioDao();
						String path = ((AudioInfoEntity) entries.get(i)).getPath();
						DBUtil.performBlocking(audioDao.database, false, true, new AudioFavoriteTask(path, 0, 0));
						((AudioInfoEntity) entries.get(i)).setIsFavorite(0);
					}
					// Keep the entries in the play queue in step with the database
					if (PlayQueueManager.getInstance().queue.size() > 0) {
						Iterator iterator = PlayQueueManager.getInstance().queue.iterator();
						while (iterator.hasNext()) {
							AudioInfoEntity queuedEntity = (AudioInfoEntity) iterator.next();
							for (int j = 0; j < entries.size(); j++) {
								// Paths match case-insensitively; a queued entity matched by
								// several entries is simply set again.
								if (queuedEntity.getPath().equalsIgnoreCase(((AudioInfoEntity) entries.get(j)).getPath())) {
									queuedEntity.setIsFavorite(0);
								}
							}
						}
					}
				} else {
					// An unknown playlist name ends the task here, before any database write.
					if (AudioLibraryViewModel.getPlaylist(context, name) == null) {
						return;
					}
					for (int i = 0; i < entries.size(); i++) {
						AudioDao audioDao = AudioDatabase.getInstance(context).audioDao();
						int index = ((AudioInfoEntity) entries.get(i)).getIndex();
						DBUtil.performBlocking(audioDao.database, false, true, new IdQuery(index, 0));
					}
					// The count is recomputed from the rows findByPlaylist returns after the
					// per-entry writes, not adjusted by entries.size().
					List playlistEntries = AudioDatabase.getInstance(context).audioDao().findByPlaylist(name);
					AudioDatabase.getInstance(context).audioDao().updatePlaylistCount(playlistEntries.size(), name);
				}
				new Handler(Looper.getMainLooper()).post(new PostedRunnable(12, this));
				playerViewModel.quitThread((HandlerThread) this.extra);
				return;
			}
			case 1: {
				AudioDao audioDao = AudioDatabase.getInstance((Context) this.value).audioDao();
				String first = this.action;
				String second = (String) this.other;
				// findAudio's result must be an ArrayList or this cast throws ClassCastException.
				ArrayList results = (ArrayList) audioDao.findAudio(first, second);
				LocalViewModel listModel = (LocalViewModel) this.owner;
				// postValue hands the list to LiveData from this background thread.
				listModel.songsLiveData.postValue(new ListResult(results));
				listModel.quitThread((HandlerThread) this.extra);
				return;
			}
			default:
				// Kinds 2 and up serve MediaBrowserServiceCompat; those branches are in BrowserTask.library.java.
				throw new IllegalArgumentException("kind " + this.kind);
		}
	}
}
