/*
 * Shows a waiting circle that runs once and then closes itself. When inflation finishes, init
 * starts the waiting_circle animation on the circle image. When that animation ends, the view
 * posts message -109 to the main thread, and WaitPanelViewCreator handles it by clearing the
 * popup. The view is its own animation listener, so the animation resource sets how long the panel
 * stays up.
 */
package com.pelmebex.sanguo.view.chat.waitpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

public class WaitPanelView extends RelativeLayout implements Animation.AnimationListener
{
	private ImageView recorder_voice_waiting_ivCircle;
	private Animation recorder_voice_waitingAnim= null;
	public WaitPanelView(Context context) 
	{
		super(context);
	}

	public WaitPanelView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public WaitPanelView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		init();
	}
	
	/**
	 * Called from onFinishInflate because child views can be found only after inflation. The
	 * layout must contain recorder_voice_waiting_ivCircle; otherwise findViewById gives null and
	 * startAnimation throws.
	 */
	private void init()
	{
		recorder_voice_waiting_ivCircle = (ImageView) findViewById(R.id.recorder_voice_waiting_ivCircle);
		recorder_voice_waitingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.waiting_circle);
		recorder_voice_waitingAnim.setAnimationListener(this);
		recorder_voice_waiting_ivCircle.startAnimation(recorder_voice_waitingAnim);
	}

	@Override
	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		recorder_voice_waiting_ivCircle.clearAnimation();
	}
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// close the wait panel
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-109));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
