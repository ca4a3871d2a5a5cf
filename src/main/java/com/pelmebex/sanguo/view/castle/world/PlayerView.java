/*
 * Shows the player figure as an animated image that is moved inside an AbsoluteLayout parent and
 * switched between running and standing animations. The child image is found in onFinishInflate,
 * so the view must be inflated from a layout before any play method runs. Each play method gives
 * the image a fixed-size box centered in this view, then posts a runnable that swaps in the
 * animation drawable and restarts it.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.ScaleableGameViewBase;

public class PlayerView extends ScaleableGameViewBase<IPlayerView> implements IPlayerView {

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerView(Context context) {
		super(context);
	}

	/**
	 * Set only in onFinishInflate; null before that.
	 */
	ImageView _ivPlayer = null;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_ivPlayer = (ImageView) findViewById(R.id.castlePlayer_ivPlayer);
	}

	@Override
	public void setPos(int x, int y) {
		// The cast requires the parent to be an AbsoluteLayout; setting the params again makes the
		// parent lay this view out at the new x and y.
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.getLayoutParams();
		params.x = x;
		params.y = y;
		this.setLayoutParams(params);
	}

	@Override
	public void playTop() {
		int width = 14;
		int height = 50;
		// Integer division centers the box and truncates: in a 100-pixel-wide view the 14-wide
		// image starts at x 43. Before layout getWidth is 0, which gives -7.
		int x = (this.getWidth() - width) / 2;
		int y = (this.getHeight() - height) / 2;
		_ivPlayer.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
		// The swap runs later from the UI thread's queue. The cast assumes the drawable is an
		// animation. stop before start makes the animation begin again from its first frame,
		// because start alone does nothing while it is already running.
		_ivPlayer.post(new Runnable() {

			@Override
			public void run() {
				_ivPlayer.setBackgroundResource(R.drawable.castle_run_top);
				AnimationDrawable anima = (AnimationDrawable) _ivPlayer.getBackground();
				anima.stop();
				anima.start();
			}
		});
	}

	@Override
	public void playBottom() {
		// Same steps as playTop with an 18 by 48 box; in a 100-pixel-wide view x is 41.
		int width = 18;
		int height = 48;
		int x = (this.getWidth() - width) / 2;
		int y = (this.getHeight() - height) / 2;
		_ivPlayer.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
		_ivPlayer.post(new Runnable() {

			@Override
			public void run() {
				_ivPlayer.setBackgroundResource(R.drawable.castle_run_bottom);
				AnimationDrawable anima = (AnimationDrawable) _ivPlayer.getBackground();
				anima.stop();
				anima.start();
			}
		});
	}

	@Override
	public void playLeft() {
		// The left and right boxes are both 41 by 39, so switching between them keeps the image in
		// the same place.
		int width = 41;
		int height = 39;
		int x = (this.getWidth() - width) / 2;
		int y = (this.getHeight() - height) / 2;
		_ivPlayer.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
		_ivPlayer.post(new Runnable() {

			@Override
			public void run() {
				_ivPlayer.setBackgroundResource(R.drawable.castle_run_left);
				AnimationDrawable anima = (AnimationDrawable) _ivPlayer.getBackground();
				anima.stop();
				anima.start();
			}
		});
	}

	@Override
	public void playRight() {
		int width = 41;
		int height = 39;
		int x = (this.getWidth() - width) / 2;
		int y = (this.getHeight() - height) / 2;
		_ivPlayer.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
		_ivPlayer.post(new Runnable() {

			@Override
			public void run() {
				_ivPlayer.setBackgroundResource(R.drawable.castle_run_right);
				AnimationDrawable anima = (AnimationDrawable) _ivPlayer.getBackground();
				anima.stop();
				anima.start();
			}
		});
	}

	@Override
	public void playStand() {
		// The standing box is 34 by 39; each call restarts the animation even if it is already
		// showing.
		int width = 34;
		int height = 39;
		int x = (this.getWidth() - width) / 2;
		int y = (this.getHeight() - height) / 2;
		_ivPlayer.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
		_ivPlayer.post(new Runnable() {

			@Override
			public void run() {
				_ivPlayer.setBackgroundResource(R.drawable.castle_stand);
				AnimationDrawable anima = (AnimationDrawable) _ivPlayer.getBackground();
				anima.stop();
				anima.start();
			}
		});
	}
}
