/*
 * Drives the dice board: the dice animation with its points and event id, action points and
 * energy, progress and arrival status, box and dice states, the girl ids shown, box rewards and
 * the discount state.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBeautyShowView extends IGameViewBase {
	void startDiceAnim();
	void setDicePoints(int dicePoints);
	void setEventId(int eventId);
	void stopDiceAnimOnSpecialTime();
	void setGirlIds(int[] girlIds);
	void setActionPoints(int actionPoints);
	void updateView();
	void getBoxSuccess(int[] showGirlIds, int energy, int fragment,int advancedFragment);
	void setReachDestinationStatues(int statues);
	void initProgress(int currentStep);
	void setIfCanGetBox(int ifCanGetBox);
	void updateBoxStatues();
	void updateDiceStatues();
	void setEnergyNum(int energyNum);
	void moveSceneEnd();
	/**
	 * Each BeautyShowEvent carries one step's event id, dice points and the ids of the girls
	 * shown.
	 */
	void showBeautyEvent(BeautyShowEvent[] beautyShowEvents);
	void updateDiscountState(boolean isFristInDiscountTime);
}
