/*
 * Drives MainTargetPanelView through server messages. On every attach it binds BindProcessor to
 * data and to messages and requests target state with message 2500, expecting reply 12500. On the
 * first attach only, it installs the reward click handler, which sends 2501 for the current target
 * when its state is 1 and shows a toast otherwise. A status-0 reply to either message rebuilds the
 * list. A successful reward reply also shows the silver gained, and when every target is finished
 * it clears the main window and fires guide event 70000.
 */
package com.pelmebex.sanguo.view.mainTargetPanel;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class MainTargetPanelViewController extends GameViewControllerBase<IMainTargetPanelView> {

    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public MainTargetPanelViewController(IMainTargetPanelView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        // Sent after binding, so the 12500 handler is registered before any reply arrives.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2500), 12500);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();

        // Installed on first attach only, so repeated attaches do not replace the listener.
        getViewInterface().setRewardOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state comes from the model data captured at the last list rebuild.
                if (getViewInterface().getTargetState() == 1) {
                    // Claims the model's current target, whichever row is highlighted.
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2501, getViewInterface().getTargetId()),
                            12501);
                } else {
                    ToastMgr.getInstance().showToast("目标未完成");
                }

            }
        });
    }

    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }

        @BindToMessage(12500)
        public void receive_mainTarget_update(Message msg) {
            final JSONArray ja = (JSONArray) msg.obj;
            // optInt returns 0 for a missing element, so a reply without a status is handled as
            // success.
            int status = ja.optInt(0);

            switch (status) {
                case 0:// 成功
                    getViewInterface().update_mainTargetList();
                    break;
                case 1:// 失败
                    break;
                default:
                    break;
            }
        }

        @BindToMessage(12501)
        public void receive_mainTarget_reward_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;

            int status = ja.optInt(0);

            switch (status) {
                case 0:// 成功
                    // The second element is the silver amount, and it also reads as 0 when absent.
                    ToastMgr.getInstance().showToast(String.format("获得%s银币", ja.optInt(1)));
                    // The list is rebuilt before the finish check, so the panel reflects the new
                    // target even if it is closed right after.
                    getViewInterface().update_mainTargetList();
                    MainTargetModelData mainTargetModelData = GameModel.getInstance().getModelDataRoot().getMainTargetModelData();
                    if(mainTargetModelData.isFinishAll(mainTargetModelData)){
                        GameMain.getInstance().getGameStage().setMainWindow(null, false);
                        GuideManager.getInstance().triggerGuidEvent(70000);
                    }
                    break;
                case 1:// 目标未完成
                    ToastMgr.getInstance().showToast("目标未完成");
                    break;
                default:
                    break;
            }
        }
    }
}
