/*
 * Runs the new-grievance flow. setFragment swaps each step into the window's content view.
 * onActivityResult turns the chosen picture into a bitmap, stores it in AppData and shows it in
 * the second step's image view. Request code 1 reads the Uri the picker returned. Request code 2
 * decodes the temp file whose path AppData holds.
 */
package com.brilabex.reportingapp.newgrivance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brilabex.reportingapp.fragments.FragmentNewGrevianceSecond;
import com.brilabex.reportingapp.fragments.FragmentNewGrevieanceFirst;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.PassFragment;

/**
 * Hosts the three steps of a new grievance and takes the picture from the gallery (request 1) or
 * the camera (request 2).
 */
@SuppressLint("NewApi")
public class AddGrievanceActivity extends Activity implements PassFragment {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		// Only on a fresh start: after recreation the fragment manager restores the shown step
		// itself, and adding the first step again would replace it.
		if (savedInstanceState == null) {
			setFragment(new FragmentNewGrevieanceFirst(), getFragmentManager());
		}
	}

	/** Uses only the given manager, so the fragments may call it on any instance. */
	@Override
	public void setFragment(Fragment frag, FragmentManager fm) {
		// android.R.id.content is the window's root, so no layout is set. commit() is
		// asynchronous, so the new step's views exist only after the main looper runs the
		// transaction.
		fm.beginTransaction().replace(android.R.id.content, frag).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data, so this early return keeps data.getData() from
		// running on null. The camera branch never reads data.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;
		try {
			if (requestCode == 1) {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			} else if (requestCode == 2) {
				bitmap = BitmapFactory.decodeFile(AppData.getSingletonObject().getmFileTemp().getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			AppData.getSingletonObject().setRawBitmap(bitmap);
			// This is a static field of the second step, so that step's view must already exist
			// when the result arrives.
			FragmentNewGrevianceSecond.ivProductImage.setImageBitmap(bitmap);
		}
	}
}
