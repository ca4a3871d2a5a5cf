/*
 * Mine tile contract: setData fixes id, level, kingdom and relationship array, each overlay (move,
 * raid, disturb, number, double) has a show and hide call, and getters return stored values and
 * getX_2 and getY_2.
 */
package com.pelmebex.sanguo.view.mineFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMineFightInfoView extends IGameViewBase {
	void setBgImg(int bgId);
	void setData(int mineFightInfoId, int mineFightInfoLv, int kingdomId, int[] relationship);
	int getMineFightInfoId();
	void setKindomId(int kindomId);
	int getKindomId();
	int getLevel();
	int[] getRelationship();
	void setPlayerId(int playerId);
	int getPlayerId();
	void showMove();
	void hiddenMove();
	void showRaid();
	void hiddenRaid();
	void showDisturb();
	void hiddenDisturb();
	void showNumber(int number);
	void hiddenNumber();
	void showDouble();
	void hiddenDouble();
	int getX_2();
	int getY_2();
}
