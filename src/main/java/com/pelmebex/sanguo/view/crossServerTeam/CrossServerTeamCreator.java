/*
 * Opens the three-tab cross-server team window and handles two team-fight replies, using method
 * annotations to tie each handler to a message id. Which tab may open depends on the player's
 * form-team info in the game model: the fight tab needs a confirmed team when opened by a click.
 * Fight-result replies either show a toast or replace the main window with a battle view built
 * from the returned data.
 */
package com.pelmebex.sanguo.view.crossServerTeam;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.FightBattleResultModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamSelfInfoModelData;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.fight.FightBattleShowView;

import org.json.JSONArray;

public class CrossServerTeamCreator implements IBindable {

    private static final String TAG = "CrossServerTeamCreator";


    /**
     * Opens the window on the fight tab when the player's team is confirmed, otherwise on the
     * build-team tab. A null self-info counts as unconfirmed.
     */
    @BindToMessage(-7700)
    public void onCreatRoleSuccess(Message msg) {
        FormTeamSelfInfoModelData selfInfo = GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData();
        if (selfInfo != null && selfInfo.isConfirmed()) {
            showPageCard(1);
        } else {
            showPageCard(0);
        }
    }


    /**
     * Card ids 0, 1 and 2 use the build-team, fight and competition-system layouts, and index
     * picks the first card shown. No confirmation check runs here, so callers pick index 1 only
     * for a confirmed team. A new PageCard is built on every call and handed to the stage as the
     * team window.
     */
    public static void showPageCard(int index) {
        final PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
        pageCard.addCard("\u7ec4\u961f", R.layout.cross_server_build_team, 0);
        pageCard.addCard("\u5bf9\u6218", R.layout.cross_server_fight, 1);
        pageCard.addCard("\u8d5b\u5236", R.layout.competition_system, 2);
        pageCard.selectCard(index);
        pageCard.setPageCardType(3);
        pageCard.setCardOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the fight card is refused, with abortSelectCard and a toast, while
                // the team info is missing or unconfirmed.
                if (v.getId() == 1) {
                    FormTeamSelfInfoModelData selfInfo
                            = GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData();
                    if (selfInfo == null || !selfInfo.isConfirmed()) {
                        pageCard.abortSelectCard();
                        ToastMgr.getInstance().showToast("\u672a\u52a0\u5165\u6b63\u5f0f\u961f\u4f0d");
                        return;
                    }
                    // The tab is selected here by card id, as showPageCard does.
                    pageCard.selectCard(1);
                } else if (v.getId() == 0) {
                    // The other two cards call continueSelectCard first, then select by layout id
                    // rather than by card id.
                    pageCard.continueSelectCard();
                    pageCard.selectCard(R.layout.cross_server_build_team);
                } else if (v.getId() == 2) {
                    pageCard.continueSelectCard();
                    pageCard.selectCard(R.layout.competition_system);
                }
            }
        });
        GameMain.getInstance().getGameStage().setTeamWindow(pageCard, true);
    }


    /**
     * Always returns true, so this object's message bindings stay active.
     */
    @Override
    public boolean isBindValid() {
        return true;
    }


    /**
     * Code 0 shows a toast with the remaining share count from index 1, and codes 3 and 4 show
     * their own toasts. Any other code shows nothing.
     */
    @BindToMessage(17826)
    public void receive_net_team_fight_share_fight_result_resp(Message msg) {
        if (Log.enable) Log.e(TAG, "receive_net_team_fight_share_fight_result_resp");
        JSONArray res = (JSONArray) msg.obj;
        int resultCode = res.optInt(0);
        if (Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
        if (resultCode == 0) {
            int leftTimes = res.optInt(1);
            ToastMgr.getInstance().showToast(String.format("\u5206\u4eab\u6210\u529f\uff0c\u4eca\u65e5\u8fd8\u80fd\u5206\u4eab%s\u6b21", leftTimes));
        } else if (resultCode == 3) {
            ToastMgr.getInstance().showToast("\u5206\u4eab\u51b7\u5374\u4e2d");
        } else if (resultCode == 4) {
            ToastMgr.getInstance().showToast("\u60a8\u7684\u5206\u4eab\u6218\u62a5\u5269\u4f59\u6b21\u6570\u4e3a0\uff0c\u65e0\u6cd5\u5206\u4eab");
        }
    }


    /**
     * On code 0, index 1 must be a JSON object. It is turned back into text and parsed by Gson
     * into the result model, any popup is cleared, and the battle view becomes the main window.
     * Code 3 shows a toast, and other codes do nothing.
     */
    @BindToMessage(17808)
    public void receive_net_team_fight_get_fight_result_resp(Message msg) {
        if (Log.enable) Log.e(TAG, "receive_net_team_fight_get_fight_result_resp");
        JSONArray res = (JSONArray) msg.obj;
        int resultCode = res.optInt(0);
        if (Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
        if (resultCode == 0) {
            FightBattleResultModelData fightData = GameModel.getGson().fromJson(res.optJSONObject(1).toString(), FightBattleResultModelData.class);
            GameMain.getInstance().getGameStage().setPopupWindow(null, true);
            FightBattleShowView fightBattleShowView = (FightBattleShowView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.fight_battle_show, null);
            fightBattleShowView.loadFightData(fightData);
            GameMain.getInstance().getGameStage().setMainWindow(fightBattleShowView, true);
        } else if (resultCode == 3) {
            ToastMgr.getInstance().showToast("\u65e0\u6cd5\u83b7\u5f97\u6218\u62a5\u6587\u4ef6");
        }

    }

}
