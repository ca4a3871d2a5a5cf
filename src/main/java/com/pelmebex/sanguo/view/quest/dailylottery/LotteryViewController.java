/*
 * Drives the daily lottery wheel panel. On every attach it binds its reply handlers and requests
 * the panel state (3400, answered as 13400), and on detach it unbinds them. The begin button sends
 * a spin request (3401) and starts a worker thread that re-enables the end button through a
 * Handler. The 13401 reply passes the landing slot, amount and critical flag to the view.
 * Successful 13403 and 13402 replies re-request the panel state. The click listeners and the
 * worker share polling, tickCount and current, and every write to them happens under the
 * controller's monitor.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryViewController extends GameViewControllerBase<ILotteryView>
{  
    public LotteryViewController(ILotteryView viewInterface)
    {
        super(viewInterface);
    }
    /**
     * Holds all four reply handlers; the manager uses it as both a data binding and a message
     * binding.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    
    private BindManager _bindManager = new BindManager(_bindProcessor);

    /**
     * Stays -1 until the first 13400 reply; the begin button checks the view's count, not this
     * field.
     */
    private int lotteryTime = -1; // 剩余祈福次数
    private int conversionResult = 0; // 是否转换奖励种类 0没有，1有
    /**
     * Read by the upgrade button, where any non-zero value blocks another upgrade.
     */
    private int upResult = 0 ; //是否提升奖励种类 0没有，1有
    private boolean ConversTag = false;

    /**
     * Listeners are installed once, on first attach, while binding repeats on every attach.
     */
    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();

        // 设置各按钮的事件响应
        setAllOnClickListener();
    }
    
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding here ties the handlers to the time the panel is on screen, and unbindAll on
        // detach undoes it. The 3400 request goes out after binding so its 13400 reply has a
        // handler to land in.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        // 每次显示发个消息更新面板数据
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3400), 13400);
    }
    
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }

  
    private void setAllOnClickListener(){
        getViewInterface().setBeginBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The count comes from the view, which initLotteryTime sets on each 13400 reply;
                // at zero or below, the click toasts and resets the begin button instead of
                // spinning.
                if(getViewInterface().getLotteryTime() > 0){
                    MyThread mythread = new MyThread();
                    synchronized (LotteryViewController.this) {
                        polling = true;
                        tickCount = 0;
                        current = mythread;
                    }
                    // The end button is disabled before the spin request is sent, and only the
                    // handler turns it back on.
                    getViewInterface().EndBtnFalseState();
                    getViewInterface().setEndBtnBackground();
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3401), 0);
                    // A new worker is started on every click and replaces the previous one,
                    // which stops at its next tick.
                    new Thread(mythread).start();  
                }else{
                    ToastMgr.getInstance().showToast("您的祈福次数已用完!");
                    getViewInterface().setBeginBtnBackground();
                }
            }
        });
        getViewInterface().setEndBtnOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The worker tests polling only before it sleeps, so one already asleep still runs
                // one more tick. Because tickCount is reset to 0 here, that tick counts as the
                // first and posts the enable message once more.
                synchronized (LotteryViewController.this) {
                    polling =false;
                    tickCount = 0;
                }
                getViewInterface().stopAnimation();
                getViewInterface().setBeginBtnBackground();
            }
        });
       
         // 转换
        getViewInterface().setConversionBtnOnClickListener(new View.OnClickListener() {
             public void onClick(View arg0) {

                 // The level is narrowed with shortValue before comparing. The conversion prompt
                 // needs level 106 or above and then game step 16000 or above; for example, level
                 // 110 at step 15999 gets the second toast.
                 int Lev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
                 if(!(Lev >=106)){
                     ToastMgr.getInstance().showToast("需要等级达到106级才可以转换奖励种类");
                 }
                 if( Lev >= 106){
                     if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 16000){
                         getViewInterface().ShowConversToast();
                     }else{
                         ToastMgr.getInstance().showToast("需要通关山越势力才可以转换奖励种类！");
                     }
                }
             }

        });

        // 提升
        getViewInterface().setUpBtnOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // upResult reflects the last 13400 reply; after a successful upgrade, the 13402
                // handler requests a new one, which refreshes it.
                if (upResult == 0) {
                    getViewInterface().ShowUpToast();

                } else {
                    ToastMgr.getInstance().showToast("奖励已升级，无法再次提升！");
                }
            }
        });

    }
    int bossIsKilledTimes;
    int iKillBossTimes;
    
    int myRankings;
    
    /**
     * These three are filled from each 13401 reply before its result code is checked, so after a
     * failed reply they still hold that reply's values.
     */
    int index ; // 接收的转盘位置
    int rewardNum; // 接收的奖励数量
    boolean isCritical;  //暴击
    int tickCount = 0;
    /**
     * Volatile because the worker's loop condition reads it without the lock.
     */
    volatile boolean polling =false;
    private MyThread current;
    private class BindProcessor implements IBindable {

        /**
         * Always valid, so the bindings stay live until unbindAll runs on detach.
         */
        @Override
        public boolean isBindValid() {
            return true;
        }
    
        @BindToMessage(13400)
        public void receive_wheel_update_req(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            if(Log.enable)
            Log.i("lottery", "收到消息13400");
            // Index 0 is the result code, and 0 means success; on failure the panel keeps its
            // state. A key missing from the object reads as 0 through optInt.
            if (ja.optInt(0) == 0) {
                JSONObject json = ja.optJSONObject(1);
                lotteryTime = json.optInt("ct");
                conversionResult = json.optInt("ic");
                upResult = json.optInt("iu");
                getViewInterface().setConVersResult(conversionResult); // 是否转换
                getViewInterface().setUpResult(upResult, conversionResult); // 是否提升,需要上面是否转换条件
                getViewInterface().initLotteryTime(lotteryTime);
                
            }
        }

        @BindToMessage(13401)
        public void receive_wheel_reward_req(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            index  = ja.optInt(1);
            rewardNum = ja.optInt(2);
            isCritical =  ja.optBoolean(3);
            if (result == 0) { // 成功产生奖励
                // For example, [0, 5, 200, true] passes slot 5, amount 200 and critical true to
                // setRotateEffect, and marks slot 5 with setAnimDownTag.
                getViewInterface().setRotateEffect(index , rewardNum, isCritical);
                getViewInterface().setAnimDownTag(index);
            } else {
                ToastMgr.getInstance().showToast("祈福失败,非法操作");
            }
        }


        @BindToMessage(13403)
        public void receive_wheel_change_reward_req(Message msg){
            JSONArray ja = (JSONArray) msg.obj;
            if(Log.enable)
            Log.i("lottery", "收到消息13401");
            int result = ja.optInt(0);
            // Success re-sends 3400 so the 13400 handler reloads the count and both flags.
            if (result == 0) {
                /**
                 * 重新刷新
                 */
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3400), 0);
                
            }else {
                ToastMgr.getInstance().showToast("非法操作!");
                
            }
           
        }

        @BindToMessage(13402)
        public void receive_wheel_upgrade_req(Message msg){
            JSONArray ja = (JSONArray) msg.obj;
            if(Log.enable)
            Log.i("lottery", "收到消息13402");
            int upgraderesult = ja.optInt(0);
            // Same refresh as after a conversion: a new 3400 request updates upResult, which the
            // upgrade button reads.
            if (upgraderesult == 0) {
                /**
                 * 重新刷新
                 */
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3400), 0);
            } else {
                ToastMgr.getInstance().showToast("非法操作!");
                
            }
           
        }

    }
    /**
     * Polls once a second: at the first tick it posts to the handler, and at the second it clears
     * polling, so the end button is re-enabled about one second after a spin.
     */
    public class MyThread implements Runnable {   	
        /**
         * Each pass sleeps first and then checks, under the lock, whether it is still the current
         * worker; a worker that was replaced exits there.
         */
        public void run() {   	
            while (polling) {   
                try {   
                   Thread.sleep(1000);  
                   synchronized (LotteryViewController.this) {
                       if (current != this) {
                           break;
                       }
                       tickCount++;
                       if(tickCount == 1){
                           Message msg = handler.obtainMessage();
                           handler.sendMessage(msg);
                       }
                       if(tickCount ==2){
                           // Clearing polling ends the loop about two seconds after the click, and
                           // resetting tickCount readies the next spin.
                           polling = false;
                           tickCount = 0;
                       }
                   }
                } catch (InterruptedException e) {   
                      e.printStackTrace();   
                }          	       	 
            }   
        }
    } 
    /**
     * Built without a Looper argument, so it runs on the thread that created the controller, which
     * moves EndBtnTrueState off the worker thread.
     */
    private Handler handler = new Handler(){   
        @Override
        public void handleMessage(Message msg) {   
            super.handleMessage(msg);
            getViewInterface().EndBtnTrueState();
        }   
    };
    MsgDialog dialog = null;
}
