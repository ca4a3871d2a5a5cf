/*
 * Handles message -2205 by inflating the first_recharge layout as a FirstChargeView and setting it
 * as the game stage's main window. The binding always reports itself as valid.
 */
package com.pelmebex.sanguo.view.VIP.firstCharge;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class FirstChargeViewCreator implements IBindable {

	@BindToMessage(-2205) 
	public void RECEIVE_VIP_GIFT_BAG(Message msg)
	{
		FirstChargeView view = (FirstChargeView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.first_recharge, null);
		GameMain.getInstance().getGameStage().setMainWindow(view, true);
	}
	@Override
	public boolean isBindValid() {
		return true;
	}

}
