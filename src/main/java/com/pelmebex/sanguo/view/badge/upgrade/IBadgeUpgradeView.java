/*
 * Declares badge upgrade callbacks for list and attribute refresh, a degrade tip and an animation.
 */
package com.pelmebex.sanguo.view.badge.upgrade;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBadgeUpgradeView extends IGameViewBase {
	void updateBadgeList();
	void updateAttribute(int selectBadgeId);
	void degradeSuccessTips();
	void playAnimation();
}
