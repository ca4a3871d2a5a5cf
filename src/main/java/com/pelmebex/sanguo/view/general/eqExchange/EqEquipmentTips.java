/*
 * Shows a left and a right tip panel for comparing two items of one kind: equipment, mingge or
 * badge. Each show method first hides the two pairs for the other kinds. It then fills and shows
 * each side that has an item, and hides a side that has none (null, or -1 for mingge ids). The six
 * panels are looked up when the layout inflates, so the show methods need an inflated layout that
 * holds those ids. A touch down anywhere on the view clears the stage's popup window.
 */
package com.pelmebex.sanguo.view.general.eqExchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.badge.tips.BadgeTipsView;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.equipment.equipmentips.EquipmentTipsView;
import com.pelmebex.sanguo.view.general.mingge.tips.MingGeTipsView;

/**
 * 武将装备互换或者一键互换中的tips类
 */
public class EqEquipmentTips extends RelativeLayout {

	private final String TAG = "EqEquipmentTips";
	/**
	 * These are the equipment panels. They and the mingge and badge pairs below stay null until
	 * onFinishInflate runs.
	 */
	private EquipmentTipsView left;
	private EquipmentTipsView right;
	
	private MingGeTipsView left_mingge;
	private MingGeTipsView right_mingge;
	
	private BadgeTipsView left_badge;
	private BadgeTipsView right_badge;
	
	public EqEquipmentTips(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN closes the popup; the event is still passed on to RelativeLayout's own
		// handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		left = (EquipmentTipsView) findViewById(R.id.eq_equipment_left);
		right = (EquipmentTipsView) findViewById(R.id.eq_equipment_right);
		left_mingge = (MingGeTipsView) findViewById(R.id.eq_mingge_left);
		right_mingge = (MingGeTipsView) findViewById(R.id.eq_mingge_right);
		left_badge = (BadgeTipsView) findViewById(R.id.eq_badge_left);
		right_badge = (BadgeTipsView) findViewById(R.id.eq_badge_right);
	}
	
	/**
	 * 装备Tip展示
	 * @param Left 左边装备
	 * @param Right 右边装备
	 */
	public void showEquipmentTips(Equipment Left,Equipment Right){
		left_mingge.setVisibility(View.GONE);
		right_mingge.setVisibility(View.GONE);
		left_badge.setVisibility(View.GONE);
		right_badge.setVisibility(View.GONE);
		if (null == Left) {
			left.setVisibility(View.GONE);
		}
		else {
			Log.i(TAG, "LEFT...........<<<<<<<<<<<<<<<<<<");
			// Gem refine data is computed from the equipment and stored on it before the panel
			// reads it, so the passed object is modified in place.
			Left.setGemRefine(GemConstant.getGemRefine(Left));
			left.updateEquipmentTips(Left);
			left.setVisibility(View.VISIBLE);
		}
		if(null == Right){
			right.setVisibility(View.GONE);
		}
		else {
			Log.i(TAG, "RIGHT...........<<<<<<<<<<<<<<<<<<");
			Right.setGemRefine(GemConstant.getGemRefine(Right));
			right.updateEquipmentTips(Right);
			right.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 显示命格的Tip
	 */
	public void showMingGeTips(int idLeft,int idRight){
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		left_badge.setVisibility(View.GONE);
		right_badge.setVisibility(View.GONE);
		// -1 marks an empty side; any other id, including 0, is passed to showMingGeInfo.
		if (-1 == idLeft) {
			left_mingge.setVisibility(View.GONE);
		}else {
			Log.i(TAG, "LEFT...........<<<<<<<<<<<<<<<<<<");
			left_mingge.showMingGeInfo(idLeft);
			left_mingge.setVisibility(View.VISIBLE);
		}
		if (-1 == idRight) {
			right_mingge.setVisibility(View.GONE);
		}else {
			Log.i(TAG, "RIGHT...........<<<<<<<<<<<<<<<<<<");
			right_mingge.showMingGeInfo(idRight);
			right_mingge.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 展示勋章Tips
	 */
	public void showBadgeTips(Badge Left,Badge Right){
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		left_mingge.setVisibility(View.GONE);
		right_mingge.setVisibility(View.GONE);
		// A null badge hides its side. Unlike the other show methods, only the right side logs
		// here.
		if (null == Left) {
			left_badge.setVisibility(View.GONE);
		}
		else {
			left_badge.updateBagdeTips(Left);
			left_badge.setVisibility(View.VISIBLE);
		}
		if (null == Right) {
			right_badge.setVisibility(View.GONE);
		}
		else {
			Log.i(TAG, "RIGHT...........<<<<<<<<<<<<<<<<<<");
			right_badge.updateBagdeTips(Right);
			right_badge.setVisibility(View.VISIBLE);
		}
	}
	
}
