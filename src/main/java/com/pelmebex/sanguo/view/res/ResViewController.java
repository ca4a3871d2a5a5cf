/*
 * Loads resource-map data into a ResView, drawing on server messages and model fields. When the
 * view attaches, it registers its processor for model-field changes and message ids, then requests
 * the current scene and page from the server. Model changes go to the view through IResView, and
 * replies to resource actions close the main window or show toasts. Detaching unregisters every
 * binding.
 */
package com.pelmebex.sanguo.view.res;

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
import com.pelmebex.sanguo.model.resource.ResGridInfoList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ResViewController extends GameViewControllerBase<IResView>
{
	private static final String TAG                     = ResViewController.class.getSimpleName();
	private BindProcessor 	_bindProcessor   			= new BindProcessor();
	/**
	 * The manager owns the processor's data and message bindings; they are registered on attach
	 * and all removed on detach.
	 */
	private BindManager 	_bindManager     			= new BindManager(_bindProcessor);
	public ResViewController(IResView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		// Bindings go in before the requests below, so data changes that follow those requests
		// reach the view.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		final int isConUpdate = 1;
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400,isConUpdate));
		
		GameModel.getInstance().getModelDataRoot().getResModelData().getFarmlandGridInfoList();
		GameModel.getInstance().getModelDataRoot().getResModelData().getFarmlandIncreaseRate();
		GameModel.getInstance().getModelDataRoot().getResModelData().getCurrentFarmMinePageId();
		GameModel.getInstance().getModelDataRoot().getResModelData().getFarmType();
		GameModel.getInstance().getModelDataRoot().getResModelData().getFarm_giveup_num();
		// Scene 0 requests protocol 1200 with only the page; any other scene requests 1204 with
		// the scene and the page, sent through the check-waiting variant.
		if(getViewInterface().getCurrentSceneId() == 0)	
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1200, 
					getViewInterface().getFarmPager()),11200 );
			else
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(1204,getViewInterface().getCurrentSceneId(),getViewInterface().getFarmPager()), 
					11200);
	}
	

        @Override
        public void onViewDetachedFromWindow() {
                super.onViewDetachedFromWindow();
                _bindManager.unbindAll();
        }
	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	/**
	 * Receives bound model fields and server replies; every handler clamps or reads its input and
	 * then calls the view or the game stage.
	 */
	private class BindProcessor implements IBindable
	{
        @Override
        public boolean isBindValid() {
            // Always valid, so bindings stay active until unbindAll.
            return true;
        }
		@BindToData("res.fgl")
		public void update_resource_farmGridInfoList(ResGridInfoList oldValue
				, ResGridInfoList newValue,Object[] addition) {
			//更新农田
			if(Log.enable)Log.e(TAG, "update_resource_farmGridInfoList");
			if(Log.enable)Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			// Passes the whole new grid list, so the view rebuilds every tile instead of only
			// those that changed.
			getViewInterface().updateRes(newValue);
		}
		
		@BindToData("res.cp")
		public void update_resource_curSilverPageId(byte oldValue
				, byte newValue,Object[] addition) {
			if(Log.enable)Log.e(TAG, "update_resource_curSilverPageId");
			if(Log.enable)Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			// Negative page ids are clamped to 0, so the view never shows a page number below 1.
			if(newValue < 0)newValue = 0;
			getViewInterface().updateResBg(newValue);
		}
		
		
		@BindToData("res.fi")
		public void update_resource_farmIncRate(int oldValue
				, int newValue,Object[] addition) {
			if(Log.enable)Log.e(TAG, "update_resource_farmIncRate");
			if(Log.enable)Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			if(newValue < 0)newValue = 0;
			getViewInterface().updateSeasonAdd(newValue);
		}
		
		@BindToData("res.gn")
		public void update_resource_farmGiveUpNums(int oldValue
				, int newValue,Object[] addition) {
			if(Log.enable)Log.e(TAG, "update_resource_farmGiveUpNums");
			if(Log.enable)Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			if(newValue < 0)newValue = 0;
			Log.i("ResViewController", "giveUpNum" +"_____" + newValue);
			getViewInterface().giveUpNums(newValue);
		}
		
		@BindToMessage(11205)
		public void receive_resource_silvermine_rushHarvest_resp(Message msg)
		{
			if(Log.enable)Log.e(TAG, "receive_resource_silvermine_rushHarvest_resp");
			// The reply is a JSON array whose first element is the result code; optInt gives 0 if
			// the element is missing.
			JSONArray ja 				= (JSONArray)msg.obj;
			int result   				= ja.optInt(0);
 			if(Log.enable)Log.d(TAG, "result:" + result);
			// Closes the main window whatever the result code.
			GameMain.getInstance().getGameStage().setMainWindow(null,false);
		}	
		
		@BindToMessage(11202)
		public void receive_resource_farmland_rushHarvest_resp(Message msg)
		{
			if(Log.enable)Log.e(TAG, "receive_resource_farmland_rushHarvest_resp");
			JSONArray ja 				= (JSONArray)msg.obj;
			int result   				= ja.optInt(0);
 			if(Log.enable)Log.d(TAG, "result:" + result);
			GameMain.getInstance().getGameStage().setMainWindow(null,false);
		}
		@BindToMessage(11207)//任意开垦
		public void receive_resource_random_output_type_resp(Message msg)
		{
			if(Log.enable)Log.e(TAG, "receive_resource_farmland_rushHarvest_resp");
			JSONArray ja 				= (JSONArray)msg.obj;
			int result   				= ja.optInt(0);
 			if(Log.enable)Log.d(TAG, "result:" + result);
 			// Result 0 closes the panel and shows a toast; codes 1, 3 and 5 each show their own
 			// toast and leave the panel open; any other code does nothing visible.
 			if(result == 0){
 				GameMain.getInstance().getGameStage().setMainWindow(null,false);
 				ToastMgr.getInstance().showToast("开垦成功");
 			}
			if(result == 3){
				ToastMgr.getInstance().showToast("金币不足");
			}else if(result ==  1){
				ToastMgr.getInstance().showToast("超过可开垦时间（10mins）");
			}
			
 			if(result == 5){
				ToastMgr.getInstance().showToast("开垦的类型和原有相同");
 			}
		}
		@BindToMessage(11208)//续占
		public void receive_resource_continue_occupy_resp(Message msg)
		{
			JSONArray ja 				= (JSONArray)msg.obj;
			int result   				= ja.optInt(0);
 			if(Log.enable)Log.d(TAG, "result:" + result);
			// A toast is shown only on success (0); other results are only logged.
			if(result==0){
				ToastMgr.getInstance().showToast("续占成功");
			}
		}

	}
}
