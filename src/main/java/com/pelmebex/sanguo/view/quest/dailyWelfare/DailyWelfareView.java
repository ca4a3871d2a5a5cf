/*
 * Shows the daily login rewards: a list of reward rows, a bar for days logged in and a dialog
 * naming the rewards just claimed. It chooses between two raw reward tables, the cycle table and
 * the new-player table. onFinishInflate loads the cycle table, builds the adapter and attaches the
 * controller. After that, each model update reaches updateView, which picks the table again,
 * reloads the arrays, hands them to the adapter and redraws the bar. showCycleRewards, rewardList
 * and loginDayArray are shared by these methods, so intiArrays must run before anything indexes
 * loginDayArray.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;
import com.pelmebex.sanguo.rawdata.DailyWelfareRewardsMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.quest.dailylottery.LotteryView;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailyWelfareView extends GameViewBase<IDailyWelfareView> implements
		IDailyWelfareView {
	private ListView rewardListView = null;
	private DayRewardAdapter rewardAdapter = null;
	private LotteryView lotteryView = null;
	private RelativeLayout showLoginProgressBg;
	private RelativeLayout showLoginProgress;
	private TextView accumulativeDayTv;
	/**
	 * True selects the cycle table and false the new-player table. It starts true, so the first
	 * inflate shows the cycle table until updateView decides.
	 */
	private boolean showCycleRewards=true;
	int[] loginDayArray=new int[0];
	/**
	 * Row i of rewardList and loginDayArray[i], the login count that row needs, both come from the
	 * same table in intiArrays.
	 */
	List<int[][]> rewardList;
	public DailyWelfareView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rewardListView = (ListView) findViewById(R.id.welfare_rewardList);
		showLoginProgressBg=(RelativeLayout)findViewById(R.id.welfare_showLoginProgressBg);
		showLoginProgress=(RelativeLayout)findViewById(R.id.welfare_showLoginProgress);
		lotteryView = (LotteryView) findViewById(R.id.welfare_lotteryView);
		// The lottery view is hidden only when pay point 6 is 0. It is otherwise left as the
		// layout set it.
		if (ServerInfo.setting.other.getPayPoint(6) == 0) {
			lotteryView.setVisibility(INVISIBLE);
		}
		accumulativeDayTv=(TextView)findViewById(R.id.welfare_accumulativeDayTv);
		// Runs before the adapter is built, because the adapter takes rewardList and
		// loginDayArray.
		intiArrays();
		rewardAdapter = new DayRewardAdapter(getContext(),rewardList,showCycleRewards,loginDayArray);		
		rewardListView.setAdapter(rewardAdapter);
		setController(new DailyWelfareViewController(this));
	}
	/**
	 * 显示登陆了多少天的图
	 */
	private void showLoginDayPorgress() {	
		int loginDayNum=GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData().getLoginRecordNum();
		int[] loginDayArray=DailyWelfareRewardsMgr.getInstance().getDailyWelfareRewardsRaw(showCycleRewards).getLoginNumber();
		// The last threshold in the table counts as the length of the round, so the table must not
		// be empty.
		int totalDays=loginDayArray[loginDayArray.length-1];
		// Before the background has been laid out, its width is 0 and the bar is drawn 0 px wide.
		int backWidth=showLoginProgressBg.getWidth();
		if (loginDayNum < totalDays) {
			accumulativeDayTv.setText(String.format("当前已累计登陆%s天", loginDayNum));
		} else {
			accumulativeDayTv.setText("本轮登陆奖励已全部达成，下一轮自动开始，请先领完本轮奖励");
			// The longer "round finished" text gets a smaller font here: sp units in
			// high-definition mode and raw px otherwise.
			if(UnionSet.isKoreaVersion){
				if(ClientConfig.isHighDefinitionMode()){
					accumulativeDayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,8.33f);
				}else{
					accumulativeDayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,12.0f);
				}
			}
		}
		  RelativeLayout.LayoutParams progressRl=(RelativeLayout.LayoutParams)showLoginProgress.getLayoutParams();
		  // Example: 3 of 7 days on a 280 px background gives (3/7)*280 = 120 px. The count is
		  // capped at the total, so the bar never draws wider than the background. The params are
		  // set again so the bar is laid out anew.
		  progressRl.width=(int) (((float)Math.min(loginDayNum, totalDays)/(float) totalDays)*(float)backWidth);
		  showLoginProgress.setLayoutParams(progressRl);
	}
	private void intiArrays() {		
		int[][][] rewardsArray=DailyWelfareRewardsMgr.getInstance().getDailyWelfareRewardsRaw(showCycleRewards).getRewards();
		// The old list is emptied and then replaced with a new ArrayList built from the table's
		// rows. The outer array is copied, so remove/add by index leaves the raw table alone, but
		// the row arrays themselves are still shared.
		if(rewardList!=null){
			rewardList.clear();
		}
		rewardList = new ArrayList<int[][]>(Arrays.asList(
				rewardsArray
				));	
		loginDayArray=DailyWelfareRewardsMgr.getInstance().getDailyWelfareRewardsRaw(showCycleRewards).getLoginNumber();
		if (Log.enable) {
			Log.i("showView", ",rewardList="+Arrays.deepToString(rewardList.toArray()));
		}
	}
	@Override
	public void updateView(DailyWelfareModelData data) {
	    boolean old7DayGiftGot=GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData().getIsIfOldGiftGot();
		int[][][] newPlayerRewardList=data.getGotNewPlayerRewardList();
		data.getGotCycleRewardList();
		// Stays true only if no entry in the new-player list is null or empty. The break leaves
		// only the inner loop, and one empty entry is enough. Example: [[[1,100]],[[]]] makes it
		// false. An empty list leaves it true.
		boolean allNewPlayerListGot=true;
		for(int i=0;i<newPlayerRewardList.length;i++){
			int[][] currentDayRewardArray=newPlayerRewardList[i];
			for(int j=0;j<currentDayRewardArray.length;j++){
				int[] rewardItem=currentDayRewardArray[j];
				if(rewardItem==null||rewardItem.length==0){
					allNewPlayerListGot=false;
					break;
				}
			}
		}
		// The cycle table is shown if the old gift was taken or every new-player entry is filled.
		// Otherwise the new-player table is shown.
		if(old7DayGiftGot){
			showCycleRewards=true;
			intiArrays();
		}else{
			if(allNewPlayerListGot){
				showCycleRewards=true;
				intiArrays();
			}else{
				showCycleRewards=false;
				intiArrays();
			}
				
		}
		// The adapter gets the new table before being told to redraw. The bar is then recomputed
		// against the same table.
		rewardAdapter.setNewDatas(showCycleRewards, loginDayArray, rewardList);
		rewardAdapter.notifyDataSetChanged();
		showLoginDayPorgress();
		
	}
	/** 按玩家等级换算类型1的奖励数量 **/
	public void updateRewardList(int[][][] rewardsArray) {
		int playerLev = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		for (int i = 0; i < rewardsArray.length; i++) {
			int[][] thatDayGotRewards = rewardsArray[i];
			boolean rewardIsEmpty=true;
			for (int j = 0; j < thatDayGotRewards.length; j++) {
				int[] itemReward = thatDayGotRewards[j];
				if(itemReward.length!=0){
					rewardIsEmpty=false;
					int type = itemReward[0];
					int num = itemReward[1];
					if (type == 1) {
						rewardsArray[i][j][1] = num / playerLev;
					}
				}
			}
			if(!rewardIsEmpty){
				rewardList.remove(i);
				rewardList.add(i, thatDayGotRewards);
			}	
		}	
	}
	/**
	 * 判断当前是否有可以领取的奖励
	 * 
	 * @return
	 */
	@Override
	public boolean canGetReward() {
		boolean canGet = false;
		int haveLoginDayNum = GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData()
				.getLoginRecordNum();
		int[][][] rewardsArray;
		if (showCycleRewards) {
			rewardsArray = GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData().getGotCycleRewardList();
		} else {
			rewardsArray = GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData().getGotNewPlayerRewardList();

		}
		// A row can be claimed when it has an empty entry and the login count has reached
		// loginDayArray[i]. Example: 3 logins with thresholds [1,2,3,5] make row 2 claimable but
		// not row 3. This needs loginDayArray from the same table and at least as long as
		// rewardsArray.
		for (int i = 0; i < rewardsArray.length; i++) {
			int[][] thatDayrewardListFromServer=rewardsArray[i];
			for(int j=0;j<thatDayrewardListFromServer.length;j++){
				int[] hasGetRewardItem=thatDayrewardListFromServer[j]; 
				if(hasGetRewardItem.length==0){
					if (haveLoginDayNum >= loginDayArray[i]){
							canGet = true;
							break;
					}
				}
			}
		}
		return canGet;
	}
	@Override
	public void showGetRewardTips(int[][] rewardInfo) {
		String getRewards = "";
		for (int i = 0; i < rewardInfo.length; i++) {
			int[] rewardItem=rewardInfo[i];
			// Entries are joined with commas, and no comma goes before the first one.
			getRewards += i == 0 ? getRewards(rewardItem) : ","
					+ getRewards(rewardItem);
		}
		final MsgDialog msg = MsgDialog.getInstance();
		// The shared dialog is reset: no cancel button, no close icon, and a confirm button that
		// only closes it.
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		msg.setMessage(String.format("恭喜您领取了登录奖励，获得了%s", getRewards));
		msg.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}
	public String getRewards(int[] reward) {
		String name = "";
		int rewardType = reward[0];
		int rewardItemId = reward[1];
		// The optional third element is read only for the showgirl case, where it is the level.
		// Otherwise it stays -1.
		int rewardLev = -1;
		if (reward.length == 3) {
			rewardLev = reward[2];
		}
		// reward[1] is an id for general, equipment and showgirl, and an amount or level for the
		// other types. An unlisted type returns an empty string.
		switch (rewardType) {
		case RewardType.GENERAL:
			name = GeneralRawDataMgr.getInstance().getData(rewardItemId).getColorName();
			break;
		case RewardType.EQUIPMENT:
			String eqName = EquipmentRawDataMgr.getInstance().getData(rewardItemId).getName();
			int eqColor = EquipmentRawDataMgr.getInstance().getData(rewardItemId).getColor();
			name = CruiseUtils.getColorName(eqColor, eqName);
			break;
		case RewardType.SILVER:
			name = String.format("%s银币", rewardItemId);
			break;
		case RewardType.GOLD:
			name = String.format("%s金币", rewardItemId);
			break;
		case RewardType.POWER:
			name = String.format("%s军功", rewardItemId);
			break;
		case RewardType.ORDER:
			name = String.format("%s军令", rewardItemId);
			break;
		case RewardType.PRESTIGE:
			name = String.format("%s威望", rewardItemId);
			break;
		case RewardType.SOULSTONE:
			name = String.format("%s魂石", rewardItemId);
			break;
		case RewardType.WARPATHSOUL:
			name = String.format("%s级战魂", rewardItemId);
			break;
			case RewardType.HIGH_LEV_FRAGMENT:
				// The two fragment types return HTML font markup, not plain text.
				name = String.format("<font color = '#f36701'>高级图%s张</font>",rewardItemId);
				break;
		case RewardType.SHOWGIRL:
			String showgirlName = ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getColorName();
			name = String.format("%1$s级%2$s", rewardLev, showgirlName);
			break;
			case RewardType.FRAGMENT:
				name = String.format("<font color = '#f36701'>仕女图%s张</font>",rewardItemId);
				break;
			case RewardType.TIAN_XIA_BI:
				name=String.format("%s天下币", rewardItemId);
				break;
			case RewardType.REFINING_MATRIX_STONE:
				name=String.format("%s炼阵石", rewardItemId);
				break;
			case RewardType.JING_JUANG:
				name=String.format("%s金券", rewardItemId);
				break;
		}

		return name;

	}
}
