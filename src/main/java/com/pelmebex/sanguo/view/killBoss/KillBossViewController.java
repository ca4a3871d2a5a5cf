/*
 * Drives the boss-fight screen by turning server replies into calls on its view interface. On
 * first attach it requests the boss state and, when the player has a kingdom, that kingdom's info.
 * While the view is attached, BindProcessor's annotated handlers are bound through BindManager;
 * detaching unbinds them all, so replies that arrive while detached reach no handler.
 */
package com.pelmebex.sanguo.view.killBoss;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.killBoss.KillBossInspireModelData;
import com.pelmebex.sanguo.model.killBoss.KillBossModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class KillBossViewController extends GameViewControllerBase<IKillBossView> {
    public final static String TAG = null;
    /**
     * The same BindProcessor is both the manager's constructor argument and the object bound on
     * each attach.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public KillBossViewController(IKillBossView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binds again on every attach because onViewDetachedFromWindow clears all bindings.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
        // Sends request 5600 and expects reply 15600, which receive_king_boss_update_client_resp
        // handles to fill the view.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5600), 15600);
        kingInfoReq();
    }

    /**
     *请求所在国家的信息
     */
    public void kingInfoReq(){
        final int idKingdom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
        // Skips the request when the kingdom id is negative.
        if(idKingdom>=0){
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2904,idKingdom),12905);
        }

    }

    private class BindProcessor implements IBindable{

        @Override
        public boolean isBindValid() {
            return true;
        }

        @BindToMessage(15600)
        public void receive_king_boss_update_client_resp(Message msg){
            if(Log.enable){
                Log.e(TAG, "receiver_king_boss_update_client_resp");
            }
            // Element 1 of the array holds the boss state object; a null array or a
            // missing element 1 is skipped.
            JSONArray jv = (JSONArray)msg.obj;
            if(null != jv && null != jv.optJSONObject(1)){
                JSONObject jo = jv.optJSONObject(1);
                // Parses the object through its JSON text with the shared Gson instance and passes
                // the model to the view's init.
                KillBossModelData killBossModelData = GameModel.getGson().fromJson(jo.toString(), KillBossModelData.class);
                getViewInterface().init(killBossModelData);
            }

        }

        @BindToMessage(15601)
        public void receive_king_boss_attack_resp(Message msg){
            if(Log.enable){
                Log.e(TAG, "receive_king_boss_attack_resp");
            }
            JSONArray jsonArray = (JSONArray)msg.obj;
            // Element 0 is the result code; optInt gives 0 when it is absent, and 0 shows no
            // toast.
            int resultCode = jsonArray.optInt(0);
            if(Log.enable){
                Log.d(TAG,"resultCode[" + resultCode + "]");
            }

            // Codes 1 to 6 each show their own toast, and 4 and 6 take the boss name from the
            // view; any other nonzero code is ignored.
            if(resultCode != 0){
                if(resultCode == 1){
                    ToastMgr.getInstance().showToast("以前没有来过boss");
                }else if(resultCode == 2){
                    ToastMgr.getInstance().showToast("没加入国家参加个蛋啊");
                }else if(resultCode == 3){
                    ToastMgr.getInstance().showToast("你太疲惫了，需要休息一下才能发起进攻。");
                }else if(resultCode == 4){
                    ToastMgr.getInstance().showToast(String.format("%s已被讨伐，你来不及攻击！", getViewInterface().getBossName()));
                }else if(resultCode == 5){
                    ToastMgr.getInstance().showToast("等级不够");
                }else if(resultCode == 6){
                    ToastMgr.getInstance().showToast(String.format("活动结束，%s已逃，你来不及攻击！", getViewInterface().getBossName()));
                }
            }
        }

        @BindToMessage(15604)
        public void receive_king_boss_clear_attack_cd_resp(Message msg){
            if(Log.enable){
                Log.e(TAG, "receive_king_boss_clear_attack_cd_resp");
            }
            JSONArray jsonArray = (JSONArray)msg.obj;
            int resultCode = jsonArray.optInt(0);
            if(Log.enable){
                Log.d(TAG,"resultCode[" + resultCode + "]");
            }

            // On success, element 1 carries the value passed to setClearCdTimes. Code 2 shows an
            // insufficient-gold toast, and other codes are silent.
            if(resultCode == 0){
                getViewInterface().setClearCdTimes(jsonArray.optInt(1));
            }else if(resultCode == 2){
                ToastMgr.getInstance().showToast("金币不足，无法消除。");
            }
        }

        /**
         * Follows the same parse pattern as the 15600 handler, but for inspire data, which goes to
         * refreshInspireInfo instead of init.
         */
        @BindToMessage(15606)
        public void receive_king_boss_inspire_update_client_resp(Message msg){
            if(Log.enable){
                Log.e(TAG, "receiver_king_boss_update_client_resp");
            }
            JSONArray jv = (JSONArray)msg.obj;
            if(null != jv && null != jv.optJSONObject(1)){
                JSONObject jo = jv.optJSONObject(1);
                KillBossInspireModelData killBossInspireModelData = GameModel.getGson().fromJson(jo.toString(), KillBossInspireModelData.class);
                getViewInterface().refreshInspireInfo(killBossInspireModelData);
            }

        }
    }
}
