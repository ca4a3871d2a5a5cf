/*
 * Shows the VIP gift pack page and also acts as its own IVipGiftBag. onFinishInflate looks up the
 * child views, builds fourteen level tabs whose clicks call selectGift, and then attaches a
 * VipGiftBagController. selectGift records the chosen index, writes that pack's non-zero amounts
 * from ChargeGiftRawDataMgr into the text view, and refreshes the claim button from boxArray and
 * rewardAgain. initUI stores a new flags array and opens the page on the first claimable pack.
 */
package com.pelmebex.sanguo.view.VIP.giftBag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.ChargeGiftRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ChargeGiftRaw;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * The VIP gift pack page: one tab per VIP level, the chosen pack's contents, and buttons to see the
 * privileges, claim the pack and recharge.
 */
public class VipGiftBagView extends GameViewBase<IVipGiftBag> implements IVipGiftBag {
	private LinearLayout levelTabs = null;
	private TextView contentTv = null;
	private CheckBox boxCheck = null;
	private Button seePrivilegeBtn = null;
	private Button getGiftbagBtn = null;
	private Button toRechargeBtn = null;
	/**
	 * Holds one claim flag per tab, where tab i is VIP level i+1. setBoxArray and initUI replace
	 * the whole array, so its length may differ from 14.
	 */
	private boolean[] boxArray = new boolean[14];
	/**
	 * The index of the selected tab, where 0 is VIP1; only selectGift sets it.
	 */
	private int giftIndex = 0;
	/**
	 * When true, the first pack shows as claimable even if its flag is false; see
	 * changeGetRewardBtn.
	 */
	private boolean rewardAgain = false;

	public VipGiftBagView(Context context) {
		super(context);
	}

	public VipGiftBagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		levelTabs = (LinearLayout) findViewById(R.id.vip_gift_bag_level_tabs);
		contentTv = (TextView) findViewById(R.id.vip_gift_bag_content_tv);
		boxCheck = (CheckBox) findViewById(R.id.vip_gift_bag_box_check);
		seePrivilegeBtn = (Button) findViewById(R.id.vip_gift_bag_see_privilege_btn);
		getGiftbagBtn = (Button) findViewById(R.id.vip_gift_bag_get_btn);
		toRechargeBtn = (Button) findViewById(R.id.vip_gift_bag_to_recharge_btn);
		for (int i = 0; i < 14; i++) {
			// The index is copied into a final local so each listener keeps its own tab index
			// rather than the loop variable.
			final int index = i;
			Button tab = new Button(getContext());
			tab.setText("VIP" + (i + 1));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGift(index);
				}
			});
			levelTabs.addView(tab);
		}
		// The controller is set last, so every view field is already assigned and every tab
		// already added when it is created.
		setController(new VipGiftBagController(this));
	}

	private void selectGift(int index) {
		giftIndex = index;
		// This may be null for an index with no pack; in that case only the heading is shown.
		ChargeGiftRaw raw = ChargeGiftRawDataMgr.getInstance().getChargeGiftRaw(index);
		// For index 2 the heading reads VIP3礼包：.
		StringBuilder sb = new StringBuilder(String.format("VIP%s礼包：", index + 1));
		if (raw != null) {
			// Zero amounts are skipped: with gl 100 and every other amount 0, the text becomes
			// VIP1礼包：100金币 .
			if (raw.getGl() != 0)
				sb.append(String.format("%s金币 ", raw.getGl()));
			if (raw.getSl() != 0)
				sb.append(String.format("%s银币 ", raw.getSl()));
			if (raw.getJg() != 0)
				sb.append(String.format("%s军功 ", raw.getJg()));
			if (raw.getWw() != 0)
				sb.append(String.format("%s威望 ", raw.getWw()));
		}
		contentTv.setText(sb.toString());
		// Refreshes the button so its label matches the newly selected index.
		changeGetRewardBtn();
	}

	@Override
	public boolean getRewardAgain() {
		return rewardAgain;
	}

	@Override
	public void setRewardAgain(boolean rewardAgain) {
		this.rewardAgain = rewardAgain;
	}

	@Override
	public void setSeePrivilege_btnOnClickListener(View.OnClickListener listener) {
		seePrivilegeBtn.setOnClickListener(listener);
	}

	@Override
	public void setGetGiftbag_btnOnClickListener(View.OnClickListener listener) {
		getGiftbagBtn.setOnClickListener(listener);
	}

	@Override
	public void setToRecharge_btnOnClickListener(View.OnClickListener listener) {
		toRechargeBtn.setOnClickListener(listener);
	}

	@Override
	public int getGiftIndex() {
		return giftIndex;
	}

	@Override
	public boolean getBoxIsCheck() {
		// Reads the checkbox at call time, so the result follows the user's latest tap.
		return boxCheck.isChecked();
	}

	@Override
	public void changeGetRewardBtn() {
		// The length check stops an index beyond a shorter flags array from throwing; such an
		// index reads as not claimable.
		boolean canGet = giftIndex < boxArray.length && boxArray[giftIndex];
		// Index 0 with rewardAgain set shows 领取 even when its flag is false. For example,
		// giftIndex 0 with boxArray[0] false and rewardAgain true gives 领取.
		getGiftbagBtn.setText(canGet || (giftIndex == 0 && rewardAgain) ? "领取" : "已领取/未达成");
	}

	@Override
	public void setBoxArray(boolean[] boxArray) {
		// This does not refresh the button; call changeGetRewardBtn afterwards to show the new
		// flags.
		this.boxArray = boxArray;
	}

	@Override
	public void initUI(boolean[] boxArray) {
		// boxArray must not be null, because its length is read below. Unlike setBoxArray, this
		// method also selects a tab, which refreshes both the text and the button.
		this.boxArray = boxArray;
		int first = 0;
		// Finds the first true flag. For {false, true, ...} it selects index 1; if no flag is
		// true, first stays 0 and VIP1 is shown.
		for (int i = 0; i < boxArray.length; i++) {
			if (boxArray[i]) {
				first = i;
				break;
			}
		}
		selectGift(first);
	}
}
