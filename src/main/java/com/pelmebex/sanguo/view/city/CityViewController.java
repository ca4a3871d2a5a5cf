/*
 * Controls the city view. While the view is attached, it binds an inner processor to model-data
 * paths and message ids through BindManager, and unbinds everything on detach. On attach it also
 * posts message -1400, fires guide event 4 and requests farm info with protocol 1210, whose reply
 * arrives as message 11209. The handlers refresh the view through getViewInterface, mostly by
 * calling init, and post building details or follow-up messages to the main thread.
 */
package com.pelmebex.sanguo.view.city;

import android.app.Activity;
import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.model.maincastle.BuildingList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.building.BuildingShow;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

import java.util.ArrayList;

import org.json.JSONArray;

public class CityViewController extends GameViewControllerBase<ICityView>{
	/**
	 * BindManager wraps this processor; both are created once per controller and reused across
	 * every attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public CityViewController(ICityView view) {
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() {
		// Bindings are made on every attach and dropped by unbindAll on detach, so handlers run
		// only while the view is in a window.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		
		GameModel.getInstance().getModelDataRoot().getMainCastleModelData();
		
		//通过消息开启神将府
		  GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
  			  -1400,2));
		GuideManager.getInstance().triggerGuidEvent(4);
		
		//请求屯田信息
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1210),
				11209);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		
	}
	
	/**
	 * isBindValid always returns true, so the bindings stay active until unbindAll.
	 */
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		//收到消息更新升官图标
		@BindToMessage(-207)
		public void onReceiver_PLAYER_UPDATE_SHENGGUAN(Message msg){
			if (Log.enable)Log.i("shengguan", "收到消息更新升官图标");
			getViewInterface().init();
		}
		//显示神将府
		@BindToMessage(-6901)
		public void onReceiver_BRILLIANT_HOUSE_MAINCITY_SHOW(Message msg){
			if (Log.enable)Log.i("显示神武府图标", "onReceiver_BRILLIANT_HOUSE_MAINCITY_SHOW");
			getViewInterface().initBrilliantEntrance();
		}
		/**
		 * 监听更新主城建筑等级数据
		 * @param oldMainCastle
		 * @param newMainCastle
		 * @param locateKeys
		 */
		@BindToData("mc.bl")
		public void update_mainCastle_buildingList(final BuildingList oldMainCastle,final BuildingList newMainCastle,final Object[] locateKeys){
			if(Log.enable)Log.e("CityViewController", "update_mainCastle_buildingList");
			getViewInterface().init();
		}

		/**
		 * 监听更新建筑等级数据
		 * @param oldBuilding
		 * @param newBuilding
		 * @param locateKeys
		 */
		@BindToData("mc.bl._E")
		public void update_mainCastle_buildingList_E(final Building oldBuilding,final Building 
				newBuilding,final Object[] locateKeys){
			// locateKeys[0] carries the id of the changed building and must be an Integer.
			final int buildingId = (Integer)locateKeys[0];
			if(Log.enable)Log.e("CityViewController", "update_mainCastle_buildingList_E() buildingId:"+buildingId);
			getViewInterface().init();
			if(Log.enable)Log.i("TIGER", "刷新建筑ID"+buildingId);
			// Only main-city levels of exactly 10, 21 or 31 trigger an extra action (action 1 on
			// the action handler, message -213 with 10, or message -1407); every update still
			// refreshes the view and fires guide event 3.
			if (buildingId == 0) {	//主城升级
				if (newBuilding.getLevel() == 10) {
					GameMain.getInstance().getTapjoyActionHandler().sendAction(1);
				} else if (newBuilding.getLevel() == 21) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessageInt(-213, 10));
				} else if (newBuilding.getLevel() == 31) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-1407));
				}
			}
			NewBieGuideManager.getIncetance().triggerGuideEvent(3, buildingId);
		}
		
		@BindToMessage(11209)
		public void receive_resource_get_player_occupied_farm_info_resp(Message message)
		{
			if (Log.enable)Log.w("farm", "resource_get_player_occupied_farm_info_resp");
			
			// The reply array holds the result at index 0, a value at index 1 and gold at index 2.
			// Negative amounts become 0. Result 0 sends flag 0 and any other result sends flag 1
			// with zeros; for example, [0,-5,30] gives setFarmParameter(0,0,30).
			JSONArray parser = (JSONArray)message.obj;

			int result = parser.optInt(0);


			if (result == 0) {//有屯田
				int flag = 0;//标识是否有屯田  0:有   1:没有
				int getValue = 0;
				int getGold = 0;
				if(parser.optInt(1)<0){
					getValue = 0;
				}else{
					getValue = parser.optInt(1);
				}
				if(parser.optInt(2)<0){
					getGold = 0;
				}else{
					getGold = parser.optInt(2);
				}
				
				getViewInterface().setFarmParameter(flag,getValue,getGold);
			} else if (result ==1){
				int flag = 1;//标识是否有屯田
				getViewInterface().setFarmParameter(flag,0,0);
			}else{
				int flag = 1;//标识是否有屯田
				getViewInterface().setFarmParameter(flag,0,0);
			}
			getViewInterface().init();
		
			Log.i("farm", result+"______是否有农田");
		}

		/** 迁城回应 **/
		@BindToMessage(10902)
		public void receive_world_migrate_resp(Message message) {
			if (Log.enable)Log.w("GuideManager", "receive_world_migrate_resp");
			JSONArray ja = (JSONArray) message.obj;
			int result = ja.optInt(0);
			// Only a successful migration fires guide event 76000 and requests protocol 900, whose
			// reply id is 10900.
			if(result == 0)	
			{	
				GuideManager.getInstance().triggerGuidEvent(76000);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(900),
						10900);	
			}
		}
		
		//开启建筑，显示建筑信息
		@BindToMessage(-4722)
		public void receive_SHOWGIRT_OPEN_BUILDING(Message msg){
			
			// msg.obj must be an Integer building id; the loop keeps the first matching building,
			// and if none matches nothing is posted.
			int getId = (Integer)msg.obj;
			Activity context = GameMain.getInstance().getActivity();
			
			ArrayList<Building> bl = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingList();
			Building bdData = null;
			for(int i = 0; i < bl.size(); i++){
				if(bl.get(i).getBuildingRaw().getId() == getId){
					bdData = bl.get(i);
					break;
				}
			}
			
			if(bdData != null){
				short getLevel = bdData.getLevel();
				int getImgId = bdData.getBuildingRaw().getImgId();
				String getName = bdData.getBuildingRaw().getName();
				String getDescription = bdData.getBuildingRaw().getDescription();
				// Looks up the drawable by name from the image id; getIdentifier returns 0 when no
				// drawable with that name exists.
				int resID = context.getResources().getIdentifier("city_iv_build"+getImgId, "drawable",
						context.getPackageName());
				// The upgrade time comes in seconds and is divided by 60 to show minutes.
				String centerInfo = String.format("升级需要%s银币%s分钟CD",bdData.getUpgradeCostSliver(),bdData.getUpgradeCostSecond()/60);
				
				BuildingShow buildingShow= new BuildingShow( getId, resID,
						getName, getLevel, getDescription, centerInfo);
				
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-10051,
								buildingShow));
				// After -10051 carries the details, -4723 is posted as well; openBarracks posts
				// only -10051.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-4723));
			}
		}
		
		/** 开启兵营 **/
		@BindToMessage(-10053)
		public void openBarracks(Message msg){
			
			Activity context = GameMain.getInstance().getActivity();
			
			ArrayList<Building> bl = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingList();
			Building bdData = null;
			// Unlike the handler above, this one takes the building id from arg1, not from obj.
			int getId = msg.arg1;
			for(int i = 0; i < bl.size(); i++){
				if(bl.get(i).getBuildingRaw().getId() == getId){
					bdData = bl.get(i);
					break;
				}
			}
			if(bdData != null){
				short getLevel = bdData.getLevel();
				int getImgId = bdData.getBuildingRaw().getImgId();
				String getName = bdData.getBuildingRaw().getName();
				String getDescription = bdData.getBuildingRaw().getDescription();
				int resID = context.getResources().getIdentifier("city_iv_build"+getImgId, "drawable",
						context.getPackageName());
				String centerInfo = String.format("升级需要%s银币%s分钟CD",bdData.getUpgradeCostSliver(),bdData.getUpgradeCostSecond()/60);
				
				BuildingShow buildingShow= new BuildingShow( getId, resID,
						getName, getLevel, getDescription, centerInfo);
				
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-10051,
								buildingShow));
			}
		}
		
		@BindToData("pi.lv")
		public void updateLevel(short oldValue,short newValue,Object[] locateKeys){
			Log.i("CityViewController", "更新主城等级===="+oldValue+"  ——>  "+newValue);
			
			// A level change refreshes only the hero palace entrance, not the whole view through
			// init.
			getViewInterface().initHeroPalaceEntrance();
		}
	}

}
