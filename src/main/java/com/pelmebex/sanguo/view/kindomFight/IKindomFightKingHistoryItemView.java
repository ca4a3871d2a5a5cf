/*
 * One king history row: head, name, title and kingdom set separately, plus how the title was
 * gained and the years held.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightKingHistoryItemView extends IGameViewBase {
	public void updateKingHead(int headId);
	public void updateKingName(String kingName);
	public void updateKingTitle(String kingTitle);
	public void updateKindomName(byte kindomId);
	public void updateHowToGet(int year, int howToGet);
	public void updateOccupyTime(int startYear, int endYear);
}
