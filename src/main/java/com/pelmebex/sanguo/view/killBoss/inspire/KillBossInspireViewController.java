/*
 * Drives the boss-fight inspire panel by binding an inner BindProcessor to server messages while
 * the view is attached, and turning each reply into a toast or a call on the view interface. The
 * first time the view appears it asks the server for the current inspire info. BindManager is
 * built around the same processor, so binding on attach and unbindAll on detach set when the
 * handlers here are bound. Reply 15606 carries inspire info, 15603 the result of an inspire
 * attempt, 15607 the result of clearing the inspire cooldown, and 12905 only reveals an extra
 * button.
 */
package com.pelmebex.sanguo.view.killBoss.inspire;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.killBoss.KillBossInspireModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class KillBossInspireViewController extends
        GameViewControllerBase<IKillBossInspireView> {
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * Field initialisers run in textual order, so _bindProcessor must stay declared above this
     * line; reversed, the BindManager constructor would receive null.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);
    public final static String TAG = "KillBossInspireViewController";

    public KillBossInspireViewController(IKillBossInspireView viewRoot) {
        super(viewRoot);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Data and message bindings are made on every attach, not only the first, and are paired
        // with unbindAll in onViewDetachedFromWindow.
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
        // The info request goes out once per controller, on first attach; its reply, 15606, is
        // handled by receive_king_boss_inspire_update_client_resp.
        super.onViewFirstAttachedToWindow();
        // 向服务器请求更新鼓舞信息
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(5606),
                15606);
    }

    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            // Returns true unconditionally, leaving the bindings' lifetime to the outer
            // controller's attach and detach calls.
            return true;
        }

        /**
         * 收到 鼓舞结果
         */
        @BindToMessage(15603)
        public void receive_king_boss_inspire_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "receive_king_boss_inspire_resp");
            JSONArray array = (JSONArray) msg.obj;
            // optInt yields 0 when element 0 is absent or not numeric, which takes the success
            // branch; codes 3 and 7 hit empty branches, and any value outside 0 to 8 matches
            // nothing, so those show no toast.
            int errorNumber = array.optInt(0);//状态码
            // 0 鼓舞成功 1 鼓舞失败 2 过度鼓舞 4身上的军功不足 5 金币不足 6全国鼓舞已经完成 8 活动未开始
            if (errorNumber == 0) {
                // 伤害加强
                ToastMgr.getInstance().showToast("鼓舞成功，攻击力加强！");
            } else if (errorNumber == 1) {
                ToastMgr.getInstance().showToast("鼓舞失败");
            } else if (errorNumber == 2) {
                ToastMgr.getInstance().showToast("你鼓舞得太多已经疲惫了，请休息片刻再来鼓舞");
            } else if (errorNumber == 3) {

            } else if (errorNumber == 4) {
                ToastMgr.getInstance().showToast("军功不足");
            } else if (errorNumber == 5) {
                ToastMgr.getInstance().showToast("金币不足");
            } else if (errorNumber == 6) {
                ToastMgr.getInstance().showToast("您已经成功进行全国鼓舞，大家都很感激你，不需要再次鼓舞了。");
            } else if (errorNumber == 7) {

            } else if (errorNumber == 8) {
                ToastMgr.getInstance().showToast("活动尚未开始");
            }
        }

        /**
         * 收到 消除鼓舞cd结果
         */
        @BindToMessage(15607)
        public void receive_king_boss_clear_inspire_cd_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "receive_king_boss_clear_inspire_cd_resp");
            JSONArray array = (JSONArray) msg.obj;
            // 0 执行成功 2 金币不足
            int errorNumber = array.optInt(0);//状态码
            // Only code 0 reaches the view, through clearSuccess; code 1 and any code other than 0
            // and 2 produce no feedback.
            if (errorNumber == 0) {
                getViewInterface().clearSuccess();
            } else if (errorNumber == 1) {

            } else if (errorNumber == 2) {
                ToastMgr.getInstance().showToast("金币不足，无法消除。");
            }
        }


        /**
         * 收到 更新鼓舞信息
         */
        @BindToMessage(15606)
        public void receive_king_boss_inspire_update_client_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "receiver_king_boss_update_client_resp");
            JSONArray array = (JSONArray) msg.obj;
            // Element 1 holds the info object. A null array or a missing element 1 is skipped.
            if (array != null && array.optJSONObject(1) != null) {
                JSONObject jobj = array.optJSONObject(1);
                // The object is turned back into text and mapped onto KillBossInspireModelData by
                // GameModel's shared Gson before being handed to the view.
                KillBossInspireModelData modelData = GameModel.getGson().fromJson(jobj.toString(), KillBossInspireModelData.class);
                getViewInterface().setInspireInfo(modelData);
            }
        }

        @BindToMessage(12905)
        public void receive_kingCompetition_office_resp(Message msg) {
            // The message body is never read; any 12905 reply that arrives while bound shows the
            // button.
            getViewInterface().showKindInspireBtn();
        }


    }
}
