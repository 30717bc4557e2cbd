package com.dalnovex.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.dalnovex.visualizer.AudioData;
import com.dalnovex.visualizer.FFTData;

/**
 * Stand-in for the visualizer library (not served): draws one frame of a VisualizerView, from a
 * waveform capture, an FFT capture, or (without captures) on its own.
 */
public abstract class Renderer {
	protected float[] mPoints;
	protected float[] mFFTPoints;

	public Renderer() {
	}

	public abstract void onRender(Canvas canvas, AudioData data, Rect rect);

	public abstract void onRender(Canvas canvas, FFTData data, Rect rect);

	public abstract void onRender(Canvas canvas, Rect rect);
}
