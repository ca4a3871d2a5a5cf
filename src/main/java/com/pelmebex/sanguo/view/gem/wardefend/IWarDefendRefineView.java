/*
 * Refine page contract whose caller reads back a gold cost and a legion money cost; it also shows
 * items by id and refreshes prices.
 */
package com.pelmebex.sanguo.view.gem.wardefend;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarDefendRefineView extends IGameViewBase {
	void setItemOnClickListener(View.OnClickListener listener);
	void setRefineButtonOnClickListener(View.OnClickListener listener);
	void show(int id);
	int getGoldCost();
	int getLegionMoneyCost();
	void updatePrice();
	void updateJunTuanGongXun(int gongXun);
	void levelUp();
}
