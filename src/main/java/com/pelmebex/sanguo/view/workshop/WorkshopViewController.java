/*
 * Drives the workshop screen. On each attach it binds a private processor to the "ws" data key and
 * to server message ids, sends request 2200, and wires the two sell buttons. Each button asks for
 * confirmation in a dialog and then sends request 2202 with a hot id, a price level and a
 * black-market flag. Server replies 12201, 12202 and 12203 reach the processor and become
 * animations, toasts or dialogs, and "ws" updates redraw the view. Bindings are undone on each
 * detach and made again on each attach.
 */
package com.pelmebex.sanguo.view.workshop;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;

import org.json.JSONArray;

public class WorkshopViewController extends GameViewControllerBase<IWorkshopView>
{
    private static final String TAG = WorkshopViewController.class.getSimpleName();
    
    /**
     * Holds every data and message handler for this screen. The manager field below is built from
     * it, and Java runs field initialisers in textual order, so this field must stay declared
     * first or the manager would receive null.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
    /**
     * Starts true and is set back to true by each successful give reply. A give reply with code 13
     * clears it after showing the quality-cap toast, so repeated 13 replies show that toast only
     * once.
     */
    private boolean isTopLevel = true;

    public WorkshopViewController(IWorkshopView viewInterface)
    {
        super(viewInterface);
    }

    @Override
    public void onViewDetachedFromWindow()
    {
        super.onViewDetachedFromWindow();
        // Drops the bindings made on attach so the handlers stop updating a view that is off
        // screen.
        _bindManager.unbindAll();
    }

    @Override
    public void onViewFirstAttachedToWindow()
    {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow()
    {
        super.onViewAttachedToWindow();
        // Both bindings are made before the request below goes out, so the handlers are registered
        // ahead of any reply.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        // Sent on every attach, not only the first, with 12200 named as the reply to wait for.
        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2200),
                12200);
        
        // 一次普通出售
        getViewInterface().setNormalSellButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                int repertoryNum = getViewInterface().getRepertoryNum();
                // An empty stock stops here with a toast, and no dialog or request follows.
                if(repertoryNum == 0) {
                    ToastMgr.getInstance().showToast("没有商品可卖");
                    return;
                }
                WorkshopModelData workshopModelData = GameModel.getInstance().getModelDataRoot().getWorkshopModelData();
                // Hot id and price level are read when the button is pressed and captured for the
                // confirm handler. The request therefore carries the values shown in the dialog,
                // even if the model changes while the dialog is open.
                final int hotId = workshopModelData.getHotId();
                double priceLevel = workshopModelData.getPriceLevel();
                int total = getViewInterface().getNormalSellTotal();
                // Rounds half up to two decimals, used both in the dialog text and in the request;
                // for example 1.2349 becomes 1.23 and 1.236 becomes 1.24.
                final double finalPriceLevel = new BigDecimal(priceLevel).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                
                final MsgDialog dialog = MsgDialog.getInstance();
                dialog.setMessage(String.format("当前物价为%1$s，卖出所有商品\n可获得%2$s银币，您确定卖出吗？", finalPriceLevel, total));
                dialog.setConfirm("").setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.close();
                        // The final false marks a normal sale; the black-market handler sends true
                        // to the same request id.
                        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2202,
                                hotId, finalPriceLevel, false), 12202);
                        
                    }
                });
                dialog.showAuto();
            }
        });
        
     // 黑市出售
        getViewInterface().setBlackmarketSellButtonClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                int repertoryNum = getViewInterface().getRepertoryNum();
                if(repertoryNum == 0) {
                    ToastMgr.getInstance().showToast("没有商品可卖");
                    return;
                }
                int total = getViewInterface().getBlackmarketSellTotal();
                final MsgDialog dialog = MsgDialog.getInstance();
                dialog.setMessage(String.format("远销海外物价为2.0，卖出所有商品\n可获得%s银币。", total));
                dialog.setConfirm("").setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.close();
                        // Unlike the normal sale, hot id and price level are read from the model
                        // only on confirm, and the price level is sent unrounded.
                        WorkshopModelData workshopModelData = GameModel.getInstance().getModelDataRoot().getWorkshopModelData();
                        int hotId = workshopModelData.getHotId();
                        double priceLevel = workshopModelData.getPriceLevel();
                        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2202,
                                 hotId, priceLevel, true), 12202);
                    }
                });
                dialog.showAuto();
                
            }
        });
    }

    private class BindProcessor implements IBindable
    {
        public boolean isBindValid()
        {
            return true;
        }
        
        /**
         * Runs when the model value under "ws" changes. The old value is only logged, and the new
         * one is pushed to the view.
         */
        @BindToData("ws")
        public void receive_update_workshop(WorkshopModelData oldValue, WorkshopModelData newValue, Object[] params)
        {
            if(Log.enable) {
                Log.e(TAG, "receive_update_workshop");
            }
            if(Log.enable) {
                Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
            }
            getViewInterface().setDetail(newValue);
        }
        
        @BindToMessage(12202)
        public void receive_workshop_sell_resp(Message msg){
            if(Log.enable) {
                Log.e(TAG, "receive_workshop_sell_resp");
            }
            // The reply is a JSON array with the result code at index 0 and a code-dependent value
            // at index 1. optInt yields 0 for a missing or non-numeric entry, so a missing code
            // reads as success.
            final JSONArray ja = (JSONArray) msg.obj;
            int resultCode = ja.optInt(0);
            if(Log.enable) {
                Log.d(TAG, "resultCode["+ resultCode +"]");
            }
            switch (resultCode)
            {
            case 0:
                // On success, index 1 is the silver earned; the gold display is refreshed and a
                // toast shows the amount.
                int total = ja.optInt(1);
                getViewInterface().updateGold();
                ToastMgr.getInstance().showToast(String.format("卖出成功，获得%s银币", total));
                break;
            case 11:
                // Code 11 carries a ware id at index 1, which is turned into a ware name for the
                // "nothing to sell" toast.
                int waredId = ja.optInt(1);
                String waresName = WorkshopConstant.getWaresNameByWaresId(waredId);
                ToastMgr.getInstance().showToast(String.format("没有%s可卖", waresName));
                break;
            // Any other code is ignored without feedback.
            default:
                break;
            }
        }
        
        @BindToMessage(12201)
        public void receive_workshop_give_resp(Message msg) {
            if(Log.enable) {
                Log.e(TAG, "receive_workshop_give_resp");
            }
            final JSONArray ja = (JSONArray) msg.obj;
            int resultCode = ja.optInt(0);
            if(Log.enable) {
                Log.d(TAG, "resultCode["+ resultCode +"]");
            }
            int count;
            switch (resultCode)
            {
            case 0:
                // Codes 0 and 13 both play the animation with the count at index 1. They differ
                // only in the cap toast and in how they set isTopLevel.
                count = ja.optInt(1);
                isTopLevel = true;
                getViewInterface().playAnimation(count);
                break;
            case 13:
                count = ja.optInt(1);
                // Shows the cap toast only on the first code-13 reply since the last success.
                if(isTopLevel) {
                    ToastMgr.getInstance().showToast("品质已达上限，请先升级主城等级");
                    isTopLevel = false;
                }
                getViewInterface().playAnimation(count);
                break;
            default:
                break;
            }
        }
        
        @BindToMessage(12203)
        public void workshop_empty_resp(Message msg)
        {
            if(Log.enable) {
                Log.e(TAG, "workshop_empty_resp");
            }
            final JSONArray ja = (JSONArray) msg.obj;
            int resultCode = ja.optInt(0);
            if(Log.enable) {
                Log.d(TAG, "resultCode["+ resultCode +"]");
            }
            switch (resultCode)
            {
            case 0:
                int totalMoney = ja.optInt(1);
                int playerVipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
                // VIP level 6 or higher gets the message about selling leftovers at the overseas
                // top price, and lower levels get the cheap-sale message. Both messages show the
                // amount from index 1.
                if(playerVipLevel >= 6) {
                    MsgDialog.getInstance().OpenMessage(String.format("每天凌晨5点作坊余货会以远销海外的最高价售出，今天自动出售获得%s银币", totalMoney));
                } else {
                    MsgDialog.getInstance().OpenMessage(String.format("每天凌晨5点作坊余货将会廉价自动售出，今天自动出售获得%s银币", totalMoney));
                }
                break;
            default:
                break;
            }
        }
        @BindToMessage(-5000)
        public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
            if(Log.enable) {
                Log.e(TAG, "RECEIVE_GAME_SETTING_CHARGED");
            }
            // Only a change to the "fpep" parameter triggers the toast and redraws the detail from
            // the current model; other setting changes are ignored.
            if(GameSetting.getInstance().isSpecifyParamChanged("fpep")) {
                ToastMgr.getInstance().showToast("活动参数已发生变化");
                getViewInterface().setDetail(GameModel.getInstance().getModelDataRoot().getWorkshopModelData());
            }
        }
    }
}
