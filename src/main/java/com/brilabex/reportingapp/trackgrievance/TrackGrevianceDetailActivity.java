/*
 * Shows one grievance in full, both as posted and as solved. The entry is picked by the "Position"
 * intent extra from the track-grievance response held in AppData. Each field is read straight from
 * that stored list, so the screen relies on the list having been stored and on the position lying
 * within it. Images load through Universal Image Loader with rounded corners, and the back arrow
 * returns to the user or staff dashboard depending on the stored login type.
 */
package com.brilabex.reportingapp.trackgrievance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.dashboard.StaffDashBoardActivity;
import com.brilabex.reportingapp.dashboard.UserDeshboardActivity;
import com.brilabex.reportingapp.responseparser.TrackGrievanceResponseParser;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

@SuppressLint("NewApi")
public class TrackGrevianceDetailActivity extends Activity {
	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_gravancedetail);
		getActionBar().hide();
		TextView mtvName = (TextView) findViewById(R.id.tvUserName);
		try {
			mtvName.setText("Hi, "
					+ CommonMethods
							.getLoginSavedPreferencesUSerName(getApplicationContext()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The loader is initialised here with the default configuration before the displayImage
		// calls below, because Universal Image Loader must be configured before it can display
		// anything.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// The launcher icon is shown while loading, for a missing URL and on failure. Decoded
		// images are cached in memory and on disk as RGB_565 and drawn with 10-pixel rounded
		// corners.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		Intent intent = getIntent();
		// A missing extra falls back to index 0, the first entry.
		int Pos = intent.getIntExtra("Position", 0);

		TrackGrievanceResponseParser mGrievanceResponseParser = AppData
				.getSingletonObject().getmTrackGrievanceResponseParser();

		TextView mtvtrackGN = (TextView) findViewById(R.id.tvtrackGN);
		mtvtrackGN.setText("Track# "
				+ mGrievanceResponseParser.trackGrievanceDetail.get(Pos).grievanceId);
		TextView mtvDept = (TextView) findViewById(R.id.tvpublicservice);
		mtvDept.setText(mGrievanceResponseParser.trackGrievanceDetail.get(Pos).department);
		ImageView mivtrackgrievanceFirst = (ImageView) findViewById(R.id.trackgrievanceFirst);

		imageLoader.displayImage(
				mGrievanceResponseParser.trackGrievanceDetail.get(Pos).grievanceImage,
				mivtrackgrievanceFirst);

		TextView mtvgrievanceTitle = (TextView) findViewById(R.id.tvGTitle);
		mtvgrievanceTitle.setText(mGrievanceResponseParser.trackGrievanceDetail
				.get(Pos).grievanceTitle);
		// Only a NumberFormatException from the date conversion is caught; it leaves this text
		// view as in the layout while the rest of the screen is still filled.
		try {

			TextView tvOpenIssueTime = (TextView) findViewById(R.id.tvOpenIssueTime);

			tvOpenIssueTime
					.setText(CommonMethod
							.convertDate(mGrievanceResponseParser.trackGrievanceDetail
									.get(Pos).grievancePostedTime));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}

		TextView tvgrievanceNotesFirst = (TextView) findViewById(R.id.tvgrievanceNotes);
		tvgrievanceNotesFirst
				.setText(mGrievanceResponseParser.trackGrievanceDetail
						.get(Pos).grievanceNotes);
		try {

			TextView tvgrievanceClosedTime = (TextView) findViewById(R.id.tvClosedTime);
			// The update time gets the same handling as the posted time, prefixed with "Solved on
			// ".
			tvgrievanceClosedTime
					.setText("Solved on "
							+ CommonMethod
									.convertDate(mGrievanceResponseParser.trackGrievanceDetail
											.get(Pos).updateGrievanceTime));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}

		ImageView mivSolvedImage = (ImageView) findViewById(R.id.ivSolvedImage);
		imageLoader.displayImage(
				mGrievanceResponseParser.trackGrievanceDetail.get(Pos).updatedGrievanceImage,
				mivSolvedImage);

		TextView tvupdateGrievanceNotes = (TextView) findViewById(R.id.updatedGrievanceNotes);
		tvupdateGrievanceNotes
				.setText(mGrievanceResponseParser.trackGrievanceDetail
						.get(Pos).updatedGrievanceNotes);

		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// A null login type makes the tap do nothing. "User" in any letter case goes
					// to the user dashboard, and any other value goes to the staff dashboard.
					// CLEAR_TOP clears the activities above an existing dashboard in the task
					// instead of stacking a new one on top. Any exception, such as a missing
					// stored user, is printed and the tap does nothing.
					if (AppData.getSingletonObject()
							.getmRegisterUserResponseParser().userDetail.loginType != null)
						if (AppData.getSingletonObject()
								.getmRegisterUserResponseParser().userDetail.loginType
								.equalsIgnoreCase("User")) {
							Intent intent = new Intent(
									TrackGrevianceDetailActivity.this,
									UserDeshboardActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									TrackGrevianceDetailActivity.this,
									StaffDashBoardActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

}
