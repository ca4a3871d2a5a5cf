/*
 * Contract for one ware in the workshop: its detail, its WorkshopView, a click listener, and its
 * id and sell value.
 */
package com.pelmebex.sanguo.view.workshop;

import android.view.View;
import com.pelmebex.sanguo.model.workshop.Wares;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWaresView extends IGameViewBase {
	void setDetail(Wares wares);
	void setWorkshopView(WorkshopView workshopView);
	void setWaresOnClickListener(View.OnClickListener onClickListener);
	WorkshopView getWorkshopView();
	int getWaredId();
	int getSell();
}
