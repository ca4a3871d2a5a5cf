/*
 * Workshop screen contract: filled from WorkshopModelData, updating gold, playing an animation by
 * count, two sell button listeners, the stock and sell totals, and whether gold is used.
 */
package com.pelmebex.sanguo.view.workshop;

import android.view.View;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWorkshopView extends IGameViewBase {
	void setDetail(WorkshopModelData workshopModelData);
	void updateGold();
	void playAnimation(int count);
	void setNormalSellButtonOnClickListener(View.OnClickListener l);
	void setBlackmarketSellButtonClickListener(View.OnClickListener l);
	int getRepertoryNum();
	int getBlackmarketSellTotal();
	int getNormalSellTotal();
	boolean isUseGold();
}
