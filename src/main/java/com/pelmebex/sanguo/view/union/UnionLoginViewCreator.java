/*
 * Switches to the union login scene on message -2600 and forwards SDK heartbeat messages (-3510)
 * to a static UnionInterface that must be set with setInstance first.
 */
package com.pelmebex.sanguo.view.union;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class UnionLoginViewCreator implements IBindable {

	/**
	 * The instance is static, so it is shared by every creator object and stays set until
	 * replaced.
	 */
	private static UnionInterface instance = null;
	
	@BindToMessage(-2600)
	public void onCreatRoleSuccess(Message msg) {
		View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.union_login, null);
		GameMain.getInstance().getGameStage().switchScene(v);
		
	}
	
	/**给SDK的心跳接口*/
	@BindToMessage(-3510)
	public void dlReturnHeartbeat(Message msg) {
		// arg1 and the String in obj go straight to the registered interface, so this needs
		// setInstance to have been called before -3510 arrives.
		getInstance().takeHeartbeat(msg.arg1, (String)msg.obj);
	}
	
	public static void setInstance(UnionInterface ui)
	{
		instance = ui;
	}

	public static UnionInterface getInstance()
	{
		return instance;
	}
	
	@Override
	public boolean isBindValid() {
		return true;
	}

}
