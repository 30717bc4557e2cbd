/*
 * Saves one folder view: a title, a scroll position as an index plus an offset, and its ItemFile
 * list. Serializing it writes the whole list too.
 */
package com.velveza.aimusic.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemNavigationFolder implements Serializable
{
	private static final long serialVersionUID = 9019669082158381306L;

	private String mTitle;
	private int mScrollOffset;
	private int mScrollIndex;
	private ArrayList<ItemFile> mList;

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String _title)
	{
		mTitle = _title;
	}

	public int getScrollOffset()
	{
		return mScrollOffset;
	}

	public void setScrollOffset(int _offset)
	{
		mScrollOffset = _offset;
	}

	public int getScrollIndex()
	{
		return mScrollIndex;
	}

	public void setScrollIndex(int _index)
	{
		mScrollIndex = _index;
	}

	public ArrayList<ItemFile> getList()
	{
		return mList;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setList(ArrayList<ItemFile> _list)
	{
		mList = _list;
	}
}
