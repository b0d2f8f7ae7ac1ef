/*
 * Registers a new user. Tapping the Get Started layout closes the keyboard, checks that name,
 * email and cell number are non-blank and that the device is online, then starts a
 * RegistrationAsync task. The task shows a progress dialog the user cannot cancel. In the
 * background it builds a JSON request from the three trimmed fields and sends it through
 * ServiceCall. On the main thread the reply is parsed with Gson and stored in the AppData
 * singleton. Code "200" shows a toast and opens LoginActivity, any other code shows the server's
 * message, and a null parse shows the connection-error alert.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.requestparser.RegisterUserRequestParser;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.servicecall.ServiceCall;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.StringEntity;

@SuppressLint("NewApi")
public class RegistrationActivity extends Activity {

	EditText etName, etEmail, etCell;
	RelativeLayout btGetStarted;
	/**
	 * Replaced on every valid click, because an AsyncTask instance can execute only once.
	 */
	RegistrationAsync mRegistrationAsync;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_signinscreen);

		etName = (EditText) findViewById(R.id.etName);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etCell = (EditText) findViewById(R.id.etcell);
		btGetStarted = (RelativeLayout) findViewById(R.id.rlGetStarted);

		// action for Get started..
		btGetStarted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard closes before validation, so it is hidden even when an alert for a
				// blank field follows.
				CommonMethod.closeKeyboard(getApplicationContext(), v);
				if (Checkvalidation()) {
					if (CommonMethod.isOnline(RegistrationActivity.this)) {
						try {
							mRegistrationAsync = new RegistrationAsync();
							mRegistrationAsync.execute("");
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						CommonMethod.showAlert(
								getString(R.string.networkError_Message),
								RegistrationActivity.this);
					}
				}
			}
		});
	}

	// validation of the registration fields..
	private boolean Checkvalidation() {
		// Fields are checked in the order name, email, cell, and only the first blank one is
		// reported. The email is only tested for being non-blank, not for its format.
		boolean res = false;
		if (etName.getText().toString().trim().length() == 0) {
			CommonMethod.showAlert("Please enter name.",
					RegistrationActivity.this);
		} else if (etEmail.getText().toString().trim().length() == 0) {
			CommonMethod.showAlert("Please enter valid email.",
					RegistrationActivity.this);
		} else if (etCell.getText().toString().trim().length() == 0) {
			CommonMethod.showAlert("Please enter cell number.",
					RegistrationActivity.this);
		} else {
			res = true;
		}
		return res;
	}

	/**
	 * Background Async Task to Registration user.
	 * */
	private class RegistrationAsync extends AsyncTask<String, Void, String> {

		/**
		 * Stays empty if the service call throws. Gson then yields null, which leads to the
		 * connection-error alert.
		 */
		private String response = "";
		private Dialog mDialog;
		private RegisterUserResponseParser mRegisterUserResponseParser;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mDialog = ProgressDialog.show(RegistrationActivity.this,
						getString(R.string.app_name),
						getString(R.string.please_wait), true);
				// Unlike the login dialog, this one cannot be dismissed, so the screen stays
				// blocked until onPostExecute dismisses it.
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sends the registration request.
		 * */
		protected String doInBackground(String... args) {
			response = CallRegistrationService();
			return response;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			super.onPostExecute(file_url);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			try {
				Gson gson = new Gson();
				mRegisterUserResponseParser = gson.fromJson(response,
						RegisterUserResponseParser.class);
				// Stored even when null, overwriting any value a previous login left in AppData.
				AppData.getSingletonObject().setmRegisterUserResponseParser(
						mRegisterUserResponseParser);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			}

			if (mRegisterUserResponseParser != null) {

				// Same success rule as login: the trimmed code must equal "200".
				if (mRegisterUserResponseParser.responseCode.trim().equals(
						"200")) {
					Toast.makeText(RegistrationActivity.this,
							"You have sucessfully registered !",
							Toast.LENGTH_LONG).show();
					Log.e("",
							"++++++++++++++"
									+ mRegisterUserResponseParser.responseCode);
					Intent in = new Intent(RegistrationActivity.this,
							LoginActivity.class);
					// If a LoginActivity already exists in this task, CLEAR_TOP removes the
					// activities above it, including this screen.
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);

				} else {
					CommonMethod.showAlert(
							mRegisterUserResponseParser.responseMessage
									.toString().trim(), RegistrationActivity.this);
				}

			} else {

				CommonMethod
						.showAlert(
								getResources().getString(
										R.string.connection_error),
								RegistrationActivity.this);
			}
		}

		/*Call service to save user data into serverside...*/	
		private String CallRegistrationService() {
			String url = "https://api.example/reportingApp/registration.php";
			Log.e("", "URL IS NOW " + url);
			RegisterUserRequestParser registerUserRequestParser;
			try {

				registerUserRequestParser = new RegisterUserRequestParser();
				// Each value is trimmed, matching the trimmed checks in Checkvalidation.
				registerUserRequestParser.name = etName.getText().toString()
						.trim();
				registerUserRequestParser.email = etEmail.getText().toString()
						.trim();
				registerUserRequestParser.cellNumber = etCell.getText()
						.toString().trim();

				Gson gson = new Gson();
				String request = gson.toJson(registerUserRequestParser,
						RegisterUserRequestParser.class);

				System.out.println(request);
				StringEntity se = new StringEntity(request);
				ServiceCall sc = new ServiceCall(RegistrationActivity.this,
						url, se);
				response = sc.getServiceResponse();
				System.out.println(sc.getServiceResponse());
				System.out.println("###################" + "Response:"
						+ response);
			

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns the reply, or the empty initial value if building or sending the request
			// threw.
			return response;
		}

	}

}
