/*
 * On message -50 it inflates the chat layout and adds the new ChatView to the stage's chat
 * container.
 */
package com.pelmebex.sanguo.view.chat;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ChatViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}		
	
	@BindToMessage(-50)
	public void onCreatRoleSuccess(Message message){
		// Each -50 message inflates and adds a fresh ChatView.
		ChatView chatView=(ChatView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.chat, null);
		GameMain.getInstance().getGameStage().addToChatContainer(chatView);
	}
	
}
