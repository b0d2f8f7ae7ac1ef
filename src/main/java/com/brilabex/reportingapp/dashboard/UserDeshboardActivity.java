/*
 * Citizen home screen. It greets the user with the name saved at login, and its click handlers
 * start the new-grievance, tracking and change-password screens on top of it.
 */
package com.brilabex.reportingapp.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.auth.ChangePasswordActivity;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.newgrivance.AddGrievanceActivity;
import com.brilabex.reportingapp.trackgrievance.TrackGrivianceOpenIssueActivity;

/**
 * The citizen's home: file a new grievance, track grievances, change the password.
 */
@SuppressLint("NewApi")
public class UserDeshboardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_dashboard);
		getActionBar().hide();
		// The name is read from the login preferences each time the screen is created. A name
		// saved later shows only after the screen is recreated, and a name that was never saved
		// gives just "Hi, ".
		TextView mtvName = (TextView) findViewById(R.id.tvUserName);
		mtvName.setText("Hi, " + CommonMethods.getLoginSavedPreferencesUSerName(getApplicationContext()));
	}

	public void newGrievance(View v) {
		// The dashboard is not finished here, so Back from any of these screens returns to it.
		startActivity(new Intent(this, AddGrievanceActivity.class));
	}

	public void trackGrievance(View v) {
		startActivity(new Intent(this, TrackGrivianceOpenIssueActivity.class));
	}

	public void changePassword(View v) {
		startActivity(new Intent(this, ChangePasswordActivity.class));
	}
}
