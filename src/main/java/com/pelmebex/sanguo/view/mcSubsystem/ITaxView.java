/*
 * Tax panel contract: one button handler, int-returning clear price and result calls, a cooldown
 * refresh, and display calls keyed by an incident raw id.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITaxView extends IGameViewBase {
	void setButtonOnClickListener(View.OnClickListener listener);
	int clearPrice();
	void CDInfoChange();
	void showCidentRaw(int incidentRawId);
	void showTax(int incidentRawId);
	int thingResult();
}
