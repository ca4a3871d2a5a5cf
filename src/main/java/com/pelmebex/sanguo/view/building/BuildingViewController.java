/*
 * Drives the main-castle building screen. It binds an inner handler object to server responses and
 * local messages while the view is attached, and unbinds everything on detach. Each handler reads
 * the JSON payload and updates IBuildingView or opens a dialog or toast for the main-castle
 * upgrade, conscription, food market and city-migration replies. Moving the main city to a random
 * higher-level city is also handled here. doRandomMigrate sets acceptMigrateResp and
 * migratedCityId before sending its request, and the migrate reply handler reads both and then
 * clears the flag.
 */
package com.pelmebex.sanguo.view.building;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingViewController extends GameViewControllerBase<IBuildingView> {
	/**
	 * The same handler instance is given to BindManager and is later bound to both data and
	 * messages, so every annotated method below is routed through this one object.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Set to true only in doRandomMigrate just before the request is sent, and reset once a reply
	 * is processed; migrate replies that arrive while it is false are ignored.
	 */
	private boolean acceptMigrateResp=false;
	/**
	 * Raw id of the city chosen by doRandomMigrate; the success dialog and the failure dialog's
	 * world button both look it up in CityRwaDataMgr.
	 */
	private int migratedCityId;
	public BuildingViewController(IBuildingView view) {
		super(view);
	}

	/**
	 * BindManager calls into these methods through their BindToMessage and BindToData annotations;
	 * isBindValid always returns true, so this object never blocks its own binding.
	 */
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-4723)
		public void receive_NOTICE_START_BUILDING_UPGRADE_ANIM(Message msg) {
			getViewInterface().startBuildingUpgradeAnim();
		}
		// Only handled when the migration was requested by doRandomMigrate()
		@BindToMessage(10902)
		public void receive_world_migrate_resp(Message msg) {
			if (acceptMigrateResp)
			{
				// The payload is a JSONArray whose element 0 is the result code; optInt returns 0
				// when that element is missing, so an empty array is handled as success.
				JSONArray ja = (JSONArray)msg.obj;
				int resultCode = ja.optInt(0);
				if (resultCode == 0)
				{
					final MsgShowGirlDialog msgShowGirlDialog=new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					// Name and level limit are both read from raw data for the chosen city and
					// placed into the message as arguments 1 and 2.
					String migrateCityName = CityRwaDataMgr.getInstance().getData(migratedCityId).getName();
					int migrateCityLevLimite = CityRwaDataMgr.getInstance().getData(migratedCityId).getLevelLimit();
					String showMsg = String.format("主公，主城已经迁移到了%1$s哦，主城等级上限也提升到了%2$s级。您可以在世界界面里查看当前主城所在的区域哟", migrateCityName, migrateCityLevLimite);
					msgShowGirlDialog.setMessage(showMsg);
					msgShowGirlDialog.setCancelGone();
					msgShowGirlDialog.setConfirm("我知道了").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
						}
					});
					msgShowGirlDialog.show();
					// The view's city display is refreshed only on success, after the dialog has
					// been shown.
					getViewInterface().RefreshBuildingCity();
				}
				else if (resultCode == 2)
				{
					long finishTime = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getMigrateCD();
					long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
					// Remaining cooldown in seconds is the migrate CD finish time minus the server
					// time; divided by 3600.0f, 5400 seconds gives "1.5".
					long dTimeSecond = finishTime - currentServerTime;
					String hourStr = dTimeSecond / 3600.0f + "";
					if (hourStr.indexOf(".") != -1)
					{
						hourStr.substring(0, hourStr.indexOf(".") + 2);
					}
					String messageTips = "主公，您不久前迁移过主城，故还要等一段时间后才能迁移。可以去世界界面查看具体时间哟！";
					final MsgShowGirlDialog migrateFailMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					migrateFailMsg.setMessage(messageTips);
					migrateFailMsg.setConfirm("世界查看").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							migrateFailMsg.close();
							// Posts -600 and then -601 carrying the target city's raw data, in
							// that order.
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
							CityRaw migrateCityRaw = CityRwaDataMgr.getInstance().getData(migratedCityId);
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-601, migrateCityRaw));
						}
					});
					migrateFailMsg.setCancel("暂不查看").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							migrateFailMsg.close();
						}
					});
					migrateFailMsg.show();
				}
				// Cleared for every result code, including codes other than 0 and 2, which show
				// nothing.
				acceptMigrateResp = false;
			}
		}
		@BindToMessage(11302)
		public void conscription_conscript_resp(Message msg) {
			if (Log.enable)
			{
				Log.e("TIGER", "conscription_conscript_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				getViewInterface().show_conscription_result(true);
				getViewInterface().show_conscription_result(ja.optInt(1));
				break;
			case 3:
				int conscriptionMaxNum = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSoliderNumMax();
				ToastMgr.getInstance().showToast("此次招募将超过兵力上限" + conscriptionMaxNum + "，招募失败");

				break;
			default:
				break;
			}
		}

		@BindToMessage(11303)
		public void RECEIVE_FOODMARKET_UPDATE_RESP(Message msg) {
			if (Log.enable)
			{
				Log.i("FoodMarket", "收到更新消息 ");
			}
			getViewInterface().showMarketMsg(10);

		}

		@BindToMessage(11003)
		public void receive_mainCastle_upgrade_resp(Message msg) {
			if (Log.enable)
			{
				Log.i("TIGER", "WORLDCITY===receive_mainCastle_upgrade_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			int rawId = ja.optInt(1);

			switch (result) {
			case 0:
				getViewInterface().showButton();
				getViewInterface().UpgradeEffect();
				getViewInterface().listenerUpGrage();
				if(rawId == 0){
					JSONObject jArray = ja.optJSONObject(2);
					if (jArray != null)
					{
						int sl;
						try {
							// Both "sl" and "jl" are required; getInt throws JSONException if
							// either is missing, and then only the stack trace is printed and no
							// toast appears. With sl 0 the plain +1 text is shown, otherwise jl
							// goes into a coloured font tag and sl becomes the silver amount.
							sl = jArray.getInt("sl");
							int jl = jArray.getInt("jl");
							if (sl == 0) {
								ToastMgr.getInstance().showToast("军令数+1");
							}else{
							     ToastMgr.getInstance().showToast(String.format("军令数+%1$s，获得低等级补偿：%2$s银币", "<font color=\"#FEA027\">"+jl+"</font>", sl));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
				break;
			case 1:
				// Result 1 only posts -709 to the main thread.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-709));
				break;
			case 3:
				int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
				// Result 3 at player level 31 or above gives just a toast; lower levels get a
				// dialog offering to clear the build cooldown with gold.
				if (playerLev >= 31) {
					ToastMgr.getInstance().showToast("建造队列冷却中，请点开屏幕左边的CD面板消除建造CD");
				} else {
					final MsgShowGirlDialog cdMsg=new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					ArrayList<CdInfo> cdList = GameModel.getInstance().getModelDataRoot().getCdModelData().getShowCdList();

					long firstBuildListFinishTime=0L;

					long curServerTime=GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();

					int cdId=0;
					// Takes the first non-null CD entry with type 2 that is locked. If none
					// matches, the finish time and cdId stay 0, so the remaining time becomes the
					// negative current server time.
					for (CdInfo e : cdList) {

						if(e != null
								&& e.getType() == 2 && e.isLocked())
						{
							firstBuildListFinishTime=e.getFinishTime();
							cdId=e.getId();
							break;
						}
					}
					firstBuildListFinishTime=firstBuildListFinishTime-curServerTime;
					// The price and the player's gold are captured when the dialog is built, so
					// the click handlers compare those snapshot values, not values current at
					// click time.
					final int cleanCdPrice=Common.getClearCDPrice((byte)2, firstBuildListFinishTime);
					if (Log.enable)
					{
						Log.i("build", "type=2,finishSecond=" + firstBuildListFinishTime);
					}
					final int myGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
					final int id = cdId;
					cdMsg.setMessage(String.format("<font color='#ff4115'>建造队伍冷却休整中</font>，升级没有成功啊。主公，要<font color='#ff4115'>等待冷却时间结束后再升级</font>，还是<font color='#ff4115'>用%s金币立即结束冷却时间</font>呢", cleanCdPrice));
					cdMsg.setTypeForCD();
					// The cancel-side button takes the gold path: with too little gold it toasts,
					// otherwise it opens ConfirmCleanCdMsg with the found CD id and price.
					cdMsg.setCancel("金币冷却").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cdMsg.close();
							if(myGold<cleanCdPrice)
							{
								ToastMgr.getInstance().showToast("金币不足");
							}
							else {
								ConfirmCleanCdMsg(id,cleanCdPrice);
							}
						}
					});
					// The confirm-side button closes the dialog and goes to waitToClearCd, which
					// may show a tip.
					cdMsg.setConfirm("等待冷却").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cdMsg.close();
							waitToClearCd();

						}
					});
					// -1406 is posted before the dialog is shown.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1406));
					cdMsg.show();

				}

				break;
			case 5: // > 超过城池等级限制
				// Exactly level 9 or level 20 gets a dialog whose confirm closes the world/city
				// windows, then posts -400 and -401 with true; any other level falls through to
				// showMainCityToTopLevTips.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() == 9)
				{
					final MsgShowGirlDialog girlMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					girlMsg.setMessage("主公，主城已达到<font color='#ff4115'>当前地区最高等级</font>啦！<font color='#ff4115'>通关黄巾势力</font>后<font color='#ff4115'>迁徙主城</font>了才能继续升级哟！现在就<font color='#ff4115'>征战黄巾势力</font>吧？");
					girlMsg.setCancel("暂不征战");
					girlMsg.setConfirm("征战黄巾").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							girlMsg.close();
							Common.CloseWorldCityWindows();
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));

						}
					});
					girlMsg.show();
				}
				else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() == 20)
				{
					final MsgShowGirlDialog girlMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					girlMsg.setMessage("升级不成功哟，主公，主城已达<font color='#ff4115'>当前地区最高等级限制</font>啦！<font color='#ff4115'>通关董卓势力</font>后<font color='#ff4115'>迁徙主城</font>能继续升级哟！现在<font color='#ff4115'>征战董卓势力</font>么？");
					girlMsg.setCancel("暂不征战");
					girlMsg.setConfirm("征战董卓").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							girlMsg.close();
							Common.CloseWorldCityWindows();
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));

						}
					});
					girlMsg.show();
				}

				else
				{
					showMainCityToTopLevTips();
				}
				break;

			default:
				break;
			}

		}
		/**
		 * Builds and shows a one-button dialog whose only button closes it.
		 */
		public void openRecommendMsg() {
			final MsgShowGirlDialog msg=new MsgShowGirlDialog(GameMain.getInstance().getActivity());
			msg.setMessage("主公还没有推荐码么？没关系，在聊天频道里面<font color='#ff4115'>联系一下其他玩家</font>吧，相信会有很多热心玩家愿意提供给您推荐码的！");
			msg.setCancelGone();
			msg.setConfirm("我知道了").setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					msg.close();

				}
			});
			msg.show();
		}
		@BindToData("mc.bl._E")
		public void update_mainCastle_buildingList_E(Building oldValue, Building newValue, Object[] locateKeys) {

			// locateKeys[0] holds the building id as an Integer. The view's level is refreshed
			// first, then newbie-guide event 3 fires for that building and the main guide is
			// started.
			int buildingId = (Integer) locateKeys[0];
			if (Log.enable)
			{
				Log.e("BuildingViewCreator", "update_mainCastle_buildingList_E() buildingId:" + buildingId);
			}
			getViewInterface().RefreshBuildingLeven(buildingId, newValue.getLevel());
			NewBieGuideManager.getIncetance().triggerGuideEvent(3,buildingId);
		    NewBieGuideManager.getIncetance().startMainGuide();
		    // Only building 0 at exactly level 41 or exactly level 105 triggers these follow-ups;
		    // level 105 also sends protocol 6900, which expects reply 16900.
		    if(buildingId == 0 && newValue.getLevel() == 41){
		    	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5209));
		    }else if(buildingId == 0 && newValue.getLevel() == 105){
		    	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6901));
		    	GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6900), 16900);
		    }
		}
		@BindToMessage(-7611)
		public void AUTO_UPDATE_BUILDING(Message msg) {
			if (Log.enable)
			{
				Log.e("TIGER", "AUTO_UPDATE_BUILDING");
			}
			// The message content is not read; it only starts the view's BuildingUpgrade.
			getViewInterface().BuildingUpgrade();
		}
		@BindToMessage(-10052)
		public void upCenterInfo(Message msg) {

			// msg.obj must be a String; it is passed unchanged to the view.
			String text = (String) msg.obj;
			if (Log.enable) {
				Log.i("TIGER", "WORLDCITY_CENTERINFO=A=" + text);
			}
			getViewInterface().upCenterInfo(text);
		}
	}

		/**
		 * Uses the shared MsgDialog instance. Confirming sends protocol 1901 with the CD id,
		 * expecting reply 11902; the price is only shown in the text.
		 */
		public void ConfirmCleanCdMsg(final int id,final int price)
		{
			final MsgDialog msg=MsgDialog.getInstance();
			msg.setMessage(String.format("<font color='#ff4115'>清除CD冷却时间需要%s金币</font>，要清除么？也可以在<font color='#ff4115'>左侧的CD面板</font>中自行选择建筑CD进行清除哟！", price));
			msg.setConfirm("金币冷却").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msg.close();
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1901,id), 11902);
					}
				});
			msg.setCancel("等待冷却").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msg.close();

					}
				});
			msg.show();

		}
		public void waitToClearCd()
		{
			int showTimes=0;
			SharedPreferences sp = PreferenceManager.getInstance();
			// The key joins the connected server id, a fixed tag and the player id, so the counter
			// is kept per player on each server.
			String key = ServerInfo.connectedServerInfo.getId() + "_" + "showGirlClearCd" + "_" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();

			//In order to limit how many times the tip is shown
			showTimes = sp.getInt(key, 0);
			// With fewer than three earlier showings the tip is shown and the stored count is
			// raised by one; from the third showing on, this method does nothing.
			if(showTimes<3)
			{
				final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
				msg.setMessage("主公还可以<font color='#ff4115'>用金币来增加主城的建筑队</font>哟！增加建筑队后，升级城中建筑速度就更快啦!");
				msg.setCancelGone();
				msg.setTypeForCD();
				msg.selectLeftOrRight(1);
				msg.setConfirm("我知道了");
				msg.show();
				SharedPreferences.Editor ed = sp.edit();
				showTimes++;
				ed.putInt(key, showTimes);
				// commit writes synchronously, so the new count is stored before the method
				// returns.
				ed.commit();
			}
		}
	@Override
	public void onViewDetachedFromWindow() {
		// Removes the bindings made on attach, so no handler calls the view after it leaves the
		// window.
		_bindManager.unbindAll();
	}
	@Override
	public void onViewFirstAttachedToWindow() {

	}

	@Override
	public void onViewAttachedToWindow() {
		// Binding is repeated on every attach, paired with unbindAll on detach. At player level 21
		// or above, the castle-world and world model getters are called and protocol 900 is sent,
		// expecting reply 10900.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue()>=21)
		{
			GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(900),10900);
			GameModel.getInstance().getModelDataRoot().getWorldModelData();
		}
	}


	public void showMainCityToTopLevTips()
	{
		// Does nothing at player level 20 or below. Above it, a city whose level limit is below
		// canMigrateCityLevel() gets the migrate offer; otherwise BuildingUpgradeTopTip supplies a
		// toast for the player level.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue()>20)
		{
			//show迁徙查看
			int myCurCityId=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
			int myCurCityLevLimit=CityRwaDataMgr.getInstance().getData(myCurCityId).getLevelLimit();
			if(myCurCityLevLimit<canMigrateCityLevel())
			{
				final MsgShowGirlDialog msgShowGirlDialog=new MsgShowGirlDialog(GameMain.getInstance().getActivity());
				msgShowGirlDialog.setMessage("主公，本地区主城只能升级到这一级别哟，要继续提升主城等级，需迁徙主城到等级更高区域，现在就迁徙主城么？");
				msgShowGirlDialog.setConfirm("迁徙主城").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msgShowGirlDialog.close();
						doRandomMigrate();
					}
				});
				msgShowGirlDialog.setCancel("暂不迁徙").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msgShowGirlDialog.close();
					}
				});
				// Calls the world model getter and sends protocol 900, expecting 10900, just
				// before showing the offer, as attach does.
				GameModel.getInstance().getModelDataRoot().getWorldModelData();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(900),10900);
				msgShowGirlDialog.show();
			}
			else
			{
				BuildingUpgradeTopTip upgradeTip=new BuildingUpgradeTopTip();
				String tip=upgradeTip.TipByLevel(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel());
				ToastMgr.getInstance().showToast(tip);
			}
		}

	}
	/**
	 * Chooses a random target among visible cities in the player's kingdom and sends the migrate
	 * request; when no city qualifies, nothing is sent and the flag stays unchanged.
	 */
	public void doRandomMigrate()
	{
		int myCurCityId=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();

		int myCurCityLevLimit=CityRwaDataMgr.getInstance().getData(myCurCityId).getLevelLimit();

		List<City> cityList=GameModel.getInstance().getModelDataRoot().getWorldModelData().getVisibleCityList();
		List<Integer> canMigrateCityList=new ArrayList<Integer>();
		int myKindomId=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		final int myCanMigrateCityLevel=canMigrateCityLevel();
		for (int i = 0; i < cityList.size(); i++) {
			int citRawid=cityList.get(i).getRawId();
			// Kingdom is derived from the raw id: rawId 305 gives 305/100-1 = 2, which matches
			// kingdom 2.
			if(myKindomId==citRawid/100-1)
			{
				int cityLev=cityList.get(i).getCityRaw().getLevelLimit();
				// A city qualifies when its level limit is above the current city's and no higher
				// than canMigrateCityLevel(); with a current limit of 30 and an allowed level of
				// 40, limits 31 to 40 qualify.
				if(cityLev<=myCanMigrateCityLevel
				   &&cityLev>myCurCityLevLimit)
				{
					// The id stored is the city's raw-data id, which is later sent to the server
					// and used for the dialog lookups.
					canMigrateCityList.add(cityList.get(i).getCityRaw().getId());
				}
			}
		}
		if (Log.enable)
		{
			Log.i("cityMove", Arrays.toString(canMigrateCityList.toArray()));
		}
		if(canMigrateCityList.size()>0)
		{
		     int randomCityIndex=new Random().nextInt(canMigrateCityList.size());
		     // The flag and target id are set before sending, so the 10902 handler finds them when
		     // the reply arrives.
		     acceptMigrateResp=true;
		     migratedCityId=canMigrateCityList.get(randomCityIndex);
			 GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(901,migratedCityId), 10902);

		}
	}
	/**
	 * Maps the game step onto contiguous bands, so every int gets a value: below 1000 gives 9
	 * (negative steps included), 1000–1999 gives 20, 2000–2999 gives 30, 3000–5999 gives 40,
	 * 6000–8999 gives 60, 9000–10999 gives 80, 11000–13999 gives 100, and 14000 up gives 120. For
	 * example, step 2500 gives 30.
	 */
	public int canMigrateCityLevel() {

		int cityMaxLevel=0;
		int currentGameStep=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		if(currentGameStep<1000)
		{
			cityMaxLevel=9;
		}
		else if(currentGameStep>=1000&&currentGameStep<2000)
		{
			cityMaxLevel=20;
		}
		else if(currentGameStep>=2000&&currentGameStep<3000)
		{
			cityMaxLevel=30;
		}
		else if(currentGameStep>=3000&&currentGameStep<6000)
		{
			cityMaxLevel=40;
		}
		else if(currentGameStep>=6000&&currentGameStep<9000)
		{
			cityMaxLevel=60;
		}
		else if(currentGameStep>=9000&&currentGameStep<11000)
		{
			cityMaxLevel=80;
		}
		else if(currentGameStep>=11000&&currentGameStep<14000)
		{
			cityMaxLevel=100;
		}
		else if(currentGameStep>=14000)
		{
			cityMaxLevel=120;
		}
		return cityMaxLevel;
	}
}
