/*
 * Declares the building screen's contract: upgrade animation start and stop, building level and
 * city refreshes, upgrade records by city, record type and reason code, market and dialog-board
 * messages, conscription results and cooldown changes. show_conscription_result is overloaded and
 * takes either an added soldier count or a cooldown-locked flag.
 */
package com.pelmebex.sanguo.view.building;

import android.os.Message;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBuildingView extends IGameViewBase {
	void startBuildingUpgradeAnim();
	void setCloseOnClickListener(OnClickListener listener);
	void RefreshBuildingLeven(int RefreshId, short newLeven);
	void RefreshBuildingCity();
	void BuildingUpgrade();
	void recordBuildingUpgrade(int cityId, int recordType, int reasonCode);
	void showMarketMsg(int marketId);
	void addMsgToDialogBoard(android.os.Message message);
	void showButton();
	void upCenterInfo(String str);
	void show_conscription_result(int addActiveGenSolder);
	void show_conscription_result(boolean isCDLocked);
	void listenerUpGrage();
	void CDInfoChange();
	void UpgradeEffect();
	void stopBuildingUpgradeAnim(int buildingId, int newLevel);
	int getCurBuildingId();
}
