/*
 * Contract of the equipment page: general and equipment lists, general info by id, showing or
 * hiding equipment, refresh by data type, a warehouse listener, tip animation and server-time
 * ticking with a countdown.
 */
package com.pelmebex.sanguo.view.general.equipment;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEquipmentView extends IGameViewBase {
	void showGeneralList();
	void showEquipmentList(int eqType, boolean equipmentState);
	void freshView();
	void startTipsAnim();
	void setNewData(int dType);
	void setWarehouseOnClickListener(View.OnClickListener listener);
	void showGeneralInfo(int genId);
	void hideEquipment(int eType);
	void showEquipment(int eqId);
	void onTimeTick(long currentServerTime);
	void countDown(long currentServerTime);
	void setCountWhetherTag(boolean isOrNot);
	void startTimeTick();
	boolean getIsShowWarDefendEqlist();
	void choiceGeneral(int id);
}
