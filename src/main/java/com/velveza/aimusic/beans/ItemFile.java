/*
 * Carries one item's metadata as plain String fields, in m-prefixed and p-prefixed groups, plus a
 * boolean checked flag, each with a getter and setter that store and return the value unchanged.
 * No method validates, parses or converts anything, so numeric-looking values such as size, rank,
 * duration or amounts arrive and leave as text, and callers must parse them. The fields are
 * independent, so no call order is required, and only mFavorite and mAlbumAmount start non-null.
 * Because the class is Serializable, instances can be written out inside ItemNavigationFolder's
 * list.
 */
package com.velveza.aimusic.beans;

import java.io.Serializable;

public class ItemFile implements Serializable
{
	/**
	 * A fixed serialVersionUID stops the JVM from deriving one from the class's shape, so older
	 * serialized instances still load after fields are added or removed. Field initializers do not
	 * run on deserialization, so a newly added field reads as null or false.
	 */
	private static final long serialVersionUID = -5869981852352300510L;

	/**
	 * Fields have package access, so other classes in this package can read or write them
	 * directly, bypassing the setters.
	 */
	String mId;
	/**
	 * Only mFavorite gets an initializer, so mIsExist, mAvgRank and mSize start null. mFavorite
	 * holds the text "false", not a boolean, so compare it with equals.
	 */
	String mIsExist, mAvgRank, mSize, mFavorite = "false";
	String mPath, mTitle, mArtist, mAlbumArtist, mAlbum, mGenre, mTrack, mDuration, mArtwork, mLyrics, mPos, mAddDate;
	/**
	 * Likewise, only mAlbumAmount starts as "0"; the other six fields on this line start null.
	 */
	String mRank, mLastUserd, mClickCounting, mLastPlay, mAmount, mValueType, mAlbumAmount = "0";
	String pItemIndex, pTitle, pPlayListType, pUser, pShareType, pSmartRule, pAmount, pValueType, pPaths, pIsExisted;

	boolean mChecked = false;

	public String getSize()
	{
		return mSize;
	}

	public void setSize(String _size)
	{
		mSize = _size;
	}

	/**
	 * Returns "0" until set, unlike most getters here, which return null before their setter runs.
	 */
	public String getAlbumAmount()
	{
		return mAlbumAmount;
	}

	public void setAlbumAmount(String _albumAmount)
	{
		mAlbumAmount = _albumAmount;
	}

	public String getAvgRank()
	{
		return mAvgRank;
	}

	public void setAvgRank(String _avgRank)
	{
		mAvgRank = _avgRank;
	}

	/**
	 * Returns "false" until setFavorite is called; setFavorite(null) replaces that default with
	 * null.
	 */
	public String getFavorite()
	{
		return mFavorite;
	}

	public void setFavorite(String _favorite)
	{
		mFavorite = _favorite;
	}

	public String getPIsExisted()
	{
		return pIsExisted;
	}

	public void setPIsExisted(String _pIsExisted)
	{
		pIsExisted = _pIsExisted;
	}

	public String getPItemIndex()
	{
		return pItemIndex;
	}

	public void setPItemIndex(String _pItemIndex)
	{
		pItemIndex = _pItemIndex;
	}

	public String getPTitle()
	{
		return pTitle;
	}

	public void setPTitle(String _pTitle)
	{
		pTitle = _pTitle;
	}

	public String getPPlayListType()
	{
		return pPlayListType;
	}

	public void setPPlayListType(String _pPlayListType)
	{
		pPlayListType = _pPlayListType;
	}

	public String getPUser()
	{
		return pUser;
	}

	public void setPUser(String _pUser)
	{
		pUser = _pUser;
	}

	public String getPShareType()
	{
		return pShareType;
	}

	public void setPShareType(String _pShareType)
	{
		pShareType = _pShareType;
	}

	public String getPSmartRule()
	{
		return pSmartRule;
	}

	public void setPSmartRule(String _pSmartRule)
	{
		pSmartRule = _pSmartRule;
	}

	public String getPAmount()
	{
		return pAmount;
	}

	public void setPAmount(String _pAmount)
	{
		pAmount = _pAmount;
	}

	public String getPValueType()
	{
		return pValueType;
	}

	public void setPValueType(String _pValueType)
	{
		pValueType = _pValueType;
	}

	public String getPPaths()
	{
		return pPaths;
	}

	public void setPPaths(String _pPaths)
	{
		pPaths = _pPaths;
	}

	public String getAddDate()
	{
		return mAddDate;
	}

	public void setAddDate(String _addDate)
	{
		mAddDate = _addDate;
	}

	public String getPos()
	{
		return mPos;
	}

	public void setPos(String _pos)
	{
		mPos = _pos;
	}

	public String getLyrics()
	{
		return mLyrics;
	}

	public void setLyrics(String _lyrics)
	{
		mLyrics = _lyrics;
	}

	public boolean isChecked()
	{
		return mChecked;
	}

	public void setChecked(boolean _checked)
	{
		mChecked = _checked;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String _title)
	{
		mTitle = _title;
	}

	public String getAlbumArtist()
	{
		return mAlbumArtist;
	}

	public void setAlbumArtist(String _albumArtist)
	{
		mAlbumArtist = _albumArtist;
	}

	public String getArtist()
	{
		return mArtist;
	}

	public void setArtist(String _artist)
	{
		mArtist = _artist;
	}

	public String getGenre()
	{
		return mGenre;
	}

	public void setGenre(String _genre)
	{
		mGenre = _genre;
	}

	public String getAlbum()
	{
		return mAlbum;
	}

	public void setAlbum(String _album)
	{
		mAlbum = _album;
	}

	public String getDuration()
	{
		return mDuration;
	}

	public void setDuration(String _duration)
	{
		mDuration = _duration;
	}

	public String getArtwork()
	{
		return mArtwork;
	}

	public void setArtwork(String _artwork)
	{
		mArtwork = _artwork;
	}

	public String getPath()
	{
		return mPath;
	}

	public void setPath(String _path)
	{
		mPath = _path;
	}

	public String getTrack()
	{
		return mTrack;
	}

	public void setTrack(String _track)
	{
		mTrack = _track;
	}

	public String getAmount()
	{
		return mAmount;
	}

	public void setAmount(String _amount)
	{
		mAmount = _amount;
	}

	public String getValueType()
	{
		return mValueType;
	}

	public void setValueType(String _valueType)
	{
		mValueType = _valueType;
	}

	public String getId()
	{
		return mId;
	}

	public void setId(String _id)
	{
		mId = _id;
	}

	public String getIsExist()
	{
		return mIsExist;
	}

	public void setIsExist(String _isExist)
	{
		mIsExist = _isExist;
	}

	public String getLastUserd()
	{
		return mLastUserd;
	}

	/**
	 * The parameter is named _lastUsed but writes mLastUserd, the field that getLastUserd reads.
	 */
	public void setLastUserd(String _lastUsed)
	{
		mLastUserd = _lastUsed;
	}

	public String getClickCounting()
	{
		return mClickCounting;
	}

	public void setClickCounting(String _clickCounting)
	{
		mClickCounting = _clickCounting;
	}

	public String getLastPlay()
	{
		return mLastPlay;
	}

	public void setLastPlay(String _lastPlay)
	{
		mLastPlay = _lastPlay;
	}

	public String getRank()
	{
		return mRank;
	}

	public void setRank(String _rank)
	{
		mRank = _rank;
	}
}
