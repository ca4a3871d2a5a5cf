/*
 * Controls the illustrated handbook view, handling three server replies through a private
 * processor that is bound on each attach and fully unbound on detach. A card exchange reply either
 * shows the combined card's id in a dialog and refreshes every view, or toasts why combining
 * failed. A recall reply shows success or a toast. A head-reset reply opens the shared message
 * dialog: its confirm button closes it and requests the player's info, and its cancel button only
 * closes it.
 */
package com.pelmebex.sanguo.view.harem.showGirlMap;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class IllustratedHandBookViewController extends GameViewControllerBase<IIllustratedHandBookView> {

    public IllustratedHandBookViewController(IIllustratedHandBookView viewInterface) {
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
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }

    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }

        @BindToMessage(14608)
        public void receive_harem_cards_exchange_resp(Message msg) {
            // On 0, element 1 is an object whose id is shown before all views are refreshed. Codes
            // 1 to 4 toast a specific shortage: fragments, a full harem, gold, or high-tier
            // fragments. Any other code does nothing.
            JSONArray ja = (JSONArray) msg.obj;
            int resultCode = ja.optInt(0);
            if (resultCode == 0) {
                JSONObject jo = ja.optJSONObject(1);
                getViewInterface().showCombineSuccessDialog(jo.optInt("id"));
                getViewInterface().freshAllViews();
            } else if (resultCode == 1) {
                ToastMgr.getInstance().showToast("仕女图碎片不足，无法合成");
            } else if(resultCode == 2) {
                ToastMgr.getInstance().showToast("后宫秀女已满，暂时无法合成，请主公先到后宫收编或遣散不需要的秀女");
            } else if(resultCode == 3) {
                ToastMgr.getInstance().showToast("金币不足");
            } else if(resultCode == 4) {
                ToastMgr.getInstance().showToast("高级仕女图碎片数量不足");
            }

        }

        @BindToMessage(10205)
        public void receive_reset_role_head_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (result == 0) {
                // The player id is read once, when the reply arrives, and captured as final, so
                // the confirm listener later requests info for that id.
                final PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                final int playerId = playerInfoData.getPlayerId();
                // MsgDialog is a single shared instance, so its message and both button listeners
                // are set again on every successful reply before it is shown.
                final MsgDialog msgDialog = MsgDialog.getInstance();
                msgDialog.setMessage("设置成功！您的个人信息头像和群英会头像已改变");
                msgDialog.setConfirm("查看").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.close();
                        // request the player's own info to show the new head
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(406, playerId), 10403);
                    }
                });
                msgDialog.setCancel("返回").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.close();
                    }
                });
                msgDialog.show();
            } else if (result == -1) {
                ToastMgr.getInstance().showToast("更换失败");
            }
        }

        @BindToMessage(14617)
        public void receive_harem_cards_recall_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            // 0 is success and 1 means too little gold; every other value, negatives included, is
            // toasted as an illegal operation.
            int result = ja.optInt(0);
            if (result == 0) {
                getViewInterface().showRecallSuccess();
            } else if(result == 1) {
                ToastMgr.getInstance().showToast("金币不足!");
            } else{
                ToastMgr.getInstance().showToast("非法操作");
            }
        }
    }

    /**
     * Must stay declared before _bindManager, whose initializer receives it; reversing the two
     * would pass null.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
}
