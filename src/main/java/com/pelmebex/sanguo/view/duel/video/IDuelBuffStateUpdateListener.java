/*
 * Declares one callback that receives DuelData when buff state updates.
 */
package com.pelmebex.sanguo.view.duel.video;

import com.pelmebex.sanguo.model.battle.DuelData;

public interface IDuelBuffStateUpdateListener {
	void updateBuffState(DuelData data);
}
