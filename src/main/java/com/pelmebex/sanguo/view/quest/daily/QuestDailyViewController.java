/*
 * Runs the daily-quest screen. It turns clicks on the view interface into server requests and
 * confirm dialogs, and sends server replies and model-data changes back into the view. On every
 * attach, BindProcessor is bound through BindManager to "que.*" model keys and to reply ids, and
 * the quest list is requested; on detach all bindings are dropped. Each request built with
 * makeProtocolMsg(n) waits for reply id 10000+n, and every reply id except 11500 has a
 * BindProcessor handler. The listeners share the static dialog and successText, and the
 * auto-refresh flow hands its target level to the 11506 handler through _maxLevel.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.model.quest.DailyQuestDefine;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GamePriceMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All drawing and selection state goes through getViewInterface(); the controller only reads the
 * model, builds requests and configures the dialog.
 */
public class QuestDailyViewController extends
        GameViewControllerBase<IQuestDailyView> {
    private final String TAG = QuestDailyViewController.class.getSimpleName();

    /**
     * One BindProcessor instance serves two roles: BindManager is constructed around it, and it is
     * also the object whose annotated methods get bound on each attach.
     */
    private BindProcessor               _bindProcessor  = new BindProcessor();
    private BindManager                 _bindManager    = new BindManager(   _bindProcessor);

   
    /**
     * The constructor only stores the view interface; the listeners are installed later, in
     * onViewFirstAttachedToWindow.
     */
    public QuestDailyViewController(IQuestDailyView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(1500), 11500);
    }
    
    
    /**
     * Holds reward text shared by every instance. The three complete paths append to it before
     * sending; the 11503 and 11505 handlers show it on result 0 and then reset it to "". Example:
     * a non-upgraded quest worth 120 merit with equipment named X produces "完成任务，获得120军功、《X》".
     */
    private static String successText = "";
    /**
     * Static and package-visible, and reassigned on each first attach. Each listener sets the
     * message and confirm listener again before showAuto, so whichever listener runs last decides
     * what the dialog shows and does.
     */
    static MsgDialog dialog = null;
    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
        dialog = MsgDialog.getInstance();
        
        //任务名点击事件监听
        getViewInterface().setQuestNameOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                //任务类型
                DailyQuestModelData dailyQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                // getQuestId() is used directly as an array index, so an id outside the list
                // throws ArrayIndexOutOfBoundsException.
                DailyQuest dailyQuest = dailyQuestModelData.getCurrentCanChoiceQuestsList()[getViewInterface().getQuestId()];
                int mDailyQuestType = dailyQuest.getType();
                Log.e("DailyQuest--->", mDailyQuestType+"");
                // Types 5 to 8 clear the main window with setMainWindow(null, false) before
                // posting. Types 0 to 3 post without clearing. Type 4 and any other value fall
                // into default and do nothing. Types 6 and 7 post the same message.
                switch (mDailyQuestType) {
                case 0: //征税
                	FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_tax);
                    break;
                    
                case 1:
                    
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
                    
                    break;
                    
                case 2:
                    
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.better));
                    
                    break;
                    
                case 3:
                    
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-702));
                    
                    break;
                    
                case 5:
                    // The window is cleared first, then -400 and -401 are posted in that order.
                    GameMain.getInstance().getGameStage().setMainWindow(null, false);
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));

                    break;
                    
                case 6:
                    
                    GameMain.getInstance().getGameStage().setMainWindow(null, false);
                    // Both extras are 0 and travel with message -1000 and argument 3.
                    Bundle extra = new Bundle();
                    extra.putInt("farmType", 0);
                    extra.putInt("farmPager", 0);
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 3,extra));
                    
                    break;
                case 7:
                    
                    GameMain.getInstance().getGameStage().setMainWindow(null, false);
                    Bundle extra1 = new Bundle();
                    extra1.putInt("farmType", 0);
                    extra1.putInt("farmPager", 0);
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 3, extra1));
                    
                    break;
                case 8:
                	
                		GameMain.getInstance().getGameStage().setMainWindow(null, false);
                		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
                		break;
                default:
                    break;
                }
                
            }
        });
        
        // Refreshes the quest list for gold. Preference "502" defaults to true, and true means a
        // confirm dialog is shown first; false runs the checks and sends 1504 at once. Both paths
        // check in the same order: the daily limit, then an accepted quest, then gold against
        // refresh_cost.
        getViewInterface().setRefreshButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                DailyQuestModelData mQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                // The three values are captured as finals at click time and reused inside the
                // confirm callback. Gold spent, or a quest accepted, while the dialog is open is
                // therefore not seen.
                final byte accptedQuestIndex = mQuestModelData.getAcceptedQuestIndex();
                final int playerGold = playerInfoData.getGold();
                final int todateCompletedNum = mQuestModelData.getTodateCompletedNum();
                
                SharedPreferences preference = PreferenceManager.getInstance();
                boolean mNoTipAgain = preference.getBoolean("502", true);
                if(!mNoTipAgain){
                    // DailyQuestDefine.CAN_COMPLETE_NUM (6 a day) is the limit used throughout this
                    // controller.
                    if(todateCompletedNum >= DailyQuestDefine.CAN_COMPLETE_NUM){
                        ToastMgr.getInstance().showToast(String.format("日常任务每天最多完成%1$s个，本日已完成%2$s个，请明天继续", DailyQuestDefine.CAN_COMPLETE_NUM, DailyQuestDefine.CAN_COMPLETE_NUM));
                    }else{
                        // An accepted index of -1 means no quest is accepted; any other value
                        // blocks refreshing.
                        if(accptedQuestIndex != -1){
                            ToastMgr.getInstance().showToast("您已接受任务，请放弃后重试。");
                        }else if(playerGold < QuestDailyConstant.refresh_cost){
                            ToastMgr.getInstance().showToast("您的金币不足。");
                            dialog.close();
                        }else{
                            GameMain.getInstance().sendMsgToServerCheckWaiting(
                                    ProtocolDefine.makeProtocolMsg(1504), 11504);
                        }
                    }
                }else{
                	// If the view reports a quest of 9 stars or more, the dialog warns that its
                	// level may drop; otherwise it shows the refresh_cost price inside an HTML
                	// font tag.
                	boolean hasHighLevelQuest = getViewInterface().hasHighLevelQuest();
                    if(hasHighLevelQuest){
                        dialog.setMessage("当前任务列表里有9星以上的任务，刷新这一任务星级可能会下降，确定刷新吗？");
                    }else{
                        dialog.setMessage(String.format("您确定花费<font color=\"#ffff00\">%s金币</font>刷新一次任务列表吗？", QuestDailyConstant.refresh_cost));
                    }
                    dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(todateCompletedNum >= DailyQuestDefine.CAN_COMPLETE_NUM){
                                ToastMgr.getInstance().showToast(String.format("日常任务每天最多完成%1$s个，本日已完成%2$s个，请明天继续", DailyQuestDefine.CAN_COMPLETE_NUM, DailyQuestDefine.CAN_COMPLETE_NUM));
                            }
                            else if(accptedQuestIndex != -1){
                                ToastMgr.getInstance().showToast("您已接受任务，请放弃后重试。");
                            }
                            else if(playerGold < QuestDailyConstant.refresh_cost){
                                ToastMgr.getInstance().showToast("您的金币不足。");
                                dialog.close();
                            }
                            else{
                                GameMain.getInstance().sendMsgToServerCheckWaiting(
                                        ProtocolDefine.makeProtocolMsg(1504), 11504);
                                dialog.close();
                            }
                        }
                    });
                    dialog.showAuto();
                }
            }
        });

        // Accepts the selected quest by sending 1501 with questId. The checks are the daily limit,
        // shown through OpenMessage rather than a toast, and an already accepted quest. No gold is
        // checked.
        getViewInterface().setAcceptButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                DailyQuestModelData mQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                int todateCompletedNum = mQuestModelData.getTodateCompletedNum();
                byte accptedQuestIndex = mQuestModelData.getAcceptedQuestIndex();
                int questId = getViewInterface().getQuestId();
                if(todateCompletedNum >= DailyQuestDefine.CAN_COMPLETE_NUM){
                    // This local shadows the static dialog field; both are obtained from
                    // MsgDialog.getInstance().
                    MsgDialog dialog = MsgDialog.getInstance();
                    dialog.OpenMessage(String.format("日常任务每天最多完成%1$s个，本日已完成%2$s个，请明天继续", DailyQuestDefine.CAN_COMPLETE_NUM, DailyQuestDefine.CAN_COMPLETE_NUM));
                }
                else if(accptedQuestIndex != -1){
                    ToastMgr.getInstance().showToast("您已接受任务，请放弃后重试。");
                }
                else{
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(1501, questId), 11501);
                    // The button swap happens at once, before the server's accept response, which
                    // swaps it back if the server refuses.
                    getViewInterface().swapButton(QuestDailyConstant.showCancelButton);
                }
            }
        });

        // The give-up request and its reply id are handed to OpenConfirm instead of being sent
        // here. The 11502 handler restores the detail and the accept button when the result is 0.
        getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int questId = getViewInterface().getQuestId();
                dialog.OpenConfirm("您确定放弃当前任务吗？", ProtocolDefine.makeProtocolMsg(1502, questId), 11502);
            }
        });

        // Finishes the current quest at once for gold. Preference "503" defaults to true, which
        // shows a price dialog first. When it is false, the reward text is built and 1505 is sent
        // with no dialog and no gold check.
        getViewInterface().setCompleteButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                SharedPreferences preference = PreferenceManager.getInstance();
                boolean mNoTipAgain = preference.getBoolean("503", true);
                
                if(!mNoTipAgain){
                    
                	DailyQuestModelData mQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                    DailyQuest dailyQuest = mQuestModelData.getCurrentCanChoiceQuestsList()[getViewInterface().getQuestId()];
                    // The view's upgrade flag picks the reward kind: upgraded quests report badge
                    // fragments, the others report merit. Both amounts come from DailyQuestDefine
                    // keyed by the quest's type and level.
                    if(getViewInterface().getIsAlreadyUp()){
                    	//奖励显示
                    	int badgeNum = DailyQuestDefine.getDailyQuestRewardBadge(dailyQuest.getType(), dailyQuest.getLevel());
                    	// successText is static and only appended to here; it is cleared when
                    	// the matching server response arrives. An unanswered
                    	// request leaves the text behind, and the next success toast will include
                    	// it.
                    	successText += String.format("完成任务，获得%s徽章碎片", badgeNum); 
                    }else{
                    	//奖励显示
                        int junGonNum = DailyQuestDefine.getRewardJunGong(dailyQuest.getType(), dailyQuest.getLevel());
                        successText += String.format("完成任务，获得%s军功", junGonNum);    
                    }
                   
                    //装备奖励
                    int equipmentId = DailyQuestDefine.getDailyQuestRewardEquipment(dailyQuest.getType(), dailyQuest.getLevel());
                    // An equipment id of 0 means no equipment reward. Any other id appends
                    // "、《name》" to the text already built, e.g. "完成任务，获得3徽章碎片、《X》".
                    if(equipmentId != 0){
                        EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(equipmentId);
                        successText += String.format("、《%s》", equipmentRaw.getName());
                    }
                   
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                    ProtocolDefine.makeProtocolMsg(1505, getViewInterface().getQuestId()), 11505);
                }else{
                    // The price shown in the dialog comes from GamePriceMgr's getMcn(), while the
                    // gold check inside the confirm callback compares against
                    // QuestDailyConstant.immediately_finish_cost.
                    int needGold = GamePriceMgr.getInstance().getGamePriceRaw().getMcn();
                    String message = String.format("您确定花费<font color=\"#ffff00\">%s金币</font>立即完成当前任务吗？", needGold);
                    dialog.setMessage(message);
                    dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                        	DailyQuestModelData mQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                            DailyQuest dailyQuest = mQuestModelData.getCurrentCanChoiceQuestsList()[getViewInterface().getQuestId()];
                            if(getViewInterface().getIsAlreadyUp()){
                            	//奖励显示
                            	int badgeNum = DailyQuestDefine.getDailyQuestRewardBadge(dailyQuest.getType(), dailyQuest.getLevel());
                            	// The reward text is built before the gold check below. If gold is
                            	// short, no request is sent and the text is cleared from
                            	// successText again.
                            	successText += String.format("完成任务，获得%s徽章碎片", badgeNum); 
                            }else{
                            	//奖励显示
                                int junGonNum = DailyQuestDefine.getRewardJunGong(dailyQuest.getType(), dailyQuest.getLevel());
                                successText += String.format("完成任务，获得%s军功", junGonNum);    
                            }
                            
                          //装备奖励
                            int equipmentId = DailyQuestDefine.getDailyQuestRewardEquipment(dailyQuest.getType(), dailyQuest.getLevel());
                            if(equipmentId != 0){
                                EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(equipmentId);
                                successText += String.format("、《%s》", equipmentRaw.getName());
                            }
                            PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                            int playerGold = playerInfoData.getGold();
                            
                            if(playerGold < QuestDailyConstant.immediately_finish_cost){
                                ToastMgr.getInstance().showToast("您的金币不足。");
                                successText = "";
                            }
                            else{
                                GameMain.getInstance().sendMsgToServerCheckWaiting(
                                        ProtocolDefine.makeProtocolMsg(1505, getViewInterface().getQuestId()), 11505);
                            }
                            // The dialog closes after both the gold-short branch and the send
                            // branch.
                            dialog.close();
                        }
                    });
                    dialog.showAuto();
                }
            }
        });

        // Claims the reward for a quest that is already done. It builds the same reward text and
        // sends 1503 with questId, without a confirm dialog or gold check; the 11503 handler shows
        // the text and clears it.
        getViewInterface().setIsCompleteButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int questId = getViewInterface().getQuestId();
                
                DailyQuestModelData mQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                DailyQuest dailyQuest = mQuestModelData.getCurrentCanChoiceQuestsList()[questId];
                if(getViewInterface().getIsAlreadyUp()){
                	//奖励显示
                	int badgeNum = DailyQuestDefine.getDailyQuestRewardBadge(dailyQuest.getType(), dailyQuest.getLevel());
                	successText += String.format("完成任务，获得%s徽章碎片", badgeNum); 
                }else{
                	//奖励显示
                    int junGonNum = DailyQuestDefine.getRewardJunGong(dailyQuest.getType(), dailyQuest.getLevel());
                    successText += String.format("完成任务，获得%s军功", junGonNum);    
                }
                
                int equipmentId = DailyQuestDefine.getDailyQuestRewardEquipment(dailyQuest.getType(), dailyQuest.getLevel());
                if(equipmentId != 0){
                    EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(equipmentId);
                    successText += String.format("、《%s》", equipmentRaw.getName());
                }
                
                GameMain.getInstance().sendMsgToServerCheckWaiting(
                        ProtocolDefine.makeProtocolMsg(1503, questId), 11503);
            }
        });

        // Runs an automatic multi-refresh. If a 9-star-or-higher quest is listed, a warning dialog
        // comes first and autoRefresh runs only on its confirm; otherwise autoRefresh runs
        // straight away and opens its own dialog.
        getViewInterface().setAutoRefreshButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	boolean hasHighLevelQuest = getViewInterface().hasHighLevelQuest();
                if(hasHighLevelQuest){
                    dialog.setMessage("当前任务列表里有9星以上的任务，刷新这一任务星级可能会下降，确定刷新吗？");
                    dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            dialog.close();
                            autoRefresh();
                        }
                    });
                    dialog.setCancel("");
                    dialog.showAuto();
                }else{
                    autoRefresh();
                }
            }
            
            
            // Sets the target level that the 11506 handler compares against, then opens the cost
            // dialog. Confirming checks gold against auto_refresh_cost first and the daily limit
            // second, the reverse of the refresh listener's order, and then sends 1506.
            private void autoRefresh(){
                byte weekHightestLevel = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getWeekHighestLevel();
                _maxLevel = weekHightestLevel;
                // Only values 0 to 9 are raised by one. For example, a week high of 7 gives a
                // target of 8, a week high of 9 gives 10, and 10 stays 10, which is the same cap
                // the 11506 handler treats as reached.
                if(_maxLevel >=0 && _maxLevel < 10){
                    ++ _maxLevel;
                }
                // The wording changes with the level: at 8 or below the text says the refresh
                // stops above the week high, and from 9 up it says at or above. For example, a
                // week high of 9 gives a target of 10, so an equal 10-star result also stops the
                // refresh.
                if(weekHightestLevel<=8){
                    dialog.setMessage(String.format("即将进行10次任务刷新，刷到大于本周完成最高星数的任务时自动停止，请确定您的金币不少于%s金，点击确定开始", QuestDailyConstant.auto_refresh_cost));
                }else{
                    dialog.setMessage(String.format("即将进行10次任务刷新，刷到大于等于本周完成最高星数的任务时自动停止，请确定您的金币不少于%s金，点击确定开始", QuestDailyConstant.auto_refresh_cost));
                }
                dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        int playerGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                        if(playerGold >= QuestDailyConstant.auto_refresh_cost){
                            
                            DailyQuestModelData mQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                            int todateCompletedNum = mQuestModelData.getTodateCompletedNum();
                            if(todateCompletedNum >= DailyQuestDefine.CAN_COMPLETE_NUM){
                                ToastMgr.getInstance().showToast(String.format("日常任务每天最多完成%1$s个，本日已完成%2$s个，请明天继续", DailyQuestDefine.CAN_COMPLETE_NUM, DailyQuestDefine.CAN_COMPLETE_NUM));
                                return;
                            }
                            
                            GameMain.getInstance().sendMsgToServerCheckWaiting(
                                    ProtocolDefine.makeProtocolMsg(1506), 11506);
                            
                        }else{
                            ToastMgr.getInstance().showToast(String.format("您的金币不足%s金币，不能自动刷新", QuestDailyConstant.auto_refresh_cost));
                        }
                        dialog.close();
                    }
                });
                dialog.setCancel("取消").setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        dialog.close();
                    }
                });
                dialog.showAuto();
            }
        });   
        
        // Upgrades the daily quest for a fixed 200 gold. The gold check comes first, then the
        // daily limit; confirming sends 1507 with argument 1 through plain sendMsgToServer. The
        // 11507 handler flips the view's upgrade flag on success.
        getViewInterface().setUpButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int playerGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                if(playerGold < 200){
                    ToastMgr.getInstance().showToast("金币不足,无法升级");
                }else{
                    int completedNum = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getTodateCompletedNum();
                    if(completedNum>=DailyQuestDefine.CAN_COMPLETE_NUM){
                        ToastMgr.getInstance().showToast("今天可完成任务次数用完，无需进行升/降级，请明天再来。");
                        return;
                    }
	                    dialog.setMessage(String.format("你需要花费%d金币升级日常任务吗？<br> <font color=\"#d4c883\">升级后军功奖励将会被替换为徽章碎片奖励，但兵书奖励不变.</font>",200));
	                    dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
	                        
	                        @Override
	                        public void onClick(View v) {
	                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1507, 1), 11507);
	                            dialog.close();
	                        }
	                    });
	                    dialog.setCancel("").setOnClickListener(new View.OnClickListener() {
	                        
	                        @Override
	                        public void onClick(View v) {
	                            dialog.close();
	                        }
	                    });
	                    dialog.showAuto();
                }
            }
        });
        
        // Mirrors the upgrade listener at 100 gold, sending 1507 with argument 2. Both share reply
        // 11507, so the handler tells them apart only by the toggled flag.
        getViewInterface().setDownButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int playerGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                if(playerGold < 100){
                    ToastMgr.getInstance().showToast("金币不足,无法降级");
                }else{
                    int completedNum = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getTodateCompletedNum();
                    if(completedNum>=DailyQuestDefine.CAN_COMPLETE_NUM){
                        ToastMgr.getInstance().showToast("今天可完成任务次数用完，无需进行升/降级，请明天再来。");
                        return;
                    }
                    dialog.setMessage(String.format("你需要花费%s金币降级日常任务吗？<br><font color=\"#d4c883\">降级后徽章碎片奖励将会被替换为军功碎片奖励，但兵书奖励不变.</font>", 100));
	                    dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
	                        
	                        @Override
	                        public void onClick(View v) {
	                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1507, 2), 11507);
	                            dialog.close();
	                        }
	                    });
	                    dialog.setCancel("").setOnClickListener(new View.OnClickListener() {
	                        
	                        @Override
	                        public void onClick(View v) {
	                            dialog.close();
	                        }
	                    });
	                    dialog.showAuto();
                }
            }
        });
        
    }

    

    /**
     * Written by autoRefresh and read by the 11506 handler. It stays 0 until an auto-refresh
     * dialog has been opened on this instance.
     */
    int _maxLevel;
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            return true;
        }
        
        @BindToData("que.ai")
        public void update_dailyQuest_acceptedIndex(byte oldValue,byte newValue,Object[] extra){
            if (Log.enable) {Log.e(TAG, "update_dailyQuest_acceptedIndex");}
            if (Log.enable) {Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);}
        }
        
        @BindToData("que.cn")
        public void update_dailyQuest_todayCompleteNum(byte oldValue,byte newValue,Object[] extra){
            if (Log.enable) {Log.e(TAG, "update_dailyQuest_todayCompleteNum");}
            if (Log.enable) {Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);}
            getViewInterface().SundayDealing();
        }
        
        @BindToData("que.hl")
        public void update_dailyQuest_weekHightestLevel(byte oldValue,byte newValue,Object[] extra){
            if (Log.enable) {Log.e(TAG, "update_dailyQuest_weekHightestLevel");}
            if (Log.enable) {Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);}
        }
        
        @BindToData("que.cl")
        public void update_dailyQuest_questList(DailyQuest[] oldValue,DailyQuest[] newValue,Object[] extra){
            if (Log.enable) {Log.e(TAG, "update_dailyQuest_questList newValue.length: " + newValue.length);}
            getViewInterface().updateList(newValue);
            DailyQuestModelData dailyQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
            byte acptIndex = dailyQuestModelData.getAcceptedQuestIndex();
            if(acptIndex!=-1){
                getViewInterface().selectedByIndex(0);
                getViewInterface().setDetail(acptIndex);
            }
            else{
                getViewInterface().selectedByIndex(0);
                int id = getViewInterface().getIdByIndex(0);
                getViewInterface().setDetail(id);
            }
            
        }
        
        @BindToMessage(11504)
        public void receive_dailyQuest_refresh_resp(Message msg) {
            if (Log.enable) {Log.e(TAG, "receive_dailyQuest_refresh_resp");}
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (Log.enable) {Log.d(TAG, "result:" + result);}
        }
        
        @BindToMessage(11501)
        public void receive_dailyQuest_accept_resp(Message msg) {
            if (Log.enable) {Log.e(TAG, "receive_dailyQuest_accept_resp");}
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (Log.enable) {Log.d(TAG, "result:" + result);}
            if(result!=0){
                getViewInterface().swapButton(QuestDailyConstant.showAcceptButton);
            }
        }

        @BindToMessage(11502)
        public void receive_dailyQuest_giveUp_resp(Message msg) {
            if (Log.enable) {Log.e(TAG, "receive_dailyQuest_giveUp_resp");}
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (Log.enable) {Log.d(TAG, "result:" + result);}
            DailyQuestModelData dailyQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
            if(result!=0){
                return;
            }
            int id = getViewInterface().getQuestId();
            getViewInterface().setDetail(id);
            getViewInterface().selectedByIndex(0);
            getViewInterface().swapButton(QuestDailyConstant.showAcceptButton);
        }
        
        @BindToMessage(11503)
        public void receive_dailyQuest_drawReward_resp(Message msg) {
            if (Log.enable) {Log.e(TAG, "receive_dailyQuest_drawReward_resp");}
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (Log.enable) {Log.d(TAG, "result:" + result);}
            // Only result 0 shows the accumulated reward text; it is cleared whatever the
            // result.
            if(result==0){
                ToastMgr.getInstance().showToast(successText);
            }
            successText = "";
        }
        
        @BindToMessage(11505)
        public void receive_dailyQuest_immediatelyFinish_resp(Message msg) {
            if (Log.enable) {Log.e(TAG, "receive_dailyQuest_immediatelyFinish_resp");}
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (Log.enable) {Log.d(TAG, "result:" + result);}
            if(result==0){
                ToastMgr.getInstance().showToast(successText);
            }
            successText = "";
            
            //刷新界面
            DailyQuestModelData dailyQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
            int id = getViewInterface().getQuestId();
            getViewInterface().setDetail(id);
            getViewInterface().selectedByIndex(0);
            if(result==0){
                getViewInterface().swapButton(QuestDailyConstant.showAcceptButton);
            }
        }
        
        @BindToMessage(11506)
        public void receive_dailyQuest_autoRefresh_resp(Message msg) {
            if (Log.enable) {Log.e(TAG, "receive_dailyQuest_autoRefresh_resp");}
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (Log.enable) {Log.d(TAG, "result:" + result);}
            if(result==0){
                
                JSONArray resultJsonArray = ja.optJSONArray(1);
                JSONObject ipLast = resultJsonArray.optJSONObject(resultJsonArray.length()-1);
                
                // The final snapshot is written into the shared model under "que", and it is also
                // parsed separately with Gson so the view draws from the same data.
                GameModel.getInstance().updateModelData("que", "[]", ipLast);
                DailyQuestModelData dailyQuestModelData = GameModel.getGson().fromJson(ipLast.toString(), DailyQuestModelData.class);
                getViewInterface().updateList(dailyQuestModelData.getCurrentCanChoiceQuestsList());
                getViewInterface().selectedByIndex(0);
                int id = getViewInterface().getIdByIndex(0);
                getViewInterface().setDetail(id);
                
                int maxLevel = QuestDailyConstant.getQuestMaxLevel(dailyQuestModelData.getCurrentCanChoiceQuestsList());
                // The flag passed to the result view says whether the target was reached. Example:
                // with _maxLevel 8, a final best of 9 passes true and a final best of 7 passes
                // false; a best of 10 passes true whatever the target.
                if(maxLevel>=_maxLevel || maxLevel==10){
                    getViewInterface().showAutoRefreshResultView(resultJsonArray, true);
                }else{
                    getViewInterface().showAutoRefreshResultView(resultJsonArray, false);
                }
            }
        }
        
        @BindToMessage(11507)
        public void receive_dailyQuset_level_up_to_badge_reward_resp(Message msg) {
            if (Log.enable) {Log.e(TAG, "receive_dailyQuset_level_up_to_badge_reward_resp");}
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (Log.enable) {Log.d(TAG, "result:" + result);}
            if(result==0){
                getViewInterface().changeIsAlreadyUp();
                getViewInterface().setUpDownButtonVisibility();
                DailyQuestModelData dailyQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                int id = getViewInterface().getQuestId();
                getViewInterface().setDetail(id);
                
                if(getViewInterface().getIsAlreadyUp()){
                	ToastMgr.getInstance().showToast("升级成功");
                }else {
					ToastMgr.getInstance().showToast("降级成功");
				}
            }else if(result==-1){
                ToastMgr.getInstance().showToast("非法操作!");
            }
        }
        
    }
}
