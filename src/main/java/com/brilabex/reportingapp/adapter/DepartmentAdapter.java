/*
 * Shows a fixed array of department names as list rows, one name per row, with odd positions given
 * a shaded background. Rows are reused through a ViewHolder stored in the view tag, and the array
 * passed to the constructor is read directly on every call.
 */
package com.brilabex.reportingapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilabex.reportingapp.R;

public class DepartmentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	Context mcontext;
    String[] departments;
    
	public DepartmentAdapter(Activity activity, String[] departments) {
		 this.mcontext = activity;
		 this.departments=departments;
		 mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public int getCount() {
		// The array must be non-null; an empty array gives an empty list.
		return departments.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the department name; a click handler has to look the name up
		// in the array itself.
		return position;
}
	
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		 // A new row is inflated, and its name label and background layout are looked up once;
		 // reused rows take them back from the tag.
		 if (convertView == null) {
           convertView = mInflater.inflate(R.layout.fragmentfirst_list_row, null);
           holder = new ViewHolder();
           holder.llPublicService=(TextView) convertView.findViewById(R.id.llPublicService);
           holder.llSelectDepartment=(RelativeLayout) convertView.findViewById(R.id.llSelectDepartment);
           convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		 holder.llPublicService.setText(departments[position]);
		
		 // The position!=0 test adds nothing, since 0 is even. Even rows clear the colour, so a
		 // recycled odd row loses the shading when it is reused at an even position.
		 if(position%2!=0 && position!=0){
			 holder.llSelectDepartment.setBackgroundColor(Color.parseColor("#B5F3E8"));
		  }else{
			 holder.llSelectDepartment.setBackgroundColor(Color.TRANSPARENT);
		  }
			
		return convertView;
	}
	
	public class ViewHolder {
		TextView  llPublicService;
	   RelativeLayout llSelectDepartment;
	}

	

}
