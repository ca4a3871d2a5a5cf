/*
 * Contract of an equipment exchange between two generals: left and right selections, their general
 * ids, a change listener and list refresh.
 */
package com.pelmebex.sanguo.view.general.eqExchange;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEqExchangeView extends IGameViewBase {
	void setLeftSelectedIndex(int positionLeft);
	void setRightSelectedIndex(int positionRight);
	void setChangeOnClickListener(View.OnClickListener listener);
	int getLeftGeneralId();
	int getRightGeneralId();
	void updataGenList();
}
