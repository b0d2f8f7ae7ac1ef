/*
 * Lets a logged-in user edit their name and cell number. The form is filled from the user held in
 * AppData, the email is shown but cannot be focused, and the user id comes from saved preferences.
 * Submitting checks the fields and asks for confirmation. When the device is online,
 * ChangeProfileAsync posts the name, cell number and user id as JSON through ServiceCall and
 * parses the reply into a RegisterUserResponseParser. On code 200 the reply becomes the shared
 * user object and the saved name, and the dashboard is brought forward; otherwise the server's
 * message or the connection error string is shown.
 */
package com.brilabex.reportingapp.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.dashboard.StaffDashBoardActivity;
import com.brilabex.reportingapp.requestparser.UserProfileUpdateRequestParser;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.servicecall.ServiceCall;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.StringEntity;

@SuppressLint("NewApi")
public class ChangeProfileActivity extends Activity {
	RegisterUserResponseParser mRegisterUserResponseParser;
	private EditText etName,etEmail,etCellNumber;
	private Button btSubmit;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_profile);
		getActionBar().hide();
		TextView mtvName=(TextView) findViewById(R.id.tvUserName);
		try {
			mtvName.setText("Hi, " +CommonMethods.getLoginSavedPreferencesUSerName(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		etName=(EditText) findViewById(R.id.etuserName);
		etEmail=(EditText) findViewById(R.id.etUserEmail);
		etCellNumber=(EditText) findViewById(R.id.etuserCellno);
		btSubmit=(Button) findViewById(R.id.btSubmit);
		// setData below reads userDetail from this object, so AppData must already hold a
		// logged-in user when the screen opens.
		mRegisterUserResponseParser= AppData.getSingletonObject().getmRegisterUserResponseParser();
		// Read once here and sent unchanged with every update made from this screen.
		userId=CommonMethods.getLoginSavedPreferencesUSerID(getApplicationContext());
		setData();
		btSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				if(Checkvalidation()){

					AlertDialog.Builder alert = new AlertDialog.Builder(ChangeProfileActivity.this);
		    		alert.setTitle("Do you want to update your profile ?");
			    	alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int whichButton) {
			    		if (CommonMethod.isOnline(ChangeProfileActivity.this)) {
							// A task runs only once: a new one is started unless one is still running.
							if (mChangeProfileAsync == null || mChangeProfileAsync.getStatus() == AsyncTask.Status.FINISHED) {
								mChangeProfileAsync  = new ChangeProfileAsync();
								mChangeProfileAsync.execute("");
							}
						} else {
							CommonMethod.showAlert(getString(R.string.networkError_Message), ChangeProfileActivity.this);
						}
			    	   }
			    	});
	    	
			         alert.setNegativeButton("Cancel",
			         new DialogInterface.OnClickListener() {
	    	          public void onClick(DialogInterface dialog, int whichButton) {
	    	          }
	    			});
					alert.show();
				}
			}
		});
	}
	/**
	 * Name and cell number must each be non-empty after trimming. The name is checked first, so
	 * when both are blank only the name alert shows.
	 */
	private boolean Checkvalidation() {
		boolean validation=false;
		if(etName.getText().toString().trim().length()==0)
			CommonMethod.showAlert("Please enter name.", ChangeProfileActivity.this);
		else if(etCellNumber.getText().toString().trim().length()==0)
			CommonMethod.showAlert("Please enter cell number.", ChangeProfileActivity.this);
		else 
			validation=true;
		return validation;
	}
	public void setData(){
		 etName.setText(mRegisterUserResponseParser.userDetail.name);
		 etEmail.setText(mRegisterUserResponseParser.userDetail.email);
		 // Making the email unfocusable keeps it from being edited; it is not part of the update
		 // request either.
		 etEmail.setFocusable(false);
	     etCellNumber.setText(mRegisterUserResponseParser.userDetail.cellNumber);
	}
	
	public void backMe(View v){
		 finish();
	 }
		
	/**
	 * Sends the profile update off the UI thread. On success the reply replaces the user object in
	 * AppData and the saved name, so the screens show the new values when they are opened again.
	 */
	private class ChangeProfileAsync extends AsyncTask<String, Void, String> {
		private Dialog mDialog;
		private String response = "";
		/**
		 * Holds the parsed reply and shadows the activity's field of the same name; only the
		 * success branch passes it on to AppData.
		 */
		private RegisterUserResponseParser mRegisterUserResponseParser;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mDialog = ProgressDialog.show(ChangeProfileActivity.this,
						ChangeProfileActivity.this.getString(R.string.app_name),
						ChangeProfileActivity.this.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(final String... params) {
			response = CallChangeProfileService();
				return response;
		}
		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			try {
				Gson gson = new Gson();
				// An empty response, left when the call threw, parses to null and leads to the
				// connection error alert.
				mRegisterUserResponseParser = gson.fromJson(response, RegisterUserResponseParser.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			}
			if (mRegisterUserResponseParser != null) {
				// The code is trimmed before the comparison, so surrounding spaces do not stop a
				// 200 from counting as success.
				if (mRegisterUserResponseParser.responseCode.trim().equals("200" )) {
				 AppData.getSingletonObject().setmRegisterUserResponseParser(mRegisterUserResponseParser);
				 // Saving the new name keeps the "Hi, ..." greeting in step, since this screen and
				 // the password screen both read the saved name.
				 CommonMethods.saveLoginPreferencesUserName(getApplicationContext(), mRegisterUserResponseParser.userDetail.name);
				 Toast.makeText(ChangeProfileActivity.this, "Your profile has been updated sucessfully !", Toast.LENGTH_LONG).show();
				 Log.e("", "++++++++++++++"+mRegisterUserResponseParser.responseCode);
				 // With FLAG_ACTIVITY_CLEAR_TOP, a dashboard already in the task comes to the top
				 // and the activities above it, this one included, are finished. If there is none,
				 // a new dashboard is started.
				 Intent intent=new Intent(ChangeProfileActivity.this,StaffDashBoardActivity.class);
				   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		           startActivity(intent);
				} else {
					CommonMethod.showAlert( mRegisterUserResponseParser.responseMessage.toString().trim(),
							ChangeProfileActivity.this);
				}
			} else {
				CommonMethod.showAlert(ChangeProfileActivity.this.getResources()
						.getString(R.string.connection_error), ChangeProfileActivity.this);
			}
		}
		
		/**
		 * Sends the trimmed name and cell number with the stored userId as JSON; the email field
		 * is left out. Any exception is printed, and the last value of response, which starts
		 * empty, is returned.
		 */
		private String CallChangeProfileService() {
			final String url = "https://reporting-api.example/reportingApp/updateProfile.php";
			Log.e("", "URL IS NOW " + url);
			try {
				    UserProfileUpdateRequestParser mUserProfileUpdateRequestParser=new UserProfileUpdateRequestParser();
				    mUserProfileUpdateRequestParser.name=etName.getText().toString().trim();
				    mUserProfileUpdateRequestParser.cellNumber=etCellNumber.getText().toString().trim();
				    mUserProfileUpdateRequestParser.userId=userId;
					
				    Gson gson = new Gson();
					String requestInString = gson.toJson(mUserProfileUpdateRequestParser, UserProfileUpdateRequestParser.class);
					System.out.println(requestInString);
					StringEntity stringEntity = new StringEntity(requestInString);
					ServiceCall mServiceCall = new ServiceCall(ChangeProfileActivity.this,
							url, stringEntity);
					response = mServiceCall.getServiceResponse();
					System.out.println(mServiceCall.getServiceResponse());
					System.out.println("################### Response:" + response);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
	}
	/**
	 * Latest update task; its status is compared with FINISHED before another is created.
	 */
	ChangeProfileAsync mChangeProfileAsync;
	/**
	 * The user id from saved preferences, copied in onCreate and read by the background request.
	 */
	String userId;
}
