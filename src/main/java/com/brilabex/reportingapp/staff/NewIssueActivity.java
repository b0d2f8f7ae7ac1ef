/*
 * Fetches the grievances with status "open" for the logged-in user and lists them. onCreate reads
 * the saved user name and id, then, if the device is online, starts TrackGrevianceAsync. That task
 * shows the spinner, posts a JSON request through ServiceCall on a background thread, and back on
 * the UI thread parses the body with Gson. It then stores the parsed result in the AppData
 * singleton and binds it to the list through NewIssueAdapter. Tapping a row opens
 * TrackGrevienceClosedIssueActivity with the row index.
 */
package com.brilabex.reportingapp.staff;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.requestparser.TrackGrievanceRequestParser;
import com.brilabex.reportingapp.responseparser.AddGrievanceResponseParser;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.responseparser.TrackGrievanceResponseParser;
import com.brilabex.reportingapp.servicecall.ServiceCall;
import com.brilabex.reportingapp.trackgrievance.TrackGrevienceClosedIssueActivity;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.StringEntity;

/**
 * Class to show the new isssues after login a user in his profile as a
 * sceduler/staff and has been assigned to it
 * 
 */
@SuppressLint("NewApi")
public class NewIssueActivity extends FragmentActivity {

    TrackGrevianceAsync mTrackGrevianceAsync;
    RegisterUserResponseParser mRegisterUserResponseParser;
    AddGrievanceResponseParser mAddGrievanceResponseParser;
    ListView lv;
    /**
     * Read once in onCreate; the background task copies it into the request body, so it must be
     * set before execute is called.
     */
    String userId;
    /**
     * Shown in onPreExecute and hidden in onPostExecute whatever the outcome of the request.
     */
    ProgressBar mSpiner;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stafdrashboardlist);
        getActionBar().hide();
        mSpiner = (ProgressBar) findViewById(R.id.Spiner);
        lv = (ListView) findViewById(R.id.listview);
        mRegisterUserResponseParser = AppData.getSingletonObject()
                .getmRegisterUserResponseParser();
        mAddGrievanceResponseParser = AppData.getSingletonObject()
                .getmAddGrievanceResponseParser();
        TextView mtvName = (TextView) findViewById(R.id.tvUserName);
        try {
            mtvName.setText("Hi, "
                    + CommonMethods
                            .getLoginSavedPreferencesUSerName(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userId = CommonMethods
                .getLoginSavedPreferencesUSerID(getApplicationContext());
        // When offline no request is sent, the list gets no adapter and only the network alert
        // appears.
        if (CommonMethod.isOnline(this)) {
            // Keeps a second task from starting on this activity instance, since an AsyncTask can
            // be executed only once.
            if (mTrackGrevianceAsync == null) {
                mTrackGrevianceAsync = new TrackGrevianceAsync();
                mTrackGrevianceAsync.execute("");
            }
        } else {
            CommonMethod.showAlert(
                    getString(R.string.networkError_Message), this);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent(NewIssueActivity.this,TrackGrevienceClosedIssueActivity.class);
                // The index matches a position in trackGrievanceDetail, because NewIssueAdapter
                // maps each row straight to that list index.
                intent.putExtra("Position", position);
                startActivity(intent);

            }
        });
    }

    public void backMe(View v) {
        finish();
    }

    private class TrackGrevianceAsync extends AsyncTask<String, Void, String> {

        private String response = "";
        private TrackGrievanceResponseParser mTrackGrievanceResponseParser;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSpiner.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; the result is also kept in the response field, which
            // onPostExecute parses instead of its parameter, both holding the same string.
            response = CallStaffTrackGrievanceService();
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mSpiner.setVisibility(View.GONE);
            try {

            	Gson gson = new Gson();
                // A null or empty body gives a null parser, and ServiceCall returns null on an I/O
                // error; a body that is not JSON of this shape throws, is caught, and also leaves
                // the parser null, so these cases reach the connection-error alert below.
                mTrackGrievanceResponseParser = gson.fromJson(response, TrackGrievanceResponseParser.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
            if (mTrackGrievanceResponseParser != null) {
                // Only a responseCode of exactly "200" after trimming fills the list; any other
                // code leaves the list as it was and shows nothing.
                if (mTrackGrievanceResponseParser.responseCode.trim().equals(
                        "200")) {
                    // Replaces any earlier response held in the AppData singleton with this one.
                    AppData.getSingletonObject().setmTrackGrievanceResponseParser(null);
					AppData.getSingletonObject()
							.setmTrackGrievanceResponseParser(
									mTrackGrievanceResponseParser);
                  
                    Log.e("",""+"++++++++++++++"+mTrackGrievanceResponseParser.responseCode);
                    
                    NewIssueAdapter adapter = new NewIssueAdapter(
                            NewIssueActivity.this, mTrackGrievanceResponseParser);
                    lv.setAdapter(adapter);


                } 
            } else {
                CommonMethod.showAlert(getResources().getString(
                        R.string.connection_error), NewIssueActivity.this);
            }

        }

        private String CallStaffTrackGrievanceService() {
            // The same endpoint serves the open and the closed lists; only issueStatus in the body
            // differs.
            String url = "https://reporting-backend.example/reportingApp/staffTrackGrievance.php";
            Log.e("", "URL IS NOW " + url);
            try {
                
				TrackGrievanceRequestParser mTrackGrievanceRequestParser = new TrackGrievanceRequestParser();
				// Selects open issues; UnSolvedIssue sends "closed" to the same URL.
				mTrackGrievanceRequestParser.issueStatus = "open";
				mTrackGrievanceRequestParser.userId = userId;

				Gson gson = new Gson();
				String requestInString = gson.toJson(
						mTrackGrievanceRequestParser,
						TrackGrievanceRequestParser.class);
				System.out.println(requestInString);
                // Wraps the JSON text as the POST body; ServiceCall adds its headers and sets this
                // entity before sending.
                StringEntity stringEntity = new StringEntity(requestInString);

                ServiceCall mServiceCall = new ServiceCall(
                        NewIssueActivity.this, url, stringEntity);
                // ServiceCall returns the body, a connection-timeout message, or null on other I/O
                // errors; an exception thrown here is caught and printed, leaving response at its
                // previous value, "" on the first run.
                response = mServiceCall.getServiceResponse();
                System.out.println(response);
                System.out.println("################### Response:" + response);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return response;
        }

    }

}
