/*
 * Declares how the active screen receives its quest and gift lists as JSON arrays and refreshes
 * reward info.
 */
package com.pelmebex.sanguo.view.active;

import org.json.JSONArray;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IActiveView extends IGameViewBase {
	void updateQuestList(JSONArray dailyActives);
	void updateGiftList(JSONArray status, double activeBg);
	void refreshActiveRewardInfo();
}
