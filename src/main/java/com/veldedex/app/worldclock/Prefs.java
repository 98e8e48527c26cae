package com.veldedex.app.worldclock;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. Each check box is stored under its key in "PrefFile", where every screen and
 * the widget read it.
 */
public class Prefs extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("PrefFile");
		addPreferencesFromResource(R.xml.prefs);
	}
}
