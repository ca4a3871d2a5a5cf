/*
 * View contract that takes an upgrade click listener, a new standing number, a tip name, and a
 * call to set upgrade data.
 */
package com.pelmebex.sanguo.view.castle.standings;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IStandindsView extends IGameViewBase {
	void setUpgradeOnClickListener(android.view.View.OnClickListener listener);
	void setNewStandNum(int num);
	void setNewTips(String name);
	void setUpgradeData();
}
