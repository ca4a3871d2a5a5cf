/*
 * Keeps the current contribution type, takes team, cross and battle JSON data with a type,
 * refreshes equipment and its list, and reports the current reward's name and count.
 */
package com.pelmebex.sanguo.view.heroPalace;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONObject;

public interface IContributeView extends IGameViewBase {
	int getCurrentType();
	void setJsonData(JSONObject teamData, JSONObject crossData, JSONObject battleData, int type);
	void refreshEquipment(Equipment equipment);
	void updateEquipmentList();
	String currentRwardName();
	int currentRewardCount();
}
