/*
 * Receives a recharge record update as a type code plus JSON text.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecordView extends IGameViewBase {
	void upRechargeRecord(int type, String json);
}
