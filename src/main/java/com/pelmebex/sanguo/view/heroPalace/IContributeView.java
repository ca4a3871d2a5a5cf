package com.pelmebex.sanguo.view.heroPalace;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONObject;

public interface IContributeView extends IGameViewBase {
	int getCurrentType();
	void setJsonData(JSONObject jsonData, JSONObject jsonData1, JSONObject jsonData2, int type);
	void refreshEquipment(Equipment equipment);
	void updateEquipmentList();
	String currentRwardName();
	int currentRewardCount();
}
