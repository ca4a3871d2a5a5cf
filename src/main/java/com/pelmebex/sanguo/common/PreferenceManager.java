/*
 * Lazily caches the app's default SharedPreferences in a static field. Whichever getInstance call
 * runs first picks the context, and later calls return the same object whatever context they pass.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.sanguo.GameMain;

public class PreferenceManager {

	private static SharedPreferences _pref = null;
	private static Context _context;

	private PreferenceManager() {

	}

	public static SharedPreferences getInstance() {
		if (_pref == null) {
			// The no-argument form needs GameMain's activity to exist on the first call.
			_context = GameMain.getInstance().getActivity().getApplication()
					.getApplicationContext();
			_pref = android.preference.PreferenceManager
					.getDefaultSharedPreferences(_context);
		}
		return _pref;
	}

	public static SharedPreferences getInstance(Context context) {
		if (_pref == null) {
			_context = context;
			_pref = android.preference.PreferenceManager
					.getDefaultSharedPreferences(_context);
		}
		return _pref;
	}

}
