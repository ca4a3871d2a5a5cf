/*
 * Renders one reward cell from a small int array. It picks an icon by reward type, writes an
 * amount or level caption under the icon, and installs a click listener. For generals, equipment
 * and showgirls, a click posts a message carrying the item to the main thread; clicks on other
 * types do nothing. A random-showgirl entry short-circuits with placeholder art and a toast. Every
 * call that passes the checks sets the image, caption and listener afresh, so a cell can be
 * re-bound to another reward.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class RewardItemView extends GameViewBase<IRewardItemView> implements IRewardItemView {
	/**
	 * Both views are looked up in onFinishInflate, so they stay null until inflation ends;
	 * showItemViews must not run before then.
	 */
	private ImageView rewardImage = null;
	private TextView rewardsNumTv = null;
	public RewardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rewardImage = (ImageView) findViewById(R.id.welfareItemImage);
		rewardsNumTv = (TextView) findViewById(R.id.welfareRewardNumTv);
		
		// The caption size is settled in three steps, and the last matching step wins: 13 px by
		// default, then 8.6 sp in high-definition mode, then 8.6 px when Common.getTypes() returns
		// 1, overriding the high-definition size when both hold.
		rewardsNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX , 13.0f);
		if (ClientConfig.isHighDefinitionMode()) {
			rewardsNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , 8.6f); 
		}
		if (Common.getTypes() == 1) {
			rewardsNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX , 8.6f); 
		} 
		
		
	}
	
	/**
	 * 显示item
	 * @param rewardInfo 奖励信息：物品大类、物品小类、（可选）等级
	 */
	public void showItemViews(int[] rewardInfo) {
		// A null or empty array leaves the cell as it was; otherwise elements 0 and 1 are always
		// read.
		if (rewardInfo == null || rewardInfo.length == 0)
			return;
		
		BitmapDrawable bitmapDrawable = null;
		String extraStr = "";//附加信息,如数量等
		
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		final int rewardType = rewardInfo[0];	// 物品大类
		final int rewardItemId = rewardInfo[1];	// 物品小类
		// Only a three-element array carries a level; with two elements, a showgirl popup receives
		// -1.
		final int rewardLev = (rewardInfo.length == 3) ? rewardInfo[2] : -1;  // （3形式）（美女）等级，默认-1
		// Any type with id -1 in a three-element array means a random pick. The return below skips
		// everything else, so scale type and caption text keep the values of any earlier binding.
		if(rewardInfo.length == 3 && rewardItemId == -1){			//表示随机美女
			rewardImage.setImageResource(R.drawable.daily_welfare_unknow_showgirl);
			rewardImage.setPadding(3, 3, 3, 3);
			rewardsNumTv.setVisibility(View.GONE);
			rewardImage.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ToastMgr.getInstance().showToast("随机获得一名4星秀女");
				}
			});
			return;			
		}
		
		// For counted rewards the second element is an amount, not an id: {SILVER, 250} shows the
		// silver icon captioned "x250". Generals, equipment and showgirls look their art up by id
		// and leave the caption empty.
		switch (rewardType) {
		case RewardType.GENERAL: // 武将头像
			// Portraits take two lookups: the raw record gives a head id, and that head id keys
			// the image manager; showgirls below work the same way.
			GeneralRaw gInfo = GeneralRawDataMgr.getInstance().getData(rewardItemId);
			int headID = gInfo.getHeadId();
			bitmapDrawable = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(headID));
			break;
		case RewardType.EQUIPMENT: // 装备
			bitmapDrawable = new BitmapDrawable(EquipmentImageMgr.getInstance().getData(rewardItemId));
			EquipmentRawDataMgr.getInstance().getData(rewardItemId).getName();
			EquipmentRawDataMgr.getInstance().getData(rewardItemId).getColor();
			break;
		case RewardType.SILVER: // 银子
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_silver);
			extraStr = String.format("x%s", rewardItemId);
			break;
		case RewardType.GOLD: // 金子
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_gold);
			extraStr = String.format("x%s", rewardItemId);
			break;
		case RewardType.POWER: // 将印
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_jg);
			extraStr = String.format("x%s", rewardItemId);
			break;
		case RewardType.ORDER: // 令牌
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_order);
			extraStr = String.format("x%s", rewardItemId);
			break;
		case RewardType.PRESTIGE: // 威望
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_ww);
			extraStr = String.format("x%s", rewardItemId);
			break;
		case RewardType.SOULSTONE: // 宝石碎片
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.gem_basic_normal);
			extraStr = String.format("x%s", rewardItemId);
			break;
		// Here the second element is a gem level that selects the resource through GemConstant and
		// gets the 级 suffix, so {WARPATHSOUL, 3} shows "3级".
		case RewardType.WARPATHSOUL:	//宝石
			bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), GemConstant.getGemDownResourceId(rewardItemId)));
			extraStr = String.format("%s级", rewardItemId);
			break;
		case RewardType.SHOWGIRL: // 美女
			int headIconID = ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getHeadId();
			bitmapDrawable = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(headIconID));
			break;
		case RewardType.FRAGMENT: // 美女碎片(普通)
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.beauty_show_fragment);
			extraStr = String.format("x%s", rewardItemId);
			break;
		case RewardType.HIGH_LEV_FRAGMENT: // 美女碎片(高级)
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.beauty_show_high_fragment);
			extraStr = String.format("x%s", rewardItemId);
			break;
			
		case RewardType.JUN_TUN_GONG_XUN: // 军团功勋
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.jun_tuan_gong_xun);
			// The amount is shown as e.g. "x500"; the same applies to types 27 to 29.
			extraStr = String.format("x%s", rewardItemId);
			break;	
		case RewardType.TIAN_XIA_BI: // 天下币
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.tian_xia_bi);
			extraStr = String.format("x%s", rewardItemId);
			break;		
		case RewardType.REFINING_MATRIX_STONE: // 炼阵石
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.freedom_stone);
			extraStr = String.format("x%s", rewardItemId);
			break;
			
		case RewardType.JING_JUANG: // 金券
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.jing_juang);
			extraStr = String.format("x%s", rewardItemId);
			break;
		// An unknown type leaves the drawable null, so the image is cleared and the caption is
		// empty.
		default:
			break;
		}
		
		rewardImage.setImageDrawable(bitmapDrawable);
		rewardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Html.fromHtml would render markup in the caption; the formats built above contain none.
		rewardsNumTv.setText(Html.fromHtml(extraStr));
		final int finalRewardType = rewardType;
		final int lev = rewardLev;
		// 显示弹出框
		rewardImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Generals send -713 with the raw record, equipment sends -309 with the id boxed
				// as an Integer, and showgirls send -5206.
				if (finalRewardType == RewardType.GENERAL) {
					GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(rewardItemId);
					GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-713, genRaw));
				} else if (finalRewardType == RewardType.EQUIPMENT) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-309, Integer.valueOf(rewardItemId)));
				} else if (finalRewardType == RewardType.SHOWGIRL) {
					// The popup gets a ShowGirl built on the spot, with id set to the item id
					// times 1000 (12 becomes 12000) and the bound level, or -1 when none was
					// given.
					ShowGirl showgirl = new ShowGirl();
					showgirl.setId(rewardItemId * 1000);
					showgirl.setLevel(lev);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-5206, showgirl));
				}
			}
		});
	}

}
