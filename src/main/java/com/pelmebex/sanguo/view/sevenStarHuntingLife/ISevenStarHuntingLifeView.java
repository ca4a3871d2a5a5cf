/*
 * Declares the life hunt view calls: fill from model data, toggle the life soul row, show the exit
 * dialog and react to a successful collect.
 */
package com.pelmebex.sanguo.view.sevenStarHuntingLife;

import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISevenStarHuntingLifeView extends IGameViewBase {
	void init(SevenStarHuntingLifeModelData sevenStarHuntingLifeModelData);
	void resetLifeSoulParentsVisibility(boolean visible);
	void showExitDialog();
	void getLifeSoulSuccess();
}
