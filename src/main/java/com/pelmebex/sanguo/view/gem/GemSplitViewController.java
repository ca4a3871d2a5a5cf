/*
 * Drives the gem split screen, where the player picks a piece of equipment and breaks it down for
 * gem stones. Each time the view attaches, it binds the inner BindProcessor to data and message
 * updates, asks the server for data, refreshes the list and gem count, and installs the click
 * listeners. Pressing split runs a chain of checks and confirmation dialogs and then sends the
 * split request. The server's reply comes back through receive_gem_split_resp, which refreshes the
 * list and moves the selection. Detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

import java.math.BigDecimal;

public class GemSplitViewController extends GameViewControllerBase<IGemSplitView> {
    private final static String TAG = GemSplitViewController.class.getSimpleName();
    /**
     * Row index of the selected equipment. The item click listener sets it, and
     * receive_gem_split_resp clamps it to the shortened list after a split.
     */
    private int _id;
    int _splitNum;
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * The manager is built around the same processor it later binds, so attach and detach both act
     * on this single processor.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);

    MsgDialog dialog = MsgDialog.getInstance();

    public GemSplitViewController(IGemSplitView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();

    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding happens on every attach, not only the first. This is balanced by unbindAll in
        // onViewDetachedFromWindow, so the handlers are not registered twice across attach cycles.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        // The second argument, 13700, follows the same pattern as the split request, whose reply
        // id 13701 is the one BindProcessor listens for.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3700), 13700);
        getViewInterface().updateEquipmentList();
        getViewInterface().updateGemNum();
        getViewInterface().setSplitButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Equipment e = getViewInterface().getSelectedEquipment();
                _splitNum = GemConstant.getGemNum(e);
                EquipmentRaw raw = e.getEquipmentRaw();
                final int useGoldSplit = getViewInterface().useGoldSplit();
                boolean inStore = e.isInStore();
                final byte equipmentColor = raw.getColor();
                byte equipmentMountLevel = e.getMountLevel();
                short equipmentLockState = e.getLockstate();
                int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                // The blocking cases are checked in a fixed order: lock state 1 or 2, then mounted
                // items (mount level above 0), then equipment not in store. Only one dialog
                // appears, and each dialog's confirm button sends the player to a different screen
                // instead of splitting.
                if (equipmentLockState == 1 || equipmentLockState == 2) {
                    dialog = MsgDialog.getInstance();
                    dialog.setMessage("当前装备已绑定，请先解绑再分解。");
                    dialog.setCancel("取消");
                    dialog.setConfirm("去解绑").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.warehouse));
                            dialog.close();
                        }
                    });
                    dialog.showAuto();
                } else if (equipmentMountLevel > 0) {
                    dialog = MsgDialog.getInstance();
                    dialog.setMessage("您必须将当前装备上的战魂拆卸下来才可分解。");
                    dialog.setCancel("取消");
                    dialog.setConfirm("去拆卸").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4901));
                            dialog.close();
                        }
                    });
                    dialog.showAuto();
                } else if (!inStore) {
                    dialog = MsgDialog.getInstance();
                    dialog.setMessage("当前装备已有武将穿戴，请先卸下再分解。");
                    dialog.setCancel("取消");
                    dialog.setConfirm("去卸装").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-700));
                            dialog.close();
                        }
                    });
                    dialog.showAuto();
                } else {
                    // The gold check runs only when gold splitting is chosen. It happens before
                    // any dialog opens, so a player without enough gold never sees the
                    // confirmation.
                    if (useGoldSplit == 1) {
                        float splitRate = GameSetting.getInstance().getSgp();
                        int pay = GemConstant.getPay(e);
                        if (splitRate != 0) {
                            // The surcharge is the base pay times the rate, truncated toward zero.
                            // For example, a base of 100 at rate 0.155 gives 15.5, which truncates
                            // to 15, so pay is 115, and a player with 110 gold gets the toast.
                            pay += new BigDecimal((GemConstant.getPay(e)) * splitRate).setScale(0, BigDecimal.ROUND_DOWN).intValue();
                        }

                        if (gold < pay) {
                            ToastMgr.getInstance().showToast("金币不足");
                            return;
                        }
                    }

                    // Items with a color value below 5 go straight to the normal confirmation.
                    // Color 5 and above first require the player to type a confirmation word.
                    if (equipmentColor < 5) {
                        doSplit(e);
                    } else {
                        dialog = MsgDialog.getInstance();
                        dialog.setMessage("这是一件贵重物品，请输入‘ok’确认分解。");
                        dialog.setEditText("");
                        dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The typed text must be "ok" in any letter case or exactly the
                                // character shown. On any other input the dialog stays open and a
                                // toast asks the player to try again.
                                if (dialog.getEditString().equalsIgnoreCase("ok") || dialog.getEditString().equals("分")) {
                                    dialog.close();
                                    doSplit(e);
                                } else {
                                    ToastMgr.getInstance().showToast("输入有误，请重新输入。");
                                }

                            }
                        });
                        dialog.showAuto();
                    }
                }
            }

            // Shows the final confirmation. useGoldSplit and the equipment id are read here and
            // captured as finals, so the request carries the values from the moment this dialog
            // opened.
            final void doSplit(Equipment equipment) {
                final Equipment e = equipment;
                final int useGoldSplit = getViewInterface().useGoldSplit();
                final int equipmentId = e.getId();
                final short equipmentLevel = e.getLevel();
                dialog = MsgDialog.getInstance();
                dialog.setMessage("装备分解后不可恢复，您确定分解该装备吗？");
                dialog.setCancel("取消");
                dialog.setConfirm("分解").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.close();
                        // Equipment above level 1 gets one more dialog warning that it will be
                        // downgraded first. Both branches send the same request, 3701 with the id
                        // and gold flag.
                        if (equipmentLevel > 1) {
                            dialog = MsgDialog.getInstance();
                            dialog.setMessage("当前装备已强化，将先自动降级再分解。");
                            dialog.setCancel("取消");
                            dialog.setConfirm("分解").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3701, equipmentId, useGoldSplit), 13701);
                                    dialog.close();
                                }
                            });
                            dialog.showAuto();
                        } else {
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3701, equipmentId, useGoldSplit), 13701);
                        }
                    }
                });
                dialog.showAuto();
            }
        });
        getViewInterface().setEquipmentOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position so the post-split handler can restore or clamp the
                // selection.
                _id = position;
                getViewInterface().selected(_id);
                getViewInterface().updateInfo(_id);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }

    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always returning true keeps the bindings active until unbindAll.
            return true;
        }

        @BindToData(value = "eq.el")
        public void update_equipment_equipmentList(Message msg) {
            if (Log.enable) Log.e(TAG, "update_equipment_equipmentList");
            Log.e(TAG, msg.obj.toString());
            getViewInterface().updateEquipmentList();
        }

        @BindToData(value = "gmd.gl")
        public void update_gem_list(int[] oldValue, int[] newValue, Object[] locateKeys) {
            if (Log.enable) Log.e(TAG, "update_gem_list");
            getViewInterface().updateGemNum();
        }

        /**
         * Handles the reply to request 3701. Element 0 is the result code, and only 0 is acted on;
         * element 1 is the number of stones reported in the toast.
         */
        @BindToMessage(13701)
        public void receive_gem_split_resp(Message msg) {
            if (Log.enable) Log.e(TAG, "receive_gem_split_resp");
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (result == 0) {
                // The list is rebuilt here to get the post-split size. When it is empty, the split
                // button is hidden.
                EquipmentList equipmentList = new EquipmentListContext(1).getResult();
                if (equipmentList.size() == 0)
                    getViewInterface().hiddenSplitButton();

                int number = ja.optInt(1);
                ja.optInt(2);
                ToastMgr.getInstance().showToast(String.format("分解成功，获得%1$s魂石", number));
                getViewInterface().updateEquipmentList();

                // Keeps the selection in range. For example, with _id 3 and 3 items left, index 2
                // is selected. If no items remain, nothing is selected.
                if (equipmentList.size() - 1 < _id) {
                    if (equipmentList.size() != 0) {
                        getViewInterface().selected(equipmentList.size() - 1);
                        getViewInterface().updateInfo(equipmentList.size() - 1);
                    }
                } else {
                    getViewInterface().selected(_id);
                    getViewInterface().updateInfo(_id);
                }
            }
        }
    }
}
