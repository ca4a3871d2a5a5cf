/*
 * Contract that shows data views, the war and honour costs, and a war score.
 */
package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarDefendBetterView extends IGameViewBase {
	void showViewsWithData();
	void showCostWarAndHonour();
	void setWarScore(int value);
}
