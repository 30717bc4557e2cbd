/*
 * Holds a user name and an int options value for one entry.
 */
package com.velveza.aimusic.beans;

import java.io.Serializable;

public class ItemUserPermission implements Serializable
{
	private static final long serialVersionUID = -181375197946363010L;

	String user;
	int options;
	boolean shareLib, speaker, editId3Tag;

	/**
	 * Starts with an empty user and options 1. shareLib, speaker and editId3Tag have no accessors
	 * and stay false unless set within this package.
	 */
	public ItemUserPermission()
	{
		user = "";
		options = 1;
		shareLib = false;
		speaker = false;
		editId3Tag = false;
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String _user)
	{
		user = _user;
	}

	public int getOptions()
	{
		return options;
	}

	public void setOptions(int _options)
	{
		options = _options;
	}
}
