/*
 * Drives the player-info header view. On first attach it binds one inner processor to model-data
 * changes and to numbered messages, sends a batch of server requests, touches a set of model-root
 * getters and pushes every current player field to the view. The private
 * PlayerInfoDataUpdateProcessor holds all the handlers. Its @BindToData methods forward player
 * field changes to the view. Its @BindToMessage methods read JSONArray payloads, mostly with a
 * result code at index 0, and update the view, shared static flags or post further messages, some
 * of which a handler here picks up again (10206 posts -5000, 14201 posts -214). Message binding is
 * dropped on detach and restored on the next attach, tracked by _isMessageBound, while noticeList
 * and offlineRewardUtil keep their contents across those cycles.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.playerInfo.OfflineReward;
import com.pelmebex.sanguo.model.playerInfo.OfflineRewardUtil;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.OnlineRewardRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.achievement.AchievementUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.friends.FriendCommon;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityInfo;
import com.pelmebex.sanguo.view.newbieGuide.GuideCommonParameters;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;
import com.pelmebex.sanguo.view.playerInfo.onlineReward.OnlineRewardConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerInfoViewController extends GameViewControllerBase<IPlayerInfoView> {

    /**
     * The single handler object for this controller; it is registered twice, once with GameModel
     * for data-path changes and once with _bindManager for message ids, so every annotated method
     * below reaches it through one of those two routes.
     */
    private final PlayerInfoDataUpdateProcessor _playerInfoDataUpdateProcessor;
    /**
     * Built in the constructor around the processor; unbindAll on detach and
     * bindIBindableToMessage on attach go through it, so message handlers only fire while the view
     * is attached.
     */
    private BindManager _bindManager;
    private PlayerInfoData _playerInfoData;
    private boolean isGetReward = false;
    /**
     * True between a message bind and the next detach; lets onViewAttachedToWindow skip a second
     * bind when onViewFirstAttachedToWindow has already bound in the same attach cycle.
     */
    private boolean _isMessageBound = false;

    /**
     * Notices are appended, and an entry replaces any earlier notice with the same index. The
     * view is handed the whole accumulated list.
     */
    private List<Notice> noticeList = new ArrayList<Notice>();
    /**
     * Collects the rewards parsed by the 14200 handler; the 14201 handler later reads the same
     * instance for its success dialog and follow-up message, so both handlers depend on this
     * object living as long as the controller.
     */
    private OfflineRewardUtil offlineRewardUtil = new OfflineRewardUtil();

    /**
     * One activity notice from a -208 message: the notice index from entry position 0 and the two
     * stamps from positions 1 and 2, kept as ints exactly as optInt returns them.
     */
    class Notice {
        public int index = 0;
        public int startStamp = 0;
        public int stopStamp = 0;
        /**
         * Plain field copy; the entry's optional fourth value, when present, is read separately in
         * the -208 handler and not stored here.
         */
        public Notice(int index, int startStamp, int stopStamp) {
            super();
            this.index = index;
            this.startStamp = startStamp;
            this.stopStamp = stopStamp;
        }
    }

    /**
     * Only wires the processor to a BindManager; no binding happens yet, that waits for the view
     * attach callbacks.
     */
    public PlayerInfoViewController(IPlayerInfoView iPlayerInfoView) {
        super(iPlayerInfoView);

        _playerInfoDataUpdateProcessor = new PlayerInfoDataUpdateProcessor();

        _bindManager = new BindManager(_playerInfoDataUpdateProcessor);
    }

    @Override
    public void onViewFirstAttachedToWindow() {

        // Data binding goes through GameModel and is not reversed by onViewDetachedFromWindow,
        // which only unbinds the BindManager; message binding is the part that is toggled with
        // attach and detach.
        GameModel.getInstance().bindIBindableToData(_playerInfoDataUpdateProcessor);
        _bindManager.bindIBindableToMessage(_playerInfoDataUpdateProcessor);
        _isMessageBound = true;

        // Sets Common's login flag to true as part of this first attach.
        Common.setIfLogin(true);

        _playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

        // The 6300 request is sent only when FriendCommon.isInit is already true at first attach.
        if (FriendCommon.isInit) {
            GameMain
                    .getInstance()
                    .sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(6300),
                            16300);
        }
        // Several ids passed as the second argument of these sends equal ids bound below, e.g.
        // 18301 with receive_black_list_update_resp and 13200 with
        // receive_get_charge_gift_info_resp.
        GameMain
                .getInstance()
                .sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(8301),
                        18301);
        GameMain
                .getInstance()
                .sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(3200),
                        13200);

        // Unlike the neighbouring sends, this one passes 0 as the second argument.
        GameMain
                .getInstance()
                .sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(3400),
                        0);
        // The 4200 request goes out only when GuideCommonParameters.isOpenNotice is set; the 14200
        // handler below builds the offline-reward dialog.
        if (GuideCommonParameters.isOpenNotice) {
            GameMain
                    .getInstance()
                    .sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(4200),
                            14200);
        }

        // Gated on the level read from _playerInfoData, assigned just above; the 18201 handler
        // below refreshes the fighting number.
        if (_playerInfoData.getLevel() >= 101) {
            GameMain
                    .getInstance()
                    .sendMsgToServer(
                            ProtocolDefine
                                    .makeProtocolMsg(8201),
                            18201);
        }

        // Each getter's return value is discarded, so these lines only matter through whatever the
        // getters do to the model root; the level checks below apply the same pattern to getters
        // gated on level 105 and 70.
        GameModel.getInstance().getModelDataRoot().getGeneralModelData();
        GameModel.getInstance().getModelDataRoot().getConsumptionAModel();
        GameModel.getInstance().getModelDataRoot().getScienceModelData();
        GameModel.getInstance().getModelDataRoot().getShowGirlModelData();
        GameModel.getInstance().getModelDataRoot().getPrinceModelData();
        GameModel.getInstance().getModelDataRoot().getExamModelData();
        GameModel.getInstance().getModelDataRoot().getApplyListModelData();
        GameModel.getInstance().getModelDataRoot().getUserDefineGiftBagModelData();
        GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData();
        GameModel.getInstance().getModelDataRoot().getMingGeModelData();
        GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();
        GameModel.getInstance().getModelDataRoot().getFormationModelData();
        GameModel.getInstance().getModelDataRoot().getMaterialCollectionModelData();
        GameModel.getInstance().getModelDataRoot().getFormTeamPlayerSystemInfoModelData();

        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 21) {
        }
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 105) {
            GameModel.getInstance().getModelDataRoot().getBrilliantHousePlayerInfoModelData();
            GameModel.getInstance().getModelDataRoot().getBrilliantHouseScienceModelData();
        }

        GameModel.getInstance().getModelDataRoot().getTreasureBowlActivityModelData();

        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 70) {
            GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData();
            GameModel.getInstance().getModelDataRoot().getWearBadgeListModelData();
        }

        // The second argument here is the named constant ProtocolDefine.harem_other_update_resp,
        // the same id receive_harem_other_update_resp is bound to.
        GameMain
                .getInstance()
                .sendMsgToServer(
                        ProtocolDefine
                                .makeProtocolMsg(4609),
                        ProtocolDefine.harem_other_update_resp);

        GameMain
                .getInstance()
                .sendMsgToServer(
                        ProtocolDefine
                                .makeProtocolMsg(2300),
                        12300);

        // 上线时
        getViewInterface().updatePlayerName("", _playerInfoData.getNickName());
        // Initial push of every field: the old-value argument is a placeholder (0, "", false or a
        // cast zero) because no earlier value exists, and the new value comes straight from
        // _playerInfoData; later changes arrive through the matching @BindToData handlers.
        getViewInterface().updateGold(0, _playerInfoData.getGold());
        getViewInterface().updateSilver(0, _playerInfoData.getSilver());
        getViewInterface().updateFlag("", _playerInfoData.getFlag());
        getViewInterface().updateFood(0, _playerInfoData.getFood());
        getViewInterface().updateFoodmax(0, _playerInfoData.getFoodMax());
        getViewInterface().updateGongjiling(false, _playerInfoData.isGongjiling());
        getViewInterface().updateIscdlocked(false, _playerInfoData.isCDLocked());
        getViewInterface().updateJungong(0, _playerInfoData.getJungong());
        getViewInterface().updateJunling(0, _playerInfoData.getJunling());
        getViewInterface().updateJunlingcd(0, _playerInfoData.getJunlingCD());
        getViewInterface().updateKindomid((byte)0, _playerInfoData.getKindomId());
        getViewInterface().updateKuangling(false, _playerInfoData.isKuangling());
        getViewInterface().updateLevel((short)0, _playerInfoData.getLevel());
        getViewInterface().updateMigratecd(0, _playerInfoData.getMigrateCD());
        getViewInterface().updateOfficelevel((short)0, _playerInfoData.getOfficialLevel());
        getViewInterface().updateSilvermax(0, _playerInfoData.getSilverMax());
        getViewInterface().updateSoldiernum(0, _playerInfoData.getSoilderNum());
        getViewInterface().updateSoldiernummax(0, _playerInfoData.getSoliderNumMax());
        getViewInterface().updateTianling(false, _playerInfoData.isTianling());
        getViewInterface().updateWeiwang(0, _playerInfoData.getWeiwang());
        getViewInterface().updateZhanling(false, _playerInfoData.isZhanling());

    }

    /**
     * Restores message handlers after a detach. The flag check keeps it from binding again right
     * after onViewFirstAttachedToWindow, which already bound and set the flag.
     */
    @Override
    public void onViewAttachedToWindow() {

        super.onViewAttachedToWindow();
        if (!_isMessageBound) {
            _bindManager.bindIBindableToMessage(_playerInfoDataUpdateProcessor);
            _isMessageBound = true;
        }

    }

    /**
     * Unbinds everything held by the BindManager and clears the flag so the next
     * onViewAttachedToWindow rebinds; noticeList, offlineRewardUtil and the data binding through
     * GameModel are left as they are.
     */
    @Override
    public void onViewDetachedFromWindow() {

        super.onViewDetachedFromWindow();

        _bindManager.unbindAll();
        _isMessageBound = false;

    }

    /**
     * Every handler runs through the binding framework; isBindValid returns true unconditionally,
     * so validity never depends on view state here.
     */
    private class PlayerInfoDataUpdateProcessor implements IBindable {

        @Override
        public boolean isBindValid() {

            return true;
        }

        /**
         * Result code at index 0; on 0 the object at index 1 is turned back into JSON text and
         * read by Gson into a DailyWelfareModelData, which only decides the newbie welfare
         * visibility and is not stored.
         */
        @BindToMessage(15700)
        public void receive_login_gift_player_info_resp(Message msg) {
            if (Log.enable) {
                Log.e("GameModel", "receive_login_gift_player_info_resp");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int result = ja.optInt(0);
            if (result == 0) {
                JSONObject jo = ja.optJSONObject(1);
                DailyWelfareModelData dailyWelfareModelData =
                        GameModel.getGson().fromJson(jo.toString(), DailyWelfareModelData.class);
                getViewInterface().setNewbieWelfareVisibility(dailyWelfareModelData);
            }
        }

        /**
         * On success the JSON array at index 1 is read as a String array and replaces
         * TriggerType.black_plays wholesale, so the static always holds the latest full list
         * rather than a merge.
         */
        @BindToMessage(18301)
        public void receive_black_list_update_resp(final Message msg) {
            JSONArray ja = (JSONArray)msg.obj;
            int result = ja.optInt(0);
            if (result == 0) {
                JSONArray blackListJson = ja.optJSONArray(1);
                String[] blackPlayers = GameModel.getGson().fromJson(blackListJson.toString(), String[].class);
                TriggerType.black_plays = blackPlayers;

            }
        }

        /**
         * The type and reward index are written to the AchievementUtil statics before -7100 is
         * posted, so whatever handles -7100 on the main thread reads the values from this
         * response.
         */
        @BindToMessage(17105)
        public void receive_achievement_check_rewardable_resp(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "receive_achievement_check_rewardable_resp");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int resultCode = ja.optInt(0);
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "resultCode[" + resultCode + "]");
            }
            if (resultCode == 0) {
                int type = ja.optInt(1);
                int rewardIndex = ja.optInt(2);
                AchievementUtil.type = type;
                AchievementUtil.rewardIndex = rewardIndex;
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(-7100));
            }

        }

        /**
         * The attack-country prompt needs both a 0 result and the guide flag; the flag is cleared
         * afterwards whatever the result, so the prompt fires at most once per setting of the
         * flag.
         */
        @BindToMessage(15800)
        public void receive_castle_world_update_resp(final Message msg) {
            if (Log.enable) {
                Log.e("playerinfo", "castle_world_update_resp");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int resultCode = ja.optInt(0);
            if (resultCode == 0) {
                if (GuideCommonParameters.showAttackCountry) {
                    getViewInterface().setAttackCountry();
                }
            }
            GuideCommonParameters.showAttackCountry = false;
        }

        /**
         * When the boolean at index 1 is true it posts -213, which
         * RECEIVE_PLAYER_START_IMAGE_FLASH below turns into flashImageAnimBySpecify using the
         * message's arg1.
         */
        @BindToMessage(17106)
        public void receive_achievement_enable_twinkle_resp(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "receive_achievement_enable_twinkle_resp");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int resultCode = ja.optInt(0);
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "resultCode[" + resultCode + "]");
            }
            if (resultCode == 0) {
                boolean isflash = ja.optBoolean(1);
                if (isflash) {
                    GameMain.getInstance().sendMsgToMainThread(
                            MessageFactory.creatMessageInt(-213,
                                    22));
                }
            }
        }

        /**
         * Ignores the payload; like the many handlers below, it only asks the view to recompute
         * the fighting number.
         */
        @BindToMessage(18201)
        public void receive_upgrade_acient_formation_info_resp(Message msg) {
            getViewInterface().updateFighingNum();
        }

        /**
         * Bound to the same id, 17105, as receive_achievement_check_rewardable_resp above, and
         * does nothing but refresh the fighting number.
         */
        @BindToMessage(17105)
        public void receive_general_model_update_resp(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "receive_general_model_update_resp");
            }
            getViewInterface().updateFighingNum();
        }

        /**
         * The refresh is skipped while Common._isExchangeEquipment is true;
         * receive_equipment_item_update_resp applies the same guard.
         */
        @BindToMessage(10807)
        public void receive_recruit_active_general_update_resp(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor",
                        "receive_recruit_active_general_update_resp");
            }
            if (!Common._isExchangeEquipment) {
                getViewInterface().updateFighingNum();
            }
        }

        @BindToMessage(10820)
        public void receive_science_upgrade_resp(Message msg) {

            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "science_upgrade_resp");
            }
            getViewInterface().updateFighingNum();
        }

        @BindToMessage(10802)
        public void receive_science_model_update_resp(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "receive_science_model_update_resp");
            }
            getViewInterface().updateFighingNum();
        }

        @BindToMessage(10507)
        public void receive_equipment_item_update_resp(Message msg) {

            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "equipment_item_update_resp");
            }
            if (!Common._isExchangeEquipment) {
                getViewInterface().updateFighingNum();
            }
        }

        @BindToMessage(14603)
        public void receive_harem_cards_canonized_resp(Message msg) {

            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "receive_harem_cards_canonized_resp");
            }
            getViewInterface().updateFighingNum();
        }

        /**
         * After refreshing the fighting number it also sends request 801 with 0 as the second
         * argument.
         */
        @BindToMessage(14602)
        public void receive_harem_cards_love_resp(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "receive_harem_cards_love_resp");
            }
            getViewInterface().updateFighingNum();
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(801), 0);

        }

        @BindToMessage(15100)
        public void receive_prince_update_client_resp(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "receive_prince_update_client_resp");
            }
            getViewInterface().updateFighingNum();
        }

        @BindToMessage(-7306)
        public void receive_BADGE_EQUIP_UPDATE_FIGHTING(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "receive_BADGE_EQUIP_UPDATE_FIGHTING");
            }
            getViewInterface().updateFighingNum();
        }

        @BindToMessage(17201)
        public void receive_player_hero_connect_badge_info_resp(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor",
                        "receive_player_hero_connect_badge_info_resp");
            }
            getViewInterface().updateFighingNum();
        }

        /**
         * Local (negative-id) trigger; other code can post -219 to force a fighting-number refresh
         * without a server response.
         */
        @BindToMessage(-219)
        public void RECEIVE_PLAYER_INFO_UPDATE_FIGHTINGNUM(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_INFO_UPDATE_FIGHTINGNUM");
            }
            getViewInterface().updateFighingNum();
        }

        /**
         * msg.arg1 selects which image the view closes; the payload object is not used.
         */
        @BindToMessage(-211)
        public void RECEIVE_PLAYER_NOTICE_IMAGE_CLOSE(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_NOTICE_IMAGE_CLOSE");
            }

            getViewInterface().closeImageBySpecify(msg.arg1);

        }

        /**
         * Also reached from receive_offline_reward_resp, which posts -214 after a successful
         * claim.
         */
        @BindToMessage(-214)
        public void RECEIVE_PLAYER_START_IMAIL_FLASH(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_START_IMAIL_FLASH");
            }

            getViewInterface().receive_email(true);

        }

        /**
         * Each entry of the outer array is itself an array [index, startStamp, stopStamp, optional
         * string]. An older notice with the same index is removed before the new one is appended,
         * so indices stay unique and a refreshed notice moves to the end: with [13, 17] stored and
         * an entry for 13 arriving, the list becomes [17, new 13]. The view receives the whole
         * list after every entry.
         */
        @BindToMessage(-208)
        public void RECEIVE_PLAYER_NOTICE_IMAGE_SHOW(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_NOTICE_IMAGE_SHOW");
            }

            JSONArray ja = (JSONArray)msg.obj;

            for (int i = 0; i < ja.length(); i++) {
                JSONArray jsonArray = ja.optJSONArray(i);

                int index;
                int startStamp;
                int stopStamp;

                index = jsonArray.optInt(0);
                startStamp = jsonArray.optInt(1);
                stopStamp = jsonArray.optInt(2);

                Notice notice = new Notice(index, startStamp, stopStamp);

                // Walks backwards so a removal cannot shift an element that has not been checked
                // yet.
                for (int j = noticeList.size() - 1; j >= 0; j--) {
                    if (noticeList.get(j).index == index) {
                        noticeList.remove(j);
                    }
                }
                noticeList.add(notice);

                getViewInterface().updateNoticeEventState(noticeList);

                // Indices 13 and 21 both read the name from the fourth position, 17 forwards the
                // two stamps, 18 shows the battle-net team entry and 24 hands over the whole entry
                // array; any other index only updates the notice list.
                if (index == 13)

                {
                    getViewInterface().setUserDefineBagName(jsonArray.optString(3));
                } else if (index == 18) {
                    getViewInterface().setBattleNetTeamVisibility(true, false);
                } else if (index == 17) {
                    getViewInterface().setDailyFirstChargeStartAndEndTime(startStamp, stopStamp);
                } else if (index == 21) {
                    getViewInterface().setUserDefineBagName(jsonArray.optString(3));
                } else if (index == 24) {
                    getViewInterface().setCrashBox(jsonArray);
                }

                Log.i("PlayInfoViewController", "index :" + index + " startStamp:" + startStamp
                        + " stopStamp:" + stopStamp);
            }
        }

        /**
         * Forwards the raw payload unchanged as a new -221 message on the main thread, then
         * refreshes the award state in the view.
         */
        @BindToMessage(10306)
        public void receive_client_event_param_update_notice_resp(Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor",
                        "receive_client_event_param_update_notice_resp");
            }

            Message message = MessageFactory.creatMessage(-221);
            message.obj = msg.obj;
            GameMain.getInstance().sendMsgToMainThread(message);
            getViewInterface().setAward();
        }

        /**
         * Copies the payload array into an int array of the same length, so an empty array yields
         * an empty flash array; setAward runs afterwards in either case.
         */
        @BindToMessage(-209)
        public void RECEIVE_PLAYER_NOTICE_IMAGE_FLASH(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_NOTICE_IMAGE_FLASH");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int[] flashArray = new int[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                flashArray[i] = ja.optInt(i);
            }

            getViewInterface().setFlashArray(flashArray);
            getViewInterface().setAward();
        }

        @BindToMessage(-212)
        public void RECEIVE_PLAYER_CANCEL_IMAGE_FLASH(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_CANCEL_IMAGE_FLASH");
            }

            getViewInterface().cancelImageAnim(msg.arg1);

        }

        /**
         * msg.arg1 selects the image to animate; -213 is posted by
         * receive_achievement_enable_twinkle_resp above.
         */
        @BindToMessage(-213)
        public void RECEIVE_PLAYER_START_IMAGE_FLASH(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_START_IMAGE_FLASH");
            }

            getViewInterface().flashImageAnimBySpecify(msg.arg1);

        }

        /**
         * msg.obj is unboxed to a boolean, so a null or non-Boolean object throws here before the
         * view is touched.
         */
        @BindToMessage(-222)
        public void RECEIVE_PLAYER_INFO_CANCLE_TOTAL_ACTIVITY_FISH(final Message msg) {
            if (Log.enable) {
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_START_IMAGE_FLASH");
            }

            boolean isfish = (Boolean)msg.obj;

            getViewInterface().setAward();
            getViewInterface().setTotalActivityFish(isfish);
        }

        /**
         * Clears isGetReward and stops the gift-bag animation; the payload is not read.
         */
        @BindToMessage(-4401)
        public void receive_NOVICE_GIFT_BAG_ANIM_CANCEL(Message msg) {
            isGetReward = false;
            getViewInterface().receive_giftbag(false);
        }

        /**
         * Index 1 holds box states and index 3 the first-charge states, both JSON boolean arrays;
         * index 2 is not read. The icon flickers when box 0 is open or the first-charge reward can
         * be claimed; otherwise it stays visible without flicker only for VIP level below 1, and
         * is hidden for VIP 1 or above.
         */
        @BindToMessage(13200)
        public void receive_get_charge_gift_info_resp(Message msg) {
            JSONArray ja = (JSONArray)msg.obj;
            if (ja.optInt(0) == 0) {
                Log.i("test", " PlayerInfoView--->" + msg.toString());

                int rechargeGold =
                        GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                                .getRechargeGold();
                String boxJson = ja.optString(1);
                boolean[] boxArray = GameModel.getGson().fromJson(boxJson, boolean[].class);

                String firstGold = ja.optString(3);
                boolean[] firstGoldState = GameModel.getGson().fromJson(firstGold, boolean[].class);

                // canGet is true only when rechargeGold is at least 1 and firstGoldState[0] is
                // false: rechargeGold 50 with [false] gives true, rechargeGold 0 gives false
                // whatever the array holds.
                boolean canGet = rechargeGold >= 1 ? firstGoldState[0] ? false : true : false;//首充领取
                if (boxArray[0] || canGet) {
                    getViewInterface().setFirstCharegeVisible(true, true);
                } else {
                    if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() < 1) {
                        getViewInterface().setFirstCharegeVisible(true, false);
                    } else {
                        getViewInterface().setFirstCharegeVisible(false, false);
                    }
                }

            }

        }

        /**
         * msg.obj is unboxed to a boolean; this is the only handler here that can switch the
         * lottery animation off.
         */
        @BindToMessage(-1203)
        public void receive_DEAL_LOTTERY_IMAGE_FLICKER(Message msg) {
            boolean flicker = (boolean)msg.obj;
            Log.i("receive_DEAL_LOTTERY_IMAGE_FLICKER", "收到消息");
            getViewInterface().dealLotteryAnim(flicker);

        }

        /**
         * Switches the lottery animation on when "ct" in the object at index 1 is above 0; a count
         * of 0 leaves the current state, since this handler never passes false.
         */
        @BindToMessage(13400)
        public void receive_lottery_update_resp(Message msg) {
            JSONArray ja = (JSONArray)msg.obj;

            if (Log.enable) {
                Log.i("lottery", "收到消息");
            }
            if (ja.optInt(0) == 0) {
                JSONObject object = ja.optJSONObject(1);
                int lotteryTime = object.optInt("ct");
                if (lotteryTime > 0) {
                    getViewInterface().dealLotteryAnim(true);
                }
            }
        }

        /**
         * Both flags come from the message bundle; a missing key reads as false, which hides the
         * first-charge icon.
         */
        @BindToMessage(-2206)
        public void receive_VIP_FIRST_CAN_GET(Message msg) {
            Log.i("test", "得到首充那边领取了vip1礼包的消息，那么就要去掉首充礼包的图标了:" + msg.toString());

            boolean shouldShow = msg.getData().getBoolean("shouldShow");
            boolean shouldFlicker = msg.getData().getBoolean("shouldFlicker");

            getViewInterface().setFirstCharegeVisible(shouldShow, shouldFlicker);
        }

        /**
         * msg.obj must be an Integer; it is unboxed both for the log line and for the tag passed
         * to the view before the VIP image is refreshed.
         */
        @BindToMessage(-2204)
        public void receive_VIP_GIFT_OPEN_CHARGE(Message msg) {

            Log.i("msg.what", "msg.what = " + (int)msg.obj);

            getViewInterface().setVipBagTag((int)msg.obj);

            getViewInterface().setVipImg();

        }

        /**
         * The code at index 0 selects the entrance state: 0 hides the whole entrance, 1 starts its
         * flash, 2 stops the flash, and any other value leaves it unchanged.
         */
        @BindToMessage(12702)
        public void receive_active_reward_comfirm_resp(Message msg) {
            if (Log.enable) {
                Log.i("TIGER", "receive_active_reward_comfirm_resp");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int result = ja.optInt(0);
            if (Log.enable) {
                Log.e("PlayerInfoViewController", "result:" + ja.optInt(0));
            }
            switch (result) {
                case 0:
                    getViewInterface().getActiveEntranceView().hidden();
                    break;
                case 1:
                    getViewInterface().getActiveEntranceView().showFlash();
                    break;
                case 2:
                    getViewInterface().getActiveEntranceView().hiddenFlash();
                    break;

                default:
                    break;
            }

        }

        /**
         * On success the reward objects at index 2 and, if present, index 3 are added to
         * offlineRewardUtil, then a dialog lists them. Its confirm button sends 4201, whose reply
         * arrives in receive_offline_reward_resp; 1 means no reward and other codes are only
         * logged.
         */
        @BindToMessage(14200)
        public void receive_offline_updata_resp(Message msg) {
            if (Log.enable) {
                Log.i("PlayerInfoViewController", "receive_offline_updata_resp");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int resultCode = ja.optInt(0);
            if (Log.enable) {
                Log.i("PlayerInfoViewController", "resultCode=" + resultCode);
            }
            if (resultCode == 0) {
                // 离线奖励表第一个奖励数组
                JSONObject firstRewardJson = ja.optJSONObject(2);
                offlineRewardUtil.addOfflineReward(ModelBase.getGson().fromJson(firstRewardJson.toString(),
                        OfflineReward.class));
                // 离线奖励表第二个奖励数组
                JSONObject secondRewardJson = ja.optJSONObject(3);
                // Only the second reward object is optional; the first is read without a null
                // check.
                if (secondRewardJson != null) {
                    offlineRewardUtil.addOfflineReward(ModelBase.getGson().fromJson(secondRewardJson.toString(),
                            OfflineReward.class));
                }
                final MsgDialog msgDialog = MsgDialog.getInstance();
                msgDialog.setCloseIcon(View.GONE);
                msgDialog.setMessage(offlineRewardUtil
                        .getRewardText("您有一段时间未上线了,百姓感谢您的恩德,为您送来了")
                        + "兵力也会被慕名而来的义兵补满。");
                msgDialog.setConfirm("领取").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameMain.getInstance().sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(4201),
                                14201);
                        msgDialog.close();
                    }
                });
                // Returning true consumes the back and search keys, and the close icon is set to
                // GONE, so neither of those routes closes the dialog.
                msgDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) { // 按键屏蔽
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                msgDialog.setCancel(null);
                msgDialog.show();
            } else if (resultCode == 1) {
                Log.i("PlayerInfoViewController", "无奖励");
            } else {
                Log.i("PlayerInfoViewController", "非法操作");
            }
        }

        /**
         * On success shows the total reward text, posts -61 carrying the reward description, then
         * posts -214, which this class handles by starting the mail flash; failure codes are only
         * logged.
         */
        @BindToMessage(14201)
        public void receive_offline_reward_resp(Message msg) {
            if (Log.enable) {
                Log.i("PlayerInfoViewController", "receive_offline_reward_resp");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int resultCode = ja.optInt(0);
            if (Log.enable) {
                Log.i("PlayerInfoViewController", "resultCode=" + resultCode);
            }
            if (resultCode == 0) {
                // The returned object is not used; the success texts come entirely from
                // offlineRewardUtil, filled earlier by the 14200 handler.
                ja.optJSONObject(1);
                MsgDialog.getInstance().OpenMessage(
                        offlineRewardUtil.getTotalRewardText("领取成功,获得"));
                String content = "您有一段时间未上线了,百姓感谢您的恩德,为您送来了";
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(-61,
                                offlineRewardUtil.getRewardText(content) + "且兵力已被慕名而来的义兵补满。"));
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(-214));
                Log.i("PlayerInfoViewController", "领取成功");
            } else {
                Log.i("PlayerInfoViewController", "领取失败");
            }
        }

        /**
         * Always collapses the layout with -2, the same value OpenPlayInfo uses for every result
         * other than 2.
         */
        @BindToMessage(-1401)
        public void ClosePlayInfo2(final Message msg) {
            if (Log.enable) {
                Log.i("TIGER", "GameMessageDefine.REREA_GONE");
            }
            getViewInterface().PackUpLayout(-2);
        }

        /**
         * msg.obj is unboxed to an int: 2 maps to PackUpLayout(1) and any other value to -2.
         */
        @BindToMessage(-1400)
        public void OpenPlayInfo(final Message msg) {

            int result = (int)msg.obj;
            if (Log.enable) {
                Log.i("TIGER", "GameMessageDefine.RAREA_SHOW=" + result);
            }
            getViewInterface().PackUpLayout(result == 2 ? 1 : -2);
        }

        /**
         * Opens the buy dialog through the view; RECEIVE_GAME_SETTING_CHARGED below checks whether
         * that dialog is open.
         */
        @BindToMessage(-2201)
        public void buyJunLing(final Message msg) {
            getViewInterface().buyJunling();
        }

        @BindToData("pi.nn")
        public void updatePlayerName(String oldValue, String newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updatePlayerName(oldValue,
                    _playerInfoData.getNickName());
        }

        @BindToData("pi.gl")
        public void updateGold(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateGold(oldValue, _playerInfoData.getGold());
        }

        @BindToData("pi.sl")
        public void updateSilver(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateSilver(oldValue,
                    _playerInfoData.getSilver());
        }

        @BindToData("pi.fl")
        public void updateFlag(String oldValue, String newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateFlag(oldValue, _playerInfoData.getFlag());
        }

        @BindToData("pi.fd")
        public void updateFood(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateFood(oldValue, _playerInfoData.getFood());
        }

        @BindToData("pi.fdm")
        public void updateFoodmax(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateFoodmax(oldValue,
                    _playerInfoData.getFoodMax());
        }

        @BindToData("pi.gjl")
        public void updateGongjiling(boolean oldValue, boolean newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateGongjiling(oldValue,
                    _playerInfoData.isGongjiling());
        }

        @BindToData("pi.icdl")
        public void updateIscdlocked(boolean oldValue, boolean newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateIscdlocked(oldValue,
                    _playerInfoData.isCDLocked());
        }

        @BindToData("pi.jg")
        public void updateJungong(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateJungong(oldValue,
                    _playerInfoData.getJungong());
        }

        @BindToData("pi.jl")
        public void updateJunling(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateJunling(oldValue,
                    _playerInfoData.getJunling());
        }

        @BindToData("pi.jlcd")
        public void updateJunlingcd(long oldValue, long newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateJunlingcd(oldValue,
                    _playerInfoData.getJunlingCD());
        }

        @BindToData("pi.kid")
        public void updateKindomid(byte oldValue, byte newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateKindomid(oldValue,
                    _playerInfoData.getKindomId());
        }

        @BindToData("pi.kl")
        public void updateKuangling(boolean oldValue, boolean newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateKuangling(oldValue,
                    _playerInfoData.isKuangling());
        }

        @BindToData("pi.lv")
        public void updateLevel(short oldValue, short newValue, Object[] keys) {
            if (Log.enable) {
                Log.i("PlayerInfoViewController", "更新主城等级====");
            }
            ((IPlayerInfoView)getViewInterface()).updateLevel(oldValue, _playerInfoData.getLevel());
        }

        /**
         * Besides updating the value, this change also refreshes the award state in the view.
         */
        @BindToData("pi.mcd")
        public void updateMigratecd(long oldValue, long newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateMigratecd(oldValue,
                    _playerInfoData.getMigrateCD());
            getViewInterface().setAward();
        }

        /**
         * Only refreshes the award state; neither the old nor the new value is passed on.
         */
        @BindToData("pi.gs")
        public void playerInfo_gameStep(int oldValue, int newValue, Object[] keys) {

            getViewInterface().setAward();
        }

        @BindToData("pi.olv")
        public void updateOfficelevel(short oldValue, short newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateOfficelevel(oldValue,
                    _playerInfoData.getOfficialLevel());
        }

        @BindToData("pi.slm")
        public void updateSilvermax(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateSilvermax(oldValue,
                    _playerInfoData.getSilverMax());
        }

        @BindToData("pi.sn")
        public void updateSoldiernum(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateSoldiernum(oldValue,
                    _playerInfoData.getSoilderNum());
        }

        @BindToData("pi.snm")
        public void updateSoldiernummax(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateSoldiernummax(oldValue,
                    _playerInfoData.getSoliderNumMax());
        }

        @BindToData("pi.tl")
        public void updateTianling(boolean oldValue, boolean newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateTianling(oldValue,
                    _playerInfoData.isTianling());
        }

        @BindToData("pi.ww")
        public void updateWeiwang(int oldValue, int newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateWeiwang(oldValue,
                    _playerInfoData.getWeiwang());
        }

        @BindToData("pi.zl")
        public void updateZhanling(boolean oldValue, boolean newValue, Object[] keys) {

            ((IPlayerInfoView)getViewInterface()).updateZhanling(oldValue,
                    _playerInfoData.isZhanling());
        }

        /**
         * The count at index 0 is passed as both the second and third arguments, with mode 0,
         * before the mail icon is set to flash.
         */
        @BindToMessage(11406)
        public void mail_newMailNotify_resp(Message msg) {
            //新邮件邮件数量变化

            JSONArray jo = (JSONArray)msg.obj;
            getViewInterface().update_emailNum(0, jo.optInt(0), jo.optInt(0));
            getViewInterface().receive_email(true);
        }

        /**
         * Reacts only when an equipment slot goes from null to non-null. The size thresholds pick
         * the warning: 79 or more shows the full-warehouse message, 71 to 78 shows the near-full
         * one, below 71 nothing; for example 75 gives the near-full text.
         */
        @BindToData("eq.el._E")
        public void updateEquipment(Equipment oldValue, Equipment newValue, Object[] keys) {
            if (Log.enable) {
                Log.e("PageCardViewCreator", "updateEquipment");
            }
            if (oldValue == null && newValue != null) {
                int size =
                        GameModel.getInstance().getModelDataRoot().getEquipmentModelData()
                                .getDeadEquipmentSize();
                // The result of getActivity is discarded.
                GameMain.getInstance().getActivity();
                if (size >= 79) {
                    if (Log.enable) {
                        Log.i("size", "size的值=" + size);
                    }
                    MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog
                            .setMessage("临时仓库容量已达到上限，请先清理仓库中的装备，否则新获得的物品会被系统自动删除!");
                    msgDialog.showAuto();
                } else if (size >= 71) {
                    MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.setMessage("临时仓库即将达到上限，系统将自动删除多余的物品");
                    msgDialog.showAuto();
                }

            }
        }

        /**
         * Passes mode 2 with both message arguments unchanged.
         */
        @BindToMessage(-203)
        public void update_email_num(final Message msg) {

            getViewInterface().update_emailNum(2, msg.arg1, msg.arg2);

        }

        /**
         * arg1 picks the call: 1 gives (0, 0, -1), 5 gives (5, 0, arg2), 0 gives (0, 0, arg2) and
         * any other value gives (1, 0, arg2).
         */
        @BindToMessage(-204)
        public void player_del_email_update_num(final Message msg) {

            if (msg.arg1 == 1) {

                getViewInterface().update_emailNum(0, 0, -1);

            } else if (msg.arg1 == 5) {

                getViewInterface().update_emailNum(5, 0, msg.arg2);
                if (Log.enable) {
                    Log.i("receive", "1收到重置消息");
                }

            } else if (msg.arg1 == 0) {

                getViewInterface().update_emailNum(0, 0, msg.arg2);
                if (Log.enable) {
                    Log.i("receive", "2收到设置消息");
                }

            } else {
                getViewInterface().update_emailNum(1, 0, msg.arg2);
            }

        }

        /**
         * GameSetting is updated before -5000 is posted, so RECEIVE_GAME_SETTING_CHARGED sees the
         * new parameters when it checks for a change.
         */
        @BindToMessage(10206)
        public void receive_config_update_resp(Message msg) {
            JSONArray ja = (JSONArray)msg.obj;
            if (Log.enable) {
                Log.i("gameSetting", "活动参数已发生变化ja=" + ja.toString());
            }
            GameSetting.updateGameSetting(ja);
            GameMain.getInstance()
                    .sendMsgToMainThread(
                            MessageFactory
                                    .creatMessage(-5000));
        }

        /**
         * Does anything only while the buy-junling dialog is open and the "vbjce" parameter
         * changed; then it shows a toast and refreshes the price.
         */
        @BindToMessage(-5000)
        public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
            //检测和购买军令相关
            if (Log.enable) {
                Log.e("PlayerInfoController", "RECEIVE_GAME_SETTING_CHARGED");
            }
            if (getViewInterface().isOpenBuyJunlingDialog()) {
                if (GameSetting.getInstance()
                        .isSpecifyParamChanged("vbjce")) {
                    // 购买军令活动参数发生变化
                    ToastMgr.getInstance().showToast("活动参数已发生变化");
                    getViewInterface().refreshJunlingBuyPrice(); // 刷新军令购买界面
                }
            }
        }

        /**
         * The object at index 1 is read before the result check but used only on success, where
         * its "str" value goes to Common.updateHaremActionPoints after the fighting number
         * refresh.
         */
        @BindToMessage(ProtocolDefine.harem_other_update_resp)
        public void receive_harem_other_update_resp(Message msg) {
            JSONArray ja = (JSONArray)msg.obj;
            int resultCode = ja.optInt(0);
            JSONObject jo = ja.optJSONObject(1);
            if (resultCode == 0) {
                getViewInterface().updateFighingNum();
                int actionPoints = jo.optInt("str");
                Common.updateHaremActionPoints(actionPoints);
            }
        }

        /**
         * Result codes 0 and 6 both show the achievement entrance; any other code does nothing.
         */
        @BindToMessage(10904)
        public void receive_world_select_kindom_resp(Message msg) {
            if (Log.enable) {
                Log.e("WorldViewController", "receive_world_select_kindom_resp");
            }
            JSONArray ja = (JSONArray)msg.obj;
            int resultCode = ja.optInt(0);
            if (resultCode == 0 || resultCode == 6) {
                getViewInterface().showAchievementEntrance();

            }
        }

        /**
         * Only hides the user-define gift bag icon; the payload is not read.
         */
        @BindToMessage(-5600)
        public void receive_USER_DEFINE_GIFT_BAG_ICON_GONE(Message msg) {
            getViewInterface().setUserDefineIconGone();
        }
        
      //////////////////在线奖励/////////////////////
		@BindToMessage(12300)
		public void receive_onlineReward_update_resp(Message msg){
			// The static flag is set for every reply, before the result is even read, so it only
			// records that a reply arrived, not that it succeeded.
			if(Log.enable){
				Log.i("PlayerInfoController", "receive_onlineReward_update_resp");
			}
			OnlineRewardConstant.isReceiver_onlineReward_update_resp = true;
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("PlayerInfoController", "result code:" + result);
			}
			// Code 0 reads the reward index at 1, passes it to OnlineRewardRawDataMgr.getData with
			// the result discarded, and hands the timestamp at 2 to the view; code 1 marks all
			// online rewards as claimed; other codes change nothing beyond the flag.
			switch (result) {
			case 0:
				int _index = ja.optInt(1);
				OnlineRewardRawDataMgr.getInstance().getData(
						_index);
				long timestamp = ja.optLong(2);
				getViewInterface().setRewardTimestamp(timestamp);
				break;
			case 1:
				ActivityInfo.isGetAllReward = true;
				break;
			}
		}
        
        
    }

}
