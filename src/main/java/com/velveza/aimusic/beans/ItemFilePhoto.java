/*
 * Holds one entry's data as mostly String fields, covering ids, dimensions, times, task progress,
 * paths and a password, along with a cached Bitmap, tag and comment arrays, and two boolean flags.
 * Every method is a bare setter or getter. Some accessor names differ from their fields: getDescri
 * reads description, getMTime reads mTime and getTaskStatus reads task_status. No call order is
 * needed and nothing is validated.
 */
package com.velveza.aimusic.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ItemFilePhoto implements Serializable
{
	/**
	 * The fixed serialVersionUID keeps older serialized instances loadable after field changes.
	 * Field initializers do not run then, so a newly added field reads as its type's default.
	 */
	private static final long serialVersionUID = -4943467157621995028L;
	String id, name, album_id, photo_id, dimX, dimY, mTime, access, privilege, description, photos, task_status, taskId, path, total, ongoing, hostId;
	/**
	 * transient keeps the Bitmap out of serialization, so after deserializing, getBitmap returns
	 * null until setBitmap is called again.
	 */
	transient Bitmap bitmap;
	/**
	 * Both flags start false. The initializer belongs only to instant_upload, while checked gets
	 * false as the boolean default.
	 */
	boolean checked, instant_upload = false;
	/**
	 * The setters store the caller's arrays themselves, not copies, so later edits to an array
	 * show through getTag or getComments.
	 */
	String[] comments, tag;

	String albumPath, photoPath, codec;
	/**
	 * password is neither transient nor handled specially, so it is written out with the other
	 * fields when an instance is serialized.
	 */
	String password;

	public void setHostId(String _hostId)
	{
		hostId = _hostId;
	}

	public String getHostId()
	{
		return hostId;
	}

	public void setTaskStatus(String _taskStatus)
	{
		task_status = _taskStatus;
	}

	public String getTaskStatus()
	{
		return task_status;
	}

	public void setDescri(String _descri)
	{
		description = _descri;
	}

	public String getDescri()
	{
		return description;
	}

	public void setID(String _id)
	{
		id = _id;
	}

	public String getID()
	{
		return id;
	}

	public void setName(String _name)
	{
		name = _name;
	}

	public String getName()
	{
		return name;
	}

	public void setAlbumID(String _albumId)
	{
		album_id = _albumId;
	}

	public String getAlbumID()
	{
		return album_id;
	}

	public void setPhotoID(String _photoId)
	{
		photo_id = _photoId;
	}

	public String getPhotoID()
	{
		return photo_id;
	}

	public void setPrivilege(String _privilege)
	{
		privilege = _privilege;
	}

	public String getPrivilege()
	{
		return privilege;
	}

	public void setDimX(String _dimX)
	{
		dimX = _dimX;
	}

	public String getDimX()
	{
		return dimX;
	}

	public void setDimY(String _dimY)
	{
		dimY = _dimY;
	}

	public String getDimY()
	{
		return dimY;
	}

	public void setMTime(String _mTime)
	{
		mTime = _mTime;
	}

	public String getMTime()
	{
		return mTime;
	}

	public void setAccess(String _access)
	{
		access = _access;
	}

	public String getAccess()
	{
		return access;
	}

	public void setPhotos(String _photos)
	{
		photos = _photos;
	}

	public String getPhotos()
	{
		return photos;
	}

	public void setBitmap(Bitmap _bitmap)
	{
		bitmap = _bitmap;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void setPath(String _path)
	{
		path = _path;
	}

	public String getPath()
	{
		return path;
	}

	public void setChecked(boolean _checked)
	{
		checked = _checked;
	}

	public boolean getChecked()
	{
		return checked;
	}

	public void setTag(String[] _tag)
	{
		tag = _tag;
	}

	public String[] getTag()
	{
		return tag;
	}

	public void setComments(String[] _comments)
	{
		comments = _comments;
	}

	public String[] getComments()
	{
		return comments;
	}

	public void setTaskId(String _taskId)
	{
		taskId = _taskId;
	}

	public String getTaskId()
	{
		return taskId;
	}

	public void setTotal(String _total)
	{
		total = _total;
	}

	public String getTotal()
	{
		return total;
	}

	public void setOngoing(String _ongoing)
	{
		ongoing = _ongoing;
	}

	public String getOngoing()
	{
		return ongoing;
	}

	public void setInstantUpload(boolean _instant_upload)
	{
		instant_upload = _instant_upload;
	}

	public boolean getInstantUpload()
	{
		return instant_upload;
	}

	public void setAlbumPath(String _albumPath)
	{
		albumPath = _albumPath;
	}

	public String getAlbumPath()
	{
		return albumPath;
	}

	public void setPhotoPath(String _photoPath)
	{
		photoPath = _photoPath;
	}

	public String getPhotoPath()
	{
		return photoPath;
	}

	public void setCodec(String _codec)
	{
		codec = _codec;
	}

	public String getCodec()
	{
		return codec;
	}

	public void setPassword(String _password)
	{
		password = _password;
	}

	public String getPassword()
	{
		return password;
	}
}
