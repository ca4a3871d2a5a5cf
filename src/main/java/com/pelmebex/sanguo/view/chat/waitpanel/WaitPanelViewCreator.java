/*
 * Opens and closes the wait panel in response to bound messages. Message -108 inflates
 * wait_panel_ly and installs it as the popup, and -109, which WaitPanelView posts when its
 * animation ends, clears the popup.
 */
package com.pelmebex.sanguo.view.chat.waitpanel;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class WaitPanelViewCreator implements IBindable
{

	@Override
	public boolean isBindValid() 
	{
		return true;
	}
	
	@BindToMessage(-108)
	public void receive_wait_panel_show(Message msg)
	{
		// The root of wait_panel_ly must be a WaitPanelView, otherwise this cast throws
		// ClassCastException.
		WaitPanelView wpv = (WaitPanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.wait_panel_ly, null);
		GameMain.getInstance().getGameStage().setPopupWindow(wpv, true);
	}
	
	@BindToMessage(-109)
	public void receive_wait_panel_close(Message msg)
	{
		GameMain.getInstance().getGameStage().setPopupWindow(null, false);
	}

}
