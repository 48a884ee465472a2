/*
 * Checks Particle's physics and drawing with JUnit under Robolectric, using a fixed point of mass
 * 1 at (100, 100). Gravitate plus update must move particles towards that point, the speed bound
 * must hold even right next to it, deteriorate must let motion fade, and display must draw the
 * segment of the last update, as recorded by the canvas shadow.
 */
package com.norleto.lwp.GravitySwarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
	/**
	 * Nothing calls update on this point, so it stays at (100, 100) with zero velocity in every
	 * test.
	 */
	private final Particle point = new Particle(100, 100, 0, 0, 1);

	@Test
	public void gravityMovesAParticleTowardsThePointAndANearerPointPullsHarder() {
		// Worked numbers: near is 50 px away, so the squared distance is 2600 and the pull is
		// about 1.51, which gives vy = 75 and is capped to 30; far is 100 px away, giving a pull
		// near 0.197 and vy about 19.7, below the cap.
		Particle near = new Particle(100, 50, 0, 0, 1);
		Particle far = new Particle(100, 0, 0, 0, 1);
		near.gravitate(point);
		far.gravitate(point);
		near.update();
		far.update();
		assertTrue(near.y > 50 && far.y > 0);
		assertTrue(near.vy > far.vy);
	}

	@Test
	public void aParticleOnThePointStaysWithinTheBound() {
		// One px from the point the squared distance is 101 and the pull about 197, so the first
		// step already hits the cap of 30; the 0.01 slack covers float rounding of the capped
		// speed.
		Particle p = new Particle(101, 100, 0, 0, 1);
		for (int frame = 0; frame < 20; frame++) {
			p.gravitate(point);
			p.update();
			assertTrue(Math.hypot(p.vx, p.vy) <= Particle.MAX_SPEED + 0.01);
			assertTrue(Math.hypot(p.x - 100, p.y - 100) <= Particle.MAX_SPEED + 1);
		}
	}

	@Test
	public void withoutAPointTheMotionDiesAway() {
		Particle p = new Particle(0, 0, 10, 0, 1);
		// One call keeps 0.95 of the velocity, so vx goes from 10 to 9.5; after 201 calls it is
		// about 10 * 0.95^201, roughly 0.0003.
		p.deteriorate();
		assertTrue(p.vx < 10 && p.vx > 0);
		for (int frame = 0; frame < 200; frame++)
			p.deteriorate();
		assertTrue(p.vx < 0.01);
	}

	@Test
	public void displayDrawsTheSegmentJustTravelled() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		Particle p = new Particle(10, 20, 3, 4, 1);
		// The particle moves from (10, 20) by (3, 4) to (13, 24), and display draws from the
		// previous position to the new one.
		p.update();
		p.display(new ProcessingLib(canvas));
		ShadowCanvas.LinePaintHistoryEvent line = shadowOf(canvas).getDrawnLine(0);
		assertEquals(10, line.startX, 0);
		assertEquals(20, line.startY, 0);
		assertEquals(13, line.stopX, 0);
		assertEquals(24, line.stopY, 0);
	}
}
