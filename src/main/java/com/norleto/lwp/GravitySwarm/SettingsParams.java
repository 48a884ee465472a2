/*
 * Holds the particle count and size. Both are read from the named preferences file on
 * construction, and re-read together on every change to that file.
 */
package com.norleto.lwp.GravitySwarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

public class SettingsParams implements OnSharedPreferenceChangeListener {
	/**
	 * Preferences file name that Settings also uses, so both work on the same file.
	 */
	static final String PREFERENCES = "com.norleto.lwp.GravitySwarm";
	static final String PREFERENCE_PARTICLE_COUNT = "preference_particle_count";
	static final String PREFERENCE_PARTICLE_SIZE = "preference_particle_size";

	/**
	 * These starting values match the getInt fallbacks used when a key is absent.
	 */
	int particleCount = 500;
	int particleSize = 2;
	
	public SettingsParams(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// SharedPreferences keeps its listeners weakly, so this one stays registered only while
		// the instance is still referenced.
		prefs.registerOnSharedPreferenceChangeListener(this);
		UpdatePrefs(prefs);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		UpdatePrefs(prefs);
	}

	private void UpdatePrefs(SharedPreferences prefs) {
		// Both fields are re-read, whichever key changed.
		particleCount = prefs.getInt(PREFERENCE_PARTICLE_COUNT, 500);		
		particleSize = prefs.getInt(PREFERENCE_PARTICLE_SIZE, 2);		
	}	
}
