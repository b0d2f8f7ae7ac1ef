/*
 * Signs a user in. The submit button checks that email and password are non-blank and that the
 * device is online, then starts a LoginAsync task. The task shows a progress dialog. In the
 * background it builds a JSON request from the email, the password and the lower-cased text of the
 * checked radio button, hands it to ServiceCall and keeps the reply string. Back on the main
 * thread it parses the reply with Gson and stores the result in the AppData singleton. On code
 * "200" it saves login details and opens the staff or user dashboard, depending on the returned
 * loginType; otherwise it shows an alert.
 */
package com.brilabex.reportingapp.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.dashboard.StaffDashBoardActivity;
import com.brilabex.reportingapp.dashboard.UserDeshboardActivity;
import com.brilabex.reportingapp.requestparser.LoginRequestparser;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.servicecall.ServiceCall;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.StringEntity;

/**
 * Handle Login Functionality.
 * 
 */
@SuppressLint("NewApi")
public class LoginActivity extends Activity {
	private Button btSubmit;
	private TextView tvRegistration;
	private EditText etEmail, etPassword;
	/**
	 * Holds the most recently started login task. Each valid click creates a new instance, because
	 * an AsyncTask can execute only once.
	 */
	LoginAsync mLoginAsync;
	RadioGroup radioStaffType;
	/**
	 * Filled in by CallLoginService each time a request is built, from the group's checked id.
	 */
	RadioButton radioUserTypeButton;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		getActionBar().hide();


		btSubmit = (Button) findViewById(R.id.btSubmit);
		tvRegistration = (TextView) findViewById(R.id.tvGotoRegistration);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etPassword = (EditText) findViewById(R.id.etPassword);
		radioStaffType = (RadioGroup) findViewById(R.id.radioStaffType);

		// action for login..
		btSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs first, so a blank field only shows an alert, with no network
				// check and no request.
				if (Checkvalidation()) {
					if (CommonMethod.isOnline(LoginActivity.this)) {
						try {
							CommonMethods.saveRememberMePreferences(
									getApplicationContext(), true);
							CommonMethod.closeKeyboard(
									getApplicationContext(), v);
							mLoginAsync = new LoginAsync();
							// The string argument is ignored, because CallLoginService reads the
							// form fields itself.
							mLoginAsync.execute("");
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						CommonMethod.showAlert(
								getString(R.string.networkError_Message),
								LoginActivity.this);
					}
				}
			}
		});

		// move from login to registration button..
		tvRegistration.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this,
						RegistrationActivity.class);
				startActivity(i);
			}
		});

	}

	/**
	 * Returns true only when both trimmed fields are non-empty. On the first blank field, email
	 * before password, it shows one alert and returns false. A password made only of spaces counts
	 * as blank.
	 */
	private boolean Checkvalidation() {
		boolean res = false;
		if (etEmail.getText().toString().trim().length() == 0) {
			CommonMethod.showAlert("Please enter email.", LoginActivity.this);
		} else if (etPassword.getText().toString().trim().length() == 0) {
			CommonMethod.showAlert("Please enter password.",
					LoginActivity.this);
		} else {
			res = true;
		}
		return res;
	}

	/* Close this screen */
	public void onBackToHome(View v) {
		// Public and takes a View so it can be used as a click handler; it only finishes this
		// activity.
		finish();
	}

	/**
	 * login AsyncTask class.
	 * 
	 */
	private class LoginAsync extends AsyncTask<String, Void, String> {

		/**
		 * Stays empty if the service call throws. Gson yields null for an empty string, which
		 * leads to the connection-error alert.
		 */
		private String response = "";
		private Dialog mDialog;
		private RegisterUserResponseParser mRegisterUserResponseParser;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mDialog = ProgressDialog.show(LoginActivity.this,
						getString(R.string.app_name),
						getString(R.string.please_wait), true);
				// Lets the user dismiss the dialog; this does not cancel the task, and
				// onPostExecute still runs.
				mDialog.setCancelable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			response = CallLoginService();
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			try {
				Gson gson = new Gson();
				// Parses the field response, set in doInBackground, rather than the result
				// argument; both hold the same string.
				mRegisterUserResponseParser = gson.fromJson(response,
						RegisterUserResponseParser.class);
				// Stored even when null, replacing whatever a previous login or registration left
				// in AppData.
				AppData.getSingletonObject().setmRegisterUserResponseParser(
						mRegisterUserResponseParser);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			}

			if (mRegisterUserResponseParser != null) {

				// Only the exact string "200" after trimming counts as success. Any other code
				// shows the server's responseMessage.
				if (mRegisterUserResponseParser.responseCode.trim().equals(
						"200")) {
					Toast.makeText(LoginActivity.this,
							"You are logged in  sucessfully !",
							Toast.LENGTH_LONG).show();
					Log.e("",
							"++++++++++++++"
									+ mRegisterUserResponseParser.responseCode);
					// Exact, case-sensitive match: only "staff" opens the staff dashboard. Any
					// other value, e.g. "Staff", is saved as "user" and opens the user dashboard.
					if (mRegisterUserResponseParser.userDetail.loginType
							.equals("staff")) {
						CommonMethods.saveLoginPreferences(
								getApplicationContext(),
								CommonMethods.LOGIN_STATUS, true);
						CommonMethods.saveLoginPreferencesUserId(
								getApplicationContext(),
								mRegisterUserResponseParser.userDetail.userId);
						CommonMethods.saveLoginTypePreferencesUser(
								getApplicationContext(), "staff");
						CommonMethods.saveLoginPreferencesUserName(
								getApplicationContext(),
								mRegisterUserResponseParser.userDetail.name);
						Intent in = new Intent(LoginActivity.this,
								StaffDashBoardActivity.class);
						// CLEAR_TOP only removes activities above an existing dashboard instance
						// in this task; this login screen is not finished here.
						in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
					} else {
						CommonMethods.saveLoginPreferences(
								getApplicationContext(),
								CommonMethods.LOGIN_STATUS, true);
						CommonMethods.saveLoginPreferencesUserId(
								getApplicationContext(),
								mRegisterUserResponseParser.userDetail.userId);
						CommonMethods.saveLoginTypePreferencesUser(
								getApplicationContext(), "user");
						CommonMethods.saveLoginPreferencesUserName(
								getApplicationContext(),
								mRegisterUserResponseParser.userDetail.name);
						Intent in = new Intent(LoginActivity.this,
								UserDeshboardActivity.class);
						in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
					}

				} else {
					CommonMethod
							.showAlert(mRegisterUserResponseParser.responseMessage
									.toString().trim(), LoginActivity.this);
				}

			} else {

				CommonMethod
						.showAlert(
								getResources().getString(
										R.string.connection_error),
								LoginActivity.this);
			}
		}

		@SuppressLint("DefaultLocale")
		private String CallLoginService() {
			String url = "https://api.example/reportingApp/login.php";
			Log.e("", "URL IS NOW " + url);
			LoginRequestparser loginRequestparser;
			try {
				
				// Called from doInBackground, so these view reads happen off the UI thread; the
				// checked radio button's text is sent as the loginType.
				int selectedId = radioStaffType.getCheckedRadioButtonId();
				// If no button is checked, getCheckedRadioButtonId returns -1 and findViewById
				// returns null. The getText call below then throws, the catch swallows it and
				// response stays empty.
				radioUserTypeButton = (RadioButton) findViewById(selectedId);
				loginRequestparser = new LoginRequestparser();
				// For example, a button labelled "Staff" sends loginType "staff". toLowerCase uses
				// the default locale.
				loginRequestparser.loginType = radioUserTypeButton.getText().toString().toLowerCase();
				
				loginRequestparser.email = etEmail.getText().toString().trim();
				loginRequestparser.password = etPassword.getText().toString()
						.trim();

				Gson gson = new Gson();
				String request = gson.toJson(loginRequestparser,
						LoginRequestparser.class);

				StringEntity se = new StringEntity(request);
				ServiceCall sc = new ServiceCall(LoginActivity.this, url, se);
				// The string from getServiceResponse becomes the task's result and later the input
				// to Gson.
				response = sc.getServiceResponse();
				System.out.println(sc.getServiceResponse());

			} catch (Exception e) {
				e.printStackTrace();
			}

			// If any step above threw, this returns the value response already held, which is
			// empty for a fresh task.
			return response;
		}

	}
}
