package com.norleto.lwp.GravitySwarm;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: runs the wallpaper in its host, with Robolectric doing Android's part and no
 * more. A BitmapSurfaceHolder stands in for the wallpaper surface that the host hands the engine.
 * NATIVE graphics draws real pixels, on x86 Linux only. The frames go to target/frames/*.png.
 * No unlocker is installed, so the trial check stays in force.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWallpaper {
	private final File dir = new File("target/frames");

	private void save(BitmapSurfaceHolder holder, String name) throws Exception {
		File file = new File(dir, name + ".png");
		// Painting draws each frame while it holds the holder, so this saves whole frames.
		synchronized (holder) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("Saved " + file + " after " + holder.posted() + " frames");
	}

	@Test
	public void run() throws Exception {
		dir.mkdirs();
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
		WallpaperService.Engine engine = Robolectric.buildService(LiveWallpaper.class).create().get().onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		Thread.sleep(3000);
		save(holder, "1-swarm");
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 200, 0));
		Thread.sleep(500);
		save(holder, "2-drag");
		Thread.sleep(500);
		save(holder, "3-drag");
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 200, 0));
		Thread.sleep(1000);
		save(holder, "4-lifted");
		engine.onSurfaceDestroyed(holder);
	}
}
