/*
 * Shows the signed-in user's name, fetches that user's open issues from a web service and lists
 * them. onCreateView starts a background task that posts a JSON request and parses the JSON reply
 * with Gson. On a "200" response code it stores the parsed result in the app-wide AppData
 * singleton and binds it to the list through NewIssueAdapter. Tapping a row opens another activity
 * and passes only the row position, which indexes the list stored in AppData.
 */
package com.brilabex.reportingapp.trackgrievance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.requestparser.TrackGrievanceRequestParser;
import com.brilabex.reportingapp.responseparser.AddGrievanceResponseParser;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.responseparser.TrackGrievanceResponseParser;
import com.brilabex.reportingapp.servicecall.ServiceCall;
import com.brilabex.reportingapp.staff.NewIssueAdapter;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.StringEntity;

@SuppressLint("NewApi")
public class NewIssueFragment extends Fragment {
	TrackGrevianceAsync mTrackGrevianceAsync;
	RegisterUserResponseParser mRegisterUserResponseParser;
	AddGrievanceResponseParser mAddGrievanceResponseParser;
	String userId;
	ListView lv;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.stafdrashboardlist, container,
				false);
		lv = (ListView) rootView.findViewById(R.id.listview);
		mRegisterUserResponseParser = AppData.getSingletonObject()
				.getmRegisterUserResponseParser();
		mAddGrievanceResponseParser = AppData.getSingletonObject()
				.getmAddGrievanceResponseParser();
		TextView mtvName = (TextView) rootView.findViewById(R.id.tvUserName);

		// A failure reading the saved name is only printed, so the greeting stays as in the layout
		// and the fetch still runs.
		try {
			mtvName.setText("Hi, "
					+ CommonMethods
							.getLoginSavedPreferencesUSerName(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		userId = CommonMethods.getLoginSavedPreferencesUSerID(getActivity());
		boolean isNetworkEnabled = CommonMethod.isOnline(getActivity());
		if (isNetworkEnabled) {
			// An AsyncTask can run only once, and the field keeps the first task, so a fresh view
			// from the same fragment instance does not start a second fetch.
			if (mTrackGrevianceAsync == null) {
				mTrackGrevianceAsync = new TrackGrevianceAsync();
				mTrackGrevianceAsync.execute("");
			}
		} else {
			CommonMethod.showAlert(getString(R.string.networkError_Message),
					getActivity());
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in = new Intent(getActivity(),
						TrackGrevienceClosedIssueActivity.class);
				// The position matches the index in the list stored in AppData, since the adapter
				// and the stored parser hold the same response.
				in.putExtra("Position", position);
				startActivity(in);

			}
		});

		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private class TrackGrevianceAsync extends AsyncTask<String, Void, String> {

		private TrackGrievanceResponseParser mTrackGrievanceResponseParser;
		private Dialog mDialog;
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it;
				// if showing it fails, mDialog stays null and that dismiss is skipped.
				mDialog = ProgressDialog.show(getActivity(),
						getString(R.string.app_name), getActivity()
								.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			response = CallStaffTrackGrievanceService();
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
				// Gson returns null for an empty string, so a failed call, whose response stays
				// "", lands in the connection-error branch below; a syntax error caught here also
				// leaves the parser null and ends up there too.
				mTrackGrievanceResponseParser = gson.fromJson(response,
						TrackGrievanceResponseParser.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			}

			if (mTrackGrievanceResponseParser != null) {

				// Any other response code leaves the list without an adapter and shows no message.
				if (mTrackGrievanceResponseParser.responseCode.trim().equals(
						"200")) {
					AppData.getSingletonObject()
							.setmTrackGrievanceResponseParser(null);
					AppData.getSingletonObject()
							.setmTrackGrievanceResponseParser(
									mTrackGrievanceResponseParser);
					Log.e("", "++++++++++++++"
							+ mTrackGrievanceResponseParser.responseCode);
					NewIssueAdapter adapter = new NewIssueAdapter(
							getActivity(), mTrackGrievanceResponseParser);
					lv.setAdapter(adapter);
				}

			} else {
				CommonMethod.showAlert(
						getResources().getString(R.string.connection_error),
						getActivity());
			}

		}

		private String CallStaffTrackGrievanceService() {
			String mUrl = "https://api.example/reportingApp/staffTrackGrievance.php";
			Log.e("", "URL IS NOW " + mUrl);
			try {
				TrackGrievanceRequestParser mTrackGrievanceRequestParser = new TrackGrievanceRequestParser();
				// The request asks the service for open issues of the saved user id; Gson
				// serialises these fields into the body that ServiceCall posts.
				mTrackGrievanceRequestParser.issueStatus = "open";
				mTrackGrievanceRequestParser.userId = userId;

				Gson gson = new Gson();
				String jsonInString = gson.toJson(
						mTrackGrievanceRequestParser,
						TrackGrievanceRequestParser.class);
				System.out.println(jsonInString);
				StringEntity se = new StringEntity(jsonInString);
				ServiceCall mServiceCall = new ServiceCall(getActivity(), mUrl,
						se);
				// On any exception the field keeps its previous value, which is "" on a first run,
				// and that value is returned.
				response = mServiceCall.getServiceResponse();
			} catch (Exception e) {
				e.printStackTrace();

			}
			return response;
		}

	}

}
