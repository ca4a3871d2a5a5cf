/*
 * Connects the legion task view to the server: on attach it binds a message processor and asks for
 * the task state, and on detach it unbinds everything. Each reply is an Android Message whose obj
 * is a JSONArray with a status code at index 0. Handlers turn that code into a toast, and only the
 * state reply 11722 passes data on, by parsing index 1 with Gson and calling updateTask.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.legion.LegionTaskInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class LegionTaskViewController extends
		GameViewControllerBase<ILegionTaskView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor that is later passed to each bind call.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public LegionTaskViewController(ILegionTaskView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before the 1721 request so its 11722 reply already has a handler.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(1721),
				11722);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding on detach stops the handlers from calling into a view no longer on screen.
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable{

		@BindToMessage(11722)
		public void onReceiver_legion_mission_update_resp(Message msg){
			JSONArray result = (JSONArray) msg.obj;
			Log.i("legion", msg.toString());
			// Default -1 means a missing or non-number status is not read as success, and nothing
			// is updated.
			if (0 == result.optInt(0, -1)) {
				String data = result.optString(1);
				LegionTaskInfo taskInfo = AssetsFileLoader.getInstance().getGson().fromJson(data, LegionTaskInfo.class);
				getViewInterface().updateTask(taskInfo);
			} 
		}
		@BindToMessage(11723)
		public void onReceiver_legion_mission_donate_resp(Message msg){
			JSONArray result = (JSONArray) msg.obj;
			Log.i("legion", msg.toString());
			if (0 == result.optInt(0, -1)) {
				ToastMgr.getInstance().showToast(String.format("恭喜您完成军团任务,获得%s军团功勋值", result.optInt(1)));
				
			} else if (4 == result.optInt(0, -1)) {
				ToastMgr.getInstance().showToast("资源不足");
			} else {
				ToastMgr.getInstance().showToast("非法操作");
			}
			
		}
		@BindToMessage(11724)
		public void onReceiver_legion_mission_reward_resp(Message msg){
			JSONArray result = (JSONArray) msg.obj;
			Log.i("legion", msg.toString());
			if (0 == result.optInt(0, -1)) {
				ToastMgr.getInstance().showToast(String.format("恭喜您完成军团任务,获得%s军团功勋值", result.optInt(1)));
			} else if (-1 == result.optInt(0, 0)) {
				ToastMgr.getInstance().showToast("读取玩家信息失败");
			} else if (1 == result.optInt(0, 0)) {
				ToastMgr.getInstance().showToast("未加入军团");
			} else if (2 == result.optInt(0, 0)) {
				ToastMgr.getInstance().showToast("信息已变化，请重新请求");
			} else if (3 == result.optInt(0, 0)) {
				
			} else if (4 == result.optInt(0, 0)) {
				ToastMgr.getInstance().showToast("进度不足");
			}
		}
		@BindToMessage(11728)
		public void onReceiver_legion_quest_accepetOrCancel_resp(Message msg){
			JSONArray result = (JSONArray) msg.obj;
			Log.i("legion", msg.toString());
			if (0 == result.optInt(0, -1)) {
				ToastMgr.getInstance().showToast("成功");
			}else if (-1 == result.optInt(0, 0)) {
				ToastMgr.getInstance().showToast("读取玩家信息失败");
			} else if (1 == result.optInt(0, 0)) {
				ToastMgr.getInstance().showToast("未加入军团");
			} else if (2 == result.optInt(0, 0)) {
				ToastMgr.getInstance().showToast("信息已变化，请重新请求");
			} else if (3 == result.optInt(0, 0)) {
				
			} else if (4 == result.optInt(0, 0)) {
				ToastMgr.getInstance().showToast("进度不足");
			}
		}
		@BindToMessage(11725)
		public void onReceiver_legion_mission_refresh_resp(Message msg){
			JSONArray result = (JSONArray) msg.obj;
			Log.i("legion", msg.toString());
			if (0 == result.optInt(0, -1)) {
				ToastMgr.getInstance().showToast("刷新成功");
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
	
}
