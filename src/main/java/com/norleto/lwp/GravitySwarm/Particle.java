package com.norleto.lwp.GravitySwarm;

/**
 * One particle of the swarm: a position, the position before the last update, a velocity and a
 * mass. Each frame it is pulled by the gravity point or slowed down, moved, and drawn as the trail
 * segment it just travelled.
 */
public class Particle {
	private static final MathUtils mu = new MathUtils();
	/**
	 * Gravity constant: a mass of 1 at 500 px adds 0.8 px per frame to the speed each frame, so
	 * particles across a phone screen reach the point in 30 to 60 frames.
	 */
	private static final float GRAVITY = 200000f;
	/**
	 * Added to the squared distance, so the pull stays finite on the point itself.
	 */
	private static final float SOFTENING = 100f;
	/**
	 * Bound on the speed in px per frame, so a particle passing through the point is not flung off
	 * the screen.
	 */
	static final float MAX_SPEED = 30f;
	/**
	 * Share of the velocity kept each frame without a gravity point.
	 */
	private static final float FRICTION = 0.95f;

	float x, y, vx, vy, mass;
	private float previousX, previousY;

	public Particle(float x, float y, float vx, float vy, float mass) {
		this.x = previousX = x;
		this.y = previousY = y;
		this.vx = vx;
		this.vy = vy;
		this.mass = mass;
	}

	public void gravitate(Particle other) {
		float dx = other.x - x;
		float dy = other.y - y;
		float distanceSquared = dx * dx + dy * dy + SOFTENING;
		// GRAVITY * m / d^2 along the unit vector (dx, dy) / d.
		float pull = GRAVITY * other.mass / (distanceSquared * mu.sqrt(distanceSquared));
		vx += dx * pull;
		vy += dy * pull;
		float speed = mu.sqrt(vx * vx + vy * vy);
		if (speed > MAX_SPEED) {
			vx *= MAX_SPEED / speed;
			vy *= MAX_SPEED / speed;
		}
	}

	public void deteriorate() {
		vx *= FRICTION;
		vy *= FRICTION;
	}

	public void update() {
		previousX = x;
		previousY = y;
		x += vx;
		y += vy;
	}

	public void display(ProcessingLib pl) {
		pl.line(previousX, previousY, x, y);
	}
}
