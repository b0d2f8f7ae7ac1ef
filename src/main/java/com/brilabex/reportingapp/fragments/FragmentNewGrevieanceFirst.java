/*
 * Shows the first step of filing a grievance: it greets the logged-in user, lists the departments
 * from a string-array resource, and passes the chosen department to FragmentNewGrevianceSecond in
 * a Bundle under the key "DEPARTMENT". The back arrow returns to the dashboard activity. Each time
 * the view is built, it also clears the raw bitmap held in the shared AppData singleton.
 */
package com.brilabex.reportingapp.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.adapter.DepartmentAdapter;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.dashboard.UserDeshboardActivity;
import com.brilabex.reportingapp.newgrivance.AddGrievanceActivity;
import com.brilabex.reportingapp.utils.AppData;
import com.brilabex.reportingapp.utils.PassFragment;

public class FragmentNewGrevieanceFirst extends Fragment {
	View view;
	TextView mtvName;
	String[] departments;
	RelativeLayout rlPublicService;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		 view = inflater.inflate(R.layout.new_grievances, container, false);
		// Clears the bitmap stored in the AppData singleton every time this view is created,
		// before the user picks any department.
		AppData.getSingletonObject().setRawBitmap(null);
		mtvName = (TextView)view.findViewById(R.id.tvUserName);
		// A failure while reading the saved user name is only logged, so the greeting keeps
		// whatever text the layout gives it.
		try {
			mtvName.setText("Hi, " + CommonMethods.getLoginSavedPreferencesUSerName(getActivity()));

		}catch (Exception e){
			e.printStackTrace();
		}


		ListView mlvDept = (ListView)view.findViewById(R.id.lvDept);
		// The adapter and the click handler index the same array, so list position i maps directly
		// to departments[i].
		departments = getResources().getStringArray(R.array.department_array);
		mlvDept.setAdapter(new DepartmentAdapter(getActivity(), departments));
		mlvDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				FragmentNewGrevianceSecond fragmentNewGrevianceSecond = new FragmentNewGrevianceSecond();
				Bundle bundle =new Bundle();
				bundle.putString("DEPARTMENT", departments[i]);
				fragmentNewGrevianceSecond.setArguments(bundle);

				PassFragment host = new AddGrievanceActivity();
				FragmentManager fragmentManager = getFragmentManager();
				host.setFragment(fragmentNewGrevianceSecond, fragmentManager);
			}
		});

		ImageView mivBackArrow = (ImageView)view.findViewById(R.id.ivBackArrow);
		mivBackArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent in = new Intent(getActivity(), UserDeshboardActivity.class);
				// If the dashboard is already in the task, CLEAR_TOP finishes the activities above
				// it, including the one that hosts this fragment.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
		});
		return view;
	}


}
