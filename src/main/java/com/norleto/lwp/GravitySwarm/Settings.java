/*
 * A settings screen built from the settings XML that reads and writes the wallpaper's named
 * preferences file. When a separate unlocker package is installed, the unlock-trial entry is
 * removed from the screen.
 */
package com.norleto.lwp.GravitySwarm;

import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class Settings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource so the entries bind to the same file
		// SettingsParams reads, not the default one.
		getPreferenceManager().setSharedPreferencesName(SettingsParams.PREFERENCES);
		addPreferencesFromResource(R.xml.settings);
		
		boolean installed = false;
		PackageManager pm = getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent; that
			// exception is how a missing package is detected.
			pm.getPackageInfo("com.norleto.lwp.unlocker",0);
			installed = true;
		} catch(NameNotFoundException e) {
			installed = false;
		}

		if (installed) {
			PreferenceScreen puttl = (PreferenceScreen)getPreferenceScreen().findPreference("preference_unlock_trial");
			getPreferenceScreen().removePreference(puttl);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
