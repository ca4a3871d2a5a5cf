/*
 * On message -702, shows the general_foster layout through TrainCreator's page-card display;
 * isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

/**
 * 培养页面创建器
 *
 */
public class FosterCreator implements IBindable{
	
	//收到消息后打开培养界面
	@BindToMessage(-702)
	public void onCreatRoleSuccess(Message msg) {
		TrainCreator.showPageCards(R.layout.general_foster);
	}
		
	@Override
	public boolean isBindValid() {
		return true;
	}
}
