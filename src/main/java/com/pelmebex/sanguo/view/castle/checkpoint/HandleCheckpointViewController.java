/*
 * Runs the castle checkpoint screen. Each button on the IHandleCheckpointView gets a listener that
 * checks GameModel data (gold, castle id, cooldowns, token values), often shows a MsgDialog to
 * confirm, and then sends a protocol request through GameMain.sendMsgToServer or posts a local
 * message to the main thread. Server replies come back to the @BindToMessage methods of the inner
 * BindProcessor, which show toasts or dialogs, refresh the view, or chain further requests. The
 * handlers are bound in onViewAttachedToWindow and unbound in onViewDetachedFromWindow, so replies
 * reach this controller only while the view is attached. Attack-token selection is not kept here
 * but in static fields of CastleConstant.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.SharedPreferences;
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
import com.pelmebex.sanguo.model.castle.Tent;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 关卡操作控制器
 */

public class HandleCheckpointViewController extends GameViewControllerBase<IHandleCheckpointView> {

    /**
     * Used only as the tag of the Log.e calls, and each of those is guarded by Log.enable.
     */
    private static final String TAG = HandleCheckpointViewController.class.getSimpleName();

    //绑定
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * The BindManager is built around the same BindProcessor it later binds and unbinds, so the
     * annotated methods of that one object are the reply handlers for this controller.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);

    /**
     * Assigned by each branch of checkToken that builds a confirm dialog. The confirm listeners
     * there read this field when clicked rather than a local copy, so they close whatever dialog
     * the field holds at that moment.
     */
    MsgDialog dialog = null;

    public HandleCheckpointViewController(IHandleCheckpointView view) {
        super(view);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();

    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding runs on every attach and is paired with unbindAll on detach. The 5812 request
        // that follows passes 15812, the code that receiver_castle_coutry_buff_update_resp is
        // bound to, so the kingdom-buff data is refreshed each time the view comes back.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        //请求军情局的数据
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5812), 15812);

        //侦查点击事件
        getViewInterface().setZhenchaButtonOnClickListener(new View.OnClickListener() {
            // Spy button: asks for confirmation first, then applies the checks only after the
            // player confirms, in order: an active spy buff, a capital castle, too little gold,
            // and tents that already show defence.
            @Override
            public void onClick(View v) {
                MsgDialog dialog = MsgDialog.getInstance();
                // The 20-gold price appears twice, in this text and in the getGold() < 20 check
                // below, so both must change together.
                dialog.setMessage(String.format("主公，使用侦查后，该关卡中所有玩家的城防值将会显示5分钟，确定花费%1$s金币侦查吗？", 20));
                dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before any check, so every outcome (toast or
                        // request) happens with the dialog already gone.
                        dialog.close();
                        //判断有无侦查Buff
                        if (CastleConstant.checkSpy()) {
                            ToastMgr.getInstance().showToast("该关卡已在侦查效果中，无需再侦查");
                        } else {
                            //侦查逻辑
                            if (GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCastleId() <= 2) {
                                // Throughout this class, castle ids of 2 or less are treated as
                                // capitals. The spy, defence-refill and move handlers all use this
                                // threshold.
                                ToastMgr.getInstance().showToast("不可对都城进行侦查");
                            } else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 20) {
                                ToastMgr.getInstance().showToast("金币不足");
                            } else {
                                //已显示城防值的营帐说明侦查仍在生效
                                Tent[] tents = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getTents();
                                // A tent whose getDefValue() is anything but -1 is taken to mean
                                // the spy effect is still showing. The loop does not stop at the
                                // first hit, but the result is the same. An empty tents array
                                // leaves hasTent false, so the request is sent.
                                boolean hasTent = false;
                                for (int i = 0; i < tents.length; i++) {
                                    Tent temp = tents[i];
                                    if (temp.getDefValue() != -1) {
                                        hasTent = true;
                                    }
                                }
                                if (hasTent) {
                                    ToastMgr.getInstance().showToast("该关卡已在侦查效果中，无需再侦查");
                                } else {
                                    //请求侦查协议
                                    int currentPageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
                                    // Sends the castle id from the view together with the page the
                                    // model says is being shown. BindProcessor has no handler
                                    // bound to 15821.
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5821, getViewInterface().getCid(), currentPageId), 15821);
                                }
                            }
                        }

                    }
                });
                dialog.setCancel("取消");
                dialog.showAuto();
            }
        });

        //点击令牌
        getViewInterface().setTokenOnClickListener(new View.OnClickListener() {
            // The clicked view's tag carries a slot number as text: "1" to "3" for the token slots
            // and "4" for the refresh action. Integer.parseInt throws on a tag that is not
            // numeric, and any other number falls through the switch without doing anything.
            @Override
            public void onClick(final View v) {

                //点击令牌后的弹框
                int pos = Integer.parseInt(v.getTag().toString());
                // All three slot values are read up front, so getTokens() must return at least
                // three entries even when only one slot is used.
                int token1 = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getTokens()[0];
                int token2 = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getTokens()[1];
                int token3 = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getTokens()[2];
                // Slots 1 to 3 pass their own stored value to checkToken. For example, slot 2
                // holding 22 becomes checkToken(2, 22), which lands in the build-token branch.
                switch (pos) {
                    case 1:
                        checkToken(pos, token1);
                        break;
                    case 2:
                        checkToken(pos, token2);
                        break;
                    case 3:
                        checkToken(pos, token3);
                        break;
                    case 4:
                        //刷新令牌

                        //是否有道具
                        if (token1 <= 0 && token2 <= 2 && token3 <= 0) {
                            ToastMgr.getInstance().showToast("没有道具");
                        } else {
                            // Refreshing is allowed only at VIP level 3 or higher. Below that, the
                            // player gets a toast and no dialog.
                            int vipLv = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
                            if (vipLv < 3) {
                                ToastMgr.getInstance().showToast("达到vip3就可刷新道具");
                            } else {
                                //判断金币够不够
                                final int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                                // Gold and price are captured when the button is clicked. The
                                // confirm listener compares these captured values, not fresh ones
                                // read when the player confirms.
                                final int payNum = CastleConstant.payForFreshToken();

                                final MsgDialog msgDialog = MsgDialog.getInstance();
                                msgDialog.setMessage(String.format("主公，确定花费%1$s金币将所有未使用的道具刷新一次吗？", payNum));
                                msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is closed before the gold check, so the "not
                                        // enough gold" toast appears with no dialog behind it.
                                        msgDialog.close();

                                        //直接请求更新令牌
                                        if (gold < payNum) {
                                            ToastMgr.getInstance().showToast("金币不足");
                                        } else {

                                            //发送接口
                                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5809), 15809);
                                        }
                                    }
                                });
                                msgDialog.setCancel("取消");
                                msgDialog.showAuto();

                            }

                        }
                        break;
                }
            }
        });

        //购买攻击令按钮点击事件
        getViewInterface().setBuyAtkButtonOnClickListener(new View.OnClickListener() {
            // Buy-attack-token button: the same cap and gold checks run either immediately or
            // after a confirm dialog, depending on a stored preference.
            @Override
            public void onClick(View v) {
                SharedPreferences sp = PreferenceManager.getInstance();
                // The preference key "403" defaults to true, which means confirm with a dialog.
                // The code reads a stored false as buying at once without asking.
                boolean hasWarning = sp.getBoolean("403", true);
                final int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                final int payNum = CastleConstant.payForAtkCount();
                // The count, cap, gold and price are all captured here, at click time. Both
                // branches, including the later dialog confirm, use these captured values.
                final int atkCount = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkCount();
                final int atkMax = CastleConstant.getMaxAtkValue();

                if (!hasWarning) {
                    // The cap is checked before gold, so a player at the cap is told about the cap
                    // even if they are also short of gold.
                    if (atkCount >= atkMax) {
                        ToastMgr.getInstance().showToast("攻击令已达上限，不可购买");
                    } else {
                        if (gold < payNum) {
                            ToastMgr.getInstance().showToast("金币不足");
                        } else {
                            //发送购买攻击令指令
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5820), 15820);
                        }
                    }
                } else {
                    //弹框确认后再购买
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    // The dialog text calls payForAtkCount() again, while the check below uses
                    // payNum captured above.
                    msgDialog.setMessage(String.format("主公，确定花费%1$s金币购买1个攻击令吗？", CastleConstant.payForAtkCount()));
                    msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.close();
                            // Same order of checks as the direct branch: cap first, then gold. The
                            // 5820 request is sent only if both pass. BindProcessor has no handler
                            // bound to 15820.
                            if (atkCount >= atkMax) {
                                ToastMgr.getInstance().showToast("攻击令已达上限，不可购买");
                            } else {
                                if (gold < payNum) {
                                    ToastMgr.getInstance().showToast("金币不足");
                                } else {
                                    //发送购买攻击令指令
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5820), 15820);
                                }
                            }
                        }
                    });
                    msgDialog.setCancel("取消");
                    msgDialog.showAuto();
                }
            }
        });

        //购买建造令按钮点击事件
        getViewInterface().setBuyDefButtonOnClickListener(new View.OnClickListener() {
            // Defence-refill button: allowed only while the player is in a capital and their
            // defence is not full.
            @Override
            public void onClick(View v) {
                //只能在都城补充城防

                int cid = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();

                // The castle id here comes from the camp model (where the player is), not from the
                // page model used by the spy button.
                if (cid > 2) {
                    ToastMgr.getInstance().showToast("只能在都城中补充城防值");
                } else if (CastleConstant.isFullDefVal()) {
                    //城防已满
                    ToastMgr.getInstance().showToast("您当前城防已满，无需补充");
                } else {
                    //发送消息，弹出建造令面板
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5905));
                }
            }
        });

        //清除迁移按钮点击事件
        getViewInterface().setClearMoveButtonOnClickListener(new View.OnClickListener() {
            // Clear-move-cooldown button: prices the remaining cooldown, confirms, then re-checks
            // gold at confirm time.
            @Override
            public void onClick(View v) {
                long moveTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getMoveTime();
                final long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
                // The model stores the time the cooldown ends, so the end time minus the current
                // server time gives what is left. Zero or less means the cooldown has already
                // passed.
                final long lastTime = moveTime - currentTime;

                if (lastTime <= 0) {
                    ToastMgr.getInstance().showToast("当前迁移不在冷却时间中");
                } else {

                    //每300秒（不足按300秒计）花费1金币
                    final long payNum = lastTime % 300 == 0 ? (lastTime / 300) : (lastTime / 300 + 1);

                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.setMessage(String.format("主公，确定花费%1$s金币清除迁移CD吗？", payNum));
                    msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.close();

                            // Unlike the token and attack-buy dialogs, gold is read fresh when the
                            // player confirms. The price, though, stays at the value computed when
                            // the button was clicked.
                            int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                            if (gold < payNum) {
                                ToastMgr.getInstance().showToast("金币不足");
                            } else {
                                //发送接口
                                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5805), 15805);
                            }
                        }
                    });
                    msgDialog.setCancel("取消");
                    msgDialog.showAuto();
                }

            }
        });

        //清除进攻按钮点击事件
        getViewInterface().setClearAttackButtonOnClickListener(new View.OnClickListener() {
            // Clear-attack-cooldown button: works like the move-cooldown button, but reads
            // getAtkTime() (stored in a local that is still named moveTime) and sends 5806.
            @Override
            public void onClick(View v) {
                long moveTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkTime();
                final long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
                final long lastTime = moveTime - currentTime;

                if (lastTime <= 0) {
                    ToastMgr.getInstance().showToast("当前攻击不在冷却时间中");
                } else {

                    // Same round-up pricing. For example, 900 left costs 3 gold and 901 left costs
                    // 4.
                    final long payNum = lastTime % 300 == 0 ? (lastTime / 300) : (lastTime / 300 + 1);
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.setMessage(String.format("主公，确定花费%1$s金币清除攻击CD吗？", payNum));
                    msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.close();

                            int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                            if (gold < payNum) {
                                ToastMgr.getInstance().showToast("金币不足");
                            } else {
                                //发送接口
                                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5806), 15806);
                            }

                        }
                    });
                    msgDialog.setCancel("取消");
                    msgDialog.showAuto();

                }

            }
        });

        //上一页按钮点击事件
        getViewInterface().setPreButtonOnClickListener(new View.OnClickListener() {
            // Previous-page button: page ids start at 0, so from page 0 the target would be -1 and
            // only a toast is shown.
            @Override
            public void onClick(View v) {

                int currentPageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
                int castleId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCastleId();

                // For example, on page 3 the target is 2, which is sent with the castle id. The
                // reply is handled by receiver_castle_page_update_resp, which calls updateAll.
                int targetPageId = currentPageId - 1;
                if (targetPageId < 0) {
                    //已经是第一页
                    ToastMgr.getInstance().showToast("已经是第一页");
                } else {
                    //请求页面信息
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5801, castleId, targetPageId),
                            15801);
                }

            }
        });

        //下一页按钮点击事件
        getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
            // Next-page button: getMaxPage() is the highest valid page id, so adding 1 gives the
            // page count.
            @Override
            public void onClick(View v) {

                int castleId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCastleId();

                int totalPage = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getMaxPage() + 1;

                int currentPageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
                int targetPageId = currentPageId + 1;
                // For example, with maxPage 4 there are 5 pages. On page 4 the target is 5, which
                // is not below 5, so the last-page toast is shown. On page 3 the target is 4,
                // which is requested.
                if (targetPageId >= totalPage) {
                    //已经是最后一页
                    ToastMgr.getInstance().showToast("已经是最后一页");
                } else {
                    //请求页面信息
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5801, castleId, targetPageId), 15801);
                }
            }
        });

        //军情局按钮点击事件
        getViewInterface().setKindomBuffOnClickListener(new View.OnClickListener() {
            // Only posts local message -5907 to the main thread. The kingdom-buff data itself was
            // already requested in onViewAttachedToWindow.
            @Override
            public void onClick(View v) {
                //请求军情局信息
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5907));
            }
        });

        //帮助按钮点击事件
        getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The help layout is inflated with no parent view and handed to the game stage as
                // the main window, with the true flag passed to setMainWindow.
                View view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_win, null);
                GameMain.getInstance().getGameStage().setMainWindow(view, true);

            }
        });

        //迁移按钮点击事件
        getViewInterface().setQianyiOnClickListener(new View.OnClickListener() {
            // Move button: the branch depends on where the player currently is (camp model), not
            // on the target castle from the view.
            @Override
            public void onClick(View v) {

                int currentCastleId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();

                if (currentCastleId <= 2) {
                    //都城，弹框确认迁移
                    int defCount = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getDefCount();
                    // Leaving a capital requires the defence count to equal the maximum exactly.
                    // Any other value is rejected.
                    if (CastleConstant.getMaxDefValue() != defCount) {
                        ToastMgr.getInstance().showToast("城防值不满，不可迁移");
                    } else {

                        // Checked only after the defence check, so a player with missing defence
                        // never sees the cooldown message.
                        boolean isLock = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isMoveLock();
                        if (isLock) {
                            ToastMgr.getInstance().showToast("迁移冷却中，请稍后再试");
                        } else {

                            // Only moves that leave a capital get a confirm dialog, because the
                            // text warns that the player cannot move back into a capital.
                            final MsgDialog dialog = MsgDialog.getInstance();
                            //弹框提示
                            dialog.setMessage("迁移出都城后将不可迁回到都城，但可继续迁移到其他关卡，确定迁移吗？");
                            dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // On confirm, the dialog is closed and the waiting panel
                                    // hidden before the 5803 request is sent with the view's
                                    // castle id. The reply is handled by
                                    // receiver_castle_move_resp.
                                    dialog.close();

                                    //发送迁移指令
                                    GameMain.getInstance().getGameStage().hideWaitingPanel();
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5803, getViewInterface().getCid()), 15803);
                                }
                            });
                            dialog.setCancel("取消");
                            dialog.showAuto();
                        }

                    }
                } else {
                    //非都城，直接迁移
                    int cid = getViewInterface().getCid();
                    // Outside a capital, a capital target is refused before the same-castle check.
                    if (cid <= 2) {
                        ToastMgr.getInstance().showToast("不可迁移到都城中");
                    } else {

                        // If the target is the castle the player is already in, only a toast is
                        // shown. Any other target is sent straight away, with no dialog.
                        if (currentCastleId == getViewInterface().getCid()) {
                            //当前在此关卡中
                            ToastMgr.getInstance().showToast("已在此关卡中");
                        } else {
                            //直接迁移
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5803, getViewInterface().getCid()), 15803);
                        }
                    }
                }
            }
        });
    }

    /**
     * 点击令牌逻辑判定
     *
     * @param index      令牌槽
     * @param tokenIndex 令牌类型
     */
    private void checkToken(final int index, final int tokenIndex) {
        // Gold and the current inspire level are captured when checkToken is entered. The confirm
        // listeners below use these values even if the model changes while the dialog is open.
        final int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
        final int val = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getInspireBuff();

        // How the token value is read: 0 is an empty slot, -1 a locked slot, 11 to 13 inspire, 21
        // to 23 build, 31 to 33 move, and 41 to 43 attack tokens. Any other value does nothing.
        // Every request below sends index - 1, which turns slots 1 to 3 into 0 to 2.
        switch (tokenIndex) {
            case 0:
                //空令牌，弹框确认购买新道具


                dialog = MsgDialog.getInstance();
                // The price shown comes from payForNewToken(), and the confirm check calls it
                // again rather than reusing this value.
                dialog.setMessage(String.format("主公，确定花费%1$s金币购买一个道具吗,购买成功后将随机刷新一个道具", CastleConstant.payForNewToken()));
                dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.close();


                        if (gold < CastleConstant.payForNewToken()) {
                            ToastMgr.getInstance().showToast("金币不足");
                        } else {

                            //发送接口
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5811, index - 1), 15811);
                        }

                    }
                });
                dialog.setCancel("取消");
                dialog.showAuto();
                break;
            case -1:
                //未解锁道具

                dialog = MsgDialog.getInstance();
                // Unlocking follows the same steps as buying, but with the unlock price and
                // request 5810. The reply is handled by receiver_castle_order_open_resp.
                dialog.setMessage(String.format("主公，确定花费%1$s金币解锁该道具吗？", CastleConstant.payForUnlockToken()));
                dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.close();

                        if (gold < CastleConstant.payForUnlockToken()) {
                            ToastMgr.getInstance().showToast("金币不足");
                        } else {

                            //发送接口
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5810, index - 1), 15810);
                        }

                    }
                });
                dialog.setCancel("取消");
                dialog.showAuto();
                break;
            case 11:
            case 12:
            case 13:
                //鼓舞令
                if (val != 0) {
                    // An inspire effect is already active, so the player is warned that it will be
                    // replaced before the token's level is compared.
                    dialog = MsgDialog.getInstance();
                    dialog.setMessage("您已有一个鼓舞效果，使用当前鼓舞令将会替换原效果，确定替换吗？");
                    dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.close();


                            //当前令牌的鼓舞等级
                            int val1 = tokenIndex - 10;
                            // The token's level is its value minus 10. For example, token 12 gives
                            // level 2: with a current level of 2 the toast is shown and nothing is
                            // sent, while with level 1 the 5807 request goes out.
                            if (val1 <= val) {
                                ToastMgr.getInstance().showToast("您已经有一个效果更好的鼓舞状态");
                            } else {

                                //发送接口
                                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5807, index - 1), 15807);
                            }

                        }
                    });
                    dialog.setCancel("取消");
                    dialog.showAuto();
                } else {
                    dialog = MsgDialog.getInstance();
                    // No inspire effect is active, so confirming sends 5807 without any level
                    // comparison.
                    dialog.setMessage("主公，使用鼓舞令后可增加自己的攻击值，持续2小时，仅雄霸三国系统内有效，确定使用吗？");
                    dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.close();

                            //发送使用鼓舞令的指令
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5807, index - 1), 15807);
                        }
                    });
                    dialog.setCancel("取消");
                    dialog.showAuto();
                }

                break;
            case 21:
            case 22:
            case 23:
                //建造令
                //判定城防是否已满，防止浪费道具
                if (CastleConstant.isFullDefVal()) {
                    // With full defence, only an information message is shown and no request is
                    // made, so the build token is not used up.
                    MsgDialog.getInstance().OpenMessage("您当前城防已满，无需补充");
                } else {
                    dialog = MsgDialog.getInstance();
                    // The amount shown is getBuildTokenVal for this exact token value, so each of
                    // 21, 22 and 23 can show its own figure.
                    dialog.setMessage(String.format("主公，当前建造令可增加%1$s城防，确定使用吗？", CastleConstant.getBuildTokenVal(tokenIndex)));
                    dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.close();

                            //发送使用建造令的指令
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5819, index - 1), 15819);
                        }
                    });
                    dialog.setCancel("取消");
                    dialog.showAuto();
                }
                break;
            case 31:
            case 32:
            case 33:
                //迁移令
                dialog = MsgDialog.getInstance();
                // The minutes shown come from getMoveTokenVal(tokenIndex). The cooldown itself is
                // checked only after the player confirms, not before the dialog opens.
                dialog.setMessage(String.format("主公，当前迁移令可减少%1$s分钟迁移冷却时间，确定使用吗？", CastleConstant.getMoveTokenVal(tokenIndex)));
                dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.close();

                        //检测迁移冷却时间
                        boolean checkCD = CastleConstant.checkMoveCD();
                        // When checkMoveCD() reports no cooldown, only a toast is shown. The 5818
                        // request is sent only while a move cooldown is running.
                        if (!checkCD) {
                            ToastMgr.getInstance().showToast("您当前没有迁移冷却时间，无需使用");
                        } else {
                            //发送使用迁移令的指令
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5818, index - 1), 15818);
                        }

                    }
                });
                dialog.setCancel("取消");
                dialog.showAuto();
                break;
            case 41:
            case 42:
            case 43:
                //进攻令

                if (!CastleConstant.useAtkToken) {
                    // Arms an attack: sets the shared static flag, records which slot is armed,
                    // and highlights that slot. No request is sent here.
                    ToastMgr.getInstance().showToast("请进入邻近关卡选择目标");
                    CastleConstant.useAtkToken = true;
                    CastleConstant.atkTokenId = index;
                    getViewInterface().selectedAtkToken(index, true);

                } else {
                    // A click while armed disarms: clears the flag, resets atkTokenId to -1, and
                    // removes the highlight from the clicked slot.
                    CastleConstant.useAtkToken = false;
                    CastleConstant.atkTokenId = -1;
                    getViewInterface().selectedAtkToken(index, false);
                }

                break;
        }

    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Removes every binding made in onViewAttachedToWindow, so replies that arrive after
        // detach are not delivered to this controller.
        _bindManager.unbindAll();
    }

    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            return true;
        }


        /**
         * 清除三个令牌槽的攻击令选中状态
         */
        @BindToMessage(-5906)
        public void showCheckpoint(Message msg) {
            // Only the highlights of the three slots are reset. CastleConstant.useAtkToken and
            // atkTokenId are left as they are.
            getViewInterface().selectedAtkToken(1, false);
            getViewInterface().selectedAtkToken(2, false);
            getViewInterface().selectedAtkToken(3, false);

        }


        /**
         * 接收到国家buff加成购买解锁协议
         *
         * @param msg
         */
        @BindToMessage(15813)
        public void receiver_castle_coutry_buff_buy_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_coutry_buff_buy_resp");

            // Every reply here is a JSONArray read in order by the index counter, with a result
            // code first and 0 meaning success. JSONArray.optInt returns 0 for a missing or
            // non-numeric entry.
            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            final int code = ja.optInt(index++);
            if (code == 0) {
                int state = ja.optInt(index++);
                // The state is 1-based: state 1 picks KB_NAMES[0] for the toast.
                ToastMgr.getInstance().showToast(String.format("成功激活%1$s", CastleConstant.KB_NAMES[state - 1]));
            }
        }

        /**
         * 接收到大页面拉取协议
         *
         * @param msg
         */
        @BindToMessage(15801)
        public void receiver_castle_page_update_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_page_update_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            // Success only triggers a redraw through updateAll. Nothing else in the reply is read.
            int result = ja.optInt(index++);
            if (result == 0) {
                //成功
                //刷新页面
                getViewInterface().updateAll();
            }
        }

        /**
         * 接收到小页面拉取协议
         *
         * @param msg
         */
        @BindToMessage(15802)
        public void receiver_castle_camp_update_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_camp_update_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            // Same handling as the 15801 reply, but for code 15802, which no request in this class
            // asks for.
            int result = ja.optInt(index++);
            if (result == 0) {
                //成功
                //刷新页面
                getViewInterface().updateAll();
            }
        }


        /**
         * 接收到军情局数据
         *
         * @param msg
         */
        @BindToMessage(15812)
        public void receiver_castle_coutry_buff_update_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_coutry_buff_update_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            // On success the kingdom-buff display is refreshed. This is the reply to the request
            // sent on every attach.
            int result = ja.optInt(index++);
            if (result == 0) {
                //成功
                //刷新城堡国家等级
                getViewInterface().updateKindomBuff();
            }
        }


        /**
         * 接收到购买道具协议
         *
         * @param msg
         */
        @BindToMessage(15811)
        public void receiver_castle_order_buy_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_order_buy_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            // Only a success toast is shown. The slot contents are not read from this reply.
            int result = ja.optInt(index++);
            if (result == 0) {
                //成功
                ToastMgr.getInstance().showToast("购买成功");
            }
        }


        /**
         * 接收到解锁令牌协议
         *
         * @param msg
         */
        @BindToMessage(15810)
        public void receiver_castle_order_open_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_order_open_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            // Only a success toast is shown, mirroring the buy reply.
            int result = ja.optInt(index++);
            if (result == 0) {
                //成功
                ToastMgr.getInstance().showToast("解锁成功");
            }
        }


        /**
         * 接收到使用令牌信息协议
         * 使用鼓舞令
         *
         * @param msg
         */
        @BindToMessage(15807)
        public void receiver_castle_order_inspire_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_order_inspire_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            int result = ja.optInt(index++);
            if (result == 0) {
                //成功
                int param = ja.optInt(index++);
                // %% prints a literal percent sign. For example, param 10 shows the toast ending
                // in "攻击提升10%".
                ToastMgr.getInstance().showToast(String.format("鼓舞令使用成功，攻击提升%1$s%%", param));
                //刷新当前页
                int castleid = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCastleId();
                int pageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
                // Re-requests the page the player is viewing, using the castle and page ids in the
                // page model, passing 0 instead of 15801 as the second argument.
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5801, castleid, pageId), 0);
            }
        }


        /**
         * 接收到使用令牌信息协议
         * 使用攻击令
         *
         * @param msg
         */
        @BindToMessage(15808)
        public void receiver_castle_order_attack_resp(Message msg) {
            //使用进攻令牌
            if (Log.enable)
                Log.e(TAG, "receiver_castle_order_attack_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            // The attack reply holds three values in order: result, outcome code, and the token
            // count used to pick the damage figure.
            int result = ja.optInt(index++);
            if (result == 0) {
                //成功

                int code = ja.optInt(index++);
                int count = ja.optInt(index++);
                int val = -1;
                // The count picks the destroyed-defence figure: 1 gives 10, 2 gives 15, 3 gives
                // 20, and any other count leaves -1.
                switch (count) {
                    case 1:
                        val = 10;
                        break;
                    case 2:
                        val = 15;
                        break;
                    case 3:
                        val = 20;
                        break;
                }
                // The outcome code picks the dialog text. Codes 0, 1, 3, 6 and 7 each show a
                // message, and any other code shows nothing. The target's name and kingdom come
                // from static fields in CastleConstant, not from the reply.
                switch (code) {
                    case 0:
                        MsgDialog.getInstance().OpenMessage(String.format("您施以破城妙计，摧毁了%1$s%2$s城防值", CastleConstant.targetPlayerName, val));
                        break;
                    case 1:
                        MsgDialog.getInstance().OpenMessage(String.format("您施以破城妙计，以锐不可挡之势摧毁了%1$s的所有城防值，将之赶回%2$s国都城", CastleConstant.targetPlayerName, KindomDefine.getName(CastleConstant.targetPlayerKindomId)));
                        break;
                    case 3:
                        // The world castle list is indexed by the view's castle id. A state of -2
                        // selects the shorter message, and any other state selects the capture
                        // message that names the checkpoint.
                        if (GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData().getCastleList()[getViewInterface().getCid()].getCastleState() == -2)
                            MsgDialog.getInstance().OpenMessage(String.format("您施以破城妙计，以锐不可挡之势摧毁了%1$s的所有城防值", CastleConstant.targetPlayerName));
                        else
                            MsgDialog.getInstance().OpenMessage(String.format("您施以破城妙计，摧毁了%1$s关中最后一人%2$s的所有城防值，将其赶回都城，同时自动占领此关，为国家又立一功！", CastleBuildRawDataMgr.getInstance().getData(getViewInterface().getCid()).getName(), CastleConstant.targetPlayerName));
                        break;
                    case 6:
                        MsgDialog.getInstance().OpenMessage(String.format("您施以破城妙计，以锐不可挡之势摧毁了%1$s的所有城防值", CastleConstant.targetPlayerName));
                        break;
                    case 7:
                        // The checkpoint name is looked up in CastleBuildRawDataMgr by the view's
                        // castle id.
                        MsgDialog.getInstance().OpenMessage(String.format("您施以破城妙计，摧毁了%1$s关中最后一人%2$s的所有城防值，并自动占领此关，为国家又立一功！", CastleBuildRawDataMgr.getInstance().getData(getViewInterface().getCid()).getName(), CastleConstant.targetPlayerName));
                        break;
                }
            }
        }


        /**
         * 接收到使用令牌信息协议
         * 使用建造令
         *
         * @param msg
         */
        @BindToMessage(15819)
        public void receiver_castle_order_build_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "receiver_castle_order_build_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            int result = ja.optInt(index++);
            // The build reply holds the result and then the count, which is read without the
            // outcome code used by the attack reply.
            if (result == 0) {
                //成功
                int count = ja.optInt(index++);
                int val = -1;
                // Same mapping as the attack reply: counts 1, 2 and 3 give 10, 15 and 20, and any
                // other count shows -1.
                switch (count) {
                    case 1:
                        val = 10;
                        break;
                    case 2:
                        val = 15;
                        break;
                    case 3:
                        val = 20;
                        break;
                }
                ToastMgr.getInstance().showToast(String.format("建造令使用成功，增加%1$s城防", val));

            }
        }


        /*
      迁移接口
      */
        @BindToMessage(15803)
        public void receiver_castle_move_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_move_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int index = 0;
            int result = ja.optInt(index++);
            // After a successful move, two requests are chained: 5800 for the castle data as a
            // whole, then 5801 for one page.
            if (result == 0) {


                //迁移后所在的关卡与页
                int originId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();
                // The castle and page are read from the camp model after the reply arrives, so the
                // page request asks for the player's current location. Its reply is handled by
                // receiver_castle_page_update_resp.
                int originGuanqiaId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentPageId();

                //刷新城堡页面总数据
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5800), 15800);
                //拉取所在关卡的页面
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5801, originId, originGuanqiaId), 15801);

            }
        }
    }

}
