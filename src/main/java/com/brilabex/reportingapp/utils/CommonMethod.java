package com.brilabex.reportingapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brilabex.reportingapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: network state, alerts, the keyboard and dates.
 */
public class CommonMethod {

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no network at all.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	public static void showAlert(String message, Context context) {
		// Needs an Activity context; an application context cannot host a dialog window.
		new AlertDialog.Builder(context).setTitle(R.string.app_name)
				.setMessage(message).setPositiveButton("OK", null).show();
	}

	public static void closeKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// v must be attached to a window, or its token is null and nothing is hidden.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Formats a time given in milliseconds; a value that is not a number throws
	 * NumberFormatException.
	 */
	public static String convertDate(String millis) {
		// hh is the 12-hour clock with "a" for AM or PM; month names follow the device locale, the
		// time the default zone.
		return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
				.format(new Date(Long.parseLong(millis.trim())));
	}
}
