/*
 * Feeds a list with one row per reward group, drawn from the cycle rewards or the new-player
 * rewards as showCycleRewards picks. Each row's button state comes from the claimed lists and the
 * login count in DailyWelfareModelData, read again on every getView, and
 * updateWhenRewardButtonClicked sends a claim as protocol 5701. setNewDatas swaps all three inputs
 * without refreshing, so the owner must notify the adapter afterwards.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;

import java.util.List;

/**
 * One row per login-day threshold: the day, its rewards and a claim button that is enabled once
 * the player has logged in that many days and the day's rewards are not yet taken.
 */
public class DayRewardAdapter extends BaseAdapter {
	private Context context;
	private List<int[][]> rewardList;
	private boolean showCycleRewards;
	private int[] loginDayArray;
	/** 当前奖励表第一行在服务器奖励编号中的位置 */
	int loginDayBeginIndex = 0;

	public DayRewardAdapter(Context context, List<int[][]> rewardList, boolean showCycleRewards, int[] loginDayArray) {
		this.context = context;
		setNewDatas(showCycleRewards, loginDayArray, rewardList);
	}

	public void setNewDatas(boolean showCycleRewards, int[] loginDayArray, List<int[][]> rewardList) {
		this.showCycleRewards = showCycleRewards;
		this.loginDayArray = loginDayArray;
		this.rewardList = rewardList;
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so getItem and getView are not called.
		return rewardList == null ? 0 : rewardList.size();
	}

	@Override
	public Object getItem(int position) {
		return rewardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call and convertView is never used, so the reward views
		// added below never pile up on a reused row.
		View row = inflater.inflate(R.layout.daily_welfare_day_item, parent, false);
		TextView dayTv = (TextView) row.findViewById(R.id.welfare_day_tv);
		LinearLayout rewardLayout = (LinearLayout) row.findViewById(R.id.welfare_day_reward_layout);
		Button getBtn = (Button) row.findViewById(R.id.welfare_day_get_btn);
		// The day falls back to position + 1 when loginDayArray is shorter, e.g. position 5 with a
		// 3-element array shows day 6.
		int day = position < loginDayArray.length ? loginDayArray[position] : position + 1;
		dayTv.setText(String.format("累计登陆%s天", day));
		int[][] rewards = rewardList.get(position);
		for (int i = 0; rewards != null && i < rewards.length; i++) {
			RewardItemView itemView = (RewardItemView) inflater.inflate(R.layout.daily_welfare_reward_item, rewardLayout, false);
			rewardLayout.addView(itemView);
			itemView.showItemViews(rewards[i]);
		}
		int loginDayNum = GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData().getLoginRecordNum();
		// Claimed is checked first, so a taken day shows 已领取 even when the login count still
		// qualifies.
		if (isGot(position)) {
			getBtn.setText("已领取");
			getBtn.setEnabled(false);
		} else if (loginDayNum >= day) {
			getBtn.setText("领取");
			getBtn.setEnabled(true);
			getBtn.setOnClickListener(new RewardClickListener(this, position));
		} else {
			getBtn.setText("未达成");
			getBtn.setEnabled(false);
		}
		return row;
	}

	/** 服务器记录中该天的每个奖励都不为空时表示已领取 */
	private boolean isGot(int position) {
		DailyWelfareModelData data = GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData();
		int[][][] gotList = showCycleRewards ? data.getGotCycleRewardList() : data.getGotNewPlayerRewardList();
		// Returns false for a missing list, a missing or empty entry, or any empty item; e.g.
		// {{1,2},{}} does not count as claimed.
		if (gotList == null || position >= gotList.length || gotList[position] == null || gotList[position].length == 0)
			return false;
		for (int[] item : gotList[position]) {
			if (item == null || item.length == 0)
				return false;
		}
		return true;
	}

	/** 领取第rewardIndex行的登录奖励，回复为15701 */
	public void updateWhenRewardButtonClicked(int rewardIndex, int loginDayBeginIndex) {
		// The parameter shadows the field. The index sent is the row plus the offset, e.g. row 2
		// with offset 7 sends 9.
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(5701, rewardIndex + loginDayBeginIndex), 15701);
	}
}
