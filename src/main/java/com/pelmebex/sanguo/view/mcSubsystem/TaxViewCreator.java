/*
 * Opens the tax layout as a card page through FoodMarketViewCreator.showPageCards whenever message
 * -604 arrives.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;

public class TaxViewCreator implements IBindable{
	
	@Override
	public boolean isBindValid() {
		
		return true;
	}
	
	
	/**卡牌*/
	@BindToMessage(-604)
	public void onCreatRoleSuccess(Message msg){

		FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_tax);
	}
}
