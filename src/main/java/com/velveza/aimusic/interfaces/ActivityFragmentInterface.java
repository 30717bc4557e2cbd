package com.velveza.aimusic.interfaces;

import com.velveza.aimusic.beans.ItemFile;

/**
 * How the screens and their fragments talk: an activity passes action codes (or an item, a keyword,
 * a progress) to its current fragment, and a fragment passes action codes and play requests back.
 */
public interface ActivityFragmentInterface {

	interface ActivityCommunicator {
		void passDataToActivity(int value);

		void PlayEventLauncher(ItemFile item);
	}

	interface FragmentCommunicator {
		void passDataToFragment(int value);

		void passDataToFragment(ItemFile item);
	}

	interface FragmentCommunicatorKeyword {
		void passDataToFragment(String keyword);

		void passDataToFragment(ItemFile item);
	}

	interface FragmentCommunicatorUpload {
		void passDataToFragment(int progress);
	}
}
