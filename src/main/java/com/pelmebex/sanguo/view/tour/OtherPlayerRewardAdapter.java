/*
 * Feeds a list view with reward rows for other players, each a string array of way index,
 * nickname, reward type and a reward id or amount. getView reuses row holders through view tags
 * and shows rows in reverse array order. It turns the type and value into an HTML fragment through
 * raw-data lookups or fixed suffixes, and makes the nickname send request 407 with that nickname
 * when tapped. The array is held by reference and read on every getView call.
 */
package com.pelmebex.sanguo.view.tour;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;

public class OtherPlayerRewardAdapter extends BaseAdapter {
	/**
	 * Rows are indexed [entry][column]: 0 is the way index into tourWayArray, 1 the nickname, 2
	 * the reward type, 3 a raw-data id or amount; every column except the nickname is parsed as an
	 * integer.
	 */
	private String[][] otherPlayerRewardInfoArray;
	private LayoutInflater _inflater;
	/**
	 * Indexed by column 0, so that value must be 0 or 1.
	 */
	String[] tourWayArray = new String[]{"游历","考古"};

	public OtherPlayerRewardAdapter(Context context,
			String[][] otherPlayerRewardInfoArray) {
		this.otherPlayerRewardInfoArray = otherPlayerRewardInfoArray;

		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array yields an empty list rather than an exception.
		return otherPlayerRewardInfoArray == null ? 0 : otherPlayerRewardInfoArray.length;
	}

	@Override
	public Object getItem(int position) {
		return otherPlayerRewardInfoArray == null ? null : otherPlayerRewardInfoArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		OtherPlayerRewardItemView otherPlayerRewardItemView;

		// On first use the row layout is inflated and its three text views are cached in a holder
		// stored as the tag; recycled views skip the lookups and reuse the holder.
		if (convertView == null) {
			otherPlayerRewardItemView = new OtherPlayerRewardItemView();
			convertView = _inflater.inflate(R.layout.other_player_reward_item, null);

			otherPlayerRewardItemView.playerNameTv =  (TextView) convertView.findViewById(R.id.tour_otherPlayerRewardItemPlayerName);
			otherPlayerRewardItemView.getWayTV = (TextView) convertView.findViewById(R.id.tour_otherPlayerRewardItemGetWay);
			otherPlayerRewardItemView.getRewardTv = (TextView) convertView.findViewById(R.id.tour_otherPlayerRewardItemGetReward);

			convertView.setTag(otherPlayerRewardItemView);

		}
		else {
			otherPlayerRewardItemView = (OtherPlayerRewardItemView) convertView.getTag();
		}
		// Text sizes are set only under the isVietnamVersion flag: 7sp in high-definition mode,
		// otherwise 10 raw pixels; in other cases the sizes come from the layout.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				otherPlayerRewardItemView.playerNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				otherPlayerRewardItemView.getWayTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				otherPlayerRewardItemView.getRewardTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			}else{
				otherPlayerRewardItemView.playerNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				otherPlayerRewardItemView.getWayTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				otherPlayerRewardItemView.getRewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
		// newest entries are shown first
		int position = otherPlayerRewardInfoArray.length - 1 - i;

		// The nickname is escaped and wrapped in an underline tag so it looks clickable.
		otherPlayerRewardItemView.playerNameTv.setText(Html.fromHtml("<u>"+TextUtils.htmlEncode(otherPlayerRewardInfoArray[position][1])+"</u>"));

		// Column 0 must parse as 0 or 1; it picks the word placed into the sentence fragment.
		int getWayInt = Integer.parseInt(otherPlayerRewardInfoArray[position][0]);
		String getWay = String.format(" 通过%s获得了", tourWayArray[getWayInt]);
		otherPlayerRewardItemView.getWayTV.setText(Html.fromHtml(getWay));


		// Column 3 is looked up as a raw-data id for GENERAL, EQUIPMENT, SHOWGIRL and HUIZHANG,
		// and shown as a number for every other type.
		int rewardTypeInt = Integer.parseInt(otherPlayerRewardInfoArray[position][2]);
		int rewardIdInt = Integer.parseInt(otherPlayerRewardInfoArray[position][3]);

		String rewardStr = "";
		// A type not listed below leaves rewardStr empty, so the reward column shows nothing.
		switch (rewardTypeInt) {
		case RewardType.GENERAL:
		{

			rewardStr = GeneralRawDataMgr.getInstance().getData(rewardIdInt).getName();
			break;
		}
		case RewardType.EQUIPMENT:
		{

			String eqName = EquipmentRawDataMgr.getInstance().getData(rewardIdInt).getName();
			int eqColor = EquipmentRawDataMgr.getInstance().getData(rewardIdInt).getColor();
			// Equipment text combines name and color value through CruiseUtils.getColorName, so
			// its markup comes from there.
			rewardStr = CruiseUtils.getColorName(eqColor, eqName);
			break;
		}
		case RewardType.SILVER:
		{

			rewardStr = String.format("%s银币", rewardIdInt);
			break;
		}
		case RewardType.GOLD:
		{

			// Some types wrap the text in font tags, which is why every branch's result is passed
			// through Html.fromHtml below.
			rewardStr = "<font color = '#f5ec02'>"+ String.format("%s金币", rewardIdInt)+"</font>";
			break;
		}
		case RewardType.POWER:
		{

			rewardStr = String.format("%s军功", rewardIdInt);
			break;
		}
		case RewardType.ORDER:
		{

			rewardStr = String.format("%s军令", rewardIdInt);
			break;
		}
		case RewardType.PRESTIGE:
		{

			rewardStr = String.format("%s威望", rewardIdInt);
			break;
		}
		case RewardType.SOULSTONE:
		{

			rewardStr = String.format("%s魂石", rewardIdInt);
			break;
		}
		case RewardType.WARPATHSOUL:
		{

			rewardStr = String.format("%s级战魂", rewardIdInt);
			break;
		}
		case RewardType.SHOWGIRL:
		{

			rewardStr =ShowGirlRawDataMgr.getInstance().getData(rewardIdInt).getColorName();
			break;
		}
		case RewardType.FRAGMENT:
		{

			rewardStr = String.format("<font color = '#f36701'>仕女图%s张</font>", rewardIdInt);
			break;
		}
		case RewardType.HONOUR:
		{

			rewardStr = String.format("%s荣誉", rewardIdInt);
			break;
		}
		case RewardType.RECORD:
		{

			rewardStr = String.format("%s战绩", rewardIdInt);
			break;
		}
		case RewardType.BLUELIFESOUL:
		{

			rewardStr = String.format("%s蓝命魂", rewardIdInt);
			break;
		}
		case RewardType.PURPLELIFESOUL:
		{

			rewardStr = String.format("%s紫命魂", rewardIdInt);
			break;
		}
		case RewardType.FEATHER:
		{

			rewardStr = rewardIdInt + "兽羽";
			break;
		}
		case RewardType.SHELL:
		{

			rewardStr = rewardIdInt + "珠贝";
			break;
		}
		case RewardType.WOOD:
		{

			rewardStr = rewardIdInt + "森木";
			break;
		}
		case RewardType.JEWEL:
		{

			rewardStr = rewardIdInt + "美玉";
			break;
		}
		case RewardType.COPPER:
		{

			rewardStr = rewardIdInt + "赤铜";
			break;
		}
		case RewardType.SHENWU:
		{

			rewardStr = rewardIdInt + "神武点";
			break;
		}
		case RewardType.HUIZHANG:
		{	

			rewardStr = BadgeRawDataMgr.getInstance().getData(rewardIdInt).getColorName();
			break;
		}
		case RewardType.HUIZHANG_CHIP:
		{	

			rewardStr = rewardIdInt+"徽章碎片";
			break;
		}
		case RewardType.HIGH_LEV_FRAGMENT:
		{

			rewardStr = String.format("<font color = '#f36701'>高级图%s张</font>", rewardIdInt);
			break;
		}
		case RewardType.JUN_TUN_GONG_XUN:
		{

			rewardStr = rewardIdInt + "军团功勋";
			break;
		}
		case RewardType.TIAN_XIA_BI:
		{

			rewardStr = rewardIdInt + "天下币";
			break;
		}
		case RewardType.REFINING_MATRIX_STONE:
		{

			rewardStr = rewardIdInt + "炼阵石";
			break;
		}
		case RewardType.JING_JUANG:
		{

			rewardStr = rewardIdInt + "金券";
			break;
		}
		}
		String text = rewardStr;
		otherPlayerRewardItemView.getRewardTv.setText(Html.fromHtml(text));

		// Read back from the view after HTML parsing, so the underline tag is gone and escaped
		// characters are decoded back to the plain nickname.
		final String nickName = otherPlayerRewardItemView.playerNameTv.getText().toString();
		// The listener is replaced on every bind, so a recycled row never sends the nickname of
		// the entry it showed before.
		otherPlayerRewardItemView.playerNameTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message message = ProtocolDefine
						.makeProtocolMsg(
								407,
								nickName);
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						message,
						10403);

			}
		});

		return convertView;
	}

	/**
	 * Holder kept in each row view's tag so getView finds the three text views without searching
	 * the layout again.
	 */
	public final class OtherPlayerRewardItemView {
		public TextView playerNameTv;
		public TextView getWayTV;
		public TextView getRewardTv;

	}
}
