/*
 * Declares the crash box screen contract. It covers click listeners for the refresh, crash,
 * crash-all and show-reward buttons, grid and refresh-cost updates, two success animations, the
 * selected index, and the indices of the last rewards received.
 */
package com.pelmebex.sanguo.view.crashBox;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICrashBoxView extends IGameViewBase {
	void updateRewardGridView();
	void updateRefreshConsume();
	void setRefreshRewardButtonOnClickListener(android.view.View.OnClickListener listener);
	void setCrashBoxButtonOnClickListener(android.view.View.OnClickListener listener);
	void setCrashAllBoxButtonOnClickListener(android.view.View.OnClickListener listener);
	void setShowRewardButtonOnClickListener(android.view.View.OnClickListener listener);
	int getSelectedIndex();
	void updateBoxGridView();
	void playBoxSuccessAnim();
	void playAllBoxSuccessAnim();
	void setLastGotRewardIndex(int[] lastGotRewardIndex);
}
