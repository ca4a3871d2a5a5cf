/*
 * Declares one method that updates the right-side fail toast from DuelData.
 */
package com.pelmebex.sanguo.view.duel.duelFailRight;

import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDuelFailRightView extends IGameViewBase {
	void updateduelFailToast(DuelData ddata);
}
