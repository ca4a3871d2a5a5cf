/*
 * Builds the weekly goods rows from the week's dynamic model data and marks the ones the player
 * has bought. initDynamicWeeklyBuyRaw rebuilds every row and then calls initRewardStatus, which
 * matches each buy button's tagged goods id against the player's bought ids and shows the
 * gold-ticket count. A buy button sends 8403 with the edit time and its goods id;
 * updateRewardStatus only sends 8402.
 */
package com.pelmebex.sanguo.view.weeklyVIP;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.weeklyVip.WeekVipDynamicModelData;
import com.pelmebex.sanguo.model.weeklyVip.WeekVipPlayerInfoModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

/**
 * The weekly limited-buy page: one row per goods of the week with its contents, price and a buy
 * button (request 8403, reply 18403); goods bought this week show as bought.
 */
public class WeeklyVIPView extends GameViewBase<IWeeklyVIPView> implements IWeeklyVIPView {
	private LinearLayout goodsList = null;
	private TextView goldTicketTv = null;

	public WeeklyVIPView(Context context) {
		super(context);
	}

	public WeeklyVIPView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		goodsList = (LinearLayout) findViewById(R.id.weekly_vip_goods_list);
		goldTicketTv = (TextView) findViewById(R.id.weekly_vip_gold_ticket_tv);
		setController(new WeeklyVIPViewController(this));
	}

	@Override
	public void initDynamicWeeklyBuyRaw() {
		goodsList.removeAllViews();
		WeekVipDynamicModelData data = GameModel.getInstance().getModelDataRoot().getWeekVipModelData().getWeekVipDynamicModelData();
		// With no data the list stays empty and initRewardStatus is not reached, so the
		// gold-ticket text keeps its old value.
		if (data == null || data.getActivity_goods_id_list() == null)
			return;
		// Read once per build: every button sends the edit time that was current when the rows
		// were built, together with its own goods id.
		final long editTime = data.getActivity_edit_time();
		// The name, goods and price arrays are read at the same index i, so each must be at least
		// as long as the id list.
		for (int i = 0; i < data.getActivity_goods_id_list().length; i++) {
			final int goodsId = data.getActivity_goods_id_list()[i];
			View row = inflate(getContext(), R.layout.weekly_vip_item, null);
			TextView nameTv = (TextView) row.findViewById(R.id.weekly_vip_item_name);
			TextView contentTv = (TextView) row.findViewById(R.id.weekly_vip_item_content);
			TextView priceTv = (TextView) row.findViewById(R.id.weekly_vip_item_price);
			Button buyBtn = (Button) row.findViewById(R.id.weekly_vip_item_buy);
			nameTv.setText(data.getActivity_goods_name_list()[i]);
			StringBuilder content = new StringBuilder();
			int[][] goods = data.getActivity_goods_list()[i];
			// Each entry is a type and a number; shorter entries are skipped, so
			// {{1,500},{3},{2,10}} yields two descriptions joined by one comma.
			for (int j = 0; j < goods.length; j++) {
				if (goods[j].length < 2)
					continue;
				if (content.length() > 0)
					content.append(",");
				content.append(RewardType.getRewardInfoByTypeAndNum(goods[j][0], goods[j][1]));
			}
			contentTv.setText(content.toString());
			int[] price = data.getActivity_goods_price_list()[i];
			// A price with fewer than two numbers leaves the price text as the layout set it.
			if (price.length >= 2)
				priceTv.setText(RewardType.getRewardInfoByTypeAndNum(price[0], price[1]));
			// initRewardStatus reads this Integer back to match the row against the bought ids.
			buyBtn.setTag(Integer.valueOf(goodsId));
			buyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(8403, editTime, goodsId), 18403);
				}
			});
			goodsList.addView(row);
		}
		initRewardStatus();
	}

	@Override
	public void initRewardStatus() {
		WeekVipPlayerInfoModelData info = GameModel.getInstance().getModelDataRoot().getWeekVipInfoModelData();
		if (info == null)
			return;
		goldTicketTv.setText(String.format("金券：%s", info.getGold_ticket_num()));
		int[] got = info.getDynamic_activity_goods_get_array();
		for (int i = 0; i < goodsList.getChildCount(); i++) {
			Button buyBtn = (Button) goodsList.getChildAt(i).findViewById(R.id.weekly_vip_item_buy);
			boolean bought = false;
			for (int j = 0; got != null && j < got.length; j++) {
				// The cast unboxes the tag, so ids are compared as int values; a null got array
				// leaves every row unbought.
				if (got[j] == (Integer) buyBtn.getTag())
					bought = true;
			}
			// Enabled state and text are both set on every pass, so a row missing from the bought
			// ids turns back to 购买.
			buyBtn.setEnabled(!bought);
			buyBtn.setText(bought ? "已购买" : "购买");
		}
	}

	@Override
	public void updateRewardStatus() {
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8402), 18402);
	}
}
