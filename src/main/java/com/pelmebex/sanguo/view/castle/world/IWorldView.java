/*
 * View contract for the world map. It shows or hides a castle's pop menu, plays move and fire
 * animations by castle id, refreshes castles and resets its position.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWorldView extends IGameViewBase {
	void setInit();
	void showPopMenu(int castleId);
	void hidePopMenu();
	void playMoveAnim(int from, int to);
	void updateCastle();
	void setReturnButtonOnClickListener(OnClickListener listener);
	void resetPos();
	void playFireById(int castleId, int oldState);
}
