/*
 * Second step of a grievance: it collects a title, notes and a photo, and it finds the device's
 * address. onCreateView looks up the location before the layout exists, reverse-geocodes it into
 * strReturnedAddress and copies that into Address. The photo is taken from the camera or gallery
 * through the action sheet, and the view shows whatever Bitmap the AppData singleton holds. Submit
 * validates the fields in a fixed order and then hands them to FragmentNewGravianceThird in a
 * bundle, while Back and home both clear the shared photo.
 */
package com.brilabex.reportingapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.dashboard.UserDeshboardActivity;
import com.brilabex.reportingapp.newgrivance.AddGrievanceActivity;
import com.brilabex.reportingapp.responseparser.RegisterUserResponseParser;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.brilabex.reportingapp.utils.InternalStorageContentProvider;
import com.brilabex.reportingapp.utils.LocationTracker;
import com.brilabex.reportingapp.utils.PassFragment;

import java.util.List;
import java.util.Locale;

/**
 * Reads DEPARTMENT, TITLE, NOTES and ADDRESS from its arguments, so coming back from the third
 * step refills the title and notes.
 */
@SuppressLint("NewApi")
public class FragmentNewGrevianceSecond extends Fragment {
    private LocationTracker gps;
    double latitude, longitude;
    /**
     * Holds the geocoded address, and getCompleteAddressString replaces it with a new builder
     * whenever a lookup succeeds.
     */
    StringBuilder strReturnedAddress;
    View view;
    Bitmap rawBitmap = null;
    /**
     * These view references are static, so each new view for this fragment overwrites the ones
     * from the previous view.
     */
    public static ImageView ivProductImage;
    Button btSubmit, btnBack, ivSaveImage;
    RegisterUserResponseParser mRegisterUserResponseParser;
    /**
     * These hold text only when getLatLong could read a location; otherwise they stay null.
     */
    String strLat, strLong;
    TextView tvPublicService, mtvName, mtvSelectPicture;
    public static TextView tvAddress;
    EditText etTitle, etNotes;
    /**
     * Address starts as the ADDRESS argument, but onCreateView replaces it with the geocoded text,
     * which is empty when no address was found.
     */
    String Title = "", Notes = "", Address = "", city, country, address;
    String mDepartment = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before getLatLong so that strReturnedAddress is empty rather than null when no
        // location or no geocoder result is available.
        strReturnedAddress = new StringBuilder();
        // Runs before inflation, and the Geocoder call inside it blocks the UI thread until the
        // lookup returns.
        getLatLong();
        view = inflater.inflate(R.layout.newgreveence, container, false);
        Bundle bundle = getArguments();
        mDepartment = bundle.getString("DEPARTMENT");
        Title = bundle.getString("TITLE");
        Notes = bundle.getString("NOTES");
        Address = bundle.getString("ADDRESS");
        Log.e("|||||||||||||||", "***  " + bundle.getString("DEPARTMENT"));
        tvPublicService = (TextView) view.findViewById(R.id.tvPublicService);
        btSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnBack = (Button) view.findViewById(R.id.btnBack);
        ivSaveImage = (Button) view.findViewById(R.id.imvSaveIcon);
        ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
        etTitle = (EditText) view.findViewById(R.id.etTitle);
        etNotes = (EditText) view.findViewById(R.id.etNotes);
        mtvSelectPicture = (TextView) view.findViewById(R.id.tvSelectPicture);
        mtvSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheet(v);
            }
        });
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        // The text set here is replaced below and the view is then hidden, so the address is used
        // only for validation and passing on.
        tvAddress.setText("Address :" + strReturnedAddress);
        strReturnedAddress.append("");
        tvPublicService.setText(mDepartment);
        etTitle.setText(Title);
        etNotes.setText(Notes);

        mtvName = (TextView) view.findViewById(R.id.tvUserName);
        try {
            mtvName.setText("Hi, " + CommonMethods.getLoginSavedPreferencesUSerName(getActivity()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The ADDRESS argument is thrown away in favour of the address for the current
            // location, including when the user returns from the third step.
            Address = strReturnedAddress.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tvAddress.setText(Address);
        tvAddress.setVisibility(View.GONE);
        try {
            // This shows a photo already chosen, for example after Back from the third step; a
            // null Bitmap simply leaves the image empty.
            ivProductImage.setImageBitmap(AppData.getSingletonObject().getRawBitmap());
            ivProductImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ivSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The temp file is set just before takePicture reads it back through getmFileTemp
                // to build the capture URI.
                AppData.getSingletonObject().setmFileTemp(getActivity());
                takePicture(getActivity());
            }
        });
        ImageView mivBackArrow = (ImageView) view.findViewById(R.id.imvHome);
        mivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppData.getSingletonObject().setRawBitmap(null);
                Intent in = new Intent(getActivity(), UserDeshboardActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });
        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to the first step discards the photo and passes no text, so the draft
                // starts over.
                AppData.getSingletonObject().setRawBitmap(null);
                PassFragment host = new AddGrievanceActivity();
                FragmentNewGrevieanceFirst fragment = new FragmentNewGrevieanceFirst();
                FragmentManager fragmentManager = getFragmentManager();
                host.setFragment(fragment, fragmentManager);
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethod.closeKeyboard(getActivity(), view);
                Title = etTitle.getText().toString().trim();
                Notes = etNotes.getText().toString().trim();
                // The checks run in order (title, notes, address, photo) and only the first
                // failure is reported; for example, an empty title with no photo shows only the
                // title message.
                if (Title.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter the title.", Toast.LENGTH_LONG).show();
                } else if (Notes.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter the Notes.", Toast.LENGTH_LONG).show();
                }else if(Address.length()==0)
                {
                    Toast.makeText(getActivity(), "Unable to fetch the address, please check the GPS Signal.", Toast.LENGTH_LONG).show();
                }

                else if (AppData.getSingletonObject().getRawBitmap() == null) {
                    Toast.makeText(getActivity(), "Please select the Camera or Gallery for fetch the Images..", Toast.LENGTH_LONG).show();
                }

                else {
                    PassFragment host = new AddGrievanceActivity();
                    FragmentNewGravianceThird fragment = new FragmentNewGravianceThird();
                    // These keys match the ones FragmentNewGravianceThird reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("DEPARTMENT", mDepartment);
                    bundle.putString("TITLE", Title);
                    bundle.putString("NOTES", Notes);
                    bundle.putString("ADDRESS", Address);
                    // strLat and strLong are always set when this branch runs: a non-empty Address
                    // comes only from geocoding, and geocoding runs only after canGetLocation set
                    // both strings.
                    bundle.putString("LATS", strLat);
                    bundle.putString("LONGS", strLong);
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    host.setFragment(fragment, fragmentManager);
                }
            }
        });
        return view;
    }

    @SuppressLint("NewApi")
    private void getLatLong() {
        gps = new LocationTracker(getActivity());
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            strLat = Double.toString(latitude);
            strLong = Double.toString(longitude);
            getCompleteAddressString(latitude, longitude);
        } else {
            gps.showSettingsAlert();
        }
    }

    /**
     * Its effect comes through replacing the strReturnedAddress field, since getLatLong ignores
     * the returned string.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                // An empty result list makes get(0) throw, which the catch below logs, and the
                // address then stays empty.
                Address returnedAddress = addresses.get(0);
                strReturnedAddress = new StringBuilder("");
                // The upper bound is inclusive because getMaxAddressLineIndex gives the last
                // index; for lines "12 Main St" and "Springfield" the result is "12 Main St,
                // Springfield".
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(i > 0 ? ", " : "").append(returnedAddress.getAddressLine(i));
                }
                strAdd = strReturnedAddress.toString();

                Log.w("My Current loction address", "" + strReturnedAddress.toString());
            } else
                Log.w("My Current loction address", "No Address returned!");
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My Current loction address", "Canont get Address!");
        }
        return strAdd;
    }

    @SuppressLint("InlinedApi")
    public void showActionSheet(View v) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final Dialog myDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.getWindow().getAttributes().windowAnimations = R.style.slide_up;
        myDialog.getWindow().getAttributes().dimAmount = 0.75f;
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Android requires window features to be requested before setContentView adds content,
        // which is why this call comes first.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialoglayout = inflater.inflate(R.layout.dialog_profile_actionsheet, null);
        myDialog.setContentView(dialoglayout);
        TextView mTvTakeFromCamera = (TextView) myDialog.findViewById(R.id.tvTakeFromCamera);
        TextView mTvTakeFromLibrary = (TextView) myDialog.findViewById(R.id.tvTakeFromLibrary);
        // The temp file is prepared once here so the camera option can use it right away.
        AppData.getSingletonObject().setmFileTemp(getActivity());
        mTvTakeFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                takePicture(getActivity());
            }
        });

        mTvTakeFromLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                openGallery(getActivity());
            }
        });

        TextView tvCancel = (TextView) myDialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        try {
            // show throws BadTokenException if the activity's window is no longer valid, and that
            // case is only logged.
            myDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e("", "View not attached.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The capture result comes back to the given Activity's onActivityResult with request code 2,
     * not to this fragment.
     */
    public static void takePicture(Activity context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mImageCaptureUri = null;
        try {
            String state = Environment.getExternalStorageState();
            // When external storage is mounted, the camera writes into the temp file set up in
            // AppData.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(AppData.getSingletonObject().getmFileTemp());
            } else {
                // No external storage: let the camera write into the app's internal storage
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            context.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            Log.d("", "cannot take picture", e);
        }
    }

    /**
     * The picked image comes back to the Activity with request code 1, which is how the results of
     * the two sources can be told apart.
     */
    public static void openGallery(Activity context) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        context.startActivityForResult(photoPickerIntent, 1);
    }
}
