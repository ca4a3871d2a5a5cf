/*
 * Runs the promotion-stage screen of the battle-net mode, judged by what it does: while the view
 * is attached, a BindProcessor receives numbered server replies and animation events, and the
 * controller sends requests such as 4703 (state), 4701 (formation) and 4706 (promotion data), each
 * paired with the reply id its handler is bound to. Replies update the view, and a few of them
 * chain into further requests: 14706 asks for flower counts with 4708, 14702 re-asks for the
 * formation, and 14703 may send 4705. When a duel animation ends (-502), a result dialog may be
 * built from the static BattleNetConstant.lastPromotionBattle JSON before promotion data is
 * requested again. The id of the player to watch is kept in preferences under BATTLENET_VIEWID and
 * written by both the 14706 and 14705 handlers. Attaching binds the handlers and sets
 * BattleNetConstant.isBattleNet and GameMain._isTeaming to true, and detaching unbinds everything
 * and sets both back to false.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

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
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetPromotionModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.rawdata.common.BattleNetRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;

/**
 * Controller for an IBattleNetPromotionView. All server replies are routed to the inner
 * BindProcessor, and the button listeners are installed on each attach.
 */
public class BattleNetPromotionViewController extends
        GameViewControllerBase<IBattleNetPromotionView> {
    private static final String TAG = BattleNetPromotionViewController.class.getSimpleName();

    public BattleNetPromotionViewController(IBattleNetPromotionView view) {
        super(view);
    }

    /**
     * Field initializers run in the order they are written, so _bindProcessor already exists when
     * it is passed to BindManager on the next line. If the two lines were swapped, the manager
     * would receive null. Both objects live as long as the controller, so the processor's fields
     * keep their values across detach and re-attach.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }

        /**
         * The battle-net state seen by the last successful 14703 reply. It starts at 0 and is only
         * compared against the next state, so a 4705 request is sent once per change into a START
         * state rather than on every state reply.
         */
        int lastState;
        /**
         * Set to true once showDialog has built a non-empty message. In a finished state, a -502
         * event that finds it true, or that does not involve the player, resets it to false
         * instead of showing a dialog. Two animation ends in a row for the player therefore show a
         * dialog on the first and clear the flag on the second.
         */
        boolean showedDialog = false;

        // 战斗动画播放结束
        @BindToMessage(-502)
        public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
            // Handles the end of a duel animation. It may show a result dialog for the player, and
            // it always ends by requesting promotion data (4706), whose reply goes to
            // receive_battleNet_promotion_resp.
            if (Log.enable) {
                Log.w(TAG, "receive_BATTLE_DUEL_PLAY_END");
            }

            BattleNetStateModelData bnsmd = GameModel.getInstance().getModelDataRoot()
                    .getBattleNetStateModelData();
            BattleNetPromotionModelData bnpmd = GameModel.getInstance().getModelDataRoot()
                    .getBattleNetPromotionModelData();
            bnsmd.getBattleNetPreliminaryCurrentRound();
            bnsmd.getBattleNetPreliminaryMaxRound();
            int state = bnsmd.getBattleNetState();
            // The attacker id is read before any dialog is shown. It is used only for the 4706
            // request at the end, after it passes through BattleNetConstant.getId.
            int atkId = bnpmd.getAtkId();
            // The dialog step runs only when a promotion battle's JSON has been stored. If none
            // has, the method skips straight to the promotion-data request.
            if (BattleNetConstant.lastPromotionBattle != null) {
                String animJson = BattleNetConstant.lastPromotionBattle;
                DuelData duelData = AssetsFileLoader.getInstance().getGson()
                        .fromJson(animJson, DuelData.class);
                String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                        .getNickName();
                String atkName = duelData.getAttackerArmyData().getName();
                String defName = duelData.getDefenderArmyData().getName();

                // The player counts as taking part when their nickname equals either army's name.
                // Spectators of someone else's match never get the result dialog.
                boolean isFightPlayer = nickName.equals(atkName) || nickName.equals(defName);
                // Only the five *_FINISH states can show a dialog or reset showedDialog. Any other
                // state leaves the flag untouched.
                switch (state) {
                    case BattleNetConstant.Promotion32_FINISH:
                    case BattleNetConstant.Promotion16_FINISH:
                    case BattleNetConstant.Promotion8_FINISH:
                    case BattleNetConstant.Promotion4_FINISH:
                    case BattleNetConstant.PromotionFinal_FINISH:
                        if (!showedDialog && isFightPlayer) {
                            showDialog();
                        } else {
                            showedDialog = false;
                        }
                        break;
                }
            }

            // The second argument, 14706, matches the id receive_battleNet_promotion_resp is bound
            // to, so the refreshed promotion data is handled there.
            atkId = BattleNetConstant.getId(atkId);
            // 请求晋级数据
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(4706, atkId), 14706);

        }

        /**
         * Builds the text of the result popup from the stored battle JSON, the player's nickname,
         * the current state and that state's reward row, then shows it. If no text is built, no
         * dialog is shown and showedDialog stays as it was.
         */
        private void showDialog() {

            String animJson = BattleNetConstant.lastPromotionBattle;

            DuelData duelData = AssetsFileLoader.getInstance().getGson()
                    .fromJson(animJson, DuelData.class);

            String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                    .getNickName();
            byte playerStateNum = GameModel.getInstance().getModelDataRoot()
                    .getBattleNetStateModelData().getBattleNetState();
            // The reward row is looked up by the current state. getFightReward()[0] is worded as
            // the winner's reward and [1] as the loser's. The bye message further down reads only
            // [0].
            BattleNetRewardRaw battleNetRewardRaw = BattleNetConstant
                    .getBattleNetRewardRaw(playerStateNum);

            // An empty string means that nothing is to be shown. It stays empty when the match has
            // a level-0 army and the player is neither army, and the check at the end then skips
            // the dialog.
            String dialogMsg = "";
            // Both armies must have a non-zero level for a real match to be described. If either
            // level is 0, the match is treated as a bye for the player, handled by the else-if
            // branch below.
            if (duelData.getAttackerArmyData().getLevel() != 0
                    && duelData.getDefenderArmyData().getLevel() != 0) {
                // In the texts below, a duelResult of 1 means the attacker won this single game,
                // and any other value is worded as a defender win. For example, a player who is
                // the attacker with result 1 reads "you defeated <defender>".
                byte duelResult = duelData.duelResult();
                String atkArmyName = duelData.getAttackerArmyData().getName();
                String defArmyName = duelData.getDefenderArmyData().getName();

                BattleNetPromotionModelData bnpmd = GameModel.getInstance().getModelDataRoot()
                        .getBattleNetPromotionModelData();

                // These are running series totals, not the result of this game. The side with the
                // strictly higher total is announced as advancing. An equal count falls into the
                // else branches, which word the defender as the one advancing.
                int atkWinNum = bnpmd.getAtkWinNum();
                int defWinNum = bnpmd.getDefWinNum();

                String winnerRaw = BattleNetConstant.getFightRewardStr(battleNetRewardRaw
                        .getFightReward()[0]);
                String loserRaw = BattleNetConstant.getFightRewardStr(battleNetRewardRaw
                        .getFightReward()[1]);

                // Rounds other than the final, whether started or finished, announce advancement
                // to the round named by getStateName. The final's START and FINISH states use the
                // champion and runner-up wording instead.
                if (playerStateNum != BattleNetConstant.PromotionFinal_START && playerStateNum != BattleNetConstant.PromotionFinal_FINISH) {
                    String playerState = BattleNetConstant.getStateName(playerStateNum);
                    // The caller reaches this method only when the nickname matches one of the two
                    // armies, so the else branch treats the player as the defender.
                    if (nickName.equals(atkArmyName)) {
                        if (duelResult == 1) {
                            dialogMsg = String.format("您击败了%1$s赢得了本局比赛", defArmyName);
                        } else {
                            dialogMsg = String.format("%1$s击败了您，赢得了本局比赛", defArmyName);
                        }
                        // Every series score is written as winner:loser. For example, a player who
                        // is the attacker with atkWinNum 3 and defWinNum 2 reads that they
                        // advanced 3:2, that they got winnerRaw, and that the defender got
                        // loserRaw.
                        if (atkWinNum > defWinNum) {
                            dialogMsg = dialogMsg
                                    + String
                                            .format("\n您以总比分%1$s:%2$s成功晋级%3$S\n您获得了%4$s，%5$s获得了%6$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                    atkWinNum, defWinNum, playerState,
                                                    winnerRaw, defArmyName, loserRaw);

                        } else {
                            // The attacker lost the series, so the defender's name comes first and
                            // the score is printed as defWinNum:atkWinNum.
                            dialogMsg = dialogMsg
                                    + String
                                            .format("\n%1$S以总比分%2$s:%3$s成功晋级%4$s\n%1$s获得了%5$s，您获得了%6$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                    defArmyName, defWinNum, atkWinNum,
                                                    playerState, winnerRaw, loserRaw);
                        }
                    } else {
                        // Here the player is the defender, so a duelResult of 1, an attacker win,
                        // is worded as the opponent beating the player.
                        if (duelResult == 1) {
                            dialogMsg = String.format("%1$s击败了您，赢得了本局比赛", atkArmyName);
                        } else {
                            dialogMsg = String.format("您击败了%1$s赢得了本局比赛", atkArmyName);
                        }
                        if (atkWinNum > defWinNum) {
                            dialogMsg = dialogMsg
                                    + String
                                            .format("\n%1$S以总比分%2$s:%3$s成功晋级%4$s\n%1$s获得了%5$s，您获得了%6$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                    atkArmyName, atkWinNum, defWinNum,
                                                    playerState, winnerRaw, loserRaw);

                        } else {
                            // The player is the defender and leads the series. For example, with
                            // defWinNum 3 and atkWinNum 1 the text reads that the player advanced
                            // 3:1 and that the attacker got loserRaw.
                            dialogMsg = dialogMsg
                                    + String
                                            .format("\n您以总比分%1$s:%2$s成功晋级%3$S\n您获得了%4$s，%5$s获得了%6$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                    defWinNum, atkWinNum, playerState,
                                                    winnerRaw, atkArmyName, loserRaw);
                        }
                    }
                } else {
                    // In the final, the branches split on the game result first and on the
                    // player's role second. The series sentence depends only on which side has
                    // more wins, so each pair of inner branches repeats the same two champion
                    // texts. For example, an attacker player with result 0 and a 3:2 lead reads
                    // that the defender won this game but the player took the championship 3:2.
                    if (duelResult == 1) {
                        if (nickName.equals(atkArmyName)) {
                            dialogMsg = String.format("您击败了%1$s赢得了本局比赛", defArmyName);
                            if (atkWinNum > defWinNum) {
                                dialogMsg = dialogMsg
                                        + String
                                                .format("\n您以总比分%1$s:%2$s赢得了冠军，成功登上三国霸主的宝座，%3$s屈居亚军\n您获得了%4$s，%3$s获得了%5$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                        atkWinNum, defWinNum, defArmyName,
                                                        winnerRaw, loserRaw);

                            } else {
                                dialogMsg = dialogMsg
                                        + String
                                                .format("\n%1$s以总比分%2$s:%3$s赢得了冠军，成功登上三国霸主的宝座，您屈居亚军\n%1$s获得了%4$s，您获得了%5$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                        defArmyName, defWinNum, atkWinNum,
                                                        winnerRaw, loserRaw);
                            }
                        } else {
                            dialogMsg = String.format("%1$s击败了您，赢得了本局比赛", atkArmyName);
                            if (atkWinNum > defWinNum) {
                                dialogMsg = dialogMsg
                                        + String
                                                .format("\n%1$s以总比分%2$s:%3$s赢得了冠军，成功登上三国霸主的宝座，您屈居亚军\n%1$s获得了%4$s，您获得了%5$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                        atkArmyName, atkWinNum, defWinNum,
                                                        winnerRaw, loserRaw);

                            } else {
                                dialogMsg = dialogMsg
                                        + String
                                                .format("\n您以总比分%1$s:%2$s赢得了冠军，成功登上三国霸主的宝座，%3$s屈居亚军\n您获得了%4$s，%3$s获得了%5$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                        defWinNum, atkWinNum, atkArmyName,
                                                        winnerRaw, loserRaw);
                            }
                        }
                    } else {
                        if (nickName.equals(atkArmyName)) {
                            dialogMsg = String.format("%1$s击败了您，赢得了本局比赛", defArmyName);
                            if (atkWinNum > defWinNum) {
                                dialogMsg = dialogMsg
                                        + String
                                                .format("\n您以总比分%1$s:%2$s赢得了冠军，成功登上三国霸主的宝座，%3$s屈居亚军\n您获得了%4$s，%3$s获得了%5$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                        atkWinNum, defWinNum, defArmyName,
                                                        winnerRaw, loserRaw);

                            } else {
                                dialogMsg = dialogMsg
                                        + String
                                                .format("\n%1$s以总比分%2$s:%3$s赢得了冠军，成功登上三国霸主的宝座，您屈居亚军\n%1$s获得了%4$s，您获得了%5$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                        defArmyName, defWinNum, atkWinNum,
                                                        winnerRaw, loserRaw);
                            }
                        } else {
                            dialogMsg = String.format("您击败了%1$s赢得了本局比赛", atkArmyName);
                            if (atkWinNum > defWinNum) {
                                dialogMsg = dialogMsg
                                        + String
                                                .format("\n%1$s以总比分%2$s:%3$s赢得了冠军，成功登上三国霸主的宝座，您屈居亚军\n%1$s获得了%4$s，您获得了%5$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                        atkArmyName, atkWinNum, defWinNum,
                                                        winnerRaw, loserRaw);

                            } else {
                                dialogMsg = dialogMsg
                                        + String
                                                .format("\n您以总比分%1$s:%2$s赢得了冠军，成功登上三国霸主的宝座，%3$s屈居亚军\n您获得了%4$s，%3$s获得了%5$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                                                        defWinNum, atkWinNum, atkArmyName,
                                                        winnerRaw, loserRaw);
                            }
                        }

                    }
                }
            } else if (nickName.equals(duelData.getAttackerArmyData().getName())
                    || nickName.equals(duelData.getDefenderArmyData().getName())) {
                // Bye case: one army has level 0 and the player is one of the two names. The
                // player is told they advance to the round named by getStateName and receive the
                // [0] winner reward.
                dialogMsg = String.format("您无对手可战，自动轮空晋级%1$s，获得了%2$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
                        BattleNetConstant.getStateName(playerStateNum),
                        BattleNetConstant.getFightRewardStr(battleNetRewardRaw.getFightReward()[0]));
            }
            // The dialog is given the stored battle JSON along with the text. The flag is set only
            // when something was actually shown.
            if (!"".equals(dialogMsg)) {
                BattleNetConstant.showBattleDialog(BattleNetConstant.lastPromotionBattle, dialogMsg);
                showedDialog = true;
            }
        }

        @BindToMessage(14701)
        public void receiver_battleNet_getFormation_resp(Message msg) {
            // Handles the 14701 reply. msg.obj is cast to a JSONArray whose index 0 holds the
            // result code and whose index 1 holds the formation object. On code 0, that object is
            // parsed with GameModel's Gson and pushed to the view. Any other code is ignored.
            if (Log.enable) {
                Log.d(TAG, "receiver_battleNet_getFormation_resp");
            }
            JSONArray jsonArray = (JSONArray) msg.obj;
            // org.json's optInt returns 0 when the index is missing or not numeric, so a reply
            // with no readable code takes the same path as code 0.
            int result = jsonArray.optInt(0);
            if (result == 0) {
                FormationModelData formationModelData = GameModel.getGson().fromJson(
                        jsonArray.optJSONObject(1).toString(), FormationModelData.class);
                getViewInterface().updateFormation(formationModelData);

            }

        }

        @BindToMessage(14702)
        public void receiver_battleNet_setFormation_resp(Message msg) {
            // Handles the 14702 reply to the sync button's 4702 request. Code 0 confirms the sync
            // and requests the formation again (4701), so the view is refreshed by
            // receiver_battleNet_getFormation_resp. Code 3 shows a toast only in a *_FINISH state.
            // Every other code, and code 3 in any other state, is silent.
            if (Log.enable) {
                Log.d(TAG, "receiver_battleNet_setFormation_resp");
            }
            JSONArray jsonArray = (JSONArray) msg.obj;
            int result = jsonArray.optInt(0);
            if (result == 0) {
                MsgDialog.getInstance().OpenMessage("阵法同步成功，跨服战将使用此阵法进行战斗");
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(4701), 14701);
            } else if (result == 3) {
                int state = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData()
                        .getBattleNetState();
                switch (state) {
                    case BattleNetConstant.Promotion32_FINISH:
                    case BattleNetConstant.Promotion16_FINISH:
                    case BattleNetConstant.Promotion8_FINISH:
                    case BattleNetConstant.Promotion4_FINISH:
                    case BattleNetConstant.PromotionFinal_FINISH:
                        ToastMgr.getInstance().showToast("晋级赛未开始，不可同步阵法");
                        break;
                }
            }
        }

        @BindToMessage(14708)
        public void receiver_battleNet_flower_update_resp(Message msg) {
            // Handles the 14708 reply. Indexes 1 and 2 are read as the attacker's and defender's
            // flower counts, and missing entries become 0 through optInt. The matching 4708
            // request is sent by receive_battleNet_promotion_resp with the current attacker and
            // defender ids.
            if (Log.enable) {
                Log.d(TAG, "receiver_battleNet_flower_update_resp");
            }
            JSONArray jsonArray = (JSONArray) msg.obj;
            int resultCode = jsonArray.optInt(0);
            if (resultCode == 0) {
                int atkFlowers = jsonArray.optInt(1);
                int defFlowers = jsonArray.optInt(2);
                getViewInterface().updateFlowers(atkFlowers,
                        defFlowers);
            }
        }

        @BindToMessage(14709)
        public void receiver_battleNet_flower_vote_resp(Message msg) {
            // Handles the 14709 reply to a flower vote sent by the left or right flower button. On
            // success, it only asks the view to request fresh counts. The displayed numbers change
            // through updateFlowers in the handler above.
            if (Log.enable) {
                Log.d(TAG, "receiver_battleNet_flower_update_resp");
            }
            JSONArray jsonArray = (JSONArray) msg.obj;
            int resultCode = jsonArray.optInt(0);
            if (resultCode == 0) {
                getViewInterface().requestFlowers();
            }

        }

        // 接受晋级赛制数据
        @BindToMessage(14706)
        public void receive_battleNet_promotion_resp(Message msg) {
            // Handles the 14706 promotion reply. On code 0 it refreshes the view and its log, asks
            // for flower counts for the current pair, and then may save the id of the player to
            // watch, depending on the state.
            if (Log.enable) {
                Log.e(TAG, "receive_battleNet_promotion_resp");
            }
            JSONArray jsonArray = (JSONArray) msg.obj;
            int result = jsonArray.optInt(0);
            if (Log.enable) {
                Log.e(TAG, "result code:" + result);
            }
            if (result == 0) {
                getViewInterface().update();
                getViewInterface().updateLog();

                // 从模型获取ID数据 攻防双方
                int atkId = GameModel.getInstance().getModelDataRoot()
                        .getBattleNetPromotionModelData().getAtkId();
                int defId = GameModel.getInstance().getModelDataRoot()
                        .getBattleNetPromotionModelData().getDefId();

                // 获取花朵信息
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(4708, atkId, defId), 0);

                // 五场比赛结束后记录晋级者ID
                int state = GameModel.getInstance().getModelDataRoot()
                        .getBattleNetStateModelData().getBattleNetState();

                int atkWinsNum;
                int defWinsNum;
                String atkName;
                String defName;

                // In the four non-final *_FINISH states, a winner id may be stored.
                // PromotionFinal_FINISH stores -1. Any START or other state leaves the preference
                // untouched.
                switch (state) {
                    case BattleNetConstant.Promotion32_FINISH:
                    case BattleNetConstant.Promotion16_FINISH:
                    case BattleNetConstant.Promotion8_FINISH:
                    case BattleNetConstant.Promotion4_FINISH:
                        atkWinsNum = GameModel.getInstance().getModelDataRoot()
                                .getBattleNetPromotionModelData().getAtkWinNum();

                        defWinsNum = GameModel.getInstance().getModelDataRoot()
                                .getBattleNetPromotionModelData().getDefWinNum();
                        atkName = GameModel.getInstance().getModelDataRoot()
                                .getBattleNetPromotionModelData().getAtkName();
                        defName = GameModel.getInstance().getModelDataRoot()
                                .getBattleNetPromotionModelData().getDefName();

                        // A series counts as decided only when exactly 5 games have been recorded,
                        // and with an odd total a tie is impossible. For example, 3:2 stores the
                        // attacker's id, 2:3 stores the defender's id, and 2:1 stores nothing. The
                        // id saved here is the raw model id and is not passed through getId.
                        if ((atkWinsNum + defWinsNum) == 5) {
                            if (atkWinsNum > defWinsNum) {
                                atkId = GameModel.getInstance().getModelDataRoot()
                                        .getBattleNetPromotionModelData().getAtkId();
                            } else {
                                atkId = GameModel.getInstance().getModelDataRoot()
                                        .getBattleNetPromotionModelData().getDefId();
                            }
                            // commit writes to preferences synchronously and returns a success
                            // flag, which is not checked here.
                            SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
                            e.putInt(BattleNetConstant.BATTLENET_VIEWID, atkId);
                            e.commit();
                            Log.e(TAG, "淘汰赛晋级ID=" + atkId);
                        }
                        break;
                    case BattleNetConstant.PromotionFinal_FINISH:
                        // -1 is also the default that receiver_battleNet_viewer_resp reads when no
                        // value is stored, so after the final the stored id looks the same as
                        // having none.
                        SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
                        e.putInt(BattleNetConstant.BATTLENET_VIEWID, -1);
                        e.commit();
                        break;
                }
            }
        }

        // 接受观战对象ID
        @BindToMessage(14705)
        public void receiver_battleNet_viewer_resp(Message msg) {
            // Handles the 14705 reply to the 4705 request sent when a START state begins. Index 1
            // holds a winner id. It is saved only when it is not -1 and differs from the stored
            // value, where a missing key counts as -1. For example, if 1002 is stored, a reply of
            // 1002 or of -1 writes nothing, and a reply of 1005 replaces it.
            if (Log.enable) {
                Log.d(TAG, "receiver_battleNet_viewer_resp");
            }
            JSONArray jsonArray = (JSONArray) msg.obj;
            int resultCode = jsonArray.optInt(0);
            if (resultCode == 0) {

                int winnerId = jsonArray.optInt(1);

                int lastWinnerID = PreferenceManager.getInstance().getInt(
                        BattleNetConstant.BATTLENET_VIEWID, -1);
                if (winnerId != -1 && winnerId != lastWinnerID) {
                    SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
                    e.putInt(BattleNetConstant.BATTLENET_VIEWID, winnerId);
                    e.commit();
                    Log.e(TAG, "14705赋值ID=" + winnerId);
                }
            }
        }

        // 跨服战状态结果
        @BindToMessage(14703)
        public void receive_battleNet_getState_resp(Message msg) {
            // Handles the 14703 state reply, which is also requested when the view attaches. On
            // code 0, it either starts a 4705 request when a new START state appears, or it warns
            // through a toast that the next round has not begun. lastState is updated only on
            // success.
            if (Log.enable) {
                Log.i(TAG, "receive_battleNet_getState_resp");
            }
            JSONArray jsonArray = (JSONArray) msg.obj;
            int result = jsonArray.optInt(0);
            if (Log.enable) {
                Log.e(TAG, "result code:" + result);
            }
            if (result == 0) {
                int state = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData()
                        .getBattleNetState();
                // remain is the state's finish time minus the current server time, in whatever
                // unit both fields share. For example, a finish time of 1000 with a server time of
                // 1200 gives -200, and that triggers the toast in the finished-round cases below.
                long remain = GameModel.getInstance().getModelDataRoot()
                        .getBattleNetStateModelData().getBattleNetStateFinishTime()
                        - GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
                                .getCurrentServerTime();

                int playerIdint = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                        .getPlayerId();
                // The player id is passed through BattleNetConstant.getId before it is sent, just
                // as the id sent with 4706 is.
                playerIdint = BattleNetConstant.getId(playerIdint);
                switch (state) {
                    case BattleNetConstant.Promotion32_START:
                    case BattleNetConstant.Promotion16_START:
                    case BattleNetConstant.Promotion8_START:
                    case BattleNetConstant.Promotion4_START:
                    case BattleNetConstant.PromotionFinal_START:
                        // Only a change of state sends 4705, so a repeated 14703 reply during the
                        // same START round does not request the watched player again.
                        if (lastState != state) {
                            GameMain.getInstance().sendMsgToServer(
                                    ProtocolDefine.makeProtocolMsg(4705, playerIdint), 14705);
                        }
                        break;
                    // Each finished non-final round warns that the following round has not
                    // started, but only once the finish time has passed. PromotionFinal_FINISH has
                    // no case here and shows nothing.
                    case BattleNetConstant.Promotion32_FINISH:
                        if (remain <= 0) {
                            ToastMgr.getInstance().showToast("16进8强赛还未开始，请稍后再试");
                        }
                        break;
                    case BattleNetConstant.Promotion16_FINISH:
                        if (remain <= 0) {
                            ToastMgr.getInstance().showToast("8进4强赛还未开始，请稍后再试");
                        }
                        break;
                    case BattleNetConstant.Promotion8_FINISH:
                        if (remain <= 0) {
                            ToastMgr.getInstance().showToast("半决赛还没开始，请稍后再试");
                        }
                        break;
                    case BattleNetConstant.Promotion4_FINISH:
                        if (remain <= 0) {
                            ToastMgr.getInstance().showToast("决赛还未开始，请稍后再试");
                        }
                        break;
                }
                lastState = state;
            }
        }
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        // Binds the processor to data and to messages before any request is sent below, so that
        // the replies can reach its handlers. The two flags set next are reset in
        // onViewDetachedFromWindow.
        super.onViewAttachedToWindow();

        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        BattleNetConstant.isBattleNet = true;
        GameMain.getInstance()._isTeaming = true;
        GameMain.getInstance().sendMsgToMainThread(
                MessageFactory.creatMessage(-1401));

        // 获取跨服战状态
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(4703), 14703);

        // 获取阵法信息
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(4701), 14701);

        // The player's id goes through getId before it is used in the 4706 request below.
        int playerIdint = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                .getPlayerId();
        playerIdint = BattleNetConstant.getId(playerIdint);
        int battleNetState = GameModel.getInstance().getModelDataRoot()
                .getBattleNetStateModelData().getBattleNetState();
        // Promotion data is requested on attach only in a *_FINISH state, using the state the
        // model holds at this moment. This request passes 0 as its second argument, whereas the
        // -502 handler passes 14706.
        switch (battleNetState) {
            case BattleNetConstant.Promotion32_FINISH:
            case BattleNetConstant.Promotion16_FINISH:
            case BattleNetConstant.Promotion8_FINISH:
            case BattleNetConstant.Promotion4_FINISH:
            case BattleNetConstant.PromotionFinal_FINISH:
                // 请求晋级数据
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(4706, playerIdint), 0);
                break;
        }
        getViewInterface().setLeftHistoryOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getViewInterface().leftLogTrigger();
            }
        });

        getViewInterface().setRightHistoryOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getViewInterface().rightLogTrigger();
            }
        });
        // Exit destroys the view before telling the main thread with message -650. The resulting
        // detach then unbinds the handlers and clears the flags.
        getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getViewInterface().destroy();

                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(-650));
            }
        });
        // Syncing is refused in every *_FINISH state. In any other state, it sends 4702 only when
        // BattleNetConstant.hasGeneral() is true. Otherwise it offers a dialog that can open the
        // formation page.
        getViewInterface().setSyncButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                byte battleNetState = GameModel.getInstance().getModelDataRoot()
                        .getBattleNetStateModelData().getBattleNetState();
                switch (battleNetState) {
                    case BattleNetConstant.Promotion32_FINISH:
                    case BattleNetConstant.Promotion16_FINISH:
                    case BattleNetConstant.Promotion8_FINISH:
                    case BattleNetConstant.Promotion4_FINISH:
                    case BattleNetConstant.PromotionFinal_FINISH:
                        ToastMgr.getInstance().showToast("晋级赛未开始，不可同步阵法");
                        break;
                    default:
                        if (BattleNetConstant.hasGeneral()) {
                            GameMain.getInstance().sendMsgToServer(
                                    ProtocolDefine.makeProtocolMsg(4702), 14702);
                        } else {
                            // MsgDialog is a shared instance, so the message, buttons and
                            // listeners set here replace whatever it held before. The dialog is
                            // held in a final local so the two inner listeners can close it.
                            final MsgDialog dialog = MsgDialog.getInstance();
                            dialog.setMessage("您的阵上没有武将，请先布阵");
                            dialog.setConfirm("前去布阵").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is closed before the formation page opens. Cancel
                                    // only closes it.
                                    dialog.close();
                                    TrainCreator.showPageCards(R.layout.general_formation);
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
                        break;
                }
            }
        });
        // Unlike the sync button, this opens the formation page in any state.
        getViewInterface().setFormationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrainCreator.showPageCards(R.layout.general_formation);
            }
        });
        // The left flower votes for the current attacker id with 4709, and its reply goes to
        // receiver_battleNet_flower_vote_resp. Votes are refused with a toast in any *_FINISH
        // state.
        getViewInterface().setLeftFlowerOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                byte battleNetState = GameModel.getInstance().getModelDataRoot()
                        .getBattleNetStateModelData().getBattleNetState();
                switch (battleNetState) {
                    case BattleNetConstant.Promotion32_FINISH:
                    case BattleNetConstant.Promotion16_FINISH:
                    case BattleNetConstant.Promotion8_FINISH:
                    case BattleNetConstant.Promotion4_FINISH:
                    case BattleNetConstant.PromotionFinal_FINISH:
                        ToastMgr.getInstance().showToast("本局战斗已结束，请下局再献花");
                        break;
                    default:
                        int atkId = GameModel.getInstance().getModelDataRoot()
                                .getBattleNetPromotionModelData().getAtkId();
                        GameMain.getInstance().sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(4709, atkId), 14709);
                        break;
                }
            }
        });
        // The right flower mirrors the left one but sends the defender id. Both ids come from the
        // promotion model as it stands at the time of the click.
        getViewInterface().setRightFlowerOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                byte battleNetState = GameModel.getInstance().getModelDataRoot()
                        .getBattleNetStateModelData().getBattleNetState();
                switch (battleNetState) {
                    case BattleNetConstant.Promotion32_FINISH:
                    case BattleNetConstant.Promotion16_FINISH:
                    case BattleNetConstant.Promotion8_FINISH:
                    case BattleNetConstant.Promotion4_FINISH:
                    case BattleNetConstant.PromotionFinal_FINISH:
                        ToastMgr.getInstance().showToast("本局战斗已结束，请下局再献花");
                        break;
                    default:
                        int defId = GameModel.getInstance().getModelDataRoot()
                                .getBattleNetPromotionModelData().getDefId();
                        GameMain.getInstance().sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(4709, defId), 14709);
                        break;
                }
            }
        });

        getViewInterface().setProgressButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(-5301));
            }
        });
        getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // HELP_TYPE_BATTLENET selects which help content message -3900 shows.
                bundle.putInt("type", HelpToView.HELP_TYPE_BATTLENET);
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(-3900, bundle));
            }
        });

    }

    @Override
    public void onViewDetachedFromWindow() {
        // unbindAll stops the handlers from receiving messages after the view is gone. The flags
        // set on attach are reset here, but lastState and showedDialog keep their values for the
        // next attach because the processor is reused.
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
        BattleNetConstant.isBattleNet = false;
        GameMain.getInstance()._isTeaming = false;
    }
}
