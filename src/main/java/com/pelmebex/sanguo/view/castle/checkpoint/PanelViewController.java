/*
 * Drives the action panel shown for another player's tent on a castle page. When the view
 * attaches, it binds a message processor and wires five buttons: a single attack, a repeated storm
 * attack behind an optional confirmation dialog, mail, a message panel and the formation screen.
 * Attack clicks read shared game state from GameModel and check it in order. Each check either
 * shows a toast or sends a request and records the target in static CastleConstant fields. A 15828
 * reply later swaps the view's data for the matching tent's fresh copy, and detaching unbinds
 * everything.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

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
import com.pelmebex.sanguo.model.castle.Tent;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import org.json.JSONArray;

public class PanelViewController extends GameViewControllerBase<IPanelView> {
    private static final String TAG = PanelViewController.class.getSimpleName();
    /**
     * Field initializers run top to bottom, so the processor exists before the manager is built
     * around it; both are bound on each attach and released on detach.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    static Boolean isStomGold = false;

    public PanelViewController(IPanelView viewInterface) {
        super(viewInterface);

    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Bound on every attach rather than once, matching the unbindAll in
        // onViewDetachedFromWindow, so a reattached view receives 15828 again.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        getViewInterface().setAtkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this as a single attack; the storm button sets the same static flag to
                // true, so whichever button was clicked last decides its value.
                CastleConstant.isContinousAttatck = false;
                // Checks run in a fixed order and only the first failure is shown: a defence value
                // of 0 or less, no attack tokens, the attack lock, then the target's protection.
                if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getDefCount() <= 0) {
                    ToastMgr.getInstance().showToast("您当前城防值为0，不可攻击");
                } else if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkCount() == 0) {
                    ToastMgr.getInstance().showToast("攻击令不足");
                } else if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isAtkLock()) {
                    ToastMgr.getInstance().showToast("攻击冷却中，请稍后再试");
                } else if (getViewInterface().getData().getProtectedTime() > GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()) {
                    ToastMgr.getInstance().showToast("不可攻打处于保护状态下的玩家");
                } else {
                    boolean hasGeneral = false;
                    // A slot value of -1 marks an empty place in the default formation, so one
                    // filled slot is enough: a row of {-1, 4, -1} sets hasGeneral to true, while a
                    // row of all -1 or of length zero leaves it false.
                    int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
                    int currentFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
                    for (int i = 0; i < formationList[currentFormationId].length; i++) {
                        if (formationList[currentFormationId][i] != -1) {
                            hasGeneral = true;
                        }
                    }
                    if (hasGeneral) {
                        int castleId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCastleId();
                        int pageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
                        int gridId = getViewInterface().getData().getGridId();
                        // Request 5804 carries the castle, page and grid ids and is paired with
                        // 15804; the target flag, the cleared main window and the target fields
                        // below are set right after sending, without waiting for a reply.
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5804, castleId, pageId, gridId), 15804);
                        CastleConstant.targetIsRunning = true;
                        GameMain.getInstance().getGameStage().setMainWindow(null, false);
                        int size = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getTents().length;
                        // Copies the tent at the clicked grid into the static target fields; if
                        // several tents share the grid the last one wins, and if none does the
                        // fields keep their earlier values.
                        for (int i = 0; i < size; i++) {
                            if (gridId == GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getTents()[i].getGridId()) {
                                CastleConstant.targetPlayerName = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getTents()[i].getName();
                                CastleConstant.targetPlayerKindomId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getTents()[i].getKindomId();
                                CastleConstant.targetPlayerGridId = gridId;
                            }
                        }
                    } else {
                        ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
                    }
                }
            }
        });
        getViewInterface().setStormOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the single attack, this path checks the formation first and does not look
                // at the defence value or the target's protection time.
                CastleConstant.isContinousAttatck = true;

                boolean hasGeneral = false;
                int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
                int currentFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
                for (int i = 0; i < formationList[currentFormationId].length; i++) {
                    if (formationList[currentFormationId][i] != -1) {
                        hasGeneral = true;
                    }
                }
                if (!hasGeneral) {
                    ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
                } else if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkCount() == 0) {
                    ToastMgr.getInstance().showToast("攻击令不足");
                } else if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isAtkLock()) {
                    ToastMgr.getInstance().showToast("攻击冷却中，请稍后再试");
                } else {
                    // While this static flag is true, a confirmation dialog comes first; otherwise
                    // message -5914 with the grid id is posted straight away.
                    if (!CastleConstant.isShowContinousAttatck) {
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-5914, getViewInterface().getData().getGridId()));
                    } else {
                        final MsgDialog msgDialog = MsgDialog.getInstance();

                        msgDialog.setMessage("每次进攻间隔2秒\n连攻时关闭窗口则停止进攻\n确定要发动连续进攻吗？");

                        msgDialog.showCheckBox();
                        // The checkbox starts ticked, so confirming without touching it clears
                        // isShowContinousAttatck and later storm clicks skip the dialog.
                        msgDialog.setIsSelected(true);
                        msgDialog.setConfirm("进攻10次").setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (msgDialog.isCheck()) {
                                    CastleConstant.isShowContinousAttatck = false;
                                }
                                msgDialog.hideCheckBox();
                                // Posts the same -5914 message as the no-dialog branch, so both
                                // paths start the attack the same way.
                                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-5914, getViewInterface().getData().getGridId()));
                                msgDialog.close();
                            }
                        });
                        // Cancel only hides the checkbox and closes the dialog, leaving the flag
                        // as it was and sending nothing.
                        msgDialog.setCancel("").setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                msgDialog.hideCheckBox();
                                msgDialog.close();
                            }
                        });
                        msgDialog.show();
                    }
                }
            }
        });
        getViewInterface().setMailOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Message -1101 carries the tent owner's name under the key "name".
                b.putString("name", getViewInterface().getData().getName());
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1101, b));
            }
        });
        getViewInterface().setMsgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inflated layout goes inside a new FunctionPanel shown as the stage's child
                // window; its close button clears that child window again.
                View contentView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_msg, null);

                FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity().getApplicationContext());
                functionPanel.addContentView(contentView);

                functionPanel.setCloseBtnOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        GameMain.getInstance().getGameStage().setChildWindow(null, false);
                    }
                });

                functionPanel.setHelpBtnOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        // Help is requested through message -3900 with type 7.
                        b.putInt("type", 7);
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, b));
                    }
                });
                GameMain.getInstance().getGameStage().setChildWindow(functionPanel, true);

            }
        });
        getViewInterface().setFormationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	TrainCreator.showPageCards(R.layout.general_formation);
            }
        });

    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Releases the bindings made in onViewAttachedToWindow, so the processor stops receiving
        // 15828 while the view is off screen.
        _bindManager.unbindAll();
    }

    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }

        /**
         * 15828 is the reply SetMsgViewController waits for after sending 5827, so posting a
         * message also refreshes this panel.
         */
        @BindToMessage(15828)
        public void receiver_castle_world_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "receiver_castle_world_resp");
            JSONArray jsonArray = (JSONArray) msg.obj;
            // optInt returns 0 when the first element is missing or not a number, so such a reply
            // is handled as success.
            final int result = jsonArray.optInt(0);

            if (result == 0) {
                Tent[] tents = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getTents();
                int size = tents.length;
                for (int i = 0; i < size; i++) {
                    // Tents are matched by owner name rather than grid id; each match replaces the
                    // view's data, so with duplicate names the last tent in the array wins.
                    if (tents[i].getName().equals(getViewInterface().getData().getName())) {
                        getViewInterface().setData(tents[i]);
                    }
                }
            }
        }
    }


}
