/*
 * Renders the daily-quest panel: it builds one row per choosable quest, shows the chosen quest's
 * details, stars and reward, and switches the action buttons by quest state and VIP level.
 * onFinishInflate binds every child view before it creates and sets the controller, and the
 * set...OnClickListener methods hand the bound buttons their listeners. updateList builds the rows
 * and wires each row's click to selectedByIndex and then setDetail; setDetail reads the quest
 * fields from the row rather than from the model. _questId and isAlreadyUp are view state, exposed
 * through getQuestId, getIsAlreadyUp and changeIsAlreadyUp. SundayDealing swaps the right-hand
 * panel for a completion message once the daily limit has been reached during the window from
 * Sunday 05:00 to Monday 05:00.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.model.quest.DailyQuestDefine;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class QuestDailyView extends GameViewBase<IQuestDailyView> implements IQuestDailyView {

	private LinearLayout _layList = null;
	private TextView tvQuestName = null;
	private Button _btnCancel = null;
	private Button btnRefresh = null;
	private Button _btnAccept = null;
	private Button _btnComplete = null;
	private Button _btnIsComplete = null;
	private Button _btnAutoRefresh = null;
	private Button _btnUp = null;
	private Button _btnDown = null;
	private TextView tvRefreshGold = null;
	private LinearLayout layMaxStar = null;
	private LinearLayout layCurrentStar = null;
	private TextView tvTodayCompleteNum = null;
	private TextView tvDescriptionValue = null;
	private TextView tvRewardValue = null;
	private TextView tvFinishedTimes = null;
	private RelativeLayout _layFinishedTimes = null;
	private TextView _tvEquipment = null;
	private TextView _tvGoldLabel = null;
	private TextView _tvGoldValue = null;

	private RelativeLayout daily_right_all = null; // 日常任务右侧的全部控件父布局
	private RelativeLayout daily_right_parent = null; // 日常任务右侧的布局

	// 当前选中的是哪个任务
	private int _questId;
	/**
	 * Chooses between the badge-fragment and the military-merit reward text, and which of the
	 * up/down buttons is visible. setDetail reloads it from the model only at or above the city
	 * level limit, and changeIsAlreadyUp flips it.
	 */
	private boolean isAlreadyUp = false;

	public QuestDailyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The views are bound before the controller is created, so the listener setters below find
		// their buttons already assigned.
		setupViews();

		QuestDailyViewController viewController = new QuestDailyViewController(
				this);
		setController(viewController);
	}

	@Override
	public void SundayDealing() {
		if (Log.enable) {
			Log.i("sunday", "今天是getweekday()==" + getweekday() + "判断条件为："
					+ (getweekday() == 0
					&& GameModel.getInstance().getModelDataRoot()
							.getDailyQuestModelData().getTodateCompletedNum() == DailyQuestDefine.CAN_COMPLETE_NUM));
		}
		// Nothing happens unless today's completed count equals CAN_COMPLETE_NUM exactly.
		if (GameModel.getInstance().getModelDataRoot().getDailyQuestModelData()
				.getTodateCompletedNum() == DailyQuestDefine.CAN_COMPLETE_NUM) {
			String[] times = Common.getGameHour().split(":");
			// times[0] is the hour part of the game time. && binds tighter than ||, so the window
			// is Sunday (0) from hour 5 on, or Monday (1) before hour 5. For example, Monday 04:30
			// gives 1 and 4, which passes, while Monday 05:00 fails.
			if (getweekday() == 0 && Integer.parseInt(times[0]) >= 5
					|| getweekday() == 1 && Integer.parseInt(times[0]) < 5) {
				// Both containers are emptied so that only the message and the image remain, and
				// daily_right_parent is cleared before daily_right_all is added back into it.
				daily_right_all.removeAllViews();
				daily_right_parent.removeAllViews();
				// Sizes are in pixels. Type 1 switches to a smaller set, and the high-definition
				// block further down overrides both with dip-based values, so the last matching
				// branch wins.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(500, 290);
				// 高清分辨率修改
				if (Common.getTypes() == 1) {
					lp = new RelativeLayout.LayoutParams(300, 192);
				}
				// -1 is the value of RelativeLayout.TRUE, which switches the verb-less rule on;
				// the same holds for the other addRule calls here.
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				LinearLayout.LayoutParams lpbg = new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, 323);
				// 高清分辨率修改
				if (Common.getTypes() == 1) {
					lpbg = new LinearLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, 214);
				}
				lpbg.setMargins(0, 0, 10, 0);
				daily_right_all.setBackgroundResource(R.drawable.union_edittext);
				daily_right_all.setLayoutParams(lp);
				TextView tx = new TextView(this.getContext());
				tx.setText("恭喜主公，您本周的日常任务已经全部完成了，请下周一继续吧。");
				tx.setTextSize(16);
				// 高清分辨率修改
				if (Common.getTypes() == 1) {
					tx.setTextSize(12);
				}
				tx.setTextColor(Color.rgb(253, 197, 129));
				ImageView im = new ImageView(this.getContext());
				im.setBackgroundResource(R.drawable.main_target_max_girl);
				RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(339,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(
						171, 323);
				// 高清分辨率修改
				if (Common.getTypes() == 1) {
					tvparams = new RelativeLayout.LayoutParams(160,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					imgparams = new RelativeLayout.LayoutParams(102, 214);
				}
				imgparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				tvparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				// 分辨率适配
				if (ClientConfig.isHighDefinitionMode()) {
					lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
					lp.height = ClientConfig.dip2px(193);
					lpbg.height = ClientConfig.dip2px(215);
					tx.setTextSize(2, 12);
					tvparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
					// The right margin leaves room for the 114dp image that is aligned to the
					// parent's right edge.
					tvparams.setMargins(0, 0, ClientConfig.dip2px(118), 0);
					imgparams.width = ClientConfig.dip2px(114);
					imgparams.height = ClientConfig.dip2px(215);
				}
				tx.setLayoutParams(tvparams);
				daily_right_all.addView(tx, tvparams);
				daily_right_parent.setLayoutParams(lpbg);
				daily_right_parent.addView(daily_right_all);
				daily_right_parent.addView(im, imgparams);
				// 禁用刷新按钮
				btnRefresh.setTextColor(getResources().getColor(
						R.drawable.color_over));
				btnRefresh.setBackgroundResource(R.drawable.btn_3_disable);
				btnRefresh.setEnabled(false);
				if (Log.enable) {
					Log.i("sunday", getweekday() + "");
				}
			}
		}
	}

	// 获取今天是周几（0 为周日）
	private int getweekday() {
		// The weekday comes from the server time held in the model, not from the device clock. The
		// Calendar reads it in the device's default time zone.
		long serverTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		if (Log.enable) {
			Log.i("serverTime", "服务器时间" + serverTime);
		}
		Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date serverDate = Common.getDate(serverTime);
		Calendar cd = Calendar.getInstance();
		cd.setTime(serverDate);
		int currentDay = cd.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 for Sunday
		// through 6 for Saturday.
		currentDay = currentDay - 1;
		return currentDay;
	}

	@Override
	public void updateList(DailyQuest[] dailyQuests) {

		DailyQuest[] quests = dailyQuests;
		// -1 means no quest is accepted; otherwise the value is a position in the quests array.
		int acceptedQuestIndex = GameModel.getInstance().getModelDataRoot()
				.getDailyQuestModelData().getAcceptedQuestIndex();

		_layList.removeAllViews();

		DailyQuest tpDailyQuest;
		byte tpType;
		byte tpLevel;
		int junGong;
		int badge;
		int equipment;
		int requireFinishTimes;
		int finishedTimes;
		String name;
		String description;
		HashMap<String, String> questMap;

		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		// The first pass puts the accepted quest, if any, at position 0 of data so that it stays
		// the first row. Only this entry gets an isComplete key.
		if (acceptedQuestIndex != -1) {
			for (int i = 0; i < quests.length; i++) {
				if (i == acceptedQuestIndex) {
					tpDailyQuest = quests[i];

					tpType = tpDailyQuest.getType();
					tpLevel = tpDailyQuest.getLevel();
					junGong = DailyQuestDefine.getRewardJunGong(tpType, tpLevel);
					// 徽章碎片奖励
					badge = DailyQuestDefine.getDailyQuestRewardBadge(tpType,
							tpLevel);

					equipment = DailyQuestDefine.getDailyQuestRewardEquipment(
							tpType, tpLevel);
					requireFinishTimes = DailyQuestDefine
							.getRequireFinishTimes(tpLevel);
					finishedTimes = tpDailyQuest.getFinishedTimes();
					name = DailyQuestDefine.getName(tpDailyQuest.getType());
					description = DailyQuestDefine.getDescription(tpType,
							tpLevel);

					questMap = new HashMap<String, String>();
					questMap.put("questName", name);
					questMap.put("questType", String.valueOf(tpType));
					questMap.put("questLevel", String.valueOf(tpLevel));
					questMap.put("questJunGong", String.valueOf(junGong));
					questMap.put("questBadge", String.valueOf(badge));
					questMap.put("questEquipmentId", String.valueOf(equipment));
					questMap.put("questRequireFinishTimes", String
							.valueOf(requireFinishTimes));
					questMap.put("questFinishedTimes",
							String.valueOf(finishedTimes));
					questMap.put("questDescription", description);

					questMap.put("isAccepted", String.valueOf(true));
					// The quest counts as complete once the finished count reaches the required
					// count, for example 3 of 3.
					if (finishedTimes >= requireFinishTimes) {
						questMap.put("isComplete", String.valueOf(true));
					} else {
						questMap.put("isComplete", String.valueOf(false));
					}

					// questId is the position in the model's array, not the row position, which
					// the sort below changes.
					questMap.put("questId", String.valueOf(i));

					data.add(questMap);
				}
			}
		}

		// The remaining quests are added in array order. Their maps have no isComplete key, and
		// Boolean.valueOf of a missing (null) value reads as false further down.
		for (int i = 0; i < quests.length; i++) {
			if (i != acceptedQuestIndex) {
				tpDailyQuest = quests[i];

				tpType = tpDailyQuest.getType();
				tpLevel = tpDailyQuest.getLevel();
				junGong = DailyQuestDefine.getRewardJunGong(tpType, tpLevel);

				// 徽章碎片奖励
				badge = DailyQuestDefine.getDailyQuestRewardBadge(tpType,
						tpLevel);
				equipment = DailyQuestDefine.getDailyQuestRewardEquipment(
						tpType, tpLevel);
				requireFinishTimes = DailyQuestDefine
						.getRequireFinishTimes(tpLevel);
				finishedTimes = tpDailyQuest.getFinishedTimes();
				name = DailyQuestDefine.getName(tpDailyQuest.getType());
				description = DailyQuestDefine
						.getDescription(tpType, tpLevel);

				questMap = new HashMap<String, String>();
				questMap.put("questName", name);
				questMap.put("questType", String.valueOf(tpType));
				questMap.put("questLevel", String.valueOf(tpLevel));
				questMap.put("questJunGong", String.valueOf(junGong));
				questMap.put("questBadge", String.valueOf(badge));
				questMap
						.put("questEquipmentId", String.valueOf(equipment));
				questMap.put("questRequireFinishTimes", String
						.valueOf(requireFinishTimes));
				questMap.put("questFinishedTimes",
						String.valueOf(finishedTimes));
				questMap.put("questDescription", description);

				questMap.put("isAccepted", String.valueOf(false));

				questMap.put("questId", String.valueOf(i));

				data.add(questMap);
			}
		}

		// 列表排序，星级从高到低（已接取的任务保持在首位）
		int length = data.size();
		Integer a, b;
		HashMap<String, String> map;

		// 还没接取任务
		if (acceptedQuestIndex == -1) {
			// This is a bubble sort on level, from high to low. Each inner pass carries the
			// highest remaining level down to position i, and the strict b < a keeps equal levels
			// in their original order. For example, levels [3,7,5] become [7,5,3].
			for (int i = 0; i < length - 1; i++) {
				for (int j = length - 1; j > i; j--) {
					a = Integer.parseInt(data.get(j).get("questLevel"));
					b = Integer.parseInt(data.get(j - 1).get("questLevel"));
					if (b < a) {
						map = data.get(j);
						data.set(j, data.get(j - 1));
						data.set(j - 1, map);
					}
				}
			}
		} else {
			// Starting i at 1 means j - 1 never reaches 0, so the accepted quest stays first. For
			// example, [accepted 2, 4, 9] becomes [2, 9, 4].
			for (int i = 1; i < length - 1; i++) {
				for (int j = length - 1; j > i; j--) {
					a = Integer.parseInt(data.get(j).get("questLevel"));
					b = Integer.parseInt(data.get(j - 1).get("questLevel"));
					if (b < a) {
						map = data.get(j);
						data.set(j, data.get(j - 1));
						data.set(j - 1, map);
					}
				}
			}

		}

		// Rows are added in sorted order, so a row's child position equals i. The bundle carries
		// both that position and the array index (questId).
		for (int i = 0; i < data.size(); i++) {
			QuestDailyItemView item = (QuestDailyItemView) inflate(getContext(),
					R.layout.quest_daily_list_item, null);

			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			bundle.putInt("questId", Integer
					.parseInt(data.get(i).get("questId")));
			bundle.putString("questName", data.get(i).get("questName"));
			bundle.putBoolean("isComplete", Boolean.valueOf(data.get(i).get(
					"isComplete")));
			bundle.putBoolean("isAccepted", Boolean.valueOf(data.get(i).get(
					"isAccepted")));
			bundle.putString("questDescription", data.get(i).get(
					"questDescription"));
			bundle.putInt("questJunGong", Integer.parseInt(data.get(i).get(
					"questJunGong")));
			// 徽章碎片奖励
			bundle.putInt("questBadge", Integer.parseInt(data.get(i).get(
					"questBadge")));
			bundle.putInt("questEquipmentId", Integer.parseInt(data.get(i).get(
					"questEquipmentId")));
			bundle.putInt("questRequireFinishTimes", Integer.parseInt(data.get(
					i).get("questRequireFinishTimes")));
			bundle.putInt("questFinishedTimes", Integer.parseInt(data.get(i)
					.get("questFinishedTimes")));
			bundle.putByte("questLevel", Byte.valueOf(data.get(i).get(
					"questLevel")));
			item.setDetail(bundle);

			// A click highlights the clicked row and then shows that row's quest. The index is a
			// child position, and getIdByIndex turns it into the array index that setDetail
			// searches for.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					QuestDailyItemView view = (QuestDailyItemView) v;

					int index = view.getIndex();
					int id = getIdByIndex(index);
					selectedByIndex(index);
					setDetail(id);
				}
			});

			_layList.addView(item);
		}
		// The refresh button is made visible after every rebuild; its enabled state is not changed
		// here.
		setRefreshButtonVisibility(true);
	}

	@Override
	public void setDetail(int questId) {
		QuestDailyItemView item = null;
		// This is a linear search for the row whose questId matches. The loop leaves item on the
		// match; if nothing matches it stays on the last row, and with no rows it stays null.
		for (int i = 0; i < _layList.getChildCount(); i++) {
			item = (QuestDailyItemView) _layList.getChildAt(i);
			if (questId == item.getQuestId()) {
				// 找到了
				break;
			}
		}
		// The array index is remembered as the current selection and returned by getQuestId.
		_questId = questId;

		String name = item.getQuestName();
		String description = item.getQuestDescription();
		int junGong = item.getQuestJunGong();
		// 徽章碎片奖励
		int badge = item.getQuestBadge();
		int equipment = item.getQuestEquipmentId();
		int requireFinishTimes = item.getQuestRequireFinishTimes();
		int finishedTimes = item.getQuestFinishedTimes();
		byte level = item.getQuestLevel();
		DailyQuestModelData dqmd = GameModel.getInstance().getModelDataRoot()
				.getDailyQuestModelData();
		byte acceptedQuestIndex = dqmd.getAcceptedQuestIndex();
		byte weekHighestLevel = dqmd.getWeekHighestLevel();
		byte todayCompletedQuestNum = dqmd.getTodateCompletedNum();
		int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
		int cityLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		// Below QuestDailyConstant.limitCityLev, isAlreadyUp and the up/down buttons keep whatever
		// state they already had.
		if(cityLev >= QuestDailyConstant.limitCityLev){
			isAlreadyUp = GameModel.getInstance().getModelDataRoot()
					.getDailyQuestModelData().getisIslevelup();
			setUpDownButtonVisibility();
		}

		DailyQuest[] dq = GameModel.getInstance().getModelDataRoot()
				.getDailyQuestModelData().getCurrentCanChoiceQuestsList();
		// questId indexes the model array directly, as updateList stored it. Type 4 shows the
		// plain name; every other type shows it green and underlined through HTML.
		if (dq[_questId].getType() == 4) {
			tvQuestName.setText(name);
		} else {
			tvQuestName.setText(Html
					.fromHtml("<font color=\"#77d253\"><u>" + name
							+ "</u></font>"));
		}
		tvTodayCompleteNum.setText(todayCompletedQuestNum + "/"
				+ DailyQuestDefine.CAN_COMPLETE_NUM);
		// An accepted quest that is finished shows the complete button, and an accepted one that
		// is unfinished shows cancel. Any other quest shows accept.
		if (acceptedQuestIndex == questId) {
			// 已接取
			if (finishedTimes >= requireFinishTimes) {
				swapButton(QuestDailyConstant.showCompleteButton);
			} else {
				swapButton(QuestDailyConstant.showCancelButton);
			}
		} else {
			// 未接
			swapButton(QuestDailyConstant.showAcceptButton);
		}

		layMaxStar.removeAllViews();
		// The maximum row shows one star more than the week's highest level when that level is 0
		// to 9, which caps it at 10. For example, 6 gives 7 stars, 10 gives 10, and a negative
		// level gives none.
		int canAcceptStarMaxLevel = weekHighestLevel;
		if (weekHighestLevel >= 0 && weekHighestLevel < 10) {
			canAcceptStarMaxLevel++;
		}

		for (int i = 0; i < canAcceptStarMaxLevel; i++) {
			ImageView img = new ImageView(getContext());
			// 适配
			if (ClientConfig.isOver1920X1080()) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ClientConfig.dip2px(18), ClientConfig.dip2px(18));
				img.setLayoutParams(params);
			}
			img.setBackgroundResource(R.drawable.star);
			layMaxStar.addView(img);
		}

		// 当前任务星级
		layCurrentStar.removeAllViews();
		for (int i = 0; i < level; i++) {
			ImageView img = new ImageView(getContext());
			// 适配
			if (ClientConfig.isOver1920X1080()) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ClientConfig.dip2px(18), ClientConfig.dip2px(18));
				img.setLayoutParams(params);
			}
			img.setBackgroundResource(R.drawable.star);
			layCurrentStar.addView(img);
		}
		tvRefreshGold.setText(String.format("%s金币",
				QuestDailyConstant.refresh_cost));

		tvDescriptionValue.setText(description);

		// For example, 2 of 5 shows "2/5）". A count of zero hides the whole progress row instead.
		if (finishedTimes != 0) {
			tvFinishedTimes.setText(finishedTimes + "/" + requireFinishTimes
					+ "）");
			setFinishedTimeVisibility(true);
		} else {
			setFinishedTimeVisibility(false);
		}

		String rewardValue;
		// The reward line shows the badge-fragment amount when isAlreadyUp is set, and the
		// military merit otherwise.
		if (isAlreadyUp) {
			rewardValue = String.format("徽章碎片：%s", badge);
		} else {
			rewardValue = String.format("军功：%s", junGong);
		}
		// An equipment id of 0 means no equipment reward. Any other id is looked up to show the
		// item's name in 《》 in its own colour.
		if (equipment != 0) {
			// 设置奖励装备显示
			EquipmentRaw eInfo = EquipmentRawDataMgr.getInstance().getData(
					equipment);
			_tvEquipment.setText(String.format("    《%s》", eInfo.getName()));
			int c = eInfo.getEquipmentColor();
			_tvEquipment.setTextColor(c);
		} else {
			_tvEquipment.setText("");
		}
		tvRewardValue.setText(rewardValue);
		_tvGoldValue.setText(String.valueOf(gold));

		byte vipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		// At VIP 2 or higher the gold and refresh controls appear, but refresh is set INVISIBLE,
		// keeping its space, while pay point 2 is 0. Below VIP 2 all four are GONE.
		if (vipLevel >= 2) {
			// 检查是否被开启了
			if (ServerInfo.setting.other
					.getPayPoint(2) == 0) {
				tvRefreshGold.setVisibility(View.INVISIBLE);
				btnRefresh.setVisibility(View.INVISIBLE);
			} else {
				tvRefreshGold.setVisibility(View.VISIBLE);
				btnRefresh.setVisibility(View.VISIBLE);
			}
			_tvGoldLabel.setVisibility(View.VISIBLE);
			_tvGoldValue.setVisibility(View.VISIBLE);
		} else {
			tvRefreshGold.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			_tvGoldLabel.setVisibility(View.GONE);
			_tvGoldValue.setVisibility(View.GONE);
		}

		// The panel starts GONE in setupViews and is only made visible here.
		this.setVisibility(View.VISIBLE);
	}

	@Override
	public void swapButton(int questState) {
		byte vipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		int index = GameModel.getInstance().getModelDataRoot()
		.getDailyQuestModelData().getAcceptedQuestIndex();
		byte weekHighestLevel = GameModel.getInstance().getModelDataRoot()
				.getDailyQuestModelData().getWeekHighestLevel();
		// The three states are accept, cancel and complete. Each case shows its own buttons and
		// hides the others.
		switch (questState) {
		case QuestDailyConstant.showAcceptButton:
			// 已有接取的任务时，接取按钮显示为禁用样式
			if (index == -1) {
				_btnAccept.setBackgroundResource(R.drawable.btn_3);
				_btnAccept.setTextColor(getResources().getColor(
						R.drawable.bt3_font_style));
			} else {
				_btnAccept.setBackgroundResource(R.drawable.btn_3_disable);
				_btnAccept.setTextColor(getResources().getColor(
						R.drawable.color_over));
			}
			_btnAccept.setVisibility(View.VISIBLE);
			// Auto-refresh is shown only at VIP 2 or higher, with a weekly best of 6 stars or more
			// and pay point 2 set to 1; failing the first two conditions hides it.
			if (vipLevel >= 2
					&& weekHighestLevel >= 6) {
				// 检查是否被开启了
				if (ServerInfo.setting.other
						.getPayPoint(2) == 1) {
					_btnAutoRefresh.setVisibility(View.VISIBLE);
				}
			} else {
				_btnAutoRefresh.setVisibility(View.GONE);
			}
			_btnCancel.setVisibility(View.GONE);
			_btnComplete.setVisibility(View.GONE);
			_btnIsComplete.setVisibility(View.GONE);
			break;
		case QuestDailyConstant.showCancelButton:
			// The complete button appears next to cancel only from VIP 4.
			if (vipLevel >= 4) {
				_btnComplete.setVisibility(View.VISIBLE);
			} else {
				_btnComplete.setVisibility(View.GONE);
			}
			_btnCancel.setVisibility(View.VISIBLE);
			_btnAccept.setVisibility(View.GONE);
			_btnIsComplete.setVisibility(View.GONE);
			_btnAutoRefresh.setVisibility(View.GONE);
			break;
		case QuestDailyConstant.showCompleteButton:
			_btnIsComplete.setVisibility(View.VISIBLE);
			_btnCancel.setVisibility(View.GONE);
			_btnAccept.setVisibility(View.GONE);
			_btnComplete.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void selectedByIndex(int index) {
		// The highlight is cleared on every row, then set on the row at index. index must be a
		// valid child position or getChildAt returns null.
		QuestDailyItemView[] items = new QuestDailyItemView[_layList
				.getChildCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (QuestDailyItemView) _layList.getChildAt(i);
			items[i].setSelectedBackground(false);
		}

		QuestDailyItemView item = (QuestDailyItemView) _layList
				.getChildAt(index);
		item.setSelectedBackground(true);
	}

	@Override
	public int getIdByIndex(int index) {
		// Maps a row position to the array index stored in that row; the two differ once sorting
		// has moved rows.
		QuestDailyItemView item = (QuestDailyItemView) _layList
				.getChildAt(index);
		return item.getQuestId();
	}

	@Override
	public void setFinishedTimeVisibility(boolean b) {
		_layFinishedTimes.setVisibility(b ? View.VISIBLE : View.GONE);

	}

	@Override
	public void setRefreshButtonVisibility(boolean b) {
		btnRefresh.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setUpDownButtonVisibility() {
		if (isAlreadyUp) {
			_btnUp.setVisibility(View.GONE);
			_btnDown.setVisibility(View.VISIBLE);
		} else {
			_btnUp.setVisibility(View.VISIBLE);
			_btnDown.setVisibility(View.GONE);
		}

	}
	
	@Override
	public void setRefreshButtonOnClickListener(
			android.view.View.OnClickListener listener) {
		btnRefresh.setOnClickListener(listener);
	}

	@Override
	public void setAcceptButtonOnClickListener(
			android.view.View.OnClickListener listener) {
		_btnAccept.setOnClickListener(listener);
	}

	@Override
	public void setCompleteButtonOnClickListener(
			android.view.View.OnClickListener listener) {
		_btnComplete.setOnClickListener(listener);
	}

	@Override
	public void setCancelButtonOnClickListener(
			android.view.View.OnClickListener listener) {
		_btnCancel.setOnClickListener(listener);
	}

	@Override
	public void setIsCompleteButtonOnClickListener(
			android.view.View.OnClickListener listener) {
		_btnIsComplete.setOnClickListener(listener);
	}

	@Override
	public void setUpButtonOnClickListener(android.view.View.OnClickListener listener) {
		_btnUp.setOnClickListener(listener);

	}

	@Override
	public void setDownButtonOnClickListener(android.view.View.OnClickListener listener) {
		_btnDown.setOnClickListener(listener);
	}

	@Override
	public boolean hasHighLevelQuest() {
		boolean has = false;
		DailyQuest[] dq = GameModel.getInstance().getModelDataRoot()
				.getDailyQuestModelData().getCurrentCanChoiceQuestsList();
		// Returns true if any choosable quest is level 9 or higher. The whole array is scanned,
		// and an empty array gives false.
		for (int i = 0; i < dq.length; i++) {
			if (dq[i].getLevel() >= 9) {
				has = true;
			}
		}
		return has;
	}

	@Override
	public int getQuestId() {
		return _questId;
	}

	@Override
	public void showAutoRefreshResultView(JSONArray result, boolean isEquipment) {
		JSONArray str = result;
		// The result view is inflated from the activity and filled from the JSON array. It is then
		// wrapped in a FunctionPanel with help hidden, and the panel's close button clears the
		// stage's child window.
		QuestDailyResultView view = (QuestDailyResultView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.quest_daily_result, null);
		view.setDetail(str, isEquipment);
		FunctionPanel functionPanel = new FunctionPanel(getContext());
		functionPanel.addContentView(view);
		functionPanel.setHelpGone();
		functionPanel.setCloseBtnOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null,
						false);
			}
		});
		GameMain.getInstance().getGameStage().setChildWindow(functionPanel,
				true);
	}

	/**
	 * 设置自动刷新按钮的事件
	 */
	@Override
	public void setAutoRefreshButtonOnClickListener(
			android.view.View.OnClickListener listener) {
		_btnAutoRefresh.setOnClickListener(listener);
	}

	private void setupViews() {
		// The panel stays hidden until setDetail first shows it.
		this.setVisibility(GONE);
		_layList = (LinearLayout) findViewById(R.id.questDaily_layList);

		_btnCancel = (Button) findViewById(R.id.dq_btnCancel);
		_btnAccept = (Button) findViewById(R.id.dq_btnAccept);
		_btnComplete = (Button) findViewById(R.id.dq_btnComplete);
		btnRefresh = (Button) findViewById(R.id.dq_btnRefresh);
		_btnIsComplete = (Button) findViewById(R.id.dq_btnIsComplete);
		_btnAutoRefresh = (Button) findViewById(R.id.dq_btnAutoRefresh);
		// 是否升级后面板--是
		_btnUp = (Button) findViewById(R.id.dq_upgrade_btn_up);
		// 是否升级后面板--否
		_btnDown = (Button) findViewById(R.id.dq_upgrade_btn_down);
		tvQuestName = (TextView) findViewById(R.id.dq_tvQuestName);
		tvRefreshGold = (TextView) findViewById(R.id.dq_tvRefreshGold);
		tvTodayCompleteNum = (TextView) findViewById(R.id.dq_tvTodayCompleteNum);
		tvDescriptionValue = (TextView) findViewById(R.id.dq_tvDescriptionValue);
		tvRewardValue = (TextView) findViewById(R.id.dq_tvRewardValue);
		_layFinishedTimes = (RelativeLayout) findViewById(R.id.dq_layFinishedTimes);
		tvFinishedTimes = (TextView) findViewById(R.id.dq_tvFinishedTimes);
		layMaxStar = (LinearLayout) findViewById(R.id.dq_layMaxStar);
		layCurrentStar = (LinearLayout) findViewById(R.id.dq_layCurrentStar);
		_tvEquipment = (TextView) findViewById(R.id.dq_tvEquipment);
		_tvGoldLabel = (TextView) findViewById(R.id.dq_tvGoldLabel);
		_tvGoldValue = (TextView) findViewById(R.id.dq_tvGoldValue);

		daily_right_all = (RelativeLayout) findViewById(R.id.daily_right_all);
		daily_right_parent = (RelativeLayout) findViewById(R.id.daily_right_parent);

		int mStartColor = Color.argb(255, 156, 137, 67);
		int mEndColor = Color.argb(255, 238, 205, 105);
		// This is a vertical gradient on the refresh-cost text paint, from dark gold at y 0 to
		// light gold at y 20 pixels. CLAMP keeps the end colours beyond that range.
		final Shader mShader = new LinearGradient(0, 0, 0, 20, new int[] {
				mStartColor, mEndColor }, new float[] { 0, 1 },
				Shader.TileMode.CLAMP);
		tvRefreshGold.getPaint().setShader(mShader);

		// 越南版字号调整
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				tvDescriptionValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				TextView tv = (TextView) findViewById(R.id.dq_tvFinishedTimesLabel);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				tvFinishedTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				tvDescriptionValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				TextView tv = (TextView) findViewById(R.id.dq_tvFinishedTimesLabel);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tvFinishedTimes.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}

	@Override
	public void changeIsAlreadyUp() {
		// This only flips the flag. The up/down buttons follow on the next
		// setUpDownButtonVisibility call, and the reward text follows on the next setDetail.
		isAlreadyUp = isAlreadyUp ? false : true;
	}

	@Override
	public boolean getIsAlreadyUp() {
		return isAlreadyUp;
	}

	@Override
	public void setQuestNameOnClickListener(android.view.View.OnClickListener listener) {
		tvQuestName.setOnClickListener(listener);
	}
}
