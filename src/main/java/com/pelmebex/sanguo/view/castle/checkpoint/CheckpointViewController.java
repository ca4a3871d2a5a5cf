/*
 * Drives the checkpoint screen by turning server replies and in-game messages into updates on the
 * attached view. On each attach it binds the private BindProcessor's handlers, requests a page of
 * tents with request 5801 and sends request 5802. On detach it removes every binding.
 * BindProcessor redraws tents, reports defence purchases and incoming attacks, and handles attack
 * replies for both single and continuous attacks. A single attack's outcome is held in
 * BindProcessor's fields until showResultByDuelCode displays it, either at once or when the battle
 * playback ends (-502), depending on the shared CastleConstant flags.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class CheckpointViewController extends GameViewControllerBase<IChcekpointView> {

    private static final String TAG = CheckpointViewController.class.getSimpleName();

    /**
     * This field must stay above _bindManager, because field initialisers run in textual order and
     * BindManager is constructed with this processor; swapping them would pass null.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public CheckpointViewController(IChcekpointView view) {
        super(view);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding is redone on every attach and undone in onViewDetachedFromWindow, so the
        // handlers below only run while the view is attached.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        // If the player's current castle is this view's build, the saved page id is reused;
        // otherwise page 0 is requested. For example, current castle 12 and page 3 on build 12
        // requests page 3, while build 9 requests page 0. The reply comes back as 15801.
        int castleId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();
        int pageId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentPageId();
        if (castleId == this.getViewInterface().getBuildId()) {
            // 当前所在关卡就是本关卡，刷新当前页
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5801, getViewInterface().getBuildId(), pageId),
                    15801);
        } else {
            // 否则从第0页开始刷新
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5801, getViewInterface().getBuildId(), 0),
                    15801);
        }

        // Request 5802 carries no arguments and passes 0 where the page request passes its reply
        // id 15801.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5802), 0);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Pairs with both bind calls in onViewAttachedToWindow.
        _bindManager.unbindAll();
    }

    /**
     * Holds every message handler for this controller and keeps the last attack result between the
     * attack reply and the result dialog.
     */
    private class BindProcessor implements IBindable {
        /**
         * Set only by a successful attack reply and cleared by showResultByDuelCode, so a result
         * dialog appears at most once per attack, whichever path triggers it.
         */
        boolean isAtk = false;
        int duelCode = -1;
        int duelScore = 0;

        @Override
        public boolean isBindValid() {
            // Returns true unconditionally, so these handlers are turned off only through the
            // unbind call on detach.
            return true;
        }

        // 城池界面图片更新回复
        @BindToMessage(15801)
        public void
        receiver_castle_page_update_resp(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receiver_castle_page_update_resp");
            }
            // msg.obj must be a JSONArray with the return code at index 0; optInt yields 0 for a
            // missing index, so an empty array is treated as success.
            JSONArray ja = (JSONArray) msg.obj;
            int code = ja.optInt(0);
            if (code == 0) {
                // Tents are not redrawn while targetIsRunning is set; a failed attack reply clears
                // the flag so later page replies redraw again.
                if (!CastleConstant.targetIsRunning) {
                    CheckpointViewController.this.getViewInterface().updateTents();
                }

            }
        }

        // 通知刷新城池界面
        @BindToMessage(-5909)
        public void
        receiver_call_update_page(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receiver_call_update_page");
            }
            // Unlike the 15801 reply, this redraw ignores targetIsRunning.
            CheckpointViewController.this.getViewInterface().updateTents();
        }

        // buy按钮
        // 城防购买回复
        @BindToMessage(15822)
        public void receiver_castle_defence_buy_resp(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receiver_castle_defence_buy_resp");
            }
            JSONArray ja = (JSONArray) msg.obj;
            int code = ja.optInt(0);
            if (code == 0) {
                int add = ja.optInt(1);
                int cost = ja.optInt(2);
                // return_code: 0, 成功
                // 第二个参数：增加城防数量，单位1个是 20城防
                // 第三个参数：消耗金币
                ToastMgr.getInstance().showToast(String.format("成功补充了%1$s城防值", add * 20));
            }
        }

        // 以下是攻击状态
        // 进攻回复
        @BindToMessage(15804)
        public void receiver_castle_attack_resp(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receiver_castle_attack_resp");
            }
            JSONArray ja = (JSONArray) msg.obj;
            int code = ja.optInt(0);
            if (code == 0) {
                // Index 1 holds the duel code and index 2 the score; both go into fields so
                // showResultByDuelCode can read them later.
                CastleConstant.isCastleBattle = true;
                duelCode = ja.optInt(1);
                duelScore = ja.optInt(2);
                isAtk = true;

                if (!CastleConstant.isContinousAttatck) { // 只有单次进攻才走这条路
                    // When watchDuel is set, the dialog waits for the -502 playback-end message
                    // instead; the -5908 animation is posted in both cases.
                    if (!CastleConstant.watchDuel) {
                        showResultByDuelCode();
                    }
                    // 播放乞戏动画
                    GameMain.getInstance().sendMsgToMainThread(
                            MessageFactory
                                    .creatMessage(-5908,
                                            CastleConstant.targetPlayerGridId));
                } else {
                    // This local duelScore hides the field and is read from index 3, while the
                    // field keeps index 2. Index 5, this score and the report URL built from index
                    // 4 go to duelResult.
                    int duelScore = ja.optInt(3);
                    String url_report = ServerInfo.getBattleReportURL(ja.optString(4), null);
                    CheckpointViewController.this.getViewInterface().duelResult(ja.optInt(5), duelScore, url_report);
                    // Codes 0 and any unlisted code leave the continuous attack running. Case 1
                    // falls through to the 2/5/6 branch, which shows the tail-hit tip and stops; 3
                    // and 7 also report that the checkpoint was captured.
                    switch (duelCode) {
                        case 0:
                            break;

                        case 1:

                        case 2:
                        case 5:
                        case 6:
                            // 对方被击退了，捡到了尾刀
                            String tip_atk_success = "对方已被击退，获得尾刀奖励20战绩";
                            CheckpointViewController.this.getViewInterface().afterContinuousAtk(tip_atk_success, "");
                            CheckpointViewController.this.getViewInterface().stopContinuousAtk();
                            break;
                        case 3:
                        case 7:
                            // 获得尾刀的同时，还占了这个关卡
                            String tip_atk_success2 = "对方已被击退，获得尾刀奖励20战绩\n您成功占领该关卡";
                            CheckpointViewController.this.getViewInterface().afterContinuousAtk(tip_atk_success2, "");
                            CheckpointViewController.this.getViewInterface().stopContinuousAtk();
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // 进攻失败，连续进攻时停止
                CastleConstant.targetIsRunning = false;
                if (CastleConstant.isContinousAttatck) {
                    // Codes other than 5 and 7 pass an empty tip but still stop the continuous
                    // attack.
                    String tip_atk_success = "";
                    if (code == 5) {
                        tip_atk_success = "目标位置已发生变化，请退出重试";
                    } else if (code == 7) {
                        tip_atk_success = "不在相邻关卡无法进攻";
                    }
                    CheckpointViewController.this.getViewInterface().afterContinuousAtk(tip_atk_success, "");
                    CheckpointViewController.this.getViewInterface().stopContinuousAtk();
                }

            }
        }

        // 播放乞戏动画
        @BindToMessage(-5908)
        public void receive_play_qixi_anim(Message msg) {
            // obj is parsed through toString, so an Integer or a numeric String both work;
            // anything else throws NumberFormatException.
            int target_grid_id = Integer.parseInt(msg.obj.toString());
            CheckpointViewController.this.getViewInterface().playAnimByGridId(target_grid_id);
        }

        // 不是消息回调，仅仅是为了复用代码
        private void showResultByDuelCode() {
            // isAtk ensures this runs only after a successful attack reply and only once, whether
            // it is called from the attack reply or from -502.
            if (isAtk) {
                String msg_show = null;
                // Maps the stored duelCode to dialog text. Codes 3 and 7 choose between two texts
                // by castle state; code 4 omits the score. Code 0 and unlisted codes leave
                // msg_show null, so no dialog opens.
                switch (duelCode) {
                    case 1:
                        msg_show = String.format(
                                "您王霸之气一放，以锐不可挡之势摧毁了%1$s的所有城防，将之赶回%2$s国都城,您获得致命一击奖励:%3$s战绩",
                                CastleConstant.targetPlayerName,
                                KindomDefine.getName(CastleConstant.targetPlayerKindomId),
                                String.valueOf(duelScore));
                        break;
                    case 2:
                    case 5:
                        msg_show = String.format(
                                "您与%1$s玉石俱焚，耗尽城防，同时被遣返各自都城,您获得致命一击奖励：%2$s战绩",
                                CastleConstant.targetPlayerName, String.valueOf(duelScore));
                        break;
                    case 3:
                        // The castle list is indexed by this view's build id, so the id must be a
                        // valid index into that array.
                        if (GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData()
                                .getCastleList()[getViewInterface().getBuildId()].getCastleState() == -2) {
                            msg_show = String
                                    .format("您王霸之气一放，以锐不可挡之势摧毁了%1$s的所有城防,您获得致命一击奖励：%2$s战绩",
                                            CastleConstant.targetPlayerName, String.valueOf(duelScore));
                        } else {
                            msg_show = String
                                    .format("您霸气一击，摧毁了%1$s关中最后一人%2$s的所有城防，并自动占领此关，为国家又立一功！您获得致命一击奖励：%3$s战绩",
                                            CastleBuildRawDataMgr.getInstance()
                                                    .getData(getViewInterface().getBuildId()).getName(),
                                            CastleConstant.targetPlayerName, String.valueOf(duelScore));
                        }
                        break;
                    case 4:
                        msg_show = String.format("您与%1$s在血战中城防先耗尽，暂时撤回都城，修养生息，来日再战！", CastleConstant.targetPlayerName);
                        break;
                    case 6:
                        msg_show = String.format("您王霸之气一放，以锐不可挡之势摧毁了%1$s的所有城防,您获得致命一击奖励：%2$s战绩",
                                CastleConstant.targetPlayerName, String.valueOf(duelScore));
                        break;
                    case 7:
                        if (GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData()
                                .getCastleList()[getViewInterface().getBuildId()].getCastleState() == -2) {
                            msg_show = String
                                    .format("您王霸之气一放，以锐不可挡之势摧毁了%1$s的所有城防,您获得致命一击奖励：%2$s战绩",
                                            CastleConstant.targetPlayerName, String.valueOf(duelScore));
                        } else {
                            msg_show = String
                                    .format("您霸气一击，摧毁了%1$s关中最后一人%2$s的所有城防，并自动占领此关，为国家又立一功！您获得致命一击奖励：%3$s战绩",
                                            CastleBuildRawDataMgr.getInstance()
                                                    .getData(getViewInterface().getBuildId()).getName(),
                                            CastleConstant.targetPlayerName, String.valueOf(duelScore));
                        }
                        break;

                    default:
                        break;
                }
                if (msg_show != null && !msg_show.equals("")) {
                    MsgDialog.getInstance().OpenMessage(msg_show);
                }
                // Cleared even when no dialog was shown, so a later -502 does nothing until the
                // next successful attack.
                isAtk = false;
            }
        }

        // 战斗播放结束后显示进攻结果
        @BindToMessage(-502)
        public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
            }
            // This is the path taken when watchDuel delayed the dialog in the attack reply.
            showResultByDuelCode();
        }

        // 开始连续攻击
        @BindToMessage(-5914)
        public void RECEIVE_START_CONTINOUS_ATTACK(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "RECEIVE_START_CONTINOUS_ATTACK");
            }
            getViewInterface().initContinuousAtkView();
            // The view is reset before msg.arg1 is passed to startContinuousAtk.
            getViewInterface().startContinuousAtk(msg.arg1);
        }

        // 被攻击通知
        @BindToMessage(15830)
        public void receiver_castle_beAttack_resp(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receiver_castle_beAttack_resp");
            }
            JSONArray ja = (JSONArray) msg.obj;
            int code = ja.optInt(0);
            if (code == 0) {
                // Index 1 decides the output: 1 opens a dialog about being sent back, anything
                // else shows a toast. A use_token_tab of 1 replaces the win or loss text. For
                // example, isReturn 0, isWin 1 and lostDefNum 40 toast a loss of 40 defence.
                int isReturn = ja.optInt(1);
                int defense = ja.optInt(2);
                int isWin = ja.optInt(3);
                String playerName = ja.optString(4);
                int lostDefNum = ja.optInt(5);
                int use_token_tab = ja.optInt(6);
                String notice = "";
                if (isReturn == 1) {
                    if (isWin == 1) {
                        notice = String.format("您被%1$s攻击，不幸战败，城防值耗尽，自动被遣返都城", playerName);
                    } else {
                        notice = String.format("您击退了%1$s对您的侵犯，但城防值耗尽，自动被遣返都城", playerName);
                    }
                    if (use_token_tab == 1) {
                        // 玩家收到了对方扔的破城令
                        notice = String.format("您被%1$s用破城令偷袭，城防值耗尽，自动被遣返都城", playerName);
                    }
                    MsgDialog.getInstance().OpenMessage(notice);

                } else {
                    if (isWin == 1) {
                        notice = String.format("您被%1$s攻击，不幸战败，损失%2$s城防", playerName, lostDefNum);

                    } else {
                        notice = String.format("您击退了%1$s对您的侵犯，损失%2$s城防", playerName, lostDefNum);
                    }
                    if (use_token_tab == 1) {
                        // 玩家收到了对方扔的破城令
                        notice = String.format("%1$s对您偷偷的使用了破城令，您损失了%2$s城防", playerName, lostDefNum);
                    }
                    ToastMgr.getInstance().showToast(notice);
                }
                // The page is taken from the page model data, while onViewAttachedToWindow reads
                // the camp model data; the refresh reply again arrives as 15801.
                int pageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(5801, getViewInterface().getBuildId(), pageId),
                        15801);
            }
        }
    }
}
