/*
 * Investment panel: three radio buttons offer 1, 5 or 10 units of investment in a city. Each label
 * shows the silver cost and prestige reward, computed here from the city's prosperity and the
 * player's level. The chosen amount is kept in selectedCount, which the controller reads when
 * sending the request and show_getWeiWang reuses for the success toast. init must supply a
 * non-null City before show_invest_panel runs, and onFinishInflate must have looked up the child
 * views before any listener setter or label update.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;

public class InvestView extends GameViewBase<IInvestView> implements
		IInvestView {

	private ImageView closeInvestImageView = null;

	private Button comfirmButton = null;

	private Button calceButton = null;

	private RadioGroup radioGroup = null;

	private RadioButton radioButton1 = null;

	private RadioButton radioButton2 = null;

	private RadioButton radioButton3 = null;

	PlayerInfoData playData = null;

	/**
	 * Stays 1 until the radio group reports another button, and only 1, 5 or 10 are ever assigned
	 * to it.
	 */
	int selectedCount = 1;

	City city = null;

	public InvestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init(City city) {
		this.city = city;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Runs on every attach, not only the first.
		NewBieGuideManager.getIncetance().startMainGuide();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		calceButton = (Button) findViewById(R.id.world_btinvest_cacle);
		comfirmButton = (Button) findViewById(R.id.world_btinvest_comfirm);
		closeInvestImageView = (ImageView) findViewById(R.id.world_ivinvest_close);
		radioGroup = (RadioGroup) findViewById(R.id.world_rginvest);
		radioButton1 = (RadioButton) findViewById(R.id.world_rbinvest1);
		radioButton2 = (RadioButton) findViewById(R.id.world_rbinvest2);
		radioButton3 = (RadioButton) findViewById(R.id.world_rbinvest3);

		// When UnionSet.isKoreaVersion is set, the tip text and the left margin of linearLayout2
		// are adjusted. High-definition mode uses sp and dip-converted pixels, and other modes use
		// fixed pixels.
		if (UnionSet.isKoreaVersion) {
			TextView worldTvinvestTip = (TextView) findViewById(R.id.world_tvinvest_tip);
			LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
			LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) linearLayout2
					.getLayoutParams();
			if (UnionSet.isKoreaVersion) {
				if (ClientConfig.isHighDefinitionMode()) {
					worldTvinvestTip.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 10.67f);
					lps.leftMargin = ClientConfig.dip2px(16.3f);
				} else {
					worldTvinvestTip.setTextSize(
							TypedValue.COMPLEX_UNIT_PX, 16);
					lps.leftMargin = 25;
				}
			}
		}
		
		// When UnionSet.isVietnamVersion is set, each option gets an 18 px right margin and
		// smaller text, and the tip is resized with them. High-definition mode uses sp, and other
		// modes use fixed pixels.
		if (UnionSet.isVietnamVersion) {
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) radioButton1
					.getLayoutParams();
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) radioButton2
					.getLayoutParams();
			LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) radioButton3
					.getLayoutParams();
			lp1.rightMargin = 18;
			lp2.rightMargin = 18;
			lp3.rightMargin = 18;
			if (ClientConfig.isHighDefinitionMode()) {
				radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
				radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
				radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
				TextView worldTvinvestTip = (TextView) findViewById(R.id.world_tvinvest_tip);
				worldTvinvestTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.67f);
			} else {
				radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
				radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
				radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
				TextView worldTvinvestTip = (TextView) findViewById(R.id.world_tvinvest_tip);
				worldTvinvestTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
			}
		}
		
		// On screens above 1920x1080 each radio button is passed through
		// Common.setCompoundDrawables.
		if (ClientConfig.isOver1920X1080()) {
			Common.setCompoundDrawables(radioButton1);
			Common.setCompoundDrawables(radioButton2);
			Common.setCompoundDrawables(radioButton3);
		}

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Maps the checked button to an amount. An id that matches none of the
						// three leaves selectedCount unchanged.
						if (checkedId == radioButton1.getId()) {
							selectedCount = 1;
						} else if (checkedId == radioButton2.getId()) {
							selectedCount = 5;
						} else if (checkedId == radioButton3.getId()) {
							selectedCount = 10;
						}
					}
				});
	}

	/**
	 * Silver cost is count times (1500 plus a tenth of prosperity, using integer division). Worked
	 * example: prosperity 2345 gives 1500 + 234 = 1734 per unit, so 5 units cost 8670.
	 */
	public int getCoinByPo(int count) {
		int coin;
		coin = count
				* (1500 + city
						.getProsperityValue() / 10);
		return coin;
	}

	/**
	 * Prestige is count times the player's level times 2, with any level of 60 or below counted as
	 * 60. Worked example: level 45 and count 10 give 10 × 60 × 2 = 1200, and level 75 with count 5
	 * gives 750. Also refreshes the playData field.
	 */
	public int getWWByLevel(int count) {

		int prestige;
		playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();

		int playLev = 60;
		if (playData.getLevel().shortValue() > 60)
			playLev = playData.getLevel().shortValue();

		prestige = count * playLev * 2;

		return prestige;
	}

	@Override
	public void show_invest_panel() {
		// The labels are built once per call, so they must be rebuilt if city prosperity or the
		// player's level changes.
		radioButton1.setText(String.format("%1$s繁荣度  花%2$s银币获得%3$s威望",
				1, getCoinByPo(1), getWWByLevel(1)));
		radioButton2.setText(String.format("%1$s繁荣度  花%2$s银币获得%3$s威望",
				5, getCoinByPo(5), getWWByLevel(5)));
		radioButton3.setText(String.format("%1$s繁荣度  花%2$s银币获得%3$s威望", 10,
				getCoinByPo(10), getWWByLevel(10)));
	}

	@Override
	public void show_getWeiWang() {

		// Repeats getWWByLevel's formula for the last selected amount, so the toast matches the
		// label only if the level has not changed since the labels were built.
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		int playLev = 60;
		if (playData.getLevel().shortValue() > 60)
			playLev = playData.getLevel().shortValue();
		ToastMgr.getInstance().showToast(
				String.format(
						"投资成功，获得%s威望",
						selectedCount * playLev
								* 2));
	}

	@Override
	public void setCloseInvestViewOnClickListener(View.OnClickListener listener) {
		closeInvestImageView.setOnClickListener(listener);
	}

	@Override
	public void setComfirmButtonOnClickListener(View.OnClickListener listener) {
		comfirmButton.setOnClickListener(listener);
	}

	@Override
	public void setCalceButtonOnClickListener(View.OnClickListener listener) {
		calceButton.setOnClickListener(listener);
	}

	/**
	 * Returned as-is to InvestViewController, which sends it as the investment amount.
	 */
	@Override
	public int radioGropListener() {
		return selectedCount;
	}

}
