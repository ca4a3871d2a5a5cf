/*
 * Displays a showgirl group's combination, attribute and high-attribute text, plus a title, a tip
 * line and a back button, all filled in from outside through setters. The widget fields stay null
 * until onFinishInflate looks them up by id, so every setter and clear must run after inflation.
 * Attribute text and tips share one slot: setShowgirlAttrInfo shows the attribute area and hides
 * the tips, and setShowgirlTips does the reverse, so whichever of the two was called last decides
 * which is visible.
 */
package com.pelmebex.sanguo.view.harem.confer;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

public class ActiveGroupView extends GameViewBase<IActiveGroupView> {
	private TextView showgirlCombine = null;
	private TextView showgirlAttr = null;
	private TextView showgirlHignAttrCurrent = null;
	private TextView showgirlHignAttrNext = null;
	private Button showgirlBack = null;
	private BorderText showgirlTitle = null;
	private TextView showgirlTips = null;
	private LinearLayout showgirlAttrParent = null;

	public ActiveGroupView(Context context) {
		super(context);
	}

	public ActiveGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActiveGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		showgirlCombine = (TextView)findViewById(R.id.showgirl_combine);
		showgirlAttr = (TextView)findViewById(R.id.showgirl_attr);
		showgirlHignAttrCurrent = (TextView)findViewById(R.id.showgirl_hignAttr_current);
		showgirlHignAttrNext = (TextView)findViewById(R.id.showgirl_hignAttr_next);
		showgirlBack = (Button)findViewById(R.id.showgirl_btn_back);
		showgirlTitle = (BorderText)findViewById(R.id.showgirl_tv_title);
		showgirlTips = (TextView)findViewById(R.id.showgirl_tips);
		showgirlAttrParent = (LinearLayout)findViewById(R.id.showgirl_attr_parent);
	}

	/**
	 * 设置组合信息
	 */
	public void setShowgirlCombineInfo(String showgirlCombineInfo) {
		// The string is parsed as HTML, so markup such as colour tags is rendered rather than
		// shown literally.
		showgirlCombine.setText(Html.fromHtml(showgirlCombineInfo));
	}

	public void setShowgirlAttrInfo(String showgirlAttrInfo){
		// Switches to the attribute layout before setting the text, so any earlier tip is hidden.
		showgirlTips.setVisibility(View.GONE);
		showgirlAttrParent.setVisibility(View.VISIBLE);
		showgirlAttr.setText(Html.fromHtml(showgirlAttrInfo));
	}
	
	public void setShowgirlHignAttrCurrentInfo(String showgirlHignAttrCurrentInfo){
		showgirlHignAttrCurrent.setText(Html.fromHtml(showgirlHignAttrCurrentInfo));
		// The size is overridden only when UnionSet.isVietnamVersion is set: 9 sp in
		// high-definition mode, which scales with the font setting, otherwise a fixed 12 raw
		// pixels; without the flag the layout's size stays.
		if(UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				showgirlHignAttrCurrent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			}else {
				showgirlHignAttrCurrent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			}
		}
	}
	
	public void setShowgirlHignAttrNextInfo(String showgirlHignAttrNextInfo){
		showgirlHignAttrNext.setText(Html.fromHtml(showgirlHignAttrNextInfo));
		// Same size rule as the current-value text, so both columns match.
		if(UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				showgirlHignAttrNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			}else {
				showgirlHignAttrNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			}
		}
	}

	public void setShowgirlTips(String tips){
		// Hides the whole attribute area, not just one line, and sets the tip as plain text
		// without HTML parsing.
		showgirlAttrParent.setVisibility(View.GONE);
		showgirlTips.setVisibility(View.VISIBLE);
		showgirlTips.setText(tips);
	}
	
	public void setBackClickListener(View.OnClickListener onClickListener) {
		showgirlBack.setOnClickListener(onClickListener);
	}

	public void setTitle(String title){
		showgirlTitle.setText(title);
	}
	
	/**
	 * Empties the five content texts; the title, the back listener and whether attributes or tips
	 * are visible stay as they were.
	 */
	public void clear(){
		showgirlCombine.setText("");
		showgirlAttr.setText("");
		showgirlHignAttrCurrent.setText("");
		showgirlHignAttrNext.setText("");
		showgirlTips.setText("");
	}
}
