/*
 * Staff home screen. It inflates staff_dashboard and hides the action bar. Its public methods take
 * the clicked View, the signature that a layout's onClick attribute calls, and each one either
 * starts another screen or closes this one.
 */
package com.brilabex.reportingapp.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.auth.ChangePasswordActivity;
import com.brilabex.reportingapp.auth.ChangeProfileActivity;
import com.brilabex.reportingapp.staff.UnSolvedIssue;

/**
 * The staff's home: the department's new issues (NewIssueFragment, in the layout), solved issues,
 * profile and password.
 */
@SuppressLint("NewApi")
public class StaffDashBoardActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_dashboard);
		// The NewApi lint warning for this call is silenced by the class annotation.
		getActionBar().hide();
	}

	public void solvedIssues(View v) {
		// A new screen goes on top, and the dashboard stays beneath it on the back stack.
		startActivity(new Intent(this, UnSolvedIssue.class));
	}

	public void changeProfile(View v) {
		startActivity(new Intent(this, ChangeProfileActivity.class));
	}

	public void changePassword(View v) {
		startActivity(new Intent(this, ChangePasswordActivity.class));
	}

	public void backMe(View v) {
		// finish() returns to whichever screen started this one.
		finish();
	}
}
