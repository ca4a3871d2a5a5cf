/*
 * Drives the training-ground screen. It wires the view's buttons to view actions and feeds a
 * per-tick timer into the view. It also turns server responses and model-change bindings into view
 * refreshes, toasts and dialogs. While the view is attached, the inner BindProcessor is registered
 * with a BindManager so its annotated methods receive messages and data changes; detaching unbinds
 * all of them. Most handlers first signal the view with setNewData codes, then ask it to redraw
 * the general list, the general info or the train info. The guideTag and isGuiding flags and the
 * upgradeTime counter carry newbie-guide state from the guide message into later train and
 * hard-train responses.
 */
package com.pelmebex.sanguo.view.general.train;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.TrainTaskList;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class TrainController extends GameViewControllerBase<ITrainView>
{
    /**
     * Preferences store holding, per server and player, how many times the low-merit dialog has
     * been shown; ed writes those counts back.
     */
    SharedPreferences sp = PreferenceManager.getInstance();
    SharedPreferences.Editor ed = sp.edit();
    /**
     * One handler object lives as long as the controller, so each attach re-registers the same
     * instance that the previous detach released through unbindAll.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
    /**
     * Stays null until the first attach creates it; the same reference is given to both
     * addTimeTickListener and removeTimeTickListener.
     */
    private TimeTickTask.TimeTickListener _timeTickListener = null;

    public TrainController(ITrainView trainView)
    {
        super(trainView);
    }
    
    @Override
    public void onViewAttachedToWindow()
    {
        // Bindings are registered on every attach because every detach drops all of them.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        GameMain.getInstance().getGameStage().hideViewsForPageCard();
        GameMain.getInstance().addTimeTickListener(_timeTickListener);
        
        // Asks the server for protocol 1704 each time the view appears, not only on the first
        // attach.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1704), 0);
    }
    @Override
    public void onViewDetachedFromWindow()
    {
        _bindManager.unbindAll();
        GameMain.getInstance().removeTimeTickListener(_timeTickListener);
        // Reverses the hideViewsForPageCard call made on attach.
        GameMain.getInstance().getGameStage().showViewsForPageCardClose();
        // Only a guide that ran while attached sets a popup, so it is cleared only in that case.
        // guideTag is reset on every detach so that hard-train results after the view closes do
        // not advance the guide. isGuiding is reset after the popup is cleared, so later detaches
        // leave other popups alone.
        if(isGuiding){
            GameMain.getInstance().getGameStage().setPopupWindow(null, false);
            isGuiding = false;
        }
        guideTag =false;
    }
    
    @Override
    public void onViewFirstAttachedToWindow()
    {
        // Each button forwards its click straight to the matching view method, and the controller
        // adds no logic in between.
        getViewInterface().setStartTrianOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doStartTrain();
            }
        });
        getViewInterface().setEndTrianOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doEndTrain();
            }
        });
        getViewInterface().setUseGoldOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doUserGold();
            }
        });
        getViewInterface().setUseTokenOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doUserToken();
            }
        });
        getViewInterface().setBuyPlaceOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doBuyPlace();
            }
        });
        getViewInterface().setClearCDTiimeOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doClearCDTime();
            }
        });
        getViewInterface().setChangeTrainModeOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doChangeTrainMode();
            }
        });
        
        getViewInterface().setDoChangeModeOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doChangeMode();
            }
        });
        
        getViewInterface().setDoSwitchStateOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                getViewInterface().doSwitchState();
            }
        });
        
        // On each tick, the tick time is handed to the view to update its timer display.
        _timeTickListener = new TimeTickTask.TimeTickListener()
        {
            @Override
            public void onTimeTick(long now)
            {
                getViewInterface().showTimer(now);
            }
        };
        GameMain.getInstance().addTimeTickListener(_timeTickListener);
    }
    
    /**
     * Counts guided hard-train successes; it is only incremented, in
     * receive_train_hard_train_resp, where it caps the guided repeats.
     */
    private int upgradeTime = 0;
    /**
     * Raised by guide message -710. It is cleared when the guided hard-train finishes or fails,
     * and on every detach; while it is true, a successful train response triggers guide event
     * 85000.
     */
    private boolean guideTag = false;
    /**
     * Raised together with guideTag but cleared only on detach, where it decides whether the popup
     * window is reset.
     */
    private boolean isGuiding = false;
    /**
     * Its annotated methods are the targets BindManager dispatches to; isBindValid reports true
     * unconditionally.
     */
    private class BindProcessor implements IBindable
    {

        @Override
        public boolean isBindValid()
        {
            return true;
        }
        
        @BindToMessage(11704)
        public void legionScienceUpdate(Message msg){
            if (Log.enable)
            Log.i("TIGER", "收到军团科技数据==");
            // Element 0 of the array holds the LegionScience JSON text, parsed with the shared
            // Gson instance from AssetsFileLoader.
            JSONArray ja = (JSONArray) msg.obj;
            String dataStr = ja.optString(0);
            LegionScience data = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, LegionScience.class);
            getViewInterface().updateLegionScience(data);
            getViewInterface().showGeneralList();
        }

        @BindToData("tr.pn")
        public void update_train_posNumMax(byte oldValue, byte newValue, Object[] args)
        {
            if (Log.enable)
            Log.e("TrainController", "update_train_posNumMax");
            // In this class, code 2 goes with train-info redraws, while codes 0 and 1 go with
            // general-list and general-info redraws.
            getViewInterface().setNewData(2);// 数据模型发生了变化，告知ViewInterface
            getViewInterface().showTrainInfo(-1);
        }
        
        @BindToData("tr.tf")
        public void update_train_tufeiNum(int oldValue, int newValue, Object[] args)
        {
            if (Log.enable)
            Log.e("TrainController", "update_train_tufeiNum");
            getViewInterface().setNewData(2);// 数据模型发生了变化，告知ViewInterface
            getViewInterface().showGeneralInfo(-1, true);
            
        }

        @BindToData("tr.tl")
        public void update_train_taskList(TrainTaskList oldValue, TrainTaskList newValue, Object[] args)
        {
            if (Log.enable)
            Log.e("TrainController", "update_train_taskList");
            getViewInterface().setNewData(0);// 数据模型发生了变化，告知ViewInterface
            getViewInterface().setNewData(1);// 数据模型发生了变化，告知ViewInterface
            getViewInterface().showGeneralList();
        }

        /**
         * Same handling as the tr.tl binding, for the nested tr.tl.tl path, so a change at either
         * level refreshes the list.
         */
        @BindToData("tr.tl.tl")
        public void update_train_taskList_E(TrainTaskList oldValue, TrainTaskList newValue, Object[] args)
        {
            if (Log.enable)
            Log.e("TrainController", "update_train_taskList");
            getViewInterface().setNewData(0);// 数据模型发生了变化，告知ViewInterface
            getViewInterface().setNewData(1);// 数据模型发生了变化，告知ViewInterface
            getViewInterface().showGeneralList();
        }
        
        /**
         * The view produces the reply, and the message content is not read.
         */
        @BindToMessage(-4710)
        public void receive_REQ_TRAIN_BEGIN_BUTTON_COORDS(Message msg)
        {
            getViewInterface().respStartTrainBtnCoords();
        }
        
        @BindToMessage(-4712)
        public void receive_REQ_TRAIN_TUFEI_BUTTON_COORDS(Message msg)
        {
            getViewInterface().respTufeiBtnCoords();
        }
        
        @BindToMessage(-710)
        public void receive_SOLDIER_TRAIN_GUIDE(Message msg)
        {
            // Both flags are raised for every guide message, whatever arg1 holds.
            guideTag= true;
            isGuiding = true;
            // Number of tasks training now; the 813 and 78 branches below depend on it.
            int trainingNum = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList().size();
            // Values above 90000 are reduced by 90000 before matching, so 90813 becomes 813 and
            // takes the same branch as 813.
            if(msg.arg1>90000) msg.arg1 = msg.arg1 - 90000;
            // For 813, guide event 92000 fires when at least one general is training, and 84000
            // fires otherwise.
            if(msg.arg1 == 813){
                if(trainingNum>0){//有训练中的武将
                    GuideManager.getInstance().triggerGuidEvent(92000); 
                } else{//没有训练中的武将
                    GuideManager.getInstance().triggerGuidEvent(84000);
                }
                
            }
            // For 78, message -1703 carrying 78 is forwarded only when nothing is training;
            // otherwise nothing is sent.
            if(msg.arg1 == 78 && trainingNum <= 0 ){
                 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703, 78));
                 
             }
            // For 820, message -1703 carrying 820 is always forwarded; the hard-train handler
            // below sends -4717 with 820 to repeat the guided step.
            if(msg.arg1 == 820){
                if (Log.enable)
                    Log.i("trainGuide", "变更模式和突飞猛进引导结束，自动突飞猛进");
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703, 820));
            }
            
        }
        
        /**
         * Element 0 is the result code. On success, elements 1 to 4 carry the values checked by
         * the guide and shown in the critical tips.
         */
        @BindToMessage(10826)
        public void receive_train_hard_train_resp(Message msg)
        {
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (result == 0)
            {
                getViewInterface().setNewData(0);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().setNewData(1);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().showGeneralInfo(-1, true);
                // Elements 3 and 4 reach the critical-tip display as a flag and a number.
                getViewInterface().showCriticalTips(ja.optBoolean(3), ja.optInt(4));
                // The guide path counts only guided responses whose element 1 equals 399; other
                // successes leave upgradeTime alone.
                if(guideTag && ja.optInt(1) == 399 ){// 引导中的突飞猛进
                    upgradeTime ++;
                    // Trace: the first guided success sets upgradeTime to 1, and if element 2 is
                    // non-zero it asks again with -4717 and 820. The second success sets it to 2
                    // and ends the guide with -4716 and event 86000. A zero element 2 ends it at
                    // once.
                    if(ja.optInt(2) != 0 && upgradeTime<2){
                         GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4717, 820));
                    }else{
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4716));
                        GuideManager.getInstance().triggerGuidEvent(86000);
                        guideTag =false;
                    }   
                }
            }
            else
            {
                // Any failure during the guide ends it the same way as the final success, before
                // the failure itself is reported.
                if (guideTag){
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4716));
                    GuideManager.getInstance().triggerGuidEvent(86000);
                    guideTag =false;
                }
                if (result == 1)
                {
                    // Level and player id are read only for result 1, to decide between the help
                    // dialog and a plain toast.
                    int playLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
                    int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
                    // The key joins the connected server id and the player id, so each player on
                    // each server has a separate count.
                    final String key =  ServerInfo.connectedServerInfo.getId()+"_showGirlTufeiNoJg_"+playerId;
                    int showedTime = sp.getInt(key, 0);
                    // A missing key reads as 0, so the test reduces to level below 31 and fewer
                    // than 3 showings. For example, a level-20 player sees the dialog on the first
                    // three merit failures (stored counts 1, 2, 3) and a toast afterwards.
                    if(playLevel<31 && (sp.contains(key) && showedTime<3 || !sp.contains(key)))
                    {
                        final MsgShowGirlDialog girlMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
                        girlMsg.setMessage("军功不够突飞了哟，军功主要通过<font color=\'#ff4115\'>征战获得</font>哟，也还有其他很多方法获得，可<font color=\'#ff4115\'>查看游戏帮助了解</font>哟！");
                        girlMsg.setCancel("暂不突飞");
                        girlMsg.setConfirm("查看帮助").setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                girlMsg.close();
                                // The help request travels as message -3900 with a Bundle whose
                                // type is 15.
                                Bundle tBundle=new Bundle();
                                tBundle.putInt("type", 15);
                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, tBundle));
                            }
                        });
                        girlMsg.show();
                        // The count rises when the dialog is shown, whether or not the player
                        // confirms; commit writes it synchronously.
                        ed.putInt(key, showedTime+1);
                        ed.commit();
                    }
                    else
                    {
                        // In batch mode, the toast adds a hint to try a single hard-train instead.
                        if (getViewInterface().isBatchToken())
                        {
                            ToastMgr.getInstance().showToast("军功不足，请尝试单次突飞");
                        }
                        else
                        {
                            ToastMgr.getInstance().showToast("军功不足");
                        }
                    }
                }
                else if (result == 2)
                {
                    // Result 2 reports too little gold, with the same batch-mode hint as result 1.
                    if (getViewInterface().isBatchToken())
                    {
                        ToastMgr.getInstance().showToast("金币不足，请尝试单次突飞");
                    }
                    else
                    {
                        ToastMgr.getInstance().showToast("金币不足");
                    }
                }
            }
        }
        
        @BindToMessage(10827)
        public void receive_train_buy_train_position_resp(Message msg)
        {
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (result == 0)
            {
                getViewInterface().setNewData(2);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().showTrainInfo(-1);
                // trainNum is read from the model when the response arrives and fills both
                // placeholders of the congratulation text.
                int trainNum = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
                String tips = String.format("恭喜主公，校场的<font color=\'#ff4115\'>训练位已扩充为%1$s个</font>了，您现在可以<font color=\'#ff4115\'>同时训练%2$s名武将</font>了。", "<font color=\"#ffff00\">"+trainNum+"</font>","<font color=\"#ffff00\">"+trainNum+"</font>");
                MsgShowGirlDialog.openconfirmMessage(tips, "我知道了");
            }
        }
        @BindToMessage(10824)
        public void receive_train_change_train_type_resp(Message msg)
        {
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (result == 0)
            {
                // changeModeTip supplies the mode name as element 0 and the gold spent as element
                // 1 for the toast.
                ToastMgr.getInstance().showToast(String.format("已切换到%1$s,花费了%2$s金币",getViewInterface().changeModeTip().get(0),getViewInterface().changeModeTip().get(1)));
                getViewInterface().setNewData(0);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().setNewData(1);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().showGeneralInfo(-1, true);
            }
        }
        
        @BindToMessage(10803)
        public void receive_train_model_update_resp(Message msg)
        {
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (result == 0)
            {
                getViewInterface().setNewData(0);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().setNewData(1);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().showGeneralInfo(-1, true);
            }
        }
        
        @BindToMessage(10825)
        public void receive_train_stop_train_resp(Message msg)
        {
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (result == 0)
            {
                getViewInterface().setNewData(0);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().setNewData(1);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().showGeneralList();
            }
        }
        
        @BindToMessage(10821)
        public void receive_train_train_resp(Message msg)
        {
            JSONArray ja = (JSONArray) msg.obj;
            // Defaults to -1 when element 0 is missing, and the value is recorded in the view
            // before any branch runs.
            int result = ja.optInt(0,-1);
            getViewInterface().recordTrainInfo(result, result);
            if (result == 0)
            {
                getViewInterface().setNewData(0);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().setNewData(1);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().showGeneralList();
                // During the guide, a successful train advances it with event 85000.
                if(guideTag){
                    GuideManager.getInstance().triggerGuidEvent(85000);
                }
            }
            else if (result == 4)
            {
                int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
                // Result 4 means no free position. At level 30 or below the player is steered
                // toward buying one; higher levels just get a toast.
                if(playerLev <=30){
                    // Indexed by VIP level. For example, VIP 2 allows 4 positions, so a player
                    // already holding 4 or more gets the view's buy-place message instead of the
                    // gold dialog.
                    int[] trainPositionMaxBylevel = {3,4,4,5,5,6,7,8,8,9,9,9,9,9};
                    int vipLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
                    int curTrainMax = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
                    if(Log.enable)
                    Log.i("TrainGuide", "当前VIP等级可以有的训练位：" + trainPositionMaxBylevel[vipLev] + "当前已有的训练位：" + curTrainMax);
                    if(curTrainMax >= trainPositionMaxBylevel[vipLev] )
                    {
                        getViewInterface().showBuyPlaceMsg();
                    }
                    else
                    {
                        final int maxPosition = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
                        // Cost is indexed by the current position count: with 3 positions, opening
                        // the 4th costs costArr[3] = 200 gold, and the dialog shows 4 and 200.
                        int[] costArr = {0,50,100,200,500,1000,2000,5000,10000,10000};
                        final int costGold = costArr[maxPosition];
                        // Gold is captured when the dialog is built, so the check on confirm
                        // compares against that snapshot.
                        final int myGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                        final MsgShowGirlDialog buyMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
                        buyMsg.setMessage(String.format("主公，校场武将<font color=\'#ff4115\'>训练位不足</font>哟，现在还可以用<font color=\'#ff4115\'>金币开启新的训练位</font>！开启第<font color=\'#ff4115\'>%1$s</font>个训练位需要<font color=\'#ff4115\'>%2$s金</font>哟", maxPosition+1, costGold));
                        buyMsg.setCancel("暂不开启");
                        buyMsg.setConfirm("开启训练位").setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                buyMsg.close();
                                // With enough gold, confirming sends protocol 820, whose reply is
                                // handled as 10827 in receive_train_buy_train_position_resp.
                                if(myGold < costGold){
                                    ToastMgr.getInstance().showToast("金币不足!");
                                }else{
                                    // 向服务端请求购买训练位
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(820), 10827);
                                }
                            }
                        });
                        buyMsg.show();
                    }
                }
                else
                {
                    // Above level 30, exactly 9 generals in training gives a no-free-position
                    // toast; any other count suggests buying a position.
                    if (getViewInterface().getGeneralTrainNum() == 9)
                    {
                        ToastMgr.getInstance().showToast("当前没有空的训练位");
                    }
                    else
                    {
                        ToastMgr.getInstance().showToast("训练位不足，请购买训练位");
                    }
                }
            }
            else if (result == 3)
            {
                // Results 3, 5 and 6 only show a toast. Any other non-zero result, including the
                // -1 default, shows nothing beyond what recordTrainInfo did.
                ToastMgr.getInstance().showToast("武将等级已满");
            }
            else if (result == 5)
            {
                ToastMgr.getInstance().showToast("武将星级训练已满");
            }
            else if (result == 6)
            {
                ToastMgr.getInstance().showToast("两种等级均已满");
            }
        }
        
        @BindToMessage(11902)
        public void receive_cd_clear_resp(Message msg)
        {
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (result == 0)
            {
                // A successful cooldown clear sends only code 0 before redrawing the general info.
                getViewInterface().setNewData(0);// 数据模型发生了变化，告知ViewInterface
                getViewInterface().showGeneralInfo(-1, true);
            }
        }
        
        @BindToMessage(-5000)
        public void RECEIVE_GAME_SETTING_CHARGED(Message msg)
        {
            if (Log.enable)
                Log.e("TrainController", "RECEIVE_GAME_SETTING_CHARGED");
            // Reacts only when the hteep setting parameter changed, then redraws the train info
            // for the id the view is currently showing.
            if(GameSetting.getInstance().isSpecifyParamChanged("hteep"))
            {
                ToastMgr.getInstance().showToast("活动参数已发生变化");
                getViewInterface().showTrainInfo(getViewInterface().getShowId());
            }
        }
        
        @BindToMessage(-7601)
        public void AUTO_START_TRAIN(Message msg)
        {
            if (Log.enable)
                Log.e("TrainController", "AUTO_START_TRAIN");
            // Message-driven starts call the same view actions as the buttons, so automated and
            // manual taps share one path.
            getViewInterface().doStartTrain();
        }
        
        @BindToMessage(-7602)
        public void AUTO_START_TOKEN(Message msg)
        {
            if (Log.enable)
                Log.e("TrainController", "AUTO_START_TRAIN");
            getViewInterface().doUserToken();
        }
        
        @BindToMessage(-7613)
        public void RECEIVE_NEWBIE_GUIDE_BUY_PLACE(Message msg)
        {
            // The buy-place guide step is handled entirely by the view.
            getViewInterface().doBuyPlaceGuide();
        }

        @BindToMessage(10842)
        public void RECEIVE_train_exp_type_change_req_resp(Message msg)
        {
            JSONArray ja = (JSONArray) msg.obj;
            ja.optInt(0, -1);
        }
        
    }
}
