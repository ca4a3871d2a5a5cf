/*
 * Drives the cross-server team fight screen by pairing outgoing requests with the reply handlers
 * in BindProcessor. On attach it binds the processor and sends 7814 and 7813. Each reply is routed
 * by its BindToMessage id to a handler. The handler reads the result code at index 0, parses the
 * payload at index 1 with the shared Gson instance and hands the result to the IFightView. Some
 * non-zero codes become toasts instead. The isFirstEnter flag is shared by the attach step and the
 * 17814 handler, and keeps the first system-info reply from asking for a second 7813 refresh;
 * detaching unbinds the handlers.
 */
package com.pelmebex.sanguo.view.crossServerTeam.fight;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.FightBattleModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FightSystemInfoModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对战
 */

public class FightViewController extends GameViewControllerBase<IFightView> {

    public final static String TAG = "FightViewController";

    /**
     * Receives server replies; each method is tied by its BindToMessage id to the reply id given
     * with the matching sendMsgToServer call.
     */
    class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always valid, so replies are handled for as long as the processor stays bound;
            // removal relies on unbindAll in onViewDetachedFromWindow.
            return true;
        }

        
        @BindToMessage(17814)
        public void receive_net_team_fight_get_current_system_info_resp(Message msg) {
            if (Log.enable) Log.e(TAG, "receive_net_team_fight_get_match_result_resp");
            JSONArray jsonArr = (JSONArray) msg.obj;
            int resultCode = jsonArr.optInt(0);
            if (Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
            
            // Only code 0 is handled. Each later system-info reply also asks for fresh match data
            // with 7813. On the first reply after attach, isFirstEnter is still true because
            // onViewAttachedToWindow already sent 7813, so no duplicate request goes out.
            if(resultCode == 0) {
                //刷新数据请求
                if(!isFirstEnter) {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(7813), 17813);
                }
                // Cleared here so that every following 17814 reply triggers the refresh request.
                isFirstEnter = false;
                
                // 获得数据
                String data = jsonArr.optJSONObject(1).toString();
                // The object at index 1 is turned back into a JSON string so Gson can map it onto
                // FightSystemInfoModelData.
                FightSystemInfoModelData fightSystemInfoModelData = GameModel.getGson().fromJson(data, FightSystemInfoModelData.class);
                getViewInterface().loadFightSystemInfoData(fightSystemInfoModelData);
            }
        }
        
        @BindToMessage(17813)
        public void receive_net_team_fight_get_match_result_resp(Message msg) {
            if (Log.enable) Log.e(TAG, "receive_net_team_fight_get_match_result_resp");
            JSONArray jsonArr = (JSONArray) msg.obj;
            int resultCode = jsonArr.optInt(0);
            if (Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
            
            // Code 0 carries an object whose atk entry is the player's side and whose def entry
            // may be absent; code 3 only shows the player's own info, and other codes are ignored.
            if(resultCode == 0) {
                // 获得数据
                JSONObject obj = jsonArr.optJSONObject(1);
                String selfStr = obj.optJSONObject("atk").toString();
                FightBattleModelData selfFightBattleModelData = GameModel.getGson().fromJson(selfStr, FightBattleModelData.class);
                // Stays null when there is no def entry, and loadFightData then receives null as
                // the enemy.
                FightBattleModelData enemyFightBattleModelData = null;
                if(obj.optJSONObject("def") != null) {
                    String enemyStr = obj.optJSONObject("def").toString();
                    enemyFightBattleModelData = GameModel.getGson().fromJson(enemyStr, FightBattleModelData.class);
                }
                getViewInterface().loadFightData(selfFightBattleModelData, enemyFightBattleModelData);
            } else if(resultCode == 3){
                getViewInterface().showSelfFightInfo();
            }
        }
        
        /**
         * net_team_fight_get_fight_result_simple_info_resp
         *战报
         */
        @BindToMessage(17819)
        public void receive_net_team_fight_get_fight_result_simple_info_resp(Message msg) {
            if (Log.enable) Log.e(TAG, "receive_net_team_fight_get_fight_result_simple_info_resp");
            JSONArray jsonArr = (JSONArray) msg.obj;
            int resultCode = jsonArr.optInt(0);
            if (Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
            
            if(resultCode == 0) {
                //获得数据
                String data = jsonArr.optJSONArray(1).toString();
                // The array at index 1 maps to one SessionInfo per element, so an empty array
                // opens the report dialog with no entries.
                SessionInfo[] sessionInfos = GameModel.getGson().fromJson(data, SessionInfo[].class);
                getViewInterface().showBattleReportResultDialog(sessionInfos);
            }
        }
        
        /**
         * 交换出手顺序
         */
        @BindToMessage(17816)
        public void receive_net_team_fight_change_order_resp(Message msg) {
            if (Log.enable) Log.e(TAG, "receive_net_team_fight_change_order_resp");
            JSONArray jsonArr = (JSONArray) msg.obj;
            int resultCode = jsonArr.optInt(0);
            if (Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
            
            if(resultCode == 0) {
                //获得剩余调整出手顺序次数
                int times = jsonArr.optInt(1);
                getViewInterface().updateSequenceSuccess(times);
                
                //关闭排序界面
                getViewInterface().closeFightExchangeSequenceDialog();
            } else if(resultCode == 1){
                // Codes 1, 3 and 5 get a toast explaining why the order was not saved (outside the
                // event time, in battle, no saves left); other codes show nothing.
                ToastMgr.getInstance().showToast("不在活动时间，无法保存顺序");
            } else if(resultCode == 3) {
                ToastMgr.getInstance().showToast("正在战斗时无法调整布阵和顺序");
            } else if(resultCode == 5) {
                ToastMgr.getInstance().showToast("您的保存顺序剩余次数为0，无法保存");
            }
        }
        
        /**
         * 同步阵型
         */
        @BindToMessage(17807)
        public void receive_net_team_fight_sync_team_warrior_info_resp(Message msg) {
            if (Log.enable) Log.e(TAG, "receive_net_team_fight_sync_team_warrior_info_resp");
            JSONArray jsonArr = (JSONArray) msg.obj;
            int resultCode = jsonArr.optInt(0);
            if (Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
            
            if(resultCode == 0) {
                // Index 1 is the number of syncs left today, shown both in the view and in the
                // toast; for example 2 gives a message ending in 2次.
                int times = jsonArr.optInt(1);
                getViewInterface().updateFormationSuccess(times);
                ToastMgr.getInstance().showToast(String.format("已同步阵型,今日剩余%s次", jsonArr.optInt(1)));
            } else if(resultCode == 3){
                // Codes 3 (in battle) and 7 (no syncs left) are explained by toasts; other
                // non-zero codes are silent.
                ToastMgr.getInstance().showToast("正在战斗，无法同步阵型");
            } else if(resultCode == 7) {
                ToastMgr.getInstance().showToast("您的同步位置剩余次数为0，无法同步");
            }
        }
        
        /**
         * 获得战斗出手顺序
         */
        @BindToMessage(17831)
        public void receive_net_team_fight_battle_order_info_resp(Message msg) {
            if (Log.enable) Log.e(TAG, "receive_net_team_fight_battle_order_info_resp");
            JSONArray jsonArr = (JSONArray) msg.obj;
            int resultCode = jsonArr.optInt(0);
            if (Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
            
            if(resultCode == 0) {
                // 获得数据
                JSONObject obj = jsonArr.optJSONObject(1);

                // The ol array is converted to int[] and handed to the sequence dialog as the
                // order to display.
                int sequence[] = GameModel.getGson().fromJson(obj.optJSONArray("ol").toString(), int[].class);
                getViewInterface().openFightExchangeSequenceDialog(sequence);
            }
        }
    }
    
    
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * Wraps the same processor that onViewAttachedToWindow binds, so unbindAll on detach removes
     * its bindings.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);
    /**
     * False until the first attach; true from an attach until the first 17814 reply after it.
     */
    private boolean isFirstEnter = false;
    
    public FightViewController(IFightView view) {
        super(view);
    }
    
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding happens before the two requests are sent so the handlers are registered when the
        // replies arrive.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        //主数据请求
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(7814), 17814);
    
        
        //刷新数据请求
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(7813), 17813);
        
        // Set after both requests so the first 17814 reply skips its own 7813 request.
        isFirstEnter = true;
    }
    
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Removes the bindings made on attach; a later attach binds again and repeats both
        // requests.
        _bindManager.unbindAll();
    }
}
