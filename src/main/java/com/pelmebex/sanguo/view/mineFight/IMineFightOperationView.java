/*
 * Boost panel contract: checks for whether boosting is allowed, on cooldown or at maximum, gold
 * and jungong handlers, and a switch handler with toggle.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMineFightOperationView extends IGameViewBase {
	boolean canBoost();
	boolean hasBoostCD();
	boolean isBoostMaximum();
	void setGoldInspireButtonOnClickListener(OnClickListener l);
	void setJungongInspireButtonOnClickListener(OnClickListener l);
	void setSwitchButtonOnClickListener(OnClickListener l);
	void toggle();
}
