/*
 * BetterView implements these calls: it wires the action and sort buttons, picks pieces for the
 * guides, posts the upgrade button's position, refreshes silver, rate, list and cd text, and
 * answers the controller's questions about the selection and checkboxes.
 */
package com.pelmebex.sanguo.view.item.better;

import android.view.View;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBetterView extends IGameViewBase {
	void upBetterOnclickListener(View.OnClickListener listener);
	void sortOnClickListener(View.OnClickListener listener);
	/**
	 * In BetterView the argument is one more than the equipment raw type sought.
	 */
	void selectWeapon(int type);
	void openBetterBtnAnim();
	void openGuideLesson();
	void dealHorseGuide();
	void respUpgradeBtnCoords();
	void respUpgradeBtnCoordsForHorse();
	void updateSilver(int oldSilver, int newSilver);
	void RefreshMagic();
	void RefreshWareHouse();
	void sortByUsed();
	void RefreshEquipment(Equipment equipment);
	void CDInfoChange();
	Equipment getCurrentEquipment();
	int getCurrentMagic();
	boolean getIfDemoteToLevOne();
	boolean isBatchBatter();
	void useGoldTrue();
	boolean bothUpgradeToFive();
	boolean eqLevelOverFlow(Equipment equipment, int level);
	void setBetterSuccessAnim();
	/**
	 * In BetterView this is the gold to clear the upgrade cd, rounded up from the remaining
	 * seconds.
	 */
	int clearPrice();
}
