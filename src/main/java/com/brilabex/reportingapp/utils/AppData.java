/*
 * Holds state shared across screens in one process-wide instance: parsed server responses,
 * bitmaps, a temp photo file and an image path. getSingletonObject creates the instance lazily on
 * first use and setSingletonObject can replace it, so every caller gets whichever instance is
 * current. The accessors store and return references as given, without copying.
 */
package com.brilabex.reportingapp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.brilabex.reportingapp.datamodal.FragmentNewGrevianceData;
import com.brilabex.reportingapp.responseparser.AddGrievanceResponseParser;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.responseparser.TrackGrievanceResponseParser;

import java.io.File;

public class AppData 
{
	Bitmap rawBitmap=null;
	
	public Bitmap getRawBitmap() {
		return rawBitmap;
	}

	public void setRawBitmap(Bitmap rawBitmap) {
		this.rawBitmap = rawBitmap;
	}

	public TrackGrievanceResponseParser getmTrackGrievanceResponseParser() {
		return mTrackGrievanceResponseParser;
	}

	public void setmTrackGrievanceResponseParser(
			TrackGrievanceResponseParser mTrackGrievanceResponseParser) {
		this.mTrackGrievanceResponseParser = mTrackGrievanceResponseParser;
	}

	public FragmentNewGrevianceData getData() {
		return data;
	}

	public void setData(FragmentNewGrevianceData data) {
		this.data = data;
	}

	/**
	 * Null until a setter stores a value; the getters above return it as is.
	 */
	TrackGrievanceResponseParser mTrackGrievanceResponseParser;
	FragmentNewGrevianceData data;
	
	
	/**
	 * Starts as an empty string, unlike the object fields, which start null.
	 */
	private String imagePath="";
	
	AddGrievanceResponseParser mAddGrievanceResponseParser;
	
	
	public AddGrievanceResponseParser getmAddGrievanceResponseParser() {
		return mAddGrievanceResponseParser;
	}

	public void setmAddGrievanceResponseParser(
			AddGrievanceResponseParser mAddGrievanceResponseParser) {
		this.mAddGrievanceResponseParser = mAddGrievanceResponseParser;
	}

	RegisterUserResponseParser  mRegisterUserResponseParser;
	
	private static AppData singletonObject;
	
	public RegisterUserResponseParser getmRegisterUserResponseParser() {
		return mRegisterUserResponseParser;
	}

	public void setmRegisterUserResponseParser(
			RegisterUserResponseParser mRegisterUserResponseParser) {
		this.mRegisterUserResponseParser = mRegisterUserResponseParser;
	}

	/**
	 * Public, so callers can read and write these directly without the getters and setters below.
	 */
	public  Bitmap coverPhotoBitmap;
	public  Bitmap profilePhotoBitmap;
	
	public  Bitmap bitmap=null;
	
	public Bitmap getCoverPhotoBitmap() {
		return coverPhotoBitmap;
	}

	public void setCoverPhotoBitmap(Bitmap coverPhotoBitmap) {
		this.coverPhotoBitmap = coverPhotoBitmap;
	}

	public Bitmap getProfilePhotoBitmap() {
		return profilePhotoBitmap;
	}

	public void setProfilePhotoBitmap(Bitmap profilePhotoBitmap) {
		this.profilePhotoBitmap = profilePhotoBitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setmFileTemp(File mFileTemp) {
		this.mFileTemp = mFileTemp;
	}

	public File getmFileTemp() {
		
		return this.mFileTemp;
	}

	public  File mFileTemp;
	
	// Uses external storage when mounted, otherwise the app's private files dir
	public void setmFileTemp(Activity context)
	{
		String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // The fixed file name means repeated calls resolve to the same path within whichever
            // location is chosen.
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        }else {
            mFileTemp = new File(context.getFilesDir(), "temp_photo.jpg");
        }
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Passing null makes the next getSingletonObject call create a fresh, empty instance.
	 */
	public static void setSingletonObject(AppData sharedObject) {
		singletonObject = sharedObject;
	}

	/**
	 * A new instance has every field null except imagePath, which is empty.
	 */
	public static AppData getSingletonObject() {
		if (singletonObject == null) {
			singletonObject = new AppData();
		}
		return singletonObject;
	}

}
