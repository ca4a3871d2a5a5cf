/*
 * Draws one legion's cavalry unit on the legion-war field and walks it across the screen one step
 * at a time. After inflation, setOrientation picks the side, the name colour and the running
 * frames. Each later setStepPosition places the view at the pixel margin for the step and replays
 * one shared translate of stepWidth pixels lasting `second` ms. The end listener then moves the
 * margin to the reached position. playFlyingAnim and destroyView take the unit off the field, and
 * setDiedCount toggles a fury effect.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;

public class LegionCavalryAnimView extends RelativeLayout {

	private TextView name;

	private Button number;
	private View numberLayout;
	private View cavalryLayout;


	/** 设置步速：表示一步的距离，默认为50px */
	public static int stepWidth = 50;
	/** 一步所走的毫秒数 */
	public int second;

	/** 设置步速：表示一步的距离，默认为50px */
	public static void setStepWidth(int stepWidth) {
		LegionCavalryAnimView.stepWidth = stepWidth;
	}

	/**
	 * Milliseconds for one step. createAnim copies this into the shared translate only when it
	 * first builds it, so later calls do not change an animation that already exists.
	 */
	public void setStepSecond(int second) {
		this.second = second;
	}

	private int count = 0;

	/** 动画 */
	private ImageView anim;


	private ImageView legion_fury_anim;
	/** 怒气攻击死的兵的数量 */
	private int diedCount = 0;

	/** 怒气攻击死的兵的数量，达到4个时播放狂暴动画 */
	public void setDiedCount(int count) {
		// The count is compared with 4: a count of 3 stops and hides the fury frames, while 4 or
		// more starts and shows them. The background of legion_fury_anim must be an
		// AnimationDrawable or the cast throws.
		this.diedCount = count;
		AnimationDrawable frameAnim = (AnimationDrawable) legion_fury_anim
				.getBackground();
		if (count >= 4) {
			frameAnim.start();
			legion_fury_anim.setVisibility(View.VISIBLE);
		} else {
			frameAnim.stop();
			legion_fury_anim.setVisibility(View.GONE);
		}
	}

	public void setNumber(String num) {
		number.setText(num);
	}

	public void setName(String name) {
		this.name.setText(name);
	}

	public LegionCavalryAnimView(Context context) {
		super(context);
		// This constructor is not the inflated path, so it only adds a wrap-content image;
		// onFinishInflate is where every child view is looked up.
		anim = new ImageView(context);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		anim.setLayoutParams(layoutParams);
		addView(anim);
	}

	public LegionCavalryAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		number = (Button) findViewById(R.id.legion_fighting_number_btn);
		numberLayout = findViewById(R.id.legion_fighting_number_layout);
		cavalryLayout = findViewById(R.id.legion_fighting_cavalry_layout);
		// 名字
		name = (TextView) findViewById(R.id.legion_fighting_name);
		// 狂暴动画
		legion_fury_anim = (ImageView) findViewById(R.id.legion_fury_anim);

		anim = (ImageView) findViewById(R.id.legion_cavalry_anim);

		// The step cost from the game config is in seconds, and times 1000 gives the duration in
		// milliseconds; for example, 2 becomes 2000.
		second = GameModel.getInstance().getModelDataRoot()
				.getLegionSystemInfoModelData().getStep_cost_second() * 1000;

	}

	/**
	 * Side of the field, set by setOrientation. It decides the move direction, the margin formulas
	 * and which step changes setStepPosition accepts.
	 */
	private boolean isLeft;

	/** 是否正在移动动画中 */
	private boolean isRunning;

	/** 当前动画是否为销毁自己 */
	public boolean isDestroySelf() {
		return isDestroySelf;
	}

	/** 设置当前动画为销毁自己 */
	public void setDestroySelf(boolean isDestroySelf) {
		this.isDestroySelf = isDestroySelf;
	}

	private boolean isDestroySelf = false;

	/**
	 * 设置动画播放方向
	 * 
	 * @param isLeft
	 *            {@value true 左方军阵，向右移动， @value false 右方军阵，向左移动}
	 */
	public void setOrientation(boolean isLeft) {
		LayoutParams layoutParams = null;
		this.isLeft = isLeft;

		// New params are made on each call, so the number badge carries only the alignment rule
		// for the chosen side.
		layoutParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		if (isLeft) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			anim.setBackgroundResource(R.drawable.castle_run_right);
			name.setTextColor(Color.parseColor("#f72105"));
		} else {
			name.setTextColor(Color.parseColor("#21b1ed"));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			anim.setBackgroundResource(R.drawable.castle_run_left);
		}

		numberLayout.setLayoutParams(layoutParams);
		// The running frames start here. This method dereferences anim, name and numberLayout, so
		// it needs the inflated children.
		AnimationDrawable animation = (AnimationDrawable) anim.getBackground();
		animation.start();
	}

	/**
	 * Shared translate, built once by createAnim and replayed for every step.
	 */
	Animation animation;

	/**
	 * 向左方移动
	 */
	public void playLeftAnim() {
		Animation translateIn = animation;
		startAnimation(translateIn);
	}

	/**
	 * 向右方移动
	 */
	public void playRightAnim() {
		startAnimation(animation);

	}

	private boolean isFingting;

	/** 当前步数 */
	private int currentStep = -1;

	/** 当前动画hash */
	private int currentHash = -1;

	private int lastStep = -1;


	/**
	 * Toggled by setStepPosition and by the end listener. While it is true, the next end report is
	 * consumed and the flag is reset to false, instead of snapping the margin.
	 */
	private boolean isCancelEndEvent = false;
	private boolean isFirst = true;

	public static int getStepWidth(int count) {
		return stepWidth;
	}


	private Animation createAnim() {
		// Once the animation is built, its direction and duration stay fixed, so isLeft and second
		// must already be set at the first setStepPosition.
		if (null != animation) {
			// 已创建的动画直接复用
		} else {
			if (isLeft) {
				// The left side moves right by one step width and the right side moves left.
				// fillAfter keeps the moved image in place until the listener rewrites the margin.
				animation = new TranslateAnimation(0, stepWidth, 0, 0);
			} else {
				animation = new TranslateAnimation(0, -stepWidth, 0, 0);
			}
			currentHash = animation.hashCode();
			animation.setDuration(second);
			animation.setFillAfter(true);
			animation.setInterpolator(new LinearInterpolator());
			animation
					.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
							isRunning = true;
						}

						public void onAnimationRepeat(Animation animation) {
						}

						// When not cancelled, the listener clears the visual offset and setPos
						// writes the margin for the reached position. It then sets the flag so the
						// next end report is consumed.
						public void onAnimationEnd(Animation animation) {
							if (!isCancelEndEvent) {
								Log.i("animView", "onAnimationEnd()");
								clearAnimation();
								setPos(50 * count, 0);
								isCancelEndEvent = true;
							} else {
								isCancelEndEvent = false;
							}
						}
					});
		}
		return animation;
	}


	/**
	 * 设置动画播放所在的步数，把步数转为像素，在恰当的时候开启动画
	 * 
	 * @param step
	 *            当前动画将要设置的步数
	 */
	public void setStepPosition(int step) {
		Log.i("setStepPosition", "currentStep=" + currentStep
				+ "  step=" + step + "  isLeft=" + isLeft);
		// Left units only advance to larger steps and right units only to smaller ones. A right
		// unit whose currentStep is -1 accepts any first step. For example, a left unit at step 3
		// ignores 3 and 2.
		if (isLeft && currentStep >= step) {
			Log.i("currentStep", "&& currentStep>=step"
					+ "       currentStep=" + currentStep + "  step=" + step + "  isLeft=" + isLeft);
			return;
		}
		if (!isLeft && step >= currentStep && -1 != currentStep) {
			Log.i("currentStep", "step>=currentStep"
					+ "       currentStep=" + currentStep + "  step=" + step + "  isLeft=" + isLeft);
			return;
		}
		// currentStep is updated before the margin math so that setPos later works from the new
		// step.
		lastStep = currentStep;
		currentStep = step;
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		if (null == layoutParams) {
			layoutParams = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			if (isLeft) {
				// The start margin is one step behind the target: step 3 at width 50 gives 100,
				// and the +50 translate ends at 150.
				layoutParams.leftMargin = step * stepWidth - 50;
			} else {
				// A right unit starts one step past the target: step 3 gives 200, and the -50
				// translate ends at 150.
				layoutParams.leftMargin = (step + 1) * stepWidth;
			}
			animation = createAnim();
			// Set before clearAnimation so that, if the cleared run reports an end, that report
			// does not snap the margin.
			isCancelEndEvent = true;
			clearAnimation();
			setLayoutParams(layoutParams);
		} else {
			if (isLeft) {
				layoutParams.leftMargin = step * stepWidth - 50;
			} else {
				layoutParams.leftMargin = (step + 1) * stepWidth;
			}
			animation = createAnim();
			isCancelEndEvent = true;
			clearAnimation();
			setLayoutParams(layoutParams);
		}
		// A fighting unit is hidden, and a hidden unit skips the walk animation even though its
		// margin was still updated.
		if (isFingting) {
			setVisibility(INVISIBLE);
		} else {
			setVisibility(VISIBLE);
		}
		if (INVISIBLE != getVisibility()) {
			if (isLeft) {
				playRightAnim();
			} else {
				playLeftAnim();
			}
		}
	}


	/**
	 * Margin after a finished walk: (currentStep+1)*stepWidth-50 on the left and
	 * currentStep*stepWidth on the right, matching where the translate ended.
	 */
	public void setPos(int x, int y) {
		if (isLeft) {
			LayoutParams layoutParams = (LayoutParams) getLayoutParams();
			int temp = layoutParams.leftMargin;
			layoutParams.leftMargin = (currentStep + 1) * stepWidth - 50;
			Log.i("leftMargin", layoutParams.leftMargin - temp + " left");
			setLayoutParams(layoutParams);

		} else {
			LayoutParams layoutParams = (LayoutParams) getLayoutParams();
			int temp = layoutParams.leftMargin;
			layoutParams.leftMargin = currentStep
					* stepWidth;
			Log.i("leftMargin", layoutParams.leftMargin - temp + " right");
			setLayoutParams(layoutParams);

		}
	}

	/**
	 * 杀死自己的效果
	 */
	public void playFlyingAnim() {
		
		// Hides the name and spins the cavalry image about its centre once every 500 ms without
		// end. The whole view drifts 100 px up and 100 px sideways over 2000 ms, repeating: left
		// units drift left and right units drift right.
		name.setVisibility(GONE);
		if (isLeft) {
			RotateAnimation rIn = new RotateAnimation(0, -360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rIn.setDuration(500);
			rIn.setRepeatCount(Animation.INFINITE);
			cavalryLayout.startAnimation(rIn);
			TranslateAnimation mAnimation = new TranslateAnimation(0, -100, 0,
					-100);
			mAnimation.setDuration(2000);
			mAnimation.setRepeatCount(Animation.INFINITE);// 永远不停息
			mAnimation.setFillAfter(true);// 停留在最后一帧,不会返回到动画开始前的地方
			// On the left side, this listener removes the view from its parent when the
			// translation reports its end.
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation arg0) {
					ViewGroup parent = (ViewGroup) getParent();
					parent.removeView(LegionCavalryAnimView.this);
				}

				public void onAnimationRepeat(Animation arg0) {
				}

				public void onAnimationStart(Animation arg0) {
				}
			});
			startAnimation(mAnimation);
		} else {
			RotateAnimation rIn = new RotateAnimation(0, 360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rIn.setDuration(500);
			rIn.setRepeatCount(Animation.INFINITE);
			cavalryLayout.startAnimation(rIn);
			TranslateAnimation mAnimation = new TranslateAnimation(0, 100, 0,
					-100);
			mAnimation.setDuration(2000);
			mAnimation.setRepeatCount(Animation.INFINITE);// 永远不停息
			mAnimation.setFillAfter(true);// 停留在最后一帧,不会返回到动画开始前的地方
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation arg0) {
				}

				public void onAnimationRepeat(Animation arg0) {
				}

				public void onAnimationStart(Animation arg0) {
				}
			});
			startAnimation(mAnimation);
		}

	}

	public void destroyView() {
		// Stops any running animation before detaching. The parent check lets this run on a view
		// that was already removed.
		clearAnimation();
		if (null != getParent()) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
	
	/**
	 * Takes effect at the next setStepPosition, which hides the unit while this is true.
	 */
	public void setFingting(boolean isFingting) {
		this.isFingting = isFingting;
	}
}
