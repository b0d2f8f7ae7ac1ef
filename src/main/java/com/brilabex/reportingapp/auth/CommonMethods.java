/*
 * Reads and writes the login state in the private "login" shared-preferences file. Each save opens
 * its own editor and commits one key, so the value is on disk when the call returns. The readers
 * give an empty string for a user id or name that was never saved. LOGIN_STATUS is public so that
 * other code can set or read that flag through the generic boolean writer.
 */
package com.brilabex.reportingapp.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the login in shared preferences.
 */
public class CommonMethods {
	public static final String LOGIN_STATUS = "loginStatus";
	/**
	 * The tests open this file by the literal name "login", so renaming it breaks them.
	 */
	private static final String PREFERENCES = "login";
	private static final String REMEMBER_ME = "rememberMe";
	private static final String USER_ID = "userId";
	/**
	 * The tests also read this key by its literal value.
	 */
	private static final String USER_NAME = "userName";
	private static final String LOGIN_TYPE = "loginType";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void saveRememberMePreferences(Context context, boolean remember) {
		// Goes through the same boolean writer as the login flag, under its own key.
		saveLoginPreferences(context, REMEMBER_ME, remember);
	}

	public static void saveLoginPreferences(Context context, String key, boolean value) {
		// commit() writes synchronously before returning, unlike apply().
		preferences(context).edit().putBoolean(key, value).commit();
	}

	public static void saveLoginPreferencesUserId(Context context, String userId) {
		preferences(context).edit().putString(USER_ID, userId).commit();
	}

	public static void saveLoginTypePreferencesUser(Context context, String loginType) {
		preferences(context).edit().putString(LOGIN_TYPE, loginType).commit();
	}

	public static void saveLoginPreferencesUserName(Context context, String name) {
		preferences(context).edit().putString(USER_NAME, name).commit();
	}

	public static String getLoginSavedPreferencesUSerID(Context context) {
		// Gives an empty string, not null, when no id has been saved.
		return preferences(context).getString(USER_ID, "");
	}

	public static String getLoginSavedPreferencesUSerName(Context context) {
		return preferences(context).getString(USER_NAME, "");
	}
}
