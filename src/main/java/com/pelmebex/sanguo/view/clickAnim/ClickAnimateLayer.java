/*
 * Draws a click-point frame animation under each new touch, offset 19 px up and left of the raw
 * screen point, without consuming the touch.
 */
package com.pelmebex.sanguo.view.clickAnim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.pelmebex.sanguo.R;

public class ClickAnimateLayer extends AbsoluteLayout {
	ImageView ivClickImageView = null;
	AnimationDrawable clickFrameAnim = null;

	@SuppressWarnings("deprecation")
	public ClickAnimateLayer(Context context) {
		super(context);

		ivClickImageView = new ImageView(getContext());
		ivClickImageView.setBackgroundResource(R.drawable.click_point);
		addView(ivClickImageView);
		clickFrameAnim = (AnimationDrawable) ivClickImageView.getBackground();
		// Kept hidden until the first touch so nothing shows at the origin.
		ivClickImageView.setVisibility(INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Masking drops the pointer-index bits; only the first finger down produces ACTION_DOWN.
		final int actionCode = action & MotionEvent.ACTION_MASK;
		if(actionCode == MotionEvent.ACTION_DOWN){

			if(ivClickImageView.getVisibility() == INVISIBLE){
				ivClickImageView.setVisibility(VISIBLE);
			}

			int x = (int) event.getRawX();
			int y = (int) event.getRawY();

			android.widget.AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) ivClickImageView.getLayoutParams();
			lp.x = x - 19;
			lp.y = y - 19;

			// Stopping first makes the animation restart from its first frame on every tap.
			clickFrameAnim.stop();
			clickFrameAnim.start();
			ivClickImageView.requestLayout();

		}
		// Returning false leaves the touch unconsumed, so views below get it and this layer sees
		// no later events of that gesture.
		return false;
	}
	
}
