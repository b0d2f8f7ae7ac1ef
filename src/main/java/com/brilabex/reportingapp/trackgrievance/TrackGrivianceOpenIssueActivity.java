/*
 * Shows a user's grievances as a list that switches between open and closed issues, fetching each
 * view from a web service. onCreate and both buttons set the static flag, then start a
 * TrackGrevianceAsync task. The task reads flag on its worker thread to pick the issueStatus it
 * posts along with the saved user id. It then parses the JSON reply with Gson, caches a successful
 * result in the AppData singleton and puts the matching adapter on the list. The buttons also show
 * an adapter built at once from the cached previous result until the task replaces it. Tapping a
 * row opens one of two activities, again chosen by flag, and passes the row position.
 */
package com.brilabex.reportingapp.trackgrievance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.adapter.CloseIssueAdapter;
import com.brilabex.reportingapp.adapter.OpenIssueAdapter;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.requestparser.TrackGrievanceRequestParser;
import com.brilabex.reportingapp.responseparser.AddGrievanceResponseParser;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.responseparser.TrackGrievanceResponseParser;
import com.brilabex.reportingapp.servicecall.ServiceCall;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.StringEntity;

@SuppressLint("NewApi")
public class TrackGrivianceOpenIssueActivity extends Activity {

	ListView list;
	Button btOpen, btClose;
	// 1 = open issues shown, 2 = closed issues shown
	public static int flag=0;
	RegisterUserResponseParser mRegisterUserResponseParser;
	TrackGrevianceAsync mTrackGrevianceAsync;
	/**
	 * Read once in onCreate from the saved login preferences and sent with every request.
	 */
	String userId;
	String Status;
	AddGrievanceResponseParser mAddGrievanceResponseParser;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		mRegisterUserResponseParser = AppData.getSingletonObject()
				.getmRegisterUserResponseParser();
		mAddGrievanceResponseParser=AppData.getSingletonObject().getmAddGrievanceResponseParser();
		
		userId=CommonMethods.getLoginSavedPreferencesUSerID
				(TrackGrivianceOpenIssueActivity.this.getApplicationContext());
		// Must be set before the task starts, because the background call reads it to choose the
		// status it asks for.
		flag=1;
		if (CommonMethod
				.isOnline(TrackGrivianceOpenIssueActivity.this)) {
			if (mTrackGrevianceAsync == null) {
				mTrackGrevianceAsync = new TrackGrevianceAsync();
				// onPostExecute is posted to the main thread, so it cannot run before onCreate
				// returns, and by then list below has been found.
				mTrackGrevianceAsync.execute("");
			}
		} else {
			// Offline, nothing is fetched and the list has no adapter until a button is tapped.
			CommonMethod.showAlert(
					getString(R.string.networkError_Message), this);
		}

		setContentView(R.layout.track_greviance2);
		list = (ListView) findViewById(R.id.list);
		btOpen = (Button) findViewById(R.id.btOpen);
		btClose = (Button) findViewById(R.id.btClose);

		// The button given #178374 is the selected one; the two click handlers swap these colors.
		btOpen.setBackgroundColor(Color.parseColor("#178374"));
		btClose.setBackgroundColor(Color.parseColor("#1DA493"));

		btOpen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				flag=1;
				if (CommonMethod
						.isOnline(TrackGrivianceOpenIssueActivity.this)) {
					// Clearing the field makes the null check below always pass, so each tap
					// starts a new task whatever the previous one is doing.
					mTrackGrevianceAsync = null;
					if (mTrackGrevianceAsync == null) {
						mTrackGrevianceAsync = new TrackGrevianceAsync();
						mTrackGrevianceAsync.execute("");
					}
				} else {
					CommonMethod.showAlert(
							getString(R.string.networkError_Message), TrackGrivianceOpenIssueActivity.this);
				}

				btOpen.setBackgroundColor(Color.parseColor("#178374"));
				btClose.setBackgroundColor(Color.parseColor("#1DA493"));

				// Built from the cached result of the previous fetch. When the new task finishes,
				// onPostExecute replaces it with the adapter for the flag in either the success or
				// the error branch.
				TrackGrievanceResponseParser mTrackGrievanceResponseParser = AppData
						.getSingletonObject().getmTrackGrievanceResponseParser();
				OpenIssueAdapter adapter = new OpenIssueAdapter(TrackGrivianceOpenIssueActivity.this,
						mTrackGrievanceResponseParser);

				list.setAdapter(adapter);

			}
		});

		btClose.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				btClose.setBackgroundColor(Color.parseColor("#178374"));
				btOpen.setBackgroundColor(Color.parseColor("#1DA493"));

				// Same sequence as the open button, with flag 2 so the request asks for closed
				// issues.
				flag=2;
				if (CommonMethod
						.isOnline(TrackGrivianceOpenIssueActivity.this)) {
					mTrackGrevianceAsync = null;
					if (mTrackGrevianceAsync == null) {
						mTrackGrevianceAsync = new TrackGrevianceAsync();
						mTrackGrevianceAsync.execute("");
					}
				} else {
					CommonMethod.showAlert(
							getString(R.string.networkError_Message), TrackGrivianceOpenIssueActivity.this);
				}
			
				// As with the open button, this shows the last cached result until onPostExecute
				// sets a fresh adapter.
				TrackGrievanceResponseParser mTrackGrievanceResponseParser = AppData
						.getSingletonObject().getmTrackGrievanceResponseParser();
				CloseIssueAdapter adapter = new CloseIssueAdapter(TrackGrivianceOpenIssueActivity.this,
						mTrackGrievanceResponseParser);

				list.setAdapter(adapter);
			
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The target activity depends on flag at tap time; both get only the row position
				// as the Position extra, not the row data.
				if(flag==1){
				Intent intent = new Intent(TrackGrivianceOpenIssueActivity.this,
						TrackGrevienceClosedIssueActivity.class);
				intent.putExtra("Position", position);
				startActivity(intent);
				}
				if(flag==2)
				{
						Intent intent = new Intent(TrackGrivianceOpenIssueActivity.this,
						TrackGrevianceDetailActivity.class);
				intent.putExtra("Position", position);
				startActivity(intent);
				}
			}
		});
		
		TextView mtvName = (TextView) findViewById(R.id.tvUserName);
		// A failure reading the saved name is only logged, and the greeting keeps its layout text.
		try{
		
		mtvName.setText("Hi, "+ CommonMethods.getLoginSavedPreferencesUSerName(TrackGrivianceOpenIssueActivity.this.getApplicationContext()));
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Public with a single View parameter, the shape an XML android:onClick handler needs.
	 */
	public void backMe(View v) {
		finish();
	}

	/**
	 * Runs one fetch: a progress dialog on the main thread, the HTTP call on a worker thread, then
	 * parsing and the list update back on the main thread.
	 */
	private class TrackGrevianceAsync extends AsyncTask<String, Void, String> {
		private Dialog mDialog;
		/**
		 * Starts empty and keeps that value if the service call throws; onPostExecute parses this
		 * field rather than its result argument, which holds the same string.
		 */
		private String response = "";
		TrackGrievanceResponseParser mTrackGrievanceResponseParser;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mDialog = ProgressDialog.show(TrackGrivianceOpenIssueActivity.this,
						
								TrackGrivianceOpenIssueActivity.this.getString(R.string.app_name),
								TrackGrivianceOpenIssueActivity.this
								.getString(R.string.please_wait), true);
				// Not cancelable, so the user cannot close it before the result arrives; if
				// showing it throws, the task runs without a dialog, which the null check in
				// onPostExecute allows for.
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			response = CallTrackGrievanceService();
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null) {
				mDialog.dismiss();
			}

			// Parse failures are only logged, which leaves the field null so the connection error
			// branch below runs.
			try {
				Gson gson = new Gson();
				mTrackGrievanceResponseParser = gson.fromJson(response,
						TrackGrievanceResponseParser.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			}

			if (mTrackGrievanceResponseParser != null) {
				// Only a trimmed responseCode of exactly 200 counts as success; any other code
				// still fills the list from this response and then shows the server's
				// responseMessage.
				if (mTrackGrievanceResponseParser.responseCode.trim()
						.equals("200")) {
					Toast.makeText(TrackGrivianceOpenIssueActivity.this,
							"All the grievance fetched sucessfully !", Toast.LENGTH_LONG).show();
					// Only a successful reply is cached, and this cache is what the buttons show
					// before their own fetch finishes.
					AppData.getSingletonObject()
							.setmTrackGrievanceResponseParser(null);
					AppData.getSingletonObject()
							.setmTrackGrievanceResponseParser(
									mTrackGrievanceResponseParser);
					Log.e("", "++++++++++++++"+mTrackGrievanceResponseParser.responseCode);
					// flag 2 picks the closed adapter and any other value picks the open one; flag
					// is read now, so a button tapped during the fetch changes which adapter shows
					// this result.
					BaseAdapter adapter = flag == 2 ? new CloseIssueAdapter(TrackGrivianceOpenIssueActivity.this, mTrackGrievanceResponseParser) : new OpenIssueAdapter(TrackGrivianceOpenIssueActivity.this, mTrackGrievanceResponseParser);
					list.setAdapter(adapter);
				} else {
					BaseAdapter adapter = flag == 2 ? new CloseIssueAdapter(TrackGrivianceOpenIssueActivity.this, mTrackGrievanceResponseParser) : new OpenIssueAdapter(TrackGrivianceOpenIssueActivity.this, mTrackGrievanceResponseParser);
					list.setAdapter(adapter);
					CommonMethod.showAlert(
							mTrackGrievanceResponseParser.responseMessage
									.toString().trim(),
									TrackGrivianceOpenIssueActivity.this);
				}
			} else {
				// Reached when no parser object came out of the reply.
				CommonMethod
						.showAlert(
								TrackGrivianceOpenIssueActivity.this
										.getResources()
										.getString(
												R.string.connection_error),
												TrackGrivianceOpenIssueActivity.this);
			}
		}

		/**
		 * Runs on the worker thread and builds the request from flag and userId, serializes it
		 * with Gson and posts it through ServiceCall; any exception is only logged, and the
		 * current value of response is returned.
		 */
		private String CallTrackGrievanceService() {

			String url = "https://api.example/reportingApp/trackGrievance.php";
			Log.e("", "URL IS NOW " + url);

			try {
				TrackGrievanceRequestParser data = new TrackGrievanceRequestParser();
				
				// If flag is neither 1 nor 2, issueStatus is not set here.
				if(flag==1){
				data.issueStatus = "open";
				}else if(flag==2){
					data.issueStatus = "closed";
				}
				data.userId=userId;
				Gson gson = new Gson();
				String requestInString = gson.toJson(data,
						TrackGrievanceRequestParser.class);
				System.out.println(requestInString);
				StringEntity postData = new StringEntity(requestInString);

				ServiceCall serviceCall = new ServiceCall(
						TrackGrivianceOpenIssueActivity.this, url, postData);
				// Writes the field directly as well as returning it, so onPostExecute sees the
				// same string either way.
				response = serviceCall.getServiceResponse();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}
	}
}
