/*
 * Shows a configurable gift-bag popup and lets the player claim it. After inflation the view finds
 * its widgets, attaches a UserDefineGiftBagViewController and fills itself from the gift-bag model
 * data, which sets the level requirement, end time and claim limit. updateViewWithMessage later
 * updates the claim count, last claim time and days offline that the claim button checks. The
 * button runs its checks in a fixed order and sends one of two claim requests; getRewardSucess
 * then shows the reward text built in updateViewWithModel.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftBagModelData;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class UserDefineGiftBagView extends GameViewBase<IUserDefineGiftBagView> implements IUserDefineGiftBagView{

	private TextView titleTv = null;
	private TextView beginEndTimeTv = null;
	private Button getRewardBtn = null ;
	private TextView getBagTimesTv = null ;
	private TextView bagDescriptionTv = null;
	private TextView  bagInfoTv = null;
	private ImageView closeBtn = null;
	
	/**
	 * Claim limit from the model. The remaining-claims text and hasGetAllReward compare
	 * gotRewardTimes against it.
	 */
	private int maxgetRewardTims = 0;
	private int requestLev = 0;
	private long activityEndTime = 0;
	/**
	 * Stays 0 until updateViewWithMessage supplies the last claim timestamp, so canGetReward
	 * compares the current season with whatever season timestamp 0 maps to.
	 */
	private long getRewardLastTime = 0;
	private int gotRewardTimes = 0;
	private int leaveDay = 0;
	/**
	 * Days offline from updateViewWithMessage. Together with leaveDay it decides between comeback
	 * and regular rewards, both in updateViewWithModel and on the claim button.
	 */
	private int mostLongUnloginTime = 0;
	/**
	 * Raw reward text, HTML tags included, kept for the success dialog.
	 */
	private String bagInfoStr;
	
	public UserDefineGiftBagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.initView();
		// initView must run first, because updateViewWithModel writes into the TextViews it looks
		// up.
		this.setController(new UserDefineGiftBagViewController(this));
		
		// mostLongUnloginTime is still 0 here, so this first fill always takes the regular VIP
		// reward list.
		this.updateViewWithModel(GameModel.getInstance().getModelDataRoot().getUserDefineGiftBagModelData());
	}
	
	public void initView(){
		titleTv = (TextView)findViewById(R.id.userDefineGiftBag_titleTV);
		beginEndTimeTv = (TextView)findViewById(R.id.userDefineGiftBag_getBagTimeTV);
		beginEndTimeTv.setTextColor(Color.parseColor("#fafa00"));
		getRewardBtn = (Button)findViewById(R.id.userDefineGiftBab_getRewardBtn);
		getBagTimesTv = (TextView)findViewById(R.id.userDefineGiftBab_residueGetBagTimes);
		bagDescriptionTv = (TextView)findViewById(R.id.userDefineGiftBab_bagDescriptionTV);
		bagInfoTv = (TextView)findViewById(R.id.userDefineGiftBag_info);
		closeBtn = (ImageView) findViewById(R.id.user_define_giftBag);
		
		getRewardBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in this order, and only the first failing one shows a message: level,
				// then activity end, then once per game season, then the claim limit. A request is
				// sent only if all pass.
				if(requestLev > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()){
					ToastMgr.getInstance().showToast(String.format("等级达到%s级才可领取", requestLev)) ; 
					
				}else if(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() > activityEndTime){
					showTimePassMsg();
				}else if(!canGetReward()){
					ToastMgr.getInstance().showToast("今日已领取过礼包，请明日再来");
				}else if(hasGetAllReward()){
					ToastMgr.getInstance().showToast("您已领取全部礼包，无法继续领取");
				}else{
					long activityEditTime = GameModel.getInstance().getModelDataRoot().getUserDefineGiftBagModelData().
																		getActivityEditTime();
					// 离线天数超过回归判定天数时领取回归礼包
					if(leaveDay != 0 && mostLongUnloginTime > leaveDay){
						// Same comeback test as in updateViewWithModel, so the request matches the
						// reward list on screen. The comeback claim sends 5203 paired with 15203,
						// the regular claim sends 5202 paired with 15202, and both carry the
						// activity edit time.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5203, activityEditTime), 15203);
					}else{
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5202, activityEditTime), 15202);
					}
					
				}
			}
		});
		
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing clears the stage's popup window rather than hiding this view.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}

	/**
	 * One-button dialog with the close icon hidden. Its confirm button only closes it.
	 */
	public void showTimePassMsg() {
		final MsgDialog  msg = MsgDialog.getInstance();
		msg.setMessage("领取时间已过");
		msg.setCloseIcon(View.GONE);
		msg.setCancel(null);
		msg.setConfirm("").setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}

	@Override
	public void updateViewWithModel(UserDefineGiftBagModelData data) {
		// Returns without touching any widget or field if either regular reward array is missing.
		if(data.getActivityRewardList() == null || data.getActivityRewardFuncList() == null){ return;}
		String giftBagName = data.getActivityName();
		
		String bagDecUrl = data.getActivityLinkAddress();
		String bagDec = "";
		try {
			// An empty link or the literal text "null" means no description. A failed load prints
			// the stack trace and leaves the description empty.
			if("".equals(bagDecUrl) || bagDecUrl.equals("null")) bagDec = "";
			else bagDec =AssetsFileLoader.getInstance().loadFileToStringFromFileServer(bagDecUrl);
	         } catch (IOException e) {
	           e.printStackTrace();
	        }
		
		// Splitting on "_" and joining the parts removes every underscore, so "A_B" becomes "AB".
		String[] bagNameArr = giftBagName.split("_");
		String bagName = "";
		for(String string : bagNameArr){
			bagName += string;
		}
		
		long beginTime = data.getActivityOpenTime();
		long endTime = data.getActivityCloseTime();
		activityEndTime = endTime;
		maxgetRewardTims = data.getGetRewardNumberMax();
		requestLev = data.getRewardLimitLevel();
		
		titleTv.setText(bagName);
		StringBuffer bagInfo = new StringBuffer();
		
		leaveDay = data.getComeBackLeaveDayCheck();
		
		int[][] myRewardArr;
		boolean[] myIfMultiplyArr;
		// Comeback rewards apply only when a threshold is set (nonzero) and the player was offline
		// longer than it. For example, a threshold of 7 with 10 days offline picks the comeback
		// list.
		if(leaveDay != 0 && mostLongUnloginTime > leaveDay){
			boolean[][] ifMultiplyArr = data.getComebackrewardfunclist();
			int[][][] rewardArr = data.getComebackreward();
			myRewardArr = rewardArr[0]; // 回归奖励只取第一组
			myIfMultiplyArr = ifMultiplyArr[0];
		}else{
			boolean[][] ifMultiplyArr = data.getActivityRewardFuncList();
			int[][][] rewardArr = data.getActivityRewardList();
			int vipLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
			// Rows are indexed by VIP level, so the array needs a row for every VIP level a player
			// can have.
			myRewardArr = rewardArr[vipLev];
			myIfMultiplyArr = ifMultiplyArr[vipLev];
		}
		
		
		for(int j = 0; j < myRewardArr.length; j++){
			int[] item = myRewardArr[j];
			boolean needMultiply = myIfMultiplyArr[j];
			if(Log.enable){
				Log.i("updateViewWithModel", "j="+j+",needMultiply="+needMultiply);
			}
			String name = "";
			
			int rewardType = item[0];
			int rewardBaseNum = item[1];
			
			int showgirlLev = 0;
			
			// A third element, when present, holds the show-girl level. Otherwise that level is 0.
			if(item.length == 3){ showgirlLev = item[2]; }
			
			// Flagged currency rewards are multiplied by the player level. For example, a base of
			// 100 at level 40 shows 4000. Other reward types keep their base number, which is
			// often a data id.
			if(needMultiply && (rewardType == RewardType.SILVER || rewardType == RewardType.GOLD || rewardType == RewardType.POWER || rewardType == RewardType.ORDER || rewardType == RewardType.PRESTIGE)){
				
				rewardBaseNum = rewardBaseNum * GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
			}
			
			// A type not listed here leaves the name empty, but an entry and its comma are still
			// appended.
			switch (rewardType) {
			case RewardType.GENERAL:
				name = GeneralRawDataMgr.getInstance().getData(rewardBaseNum).getName();
				break;
			case RewardType.EQUIPMENT:
				String eqName = EquipmentRawDataMgr.getInstance().getData(rewardBaseNum).getName();
				int eqColor = EquipmentRawDataMgr.getInstance().getData(rewardBaseNum).getColor();
				name = CruiseUtils.getColorName(eqColor, eqName);
				
				break;
			case RewardType.SILVER:
				name = String.format("%s银币", rewardBaseNum);
				break;
			case RewardType.GOLD:
				name = String.format("%s金币", rewardBaseNum);
				break;
			case RewardType.POWER:
				name = String.format("%s军功", rewardBaseNum);
				break;
			case RewardType.ORDER:
				name = String.format("%s军令", rewardBaseNum);
				break;
			case RewardType.PRESTIGE:
				name = String.format("%s威望", rewardBaseNum);
				break;
			case RewardType.SOULSTONE:
				name = String.format("%s魂石", rewardBaseNum);
				break;
			case RewardType.WARPATHSOUL:
				name = String.format("%s级战魂", rewardBaseNum);
				break;
			case RewardType.SHOWGIRL:
				String showgirlName = ShowGirlRawDataMgr.getInstance().getData(rewardBaseNum).getColorName();
				name = String.format("%1$s级%2$s", showgirlLev,showgirlName);
				break;
			case RewardType.FRAGMENT:
				name = String.format("<font color = '#f36701'>仕女图%s张</font>", rewardBaseNum);
				break;
			case RewardType.HONOUR:
				name = String.format("%s荣誉", rewardBaseNum);
				break;
			case RewardType.RECORD:
				name = String.format("%s战绩", rewardBaseNum);
				break;
			case RewardType.BLUELIFESOUL: // 蓝命魂
				name = String.format("%s蓝命魂", rewardBaseNum);
				break;
			case RewardType.PURPLELIFESOUL: // 紫命魂
				name = String.format("%s紫命魂", rewardBaseNum);
				break;
			case RewardType.FEATHER:
				name = rewardBaseNum + "兽羽";
				break;
			case RewardType.SHELL:
				name = rewardBaseNum + "珠贝";
				break;
			case RewardType.WOOD:
				name = rewardBaseNum + "森木";
				break;
			case RewardType.JEWEL:
				name = rewardBaseNum + "美玉";
				break;
			case RewardType.COPPER:
				name = rewardBaseNum + "赤铜";
				break;
			case RewardType.SHENWU:
				name = rewardBaseNum + "神武点";
				break;
			case RewardType.HUIZHANG: // 徽章
				name = BadgeRawDataMgr.getInstance().getData(rewardBaseNum).getColorName();
				break;
			case RewardType.HUIZHANG_CHIP: // 徽章碎片
				name = rewardBaseNum + "徽章碎片";
				break;
			case RewardType.HIGH_LEV_FRAGMENT:
				name = String.format("<font color = '#f36701'>高级图%s张</font>", rewardBaseNum);
				break;
			case RewardType.JUN_TUN_GONG_XUN: //军团功勋
				name = rewardBaseNum + "军团功勋";
				break;
			case RewardType.TIAN_XIA_BI: //天下币
				name = rewardBaseNum + "天下币";
				break;
			case RewardType.REFINING_MATRIX_STONE: //炼阵石
				name = rewardBaseNum + "炼阵石";
				break;
			case RewardType.JING_JUANG: //金券
				name = rewardBaseNum + "金券";
				break;
			}
			
			// Joins the names with commas and no comma before the first.
			if(bagInfo.length() == 0){
				bagInfo.append(name);
			}else{
				bagInfo.append(","+name);
			}
			
		}
		bagInfoStr = bagInfo.toString();
		// The fragment names contain font tags, so the text is parsed as HTML for display.
		bagInfoTv.setText(Html.fromHtml(bagInfo.toString()));
		
		beginEndTimeTv.setText(String.format("领取时间：%1$s - %2$s",getTimeFromTimestamp(beginTime),getTimeFromTimestamp(endTime)));
		// Clamped at 0. With a limit of 3, one claim leaves 2 and five claims still show 0.
		int residueGetBagTimes = maxgetRewardTims - gotRewardTimes >= 0?maxgetRewardTims - gotRewardTimes:0;
		getBagTimesTv.setText(String.format("剩余领取次数：%s次",residueGetBagTimes));
		
		bagDescriptionTv.setText(bagDec);
	}
	
	
	/**
	 * Formats as yyyy-MM-dd HH:mm:ss and then slices it: characters 5–6 are the month, 8–9 the day
	 * and 11–15 HH:mm. The result is a month/day/time string without year or seconds.
	 */
	public String getTimeFromTimestamp(long timeStame){
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(Common.getDate(timeStame));
		time = String.format("%1$s月%2$s日%3$s", 
							time.substring(5, 7),
							time.substring(8, 10),
							time.substring(11, 16));
		return time;
	}
  
	@Override
	public void updateViewWithMessage(int rewardType, int getRewardTimes,long rewardTimeStameNew,int leaveDays) {
		// Stores the server's claim state. Only the remaining-claims text is redrawn; the reward
		// list is not rebuilt for a changed offline count.
		getRewardLastTime = rewardTimeStameNew;
		gotRewardTimes = getRewardTimes;
		mostLongUnloginTime = leaveDays;
		int residueGetBagTimes = maxgetRewardTims - getRewardTimes >=0?maxgetRewardTims - getRewardTimes:0;
		getBagTimesTv.setText(String.format("剩余领取次数：%s次", residueGetBagTimes));
	}
	
	
	@Override
	public void getRewardSucess() {
		// Reuses the reward text from the last updateViewWithModel, so it lists the rewards that
		// were on screen.
		MsgDialog.getInstance().OpenMessage(String.format("恭喜你成功领取%s", bagInfoStr));
	}

	// 每个游戏季节只能领取一次
	@Override
	public boolean canGetReward() {
		boolean canGetReward = false;
		
		getTimeFromTimestamp(getRewardLastTime);
		
		getTimeFromTimestamp(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
		long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		
		// Game year and game season both come from Common. Claiming is allowed when either differs
		// from the last claim's values.
		int	curYear = Common.getGameYear(serverTime);
		int	curSeason = Common.getGameSeason(serverTime);
		int	lastGetYear = Common.getGameYear(getRewardLastTime);
		int	lastGetSeason = Common.getGameSeason(getRewardLastTime);
		
		// A new game year allows a claim even if the season number matches the last claim's.
		if(curYear != lastGetYear){
			canGetReward = true;
		}else{
			if(curSeason != lastGetSeason){
				canGetReward = true;
			}else{
				canGetReward = false;
			}
		}
		return canGetReward ;
	}

	@Override
	public boolean hasGetAllReward() {
		if(Log.enable){
			Log.i("hasGetAllReward", "已领取次数："+gotRewardTimes+",最大领取次数:"+maxgetRewardTims);
		}
		// With a limit of 0 this is true from the start, so the button never sends a request.
		return gotRewardTimes >= maxgetRewardTims;
	}
	
}
