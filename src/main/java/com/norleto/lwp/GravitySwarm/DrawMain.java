/*
 * Animates a swarm of particles that are pulled toward a wandering attraction point and drift
 * loose when it is absent. doDraw runs once per frame. It switches the point on or off at a random
 * 0.5 to 1 s interval and dims the previous frame with a faint black rect. It then updates and
 * draws every particle while holding a lock on the particle array. doTouchEvent pins the point
 * under the finger, and onChangeSize and onUpdatePrefs rebuild the particles from dp; onChangeSize
 * must run before the first doDraw, because the array starts out full of nulls.
 */
package com.norleto.lwp.GravitySwarm;

import android.graphics.PointF;

import java.util.Random;

public class DrawMain {
	private Random	random				= new Random();
	/**
	 * -1 in both marks "no attraction point"; any other pair is its position in pixels.
	 */
	int mouseX = -1, mouseY = -1;
	private float	colour				= random.nextFloat();
	private int		particleCount = 500;
	private Particle[] particles = new Particle[particleCount];
	private DrawParams	dp;
	
	public DrawMain(DrawParams dp) {
		this.dp = dp;
	}
	
	public void doDraw(ProcessingLib pl) {
		long now = System.currentTimeMillis();
		long elapsed = now - dp.previousTime;
		// The threshold is redrawn every frame, so a switch happens 500 to 999 ms after the last
		// one.
		if (elapsed > (500 + random.nextInt(500))) {
			dp.previousTime = now;
			if (mouseX != -1 && mouseY != -1) {
				mouseX = mouseY = -1;
			} else {
				// Keeps the point 40 px from each edge: width 480 gives x in 40..439. Width and
				// height must exceed 80, or nextInt throws.
				mouseX = random.nextInt(dp.width - 80) + 40;
				mouseY = random.nextInt(dp.height - 80) + 40;
			}
		}
		
		pl.smooth();
		pl.strokeWidth(dp.sp.particleSize);
		pl.stroke(0);
		// Alpha 1 out of 255 leaves most of the last frame visible, so the particles leave fading
		// trails.
		pl.fill(0, 1);
		pl.rect(0, 0, dp.width, dp.height);
		
		synchronized(particles) {
			for (int i = 0; i < particles.length; i++) {
				// Set particle gravitational input.
				if (mouseX != -1 && mouseY != -1)
					particles[i].gravitate(new Particle(mouseX, mouseY, 0, 0, 1));
					else
						particles[i].deteriorate();
				// About one particle in a hundred is respawned at rest each frame.
				if (random.nextInt(100) == 0)
					particles[i] = new Particle(random.nextInt(dp.width), random.nextInt(dp.height), 0, 0, 1);

				// Draw the particles.
				particles[i].update();
				float r = (float) i / particles.length;
				// r rises from 0 toward 1 along the array, so later particles are darker; pow(r,
				// 0.1) saturates fast, and r = 0.5 gives about 0.93.
				pl.strokeHSV(colour, pl.mu.pow(r, 0.1f), 1 - r, 0.9f);
				particles[i].display(pl);
			}
		}
		colour += random.nextFloat() / 100;
		if (colour > 1) colour %= 1;
	}
	
	public void doTouchEvent(PointF touchPos) {
		if (touchPos != null) {
			// Sets previousTime one second ahead, so the random switch can't clear a touch point
			// until at least 1.5 s after the last move.
			dp.previousTime = System.currentTimeMillis() + 1000;
			mouseX = (int)touchPos.x;
			mouseY = (int)touchPos.y;
		}
		else
			mouseX = mouseY = -1;
	}

	public void onChangeSize() {
		for (int i = 0; i < particles.length; i++)
			particles[i] = new Particle(random.nextInt(dp.width), random.nextInt(dp.height), 0, 0, 1);		
	}
	
	public void onUpdatePrefs() {
		// Rebuilds only when the count changed, so a change to size alone keeps the swarm.
		if (particleCount == dp.sp.particleCount) return;
		particleCount = dp.sp.particleCount;
		synchronized(particles) {
			particles = new Particle[particleCount];
			for (int i = 0; i < particles.length; i++)
				particles[i] = new Particle(random.nextInt(dp.width), random.nextInt(dp.height), 0, 0, 1);
		}
	}
}
