/*
 * Draws three vertical bars on a Canvas with Canvas.drawLines, using four floats per bar in
 * mFFTPoints (x0, y0, x1, y1). The Canvas-and-Rect render moves three bouncing counters and sizes
 * the bars from them. The FFTData render sizes the bars from the decibel level of the first three
 * complex bins. Both use the same layout: bar i sits at x = 3 + 3 * i * mDivisions and grows down
 * from the top edge or up from the bottom edge, depending on mTop.
 */
package com.dalnovex.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.dalnovex.visualizer.AudioData;
import com.dalnovex.visualizer.FFTData;

/**
 * A renderer class which draws a graph in the shape of vertical lines.
 */
public class BarGraphRenderer extends Renderer {
	private int mDivisions;
	private Paint mPaint;
	private boolean mTop;

	/**
	 * The different starting values keep the three animated bars out of step; with every flag
	 * starting true, the first frame gives 11, 14 and 14.
	 */
	int lastDbValue1 = 10;
	int lastDbValue2 = 13;
	int lastDbValue3 = 15;
	
	boolean increase1 = true;
	boolean increase2 = true;
	boolean increase3 = true;

	/**
	 * Renders three vertical lines, in histogram form
	 * @param divisions - controls the horizontal spacing between the lines
	 * @param paint - Paint to draw lines with
	 * @param top - whether to draw the lines at the top of the canvas, or the bottom
	 */
	public BarGraphRenderer(int divisions, Paint paint, boolean top) {
		super();
		mDivisions = divisions;
		mPaint = paint;
		mTop = top;
	}

	@Override
	public void onRender(Canvas canvas, AudioData data, Rect rect) {
	}

	@Override
	public void onRender(Canvas canvas, Rect rect) {
		
		// each bar value bounces between 10 and 15
		if(increase1){
			if(lastDbValue1 == 15){
				lastDbValue1--;
				increase1 = false;
			}else{
				lastDbValue1++;
			}
		}else{
			if(lastDbValue1 == 10){
				lastDbValue1++;
				increase1 = true;
			}else{
				lastDbValue1--;
			}
		}
		if(increase2){
			if(lastDbValue2 == 15){
				lastDbValue2--;
				increase2 = false;
			}else{
				lastDbValue2++;
			}
		}else{
			if(lastDbValue2 == 10){
				lastDbValue2++;
				increase2 = true;
			}else{
				lastDbValue2--;
			}
		}
		if(increase3){
			if(lastDbValue3 == 15){
				lastDbValue3--;
				increase3 = false;
			}else{
				lastDbValue3++;
			}
		}else{
			if(lastDbValue3 == 10){
				lastDbValue3++;
				increase3 = true;
			}else{
				lastDbValue3--;
			}
		}
		
		// The array is reallocated every frame; its 12 floats hold three lines of four coordinates
		// each.
		mFFTPoints = new float[12];
		for (int i = 0; i < 3; i++) {
			int dbValue = 0;
				
				if(i == 0){
				    dbValue = lastDbValue1;
				}else if(i == 1){
				    dbValue = lastDbValue2;
				}else{
				    dbValue = lastDbValue3;
				}
				
			// vertical line
			mFFTPoints[i * 4] = 3 + i * 3 * mDivisions;
			mFFTPoints[i * 4 + 2] = 3 + i * 3 * mDivisions;
			if (mTop) {
				mFFTPoints[i * 4 + 1] = 0;
				// The length is dbValue * 2 - 10, so the animated range 10..15 gives 10..20
				// pixels; with divisions of 4 the bars fall at x 3, 15 and 27.
				mFFTPoints[i * 4 + 3] = dbValue * 2 - 10;
			} else {
				mFFTPoints[i * 4 + 1] = rect.height();
				mFFTPoints[i * 4 + 3] = rect.height() - (dbValue * 2 - 10);
			}
		}
		canvas.drawLines(mFFTPoints, mPaint);
	}

	@Override
	public void onRender(Canvas canvas, FFTData data, Rect rect) {
		
		for (int i = 0; i < 3; i++) {
			byte rfk = 1;
			byte ifk = 1;
			switch(i){
			case 0:
				rfk = data.bytes[0];
				ifk = data.bytes[1];
				break;
			case 1:
				rfk = data.bytes[2];
				ifk = data.bytes[3];
				break;
			case 2:
				rfk = data.bytes[4];
				ifk = data.bytes[5];
				break;
			}
			
			// The bytes are promoted to int before multiplying, so the sum cannot overflow; for
			// example, real 3 and imaginary 4 give 25, 10 * log10(25) is about 13.98, truncated to
			// 13, and the bar is 16 pixels long.
			float magnitude = rfk * rfk + ifk * ifk;
			int dbValue = (int) (10 * Math.log10(magnitude));
			
			Log.v("==============","dbValue : " + dbValue);
			// vertical line
			mFFTPoints[i * 4] = 3 + i * 3 * mDivisions;
			mFFTPoints[i * 4 + 2] = 3 + i * 3 * mDivisions;
			if (mTop) {
				mFFTPoints[i * 4 + 1] = 0;
				mFFTPoints[i * 4 + 3] = dbValue * 2 - 10;
			} else {
				mFFTPoints[i * 4 + 1] = rect.height();
				mFFTPoints[i * 4 + 3] = rect.height() - (dbValue * 2 - 10);
			}
		}
		canvas.drawLines(mFFTPoints, mPaint);
	}

}
