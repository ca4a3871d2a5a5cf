/*
 * Fills a badge tooltip panel from either an owned badge or a raw badge template, and closes the
 * popup when a touch reaches this view outside the inner panel. After inflation, the child views
 * are looked up once. The two update methods then read the BadgeRaw record for the picture, name,
 * description, type and attribute types, and write formatted values into the text views. An owned
 * badge shows its computed attribute values, its own star count and its level. A template shows
 * its first listed values, one star and level 1. A third attribute, when present, is shown as a
 * percentage through getPercent.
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
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeAttributeDefine;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeConstantDefine;
import com.pelmebex.sanguo.view.badge.BadgeUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BadgeTipsView extends
		GameViewBase<IBadgeTipsView> implements
		IBadgeTipsView {

	private ImageView badge_tips_head;
	

	private TextView badge_tips_name;

	private TextView badge_tips_level;

	private TextView badge_tips_attr_1;

	private TextView badge_tips_attr_2;

	private TextView badge_tips_des;

	/**
	 * Indexed by star count; entries 0 and 1 both hold a single star.
	 */
	private String[] starNumberSymbol = { "★", "★", "★★", "★★★", "★★★★", "★★★★★" };
	private LinearLayout badge_star_number;
	private TextView badge_addition_attr;
	private TextView badge_addition_attr_value;
	private TextView badge_tips_type;

	private TextView badge_tips_attr;
	
	View     badge_tips_layout;

	public BadgeTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private void initView() {
		badge_addition_attr      = (TextView) findViewById(R.id.badge_addition_attr);
		badge_addition_attr_value = (TextView) findViewById(R.id.badge_addition_attr_value);
		badge_tips_type          = (TextView) findViewById(R.id.badge_tips_type);
		badge_tips_attr          = (TextView) findViewById(R.id.badge_tips_attr);
		badge_star_number        = (LinearLayout) findViewById(R.id.badge_star_number);
		badge_tips_head          = (ImageView) findViewById(R.id.badge_tips_head);
		badge_tips_name          = (TextView) findViewById(R.id.badge_tips_name);
		badge_tips_level         = (TextView) findViewById(R.id.badge_tips_level);
		badge_tips_attr_1        = (TextView) findViewById(R.id.badge_tips_attr_1);
		badge_tips_attr_2        = (TextView) findViewById(R.id.badge_tips_attr_2);
		badge_tips_des           = (TextView) findViewById(R.id.badge_tips_des);
		badge_tips_layout        = findViewById(R.id.badge_tips_layout);
		// Swallow touches on the tips panel so they don't close the popup
		badge_tips_layout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Log.i("badgetips", "onTouch()");
				
				return true;
			}
		});
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The lookups must wait until inflation has finished, because findViewById cannot find the
		// children before they exist.
		initView();
	}

	@Override
	public void updateBagdeTips(Badge badge) {

		// The picture, name, description, type and attribute types come from the raw record; only
		// stars, level and attribute values come from the badge itself.
		BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
		badge_tips_head.setImageDrawable(new BitmapDrawable(BadgeImageMgr.getInstance().getData(raw.getPictureId())));
		
		int[] type = raw.getAttr_type_list();
		// Values are paired with type by index: attr[i] belongs to the attribute type[i].
		float[] attr = BadgeUtil.calculateBadgeAttribute(badge);

		setStarNumber(badge_star_number, badge.getStartNumber());
		badge_tips_des.setText(raw.getDescript());
		// The first two attributes are shown as integers, and the cast drops the fraction, so 12.9
		// shows as 12.
		badge_tips_attr_1.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[0]]
				+ (int) attr[0]);
		badge_tips_attr_2.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[1]]
				+ (int) attr[1]);
		badge_tips_name.setText(Html.fromHtml(raw.getColorName()));
		badge_tips_type.setText("类型："
				+ BadgeConstantDefine.BADGE_ATTR_NAME[raw.getType()]);

		// The third attribute is optional. When it is absent, the label is hidden but keeps its
		// space (INVISIBLE), while the value is removed from the layout (GONE).
		if (type.length > 2) {
			
			// Type codes 13 and above go straight to getPercent. Lower codes are divided by 10000
			// first, so 250 becomes 0.025 and shows as "2.5%".
			if (type[2] >= 13)
			{
				 badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[2]]
				            +getPercent(attr[2]));
			}
			else
			{
				 badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[2]]
				            + getPercent(attr[2]/10000f));
			}
			 
			badge_addition_attr_value.setVisibility(View.VISIBLE);
			badge_addition_attr.setVisibility(View.VISIBLE);
		} else {
			badge_addition_attr.setVisibility(View.INVISIBLE);
			badge_addition_attr_value.setVisibility(View.GONE);
		}

		badge_tips_level.setText("等级：" + badge.getLevel());

	}

	@Override
	public void updateBagdeRawTips(int rawId) {

		BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(rawId);
		badge_tips_head.setImageDrawable(new BitmapDrawable(BadgeImageMgr
				.getInstance().getData(raw.getPictureId())));
		
		int[] type = raw.getAttr_type_list();
		
		// The template shows its base state: one star, level 1, and the first value ([i][0]) for
		// each attribute i.
		setStarNumber(badge_star_number, 1);
		badge_tips_des.setText(raw.getDescript());
		badge_tips_attr_1.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[0]]
				+ (int) raw.getAttr_value_in_start_list()[0][0]);
		badge_tips_attr_2.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[1]]
				+ (int) raw.getAttr_value_in_start_list()[1][0]);
		badge_tips_name.setText(Html.fromHtml(raw.getColorName()));
		badge_tips_type.setText("类型："
				+ BadgeConstantDefine.BADGE_ATTR_NAME[raw.getType()]);

		// Here the presence of a third attribute depends on the value list's length, not on the
		// type list, so type must also have a third entry whenever this holds.
		if (raw.getAttr_value_in_start_list().length > 2) {
			
			if (type[2] >= 13)
			{
				 badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[2]]
			            +getPercent(raw.getAttr_value_in_start_list()[2][0]));
			}
			else
			{
				 badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[2]]
				            + getPercent(raw.getAttr_value_in_start_list()[2][0]/10000f));
			}
			
			       badge_addition_attr_value.setVisibility(View.VISIBLE);
				badge_addition_attr.setVisibility(View.VISIBLE);
		} else {
			badge_addition_attr_value.setVisibility(View.GONE);
			badge_addition_attr.setVisibility(View.INVISIBLE);
		}

		badge_tips_level.setText("等级：1");

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches inside badge_tips_layout are consumed by its own listener, so only touches
		// elsewhere on this view reach here and dismiss the popup before default handling.
		GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		boolean handled= super.onTouchEvent(event);
		
		Log.i("badgetips", "onTouchEvent()  "+handled);
		
		return handled;
	}
	public final String getPercent(float number)
	{
		String percent;
		// The "%" suffix multiplies by 100, and "##.##" keeps at most two decimals.
		DecimalFormat df = new DecimalFormat("##.##%");
		String tmp = String.valueOf(number);
		// A string of six or more characters is cut to six before formatting, so 0.123456 becomes
		// "0.1234" and shows as 12.34%. Shorter strings format the float directly.
		if (tmp.length() >= 6)
		{
			// Truncate the textual value to its first six characters before formatting
			BigDecimal truncated = new BigDecimal(tmp.substring(0, 6));
			
			percent = df.format(truncated);
		}
		else
		{
			percent = df.format(number);
		}
		return percent;
	}
	private void setStarNumber(LinearLayout linearLayout, int starNumber) {

		// A single params object is shared by every star view, so a size set inside the loop
		// applies to all stars.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 2;
		lp.width = 14;
		lp.height = 14;
		// In high-definition mode the margin is converted from dp; otherwise it stays at 2 pixels.
		if (ClientConfig.isHighDefinitionMode())
		{
			lp.leftMargin = ClientConfig.dip2px(2);
		}
		else if (Common.getTypes() == 1)
		{
		   lp.leftMargin = 2;
		}
		// The row is cleared first so that repeated updates don't add to the earlier stars; a
		// count of zero or less leaves the row empty.
		linearLayout.removeAllViews();
		

		for (int i =0;i<starNumber;i++) {
			
			ImageView t = new ImageView(getContext());
			
			if (ClientConfig.isHighDefinitionMode())
			{
				lp.width = ClientConfig.dip2px(10);
				lp.height = ClientConfig.dip2px(10);
			}
			
			t.setBackgroundResource(R.drawable.showgirl_star);
			linearLayout.addView(t);
			// The params are set after addView, which replaces the container's default params with
			// the shared 14 px (or 10 dp) size.
			t.setLayoutParams(lp);
		}

	}
}
