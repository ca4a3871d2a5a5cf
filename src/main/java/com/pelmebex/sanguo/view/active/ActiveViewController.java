/*
 * Drives the activity screen: each time the view attaches, it binds a private message processor,
 * asks the server for activity data and, from a set player level up, sends one more request.
 * Server replies reach the processor's annotated handlers. These handlers parse JSON arrays, then
 * fill the view's quest and gift lists, show a toast for a granted reward, or refresh reward info
 * when a game setting changes. Bindings are released on detach and made again on the next attach.
 */
package com.pelmebex.sanguo.view.active;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ActiveRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveViewController extends GameViewControllerBase<IActiveView> {

    private static final String TAG = ActiveViewController.class.getSimpleName();
    private BindProcessor _bindProcessor;
    private BindManager _bindManager;

    public ActiveViewController(IActiveView viewInterface) {
        super(viewInterface);
        _bindProcessor = new BindProcessor();
        _bindManager = new BindManager(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Unbinding here matches the bind calls in onViewAttachedToWindow, so each attach is
        // paired with one release.
        _bindManager.unbindAll();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding comes before the request below, so the 12700 handler is already in place when
        // the reply is sent for.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        // Request 2700 is sent with 12700 as its second argument, the same code
        // receive_active_update_resp is bound to.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2700), 12700);

        // 0x15 is 21; players below level 21 skip the extra request.
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 0x15) {
            GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();

            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(0x384), 0);
        }
    }

    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always true, so binding never depends on view state.
            return true;
        }

        @BindToMessage(12700)
        public void receive_active_update_resp(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receive_active_update_resp");
            }
            // Element 1 holds the payload object; if it is missing, the null dereference below
            // falls into the catch, which only prints the stack trace.
            JSONArray jArray = (JSONArray) msg.obj;

            try {
                JSONObject jObject = jArray.optJSONObject(1);
                JSONArray quests = jObject.optJSONArray("ms");
                JSONArray gifts = jObject.optJSONArray("rw");
                // rt defaults to 1 when absent, so the view then gets a rate of 1.
                double moneyRate = jObject.optDouble("rt", 1);
                boolean isUpgrade = jObject.optBoolean("up");
                // The flag is stored in the shared reward data manager before the view updates, so
                // later reads see this reply's value.
                ActiveRewardRawDataMgr.getInstance().setUpgrade(isUpgrade);
                Log.i("upgrade", "isUpgrade:" + isUpgrade);
                getViewInterface().updateQuestList(quests);
                getViewInterface().updateGiftList(gifts, moneyRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @BindToMessage(12701)
        public void receive_active_reward_resp(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receive_active_reward_resp");
            }
            JSONArray jArray = (JSONArray) msg.obj;

            // optInt yields 0 when element 0 is missing, which takes the success path.
            int result = jArray.optInt(0);

            if (Log.enable) {
                Log.d(TAG, "result:" + result);
            }

            if (result == 0) {
                // Element 1 is the reward key and element 2 the amount; an unknown key leaves the
                // label empty, so the toast shows only the number.
                String key = jArray.optString(1);
                int delta = jArray.optInt(2);
                String hint = "";
                if ("jg".equals(key)) {
                    hint = "军功";
                } else if ("jl".equals(key)) {
                    hint = "军令";
                } else if ("ww".equals(key)) {
                    hint = "威望";
                } else if ("sl".equals(key)) {
                    hint = "银币";
                } else if ("gl".equals(key)) {
                    hint = "金币";
                } else if ("hs".equals(key)) {
                    hint = "魂石";
                } else if ("chip".equals(key)) {
                    hint = "仕女图碎片";
                } else if ("ps".equals(key)) {
                    hint = "紫命魂";
                } else if ("bs".equals(key)) {
                    hint = "蓝命魂";
                } else if ("hn".equals(key)) {
                    hint = "荣誉";
                } else if ("harem".equals(key)) {
                    // For this key, elements 3 and 4 give an id and a level; the label joins the
                    // level with the color name looked up by that id.
                    int id = jArray.optInt(3);
                    int level = jArray.optInt(4);
                    hint = "个" + level + "级" + ShowGirlRawDataMgr.getInstance().getData(id).getColorName();
                }
                // For example, key sl with delta 500 formats the fixed prefix, then 500, then the
                // silver label.
                ToastMgr.getInstance().showToast(String.format("获得%1$s%2$s", delta, hint));

                if ("sl".equals(key)) {
                    // Notify the union login view that silver has changed
                    Message message = new Message();
                    message.arg1 = 104;
                    UnionLoginViewCreator.getInstance().receiveMsg(message);
                }
            }
        }

        @BindToMessage(-5000)
        public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoController", "RECEIVE_GAME_SETTING_CHARGED");
            }
            // Reacts only when the arp parameter changed; other setting changes leave the view
            // untouched.
            if (GameSetting.getInstance().isSpecifyParamChanged("arp")) {
                ToastMgr.getInstance().showToast("活动参数已发生变化");
                getViewInterface().refreshActiveRewardInfo();
            }
        }
    }
}
