/*
 * Turns bound messages into a player tips popup. One handler shows the popup for a
 * SimplePlayerInfo passed directly in the message. The other parses a server JSONArray whose first
 * element is a status code, and shows the same popup on success or a toast on failure. Both
 * handlers inflate the player_tips layout, install it as the stage's popup, and only then fill it.
 */
package com.pelmebex.sanguo.view.playerInfo.playerTips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 玩家小窗口对应的业务逻辑类
 *
 */
public class PlayerTipsCreator implements IBindable {

    @Override
    public boolean isBindValid() {
        return true;
    }


    /**
     * 接收到玩家小窗口消息后的处理方法，弹出相应的PlayerTipsView
     *
     * @param msg 玩家信息消息
     */
    @BindToMessage(-201)
    public void onReceiver_PLAYER_INFO_TIPS(Message msg) {
        PlayerTipsView view = (PlayerTipsView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.player_tips, null);
        GameMain.getInstance().getGameStage().setPopupWindow(view, false);
        if (Log.enable) {
            Log.i("updatemessage", "执行前");
        }
        // The sender must put a SimplePlayerInfo in msg.obj, or this cast throws
        // ClassCastException.
        view.updateTips((SimplePlayerInfo) msg.obj);
        if (Log.enable) {
            Log.i("updatemessage", "执行后");
        }
    }

    /**
     * 处理服务器返回的玩家小窗口的玩家信息
     *
     * @param msg 信息
     */
    @BindToMessage(10403)
    public void onReceiver_player_simpleinfo_resp(Message msg) {
        if (Log.enable)
            Log.i("PlayerTipsCreator", "player_simpleinfo_resp");
        // Element 0 is the status code; on success, element 1 holds the player info as a JSON
        // string that Gson parses.
        JSONArray ja = (JSONArray) msg.obj;
        SimplePlayerInfo simplePlayerInfo;
        // optInt yields 0 for a missing or non-numeric element, so an empty array also takes this
        // branch.
        if (ja.optInt(0) == 0) {
            String playerInfo = ja.optString(1);
            simplePlayerInfo = AssetsFileLoader.getInstance().getGson().fromJson(playerInfo, SimplePlayerInfo.class);
            PlayerTipsView view = (PlayerTipsView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.player_tips, null);
            GameMain.getInstance().getGameStage().setPopupWindow(view, false);
            view.updateTips(simplePlayerInfo);
        }
        // Only codes 1 and -1 show an error toast; any other nonzero code shows nothing.
        if (ja.optInt(0) == 1) {
            ToastMgr.getInstance().showToast("找不到玩家");
        }
        if (ja.optInt(0) == -1) {
            ToastMgr.getInstance().showToast("非法操作");
        }
    }
}
