/*
 * Adds one method that shows a JSONArray result together with a level-reached flag.
 */
package com.pelmebex.sanguo.view.quest.daily;

import org.json.JSONArray;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestDailyResultView extends IGameViewBase {
	void setDetail(JSONArray jsonArray, boolean levelReached);
}
