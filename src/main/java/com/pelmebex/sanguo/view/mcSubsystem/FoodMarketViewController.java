/*
 * Drives the food market screen: it wires the view's three sliders and four buttons to price
 * previews and server requests, and turns the server's replies into toasts and refreshes. Bindings
 * to model data and to server messages exist only while the view is attached, being made in
 * onViewAttachedToWindow and dropped in onViewDetachedFromWindow. Each trade click stores the
 * chosen amount in a field before sending, so the matching reply handler can report that amount.
 * Every trade reply then resets the sliders and requests market state again with 1303, whose reply
 * lands in the 11303 handler.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mcSubsystem.FoodMarket;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 粮草市场视图控制器
 */
public class FoodMarketViewController extends GameViewControllerBase<IFoodMarketView> {

    /**
     * Amounts from the last buy, sell and black-market clicks; they start at 100 and are read by
     * the reply handlers, so a reply reports whatever was stored when its request went out.
     */
    int buyNumber = 100;// 购买数量
    int sellNumber = 100;// 售卖数量
    int blackNumber = 100;// 获取黑市里面的银币
    /**
     * Silver expected from the last sale, worked out at click time with the same truncated-price
     * formula as the sell slider; it stays 0 until a sale is sent.
     */
    int sellNewPrice = 0;// 售卖新价格钱

    Context context = GameMain.getInstance().getActivity();

    private BindProcessor _bindProcessor;
    private BindManager _bindManager;

    /**
     * Receiver for the bound data change and server replies; isBindValid always returns true, so
     * its handlers stay active for as long as the bind manager keeps them bound.
     */
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            return true;
        }

        /**
         * Runs when the food market entry of the model changes and redraws the market panel from
         * the current data.
         */
        @BindToData("ms.fm")
        public void update_mcSubSystem_foodMarket(FoodMarket oldMarket,FoodMarket newMarket, Object[] path) {
            getViewInterface().showFoodMarket();
            if(Log.enable)
                Log.e("FoodMarket", "update_mcSubSystem_foodMarket ");
        }

        /**
         * 收到更新处理体
         *
         */
        @BindToMessage(11303)
        public void RECEIVE_FOODMARKET_UPDATE_RESP(Message msg) {

            // 重置进度条
            getViewInterface().resetSeekbar();
            // The 11303 reply comes back both for the first market fetch and for the refetch after
            // each trade, so the sliders are reset every time market state arrives.
            if(Log.enable)
                Log.i("FoodMarket", "收到更新消息 ");
        }

        /**
         * 购买回调
         *
         */
        @BindToMessage(11304)
        public void foodMarket_buy_resp(Message msg) {

            if(Log.enable)
                Log.e("FoodMarket", "foodMarket_buy_resp");
            // The reply is a JSON array whose first element is the result code; optInt returns 0
            // when that element is missing or not numeric.
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            String tip = null;
            // Only code 0 builds a tip; any other code leaves tip null, so no toast is shown, but
            // the slider reset and the refetch below still run.
            switch (result) {
            case 0:
                // 购买成功
                if(Log.enable)
                    Log.e("maogo", "buyNumber---:" + buyNumber);
                // Shows the count stored by the buy click, not a figure taken from the reply.
                tip = String.format("获得%s银币", buyNumber);
                break;
            }
            if (tip != null)
                ToastMgr.getInstance().showToast(tip);
            getViewInterface().resetSeekbar();
            // Requests market state again so price and remaining trade volume reflect the trade.
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(1303), 11303);
        }

        /**
         * 售卖回调
         *
         */
        @BindToMessage(11305)
        public void foodMarket_sell_resp(Message msg) {

            if(Log.enable)
                Log.e("FoodMarket", "foodMarket_sell_resp");
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            String tip = null;
            switch (result) {
            case 0:
                // 成功获得银币
                if(Log.enable)
                    Log.e("maogo", "sellNewPrice--:" + sellNewPrice);
                // Shows sellNewPrice as computed by the sell click, e.g. 200 units sold at price
                // 1.257 give 250.
                tip = String.format("获得%s银币", sellNewPrice);
                break;
            }
            if (tip != null)
                ToastMgr.getInstance().showToast(tip);
            getViewInterface().resetSeekbar();
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(1303), 11303);
        }

        /**
         * 黑市购回调
         *
         */
        @BindToMessage(11306)
        public void foodMarket_blackmarketBuy_resp(Message msg) {

            if(Log.enable)
                Log.e("FoodMarket", "foodMarket_blackmarketBuy_resp");
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            String tip = null;
            switch (result) {
            case 0:
                // 成功获得银币
                if(Log.enable)
                    Log.e("maogo", "blackNumber---:" + blackNumber);
                // Shows the count stored by the black-market click before its request was sent.
                tip = String.format("获得%s银币", blackNumber);
                break;
            }
            if (tip != null)
                ToastMgr.getInstance().showToast(tip);
            getViewInterface().resetSeekbar();
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(1303), 11303);
        }
    }



    /**
     * Only creates the binding objects; nothing is bound until the view is attached.
     */
    public FoodMarketViewController(IFoodMarketView view) {
        super(view);
        _bindProcessor = new BindProcessor();
        _bindManager = new BindManager(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Drops every data and message binding so the processor no longer updates a detached view.
        _bindManager.unbindAll();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // Bindings are made before the initial 1303 request at the end of this method, so the
        // handlers are registered before that request is sent.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        getViewInterface()
                .onBuyChangeProgress(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {

                        // Slider positions map to amounts in steps of 100 starting at 100
                        // (progress 0 gives 100, progress 4 gives 500); the cost is amount times
                        // the view's current price over 100 in integer math, e.g. 300 at price 150
                        // gives 450.
                        int bn = (progress+1) * 100;
                        // 获得当前价钱 * progress / 100
                        int newPrice = bn * getViewInterface().getNowPrice()/ 100;

                        // 设置银币
                        getViewInterface().showBuyText(String.valueOf(newPrice), String.valueOf(bn));
                        if(Log.enable)
                            Log.e("maogo", "bn:" + bn);
                    }
                });
        getViewInterface().onSellChangeProgress(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {

                        // Same step-of-100 amounts, priced from the model's float price.
                        int sn = (progress+1) * 100;
                        // 获得当前价钱 * progress / 100
                        float price = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getCurrentPrice();
                        // The price is truncated to hundredths before multiplying: 200 units at
                        // price 1.257 become 200 * 125 / 100 = 250.
                        int sp = sn * (int) (price * 100) / 100;

                        // 设置银币
                        getViewInterface().showSellText(String.valueOf(sn),String.valueOf(sp));
                        if(Log.enable)
                            Log.e("maogo", "sp:" + sp);
                    }
                });
        getViewInterface().onCostOnChangeProgress(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                            boolean fromUser) {

                        int bn = (progress+1) * 100;
                        // Black-market cost is twice the buy cost for the same amount: 100 at
                        // price 150 gives 100 * 150 * 2 / 100 = 300.
                        int newPrice = bn * getViewInterface().getNowPrice() * 2 / 100;
                        // 设置银币
                        getViewInterface().showCostText(String.valueOf(newPrice), String.valueOf(bn));
                    }
                });
        // 购买
        getViewInterface().setBuyBTOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stored before sending so the 11304 handler can show it; the request
                        // carries the amount and the model's current price.
                        buyNumber = getViewInterface().getbuyProgressNum();
                        if(Log.enable)
                            Log.e("maogo", "blackNumber:" + buyNumber);
                        GameMain.getInstance().sendMsgToServerCheckWaiting(
                                ProtocolDefine
                                        .makeProtocolMsg(1304,
                                                buyNumber,
                                                GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getCurrentPrice()), 11304);
                    }
                });
        // 刷新
        getViewInterface().setWeiwangUpdateBbtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cost read here only fills the prompt; the confirm handler reads it again
                // when comparing.
                int weiwangPay = getViewInterface().getWeiwangCost();
                MsgDialog dialog = MsgDialog.getInstance();
                dialog.setCancel("取消");
                dialog.setMessage(String.format("刷新市场交易量需消耗%s威望，确认刷新吗？",
                        weiwangPay));
                dialog.setConfirm("").setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Prestige is checked only on confirm: if it is below the cost, a
                                // toast appears and no 1307 request goes out.
                                if (GameModel.getInstance()
                                        .getModelDataRoot().getPlayerInfoData().getWeiwang() < getViewInterface()
                                                .getWeiwangCost()) {
                                    ToastMgr.getInstance().showToast("您的威望不足");
                                } else {
                                    GameMain.getInstance()
                                            .sendMsgToServerCheckWaiting(
                                                    ProtocolDefine
                                                            .makeProtocolMsg(1307),
                                                    11307);
                                }
                                // Closes the dialog on both branches, whether or not the refresh
                                // was sent.
                                dialog.close();
                            }
                        });
                dialog.showAuto();
            }
        });

        // 售卖
        getViewInterface().setSellBTOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When the view's sellInfo check returns true, the count is zeroed and no
                        // request is sent.
                        if (getViewInterface().sellInfo()) {

                            sellNumber = 0;
                        } else {
                            sellNumber = getViewInterface()
                                    .getSellProgressNum();

                            float price = GameModel.getInstance()
                                    .getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getCurrentPrice();
                            // Same formula as the sell slider preview, so the toast after a
                            // successful sale matches the figure shown for that amount at the same
                            // price.
                            sellNewPrice = sellNumber * (int) (price * 100) / 100;

                            GameMain.getInstance().sendMsgToServerCheckWaiting(
                                    ProtocolDefine
                                            .makeProtocolMsg(1305,
                                                    sellNumber, GameModel.getInstance().getModelDataRoot()
                                                            .getMcSubSystemModelData().getFoodMarketData().getCurrentPrice()), 11305);
                        }
                    }
                });

        // 获得黑市银币
        getViewInterface().setCostBTOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the view's one-time tip flag together with player level and the
                        // remaining trade volume from the model.
                        boolean isFirstClick = getViewInterface().getIsFirstClick();
                        int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
                        int remainingTradeNum = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getTradingVolume();
                        // The tip replaces the purchase only when all three hold: the flag is set,
                        // player level is 30 or below, and remaining trade volume is 0 or less;
                        // clearing the flag lets later clicks go straight to the purchase.
                        if (isFirstClick && playerLev <= 30
                                && remainingTradeNum <= 0) {
                            getViewInterface().setIsFirstClick(false);
                            MsgShowGirlDialog
                                    .openconfirmMessage(
                                            "主公，市场<font color='#ff4115'>今日银币交易量已达上限</font>啦。现在可通过<font color='#ff4115'>黑市买粮</font>来获得银币，不过<font color='#ff4115'>很贵</font>，<font color='#ff4115'>升级主城可立刻刷新交易量</font>哟",
                                            "我知道了");
                        } else {
                            // Stored for the 11306 handler's toast before the request is sent with
                            // the model's current price.
                            blackNumber = getViewInterface()
                                    .getBlackBuyProgressNum();
                            GameMain.getInstance().sendMsgToServerCheckWaiting(
                                    ProtocolDefine
                                            .makeProtocolMsg(1306,
                                                    blackNumber, GameModel.getInstance().getModelDataRoot()
                                                            .getMcSubSystemModelData().getFoodMarketData().getCurrentPrice()), 11306);
                        }
                    }
                });
        // 拉取食品市场消息
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine
                        .makeProtocolMsg(1303), 11303);
    }
}
