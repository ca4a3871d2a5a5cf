/*
 * Feeds the main-quest screen and handles reward claims. While the view is attached, BindProcessor
 * is bound through BindManager for data and message updates, and it is unbound again on detach.
 * Each attach also sends protocol 2100 and installs the reward button handler, which sends 2101
 * with the shown quest id. Quest list updates are turned into string maps, ordered and pushed to
 * the view, and the first entry is selected and shown. Message 12101 reports the claim result as a
 * toast.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.quest.MainQuest;
import com.pelmebex.sanguo.rawdata.MainQuestRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.MainQuestRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class QuestMainViewController extends GameViewControllerBase<IQuestMainView> {
	private final String TAG = QuestMainViewController.class.getSimpleName();
	private int _id;

	/**
	 * _bindManager is built from _bindProcessor, and field initialisers run in textual order, so
	 * the processor must be declared first or the manager would receive null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public QuestMainViewController(IQuestMainView iView) {

		super(iView);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		// This is paired with the binds in onViewAttachedToWindow. Every attach binds again, so
		// each detach has to release them.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2100),
				12100);

		// 设置奖励按钮点击时事件
		getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tag is the completion flag set by QuestMainView.setDetail. Its string form
				// is parsed back, so only "true" counts as complete.
				boolean isComplete = Boolean.valueOf(v.getTag().toString());

				if (isComplete) {
					// 领取奖励
					int id = getViewInterface().getId();
					// The claim is for the quest whose detail is currently shown, using the id
					// that setDetail stored.
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2101, id),
							12101);
				} else {
					ToastMgr.getInstance().showToast("请先完成该任务");
				}
			}
		});
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(12101)
		public void mainQuest_getReward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "mainQuest_getReward_resp");

			// 结果处理
			JSONArray jarr = (JSONArray) msg.obj;
			// The reply array holds the result code at position 0 and the quest id at position 1.
			// optInt yields 0 for a missing entry, so an absent code is treated the same as 0.
			int resultCode = jarr.optInt(0);
			int questId = jarr.optInt(1);

			if (Log.enable)
				Log.d(TAG, new StringBuilder().append("resultCode[").append(resultCode).append("],")
						.append("questId").append("[").append(questId).append("]").toString());

			// A refused claim gives no reward.
			if (resultCode != 0) {
				ToastMgr.getInstance().showToast("非法操作");
				return;
			}

			// Reward amounts come from local quest data for the returned id, and each part is
			// added only when it is nonzero. For example, 100 silver and 0 gold adds only the
			// silver part.
			MainQuestRaw mainQuestRaw = MainQuestRawDataMgr.getInstance().getData(questId);
			String text = "完成任务，获得";
			if (mainQuestRaw.getRewardSilver() != 0) {
				text += String.format("%s银币", mainQuestRaw.getRewardSilver());
			}
			if (mainQuestRaw.getRewardGlod() != 0) {
				text += String.format(" %s金币", mainQuestRaw.getRewardGlod());
			}
			ToastMgr.getInstance().showToast(text);
		}

		@BindToData("mq.al")
		public void update_mainQuest_questList(MainQuest[] oldValue, MainQuest[] newValue, Object[] indexes) {
			if (Log.enable)
				Log.e(TAG, "update_mainQuest_questList");

			if (Log.enable)
				Log.d(TAG, new StringBuilder().append("oldValue:").append(oldValue).append(" ").append("newValue:")
						.append(newValue).toString());

			// This switches the view to the panel built by clearAll. Everything below relies on at
			// least one quest being present.
			if (null == newValue || newValue.length == 0) {
				getViewInterface().clearAll();
				return;
			}

			// 已完成的在前，未完成的在后并按id从小到大排列
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

			MainQuest mq = null;
			MainQuestRaw mqRaw;
			// count ends as the number of completed quests, which is the index where the sorted
			// section begins.
			int count = 0;

			// 已完成的
			for (int i = 0; i < newValue.length; i++) {
				mq = newValue[i];
				mqRaw = MainQuestRawDataMgr.getInstance().getData(mq.getId());
				if (mq.isCompleted()) {

					HashMap<String, String> data = new HashMap<String, String>();
					data.put(QuestMainView.KEY_QUEST_ID, String.valueOf(mq.getId()));
					data.put(QuestMainView.KEY_QUEST_NAME, mqRaw.getName());
					data.put(QuestMainView.KEY_QUEST_DESCRIPTION, mqRaw.getDescription());
					data.put(QuestMainView.KEY_QUEST_EXPLAIN, mqRaw.getExplain());
					data.put(QuestMainView.KEY_QUEST_TYPE, String.valueOf(mqRaw.getType()));
					data.put(QuestMainView.KEY_QUEST_PRECONDITION, String.valueOf(mqRaw.getPrecondition()));
					data.put(QuestMainView.KEY_QUEST_CONDITION1, String.valueOf(mqRaw.getCondition1()));
					data.put(QuestMainView.KEY_QUEST_CONDITION2, String.valueOf(mqRaw.getCondition2()));
					data.put(QuestMainView.KEY_QUEST_REWARD_SILVER, String.valueOf(mqRaw.getRewardSilver()));
					data.put(QuestMainView.KEY_QUEST_REWARD_GOLD, String.valueOf(mqRaw.getRewardGlod()));
					data.put(QuestMainView.KEY_IS_SELECTED, String.valueOf(false));
					data.put(QuestMainView.KEY_IS_COMPLETE, String.valueOf(mq.isCompleted()));

					list.add(data);

					count += 1;
				}
			}
			// 未完成的
			for (int i = 0; i < newValue.length; i++) {
				mq = newValue[i];
				mqRaw = MainQuestRawDataMgr.getInstance().getData(mq.getId());
				if (!mq.isCompleted()) {

					HashMap<String, String> data = new HashMap<String, String>();
					data.put(QuestMainView.KEY_QUEST_ID, String.valueOf(mq.getId()));
					data.put(QuestMainView.KEY_QUEST_NAME, mqRaw.getName());
					data.put(QuestMainView.KEY_QUEST_DESCRIPTION, mqRaw.getDescription());
					data.put(QuestMainView.KEY_QUEST_EXPLAIN, mqRaw.getExplain());
					data.put(QuestMainView.KEY_QUEST_TYPE, String.valueOf(mqRaw.getType()));
					data.put(QuestMainView.KEY_QUEST_PRECONDITION, String.valueOf(mqRaw.getPrecondition()));
					data.put(QuestMainView.KEY_QUEST_CONDITION1, String.valueOf(mqRaw.getCondition1()));
					data.put(QuestMainView.KEY_QUEST_CONDITION2, String.valueOf(mqRaw.getCondition2()));
					data.put(QuestMainView.KEY_QUEST_REWARD_SILVER, String.valueOf(mqRaw.getRewardSilver()));
					data.put(QuestMainView.KEY_QUEST_REWARD_GOLD, String.valueOf(mqRaw.getRewardGlod()));
					data.put(QuestMainView.KEY_IS_SELECTED, String.valueOf(false));
					data.put(QuestMainView.KEY_IS_COMPLETE, String.valueOf(mq.isCompleted()));

					list.add(data);
				}
			}

			// 冒泡排序未完成的部分，从低到高
			int start = count;
			int end = list.size();
			for (int i = start; i < end - 1; i++) {
				for (int j = end - 1; j > i; j--) {
					int currentQuestId = Integer.parseInt(list.get(j).get(QuestMainView.KEY_QUEST_ID));
					int previousQuestId = Integer.parseInt(list.get(j - 1).get(QuestMainView.KEY_QUEST_ID));
					if (previousQuestId > currentQuestId) {
						HashMap<String, String> temp = list.get(j);
						list.set(j, list.get(j - 1));
						list.set(j - 1, temp);
					}
				}
			}

			// list is non-empty here because of the early return above. updateList must run before
			// selectedByIndex(0), because selection reads the rows that updateList creates.
			_id = Integer.parseInt(list.get(0).get(QuestMainView.KEY_QUEST_ID));
			// 刷新列表
			getViewInterface().updateList(list);

			// 默认选中第一项，并显示相应详细
			getViewInterface().selectedByIndex(0);

			// Rebuilds the first entry as a typed Bundle the same way updateList does, but without
			// KEY_INDEX, so the detail panel opens on the top quest.
			HashMap<String, String> data = list.get(0);
			Bundle bundle = new Bundle();
			bundle.putInt(QuestMainView.KEY_QUEST_ID, Integer.parseInt(data.get(QuestMainView.KEY_QUEST_ID)));
			bundle.putString(QuestMainView.KEY_QUEST_NAME, data.get(QuestMainView.KEY_QUEST_NAME));
			bundle.putString(QuestMainView.KEY_QUEST_DESCRIPTION, data.get(QuestMainView.KEY_QUEST_DESCRIPTION));
			bundle.putString(QuestMainView.KEY_QUEST_EXPLAIN, data.get(QuestMainView.KEY_QUEST_EXPLAIN));
			bundle.putInt(QuestMainView.KEY_QUEST_TYPE, Integer.parseInt(data.get(QuestMainView.KEY_QUEST_TYPE)));
			bundle.putInt(QuestMainView.KEY_QUEST_PRECONDITION,
					Integer.parseInt(data.get(QuestMainView.KEY_QUEST_PRECONDITION)));
			bundle.putInt(QuestMainView.KEY_QUEST_CONDITION1,
					Integer.parseInt(data.get(QuestMainView.KEY_QUEST_CONDITION1)));
			bundle.putInt(QuestMainView.KEY_QUEST_CONDITION2,
					Integer.parseInt(data.get(QuestMainView.KEY_QUEST_CONDITION2)));
			bundle.putInt(QuestMainView.KEY_QUEST_REWARD_SILVER,
					Integer.parseInt(data.get(QuestMainView.KEY_QUEST_REWARD_SILVER)));
			bundle.putInt(QuestMainView.KEY_QUEST_REWARD_GOLD,
					Integer.parseInt(data.get(QuestMainView.KEY_QUEST_REWARD_GOLD)));
			bundle.putBoolean(QuestMainView.KEY_IS_COMPLETE, Boolean.valueOf(data.get(QuestMainView.KEY_IS_COMPLETE)));
			getViewInterface().setDetail(bundle);
		}
	}
}
