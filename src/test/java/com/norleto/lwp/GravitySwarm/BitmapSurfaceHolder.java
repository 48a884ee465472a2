package com.norleto.lwp.GravitySwarm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Stand-in for the wallpaper surface that the host (Android) hands the engine: a SurfaceHolder
 * over a Bitmap. Each frame gets a new Canvas on that Bitmap, paced like a 60 Hz display, and the
 * last posted frame is kept.
 */
class BitmapSurfaceHolder implements SurfaceHolder {
	final Bitmap bitmap;
	private int locked, posted;
	private Canvas lastPosted;
	/** How many locks yet return null, as the host's do while the surface is not ready. */
	int nullLocks;

	BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	synchronized int posted() {
		return posted;
	}

	/** Waits up to 5 s for a frame that was begun after this call, and returns it, or null. */
	synchronized Canvas nextFrame() throws InterruptedException {
		int after = locked;
		long end = System.currentTimeMillis() + 5000;
		while (posted <= after && System.currentTimeMillis() < end)
			wait(50);
		return posted > after ? lastPosted : null;
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {}
		synchronized (this) {
			if (nullLocks > 0) {
				nullLocks--;
				return null;
			}
			locked++;
		}
		return new Canvas(bitmap);
	}

	@Override
	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	@Override
	public synchronized void unlockCanvasAndPost(Canvas canvas) {
		lastPosted = canvas;
		posted++;
		notifyAll();
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override public void addCallback(Callback callback) {}
	@Override public void removeCallback(Callback callback) {}
	@Override public void setType(int type) {}
	@Override public void setFixedSize(int width, int height) {}
	@Override public void setSizeFromLayout() {}
	@Override public void setFormat(int format) {}
	@Override public void setKeepScreenOn(boolean screenOn) {}
}
