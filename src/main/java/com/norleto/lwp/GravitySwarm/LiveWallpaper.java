package com.norleto.lwp.GravitySwarm;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The wallpaper service that the wallpaper picker binds. Its Engine joins the host's surface,
 * visibility and touches to a Painting thread; each surface gets its own Painting.
 */
public class LiveWallpaper extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new SwarmEngine();
	}

	class SwarmEngine extends Engine {
		private SettingsParams sp;
		Painting painting;

		@Override
		public void onCreate(SurfaceHolder holder) {
			setTouchEventsEnabled(true);
			sp = new SettingsParams(LiveWallpaper.this);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			painting = new Painting(holder, LiveWallpaper.this, sp);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			painting.setSurfaceSize(width, height);
			// DrawMain has no particles before the first size, so the thread starts only now.
			if (painting.getState() == Thread.State.NEW)
				painting.start();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				painting.resumePainting();
			else
				painting.pausePainting();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			painting.doTouchEvent(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			painting.stopPainting();
			boolean retry = true;
			while (retry) {
				try {
					painting.join();
					retry = false;
				} catch (InterruptedException e) {}
			}
		}
	}
}
