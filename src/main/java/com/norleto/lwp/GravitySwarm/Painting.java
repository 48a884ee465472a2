package com.norleto.lwp.GravitySwarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Render thread for the wallpaper surface. It draws until stopPainting and blocks on its own
 * monitor while paused.
 */
public class Painting extends Thread implements OnSharedPreferenceChangeListener {
	private SurfaceHolder surface;
	private Context context;
	// Set from the start, so a stopPainting that comes before the thread runs is not undone.
	private boolean run = true;
	private boolean wait;
	private TrialUtils trial = new TrialUtils();
	private DrawParams dp = new DrawParams();
	DrawMain draw = new DrawMain(dp);
	
	public Painting (SurfaceHolder holder, Context context, SettingsParams sp) {
		this.surface = holder;
		this.context = context;
		dp.sp = sp;
		trial.Check(context);
		
		// Listens on the same named preferences file that Settings and SettingsParams use.
		SharedPreferences prefs = context.getSharedPreferences(SettingsParams.PREFERENCES, Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}
	
	public void ChangeSize(int width, int height) {
		dp.width = width;
		dp.height = height;
		// Integer halves, so odd sizes round down: a width of 481 gives 240.
		dp.middle = new PointF(width/2, height/2);
		dp.touchPos = null;
		trial.SetNagRect(dp.middle);
		draw.onChangeSize();
		// Passes the same SettingsParams, so the particles are rebuilt only when the count
		// changed.
		UpdatePrefs(dp.sp);
	}
	
	private void doDraw(Canvas canvas) {
		ProcessingLib pl = new ProcessingLib(canvas);
		draw.doDraw(pl);
		trial.doDraw(canvas);
	}
	
	public void pausePainting() {
		wait = true;
		synchronized (this) {
			this.notify();
		}
	}
	
	public void resumePainting() {
		wait = false;
		trial.Check(context);
		synchronized (this) {
			this.notify();
		}
	}
	
	public void stopPainting() {
		run = false;
		synchronized (this) {
			this.notify();
		}
	}
	
	public void setSurfaceSize(int width, int height) {
		dp.width = width;
		dp.height = height;
		ChangeSize(width, height);
		synchronized (this) {
			this.notify();
		}
	}
	
	public void doTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			dp.touchPos = new PointF(event.getX(), event.getY());
			trial.doTouchEvent(dp.touchPos, context);
		}
		else
			dp.touchPos = null;
		draw.doTouchEvent(dp.touchPos);
		// A touch clears the pause, so the swarm reacts even while paused.
		wait = false;
		synchronized (this) {
			this.notify();
		}
	}
	
	@Override
	public void run() {
		Canvas c = null;
		while (run) {
			try {
				c = surface.lockCanvas(null);
				// Null while the surface is not ready: this frame is skipped.
				if (c != null) synchronized (surface) {
					doDraw(c);
				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (c != null) {
					surface.unlockCanvasAndPost(c);
				}
			}
			synchronized(this) {
				// Keeps drawing unless paused, and never waits once stopped. The notify in pause,
				// resume, touch, stop and resize wakes this wait.
				if (!wait || !run) continue;
				try {
					wait();
				} catch (Exception e) {}
			}
		} 
	}

	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Listeners run in no fixed order, so the settings are re-read here before DrawMain compares.
		dp.sp.onSharedPreferenceChanged(sharedPreferences, key);
		UpdatePrefs(dp.sp);
	}

	public void UpdatePrefs(SettingsParams sp) {
		dp.sp = sp;
		draw.onUpdatePrefs();
	}
}
