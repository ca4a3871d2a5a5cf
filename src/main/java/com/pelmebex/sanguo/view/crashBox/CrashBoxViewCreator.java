/*
 * Turns local messages into window changes for the crash-box activity. -7800 opens the main
 * crash-box page, -7801 clears the main window, and -7802 opens the big-reward page as a child
 * window.
 */
package com.pelmebex.sanguo.view.crashBox;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class CrashBoxViewCreator implements IBindable{
    @BindToMessage(-7800)
    public void onCRASH_BOX_SHOW(Message msg){
        PageCard page = new PageCard(GameMain.getInstance().getActivity());
        page.addCard("大宝罐", R.layout.crash_box, true);
        GameMain.getInstance().getGameStage().setMainWindow(page,true);
    }

    @BindToMessage(-7801)
    public void onCRASH_BOX_CLOSE(Message msg){
        GameMain.getInstance().getGameStage().setMainWindow(null, true);
    }

    @BindToMessage(-7802)
    public void onReceiverCRASH_BOX_BIG_REWARD_SHOW(Message msg){
        PageCard page = new PageCard(GameMain.getInstance().getActivity());
        page.addCard("查看大奖", R.layout.crash_box_show_reward, true);
        // Page type 1 is set only for this child page; the main page keeps the default.
        page.setPageCardType(1);
        GameMain.getInstance().getGameStage().setChildWindow(page,true);
    }

    @Override
    public boolean isBindValid() {
        return true;
    }

}
