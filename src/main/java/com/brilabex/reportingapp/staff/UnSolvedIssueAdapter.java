/*
 * Feeds a list view with one row per entry of a track-grievance response, showing its id, title
 * and posted time. The adapter reads the parser's list on every call rather than copying it, so
 * the count and rows follow whatever that list holds. Rows are recycled through a view holder
 * stored in each view's tag.
 */
package com.brilabex.reportingapp.staff;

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

public class UnSolvedIssueAdapter extends BaseAdapter {
	private Activity mcontext;
	private LayoutInflater mInflater;
	TrackGrievanceResponseParser mTrackGrievanceResponseParser;

	public UnSolvedIssueAdapter(Activity context,
			TrackGrievanceResponseParser mTrackGrievanceResponseParser) {
		mcontext = context;
		this.mTrackGrievanceResponseParser = mTrackGrievanceResponseParser;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list means there is nothing to show, so the list view asks getView for no rows;
		// getView itself does not check the list for null.
		if (mTrackGrievanceResponseParser.trackGrievanceDetail != null) {
			return mTrackGrievanceResponseParser.trackGrievanceDetail.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		// The first use of a row inflates the layout and caches its three text views in the tag,
		// so later calls reuse them without findViewById.
		if (v == null) {
			v = mInflater.inflate(R.layout.track_griviance_raw, null);

			viewHolder = new ViewHolder();
			viewHolder.tvIssueId = (TextView) v.findViewById(R.id.tvIssueId);
			viewHolder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
			viewHolder.tvDateTime = (TextView) v.findViewById(R.id.dateTime);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		// Each null field is set to an empty string rather than skipped, so a recycled row never
		// keeps text from the entry it showed before.
		if (mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceId != null) {
			viewHolder.tvIssueId
					.setText(mTrackGrievanceResponseParser.trackGrievanceDetail
							.get(position).grievanceId);
		} else {
			viewHolder.tvIssueId.setText("");
		}
		if (mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievanceTitle != null) {
			viewHolder.tvTitle.setText(mTrackGrievanceResponseParser.trackGrievanceDetail
					.get(position).grievanceTitle);
		} else {
			viewHolder.tvTitle.setText("");
		}
		if (mTrackGrievanceResponseParser.trackGrievanceDetail.get(position).grievancePostedTime != null) {
			viewHolder.tvDateTime.setText(CommonMethod.convertDate(mTrackGrievanceResponseParser.trackGrievanceDetail
					.get(position).grievancePostedTime));
		} else {
			viewHolder.tvDateTime.setText("");
		}
		return v;

	}

	public class ViewHolder {
		TextView tvIssueId;
		TextView tvTitle;
		TextView tvDateTime;

	}

}
