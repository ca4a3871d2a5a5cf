/*
 * Refreshes silver, appointments and equipment, takes the appoint listener, sells and appoints,
 * tracks cd info and its clear price, and reports whether the callback dialog is open.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAppointView extends IGameViewBase {
	void RefreshSilver(int silver);
	void setAppointOnclickListener(View.OnClickListener listener);
	void RefreshAppoint();
	void RefreshEquipment(int id);
	void SellEquipment();
	void ForAppoint();
	void CDInfoChange();
	int clearPrice();
	void refreshCallInfo();
	boolean isCallbackDialogOpen();
}
