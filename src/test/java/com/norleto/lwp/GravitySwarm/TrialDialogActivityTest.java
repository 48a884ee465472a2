/*
 * Checks TrialDialogActivity under Robolectric. Three phrases in its trial text must carry
 * URLSpans whose URLs come from string resources. The three buttons must start ACTION_VIEW intents
 * with those same URIs, and close must finish the activity. Both fields are set up again for each
 * test, because JUnit makes a new instance per test method.
 */
package com.norleto.lwp.GravitySwarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialDialogActivityTest {
	private final TrialDialogActivity dialog = Robolectric.buildActivity(TrialDialogActivity.class).setup().get();
	/**
	 * The expected email link is the email string, a space and the app name, all read from the
	 * activity's own resources.
	 */
	private final String email = dialog.getString(R.string.email) + " " + dialog.getString(R.string.app_name);

	private String linkOf(String phrase) {
		Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.trial_text)).getText();
		// The spans are looked up over the exact range of the phrase. The result is a URL only
		// when exactly one URLSpan covers it, so a missing link or overlapping links both yield
		// null.
		int start = text.toString().indexOf(phrase);
		URLSpan[] spans = text.getSpans(start, start + phrase.length(), URLSpan.class);
		return spans.length == 1 ? spans[0].getURL() : null;
	}

	private String clickedUri(int button) {
		// Robolectric records the Intent that the click starts; the action is checked here, so
		// each button test only has to compare the URI.
		dialog.findViewById(button).performClick();
		Intent started = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		return started.getData().toString();
	}

	@Test
	public void showsTheTitleAndTheLinkedText() {
		assertEquals("Unlock Trial for " + dialog.getString(R.string.app_name), dialog.getTitle().toString());
		assertEquals(dialog.getString(R.string.unlocker_url), linkOf("Live Wallpaper Unlocker app"));
		assertEquals(dialog.getString(R.string.more_wallpapers_url), linkOf("all my wallpapers"));
		assertEquals(email, linkOf("Email"));
	}

	@Test
	public void theButtonsOpenTheirLinksAndCloseFinishes() {
		assertEquals(dialog.getString(R.string.unlocker_url), clickedUri(R.id.b_buy_unlocker));
		assertEquals(dialog.getString(R.string.more_wallpapers_url), clickedUri(R.id.b_market_list));
		assertEquals(email, clickedUri(R.id.b_email));
		dialog.findViewById(R.id.close).performClick();
		// isFinishing turns true once finish has been called, although the activity is not yet
		// destroyed.
		assertTrue(dialog.isFinishing());
	}
}
