/*
 * Fills the boss page from the KillBossModelData passed to init and keeps that object for the
 * buttons and the cd countdown. A per-second tick listener, registered only while the view is
 * attached, redraws the attack cd from the model's attack cd time minus server time. Attack and
 * clear-cd clicks check that cd locally before sending 5601 or opening a 5604 confirm. Reaching
 * zero troops opens the reward window once.
 */
package com.pelmebex.sanguo.view.killBoss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.killBoss.KillBossInspireModelData;
import com.pelmebex.sanguo.model.killBoss.KillBossModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.killBoss.inspire.KillBossInspireView;
import com.pelmebex.sanguo.view.killBoss.reward.KillBossRewardView;

/**
 * The kingdom boss event ("国家讨敌"): the boss and its remaining troops, the attack and clear-cd
 * buttons, the inspire panel, the damage ranking and the battle situation lists. The state comes
 * with the 15600 reply to request 5600.
 */
public class KillBossView extends GameViewBase<IKillBossView> implements IKillBossView, TimeTickTask.TimeTickListener {

	private TextView _tvBossName = null;
	private TextView _tvBossSoldier = null;
	private TextView _tvBossState = null;
	private TextView _tvAttackCd = null;
	private Button _btnAttack = null;
	private Button _btnClearCd = null;
	private Button _btnTotalSituation = null;
	private Button _btnMySituation = null;
	private ListView _lvRanking = null;
	private ListView _lvSituation = null;
	private KillBossInspireView _inspireView = null;

	private RankingAdapter _rankingAdapter = null;
	private BattleSituationAdapter _situationAdapter = null;
	/**
	 * Stays null until init, so getAttackCd returns 0, and the situation buttons do nothing before
	 * the first reply.
	 */
	private KillBossModelData _data = null;
	/**
	 * Indexes the clear-cd price table, capped at its last entry.
	 */
	private int _clearCdTimes = 0;
	/**
	 * Keeps the reward window to one opening per view instance, even though init runs again with
	 * each new state.
	 */
	private boolean _rewardShown = false;

	public KillBossView(Context context) {
		super(context);
	}

	public KillBossView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_tvBossName = (TextView) findViewById(R.id.killBoss_tvBossName);
		_tvBossSoldier = (TextView) findViewById(R.id.killBoss_tvBossSoldier);
		_tvBossState = (TextView) findViewById(R.id.killBoss_tvBossState);
		_tvAttackCd = (TextView) findViewById(R.id.killBoss_tvAttackCd);
		_btnAttack = (Button) findViewById(R.id.killBoss_btnAttack);
		_btnClearCd = (Button) findViewById(R.id.killBoss_btnClearCd);
		_btnTotalSituation = (Button) findViewById(R.id.killBoss_btnTotalSituation);
		_btnMySituation = (Button) findViewById(R.id.killBoss_btnMySituation);
		_lvRanking = (ListView) findViewById(R.id.killBoss_lvRanking);
		_lvSituation = (ListView) findViewById(R.id.killBoss_lvSituation);
		_inspireView = (KillBossInspireView) findViewById(R.id.killBoss_inspire);

		// Created once and reused; each data change sets them on their list views again.
		_rankingAdapter = new RankingAdapter(getContext());
		_situationAdapter = new BattleSituationAdapter(getContext());
		_tvBossName.setText(getBossName());

		_btnAttack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The client refuses while cd remains, so the 5601 request is sent only when the
				// countdown is at or below zero.
				if (getAttackCd() > 0) {
					ToastMgr.getInstance().showToast("你太疲惫了，需要休息一下才能发起进攻。");
					return;
				}
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5601), 15601);
			}
		});
		_btnClearCd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getAttackCd() <= 0) {
					ToastMgr.getInstance().showToast("当前不在冷却时间中");
					return;
				}
				// A count past the table's end uses its last price; with four prices and six
				// clears, index 3 is used.
				int gold = KillBossUtil.goldSpend[Math.min(_clearCdTimes, KillBossUtil.goldSpend.length - 1)];
				// The 5604 request is handed to the confirm dialog instead of being sent here.
				MsgDialog.getInstance().OpenConfirm(String.format("是否花费%1$s金币消除攻击冷却时间？", gold),
						ProtocolDefine.makeProtocolMsg(5604), 15604);
			}
		});
		_btnTotalSituation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing before init or when the model has no total list.
				if (_data != null && _data.getTotalSituations() != null) {
					_situationAdapter.setTotalSituationModelData(_data.getTotalSituations());
					_lvSituation.setAdapter(_situationAdapter);
				}
			}
		});
		_btnMySituation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing before init or when the model has no list of the player's own
				// situations.
				if (_data != null && _data.getMySituations() != null) {
					_situationAdapter.setMySituatoinModelData(_data.getMySituations());
					_lvSituation.setAdapter(_situationAdapter);
				}
			}
		});
		// The view sits in the team layer, which the back key leaves alone: its close empties it.
		findViewById(R.id.killBoss_ivClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
			}
		});
		setController(new KillBossViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with removal on detach, so a closed page stops receiving ticks.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void init(KillBossModelData killBossModelData) {
		// Requires a non-null argument, since its fields are read at once; the clear count is
		// reset from the server data.
		_data = killBossModelData;
		_clearCdTimes = _data.getClearCdTimes();
		int cur = _data.getBossCurSoldierNum();
		int max = _data.getBossMaxSoldierNum();
		_tvBossSoldier.setText(String.format("兵力：%1$s/%2$s", cur, max));
		int state = _data.getBossState();
		// States 1 to the table length map to index state - 1, so state 2 shows entry 1; 0,
		// negatives or values that are too large show nothing.
		_tvBossState.setText(state > 0 && state <= KillBossUtil.bossStateContent.length
				? KillBossUtil.bossStateContent[state - 1] : "");

		_situationAdapter.setBossName(getBossName());
		if (_data.getRankings() != null) {
			// The boss's maximum troops go to the ranking adapter before its list is set.
			_rankingAdapter.setKingTotalSodierNum(max);
			_rankingAdapter.setRankingListModelData(_data.getRankings());
			_lvRanking.setAdapter(_rankingAdapter);
		}
		if (_data.getTotalSituations() != null) {
			_situationAdapter.setTotalSituationModelData(_data.getTotalSituations());
			_lvSituation.setAdapter(_situationAdapter);
		}
		// The argument is ignored; this draws the cd text now instead of waiting for the next
		// tick.
		onTimeTick(0);
		// When the boss has no troops left the event is over and its rewards are shown.
		if (cur <= 0 && !_rewardShown) {
			_rewardShown = true;
			// Inflated without a parent and shown as the main window.
			KillBossRewardView rewardView = (KillBossRewardView) GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.kill_boss_reward, null);
			GameMain.getInstance().getGameStage().setMainWindow(rewardView, true);
		}
	}

	@Override
	public String getBossName() {
		// Season 2 gives one name, and every other season gives the other.
		return KillBossUtil.getSeason() == 2 ? "蛮王孟获" : "天师张角";
	}

	@Override
	public void setClearCdTimes(int clearCdTimes) {
		// The new count is stored, and fresh state is requested with 5600 only once data exists. A
		// later init then overwrites this count from the server data.
		_clearCdTimes = clearCdTimes;
		if (_data != null) {
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5600), 15600);
		}
	}

	@Override
	public void refreshInspireInfo(KillBossInspireModelData killBossInspireModelData) {
		_inspireView.setInspireInfo(killBossInspireModelData);
	}

	/**
	 * Returns the remaining seconds, which are negative once the cd has passed; for example, a cd
	 * time of 1000 at server time 970 gives 30.
	 */
	private long getAttackCd() {
		if (_data == null) {
			return 0;
		}
		return _data.getAttackCdTime() - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		long cd = getAttackCd();
		// With 30 seconds left this shows 30 seconds of cooling; at zero or below it shows that
		// attacking is possible.
		_tvAttackCd.setText(cd > 0 ? String.format("攻击冷却：%1$s秒", cd) : "可以攻击");
	}
}
