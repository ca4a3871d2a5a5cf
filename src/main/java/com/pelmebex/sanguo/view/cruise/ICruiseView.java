/*
 * Calls a cruise screen answers: setting its controls up from an event type, remaining time,
 * wwCost, goldCost and event array, refreshing reputation, and opening a batch list.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ICruiseView extends IGameViewBase {
	String getLastEventInfo();
	void initUI(int eventType, int surplusTime, int wwCost, int goldCost, JSONArray eventJSONArray);
	void updateCurrentReputation();
	void openBatchView(ArrayList<BatchEventItem> batchList, int genId, int generalIndex);
}
