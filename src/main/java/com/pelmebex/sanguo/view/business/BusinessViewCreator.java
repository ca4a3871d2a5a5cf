/*
 * Opens the business page: when message -4100 reaches this bindable, it asks FoodMarketViewCreator
 * to show the page cards with the mcsubsystem_business layout.
 */
package com.pelmebex.sanguo.view.business;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

public class BusinessViewCreator implements IBindable {
	
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-4100)
	public void onCreat(Message msg) {
		if (Log.enable) Log.e("BusinessViewCreator", "onCreat");
		FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_business);
	}
}
