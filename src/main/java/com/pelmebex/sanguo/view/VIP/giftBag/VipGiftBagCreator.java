/*
 * Handles message -2202 by calling VIPViewCreator.showPGcard(10). The binding always reports
 * itself as valid.
 */
package com.pelmebex.sanguo.view.VIP.giftBag;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;

public class VipGiftBagCreator implements IBindable {

	@BindToMessage(-2202) 
	public void RECEIVE_VIP_GIFT_BAG(Message msg)
	{
		
		VIPViewCreator.showPGcard(10);
	}
	@Override
	public boolean isBindValid() {
		return true;
	}

}
