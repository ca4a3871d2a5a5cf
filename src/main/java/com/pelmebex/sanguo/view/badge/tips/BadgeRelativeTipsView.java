/*
 * Popup that sums the attributes of a set of worn badges and lists the non-zero ones.
 * onFinishInflate caches six slot images, found by tag, and thirteen name/value row pairs.
 * updateWearedBadgeList(data) draws each badge into its slot, recomputes the attribute rows, and
 * writes a heading built from the general's raw data. Touches inside the inner layout are
 * swallowed, and any touch that reaches this view closes the popup.
 */
package com.pelmebex.sanguo.view.badge.tips;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeAttributeDefine;
import com.pelmebex.sanguo.model.badge.BadgeRelativeModelData;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class BadgeRelativeTipsView extends GameViewBase<IBadgeRelativeTipsView>
		implements IBadgeRelativeTipsView {
	public BadgeRelativeTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * There are six wearing slots and thirteen attribute rows, and the lookups in initVIew fill
	 * these arrays by index.
	 */
	ImageView[] badge_equip_ = new ImageView[6];
	TextView[] attrName = new TextView[13];
	FlickerText[] attrValue = new FlickerText[13];
	LinearLayout badge_equip_allAttribute;
	LinearLayout badge_relative_tips_layout;
	private BadgeImageMgr badgeImageMgr;
	TextView badge_equip_genName;
	{
		badgeImageMgr = BadgeImageMgr.getInstance();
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
		initVIew();
	}

	private void initVIew() {
		badge_equip_allAttribute = (LinearLayout) findViewById(R.id.badge_equip_allAttribute);
		badge_relative_tips_layout = (LinearLayout) findViewById(R.id.badge_relative_tips_layout);
		badge_equip_[0] = (ImageView) findViewWithTag("badge_equip_0");
		badge_equip_[1] = (ImageView) findViewWithTag("badge_equip_1");
		badge_equip_[2] = (ImageView) findViewWithTag("badge_equip_2");
		badge_equip_[3] = (ImageView) findViewWithTag("badge_equip_3");
		badge_equip_[4] = (ImageView) findViewWithTag("badge_equip_4");
		badge_equip_[5] = (ImageView) findViewWithTag("badge_equip_5");
		attrName[0] = (TextView) findViewById(R.id.badge_attr_name_1);
		attrName[1] = (TextView) findViewById(R.id.badge_attr_name_2);
		attrName[2] = (TextView) findViewById(R.id.badge_attr_name_3);
		attrName[3] = (TextView) findViewById(R.id.badge_attr_name_4);
		attrName[4] = (TextView) findViewById(R.id.badge_attr_name_5);
		attrName[5] = (TextView) findViewById(R.id.badge_attr_name_6);
		attrName[6] = (TextView) findViewById(R.id.badge_attr_name_7);
		attrName[7] = (TextView) findViewById(R.id.badge_attr_name_8);
		attrName[8] = (TextView) findViewById(R.id.badge_attr_name_9);
		attrName[9] = (TextView) findViewById(R.id.badge_attr_name_10);
		attrName[10] = (TextView) findViewById(R.id.badge_attr_name_11);
		attrName[11] = (TextView) findViewById(R.id.badge_attr_name_12);
		attrName[12] = (TextView) findViewById(R.id.badge_attr_name_13);
		attrValue[0] =(FlickerText) findViewById(R.id.badge_attr_value_1);
		attrValue[1] =(FlickerText) findViewById(R.id.badge_attr_value_2);
		attrValue[2] =(FlickerText) findViewById(R.id.badge_attr_value_3);
		attrValue[3] =(FlickerText) findViewById(R.id.badge_attr_value_4);
		attrValue[4] =(FlickerText) findViewById(R.id.badge_attr_value_5);
		attrValue[5] =(FlickerText) findViewById(R.id.badge_attr_value_6);
		attrValue[6] =(FlickerText) findViewById(R.id.badge_attr_value_7);
		attrValue[7] =(FlickerText) findViewById(R.id.badge_attr_value_8);
		attrValue[8] =(FlickerText) findViewById(R.id.badge_attr_value_9);
		attrValue[9] =(FlickerText) findViewById(R.id.badge_attr_value_10);
		attrValue[10] =(FlickerText) findViewById(R.id.badge_attr_value_11);
		attrValue[11] =(FlickerText) findViewById(R.id.badge_attr_value_12);
		attrValue[12] =(FlickerText) findViewById(R.id.badge_attr_value_13);
		badge_equip_genName = (TextView) findViewById(R.id.badge_equip_genName);

		//don't touch to dismiss here
		badge_relative_tips_layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	
	/**
	 * badgeList must not be null. Positions outside 0..5 are skipped, and slots with no badge in
	 * the list keep their previous background.
	 */
	public void updateWearedBadgeList(List<Badge> badgeList) {
		for (int i = 0; i < badgeList.size(); i++) {
			int pos = badgeList.get(i).getWearingPosition();
			if (0 <= pos && pos < 6) {
				// The image is chained through the badge's raw id, then its picture id, then the
				// bitmap from BadgeImageMgr.
				badge_equip_[pos].setBackgroundDrawable(new BitmapDrawable(
						getResources(), badgeImageMgr.getData(BadgeRawDataMgr
								.getInstance()
								.getData(badgeList.get(i).getRawId()).getPictureId())));
			}
		}

		updateBadgeAttribute(badgeList);
	}

	
	@Override
	public void updateBadgeAttribute(List<Badge> badgeList) {
		// Each index of attr lines up with BADGE_ATTRIBUTE_NAMES, and the names array supplies
		// each row's label.
		float[] attr = BadgeUtil.calculateBadgeTipsAttribute(badgeList);
		StringBuffer sb = new StringBuffer();
		// This pass only logs the non-zero attributes before they are merged.
		for (int i = 0; i < attr.length; i++) {
			if (0.0 != attr[i]) {
				Log.i("att", BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]
						+ "=" + attr[i] + "");
				sb.append(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i] + "="
						+ attr[i] + "\n");
			}
		}
		Log.i("att", Arrays.toString(attr));
		// Pairs 0+1, 2+3 and 4+5 are folded into the first index of each pair, so each pair shows
		// as a single row. For example, attr[0]=120 and attr[1]=30 display as one row of 150.
		attr[0] = attr[0] + attr[1];
		attr[1] = 0;
		attr[2] = attr[2] + attr[3];
		attr[3] = 0;
		attr[4] = attr[4] + attr[5];
		attr[5] = 0;
		Log.i("att", Arrays.toString(attr));

		// j counts the rows filled so far, so the non-zero attributes pack into the top rows with
		// no gaps.
		int j = 0;
		for (int i = 0; i < attr.length; i++) {
			if (0.0 != attr[i]) {
				// Three formats are used. Indices below 9 show as a truncated integer, so 150.7
				// shows as "150". Indices from 13 up are already fractions and go straight to
				// getPercent. Indices 9 to 12 are divided by 10000 first, so 250 becomes 0.025,
				// which shows as "2.5%".
				if (i < 9) {
					attrName[j].setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]);
					attrValue[j].setFlicker((int) attr[i]+"");
				}else if (i >= 13) {
					attrName[j].setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]);
					attrValue[j].setFlicker(getPercent(attr[i]));
				}else{
					attrName[j].setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]);
					attrValue[j].setFlicker(getPercent(attr[i]/10000));
				}
				
				attrName[j].setVisibility(View.VISIBLE);
				attrValue[j].setVisibility(View.VISIBLE);
				j++;
			}
		}

		// Rows left unused are reset to "0" and hidden, so values from an earlier call do not
		// linger.
		for (; j < attrName.length; j++) {
			attrValue[j].setFlicker("0");
			attrName[j].setVisibility(View.GONE);
			attrValue[j].setVisibility(View.GONE);
		}
	}

	/**
	 * Adding 0.00005 and keeping the first six characters rounds half-up at the fourth fraction
	 * digit, and the "##.##%" pattern then shows it as a percent with up to two decimals. For
	 * example, 0.025f becomes about 0.02505000037, is cut to "0.0250", and formats as "2.5%". A
	 * string shorter than six characters formats per directly.
	 */
	public final String getPercent(float per) {
		DecimalFormat df = new DecimalFormat("##.##%");
		String x = BigDecimal.valueOf(per + 0.00005).toPlainString();
		if (x.length() >= 6) {
			BigDecimal deci = new BigDecimal(x.substring(0, 6));
			x = df.format(deci);
		} else {
			x = df.format(per);
		}
		return x;
	}

	@Override
	public void updateWearedBadgeList(BadgeRelativeModelData data) {
		updateWearedBadgeList(data.getBadgeList());
		GeneralRaw gif  = GeneralRawDataMgr.
					   getInstance().getData(data.getGenId());
		
		badge_equip_genName.setText(Html.fromHtml(gif.getColorName()+" "+
				"LV"+data.getLevel()+"<font color=\"#d6a274\">"+gif.getSoldierRaw().getName()+"</font>"));
		
	}

	/**
	 * Unlike BadgeCompareTips, this closes the popup on every touch action that reaches the view,
	 * not only on ACTION_DOWN.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// touch dismiss
		GameMain.getInstance().getGameStage().setPopupWindow(null, false);

		return super.onTouchEvent(event);
	}
}
