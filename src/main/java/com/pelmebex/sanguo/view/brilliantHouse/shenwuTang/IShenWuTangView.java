/*
 * Declares shenwu tang hooks that take untyped data for the science level and the upgrade, plus an
 * error toast string.
 */
package com.pelmebex.sanguo.view.brilliantHouse.shenwuTang;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShenWuTangView extends IGameViewBase {
	void setScienceLevel(Object data);
	void sendToastErr(String str);
	void upGradeBrillant(Object data);
}
