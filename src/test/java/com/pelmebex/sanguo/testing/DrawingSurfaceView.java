package com.pelmebex.sanguo.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A surface that can be drawn on, as on the phone: Robolectric's own surface holder hands out no
 * canvas, so the battle videos (which draw on their SurfaceView from their own thread and advance
 * only after a frame is posted) would never move; and, as on the phone, the surface is destroyed
 * when the view leaves its window, which stops those threads: the destruction waits for the frame
 * being drawn, and a canvas is no longer handed out until the view is attached again (so a thread
 * never draws the bitmaps that the view frees on leaving). Registered in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class DrawingSurfaceView extends ShadowSurfaceView {
	@RealObject
	private SurfaceView view;

	private final Holder holder = new Holder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow() {
		holder.destroyed = false;
		reflector(SurfaceViewReflector.class, view).onAttachedToWindow();
	}

	@Implementation
	protected void onDetachedFromWindow() {
		boolean locked = false;
		try {
			// a drawing thread that died between lock and post would hold the lock for good
			locked = holder.lock.tryLock(1, TimeUnit.SECONDS);
			holder.destroyed = true;
			for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) c.surfaceDestroyed(holder);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			if (locked) holder.lock.unlock();
		}
		reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		void onAttachedToWindow();

		@Direct
		void onDetachedFromWindow();
	}

	/**
	 * The holder of the view's surface: each lock gives a canvas on a fresh bitmap of the view's
	 * size (a kept one would collect the whole drawing history of a battle under the legacy
	 * graphics).
	 */
	private class Holder extends FakeSurfaceHolder {
		final ReentrantLock lock = new ReentrantLock();
		volatile boolean destroyed;

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			lock.lock();
			if (destroyed) {
				lock.unlock();
				return null;
			}
			int w = view.getWidth() > 0 ? view.getWidth() : 800;
			int h = view.getHeight() > 0 ? view.getHeight() : 480;
			return new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			lock.unlock();
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, view.getWidth(), view.getHeight());
		}
	}
}
