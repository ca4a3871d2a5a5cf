/*
 * Investing contract for a City: show_invest_panel and show_getWeiWang, listeners for the close,
 * comfirm and calce buttons, and an int from radioGropListener.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IInvestView extends IGameViewBase {
	void init(City city);
	void show_invest_panel();
	void show_getWeiWang();
	void setCloseInvestViewOnClickListener(View.OnClickListener listener);
	void setComfirmButtonOnClickListener(View.OnClickListener listener);
	void setCalceButtonOnClickListener(View.OnClickListener listener);
	int radioGropListener();
}
