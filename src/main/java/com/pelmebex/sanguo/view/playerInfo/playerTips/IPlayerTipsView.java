/*
 * Adds one method, which refreshes the tips from a SimplePlayerInfo.
 */
package com.pelmebex.sanguo.view.playerInfo.playerTips;

import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPlayerTipsView extends IGameViewBase {
	void updateTips(SimplePlayerInfo simplePlayerInfo);
}
