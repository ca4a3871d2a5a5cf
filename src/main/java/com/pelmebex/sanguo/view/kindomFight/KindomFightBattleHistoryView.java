/*
 * Shows up to three history entries, one in each fixed item view taken from the layout. update
 * hides all three, then fills and shows one item per entry in order, so item views past the end of
 * the list stay hidden.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.kindomFight.BattleHistoryModelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightBattleHistoryView extends
		GameViewBase<IKindomFightBattleHistoryView> implements
		IKindomFightBattleHistoryView {

	public KindomFightBattleHistoryView(Context context) {
		super(context);
	}

	public KindomFightBattleHistoryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KindomFightBattleHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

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
		setupViews();
		
		// setupViews runs first so that itemViews is filled before the controller can drive
		// update.
		setController(new KindomFightBattleHistoryViewController(this));
	}
	
	private KindomFightBattleHistoryItemView[] itemViews = null;
	
	private void setupViews(){
		itemViews = new KindomFightBattleHistoryItemView[]{
			(KindomFightBattleHistoryItemView)findViewById(R.id.kindomFightBattleHistory_item1),
			(KindomFightBattleHistoryItemView)findViewById(R.id.kindomFightBattleHistory_item2),
			(KindomFightBattleHistoryItemView)findViewById(R.id.kindomFightBattleHistory_item3)
		};
	}

	@Override
	public void update(BattleHistoryModelData newValue) {
		// Hiding everything first keeps rows from a longer earlier list from staying visible.
		// INVISIBLE keeps their space in the layout.
		for(int i = 0; i < itemViews.length; i++)
			itemViews[i].setVisibility(View.INVISIBLE);
		
		// The entry count must not exceed itemViews.length (three). With two entries, item1 and
		// item2 are filled and shown, and item3 stays hidden.
		for(int i = 0; i < newValue.getBattleHistoryItems().length; i++){
			itemViews[i].update(newValue.getBattleHistoryItems()[i]);
			itemViews[i].setVisibility(View.VISIBLE);
		}
	}

}
