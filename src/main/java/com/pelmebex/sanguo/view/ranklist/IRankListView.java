/*
 * Declares the ranking list view. It shows an error string, the award list from
 * RechageAwardEventModelData, the player's own entry as a JSONArray and the ranking rows as an
 * array, and it sets the list item position.
 */
package com.pelmebex.sanguo.view.ranklist;

import com.pelmebex.sanguo.model.chargeRankling.ChargeRanklingModelData;
import com.pelmebex.sanguo.model.chargeRankling.RechageAwardEventModelData;
import org.json.JSONArray;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRankListView extends IGameViewBase {
	void sendToastErr(String errStr);
	void setAwardlistData(RechageAwardEventModelData rechageAwardEventModelData);
	void setMyselfRanklist(JSONArray myrechargeInfo);
	void setRanklistData(ChargeRanklingModelData[] chargeRanklingModelData);
	void setListItemPosition(int positon);
}
