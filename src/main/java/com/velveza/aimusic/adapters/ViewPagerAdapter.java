/*
 * Feeds the home pager four fragments, with the count and tab titles taken from TITLES and
 * resolved through the stored context. getItem creates a fresh fragment on each call, and the
 * state pager adapter may destroy and recreate pages as the user swipes.
 */
package com.velveza.aimusic.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velveza.aimusic.fragment.home.FragmentMostlyPlay;
import com.velveza.aimusic.fragment.home.FragmentRandom;
import com.velveza.aimusic.fragment.home.FragmentRecentlyAdd;
import com.velveza.aimusic.fragment.home.FragmentRecentlyPlay;
import com.velveza.aimusics.R;

/**
 * The home tabs, in MainActivity.onPageSelected's order: recently played, recently added, mostly
 * played, random.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Entries line up by index with the switch in getItem, and the page count is this array's
	 * length.
	 */
	private static final int[] TITLES = { R.string.RECENTLY_PLAYED, R.string.RECENTLY_ADDED, R.string.MOSTLY_PLAYED,
			R.string.RANDOM };

	private final Context context;

	public ViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new FragmentRecentlyPlay();
		case 1:
			return new FragmentRecentlyAdd();
		case 2:
			return new FragmentMostlyPlay();
		// The default branch covers position 3 and any larger index, so an extra TITLES entry
		// would repeat the random page.
		default:
			return new FragmentRandom();
		}
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// An index outside 0..3 throws ArrayIndexOutOfBoundsException.
		return context.getString(TITLES[position]);
	}
}
