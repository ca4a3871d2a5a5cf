/*
 * Gives the chosen equipment, refreshes space and the list around a selected id, and toggles
 * flicker. It takes server time ticks and bind texts, and listeners for moving to equipment,
 * selling, demoting, binding and buying space, and records single or batch sale info.
 */
package com.pelmebex.sanguo.view.item.warehouse;

import android.view.View;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWareHouseView extends IGameViewBase {
	Equipment getCurrentEquipment();
	void RefreshSpace();
	void changeFlicker();
	void RefreshWareHouse(int selId);
	void onTimeTick(long currentServerTime);
	void SetBindEqTV(String s);
	void setBindBtnTV(String s);
	void setWarehouse_to_equipOnclickListener(View.OnClickListener listener);
	void setSellButtonOnClickListener(View.OnClickListener listener);
	void setDemoteButtonOnClickListener(View.OnClickListener listener);
	void setBindingButtonOnClickListener(View.OnClickListener listener);
	void setBuySpaceButtonOnClickListener(View.OnClickListener listener);
	void recordSellInfo(int eqid);
	void recordBatchSellInfo();
}
