/*
 * Feeds a ListView with one row per entry of the trackGrievanceDetail list held by a
 * TrackGrievanceResponseParser, showing its id, title and posted time. Rows are inflated once and
 * then reused through a ViewHolder kept in the view's tag. The posted time goes through
 * CommonMethod.convertDate before it is shown. The adapter keeps a reference to the parser rather
 * than a copy of the list, so each call reads the list as it is at that moment.
 */
package com.brilabex.reportingapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.responseparser.TrackGrievanceResponseParser;
import com.brilabex.reportingapp.utils.CommonMethod;

public class CloseIssueAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Activity mcontext;
	TrackGrievanceResponseParser mTrackGrievanceResponseParser;
    
	public CloseIssueAdapter(Activity activity,TrackGrievanceResponseParser mTrackGrievanceResponseParser) {
		 this.mcontext = activity;
		 this.mTrackGrievanceResponseParser=mTrackGrievanceResponseParser;
		 mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public int getCount() {
		// A null parser yields zero rows, and the list only calls getView for positions below this
		// count, so getView never dereferences a null parser.
		return mTrackGrievanceResponseParser==null ? 0:mTrackGrievanceResponseParser.trackGrievanceDetail.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the grievance entry; callers that need the data must
		// index trackGrievanceDetail with it.
		return position;
}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		 // Only a fresh view is inflated and searched for its three TextViews; a recycled view
		 // brings its holder back from the tag set below.
		 if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.track_griviance_raw, null);
	            holder = new ViewHolder();
	            holder.tvIssueId=(TextView) convertView.findViewById(R.id.tvIssueId);
	            holder.tvTitle=(TextView) convertView.findViewById(R.id.tvTitle);
	            holder.tvDateTime=(TextView) convertView.findViewById(R.id.dateTime);

	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
		 
		 // Null fields are cleared, so a recycled row never keeps the previous row's text.
		 if(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceId!=null){
			 holder.tvIssueId.setText(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceId);
		 }else{
			 holder.tvIssueId.setText("");
		 }
		 if(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceTitle!=null){
			 holder.tvTitle.setText(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceTitle);
		 }else{
			 holder.tvTitle.setText("");
		 }
		 if(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievancePostedTime!=null){
			 holder.tvDateTime.setText(CommonMethod.convertDate(mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievancePostedTime));
		 }else{
			 holder.tvDateTime.setText("");
		 }
 
		return convertView;
	}
	
	/**
	 * Caches the row's TextViews so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	public class ViewHolder {
		TextView tvIssueId,tvTitle,tvDateTime;
	}

	

}
