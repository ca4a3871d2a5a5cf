/*
 * Declares an entrance view that shows, hides and flashes.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEntranceView extends IGameViewBase {
	public void show();
	public void hide();
	public void showFlash();
	public void hideFlash();
}
