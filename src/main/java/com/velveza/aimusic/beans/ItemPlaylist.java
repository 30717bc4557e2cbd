package com.velveza.aimusic.beans;

import java.io.Serializable;

/**
 * A playlist chosen by a long press (FragmentRootParent keeps one and reads no member of it).
 */
public class ItemPlaylist implements Serializable {
	private static final long serialVersionUID = 1L;
}
