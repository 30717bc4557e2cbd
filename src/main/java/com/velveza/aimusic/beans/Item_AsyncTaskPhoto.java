/*
 * Pairs an AbstractAsyncTask with a position kept as a String. Both are set and read
 * independently, and neither is checked.
 */
package com.velveza.aimusic.beans;

import com.velveza.library.login.AbstractAsyncTask;

public class Item_AsyncTaskPhoto
{
	AbstractAsyncTask asyncTask;
	String position;

	public void setAsyncTask(AbstractAsyncTask _asyncTask)
	{
		asyncTask = _asyncTask;
	}

	public AbstractAsyncTask getAsyncTask()
	{
		return asyncTask;
	}

	public void setPosition(String _position)
	{
		position = _position;
	}

	public String getPosition()
	{
		return position;
	}
}
