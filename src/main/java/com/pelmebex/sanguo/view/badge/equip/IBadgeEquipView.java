/*
 * Declares the badge equip screen: its lists refresh, the worn badges and attributes of a General
 * update, and a badge can be worn at a position or taken off.
 */
package com.pelmebex.sanguo.view.badge.equip;

import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBadgeEquipView extends IGameViewBase {
	void updateBadgeList();
	void updateWearedBadgeList(General g);
	void updateBadgeAttribute(General g);
	void updateGeneralList();
	void wearingBadge(int badgeId, int generalRawId, int position);
	void takeOffBadge(int badgeId);
}
