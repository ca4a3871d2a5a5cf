/*
 * Drives the duel screen through an IDuelView by reacting to numbered messages: an inner IBindable
 * is bound when the view attaches, and its handlers run the fight-start animation, fill and show
 * the result panel, hide the duel, or toast the outcome of share requests. Detaching unbinds
 * everything, clears DuelTips and recycles the BloodBar that attaching prepared, so prepare and
 * recycle stay paired with each attach and detach.
 */
package com.pelmebex.sanguo.view.duel;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

import org.json.JSONArray;

/**
 * 对阵界面控制器
 */

public class DuelViewController extends
        GameViewControllerBase<IDuelView> {

    /** 绑定管理 */
    private BindManager _bindManager;
    /** 绑定管理处理器 */
    private BindProcessor _bindProcessor = new BindProcessor();

    private final static String TAG = DuelViewController.class.getSimpleName();

    public DuelViewController(IDuelView iView) {
        super(iView);

        // The manager only holds the processor here; binding to data and messages waits until the
        // view is attached.
        _bindManager = new BindManager(_bindProcessor);
    }

    @Override
    public void onViewAttachedToWindow() {
        this._bindManager.bindIBindableToData(this._bindProcessor);
        this._bindManager.bindIBindableToMessage(this._bindProcessor);
        DuelView.BloodBar.prepare();
    }

    @Override
    public void onViewDetachedFromWindow() {
        this._bindManager.unbindAll();
        DuelTips.clear();
        DuelView.BloodBar.recycle();
    }

    /**
     * 绑定管理处理器
     */
    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            // Returns true unconditionally, so the binding's validity never depends on controller
            // state.
            return true;
        }

        @BindToMessage(-504)
        public void onDuelPlayStartAnim(Message msg) {
            getViewInterface().playFightStartAnim();
        }

        @BindToMessage(-501)
        public void onDuelPlayEnd(Message msg) {
            // msg.obj must be a DuelData; any other type throws ClassCastException before the
            // panel changes.
            DuelData duelData = (DuelData) msg.obj;
            if(Log.enable)
                Log.i(TAG, "onDuelPlayEnd");
            // getResult and getType are read below only after the result detail has been set.
            getViewInterface().getDuelResultView().setResultDetail(duelData);
            getViewInterface().getDuelResultView().setResultPanelVisible(true);
            getViewInterface().recordLocation();
            // For types 0 and 6, result -1 shows the fail view and runs the fail guide, result 0
            // shows the fail view without the guide, and result 1 shows the right view.
            if (getViewInterface().getDuelResultView().getResult() == -1 && (getViewInterface().getDuelResultView().getType() == 0 || getViewInterface().getDuelResultView().getType() == 6)) {
                getViewInterface().getDuelResultView().setFailViewVisible(true);
                getViewInterface().getDuelResultView().dealFailGuide();
            }
            if (getViewInterface().getDuelResultView().getResult() == 0 && (getViewInterface().getDuelResultView().getType() == 0 || getViewInterface().getDuelResultView().getType() == 6)) {
                getViewInterface().getDuelResultView().setFailViewVisible(true);
            }
            if (getViewInterface().getDuelResultView().getType() == 0 || getViewInterface().getDuelResultView().getType() == 6) {
                // succ stays -1 for every result except 1, so result 0 is recorded the same as -1.
                int succ = -1;
                if (getViewInterface().getDuelResultView().getResult() == 1) {
                    succ = 1;
                }
                if (succ == 1)
                    getViewInterface().getDuelResultView().setFailRightviewVisible(true);
                GuideRecordUtil.recordAttackNpcSuccess(succ);
            }
            // Runs for every duel type, after the type-specific panels above.
            getViewInterface().hideFinishBtn();
            DuelTips.clear();
            //开始引导
            NewBieGuideManager.getIncetance().startMainGuide();
        }

        @BindToMessage(-514)
        public void onBattleHideDuel(Message msg) {
            getViewInterface().getDuelResultView().setClickReply(false);
            getViewInterface().getDuelResultView().setResultPanelVisible(false);
            // Clears the stage's battle view reference after the panel is hidden.
            GameMain.getInstance().getGameStage().setBattleView(null);
        }

        /** 战报分享回调 */
        @BindToMessage(10831)
        public void receive_battle_report_share_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "battle_report_share_resp");

            // msg.obj is a JSONArray holding the result code at index 0 and the remaining share
            // count at index 1. optInt gives 0 for a missing index, so a missing code reads as
            // success. Example: [0, 3] shows the success toast with 3 left; codes other than 0, 1
            // and 2 show no toast.
            JSONArray intParamList = (JSONArray) msg.obj;
            final int resultCode = intParamList.optInt(0);

            if (Log.enable)
                Log.e(TAG, "resultCode[" + resultCode + "]");

            int leftTimes = intParamList.optInt(1);
            if (0 == resultCode) {
                ToastMgr.getInstance().showToast(String.format("分享成功，本日还可分享%s次", leftTimes));
            }
            else if (1 == resultCode)
                ToastMgr.getInstance().showToast("分享CD中，请稍后再试");

            else if (2 == resultCode)
                ToastMgr.getInstance().showToast("您今天没有分享次数了");

        }

        /** 阵容分享回调 */
        @BindToMessage(10841)
        public void receive_chat_embattle_show_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "chat_embattle_show_resp");
            JSONArray intParamList = (JSONArray) msg.obj;
            final int resultCode = intParamList.optInt(0);
            if (Log.enable)
                Log.e(TAG, "resultCode[" + resultCode + "]");
            // Here the remaining count is read from index 2, not index 1 as in the battle report
            // response.
            int leftTimes = intParamList.optInt(2);
            if (0 == resultCode) {
                ToastMgr.getInstance().showToast(String.format("分享成功，本日还可分享%s次", leftTimes));
            } else if (1 == resultCode)
                ToastMgr.getInstance().showToast("分享CD中，请稍后再试");
            else if (2 == resultCode)
                ToastMgr.getInstance().showToast("您今天没有分享次数了");
        }
    }

}
