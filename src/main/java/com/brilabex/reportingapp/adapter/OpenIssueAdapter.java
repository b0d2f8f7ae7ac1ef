/*
 * Binds each entry of a TrackGrievanceResponseParser's trackGrievanceDetail list to a row showing
 * its id, title and converted posted time, with the row's root layout shaded by parity. Inflated
 * rows are reused through a ViewHolder kept in the view tag. The adapter holds the parser by
 * reference and reads its list on every count and bind.
 */
package com.brilabex.reportingapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.responseparser.TrackGrievanceResponseParser;
import com.brilabex.reportingapp.utils.CommonMethod;

public class OpenIssueAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Activity mcontext;
	TrackGrievanceResponseParser mTrackGrievanceResponseParser;
	
	public OpenIssueAdapter(Activity activity,TrackGrievanceResponseParser mTrackGrievanceResponseParser) {
		 this.mcontext = activity;
		 this.mTrackGrievanceResponseParser=mTrackGrievanceResponseParser;
		 mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public int getCount() {
		// With a null parser the list is empty, so getView, which is only called for positions
		// under this count, never reaches the parser unchecked.
		return mTrackGrievanceResponseParser==null ? 0:mTrackGrievanceResponseParser.trackGrievanceDetail.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Yields the position, not the grievance; a listener must read trackGrievanceDetail at
		// that index itself.
		return position;
}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		 if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.track_griviance_raw, null);
	            holder = new ViewHolder();
	            holder.tvIssueId=(TextView) convertView.findViewById(R.id.tvIssueId);
	            holder.tvTitle=(TextView) convertView.findViewById(R.id.tvTitle);
	            holder.tvDateTime=(TextView) convertView.findViewById(R.id.dateTime);
	            holder.llroot=(LinearLayout) convertView.findViewById(R.id.llRoot);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
		 
		 // Null fields are cleared, so a recycled row never shows the previous row's value.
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
		  // Positions 1, 3 and 5 take the first colour, and 0, 2 and 4 take the second. Both
		  // branches set a colour, so a reused row never keeps the shade of its old position.
		  if(position%2!=0 && position!=0){
			 holder.llroot.setBackgroundColor(Color.parseColor("#B5F3E8"));
		  } else{
			 holder.llroot.setBackgroundColor(Color.parseColor("#DAF7F3"));
		  }
			
		return convertView;
	}
	
	/**
	 * Holds the row's text views and its root layout, so the lookups happen only when a row is
	 * first inflated.
	 */
	public class ViewHolder {
		TextView tvIssueId,tvTitle,tvDateTime;
		LinearLayout llroot;
	}

}
