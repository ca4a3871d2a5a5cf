/*
 * Declares badge tips filled either from a Badge object or from a raw id.
 */
package com.pelmebex.sanguo.view.badge.tips;

import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBadgeTipsView extends IGameViewBase {
	void updateBagdeTips(Badge badge);
	void updateBagdeRawTips(int rawId);
}
