/*
 * Shows a ranked list of recharge-event rewards, one row per rank: a rank label, up to six
 * activity rewards and two "surprise" groups of up to two rewards each. All data comes from a
 * single RechageAwardEventModelData, set through setChargeRanklistModelData. getCount reads that
 * model and getView dereferences it, so the model must be set before the list queries the adapter.
 * For each row, getView reuses the child views stored on a ViewHold tag and finds the range that
 * holds the 1-based rank. It then writes that range's rewards into the slots and clears every
 * unused slot. Each reward entry {type, value[, level]} gets its icon and label from a static data
 * manager or a drawable resource, and tapping some icons posts a message to the main thread
 * through GameMain.
 */
package com.pelmebex.sanguo.view.ranklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.chargeRankling.RechageAwardEventModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows hold no per-position data of their own: every row is rebuilt from the shared model and its
 * position each time the list asks for a view.
 */
public class AwardListAdapter extends BaseAdapter {

	/**
	 * Used to build the inflater and to read the drawable resources for the reward types that have
	 * a fixed icon.
	 */
	public Context context;
	/**
	 * Null until setChargeRanklistModelData is called; getCount and getView both dereference it
	 * with no null check.
	 */
	public RechageAwardEventModelData dataModel;
	public Map<Integer, ViewHold> map = new HashMap<Integer, ViewHold>();
	/**
	 * Created once from the constructor's context and reused to inflate every new row.
	 */
	public LayoutInflater inflater;

	public AwardListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the reference; rows already on screen keep their content until the list calls
	 * getView for them again.
	 */
	public void setChargeRanklistModelData(
			RechageAwardEventModelData chargeRanklistModelData) {
		this.dataModel = chargeRanklistModelData;
	}

	/**
	 * The row count is the model's visible-rank limit, not the length of any reward array, so
	 * ranks outside every configured range still get a row.
	 */
	public int getCount() {
		return dataModel.getMaxRankVisible();
	}

	/**
	 * Every position returns the same model object; a row's rewards must be derived from its
	 * position, as getView does.
	 */
	public Object getItem(int position) {
		return dataModel;
	}

	/**
	 * The id is the position itself, so the first rank has id 0.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills three areas in order: the rank label, the six base reward slots and the two surprise
	 * groups. Each area either writes data or resets every image, click listener and text, because
	 * a recycled convertView still holds whatever the previous row showed.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold holder;

		// A null convertView means no row is available for reuse, so the layout is inflated and
		// each child is looked up once and stored on a new ViewHold.
		if (convertView == null) {
			holder = new ViewHold();
			// Inflated with a null parent, so the layout params on the layout's root element are
			// not applied.
			convertView = inflater.inflate(
					R.layout.recharge_award_award_list_item, null);
			holder.award_list_item_mc = (TextView) convertView
					.findViewById(R.id.award_list_item_mc);
			holder.award_list_item_jcjl_1_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_1_tv);
			holder.award_list_item_jcjl_2_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_2_tv);
			holder.award_list_item_jcjl_3_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_3_tv);
			holder.award_list_item_jcjl_4_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_4_tv);
			holder.award_list_item_jcjl_5_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_5_tv);
			holder.award_list_item_jcjl_6_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_6_tv);

			holder.award_list_item_jcjl_1_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_1_iv);
			holder.award_list_item_jcjl_2_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_2_iv);
			holder.award_list_item_jcjl_3_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_3_iv);
			holder.award_list_item_jcjl_4_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_4_iv);
			holder.award_list_item_jcjl_5_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_5_iv);
			holder.award_list_item_jcjl_6_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_6_iv);

			holder.award_list_item_jcjl_surprise1_title_tv1 = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise1_title_tv1);
			holder.award_list_item_jcjl_surprise1_title_tv2 = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise1_title_tv2);
			holder.award_list_item_jcjl_surprise1_1_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise1_1_iv);
			holder.award_list_item_jcjl_surprise1_1_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise1_1_tv);
			holder.award_list_item_jcjl_surprise1_2_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise1_2_iv);
			holder.award_list_item_jcjl_surprise1_2_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise1_2_tv);

			holder.award_list_item_jcjl_surprise2_title_tv1 = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise2_title_tv1);
			holder.award_list_item_jcjl_surprise2_title_tv2 = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise2_title_tv2);
			holder.award_list_item_jcjl_surprise2_1_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise2_1_iv);
			holder.award_list_item_jcjl_surprise2_1_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise2_1_tv);
			holder.award_list_item_jcjl_surprise2_2_iv = (ImageView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise2_2_iv);
			holder.award_list_item_jcjl_surprise2_2_tv = (TextView) convertView
					.findViewById(R.id.award_list_item_jcjl_surprise2_2_tv);

			// The tag is the only link from a recycled view back to its holder, which the else
			// branch casts back.
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}

		// Each surprise group lists its views in a fixed order: the title first, then image/text
		// pairs. Slot n therefore has its image at index 2n+1 and its text at 2n+2; slot 1 uses
		// indices 3 and 4.
		ArrayList<ArrayList<Object>> surpriselist = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> surpriselist1 = new ArrayList<Object>();
		surpriselist1.add(holder.award_list_item_jcjl_surprise1_title_tv2);
		surpriselist1.add(holder.award_list_item_jcjl_surprise1_1_iv);
		surpriselist1.add(holder.award_list_item_jcjl_surprise1_1_tv);
		surpriselist1.add(holder.award_list_item_jcjl_surprise1_2_iv);
		surpriselist1.add(holder.award_list_item_jcjl_surprise1_2_tv);
		ArrayList<Object> surpriselist2 = new ArrayList<Object>();
		surpriselist2.add(holder.award_list_item_jcjl_surprise2_title_tv2);
		surpriselist2.add(holder.award_list_item_jcjl_surprise2_1_iv);
		surpriselist2.add(holder.award_list_item_jcjl_surprise2_1_tv);
		surpriselist2.add(holder.award_list_item_jcjl_surprise2_2_iv);
		surpriselist2.add(holder.award_list_item_jcjl_surprise2_2_tv);

		surpriselist.add(surpriselist1);
		surpriselist.add(surpriselist2);

		// Index 0 is the rank label and slot n (0 to 5) has its image at 2n+1 and its text at
		// 2n+2, giving 13 entries; the last slot uses indices 11 and 12.
		ArrayList<Object> baseViews = new ArrayList<Object>();
		baseViews.add(holder.award_list_item_mc);
		baseViews.add(holder.award_list_item_jcjl_1_iv);
		baseViews.add(holder.award_list_item_jcjl_1_tv);
		baseViews.add(holder.award_list_item_jcjl_2_iv);
		baseViews.add(holder.award_list_item_jcjl_2_tv);
		baseViews.add(holder.award_list_item_jcjl_3_iv);
		baseViews.add(holder.award_list_item_jcjl_3_tv);
		baseViews.add(holder.award_list_item_jcjl_4_iv);
		baseViews.add(holder.award_list_item_jcjl_4_tv);
		baseViews.add(holder.award_list_item_jcjl_5_iv);
		baseViews.add(holder.award_list_item_jcjl_5_tv);
		baseViews.add(holder.award_list_item_jcjl_6_iv);
		baseViews.add(holder.award_list_item_jcjl_6_tv);

		// Each entry is an inclusive {min, max} pair of 1-based ranks, and its index selects the
		// same-numbered row of the activity reward list.
		final int[][] baseAward = dataModel.getRankRangeList();
		// Both branches below overwrite this starting value.
		String myjs = "0";
		// Ranks 1 to 9 get a leading zero: position 0 is rank 1 and shows "第01名", while position 9
		// is rank 10 and shows "第10名".
		if (position + 1 <= 9) {
			myjs = String.format("第0%s名", position + 1);
		} else {
			myjs = String.format("第%s名", position + 1);
		}

		holder.award_list_item_mc.setText(myjs);

		// Row indices and matched positions all start at 0; the checks after the two scans compare
		// the position with these values.
		int rewardRowIndex = 0;
		int matchedPosition = 0;
		int extraRowIndex = 0;
		int extraMatchedPosition = 0;

		for (int j = 0; j < baseAward.length; j++) {
			int small = baseAward[j][0];
			int max = baseAward[j][1];
			// The first range whose inclusive [min, max] bounds hold the 1-based rank picks the
			// activity reward row; with ranges {1,1},{2,3}, rank 3 picks row 1. If no range
			// matches, rewardRowIndex stays 0 and matchedPosition stays 0.
			if (small <= position + 1 && position + 1 <= max) {
				rewardRowIndex = j;
				// Because matchedPosition defaults to 0, the check below passes for position 0 even with
				// no matching range, so the first row always shows reward row 0.
				matchedPosition = position;
				break;
			}
		}

		// The first index, below the extra range list's length, whose bounds pair holds the
		// 1-based rank becomes extraRowIndex; a match also records the position so the surprise
		// section is filled.
		for (int i = 0; i < dataModel.getExtraRangeList().length; i++) {
			int small = baseAward[i][0];
			int max = baseAward[i][1];

			if (small <= position + 1 && position + 1 <= max) {
				extraRowIndex = i;
				extraMatchedPosition = position;
				break;
			}
		}

		// Rows whose rank falls in no range keep matchedPosition at 0 and fall to the else branch, which
		// blanks all six slots so a recycled view shows no stale rewards.
		if (position == matchedPosition && dataModel.getActivityRewardList().length != 0) {
			// Each reward entry is {type, value} and, for type 10, a third element holding the
			// level; more than six entries overflow baseViews and throw IndexOutOfBoundsException.
			int[][] arlAward = dataModel.getActivityRewardList()[rewardRowIndex];
			// after the rank label, baseViews alternates image and text views
			int viewIndex = 1;
			// Each entry fills the next slot in order, with viewIndex advancing by two per entry.
			// Three entries write indices 1 to 6 and leave 7 to 12 for the clearing loop.
			for (int j = 0; j < arlAward.length; j++) {
				// The index, type and value are copied into finals so that the click listener
				// built for this slot keeps this entry's values after the loop moves on.
				final int k = j;
				final int rewardType = arlAward[j][0];
				final int rewardValue = arlAward[j][1];
				// A type not listed in the switch leaves both null, so the slot shows no image and
				// no text but still gets a click listener.
				Bitmap bitmap = null;
				String name = null;
				switch (rewardType) {
				// General icons come from the head image, found through the raw record's head id.
				// Most other types decode a fixed drawable and put the value before a unit label,
				// so SILVER with value 500 shows "500银币".
				case RewardType.GENERAL:
					GeneralRaw gr = GeneralRawDataMgr.getInstance().getData(
							rewardValue);
					bitmap = GeneralHeadImageMgr.getInstance().getData(
							gr.getHeadId());
					name = GeneralRawDataMgr.getInstance().getData(rewardValue)
							.getName();
					break;
				case RewardType.EQUIPMENT:
					bitmap = EquipmentImageMgr.getInstance().getData(
							rewardValue);
					name = EquipmentRawDataMgr.getInstance().getData(
							rewardValue).getName();
					break;
				case RewardType.SILVER:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.giftbag_silver);
					name = rewardValue + "银币";
					break;
				case RewardType.GOLD:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.giftbag_gold);
					name = rewardValue + "金币";
					break;
				case RewardType.POWER:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.giftbag_jg);
					name = rewardValue + "军功";
					break;
				case RewardType.ORDER:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.giftbag_order);
					name = rewardValue + "军令";
					break;
				case RewardType.PRESTIGE:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.giftbag_ww);
					name = rewardValue + "威望";
					break;
				case RewardType.SOULSTONE:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.consumption_hunshi);
					name = rewardValue + "魂石";
					break;
				case RewardType.WARPATHSOUL:
					// The value selects both the image, via GemConstant.getGemDownResourceId, and
					// the level in the label: 3 gives "3级战魂".
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							GemConstant.getGemDownResourceId(rewardValue));
					name = rewardValue + "级战魂";
					break;
				case RewardType.SHOWGIRL:
					// The label takes its level from the entry's third element, so a show-girl
					// entry needs at least three elements; {type, 7, 2} shows "2级" followed by
					// record 7's name.
					ShowGirlRaw sgr = ShowGirlRawDataMgr.getInstance().getData(
							rewardValue);
					bitmap = ShowGirlHeadImageMgr.getInstance().getData(
							sgr.getHeadId());
					name = String.format("%1$d级%2$s", arlAward[j][2],
							sgr.getName());
					break;
				case RewardType.FRAGMENT:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.beauty_show_fragment);
					name = rewardValue + "个仕女图";
					break;
				case RewardType.HONOUR:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.honour);
					// %s on an int gives the same text as concatenation: 40 shows "40荣誉".
					name = String.format("%s荣誉", rewardValue);
					break;
				case RewardType.RECORD:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.war_record);
					name = String.format("%s战绩", rewardValue);
					break;
				case RewardType.BLUELIFESOUL:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.blue_lifesoul);
					name = String.format("%s蓝命魂", rewardValue);
					break;
				case RewardType.PURPLELIFESOUL:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.purple_lifesoul);
					name = String.format("%s紫命魂", rewardValue);
					break;
				case RewardType.FEATHER:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.material_collection_feather_reward);
					name = rewardValue + "兽羽";
					break;
				case RewardType.SHELL:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.material_collection_shell_reward);
					name = rewardValue + "珠贝";
					break;
				case RewardType.WOOD:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.material_collection_wood_reward);
					name = rewardValue + "森木";
					break;
				case RewardType.JEWEL:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.material_collection_jade_reward);
					name = rewardValue + "美玉";
					break;
				case RewardType.COPPER:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.material_collection_copper_reward);
					name = rewardValue + "赤铜";
					break;
				case RewardType.SHENWU:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.shenwu_icon);
					name = rewardValue + "神武点";
					break;

				case RewardType.HUIZHANG_CHIP: // 徽章碎片
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.badge_chip);
					name = rewardValue + "徽章碎片";
					break;

				case RewardType.HUIZHANG: // 徽章
					// The badge record is looked up by value to get its picture id for
					// BadgeImageMgr, and looked up again for the name.
					bitmap = BadgeImageMgr.getInstance().getData(
							BadgeRawDataMgr.getInstance().getData(rewardValue)
									.getPictureId());
					name = BadgeRawDataMgr.getInstance().getData(rewardValue)
							.getName();
					break;

				case RewardType.HIGH_LEV_FRAGMENT:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.beauty_show_high_fragment);
					name = rewardValue + "个高级图";
					break;
				case RewardType.JUN_TUN_GONG_XUN:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.jun_tuan_gong_xun);
					name = rewardValue + "军团功勋";
					break;
				case RewardType.TIAN_XIA_BI:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.tian_xia_bi);
					name = rewardValue + "天下币";
					break;
				case RewardType.REFINING_MATRIX_STONE:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.freedom_stone);
					name = rewardValue + "炼阵石";
					break;
				case RewardType.JING_JUANG:
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.jing_juang);
					name = rewardValue + "金券";
					break;
				default:
					break;
				}

				((ImageView) baseViews.get(viewIndex)).setImageBitmap(bitmap);
				((ImageView) baseViews.get(viewIndex))
						.setOnClickListener(new View.OnClickListener() {

							// The tap posts a negative message code with a payload through
							// GameMain: the general's raw record, the equipment id, a new ShowGirl
							// or the badge id. Any other type does nothing on tap.
							@Override
							public void onClick(View v) {

								if (rewardType == RewardType.GENERAL) {
									GeneralRaw genRaw = GeneralRawDataMgr
											.getInstance().getData(rewardValue);
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory.creatMessage(
													-713,
													genRaw));
								} else if (rewardType == RewardType.EQUIPMENT) {
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory
													.creatMessage(
															-309,
															rewardValue));
								} else if (rewardType == RewardType.SHOWGIRL) {
									// The payload id is the value times 1000, so value 12 sends id
									// 12000. The level comes from the third element of entry k,
									// captured when the listener was made.
									ShowGirl showGirlgd = new ShowGirl();
									showGirlgd
											.setId(rewardValue * 1000);
									showGirlgd.setLevel(arlAward[k][2]);
									GameMain.getInstance()
											.sendMsgToMainThread(
													MessageFactory
															.creatMessage(
																	-5206,
																	showGirlgd));

								} else if (rewardType == RewardType.HUIZHANG) {
									GameMain.getInstance()
									.sendMsgToMainThread(
											MessageFactory
													.creatMessage(
															-7302,
															rewardValue));
								}
							}
						});
				// Steps from the slot's image to its text; the increment after setText then steps
				// on to the next slot's image.
				viewIndex++;

				((TextView) baseViews.get(viewIndex)).setText(name);
				viewIndex++;
			}

			// Resets the 6 - n slots no entry reached. With four entries it runs twice, over
			// indices 9 to 12; with an empty row it resets all six slots.
			for (int k = 0; k < 6 - arlAward.length; k++) {
				((ImageView) baseViews.get(viewIndex)).setImageBitmap(null);
				((ImageView) baseViews.get(viewIndex)).setOnClickListener(null);
				viewIndex++;
				((TextView) baseViews.get(viewIndex)).setText(null);
				viewIndex++;
			}
		} else {
			// Starts after the rank label and resets all six image/text pairs and their listeners.
			int nullIndex = 1;
			for (int b = 0; b < 6; b++) {
				((ImageView) baseViews.get(nullIndex))
						.setImageBitmap(null);
				((ImageView) baseViews.get(nullIndex)).setOnClickListener(null);
				nullIndex++;
				((TextView) baseViews.get(nullIndex)).setText(null);
				nullIndex++;
			}
		}

		// Each row of the extra range list is a list of {rechargePoint, index} entries. Entry a
		// fills group a, so a row with a third entry would reach surpriselist.get(2) and throw
		// IndexOutOfBoundsException.
		if (position == extraMatchedPosition && dataModel.getExtraRangeList().length != 0) {
			int[][] rewardList = dataModel.getExtraRangeList()[extraRowIndex];
			for (int a = 0; a < rewardList.length; a++) {
				// The recharge point is printed in the group's title together with the group
				// number a + 1 and Help.awardlist; the index picks this group's reward list from
				// getExtraRewardList().
				int rechargePoint = rewardList[a][0];
				int index = rewardList[a][1];
				((TextView) surpriselist.get(a).get(0))
						.setText(String.format("惊喜%1s\n%2s达:%3s", a + 1,
								Help.awardlist, rechargePoint));
				// Holds this group's {type, value[, level]} entries, at most two; a third would
				// run past the group's five views.
				final int[][] argList = dataModel.getExtraRewardList()[index];
				// after the title, each surprise list alternates image and text views
				int viewIndex = 1;
				// Icons and labels are chosen by the same per-type rules as the base rewards,
				// writing to this group's image/text pairs.
				for (int i = 0; i < argList.length; i++) {

					final int k = i;
					final int rewardType = argList[i][0];
					final int rewardValue = argList[i][1];
					Bitmap bitmap = null;
					String name = null;
					switch (rewardType) {
					case RewardType.GENERAL:
						GeneralRaw gr = GeneralRawDataMgr.getInstance()
								.getData(rewardValue);
						bitmap = GeneralHeadImageMgr.getInstance().getData(
								gr.getHeadId());
						name = GeneralRawDataMgr.getInstance()
								.getData(rewardValue).getName();
						break;
					case RewardType.EQUIPMENT:
						bitmap = EquipmentImageMgr.getInstance().getData(
								rewardValue);
						name = EquipmentRawDataMgr.getInstance()
								.getData(rewardValue).getName();
						break;
					case RewardType.SILVER:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.giftbag_silver);
						name = rewardValue + "银币";
						break;
					case RewardType.GOLD:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.giftbag_gold);
						name = rewardValue + "金币";
						break;
					case RewardType.POWER:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.giftbag_jg);
						name = rewardValue + "军功";
						break;
					case RewardType.ORDER:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.giftbag_order);
						name = rewardValue + "军令";
						break;
					case RewardType.PRESTIGE:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.giftbag_ww);
						name = rewardValue + "威望";
						break;
					case RewardType.SOULSTONE:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.consumption_hunshi);
						name = rewardValue + "魂石";
						break;
					case RewardType.WARPATHSOUL:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								GemConstant.getGemDownResourceId(rewardValue));
						name = rewardValue + "级战魂";
						break;
					case RewardType.SHOWGIRL:
						ShowGirlRaw sgr = ShowGirlRawDataMgr.getInstance()
								.getData(rewardValue);
						bitmap = ShowGirlHeadImageMgr.getInstance().getData(
								sgr.getHeadId());
						name = String.format("%1$d级%2$s", argList[i][2],
								sgr.getName());
						break;
					case RewardType.FRAGMENT:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.beauty_show_fragment);
						name = rewardValue + "个仕女图";
						break;
					case RewardType.HONOUR:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.honour);
						name = String.format("%s荣誉", rewardValue);
						break;
					case RewardType.RECORD:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.war_record);
						name = String.format("%s战绩", rewardValue);
						break;
					case RewardType.BLUELIFESOUL:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.blue_lifesoul);
						name = String.format("%s蓝命魂", rewardValue);
						break;
					case RewardType.PURPLELIFESOUL:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.purple_lifesoul);
						name = String.format("%s紫命魂", rewardValue);
						break;
					case RewardType.FEATHER:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.material_collection_feather_reward);
						name = rewardValue + "兽羽";
						break;
					case RewardType.SHELL:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.material_collection_shell_reward);
						name = rewardValue + "珠贝";
						break;
					case RewardType.WOOD:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.material_collection_wood_reward);
						name = rewardValue + "森木";
						break;
					case RewardType.JEWEL:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.material_collection_jade_reward);
						name = rewardValue + "美玉";
						break;
					case RewardType.COPPER:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.material_collection_copper_reward);
						name = rewardValue + "赤铜";
						break;
					case RewardType.SHENWU:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.shenwu_icon);
						name = rewardValue + "神武点";
						break;

					case RewardType.HUIZHANG_CHIP: // 徽章碎片
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.badge_chip);
						name = rewardValue + "徽章碎片";
						break;

					case RewardType.HUIZHANG: // 徽章
						bitmap = BadgeImageMgr.getInstance().getData(
								BadgeRawDataMgr.getInstance()
										.getData(rewardValue).getPictureId());
						name = BadgeRawDataMgr.getInstance()
								.getData(rewardValue).getName();
						break;

					case RewardType.HIGH_LEV_FRAGMENT:
						bitmap = BitmapFactory
								.decodeResource(context.getResources(),
										R.drawable.beauty_show_high_fragment);
						name = rewardValue + "个高级图";
						break;
					case RewardType.JUN_TUN_GONG_XUN:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.jun_tuan_gong_xun);
						name = rewardValue + "军团功勋";
						break;
					case RewardType.TIAN_XIA_BI:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.tian_xia_bi);
						name = rewardValue + "天下币";
						break;
					case RewardType.REFINING_MATRIX_STONE:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.freedom_stone);
						name = rewardValue + "炼阵石";
						break;
					case RewardType.JING_JUANG:
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.jing_juang);
						name = rewardValue + "金券";
						break;
					default:
						break;
					}
					((ImageView) surpriselist.get(a).get(viewIndex))
							.setImageBitmap(bitmap);

					((ImageView) surpriselist.get(a).get(viewIndex))
							.setOnClickListener(new View.OnClickListener() {

								// Surprise icons react only to general, equipment and show-girl
								// types; any other reward here, badges included, posts nothing
								// when tapped.
								@Override
								public void onClick(View v) {
									if (rewardType
											== RewardType.GENERAL) {
										GeneralRaw genRaw = GeneralRawDataMgr
												.getInstance()
												.getData(rewardValue);
										GameMain.getInstance()
												.sendMsgToMainThread(
														MessageFactory
																.creatMessage(
																		-713,
																		genRaw));
									} else if (rewardType
											== RewardType.EQUIPMENT) {
										GameMain.getInstance()
												.sendMsgToMainThread(
														MessageFactory
																.creatMessage(
																		-309,
																		rewardValue));
									} else if (rewardType
											== RewardType.SHOWGIRL) {

										ShowGirl showGirlgd = new ShowGirl();
										showGirlgd
												.setId(rewardValue * 1000);
										showGirlgd.setLevel(argList[k][2]);
										GameMain.getInstance()
												.sendMsgToMainThread(
														MessageFactory
																.creatMessage(
																		-5206,
																		showGirlgd));
									}

								}
							});
					viewIndex++;

					((TextView) surpriselist.get(a).get(viewIndex))
							.setText(name);
					viewIndex++;
				}
				// Resets the unused slots when the group has fewer than two rewards: one reward
				// resets indices 3 and 4, and none resets 1 to 4.
				for (int j = 0; j < 2 - argList.length; j++) {
					((ImageView) surpriselist.get(a).get(viewIndex))
							.setImageBitmap(null);
					((ImageView) surpriselist.get(a).get(viewIndex)).setOnClickListener(null);
					viewIndex++;
					((TextView) surpriselist.get(a).get(viewIndex))
							.setText(null);
					viewIndex++;
				}

			}
			// Resets groups left without an entry, starting from the last one. One entry resets
			// group 1, since j = 0 gives index 1 - 0; no entries resets group 1 and then group 0,
			// covering the title, both images, listeners and texts.
			for (int j = 0; j < 2 - rewardList.length; j++) {
				((TextView) surpriselist.get(1 - j).get(0))
						.setText(null);
				int clearIndex = 1;
				for (int k = 0; k < 2; k++) {
					((ImageView) surpriselist.get(1 - j)
							.get(clearIndex)).setImageBitmap(null);
					((ImageView) surpriselist.get(1 - j).get(clearIndex)).setOnClickListener(null);
					clearIndex++;
					((TextView) surpriselist.get(1 - j)
							.get(clearIndex)).setText(null);
					clearIndex++;
				}

			}

		} else {

			// No surprise rewards apply to this row, so both groups' titles and slots are reset,
			// removing whatever a recycled view still showed.
			for (int j = 0; j < 2; j++) {
				((TextView) surpriselist.get(j).get(0)).setText(null);
				int clearIndex = 1;
				for (int k = 0; k < 2; k++) {
					((ImageView) surpriselist.get(j).get(clearIndex))
							.setImageBitmap(null);
					((ImageView) surpriselist.get(j).get(clearIndex)).setOnClickListener(null);
					clearIndex++;
					((TextView) surpriselist.get(j).get(clearIndex))
							.setText(null);
					clearIndex++;
				}

			}

		}
		// The same view, filled in place, goes back to the list, which may hand it back later as
		// convertView.
		return convertView;
	}

	/**
	 * Holds a row's child views, found once at inflation and reached again through the view's tag.
	 */
	static class ViewHold {

		/**
		 * The rank label, index 0 of baseViews.
		 */
		public TextView award_list_item_mc;
		/**
		 * Base text views 1 to 6 pair with the image views of the same number, and slot n uses the
		 * pair numbered n + 1.
		 */
		public TextView award_list_item_jcjl_1_tv;
		public TextView award_list_item_jcjl_2_tv;
		public TextView award_list_item_jcjl_3_tv;
		public TextView award_list_item_jcjl_4_tv;
		public TextView award_list_item_jcjl_5_tv;
		public TextView award_list_item_jcjl_6_tv;

		public ImageView award_list_item_jcjl_1_iv;
		public ImageView award_list_item_jcjl_2_iv;
		public ImageView award_list_item_jcjl_3_iv;
		public ImageView award_list_item_jcjl_4_iv;
		public ImageView award_list_item_jcjl_5_iv;
		public ImageView award_list_item_jcjl_6_iv;

		/**
		 * In each surprise group the second title view receives the group title, and the images
		 * and texts hold its two reward slots.
		 */
		public TextView award_list_item_jcjl_surprise1_title_tv1;
		public TextView award_list_item_jcjl_surprise1_title_tv2;
		public ImageView award_list_item_jcjl_surprise1_1_iv;
		public TextView award_list_item_jcjl_surprise1_1_tv;
		public ImageView award_list_item_jcjl_surprise1_2_iv;
		public TextView award_list_item_jcjl_surprise1_2_tv;

		public TextView award_list_item_jcjl_surprise2_title_tv1;
		public TextView award_list_item_jcjl_surprise2_title_tv2;
		public ImageView award_list_item_jcjl_surprise2_1_iv;
		public TextView award_list_item_jcjl_surprise2_1_tv;
		public ImageView award_list_item_jcjl_surprise2_2_iv;
		public TextView award_list_item_jcjl_surprise2_2_tv;

		public ArrayList<Object> arrayList = new ArrayList<Object>();

	}

}
