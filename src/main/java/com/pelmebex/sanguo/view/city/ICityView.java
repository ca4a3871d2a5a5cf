/*
 * View contract for the city screen: init and entrance setup, reycleBitmap and agaimSetBitmap for
 * its bitmaps, and farm parameters.
 */
package com.pelmebex.sanguo.view.city;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICityView extends IGameViewBase {
	void initHeroPalaceEntrance();
	void agaimSetBitmap();
	void reycleBitmap();
	void init();
	void initBrilliantEntrance();
	void setFarmParameter(int isfarm, int farmType, int farmpager);
}
