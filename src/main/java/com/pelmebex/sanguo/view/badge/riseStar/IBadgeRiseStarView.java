/*
 * Declares success callbacks for raising and lowering a badge's stars.
 */
package com.pelmebex.sanguo.view.badge.riseStar;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBadgeRiseStarView extends IGameViewBase {
	void successDestar();
	void successUpstar();
}
