/*
 * Shows the final, read-only review step of a grievance and uploads it. The title, notes,
 * department, address and coordinates come from the arguments bundle, and the photo comes from the
 * shared AppData singleton. Submit runs AddGrevianceAsync, which sends everything as a multipart
 * request off the UI thread, parses the JSON reply with Gson and returns to the dashboard on code
 * "200". Back rebuilds FragmentNewGrevianceSecond with the text fields, and home clears the shared
 * photo before opening the dashboard.
 */
package com.brilabex.reportingapp.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.dashboard.UserDeshboardActivity;
import com.brilabex.reportingapp.datamodal.FragmentNewGrevianceData;
import com.brilabex.reportingapp.newgrivance.AddGrievanceActivity;
import com.brilabex.reportingapp.responseparser.AddGrievanceResponseParser;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.servicecall.HttpClient;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.brilabex.reportingapp.utils.PassFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

/**
 * Needs arguments holding the keys TITLE, NOTES, DEPARTMENT, ADDRESS, LATS and LONGS, which is
 * exactly the set FragmentNewGrevianceSecond puts in before it opens this fragment.
 */
@SuppressLint("NewApi")
public class FragmentNewGravianceThird extends Fragment {

    ImageView ivPic;
    FragmentNewGrevianceData data;
    View view;
    TextView tvTitle, tvNotes, tvAddress;
    TextView tvPublicService, mtvName;
    protected ImageLoader imageLoader;
    /**
     * These are filled from the arguments in onCreateView and used three ways: for display, as the
     * upload form values, and to rebuild the previous step on Back.
     */
    String department, title, notes, address, latitude, longitude;
    Button btSubmit, btnBack;
    RegisterUserResponseParser mRegisterUserResponseParser;
    AddGrevianceAsync mAddGrevianceAsync;
    AddGrievanceResponseParser mAddGrievanceResponseParser;
    DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_grievance3, container, false);
        mRegisterUserResponseParser = AppData.getSingletonObject().getmRegisterUserResponseParser();
        // Assumes setArguments was called, because a missing bundle would fail on the next line.
        Bundle bundle = getArguments();
        title = bundle.getString("TITLE");
        notes = bundle.getString("NOTES");
        department = bundle.getString("DEPARTMENT");
        address = bundle.getString("ADDRESS");
        latitude = bundle.getString("LATS");
        longitude = bundle.getString("LONGS");
        tvTitle = (TextView) view.findViewById(R.id.tvTitleinform);
        tvNotes = (TextView) view.findViewById(R.id.tvNotesinforma);
        tvAddress = (TextView) view.findViewById(R.id.tvAddressinforma);
        ivPic = (ImageView) view.findViewById(R.id.imvCrack);
        tvPublicService = (TextView) view.findViewById(R.id.tvPublicService);
        try {
            // The photo is held in the singleton rather than the bundle, so this fragment and the
            // upload read the same Bitmap the previous step stored.
            ivPic.setImageBitmap(AppData.getSingletonObject().getRawBitmap());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mtvName = (TextView) view.findViewById(R.id.tvUserName);
        try {
            mtvName.setText("Hi, " + CommonMethods.getLoginSavedPreferencesUSerName(getActivity()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tvPublicService.setText(department);
        tvTitle.setText(title);
        tvNotes.setText(notes);
        tvAddress.setText(address);
        ImageView mivBackArrow = (ImageView) view.findViewById(R.id.imvHome);
        mivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the shared photo means a later grievance starts without an image, and
                // the second step's submit check then asks for a new one.
                AppData.getSingletonObject().setRawBitmap(null);
                Intent in = new Intent(getActivity(), UserDeshboardActivity.class);
                // CLEAR_TOP finishes any activities above an existing dashboard instance, so the
                // grievance screens leave the back stack.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });


        btSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethod.isOnline(getActivity())) {
                    // A new task starts only when none exists or the last one has FINISHED, so
                    // repeated taps while an upload is PENDING or RUNNING send nothing extra.
                    if (mAddGrevianceAsync == null || mAddGrevianceAsync.getStatus() == AsyncTask.Status.FINISHED) {
                        mAddGrevianceAsync = new AddGrevianceAsync();
                        mAddGrevianceAsync.execute("");
                    }
                } else
                    CommonMethod.showAlert(getString(R.string.networkError_Message), getActivity());
            }
        });

        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The freshly constructed AddGrievanceActivity is used here only as the
                // PassFragment helper, and the swap happens on this fragment's FragmentManager.
                PassFragment host = new AddGrievanceActivity();
                FragmentNewGrevianceSecond fragment = new FragmentNewGrevianceSecond();
                // LATS and LONGS are not passed back, because the second step reads the
                // coordinates again in its own onCreateView.
                Bundle bundle = new Bundle();
                bundle.putString("DEPARTMENT", department);

                bundle.putString("TITLE", title);
                bundle.putString("NOTES", notes);
                bundle.putString("DEPARTMENT", department);
                bundle.putString("ADDRESS", address);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                host.setFragment(fragment, fragmentManager);
            }
        });
        return view;
    }

    /**
     * The task runs in three parts: onPreExecute shows a blocking dialog on the UI thread,
     * doInBackground performs the upload, and onPostExecute parses the stored response and chooses
     * where to go next.
     */
    public class AddGrevianceAsync extends AsyncTask<String, Void, String> {
        private Dialog mDialog;
        private AddGrievanceResponseParser mAddGrievanceResponseParser;

        private String response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog cannot be cancelled, so the user cannot leave it while the request is
                // in flight; if the fragment is detached, getActivity() fails and the catch lets
                // the upload go ahead without a dialog.
                mDialog = ProgressDialog.show(getActivity(), getString(R.string.app_name), getActivity().getString(R.string.please_wait), true);
                mDialog.setCancelable(false);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // The parameter passed to execute is ignored, and all request data comes from the
            // outer fragment's fields.
            response = CallAddGrevianceService();
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // mDialog stays null when showing the dialog threw in onPreExecute.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            Gson gson = new Gson();
            try {
                // A null response, for example after a network failure, makes Gson return null,
                // and malformed JSON is caught; both leave the parser null and lead to the
                // connection_error alert below.
                mAddGrievanceResponseParser = gson.fromJson(response, AddGrievanceResponseParser.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // The result is stored even when it is null, which replaces any earlier result held in
            // the singleton.
            AppData.getSingletonObject().setmAddGrievanceResponseParser(mAddGrievanceResponseParser);
            if (mAddGrievanceResponseParser != null) {
                // The code is compared as trimmed text, so a value such as " 200" counts as
                // success, and any other code shows the server's responseMessage.
                if (mAddGrievanceResponseParser.responseCode.trim().equals("200")) {
                    Toast.makeText(getActivity(), "Thank You for posting your grievance. You have the Power of Right to Report.", Toast.LENGTH_LONG).show();
                    Log.e("", "++++++++++++++" + mAddGrievanceResponseParser.responseCode);
                    Intent in = new Intent(getActivity(), UserDeshboardActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else {
                    CommonMethod.showAlert(mAddGrievanceResponseParser.responseMessage, getActivity());
                }
            } else {
                CommonMethod.showAlert(getResources().getString(R.string.connection_error), getActivity());
            }
        }

        /**
         * Returns the raw response body, or null when anything thrown inside the try stops the
         * request before getResponse.
         */
        private String CallAddGrevianceService() {
            String url = "https://reports.example/reportingApp/newGrievance.php";
            HttpClient httpclient;
            Log.e("", "URL IS NOW " + url);
            Bitmap b = AppData.getSingletonObject().getRawBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 35 out of 100 keeps the upload small; compression runs before the
            // connection opens and needs the shared bitmap to be non-null, which the second step's
            // submit check ensures.
            b.compress(Bitmap.CompressFormat.JPEG, 35, baos);

            try {
                httpclient = new HttpClient(url);
                httpclient.connectForMultipart();
                // All parts are written between connectForMultipart and finishMultipart, and the
                // reply is read only after finishMultipart.
                httpclient.addFormPart("userId", CommonMethods.getLoginSavedPreferencesUSerID(getActivity()));
                httpclient.addFormPart("department", department);
                httpclient.addFormPart("grievanceTitle", title);
                httpclient.addFormPart("grievanceNotes", notes);
                httpclient.addFormPart("grievanceAddress", address);
                httpclient.addFormPart("grievanceLatitude", latitude);
                httpclient.addFormPart("grievanceLongitude", longitude);
                // The post time is the device clock in epoch milliseconds, sent as a decimal
                // string.
                httpclient.addFormPart("grievancePostTime", "" + System.currentTimeMillis());
                // The photo goes in the newGrievanceImage part with the fixed file name
                // image.jpeg, whatever its source was.
                httpclient.addFilePart("newGrievanceImage", "image.jpeg", baos.toByteArray());

                httpclient.finishMultipart();
                response = httpclient.getResponse();
                System.out.println("###################################### Response:" + response);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return response;
        }
    }


}
