/*
 * Bindable that opens the general_equipment page card through TrainCreator when message -700
 * arrives; it always reports its binding as valid.
 */
package com.pelmebex.sanguo.view.general.equipment;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

public class EquipmentCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	// 显示武将盔甲
	@BindToMessage(-700)
	public void onCreatRoleSuccess(Message msg) {
		TrainCreator.showPageCards(R.layout.general_equipment);
	}

}
