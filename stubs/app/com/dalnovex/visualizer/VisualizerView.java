package com.dalnovex.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.dalnovex.visualizer.renderer.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the visualizer library (not served): a view that, while its linked player plays,
 * draws each renderer's frame about every 100 ms. It takes no audio capture (that needs the
 * RECORD_AUDIO permission), so renderers draw their own frames (Renderer.onRender(canvas, rect)).
 */
public class VisualizerView extends View {
	private static final long FRAME_MS = 100;

	private final List<Renderer> mRenderers = new ArrayList<Renderer>();
	private final Rect mRect = new Rect();
	private MediaPlayer mPlayer;

	public VisualizerView(Context context) {
		super(context);
	}

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void link(MediaPlayer player) {
		mPlayer = player;
		invalidate();
	}

	public void addRenderer(Renderer renderer) {
		if (renderer != null) {
			mRenderers.add(renderer);
		}
	}

	public void clearRenderers() {
		mRenderers.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mRect.set(0, 0, getWidth(), getHeight());
		for (Renderer r : mRenderers) {
			r.onRender(canvas, mRect);
		}
		boolean playing;
		try {
			playing = mPlayer != null && mPlayer.isPlaying();
		} catch (IllegalStateException e) {
			playing = false;
		}
		if (playing) {
			postInvalidateDelayed(FRAME_MS);
		}
	}
}
