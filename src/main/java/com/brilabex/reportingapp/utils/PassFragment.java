/*
 * Callback for passing a fragment along with a FragmentManager to an implementing class.
 */
package com.brilabex.reportingapp.utils;

import android.app.Fragment;
import android.app.FragmentManager;

public interface PassFragment {

	public void setFragment(final Fragment frag, final FragmentManager fm);

	
}
