/*
 * Lets a logged-in user change their password. The screen collects the old, new and confirmation
 * values, checks them locally and asks for confirmation in a dialog. If the device is online,
 * ChangePasswordAsync then shows a non-cancelable progress dialog and sends JSON built from the
 * trimmed fields and the saved user id through ServiceCall. It parses the reply with Gson into
 * ChangePasswords. Code 200 gives a toast, any other code shows the server's message, and an empty
 * or unparseable reply shows the connection error string. The screen stays open after success.
 */
package com.brilabex.reportingapp.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.requestparser.ChangePasswordRequestParser;
import com.brilabex.reportingapp.responseparser.ChangePasswords;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.servicecall.ServiceCall;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.StringEntity;

@SuppressLint("NewApi")
public class ChangePasswordActivity extends Activity {
	RegisterUserResponseParser mRegisterUserResponseParser;
	EditText etOldPassword,etNewPassword,etConfirmPassword;
	Button btSubmit;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		getActionBar().hide();
		etOldPassword=(EditText) findViewById(R.id.etOldPassword);
		etNewPassword=(EditText) findViewById(R.id.etNewPassword);
		etConfirmPassword=(EditText) findViewById(R.id.etConfirmPass);
		btSubmit=(Button) findViewById(R.id.btSubmit);
		mRegisterUserResponseParser= AppData.getSingletonObject().getmRegisterUserResponseParser();
		TextView mtvName=(TextView) findViewById(R.id.tvUserName);
		try {
			mtvName.setText("Hi, " +CommonMethods.getLoginSavedPreferencesUSerName(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		btSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View arg0) {
				// Validation runs before the confirmation dialog, so a rejected form shows its
				// alert and neither the dialog nor the request follows.
				if(Checkvalidation()){
					AlertDialog.Builder alert = new AlertDialog.Builder(ChangePasswordActivity.this);
		    		alert.setTitle("Do you want to change your password ?");
			    	alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int whichButton) {
			    		if (CommonMethod.isOnline(ChangePasswordActivity.this)) {
							// A task runs only once: a new one is started unless one is still running.
							if (mChangePasswordAsync == null || mChangePasswordAsync.getStatus() == AsyncTask.Status.FINISHED) {
								mChangePasswordAsync  = new ChangePasswordAsync();
								mChangePasswordAsync.execute("");
							}
						} else {
							CommonMethod.showAlert(getString(R.string.networkError_Message), ChangePasswordActivity.this);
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
	 * Checks in order and reports only the first failure: empty old password, then empty new
	 * password, then a mismatch between the confirmation and the new password. For example, new "b
	 * " with confirm "b" passes, since both sides are trimmed. Returns true only when every check
	 * passes.
	 */
	private boolean Checkvalidation() {
		boolean validation=false;
		if(etOldPassword.getText().toString().trim().length()==0)
			CommonMethod.showAlert("Please enter your old password", ChangePasswordActivity.this);
		else if(etNewPassword.getText().toString().trim().length()==0)
			CommonMethod.showAlert("Please Enter new Password", ChangePasswordActivity.this);
		else if(!etConfirmPassword.getText().toString().trim().equals(etNewPassword.getText().toString().trim()))
			CommonMethod.showAlert("Password and Retype Passwrd Should be same", ChangePasswordActivity.this);
		else 
			validation=true;
		return validation;
	}
	/**
	 * Closes the screen without sending anything.
	 */
	public void backMe(View v){
		 finish();
	 }
	private class ChangePasswordAsync extends AsyncTask<String, Void, String> {
		private Dialog mDialog;
		private String response = "";
		private ChangePasswords mChangePasswords;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The user cannot cancel the dialog, so the screen stays covered until
				// onPostExecute dismisses it; a failure to show it is only printed.
				mDialog = ProgressDialog.show(ChangePasswordActivity.this,
						ChangePasswordActivity.this.getString(R.string.app_name),
						ChangePasswordActivity.this.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(final String... params) {
			response = CallChangePasswordService();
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
				// Gson returns null for an empty string, so a call that threw, leaving response as
				// "", falls to the connection error branch below.
				mChangePasswords = gson.fromJson(response, ChangePasswords.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			}
			if (mChangePasswords != null) {
				// The code is compared as text after trimming, so " 200" also counts as success.
				if (mChangePasswords.responseCode.trim().equals("200" )) {
				 Toast.makeText(ChangePasswordActivity.this, "Your password has been changed sucessfully !", Toast.LENGTH_LONG).show();
				} else {
					CommonMethod.showAlert(mChangePasswords.responseMessage.toString().trim(),
							ChangePasswordActivity.this);
				}
			} else {
				CommonMethod.showAlert(ChangePasswordActivity.this.getResources()
						.getString(R.string.connection_error), ChangePasswordActivity.this);
			}
		}
		
	
		/**
		 * Builds the request from the trimmed old and new passwords and the user id saved in
		 * preferences, serialises it to JSON with Gson, and posts it through ServiceCall. Any
		 * exception is printed, and the method returns whatever response holds, which starts as
		 * the empty string.
		 */
		private String CallChangePasswordService() {
			final String url = "https://reporting-api.example/reportingApp/changePassword.php";
			Log.e("", "URL IS NOW " + url);
			try {
				    ChangePasswordRequestParser mChangePasswordRequestParser=new ChangePasswordRequestParser();
				    mChangePasswordRequestParser.oldPassword=etOldPassword.getText().toString().trim();
				    mChangePasswordRequestParser.newPassword=etNewPassword.getText().toString().trim();
				    mChangePasswordRequestParser.userId=CommonMethods.getLoginSavedPreferencesUSerID(ChangePasswordActivity.this.getApplicationContext());
				  	Gson gson = new Gson();
					String requestInString = gson.toJson(mChangePasswordRequestParser, ChangePasswordRequestParser.class);
					StringEntity stringEntity = new StringEntity(requestInString);
					ServiceCall mServiceCall = new ServiceCall(ChangePasswordActivity.this,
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
	 * Holds the latest task so its status can be compared with FINISHED before another is created.
	 */
	ChangePasswordAsync mChangePasswordAsync;
}
