/*
 * View contract for a movable figure: it sets its position and plays directional or standing
 * animations.
 */
package com.pelmebex.sanguo.view.castle.world;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPlayerView extends IGameViewBase {
	void setPos(int x, int y);
	void playTop();
	void playBottom();
	void playLeft();
	void playRight();
	void playStand();
}
