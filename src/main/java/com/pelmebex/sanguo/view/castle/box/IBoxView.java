/*
 * Declares the castle box panel, which reports gold choices as int flags and box counts for
 * defence, attack and win boxes, and takes a click listener for each.
 */
package com.pelmebex.sanguo.view.castle.box;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBoxView extends IGameViewBase {
	int isUseGold();
	void updateAll();
	void setDefBoxOnClickListener(OnClickListener l);
	void setAtkBoxOnClickListener(OnClickListener l);
	void setWinBoxOnClickListener(OnClickListener l);
	int getDefBoxNum();
	int getAtkBoxNum();
	int getWinBoxNum();
	void setAtkBoxTimeOnClickListener(OnClickListener l);
	int isUseMobilizeGold();
}
