/*
 * Handles the OK and Cancel buttons of the castle message form. OK reads the typed text and fills
 * in a default verse when it is blank. It then strips spaces, filters the text and sends request
 * 5827; the window closes only when the 15828 reply reports result 0. Cancel closes the child
 * window at once, and message handlers are bound on attach and released on detach.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class SetMsgViewController extends GameViewControllerBase<ISetMsgView> {
    private static final String TAG = SetMsgViewController.class.getSimpleName();
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public SetMsgViewController(ISetMsgView viewInterface) {
        super(viewInterface);

    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        getViewInterface().setOkButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getViewInterface().getMsg();
                if ((content == null) && ("".equals(content.trim())) || (content.length() > 32)) {
                    ToastMgr.getInstance().showToast("留言不得超过32个字");
                } else {
                    // An empty message falls back to a default verse
                    if (content == null || "".equals(content.trim())) {
                        content = "沙场风云起，英雄怒战骑。平了三国事，再卧美人膝。";
                    }
                    // Spaces are removed after the length check, so a 32-character entry
                    // containing spaces passes and is sent shorter.
                    content = content.replaceAll(" ", "");
                    // Filtering runs last, on the text that is actually sent, including the
                    // default verse.
                    content = ChatViewController.filterSensitiveWords(content);
                    // The form stays open here; the 15828 handler below closes it on success, and
                    // a nonzero result leaves it open with no message shown.
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5827, content), 15828);
                }
            }
        });

        getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stage's child window without sending anything to the server.
                GameMain.getInstance().getGameStage().setChildWindow(null, false);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Releases the bindings made on attach, so 15828 replies stop reaching this controller
        // once the form is gone.
        _bindManager.unbindAll();
    }

    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }

        @BindToMessage(15828)
        public void receiver_castle_world_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "receiver_castle_world_resp");
            JSONArray jsonArray = (JSONArray) msg.obj;
            // optInt gives 0 for a missing or non-numeric first element, which this treats as
            // success and closes the window.
            final int result = jsonArray.optInt(0);

            if (result == 0) {
                GameMain.getInstance().getGameStage().setChildWindow(null, false);
            }
        }
    }


}
