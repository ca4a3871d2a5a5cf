/*
 * Handles message -6100 by inflating the recharge points layout and installing it as the game
 * stage's main window. isBindValid reports true unconditionally.
 */
package com.pelmebex.sanguo.view.rechargeIntegral;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class RechargeIntegralViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-6100)
	public void RECEIVE_RECHARGE_ACTIVITY_SHOW(Message msg) {
		
		Log.i("test", "RECEIVE_RECHARGE_ACTIVITY_SHOW: " + msg);
		
		View rechargeView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.recharge_integral, null);
		
		GameMain.getInstance().getGameStage().setMainWindow(rechargeView, true);

	}
	
}
