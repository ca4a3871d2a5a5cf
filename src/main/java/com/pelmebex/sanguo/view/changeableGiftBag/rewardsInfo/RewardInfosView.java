/*
 * Builds a panel of treasure-hunt rewards and of the NPCs that can be met, reading both from the
 * changeable gift treasure model data held by GameModel. onFinishInflate looks up the two
 * container layouts and then fills each one through showRewardInfo and showNpcInfo. Both methods
 * clear their container first, so they can be called again to rebuild from current model data.
 * Each reward is an icon with a caption below it, placed two to a horizontal row, and tapping some
 * icons posts a message to the main thread.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.rewardsInfo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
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
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.ChangeableGiftUtil;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

/**
 * Acts as both the GameViewBase and the IRewardsInfoView it is parameterised on, and
 * RewardInfosViewController works against that interface.
 */
public class RewardInfosView extends GameViewBase<IRewardsInfoView> implements
		IRewardsInfoView {

	/**
	 * 获得奖品列表
	 */
	private LinearLayout rewardsInfoListLayout = null;
	
	/**
	 * 众生百态
	 */
	private LinearLayout rewardsNpcListLayout = null;
	
	/**
	 * 众生百态的类型
	 */
	String[] typeStrArr = ChangeableGiftUtil.genTypeStrArr;
		
	/**
	 * This is the inflation constructor, and the container layouts stay null until onFinishInflate
	 * finds them.
	 */
	public RewardInfosView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rewardsInfoListLayout = (LinearLayout) findViewById(R.id.cgb_rewardsInfoListLayout);
		rewardsNpcListLayout = (LinearLayout) findViewById(R.id.cgb_rewardsNpcListLayout);
		// Both fill methods use the two layout fields found just above, so they must run after
		// these lookups.
		showRewardInfo();
		showNpcInfo();
	}
	
	public void showRewardInfo(){
		// Clearing first lets repeated calls replace the cells instead of appending duplicates.
		rewardsInfoListLayout.removeAllViews();
		rewardsInfoListLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// rowLayout collects cells until it holds two, and is then attached and replaced by a
		// fresh row.
		LinearLayout rowLayout = new LinearLayout(getContext());

		// The data is a list of groups, and each item in a group is {type, id or amount, optional
		// level}; all groups are flattened into one run of cells.
		int[][][] rewardInfos = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().getTreasureHuntRewardList();
		for (int i = 0; i < rewardInfos.length; i++) {
			int[][] info = rewardInfos[i];

			for (int j = 0; j < info.length; j++) {
				int[] item = info[j];
				// 类型
				final int rewardType = item[0];
				// id 物品的id
				final int idOrNum = item[1];
				// 等级
				final int rewardLev = item.length == 3 ? item[2] : -1;

				// Only types below 1000 get a cell, so an item with a type of 1000 or more is
				// skipped and does not count toward the two-per-row grouping; rewardLev is -1 when
				// the item has only two entries.
				if (rewardType < 1000) {

					LinearLayout itemLayout = new LinearLayout(getContext());
					ImageView rewardImg = new ImageView(getContext());
					rewardImg.setLayoutParams(new RelativeLayout.LayoutParams(
							ClientConfig.getFixingPx(75),
							ClientConfig.getFixingPx(75)));
					TextView rewardTv = new TextView(getContext());
					rewardTv.setGravity(Gravity.CENTER);
					// The sizes apply in order, so the last matching check wins: the default is
					// 15px, high-definition mode replaces it with 10sp, and Common.getTypes()
					// equal to 1 replaces that with 10px even in high-definition mode.
					rewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.0F);
					if (ClientConfig.isHighDefinitionMode()) {
						rewardTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
					}
					
					if (Common.getTypes() == 1){
						rewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.0F);
					}
					rewardTv.setTextColor(Color.parseColor("#ffbe21"));
					rewardTv.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
					BitmapDrawable bitmapDrawable = null;
					String name = "";
					// Each case sets the icon and the caption. idOrNum is a lookup id for
					// generals, equipment, show girls and badges, and a level for war souls, where
					// it picks the gem image and fills the caption. For the other types it is an
					// amount, so JING_JUANG with 50 gives "50金券".
					switch (rewardType) {
					case RewardType.GENERAL:// 武将
						bitmapDrawable = new BitmapDrawable(GeneralHeadImageMgr
								.getInstance()
								.getData(
										GeneralRawDataMgr.getInstance()
												.getData(idOrNum).getHeadId()));
						name = GeneralRawDataMgr.getInstance().getData(idOrNum)
								.getName();
						break;
					case RewardType.EQUIPMENT:// 装备
						bitmapDrawable = new BitmapDrawable(EquipmentImageMgr
								.getInstance().getData(idOrNum));
						String eqName = EquipmentRawDataMgr.getInstance()
								.getData(idOrNum).getName();
						int eqColor = EquipmentRawDataMgr.getInstance()
								.getData(idOrNum).getColor();
						name = CruiseUtils.getColorName(eqColor, eqName);
						break;
					case RewardType.SHOWGIRL:// 仕女(只有展示用)
						String showgirlName = ShowGirlRawDataMgr.getInstance()
								.getData(idOrNum).getColorName();
						int showgirlHeadId = ShowGirlRawDataMgr.getInstance()
								.getData(idOrNum).getHeadId();
						bitmapDrawable = new BitmapDrawable(
								ShowGirlHeadImageMgr.getInstance().getData(
										showgirlHeadId));
						name = String.format("%1$s级%2$s", rewardLev,
								showgirlName);
						break;
					case RewardType.WARPATHSOUL:// 战魂
						bitmapDrawable = new BitmapDrawable(
								BitmapFactory.decodeResource(getResources(),
										GemConstant.getGemDownResourceId(idOrNum)));
						name = String.format("%s级战魂", idOrNum);
						break;
					case RewardType.FRAGMENT:// 仕女图残片
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.beauty_show_fragment);
						// This caption carries a font tag, which is why every caption is passed
						// through Html.fromHtml below.
						name = String.format(
								"<font color = '#f36701'>仕女图%s张</font>", idOrNum);
						break;
					case RewardType.HIGH_LEV_FRAGMENT:// 高级仕女图残片
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(
										R.drawable.beauty_show_high_fragment);
						name = String
								.format("<font color = '#f36701'>高级图%s张</font>",
										idOrNum);
						break;
					case RewardType.HONOUR:// 荣誉
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.honour);
						name = String.format("%s荣誉", idOrNum);
						break;
					case RewardType.JING_JUANG:// 金券
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.jing_juang);
						name = idOrNum + "金券";
						break;
					case RewardType.BLUELIFESOUL:// 蓝命魂
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.blue_lifesoul);
						name = String.format("%s蓝命魂", idOrNum);
						break;
					case RewardType.PURPLELIFESOUL:// 紫命魂
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.purple_lifesoul);
						name = String.format("%s紫命魂", idOrNum);
						break;
					case RewardType.FEATHER:// 兽羽
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.material_collection_feather_reward);
						name = idOrNum + "兽羽";
						break;
					case RewardType.SHELL:// 珠贝
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.material_collection_shell_reward);
						name = idOrNum + "珠贝";
						break;
					case RewardType.WOOD:// 森木
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.material_collection_wood_reward);
						name = idOrNum + "森木";
						break;
					case RewardType.JEWEL:// 美玉
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.material_collection_jade_reward);
						name = idOrNum + "美玉";
						break;
					case RewardType.COPPER:// 赤铜
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.material_collection_copper_reward);
						name = idOrNum + "赤铜";
						break;
					case RewardType.SHENWU:// 神武点
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.shenwu_icon);
						name = idOrNum + "神武点";
						break;
					case RewardType.HUIZHANG:// 勋章
						bitmapDrawable = new BitmapDrawable(getResources(), BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(idOrNum).getPictureId()));
						name = BadgeRawDataMgr.getInstance().getData(idOrNum).getColorName();
						break;	
					case RewardType.HUIZHANG_CHIP:// 勋章碎片
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.badge_chip);
						name = idOrNum + "徽章碎片";
						break;
					case RewardType.JUN_TUN_GONG_XUN:// 军团功勋
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.jun_tuan_gong_xun);
						name = idOrNum + "军团功勋";
						break;
					case RewardType.TIAN_XIA_BI:// 天下币
						bitmapDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.tian_xia_bi);
						name = idOrNum + "天下币";
						break;
					case RewardType.REFINING_MATRIX_STONE:// 炼阵石
						bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.freedom_stone);
						name = idOrNum + "炼阵石";
						break;
					// Types not matched above fall into a second switch for basic resources. A
					// type that matches neither switch leaves the drawable null and the caption
					// empty, so the cell shows a blank icon with no text.
					default:// 资源类
						switch (rewardType) {
						case RewardType.SILVER:// 银币
							bitmapDrawable = (BitmapDrawable) getResources()
									.getDrawable(R.drawable.giftbag_silver);
							name = String.format("%s银币", idOrNum);
							break;
						case RewardType.GOLD:// 金币
							bitmapDrawable = (BitmapDrawable) getResources()
									.getDrawable(R.drawable.giftbag_gold);
							name = String.format("%s金币", idOrNum);
							break;
						case RewardType.POWER:// 军功
							bitmapDrawable = (BitmapDrawable) getResources()
									.getDrawable(R.drawable.giftbag_jg);
							name = String.format("%s军功", idOrNum);
							break;
						case RewardType.ORDER:// 军令
							bitmapDrawable = (BitmapDrawable) getResources()
									.getDrawable(R.drawable.giftbag_order);
							name = String.format("%s军令", idOrNum);
							break;
						case RewardType.PRESTIGE:// 威望
							bitmapDrawable = (BitmapDrawable) getResources()
									.getDrawable(R.drawable.giftbag_ww);
							name = String.format("%s威望", idOrNum);
							break;
						case RewardType.SOULSTONE:// 魂石
							bitmapDrawable = (BitmapDrawable) getResources()
									.getDrawable(R.drawable.gem_basic_normal);
							name = String.format("%s魂石", idOrNum);
							break;
						case RewardType.RECORD://战绩
							bitmapDrawable = (BitmapDrawable) getResources()
									.getDrawable(R.drawable.war_record);
							name = String.format("%s战绩", idOrNum);
							break;
						default:
							break;
						}
					}

					rewardImg.setImageDrawable(bitmapDrawable);
					rewardImg.setBackgroundResource(R.drawable.union_edittext);

					// Html.fromHtml renders the font tags used in some captions, and captions
					// without markup show their plain text.
					rewardTv.setText(Html.fromHtml(name));
					itemLayout.setOrientation(LinearLayout.VERTICAL);
					itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					itemLayout.addView(rewardImg);
					itemLayout.addView(rewardTv);
					rowLayout.setOrientation(LinearLayout.HORIZONTAL);
					rowLayout.addView(itemLayout);
					// The cast holds because itemLayout was just added to a LinearLayout without
					// explicit params, so it received LinearLayout.LayoutParams; the margins are
					// then changed on that object in place.
					LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) itemLayout
							.getLayoutParams();
					ll.setMargins(
							ClientConfig.getFixingPx(3),
							0,
							ClientConfig.getFixingPx(9),
							ClientConfig.getFixingPx(6));
 
					// For example, five cells give two full rows attached here, and the row
					// holding the fifth cell is attached after the loops.
					if (rowLayout.getChildCount() == 2) {
						rewardsInfoListLayout.addView(rowLayout);
						rowLayout = new LinearLayout(getContext());
					}
					
					//点击显示对应的tip
					rewardImg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (rewardType == RewardType.GENERAL) {
								GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(idOrNum);
								// This branch sends the general's raw record, while the equipment
								// and badge branches send the id boxed as an Integer.
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-713, genRaw));
							} 
							else if(rewardType == RewardType.EQUIPMENT){
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-309, Integer.valueOf(idOrNum)));								
							}
							else if (rewardType == RewardType.SHOWGIRL){
								ShowGirl showGirl = new ShowGirl();
								showGirl.setId(idOrNum*1000);
								showGirl.setLevel(rewardLev);
							}else if(rewardType == RewardType.HUIZHANG){
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-7302, Integer.valueOf(idOrNum)));
							}
						}
					});
				}

			}
		}
		// This attaches the last row, which holds the leftover cell when the number of shown cells
		// is odd.
		rewardsInfoListLayout.addView(rowLayout);
	}
	
	/**
	 * Builds one vertical cell per NPC from three parallel arrays indexed together. nameArray and
	 * typeIndex must be at least as long as photoArray, and each typeIndex entry must be a valid
	 * index into typeStrArr, or the loop throws.
	 */
	public void showNpcInfo(){
		rewardsNpcListLayout.removeAllViews();
		int[] photoArray = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().getMeetNpcPictureIdList();
		String[] nameArray = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().getMeetNpcNameList();
		int[] typeIndex = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().getMeetNpcTypeIdList();

		for (int i = 0; i < photoArray.length; i++) {
			LinearLayout itemLayout = new LinearLayout(getContext());
			ImageView headImg = new ImageView(getContext());
			TextView nameTypeTv = new TextView(getContext());
			nameTypeTv.setTextColor(Color.parseColor("#ffcb9c"));
			
			// The caption size follows the same order as the reward captions: 15px, then 10sp in
			// high-definition mode, then 10px when Common.getTypes() is 1.
			nameTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.0F);
			if(ClientConfig.isHighDefinitionMode()){
				nameTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
			}
			if (Common.getTypes() == 1){
				nameTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.0F);
			}
			nameTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			BitmapDrawable head = new BitmapDrawable(
					GeneralHeadImageMgr.getInstance().getData(photoArray[i]));
			// The caption reads "name (type)", and the type text comes from typeStrArr at the
			// index given for this NPC.
			String nameAndType = String.format("%1$s (%2$s)",nameArray[i],typeStrArr[typeIndex[i]]);
			nameTypeTv.setText(nameAndType);
			// The head is set as the background, not the image content, so it is stretched to the
			// 75-pixel size set below.
			headImg.setBackgroundDrawable(head);
			itemLayout.addView(headImg);
			itemLayout.addView(nameTypeTv);
			// headImg was added to itemLayout without params, so it holds
			// LinearLayout.LayoutParams, and its width and height are edited in place before the
			// cell is laid out.
			LinearLayout.LayoutParams ImageLL = (LinearLayout.LayoutParams) headImg
					.getLayoutParams();
			ImageLL.width = ClientConfig.getFixingPx(75);
			ImageLL.height = ClientConfig.getFixingPx(75);
			// itemLayout must be added before its params are read, because adding it is what gives
			// it LinearLayout.LayoutParams.
			rewardsNpcListLayout.addView(itemLayout);
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) itemLayout
					.getLayoutParams();
			ll.setMargins(0, ClientConfig.getFixingPx(6), 0, ClientConfig.getFixingPx(6));
			
		}
	}

}
