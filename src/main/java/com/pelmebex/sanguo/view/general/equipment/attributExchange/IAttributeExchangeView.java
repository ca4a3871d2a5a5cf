/*
 * Contract that stores a selected equipment id and shows equipment info.
 */
package com.pelmebex.sanguo.view.general.equipment.attributExchange;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAttributeExchangeView extends IGameViewBase {
	void showEqInfo();
	void setSelectEqId(int eqId);
}
