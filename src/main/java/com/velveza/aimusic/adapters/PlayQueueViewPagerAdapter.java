/*
 * Supplies a two-page pager in which TITLES fixes the page count and each tab's title resource,
 * while getItem builds a new fragment for each position it is asked for.
 */
package com.velveza.aimusic.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velveza.aimusic.fragment.playqueue.FragmentLyrics;
import com.velveza.aimusic.fragment.playqueue.FragmentPlayQueue;
import com.velveza.aimusics.R;

/**
 * The play-queue screen's tabs: the queue, then the lyrics of the song playing.
 */
public class PlayQueueViewPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * The order must match getItem: index 0 is the queue page and every other index is the lyrics
	 * page, so each added title adds a page.
	 */
	private static final int[] TITLES = { R.string.PLAY_QUEUE, R.string.LYRICS };

	private final Context context;

	public PlayQueueViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 yields a lyrics fragment, so a third TITLES entry would show
		// lyrics again.
		return position == 0 ? new FragmentPlayQueue() : new FragmentLyrics();
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(TITLES[position]);
	}
}
