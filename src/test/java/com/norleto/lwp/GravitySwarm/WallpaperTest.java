/*
 * Drives LiveWallpaper engines on BitmapSurfaceHolders as the host would, from the test thread.
 * Each Painting thread posts frames, and the tests read their line counts, line positions, stroke
 * widths and drawn text through Robolectric's canvas shadow. create joins an engine to a surface
 * and records it, start also sizes and shows it, and endsAfter destroys the surface on another
 * thread. After each test every recorded surface is destroyed, so no Painting thread outlives its
 * test.
 */
package com.norleto.lwp.GravitySwarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Drives the wallpaper's engine as the host does, on a BitmapSurfaceHolder. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * showsNag needs drawn text equal to this whole string, not just text that contains it.
	 */
	private static final String NAG = "This is a trial version";
	/**
	 * LinkedHashMap keeps creation order, so surfaces are destroyed in that order; the holder is
	 * kept because onSurfaceDestroyed needs it.
	 */
	private final Map<LiveWallpaper.SwarmEngine, BitmapSurfaceHolder> running = new LinkedHashMap<>();

	private LiveWallpaper.SwarmEngine create(BitmapSurfaceHolder holder) {
		// Each engine gets its own service instance. onCreate must come before onSurfaceCreated,
		// because it makes the SettingsParams that the Painting takes.
		LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
		LiveWallpaper.SwarmEngine engine = (LiveWallpaper.SwarmEngine) service.onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		running.put(engine, holder);
		return engine;
	}

	private LiveWallpaper.SwarmEngine start(BitmapSurfaceHolder holder) {
		LiveWallpaper.SwarmEngine engine = create(holder);
		// The first size starts the Painting thread, which is still NEW; showing the engine then
		// resumes painting.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/**
	 * Makes these host calls and destroys the surface right after them, on a host thread, and tells
	 * whether the Painting thread ended within 5 s.
	 */
	private boolean endsAfter(LiveWallpaper.SwarmEngine engine, Runnable hostCalls) throws InterruptedException {
		// The destroy runs on its own thread, so a join that never returns holds the test for at
		// most 5 s. The result comes from isAlive, not from whether the host thread finished.
		Thread host = new Thread(() -> {
			hostCalls.run();
			engine.onSurfaceDestroyed(running.get(engine));
		});
		host.start();
		host.join(5000);
		return !engine.painting.isAlive();
	}

	@After
	public void destroySurfaces() throws InterruptedException {
		// An engine already ended by its test is destroyed again; join on a thread that has ended
		// returns at once.
		for (LiveWallpaper.SwarmEngine engine : running.keySet())
			endsAfter(engine, () -> {});
	}

	private static boolean showsNag(Canvas frame) {
		// lockCanvas makes a new Canvas for each frame, so this history holds only that one
		// frame's text.
		ShadowCanvas canvas = shadowOf(frame);
		for (int i = 0; i < canvas.getTextHistoryCount(); i++)
			if (canvas.getDrawnTextEvent(i).text.equals(NAG))
				return true;
		return false;
	}

	private static MotionEvent touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; only the action and position matter to
		// these tests.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void framesShowTheSwarmOnceTheSizeIsKnown() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
		LiveWallpaper.SwarmEngine engine = create(holder);
		// Without a size the thread has not started, so no frame is posted even after 200 ms.
		Thread.sleep(200);
		assertEquals(0, holder.posted());
		// The first three locks return null. A frame still arriving shows that Painting skips null
		// canvases and keeps going.
		holder.nullLocks = 3;
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		Canvas frame = holder.nextFrame();
		// One line per particle, since display draws a single segment each; 500 is the count with
		// nothing stored.
		assertEquals(500, shadowOf(frame).getLinePaintHistoryCount());
		assertNotNull(holder.nextFrame());
	}

	@Test
	public void aDragSetsTheGravityPointAndALiftClearsIt() throws Exception {
		LiveWallpaper.SwarmEngine engine = start(new BitmapSurfaceHolder(480, 800));
		// The fields are read right after onTouchEvent returns, so the touch must reach DrawMain
		// on the calling thread. A lift resets both to -1, meaning no gravity point.
		DrawMain draw = engine.painting.draw;
		engine.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 300));
		assertEquals(120, draw.mouseX);
		assertEquals(300, draw.mouseY);
		engine.onTouchEvent(touch(MotionEvent.ACTION_UP, 120, 300));
		assertEquals(-1, draw.mouseX);
		assertEquals(-1, draw.mouseY);
	}

	@Test
	public void aNewSizeSpreadsTheParticlesInsideIt() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
		LiveWallpaper.SwarmEngine engine = start(holder);
		holder.nextFrame();
		// nextFrame only returns a frame begun after it is called, so that frame is drawn after
		// the resize.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 200, 150);
		ShadowCanvas frame = shadowOf(holder.nextFrame());
		float maxX = 0, maxY = 0;
		for (int i = 0; i < frame.getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = frame.getDrawnLine(i);
			// Start points are the previous positions, and all of them must lie inside 200 x 150.
			assertTrue(line.startX >= 0 && line.startX < 200 && line.startY >= 0 && line.startY < 150);
			maxX = Math.max(maxX, line.startX);
			maxY = Math.max(maxY, line.startY);
		}
		// Passing the middle on both axes shows the particles were spread over the new area, not
		// packed into one corner.
		assertTrue(maxX > 100 && maxY > 75);
	}

	@Test
	public void hidingPausesShowingResumesAndDestroyingEnds() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
		LiveWallpaper.SwarmEngine engine = start(holder);
		assertNotNull(holder.nextFrame());
		engine.onVisibilityChanged(false);
		// Polls up to 1 s, in 10 ms steps, for Painting to park; only after that must the posted
		// count stay the same for 200 ms.
		for (int i = 0; i < 100 && engine.painting.getState() != Thread.State.WAITING; i++)
			Thread.sleep(10);
		int posted = holder.posted();
		Thread.sleep(200);
		assertEquals(posted, holder.posted());
		engine.onVisibilityChanged(true);
		assertNotNull(holder.nextFrame());
		// Hidden and destroyed at once, while a frame is drawn.
		assertTrue(endsAfter(engine, () -> engine.onVisibilityChanged(false)));
		// Destroyed before its thread got going.
		BitmapSurfaceHolder fresh = new BitmapSurfaceHolder(480, 800);
		LiveWallpaper.SwarmEngine second = create(fresh);
		// onSurfaceChanged starts the thread on the host thread, and the destroy follows straight
		// away.
		assertTrue(endsAfter(second, () -> second.onSurfaceChanged(fresh, PixelFormat.RGBA_8888, 480, 800)));
	}

	@Test
	public void theNagShowsAfter30sUnlessUnlockedAndATouchHidesIt() throws Exception {
		BitmapSurfaceHolder trialHolder = new BitmapSurfaceHolder(480, 800);
		BitmapSurfaceHolder unlockedHolder = new BitmapSurfaceHolder(480, 800);
		LiveWallpaper.SwarmEngine trial = start(trialHolder);
		LiveWallpaper.SwarmEngine unlocked = start(unlockedHolder);
		assertFalse(showsNag(trialHolder.nextFrame()));
		// Both engines are already showing when the unlocker is installed, and only the second is
		// hidden and shown again, so the trial engine keeps its check.
		SettingsTest.installUnlocker();
		// Showing the wallpaper again re-checks the unlocker.
		unlocked.onVisibilityChanged(false);
		unlocked.onVisibilityChanged(true);
		// 31 s passes the 30 s after which the trial engine draws the nag.
		Thread.sleep(31000);
		assertTrue(showsNag(trialHolder.nextFrame()));
		assertFalse(showsNag(unlockedHolder.nextFrame()));
		// A touch on the trial engine shows the toast and removes the nag from its next frame.
		trial.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 240, 400));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("To remove this message permanently"));
		assertFalse(showsNag(trialHolder.nextFrame()));
	}

	@Test
	public void countAndSizeSetInSettingsReachTheRunningWallpaper() throws Exception {
		// Each build registers new listeners, in a new order.
		for (int build = 1; build <= 6; build++) {
			BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
			LiveWallpaper.SwarmEngine engine = start(holder);
			assertNotNull(holder.nextFrame());
			Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
			// Counts of 150 to 400 and widths of 3 to 8 are new values in every build. The next
			// frame must show each one, so the change reaches the running Painting without a
			// restart.
			SettingsTest.seekBar(settings, 0).setProgress(100 + 50 * build);
			assertEquals(100 + 50 * build, shadowOf(holder.nextFrame()).getLinePaintHistoryCount());
			SettingsTest.seekBar(settings, 1).setProgress(2 + build);
			assertEquals(2 + build, shadowOf(holder.nextFrame()).getDrawnLine(0).paint.getStrokeWidth(), 0);
			// Ending the engine in each build keeps one Painting running at a time while the next
			// one registers its listeners.
			assertTrue(endsAfter(engine, () -> {}));
		}
	}
}
