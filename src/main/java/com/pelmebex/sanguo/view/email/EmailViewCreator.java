/*
 * Responds to message -1101 by building a tabbed page of five email-list cards plus a sixth card
 * that acts as a button, making it the main window, and then forwarding any data bundle on the
 * incoming message as message -1102.
 */
package com.pelmebex.sanguo.view.email;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.PageCard;

public class EmailViewCreator implements IBindable{
    @BindToMessage(-1101)
    public void onCreatRoleSuccess(Message msg){
        PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
        pageCard.setMarginTop();
        pageCard.addCard("全部", R.layout.player_email, 0, true);
        pageCard.addCard("系统", R.layout.player_email, 1);
        pageCard.addCard("战报", R.layout.player_email, 2);
        pageCard.addCard("玩家", R.layout.player_email, 3);
        pageCard.addCard("保存", R.layout.player_email, 4);
        // The sixth card gets layout 0 instead of the email layout; its click handler below clears
        // the main window and posts message -2300 instead of showing list content.
        pageCard.addCard("客服", 0, 5);
        GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
        pageCard.getCard(5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().getGameStage().setMainWindow(null, true);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2300));
            }
        });
        // The follow-up -1102 is posted only after the page is the main window, and only when the
        // message carries a data bundle.
        if (msg.getData() != null)
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1102, msg.getData()));
    }

    @Override
    public boolean isBindValid() {
        return true;
    }
}
