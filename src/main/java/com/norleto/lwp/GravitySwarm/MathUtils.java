/*
 * Float wrappers over java.lang.Math, plus a uniform random value in [start, end), so drawing code
 * stays in float without casts; all instances share one static Random.
 */
package com.norleto.lwp.GravitySwarm;

import java.util.Random;

public class MathUtils {
	private static Random rnd = new Random(); 

	public float random(float start, float end) { 
	    return rnd.nextFloat() * (end - start) + start;
	} 
	
	public float PI() {
		return (float)Math.PI;
	}
	
	public float cos(float alpha) {
		return (float) Math.cos(alpha);
	}
	
	public float atan(float alpha) {
		return (float) Math.atan(alpha);
	}
	
	public float atan2(float y, float x) {
		return (float) Math.atan2(y, x);
	}

	public float sin(float alpha) {
		return (float) Math.sin(alpha);
	}
	
	public float sqrt(float v) {
		return (float) Math.sqrt(v);
	}
	
	public float pow(float x,float power) {
		return (float) Math.pow(x,power);
	}
}
