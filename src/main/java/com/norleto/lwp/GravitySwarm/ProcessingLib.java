/*
 * Drawing helper over one Canvas and one Paint. The colour, width and style calls change the
 * shared Paint, and each shape call draws with whatever state the Paint holds at that moment, so
 * the order of the set calls before a draw matters. Each instance draws only onto the canvas it
 * was built with.
 */
package com.norleto.lwp.GravitySwarm;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

public class ProcessingLib {
	private Paint mPaint = new Paint();
	private Canvas mCanvas;
	public MathUtils mu;
	
	public ProcessingLib (Canvas canvas){
		this.mu = new MathUtils();
		mCanvas = canvas;
	}
	
	public void smooth() {
		mPaint.setAntiAlias(true);
	}
	
	public void noStroke() {
		// Switches the paint to fill-only; nothing in this class switches it back.
		mPaint.setStyle(Style.FILL);
	}

	public void background(int i) {
		mCanvas.drawColor(i);
	}
	
	public float map(float value, float istart, float istop, float ostart, float ostop) {
		  // Linear remap: map(5, 0, 10, 100, 200) gives 150. Equal istart and istop give infinity
		  // or NaN.
		  return ostart + (value - istart) / (istop - istart) * (ostop - ostart);
	}
	
	public float cos(float value) {
		return (float) Math.cos(value);
	}
	public float atan2(float y, float x) {
		return (float) Math.atan2(y, x);
	}
	public float sin(float value) {
		return (float) Math.sin(value);
	}
	public void stroke(int value) {
		mPaint.setColor(value);
	}
	public void strokeRGB(int r, int g, int b, int alpha) {
		int color = Color.argb(alpha, r, g, b);
		mPaint.setColor(color);
	}
	
	public void strokeHSV(float h, float s, float v, float alpha) {
		// HSVToColor takes hue in degrees, so h in 0..1 is scaled: 0.5 becomes 180.
		float hsv[] = {360f * h, s, v};
		int color = Color.HSVToColor(hsv);
		mPaint.setColor(color);
		// Alpha is set after setColor because setColor replaces it; alpha 0.9 gives 229.
		mPaint.setAlpha((int)(255f * alpha));
	}
	
	public void stroke(int value, int alpha) {
		mPaint.setColor(value);
		mPaint.setAlpha(alpha);
	}
	public void strokeWidth(float f) {
		mPaint.setStrokeWidth(f);
	}
	public void fill(int value, int alpha) {
		// Same order as stroke(int, int): colour first, then alpha.
		mPaint.setColor(value);
		mPaint.setAlpha(alpha);
	}
	public void fill(int value) {
		mPaint.setColor(value);
	}
	
	public void fill(float value) {
		// Casts the float to int and uses it as a packed ARGB colour.
		mPaint.setColor((int)value);
	}
	
	public void line(float x1, float y1, float x2, float y2) {
		mCanvas.drawLine(x1, y1, x2, y2, mPaint);
	}
	public void rect(float x1, float y1, float width, float height) {
		// Takes a width and height, not a second corner.
		mCanvas.drawRect(x1, y1, x1+width, y1+height, mPaint);
	}
	
	public void ellipse(float x1, float y1, float width, float height) {
		mCanvas.drawOval(new RectF(x1,y1,x1+width, y1+height), mPaint);
	}
	
	public float dist(float x1, float y1, float x2, float y2) {
		// Straight-line distance between the two points.
		return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	}
}
