/*
 * Popup that shows one mingge: its level and name in its color, its image and basic attribute, six
 * attribute bonuses for its level, and the general using it. It closes itself when a touch starts
 * outside its background panel. Child views are looked up and the controller attached in
 * onFinishInflate, so showMingGeInfo works only on an inflated instance. The level and general
 * come from the fate level array in the game model, while names, colors, images and bonuses come
 * from MingGeUtil, all indexed by the same mingge id.
 */
package com.pelmebex.sanguo.view.general.mingge.tips;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.general.mingge.MingGeUtil;

public class MingGeTipsView extends GameViewBase<IMingGeTipsView> implements IMingGeTipsView{
	private TextView minggeTipsName;
	private TextView minggeTipsBasicAttr=null;
	private ImageView minggeTipsHead=null;
	private TextView minggeTipsNormalAttack=null;
	private TextView minggeTipsNormalDefense=null;
	private TextView minggeTipsWarAttack=null;
	private TextView minggeTipsWarDefense=null;
	private TextView minggeTipsPolicyAttack=null;
	private TextView minggeTipsPolicyDefense=null;
	private TextView minggeTipsSoldierNum=null;
	private TextView generalTipsName=null;
	/**
	 * Its bounds decide whether a touch counts as outside the popup.
	 */
	private RelativeLayout minggeTipsBackground = null;

	public MingGeTipsView(Context context) {
		super(context);
	}
	public MingGeTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MingGeTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		initViews();
		setController(new MingGeTipsViewController(this));
	}

	private void initViews() 
	{
		minggeTipsName = (TextView) findViewById(R.id.mingge_tipsName);
		minggeTipsBasicAttr = (TextView) findViewById(R.id.mingge_tipsBasicAttr);
		minggeTipsHead = (ImageView) findViewById(R.id.mingge_tipsHead);
		minggeTipsNormalAttack = (TextView) findViewById(R.id.mingge_tipsNormalAttack);
		minggeTipsNormalDefense = (TextView) findViewById(R.id.mingge_tipsNormalDefense);
		minggeTipsWarAttack = (TextView) findViewById(R.id.mingge_tipsWarAttack);
		minggeTipsWarDefense = (TextView) findViewById(R.id.mingge_tipsWarDefense);
		minggeTipsPolicyAttack = (TextView) findViewById(R.id.mingge_tipsPolicyAttack);
		minggeTipsPolicyDefense = (TextView) findViewById(R.id.mingge_tipsPolicyDefense);
		minggeTipsSoldierNum = (TextView) findViewById(R.id.mingge_tipsSoldierNum);
		generalTipsName = (TextView) findViewById(R.id.general_tipsName);
		minggeTipsBackground=(RelativeLayout) findViewById(R.id.mingge_TipsBackground);
	}

	public void showMingGeInfo(int minggeId) {
		// An id of -1 falls back to index 0; any other id must be a valid index into the fate
		// level array and into every MingGeUtil array used below.
		if (minggeId==-1) minggeId=0;
		// Each fate level row holds the level at column 0 and, at column 1, the id of the general
		// using this mingge, or -1 for none.
		int minggeLv =GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[minggeId][0];
		int generalId =GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[minggeId][1];
		// For level 3 this reads "3级" followed by the mingge name and then "命格".
		minggeTipsName.setText(String.format("%1$d级%2$s命格", minggeLv,MingGeUtil.minggeNames[minggeId]));
		// Color.parseColor throws IllegalArgumentException if the color string cannot be parsed.
		minggeTipsName.setTextColor(Color.parseColor(MingGeUtil.minggeColors[minggeId]));
		minggeTipsHead.setBackgroundResource(MingGeUtil.minggeImages[minggeId]);
		minggeTipsBasicAttr.setText(MingGeUtil.minggeBasicAttr[minggeId]);
		minggeTipsBasicAttr.setTextColor(Color.parseColor(MingGeUtil.minggeColors[minggeId]));
		
		// Attribute indices 0 to 5 are passed with the level to getTotalAttrValue; Html.fromHtml
		// renders the label and the value in two font colors.
		minggeTipsNormalAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">普攻</font><font color=\"#fbe9be\">+" + MingGeUtil.getTotalAttrValue(0, minggeLv) + "</font>"));
		minggeTipsNormalDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">普防</font><font color=\"#fbe9be\">+" + MingGeUtil.getTotalAttrValue(1, minggeLv) + "</font>"));
		minggeTipsWarAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">战攻</font><font color=\"#fbe9be\">+" + MingGeUtil.getTotalAttrValue(2, minggeLv) + "</font>"));
		minggeTipsWarDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">战防</font><font color=\"#fbe9be\">+" + MingGeUtil.getTotalAttrValue(3, minggeLv) + "</font>"));
		minggeTipsPolicyAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">策攻</font><font color=\"#fbe9be\">+" + MingGeUtil.getTotalAttrValue(4, minggeLv) + "</font>"));
		minggeTipsPolicyDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">策防</font><font color=\"#fbe9be\">+" + MingGeUtil.getTotalAttrValue(5, minggeLv) + "</font>"));
		
		// With no general the text is "无" instead of a colored name.
		if(generalId!=-1){
			generalTipsName.setText(Html.fromHtml(GeneralRawDataMgr.getInstance().getData(generalId).getColorName()));
		}else{
			generalTipsName.setText("无");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==android.view.MotionEvent.ACTION_DOWN){
			Log.i("ShowGirl", "down...");
			// getLeft and the other bounds are relative to the background's parent, so they match
			// the event's coordinates when that parent is this view. A point exactly on an edge
			// counts as inside: with left 100, x 99 closes the popup and x 100 does not.
			if(event.getX()<minggeTipsBackground.getLeft()||event.getX()>minggeTipsBackground.getRight()||event.getY()<minggeTipsBackground.getTop()||event.getY()>minggeTipsBackground.getBottom()){
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		}
		// The event is passed on whether or not the popup was closed.
		return super.onTouchEvent(event);
	}
	
}
