/*
 * Shows the cross-server team fight tab: the player's team on the left, the opponent on the right,
 * plus the current phase, round and a countdown. Data arrives through the IFightView methods
 * (loadFightData, showSelfFightInfo, loadFightSystemInfoData and the update callbacks), and a
 * FightViewController is attached as controller right after inflation. Taps on heads show a tips
 * panel, and taps on the three buttons send requests to the server. Time ticks are compared
 * against a 30-minute window starting at 21:30 on the server's date, which is fixed once when the
 * view is inflated. The sequence dialog is created by the sequence button, and the open, close and
 * update methods then use that instance.
 */
package com.pelmebex.sanguo.view.crossServerTeam.fight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.FightBattleModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FightSystemInfoModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamSelfInfoModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;
import com.pelmebex.sanguo.view.crossServerTeam.PlayerTipsInfo;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 战斗Tab
 */
public class FightView extends GameViewBase<IFightView> implements
		IFightView, TimeTickTask.TimeTickListener {

	private FightPlayerInfoTipsView tipsView = null;
	/**
	 * Null until the sequence button is tapped. Each tap inflates a fresh instance, and
	 * openFightExchangeSequenceDialog and updateSequenceSuccess use whichever instance was
	 * inflated last.
	 */
	private FightExchangeSequenceDialog fightExchangeSequenceDialog = null;
	private TextView fightLeftTime = null;
	private TextView fightLeftTeamName = null;
	private TextView fightLeftServerName = null;
	private TextView fightLeftWarZone = null;
	private TextView fightLeftScore = null;

	private TextView fightRightTeamName = null;
	private TextView fightRightServerName = null;
	private TextView fightRightWarZone = null;
	private TextView fightRightScore = null;
	private LinearLayout fightRightParent = null;
	private ImageView fightNoOpponent = null;

	private ImageView fightLeftPlayerHead1 = null;
	private ImageView fightLeftPlayerHead2 = null;
	private ImageView fightLeftPlayerHead3 = null;
	private ImageView fightRightPlayerHead1 = null;
	private ImageView fightRightPlayerHead2 = null;
	private ImageView fightRightPlayerHead3 = null;

	private TextView fightLeftPlayerName1 = null;
	private TextView fightLeftPlayerName2 = null;
	private TextView fightLeftPlayerName3 = null;
	private TextView fightRightPlayerName1 = null;
	private TextView fightRightPlayerName2 = null;
	private TextView fightRightPlayerName3 = null;
	private TextView fightStateInfo = null;
	private TextView fightStateTime = null;
	private TextView fightStateTips = null;
	private TextView fightBattleRound = null;
	private Button fightBattleReport = null;
	private Button fightBattleSynchronize = null;
	private Button fightBattleSequence = null;

	/**
	 * Index-aligned groupings of the three head and name slots per side, filled in initViews so
	 * the load loops can address slot i directly.
	 */
	private ImageView[] fightLeftPlayerHeads = null;
	private ImageView[] fightRightPlayerHeads = null;
	private TextView[] fightLeftPlayerNames = null;
	private TextView[] fightRightPlayerNames = null;
	private long fightStartTime = 0;
	/**
	 * Set by openFightExchangeSequenceDialog and cleared by closeFightExchangeSequenceDialog, so
	 * the dialog cannot be opened twice before it is closed.
	 */
	private boolean isShowFightExchangeSequenceDialog = false;
	/**
	 * Seconds since the epoch for 21:30 on the server's date, and that value plus 1800. Both are
	 * set once in initViews and never recomputed, so the window stays on the day of inflation.
	 */
	private long activityStartTimestamp = 0;
	private long activityEndTimestamp = 0;
	/**
	 * Last values passed to loadFightData. A null defender also changes the preparation-phase tip
	 * in loadStateInfo.
	 */
	private FightBattleModelData attacker = null;
	private FightBattleModelData defender = null;
	private FightSystemInfoModelData fightSystemInfoModelData = null;
	/**
	 * Remaining formation sync count. It starts at 3 and is replaced by updateFormationSuccess,
	 * and the sync button refuses when it is zero or below.
	 */
	private int leftSysCount = 3;

	public FightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FightView(Context context) {
		super(context);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the addTimeTickListener call in onAttachedToWindow, so a detached view no
		// longer gets ticks.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * initViews runs before the controller is created, so every child reference and listener is
	 * already in place when the controller exists.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		setController(new FightViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removes any earlier registration, including the one made at the end of initViews, before
		// adding again, so the view is registered once per attach.
		GameMain.getInstance().removeTimeTickListener(this);
		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * Looks up every child by id, groups the three slots per side into arrays, and wires one
	 * shared ClickListener to the six heads and three buttons. It then fixes the activity window
	 * and registers for time ticks.
	 */
	private void initViews() {
		this.tipsView = (FightPlayerInfoTipsView) this
				.findViewById(R.id.fight_player_info_tips_view);
		this.fightLeftTime = (TextView) this.findViewById(R.id.fight_left_time);
		this.fightLeftTeamName = (TextView) this
				.findViewById(R.id.fight_left_team_name);
		this.fightLeftServerName = (TextView) this
				.findViewById(R.id.fight_left_server_name);
		this.fightLeftWarZone = (TextView) this
				.findViewById(R.id.fight_left_war_zone);
		this.fightLeftScore = (TextView) this.findViewById(R.id.fight_left_score);
		this.fightRightTeamName = (TextView) this
				.findViewById(R.id.fight_right_team_name);
		this.fightRightServerName = (TextView) this
				.findViewById(R.id.fight_right_server_name);
		this.fightRightWarZone = (TextView) this
				.findViewById(R.id.fight_right_war_zone);
		this.fightRightScore = (TextView) this
				.findViewById(R.id.fight_right_score);
		this.fightBattleRound = (TextView) this
				.findViewById(R.id.fight_battle_round);
		this.fightRightParent = (LinearLayout) this
				.findViewById(R.id.fight_right_parent);
		this.fightNoOpponent = (ImageView) this
				.findViewById(R.id.fight_no_opponent);
		this.fightLeftPlayerHead1 = (ImageView) this
				.findViewById(R.id.fight_left_player_head1);
		this.fightLeftPlayerHead2 = (ImageView) this
				.findViewById(R.id.fight_left_player_head2);
		this.fightLeftPlayerHead3 = (ImageView) this
				.findViewById(R.id.fight_left_player_head3);
		this.fightRightPlayerHead1 = (ImageView) this
				.findViewById(R.id.fight_right_player_head1);
		this.fightRightPlayerHead2 = (ImageView) this
				.findViewById(R.id.fight_right_player_head2);
		this.fightRightPlayerHead3 = (ImageView) this
				.findViewById(R.id.fight_right_player_head3);
		this.fightLeftPlayerName1 = (TextView) this
				.findViewById(R.id.fight_left_player_name1);
		this.fightLeftPlayerName2 = (TextView) this
				.findViewById(R.id.fight_left_player_name2);
		this.fightLeftPlayerName3 = (TextView) this
				.findViewById(R.id.fight_left_player_name3);
		this.fightRightPlayerName1 = (TextView) this
				.findViewById(R.id.fight_right_player_name1);
		this.fightRightPlayerName2 = (TextView) this
				.findViewById(R.id.fight_right_player_name2);
		this.fightRightPlayerName3 = (TextView) this
				.findViewById(R.id.fight_right_player_name3);
		this.fightStateInfo = (TextView) this.findViewById(R.id.fight_state_info);
		this.fightStateTime = (TextView) this.findViewById(R.id.fight_state_time);
		this.fightStateTips = (TextView) this.findViewById(R.id.fight_state_tips);
		this.fightBattleReport = (Button) this
				.findViewById(R.id.fight_battle_report);
		this.fightBattleSynchronize = (Button) this
				.findViewById(R.id.fight_battle_synchronize);
		this.fightBattleSequence = (Button) this
				.findViewById(R.id.fight_battle_sequence);

		this.fightLeftPlayerHeads = new ImageView[3];
		this.fightRightPlayerHeads = new ImageView[3];
		this.fightLeftPlayerNames = new TextView[3];
		this.fightRightPlayerNames = new TextView[3];
		this.fightLeftPlayerHeads[0] = this.fightLeftPlayerHead1;
		this.fightLeftPlayerHeads[1] = this.fightLeftPlayerHead2;
		this.fightLeftPlayerHeads[2] = this.fightLeftPlayerHead3;
		this.fightRightPlayerHeads[0] = this.fightRightPlayerHead1;
		this.fightRightPlayerHeads[1] = this.fightRightPlayerHead2;
		this.fightRightPlayerHeads[2] = this.fightRightPlayerHead3;
		this.fightLeftPlayerNames[0] = this.fightLeftPlayerName1;
		this.fightLeftPlayerNames[1] = this.fightLeftPlayerName2;
		this.fightLeftPlayerNames[2] = this.fightLeftPlayerName3;
		this.fightRightPlayerNames[0] = this.fightRightPlayerName1;
		this.fightRightPlayerNames[1] = this.fightRightPlayerName2;
		this.fightRightPlayerNames[2] = this.fightRightPlayerName3;

		ClickListener listener = new ClickListener();
		this.fightLeftPlayerHead1.setOnClickListener(listener);
		this.fightLeftPlayerHead2.setOnClickListener(listener);
		this.fightLeftPlayerHead3.setOnClickListener(listener);
		this.fightRightPlayerHead1.setOnClickListener(listener);
		this.fightRightPlayerHead2.setOnClickListener(listener);
		this.fightRightPlayerHead3.setOnClickListener(listener);
		this.fightBattleReport.setOnClickListener(listener);
		this.fightBattleSynchronize.setOnClickListener(listener);
		this.fightBattleSequence.setOnClickListener(listener);

		// End is start plus 30 * 60 = 1800 seconds; for example, a start of 1000000 gives an end
		// of 1001800.
		activityStartTimestamp = getTimestamp();
		activityEndTimestamp = activityStartTimestamp + 30 * 60;

		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * Each loop runs over getHeadList().length and uses the same i for the three-slot arrays and
	 * the parallel name, step, rank and report lists. So every list must hold at least as many
	 * entries as the head list, and the head list at most three. A null attacker leaves the left
	 * side as it was. A null defender hides the right panel and shows the no-opponent image.
	 */
	@Override
	public void loadFightData(FightBattleModelData attacker,
			FightBattleModelData defender) {
		this.attacker = attacker;
		if (this.attacker != null) {
			this.fightLeftTeamName.setText(this.attacker.getTeamName());
			this.fightLeftServerName.setText(this.attacker.getServerName());
			this.fightLeftWarZone.setText(Html.fromHtml(String.format(
					"战区:<font color='#e0a338'>%s</font>",
					CrossServerTeamUtil.getAreaName(this.attacker.getArea()))));
			this.fightLeftScore.setText(Html.fromHtml(String.format(
					"积分:<font color='#e0a338'>%s</font>", this.attacker.getScore())));
			for (int i = 0; i < this.attacker.getHeadList().length; i++) {
				PlayerTipsInfo info = new PlayerTipsInfo(
						this.attacker.getHeadList()[i],
						this.attacker.getNameList()[i],
						this.attacker.getServerName(),
						this.attacker.getGameStepList()[i],
						this.attacker.getArenaRankList()[i],
						this.attacker.getLatestBattleReportList()[i]);
				this.fightLeftPlayerHeads[i]
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								GeneralHeadImageMgr.getInstance().getData(
										this.attacker.getHeadList()[i])));
				this.fightLeftPlayerNames[i].setText(this.attacker.getNameList()[i]);
				this.fightLeftPlayerHeads[i].setTag(info);
			}
		}

		this.defender = defender;
		if (this.defender != null) {
			this.fightRightParent.setVisibility(View.VISIBLE);
			this.fightNoOpponent.setVisibility(View.INVISIBLE);
			// Equal ids on both sides mean the team faces its own copy, so the right-hand name
			// gets the mirror suffix.
			if (this.attacker != null
					&& this.attacker.getId() == this.defender.getId()) {
				this.fightRightTeamName.setText(this.defender.getTeamName()
						+ "(镜像)");
			} else {
				this.fightRightTeamName.setText(this.defender.getTeamName());
			}
			this.fightRightServerName.setText(this.defender.getServerName());
			this.fightRightWarZone.setText(Html.fromHtml(String.format(
					"战区:<font color='#e0a338'>%s</font>",
					CrossServerTeamUtil.getAreaName(this.defender.getArea()))));
			this.fightRightScore.setText(Html.fromHtml(String.format(
					"积分:<font color='#e0a338'>%s</font>", this.defender.getScore())));
			for (int i = 0; i < this.defender.getHeadList().length; i++) {
				PlayerTipsInfo info = new PlayerTipsInfo(
						this.defender.getHeadList()[i],
						this.defender.getNameList()[i],
						this.defender.getServerName(),
						this.defender.getGameStepList()[i],
						this.defender.getArenaRankList()[i],
						this.defender.getLatestBattleReportList()[i]);
				this.fightRightPlayerHeads[i]
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								GeneralHeadImageMgr.getInstance().getData(
										this.defender.getHeadList()[i])));
				this.fightRightPlayerNames[i].setText(this.defender.getNameList()[i]);
				this.fightRightPlayerHeads[i].setTag(info);
			}
		} else {
			this.fightRightParent.setVisibility(View.INVISIBLE);
			this.fightNoOpponent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs only when the current server time is outside the activity window. It fills the left
	 * side from the player's own team model and the connected server's name. The same length rule
	 * as loadFightData applies, and each tips entry gets an empty battle report string.
	 */
	@Override
	public void showSelfFightInfo() {
		if (!isDuringActivity(GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime())) {
			FormTeamSelfInfoModelData fightData = GameModel.getInstance()
					.getModelDataRoot().getFormTeamSelfInfoModelData();
			this.fightLeftTeamName.setText(fightData.getTeamName());
			this.fightLeftServerName.setText(ServerInfo.connectedServerInfo.getName());
			this.fightLeftWarZone.setText(Html.fromHtml(String.format(
					"战区:<font color='#e0a338'>%s</font>",
					CrossServerTeamUtil.getAreaName(fightData.getArea()))));
			this.fightLeftScore.setText(Html.fromHtml(String.format(
					"积分:<font color='#e0a338'>%s</font>", fightData.getScore())));
			for (int i = 0; i < fightData.getHeadList().length; i++) {
				String battleReportUrl = "";
				PlayerTipsInfo info = new PlayerTipsInfo(
						fightData.getHeadList()[i], fightData.getNameList()[i],
						ServerInfo.connectedServerInfo.getName(),
						fightData.getGameStepList()[i],
						fightData.getArenaRankList()[i], battleReportUrl);
				this.fightLeftPlayerHeads[i]
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								GeneralHeadImageMgr.getInstance().getData(
										fightData.getHeadList()[i])));
				this.fightLeftPlayerNames[i].setText(fightData.getNameList()[i]);
				this.fightLeftPlayerHeads[i].setTag(info);
			}
		}
	}

	/**
	 * Stores the data and refreshes the state labels. Note that loadStateInfo reads the state and
	 * battle count from the model root, not from this field.
	 */
	@Override
	public void loadFightSystemInfoData(
			FightSystemInfoModelData fightSystemInfoModelData) {
		this.fightSystemInfoModelData = fightSystemInfoModelData;
		loadStateInfo();
	}

	/**
	 * Any state other than 3 shows the not-in-activity text and clears the round label. In state
	 * 3, the battle count chooses the phase by its remainder and the round by its quotient. For
	 * example, a count of 7 gives remainder 1, so preparation, and the label shows round 7 / 3 + 1
	 * = 3.
	 */
	private void loadStateInfo() {
		int state = GameModel.getInstance().getModelDataRoot()
				.getFightSystemInfoModelData().getCurrentState();
		if (state != 3) {
			this.fightStateInfo.setText("不在活动时间");
			this.fightStateTips.setText("点击头像查看玩家信息");
			this.fightBattleRound.setText("");
		} else {
			// each round has three phases: matching, preparation, battle
			int battleCount = GameModel.getInstance().getModelDataRoot()
					.getFightSystemInfoModelData().getBattleCount()
					% 3;
			if (battleCount == 0) {
				this.fightStateInfo.setText("等待匹配");
				this.fightStateTips.setText("点击头像查看玩家信息");
			} else if (battleCount == 1) {
				this.fightStateInfo.setText("战前准备");
				// With no defender loaded, the generic head tip stays. Otherwise the sync reminder
				// shows and fightStartTime takes the model's next state-change time.
				if (this.defender == null) {
					this.fightStateTips.setText("点击头像查看玩家信息");
				} else {
					this.fightStateTips.setText("调整阵型后记得要同步阵型");
					this.fightStartTime = GameModel.getInstance().getModelDataRoot()
							.getFightSystemInfoModelData().getNextChangeStateTime();
				}
			} else if (battleCount == 2) {
				this.fightStateInfo.setText("正在战斗");
				this.fightStateTips.setText("正在战斗时无法同步阵型和顺序");
				// Sends a request with the zero-based round index (battle count / 3) and the team
				// id each time this method runs during the battle phase.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(7808, GameModel.getInstance().getModelDataRoot().getFightSystemInfoModelData().getBattleCount() / 3, GameModel.getInstance().getModelDataRoot().getFormTeamPlayerSystemInfoModelData().getTeamId()), 17808);
			}
			this.fightBattleRound.setText(String.format("第%s场",
					GameModel.getInstance().getModelDataRoot()
							.getFightSystemInfoModelData().getBattleCount()
							/ 3 + 1));
		}
	}

	/**
	 * leftTime is start minus now, so it only turns negative after 21:30:00 has passed. Inside the
	 * window, the state time counts down to the model's next state change. Before the start, at
	 * exactly the start second (leftTime 0), and after the end, the label shows the fixed start
	 * time and the not-in-activity state.
	 */
	@Override
	public void onTimeTick(long serverTime) {
		int leftTime = (int) (activityStartTimestamp - serverTime);

		if (leftTime < 0) {
			if (isDuringActivity(serverTime)) {
				int tempTime = (int) (GameModel.getInstance().getModelDataRoot()
						.getFightSystemInfoModelData().getNextChangeStateTime() - serverTime);
				// If the next change time has already been reached, the gap is zero or negative,
				// so the label is blanked instead of showing 00:00 or a negative value.
				if (tempTime > 0) {
					this.fightStateTime.setText(getTimeStr(tempTime));
				} else {
					this.fightStateTime.setText("");
				}
				this.fightLeftTime.setText("活动正在进行");
			} else {
				this.fightLeftTime.setText("活动开始时间:21:30");
				this.fightStateInfo.setText("不在活动时间");
				this.fightStateTime.setText("");
			}
		} else {
			this.fightLeftTime.setText("活动开始时间:21:30");
			this.fightStateInfo.setText("不在活动时间");
			this.fightStateTime.setText("");
		}
	}

	/**
	 * Inflates a new result dialog on every call, hands it to the game stage as a popup window,
	 * and only then passes the sessions to it.
	 */
	@Override
	public void showBattleReportResultDialog(SessionInfo[] array) {
		FightBattleReportResultDialog dialog = (FightBattleReportResultDialog) LayoutInflater
				.from(getContext()).inflate(R.layout.fight_battle_report_result_dialog,
						null);
		GameMain.getInstance().getGameStage().setPopupWindow(dialog, true);

		dialog.show(array);
	}

	/**
	 * The info comes from the tapped head's tag, which loadFightData or showSelfFightInfo set. A
	 * head neither method has filled passes no info here.
	 */
	private void showPlayerTipsView(PlayerTipsInfo playerTipsInfo) {
		this.tipsView.setPlayerTipsInfo(playerTipsInfo);
		this.tipsView.setVisibility(View.VISIBLE);
	}

	/**
	 * Clearing the flag lets the next openFightExchangeSequenceDialog call go through. Passing
	 * null removes the dialog from the main window.
	 */
	@Override
	public void closeFightExchangeSequenceDialog() {
		this.isShowFightExchangeSequenceDialog = false;
		GameMain.getInstance().getGameStage().setMainWindow(null, true);
	}

	/**
	 * Does nothing while the flag is set. It uses the dialog inflated by the last sequence button
	 * tap, so that tap must come first. The dialog receives the team's own head and name lists
	 * together with the given sequence info.
	 */
	@Override
	public void openFightExchangeSequenceDialog(int[] exchangeSequenceInfo) {
		if (this.isShowFightExchangeSequenceDialog == false) {
			this.fightExchangeSequenceDialog.setParent(this);
			this.fightExchangeSequenceDialog
					.setExchangeSequenceInfo(
							exchangeSequenceInfo,
							GameModel.getInstance().getModelDataRoot()
									.getFormTeamSelfInfoModelData().getHeadList(),
							GameModel.getInstance().getModelDataRoot()
									.getFormTeamSelfInfoModelData().getNameList());
			this.isShowFightExchangeSequenceDialog = true;
			GameMain.getInstance().getGameStage()
					.setMainWindow(fightExchangeSequenceDialog, true);
		}
	}

	/**
	 * Also relies on the dialog inflated by the sequence button. The toast reports how many saves
	 * remain today.
	 */
	@Override
	public void updateSequenceSuccess(int leftSaveCount) {
		this.fightExchangeSequenceDialog.setLeftSaveCount(leftSaveCount);

		ToastMgr.getInstance().showToast(
				String.format("已保存顺序,今日剩余%s次", leftSaveCount));
	}

	@Override
	public void updateFormationSuccess(int leftSysCount) {
		this.leftSysCount = leftSysCount;
	}

	/**
	 * Splits seconds into minutes and seconds and pads each below 10 with a zero. For example, 125
	 * gives 2 and 5, so "02:05". Minutes are not capped at 59, so 3725 gives "62:05".
	 */
	private String getTimeStr(int time) {
		int min = time / 60;
		int sec = time - min * 60;
		String minStr = min <= 9 ? "0" + min : String.valueOf(min);
		String secStr = sec <= 9 ? "0" + sec : String.valueOf(sec);
		return minStr + ":" + secStr;
	}

	/**
	 * 是否处于活动期间
	 */
	private boolean isDuringActivity(long serverTime) {
		// Both ends are inclusive, so the window covers 21:30:00 through 22:00:00, which is 1801
		// tick values.
		if (serverTime >= activityStartTimestamp
				&& serverTime <= activityEndTimestamp) {
			return true;
		}
		return false;
	}

	/**
	 * 取当天活动开始时间21:30的时间戳(秒)
	 */
	private int getTimestamp() {
		// Turns the server's seconds into milliseconds and formats the date in the device's
		// default time zone. It then builds 21:30:00.000 on that date in the same zone and returns
		// it in whole seconds. After midnight, the result is 21:30 of the new day.
		Calendar cal = Calendar.getInstance();
		Date date = new Date(GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime() * 1000L);// 获取服务器日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String[] strs = sdf.format(date).split("-");

		cal.set(Calendar.YEAR, Integer.parseInt(strs[0]));
		cal.set(Calendar.MONTH, Integer.parseInt(strs[1]) - 1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strs[2]));
		cal.set(Calendar.HOUR_OF_DAY, 21);// 小时
		cal.set(Calendar.MINUTE, 30);// 分
		cal.set(Calendar.SECOND, 00);// 秒
		cal.set(Calendar.MILLISECOND, 00);// 毫秒
		return (int) (cal.getTimeInMillis() / 1000);
	}

	/**
	 * One listener for all nine clickable views, dispatched by id. The six head cases all show
	 * tips for the tapped view's tag. The three button cases send requests to the server, and the
	 * sync button does so only after the player confirms.
	 */
	class ClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fight_left_player_head1:
				showPlayerTipsView((PlayerTipsInfo) v.getTag());
				break;
			case R.id.fight_left_player_head2:
				showPlayerTipsView((PlayerTipsInfo) v.getTag());
				break;
			case R.id.fight_left_player_head3:
				showPlayerTipsView((PlayerTipsInfo) v.getTag());
				break;
			case R.id.fight_right_player_head1:
				showPlayerTipsView((PlayerTipsInfo) v.getTag());
				break;
			case R.id.fight_right_player_head2:
				showPlayerTipsView((PlayerTipsInfo) v.getTag());
				break;
			case R.id.fight_right_player_head3:
				showPlayerTipsView((PlayerTipsInfo) v.getTag());
				break;
			case R.id.fight_battle_report:
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(7819),
						17819);
				break;
			case R.id.fight_battle_synchronize:
				// A remaining count of zero or below stops here with a toast and opens no dialog.
				if(leftSysCount<=0){
					ToastMgr.getInstance().showToast("您的同步位置剩余次数为0，无法同步");
				}
				else{
					final MsgDialog msgDialog=MsgDialog.getInstance();
					msgDialog.setMessage("您的阵型将上传到跨服服务器\n确定要同步阵型吗？");
					// The sync request is sent only from the confirm handler, and the dialog
					// closes right after sending.
					msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine
											.makeProtocolMsg(7807),
									17807);
							msgDialog.close();
						}
					});
					msgDialog.showAuto();
				}
				
				break;
			case R.id.fight_battle_sequence:
				// A new dialog replaces the field before the request is sent, so later calls to
				// open or update the dialog act on this instance.
				fightExchangeSequenceDialog = (FightExchangeSequenceDialog) GameMain
						.getInstance()
						.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.fight_exchange_sequence_dialog,
								null);

				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(7831),
						17831);
				break;
			}

		}

	}
}
