/*
 * Serializable bean holding photo or media metadata as plain strings: aperture, time, duration,
 * exposure, file name and size, flash, focal length, GPS, ISO, dimensions, camera maker and model,
 * orientation, and white balance. Each field has a getter and setter that store and return the
 * value as given, without conversion or checks.
 */
package com.velveza.aimusic.beans;

import java.io.Serializable;

public class ItemExif implements Serializable {
	/**
	 * A fixed id keeps earlier serialized forms readable while the field set stays compatible;
	 * changing it makes those forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -9003805394518135942L;

	/**
	 * Numeric data such as width, height and GPS coordinates is kept as text too, so callers parse
	 * it themselves. Fields that were never set stay null.
	 */
	private String mApertureValue;
	private String mDateTime;
	private String mDuration;
	private String mExposureTime;
	private String mFileName;
	private String mFileSize;
	private String mFlash;
	private String mFocalLength;
	private String mGPSLatitude;
	private String mGPSLongitude;
	private String mISOSpeedRatings;
	private String mImageHeight;
	private String mImageWidth;
	private String mManufacturer;
	private String mModel;
	private String mOrientation;
	private String mWhiteBalance;

	public String getApertureValue() {
		return mApertureValue;
	}

	public void setApertureValue(String mApertureValue) {
		this.mApertureValue = mApertureValue;
	}

	public String getDateTime() {
		return mDateTime;
	}

	public void setDateTime(String mDateTime) {
		this.mDateTime = mDateTime;
	}

	public String getDuration() {
		return mDuration;
	}

	public void setDuration(String mDuration) {
		this.mDuration = mDuration;
	}

	public String getExposureTime() {
		return mExposureTime;
	}

	public void setExposureTime(String mExposureTime) {
		this.mExposureTime = mExposureTime;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public String getFileSize() {
		return mFileSize;
	}

	public void setFileSize(String mFileSize) {
		this.mFileSize = mFileSize;
	}

	public String getFlash() {
		return mFlash;
	}

	public void setFlash(String mFlash) {
		this.mFlash = mFlash;
	}

	public String getFocalLength() {
		return mFocalLength;
	}

	public void setFocalLength(String mFocalLength) {
		this.mFocalLength = mFocalLength;
	}

	public String getGPSLatitude() {
		return mGPSLatitude;
	}

	public void setGPSLatitude(String mGPSLatitude) {
		this.mGPSLatitude = mGPSLatitude;
	}

	public String getGPSLongitude() {
		return mGPSLongitude;
	}

	public void setGPSLongitude(String mGPSLongitude) {
		this.mGPSLongitude = mGPSLongitude;
	}

	public String getISOSpeedRatings() {
		return mISOSpeedRatings;
	}

	public void setISOSpeedRatings(String mISOSpeedRatings) {
		this.mISOSpeedRatings = mISOSpeedRatings;
	}

	public String getImageHeight() {
		return mImageHeight;
	}

	public void setImageHeight(String mImageHeight) {
		this.mImageHeight = mImageHeight;
	}

	public String getImageWidth() {
		return mImageWidth;
	}

	public void setImageWidth(String mImageWidth) {
		this.mImageWidth = mImageWidth;
	}

	public String getManufacturer() {
		return mManufacturer;
	}

	public void setManufacturer(String mManufacturer) {
		this.mManufacturer = mManufacturer;
	}

	public String getModel() {
		return mModel;
	}

	public void setModel(String mModel) {
		this.mModel = mModel;
	}

	public String getOrientation() {
		return mOrientation;
	}

	public void setOrientation(String mOrientation) {
		this.mOrientation = mOrientation;
	}

	public String getWhiteBalance() {
		return mWhiteBalance;
	}

	public void setWhiteBalance(String mWhiteBalance) {
		this.mWhiteBalance = mWhiteBalance;
	}
}
