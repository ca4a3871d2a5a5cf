/*
 * Daily quest item contract: takes its detail as a Bundle, reports the quest's id, index, name,
 * description, rewards, level and completion counts, and toggles its selected background.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.os.Bundle;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestDailyItemView extends IGameViewBase {
	void setDetail(Bundle bundle);
	int getQuestBadge();
	int getIndex();
	int getQuestId();
	void setSelectedBackground(boolean e);
	String getQuestName();
	String getQuestDescription();
	int getQuestJunGong();
	int getQuestEquipmentId();
	int getQuestRequireFinishTimes();
	int getQuestFinishedTimes();
	byte getQuestLevel();
}
