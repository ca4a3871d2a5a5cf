/*
 * Adds only notifiyAdapter, which takes no arguments, to IGameViewBase.
 */
package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITotalActivityView extends IGameViewBase {
	void notifiyAdapter();
}
