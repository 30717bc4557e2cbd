/*
 * Holds one privilege entry: a uid, a name, a description and five boolean flags, each read and
 * written on its own.
 */
package com.velveza.aimusic.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing fields or
 * methods can make previously serialized instances fail to load.
 */
public class ItemPrivilege implements Serializable
{
	String name, description;
	boolean browse, upload, admin, checked, no_privilege;
	int uid;

	public void setUID(int _uid)
	{
		uid = _uid;
	}

	public int getUID()
	{
		return uid;
	}

	public void setName(String _name)
	{
		name = _name;
	}

	public String getName()
	{
		return name;
	}

	public void setDescription(String _description)
	{
		description = _description;
	}

	public String getDescription()
	{
		return description;
	}

	public void setBrowse(boolean _browse)
	{
		browse = _browse;
	}

	public boolean getBrowse()
	{
		return browse;
	}

	public void setUpload(boolean _upload)
	{
		upload = _upload;
	}

	public boolean getUpload()
	{
		return upload;
	}

	public void setAdmin(boolean _admin)
	{
		admin = _admin;
	}

	public boolean getAdmin()
	{
		return admin;
	}

	public void setChecked(boolean _checked)
	{
		checked = _checked;
	}

	public boolean getChecked()
	{
		return checked;
	}

	public void setNoPrivilege(boolean _no_privilege)
	{
		// Setting no_privilege does not change browse, upload or admin, so callers must keep these
		// consistent.
		no_privilege = _no_privilege;
	}

	public boolean getNoPrivilege()
	{
		return no_privilege;
	}
}
