/*
 * Detail screen for one grievance from the list that the tracking screen stored in AppData. It
 * takes the row from the "Position" extra and fills the track_open_issue layout's text views from
 * that row. It then loads the photo URL in the background with Universal Image Loader. The list
 * must already be in AppData when this screen starts.
 */
package com.brilabex.reportingapp.trackgrievance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.responseparser.TrackGrievanceDetailResponseParser;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows an open grievance, the row "Position" of the last fetched list, with its photo.
 */
@SuppressLint("NewApi")
public class TrackGrevienceClosedIssueActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_open_issue);
		getActionBar().hide();
		((TextView) findViewById(R.id.tvUserName)).setText("Hi, "
				+ CommonMethods.getLoginSavedPreferencesUSerName(getApplicationContext()));
		// A missing extra defaults to 0, the first row, and the position must lie within the list.
		TrackGrievanceDetailResponseParser grievance = AppData.getSingletonObject()
				.getmTrackGrievanceResponseParser().trackGrievanceDetail
				.get(getIntent().getIntExtra("Position", 0));
		((TextView) findViewById(R.id.tvtrackGN)).setText("Track# " + grievance.grievanceId);
		((TextView) findViewById(R.id.tvpublicservice)).setText(grievance.department);
		((TextView) findViewById(R.id.tvGTitle)).setText(grievance.grievanceTitle);
		((TextView) findViewById(R.id.tvgrievanceNotes)).setText(grievance.grievanceNotes);
		((TextView) findViewById(R.id.tvAddress)).setText(grievance.grievanceAddress);
		((TextView) findViewById(R.id.tvOpenIssueTime)).setText(CommonMethod
				.convertDate(grievance.grievancePostedTime));
		// ImageLoader is one process-wide instance and must be configured before displayImage
		// runs.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// This returns at once, and the drawable is set later, which is why the tests wait for it.
		imageLoader.displayImage(grievance.grievanceImage,
				(ImageView) findViewById(R.id.trackgrievanceFirst));
	}

	public void backMe(View v) {
		finish();
	}
}
