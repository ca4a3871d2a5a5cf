/*
 * Shows the arena screen: the opponents to challenge, a battle log, the player's rankings, the
 * challenge count, a cooldown countdown and a reward link. Setup runs after inflation and builds
 * six opponent slots and the log adapter, then hands the view to an ArenaViewController. The
 * controller pushes data in through updateDetail, updateEnemies and updateLog, and wires clicks
 * through the set*OnClickListener methods. While attached, the view gets server time ticks and
 * redraws the countdown from the timestamp that updateDetail stores. The controller reads back the
 * cooldown in minutes, the purchase count and the ranking.
 */
package com.pelmebex.sanguo.view.arena;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.arena.ArenaModelData;
import com.pelmebex.sanguo.model.arena.Enemy;
import com.pelmebex.sanguo.model.arena.Record;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ArenaView extends GameViewBase<IArenaView> implements IArenaView, TimeTickTask.TimeTickListener {
	private LinearLayout _layEnemies = null;
	private ListView _lvLog = null;
	private TextView _tvRankingList = null;
	private TextView _tvReward = null;
	private TextView _tvRewardTime = null;
	private TextView _tvNextChallengeDate = null;
	private TextView _tvChallengeNumber = null;
	private TextView _tvCurrentRanking = null;

	private TextView _tvCurrentRanking_goodluck = null;
	private TextView _tvLastRanking = null;
	private TextView _tvLastRanking_goodluck = null;
	private ImageView _ivClear = null;
	private ImageView _ivBuyChallengeNumber = null;

	/**
	 * Milliseconds of cooldown left, recomputed on each tick by setCountdown and read by getCD; it
	 * keeps its last value between ticks.
	 */
	private long cd = 0;// 冷却
	/**
	 * Next-challenge time in server time units, taken from updateDetail; clearCD sets it to zero
	 * so the next tick treats the cooldown as over.
	 */
	private long timestamp = 0;
	private int buyChallengeNumber = 0;// 已经购买的次数
	private int challengeNumber = 0;
	private RecordAdapter recordAdapter = null;
	/**
	 * The same list instance is given to the adapter in setupViews, so updateLog must clear and
	 * refill it rather than replace it.
	 */
	private List<HashMap<String, String>> recordData = new ArrayList<HashMap<String, String>>();

	private ArenaModelData _arenaModelData = null;
	private boolean _reset = false;

	private int playerCurrentRanking;

	public ArenaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ArenaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArenaView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.setupViews();
		this.setController(new ArenaViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the registration in onAttachedToWindow so a detached view stops receiving
		// countdown ticks.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
		// Each child is cast to EnemyView because setupViews adds only inflated EnemyView slots,
		// and weight 1 gives every slot an equal share of the row.
		for (int i = 0; i < _layEnemies.getChildCount(); i++) {
			EnemyView v = (EnemyView) _layEnemies.getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
			lp.weight = 1.0f;
		}
	}

	@Override
	public void updateEnemies(Enemy[] enemys) {
		for (int i = 0; i < _layEnemies.getChildCount(); i++) {
			EnemyView v = (EnemyView) _layEnemies.getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
			lp.weight = 1.0f;
			if (i < enemys.length) {
				Enemy e = enemys[i];
				v.setDetail(e, _arenaModelData.getCurrentRanking(), _arenaModelData.getGoodluckPostion());
				v.setVisibility(View.VISIBLE);
			} else {
				v.setDetail(new Enemy(), _arenaModelData.getCurrentRanking(), _arenaModelData.getGoodluckPostion());
				v.setVisibility(View.INVISIBLE);
			}

		}
	}

	@Override
	public void updateLog(Record[] records) {
		// A bubble sort that moves later battle times forward, so the log lists the newest battle
		// first. For example, times 10, 30, 20 end up as 30, 20, 10.
		for (int i = 0; i < records.length - 1; i++) {
			for (int j = records.length - 1; j > i; j--) {
				Long jbattleTime = records[j].getBattleTime();
				Long j1battleTime = records[j - 1].getBattleTime();
				Date jDate = Common.getDate(jbattleTime);
				Date j1Date = Common.getDate(j1battleTime);
				if (jDate.after(j1Date)) {
					Record temp = records[j];
					records[j] = records[j - 1];
					records[j - 1] = temp;
				}
			}
		}

		recordData.clear();
		for (int i = 0; i < records.length; i++) {
			Record r = records[i];
			HashMap<String, String> item = new HashMap<String, String>();
			// A positive difference means the rank number got smaller, that is, the player rose.
			// For example, 12 before and 8 now gives 4 and "升至8名"; 8 before and 12 now gives -4
			// and "降至12名".
			int ranking = r.getBeforeRanking() - r.getCurrentRanking();
			String rankingStr = null;
			if (ranking == 0) {
				rankingStr = String.format("维持%s名", r.getCurrentRanking());
			} else if (ranking > 0) {
				rankingStr = String.format("升至%s名", r.getCurrentRanking());
			} else {
				rankingStr = String.format("降至%s名", r.getCurrentRanking());
			}
			// The silver reward text is only added for battles the player started, so the adapter
			// gets no "reward" key for defences.
			if (r.isAttack()) {
				String reawrd = String.format("获得%s银", r.getBattleRewardSilver());
				item.put("reward", reawrd);
			}
			item.put("ranking", rankingStr);
			item.put("name", r.getEnemyName());
			item.put("kindomId", String.valueOf(r.getEnemyKindomId()));
			item.put("level", String.valueOf(r.getEnemyLevel()));
			item.put("isWin", String.valueOf(r.isWin()));
			item.put("isAttack", String.valueOf(r.isAttack()));
			item.put("battleTime", String.valueOf(r.getBattleTime()));
			item.put("battleRankingIndex", String.valueOf(r.getBattleRankingIndex()));

			recordData.add(item);
		}
		// The adapter holds recordData itself, so this notification is what makes the list redraw.
		recordAdapter.notifyDataSetChanged();
	}


	@Override
	public void updateDetail(ArenaModelData arenaModelData) {
		_arenaModelData = arenaModelData;

		_tvRankingList.setText(Html.fromHtml("<u>查看英雄榜</u>"));
		timestamp = arenaModelData.getNextChallengeDate();
		buyChallengeNumber = arenaModelData.getBuyChallengeNumber();
		challengeNumber = arenaModelData.getChallengeNumber();
		_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font>"));
		_tvChallengeNumber.setText(Html.fromHtml(
				"<font color=\"#fdc581\">挑战次数：</font><font color=\"#d6a274\">"
						+ String.format("%s次", arenaModelData.getChallengeNumber()) + "</font>"));
		// A count of zero rewrites the same label with the number in red.
		if (arenaModelData.getChallengeNumber() == 0) {
			_tvChallengeNumber.setText(Html.fromHtml(
					"<font color=\"#fdc581\">挑战次数：</font><font color=\"#ff0000\">"
							+ String.format("%s次", arenaModelData.getChallengeNumber()) + "</font>"));
		}
		playerCurrentRanking = arenaModelData.getCurrentRanking();
		_tvCurrentRanking.setText(Html.fromHtml("<font color=\"#fdc581\">我的排名：</font><font color=\"#d6a274\">"
				+ arenaModelData.getCurrentRanking() + "</font>"));
		// Shows the lucky tag only if the current ranking equals one of the lucky positions. If
		// the array is empty, the tag's visibility is left unchanged.
		for (int i = 0; i < arenaModelData.getGoodluckPostion().length; i++) {
			if (arenaModelData.getGoodluckPostion()[i] ==  arenaModelData.getCurrentRanking()) {	
				_tvCurrentRanking_goodluck.setVisibility(View.VISIBLE);
				break;
			} else {
				_tvCurrentRanking_goodluck.setVisibility(View.GONE);
			}
		}
		_tvCurrentRanking_goodluck.setText("【"+ "幸运" + "】");

		_tvLastRanking_goodluck.setText(Html.fromHtml("<u>查看幸运排名奖励</u>"));
		_tvLastRanking.setText(Html.fromHtml(
				"<font color=\"#fdc581\">上期排名：</font><font color=\"#d6a274\">" + arenaModelData.getLastRanking() + "</font>"));
		// 301 means the player was ranked below 300
		if (arenaModelData.getLastRanking() == 301) {
			_tvLastRanking.setText(Html.fromHtml("<font color=\"#fdc581\">上期排名：</font><font color=\"#d6a274\">300名以后</font>"));
		}
		// This runs after the 301 check above, so for rank 301 with reward state -1 the text "无排名"
		// overwrites "300名以后".
		if(arenaModelData.getLastRanking() == 301 && arenaModelData.getIsGetReward() == -1){
			_tvLastRanking.setText(Html.fromHtml("<font color='#fdc581'>上期排名：</font><font color = '#d6a274'>无排名</font>"));
		}
		if (arenaModelData.getChallengeNumber() == 0) {
			_ivBuyChallengeNumber.setVisibility(View.VISIBLE);
		} else {
			_ivBuyChallengeNumber.setVisibility(View.INVISIBLE);
		}
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime();
		// The clear-cooldown button is shown only when server time exactly equals the next
		// challenge time. After that, each tick's setCountdown sets it again.
		if (currentServerTime - arenaModelData.getNextChallengeDate() == 0) {
			_ivClear.setVisibility(View.VISIBLE);
		} else {
			_ivClear.setVisibility(View.INVISIBLE);
		}

		byte season = Common.getGameSeason(currentServerTime);
		int year = Common.getGameYear(currentServerTime);
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date serverDate = Common.getDate(currentServerTime);
		String formatStr = sdf.format(serverDate);
		// Replaces everything from the first space onward, so the date part is kept and only the
		// time becomes 22:00:00. The next line does the same for 05:00:00.
		String rewardDate = formatStr.replace(formatStr.substring(formatStr.indexOf(" ")), " 22:00:00");
		String beforeRewardDate = formatStr.replace(formatStr.substring(formatStr.indexOf(" ")), " 05:00:00");
		Date rewardTime = null;
		Date beforeRewardTime = null;
		try {
			rewardTime = sdf.parse(rewardDate);
			beforeRewardTime = sdf.parse(beforeRewardDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Picks which year the reward link names. With state -1, season 3 after 22:00 names the
		// next year and every other case names the current year. With any other state, season 3
		// after 22:00 or before 05:00 names the current year and every other case names the
		// previous year.
		if (arenaModelData.getIsGetReward() == -1) {
			if (season == 3 && serverDate.after(rewardTime)) {
				_tvReward.setText(Html.fromHtml("<u>" + String.format("领取%s年排名奖励", year + 1) + "</u>"));
			} else {
				_tvReward.setText(Html.fromHtml("<u>" + String.format("领取%s年排名奖励", year) + "</u>"));
			}
		} else {
			if (season == 3 && (serverDate.after(rewardTime) || serverDate.before(beforeRewardTime))) {
				_tvReward.setText(Html.fromHtml("<u>" + String.format("领取%s年排名奖励", year) + "</u>"));
			} else {
				_tvReward.setText(Html.fromHtml("<u>" + String.format("领取%s年排名奖励", year - 1) + "</u>"));
			}
		}

		// Setup hides the view, so it first appears only once detail data has arrived.
		this.setVisibility(View.VISIBLE);
	}

	@Override
	public void setRankingListOnClickListener(OnClickListener l) {
		_tvRankingList.setOnClickListener(l);
	}

	@Override
	public void setRewardOnClickListener(OnClickListener l) {
		_tvReward.setOnClickListener(l);
	}

	@Override
	public void setClearCdOnClickListener(OnClickListener l) {
		_ivClear.setOnClickListener(l);
	}

	@Override
	public void setBuyAttackNumOnClickListener(OnClickListener l) {
		_ivBuyChallengeNumber.setOnClickListener(l);
	}

	private void setupViews() {
		// Kept hidden until updateDetail fills in the data and sets it visible.
		this.setVisibility(View.GONE);

		recordAdapter = new RecordAdapter(getContext(), recordData);
		_lvLog = (ListView) this.findViewById(R.id.arena_lvLog);
		_lvLog.setAdapter(recordAdapter);
		_layEnemies = (LinearLayout) this.findViewById(R.id.arena_layEnemies);
		// Creates the six opponent slots that updateEnemies fills. Any enemies beyond six are
		// never shown.
		for (int i = 0; i < 6; i++) {
			EnemyView ev = (EnemyView) GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.arena_enemy, null);
			_layEnemies.addView(ev);
		}

		_tvRankingList = (TextView) this.findViewById(R.id.arena_tvRankingList);
		_tvRankingList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvRankingList.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvRankingList.getPaint().setFakeBoldText(true);

		_tvReward = (TextView) this.findViewById(R.id.arena_tvReward);
		_tvReward.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvReward.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvReward.getPaint().setFakeBoldText(true);

		_tvRewardTime = (TextView) this.findViewById(R.id.arena_tvRewardTime);
		// The reward-time label is hidden here and is not shown again anywhere in this class.
		_tvRewardTime.setVisibility(View.GONE);

		_tvNextChallengeDate = (TextView) this.findViewById(R.id.arena_tvNextChallengeDate);
		_tvChallengeNumber = (TextView) this.findViewById(R.id.arena_tvChallengeNumber);
		_tvCurrentRanking = (TextView) this.findViewById(R.id.arena_tvCurrentRanking);
		_tvCurrentRanking_goodluck = (TextView) this.findViewById(R.id.arena_tvCurrentRanking_goodLuck);

		_tvLastRanking_goodluck = (TextView) this.findViewById(R.id.arena_goodLuckRankingList);

		_tvLastRanking = (TextView) this.findViewById(R.id.arena_tvLastRanking);
		_ivClear = (ImageView) this.findViewById(R.id.arena_ivClear);
		_ivBuyChallengeNumber = (ImageView) this.findViewById(R.id.arena_ivBuyChallengeNumber);
		_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font>"));
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		this.setCountdown(currentServerTime);
	}

	private void setCountdown(long _currentServerTime) {
		// The difference times 1000 is treated as milliseconds by the divisions below, so the
		// timestamps are taken to be in seconds. For example, 125 left becomes 125000 ms, which is
		// 0 days, 0 hours, 2 min and 5 s, shown as "02:05".
		cd = timestamp - _currentServerTime;
		cd *= 1000;
		if (cd > 0) {
			long day = cd / (24 * 60 * 60 * 1000);
			long hour = (cd / (60 * 60 * 1000) - day * 24);
			long min = ((cd / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (cd / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			String text = null;
			// Only minutes and seconds are shown, each padded to two digits. Days and hours are
			// split off but left out of the text.
			if (min <= 9) {
				text = "0" + min;
			} else {
				text = String.valueOf(min);
			}

			if (s <= 9) {
				text += (":0" + s);
			} else {
				text += (":" + s);
			}

			_tvNextChallengeDate.setText(
					Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font><font color=\"#ff0000\">" + text + "</font>"));
			_ivClear.setVisibility(View.VISIBLE);
			if (day <= 0 && hour <= 0 && min <= 0 && s <= 0) {
				timestamp = 0;

			}
		}

		else {
			// Once the cooldown is over, the message depends on challengeNumber, which comes from
			// updateDetail or resetChallengeNumber.
			if(challengeNumber != 0)
			_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font><font color=\"#77d253\">可挑战</font>"));
			else
				_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font><font color=\"#ff0000\">您已没有挑战次数了</font>"));
			_ivClear.setVisibility(View.INVISIBLE);


		}
	}

	@Override
	public void clearCD() {
		// Only the timestamp changes here. The label and button update on the next tick, when
		// setCountdown sees a cooldown of zero or less.
		timestamp = 0;

	}

	@Override
	public void resetChallengeNumber() {

		// Sets a count of one so the next tick with no cooldown shows "可挑战". The label is set as
		// plain text, without the colour markup used in updateDetail.
		challengeNumber = 1;
		_tvChallengeNumber.setText(String.format("挑战次数：%s次", 1));
		_ivBuyChallengeNumber.setVisibility(View.INVISIBLE);

		if (View.VISIBLE == View.INVISIBLE) 
			_tvNextChallengeDate.setText(Html.fromHtml("<font color=\"#fdc581\">下次挑战：</font><font color=\"#77d253\">可挑战</font>"));

	}

	@Override
	public int getBuyChallengeNumber() {
		return buyChallengeNumber;
	}

	@Override
	public int getCD() {
		// Breaks cd into parts in the same way as setCountdown, then returns the total in minutes.
		long day = cd / (24 * 60 * 60 * 1000);
		long hour = (cd / (60 * 60 * 1000) - day * 24);
		long min = ((cd / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (cd / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		// 不足一分钟按一分钟计
		if (s > 0) {
			min++;
		}
		return (int) (day * 24 * 60 + hour * 60 + min);
	}

	@Override
	public int getPlayerCurrentRanking() {
		// Cached from the last updateDetail call.
		return playerCurrentRanking;
	}

	@Override
	public void setMygooodluckPosition(int[] i) {
	}

	@Override
	public boolean getReset() {
		return _reset;
	}

	@Override
	public void reset() {
		_reset = false;

	}

	@Override
	public void setCurrentRanklistGoodluck(OnClickListener l) {
		_tvCurrentRanking_goodluck.setOnClickListener(l);
	}

	@Override
	public void setGoodluckRanklist(OnClickListener l) {
		_tvLastRanking_goodluck.setOnClickListener(l);

	}



}
