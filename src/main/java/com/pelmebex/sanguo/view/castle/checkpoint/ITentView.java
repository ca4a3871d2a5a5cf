/*
 * View contract that is fed a Tent with a castle id and can play an animation.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import com.pelmebex.sanguo.model.castle.Tent;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITentView extends IGameViewBase {
	void setData(Tent tent, int castleid);
	void playAnim();
}
