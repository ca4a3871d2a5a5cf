/*
 * Popup layout that shows up to two badge tip panels side by side. A pressed touch closes the
 * current game-stage popup. showBadgeTips fills each side from its badge or hides that side when
 * the badge is null.
 */
package com.pelmebex.sanguo.view.badge.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.badge.Badge;

/**
 * Shows two badge tips side by side for comparison.
 */
public class BadgeCompareTips extends RelativeLayout {

	private final String TAG = "EqEquipmentTips";
	
	private BadgeTipsView left_badge;
	private BadgeTipsView right_badge;
	
	public BadgeCompareTips(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN closes the popup. The event is still passed on to RelativeLayout.
		if(MotionEvent.ACTION_DOWN == event.getAction()){
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		}
		
		return super.onTouchEvent(event);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	
		// Both panels are looked up only after inflation, so showBadgeTips must not run before
		// onFinishInflate.
		left_badge =(BadgeTipsView) findViewById(R.id.eq_badge_left);
		right_badge =(BadgeTipsView) findViewById(R.id.eq_badge_right);
	}
	
	/**
	 * Each side is handled on its own. For example, (badge, null) shows only the left panel with
	 * the right one GONE.
	 */
	public void showBadgeTips(Badge leftb,Badge rightb){
		if(null ==leftb){
			left_badge.setVisibility(GONE);
		}else{
			left_badge.updateBagdeTips(leftb);
			left_badge.setVisibility(VISIBLE);
		}
		if (null == rightb){
			right_badge.setVisibility(GONE);
		}else{
			right_badge.updateBagdeTips(rightb);
			right_badge.setVisibility(VISIBLE);
		}
	}
	
	
	
}
