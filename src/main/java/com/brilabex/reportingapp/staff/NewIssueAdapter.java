/*
 * Fills each row of the grievance list from a TrackGrievanceResponseParser and shows a map dialog
 * for a row. getView binds the id and title, address and formatted posting time for the position,
 * and attaches a listener to the location icon. A tap copies that grievance's coordinates and
 * address into fields and inflates the map layout into a full-screen dialog. setUpMap then obtains
 * the map once, and plotMarkers centres it on the point and adds a marker. Closing the dialog with
 * the cross relaunches NewIssueActivity.
 */
package com.brilabex.reportingapp.staff;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.responseparser.TrackGrievanceResponseParser;
import com.brilabex.reportingapp.utils.CommonMethod;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class NewIssueAdapter extends BaseAdapter {
	Activity mcontext;
	private LayoutInflater mInflater;
	private GoogleMap googleMap;
	/**
	 * Holds the map layout inflated by the latest location tap.
	 */
	View view = null;
	/**
	 * Set from the tapped row just before setUpMap and plotMarkers, which read them, so those
	 * calls must come after the assignments.
	 */
	Double latitude,longitude;
	String address;
	private GoogleMap map;
	private SupportMapFragment fragment;
	TrackGrievanceResponseParser mTrackGrievanceResponseParser;
	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView tvIdTitle, tvAddress, tvName;
		public TextView tvTime;
		public ImageView imgSelectionPlace;
		public ImageView imgSelectionclander;
		ImageView imgSelection,ivLocations;

	}

	public NewIssueAdapter(Activity activity,
			TrackGrievanceResponseParser mTrackGrievanceResponseParser) {
		this.mcontext = activity;
		this.mTrackGrievanceResponseParser = mTrackGrievanceResponseParser;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// One row per entry in trackGrievanceDetail; row positions are indices into that list.
		return mTrackGrievanceResponseParser.trackGrievanceDetail.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the grievance; row data is read from the parser by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.staffdrashboardlistrow, null);
			holder = new ViewHolder();
			// imgSelection and ivLocations both point at the same ivLocations view; only
			// ivLocations gets the click listener.
			holder.imgSelection = (ImageView) convertView.findViewById(R.id.ivLocations);
			holder.imgSelectionPlace = (ImageView) convertView.findViewById(R.id.ivLocationSign);
			holder.imgSelectionclander = (ImageView) convertView.findViewById(R.id.ivLocationTime);
			holder.tvIdTitle = (TextView) convertView.findViewById(R.id.tvID_Title);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.ivLocations = (ImageView) convertView.findViewById(R.id.ivLocations);
			
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// For grievanceId 42 and title "Pothole" the text is "#42 - POTHOLE"; a null title throws
		// here.
		holder.tvIdTitle.setText("#" + mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceId+" - "+ mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceTitle.toUpperCase());
		holder.tvAddress.setText(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceAddress);
		holder.tvTime.setText(CommonMethod.convertDate(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievancePostedTime));
		// Set again on every bind, so a recycled view's listener uses the position it now shows,
		// not the one it was inflated for.
		holder.ivLocations.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				
        		// Coordinates arrive as strings; Double.valueOf throws NumberFormatException if
        		// one is not a number, before any dialog opens.
        		latitude=Double.valueOf(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceLatitude);
        		longitude=Double.valueOf(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceLongitude);
        		address=mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceAddress;
        		  
        		LayoutInflater li = LayoutInflater.from(mcontext);
    			view  = li.inflate(R.layout.map,null);
    			final Dialog dialog = new Dialog(mcontext,
    					android.R.style.Theme_Translucent_NoTitleBar);
    			// The dim flag is cleared before setContentView and added back with a dimAmount of
    			// 0.7, so the area behind the translucent dialog is darkened by that fixed amount.
    			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);    
    			dialog.setContentView(view);

    		
    			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();   
    			lp.dimAmount=0.7f;
    			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    		
    			  // The map is looked up only until one is obtained, then the cached googleMap is
    			  // reused; markers are plotted only when it exists.
    			  setUpMap();    			  
    			 if (googleMap != null)
    				 plotMarkers();
    			
    			// Swallow all key events so the dialog is closed only through the cross button
    			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

    				@Override
    				public boolean onKey(DialogInterface arg0, int keyCode,
    						KeyEvent event) {
    					// Returning true consumes every key, Back included.
    					return true;
    				}

    			});
    			ImageView ivCross = (ImageView) dialog.findViewById(R.id.ivCross);
    			
    			
    			dialog.show();
    			ivCross.setOnClickListener(new View.OnClickListener() {

    				@Override
    				public void onClick(View arg0) {
    					dialog.dismiss();
    					// With CLEAR_TOP and no single-top flag, an existing NewIssueActivity in
    					// the task is finished and created again, so its onCreate reruns and
    					// fetches the list anew.
    					Intent intent=new Intent(mcontext,NewIssueActivity.class);
    					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					mcontext.startActivity(intent);
    				
    				}
    			});	
			}
		});
		
		return convertView;
	}
	

	/**
	 * Finds the MapFragment with id map1 through the activity's platform fragment manager and
	 * takes its map. A marker tap shows that marker's info window and returns true, which
	 * suppresses the default marker handling. If no map comes back, a toast is shown and googleMap
	 * stays null, so the next tap tries again.
	 */
	@SuppressLint("NewApi")
	private void setUpMap() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (googleMap == null) {
			// Try to obtain the map from the MapFragment.

			googleMap = ((MapFragment) mcontext.
					getFragmentManager().findFragmentById(R.id.map1)).getMap();
			// Check if we were successful in obtaining the map.
			if (googleMap != null)
				googleMap
						.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

							@Override
							public boolean onMarkerClick(Marker marker) {

								marker.showInfoWindow();
								return true;

							}
						});
			else
				Toast.makeText(mcontext, "Unable to create Maps",
						Toast.LENGTH_SHORT).show();

		}
	}

	// Function to add a marker to the google map at the coordinates of the
	// selected grievance and center the camera on it
	private void plotMarkers() {

		// Zoom level 14 centres on the grievance; the marker's title is the address, shown in its
		// info window when tapped.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				latitude,
				longitude), 14));
		MarkerOptions markerOption = new MarkerOptions().position(
				new LatLng(latitude, longitude)).title(address);
		markerOption.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.userlocation_icon));
		googleMap.addMarker(markerOption);
	}


}
