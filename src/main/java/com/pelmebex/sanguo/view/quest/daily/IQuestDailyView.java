/*
 * Daily quest view contract: lists quests and selects them by index, shows the chosen quest's
 * detail, swaps buttons by quest state, and toggles the refresh, finished-count and up/down
 * controls. It wires the refresh, accept, complete, cancel, is-complete, up, down, auto-refresh
 * and quest-name listeners. It also reports whether a high-level quest exists, the current quest
 * id and an up flag that changeIsAlreadyUp toggles, and shows auto-refresh results as a JSONArray.
 */
package com.pelmebex.sanguo.view.quest.daily;

import com.pelmebex.sanguo.model.quest.DailyQuest;
import org.json.JSONArray;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestDailyView extends IGameViewBase {
	void SundayDealing();
	void updateList(DailyQuest[] dailyQuests);
	void setDetail(int questId);
	void swapButton(int questState);
	void selectedByIndex(int index);
	int getIdByIndex(int index);
	void setFinishedTimeVisibility(boolean b);
	void setRefreshButtonVisibility(boolean b);
	void setUpDownButtonVisibility();
	void setRefreshButtonOnClickListener(android.view.View.OnClickListener listener);
	void setAcceptButtonOnClickListener(android.view.View.OnClickListener listener);
	void setCompleteButtonOnClickListener(android.view.View.OnClickListener listener);
	void setCancelButtonOnClickListener(android.view.View.OnClickListener listener);
	void setIsCompleteButtonOnClickListener(android.view.View.OnClickListener listener);
	void setUpButtonOnClickListener(android.view.View.OnClickListener listener);
	void setDownButtonOnClickListener(android.view.View.OnClickListener listener);
	boolean hasHighLevelQuest();
	int getQuestId();
	void showAutoRefreshResultView(JSONArray result, boolean isEquipment);
	void setAutoRefreshButtonOnClickListener(android.view.View.OnClickListener listener);
	void changeIsAlreadyUp();
	boolean getIsAlreadyUp();
	void setQuestNameOnClickListener(android.view.View.OnClickListener listener);
}
