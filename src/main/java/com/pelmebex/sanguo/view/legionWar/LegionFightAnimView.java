/*
 * Plays the looping battle effect on the legion-war map. After inflation the three child images
 * are looked up. Attaching the view to a window starts each image's background frame animation in
 * a loop.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.R;

public class LegionFightAnimView extends RelativeLayout {

	private ImageView legion_fight_left;
	private ImageView legion_fight_right;
	private ImageView legion_fighting_img;

	public LegionFightAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		legion_fight_left = (ImageView) findViewById(R.id.legion_fight_left);
		legion_fight_right = (ImageView) findViewById(R.id.legion_fight_right);
		legion_fighting_img = (ImageView) findViewById(R.id.legion_fighting_img);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		playAnim();
	}

	private void playAnimByImageView(ImageView animImg) {
		AnimationDrawable animationDrawable = (AnimationDrawable) animImg
				.getBackground();
		// Turning off one-shot makes the frames loop until they are stopped. The background must
		// be an AnimationDrawable or the cast throws.
		animationDrawable.setOneShot(false);
		animationDrawable.start();
	}

	/**
	 * Restarts all three loops. The images are only found in onFinishInflate, so calling this
	 * earlier has no views to work on.
	 */
	public void playAnim() {
		playAnimByImageView(legion_fight_left);
		playAnimByImageView(legion_fight_right);
		playAnimByImageView(legion_fighting_img);
	}
}
