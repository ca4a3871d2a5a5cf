/*
 * Fills in the eight reward amounts shown on a daily lottery wheel, scaled by the player's VIP
 * level and level band. Once the layout is inflated, onFinishInflate binds eight pairs of
 * TextViews, a front view and a _back view per slot, and then calls initUI. initUI reads the VIP
 * level and player level from the GameModel singleton and uses the level to pick a LotteryBase
 * record. It then writes a multiple of one of that record's amounts into both views of each slot.
 * The back view of each filled slot gets a stroked, fake-bold paint, so it draws a heavier copy of
 * the same number.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.content.Context;
import android.graphics.Paint.Style;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.LotteryRewardBaseMgr;
import com.pelmebex.sanguo.rawdata.LotteryRewardListDataMgr;
import com.pelmebex.sanguo.rawdata.common.LotteryBase;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * Each slot's multiplier comes from chained range tests on vipLevel rather than from a table, so
 * changing a reward tier means editing the matching if block for that slot.
 */
public class LotteryInfoView extends GameViewBase<ILotteryInfoView> 
							 implements ILotteryInfoView {
	
	/**
	 * Front and back views for slots one to eight. Each pair always gets the same string, and only
	 * the back view's paint is restyled. They stay null until onFinishInflate binds them.
	 */
	private TextView lottery_text1_back = null;
	private TextView lottery_text1      = null;
	private TextView lottery_text2_back = null;
	private TextView lottery_text2      = null;
	private TextView lottery_text3_back = null;
	private TextView lottery_text3      = null;
	private TextView lottery_text4_back = null;
	private TextView lottery_text4 		= null;
	private TextView lottery_text5_back = null;
	private TextView lottery_text5 		= null;
	private TextView lottery_text6_back = null;
	private TextView lottery_text6 		= null;
	private TextView lottery_text7_back = null;
	private TextView lottery_text7 		= null;
	private TextView lottery_text8_back = null;
	private TextView lottery_text8 		= null;
	
	/**
	 * Player level read from the model in initUI, used only to derive curLevelIndex.
	 */
	private int playerCityLevel        = 0;
	
	String[] rewardType = new String[]{"金币", "军功", "威望", "金币", "军令", "仕女图碎片", "银币", "魂石"};
	
	
	/**
	 * Zero-based band of 20 levels that selects the LotteryBase record; see the derivation in
	 * initUI.
	 */
	private int curLevelIndex = 0;
	
	/**
	 * VIP level from the model. initUI compares it against fixed ranges, and the tiers handled
	 * below run from 0 to 14.
	 */
	int vipLevel;
	
	/**
	 * Starts empty and is replaced in initUI by the rate array returned for the current VIP level.
	 */
	private float[] lotteryRate = new float[0];
	
	/**
	 * Inflation constructor. The child views are not attached yet, so binding waits for
	 * onFinishInflate.
	 */
	public LotteryInfoView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		lottery_text1_back = (TextView) this.findViewById(R.id.lottery_text1_back);
		lottery_text1      = (TextView) this.findViewById(R.id.lottery_text1);
		lottery_text2_back = (TextView) this.findViewById(R.id.lottery_text2_back);
		lottery_text2      = (TextView) this.findViewById(R.id.lottery_text2);
		lottery_text3_back = (TextView) this.findViewById(R.id.lottery_text3_back);
		lottery_text3      = (TextView) this.findViewById(R.id.lottery_text3);
		lottery_text4_back = (TextView) this.findViewById(R.id.lottery_text4_back);
		lottery_text4 	   = (TextView) this.findViewById(R.id.lottery_text4);
		lottery_text5_back = (TextView) this.findViewById(R.id.lottery_text5_back);
		lottery_text5 	   = (TextView) this.findViewById(R.id.lottery_text5);
		lottery_text6_back = (TextView) this.findViewById(R.id.lottery_text6_back);
		lottery_text6 	   = (TextView) this.findViewById(R.id.lottery_text6);
		lottery_text7_back = (TextView) this.findViewById(R.id.lottery_text7_back);
		lottery_text7 	   = (TextView) this.findViewById(R.id.lottery_text7);
		lottery_text8_back = (TextView) this.findViewById(R.id.lottery_text8_back);
		lottery_text8 	   = (TextView) this.findViewById(R.id.lottery_text8);
		// Filling the slots here means the numbers appear as soon as the view is inflated, without
		// a separate call from the owner.
		this.initUI();
	}

	/**
	 * Reads the model and writes every slot. Being public, it can be called again to redo the
	 * numbers from the current VIP and player levels, and the paint settings are simply reapplied.
	 * It needs the views bound first, otherwise the first setText hits a null field.
	 */
	public void initUI() {
		/*
		 * 转盘奖励的初始化
		 */
		vipLevel = GameModel.getInstance().getModelDataRoot()
		.getPlayerInfoData().getVipLevel();
		// Fetched per VIP level before the player level is read; the two lookups do not depend on
		// each other.
		lotteryRate = LotteryRewardListDataMgr.getInstance()
						.getCurVipRateArray(vipLevel);
		
		playerCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		// Maps levels into bands of 20, where a multiple of 20 closes its band rather than opening
		// the next. Level 20 gives 20/20-1 = 0, level 21 gives 21/20 = 1, level 40 gives 1 and
		// level 41 gives 2.
		curLevelIndex = playerCityLevel % 20 == 0 ? (playerCityLevel/20 - 1) : (playerCityLevel/20);
		// Every amount below is a multiple of one of this record's values Gl, Ww, Jg, Jl or Sl.
		// The band alone decides the base, and the VIP level only decides the factor.
		LotteryBase base = LotteryRewardBaseMgr.getInstance().getLotteryBase(curLevelIndex);
		// The format pattern with an empty second argument just yields the number's text. Slot one
		// is always three times Gl, whatever the VIP level.
		lottery_text1.setText(String.format("%1$s%2$s", 3 * base.getGl(), ""));
		lottery_text1_back.setText(String.format("%1$s%2$s", 3 * base.getGl(), ""));
		// Stroke width 2 with FILL_AND_STROKE and fake bold widens the glyphs of the back copy.
		// Every block below repeats these three calls for its own back view.
		TextPaint paint = lottery_text1_back.getPaint();
		paint.setStrokeWidth(2);
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setFakeBoldText(true);
		
		// Slot two uses Ww: factor 1 below VIP 7, 2 for VIP 7 to 10, and 3 for VIP 11 to 14. The
		// ranges do not overlap, so at most one block runs. Above 14 none does, and the views keep
		// the text they had before.
		if ((vipLevel >= 7) && (vipLevel <= 10)) {
			lottery_text2.setText(String.format("%1$s%2$s", 2 * base.getWw(), ""));
			lottery_text2_back.setText(String.format("%1$s%2$s", 2 * base.getWw(), ""));
			paint = lottery_text2_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel < 7)
		{
			lottery_text2.setText(String.format("%1$s%2$s", 1 * base.getWw(), ""));
			lottery_text2_back.setText(String.format("%1$s%2$s", 1 * base.getWw(), ""));
			paint = lottery_text2_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 11) && (vipLevel <= 14)) {
			lottery_text2.setText(String.format("%1$s%2$s", 3 * base.getWw(), ""));
			lottery_text2_back.setText(String.format("%1$s%2$s", 3 * base.getWw(), ""));
			paint = lottery_text2_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		
		// Slot three uses Jg: factor 1 below VIP 4, 2 for 4 to 9, 3 at 10, and 4 for 11 to 14.
		if (vipLevel < 4) {
			lottery_text3.setText(String.format("%1$s%2$s", 1 * base.getJg(), ""));
			// Formatting the already formatted string again leaves it unchanged, as a number's
			// digits hold no format specifiers.
			lottery_text3_back.setText(String.format(String.format("%1$s%2$s", 1 * base.getJg(), "")));
			paint = lottery_text3_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 4) && (vipLevel <= 9)) {
			lottery_text3.setText(String.format("%1$s%2$s", 2 * base.getJg(), ""));
			lottery_text3_back.setText(String.format(String.format("%1$s%2$s", 2 * base.getJg(), "")));
			paint = lottery_text3_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 10) {
			lottery_text3.setText(String.format("%1$s%2$s", 3 * base.getJg(), ""));
			lottery_text3_back.setText(String.format(String.format("%1$s%2$s", 3 * base.getJg(), "")));
			paint = lottery_text3_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 11) && (vipLevel <= 14)) {
			lottery_text3.setText(String.format("%1$s%2$s", 4 * base.getJg(), ""));
			lottery_text3_back.setText(String.format(String.format("%1$s%2$s", 4 * base.getJg(), "")));
			paint = lottery_text3_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		
		
		
		// Slot six uses Sl with a factor that climbs one step per tier: 2 at VIP 0, 3 for 1 to 3,
		// 4 for 4 to 6, and 5 for 7 to 9, then 6 to 10 for VIP 10 to 14 one by one. A negative VIP
		// level matches none of these, unlike slots two and three.
		if (vipLevel == 0) {
			lottery_text6.setText(String.format("%1$s%2$s", 2 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 2 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 1) && (vipLevel <= 3)) {
			lottery_text6.setText(String.format("%1$s%2$s", 3 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 3 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();	
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 4) && (vipLevel <= 6)) {
			lottery_text6.setText(String.format("%1$s%2$s", 4 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 4 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 7) && (vipLevel <= 9)) {
			lottery_text6.setText(String.format("%1$s%2$s", 5 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 5 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 10) {
			lottery_text6.setText(String.format("%1$s%2$s", 6 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 6 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 11) {
			lottery_text6.setText(String.format("%1$s%2$s", 7 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 7 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 12) {
			lottery_text6.setText(String.format("%1$s%2$s", 8 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 8 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 13) {
			lottery_text6.setText(String.format("%1$s%2$s", 9 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 9 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 14) {
			lottery_text6.setText(String.format("%1$s%2$s", 10 * base.getSl(), ""));
			lottery_text6_back.setText(String.format("%1$s%2$s", 10 * base.getSl(), ""));
			paint = lottery_text6_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		
		
		// Slot four uses Jl: factor 1 up to VIP 10, then 2, 2.5, 3 and 3.5 for VIP 11 to 14.
		if ((vipLevel >= 0) && (vipLevel <= 10)) {
			lottery_text4.setText(String.format("%1$s%2$s", 1 * base.getJl(), ""));
			lottery_text4_back.setText(String.format("%1$s%2$s", 1 * base.getJl(), ""));
			paint = lottery_text4_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 11) {
			lottery_text4.setText(String.format("%1$s%2$s", 2 * base.getJl(), ""));
			lottery_text4_back.setText(String.format("%1$s%2$s", 2 * base.getJl(), ""));
			paint = lottery_text4_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 12) {
			// Half-step factors are cast to int, which truncates toward zero. With a Jl of 25, 2.5
			// times gives 62.5 and the slot shows 62.
			lottery_text4.setText(String.format("%1$s%2$s", (int)(2.5 * base.getJl()), ""));
			lottery_text4_back.setText(String.format("%1$s%2$s", (int)(2.5 * base.getJl()), ""));
			paint = lottery_text4_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 13) {
			lottery_text4.setText(String.format("%1$s%2$s", 3 * base.getJl(), ""));
			lottery_text4_back.setText(String.format("%1$s%2$s", 3 * base.getJl(), ""));
			paint = lottery_text4_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 14) {
			lottery_text4.setText(String.format("%1$s%2$s", (int)(3.5 * base.getJl()), ""));
			lottery_text4_back.setText(String.format("%1$s%2$s", (int)(3.5 * base.getJl()), ""));
			paint = lottery_text4_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}

		
		// Slot five also uses Sl: 1.5 for VIP 0 to 6, 2 for 7 to 11, 2.5 for 12 and 13, and 3 at
		// 14. For an Sl of 7 at VIP 3, the shown value is (int)10.5 = 10.
		if ((vipLevel >= 0) && (vipLevel <= 6)) {
			lottery_text5.setText(String.format("%1$s%2$s", (int)(1.5 * base.getSl()), ""));
			lottery_text5_back.setText(String.format("%1$s%2$s", (int)(1.5 * base.getSl()), ""));
			paint = lottery_text5_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 7) && (vipLevel <= 11)) {
			lottery_text5.setText(String.format("%1$s%2$s", 2 * base.getSl(), ""));
			lottery_text5_back.setText(String.format("%1$s%2$s", 2 * base.getSl(), ""));
			paint = lottery_text5_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 12) && (vipLevel <= 13)) {
			lottery_text5.setText(String.format("%1$s%2$s", (int)(2.5 * base.getSl()), ""));
			lottery_text5_back.setText(String.format("%1$s%2$s", (int)(2.5 * base.getSl()), ""));
			paint = lottery_text5_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if (vipLevel == 14) {
			lottery_text5.setText(String.format("%1$s%2$s", 3 * base.getSl(), ""));
			lottery_text5_back.setText(String.format("%1$s%2$s", 3 * base.getSl(), ""));
			paint = lottery_text5_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		
		// Slot seven uses Sl again: 1 up to VIP 9, 1.5 for 10 to 12, and 2 beyond 12.
		if ((vipLevel >= 0) && (vipLevel <= 9)) {
			lottery_text7.setText(String.format("%1$s%2$s", 1 * base.getSl(), ""));
			lottery_text7_back.setText(String.format("%1$s%2$s", 1 * base.getSl(), ""));
			paint = lottery_text7_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		if ((vipLevel >= 10) && (vipLevel <= 12)) {
			lottery_text7.setText(String.format("%1$s%2$s", (int)(1.5 * base.getSl()), ""));
			lottery_text7_back.setText(String.format("%1$s%2$s", (int)(1.5 * base.getSl()), ""));
			paint = lottery_text7_back.getPaint();
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		// Unlike the other VIP-dependent slots, this last tier has no upper bound, so any VIP
		// level above 14 still gets twice Sl here.
		if (vipLevel > 12) {
			lottery_text7.setText(String.format("%1$s%2$s", 2 * base.getSl(), ""));
			lottery_text7_back.setText(String.format("%1$s%2$s", 2 * base.getSl(), ""));
			paint = lottery_text7_back.getPaint();	
			paint.setStrokeWidth(2);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
		}
		
		// Slot eight, like slot one, ignores the VIP level and always shows twice Gl from the same
		// band record.
		lottery_text8.setText(String.format("%1$s%2$s", 2 * base.getGl(), ""));
		lottery_text8_back.setText(String.format("%1$s%2$s", 2 * base.getGl(), ""));
		paint = lottery_text8_back.getPaint();
		paint.setStrokeWidth(2);
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setFakeBoldText(true);
	}
}
