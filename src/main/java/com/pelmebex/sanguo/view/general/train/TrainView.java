/*
 * Keeps three snapshots from the model: the train tasks, the active generals and the position
 * maximum. Each is refreshed by one setNewData type, and everything on screen is drawn from them.
 * The selected general is held as a raw id in showId, not a list position; getTask and
 * getShowGeneral look it up by id, and no match means idle or nothing selected. nextTrainType is a
 * client-side choice that start training sends and that the change-mode button cycles. Requests
 * carry their expected reply codes and change no local data, so the view redraws only when
 * setNewData and showGeneralList are called again.
 */
package com.pelmebex.sanguo.view.general.train;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.TrainTask;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 武将训练 (general page, tab "训 练"): the active generals with their training state; start (816)
 * and end (818) training, hard training with merit or gold (819), change the training type (817),
 * buy a training position (820) and clear the training cd (1901).
 */
public class TrainView extends GeneralTabViewBase<ITrainView> implements ITrainView {

	// Training types 0..2 with the gold a change to each costs.
	private static final String[] TRAIN_TYPE_NAMES = { "普通训练", "加强训练", "白金训练" };
	/**
	 * Indexed by training type; doChangeTrainMode checks the player's gold against the entry for
	 * the next type, so switching to type 2 needs 50 gold.
	 */
	private static final int[] TRAIN_TYPE_GOLD = { 0, 10, 50 };
	// Gold for the position after the current count (index = current count).
	private static final int[] PLACE_COST = { 0, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 10000 };

	private LinearLayout llGeneralList;
	private TextView tvGeneralInfo, tvTrainInfo, tvTimer;
	private Button btnStart, btnEnd, btnUseGold, btnUseToken, btnBuyPlace, btnClearCD, btnChangeTrainMode, btnChangeMode, btnSwitchState;
	private CheckBox cbBatch;

	/**
	 * Both lists start empty, so lookups made before the first load find nothing; setNewData later
	 * replaces them with copies of the model lists.
	 */
	private List<General> genList = new ArrayList<General>();
	private List<TrainTask> taskList = new ArrayList<TrainTask>();
	/**
	 * Position count from the model; it is shown as the denominator of the position lines and
	 * indexes PLACE_COST when buying.
	 */
	private int positionMax = 0;
	/**
	 * Raw id of the selected general, -1 when none; it is compared with getRawId, never used as a
	 * list index.
	 */
	private int showId = -1;
	/**
	 * Training type 0 to 2 sent by the next start; doChangeMode steps it, and doChangeTrainMode
	 * sets it to the running task's next type.
	 */
	private int nextTrainType = 0;
	/**
	 * When true, the list shows only generals that have a task.
	 */
	private boolean showTrainingOnly = false;
	private LegionScience legionScience = null;

	public TrainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		llGeneralList = (LinearLayout) findViewById(R.id.train_llGeneralList);
		tvGeneralInfo = (TextView) findViewById(R.id.train_tvGeneralInfo);
		tvTrainInfo = (TextView) findViewById(R.id.train_tvTrainInfo);
		tvTimer = (TextView) findViewById(R.id.train_tvTimer);
		btnStart = (Button) findViewById(R.id.train_btnStart);
		btnEnd = (Button) findViewById(R.id.train_btnEnd);
		btnUseGold = (Button) findViewById(R.id.train_btnUseGold);
		btnUseToken = (Button) findViewById(R.id.train_btnUseToken);
		btnBuyPlace = (Button) findViewById(R.id.train_btnBuyPlace);
		btnClearCD = (Button) findViewById(R.id.train_btnClearCD);
		btnChangeTrainMode = (Button) findViewById(R.id.train_btnChangeTrainMode);
		btnChangeMode = (Button) findViewById(R.id.train_btnChangeMode);
		btnSwitchState = (Button) findViewById(R.id.train_btnSwitchState);
		cbBatch = (CheckBox) findViewById(R.id.train_cbBatch);

		// Types 0, 1 and 2 load tasks, generals and the position maximum; tasks and generals must
		// both be loaded before showGeneralList, which reads both.
		setNewData(0);
		setNewData(1);
		setNewData(2);
		showGeneralList();
		setController(new TrainController(this));
	}

	/**
	 * Linear search by general id; null means that general is not training.
	 */
	private TrainTask getTask(int genId) {
		for (TrainTask task : taskList) {
			if (task.getGeneralId() == genId)
				return task;
		}
		return null;
	}

	/**
	 * Null when showId is -1 or names a general no longer in genList.
	 */
	private General getShowGeneral() {
		for (General gen : genList) {
			if (gen.getRawId() == showId)
				return gen;
		}
		return null;
	}

	@Override
	public void setStartTrianOnClickListener(View.OnClickListener listener) {
		btnStart.setOnClickListener(listener);
	}

	@Override
	public void setEndTrianOnClickListener(View.OnClickListener listener) {
		btnEnd.setOnClickListener(listener);
	}

	@Override
	public void setUseGoldOnClickListener(View.OnClickListener listener) {
		btnUseGold.setOnClickListener(listener);
	}

	@Override
	public void setUseTokenOnClickListener(View.OnClickListener listener) {
		btnUseToken.setOnClickListener(listener);
	}

	@Override
	public void setBuyPlaceOnClickListener(View.OnClickListener listener) {
		btnBuyPlace.setOnClickListener(listener);
	}

	@Override
	public void setClearCDTiimeOnClickListener(View.OnClickListener listener) {
		btnClearCD.setOnClickListener(listener);
	}

	@Override
	public void setChangeTrainModeOnClickListener(View.OnClickListener listener) {
		btnChangeTrainMode.setOnClickListener(listener);
	}

	@Override
	public void setDoChangeModeOnClickListener(View.OnClickListener listener) {
		btnChangeMode.setOnClickListener(listener);
	}

	@Override
	public void setDoSwitchStateOnClickListener(View.OnClickListener listener) {
		btnSwitchState.setOnClickListener(listener);
	}

	@Override
	public void doStartTrain() {
		// A missing or stale selection sends nothing.
		if (getShowGeneral() == null)
			return;
		// A general that already has a task cannot start another.
		if (getTask(showId) != null) {
			ToastMgr.getInstance().showToast("该武将正在训练中");
			return;
		}
		// Sends the raw id with nextTrainType, the type the change-mode button may have cycled.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(816, showId, nextTrainType), 10821);
	}

	@Override
	public void doEndTrain() {
		// Unlike start, this checks no selected general; a task for showId is enough.
		if (getTask(showId) == null) {
			ToastMgr.getInstance().showToast("该武将没有在训练");
			return;
		}
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(818, showId), 10825);
	}

	/**
	 * Set just before hardTrain and read only there, choosing the currency for that one request.
	 */
	private boolean useGold = false;

	@Override
	public void doUserGold() {
		useGold = true;
		hardTrain();
	}

	@Override
	public void doUserToken() {
		useGold = false;
		hardTrain();
	}

	// 突飞猛进: one hard training (or ten when batch is ticked), paid with gold or merit.
	private void hardTrain() {
		// No balance is checked before sending, unlike buying a position or changing the training
		// type.
		if (getShowGeneral() == null)
			return;
		// The batch flag is read from the checkbox at send time.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(819, showId, useGold, isBatchToken()), 10826);
	}

	@Override
	public void doBuyPlace() {
		// Looked up by the current count and clamped to the last entry. Example: with 3 positions
		// the fourth costs PLACE_COST[3] = 200; 12 positions clamp to index 9, costing 10000.
		final int cost = PLACE_COST[Math.min(positionMax, PLACE_COST.length - 1)];
		final MsgDialog dialog = MsgDialog.getInstance();
		// The message numbers the new position as the current count plus one.
		dialog.setMessage(String.format("开启第%s个训练位需要%s金币，确定开启吗？", positionMax + 1, cost));
		dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.close();
				// Gold is checked after confirmation with the balance at that moment, against the
				// cost fixed when the dialog opened.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < cost) {
					ToastMgr.getInstance().showToast("金币不足!");
					return;
				}
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(820), 10827);
			}
		});
		dialog.show();
	}

	@Override
	public void doBuyPlaceGuide() {
		// Guide path: sends the same request with no dialog and no gold check.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(820), 10827);
	}

	@Override
	public void doClearCDTime() {
		// Sent at once with no confirmation and no balance check.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1901, 8), 11902);
	}

	@Override
	public void doChangeTrainMode() {
		TrainTask task = getTask(showId);
		if (task == null) {
			ToastMgr.getInstance().showToast("该武将没有在训练");
			return;
		}
		// Cycles from the running task's type, not from nextTrainType. Example: a task of type 2
		// gives (2+1)%3 = 0, which costs TRAIN_TYPE_GOLD[0] = 0.
		nextTrainType = (task.getType() + 1) % TRAIN_TYPE_NAMES.length;
		// nextTrainType was already changed above, so a refused change still leaves that type
		// selected for the next start.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < TRAIN_TYPE_GOLD[nextTrainType]) {
			ToastMgr.getInstance().showToast("金币不足");
			return;
		}
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(817, showId, nextTrainType), 10824);
	}

	@Override
	public void doChangeMode() {
		// Only cycles the local choice 0, 1, 2, 0 and redraws; nothing is sent.
		nextTrainType = (nextTrainType + 1) % TRAIN_TYPE_NAMES.length;
		showGeneralInfo(-1, true);
	}

	@Override
	public void doSwitchState() {
		// A selected general hidden by the filter stays selected, because getShowGeneral searches
		// genList, not the shown buttons.
		showTrainingOnly = !showTrainingOnly;
		showGeneralList();
	}

	@Override
	public void showTimer(long now) {
		// Shows tasks in use against the position maximum, for example 2/4.
		tvTimer.setText(String.format("训练中: %s/%s", taskList.size(), positionMax));
	}

	@Override
	public void setNewData(int dType) {
		// Any dType other than 0, 1 or 2 reloads nothing.
		if (dType == 0) {
			// Copied, so this view's lists change only through setNewData.
			taskList = new ArrayList<TrainTask>(GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList());
		} else if (dType == 1) {
			genList = new ArrayList<General>(GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList());
		} else if (dType == 2) {
			positionMax = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
		}
	}

	@Override
	public void showGeneralList() {
		llGeneralList.removeAllViews();
		for (final General gen : genList) {
			TrainTask task = getTask(gen.getRawId());
			// Idle generals are skipped only in filter mode.
			if (showTrainingOnly && task == null)
				continue;
			Button item = new Button(getContext());
			item.setText(Html.fromHtml(gen.getGeneralRaw().getColorName() + (task != null ? "(训练中)" : "")));
			// The tag carries the raw id, which the click handler reads back, so the listener
			// needs no captured index.
			item.setTag(gen.getRawId());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showGeneralInfo((Integer) v.getTag(), true);
				}
			});
			llGeneralList.addView(item);
		}
		// Falls back to the first general when the selection is missing; with an empty genList
		// showId keeps its value and the info blanks.
		if (getShowGeneral() == null && genList.size() > 0)
			showId = genList.get(0).getRawId();
		showGeneralInfo(-1, true);
	}

	@Override
	public void showGeneralInfo(int genId, boolean refresh) {
		if (genId != -1)
			showId = genId;
		General gen = getShowGeneral();
		if (gen == null) {
			tvGeneralInfo.setText("");
			return;
		}
		TrainTask task = getTask(showId);
		// The task type is clamped to 0..2 before indexing the names, so an out-of-range type
		// shows the nearest name; expType 1 adds the star marker, any other value the level
		// marker.
		String state = task == null ? "空闲" : TRAIN_TYPE_NAMES[Math.max(0, Math.min(task.getType(), TRAIN_TYPE_NAMES.length - 1))] + (task.getExpType() == 1 ? "(星级)" : "(等级)");
		// The training-mode line shows nextTrainType, the type a start would use, which can differ
		// from the running task's type.
		tvGeneralInfo.setText(Html.fromHtml(gen.getGeneralRaw().getColorName() + "<br>等级：" + gen.getLevel() + "<br>经验：" + gen.getExperience()
				+ "<br>状态：" + state + "<br>训练方式：" + TRAIN_TYPE_NAMES[nextTrainType]));
		// -1 keeps the selection while the position line is refreshed.
		showTrainInfo(-1);
	}

	@Override
	public void showTrainInfo(int genId) {
		if (genId != -1)
			showId = genId;
		// The position line is the same for every general and ignores the selection.
		tvTrainInfo.setText(String.format("训练位：%s/%s", taskList.size(), positionMax));
	}

	@Override
	public int getShowId() {
		return showId;
	}

	@Override
	public void updateLegionScience(LegionScience data) {
		legionScience = data;
	}

	@Override
	public void showBuyPlaceMsg() {
		MsgDialog.getInstance().OpenMessage("训练位已达当前VIP等级上限");
	}

	@Override
	public void showCriticalTips(boolean isCritical, int multiple) {
		// Nothing is shown for an ordinary result.
		if (isCritical)
			ToastMgr.getInstance().showToast(String.format("突飞暴击！经验%s倍", multiple));
	}

	@Override
	public List<String> changeModeTip() {
		List<String> tip = new ArrayList<String>();
		// Both entries come from nextTrainType: the name, then the gold cost as a string.
		tip.add(TRAIN_TYPE_NAMES[nextTrainType]);
		tip.add(String.valueOf(TRAIN_TYPE_GOLD[nextTrainType]));
		return tip;
	}

	// Training has no guide record of its own.
	@Override
	public void recordTrainInfo(int reasonType, int reasonID) {
	}

	@Override
	public boolean isBatchToken() {
		return cbBatch.isChecked();
	}

	@Override
	public int getGeneralTrainNum() {
		// Counts tasks in the snapshot, one per general in training.
		return taskList.size();
	}

	/**
	 * Shared by the guide answers: the view's top-left screen coordinates go in arg1 and arg2 of a
	 * message with code what, sent to the main thread.
	 */
	private void respCoords(View v, int what) {
		int[] coords = new int[2];
		v.getLocationOnScreen(coords);
		Message resp = MessageFactory.creatMessage(what);
		resp.arg1 = coords[0];
		resp.arg2 = coords[1];
		GameMain.getInstance().sendMsgToMainThread(resp);
	}

	// Answers -4710 with -4711 (where the start button is).
	@Override
	public void respStartTrainBtnCoords() {
		respCoords(btnStart, -4711);
	}

	// Answers -4712 with -4713 (where the hard training button is).
	@Override
	public void respTufeiBtnCoords() {
		// The hard-training answer points at the token button, not the gold one.
		respCoords(btnUseToken, -4713);
	}
}
