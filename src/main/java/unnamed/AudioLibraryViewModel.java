/*
 * Gives the UI access to the audio library through lazily created LiveData holders, and runs
 * database and file work. The static helpers write playlist, favorite and rank data through the
 * DAO of the shared AudioDatabase, and they block the calling thread. deleteAudioFiles,
 * refreshAudios and syncAudioInfo each start a fresh named HandlerThread, wrap a task in a
 * ListenerNode linked after a head node, and post it to a handler on that thread's looper. The
 * task is given the thread it runs on.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioLibraryViewModel
        extends AndroidViewModel
{
	/**
	 * Created on first call to getMainHandler and bound to the main looper.
	 */
	public LooperHandler mainHandler;
	/**
	 * The LiveData fields are untyped. songs, albums and playlists are created on first use by
	 * their getters below; the other three stay null until assigned.
	 */
	public MutableLiveData songs;
	public MutableLiveData artists;
	public MutableLiveData albums;
	public MutableLiveData playlists;
	public MutableLiveData genres;
	public MutableLiveData loginInfos;

	public AudioLibraryViewModel(final Application application) {
		super(application);
	}

	/**
	 * Returns whatever the DAO finds for this name; addAudiosToPlaylist uses a non-null result as
	 * the test that the playlist exists.
	 */
	public static PlaylistInfoEntity getPlaylist(final Context context, final String playlistName) {
		return AudioDatabase.getInstance(context).audioDao().findPlaylist(playlistName);
	}

	/**
	 * Returns true only when the list is non-empty and the name is either "Favorite" or an
	 * existing playlist. A null or empty list, or an unknown playlist, returns false. playlistName
	 * must be non-null because equalsIgnoreCase is called on it.
	 */
	public static boolean addAudiosToPlaylist(final Context context, final String playlistName, final ArrayList<AudioInfoEntity> list) {
		if (list != null && !list.isEmpty()) {
			// "Favorite" in any letter case writes no relation rows. Each path instead runs
			// through its own AudioFavoriteTask with arguments 1 and 0, as a blocking,
			// non-read-only transaction.
			if (playlistName.equalsIgnoreCase("Favorite")) {
				for (int i = 0; i < list.size(); ++i) {
					final AudioDao audioDao = AudioDatabase.getInstance(context).audioDao();
					final String path = ((AudioInfoEntity) list.get(i)).getPath();
					DBUtil.performBlocking(audioDao.db, false, true, new AudioFavoriteTask(path, 1, 0));
				}
				return true;
			}
			if (getPlaylist(context, playlistName) != null) {
				// One relation row per audio path, all tagged with the playlist name, so the batch
				// goes in as a single transaction.
				final ArrayList<PlaylistAudioRelationEntity> relations = new ArrayList<PlaylistAudioRelationEntity>();
				for (int j = 0; j < list.size(); ++j) {
					relations.add(new PlaylistAudioRelationEntity(playlistName, ((AudioInfoEntity) list.get(j)).getPath()));
				}
				final AudioDao relationDao = AudioDatabase.getInstance(context).audioDao();
				DBUtil.performBlocking(relationDao.db, false, true, new ListUpdateTask(3, relationDao, relations));
				// The count is read back after the insert, so the stored count is the playlist's
				// full size and not the batch size; for example, 5 existing entries plus 3 new
				// ones stores 8.
				final ArrayList<PlaylistAudioRelationEntity> playlistAudios = (ArrayList<PlaylistAudioRelationEntity>) AudioDatabase.getInstance(context).audioDao().getPlaylistAudios(playlistName);
				AudioDatabase.getInstance(context).audioDao().updatePlaylistCount(playlistAudios.size(), playlistName);
				return true;
			}
		}
		return false;
	}

	/**
	 * The in-memory entity is updated before the write, so callers see the new rank at once. The
	 * third task argument is 1 here and 0 in the favorite path.
	 */
	public static void setAudioRank(final Context context, final AudioInfoEntity audioInfoEntity, final int rank) {
		audioInfoEntity.setRank(rank);
		final AudioDao audioDao = AudioDatabase.getInstance(context).audioDao();
		final String path = audioInfoEntity.getPath();
		DBUtil.performBlocking(audioDao.db, false, true, new AudioFavoriteTask(path, rank, 1));
	}

	public final void deleteAudioFiles(final Context context, final ArrayList<AudioInfoEntity> list) {
		// A null list does nothing. An empty list still starts a thread and posts the task.
		if (list != null) {
			final HandlerThread handlerThread = this.createHandlerThread("deleteAudioFiles");
			final Looper looper = handlerThread.getLooper();
			// The head node and the task node share one lock. The head has no runnable, and the
			// task node is spliced in directly after it while the lock is held.
			final ReentrantLock reentrantLock = new ReentrantLock();
			final ListenerNode listenerNode = new ListenerNode(reentrantLock, (Runnable)null);
			final LooperHandler looperHandler = new LooperHandler(looper, 1, false);
			final BackgroundTask backgroundTask = new BackgroundTask(this, list, context, handlerThread, 2);
			final ListenerNode next = new ListenerNode(reentrantLock, backgroundTask);
			final Lock nodeLock = listenerNode.lock;
			nodeLock.lock();
			try {
				final ListenerNode first = listenerNode.next;
				if (first != null) {
					first.prev = next;
				}
				next.next = first;
				listenerNode.next = next;
				next.prev = listenerNode;
			}
			finally {
				nodeLock.unlock();
			}
			// The node's reference, not the task itself, is what runs on the background looper.
			looperHandler.post(next.reference);
		}
	}

	public final MutableLiveData getAlbumsCache() {
		if (this.albums == null) {
			this.albums = new MutableLiveData();
		}
		return this.albums;
	}

	public final MutableLiveData getSongsCache() {
		if (this.songs == null) {
			this.songs = new MutableLiveData();
		}
		return this.songs;
	}

	public final MutableLiveData getPlaylistsCache() {
		if (this.playlists == null) {
			this.playlists = new MutableLiveData();
		}
		return this.playlists;
	}

	public final void refreshAudios(final Context context, final String name) {
		// The same name labels the thread and is handed to the task.
		final HandlerThread handlerThread = this.createHandlerThread(name);
		final Looper looper = handlerThread.getLooper();
		final ReentrantLock reentrantLock = new ReentrantLock();
		final ListenerNode listenerNode = new ListenerNode(reentrantLock, (Runnable)null);
		final Handler handler = new LooperHandler(looper, 1, false);
		final RefreshTask refreshTask = new RefreshTask((AudioListViewModel) (Object) this, name, context, handlerThread, 1);
		final ListenerNode next = new ListenerNode(reentrantLock, refreshTask);
		final Lock nodeLock = listenerNode.lock;
		nodeLock.lock();
		try {
			final ListenerNode first = listenerNode.next;
			if (first != null) {
				first.prev = next;
			}
			next.next = first;
			listenerNode.next = next;
			next.prev = listenerNode;
		}
		finally {
			nodeLock.unlock();
		}
		handler.post(next.reference);
	}

	public final HandlerThread createHandlerThread(final String name) {
		final HandlerThread handlerThread = new HandlerThread(name);
		// The thread must be started before getLooper is called, because an unstarted
		// HandlerThread has no looper to return.
		handlerThread.start();
		return handlerThread;
	}

	public final LooperHandler getMainHandler() {
		if (this.mainHandler == null) {
			this.mainHandler = new LooperHandler(Looper.getMainLooper());
		}
		return this.mainHandler;
	}

	public final void quitThread(final HandlerThread handlerThread) {
		// quit stops the looper and interrupt wakes a blocked thread. A null thread is ignored.
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread.interrupt();
		}
	}

	public final void syncAudioInfo(final Context context, final boolean fullSync) {
		final HandlerThread handlerThread = this.createHandlerThread("syncDeviceAudioInfo");
		final Looper looper = handlerThread.getLooper();
		final ReentrantLock reentrantLock = new ReentrantLock();
		final ListenerNode listenerNode = new ListenerNode(reentrantLock, (Runnable)null);
		final Handler handler = new LooperHandler(looper, 1, false);
		// fullSync is passed unchanged to the task.
		final SyncTask syncTask = new SyncTask(this, context, fullSync, handlerThread, 0);
		final ListenerNode next = new ListenerNode(reentrantLock, syncTask);
		final Lock nodeLock = listenerNode.lock;
		nodeLock.lock();
		try {
			final ListenerNode first = listenerNode.next;
			if (first != null) {
				first.prev = next;
			}
			next.next = first;
			listenerNode.next = next;
			next.prev = listenerNode;
		}
		finally {
			nodeLock.unlock();
		}
		handler.post(next.reference);
	}
}
