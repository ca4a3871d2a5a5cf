/*
 * Runs the throne-contest screen. It has four panels: the challenge panel for the two heir slots,
 * the betting panel for the duel rounds, the official-rank page and a paged list of past kings.
 * After inflation it binds every widget and passes itself to a KingCompetitionViewController.
 * Model data from GameModel arrives through the update methods, and updateStage caches the stage
 * id that most other methods branch on. While attached it receives time ticks. Each tick,
 * onTimeTick draws the countdowns. Once the first duel time has passed, it posts to an internal
 * Handler every tenth tick, and the Handler asks the server for stage data or the current round's
 * battle report. A per-player SharedPreferences integer, stored under kingcompetition_ok plus the
 * player id, is reset to 0 when a challenge stage begins and is read by doFinish and betInfo.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.King;
import com.pelmebex.sanguo.model.kingCompetition.KingCompetitionModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingHistoryModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.kingCompetition.OffcialRank;
import com.pelmebex.sanguo.model.kingCompetition.Player;
import com.pelmebex.sanguo.model.kingCompetition.Report;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 功能: 王位之争主界面视图
 * 
 */
public class KingCompetitionView extends GameViewBase<IKingCompetitionView> implements
		IKingCompetitionView, TimeTickTask.TimeTickListener {
	private final static String TAG = KingCompetitionView.class.getSimpleName();

	// -------------------------Battle
	// Reoprt-------------------------
	private List<HashMap<String, String>> _data = null;
	/**
	 * Adapter over _data. updateBattleReportList and updateReport change that list in place and
	 * then call notifyDataSetChanged so the ListView redraws.
	 */
	private BattleReportAdapter _adapter = null;
	private LinearLayout _layMain = null;
	private ListView _lvBattleReport = null;
	private TextView _tvShowOffcialRank = null;

	// -------------------------King Competition
	// Layout-------------------------
	private RelativeLayout _layKingCompetition = null;
	private Button _btnRefresh = null;
	private TextView _tvKingLabelBorder = null;
	private ImageView _ivCompetitionPrince1 = null;
	private ImageView _ivCompetitionPrince2 = null;
	private TextView _tvCompetitionPrinceName1 = null;
	private TextView _tvCompetitionPrinceName2 = null;
	private TextView _tvChallengeCoolDownLabel = null;
	private TextView _tvChallengeCoolDownBorder = null;
	private TextView _tvChallengeCoolDown = null;
	private ImageView _ivChallengeCoolDown = null;

	// -------------------------King Bet Layout-------------------------
	private LinearLayout _layKingBet = null;
	private TextView _tvPrinceBetName1 = null;
	private TextView _tvPrinceBetName2 = null;
	private TextView _tvPrinceBetBattleReport1 = null;
	private TextView _tvPrinceBetBattleReport2 = null;
	private RadioGroup _rgMoneyOption = null;
	private RadioButton _rbtnMoneyOption1 = null;
	private RadioButton _rbtnMoneyOption2 = null;
	private Button _btnBet = null;
	private RadioButton _rbtnPrinceOption1 = null;
	private RadioButton _rbtnPrinceOption2 = null;
	private TextView _tvPkBorder = null;
	private TextView _tvPk = null;
	private TextView _tvBetViewPrinceLevel1 = null;
	private TextView _tvBetViewPrinceLevel2 = null;
	private RelativeLayout _layDoBet = null;
	private RelativeLayout _layDoReward = null;
	private TextView _tvDescription = null;
	private Button _btnReward = null;
	private TextView _tvScore = null;
	private Button _btnOk = null;
	private ImageView _ivBetPrince1 = null;
	private ImageView _ivBetPrince2 = null;
	private TextView _tvTimeBorder = null;
	private TextView _tvTime = null;

	// -------------------------Offcial
	// Rank-------------------------
	private RelativeLayout _layOffcialRank = null;
	private TextView _tvShowAllKing = null;
	private TextView _tvReturn = null;
	private TextView _tvOffcialViewKingLabelBorder = null;
	private TextView _tvOffcialViewKingLabel = null;
	private TextView _tvKing = null;
	private TextView _tvLeftPrince = null;
	private TextView _tvRightPrince = null;
	private TextView _tvOneOfThree = null;
	private TextView _tvTwoOfThree = null;
	private TextView _tvThreeOfThree = null;
	private TextView _tvOneOfSix = null;
	private TextView _tvTwoOfSix = null;
	private TextView _tvThreeOfSix = null;
	private TextView _tvFourOfSix = null;
	private TextView _tvFiveOfSix = null;
	private TextView _tvSixOfSix = null;
	private Button _btnAutoByArena = null;
	private Button _btnAutoByPrevious = null;

	// -------------------------All King Layout-------------------------
	private LinearLayout _layAllKing = null;
	private Button _btnReturn = null;
	/**
	 * The six KingView slots of the past-kings page, in layout order king1 to king6. updateHistory
	 * fills them by index, which is why the page size there is six.
	 */
	private List<KingView> _allKingList = new ArrayList<KingView>();
	private TextView _tvPageNum = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;

	/**
	 * Assigned in onAttachedToWindow, not in setupViews. It is null until the view is attached,
	 * and updateStage, doFinish and betInfo all read or write through it.
	 */
	private SharedPreferences _pref = null;

	/**
	 * Stage id cached by updateStage. onTimeTick, playBattle, updateScore, updateReport and
	 * updateOffcialRankView read it. It holds -1 until the first updateStage call.
	 */
	private int _stageId = -1;
	private int minutes = 0; // 清除CD所需分钟
	private long chanllengeFinishTime = 0; // 记录挑战完成时间

	// -------------------------Message-------------------------
	private Handler handler = new Handler() {
		// The Handler is built with the no-argument constructor, so messages run on the looper of
		// the thread that created the view. onTimeTick posts empty messages here.
		// STAGE_COMPETITION sends protocol 2900 with the player's kingdom id. The three round ids
		// call playBattle, which requests that round's report.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case KingCompetitionConstant.STAGE_COMPETITION:// 请求更新
				if (Log.enable)
					Log.d("KingCompetitionView.STAGE_COMPETITION", "请求更新");
				byte kingdomId = GameModel.getInstance()
						.getModelDataRoot().getPlayerInfoData()
						.getKindomId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2900, kingdomId),
						12900);
				break;
			// The three round cases share one path. playBattle chooses the round from _stageId,
			// not from msg.what.
			case KingCompetitionConstant.STAGE_ROUND_FIRST: // 第一轮
			case KingCompetitionConstant.STAGE_ROUND_SECOND: // 第二轮
			case KingCompetitionConstant.STAGE_ROUND_THIRD: // 第三轮
				if (Log.enable)
					Log.d("KingCompetitionView.STAGE_ROUND_" + msg.what, "请求战报");
				playBattle();
				break;
			}

		}
	};

	public KingCompetitionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KingCompetitionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KingCompetitionView(Context context) {
		super(context);
	}

	/**
	 * setupViews runs before the controller is constructed, so every widget field is already
	 * assigned when KingCompetitionViewController receives this view.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();

		setController(new KingCompetitionViewController(this));
	}

	/**
	 * Removes this view from GameMain's tick listeners so a detached view gets no more onTimeTick
	 * calls. It pairs with the registration in onAttachedToWindow.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * The preference store is fetched before ticks start. Both the tick-driven stage logic and the
	 * per-player flag methods depend on _pref being set.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		_pref = PreferenceManager.getInstance();

		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * Rebuilds the report rows from scratch by walking the array from the last element to the
	 * first, so value[length-1] becomes row 0. updateReport relies on this order and treats row 0
	 * as the latest win. A defPosition of 1 gives the become-left-heir caption; any other value
	 * gives the become-right-heir caption. An empty array leaves the list empty.
	 */
	public void updateBattleReportList(Report[] value) {
		_data.clear();
		for (int i = value.length - 1; i >= 0; i--) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("atkName", value[i].getAtkName());
			item.put("defName", value[i].getDefName());
			item.put("defPosition", value[i].getDefPosition() == 1 ? "成为左储君"
					: "成为右储君");
			item.put("battleReportId", value[i].getBattleReportId());
			_data.add(item);
		}

		_adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化各子视图，在onFinishInflate()中调用
	 */
	private void setupViews() {
		// The whole view starts hidden. updateKing is the call in this class that makes it
		// visible.
		this.setVisibility(GONE);

		// -------------------------Battle Report-------------------------
		_layMain = (LinearLayout) this.findViewById(R.id.kingCompetition_layMain);
		_lvBattleReport = (ListView) this
				.findViewById(R.id.kingCompetition_lvBattleReport);
		_tvShowOffcialRank = (TextView) this
				.findViewById(R.id.kingCompetition_tvShowOffcialRank);
		// 下划线效果
		_tvShowOffcialRank.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// setFlags replaces the whole flag set, so after this call the paint carries only
		// anti-aliasing. The underline that appears comes from the <u> span wrapped around the
		// text on the next statement.
		_tvShowOffcialRank.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvShowOffcialRank.getPaint().setFakeBoldText(true); // 加粗
		// Wraps the label text from the layout in <u> and parses it with Html.fromHtml so it
		// renders underlined. The same pattern is used for the other clickable labels below.
		_tvShowOffcialRank.setText(Html.fromHtml("<u>"
				+ _tvShowOffcialRank.getText() + "</u>"));

		// -------------------------King Competition
		// Layout-------------------------
		_layKingCompetition = (RelativeLayout) this
				.findViewById(R.id.kingCompetition_KingCompetition);
		_btnRefresh = (Button) _layKingCompetition
				.findViewById(R.id.kingCompetition_btnRefresh);
		_tvKingLabelBorder = (TextView) _layKingCompetition
				.findViewById(R.id.kingCompetition_tvKingLabelBorder);
		// Border views get a 3px stroke with FILL_AND_STROKE plus fake bold. For the cooldown,
		// time, PK and king-label pairs, the code always gives the Border view and its plain
		// partner the same string.
		_tvKingLabelBorder.getPaint().setStrokeWidth(3f);
		_tvKingLabelBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvKingLabelBorder.getPaint().setFakeBoldText(true); // 字色加粗
		_ivCompetitionPrince1 = (ImageView) _layKingCompetition
				.findViewById(R.id.kingCompetition_ivPrince1);
		_ivCompetitionPrince2 = (ImageView) _layKingCompetition
				.findViewById(R.id.kingCompetition_ivPrince2);
		_tvCompetitionPrinceName1 = (TextView) _layKingCompetition
				.findViewById(R.id.kingCompetition_tvPrinceName1);
		_tvCompetitionPrinceName2 = (TextView) _layKingCompetition
				.findViewById(R.id.kingCompetition_tvPrinceName2);
		_tvChallengeCoolDownLabel = (TextView) _layKingCompetition
				.findViewById(R.id.kingCompetition_tvChallengeCoolDownLabel);
		_tvChallengeCoolDownBorder = (TextView) _layKingCompetition
				.findViewById(R.id.kingCompetition_tvChallengeCoolDownBorder);
		_tvChallengeCoolDownBorder.getPaint().setStrokeWidth(3f);
		_tvChallengeCoolDownBorder.getPaint().setStyle(
				Paint.Style.FILL_AND_STROKE);
		_tvChallengeCoolDownBorder.getPaint().setFakeBoldText(true); // 字色加粗
		_tvChallengeCoolDown = (TextView) _layKingCompetition
				.findViewById(R.id.kingCompetition_tvChallengeCoolDown);
		_ivChallengeCoolDown = (ImageView) _layKingCompetition
				.findViewById(R.id.kingCompetition_ivChallengeCoolDown);

		_tvTimeBorder = (TextView) _layKingCompetition
				.findViewById(R.id.kingCompetition_tvTimeBorder);
		_tvTimeBorder.getPaint().setStrokeWidth(3f);
		_tvTimeBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTimeBorder.getPaint().setFakeBoldText(true); // 字色加粗
		_tvTime = (TextView) _layKingCompetition
				.findViewById(R.id.kingCompetition_tvTime);

		// -------------------------King Bet Layout-------------------------
		_layKingBet = (LinearLayout) this.findViewById(R.id.kingCompetition_KingBet);
		_tvPrinceBetName1 = (TextView) _layKingBet
				.findViewById(R.id.kingCompetition_tvPrinceBetName1);
		// 下划线效果
		_tvPrinceBetName1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvPrinceBetName1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvPrinceBetName1.getPaint().setFakeBoldText(true); // 加粗
		_tvPrinceBetName1.setText(Html.fromHtml("<u>" + _tvPrinceBetName1.getText()
				+ "</u>"));
		_tvPrinceBetName2 = (TextView) _layKingBet
				.findViewById(R.id.kingCompetition_tvPrinceBetName2);
		// 下划线效果
		_tvPrinceBetName2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvPrinceBetName2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvPrinceBetName2.getPaint().setFakeBoldText(true); // 加粗
		_tvPrinceBetName2.setText(Html.fromHtml("<u>" + _tvPrinceBetName2.getText()
				+ "</u>"));
		_tvPrinceBetBattleReport1 = (TextView) _layKingBet
				.findViewById(R.id.kingCompetion_tvPrinceBetBattleReport1);
		_tvPrinceBetBattleReport1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvPrinceBetBattleReport1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvPrinceBetBattleReport1.getPaint().setFakeBoldText(true); // 加粗
		_tvPrinceBetBattleReport1.setText(Html.fromHtml("<u>"
				+ _tvPrinceBetBattleReport1.getText() + "</u>"));
		_tvPrinceBetBattleReport2 = (TextView) _layKingBet
				.findViewById(R.id.kingCompetion_tvPrinceBetBattleReport2);
		_tvPrinceBetBattleReport2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvPrinceBetBattleReport2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvPrinceBetBattleReport2.getPaint().setFakeBoldText(true); // 加粗
		_tvPrinceBetBattleReport2.setText(Html.fromHtml("<u>"
				+ _tvPrinceBetBattleReport2.getText() + "</u>"));
		// The money RadioGroup is looked up from the whole view, while its two radio buttons are
		// looked up inside _layKingBet.
		_rgMoneyOption = (RadioGroup) this.findViewById(R.id.kingCompetition_rgMoney);
		_rbtnMoneyOption1 = (RadioButton) _layKingBet
				.findViewById(R.id.kingCompetitionBet_rbtnMoneyOption1);
		_rbtnMoneyOption2 = (RadioButton) _layKingBet
				.findViewById(R.id.kingCompetitionBet_rbtnMoneyOption2);
		_btnBet = (Button) _layKingBet.findViewById(R.id.kingCompetitionBet_btnBet);
		_rbtnPrinceOption1 = (RadioButton) _layKingBet
				.findViewById(R.id.kingCompetition_rbtnPrinceOption1);
		_rbtnPrinceOption2 = (RadioButton) _layKingBet
				.findViewById(R.id.kingCompetition_rbtnPrinceOption2);
		_tvPkBorder = (TextView) _layKingBet
				.findViewById(R.id.kingCompetitionBet_tvPkBorder);
		_tvPkBorder.getPaint().setStrokeWidth(3f);
		_tvPkBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvPkBorder.getPaint().setFakeBoldText(true); // 字色加粗
		_tvPk = (TextView) _layKingBet.findViewById(R.id.kingCompetitionBet_tvPk);
		_tvBetViewPrinceLevel1 = (TextView) _layKingBet
				.findViewById(R.id.kingCompetion_tvPrinceBetLevel1);
		_tvBetViewPrinceLevel2 = (TextView) _layKingBet
				.findViewById(R.id.kingCompetion_tvPrinceBetLevel2);

		// _layDoBet holds the betting controls and _layDoReward holds the result text with the
		// Reward and OK buttons. betInfo shows exactly one of the two for each result code it
		// handles.
		_layDoBet = (RelativeLayout) _layKingBet
				.findViewById(R.id.kingCompetitionBet_layDoBet);
		_layDoReward = (RelativeLayout) _layKingBet
				.findViewById(R.id.kingCompetitionBet_layDoReward);
		_tvDescription = (TextView) _layKingBet
				.findViewById(R.id.kingCompetitionBet_tvDescription);
		_btnReward = (Button) _layKingBet
				.findViewById(R.id.kingCompetitionBet_btnReward);
		_tvScore = (TextView) _layKingBet
				.findViewById(R.id.kingCompetitionBet_tvScore);
		_btnOk = (Button) _layKingBet.findViewById(R.id.kingCompetitionBet_btnOk);
		_ivBetPrince1 = (ImageView) _layKingBet
				.findViewById(R.id.kingCompetition_ivPrinceBetHead1);
		_ivBetPrince2 = (ImageView) _layKingBet
				.findViewById(R.id.kingCompetition_ivPrinceBetHead2);

		// 泰语版高清模式下缩小确定按钮字号
		if (UnionSet.isThai && ClientConfig.isHighDefinitionMode()) {
			_btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		}

		_layOffcialRank = (RelativeLayout) this
				.findViewById(R.id.kingCompetition_OffcialRank);
		_tvOffcialViewKingLabelBorder = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvKingLabelBorder);
		_tvOffcialViewKingLabelBorder.getPaint().setStrokeWidth(3f);
		_tvOffcialViewKingLabelBorder.getPaint().setStyle(
				Paint.Style.FILL_AND_STROKE);
		_tvOffcialViewKingLabelBorder.getPaint().setFakeBoldText(true); // 字色加粗
		_tvOffcialViewKingLabel = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvKingLabel);
		_tvShowAllKing = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetition_tvShowAllKing);
		// 下划线效果
		_tvShowAllKing.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvShowAllKing.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvShowAllKing.getPaint().setFakeBoldText(true); // 加粗
		_tvShowAllKing.setText(Html.fromHtml("<u>" + _tvShowAllKing.getText()
				+ "</u>"));
		_tvReturn = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvReturn);
		// 下划线效果
		_tvReturn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvReturn.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvReturn.getPaint().setFakeBoldText(true); // 加粗
		_tvReturn.setText(Html.fromHtml("<u>" + _tvReturn.getText() + "</u>"));
		_tvKing = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvKing);
		_tvLeftPrince = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvLeftPrince);
		_tvRightPrince = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvRightPrince);
		_tvOneOfThree = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvOneOfThree);
		_tvTwoOfThree = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvTwoOfThree);
		_tvThreeOfThree = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvThreeOfThree);
		_tvOneOfSix = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvOneOfSix);
		_tvTwoOfSix = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvTwoOfSix);
		_tvThreeOfSix = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvThreeOfSix);
		_tvFourOfSix = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvFourOfSix);
		_tvFiveOfSix = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvFiveOfSix);
		_tvSixOfSix = (TextView) _layOffcialRank
				.findViewById(R.id.kingCompetitionOffcialRank_tvSixOfSix);
		_btnAutoByArena = (Button) this
				.findViewById(R.id.kingCompetitionOffcialRank_btnAutoArena);
		_btnAutoByPrevious = (Button) this
				.findViewById(R.id.kingCompetitionOffcialRank_btnAutoPrevious);
		_btnAutoByArena.setPadding(10, -5, 10, -5);
		_btnAutoByPrevious.setPadding(10, -5, 10, -5);

		// 为控件设置Tag
		_tvKing.setTag(0);
		// Tags 0 to 11 match the index of each post in the OffcialRank array given to
		// updateOffcialRankView and the index taken by disableOffcialByIndex. A shared click
		// listener can read the tag to tell which post was tapped.
		_tvLeftPrince.setTag(1);
		_tvRightPrince.setTag(2);
		_tvOneOfThree.setTag(3);
		_tvTwoOfThree.setTag(4);
		_tvThreeOfThree.setTag(5);
		_tvOneOfSix.setTag(6);
		_tvTwoOfSix.setTag(7);
		_tvThreeOfSix.setTag(8);
		_tvFourOfSix.setTag(9);
		_tvFiveOfSix.setTag(10);
		_tvSixOfSix.setTag(11);

		_layAllKing = (LinearLayout) this.findViewById(R.id.kingCompetition_AllKing);
		_btnReturn = (Button) _layAllKing
				.findViewById(R.id.kingCompetitionAllKing_btnReturn);
		_tvPageNum = (TextView) this
				.findViewById(R.id.kingCompetitionAllKing_tvPageNumber);
		_btnPrevious = (Button) this
				.findViewById(R.id.kingCompetitionHistory_btnPrevious);
		_btnNext = (Button) this.findViewById(R.id.kingCompetitionHistory_btnNext);

		KingView king1 = (KingView) _layAllKing
				.findViewById(R.id.kingCompetitionAllKing_king1);
		KingView king2 = (KingView) _layAllKing
				.findViewById(R.id.kingCompetitionAllKing_king2);
		KingView king3 = (KingView) _layAllKing
				.findViewById(R.id.kingCompetitionAllKing_king3);
		KingView king4 = (KingView) _layAllKing
				.findViewById(R.id.kingCompetitionAllKing_king4);
		KingView king5 = (KingView) _layAllKing
				.findViewById(R.id.kingCompetitionAllKing_king5);
		KingView king6 = (KingView) _layAllKing
				.findViewById(R.id.kingCompetitionAllKing_king6);
		// Insertion order decides which slot shows which history entry in updateHistory. Slot i
		// shows historyList[i].
		_allKingList.add(king1);
		_allKingList.add(king2);
		_allKingList.add(king3);
		_allKingList.add(king4);
		_allKingList.add(king5);
		_allKingList.add(king6);

		// The adapter is bound to this same list instance, so later code must change _data in
		// place rather than assign a new list.
		_data = new ArrayList<HashMap<String, String>>();
		_adapter = new BattleReportAdapter(_data, this.getContext());
		_lvBattleReport.setAdapter(_adapter);
	}

	/**
	 * The refresh button is visible only during the challenge stage, because updateStage toggles
	 * it.
	 */
	public void setRefreshButtonOnClickListener(OnClickListener l) {
		_btnRefresh.setOnClickListener(l);
	}

	/**
	 * 切换到王位争夺视图下
	 */
	public void changeToCompetitionView() {
		// Hides the past-kings, rank and bet panels first, then shows _layMain together with the
		// challenge panel.
		_layAllKing.setVisibility(View.GONE);
		_layOffcialRank.setVisibility(View.GONE);
		_layKingBet.setVisibility(View.GONE);

		_layMain.setVisibility(View.VISIBLE);
		_layKingCompetition.setVisibility(View.VISIBLE);
	}

	/**
	 * 切换到竞猜视图下
	 */
	public void changeToBetView() {
		// Same as changeToCompetitionView, except that the bet panel is shown in place of the
		// challenge panel.
		_layAllKing.setVisibility(View.GONE);
		_layOffcialRank.setVisibility(View.GONE);
		_layKingCompetition.setVisibility(View.GONE);

		_layMain.setVisibility(View.VISIBLE);
		_layKingBet.setVisibility(View.VISIBLE);
	}

	/**
	 * 切换到当前王国官员
	 */
	public void changeToOffcialRankView() {
		// Leaves _layKingCompetition and _layKingBet as they were and only swaps _layMain,
		// _layAllKing and the rank page.
		_layMain.setVisibility(View.GONE);
		_layAllKing.setVisibility(View.GONE);
		_layOffcialRank.setVisibility(View.VISIBLE);
	}

	/**
	 * 切换到所有历代国王视图下
	 */
	public void changeToAllKingView() {
		_layMain.setVisibility(View.GONE);
		_layOffcialRank.setVisibility(View.GONE);
		_layAllKing.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置查看王国官员标签的点击事件监听器
	 * 
	 * @param l
	 */
	public void setShowOffcialRankLabelOnClickListener(OnClickListener l) {
		_tvShowOffcialRank.setOnClickListener(l);
	}

	/**
	 * 设置返回标签的的点击事件监听器
	 * 
	 * @param l
	 */
	public void setReturnLabelOnClickListener(OnClickListener l) {
		_tvReturn.setOnClickListener(l);
	}

	/**
	 * 设置所有历代国王返回按钮点击事件监听器
	 * 
	 * @param l
	 */
	public void setAllKingViewReturnButtonOnClickListener(OnClickListener l) {
		_btnReturn.setOnClickListener(l);
	}

	/**
	 * 设置显示所有历代国王标签的点击事件监听器
	 * 
	 * @param l
	 */
	public void setOffcialRankViewShowAllKingLabelOnClickListener(OnClickListener l) {
		_tvShowAllKing.setOnClickListener(l);
	}

	/**
	 * 更新储君1
	 * 
	 * @param value
	 */
	public void updatePrince1(Player value) {
		// Fills the left-heir fields on both the challenge panel and the bet panel. A null player
		// clears every left-heir text and restores the placeholder background on both portraits,
		// so an empty slot never keeps the previous holder's face or name.
		if (value != null) {
			// Captured as final for the two click listeners. Each tap sends protocol 407 with the
			// name as it was at this update, not with whatever the label shows later.
			final String name = value.getName();

			// The name is HTML-escaped before it is wrapped in <u>, so characters such as < or &
			// in a player name are shown literally instead of being parsed as markup.
			_tvCompetitionPrinceName1.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(value.getName())
					+ "</u>"));
			_tvCompetitionPrinceName1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(407, name),
							10403);
				}
			});
			// The same head image is drawn on both panels. It is fetched from GeneralHeadImageMgr
			// by head id and converted to a Drawable.
			_ivCompetitionPrince1.setBackgroundDrawable(TypeConvert
					.Bitmap2Drawable(GeneralHeadImageMgr.getInstance().getData(
							value.getHeadId())));
			_ivBetPrince1.setBackgroundDrawable(TypeConvert.Bitmap2Drawable(GeneralHeadImageMgr
					.getInstance().getData(value.getHeadId())));

			_tvPrinceBetName1.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(value.getName()) + "</u>"));
			_tvPrinceBetName1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(407, name),
							10403);
				}
			});
			// Level caption; for example, level 35 shows as 35级.
			_tvBetViewPrinceLevel1.setText(String.format("%s级", value.getLevel()));
			// The radio label gets the plain name with no HTML. getBetViewPrinceOption reports
			// only which radio is checked, not this text.
			_rbtnPrinceOption1.setText(value.getName());
		}
		else {
			_tvCompetitionPrinceName1.setText("");
			_ivCompetitionPrince1.setBackgroundResource(R.drawable.kingcompetition_bg);
			_ivBetPrince1.setBackgroundResource(R.drawable.kingcompetition_bg);

			_tvPrinceBetName1.setText("");

			_tvBetViewPrinceLevel1.setText("");

			_rbtnPrinceOption1.setText("");
		}

		// The replay link under the bet panel is offered only in round one and only when this heir
		// has a non-empty report id. A null heir maps to an empty id, so the link is hidden then
		// as well, and in every other stage.
		switch (GameModel.getInstance().getModelDataRoot()
				.getKingStageModelData().getStageId()) {
		case KingCompetitionConstant.STAGE_ROUND_FIRST:
			final String battleReportId = (value != null) ? value.getBattleReportId() : "";
			if (!"".equals(battleReportId)) {
				_tvPrinceBetBattleReport1.setVisibility(View.VISIBLE);
				_tvPrinceBetBattleReport1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						byte kingdomId = GameModel.getInstance()
								.getModelDataRoot().getPlayerInfoData()
								.getKindomId();
						// The URL is the connected server's report base, then /kingdom_arena/, the
						// kingdom id, a slash and the report id. For example, kingdom 3 and report
						// abc give base/kingdom_arena/3/abc.
						String url = ServerInfo.connectedServerInfo.getBrUrl()
								+ "/kingdom_arena/" + kingdomId + "/"
								+ battleReportId;

						// The waiting panel is raised first, then the URL goes to the main thread
						// as message -509. playBattle(String) uses the same pair of calls.
						GameMain.getInstance().showWaitingPanel(-506);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-509, url));
					}
				});
			}
			else {
				_tvPrinceBetBattleReport1.setVisibility(View.GONE);
			}
			break;

		default:
			_tvPrinceBetBattleReport1.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 更新储君2
	 * 
	 * @param value
	 */
	public void updatePrince2(Player value) {
		// Mirrors updatePrince1 for the right heir: the same fields on the other side, the same
		// reset on null and the same round-one-only report link.
		if (value != null) {
			final String name = value.getName();
			_tvCompetitionPrinceName2.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(value.getName())
					+ "</u>"));
			_tvCompetitionPrinceName2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(407, name),
							10403);
				}
			});
			_ivCompetitionPrince2.setBackgroundDrawable(TypeConvert
					.Bitmap2Drawable(GeneralHeadImageMgr.getInstance().getData(
							value.getHeadId())));
			_ivBetPrince2.setBackgroundDrawable(TypeConvert.Bitmap2Drawable(GeneralHeadImageMgr
					.getInstance().getData(value.getHeadId())));

			_tvPrinceBetName2.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(value.getName()) + "</u>"));
			_tvPrinceBetName2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(407, name),
							10403);
				}
			});
			_tvBetViewPrinceLevel2.setText(String.format("%s级", value.getLevel()));
			_rbtnPrinceOption2.setText(value.getName());
		}
		else {
			_tvCompetitionPrinceName2.setText("");
			_ivCompetitionPrince2.setBackgroundResource(R.drawable.kingcompetition_bg);
			_ivBetPrince2.setBackgroundResource(R.drawable.kingcompetition_bg);

			_tvPrinceBetName2.setText("");

			_tvBetViewPrinceLevel2.setText("");

			_rbtnPrinceOption2.setText("");
		}

		switch (GameModel.getInstance().getModelDataRoot()
				.getKingStageModelData().getStageId()) {
		case KingCompetitionConstant.STAGE_ROUND_FIRST:
			final String battleReportId = (value != null) ? value.getBattleReportId() : "";
			if (!"".equals(battleReportId)) {
				_tvPrinceBetBattleReport2.setVisibility(View.VISIBLE);

				_tvPrinceBetBattleReport2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						byte kingdomId = GameModel.getInstance()
								.getModelDataRoot().getPlayerInfoData()
								.getKindomId();
						String url = ServerInfo.connectedServerInfo.getBrUrl()
								+ "/kingdom_arena/" + kingdomId + "/"
								+ battleReportId;

						GameMain.getInstance().showWaitingPanel(-506);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-509, url));
					}
				});
			}
			else {
				_tvPrinceBetBattleReport2.setVisibility(View.GONE);
			}
			break;

		default:
			_tvPrinceBetBattleReport2.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * 更新国王
	 * 
	 * @param value
	 */
	public void updateKing(Player value) {
		// Makes visible the whole view that setupViews hid.
		this.setVisibility(VISIBLE);
	}

	/**
	 * 更新阶段
	 */
	public void updateStage() {
		// Must run after onAttachedToWindow, because the challenge branch writes through _pref and
		// the finish branch reads it in doFinish. The stage id is cached first so both switches,
		// and every other stage-aware method, see the same value.
		KingStageModelData kingStageModelData = GameModel.getInstance()
				.getModelDataRoot().getKingStageModelData();

		_stageId = kingStageModelData.getStageId();

		// 更新显隐
		switch (_stageId) {
		// The refresh button is shown only in the challenge stage and hidden in every other stage.
		case KingCompetitionConstant.STAGE_COMPETITION:
			_btnRefresh.setVisibility(View.VISIBLE);
			break;

		default:
			_btnRefresh.setVisibility(View.GONE);
			break;
		}

		// 更新界面
		switch (_stageId) {
		// Both the finish and challenge branches clear the three round flags, so playBattle may
		// request each round's report again in the next contest.
		case KingCompetitionConstant.STAGE_FINISH:
			// -------------------------Reset before doFinish-------------------------
			isFirstPlayered = false;
			isSecondPlayered = false;
			isThirdPlayered = false;

			// -------------------------Do Finish-------------------------
			doFinish();
			break;

		case KingCompetitionConstant.STAGE_COMPETITION:
			// -------------------------Reset before show
			// KingCompetion-------------------------
			isFirstPlayered = false;
			isSecondPlayered = false;
			isThirdPlayered = false;

			// Sets the per-player flag back to 0 at each challenge stage. commit writes
			// synchronously, so the next doFinish or betInfo call reads 0.
			SharedPreferences.Editor editor = _pref.edit(); // 创建偏好实体
			int playerId = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getPlayerId();
			editor.putInt("kingcompetition_ok" + playerId, 0);
			editor.commit();

			// -------------------------Do Competion-------------------------
			changeToCompetitionView();
			// 记录挑战完成时间
			chanllengeFinishTime = kingStageModelData.getCdFinishTime();
			break;

		// All three rounds show the bet panel. Its content is chosen separately by betInfo.
		case KingCompetitionConstant.STAGE_ROUND_FIRST:
			changeToBetView();
			break;

		case KingCompetitionConstant.STAGE_ROUND_SECOND:
			changeToBetView();
			break;

		case KingCompetitionConstant.STAGE_ROUND_THIRD:
			changeToBetView();
			break;

		}

	}

	/**
	 * At finish, uses KingCompetitionConstant.getStatus() to choose between showing the bet panel
	 * again and sending protocol 2904 for the player's kingdom. The choice depends on the stored
	 * per-player flag and on the model's isReceive() and getBetPosition(). For example, under
	 * FINISH_NOTBETPLAYER_OF_FULLPRINCE a flag of 0 shows the bet panel and a flag of 1 sends
	 * 2904. A status not listed in the switch does nothing.
	 */
	private void doFinish() {
		KingStageModelData kingStageModelData = GameModel.getInstance()
				.getModelDataRoot().getKingStageModelData();
		PlayerInfoData playerInfoData = GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData();
		byte kingdomId = playerInfoData.getKindomId();

		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		// Read with a default of 0, so a player with no stored value is handled the same as a
		// stored 0.
		int isClicked = _pref.getInt("kingcompetition_ok" + playerId, 0);

		switch (KingCompetitionConstant.getStatus()) {
		case KingCompetitionConstant.FINISH_KING_OF_WITHOUTPRINCE:
		case KingCompetitionConstant.FINISH_PLAYER_OF_WITHOUTPRINCE:
		case KingCompetitionConstant.FINISH_PLAYER_OF_HALFPRINCE:
			if (isClicked == 1) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2904, kingdomId),
						12905);
			}
			else {
				changeToBetView();
			}
			break;

		case KingCompetitionConstant.FINISH_KING_OF_HALFPRINCE:
			// While isReceive() is 0, the flag decides; any other isReceive() value sends 2904
			// whatever the flag holds.
			if (kingStageModelData.isReceive() == 0) {
				if (isClicked == 1) {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(2904, kingdomId),
							12905);
				}
				else {
					changeToBetView();
				}
			}
			else {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2904, kingdomId),
						12905);
			}
			break;

		case KingCompetitionConstant.FINISH_BETPLAYER_OF_FULLPRINCE:
			if (kingStageModelData.isReceive() == 0) {
				// A bet position of -1 means no bet was placed, and then the bet panel is shown
				// whatever the flag holds.
				if (kingStageModelData.getBetPosition() == -1) {
					changeToBetView();
				}
				else {
					if (isClicked == 1) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(2904, kingdomId),
								12905);
					}
					else {
						changeToBetView();
					}
				}
			}
			else {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2904, kingdomId),
						12905);
			}
			break;

		case KingCompetitionConstant.FINISH_NOTBETPLAYER_OF_FULLPRINCE:
			if (isClicked == 1) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2904, kingdomId),
						12905);
			}
			else {
				changeToBetView();
			}
			break;

		// For the king and heir full-heir statuses the flag is not read; only isReceive() decides,
		// with 0 keeping the bet panel.
		case KingCompetitionConstant.FINISH_KING_OF_FULLPRINCE:
			if (kingStageModelData.isReceive() == 0) {
				changeToBetView();
			}
			else {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2904, kingdomId),
						12905);
			}
			break;

		case KingCompetitionConstant.FINISH_PRINCE_OF_FULLPRINCE:
			if (kingStageModelData.isReceive() == 0) {
				changeToBetView();
			}
			else {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2904, kingdomId),
						12905);
			}
			break;

		}
	}

	/**
	 * 根据阶段和下注情况更新竞猜面板
	 */
	public void betInfo() {
		// Sorts the player's situation into a code from 0 to 8 and renders the bet panel for it.
		// The tests run in order, and a later matching test overwrites betResult, so the last
		// match wins. Names are compared as plain strings. The bet target is the left heir for bet
		// position 1, the right heir for 2, and an empty string otherwise. A missing heir or king
		// gives an empty string.
		KingStageModelData kingStageModelData = GameModel.getInstance()
				.getModelDataRoot().getKingStageModelData();
		KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance()
				.getModelDataRoot().getKingCompetitionModelData();
		byte kingdomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		String playerName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getNickName();
		int stageId = kingStageModelData.getStageId();
		String leftPrince = "";
		String rightPrince = "";
		String king = "";
		String betPrinceName = "";

		if (null != kingCompetitionModelData.getPrince1()) {
			leftPrince = kingCompetitionModelData.getPrince1().getName();
		}
		if (null != kingCompetitionModelData.getPrince2()) {
			rightPrince = kingCompetitionModelData.getPrince2().getName();
		}
		if (null != kingCompetitionModelData.getKing()) {
			king = kingCompetitionModelData.getKing().getName();
		}
		if (kingStageModelData.getBetPosition() == 1) {
			betPrinceName = leftPrince;
		}
		else if (kingStageModelData.getBetPosition() == 2) {
			betPrinceName = rightPrince;
		}

		// -1 means no test matched. The switch below has no case for -1, so the panel keeps
		// whatever state it had.
		int betResult = -1;

		// 竞猜成功：押中的储君成为国王
		if (stageId == KingCompetitionConstant.STAGE_FINISH
				&& betPrinceName.equals(king) && !"".equals(betPrinceName)) {
			// Example: at finish, with bet position 1 on the left heir who is now king, betResult
			// becomes 0. The in-progress tests exclude the finish stage and the no-bet tests need
			// -1, so 0 stands unless the player is also the king.
			betResult = 0;
		}

		// 竞猜失败：下过注但押中的不是国王
		if (stageId == KingCompetitionConstant.STAGE_FINISH
				&& !betPrinceName.equals(king)
				&& kingStageModelData.getBetPosition() != -1) {
			betResult = 1;
		}

		// 国王是自己
		if (stageId == KingCompetitionConstant.STAGE_FINISH
				&& king.equals(playerName)) {
			// Overwritten by 8 below when the player is king, did not bet and holds neither heir
			// name.
			betResult = 6;
		}

		// 国王不是自己且未下注
		if (stageId == KingCompetitionConstant.STAGE_FINISH
				&& !king.equals(playerName)
				&& kingStageModelData.getBetPosition() == -1) {
			betResult = 7;
		}

		// 比赛进行中，已下注
		if (stageId != KingCompetitionConstant.STAGE_FINISH
				&& stageId != KingCompetitionConstant.STAGE_COMPETITION
				&& kingStageModelData.getBetPosition() != 0) {
			// The in-progress tests cover every stage except finish and challenge. This one
			// compares the bet position with 0, not with -1.
			betResult = 2;
		}

		// 可以下注
		if (stageId == KingCompetitionConstant.STAGE_ROUND_FIRST
				&& kingStageModelData.getBetPosition() == -1) {
			// Betting opens only in round one and only for a player with no bet. The heir test
			// below can still overwrite this with 5.
			betResult = 3;
		}

		// 比赛进行中，自己是储君
		if (stageId != KingCompetitionConstant.STAGE_FINISH
				&& stageId != KingCompetitionConstant.STAGE_COMPETITION
				&& (leftPrince.equals(playerName) || rightPrince.equals(playerName))) {
			betResult = 5;
		}

		// 已过竞猜时间且未下注，自己不是储君
		if ((stageId == KingCompetitionConstant.STAGE_ROUND_SECOND || stageId == KingCompetitionConstant.STAGE_ROUND_THIRD)
				&& kingStageModelData.getBetPosition() == -1
				&& !leftPrince.equals(playerName) && !rightPrince.equals(playerName)) {
			// Example: in round two, with bet position -1 and the player not an heir, the
			// already-bet test above matches first because -1 is not 0 and sets 2. This test then
			// overwrites it with 4, the past-the-deadline message.
			betResult = 4;
		}

		// 未参与王位竞猜：未下注且储君不是自己
		if (stageId == KingCompetitionConstant.STAGE_FINISH
				&& kingStageModelData.getBetPosition() == -1
				&& !leftPrince.equals(playerName) && !rightPrince.equals(playerName)) {
			betResult = 8;
		}

		String betLabel = null;
		String money = null;
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		// Read once and used by both the failed-bet and no-participation OK buttons. A value of 0
		// gives the active style and any other value gives the disabled style.
		int isClicked = _pref.getInt("kingcompetition_ok" + playerId, 0);

		switch (betResult) {
		case 0: // 竞猜成功
			_layDoBet.setVisibility(View.GONE);
			_layDoReward.setVisibility(View.VISIBLE);

			_btnReward.setVisibility(View.VISIBLE);
			_btnOk.setVisibility(View.GONE);

			// betLabel is copied from the bet panel's name label, so it is the heir name from the
			// last updatePrince1 or updatePrince2 call.
			if (kingStageModelData.getBetPosition() == 1) {
				betLabel = _tvPrinceBetName1.getText().toString();
			}
			if (kingStageModelData.getBetPosition() == 2) {
				betLabel = _tvPrinceBetName2.getText().toString();
			}
			int gold = 0;
			// The reward silver in the text depends on the stake option: option 1 gives 40000 and
			// option 2 gives 160000. With any other money position, gold stays 0.
			if (kingStageModelData.getMoneyPosition() == 1) {
				money = _rbtnMoneyOption1.getText().toString();
				gold = 40000;
			}
			if (kingStageModelData.getMoneyPosition() == 2) {
				money = _rbtnMoneyOption2.getText().toString();
				gold = 160000;
			}

			_tvDescription
					.setText(String
							.format("您竞猜的对象为：%1$s\n您的下注金额为：%2$s\n您竞猜正确，可获得%3$s银币,60金券。",
									betLabel, money, gold));

			// The reward button looks active only while isReceive() is 0. Any other value gives
			// the disabled background and text color.
			_btnReward.setBackgroundResource((kingStageModelData.isReceive() == 0) ? R.drawable.btn_3
					: R.drawable.btn_3_disable);
			_btnReward.setTextColor(getResources().getColor(
					(kingStageModelData.isReceive() == 0) ? R.drawable.bt3_font_style
							: R.drawable.color_over));
			break;
		case 1: // 竞猜失败
			_layDoBet.setVisibility(View.GONE);
			_layDoReward.setVisibility(View.VISIBLE);

			_btnReward.setVisibility(View.GONE);
			_btnOk.setVisibility(View.VISIBLE);

			if (kingStageModelData.getBetPosition() == 1) {
				betLabel = _tvPrinceBetName1.getText().toString();
			}
			if (kingStageModelData.getBetPosition() == 2) {
				betLabel = _tvPrinceBetName2.getText().toString();
			}
			if (kingStageModelData.getMoneyPosition() == 1) {
				money = _rbtnMoneyOption1.getText().toString();
			}
			if (kingStageModelData.getMoneyPosition() == 2) {
				money = _rbtnMoneyOption2.getText().toString();
			}

			_tvDescription.setText(String.format(
					"您竞猜的对象为：%1$s\n您的下注金额为：%2$s\n很遗憾，您竞猜错误，没有奖励可领取", betLabel,
					money));

			_btnOk.setBackgroundResource((isClicked == 0) ? R.drawable.btn_3
					: R.drawable.btn_3_disable);
			_btnOk.setTextColor(getResources().getColor(
					(isClicked == 0) ? R.drawable.bt3_font_style
							: R.drawable.color_over));
			break;
		// During the rounds after a bet, the reward button is shown but always in the disabled
		// style, with text saying rewards come once the king is decided.
		case 2: // 已投过注
			_layDoBet.setVisibility(View.GONE);
			_layDoReward.setVisibility(View.VISIBLE);

			_btnReward.setVisibility(View.VISIBLE);
			_btnOk.setVisibility(View.GONE);

			_btnReward.setBackgroundResource(R.drawable.btn_3_disable);
			_btnReward.setTextColor(getResources().getColor(R.drawable.color_over));
			if (kingStageModelData.getBetPosition() == 1) {
				betLabel = _tvPrinceBetName1.getText().toString();
			}
			if (kingStageModelData.getBetPosition() == 2) {
				betLabel = _tvPrinceBetName2.getText().toString();
			}
			if (kingStageModelData.getMoneyPosition() == 1) {
				money = _rbtnMoneyOption1.getText().toString();
			}
			if (kingStageModelData.getMoneyPosition() == 2) {
				money = _rbtnMoneyOption2.getText().toString();
			}

			_tvDescription.setText(String.format(
					"您竞猜的对象为：%1$s\n您的下注金额为：%2$s\n决选出国王后发放奖励", betLabel, money));
			break;
		// This is the only case that shows the betting controls. Every other handled case shows
		// the result area instead.
		case 3: // 可以下注
			_layDoBet.setVisibility(View.VISIBLE);
			_layDoReward.setVisibility(View.GONE);
			break;
		// Neither button is shown, only the deadline text.
		case 4: // 已过竞猜期
			_layDoBet.setVisibility(View.GONE);
			_layDoReward.setVisibility(View.VISIBLE);

			_btnReward.setVisibility(View.GONE);
			_btnOk.setVisibility(View.GONE);

			_tvDescription.setText("当前已过竞猜时间，您可继续观看比赛\n竞猜时间为每年春"
					+ "季21:10—21:15");
			break;
		case 5: // 自己是储君
			_layDoBet.setVisibility(View.GONE);
			_layDoReward.setVisibility(View.VISIBLE);

			_btnReward.setVisibility(View.VISIBLE);
			_btnOk.setVisibility(View.GONE);

			_btnReward.setBackgroundResource(R.drawable.btn_3_disable);
			_btnReward.setTextColor(getResources().getColor(R.drawable.color_over));

			_tvDescription.setText("获胜者将加冕为国王，双方都能获得大量银币、金券奖励");

			break;
		// The kingdom name in the text comes from KindomDefine.getName for the player's kingdom
		// id. The reward button style follows isReceive() as in case 0.
		case 6: // 加冕为王
			_layDoBet.setVisibility(View.GONE);
			_layDoReward.setVisibility(View.VISIBLE);

			_btnReward.setVisibility(View.VISIBLE);
			_btnOk.setVisibility(View.GONE);
			_tvDescription.setText(String.format(
					"您成功加冕为%s王，获得奖励600000银币,80金券", KindomDefine.getName(kingdomId)));

			_btnReward.setBackgroundResource((kingStageModelData.isReceive() == 0) ? R.drawable.btn_3
					: R.drawable.btn_3_disable);
			_btnReward.setTextColor(getResources()
					.getColor(
							(kingStageModelData.isReceive() == 0) ? R.drawable.bt3_font_style
									: R.drawable.color_over));
			break;
		case 7: // 加冕为王失败
			_layDoBet.setVisibility(View.GONE);
			_layDoReward.setVisibility(View.VISIBLE);

			_btnReward.setVisibility(View.VISIBLE);
			_btnOk.setVisibility(View.GONE);
			_tvDescription.setText(String.format(
					"您竞选%s王失败，获得鼓励奖200000银币,60金券", KindomDefine.getName(kingdomId)));

			_btnReward.setBackgroundResource((kingStageModelData.isReceive() == 0) ? R.drawable.btn_3
					: R.drawable.btn_3_disable);
			_btnReward.setTextColor(getResources()
					.getColor(
							(kingStageModelData.isReceive() == 0) ? R.drawable.bt3_font_style
									: R.drawable.color_over));
			break;
		case 8: // 未参与王位竞猜
			_layDoBet.setVisibility(View.GONE);
			_layDoReward.setVisibility(View.VISIBLE);

			_btnReward.setVisibility(View.GONE);
			_btnOk.setVisibility(View.VISIBLE);

			_tvDescription.setText("很遗憾，您未参与王位竞猜，没有奖励可领取");

			_btnOk.setBackgroundResource((isClicked == 0) ? R.drawable.btn_3
					: R.drawable.btn_3_disable);
			_btnOk.setTextColor(getResources().getColor(
					(isClicked == 0) ? R.drawable.bt3_font_style
							: R.drawable.color_over));
			break;
		}

	}

	// 各轮战报是否已播放
	boolean isFirstPlayered = false;
	/**
	 * playBattle(String) sets these once a round's replay has been opened, and updateStage clears
	 * them at the finish and challenge stages. While a flag is set, playBattle() skips that
	 * round's request.
	 */
	boolean isSecondPlayered = false;
	boolean isThirdPlayered = false;

	/**
	 * 请求当前轮次的战报
	 */
	public void playBattle() {
		// Sends protocol 2908 with the kingdom id and a round index, 0, 1 or 2 for rounds one to
		// three, unless that round's flag is already set. Only playBattle(String) sets the flags,
		// so the request repeats every tenth tick until a replay is opened. Other stage ids send
		// nothing.
		byte kingdomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		switch (_stageId) {
		case KingCompetitionConstant.STAGE_ROUND_FIRST:
			if (!isFirstPlayered) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2908, kingdomId,
								0), 12909);
			}
			break;
		case KingCompetitionConstant.STAGE_ROUND_SECOND:
			if (!isSecondPlayered) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2908, kingdomId,
								1), 12909);
			}
			break;
		case KingCompetitionConstant.STAGE_ROUND_THIRD:
			if (!isThirdPlayered) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2908, kingdomId,
								2), 12909);
			}
			break;
		}
	}

	/**
	 * 设置左边储君的点击事件监听器
	 * 
	 * @param l
	 */
	public void setChallengeLeftPrinceOnClickListener(OnClickListener l) {
		// The left portrait on the challenge panel doubles as the challenge target for the left
		// heir slot.
		_ivCompetitionPrince1.setOnClickListener(l);
	}

	/**
	 * 设置右边储君的点击事件监听器
	 * 
	 * @param l
	 */
	public void setChallengeRightPrinceOnClickListener(OnClickListener l) {
		_ivCompetitionPrince2.setOnClickListener(l);
	}

	/**
	 * 设置第一个下注金额选项点击事件回调
	 * 
	 * @param l
	 */
	public void setBetMoneyOption1OnClickListener(OnClickListener l) {
		// Money options use plain click listeners. The checked state read by getBetViewMoneyOption
		// comes from the RadioButton itself.
		_rbtnMoneyOption1.setOnClickListener(l);
	}

	/**
	 * 设置第二个下注金额选项点击事件回调
	 * 
	 * @param l
	 */
	public void setBetMoneyOption2OnClickListener(OnClickListener l) {
		_rbtnMoneyOption2.setOnClickListener(l);
	}

	/**
	 * 设置第一个金额选项选中/未选中
	 * 
	 * @param selected
	 */
	public void setBetMoneyOption1Selected(boolean selected) {
		// setSelected changes the view's selected state used for drawing, not the checked state
		// that getBetViewMoneyOption reads.
		_rbtnMoneyOption1.setSelected(selected);
	}

	/**
	 * 设置第二个金额选项选中/未选中
	 * 
	 * @param selected
	 */
	public void setBetMoneyOption2Selected(boolean selected) {
		_rbtnMoneyOption2.setSelected(selected);
	}

	/**
	 * 设置投注按钮点击事件回调
	 * 
	 * @param l
	 */
	public void setBetViewBetButtonOnClickListener(OnClickListener l) {
		_btnBet.setOnClickListener(l);
	}

	/**
	 * 获得所选择的储君
	 * 
	 * @return
	 */
	public int getBetViewPrinceOption() {
		// Returns 1 when the first heir radio is checked and 2 otherwise, including when neither
		// radio is checked.
		return (_rbtnPrinceOption1.isChecked()) ? 1 : 2;
	}

	/**
	 * 获得所选择的金额
	 * 
	 * @return
	 */
	public int getBetViewMoneyOption() {
		// Same rule for the stake: 1 when the first money radio is checked, otherwise 2.
		return (_rbtnMoneyOption1.isChecked()) ? 1 : 2;
	}

	/**
	 * 设置清除挑战CD时间的点击事件监听器
	 * 
	 * @param l
	 */
	public void setCompetitionViewClearCoolDownOnClickListener(OnClickListener l) {
		// The clear-cooldown image is visible only while a cooldown is running, because onTimeTick
		// toggles it every tick.
		_ivChallengeCoolDown.setOnClickListener(l);
	}

	/**
	 * 设置领取按钮的点击事件监听器
	 * 
	 * @param l
	 */
	public void setBetViewRewardButtonOnClickListener(OnClickListener l) {
		_btnReward.setOnClickListener(l);
	}

	// 计时计数，倒计时结束后每10次计时请求一次
	int seconds = 0;

	/**
	 * The model times and currentServerTime are handled as seconds; each difference is multiplied
	 * by 1000 before being split into days, hours, minutes and seconds. The time line is hidden at
	 * the start of every tick and shown again only in the challenge branch.
	 */
	public void onTimeTick(long currentServerTime) {
		// Seconds until the first duel, shared by all stage branches. Each branch switches from a
		// countdown to a loading or fetching label once this reaches zero or below.
		long firstRoundLeft = (GameModel.getInstance().getModelDataRoot()
				.getKingStageModelData().getDuelFirstRound() - currentServerTime);

		_tvTimeBorder.setVisibility(View.GONE);
		_tvTime.setVisibility(View.GONE);

		// Finish clears the PK labels. Any stage id not handled here leaves every label as it was.
		switch (_stageId) {
		case KingCompetitionConstant.STAGE_FINISH:
			_tvPkBorder.setText("");
			_tvPk.setText("");
			break;

		case KingCompetitionConstant.STAGE_COMPETITION:
			long cdleft = (GameModel.getInstance().getModelDataRoot()
					.getKingStageModelData().getCdFinishTime() - currentServerTime);
			long day;
			long hour;
			long minute;
			long second;
			// With the cooldown over, or never set, the whole cooldown group, including the
			// clear-cooldown image, is hidden.
			if (cdleft <= 0) {

				_tvChallengeCoolDownLabel.setVisibility(View.GONE);
				_tvChallengeCoolDownBorder.setVisibility(View.GONE);
				_tvChallengeCoolDown.setVisibility(View.GONE);
				_ivChallengeCoolDown.setVisibility(View.GONE);
			}
			else {
				// Example: 125 s left becomes 125000 ms, which gives day 0, hour 0, minute 2,
				// second 5 and the text 02:05. Only minute and second go into the text.
				cdleft *= 1000;
				day = cdleft / 86400000L;
				hour = cdleft / (3600 * 1000) - day * 24;
				minute = cdleft / (60 * 1000) - day * 24 * 60 - hour * 60;
				second = cdleft / 1000 - day * 24 * 60 * 60 - hour * 60 * 60
						- minute * 60;

				String timeStr = "";
				if (minute <= 9) {
					timeStr += "0";
				}
				timeStr += minute;
				if (second <= 9) {
					timeStr += ":0" + second;
				}
				else {
					timeStr += ":" + second;
				}

				_tvChallengeCoolDownBorder.setText(timeStr);
				_tvChallengeCoolDown.setText(timeStr);
				_tvChallengeCoolDownLabel.setVisibility(View.VISIBLE);
				_tvChallengeCoolDownBorder.setVisibility(View.VISIBLE);
				_tvChallengeCoolDown.setVisibility(View.VISIBLE);
				_ivChallengeCoolDown.setVisibility(View.VISIBLE);

				// Keeps the minute part with days and hours taken out.
				// getRequiredGoldForClearChallengeFinishTime turns it into the clear cost, so 2
				// min 5 s left costs 3.
				minutes = (int) (cdleft / (60 * 1000) - day * 24 * 60 - hour * 60);
			}

			if (firstRoundLeft > 0) {
				// Shows the countdown to the first duel while it is still ahead, and a loading
				// label after that.
				_tvTimeBorder.setText(getDateStr(currentServerTime));
				_tvTime.setText(getDateStr(currentServerTime));

			}
			else {
				_tvTimeBorder.setText("加载中...");
				_tvTime.setText("加载中...");
			}
			_tvTimeBorder.setVisibility(View.VISIBLE);
			_tvTime.setVisibility(View.VISIBLE);

			// Throttle: once the first duel time has passed, a message is posted on a tick where
			// seconds is 0. seconds then counts 1 to 9 and wraps at 10, so the request repeats
			// every tenth tick. The counter also cycles before that time and is shared across
			// stages, so the first post after a stage change can come up to nine ticks late.
			if (firstRoundLeft <= 0 && seconds == 0) {
				handler.sendEmptyMessage(KingCompetitionConstant.STAGE_COMPETITION);
				seconds++;
			}
			else {
				seconds++;
				if (seconds == 10) {
					seconds = 0;
				}
			}

			break;

		case KingCompetitionConstant.STAGE_ROUND_FIRST:
			// Same tenth-tick throttle as the challenge stage, here asking the handler for round
			// one's report.
			if (firstRoundLeft <= 0 && seconds == 0) {
				handler.sendEmptyMessage(KingCompetitionConstant.STAGE_ROUND_FIRST);
				seconds++;
			}
			else {
				seconds++;
				if (seconds == 10) {
					seconds = 0;
				}
			}

			if (firstRoundLeft > 0) {
				// The same countdown feeds both PK labels. After the first duel time they switch
				// to a fetching-report label.
				_tvPkBorder.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
				_tvPk.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
			}
			else {
				_tvPkBorder.setText("正在获取战报信息");
				_tvPk.setText("正在获取战报信息");
			}
			break;

		// Same as round one except for the message id posted, which makes playBattle request round
		// index 1.
		case KingCompetitionConstant.STAGE_ROUND_SECOND:
			if (firstRoundLeft <= 0 && seconds == 0) {
				handler.sendEmptyMessage(KingCompetitionConstant.STAGE_ROUND_SECOND);
				seconds++;
			}
			else {
				seconds++;
				if (seconds == 10) {
					seconds = 0;
				}
			}

			if (firstRoundLeft > 0) {
				_tvPkBorder.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
				_tvPk.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
			}
			else {
				_tvPkBorder.setText("正在获取战报信息");
				_tvPk.setText("正在获取战报信息");
			}
			break;

		// Same as round one except for the message id posted, which makes playBattle request round
		// index 2.
		case KingCompetitionConstant.STAGE_ROUND_THIRD:
			if (firstRoundLeft <= 0 && seconds == 0) {
				handler.sendEmptyMessage(KingCompetitionConstant.STAGE_ROUND_THIRD);
				seconds++;
			}
			else {
				seconds++;
				if (seconds == 10) {
					seconds = 0;
				}
			}

			if (firstRoundLeft > 0) {
				_tvPkBorder.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
				_tvPk.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
			}
			else {
				_tvPkBorder.setText("正在获取战报信息");
				_tvPk.setText("正在获取战报信息");
			}
			break;

		}

	}

	/**
	 * Formats the time until the first duel as mm:ss, or as hh:mm:ss when at least one hour
	 * remains. Example: 3725 s becomes 3725000 ms, giving hour 1, minute 2, second 5 and the text
	 * 01:02:05; 65 s gives 01:05. Days are subtracted from the hour, so they never appear in the
	 * text.
	 */
	private String getDateStr(long currentServerTime) {
		long duelFirstRound = (GameModel.getInstance().getModelDataRoot()
				.getKingStageModelData().getDuelFirstRound() - currentServerTime) * 1000;

		long day = duelFirstRound / 86400000L;
		long hour = duelFirstRound / (3600 * 1000) - day * 24;
		long minute = duelFirstRound / (60 * 1000) - day * 24 * 60 - hour * 60;
		long second = duelFirstRound / 1000 - day * 24 * 60 * 60 - hour * 60 * 60
				- minute * 60;

		String seconds = "";
		// A second from 0 to 9 gets a leading 0.
		if (second >= 0 && second < 10) {
			seconds += "0" + second;
		}
		else {
			seconds += second;
		}
		String text = "";
		if (minute < 10) {
			text += "0" + minute + ":" + seconds;
		}
		else {
			text += minute + ":" + seconds;
		}
		// The hour is prefixed only when it is positive. A single digit gets a leading 0, and two
		// or more digits are printed as they are.
		if (hour > 0 && hour < 10) {
			text = "0" + hour + ":" + text;
		}
		else if (hour >= 10) {
			text = hour + ":" + text;
		}
		return text;
	}

	@Override
	public int getRequiredGoldForClearChallengeFinishTime() {
		// 清除CD所需金币：剩余分钟数+1
		return minutes + 1;
	}

	/**
	 * 更新官员排名侧页面数据
	 * 
	 * @param offcials
	 */
	public void updateOffcialRankView(OffcialRank[] offcials) {
		// A null array is only logged. Otherwise the array must hold at least 12 entries, indexed
		// like the tags from setupViews: 0 is the king, 1 and 2 are the left and right prince
		// posts, 3 to 5 are the three-post tier and 6 to 11 are the six-post tier.
		if (offcials == null) {
			if (Log.enable) {
				Log.e(TAG, "Parameters in updateOffcialRankView is null");
			}
		}
		else {
			byte kindomId = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getKindomId();
			// Both king-label views show the kingdom name followed by 王.
			_tvOffcialViewKingLabelBorder.setText(String.format("%s王",
					KindomDefine.getName(kindomId)));
			_tvOffcialViewKingLabel.setText(String.format("%s王",
					KindomDefine.getName(kindomId)));

			// A null king entry leaves _tvKing's earlier text in place, unlike the other posts,
			// which are cleared to an empty string.
			if (null != offcials[0]) {
				_tvKing.setText(offcials[0].getOffcialName());
			}
			_tvLeftPrince
					.setText((null != offcials[1]) ? offcials[1].getOffcialName() : "");
			_tvRightPrince
					.setText((null != offcials[2]) ? offcials[2].getOffcialName() : "");
			_tvOneOfThree
					.setText((null != offcials[3]) ? offcials[3].getOffcialName() : "");
			_tvTwoOfThree
					.setText((null != offcials[4]) ? offcials[4].getOffcialName() : "");
			_tvThreeOfThree
					.setText((null != offcials[5]) ? offcials[5].getOffcialName() : "");
			_tvOneOfSix
					.setText((null != offcials[6]) ? offcials[6].getOffcialName() : "");
			_tvTwoOfSix
					.setText((null != offcials[7]) ? offcials[7].getOffcialName() : "");
			_tvThreeOfSix
					.setText((null != offcials[8]) ? offcials[8].getOffcialName() : "");
			_tvFourOfSix
					.setText((null != offcials[9]) ? offcials[9].getOffcialName() : "");
			_tvFiveOfSix
					.setText((null != offcials[10]) ? offcials[10].getOffcialName() : "");
			_tvSixOfSix
					.setText((null != offcials[11]) ? offcials[11].getOffcialName() : "");

			TextView[] all = new TextView[] { _tvLeftPrince, _tvRightPrince,
					_tvOneOfThree, _tvTwoOfThree, _tvThreeOfThree, _tvOneOfSix,
					_tvTwoOfSix, _tvThreeOfSix, _tvFourOfSix, _tvFiveOfSix,
					_tvSixOfSix };

			// hasSet becomes true if any post other than the king has non-empty text after the
			// update above.
			boolean hasSet = false;
			for (int i = 0; i < all.length; i++) {
				if (!"".equals(all[i].getText().toString())) {
					hasSet = true;
				}
			}

			int playerId = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getPlayerId();
			// The two auto-fill buttons appear only for the current king, only while no other post
			// is filled and only at the finish stage. Otherwise both are hidden.
			if (null != offcials[0] && offcials[0].getPlayerId() == playerId && !hasSet
					&& _stageId == KingCompetitionConstant.STAGE_FINISH) {
				_btnAutoByPrevious.setVisibility(View.VISIBLE);
				_btnAutoByArena.setVisibility(View.VISIBLE);
			}
			else {
				_btnAutoByPrevious.setVisibility(View.GONE);
				_btnAutoByArena.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 为每个官职ID设置点击事件
	 * 
	 * @param l
	 */
	public void setOffcialRankOnClickListener(OnClickListener l) {
		_tvKing.setOnClickListener(l);
		_tvLeftPrince.setOnClickListener(l);
		_tvRightPrince.setOnClickListener(l);
		_tvOneOfThree.setOnClickListener(l);
		_tvTwoOfThree.setOnClickListener(l);
		_tvThreeOfThree.setOnClickListener(l);
		_tvOneOfSix.setOnClickListener(l);
		_tvTwoOfSix.setOnClickListener(l);
		_tvThreeOfSix.setOnClickListener(l);
		_tvFourOfSix.setOnClickListener(l);
		_tvFiveOfSix.setOnClickListener(l);
		_tvSixOfSix.setOnClickListener(l);
	}

	/**
	 * 播放战报
	 * 
	 * @param value
	 */
	public void playBattle(String value) {
		// Opens the replay for a report id with the same URL scheme and -509 main-thread message
		// used by the heir report links. It then marks the current round as played, so
		// playBattle() stops requesting it. Outside the three rounds, no flag is changed.
		byte kindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		String url = ServerInfo.connectedServerInfo.getBrUrl()
				+ "/kingdom_arena/" + kindomId + "/" + value;

		GameMain.getInstance().showWaitingPanel(-506);
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-509, url));

		// -------------------------lock handler-------------------------
		switch (_stageId) {
		case KingCompetitionConstant.STAGE_ROUND_FIRST:
			if (!isFirstPlayered) {
				isFirstPlayered = true;
			}
			break;
		case KingCompetitionConstant.STAGE_ROUND_SECOND:
			if (!isSecondPlayered) {
				isSecondPlayered = true;
			}
			break;
		case KingCompetitionConstant.STAGE_ROUND_THIRD:
			if (!isThirdPlayered) {
				isThirdPlayered = true;
			}
			break;
		}
	}

	/**
	 * 更新战报侧面板，将“成为____”改为“取得了____国国王争霸的第___场胜利”
	 */
	public void updateReport() {
		// Rewrites the captions of the newest rows as numbered wins, based on the total duel wins
		// of both heirs. With zero wins nothing changes. Row 0 is the latest report because of the
		// reversal in updateBattleReportList. _data must hold at least as many rows as are
		// rewritten: one in round two, two in round three, and two or three at finish.
		byte kindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		String kingName = KindomDefine.getName(kindomId);

		int count = _data.size();
		KingStageModelData kingStageModelData = GameModel.getInstance()
				.getModelDataRoot().getKingStageModelData();
		KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance()
				.getModelDataRoot().getKingCompetitionModelData();
		int winNum = 0;

		if (null != kingCompetitionModelData.getPrince1()) {
			winNum += kingCompetitionModelData.getPrince1().getDuelWinNum();
		}
		if (null != kingCompetitionModelData.getPrince2()) {
			winNum += kingCompetitionModelData.getPrince2().getDuelWinNum();
		}

		if (winNum != 0) {
			switch (_stageId) {
			case KingCompetitionConstant.STAGE_ROUND_SECOND:
				_data.get(0).put(
						"defPosition",
						String.format("取得了%s国国王争霸的第一场胜利", kingName));
				_adapter.notifyDataSetChanged();
				break;

			case KingCompetitionConstant.STAGE_ROUND_THIRD:
				_data.get(1).put(
						"defPosition",
						String.format("取得了%s国国王争霸的第一场胜利", kingName));
				_data.get(0).put(
						"defPosition",
						String.format("取得了%s国国王争霸的第二场胜利", kingName));
				_adapter.notifyDataSetChanged();
				break;

			// The challenge stage rewrites no rows; it only copies the cooldown end time from the
			// stage model.
			case KingCompetitionConstant.STAGE_COMPETITION:
				chanllengeFinishTime = kingStageModelData.getCdFinishTime();
				break;

			case KingCompetitionConstant.STAGE_FINISH:
				// Example: heirs with 2 and 1 wins give a winNum of 3, so rows 2, 1 and 0 read as
				// the first, second and third win. Any other total rewrites only rows 1 and 0.
				if (winNum == 3) {
					_data.get(2).put(
							"defPosition",
							String.format("取得了%s国国王争霸的第一场胜利", kingName));
					_data.get(1).put(
							"defPosition",
							String.format("取得了%s国国王争霸的第二场胜利", kingName));
					_data.get(0).put(
							"defPosition",
							String.format("取得了%s国国王争霸的第三场胜利", kingName));
				}
				else {
					_data.get(1).put(
							"defPosition",
							String.format("取得了%s国国王争霸的第一场胜利", kingName));
					_data.get(0).put(
							"defPosition",
							String.format("取得了%s国国王争霸的第二场胜利", kingName));
				}
				_adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 更新历史记录
	 * 
	 * @param data
	 */
	public void updateHistory(KingHistoryModelData data) {
		// 重置所有KingView
		for (int i = 0; i < _allKingList.size(); i++) {
			// Every slot is hidden first with INVISIBLE, which keeps its space, so slots beyond
			// this page's entries stay blank instead of showing an older page.
			KingView kingView = _allKingList.get(i);
			kingView.setVisibility(View.INVISIBLE);
		}
		// 设置当前KingView
		King[] historyList = data.getHistoryList();
		int size = historyList.length;
		int pageSize = 6;
		// At most six entries are shown, even if the list is longer.
		if (size > pageSize) {
			size = pageSize;
		}
		for (int i = 0; i < size; i++) {
			KingView kingView = _allKingList.get(i);
			// The tag is the 1-based overall position of the king, so a startIndex of 6 gives tags
			// 7 to 12.
			kingView.setTag(data.getStartIndex() + i + 1);
			kingView.setDetail(historyList[i]);
			kingView.setVisibility(View.VISIBLE);
		}

		// The page count rounds up: 14 kings give 3 pages, and a size of 0 gives 0. The current
		// page is (startIndex+1)/6 rounded up: a startIndex of 6 gives page 2 and a startIndex of
		// 5 gives page 1, so the labels read 2/3 and 1/3.
		int maxPageNum = (data.getSize() % pageSize == 0) ? (data.getSize() / pageSize)
				: (data.getSize() / pageSize + 1);
		int currentPageNum = (data.getStartIndex() + 1) % pageSize == 0 ? (data
				.getStartIndex() + 1) / pageSize : (data.getStartIndex() + 1)
				/ pageSize + 1;
		_tvPageNum.setText(String.format("%s/%s", currentPageNum, maxPageNum));
	}

	@Override
	public void setHistoryViewPreviousButtonOnClickListener(OnClickListener l) {
		_btnPrevious.setOnClickListener(l);
	}

	@Override
	public void setHistoryViewNextButtonOnClickListener(OnClickListener l) {
		_btnNext.setOnClickListener(l);
	}

	@Override
	public void disableOffcialByIndex(int index, String value) {
		// Array order matches the tags from setupViews, so index 0 is the king and 11 is the last
		// six-tier post. An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
		TextView[] all = new TextView[] { _tvKing, _tvLeftPrince, _tvRightPrince,
				_tvOneOfThree, _tvTwoOfThree, _tvThreeOfThree, _tvOneOfSix
				, _tvTwoOfSix, _tvThreeOfSix, _tvFourOfSix, _tvFiveOfSix,
				_tvSixOfSix };
		all[index].setText(value);
	}

	@Override
	public void updateScore() {
		KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance()
				.getModelDataRoot().getKingCompetitionModelData();
		// A missing heir counts as 0 wins.
		int prince1WinNum = null != kingCompetitionModelData.getPrince1() ? kingCompetitionModelData.getPrince1().getDuelWinNum() : 0;
		int prince2WinNum = null != kingCompetitionModelData.getPrince2() ? kingCompetitionModelData.getPrince2().getDuelWinNum() : 0;
		int winNum = prince1WinNum + prince2WinNum;

		// The score is shown only in round two, round three and finish, and only once someone has
		// won a duel. For example, 2 and 1 wins read 2 : 1.
		switch (_stageId) {
		case KingCompetitionConstant.STAGE_FINISH:
		case KingCompetitionConstant.STAGE_ROUND_SECOND:
		case KingCompetitionConstant.STAGE_ROUND_THIRD:
			if (winNum == 0) {
				_tvScore.setVisibility(View.GONE);
			}
			else {
				_tvScore.setText(prince1WinNum + " : " + prince2WinNum);
				_tvScore.setVisibility(View.VISIBLE);
			}
			break;
		default:
			_tvScore.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public String getLeftPrinceName() {
		// Returns the displayed text. After updatePrince1 this is the plain name, since the <u>
		// span is only styling and fromHtml decodes the escaped characters. It is empty when the
		// slot was null.
		return _tvCompetitionPrinceName1.getText().toString();
	}

	@Override
	public String getRightPrinceName() {
		return _tvCompetitionPrinceName2.getText().toString();
	}

	@Override
	public void setAutoByArenaButtonOnClickListener(OnClickListener l) {
		_btnAutoByArena.setOnClickListener(l);
	}

	@Override
	public void setAutoByPreviousButtonOnClickListener(OnClickListener l) {
		_btnAutoByPrevious.setOnClickListener(l);
	}

	@Override
	public void setBetViewOkButtonOnClickListener(OnClickListener l) {
		_btnOk.setOnClickListener(l);
	}

	@Override
	public void hiddenClearChallengeButton() {
		_ivChallengeCoolDown.setVisibility(View.GONE);
		_ivChallengeCoolDown.setVisibility(View.GONE);

	}

	@Override
	public void disableRewardButton() {
		// Applies the same disabled background and text color that betInfo uses, without hiding
		// the button.
		_btnReward.setBackgroundResource(R.drawable.btn_3_disable);
		_btnReward.setTextColor(getResources().getColor(R.drawable.color_over));
	}

	@Override
	public void disableOkButton() {
		// Same disabled styling as betInfo gives the OK button when the stored flag is not 0.
		_btnOk.setBackgroundResource(R.drawable.btn_3_disable);
		_btnOk.setTextColor(getResources().getColor(R.drawable.color_over));
	}
}
