/*
 * Shared frame state: surface size, switch timestamp, touch point, centre and current settings.
 */
package com.norleto.lwp.GravitySwarm;

import android.graphics.PointF;

public class DrawParams {
	public int			width, height;
	public long			previousTime;
	public PointF		touchPos;
	public PointF		middle;
	public boolean		mousePressed	= false;
	public SettingsParams sp;
}
