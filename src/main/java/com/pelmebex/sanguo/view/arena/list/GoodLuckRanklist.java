/*
 * Shows the good-luck rank reward panel. setupViews fills the fixed title and reward texts once
 * after inflation. setRanklist, called by GoodLuckRanklistController with the server's lucky
 * positions, writes them into three reward tiers. Each tier's positions are joined with ", " and
 * highlighted in #FFCC00 through Html.fromHtml. The third tier is spread over two text views, and
 * the split point depends on screen height.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class GoodLuckRanklist extends GameViewBase<IGoodLuckRanklist> implements IGoodLuckRanklist {

	private TextView goodluck_title_one = null, goodluck_title_two = null;
	private TextView one_goodluck_award_name = null, one_goodluck_award_gold = null;
	private TextView two_goodluck_award_name = null, two_goodluck_award_gold = null;
	private TextView three_goodluck_award_name = null, three_goodluck_award_name_2 = null, three_goodluck_award_gold = null;

	public GoodLuckRanklist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupViews runs before the controller is created, so setRanklist finds its text views in
		// place.
		setupViews();
		setController(new GoodLuckRanklistController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	private void setupViews() {
		goodluck_title_one = (TextView) findViewById(R.id.goodluck_title_one);
		goodluck_title_two = (TextView) findViewById(R.id.goodluck_title_two);
		one_goodluck_award_name = (TextView) findViewById(R.id.one_goodluck_award_name);
		one_goodluck_award_gold = (TextView) findViewById(R.id.one_goodluck_award_gold);
		two_goodluck_award_name = (TextView) findViewById(R.id.two_goodluck_award_name);
		two_goodluck_award_gold = (TextView) findViewById(R.id.two_goodluck_award_gold);
		three_goodluck_award_name = (TextView) findViewById(R.id.three_goodluck_award_name);
		three_goodluck_award_name_2 = (TextView) findViewById(R.id.three_goodluck_award_name_2);
		three_goodluck_award_gold = (TextView) findViewById(R.id.three_goodluck_award_gold);
		
		goodluck_title_one.setText("每年冬季22:00结算幸运排名奖励");
		goodluck_title_two.setText("领取群英会排名奖励时可额外获得幸运排名奖励");
		// The %1s format only sets a minimum width of one, so the reward string is inserted
		// unchanged into the coloured font tag.
		one_goodluck_award_gold.setText(Html.fromHtml(String.format("的玩家在排名结算时可获得  <font color=\"#FFCC00\">%1s</font>", "100金币")));
		two_goodluck_award_gold.setText(Html.fromHtml(String.format("的玩家在排名结算时可获得  <font color=\"#FFCC00\">%1s</font>", "70金币")));
		three_goodluck_award_gold.setText(Html.fromHtml(String.format("的玩家在排名结算时可获得  <font color=\"#FFCC00\">%1s</font>", "50金币")));
	}

	@Override
	public void setRanklist(int[] goodluckPosition) {
		// Expects at least 35 entries: indexes 0-4 make tier one, 5-14 tier two and 15-34 tier
		// three. A shorter array throws ArrayIndexOutOfBoundsException.
		String oneGLposition ="", twoGLposition = "", threeGLposition ="", threeGLposition_2= "";
		
		for (int i = 0; i < 5; i++) {
			// The separator goes before every entry except the first, so {3, 17} yields "3, 17".
			oneGLposition = oneGLposition + (i==0?goodluckPosition[i]:(", " + goodluckPosition[i]));
		}
		for (int i = 5; i < 15; i++) {
			twoGLposition = twoGLposition + (i==5?goodluckPosition[i]:(", " + goodluckPosition[i]));
		}
			
		one_goodluck_award_name.setText(Html.fromHtml(String.format("今年幸运名次为：<font color=\"#FFCC00\">%1s</font>", oneGLposition)));
		two_goodluck_award_name.setText(Html.fromHtml(String.format("今年幸运名次为：<font color=\"#FFCC00\">%1s</font>", twoGLposition)));
		
		// small screens split the third group over two lines differently
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		int height = dm.heightPixels;
		// At 320 pixels high or less, the first third-tier line takes 9 entries (15-23) and the
		// second takes 11 (24-34). Taller screens use 13 (15-27) and 7 (28-34).
		if (height <= 320) {
			for (int i = 15; i < 24; i++) {
				threeGLposition = threeGLposition + (i==15?goodluckPosition[i]:(", " + goodluckPosition[i]));
			}
			
			for (int i = 24; i < 35; i++) {
				threeGLposition_2 = threeGLposition_2 + (i==24?goodluckPosition[i]:(", " + goodluckPosition[i]));
			}
		}else{
		for (int i = 15; i < 28; i++) {
			threeGLposition = threeGLposition + (i==15?goodluckPosition[i]:(", " + goodluckPosition[i]));
		}
		
		for (int i = 28; i < 35; i++) {
			threeGLposition_2 = threeGLposition_2 + (i==28?goodluckPosition[i]:(", " + goodluckPosition[i]));
		}
		}
		three_goodluck_award_name.setText(Html.fromHtml(String.format("今年幸运名次为：<font color=\"#FFCC00\">%1s</font>", threeGLposition)));
		// The second line has no label, only the coloured positions, so it reads as a continuation
		// of the line above.
		three_goodluck_award_name_2.setText(Html.fromHtml("<font color=\"#FFCC00\">" + threeGLposition_2 + "</font>"));
	}

}
