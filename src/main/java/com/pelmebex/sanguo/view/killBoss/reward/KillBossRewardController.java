/*
 * Fetches the player's boss-kill reward summary and hands the parsed reply to the reward view.
 * Unlike the inspire controller, it sends request 5602 on every attach, right after binding, so
 * each reopening refetches. Reply 15602 is read from element 1 of the JSON array with GameModel's
 * Gson into KillBossRewardModelData and passed to showRewardInfo. Bindings are released on detach.
 */
package com.pelmebex.sanguo.view.killBoss.reward;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.killBoss.KillBossRewardModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class KillBossRewardController extends
        GameViewControllerBase<IKillBossRewardView> {
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * Must stay below _bindProcessor, because field initialisers run in order and the constructor
     * needs a non-null processor.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public KillBossRewardController(IKillBossRewardView viewRoot) {
        super(viewRoot);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        // Adds nothing beyond the base class; the reward request lives in onViewAttachedToWindow.
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        // 向服务器请求击杀奖励信息
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(5602),
                15602);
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

        @BindToMessage(15602)
        public void receive_king_boss_attack_reward_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "king_boss_attack_reward_resp");
            JSONArray array = (JSONArray) msg.obj;
            // Only a null array is checked; element 1 is then read as the reward object and passed
            // through Gson.
            if (array != null) {
                JSONObject jobj = array.optJSONObject(1);
                KillBossRewardModelData modelData = GameModel.getGson().fromJson(jobj.toString(), KillBossRewardModelData.class);
                getViewInterface().showRewardInfo(modelData);
            }
        }
    }


    /**
     * Static, so the inner class can use it in its log call even though it is declared last.
     */
    public static final String TAG = "KillBossRewardController";
}
