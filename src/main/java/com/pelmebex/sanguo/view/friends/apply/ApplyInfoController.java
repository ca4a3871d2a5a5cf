/*
 * Wires the view's close button and the button set through setGDOnClickListener, re-registering
 * both listeners on every attach and doing nothing on first attach or detach. Both clear the main
 * window through the game stage and reset the shared FriendCommon paging state. The second button
 * also sets isFLOpend to true and sends protocol message 6300 with 16300 as the value to wait on.
 */
package com.pelmebex.sanguo.view.friends.apply;

import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.friends.FriendCommon;

public class ApplyInfoController extends GameViewControllerBase<IApplyInfoView>{
    public ApplyInfoController(IApplyInfoView view) {
        super(view);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
    }

    @Override
    public void onViewAttachedToWindow() {
        getViewInterface().setCloseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().getGameStage().setMainWindow(null, false);
                // These statics are shared with the views. Setting ALL_LAST_PAGE back to 1 makes
                // the next ApplyInfoView open on its first page, because it reads that value in
                // onFinishInflate.
                FriendCommon.isALLOpend=false;
                FriendCommon.isFLOpend=false;
                FriendCommon.ALL_LAST_PAGE=1;
                Log.i("007", "FriendCommon.isALLOpend close"+FriendCommon.isALLOpend);
            }
        });
        getViewInterface().setGDOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendCommon.isALLOpend=false;
                FriendCommon.isFLOpend=true;
                FriendCommon.ALL_LAST_PAGE=1;
                GameMain.getInstance().getGameStage().setMainWindow(null, false);
                GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(6300), 16300);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow() {

    }
}
