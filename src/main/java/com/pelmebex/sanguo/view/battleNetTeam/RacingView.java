/*
 * Drives a cross-server team competition screen in two phases chosen by the stage number: a score
 * race while stage is below 8, and a knockout phase from 8 upward. State comes in through the
 * IRacingView methods (stage, rankings, series scores, flower counts) and from the shared
 * GameModel. The view itself fetches battle reports by URL, caches them in lists of string-keyed
 * maps, and turns them into result dialogs, history rows and roster popups. Once attached to a
 * window, every server time tick runs the countdown handlers, which refresh the clock text and,
 * when a countdown runs out, send one request for new scores or new state. Both history lists are
 * backed by one shared row list, so whichever side was rebuilt last is what either adapter shows.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamMultiFightData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamPromotionInfoModelData;
import com.pelmebex.sanguo.model.battleNetTeam.Competitor;
import com.pelmebex.sanguo.rawdata.BattleNetTeamRewardMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.battleNetTeam.Util.BattleNetTeamUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightGrouping;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 比赛页
 * 前缀：
 * atker：进攻方；
 * defer：防御方；
 * 
 *
 */
public class RacingView extends GameViewBase<IRacingView> implements IRacingView, IOnKeyBackDown, TimeTickTask.TimeTickListener{

	private Button closeBtn = null;
	private Button competitionRuleBtn = null;
	private Button raceCardBtn = null;
	private Button syncFormationBtn = null;
	private Button atkTeamGiveFlowersBtn = null;
	private Button defTeamGiveFlowersBtn = null;
	
	/**
	 * titleTvBack and nextCompetitionNameTvBack get a thick filled stroke in initViews, and every
	 * place that sets text on them sets the same text on titleTv and nextCompetitionNameTv, so
	 * each pair draws as a stroked copy behind the plain text.
	 */
	private TextView titleTv = null;
	private TextView titleTvBack = null;
	private TextView atkTeamInspireAddInfoTv = null;
	private TextView defTeamInspireAddInfoTv = null;
	private TextView atkTeamCaptianTv = null;
	private TextView defTeamCaptianTv = null;
	private TextView atkTeamNameTv = null;
	private TextView defTeamNameTv = null;
	private TextView atkTeamReceiveFlowersTv = null;
	private TextView defTeamReceiveFlowersTv = null;
	private TextView curCompetitionNumTv = null;
	private TextView competitionStatuesTv = null;
	private TextView winnerRewardTV = null;
	private TextView loserRewardTV = null;
	private TextView clickToInspireTv = null;
	private TextView nextCompetitionNameTv = null;
	private TextView nextCompetitionNameTvBack = null;
	private TextView nextCompetitionCountDownTv = null;
	private TextView atkerGetScoreTv = null;
	private TextView deferGetScoreTv = null;
	private TextView atkerRankingTv = null;
	private TextView deferRankingTv = null;
	private TextView scoresCompareTv = null;
	private TextView atkerTeamStrTv = null;
	private TextView deferTeamStrTv = null;

	private ImageView atkTeamCompetitionResultImage = null;
	private ImageView defTeamCompetitionResultImage = null;
	private ImageView atkTeamMemberBtnImage = null;
	private ImageView defTeamMemberBtnImage = null;
	private ImageView atkTeamHistoryReportImage = null;
	private ImageView defTeamHistoryReportImage = null;
	private ImageView atkerReportListCloseBtn = null;
	private ImageView deferReportListCloseBtn = null;
	private ImageView clickToNextStepImage = null;
	private ImageView curFormationImage = null;
	
	/**
	 * Taken from clickToNextStepImage's background after it is set to the arrow resource in
	 * initViews; it is started by a posted runnable, not inline.
	 */
	private AnimationDrawable clickToNextStepDrawable = null;
	
	private ListView atkerReportListview = null;
	private ListView deferReportListview = null;

	private RelativeLayout atkTeamHistoryReportLayout = null;
	private RelativeLayout defTeamHistoryReportLayout = null;
	
	private LinearLayout atkerGetScoresLayout = null;
	private LinearLayout deferGetScoresLayout = null;
	private LinearLayout atkerFlowerLayout = null;
	private LinearLayout deferFlowerLayout = null;
	private LinearLayout bottomCountDownLayout = null;
	private LinearLayout syncFormationLayout = null;
	private LinearLayout attackerTeamLayout = null;
	private LinearLayout defenderTeamLayout = null;
	private LinearLayout atkerByeLayout = null;
	private LinearLayout deferByeLayout = null;
	
	/**
	 * Shows the two rosters: in the score race they come from getScoreRaceNames, in the knockout
	 * phase from each Competitor's member list. It is hidden before a replay is opened and shown
	 * again in duelPlayEnd.
	 */
	private MultiFightGrouping multiFightGrouping = null;
	
	/**
	 * Both adapters are built on the same reportDataForAdapter list. Every rebuild clears that
	 * list first, so filling one side's history replaces the rows the other side's adapter points
	 * at.
	 */
	private HistoryReportAdapter atkerAdapter = null;
	private HistoryReportAdapter deferAdapter = null;
	
	/**
	 * Rows for the history adapters, as string maps. Score-race rows have "type" "0" plus ranking,
	 * score and maxRound; knockout rows have "type" "1" plus stage and winNum. Both kinds carry
	 * isBye, round, isAtker, isWin, url and opponentName, with booleans and numbers stored as
	 * text.
	 */
	private List<HashMap<String, String>> reportDataForAdapter = new ArrayList<HashMap<String,String>>();
	private List<HashMap<String, String>> atkerTeamMemberData = new ArrayList<HashMap<String,String>>();
	private List<HashMap<String, String>> deferTeamMemberData = new ArrayList<HashMap<String,String>>();

	/**
	 * Score-race report cache. Each entry holds "data" (the parsed report), "url" and "round" as a
	 * decimal string. loadScoreReport appends entries in round order. getSingleScoreReport looks
	 * entries up by round and thisScoreReportIsLoaded by url.
	 */
	private List<HashMap<String, Object>> scoreMultiFightReports = new ArrayList<HashMap<String, Object>>();
	/**
	 * Latest score-race report parsed by loadScoreReport. Null means nothing is loaded yet or the
	 * last fetch failed, and most score-race code (updateScoreRaceView, countDownScoreRace, the
	 * roster popups) waits for or needs it non-null.
	 */
	private BattleNetTeamMultiFightData multiFightData =  null;
	/**
	 * Snapshot of the promotion model taken in updateRiseInRankView. clearDatas sets it back to
	 * null, after which ifWeRiseInRiseInRank answers false and sendUpdateFlowerInfoReq sends
	 * nothing.
	 */
	private BattleNetTeamPromotionInfoModelData riseInRankModelData = null;
	/**
	 * Knockout report cache. New entries go in at index 0, so the oldest sit at the end. Each
	 * entry has "url", "serverId", "data", "stage" ("8", "10" or "12") and "round" (1-based game
	 * number), with numbers stored as text.
	 */
	private List<HashMap<String, Object>> riseInRankMultiFightReports = new ArrayList<HashMap<String, Object>>();

	/**
	 * Server timestamp of the next state change, taken from the process-status model by
	 * updateScoreRaceView and updateRiseInRankView. While it stays at -1, countDownRiseInRank and
	 * countDownUntilNextStep do nothing.
	 */
	long countDownTime = -1l;
	/**
	 * Set true when the expired score-race countdown sends request 6206 itself, and false when
	 * sendScoreRaceTeamScoreReq sends it. Code reading getIsWatchReportReq can then tell which
	 * path caused the reply.
	 */
	boolean isWatchReportReq = false;
	
	/**
	 * updateAtkerScores and updateDeferScores replace these arrays with the array passed in (no
	 * copy), so a caller must pass at least two entries.
	 */
	int atkerScore[] = new int[2]; //0:排名，1：积分
	int defScore[] = new int[2]; //0:排名，1：积分
	
	/**
	 * Snapshot of multiFightData's two sides taken when the score-race countdown expires. It is
	 * taken before a newer report replaces multiFightData. Index 0 is the attacker and index 1 the
	 * defender, and an id of -1 marks a bye. isAtker, isDefer, hasBye and the spectator texts in
	 * getScoreRaceReportMsg read this snapshot.
	 */
	int lastRoundServerIds[] = new int[2];
	String lastRoundServerNames[] = new String[2];
	/**
	 * Knockout series score copied in by setRiseInRankScores: index 0 for the attacker side, index
	 * 1 for the defender side.
	 */
	int riseInRankScores[] = new int[2];
	
	/**
	 * Latch that lets an expired countdown send its request only once. It is set after the
	 * request, and cleared again whenever a tick sees a non-negative countdown.
	 */
	boolean isUpdating = false;
	/**
	 * Set by updateScoreRaceView; countDownScoreRace does nothing until it is true.
	 */
	boolean startScoreRace = false;
	/**
	 * Armed after an expired stage 7, 9 or 11 countdown has sent a refresh. If a later tick is
	 * still past the deadline, it shows showReloadMsg once and disarms.
	 */
	boolean needShowMsg = false;
	boolean lastRoundIsAtkerWin;
	/**
	 * Round at which the next loadScoreReport pass starts. After a pass it holds the last round
	 * tried, or the round that failed, so the next pass begins there again and skips any round
	 * whose URL is already cached.
	 */
	int curRoundOfScoreInLocal = 0;
	/**
	 * URL of the last score report actually fetched. showScoreRaceReportMsg appends "|" and the
	 * snapshotted attacker id to it to build the replay key.
	 */
	String curRoundReportUrl;
	
	/**
	 * Set by updateRaceType. The click handlers and countdowns branch on it: below 8 is the score
	 * race (with 6 the only stage that runs its clock), 7, 9 and 11 count down to the next stage,
	 * 8, 10 and 12 allow flowers and order changes, and 13 blocks formation sync.
	 */
	public int stage;
	/**
	 * Holds raceTypeOfScore when stage is below 8 and reacTypeOfRiseInRank otherwise; it stays -1
	 * until updateRaceType runs.
	 */
	public int receType = -1;
	public final int raceTypeOfScore = 0;
	public final int reacTypeOfRiseInRank = 1;

	
	////////////////////////////////////////////
	// 自定义方法
	////////////////////////////////////////////
	
	public RacingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Empties the row list and all caches and drops the promotion snapshot. multiFightData, the
	 * score arrays and curRoundOfScoreInLocal are kept, so the next loadScoreReport pass resumes
	 * at the stored round and refetches from there because the URL cache is now empty.
	 */
	public void clearDatas() {
		reportDataForAdapter.clear();
		atkerTeamMemberData.clear();
		deferTeamMemberData.clear();
		scoreMultiFightReports.clear();
		riseInRankMultiFightReports.clear();
		riseInRankModelData = null;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration here pairs with the removal on detach, so only a view that is on screen
		// receives onTimeTick.
		GameMain.getInstance().addTimeTickListener(this);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews has to run before setOnClicks, because every listener is attached to a field
		// that initViews fills.
		initViews();
		setController(new RacingViewController(this));
		
		setOnClicks();
	}
	
	public void initViews() {
		closeBtn = (Button)findViewById(R.id.battleNetTeamRacingView_exitBtn);
		competitionRuleBtn = (Button)findViewById(R.id.battleNetTeamRacingView_competitionRuleBtn);
		raceCardBtn = (Button)findViewById(R.id.battleNetTeamRacingView_raceCardBtn);
		syncFormationBtn = (Button)findViewById(R.id.battleNetTeamRacingView_syncFormationBtn);
		atkTeamGiveFlowersBtn = (Button)findViewById(R.id.battleNetTeamRacingView_atkTeamGiveFlowersBtn);
		defTeamGiveFlowersBtn = (Button)findViewById(R.id.battleNetTeamRacingView_defTeamGiveFlowersBtn);

		titleTv = (TextView)findViewById(R.id.battleNetTeamRacingView_titleTv);
		
		titleTvBack = (TextView)findViewById(R.id.battleNetTeamRacingView_titleTvBack);
		// Stroke width 3 with FILL_AND_STROKE and fake bold thicken the glyphs of this back copy,
		// so it shows as a border around the front text.
		titleTvBack.getPaint().setStrokeWidth(3);
		titleTvBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		titleTvBack.getPaint().setFakeBoldText(true);
		
		atkTeamInspireAddInfoTv = (TextView)findViewById(R.id.battleNetTeamRacingView_atkTeamInspireAddInfoTv);
		defTeamInspireAddInfoTv = (TextView)findViewById(R.id.battleNetTeamRacingView_defTeamInspireAddInfoTv);
		atkTeamCaptianTv = (TextView)findViewById(R.id.battleNetTeamRacingView_atkTeamCaptianTv);
		defTeamCaptianTv = (TextView)findViewById(R.id.battleNetTeamRacingView_defTeamCaptianTv);
		atkTeamNameTv = (TextView)findViewById(R.id.battleNetTeamRacingView_atkTeamNameTv);
		defTeamNameTv = (TextView)findViewById(R.id.battleNetTeamRacingView_defTeamNameTv);
		atkTeamReceiveFlowersTv = (TextView)findViewById(R.id.battleNetTeamRacingView_atkTeamReceiveFlowersTv);
		defTeamReceiveFlowersTv = (TextView)findViewById(R.id.battleNetTeamRacingView_defTeamReceiveFlowersTv);
		curCompetitionNumTv = (TextView)findViewById(R.id.battleNetTeamRacingView_curCompetitionNumTv);
		competitionStatuesTv = (TextView)findViewById(R.id.battleNetTeamRacingView_competitionStatuesTv);
		winnerRewardTV = (TextView)findViewById(R.id.battleNetTeamRacingView_winnerRewardTV);
		loserRewardTV = (TextView)findViewById(R.id.battleNetTeamRacingView_loserRewardTV);
		clickToInspireTv = (TextView)findViewById(R.id.battleNetTeamRacingView_clickToNextStepTv);
		nextCompetitionNameTv = (TextView)findViewById(R.id.battleNetTeamRacingView_nextCompetitionNameTv);
		
		nextCompetitionNameTvBack = (TextView)findViewById(R.id.battleNetTeamRacingView_nextCompetitionNameTvBack);
		nextCompetitionNameTvBack.getPaint().setStrokeWidth(3);
		nextCompetitionNameTvBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		nextCompetitionNameTvBack.getPaint().setFakeBoldText(true);
		
		nextCompetitionCountDownTv = (TextView)findViewById(R.id.battleNetTeamRacingView_nextCompetitionCountDownTv);
		atkerGetScoreTv = (TextView)findViewById(R.id.battleNetTeam_atkerGetScoreTv);
		deferGetScoreTv = (TextView)findViewById(R.id.battleNetTeam_deferGetScoreTv);
		atkerRankingTv = (TextView)findViewById(R.id.battleNetTeam_atkerRankingTv);
		deferRankingTv = (TextView)findViewById(R.id.battleNetTeam_deferRankingTv);
		scoresCompareTv = (TextView)findViewById(R.id.battleNetTeamRacingView_scoresCompareTv);
		atkerTeamStrTv = (TextView)findViewById(R.id.battleNetTeamRacingView_atkTeamStrTv);
		deferTeamStrTv = (TextView)findViewById(R.id.battleNetTeamRacingView_defTeamStrTv);
		
		atkTeamCompetitionResultImage = (ImageView)findViewById(R.id.battleNetTeamRacingView_atkTeamCompetitionResultImage);
		defTeamCompetitionResultImage = (ImageView)findViewById(R.id.battleNetTeamRacingView_defTeamCompetitionResultImage);
		atkTeamMemberBtnImage = (ImageView)findViewById(R.id.battleNetTeamRacingView_atkTeamMemberBtnImage);
		defTeamMemberBtnImage = (ImageView)findViewById(R.id.battleNetTeamRacingView_defTeamMemberBtnImage);
		atkTeamHistoryReportImage = (ImageView)findViewById(R.id.battleNetTeamRacingView_atkTeamHistoryReportImage);
		defTeamHistoryReportImage = (ImageView)findViewById(R.id.battleNetTeamRacingView_defTeamHistoryReportImage);
		atkerReportListCloseBtn = (ImageView)findViewById(R.id.battleNetTeamRacingView_atkReportListCloseBtn);
		deferReportListCloseBtn = (ImageView)findViewById(R.id.battleNetTeamRacingView_defReportListCloseBtn);
		clickToNextStepImage = (ImageView)findViewById(R.id.battleNetTeamRacingView_clickToNextStepImage);
		// The background must be set from the animation resource before getBackground is cast. The
		// cast to AnimationDrawable throws if the resource yields any other drawable type.
		clickToNextStepImage.setBackgroundResource(R.drawable.battlenet_arrow);
		clickToNextStepDrawable = (AnimationDrawable) clickToNextStepImage.getBackground();
		curFormationImage = (ImageView)findViewById(R.id.battleNetTeamRacingView_curFormationImage);
		
		atkTeamHistoryReportLayout = (RelativeLayout)findViewById(R.id.battleNetTeamRacingView_atkTeamHistoryReportLayout);
		defTeamHistoryReportLayout = (RelativeLayout)findViewById(R.id.battleNetTeamRacingView_defTeamHistoryReportLayout);
		
		atkerGetScoresLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_atkerGetScoresLayout);
		deferGetScoresLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_deferGetScoresLayout);
		atkerFlowerLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_atkerFlowerLayout);
		deferFlowerLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_deferFlowerLayout);
		bottomCountDownLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_bottomCountDownLayout);
		syncFormationLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_syncFormationLayout);
		attackerTeamLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_attackerTeamLayout);
		defenderTeamLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_defenderTeamLayout);
		atkerByeLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_atkerByeLayout);
		deferByeLayout = (LinearLayout)findViewById(R.id.battleNetTeamRacingView_deferByeLayout);
		
		atkerReportListview = (ListView)findViewById(R.id.battleNetTeamRacingView_atkReportListview);
		deferReportListview = (ListView)findViewById(R.id.battleNetTeamRacingView_defReportListview);
		
		multiFightGrouping = (MultiFightGrouping)findViewById(R.id.battleNetTeamRacingView_multiFightGrouping);
		multiFightGrouping.showGrouping();
		multiFightGrouping.setBmpBack(4);
		
		// Both adapters get the same list object; see the field note on reportDataForAdapter.
		atkerAdapter = new HistoryReportAdapter(reportDataForAdapter, getContext());
		deferAdapter = new HistoryReportAdapter(reportDataForAdapter, getContext());
		
		atkerReportListview.setAdapter(atkerAdapter);
		deferReportListview.setAdapter(deferAdapter);
		
		//延迟启动帧动画
		Handler handler = new Handler();
		// Starting the frame animation from a posted runnable defers it until the current
		// inflation work on this thread has finished.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				clickToNextStepDrawable.start();
			}
		});
	}
	
	
	
	////////////////////////////////////////////
	// 自定义方法
	////////////////////////////////////////////
	
	@Override
	public void updateScoreRaceView() {
		// Nothing is refreshed until loadScoreReport has parsed a report, so a failed load leaves
		// the previous screen contents as they were.
		if(multiFightData != null) {
			syncFormationLayout.setVisibility(View.INVISIBLE);
			
			// This deadline feeds countDownScoreRace. Setting startScoreRace here is what lets the
			// score-race clock run at all.
			countDownTime = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getNextUpdateTimeStm();
			startScoreRace = true;
			Log.i("battleNetTeam", "getNextUpdateTimeStm=" + countDownTime);
			
			int curRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
			int maxRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
			String name = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonName();
			
			winnerRewardTV.setText(String.format("魂石x%s", BattleNetTeamRewardMgr.getInstance().getWinnerRewardOfScoreRace()));
			loserRewardTV.setText(String.format("魂石x%s", BattleNetTeamRewardMgr.getInstance().getLoserRewardOfScoreRace()));
			titleTv.setText(String.format("%1$s%2$s", name, "积分赛"));
			titleTvBack.setText(String.format("%1$s%2$s", name, "积分赛"));
			// Shows the game after the current one while games remain, and caps at the maximum:
			// current 2 of 5 shows 3, and current 5 of 5 shows 5.
			int showRound = curRound == maxRound ? maxRound : curRound+1;
			curCompetitionNumTv.setText(String.format("第%s局", showRound));
			
			int atkInspireAddPercent = multiFightData.getAtkInspireRate();
			int defInspireAddPercent = multiFightData.getDefInspireRate();
			atkTeamInspireAddInfoTv.setText(String.format("攻防+%s", BattleNetTeamUtil.getPercent(atkInspireAddPercent)));
			defTeamInspireAddInfoTv.setText(String.format("攻防+%s", BattleNetTeamUtil.getPercent(defInspireAddPercent)));
			
			String atkerServerName = multiFightData.getAtJuntuanName();
			String deferServerName = multiFightData.getDfJuntuanName();
			int atkServerId = multiFightData.getAtkServerId();
			int defServerId = multiFightData.getDefServerId();
			int myServerId = BattleNetTeamUtil.getMotherServerId();
			
			atkTeamCaptianTv.setText(multiFightData.getAtkCaptain());
			defTeamCaptianTv.setText(multiFightData.getDefCaptain());
			
			atkTeamNameTv.setText(atkerServerName);
			defTeamNameTv.setText(deferServerName);
			
			atkTeamHistoryReportLayout.setVisibility(View.INVISIBLE);
			defTeamHistoryReportLayout.setVisibility(View.INVISIBLE);
			
			// Only the side whose server id equals the player's mother server id gets a history
			// icon, because the score-race history is built from that server's own reports.
			atkTeamHistoryReportImage.setVisibility(atkServerId == myServerId ? View.VISIBLE : View.INVISIBLE);
			defTeamHistoryReportImage.setVisibility(defServerId == myServerId ? View.VISIBLE : View.INVISIBLE);
			
			atkerGetScoresLayout.setVisibility(View.VISIBLE);
			deferGetScoresLayout.setVisibility(View.VISIBLE);
			atkerFlowerLayout.setVisibility(View.GONE);
			deferFlowerLayout.setVisibility(View.GONE);
			
			// An id of -1 marks a bye: the team panel is hidden and the bye panel shown in its
			// place. The defender side below follows the same rule.
			if(atkServerId == -1) {
				attackerTeamLayout.setVisibility(View.INVISIBLE);
				atkerByeLayout.setVisibility(View.VISIBLE);
			} else {
				attackerTeamLayout.setVisibility(View.VISIBLE);
				atkerByeLayout.setVisibility(View.INVISIBLE);
			}
			
			if(defServerId == -1) {
				defenderTeamLayout.setVisibility(View.INVISIBLE);
				deferByeLayout.setVisibility(View.VISIBLE);
			} else {
				defenderTeamLayout.setVisibility(View.VISIBLE);
				deferByeLayout.setVisibility(View.INVISIBLE);
			}
			
			// Waits 100 ms before showing and filling the grouping. getScoreRaceNames reads
			// multiFightData when the runnable runs, so a report loaded in the meantime is the one
			// drawn.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					multiFightGrouping.setVisibility(View.VISIBLE);
					multiFightGrouping.updateGrouping(getScoreRaceNames());
				}
			}, 100);
		} 
	}
	
	//供刷新多人布阵视图用的
	public String[][] getScoreRaceNames() {
		// Row 0 holds attacker names and row 1 defender names, read from armyInfos[0] and
		// armyInfos[1] in order. A bye side gets an empty array, and when multiFightData is null
		// both rows stay null.
		String names[][] = new String [2][];

		
		if(multiFightData != null) {
			if(isAttkerByeOfScoreRace()) {
				String atkerNamesOfBye[] = new String[0];
				names[0] = atkerNamesOfBye;
			} else {
				String atkerNames[] = new String[multiFightData.armyInfos[0].length];
				for (int i = 0; i < multiFightData.armyInfos[0].length; i++) {
					atkerNames[i] = multiFightData.armyInfos[0][i].name;
				}
				names[0] = atkerNames;
			}
			
			if(isDefenderByeOfScoreRace()) {
				String deferNamesOfBye[] = new String[0];
				names[1] = deferNamesOfBye;
			}else {
				String deferNames[] = new String[multiFightData.armyInfos[1].length];
				for (int i = 0; i < multiFightData.armyInfos[1].length; i++) {
					deferNames[i] = multiFightData.armyInfos[1][i].name;
				}
				names[1] = deferNames;
			}
		}
		
		return names;
	}

	/**
	 * Attaches every click listener. Several handlers branch on the stage field as it stands at
	 * click time, not at setup time.
	 */
	public void setOnClicks() {
		
		closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing is done by posting message -650 to the main thread; exitAndReloadMsg's
				// confirm button posts the same message.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		});
		
		syncFormationBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: a general must be on the formation, the stage must not be
				// 13, and the sync allowance must be above zero. Only then is request 6207 sent,
				// with 16207 as the second argument.
				if(!BattleNetTeamUtil.haveGenOnFormation()){
					BattleNetTeamUtil.showNoGenOnFormationMsg();
				}else if(stage == 13) {
					ToastMgr.getInstance().showToast("比赛已结束");
				} else if(GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData().getAllowSyncFormationNumber() <= 0) {
					ToastMgr.getInstance().showToast("每轮最多可同步10次阵型");
				} else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6207), 16207);
				}
				
			}
		});
		
		raceCardBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int season = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber();
				// Posts message -6207 with the current season number.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6207, season));
			}
		});
		
		atkTeamHistoryReportImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Below stage 8 the history is built from cached score reports. From stage 8 on it
				// first loads every knockout report for both sides. It then hides the other side's
				// panel, because both lists share one row list, and filters the rows down to this
				// side's server id.
				if(stage < 8) {
					showAtkerHistoryReportOfScoreView();
				} else {
					loadAllRiseInRankReport();
					hideDeferHistoryReport();
					atkTeamHistoryReportLayout.setVisibility(View.VISIBLE);
					// The server id is passed as text because knockout cache entries store
					// "serverId" as a string.
					showServerHistoryOfRiseInRank(getAtkerOfRiseInRank().getServerId() + "");
					atkerAdapter.notifyDataSetChanged();
				}
			}
		});
		
		defTeamHistoryReportImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(stage < 8) {
					showDeferHistoryReportOfScoreView();
				} else {
					loadAllRiseInRankReport();
					hideAtkerHistoryReport();
					defTeamHistoryReportLayout.setVisibility(View.VISIBLE);
					showServerHistoryOfRiseInRank(getDeferOfRiseInRank().getServerId() + "");
					deferAdapter.notifyDataSetChanged();
				}
			}
		});
		
		atkerReportListCloseBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideAtkerHistoryReport();
			}
		});
		
		deferReportListCloseBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideDeferHistoryReport();
			}
		});
		
		atkTeamMemberBtnImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(stage < 8) {
					showScoreRaceAtkerTeamMember();
				} else {
					showRiseInRankAtkerTeamMember();
				}
			}
		});
		
		defTeamMemberBtnImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(stage < 8) {
					showScoreRaceDeferTeamMember();
				} else {
					showRiseInRankDeferTeamMember();
				}
			}
		});
		


		atkTeamGiveFlowersBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flowers can be given only in stages 8, 10 and 12. The request 6213 carries the
				// chosen side's server id, so riseInRankModelData must already be set.
				if(stage != 8 && stage != 10 && stage != 12){
					ToastMgr.getInstance().showToast("当前不在比赛时间内");
				} else {
					int atkId = getAtkerOfRiseInRank().getServerId();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6213, atkId), 16213);
				}
			}
		});
		
		defTeamGiveFlowersBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(stage != 8 && stage != 10 && stage != 12){
					ToastMgr.getInstance().showToast("当前不在比赛时间内");
				} else {
					int defId = getDeferOfRiseInRank().getServerId();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6213, defId), 16213);
				}
			}
		});
		
		competitionRuleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putInt("type", HelpToView.HELP_TYPE_BATTLENTETEAM);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, data));
			}
		});
		
		clickToInspireTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In stages 8, 10 and 12 the link opens the order-exchange popup; in every other
				// stage it posts message -6206. countDownUntilNextStep gives the link matching
				// text for each stage.
				switch (stage) {
				case 8:
				case 10:
				case 12:
					ExchangeCompetitionOrder popup = (ExchangeCompetitionOrder)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_exchangecompetitionorder, null);
					GameMain.getInstance().getGameStage().setPopupWindow(popup, true);
					break;
				default:
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6206));
					break;
				}
			}
		});
		
		curFormationImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TrainCreator.showPageCards(R.layout.general_formation);
			}
		});
	}

	public void hideAtkerHistoryReport() {
		atkTeamHistoryReportLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the attacker panel but fills it from the same score-report rows as the defender side;
	 * the rows are written from the player's own server's point of view.
	 */
	public void showAtkerHistoryReportOfScoreView() {
		atkTeamHistoryReportLayout.setVisibility(View.VISIBLE);
		updateReportListDataOfScroeView(scoreMultiFightReports);
		atkerAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the shared rows from score reports, newest first. A report's index is compared with
	 * the current game count to hide the game still being played in stage 6. That works only when
	 * the list holds one report per round starting at round 0.
	 */
	public void updateReportListDataOfScroeView(List<HashMap<String, Object>> reports) {
		
		reportDataForAdapter.clear();
		int maxRound = 0;
		
		// maxRound stays 0 from stage 8 on, and rows carry that value.
		if(stage < 8) {
			maxRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
		}
		
		
		for(int i=0;i<=reports.size()-1;i++) {
			if(i == getCurRound() && stage == 6) {
				//积分赛进行中时不显示当前局的战报
			} else {
				// Every row takes the player's mother server's point of view. isAtker is true when
				// that server attacked, and isWin is true when it attacked and the attacker won,
				// or defended and the attacker lost.
				int serverId = BattleNetTeamUtil.getMotherServerId();
				HashMap<String, Object> multiFightDataItem = reports.get(i);
				BattleNetTeamMultiFightData item = (BattleNetTeamMultiFightData) multiFightDataItem.get("data");
				HashMap<String, String> itemHash = new HashMap<String, String>();
				
				String round = (String) multiFightDataItem.get("round");
				Log.i("updateReportListDataOfScroeView", "显示第几轮历史战报：" + round +"");
				// The url gets "|" and the attacker id appended, the same form as the replay key
				// built in showScoreRaceReportMsg.
				String url = (String) multiFightDataItem.get("url") + "|" + item.getAtkServerId();
				boolean isBye = item.getAtkServerId() == -1 || item.getDefServerId() == -1;
				String atkerName = item.getAtJuntuanName();
				String deferName = item.getDfJuntuanName();
				boolean isAtker = serverId == item.getAtkServerId(); 
				boolean isWin = (isAtker && item.isAttackerWin()) || (!isAtker && !item.isAttackerWin());
				String opponentName = serverId == item.getAtkServerId() ? deferName : atkerName;
				// Ranking and score come from the current atkerScore/defScore arrays, chosen by
				// side, so each row shows the latest standing, not the standing after that round.
				int ranking = isAtker ? atkerScore[0] : defScore[0] ;

				itemHash.put("type", "0");
				int score = isAtker ? atkerScore[1] : defScore[1];
				itemHash.put("isBye", isBye + "");
				itemHash.put("round", round);
				itemHash.put("isAtker", isAtker + "");
				itemHash.put("isWin", isWin + "");
				itemHash.put("url", url);
				itemHash.put("opponentName", opponentName);
				itemHash.put("ranking", ranking + "");
				itemHash.put("maxRound", maxRound + "");
				itemHash.put("score", score + "");
				
				// Inserting at index 0 reverses the order: reports for rounds 0, 1 and 2 give rows
				// for 2, 1 and 0.
				reportDataForAdapter.add(0,itemHash);
			}
		}
	}

	public void showDeferHistoryReportOfScoreView() {
		defTeamHistoryReportLayout.setVisibility(View.VISIBLE);
		updateReportListDataOfScroeView(scoreMultiFightReports);
		deferAdapter.notifyDataSetChanged();
	}

	public void hideDeferHistoryReport() {
		defTeamHistoryReportLayout.setVisibility(View.GONE);
	}

	/**
	 * Only clears the shared rows; it adds nothing from the given data.
	 */
	public void updateAtkListDataOfPromotionView(BattleNetTeamPromotionInfoModelData data) {
		reportDataForAdapter.clear();
	}

	@Override
	public void showScoreRaceReportMsg() {
		final MsgDialog msg = MsgDialog.getInstance();
		String tips = getScoreRaceReportMsg();
		// A null text means the round's report is not in the cache, so the failure dialog is shown
		// instead.
		if(tips == null) {
			exitAndReloadMsg();
			return;
		}
		msg.setMessage(tips);
		
		
		int curRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
		int maxRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
		int showRound = curRound == maxRound ? maxRound : curRound+1;

		msg.setDialogTitle(String.format("第%s局", showRound));
		msg.setCloseIcon(View.GONE);
		
		// Key for the replay message: the last fetched report URL, then "|" and the attacker id
		// from the last-round snapshot.
		final String url = curRoundReportUrl + "|" + lastRoundServerIds[0];
		msg.setConfirm("查看战报").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before the replay message is posted, the popup, main and child windows and the
				// battle view are cleared, and the grouping is hidden. duelPlayEnd later shows the
				// grouping again.
				msg.close();
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				GameMain.getInstance().getGameStage().setBattleView(null);
				multiFightGrouping.setVisibility(View.GONE);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550,url));
			}
		});
		
		msg.setCancel("返回").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msg.close();
				// Going back closes the dialog and asks the server for fresh state through the two
				// update requests.
				sendUpdateRequests();
			}
		});
		
		msg.show();
	}

	/**
	 * Picks the round to report: the current game count, or one less once the last game is done.
	 * With 5 games, a count of 5 reports round 4 and a count of 3 reports round 3. Returns null
	 * when that round is not cached.
	 */
	public String getScoreRaceReportMsg() {
		String tips = "";
		boolean isInTeam = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData().isInTeam();
		int round = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
		int maxRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
		round = round == maxRound ? round-1 : round;//最后一局结束后查看的是上一局的战报
		BattleNetTeamMultiFightData data = getSingleScoreReport(round);
		if(data == null) {
			return null;
		}
		
		int myServerId = BattleNetTeamUtil.getMotherServerId();
		int atkerId = data.getAtkServerId();
		int deferId = data.getDefServerId();
		// The winner is chosen by the report's attacker flag. The opponent name is the side that
		// is not the player's server.
		int winnerId = data.isAttackerWin() ? atkerId : deferId;
		data.isAttackerWin();
		String atkerName = data.getAtJuntuanName();
		String deferName = data.getDfJuntuanName();
		String winnerName =  (winnerId == atkerId ? atkerName :deferName);
		String loserName = (winnerId == atkerId ? deferName : atkerName); 
		String oppName = myServerId == winnerId ? loserName : winnerName;
		boolean Iwin = myServerId == winnerId;
		
		// A bye is flagged when either side's id is -1.
		boolean isBye = atkerId == -1 || deferId == -1;
		
		// Players in a team get text in the second person, worked out from the report itself.
		// Others get third-person text built from the last-round snapshot (names, ids,
		// attacker-win flag).
		if(isInTeam) {
			// Any round before the last game gets only the result and its reward. The last game
			// (round max-1, e.g. round 4 of 5) also adds the total points, the ranking, and
			// whether the ranking is 8 or better.
			if(round < maxRound -1) {
				if (isBye) {
					tips = String.format("您的战队无对手可战，自动轮空，积3分，每个队员获得%s", BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
				} else if(Iwin){
					tips = String.format("您的战队浴血奋战击败了%1$s，积3分，每个队员获得%2$s", oppName, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
				} else {
					tips = String.format("您的战队不幸被%1$s击败，积1分，每个队员获得%2$s", oppName, BattleNetTeamRewardMgr.getInstance().getRewardStr(false, stage));
				}
			} else {
				// Side is decided with isAtker, which compares against the snapshot's attacker id,
				// not the report's.
				int rank = isAtker(myServerId) ? atkerScore[0] : defScore[0];
				int score = isAtker(myServerId) ? atkerScore[1] : defScore[1];
				if (isBye) {
					if(rank <= 8) {
						tips = String.format("您的战队无对手可战，自动轮空，积3分，每个队员获得%1$s。您的战队以总积分%2$s排名第%3$s，晋级8进4强赛", BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage), score, rank);
					} else {
						tips = String.format("您的战队无对手可战，自动轮空，积3分，每个队员获得得%1$s。您的战队以总积分得%2$s排名第得%3$s，无缘8进4强赛", BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage), score, rank);
					}
				} else if(Iwin){
					if(rank <= 8) {
						tips = String.format("您的战队浴血奋战击败了%1$s，积3分，每个队员获得%2$s。您的战队以总积分%3$s排名第%4$s，晋级8进4强赛", oppName, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage), score, rank);
					} else {
						tips = String.format("您的战队浴血奋战击败了%1$s，积3分，每个队员获得%2$s。您的战队以总积分%3$s排名第%4$s，无缘8进4强赛", oppName, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage), score, rank);
					}
				} else {
					if(rank <= 8) {
						tips = String.format("您的战队不幸被%1$s击败，积1分，每个队员获得%2$s。您的战队以总积分%3$s排名第%4$s，晋级8进4强赛", oppName, BattleNetTeamRewardMgr.getInstance().getRewardStr(false, stage), score, rank);
					} else {
						tips = String.format("您的战队不幸被%1$s击败，积1分，每个队员获得%2$s。您的战队以总积分%3$s排名第%4$s，无缘8进4强赛", oppName, BattleNetTeamRewardMgr.getInstance().getRewardStr(false, stage), score, rank);
					}
				}
			}
		} else {
			if(round < maxRound -1) {
				if (isBye) {
					// For a bye, the first slot whose id is not -1 is the team that played, and
					// its snapshot name is used.
					int onLineServerIndex =-1;
					for (int i = 0; i < lastRoundServerIds.length ; i++) {
						if(lastRoundServerIds[i] != -1) {
							onLineServerIndex = i;
							break;
						}
					}
					String onLineServerName = onLineServerIndex == 0 ? lastRoundServerNames[0] : lastRoundServerNames[1];
					tips = String.format("%1$s无对手可战，自动轮空，积3分，每个队员获得%2$s", onLineServerName, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
				} else{
					// Winner and loser names come from the snapshot: index 0 is the attacker,
					// index 1 the defender.
					int winnerIndex = lastRoundIsAtkerWin ? 0 : 1;
					String winnerServerName = winnerIndex == 0 ? lastRoundServerNames[0] : lastRoundServerNames[1];
					String loserServerName = winnerIndex == 0 ? lastRoundServerNames[1] : lastRoundServerNames[0];
					tips = String.format("%1$s浴血奋战击败了%2$s，积3分，每个队员获得%3$s", winnerServerName, loserServerName, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
				} 
			} else {
				if (isBye) {
					int onLineServerIndex =-1;
					for (int i = 0; i < lastRoundServerIds.length ; i++) {
						if(lastRoundServerIds[i] != -1) {
							onLineServerIndex = i;
							break;
						}
					}
					String onLineServerName = onLineServerIndex == 0 ? lastRoundServerNames[0] : lastRoundServerNames[1];
					int onLineServerRank = onLineServerIndex == 0 ? atkerScore[0] : defScore[0];
					int onLineServerScore = onLineServerIndex == 0 ? atkerScore[1] : defScore[1];
					tips = String.format("%1$s无对手可战，自动轮空，积3分，每个队员获得%2$s。%3$s以总积分%4$s排名第%5$s，%6$s", onLineServerName, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage), onLineServerName, onLineServerScore, onLineServerRank, onLineServerRank <= 8 ? "晋级8进4强赛" : "无缘8进4强赛");
				} else {
					int winnerIndex = lastRoundIsAtkerWin ? 0 : 1;
					String winnerServerName = winnerIndex == 0 ? lastRoundServerNames[0] : lastRoundServerNames[1];
					String loserServerName = winnerIndex == 0 ? lastRoundServerNames[1] : lastRoundServerNames[0];
					int winnerServerRank = winnerIndex == 0 ? atkerScore[0] : defScore[0];
					int winnerServerScore = winnerIndex == 0  ? atkerScore[1] : defScore[1];
					tips = String.format("%1$s浴血奋战击败了%2$s，积3分，每个队员获得%3$s。%4$s以总积分%5$s排名第%6$s，%7$s", winnerServerName, loserServerName, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage), winnerServerName, winnerServerScore, winnerServerRank, winnerServerRank <= 8 ? "晋级8进4强赛" : "无缘8进4强赛");
				}
			}
		}
		
		// The reward-mail note is appended to every text this method returns.
		tips = tips +  "\n" + "(奖励将在赛后1小时内自动发放并邮件通知)";
		return tips;
	}

	/**
	 * Linear scan that parses each entry's "round" text and returns the first match, or null when
	 * no entry has that round.
	 */
	public BattleNetTeamMultiFightData getSingleScoreReport(int round) {
		BattleNetTeamMultiFightData data = null;
		
		for(int i=0 ; i< scoreMultiFightReports.size() ;i++) {
			HashMap<String, Object> item = scoreMultiFightReports.get(i);
			int itemRound = Integer.parseInt((String) item.get("round"));
			if(round == itemRound) {
				data = (BattleNetTeamMultiFightData) item.get("data");
				break;
			}
		}
		
		return  data;
	}

	/**
	 * Scans both snapshot slots; the result is true when either slot is -1.
	 */
	public boolean hasBye() {
		boolean hasBye = false;
		for (int id : lastRoundServerIds) {
			if(id == -1) {
				hasBye = true;
			}
		}
		
		return hasBye;
	}
	
	/**
	 * True when the matched side's ranking is 8 or better; an id that matches neither snapshot
	 * side gives false.
	 */
	public boolean isRiseInRank(int serverId) {
		boolean riseInRank = false;
		
		if(isAtker(serverId)) {
			if(atkerScore[0] <= 8) {
				riseInRank = true;
			}
		} else if(isDefer(serverId)) {
			if(defScore[0] <= 8) {
				riseInRank = true;
			}
		}
		
		return riseInRank;
	}
	
	/**
	 * Both checks compare against the last-round snapshot, so they change only when a score-race
	 * countdown expires.
	 */
	public boolean isAtker(int serverId) {
		return serverId == lastRoundServerIds[0];
	}
	
	public boolean isDefer(int serverId) {
		return serverId == lastRoundServerIds[1];
	}
	

	@Override
	public void setIsWatchReportReq(boolean isReq) {
		this.isWatchReportReq = isReq;
	}
	
	@Override
	public boolean getIsWatchReportReq() {
		return isWatchReportReq;
	}
	
	@Override
	public void loadScoreReport() {
		int curRoundInServer = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
		int maxRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
		// Once the last game is done, the round is clamped to max-1, since no report exists for
		// the count itself: current 5 of 5 becomes 4.
		curRoundInServer = curRoundInServer == maxRound ? maxRound-1 : curRoundInServer;
		int serverId = BattleNetTeamUtil.getMotherServerId();
		
		Log.i("loadReportFromServer", "load战报之前：curRoundInLocal=" + curRoundOfScoreInLocal+",curRoundInServer"+curRoundInServer);
		
		
		for(int i=curRoundOfScoreInLocal; i<= curRoundInServer ; i++) {
			try {
				String url = "http://" + GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getBattleNetReportUrl() + "/pr/" + i + "/" + serverId;
				// When every URL in range is already cached, multiFightData keeps whatever it held
				// before the pass. If that was null, the failure dialog still appears.
				if(!thisScoreReportIsLoaded(url)) {
					curRoundReportUrl = url;
					Log.i("loadScoreReport", "下一份战报：" + curRoundReportUrl + ",round =" + i );
					String jsonStr = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(url, null);
					// multiFightData ends as the last report fetched in this pass. A failed fetch
					// or parse leaves it null and ends the pass.
					multiFightData = null;
					multiFightData = AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, BattleNetTeamMultiFightData.class);
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("data", multiFightData);
					item.put("url", url);
					item.put("round", i + "");
					
					scoreMultiFightReports.add(item);
				}
			} catch (Exception e) {
				// Recording the failing round makes it the end of this pass and the start of the
				// next one.
				multiFightData = null;
				curRoundInServer = i;
				break;
			}
		}
		
		// If a load failed, the failed round is recorded, so the next pass starts from it.
		curRoundOfScoreInLocal = curRoundInServer;
		
		Log.i("loadReportFromServer", "load战报之后：curRoundInLocal=" + curRoundOfScoreInLocal
				+",curRoundInServer" + curRoundInServer);
		
		// A null report after the pass (failed fetch or parse, or nothing loaded yet) shows the
		// exit dialog.
		if(multiFightData == null) {
			exitAndReloadMsg();
		}
	}

	/**
	 * Failure dialog with no close icon and no cancel button. Confirm closes it and posts message
	 * -650, the same as the close button.
	 */
	public void exitAndReloadMsg() {
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("战斗信息获取失败，请退出重试");
		msg.setCloseIcon(View.GONE);
		msg.setCancel(null);

		msg.setConfirm("").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msg.close();
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		});
		
		msg.show();
	}
	
	/**
	 * Exact string match on the stored URL; the first hit ends the scan.
	 */
	public boolean thisScoreReportIsLoaded(String reportUrl) {
		String url = reportUrl;
		boolean isLoaded = false;
		
		for(int i=0 ; i<scoreMultiFightReports.size() ; i++) {
			HashMap<String, Object> itemHashMap = scoreMultiFightReports.get(i);
			String savedUrl = (String) itemHashMap.get("url");
			if(url.equals(savedUrl)) {
				isLoaded = true;
				Log.i("thisReportIsLoaded", url + ",这个战报已加载过");
				break;
			}
		}
		
		return isLoaded;
	}
	
	/**
	 * Runs only after updateScoreRaceView and while a report is held, and only in stage 6 with
	 * games remaining. A non-negative countdown shows minutes:seconds and re-arms isUpdating. The
	 * first negative tick sends one score request.
	 */
	public void countDownScoreRace(long curServerTime) {
		if(startScoreRace && multiFightData != null) {
			long cd = countDownTime - curServerTime;

			int curRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
			int maxRoudn = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
			if(stage == 6 && curRound < maxRoudn) {
				if(cd >= 0) {
					isUpdating = false;
					String hms[] = BattleNetTeamUtil.getCountDownStringArray(cd);
					competitionStatuesTv.setText(hms[1] + ":" + hms[2]);
				} else if(!isUpdating) {
					competitionStatuesTv.setText("00:00");
					setIsWatchReportReq(true);
					
					// Only real server ids go into the request; a bye side's -1 is left out. The
					// round asked for is the current count plus one, capped at the maximum: count
					// 2 of 5 asks for 3, and count 5 of 5 asks for 5.
					JSONArray ja = new JSONArray();
					int atkId = multiFightData.getAtkServerId();
					int defId = multiFightData.getDefServerId();
					
					if(atkId != -1) {
						ja.put(atkId);
					}
					if(defId != -1) {
						ja.put(defId);
					}
					
					int round = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame() + 1;
					round = round > maxRoudn ? maxRoudn : round;
					// Snapshot both sides before the request, because a later load replaces
					// multiFightData. The result texts and isAtker/isDefer read this snapshot.
					lastRoundServerIds[0] = multiFightData.getAtkServerId();
					lastRoundServerIds[1] = multiFightData.getDefServerId();
					lastRoundServerNames[0] = multiFightData.getAtJuntuanName();
					lastRoundServerNames[1] = multiFightData.getDfJuntuanName();
					lastRoundIsAtkerWin = multiFightData.isAttackerWin();
					
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6206, ja, round), 0);
					isUpdating = true;
				}
			} 
		}
	}

	/**
	 * Only updates the clock text, and only in stage 7 or later with a non-negative countdown; a
	 * negative countdown is left to countDownUntilNextStep.
	 */
	public void countDownRiseInRank(long currentServerTime) {
		if(countDownTime >= 0) {
			long cd = countDownTime - currentServerTime;
			
			if(stage >= 7 && cd >= 0) {
				isUpdating = false;
				String hms[] = BattleNetTeamUtil.getCountDownStringArray(cd);
				competitionStatuesTv.setText(hms[1] + ":" + hms[2]);
			}

		}
	}

	/**
	 * Re-evaluated on every tick from stage 7 on. It redoes the sync-formation visibility and
	 * formation image, hides the bottom bar, and lets the stage branch show it again.
	 */
	public void countDownUntilNextStep(long currentServerTime) {
		if(countDownTime >= 0 && stage >= 7) {
			long cd = countDownTime - currentServerTime;
			
			// Computed even when negative; only the non-negative branches read it.
			String hms[] = BattleNetTeamUtil.getCountDownStringArray(cd);

			if(GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData().isInTeam()) {
				syncFormationLayout.setVisibility(View.VISIBLE);
				int formationId = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData().getFormationId();
				updateCurFormation(formationId);
			} else {
				syncFormationLayout.setVisibility(View.INVISIBLE);
			}
			
			bottomCountDownLayout.setVisibility(View.INVISIBLE);
			if(cd >= 0) {
				needShowMsg = false;
				switch (stage) {
				case 7:
					bottomCountDownLayout.setVisibility(View.VISIBLE);
					competitionStatuesTv.setText("积分赛已结束");
					nextCompetitionNameTv.setText("离8进4强赛开始：");
					nextCompetitionNameTvBack.setText("离8进4强赛开始：");
					clickToInspireTv.setText(Html.fromHtml("<u>去鼓舞</u>"));
					// Stage 7 hides the inspire link when the player's side ranked below 8th. The
					// check reads multiFightData, so a score report must be loaded.
					if(ifWeLostInScoreRace()) {
						clickToInspireTv.setVisibility(View.GONE);
						clickToNextStepImage.setVisibility(View.GONE);
					} else {
						clickToInspireTv.setVisibility(View.VISIBLE);
						clickToNextStepImage.setVisibility(View.VISIBLE);
					}
					nextCompetitionCountDownTv.setText(Html.fromHtml("<font color='#ff0000'>" + hms[0] +":" + hms[1] +":" + hms[2] + "</font>"));
					break;
					
				case 9:
					bottomCountDownLayout.setVisibility(View.VISIBLE);
					competitionStatuesTv.setText("8进4强赛已结束");
					nextCompetitionNameTv.setText("离半决赛开始：");
					nextCompetitionNameTvBack.setText("离半决赛开始：");
					clickToInspireTv.setText(Html.fromHtml("<u>去鼓舞</u>"));
					// Stages 9 and 11 show the link only when ifWeRiseInRiseInRank finds the
					// player's side with a series score above 1.
					if(ifWeRiseInRiseInRank()) {
						clickToInspireTv.setVisibility(View.VISIBLE);
						clickToNextStepImage.setVisibility(View.VISIBLE);
					} else {
						clickToInspireTv.setVisibility(View.GONE);
						clickToNextStepImage.setVisibility(View.GONE);
					}
					nextCompetitionCountDownTv.setText(Html.fromHtml("<font color='#ff0000'>" + hms[0] +":" + hms[1] +":" + hms[2] + "</font>"));
					break;
				case 11:
					bottomCountDownLayout.setVisibility(View.VISIBLE);
					competitionStatuesTv.setText("半决赛已结束");
					nextCompetitionNameTv.setText("离决赛开始：");
					nextCompetitionNameTvBack.setText("离决赛开始：");
					clickToInspireTv.setText(Html.fromHtml("<u>去鼓舞</u>"));
					if(ifWeRiseInRiseInRank()) {
						clickToInspireTv.setVisibility(View.VISIBLE);
						clickToNextStepImage.setVisibility(View.VISIBLE);
					} else {
						clickToInspireTv.setVisibility(View.GONE);
						clickToNextStepImage.setVisibility(View.GONE);
					}
					nextCompetitionCountDownTv.setText(Html.fromHtml("<font color='#ff0000'>" + hms[0] +":" + hms[1] +":" + hms[2] + "</font>"));
					break;
				case 8:
				case 10:
				case 12:
					// In stages 8, 10 and 12 only a captain of either side gets the change-order
					// bar. A bye side contributes -1 as its captain id.
					int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
					int atkerCaptainId  = isAttkerByeOfRiseInRank() ? -1 : getAtkerOfRiseInRank().getLeaderId();
					int deferCaptainId  = isDefenderByeOfRiseInRank() ? -1 : getDeferOfRiseInRank().getLeaderId();
					if(playerId == atkerCaptainId || playerId == deferCaptainId) {
						bottomCountDownLayout.setVisibility(View.VISIBLE);
						nextCompetitionNameTv.setText("更改出场顺序");
						nextCompetitionNameTvBack.setText("更改出场顺序");
						nextCompetitionCountDownTv.setText("");
						clickToInspireTv.setText(Html.fromHtml("<u>点击更改</u>"));
					} 
					break;
				// Stage 13 keeps the bottom bar hidden and overwrites the status text set by
				// countDownRiseInRank earlier in the same tick.
				case 13:
					bottomCountDownLayout.setVisibility(View.INVISIBLE);
					competitionStatuesTv.setText("决赛已结束");
					break;
				default:
					break;
				}
			} else { 
				// Once the countdown has passed, only stages 7, 9 and 11 act; every other stage
				// leaves the screen as it is.
				switch (stage) {
				case 9:
				case 11:
				case 7:
					// Fires on the first negative tick after the countdown expires. It clears
					// data and requests a fresh state. Later
					// negative ticks show the "not started" dialog once, if the stage has still
					// not moved on.
					if(!isUpdating) {
						clearDatas();
						sendUpdateRequests();
						needShowMsg = true;
						isUpdating = true;
					} else {
						if(needShowMsg) {
							showReloadMsg();
						}
					}
					break;
				}
			}
		}
	
	}
	
	/**
	 * Retry clears the caches, refreshes state and re-arms needShowMsg, so a later expired tick
	 * can show this dialog again; cancel disarms it. needShowMsg is cleared as soon as the dialog
	 * shows, so ticks while it is open do not stack more dialogs.
	 */
	public void showReloadMsg() {
		final MsgDialog msgDialog = MsgDialog.getInstance();
		msgDialog.setMessage(String.format("%s还未开始，请稍后重试", BattleNetTeamUtil.getNextStageName(stage)));
		msgDialog.setCloseIcon(View.GONE);
		
		msgDialog.setConfirm("重试").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msgDialog.close();
				clearDatas();
				sendUpdateRequests();
				needShowMsg = true;
			}
		});
		
		msgDialog.setCancel("").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msgDialog.close();
				needShowMsg = false;
			}
		});
		
		msgDialog.show();
		
		needShowMsg = false;
	}
	
	/**
	 * False without a promotion snapshot, or when the player's server is neither side. Otherwise
	 * it is true when that side's series score is above 1: as attacker with scores 2:1 it is true,
	 * with 1:2 it is false. A missing competitor counts as id -1.
	 */
	boolean ifWeRiseInRiseInRank() {
		boolean ifWeRiseInRiseInRank;
		if(riseInRankModelData == null) {
			ifWeRiseInRiseInRank = false;
		} else { 
			int myServerId = BattleNetTeamUtil.getMotherServerId();
			int atkerId = riseInRankModelData.getAtker() == null ? -1 : riseInRankModelData.getAtker().getServerId();
			int deferId = riseInRankModelData.getDefender() == null ? -1 : riseInRankModelData.getDefender().getServerId();
			int atkerScore = riseInRankScores[0];
			int deferScore = riseInRankScores[1];
			boolean myServerIsInTeam =  myServerId == atkerId || myServerId == deferId;
			int myScore = myServerId == atkerId ? atkerScore : deferScore;
			
			Log.i("ifWeLostInRiseInRank", "myScore="+myScore);
			ifWeRiseInRiseInRank = myServerIsInTeam && myScore > 1 ? true : false;
		}
		
		return ifWeRiseInRiseInRank;
	}
	
	
	/**
	 * Takes the side from the held report's attacker id and compares that side's ranking entry
	 * (index 0) with 8. A ranking of 9 gives true, which hides the inspire link in stage 7. Needs
	 * multiFightData non-null.
	 */
	boolean ifWeLostInScoreRace() {
		boolean ifWeLostInScoreRace;
		int atkerId = multiFightData.getAtkServerId();
		int myServerId = BattleNetTeamUtil.getMotherServerId();
		int atkerScore = this.atkerScore[0];
		int deferScore = this.defScore[0];
		int myScore = myServerId == atkerId ? atkerScore : deferScore;

		ifWeLostInScoreRace = myScore > 8 ? true : false;
		
		return ifWeLostInScoreRace;
	}
	
	@Override
	public void sendUpdateRequests() {
		// Sends request 6202, then 6201, each with its own reply id.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6202), 16202);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6201), 16201);
	}
	
	@Override
	public long getLastCountDownTime() {
		return countDownTime;
	}
	
	@Override
	public int[] getLastRoundServerIds() {
		// Returns the field itself, so the caller sees later snapshots written into it.
		return lastRoundServerIds;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// Order matters: the rise-in-rank clock writes the status text first, and
		// countDownUntilNextStep may overwrite it in the same tick with the stage's own text.
		countDownScoreRace(currentServerTime);
		countDownRiseInRank(currentServerTime);
		countDownUntilNextStep(currentServerTime);
		countDownUpdateFlower(currentServerTime);
	}
	
	public void countDownUpdateFlower(long currentServerTime) {
		// Polls flower counts during stages 8, 10 and 12 on ticks whose server time is a multiple
		// of 10. If the time advances by one per tick, that is every tenth tick.
		if((stage == 8
				|| stage == 10
				|| stage == 12)
				&& currentServerTime%10 == 0) {
			sendUpdateFlowerInfoReq();
		}
	}

	@Override
	public boolean onKeyBackDown() {
		// Returning true consumes the back key, so the screen is left only through its close
		// button or the failure dialog.
		return true;
	}
	
	@Override
	public void duelPlayEnd() {
		// The grouping was hidden when a replay was opened; it is shown again here and fresh state
		// is requested.
		multiFightGrouping.setVisibility(View.VISIBLE);
		sendUpdateRequests();
	}
	
	@Override
	public void updateSocres() {
		// Shows total points (index 1) and ranking (index 0) for each side.
		atkerGetScoreTv.setText(atkerScore[1] + "");
		deferGetScoreTv.setText(defScore[1] + "");
		atkerRankingTv.setText(atkerScore[0] + "");
		deferRankingTv.setText(defScore[0] + "");
	}

	@Override
	public void updateAtkerScores(int scores[]) {
		// Keeps the passed array itself, not a copy.
		atkerScore = scores;
	}
	
	@Override
	public void updateDeferScores(int scores[]) {
		defScore = scores;
	}
	
	@Override
	public void updateRiseInRankView() {
		// Takes fresh snapshots of the promotion model and the next deadline. The reward texts
		// depend on stage, so updateRaceType should run first.
		riseInRankModelData = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPromotionInfoModelData();
		countDownTime = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getNextUpdateTimeStm();
		String name = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonName();
		titleTv.setText(name);
		titleTvBack.setText(name);
		winnerRewardTV.setText(String.format("战绩x%s", BattleNetTeamRewardMgr.getInstance().getWinnerRewardOfRiseInRank(stage)));
		loserRewardTV.setText(String.format("战绩x%s", BattleNetTeamRewardMgr.getInstance().getLoserRewardOfRiseInRank(stage)));
		
		if(GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData().isInTeam()) {
			syncFormationLayout.setVisibility(View.VISIBLE);
			int formationId = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData().getFormationId();
			updateCurFormation(formationId);
		} else {
			syncFormationLayout.setVisibility(View.INVISIBLE);
		}
		
		//更新赛名
		switch (stage) {
		case 8:
		case 9:
			titleTv.setText(String.format("%1$s%2$s", name, "8进4强赛"));
			titleTvBack.setText(String.format("%1$s%2$s", name, "8进4强赛"));
			break;
		case 10:
		case 11:
			titleTv.setText(String.format("%1$s%2$s", name, "半决赛"));
			titleTvBack.setText(String.format("%1$s%2$s", name, "半决赛"));
			break;
		case 12:
		case 13:
			titleTv.setText(String.format("%1$s%2$s", name, "决赛"));
			titleTvBack.setText(String.format("%1$s%2$s", name, "决赛"));
			break;
		default:
			titleTv.setText( String.format("%1$s%2$s", name, "积分赛") );
			titleTvBack.setText( String.format("%1$s%2$s", name, "积分赛") );
			break;
		}
		
		int curRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
		int maxRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
		int showRound = curRound == maxRound ? maxRound : curRound+1;

		// Side labels alternate by game: on an even game count the left side is labelled attacker,
		// on an odd count the labels swap. Count 0 gives 攻方 on the left, count 1 gives 守方.
		if(curRound%2 == 0) {
			atkerTeamStrTv.setText("攻方");
			deferTeamStrTv.setText("守方");
		} else {
			atkerTeamStrTv.setText("守方");
			deferTeamStrTv.setText("攻方");
		}

		curCompetitionNumTv.setText(String.format("第%s局", showRound));
		
		// A bye side's row stays null in the array passed to updateGrouping.
		String names [][] = new String[2][];
		if(isAttkerByeOfRiseInRank()) {
			attackerTeamLayout.setVisibility(View.INVISIBLE);
			atkerByeLayout.setVisibility(View.VISIBLE);
		} else {
			attackerTeamLayout.setVisibility(View.VISIBLE);
			atkerByeLayout.setVisibility(View.INVISIBLE);
			
			Competitor atker = getAtkerOfRiseInRank();
			int atkInspireAddPercent = atker.getTeamInspireRate();

			atkTeamInspireAddInfoTv.setText(String.format("攻防+%s", BattleNetTeamUtil.getPercent(atkInspireAddPercent)));
			
			String atkerServerName = atker.getServerName();
			
			
			atkTeamCaptianTv.setText(atker.getLeaderName());
			atkTeamNameTv.setText(atkerServerName);
			atkerGetScoresLayout.setVisibility(View.GONE);
			atkerFlowerLayout.setVisibility(View.VISIBLE);
			atkTeamHistoryReportImage.setVisibility(View.VISIBLE);
			
			String atkerNames[] = atker.getTeamMemberNameList();
			names[0] = atkerNames;
		}
		
		if(isDefenderByeOfRiseInRank()) {
			defenderTeamLayout.setVisibility(View.INVISIBLE);
			deferByeLayout.setVisibility(View.VISIBLE);
		} else {
			defenderTeamLayout.setVisibility(View.VISIBLE);
			deferByeLayout.setVisibility(View.INVISIBLE);
			
			Competitor defer = getDeferOfRiseInRank();
			int defInspireAddPercent = defer.getTeamInspireRate();

			defTeamInspireAddInfoTv.setText(String.format("攻防+%s", BattleNetTeamUtil.getPercent(defInspireAddPercent)));
			
			String deferServerName = defer.getServerName();
			
			
			defTeamCaptianTv.setText(defer.getLeaderName());
			defTeamNameTv.setText(deferServerName);
			deferGetScoresLayout.setVisibility(View.GONE);
			deferFlowerLayout.setVisibility(View.VISIBLE);
			defTeamHistoryReportImage.setVisibility(View.VISIBLE);
			
			String deferNames[] = defer.getTeamMemberNameList();
			names[1] = deferNames;
		}

		// Visibility is not changed here, so the grouping updates its contents but appears only if
		// it is already visible.
		multiFightGrouping.updateGrouping(names);
	}

	@Override
	public void hideGrouping() {
		multiFightGrouping.setVisibility(View.GONE);
	}
	
	@Override
	public void updateRiseResultImage() {
		int curRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
		int maxRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
		// Only after the last game: each side ranked 8 or better gets its result image shown.
		// Nothing here hides an image or changes its resource.
		if(curRound == maxRound) {
			if(atkerScore[0] <= 8) {
				atkTeamCompetitionResultImage.setVisibility(View.VISIBLE);
			} 
			if(defScore[0] <= 8) {
				defTeamCompetitionResultImage.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	@Override
	public void updateRaceType(int stage) {
		// Stage is stored first because receType and all later stage checks read it.
		this.stage = stage;
		if(stage < 8) {
			receType = raceTypeOfScore;
		} else {
			receType = reacTypeOfRiseInRank;
		}
		
	}
	
	@Override
	public void updateReceiveFlowers(int receiveFlowers[]) {
		// Index 0 is the attacker's count and index 1 the defender's.
		atkTeamReceiveFlowersTv.setText(receiveFlowers[0] + "");
		defTeamReceiveFlowersTv.setText(receiveFlowers[1] + "");
	}

	@Override
	public void updateRiseInRankWidthScore(int scores[]) {
		int curRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
		int maxRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
		scoresCompareTv.setVisibility(View.VISIBLE);
		scoresCompareTv.setText(scores[0] + ":" + scores[1]);
		
		// Result images appear only on the last game of stages 9, 11 or 13. A higher attacker
		// score marks the attacker, and anything else, ties included, marks the defender. 2:1
		// marks the attacker; in stage 13 the winner gets the champion image instead.
		if(curRound == maxRound - 1 && (stage == 9
				|| stage == 11
				|| stage == 13)) {
			if(scores[0] > scores[1]) {
				atkTeamCompetitionResultImage.setVisibility(View.VISIBLE);
				atkTeamCompetitionResultImage.setBackgroundResource(R.drawable.battlenet_win);
				if(stage == 13) {
					atkTeamCompetitionResultImage.setBackgroundResource(R.drawable.battlenet_champion);
				}
				defTeamCompetitionResultImage.setVisibility(View.INVISIBLE);
			} else {
				defTeamCompetitionResultImage.setVisibility(View.VISIBLE);
				defTeamCompetitionResultImage.setBackgroundResource(R.drawable.battlenet_win);
				if(stage == 13) {
					defTeamCompetitionResultImage.setBackgroundResource(R.drawable.battlenet_champion);
				}
				atkTeamCompetitionResultImage.setVisibility(View.INVISIBLE);
			}
		} else {
			atkTeamCompetitionResultImage.setVisibility(View.INVISIBLE);
			defTeamCompetitionResultImage.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void setRiseInRankScores(int scores[]) {
		// Values are copied, unlike updateAtkerScores and updateDeferScores, which keep the array
		// they are given.
		riseInRankScores[0] = scores[0];
		riseInRankScores[1] = scores[1];
	}
	
	@Override
	public void showRiseInRankReportMsg() {
		String sersonNum = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() + "";
		int atkerId = isAttkerByeOfRiseInRank() ? getDeferOfRiseInRank().getServerId() : getAtkerOfRiseInRank().getServerId();
		// The fetch URL is {br url}fr/{season}/{stage key}_{game}/{id}, where the game is the
		// current count plus one and the id is the attacker's, or the defender's when the attacker
		// has a bye.
		String url = ServerInfo.connectedServerInfo.getBrUrl() + "fr/" + sersonNum + "/" + getStageForReport(stage) +"_" + (getCurRound() +1) + "/" +atkerId;
		Log.i("getRiseInRankMsgTips", "load战报的url=" + url);
		
		// The report is loaded (or found in the cache) and then read back by URL. A failed load
		// leaves nothing cached, and the failure dialog follows.
		loadSingleReport(url, atkerId, getStageForReport(stage), getCurRound()+1);
		
		BattleNetTeamMultiFightData data = getReportByUrl(url);
		
		if(data == null) {
			exitAndReloadMsg();
		} else {
			int myServerId = BattleNetTeamUtil.getMotherServerId();
			final int atkerServerIdInReport = data.getAtkServerId();
			int deferServerIdInReport = data.getDefServerId();
			int atkerScore = riseInRankScores[0];
			int deferScore = riseInRankScores[1];
			String winnerName = data.isAttackerWin() ? data.getAtJuntuanName() : data.getDfJuntuanName();
			int winnerServerId = data.isAttackerWin() ? atkerServerIdInReport : deferServerIdInReport;
			String loserName= data.isAttackerWin() ? data.getDfJuntuanName() : data.getAtJuntuanName();
			int loserServerId = data.isAttackerWin() ? deferServerIdInReport : atkerServerIdInReport;
			int showRound = getCurRound() +1;
			
			// If the series total is still below the game being shown, that game has not been
			// counted yet, so the report's winner gets one point here. Scores 1:0 with game 2 won
			// by the attacker become 2:0.
			if(atkerScore + deferScore < showRound) {
				if(atkerServerIdInReport == winnerServerId) {
					atkerScore ++; 
				} else {
					deferScore ++;
				}
			}
			
			int winnerScore = winnerServerId == atkerServerIdInReport ? atkerScore : deferScore;
			int loserScore = loserServerId == atkerServerIdInReport ? atkerScore : deferScore;
			
			String tips = "";
			
			// Players whose server took part get second-person text; everyone else gets text
			// naming both sides.
			if(myServerId == atkerServerIdInReport || myServerId == deferServerIdInReport) {
				if(myServerId == winnerServerId) {
					// Stages before 12 can lead to another stage. Their last game (count max-1)
					// reports the series result and the next stage's name; earlier games report
					// only the single result.
					if(stage < 12) {
						if(getCurRound() == getMaxRound() - 1) { //本阶段最后一局
							// An empty loser name is treated as a bye win.
							if("".equals(loserName)) {
								tips = String.format("您的战队无对手可战，自动轮空胜利，晋级%1$s，每个队员获得%2$s"
										, getNextRaceName(), BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
							} else {
								if(winnerScore > loserScore) {
									tips = String.format("您的战队浴血奋战击败了%1$s。您的战队以总比分%2$s:%3$s晋级%4$s，每个队员获得%5$s"
											, loserName, winnerScore,loserScore, getNextRaceName(), BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
								} else {
									tips = String.format("您的战队浴血奋战击败了%1$s。您的战队以总比分%2$s:%3$s遗憾落败，无缘%4$s，每个队员获得%5$s"
											, loserName, winnerScore,loserScore, getNextRaceName(), BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
								}
							}
						} else {
							if("".equals(loserName)) {
								tips = "您的战队无对手可战，自动轮空胜利";
							} else {
								tips = String.format("您的战队浴血奋战击败了%s", loserName);
							}
						}
					} else {
						if(getCurRound() == getMaxRound() - 1) { //本阶段最后一局
							if("".equals(loserName)) {
								tips = String.format("您的战队无对手可战，自动轮空胜利，赢得跨服远征总冠军，称霸三国！每个队员获得%s"
										, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
							} else {
								tips = String.format("您的战队浴血奋战击败了%1$s。您的战队以总比分%2$s:%3$s击败对手，赢得跨服远征总冠军，称霸三国！每个队员获得%4$s"
									, loserName, winnerScore, loserScore, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
							}
						} else {
							tips = String.format("您的战队浴血奋战击败了%s", loserName);
						}
					}
					
				} else {
					if(stage < 12) {
						if(getCurRound() == getMaxRound() - 1) { //本阶段最后一局
							if(loserScore > winnerScore) {
								tips = String.format("您的战队不幸被%1$s击败。您的战队以总比分%2$s,%3$s晋级%4$s，每个队员获得%5$s"
										, winnerName, loserScore,winnerScore,  getNextRaceName(), BattleNetTeamRewardMgr.getInstance().getRewardStr(false, stage));
							} else {
								tips = String.format("您的战队不幸被%1$s击败。您的战队以总比分%2$s:%3$s遗憾落败，无缘%4$s，每个队员获得%5$s"
										, winnerName, loserScore, winnerScore, getNextRaceName(), BattleNetTeamRewardMgr.getInstance().getRewardStr(false, stage));
							}
						} else {
							tips = String.format("您的战队不幸被%s击败", winnerName);
						}
					} else {
						if(getCurRound() == getMaxRound() - 1) { //本阶段最后一局
							tips = String.format("您的战队不幸被%1$s击败。您的战队以总比分%2$s:%3$s遗憾落败，屈居亚军！每个队员获得%4$s"
									, winnerName, loserScore, winnerScore, BattleNetTeamRewardMgr.getInstance().getRewardStr(false, stage));
						} else {
							tips = String.format("您的战队不幸被%s击败", winnerName);
						}
					}

				}
			} else {
				// A spectator sees a bye when the loser id is -1 or the loser name is empty.
				if(loserServerId == -1 || "".equals(loserName)) {
					if(stage < 12) {
						tips = String.format("%1$s无对手可战，自动轮空胜利，晋级%2$s，每个队员获得%3$s"
								, winnerName, getNextRaceName(), BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
					} else {
						tips = String.format("%1$s无对手可战，自动轮空胜利，赢得跨服远征总冠军，称霸三国！每个队员获得%2$s"
								, winnerName, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
					}
				} else {
					if(stage < 12) {
						if(getCurRound() == getMaxRound() - 1) { //本阶段最后一局
							// The side that goes through is the one with the higher series score,
							// which can be the side that lost this game. A tie puts the loser's
							// name forward.
							String riseInName = winnerScore > loserScore ? winnerName : loserName;
							int riseInScore = riseInName.equals(winnerName) ? winnerScore : loserScore;
							int notRiseInScore = riseInName.equals(winnerName) ? loserScore : winnerScore;
							tips = String.format("%1$s浴血奋战击败了%2$s。%3$s以总比分%4$s:%5$s晋级%6$s，每个队员获得%7$s"
									, winnerName, loserName, riseInName, riseInScore, notRiseInScore, getNextRaceName(), BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
						} else {
							tips = String.format("%1$s浴血奋战击败了%2$s", winnerName, loserName);
						}
					} else {
						if(getCurRound() == getMaxRound() - 1) { //本阶段最后一局
							String riseInName = winnerScore > loserScore ? winnerName : loserName;
							String riseInScore;
							if(riseInName.equals(winnerName)) {
								riseInScore = winnerScore + ":" + loserScore;
							} else {
								riseInScore = loserScore + ":" + winnerScore;
							}
							tips = String.format("%1$s浴血奋战击败了%2$s。%3$s以总比分%4$s击败对手，赢得跨服远征总冠军，称霸三国！每个队员获得%5$s"
									, winnerName, loserName, riseInName,  riseInScore, BattleNetTeamRewardMgr.getInstance().getRewardStr(true, stage));
						} else {
							tips = String.format("%1$s浴血奋战击败了%2$s", winnerName, loserName);
						}
					}
				}
			}
			
			final MsgDialog msg = MsgDialog.getInstance();
			msg.setDialogTitle(String.format("第%s局", showRound));
			msg.setCloseIcon(View.GONE);
			tips = tips +  "\n" + "(奖励将在赛后1小时内自动发放并邮件通知)";
			msg.setMessage(tips);
			// The replay key uses "_" separators: br url, season, stage key, game and attacker id.
			// The stage is read again from the model at click time.
			msg.setConfirm("查看战报").setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					msg.close();
					GameMain.getInstance().getGameStage().setPopupWindow(null, false);
					String sersonNum = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() + "";
					int stage = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getStage();
					String url = ServerInfo.connectedServerInfo.getBrUrl() + "_" + sersonNum +"_" + getStageForReport(stage) +"_" + (getCurRound() +1) + "_" + atkerServerIdInReport;
					Log.i("getRiseInRankMsgTips", "弹提示的url=" + url);
					multiFightGrouping.setVisibility(View.GONE);
					GameMain.getInstance().getGameStage().setBattleView(null);
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					GameMain.getInstance().getGameStage().setChildWindow(null, false);
					GameMain.getInstance().getGameStage().setPopupWindow(null, false);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550,url));
				}
			});
			msg.setCancel("").setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					msg.close();
					// Going back closes the dialog and requests fresh state.
					sendUpdateRequests();
				}
			});
			msg.show();
		}
	
	}
	
	
	public String getNextRaceName() {
		// Returns an empty string for any stage outside 8 to 11.
		String nextRaceName = "";
		
		switch (stage) {
		case 8:
		case 9:
			nextRaceName = "半决赛";
			break;
		case 10:
		case 11:
			nextRaceName = "决赛";
			break;
		}
		
		return nextRaceName;
	}
	
	public int getCurRound() {
		return GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
	}
	
	public int getMaxRound() {
		return GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
	}
	
	
	/**
	 * Exact URL lookup in the knockout cache; returns null when absent.
	 */
	public BattleNetTeamMultiFightData getReportByUrl(String reportUrl) {
		String url = reportUrl;
		BattleNetTeamMultiFightData data = null;
		
		for(int i=0 ; i<riseInRankMultiFightReports.size() ; i++) {
			HashMap<String, Object> item = riseInRankMultiFightReports.get(i);
			String savedUrl = (String) item.get("url");
			if(url.equals(savedUrl)) {
				data = (BattleNetTeamMultiFightData) item.get("data");
				break;
			}
		}
		
		return data;
	}
	
	@Override
	public void sendScoreRaceTeamScoreReq(int curRound) {
		// A count of 0 sends nothing. Otherwise it reads multiFightData, leaves out bye ids, and
		// clears the watch flag before sending 6206.
		if(curRound > 0){
			JSONArray ja = new JSONArray();
			int atkerId = multiFightData.getAtkServerId();
			int deferId = multiFightData.getDefServerId();
			if(atkerId != -1) {
				ja.put(atkerId);
			}
			if(deferId != -1) {
				ja.put(deferId);
			}
			setIsWatchReportReq(false);
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6206, ja, curRound), 0);
		}
	}
	
	@Override
	public void loadAllRiseInRankReport() {
		Log.i("loadAllRiseInRankReport", "load晋级赛战报");
		int loadReportNum;
		String sersonNum = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() + "";
		// Both competitors are read from riseInRankModelData, so a promotion snapshot must be
		// present.
		int atkerId = isAttkerByeOfRiseInRank() ? -1 : riseInRankModelData.getAtker().getServerId();
		int deferId = isDefenderByeOfRiseInRank() ? -1 : riseInRankModelData.getDefender().getServerId();
		String url = ServerInfo.connectedServerInfo.getBrUrl() + "fr/" + sersonNum + "/" + getStageForReport(stage);

		Log.i("loadAllRiseInRankReport", "load当前阶段晋级赛战报");
		///load其他赛
		if(stage >= 12) {
			loadAll8To4Report(atkerId);
			loadAll8To4Report(deferId);
			loadAll4To2Report(atkerId);
			loadAll4To2Report(deferId);
		} else if(stage >= 10) {
			loadAll8To4Report(atkerId);
			loadAll8To4Report(deferId);
		}
		
		///load当前赛
		switch (stage) {
		// Stages 8, 10 and 12 load games 1 up to the current count; other stages load one more. In
		// stage 10 with count 2 that is games 1 and 2, and in stage 11 with count 2 it is games 1
		// to 3.
		case 8:
		case 10:
		case 12:
			loadReportNum = getCurRound() - 1;
			break;
		default:
			loadReportNum = getCurRound() ;
			break;
		}
		
		for(int i=0; i<= loadReportNum ; i++) {
			// Game numbers in URLs are 1-based, while the loop index starts at 0.
			String atkerUrl = url + "_" + (i+1) +"/" +atkerId;
			String deferUrl = url + "_" + (i+1) +"/" +deferId;

			loadSingleReport(atkerUrl, atkerId, getStageForReport(stage), i+1);
			loadSingleReport(deferUrl, deferId, getStageForReport(stage), i+1);
		}
	}
	
	/**
	 * Maps each pair of stages to the key used in report URLs: 8/9 give "8", 10/11 give "10",
	 * 12/13 give "12", and any other stage gives an empty string.
	 */
	public String getStageForReport(int stage) {
		String stageForReport = "";
		
		switch (stage) {
		case 8:
		case 9:
			stageForReport = "8";
			break;
		case 10:
		case 11:
			stageForReport = "10";
			break;
		case 12:
		case 13:
			stageForReport = "12";
			break;

		default:
			break;
		}
		
		return stageForReport;
	}
	
	public void loadAll8To4Report(int serverId) {
		// A bye side (-1) is skipped; otherwise games 1 to 3 of stage "8" are loaded.
		if(serverId != -1) {
			String sersonNum = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() + "";
			Log.i("loadAllRiseInRankReport", "load8进4晋级赛战报");
			for(int i=1; i<=3 ; i++) {
				String url = ServerInfo.connectedServerInfo.getBrUrl() + "fr/" + sersonNum + "/" + 8 
						+ "_" + i +"/" + serverId ;
				loadSingleReport(url, serverId, "8", i);
			}
		}
	}
	
	public void loadAll4To2Report(int serverId) {
		Log.i("loadAllRiseInRankReport", "load半决赛晋级赛战报");
		// Same as the stage "8" loader but for stage "10", skipping -1.
		if(serverId != -1) {
			String sersonNum = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() + "";
			for(int i=1; i<=3 ; i++) {
				String url = ServerInfo.connectedServerInfo.getBrUrl() + "fr/" + sersonNum + "/" + 10 
						+ "_" + i +"/" + serverId ;
				loadSingleReport(url, serverId, "10", i);
			}
		}
	}
	
	public void loadSingleReport(String url,int serverId, String stageName , int round) {
		// Any fetch or parse error is swallowed and nothing is cached, so a later call tries that
		// URL again.
		try {
			String reportUrl = url;
			String stage = stageName;
			HashMap<String, Object> item = new HashMap<String, Object>();
			Log.i("reportUrl", "reportUrl=" + reportUrl);
			if(!thisReportIsLoaded(reportUrl)) {
				String json  = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(reportUrl, null);
				BattleNetTeamMultiFightData data = AssetsFileLoader.getInstance().getGson().fromJson(json, BattleNetTeamMultiFightData.class);
				item.put("url", reportUrl);
				item.put("serverId", serverId + "");
				item.put("data", data);
				item.put("stage", stage +"");
				item.put("round", round +"");
				// New reports go to the front, so the list runs newest first and
				// showServerHistoryOfRiseInRank walks it from the end.
				riseInRankMultiFightReports.add(0, item);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Exact URL match against the knockout cache.
	 */
	public boolean thisReportIsLoaded(String reportUrl) {
		String url = reportUrl;
		boolean isLoaded = false;
		
		for(int i=0 ; i<riseInRankMultiFightReports.size() ; i++) {
			HashMap<String, Object> itemHashMap = riseInRankMultiFightReports.get(i);
			String savedUrl = (String) itemHashMap.get("url");
			if(url.equals(savedUrl)) {
				isLoaded = true;
				Log.i("thisReportIsLoaded", url + ",这个战报已加载过");
				
				break;
			}
		}
		
		return isLoaded;
	}
	
	
	
	/**
	 * Rebuilds the shared rows for one server. It walks the cache from the end (load order), keeps
	 * a running win count per stage, and inserts rows at the front. Games 1, 2, 3 of stage 8 with
	 * wins in 1 and 3 give rows 3, 2, 1 with winNum 2, 1, 1.
	 */
	public void showServerHistoryOfRiseInRank(String serverIdText) {
		String serverId = serverIdText;
		reportDataForAdapter.clear();
		int winNumIn8to4 = 0; 
		int winNumIn4to2 = 0;
		int winNumIn2to1 = 0;
		
		for(int i=riseInRankMultiFightReports.size()-1 ; i >= 0 ; i--) {
			HashMap<String, Object> multiFightDataItem = riseInRankMultiFightReports.get(i);
			String itemServer = (String) multiFightDataItem.get("serverId");
			
			if(serverId.equals(itemServer)) {
				
				Log.i("loadReportFromServer", "显示历史战报第" + i +"条");
				BattleNetTeamMultiFightData item = (BattleNetTeamMultiFightData) multiFightDataItem.get("data");
				HashMap<String, String> itemHash = new HashMap<String, String>();
				String seasonNum = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() + "";
				String round = (String) multiFightDataItem.get("round");
				String thisStage = (String) multiFightDataItem.get("stage");
				// The row url is a replay key with "_" separators (br url, season, stage, round,
				// attacker id), the same form used by the report dialog's confirm button.
				String url = ServerInfo.connectedServerInfo.getBrUrl() + "_" + seasonNum
						+ "_" + thisStage +"_" + round 
						+ "_" + item.getAtkServerId() ;
				
				boolean isBye = item.getAtkServerId() == -1 || item.getDefServerId() == -1;
				String atkerName = item.getAtJuntuanName();
				String deferName = item.getDfJuntuanName();
				// The server id text must be numeric, since it is parsed for every matching row.
				boolean isAtker = Integer.parseInt(serverId) == item.getAtkServerId(); 
				boolean isWin = (isAtker && item.isAttackerWin()) || (!isAtker && !item.isAttackerWin());
				String opponentName = Integer.parseInt(serverId) == item.getAtkServerId() ? deferName : atkerName;

				itemHash.put("type", "1");
				itemHash.put("isBye", isBye + "");
				itemHash.put("stage", thisStage);
				itemHash.put("round", round);
				itemHash.put("isAtker", isAtker + "");
				itemHash.put("isWin", isWin + "");
				itemHash.put("url", url);
				itemHash.put("opponentName", opponentName);
				
				switch (Integer.parseInt(thisStage)) {
				case 8:
					winNumIn8to4 = isWin ? winNumIn8to4+1 : winNumIn8to4;
					itemHash.put("winNum", winNumIn8to4 + "");
					break;
				case 10:
					winNumIn4to2 = isWin ? winNumIn4to2+1 : winNumIn4to2;
					itemHash.put("winNum", winNumIn4to2 + "");
					break;
				case 12:
					winNumIn2to1 = isWin ? winNumIn2to1+1 : winNumIn2to1;
					itemHash.put("winNum", winNumIn2to1 + "");
					break;
				}
				
				reportDataForAdapter.add(0,itemHash);
			}

			
		}
	}
	
	public Competitor getAtkerOfRiseInRank() {
		// Both getters need riseInRankModelData set; they return null when the snapshot has no
		// such competitor.
		return riseInRankModelData.getAtker();
	}
	
	public Competitor getDeferOfRiseInRank() {
		return riseInRankModelData.getDefender();
	}

	/**
	 * Lists the held report's attacker armies in order, numbered from 1, with the captain's name
	 * repeated on every row, then opens them in a popup. Needs multiFightData.
	 */
	@Override
	public void showScoreRaceAtkerTeamMember() {
		atkerTeamMemberData.clear();
		
		for(int i=0 ; i< multiFightData.armyInfos[0].length ; i++) {
			MultiFightArmyInfo army = multiFightData.armyInfos[0][i];
			HashMap<String, String> item = new HashMap<String, String>();
			
			String captainName = multiFightData.getAtkCaptain();
			String name = army.name;
			String kindomId = army.kindomId + "";
			String level = army.level + "";

			item.put("kindomId", kindomId);
			item.put("name", name);
			item.put("level", level);
			item.put("number", (i+1) + "");
			item.put("needShowNum", "true");
			item.put("captainName", captainName);
			
			atkerTeamMemberData.add(item);
		}
		
		TeamMemberView view = (TeamMemberView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_team_member_list, null);
		view.updateView(multiFightData.getAtJuntuanName(), atkerTeamMemberData);

		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}

	/**
	 * Mirror of the attacker roster, using armyInfos[1] and the defender captain.
	 */
	@Override
	public void showScoreRaceDeferTeamMember() {
		deferTeamMemberData.clear();
		
		for(int i=0 ; i< multiFightData.armyInfos[1].length ; i++) {
			MultiFightArmyInfo army = multiFightData.armyInfos[1][i];
			HashMap<String, String> item = new HashMap<String, String>();
			
			String captainName = multiFightData.getDefCaptain();
			String name = army.name;
			String kindomId = army.kindomId + "";
			String level = army.level + "";

			item.put("kindomId", kindomId);
			item.put("name", name);
			item.put("level", level);
			item.put("number", (i+1) + "");
			item.put("needShowNum", "true");
			item.put("captainName", captainName);
			
			deferTeamMemberData.add(item);
		}
		
		TeamMemberView view = (TeamMemberView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_team_member_list, null);
		view.updateView(multiFightData.getDfJuntuanName(), deferTeamMemberData);

		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}
	
	public void showRiseInRankAtkerTeamMember() {
		atkerTeamMemberData.clear();
		int serverId;
		
		// Before any game has been played (count 0), names come from the promotion snapshot's team
		// list, with -1 for kingdom id and level since there is no report to read.
		if(getCurRound() == 0) {
			for(int i=0; i<riseInRankModelData.getTeamsArray()[0].getTeamMemberNameList().length ; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				
				String captainName = riseInRankModelData.getAtker().getLeaderName();
				String name = riseInRankModelData.getTeamsArray()[0].getTeamMemberNameList()[i];
				String kindomId = -1 + "";
				String level = -1 +"";

				item.put("kindomId", kindomId);
				item.put("name", name);
				item.put("level", level);
				item.put("number", (i+1) + "");
				item.put("needShowNum", "true");
				item.put("captainName", captainName);
				
				atkerTeamMemberData.add(item);
			}
		} else {
			String sersonNum = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() + "";
			serverId = getAtkerOfRiseInRank().getServerId();
			
			// Later, the last played game's report is read from the cache, keyed by the attacker's
			// id and the count, which equals that game's 1-based number. If it is not cached, no
			// popup opens.
			String url = ServerInfo.connectedServerInfo.getBrUrl() + "fr/" + sersonNum +"/" + getStageForReport(stage) +"_" + getCurRound() + "/" +serverId;
			Log.i("getRiseInRankMsgTips", "url=" + url);
			BattleNetTeamMultiFightData data = getReportByUrl(url);
			
			if(data == null) {
				return;
			} 
			
			int leftServerId = getAtkerOfRiseInRank().getServerId();
			// The army side is chosen by matching this competitor's id against the report's
			// attacker id.
			int infoIndex = leftServerId == data.getAtkServerId() ? 0 : 1;

			for(int i=0 ; i< data.armyInfos[infoIndex].length ; i++) {
				MultiFightArmyInfo army = data.armyInfos[infoIndex][i];
				HashMap<String, String> item = new HashMap<String, String>();
				
				String captainName = infoIndex == 0 ? data.getAtkCaptain() : data.getDefCaptain();
				String name = army.name;
				String kindomId = army.kindomId + "";
				String level = army.level + "";

				
				item.put("kindomId", kindomId);
				item.put("name", name);
				item.put("level", level);
				item.put("number", (i+1) + "");
				item.put("needShowNum", "true");
				item.put("captainName", captainName);
				
				atkerTeamMemberData.add(item);
			}
		}

		TeamMemberView view = (TeamMemberView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_team_member_list, null);
		view.updateView(getAtkerOfRiseInRank().getServerName(), atkerTeamMemberData);

		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}
	
	public void showRiseInRankDeferTeamMember() {
		deferTeamMemberData.clear();
		
		if(getCurRound() == 0) {
			for(int i=0; i<riseInRankModelData.getTeamsArray()[1].getTeamMemberNameList().length ; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				
				String captainName = riseInRankModelData.getDefender().getLeaderName();
				String name = riseInRankModelData.getTeamsArray()[1].getTeamMemberNameList()[i];
				String kindomId = -1 + "";
				String level = -1 +"";

				item.put("kindomId", kindomId);
				item.put("name", name);
				item.put("level", level);
				item.put("number", (i+1) + "");
				item.put("needShowNum", "true");
				item.put("captainName", captainName);
				
				deferTeamMemberData.add(item);
			}
		} else {
			String sersonNum = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() + "";
			// The report is keyed by the attacker's id, or the defender's when the attacker has a
			// bye, the same choice as in showRiseInRankReportMsg.
			int atkerId = isAttkerByeOfRiseInRank() ? getDeferOfRiseInRank().getServerId() : getAtkerOfRiseInRank().getServerId();
			
			String url = ServerInfo.connectedServerInfo.getBrUrl() + "fr/" + sersonNum +"/" + getStageForReport(stage) +"_" + getCurRound() + "/" +atkerId;
			Log.i("getRiseInRankMsgTips", "url=" + url);
			BattleNetTeamMultiFightData data = getReportByUrl(url);
			
			if(data == null) {
				return;
			} 
			
			int rightServerId = getDeferOfRiseInRank().getServerId();
			// Index 0 is used when the defender competitor was the report's attacker, otherwise
			// index 1.
			int infoIndex = rightServerId == data.getAtkServerId() ? 0 : 1;

			for(int i=0 ; i< data.armyInfos[infoIndex].length ; i++) {
				MultiFightArmyInfo army = data.armyInfos[infoIndex][i];
				HashMap<String, String> item = new HashMap<String, String>();
				
				String captainName = infoIndex == 0 ? data.getAtkCaptain() : data.getDefCaptain();
				String name = army.name;
				String kindomId = army.kindomId + "";
				String level = army.level + "";

				
				item.put("kindomId", kindomId);
				item.put("name", name);
				item.put("level", level);
				item.put("number", (i+1) + "");
				item.put("needShowNum", "true");
				item.put("captainName", captainName);
				
				deferTeamMemberData.add(item);
			}
		}

		TeamMemberView view = (TeamMemberView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_team_member_list, null);
		view.updateView(getDeferOfRiseInRank().getServerName(), deferTeamMemberData);

		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}
	
	@Override
	public boolean isAttkerByeOfScoreRace() {
		// With no report loaded, neither side counts as a bye.
		return multiFightData == null ? false : multiFightData.getAtkServerId() == -1;
	}
	
	@Override
	public boolean isDefenderByeOfScoreRace() {
		return multiFightData == null ? false : multiFightData.getDefServerId() == -1;
	}
	

	@Override
	public boolean isAttkerByeOfRiseInRank() {
		// A missing competitor counts as a bye, as does an id of -1.
		return getAtkerOfRiseInRank() == null ? true : getAtkerOfRiseInRank().getServerId() == -1;
	}
	
	@Override
	public boolean isDefenderByeOfRiseInRank() {
		return getDeferOfRiseInRank() == null ? true : getDeferOfRiseInRank().getServerId() == -1;
	}

	@Override
	public void sendUpdateFlowerInfoReq() {
		// Nothing is sent until a promotion snapshot exists; a bye side is sent as -1.
		if(riseInRankModelData != null) {
			int atkerId = isAttkerByeOfRiseInRank() ? -1 : getAtkerOfRiseInRank().getServerId();
			int deferId = isDefenderByeOfRiseInRank() ? -1 : getDeferOfRiseInRank().getServerId();
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6205, atkerId, deferId), 0);
		}
	}
	 
	@Override
	public void updateCurFormation(int formationId) {
		// Negative ids leave the current image unchanged.
		if(formationId >= 0) {
			curFormationImage.setImageBitmap(BattleNetConstant.getFormationImage(formationId));
		}
	}
	
}
