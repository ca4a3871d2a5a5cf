/*
 * Runs the rank upgrade flow behind the standings view. Each time the view attaches, it binds its
 * BindProcessor for data and messages, reloads player and camp data, sets the next-rank honour tip
 * and the record text, and installs the upgrade button listener. A click checks the next rank's
 * requirements locally, asks for confirmation in a dialog, and sends the upgrade request. The
 * reply reaches the handler bound to code 15831, which shows the outcome in a toast and calls
 * setUpgradeData on success. Detaching removes every binding.
 */
package com.pelmebex.sanguo.view.castle.standings;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.CampModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.CastleStandindRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 官职升级界面控制器
 *
 */
public class StandingsViewController extends
        GameViewControllerBase<IStandindsView> {

    public static final String TAG = StandingsViewController.class
            .getSimpleName();

    /**
     * Declared before bindManager because fields initialize in textual order and the manager is
     * constructed with this processor.
     */
    public BindProcessor bindProcessor = new BindProcessor();
    public BindManager bindManager = new BindManager(bindProcessor);

    //CampModelData 城镇数据
    public CampModelData campModelData = null;
    //玩家数据
    public PlayerInfoData playerInfoData = null;

    public StandingsViewController(IStandindsView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // onViewDetachedFromWindow undoes these bindings, so each attach binds again after an
        // earlier detach.
        bindManager.bindIBindableToData(bindProcessor);
        bindManager.bindIBindableToMessage(bindProcessor);

        //获得玩家数据
        playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
        //获得城镇数据
        campModelData = GameModel.getInstance().getModelDataRoot().getCastleCampModelData();

        //判断当等级到达最大值的时候
        if (campModelData.getstandPositionlv() == CastleStandindRawDataMgr
                .getStandingModelDatas().length - 1) {
            final StandingModelData data = CastleStandindRawDataMgr
                    .getStandingModelDatas()[campModelData
                    .getstandPositionlv()];
            // The StandingModelData looked up in this branch is not read.
            getViewInterface().setNewTips("0");
        } else {
            //未到达最大等级时取下一级的数据
            final StandingModelData nData = CastleStandindRawDataMgr
                    .getStandingModelDatas()[campModelData
                    .getstandPositionlv() + 1];
            // Below the top rank, the tip shows the honour granted by the entry one index up.
            getViewInterface().setNewTips(nData.getAddHonour() + "");
        }

        getViewInterface().setUpgradeOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = -1;

                // id is the next rank, or the current one at the top, so it never passes the last
                // index. With ten ranks, level 9 gives 9 and level 4 gives 5.
                if (campModelData.getstandPositionlv() == CastleStandindRawDataMgr
                        .getStandingModelDatas().length - 1) {
                    id = campModelData.getstandPositionlv();
                } else {
                    id = campModelData.getstandPositionlv() + 1;
                }

                final StandingModelData data = CastleStandindRawDataMgr.getStandingModelDatas()[id];

                String a = "";
                if (data != null) {
                    a = data.getRequireZhanJi() + "";
                }
                // Final copy of the required record so the dialog text can show it.
                final String b = a;

                //当等级为最大等级的时候
                if (campModelData.getstandPositionlv() == CastleStandindRawDataMgr.getStandingModelDatas().length - 1) {

                    ToastMgr.getInstance().showToast("已达到最大等级");

                    //判断官职、征战进度和战绩值是否满足
                } else if (playerInfoData.getOfficialLevel()
                        < data.getRequireGuanZhi()) {
                    //提示
                    ToastMgr.getInstance().showToast("威望官职不够");
                } else if (playerInfoData.getGameStep() < data.getOpencondition()) {
                    //提示
                    ToastMgr.getInstance().showToast("征战进度不够");
                } else if (campModelData.getDuelScore() < data.getRequireZhanJi()) {
                    //消耗战绩值不够
                    //提示
                    ToastMgr.getInstance().showToast("战绩值不够");
                } else if (data == null) {
                    //提示
                    //错误操作
                    ToastMgr.getInstance().showToast("非法操作");
                } else {
                    //可以升级处理
                    final MsgDialog dialog = MsgDialog.getInstance();
                    // The message names the record the next rank consumes, taken from b.
                    dialog.setMessage(String.format("升级职位需要消耗%s战绩值\n您确定要升级职位吗？", b));
                    dialog.setConfirm("").setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Sends request 5829 with the player id and waits for reply
                                    // code 15831, the code the reply handler below is bound to.
                                    GameMain.getInstance()
                                            .sendMsgToServerCheckWaiting(
                                                    ProtocolDefine
                                                            .makeProtocolMsg(
                                                                    5829,
                                                                    GameModel
                                                                            .getInstance()
                                                                            .getModelDataRoot()
                                                                            .getPlayerInfoData()
                                                                            .getPlayerId()),
                                                    15831);
                                    // The dialog closes as soon as the request is sent; the result
                                    // arrives later in the reply handler.
                                    dialog.close();
                                }
                            });
                    dialog.setCancel("").setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.close();
                                }
                            });
                    dialog.show();
                }
            }

        });

        // The record text is shown from the camp's duel score as read on this attach.
        getViewInterface()
                .setNewStandNum(
                        campModelData.getDuelScore());

    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Removes the bindings made on attach, so replies no longer reach this controller once its
        // view is gone.
        bindManager.unbindAll();
    }

    public class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always true, so the bindings stay active until unbindAll runs on detach.
            return true;
        }

        /*
         *    解析数据
         */
        @BindToMessage(15831)
        public void receiver_castle_upgrade_position_resp(Message message) {
            if (Log.enable) {
                Log.e(TAG, "receiver_castle_page_update_resp");
            }
            // Reply layout: index 0 holds a status code. On status 0, index 1 is an object whose
            // plv is the new rank index and whose rid is the granted general's raw id.
            JSONArray array = (JSONArray) message.obj;
            int s = array.optInt(0);
            if (s == 0) {
                JSONObject data = array.optJSONObject(1);
                int plv = data.optInt("plv");
                int rid = data.optInt("rid");

                String rname = "";
                // A rid of -1 means no general was granted, which leaves the general name empty in
                // the toast.
                if(rid != -1){
                    rname = GeneralRawDataMgr.getInstance().getData(rid).getName();
                }

                StandingModelData disply = CastleStandindRawDataMgr.getStandingModelDatas()[plv];
                String rankname = disply.getName();

                // %1s and %2s are minimum widths, not positions, so the rank name, general name
                // and honour fill the three slots in order.
                ToastMgr.getInstance().showToast(String.format("您成功升级成为%1s，获得武将%2s，获得%2s荣誉", rankname, rname, disply.getAddHonour()));

                //当升级成功的时候重新处理,重新将城镇数据传递给界面
                getViewInterface().setUpgradeData();
            }
            //已达到最大等级
            if (s == 1) {
                // Statuses 1 to 4 and -1 each map to a toast, and any other value produces none.
                ToastMgr.getInstance().showToast("已达到最大等级");
            }
            //威望官职不够
            if (s == 2) {
                //提示
                ToastMgr.getInstance().showToast("威望官职不够");
            }
            //征战进度不够
            if (s == 3) {
                //提示
                ToastMgr.getInstance().showToast("征战进度不够");
            }
            //消耗战绩值不够
            if (s == 4) {
                //提示
                ToastMgr.getInstance().showToast("战绩值不够");
            }
            //错误操作
            if (s == -1) {
                //提示
                ToastMgr.getInstance().showToast("非法操作");
            }

        }

    }

}
