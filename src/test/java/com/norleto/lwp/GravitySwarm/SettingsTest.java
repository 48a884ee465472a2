/*
 * Checks the Settings preference activity under Robolectric. Stored count and size must show on
 * the seek bars of rows 0 and 1, and the third row must open TrialDialogActivity. With the
 * unlocker package installed, that row must be removed from the screen. WallpaperTest reuses both
 * static helpers, to set values through the seek bars and to unlock the trial.
 */
package com.norleto.lwp.GravitySwarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/** The seek bar of the row at this position, as the settings list shows it. */
	static SeekBar seekBar(Settings settings, int position) {
		// A null convertView makes the adapter build a fresh row, so the seek bar shows the value
		// the preference holds right now.
		ListView list = settings.getListView();
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		// Only direct children of the row are searched, and the first SeekBar wins; without one
		// the helper returns null.
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i) instanceof SeekBar)
				return (SeekBar) row.getChildAt(i);
		return null;
	}

	/** Installs the unlocker package, as only a test may. */
	static void installUnlocker() {
		PackageInfo unlocker = new PackageInfo();
		unlocker.packageName = "com.norleto.lwp.unlocker";
		// Robolectric's shadow PackageManager records the package, so a lookup of that name finds
		// it for the rest of the test.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(unlocker);
	}

	@Test
	public void showsTheStoredValuesAndTheUnlockEntryThatOpensTheTrialDialog() {
		// The values go into the preferences file named by SettingsParams.PREFERENCES before the
		// activity is built; commit writes them at once, so setup reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences(SettingsParams.PREFERENCES, Context.MODE_PRIVATE)
				.edit().putInt("preference_particle_count", 700).putInt("preference_particle_size", 3).commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(700, seekBar(settings, 0).getProgress());
		assertEquals(3, seekBar(settings, 1).getProgress());
		ListView list = settings.getListView();
		View row = list.getAdapter().getView(2, null, list);
		// The click goes through PreferenceScreen.onItemClick, as the list would send it, with
		// position and id both 2.
		settings.getPreferenceScreen().onItemClick(list, row, 2, 2);
		// Robolectric records a started activity instead of launching it, and
		// getNextStartedActivity returns that Intent.
		Intent opened = shadowOf(settings).getNextStartedActivity();
		assertEquals(TrialDialogActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void theUnlockEntryIsGoneWhenTheUnlockerIsInstalled() {
		installUnlocker();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		Preference entry = settings.getPreferenceScreen().findPreference("preference_unlock_trial");
		// Null means the entry was taken off the screen, not merely disabled; the count of 2
		// leaves just the two seek bar rows.
		assertNull(entry);
		assertEquals(2, settings.getPreferenceScreen().getPreferenceCount());
	}
}
