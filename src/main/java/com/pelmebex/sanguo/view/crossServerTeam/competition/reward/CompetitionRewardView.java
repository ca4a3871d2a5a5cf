/*
 * Shows the player's competition score, accumulated battle and rank rewards and a list of score
 * rewards, and lets the player claim them. After inflation it wires the widgets, one shared click
 * listener and the list adapter, and reads the full reward table once. It then attaches a
 * CompetitionRewardViewController, whose server replies reach loadData. loadData stores the model,
 * swaps button backgrounds, formats the text fields and hands the status list to the adapter.
 * Clicks check the stored state again before sending a claim request.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.reward;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRewardModelData;
import com.pelmebex.sanguo.rawdata.NetTeamFightRewardsRawMgr;
import com.pelmebex.sanguo.rawdata.common.NetTeamFightRewardsRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * 奖励界面
 */
public class CompetitionRewardView extends GameViewBase<ICompetitionRewardView> implements ICompetitionRewardView{

	private TextView competitionCurrentScore = null;
	private TextView competitionFightRewardAccumulate = null;
	private TextView competitionRankRewardAccumulate = null;
	private TextView competitionRankRewardAccumulateGold = null;
	private TextView competitionCurrentCoin = null;

	private ListView competitionRewardList = null; // 列表

	private Button competitionOneKeyGetReward = null;// 一键领取
	private Button competitionGetFightReward = null;// 领取战斗奖励
	private Button competitionGetRankReward = null;// 领取排名奖励
	
	/**
	 * Original button backgrounds, kept so loadData can restore them after swapping in the
	 * disabled image.
	 */
	private Drawable oneKeyGetRewardBg = null;
	private Drawable getFightRewardBg = null;
	private Drawable getRankRewardBg = null;
	
	private CompetitionRewardModelData competitionRewardModelData = null;

	/**
	 * Set by loadData; true when any score reward has status 1. It stays false before the first
	 * load, so one-key claiming is refused with a toast until data arrives.
	 */
	private boolean isGetReward = false;
	private CompetitionRewardAdapter adapter = null;
	
	/**
	 * Reward table read once at inflation; entry i is paired with status i of the server's list
	 * inside the adapter.
	 */
	private NetTeamFightRewardsRaw[] rewardsRaws = null;
	
	public CompetitionRewardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CompetitionRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompetitionRewardView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// initViews runs first so the widgets and adapter exist before the controller is set.
		initViews();
		setController(new CompetitionRewardViewController(this));
	}

	private void initViews() {
		competitionCurrentScore = (TextView) findViewById(R.id.competition_current_score);
		competitionFightRewardAccumulate = (TextView) findViewById(R.id.competition_fight_reward_accumulate);
		competitionRankRewardAccumulate = (TextView) findViewById(R.id.competition_rank_reward_accumulate);
		competitionRankRewardAccumulateGold = (TextView) findViewById(R.id.competition_rank_reward_accumulate_gold);
		competitionCurrentCoin = (TextView) findViewById(R.id.competition_current_coin);
		competitionRewardList = (ListView) findViewById(R.id.competition_reward_list);
		competitionOneKeyGetReward = (Button) findViewById(R.id.competition_onekey_get_reward);
		competitionGetFightReward = (Button) findViewById(R.id.competition_get_fight_reward);
		competitionGetRankReward = (Button) findViewById(R.id.competition_get_rank_reward);
		oneKeyGetRewardBg = competitionOneKeyGetReward.getBackground();
		getFightRewardBg = competitionGetFightReward.getBackground();
		getRankRewardBg = competitionGetRankReward.getBackground();

		ClickListener listener = new ClickListener();
		
		competitionOneKeyGetReward.setOnClickListener(listener);
		competitionGetFightReward.setOnClickListener(listener);
		competitionGetRankReward.setOnClickListener(listener);
		
		adapter = new CompetitionRewardAdapter();
		competitionRewardList.setAdapter(adapter);
		
		rewardsRaws = NetTeamFightRewardsRawMgr.getInstance().getAllRewards();
	}

	@Override
	public void loadData(CompetitionRewardModelData modelData) {
		competitionRewardModelData = modelData;
		
		// Buttons are switched to the disabled background here and back to their original
		// background on a later refresh; clicks still go through and are
		// checked again in ClickListener.
		if(modelData.getBattleMoneyAccumulated() == 0)
			competitionGetFightReward.setBackgroundResource(R.drawable.btn_3_disable);
		else
			competitionGetFightReward.setBackgroundDrawable(getFightRewardBg);
		
		if(modelData.getRankMoneyAccumulated() == 0)
			competitionGetRankReward.setBackgroundResource(R.drawable.btn_3_disable);
		else
			competitionGetRankReward.setBackgroundDrawable(getRankRewardBg);
		
		// 是否有可领取的积分奖励
		isGetReward = false;
		// Stops at the first status equal to 1. An empty list leaves the flag false and the
		// one-key button on the disabled image.
		for(int i = 0; i < modelData.getScoreRewardStatusList().length; i++){
			if(modelData.getScoreRewardStatusList()[i] == 1){
				isGetReward = true;
				break;
			}
		}

		if(!isGetReward)
			competitionOneKeyGetReward.setBackgroundResource(R.drawable.btn_3_disable);
		else
			competitionOneKeyGetReward.setBackgroundDrawable(oneKeyGetRewardBg);

		// Html.fromHtml renders the font tag so only the value is coloured; each %s takes the
		// getter's result in string form.
		competitionCurrentScore.setText(Html
				.fromHtml(String.format(
						"当前积分:<font color='#e0a338'>%s</font>",
						modelData.getScore())));

		competitionFightRewardAccumulate.setText(Html
				.fromHtml(String.format(
						"当前积累:<font color='#e0a338'>%s天下币</font>",
						modelData.getBattleMoneyAccumulated())));

		competitionRankRewardAccumulate.setText(Html
				.fromHtml(String.format(
						"<font color='#e0a338'>%s天下币</font>",
						modelData.getRankMoneyAccumulated())));
		competitionRankRewardAccumulateGold
				.setText(Html
						.fromHtml(String.format(
								"<font color='#e0a338'>%s金币</font>",
								modelData.getRankGoldAccumulated())));

		competitionCurrentCoin.setText(Html
				.fromHtml(String.format(
						"当前天下币:<font color='#e0a338'>%s</font>",
						modelData.getMoney())));
		
		// The same static table is passed again with the new status list, and notifyDataSetChanged
		// makes the list rebuild its rows.
		adapter.setRewardState(rewardsRaws, modelData.getScoreRewardStatusList());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * One listener serves all three buttons, told apart by view id.
	 */
	class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			// The request is 7824 with no arguments, and 17824 matches the reply id that the
			// controller's score-reward handler is bound to.
			case R.id.competition_onekey_get_reward :
				if(!isGetReward){
					ToastMgr.getInstance().showToast("没有可以领取的奖励");
				}else{
					// 领取奖励
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7824), 17824);
				}
				break;
				
			// The fight and rank buttons share request 7823: the fight button sends argument 0 and
			// the rank button sends 1, and both replies arrive as 17823. A null model means no
			// data has loaded yet, so the claim is refused with a toast.
			case R.id.competition_get_fight_reward :
				if(competitionRewardModelData == null || competitionRewardModelData.getBattleMoneyAccumulated() == 0){
					ToastMgr.getInstance().showToast("当前无累计奖励");
				}else{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7823, 0), 17823);
				}
				break;
			case R.id.competition_get_rank_reward :
				if(competitionRewardModelData == null || competitionRewardModelData.getRankMoneyAccumulated() == 0){
					ToastMgr.getInstance().showToast("当前无累计奖励");
				}else{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7823, 1), 17823);
				}
				break;
			}
		}
	}
}
