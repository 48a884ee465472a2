/*
 * Draws a translucent trial reminder panel on a canvas at set intervals and handles taps on it.
 * SetNagRect must run before the panel first appears, since doDraw and doTouchEvent use the
 * rectangle and centre it stores. Check turns the reminder off when the named package is
 * installed. doDraw times each frame against nagPreviousTime, and a tap inside the shown panel
 * shows a toast and restarts that timer.
 */
package com.norleto.lwp.GravitySwarm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

public class TrialUtils{
	/**
	 * These flags make the saved layer clip to the panel and blend back as one translucent image.
	 */
	private static final int LAYER_FLAGS = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

	private Rect nagRect;
	private boolean nagEnabled = true;
	private Paint mPaint;
	private PointF middle;
	private boolean nagShown = false;
	private long	nagShownTime;
	private long	nagPreviousTime = System.currentTimeMillis();
	/**
	 * Timing starts at construction: the panel appears once more than 30000 ms have passed and
	 * hides after 40000 ms, so it shows for 10 s in every 40 s.
	 */
	private long	nagDelay = 30000;
	private long	nagShowPeriod = 10000;

	public TrialUtils() {
		mPaint = new Paint();
	}
	
	/**
	 * Builds a 300 by 100 pixel box centred on middle; for example, a middle of (240, 400) gives
	 * (90, 350) to (390, 450).
	 */
	public void SetNagRect(PointF middle){
		this.middle = middle;
		nagRect = new Rect((int)(middle.x - 150),
						   (int)(middle.y -  50),
						   (int)(middle.x + 150),
						   (int)(middle.y +  50) );
	}

	public void Check(Context context){
		PackageManager pm = context.getPackageManager();
		try{
			@SuppressWarnings("unused")
			PackageInfo unlocker = pm.getPackageInfo("com.norleto.lwp.unlocker", 0);
			nagEnabled = false;
		} catch(NameNotFoundException e) {
			nagEnabled = true;
		}
	}

	public void doDraw(Canvas canvas) {
		long currentTime = System.currentTimeMillis();

		if( nagEnabled ){
			if( currentTime - nagPreviousTime > nagDelay ) {
				nagShown = true;
				nagShownTime = System.currentTimeMillis();
			}
		}

		// Once the show period ends, the panel hides and the 30 s delay restarts from now.
		if ( nagShown & (currentTime - nagPreviousTime > nagDelay+nagShowPeriod) ){
			nagShown = false;
			nagPreviousTime = System.currentTimeMillis();
		}
		
		if(nagShown){
			// Alpha 187 of 255 makes the whole panel partly transparent; canvas.restore below pops
			// this layer.
			canvas.saveLayerAlpha(nagRect.left, nagRect.top, 
					 nagRect.right, nagRect.bottom, 
					 187, LAYER_FLAGS);
			//drawing the nag
			final int[] grad1 = {0xffeeeeee,0xff666666,0xff222222};
			GradientDrawable mDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					grad1);
			mDrawable.setBounds(nagRect);
			mDrawable.setShape(GradientDrawable.RECTANGLE);
			mDrawable.setGradientRadius((float) (60 * Math.sqrt(2.0)));
			final float r = 20;
			mDrawable.setCornerRadii(new float[] { r, r, r, r, r, r, r, r, });

			mDrawable.draw(canvas);
			mPaint.setTextSize(24);
			mPaint.setTypeface(Typeface.SERIF);
			mPaint.setColor(0xffffffff);
			// Text offsets are fixed pixels from the centre, sized for the 300 pixel panel at text
			// size 24.
			canvas.drawText("This is a trial version", middle.x-123, middle.y-20, mPaint);
			canvas.drawText("Push here to remove", middle.x-120, middle.y+10, mPaint);
			canvas.drawText("this message", middle.x-70, middle.y+40, mPaint);
			canvas.restore();		
		}
	}
	
	public void doTouchEvent(PointF touchPos, Context context) {
		if( nagShown && nagRect.contains((int)touchPos.x, (int)touchPos.y) ){
			Resources res = context.getResources();

			CharSequence text = "To remove this message permanently,\n" +
								"Go to the Wallpaper's settings.\n\n" +
								"(Long press on home screen, then select Wallpapers -> Live wallpapers -> " + res.getString(R.string.short_title) + " -> Settings),\n" +
								"then select Unlock Trial and follow the prompts.";
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
			// Hiding and resetting the timer means the next showing comes 30 s after the tap.
			nagShown = false;
			nagPreviousTime = System.currentTimeMillis();
		}
	}
}
