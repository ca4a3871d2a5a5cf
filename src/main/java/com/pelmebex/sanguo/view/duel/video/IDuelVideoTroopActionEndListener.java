/*
 * Declares callbacks for the end of a troop action and the end of a big bout with its DuelData.
 */
package com.pelmebex.sanguo.view.duel.video;

import com.pelmebex.sanguo.model.battle.DuelData;

public interface IDuelVideoTroopActionEndListener {
	void onTroopActionEnd();
	void onBigBoutEnd(DuelData data);
}
