/*
 * Shows the trial dialog layout, titled with the unlock text and the app name. It turns three
 * phrases in its text into links and wires up four buttons. Each link and button points to a
 * string resource. Every button other than close opens its resource with an ACTION_VIEW intent,
 * and close just finishes the activity.
 */
package com.norleto.lwp.GravitySwarm;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.text.util.Linkify.TransformFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrialDialogActivity extends Activity implements OnClickListener {
	private Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trial_dialog);
		
		res = getResources();
		String title = res.getString(R.string.unlock_trial) + " for " + res.getString(R.string.app_name);
		setTitle(title);
		
		TextView tv = findViewById(R.id.trial_text);
		// -1 means no suffix; only an add_id above 0 appends one.
		SetLink(tv, "Live Wallpaper Unlocker app", R.string.unlocker_url, -1);
		SetLink(tv, "all my wallpapers", R.string.more_wallpapers_url, -1);
		// The email link gets the app name appended after a space.
		SetLink(tv, "Email", R.string.email, R.string.app_name);
		
		findViewById(R.id.close).setOnClickListener(this);
		findViewById(R.id.b_buy_unlocker).setOnClickListener(this);
		findViewById(R.id.b_market_list).setOnClickListener(this);
		findViewById(R.id.b_email).setOnClickListener(this);
	}
	
	private void SetLink(TextView tv, String match, int url_id, int add_id) {
		final String myUrl = (add_id > 0) ? res.getString(url_id) + " " + res.getString(add_id)
											: res.getString(url_id);
		
		// Ignores the matched text and returns the fixed target, so every match of the phrase
		// links to the same resource.
		TransformFilter tf = new TransformFilter() {
			@Override
			public String transformUrl(Matcher matcher, String url) {
				return myUrl;
			}
		};
		
		// An empty scheme prefix means the transformed string is used as it is; the phrase is
		// compiled as a regex, so its characters are read as pattern syntax.
		Linkify.addLinks(tv, Pattern.compile(match), "", null, tf);
	}

	@Override
	public void onClick(View v) {
		// Built before the switch; the close case returns before the intent is used.
		Intent i = new Intent(Intent.ACTION_VIEW);
		switch (v.getId()) {
		case R.id.b_buy_unlocker:
			i.setData(Uri.parse(res.getString(R.string.unlocker_url)));
			break;
		case R.id.b_market_list:
			i.setData(Uri.parse(res.getString(R.string.more_wallpapers_url)));
			break;
		case R.id.b_email:
			// Same target as the Email link in the text.
			i.setData(Uri.parse(res.getString(R.string.email) + " " +  res.getString(R.string.app_name)));
			break;
		case R.id.close:
			finish();
			return;
		}
		// startActivity throws ActivityNotFoundException if no app can handle the URI.
		startActivity(i);	
	}
}
