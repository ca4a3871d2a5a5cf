/*
 * Drives BossView. It wires the view's buttons once, and on each attach it binds a message handler
 * and asks the server for the boss's live data with request 4001. The 14001 reply feeds
 * BossView.initChangeAbleData. The 14000 attack reply either closes the window or shows why the
 * attack was refused, and message -502 opens the kill ranking. All bindings are released on
 * detach.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;

public class BossViewController extends GameViewControllerBase<IBossView> {
    /**
     * Holds the handler methods; the bind manager registers it for data and messages on attach and
     * unbinds it on detach.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public BossViewController(IBossView view) {
        super(view);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
        // Runs only on the first attach, so the listeners are not set again when the view returns.
        setOnclickListeners();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding comes before the request so the 14001 reply can reach
        // receive_boss_info_update_resp.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        // Sent on every attach, so costs, rewards and ranking are refreshed each time the view is
        // shown.
        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(4001, getViewInterface().getBossID()), 14001);
        GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }

    /**
     * Opens a one-card page, selected at index 1, as a child window, then posts message -402 with
     * the boss army map to the main thread. It is also reached through message -502.
     */
    public void openRankListView() {
        PageCard view = new PageCard(GameMain.getInstance().getActivity());
        view.addCard("击杀榜", R.layout.boss_rankling_list, 1);
        view.selectCard(1);
        view.setPageCardType(1);
        GameMain.getInstance().getGameStage().setChildWindow(view, true);
        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-402, getViewInterface().getBossData()));
    }

    public void setOnclickListeners() {
        getViewInterface().setAttackBtnOnClickListener(new View.OnClickListener() {//攻击按钮事件
            @Override
            public void onClick(View arg0) {
                getViewInterface().getBossID();
                getViewInterface().dealAttack();
            }
        });
        getViewInterface().setbossView_ivembattleOnClickListener(new View.OnClickListener() {//布阵按钮事件
            @Override
            public void onClick(View arg0) {
                // Statics are filled before -7200 is posted, so the cost and ids are in place when
                // that message is handled.
                getViewInterface().doEmbattle();
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7200));
            }
        });
        getViewInterface().setRankingListBtnOnClickListener(new View.OnClickListener() {//击杀榜按钮事件
            @Override
            public void onClick(View arg0) {
                openRankListView();
            }
        });
        getViewInterface().setCloseBtnOnClickListener(new View.OnClickListener() {//关闭按钮事件
            @Override
            public void onClick(View arg0) {
                if (Log.enable) {
                    Log.i("BossView", "关闭按钮");
                }
                // Clearing the main window with null is how this view closes.
                GameMain.getInstance().getGameStage().setMainWindow(null, false);
            }
        });
        getViewInterface().sethelpBtnOnClickListener(new View.OnClickListener() {//帮助按钮事件
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // The help screen receives its type through the bundle's "type" key.
                bundle.putInt("type", HelpToView.HELO_TYPE_BOSS_VIEW);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
            }
        });
    }

    private class BindProcessor implements IBindable {
        @BindToMessage(-502)
        public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
            BossViewController.this.openRankListView();
        }

        @BindToMessage(14000)
        public void receive_boss_attack_resp(final Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int resultCode = ja.optInt(0);
            if (Log.enable) {
                Log.i("BossViewController", "boss_attack_resp_resultCode=" + resultCode);
            }
            if (resultCode == 0) {
                GameMain.getInstance().getGameStage().setMainWindow(null, false);
            } else if (resultCode == 1) {
                ToastMgr.getInstance().showToast("未打败前提部队");
            } else if (resultCode == 2) {
                ToastMgr.getInstance().showToast("军令CD未冷却");
            } else if (resultCode == 3) {
                ToastMgr.getInstance().showToast("军令不足");
            } else if (resultCode == 5) {
                ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
            } else if(resultCode == 6) {
                ToastMgr.getInstance().showToast("兵力空虚");
            } else if(resultCode == 7){
                // For code 7 (troops not full), 出战 resends the attack with forceAttack false, and
                // 征兵 posts message -651 and closes the dialog.
                final MsgDialog dialog = MsgDialog.getInstance();
                dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
                dialog.setConfirm("出战").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.close();
                        getViewInterface().doAttack(false);
                    }
                });
                dialog.setCancel("征兵").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
                        dialog.close();

                    }
                });
                dialog.showAuto();
            }
            else {
                ToastMgr.getInstance().showToast("非法操作");
            }
        }

        @BindToMessage(14001)
        public void receive_boss_info_update_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int resultCode = ja.optInt(0);
            if (Log.enable) {
                Log.i("BossViewController", "boss_info_update_resp_resultCode=" + resultCode);
            }
            // Only a success code updates the view; elements 1 to 3 are the number of players who
            // killed the boss, the player's own kill count and the player's zero-based rank.
            if (resultCode == 0) {
                int bossIsKilledTimes = ja.optInt(1); //boss的击杀人数
                int iKillBossTimes = ja.optInt(2); //自己击杀boss的次数
                int myRankings = ja.optInt(3);// 该用户在本BOSS的排名，未击杀时为负数，0为第一名
                getViewInterface().initChangeAbleData(bossIsKilledTimes, iKillBossTimes, myRankings);
            }
        }

        @Override
        public boolean isBindValid() {
            return true;
        }
    }
}
