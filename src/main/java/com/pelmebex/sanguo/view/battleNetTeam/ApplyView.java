/*
 * Shows the team tournament screen for applying, inspiring and counting down to the next stage,
 * and switches between panels according to the server stage number. The view binds its widgets and
 * click listeners, then creates an ApplyViewController that feeds data back through the IApplyView
 * methods. updateViewWidthData copies the stage and next-update timestamp from the cached model
 * snapshots and picks the panel. onTimeTick runs on every tick while the view is attached and
 * redraws the countdowns from those two fields; when a countdown reaches exactly zero it requests
 * fresh state from the server. Each button checks stage, level and resources on the client and
 * shows a toast before it sends any protocol message.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamInspireModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamPlayerStateModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamProcessStatusModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamStaticModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.battleNetTeam.Util.BattleNetTeamUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.help.HelpToView;

/**
 * Serves as the IApplyView that ApplyViewController drives, and as a tick listener that GameMain
 * calls while the view is attached.
 */
public class ApplyView extends GameViewBase<IApplyView> implements IApplyView, IOnKeyBackDown,
		TimeTickTask.TimeTickListener {
	private Button exitBtn = null;
	private Button competitionRuleBtn = null;
	private Button raceCardBtn = null;
	private Button syncFormationBtn = null;
	private Button nameListBtn = null;
	private Button applyBtn = null;
	private Button competitionOrderExchangeBtn = null;
	private Button competitionOrderWatchBtn = null;
	private Button jungongInspireBtn = null;
	private Button goldInspireBtn = null;
	private Button hasAppliedBtn = null;

	private TextView titleTv = null;
	private TextView declarationTv = null;
	private TextView applyConditionTv = null;
	private TextView watchConditionTv = null;
	private TextView gameInfoTv1 = null;
	private TextView clickToNextStepTv = null;
	private TextView teamInspireAddInfoTv = null;
	private TextView myInspireAddInfoTv = null;
	private TextView addAttackPercentTv = null;
	private TextView addDefendPercentTv = null;
	private TextView addDoubleKillPercentTv = null;
	private TextView competitionOrderTv = null;
	private TextView jungongInspireRemainTimesTv = null;
	private TextView nextStepNameTv = null;
	private TextView nextStepCountDownTv = null;
	private TextView costJungongTv = null;
	private TextView costGoldTv = null;

	private LinearLayout syncFormationLayout = null;
	private LinearLayout inspireLayout = null;
	private LinearLayout competitionOrderLayout = null;
	private LinearLayout bottomCountDownLayout = null;
	private LinearLayout applyCenterLayout = null;
	private LinearLayout myInspireAddInfoLayout = null;

	private ImageView curFormationImage = null;

	private RelativeLayout teamInspirePorgress = null;
	private RelativeLayout teamInspirePorgressBg = null;
	private RelativeLayout atkProgressBg = null;
	private RelativeLayout atkProgress = null;
	private RelativeLayout defendProgress = null;
	private RelativeLayout defendProgressBg = null;
	private RelativeLayout doubleKillPercentBg = null;
	private RelativeLayout doubleKillPercent = null;
	private ImageView clickToNextStepImg = null;

	/**
	 * Taken from the arrow image's background in initViews, and started once through a posted
	 * Runnable.
	 */
	private AnimationDrawable clickToNextStepDrawable = null;

	/**
	 * Holds -1 until updateViewWidthData copies the server stage. The tick switch, the bottom
	 * countdown switch and the next-step link handler all read it.
	 */
	int curStage = -1;
	/**
	 * While this is -1, countDownBottomInfo does nothing, so no bottom countdown appears before
	 * the first updateViewWidthData.
	 */
	long nextUpdateTimeStamp = -1;
	/**
	 * Set only when updateViewWidthData sees stage 1. Until then it is 0, so isOnApplyTime fails
	 * for any positive server time.
	 */
	long applyEndTims;
	boolean isInspireView = false;
	/**
	 * Only stored and returned here, through setDirectShowInspireView and getIsDirectShowInspire.
	 */
	boolean isDirectShowInspire = false;
	/**
	 * 是否点击军功鼓舞
	 */
	boolean isClickJunGongInspire = false;
	/**
	 * Arms the reload dialog. It is set after a zero countdown or a retry, and cleared once a
	 * positive countdown is seen or the dialog is shown or cancelled.
	 */
	boolean needShowMsg = false;
	/**
	 * Cached model snapshots. Later model changes reach this view only through the
	 * update*ModelData methods.
	 */
	private BattleNetTeamStaticModelData staticModelData = null;
	private BattleNetTeamProcessStatusModelData processSatusModelData = null;
	private BattleNetTeamPlayerStateModelData playerStateModelData = null;

	/**
	 * Constructor used for inflation from XML; all setup happens in onFinishInflate.
	 */
	public ApplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers for ticks only while attached, so countdowns run only while the view is on
		// screen.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters so a detached view no longer gets onTimeTick calls.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		{
			// initViews must run before dealOnClicks, because the listeners are attached to the
			// fields that initViews fills.
			initViews();
			dealOnClicks();
		}
		// The controller is created only after every widget and listener is in place.
		ApplyViewController ctrl = new ApplyViewController(this);
		setController(ctrl);
	}

	public void initViews() {
		exitBtn = (Button) findViewById(R.id.battleNetTeamApply_exitBtn);
		competitionRuleBtn = (Button) findViewById(R.id.battleNetTeamApply_competitionRuleBtn);
		raceCardBtn = (Button) findViewById(R.id.battleNetTeamApply_raceCardBtn);
		syncFormationBtn = (Button) findViewById(R.id.battleNetTeamApply_syncFormationBtn);
		nameListBtn = (Button) findViewById(R.id.battleNetTeamApply_nameListBtn);
		applyBtn = (Button) findViewById(R.id.battleNetTeamApply_applyBtn);
		titleTv = (TextView) findViewById(R.id.battleNetTeamApply_titleTv);
		declarationTv = (TextView) findViewById(R.id.battleNetTeamApply_declarationTv);
		applyConditionTv = (TextView) findViewById(R.id.battleNetTeamApply_applyConditionTv);
		watchConditionTv = (TextView) findViewById(R.id.battleNetTeamApply_watchConditionTv);
		gameInfoTv1 = (TextView) findViewById(R.id.battleNetTeamApply_gameInfoTv1);
		syncFormationLayout = (LinearLayout) findViewById(R.id.battleNetTeamApply_syncFormationLayout);
		inspireLayout = (LinearLayout) findViewById(R.id.battleNetTeamApply_inspireLayout);
		competitionOrderLayout = (LinearLayout) findViewById(R.id.battleNetTeamApply_competitionOrderLayout);
		bottomCountDownLayout = (LinearLayout) findViewById(R.id.battleNetTeamApply_bottomCountDownLayout);
		applyCenterLayout = (LinearLayout) findViewById(R.id.battleNetTeamApply_applyCenterLayout);
		competitionOrderExchangeBtn = (Button) findViewById(R.id.battleNetTeamApply_competitionOrderExchangeBtn);
		competitionOrderWatchBtn = (Button) findViewById(R.id.battleNetTeamApply_competitionOrderWatchBtn);
		clickToNextStepTv = (TextView) findViewById(R.id.battleNetTeamApply_clickToNextStepTv);
		curFormationImage = (ImageView) findViewById(R.id.battleNetTeamApply_curFormationImage);
		teamInspirePorgress = (RelativeLayout) findViewById(R.id.battleNetTeamApply_progress);
		teamInspirePorgressBg = (RelativeLayout) findViewById(R.id.battleNetTeamApply_progressBg);
		atkProgress = (RelativeLayout) findViewById(R.id.battleNetTeamApply_atkProgress);
		atkProgressBg = (RelativeLayout) findViewById(R.id.battleNetTeamApply_atkProgressBg);
		defendProgress = (RelativeLayout) findViewById(R.id.battleNetTeamApply_defendProgress);
		defendProgressBg = (RelativeLayout) findViewById(R.id.battleNetTeamApply_defendProgressBg);
		doubleKillPercentBg = (RelativeLayout) findViewById(R.id.battleNetTeamApply_doubleKillPercentBg);
		doubleKillPercent = (RelativeLayout) findViewById(R.id.battleNetTeamApply_doubleKillPercent);
		teamInspireAddInfoTv = (TextView) findViewById(R.id.battleNetTeamApply_teamInspireAddInfoTv);
		myInspireAddInfoTv = (TextView) findViewById(R.id.battleNetTeamApply_myInspireAddInfoTv);
		jungongInspireBtn = (Button) findViewById(R.id.battleNetTeamApply_jungongInspireBtn);
		goldInspireBtn = (Button) findViewById(R.id.battleNetTeamApply_goldInspireBtn);
		jungongInspireRemainTimesTv = (TextView) findViewById(R.id.battleNetTeamApply_jungongInspireRemainTimesTv);
		// The remaining-times label starts hidden; showInspireView only updates its text.
		jungongInspireRemainTimesTv.setVisibility(View.INVISIBLE);
		competitionOrderTv = (TextView) findViewById(R.id.battleNetTeamApply_competitionOrderTv);
		addAttackPercentTv = (TextView) findViewById(R.id.battleNetTeamApply_addAttackPercentTv);
		addDefendPercentTv = (TextView) findViewById(R.id.battleNetTeamApply_addDefendPercentTv);
		addDoubleKillPercentTv = (TextView) findViewById(R.id.battleNetTeamApply_addDoubleKillPercentTv);
		nextStepNameTv = (TextView) findViewById(R.id.battleNetTeamApply_nextStepNameTv);
		nextStepCountDownTv = (TextView) findViewById(R.id.battleNetTeamApply_nextStepCountDownTv);
		hasAppliedBtn = (Button) findViewById(R.id.battleNetTeamApply_hasAppliedBtn);
		myInspireAddInfoLayout = (LinearLayout) findViewById(R.id.battleNetTeamApply_myInspireAddInfoLayout);
		clickToNextStepImg = (ImageView) findViewById(R.id.battleNetTeamApply_clickToNextStepImg);
		// The cast on the next line needs battlenet_arrow to inflate as an AnimationDrawable,
		// otherwise it throws ClassCastException.
		clickToNextStepImg.setBackgroundResource(R.drawable.battlenet_arrow);
		clickToNextStepDrawable = (AnimationDrawable) clickToNextStepImg.getBackground();
		costJungongTv = (TextView) findViewById(R.id.battleNetTeamApply_costJungongTv);
		costGoldTv = (TextView) findViewById(R.id.battleNetTeamApply_costGoldTv);

		// Takes the three snapshots once; the update*ModelData methods replace them later.
		staticModelData = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData();
		processSatusModelData = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData();
		playerStateModelData = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData();
		// Starting the arrow animation is deferred to a later message on the current thread's
		// looper instead of running inside inflation.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				clickToNextStepDrawable.start();
			}
		});

	}

	public void dealOnClicks() {

		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen by clearing the team window.
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
			}
		});
		applyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and only the first failure shows a toast: apply time, then
				// main city level (80 fails and 81 passes), then at least one general in the
				// formation.
				if (!isOnApplyTime()) {
					ToastMgr.getInstance().showToast("已过报名时间");
				} else if (getPlayerLev() < 81) {
					ToastMgr.getInstance().showToast("您的主城等级低于81级，不可报名");
				} else if (!BattleNetTeamUtil.haveGenOnFormation()) {
					ToastMgr.getInstance().showToast("您的阵上没有武将，请先布阵");
				} else {
					// The only parameter of message 6208 is the mother server name from
					// BattleNetTeamUtil.
					String serverName = BattleNetTeamUtil.getMotherServerName();
					Object[] paras = new Object[1];
					paras[0] = serverName;
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6208, paras), 16208);
				}
			}
		});

		syncFormationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!BattleNetTeamUtil.haveGenOnFormation()) {
					BattleNetTeamUtil.showNoGenOnFormationMsg();
				} else if (processSatusModelData.getStage() == 1) {
					ToastMgr.getInstance().showToast("报名时间内不可同步阵型");
				} else if (GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData()
						.getAllowSyncFormationNumber() <= 0) {
					// The remaining sync count is read from the live model root, not from the
					// cached playerStateModelData; zero or below blocks the request.
					ToastMgr.getInstance().showToast("每轮最多可同步10次阵型");
				} else {
					// Stage 1 was already rejected above, so a sync can be sent in any other stage
					// once a general is placed and syncs remain.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6207), 16207);
				}
			}
		});

		nameListBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inflates the applicant name list and shows it as a popup.
				ApplyNameListView view = (ApplyNameListView) GameMain.getInstance().getActivity().getLayoutInflater()
						.inflate(R.layout.battlenetteam_applynamelist, null);
				GameMain.getInstance().getGameStage().setPopupWindow(view, true);
			}
		});

		competitionOrderExchangeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExchangeCompetitionOrder view = (ExchangeCompetitionOrder) GameMain.getInstance().getActivity()
						.getLayoutInflater().inflate(R.layout.battlenetteam_exchangecompetitionorder, null);
				// The watch button below opens the same popup layout as this exchange button;
				// showInspireView decides which of the two buttons is visible.
				GameMain.getInstance().getGameStage().setPopupWindow(view, true);
			}
		});

		competitionOrderWatchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExchangeCompetitionOrder view = (ExchangeCompetitionOrder) GameMain.getInstance().getActivity()
						.getLayoutInflater().inflate(R.layout.battlenetteam_exchangecompetitionorder, null);
				GameMain.getInstance().getGameStage().setPopupWindow(view, true);
			}
		});

		raceCardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the current season number, except in stage 0.
				int seasonId = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber();
				int stage = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData()
						.getStage();
				if (stage == 0) {
					// In stage 0 the previous season is requested, so season 5 becomes 4.
					seasonId--;

				}
				// The season id goes to the main thread as message -6207 rather than to the
				// server.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6207, Integer.valueOf(seasonId)));

			}
		});

		clickToNextStepTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comparison works on the plain text, because toString drops the underline
				// span set with Html.fromHtml in stage 2.
				if (clickToNextStepTv.getText().toString().equals("去鼓舞")) {
					// Stages 6, 8, 10 and 12 block the inspire link with a "no inspiring during
					// matches" toast.
					if (curStage == 6 || curStage == 8 || curStage == 10 || curStage == 12) {
						ToastMgr.getInstance().showToast("比赛时间内不可鼓舞");
						return;
					}
				}
				// In stages 2 and 3 the link stays on this screen and sends message 6211 and then
				// 6209. Every other stage closes the team window and opens the racing scene.
				if (curStage == 2 || curStage == 3) {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6211), 16211);
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6209), 16209);
				} else {
					GameMain.getInstance().getGameStage().setTeamWindow(null, false);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
					RacingView view = (RacingView) GameMain.getInstance().getActivity().getLayoutInflater()
							.inflate(R.layout.battlenetteam_reacing_view, null);
					// Message -1401 is posted before the scene switches to a freshly inflated
					// RacingView.
					GameMain.getInstance().getGameStage().switchScene(view);

				}
			}
		});

		jungongInspireBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int stage = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData()
						.getStage();
				// Stages 3 to 5 are rejected with a "no inspiring in the hour before the points
				// match" toast, and stages 6, 8, 10 and 12 with a "no inspiring during matches"
				// toast.
				if (stage >= 3 && stage < 6) {
					ToastMgr.getInstance().showToast("积分赛前1小时不可鼓舞");
				} else if (stage == 6 || stage == 8 || stage == 10 || stage == 12) {
					ToastMgr.getInstance().showToast("比赛时间内不可鼓舞");
				} else if (GameModel.getInstance().getModelDataRoot().getBattleNetTeamInspireModelData()
						.getPlayerStageInspireNumber() <= 0) {
					ToastMgr.getInstance().showToast("军功鼓舞只有10次，已达上限");
				} else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJungong() < getCostJungong()) {
					ToastMgr.getInstance().showToast("军功不足");
				} else {
					// The flag is set before sending, so whoever reads getIsClickJunGongInspire
					// when the reply arrives knows which kind of inspire was used.
					isClickJunGongInspire = true;
					Object[] paras = new Object[1];
					// inspireType: 0 军功收集 1 金钱收集
					paras[0] = 0;
					// Inspire type 0 is the military-merit inspire. Its cost comes from
					// getCostJungong, so a level 90 player needs at least 450 merit.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6212, paras), 16212);
				}

			}
		});

		goldInspireBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int stage = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData()
						.getStage();
				if (stage >= 3 && stage < 6) {
					ToastMgr.getInstance().showToast("积分赛前1小时不可鼓舞");
				} else if (stage == 6 || stage == 8 || stage == 10 || stage == 12) {
					ToastMgr.getInstance().showToast("比赛时间内不可鼓舞");
				} else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < getCostGold()) {
					ToastMgr.getInstance().showToast("金币不足");
				} else {
					// The gold path has no remaining-count check, only the fixed 20-gold cost; it
					// clears the flag and sends inspire type 1.
					isClickJunGongInspire = false;
					Object[] paras = new Object[1];
					// inspireType: 0 军功收集 1 金钱收集
					paras[0] = 1;
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6212, paras), 16212);
				}
			}
		});

		hasAppliedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once hasApplied is true, this button replaces the apply button and only tells
				// the player they have already applied.
				ToastMgr.getInstance().showToast("您已报名");
			}
		});

		curFormationImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the formation page so the player can change generals before syncing.
				TrainCreator.showPageCards(R.layout.general_formation);
			}
		});

		competitionRuleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_BATTLENTETEAM); // 群英赛规则
				// The help screen is opened through main-thread message -3900, with the help type
				// in the bundle.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
	}

	private boolean isOnApplyTime() {
		// Compares the stage-1 deadline with the current server time; the deadline has passed when
		// the two are equal.
		return applyEndTims > GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
	}

	public int getPlayerLev() {
		// The level is narrowed with shortValue before it is used in the level check and the merit
		// cost.
		return GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
	}

	private boolean hasApplied() {
		// Being in a team counts as having applied.
		return playerStateModelData.isInTeam();
	}

	@Override
	public void updateViewWidthData() {
		// Copies the stage and timestamp that the tick handlers read, so a stage change appears
		// once the controller calls this again.
		curStage = processSatusModelData.getStage();
		nextUpdateTimeStamp = processSatusModelData.getNextUpdateTimeStm();
		titleTv.setText(staticModelData.getSeasonName());
		// The sync panel is hidden first and shown again only for in-team players in stages 1, 2
		// and 7 to 12.
		syncFormationLayout.setVisibility(View.INVISIBLE);
		// Refreshes the formation image whatever the stage.
		showSyncFormation();
		switch (curStage) {
		case 1:
			// In stage 1 the next update time is also the apply deadline, for isOnApplyTime and
			// countDownRemainApplyTime.
			applyEndTims = processSatusModelData.getNextUpdateTimeStm();
			showOnApplyView();
			if (playerStateModelData.isInTeam()) {
				syncFormationLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			showApplyOverView();
			if (playerStateModelData.isInTeam()) {
				syncFormationLayout.setVisibility(View.VISIBLE);
			}
			break;
		// Stage 3 shows the "apply ended" state and never shows the sync panel.
		case 3:
			showInspireOver();
			break;
		// Stages 7 to 12 change only the sync panel; the bottom countdown handles their labels.
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			if (playerStateModelData.isInTeam()) {
				syncFormationLayout.setVisibility(View.VISIBLE);
			}
			break;
		// Stage 0, stages 4 to 6 and any other value leave the panels as they were, apart from the
		// sync panel reset above.
		default:
			break;
		}
	}

	public void showInspireOver() {
		// Hides the arrow, but the next positive tick in stage 3 may show it again unless the
		// competition-order panel is visible.
		bottomCountDownLayout.setVisibility(View.VISIBLE);
		clickToNextStepImg.setVisibility(View.INVISIBLE);
		gameInfoTv1.setText(Html.fromHtml("<font color = '#ff0000'>报名已结束</font>"));
		// Replaces the apply button with the "already applied" button for team members.
		if (hasApplied()) {
			hasAppliedBtn.setVisibility(View.VISIBLE);
			applyBtn.setVisibility(View.GONE);
		}

	}

	public void countDownBottomInfo(long curServerTime) {
		// Nothing happens until updateViewWidthData has set a non-negative timestamp.
		if (nextUpdateTimeStamp >= 0) {
			long timeGap = nextUpdateTimeStamp - curServerTime;
			if (timeGap > 0) {
				// A positive gap means the new stage has arrived: the reload flag is cleared and
				// any waiting panel is hidden.
				needShowMsg = false;
				GameMain.getInstance().getGameStage().hideWaitingPanel();
				// hms holds the three countdown parts that the util derives from the gap, printed
				// as first:second:third.
				String[] hms = BattleNetTeamUtil.getCountDownStringArray(timeGap);
				nextStepCountDownTv.setText(Html.fromHtml(String.format(
						"<font color = '#fc090f'>%1$s:%2$s:%3$s</font>", hms[0], hms[1], hms[2])));
				clickToNextStepImg.setVisibility(View.VISIBLE);
				clickToNextStepTv.setVisibility(View.VISIBLE);
				// The arrow and link are first made visible, then each stage sets its labels and
				// may hide them again.
				switch (curStage) {
				case 2:
					clickToNextStepTv.setText(Html.fromHtml("<u>去鼓舞</u>"));
					nextStepNameTv.setText("离鼓舞结束：");
					// In stages 2 and 3, once showInspireView has shown the competition-order
					// panel, the link is hidden because the player is already on the inspire
					// panel.
					if (competitionOrderLayout.getVisibility() == View.VISIBLE) {
						clickToNextStepImg.setVisibility(View.GONE);
						clickToNextStepTv.setVisibility(View.GONE);
					}
					break;
				case 3:
					nextStepNameTv.setText("离积分赛开始：");
					clickToNextStepTv.setText(Html.fromHtml("<u>查看鼓舞</u>"));
					if (competitionOrderLayout.getVisibility() == View.VISIBLE) {
						clickToNextStepImg.setVisibility(View.GONE);
						clickToNextStepTv.setVisibility(View.GONE);
					}
					break;
				// In stages 6, 8 and 10 the countdown text is replaced with "started" and the link
				// leads into the match.
				case 6:
					nextStepNameTv.setText("离积分赛开始：");
					nextStepCountDownTv.setText(Html.fromHtml("已开始"));
					clickToNextStepTv.setText(Html.fromHtml("<u>去积分赛</u>"));
					clickToNextStepImg.setVisibility(View.VISIBLE);
					clickToNextStepTv.setVisibility(View.VISIBLE);
					break;
				// Stages 7, 9 and 11 only count down, with no link.
				case 7:
					nextStepNameTv.setText("离8进4强赛开始：");
					clickToNextStepImg.setVisibility(View.GONE);
					clickToNextStepTv.setVisibility(View.GONE);
					break;
				case 8:
					nextStepNameTv.setText("离8进4强赛开始：");
					nextStepCountDownTv.setText(Html.fromHtml("已开始"));
					clickToNextStepTv.setText(Html.fromHtml("<u>点击进入</u>"));
					clickToNextStepImg.setVisibility(View.VISIBLE);
					clickToNextStepTv.setVisibility(View.VISIBLE);
					break;
				case 9:
					nextStepNameTv.setText("离半决赛开始：");
					clickToNextStepImg.setVisibility(View.GONE);
					clickToNextStepTv.setVisibility(View.GONE);
					break;
				case 10:
					nextStepNameTv.setText("离半决赛开始：");
					nextStepCountDownTv.setText(Html.fromHtml("已开始"));
					clickToNextStepTv.setText(Html.fromHtml("<u>点击进入</u>"));
					clickToNextStepImg.setVisibility(View.VISIBLE);
					clickToNextStepTv.setVisibility(View.VISIBLE);
					break;
				case 11:
					nextStepNameTv.setText("离决赛开始：");
					clickToNextStepImg.setVisibility(View.GONE);
					clickToNextStepTv.setVisibility(View.GONE);
					break;
				default:
					// Any other stage, including 1, 4, 5 and 12, hides the whole bottom countdown
					// panel.
					bottomCountDownLayout.setVisibility(View.INVISIBLE);
				}
			} else if (timeGap == 0) {
				// 倒计时结束
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6201), 0);
				// Only an exact zero gap requests fresh state, with 0 as the second argument. A
				// tick that skips zero sends nothing, and a later negative gap does nothing unless
				// the flag was already armed.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6202), 0);
				// Arms the reload dialog: if the next tick still sees no new timestamp and the gap
				// is negative, showReloadMsg runs.
				needShowMsg = true;

			} else {
				// 提示下一步还没开始
				if (needShowMsg) {
					// Shows the dialog once; showReloadMsg clears the flag right away.
					showReloadMsg();
				}
			}
		}
	}

	public void showReloadMsg() {
		// Uses the shared MsgDialog instance, so its message and buttons are set up again on every
		// call.
		final MsgDialog msgDialog = MsgDialog.getInstance();
		int stage = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getStage();
		// The text names the next stage, found from the current model stage, and says it has not
		// started yet.
		msgDialog.setMessage(String.format("%s还未开始，请稍后重试", BattleNetTeamUtil.getNextStageName(stage)));
		msgDialog.setCloseIcon(View.GONE);
		// Retry closes the dialog, asks the server again with 16201 and 16202, and arms the flag
		// so that a still-negative gap shows the dialog again.
		msgDialog.setConfirm("重试").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				msgDialog.close();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6201), 16201);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6202), 16202);
				needShowMsg = true;
			}
		});
		// Cancel closes the dialog and disarms the flag, so the dialog stays away until another
		// zero gap or retry.
		msgDialog.setCancel("").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				msgDialog.close();
				needShowMsg = false;
			}
		});
		msgDialog.show();
		// Cleared right after showing, so the next negative tick does not open the dialog again
		// while it is still on screen.
		needShowMsg = false;
	}

	public void showOnApplyView() {
		// The stage-1 layout shows the declaration and apply panel and hides the inspire, order
		// and bottom countdown panels.
		declarationTv.setVisibility(View.VISIBLE);
		applyCenterLayout.setVisibility(View.VISIBLE);
		inspireLayout.setVisibility(View.GONE);
		competitionOrderLayout.setVisibility(View.GONE);
		bottomCountDownLayout.setVisibility(View.GONE);
		if (hasApplied()) {
			hasAppliedBtn.setVisibility(View.VISIBLE);
			applyBtn.setVisibility(View.GONE);
		}
	}

	public void showApplyOverView() {
		// Like showInspireOver, except that the arrow's visibility is left alone.
		bottomCountDownLayout.setVisibility(View.VISIBLE);
		gameInfoTv1.setText(Html.fromHtml("<font color = '#ff0000'>报名已结束</font>"));
		if (hasApplied()) {
			hasAppliedBtn.setVisibility(View.VISIBLE);
			applyBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void showInspireView(BattleNetTeamInspireModelData inspireModelData) {
		// Swaps the apply panel for the inspire panel. Because the competition-order panel becomes
		// visible, countDownBottomInfo keeps the link hidden in stages 2 and 3.
		declarationTv.setVisibility(View.GONE);
		applyCenterLayout.setVisibility(View.GONE);
		inspireLayout.setVisibility(View.VISIBLE);
		bottomCountDownLayout.setVisibility(View.VISIBLE);
		competitionOrderLayout.setVisibility(View.VISIBLE);
		clickToNextStepTv.setVisibility(View.GONE);
		clickToNextStepImg.setVisibility(View.GONE);
		// 军功鼓舞花费以及剩余次数
		costJungongTv.setText(String.format("%s军功", getCostJungong()));
		costGoldTv.setText(String.format("%s金币", getCostGold()));
		showOrderName(inspireModelData.getOrderType());
		int remainTime = inspireModelData.getPlayerStageInspireNumber();
		// A negative remaining count is shown as zero, so -1 displays as "剩0次".
		if (remainTime < 0) {
			remainTime = 0;
		}
		jungongInspireRemainTimesTv.setText(String.format("剩%s次", remainTime));
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		int captainId = inspireModelData.getLeaderId();
		// Index 0 of maxRates is the team maximum, and indexes 1 to 3 are the personal attack,
		// defence and double-kill maximums.
		int[] inspireMaxRates = inspireModelData.getMaxRates();
		showTeamInspireProgress(inspireModelData.getTeamInspireRate(), inspireMaxRates[0]);
		// 如果是队长，显示交换排名按钮，否则显示查看军队排名按钮

		if (playerId == captainId) {
			// Only the captain sees the exchange button; everyone else sees the watch button, and
			// both open the same popup.
			competitionOrderExchangeBtn.setVisibility(View.VISIBLE);
			competitionOrderWatchBtn.setVisibility(View.GONE);
		} else {
			competitionOrderExchangeBtn.setVisibility(View.GONE);
			competitionOrderWatchBtn.setVisibility(View.VISIBLE);
		}

		if (hasApplied()) {
			// Personal inspire bars are shown only to players in a team.
			myInspireAddInfoLayout.setVisibility(View.VISIBLE);
			showPlayerInspireProgress(inspireModelData.getPresonInspireArray(), inspireMaxRates);
		} else {
			myInspireAddInfoLayout.setVisibility(View.INVISIBLE);
		}
	}

	public int getCostJungong() {
		// Five merit per level, so level 90 costs 450.
		return GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() * 5;
	}

	public int getCostGold() {
		// The gold inspire costs a fixed 20 gold.
		return 20;
	}

	public void showTeamInspireProgress(int teamInspireRate, int teamInspireMaxRate) {
		// getWidth returns 0 until the background has been laid out, and the bar width scales with
		// it.
		int bgWidth = teamInspirePorgressBg.getWidth();
		// The bar width is rate over maximum times the background width, so rate 30, maximum 60
		// and width 400 give 200.
		int progressWidth = (int) ((float) teamInspireRate / teamInspireMaxRate * bgWidth);
		RelativeLayout.LayoutParams teamProgressRl = new RelativeLayout.LayoutParams(progressWidth,
				teamInspirePorgressBg.getHeight());
		teamInspirePorgress.setLayoutParams(teamProgressRl);
		// The label shows the team rate as a percentage string formatted by BattleNetTeamUtil.
		String teamAddInfo = String.format("所有参战人员攻防+%s", BattleNetTeamUtil.getPercent(teamInspireRate));
		teamInspireAddInfoTv.setText(teamAddInfo);
	}

	public void showPlayerInspireProgress(int[] inspireRate, int[] maxInspireRate) {
		// 攻击鼓舞进度条
		int atkBgWidth = atkProgressBg.getWidth();
		// Personal rate index i is paired with maximum index i+1, because index 0 of the maximums
		// belongs to the team.
		int atkProgressWidth = (int) ((float) inspireRate[0] / maxInspireRate[1] * atkBgWidth);
		RelativeLayout.LayoutParams atdProgressRl = new RelativeLayout.LayoutParams(atkProgressWidth,
				atkProgressBg.getHeight());
		atkProgress.setLayoutParams(atdProgressRl);
		addAttackPercentTv.setText("+" + inspireRate[0] + "%");
		// 防守鼓舞进度条
		int defBgWidth = defendProgressBg.getWidth();
		int defProgressWidth = (int) ((float) inspireRate[1] / maxInspireRate[2] * defBgWidth);
		RelativeLayout.LayoutParams defProgressRl = new RelativeLayout.LayoutParams(defProgressWidth,
				defendProgressBg.getHeight());
		defendProgress.setLayoutParams(defProgressRl);
		addDefendPercentTv.setText("+" + inspireRate[1] + "%");
		// 双Kill进度
		int dkBgWidth = doubleKillPercentBg.getWidth();
		int dkProgressWidth = (int) ((float) inspireRate[2] / maxInspireRate[3] * dkBgWidth);
		RelativeLayout.LayoutParams dkProgressRl = new RelativeLayout.LayoutParams(dkProgressWidth,
				doubleKillPercentBg.getHeight());
		doubleKillPercent.setLayoutParams(dkProgressRl);
		// The double-kill label shows the raw number with no percent sign, unlike attack and
		// defence.
		addDoubleKillPercentTv.setText("+" + inspireRate[2]);
	}

	public void showSyncFormation() {
		int formationId = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData()
				.getFormationId();
		// A negative formation id leaves the current image unchanged.
		if (formationId >= 0) {
			curFormationImage.setImageBitmap(BattleNetConstant.getFormationImage(formationId));
		}
	}

	@Override
	public boolean onKeyBackDown() {

		// Returns true and does nothing else when back is pressed.
		return true;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// Only stage 1 has the extra apply-deadline countdown; the bottom countdown below runs on
		// every tick.
		switch (curStage) {
		case 1:
			countDownRemainApplyTime(currentServerTime);// 距离报名结束的倒计时
			break;
		default:

			break;
		}
		countDownBottomInfo(currentServerTime);
	}

	private void countDownRemainApplyTime(long currentServerTime) {
		// In stage 1 nextUpdateTimeStamp equals applyEndTims, so this counts down to the apply
		// deadline.
		long timeGap = nextUpdateTimeStamp - currentServerTime;
		if (timeGap > 0) {
			String[] hms = BattleNetTeamUtil.getCountDownStringArray(timeGap);
			gameInfoTv1.setText(Html.fromHtml(String.format(
					"<font color = '#ffc55f'>离报名截止：</font><font color = '#fc090f'>%1$s:%2$s:%3$s</font>", hms[0],
					hms[1], hms[2])));

		} else if (timeGap == 0) {
			// At an exact zero gap it shows zeros and requests new state with message 6201. A
			// negative gap leaves the last text in place.
			gameInfoTv1.setText(Html.fromHtml(String.format(
					"<font color = '#ffc55f'>离报名截止：</font><font color = '#fc090f'>%1$s:%2$s:%3$s</font>", 0, 0, 0)));
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6201), 16201);
		}
	}

	@Override
	public void showApplySuccessMsg() {
		// A single-button dialog whose confirm button only closes it.
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		msg.setMessage("报名成功，积分赛将使用您当前的武将阵型参战，您若要更改武将阵型要同步才会生效哦！");
		msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}

	/**
	 * This scales the team bar by a 0 to 100 percent value of the background's layout width, for
	 * example 50 on a 300 px background gives 150. It edits the existing layout params and re-applies them.
	 */
	public void showInspireProgress(int progress) {
		RelativeLayout.LayoutParams bgRl = (RelativeLayout.LayoutParams) teamInspirePorgressBg.getLayoutParams();
		int backWidth = bgRl.width;
		int progressWidth = (int) (((float) progress / 100) * backWidth);
		RelativeLayout.LayoutParams progRl = (RelativeLayout.LayoutParams) teamInspirePorgress.getLayoutParams();
		// Edits the bar's existing params in place and keeps its height and label unchanged,
		// unlike showTeamInspireProgress.
		progRl.width = progressWidth;
		teamInspirePorgress.setLayoutParams(progRl);
	}

	@Override
	public void updateProcessSatusModelData() {
		// Fetches the snapshot again from the model root; the new stage takes effect only at the
		// next updateViewWidthData.
		processSatusModelData = GameModel.getInstance().getModelDataRoot()
				.getBattleNetTeamProcessStatusModelData();
	}

	@Override
	public void updateStaticModelData() {
		staticModelData = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData();
	}

	@Override
	public void updatePlayerStateModelData(BattleNetTeamPlayerStateModelData playerStateModelData) {
		// Replaces the cached player state that hasApplied and showSyncFormationSuccess read.
		this.playerStateModelData = playerStateModelData;
	}

	@Override
	public void showSyncFormationSuccess() {
		// Reads the cached snapshot, so updatePlayerStateModelData must run first for the
		// remaining sync count to be current.
		String tips = String.format("同步阵型成功，剩余%s次", playerStateModelData.getAllowSyncFormationNumber());
		ToastMgr.getInstance().showToast(tips);
	}

	@Override
	public void setDirectShowInspireView(boolean flag) {
		isDirectShowInspire = flag;
	}

	@Override
	public boolean getIsDirectShowInspire() {
		return isDirectShowInspire;
	}

	String[] competitionOrder = new String[] { "群英排名升序", "群英排名降序", "一键随机" };

	@Override
	public void showOrderName(int orderType) {
		String[] orderType_names = new String[] { "自定义", "群英排名升序", "群英排名降序" };
		// orderType 0, 1 and 2 select the labels in order; any other value throws
		// ArrayIndexOutOfBoundsException.
		competitionOrderTv.setText(orderType_names[orderType]);
	}

	@Override
	public boolean getIsClickJunGongInspire() {
		return isClickJunGongInspire;
	}

}
