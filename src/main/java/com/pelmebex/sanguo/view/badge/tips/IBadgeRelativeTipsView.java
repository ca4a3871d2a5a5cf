/*
 * Declares a tips view that takes a badge list for attributes and a BadgeRelativeModelData for
 * worn badges.
 */
package com.pelmebex.sanguo.view.badge.tips;

import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeRelativeModelData;
import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.List;

public interface IBadgeRelativeTipsView extends IGameViewBase {
	void updateBadgeAttribute(List<Badge> badgeList);
	void updateWearedBadgeList(BadgeRelativeModelData data);
}
