/*
 * Holds one long-press menu entry: an int action id, an int icon id and a text label, each set and
 * read on its own with no checks.
 */
package com.velveza.aimusic.beans;

public class ItemLongPressMenu
{
	private int mActionId, mActionIconId;
	private String mActionText;

	public int getActionId()
	{
		return mActionId;
	}

	public void setActionId(int _actionId)
	{
		mActionId = _actionId;
	}

	public String getActionText()
	{
		return mActionText;
	}

	public void setActionText(String _actionText)
	{
		mActionText = _actionText;
	}

	public int getActionIconId()
	{
		return mActionIconId;
	}

	public void setActionIconId(int _actionIconId)
	{
		mActionIconId = _actionIconId;
	}
}
