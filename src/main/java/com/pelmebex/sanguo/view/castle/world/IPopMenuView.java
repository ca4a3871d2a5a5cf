/*
 * View contract for a popup tied to one castle. setData gives it the castle id and the building's
 * x, y and width, and it takes watch and move listeners.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPopMenuView extends IGameViewBase {
	int getCastleId();
	void setData(int castleId, int buildingX, int buildingY, int buildingW);
	void setWatchOnClickListener(View.OnClickListener l);
	void setMoveOnClickListener(View.OnClickListener l);
}
