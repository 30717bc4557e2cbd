/*
 * Shows the current song's lyrics in an LrcView, keeps the highlighted row in step with playback,
 * and lets a tap on a row seek playback. Once the activity exists, init registers this fragment as
 * the MediaService's lyric listener, and getLrc starts a background fetch. The fetched text is
 * parsed into rows, and if the service is prepared a one-second timer starts moving the view to
 * the current position. Each prepared event from the service starts a new fetch, and destroying
 * the view unhooks the listener only if it still points here.
 */
package com.velveza.aimusic.fragment.playqueue;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.PlayQueueActivity;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.lrc.DefaultLrcBuilder;
import com.velveza.aimusic.lrc.ILrcBuilder;
import com.velveza.aimusic.lrc.ILrcView;
import com.velveza.aimusic.lrc.LrcRow;
import com.velveza.aimusic.lrc.LrcView;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.UtilGetLyric;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;

import java.util.List;

public class FragmentLyrics extends FragmentRootPlayQueue implements MediaService.ControllerLyricCommunicator {
	private View mFragmentView;

	private LrcView mLrcView;
	private Handler mHandler;
	private TaskGetLrc mTaskGetLrc;
	private TaskLocalSeekToPosition mTaskLocalSeekToPosition;
	private MediaService mService;
	private MediaPlayer mMediaPlayer;

	/**{@inheritDoc}*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mFragmentView = inflater.inflate(R.layout.layout_lyrics, container, false);
		findViews (mFragmentView);

		return mFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The base call fills mContext; getLrc below does nothing while it is null.
		super.onActivityCreated(savedInstanceState);

		init();

		getLrc();

	}

	@Override
	public void onDestroyView() {
		// Clears the service's listener only if it is still this fragment, so a newer fragment
		// that registered itself stays hooked.
		if ((mService != null) && (mService.mControllerLyricCommunicator == this)) {
			mService.mControllerLyricCommunicator = null;
		}
		super.onDestroyView();
	}

	@Override
	protected void init() {
		super.init();
		mHandler = new Handler();
		// The host must be a PlayQueueActivity; if no service is available yet, mService and
		// mMediaPlayer stay null.
		mService = (((PlayQueueActivity) mContext).getMediaService());
		if (mService != null) {
			mService.mControllerLyricCommunicator = this;
			mMediaPlayer = mService.getMediaPlayer();
		}
	}

	private void findViews (View view) {
		mLrcView = (LrcView)view.findViewById(R.id.lrcview);

	}

	private void getLrc() {
		if (mContext != null) {
			// Only the newest fetch is meant to fill the view, so a running one is cancelled
			// first.
			if ((mTaskGetLrc != null) && mTaskGetLrc.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
				mTaskGetLrc.cancel(true);
			}

			mTaskGetLrc = new TaskGetLrc(UtilGetLyric.getInstance(mContext), mService);
			mTaskGetLrc.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class TaskGetLrc extends UtilGetLyric.TaskGetLyrics {

		public TaskGetLrc(UtilGetLyric utilGetLyric, MediaService mService) {
			// TaskGetLyrics is an inner class of UtilGetLyric, so its constructor needs an
			// enclosing instance.
			utilGetLyric.super(mService);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A null text empties the rows and shows the loading tip while the fetch runs.
			setLrcViews(null);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The timer starts only if the service is already prepared; otherwise
			// PlayPreparedEvent will fetch again later.
			if (success) {
				setLrcViews(result);
				if (mService.isPrepared()) {
					mHandler.post(TimerRun);
				}
			} else {
				// "no song" is passed through so setLrcViews shows the no-items tip; any other
				// failure passes the no-lyric message as the text.
				if (result.equalsIgnoreCase("no song")) {
					setLrcViews(result);
				} else {
					if (mContext != null) {
						setLrcViews(mContext.getString(R.string.NO_LYRIC));
					} else if (getActivity() != null) {
						setLrcViews(getActivity().getString(R.string.NO_LYRIC));
					}
				}
			}
		}

	}

	/**
	 * Each run reads the elapsed time, seeks the view to it and schedules itself again after 1000
	 * ms, stopping once the fragment is detached. When remote playback isn't prepared, timePassed
	 * stays 0 and the view goes to the start; if reading the position throws, the view is left
	 * alone and the run is retried a second later.
	 */
	private Runnable TimerRun = new Runnable() {
		@Override
		public void run() {
			long timePassed = 0;

			if (Global.isLocalPlay) {
				timePassed = mService.getLocalCurrentTime();
			} else {
				if (mService.isPrepared()) {
					try {
						timePassed = mMediaPlayer.getCurrentPosition();
					} catch (Exception e) {
						mHandler.postDelayed(TimerRun, 1000);
						return;
					}
				}
			}

			if (getActivity() == null) {
				mHandler.removeCallbacks(TimerRun);
			} else {
				mLrcView.seekLrcToTime(timePassed);
				mHandler.postDelayed(TimerRun, 1000);
			}
		}
	};

	/**
	 * Rebuilds the rows and the listener from scratch on each call. The tip is "loading" for null,
	 * "no items" for "no song", empty when rows were parsed, and "no lyric" when the builder
	 * returns null.
	 */
	private void setLrcViews(String lrc) {
		if (getActivity() != null) {
			ILrcBuilder builder = new DefaultLrcBuilder(getActivity());
			List<LrcRow> rows = builder.getLrcRows(lrc);
			mLrcView.setLrc(rows);

			if (lrc == null) {
				mLrcView.setLoadingTipText(getActivity().getString(R.string.LOADING));
			} else if (lrc.equalsIgnoreCase("no song")) {
				mLrcView.setLoadingTipText(getActivity().getString(R.string.NO_ITMES));
			} else {
				mLrcView.setLoadingTipText((rows == null) ? getActivity().getString(R.string.NO_LYRIC) : "" );
			}
			mLrcView.setHignlightRowColor(getHignlightRowColor());

			mLrcView.setListener(new ILrcView.LrcViewListener() {
				// The row's time is used as the target position in milliseconds. Local play sends
				// the seek through a CGIController task; other modes seek the MediaPlayer
				// directly. Both do nothing while their queue is null or empty.
				public void onLrcSeeked(int newPosition, LrcRow row) {
					if (Global.isLocalPlay) {
						if ((mService.getLocalQueue() != null) && (mService.getLocalQueue().size() != 0)) {
							if ((mTaskLocalSeekToPosition != null) && mTaskLocalSeekToPosition.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
								mTaskLocalSeekToPosition.cancel(true);
							}

							mTaskLocalSeekToPosition = new TaskLocalSeekToPosition(CGIController.getInstance(getActivity()), (int) row.time);
							mTaskLocalSeekToPosition.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
						}
					} else {
						if ((mService.getList() != null) && (mService.getList().size() != 0) ) {
							mService.getMediaPlayer().seekTo((int) row.time);
						}
					}
				}
			});
		}

	}

	@Override
	public void PlayBackEvent(ItemFile item) {

	}

	@Override
	public void PlayPreparedEvent() {
		if (getActivity() != null) {
			getLrc();
		}
	}

	/**
	 * Dynamic lyrics get the colour of the current mode (local, streaming or offline); other
	 * lyrics are highlighted in white. Needs an attached activity.
	 */
	private int getHignlightRowColor() {
		int color;

		if (LrcRow.isDynamicLrc) {
			if (Global.isLocalPlay) {
				color = getActivity().getResources().getColor(R.color.color_localplay);
			} else {
				if (Global.isOnline) {
					color = getActivity().getResources().getColor(R.color.color_streaming);
				} else {
					color = getActivity().getResources().getColor(R.color.color_offline);
				}
			}
		} else {
			color = getActivity().getResources().getColor(com.velveza.library.R.color.white);
		}

		return color;
	}

	private class TaskLocalSeekToPosition extends CGIController.TaskLocalSeekToPosition {

		public TaskLocalSeekToPosition(CGIController cgiController, int mPos) {
			cgiController.super(mPos);
		}

		@Override
		protected void onPostExecute(String result) {
			// A seek replaced by a newer tap skips the base result handling.
			if (!isCancelled()) {
				super.onPostExecute(result);
			}
		}

	}

}
