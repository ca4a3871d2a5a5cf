/*
 * Drives the crash-box (宝罐) activity screen: it wires the view's buttons to gold, junLing and
 * confirmation checks, sends protocol requests to the server, and reacts to the server's replies.
 * The constructor sends requests 8101 and 8102 at creation. onViewAttachedToWindow binds the inner
 * BindProcessor and installs the click listeners, and onViewDetachedFromWindow unbinds it again.
 * Costs are read from GameModel state and from CrashBoxPriceRawMgr price tables, then scaled by
 * the activity's cost effect. The replies tagged 18102, 18104, 18105, 18106 and 18107 refresh the
 * view or, when the result code is 1, post local message -7801, which CrashBoxViewCreator handles
 * by clearing the main window.
 */
package com.pelmebex.sanguo.view.crashBox;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CrashBoxPriceRawMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class CrashBoxViewController extends GameViewControllerBase<ICrashBoxView> {

    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    /**
     * Free refreshes per day before gold is charged; the server's getServerCommonReflashNumberAdd
     * is added on top of this.
     */
    private int freeRefreshTimes = 2;
    /**
     * Daily opens paid with one junLing each; once getDayCrashBoxNumber reaches this count, opens
     * cost gold.
     */
    private int freeCrashBoxTimes = 3;
    /**
     * Minimum milliseconds between two refresh requests; raised to 2000 after a refresh shows a
     * level of 5 or more, and set back to 1000 after the next send.
     */
    private int refreshCD = 1000;
    /**
     * Time of the last refresh request actually sent, in epoch milliseconds; 0 at start, so the
     * first refresh always passes the throttle.
     */
    long lastClickTime;

    public CrashBoxViewController(ICrashBoxView viewInterface) {
        super(viewInterface);
        GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData();
        GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData();
        GameModel.getInstance().getModelDataRoot().getCrashBoxSysInfoModelData();
        // The second argument is the reply code; for 18102 it matches the BindProcessor handler
        // that redraws the reward grid.
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(8101),
                18101);
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(8102),
                18102);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding happens on each attach and unbindAll on detach, so the BindProcessor handlers
        // are registered only while the view is on screen.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        getViewInterface().setShowRewardButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = MessageFactory.creatMessage(-7802);
                GameMain.getInstance().sendMsgToMainThread(msg);
            }
        });
        getViewInterface().setRefreshRewardButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a server bonus of 1 plus freeRefreshTimes 2 gives 3 allowed free
                // refreshes; with 2 already used, one free refresh remains and no gold check is
                // made.
                int totalCount = GameModel.getInstance().getModelDataRoot().getCrashBoxSysInfoModelData().getServerCommonReflashNumberAdd() + freeRefreshTimes;
                int reflashCount = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData().getReflashRewardFreeNumber();

                int remindFreeRefreshCount = totalCount - reflashCount;
                int realCost = 0;
                String msgText;
                if (remindFreeRefreshCount > 0) {
                    msgText = String.format("剩余免费刷新次数:%s\n确定要刷新宝罐吗？", remindFreeRefreshCount);
                } else {
                    int consumGoldCount = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData().getGoldReflashNumber();
                    int needGold = CrashBoxPriceRawMgr.getInstance().getCrashBoxPriceRaw().getReflashBoxConsumeByCount(consumGoldCount);
                    // The cost effect is read as parts of 10000, so 2000 gives a factor of 0.8. A
                    // price of 50 then costs (int)(50*0.8)=40 gold and is shown as "8折".
                    float consumeEffect = (1.0f - (GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getCrashBoxCostEffect() / (float) 10000));
                    if (GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getCrashBoxCostEffect() > 0) {
                        realCost = (int) (needGold * consumeEffect);
                        msgText = String.format("刷新宝罐将消耗%1$s金币(%2$s折)\n确定要刷新宝罐吗？", (int) (needGold * consumeEffect), (int) (consumeEffect * 10));
                    } else {
                        realCost = needGold;
                        msgText = String.format("刷新宝罐将消耗%s金币\n确定要刷新宝罐吗？", needGold);
                    }
                    // The gold check happens only on the paid path; a free refresh never returns
                    // early here.
                    if (realCost > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()) {
                        ToastMgr.getInstance().showToast("金币不足");
                        return;
                    }
                }
                // The static flag stays false once the user ticks the checkbox and confirms, and
                // from then on refreshes are sent without a dialog.
                if (CrashBoxConstant.isShowRefreshConfirmDialog) {
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.showCheckBox();
                    msgDialog.setMessage(msgText);
                    msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshMsgToServer();
                            // The checkbox is read before it is reset, so a ticked box turns off
                            // later confirmations; setIsSelected(false) clears the shared dialog
                            // for its next use.
                            CrashBoxConstant.isShowRefreshConfirmDialog = !msgDialog.isCheck();
                            msgDialog.setIsSelected(false);
                            msgDialog.close();
                        }
                    });
                    msgDialog.show();
                } else {
                    refreshMsgToServer();
                }
            }
        });
        getViewInterface().setCrashBoxButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = getViewInterface().getSelectedIndex();
                // getSelectedIndex returns a negative value when no box is selected; the check
                // must come first because the index is used to read crashState.
                if (index < 0) {
                    ToastMgr.getInstance().showToast("未选中宝罐");
                    return;
                }

                long editTime = GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getActivityEditTime();
                int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                int junLing = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();
                int[] crashState = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData().getBoxCrashStateArray();
                // A non-negative state marks an opened box, so a box can be opened only once.
                if (crashState[index] >= 0) {
                    ToastMgr.getInstance().showToast("宝罐已打开");
                    return;
                }
                String msgText;
                int cost = 0;
                int crashCount = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData().getDayCrashBoxNumber();
                // Once the daily count reaches freeCrashBoxTimes, the price depends on how many
                // boxes are already open. Example: 4 open boxes gives
                // getCrashBoxConsumeByCount(4).
                if (crashCount >= freeCrashBoxTimes) {
                    int openCount = 0;
                    for (int i = 0; i < crashState.length; i++) {
                        if (crashState[i] >= 0) {
                            openCount++;
                        }
                    }
                    int needGold = CrashBoxPriceRawMgr.getInstance().getCrashBoxPriceRaw().getCrashBoxConsumeByCount(openCount);
                    float combineEffect = (1.0f - (float) GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getCrashBoxCostEffect() / (float)10000);
                    if (GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getCrashBoxCostEffect() > 0) {
                        cost = (int) (needGold * combineEffect);
                        msgText = String.format("打开宝罐将消耗%1$s金币(%2$s折)\n确定要打开宝罐吗？", (int) (needGold * combineEffect), (int) (combineEffect * 10));
                    } else {
                        cost = needGold;
                        msgText = String.format("打开宝罐将消耗%s金币\n确定要打开宝罐吗？", needGold);
                    }
                    if ((int) (cost) > gold) {
                        ToastMgr.getInstance().showToast("金币不足");
                        return;
                    }
                } else {
                    // Below the daily limit, each open needs at least one junLing and no gold.
                    if (1 > junLing) {
                        ToastMgr.getInstance().showToast("军令不足");
                        return;
                    }
                    int remindCrashFreeCount = freeCrashBoxTimes - crashCount;
                    msgText = String.format("剩余军令打开次数:%s\n确定要打开宝罐吗？", remindCrashFreeCount);
                }

                if (CrashBoxConstant.isShowCrashBoxConfirmDialog) {
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.showCheckBox();
                    msgDialog.setMessage(msgText);
                    msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            crashBoxToServer();
                            CrashBoxConstant.isShowCrashBoxConfirmDialog = !msgDialog.isCheck();
                            msgDialog.setIsSelected(false);
                            msgDialog.close();
                        }
                    });
                    msgDialog.show();
                } else {
                    crashBoxToServer();
                }
            }
        });
        getViewInterface().setCrashAllBoxButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                int[] crashState = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData().getBoxCrashStateArray();
                int openCount = 0;
                for (int i = 0; i < crashState.length; i++) {
                    if (crashState[i] >= 0) {
                        openCount++;
                    }
                }
                // All 16 boxes are already open, so nothing would be requested.
                if (openCount >= 16) {
                    ToastMgr.getInstance().showToast("已全部打开");
                    return;
                }
                int remindCrashFreeCount = 0;
                int crashCount = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData().getDayCrashBoxNumber();
                // The free opens still left are taken from junLing; all of them must be covered,
                // or nothing is sent.
                if (freeCrashBoxTimes > crashCount) {
                    int junLing = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();
                    remindCrashFreeCount = freeCrashBoxTimes - crashCount;
                    if (junLing < remindCrashFreeCount) {
                        ToastMgr.getInstance().showToast("军令不足");
                        return;
                    }
                }

                // The free opens are treated as already done, so gold is charged only for the
                // rest. Example: 5 open, crashCount 1, so 2 free opens; openCount becomes 7 and
                // prices 7 up to crashState.length-1 are summed.
                openCount = openCount + remindCrashFreeCount;
                int costGold = 0;
                for (int i = openCount; i < crashState.length; i++) {
                    costGold += CrashBoxPriceRawMgr.getInstance().getCrashBoxPriceRaw().getCrashBoxConsumeByCount(i);
                }
                final MsgDialog msgDialog = MsgDialog.getInstance();
                float combindEffect = (1.0f - (float) GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getCrashBoxCostEffect() / (float) 10000);
                // The factor is applied even with no discount; an effect of 0 gives 1.0 and leaves
                // the sum as it is. The total is truncated only once, after summing.
                costGold = (int) (costGold * combindEffect);
                if (costGold > gold) {
                    ToastMgr.getInstance().showToast("金币不足");
                } else {
                    // A factor of 1.0 or more means there is no discount, so the "折" suffix is
                    // left out.
                    if (combindEffect >= 1.0f) {
                        msgDialog.setMessage(String.format("打开全部宝罐将消耗%s金币\n确定要打开全部宝罐吗？", costGold));
                    } else {
                        msgDialog.setMessage(String.format("打开全部宝罐将消耗%1$s金币(%2$s折)\n确定要打开全部宝罐吗？", costGold, (int)(combindEffect * 10)));
                    }

                    msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            long editTime = GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getActivityEditTime();
                            // The states are passed before request 8105 is sent, so the view gets
                            // the layout as it was before this open-all.
                            getViewInterface().setLastGotRewardIndex(GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData().getBoxCrashStateArray());
                            GameMain.getInstance().sendMsgToServer(
                                    ProtocolDefine.makeProtocolMsg(8105, editTime),
                                    18105);
                            msgDialog.close();
                        }
                    });
                    msgDialog.show();
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }

    private void refreshMsgToServer() {
        long currentTime = System.currentTimeMillis();
        // Throttles both paths, the dialog and the direct send; a refresh within refreshCD ms of
        // the last send is dropped without a message.
        if (currentTime - lastClickTime >= refreshCD) {
            long editTime = GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getActivityEditTime();
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(8106, editTime),
                    18106);
            lastClickTime = currentTime;
            // Puts back the normal 1000 ms gap after a send that had been held back by the 2000 ms
            // gap.
            refreshCD = 1000;
        }
    }

    private void crashBoxToServer() {
        // The index is read again when sending, so it is the selection at confirm time, not at the
        // first click.
        int index = getViewInterface().getSelectedIndex();
        long editTime = GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getActivityEditTime();
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(8104, index, editTime),
                18104);
    }

    /**
     * Handles server replies by result code, which is element 0 of the reply JSONArray; a missing
     * element counts as -1 and is ignored.
     */
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            return true;
        }

        @BindToMessage(18102)
        public void receiver_activity_crash_box_player_info_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            // Only result 0 redraws the grid and refresh cost; any other result does nothing.
            int result = ja.optInt(index++, -1);
            if (result == 0) {
                getViewInterface().updateRewardGridView();
                getViewInterface().updateRefreshConsume();
            }
        }

        @BindToMessage(18106)
        public void receiver_activity_crash_box_reflash_box_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            int result = ja.optInt(index++, -1);
            if (result == 0) {
                //刷出是否为大奖？
                int[] mArray = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData().getCanGetRewardMatchLevelArray();
                for (int i = 0; i < mArray.length; i++) {
                    // Any reward level of 5 or more shows one congratulation dialog and sets the
                    // 2000 ms refresh gap; break stops a second dialog from showing.
                    if (mArray[i] >= 5) {
                        //刷出紫色
                        refreshCD = 2000;
                        final MsgDialog msgDialog = MsgDialog.getInstance();
                        msgDialog.setMessage("恭喜您刷出紫色大奖宝罐！");
                        msgDialog.setCancel(null);
                        msgDialog.show();
                        break;
                    }
                }
                ToastMgr.getInstance().showToast("奖励刷新成功");
                getViewInterface().updateBoxGridView();
                getViewInterface().updateRefreshConsume();
            }else if (result == 1) {
                ToastMgr.getInstance().showToast("活动信息有更改");
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7801));
            }
        }

        @BindToMessage(18104)
        public void receiver_activity_crash_box_crash_a_box_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            int result = ja.optInt(index++, -1);
            if (result == 0) {
                getViewInterface().playBoxSuccessAnim();
            } else if (result == 1) {
                ToastMgr.getInstance().showToast("活动信息有更改");
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7801));
            }
        }

        @BindToMessage(18105)
        public void receiver_activity_crash_box_crash_all_box_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            // Result 0 plays the open-all animation, and 1 closes the screen as for the other
            // requests.
            if (ja.optInt(0, -1) == 0) {
                getViewInterface().playAllBoxSuccessAnim();
            } else if (ja.optInt(0, -1) == 1) {
                ToastMgr.getInstance().showToast("活动信息有更改");
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7801));
            }
        }

        @BindToMessage(18107)
        public void receiver_activity_crash_box_sys_info_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            // Only the refresh cost label is redrawn on success.
            if (ja.optInt(0, -1) == 0) {
                getViewInterface().updateRefreshConsume();
            }
        }
    }
}
