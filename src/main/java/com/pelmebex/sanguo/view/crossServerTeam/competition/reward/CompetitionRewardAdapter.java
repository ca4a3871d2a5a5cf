/*
 * Feeds a ListView of score-reward rows and adds a fixed header row at position 0, so each data
 * row at position p reads rewardInfos[p - 1] and states[p - 1]. The caller supplies both arrays
 * through setRewardState and then calls notifyDataSetChanged.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.reward;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.common.NetTeamFightRewardsRaw;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

/**
 * 奖励列表适配器，第一行为表头
 */
public class CompetitionRewardAdapter extends BaseAdapter {

	/**
	 * Reward definitions and their claim states are paired by index, so states must be at least as
	 * long as rewardInfos.
	 */
	private NetTeamFightRewardsRaw[] rewardInfos;
	private int[] states;
	
	public void setRewardState(NetTeamFightRewardsRaw[] rawInfo, int[] states){
		this.rewardInfos = rawInfo;
		this.states = states;
	}
	
	@Override
	public int getCount() {
		// A null reward array hides even the header row; three rewards give a count of 4.
		return rewardInfos == null ? 0 : rewardInfos.length + 1;
	}

	@Override
	public Object getItem(int position) {
		// Shifted by the header row, so position 0 (the header) has no state and returns null.
		return position == 0 ? null : states[position - 1];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		public TextView targetScore;// 目标积分
		public TextView rewardContent;// 奖励内容
		public TextView rewardGetState;// 领取状态
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("gg", "position:" + position);
		ViewHolder viewHolder;
		if(null == convertView) {
			viewHolder = new ViewHolder();
			convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.competition_reward_get_item, null);
			viewHolder.targetScore = (TextView) convertView.findViewById(R.id.champion_reward_target_score);// 目标积分
			viewHolder.rewardContent = (TextView) convertView.findViewById(R.id.champion_reward_content);// 奖励内容
			viewHolder.rewardGetState = (TextView) convertView.findViewById(R.id.champion_reward_get_state);// 领取状态
			// The holder is stored as the tag so a recycled row skips the three findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(position == 0){
			viewHolder.targetScore.setText("目标");
			viewHolder.rewardContent.setText("奖励");
			viewHolder.rewardGetState.setText("领取状态");
			return convertView;
		}
		// Position 3 shows the reward at index 2. The first two elements of its reward type array
		// are passed, in order, to getRewardInfoByTypeAndNum, so that array needs at least two
		// elements.
		NetTeamFightRewardsRaw rewardInfo = rewardInfos[position - 1];
		viewHolder.targetScore.setText(rewardInfo.getNeedScore() + "");
		viewHolder.rewardContent.setText(
				RewardType.getRewardInfoByTypeAndNum(
						rewardInfo.getRewardType()[0], rewardInfo.getRewardType()[1]));
		
		// Status 0, 1 and 2 map to not finished, claimable and claimed. Any other value leaves the
		// state text the recycled row last showed.
		if(states[position - 1] == 0){
			viewHolder.rewardGetState.setText("未完成");
		}else if(states[position - 1] == 1){
			viewHolder.rewardGetState.setText("可领取");
		}else if(states[position - 1] == 2){
			viewHolder.rewardGetState.setText("已领取");
		}
			
		return convertView;
	}
}
