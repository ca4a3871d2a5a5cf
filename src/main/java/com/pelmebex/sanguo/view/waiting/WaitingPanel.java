/*
 * Shows an overlay with a looping circle animation while one message id is awaited. startWaiting
 * records the id and shows the panel. checkReceivedMsg hides it when that id arrives. If the
 * animation ends first, the panel hides itself and notifies GameMain.
 */
package com.pelmebex.sanguo.view.waiting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class WaitingPanel extends RelativeLayout implements 
 Animation.AnimationListener {
	
	Animation _waitingAnim = null;
	View _ivCircle = null;
	
	
	int _waitMsgId = 0;
	
	public WaitingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// The animation and circle view are set up only after inflation, so startWaiting must not
		// be called before this runs.
		_waitingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.waiting_circle);
		_ivCircle = this.findViewById(R.id.waiting_ivCircle);
		_waitingAnim.setAnimationListener(this);
	}
	
	public void startWaiting(int msgId){
		
		if (Log.enable) {
			Log.i("WaitingPanel","startWaiting");
		}
		
		// The awaited id is replaced even when the panel is already showing, but the animation is
		// started only when the panel was hidden.
		_waitMsgId = msgId;
		if(this.getVisibility() == View.GONE){
			this.setVisibility(View.VISIBLE);
			_ivCircle.startAnimation(_waitingAnim);
		}
	}
	
	/**
	 * Any id other than the most recent one passed to startWaiting is ignored and returns false.
	 */
	public boolean checkReceivedMsg(int msgId){
		if(_waitMsgId == msgId){
			_waitingAnim.reset();
			this.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// This is the path taken when the awaited message has not arrived before the animation
		// finishes.
		this.setVisibility(View.GONE);
		GameMain.getInstance().onWaitingPanelClose();
		
		if (Log.enable) {
			Log.e("WaitingPanel", "onAnimationEnd _waitMsgId:"+_waitMsgId);
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
