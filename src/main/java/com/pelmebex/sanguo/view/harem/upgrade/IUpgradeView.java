/*
 * Shows the spirit value and its progress, takes a cool-down end time and server time ticks,
 * vibrates with an animation, and refreshes the girl list and formation.
 */
package com.pelmebex.sanguo.view.harem.upgrade;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IUpgradeView extends IGameViewBase {
	void setSpiritValue(int spiritValue);
	void refreshSpiritProgress();
	void onTimeTick(long currentServerTime);
	void setCoolEndTime(long timestamp);
	void setEventId(int eventId);
	void VibratorAndPlayAnimation();
	void refreshShowgirlList(int checkedShowgirlId);
	void refreshFormation(int[] ids);
	void setIfPrinceBorn(boolean ifPrinceBorn);
}
