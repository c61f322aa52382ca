/*
 * Wraps the private "USER PREFS" preferences file to store and read a first-time-loading marker as
 * a string.
 */
package com.ixbevia.birthdaysongs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
	public SharedPreferences appSharedPref;
	public SharedPreferences.Editor prefEditor;
	public static final String USER_PREFS = "USER PREFS";
	public String isFirstTimeLoading = "isFirstTimeLoading";

	@SuppressLint("CommitPrefEdits")
	public AppPrefs(Context context) {
		this.appSharedPref = context.getSharedPreferences(USER_PREFS,
				Activity.MODE_PRIVATE);
		// One editor is created per instance and reused; each set commits synchronously.
		this.prefEditor = appSharedPref.edit();
	}

	public String getIsFirstTimeLoading() {
		// Returns an empty string when the marker was never written.
		return appSharedPref.getString(isFirstTimeLoading, "");
	}

	public void setIsFirstTimeLoading(String isFirstTime) {
		prefEditor.putString(isFirstTimeLoading,isFirstTime).commit();
	}
}
