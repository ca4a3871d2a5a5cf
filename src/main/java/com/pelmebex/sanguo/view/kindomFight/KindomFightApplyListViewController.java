/*
 * Drives the kingdom-fight apply list screen. On each attach it binds its BindProcessor to model
 * data and server messages, requests the first page, and wires the three button listeners. Paging
 * and joining or quitting send protocol messages to the server. Replies and model changes come
 * back through BindProcessor, which refreshes the view. On detach it unbinds everything, so
 * handlers run only while the view is attached.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class KindomFightApplyListViewController extends GameViewControllerBase<IKindomFightApplyListView>{
	
	private static final String TAG = KindomFightApplyListViewController.class.getSimpleName();
	
	/**
	 * One processor serves as both data and message binding target, and the BindManager is built
	 * around it, so both fields must be created together.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private MsgDialog dialog = null;
	public KindomFightApplyListViewController(IKindomFightApplyListView view) {
		super(view);
		dialog = MsgDialog.getInstance();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before the first request is sent, so the 13301 reply finds its handler
		// already bound.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		//进入界面就请求一页
		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		// The first request asks for indexes 0 to 0 in the player's kingdom; its reply id matches
		// @BindToMessage(13301) below.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3301, kindomId, 0, 0), 13301);
		// Listeners are set again on every attach, which replaces the previous ones.
		getViewInterface().setApplyButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int inList = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
				// With in-list 0 the join request goes out at once. Otherwise a confirm dialog
				// without a close icon is given the quit message and its reply id 13316.
				if(inList == 0) {
				    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3300), 13300);
				} else {
					dialog.setCloseIcon(View.GONE);
					dialog.OpenConfirm("你确定要退出争霸战的报名吗",ProtocolDefine.makeProtocolMsg(3315), 13316);
				}
			}
		});
		getViewInterface().setPreviousButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				int startIndex = GameModel.getInstance().getModelDataRoot().getApplyListModelData().getStartIndex();
				if(startIndex == 0) {
					ToastMgr.getInstance().showToast("这已是第一页了");
				} else {
				    // The start moves back to the previous page boundary. A start of 16 becomes 8,
				    // while 19 (not a multiple of 8) becomes 16, the start of its own block; the
				    // end is always start + 7.
				    startIndex = startIndex % 8 == 0 ? startIndex - 8 : startIndex - startIndex % 8;
				    int endIndex = startIndex + 7;
				    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3301, kindomId, startIndex, endIndex), 13301);
				}
			}
		});
		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				// The next page starts 8 after the current start. For example, 8 becomes 16, and
				// endIndex is initially 23.
				int startIndex = GameModel.getInstance().getModelDataRoot().getApplyListModelData().getStartIndex() + 8;
				int endIndex = startIndex + 7;
				int maxIndex = GameModel.getInstance().getModelDataRoot().getApplyListModelData().getApplyListSize();
				// The start is clamped to the last page's start. With 19 entries that start is 19
				// - 3 = 16, so 24 becomes 16; with 16 entries it is 8.
				if(startIndex > (maxIndex - (maxIndex % 8 == 0 ? 8 :maxIndex % 8 ))) {
					startIndex = maxIndex - (maxIndex % 8 == 0 ? 8 : maxIndex % 8);
				}
				// The end is clamped to the last valid index, so with 19 entries 23 becomes 18.
				if( endIndex > (maxIndex - 1)) {
					endIndex = maxIndex - 1;
				}
				// This test uses the stored endIndex of the page on screen, not the computed one.
				// With 19 entries and a stored end of 18, the toast shows and no request is sent.
				if(GameModel.getInstance().getModelDataRoot().getApplyListModelData().getEndIndex() >= maxIndex -1) {
					ToastMgr.getInstance().showToast("这已是最后一页了");
				} else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3301, kindomId, startIndex, endIndex), 13301);
				}
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Releases both bindings made in onViewAttachedToWindow, pairing each attach with one
		// detach.
		_bindManager.unbindAll();
	}
	
	/**
	 * isBindValid always returns true, so validity is left to the bind and unbind calls made by
	 * the controller.
	 */
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToData("al")
		public void update_kindomFight_applyList(ApplyListModelData oldValue,
				ApplyListModelData newValue, Object[] params) {
			if (Log.enable)
				Log.e(TAG, "update_kindomFight_applyList");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateList(newValue);
		}
		
        /**
         * A change to "kd" re-renders the current apply list from GameModel, so the apply button
         * label follows the updated in-list flag.
         */
        @BindToData("kd")
		public void update_kindomFight_kingDetail(KingDetailModelData oldValue,
				KingDetailModelData newValue, Object[] params) {
        	if (Log.enable)
				Log.e(TAG, "update_kindomFight_applyList");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateList(GameModel.getInstance().getModelDataRoot().getApplyListModelData());
		}

		@BindToMessage(13301)
        public void receive_kindomFight_applyList_resp(Message msg) {
        	if (Log.enable)
				Log.e("GameModel", "receive_kindomFight_applyList_resp");
        	JSONArray ja = (JSONArray) msg.obj;
        	int result = ja.optInt(0);
        	// A result of 1 only hides every slot; any other result leaves the view to the "al"
        	// binding.
        	if(result == 1) {
        		getViewInterface().initList();
        	}
		}
        
        @BindToMessage(13300)
        public void receiver_kindomFight_apply_resp (Message msg) {
        	if (Log.enable)
				Log.e(TAG, "receiver_kindomFight_apply_resp");
        	JSONArray ja = (JSONArray) msg.obj;
        	int result = ja.optInt(0);
        	 //返回成功了，再次请求报名信息
        	if(result == 0) {
        		 ToastMgr.getInstance().showToast("报名成功");
        		// On success the controller sends 3311 and then requests the first page again from
        		// index 0. The success toast shows before these requests go out.
        		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3311), 13311);
        		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
        		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3301, kindomId, 0, 0), 13301);
        	}
        }
        
        @BindToMessage(13316)
        public void receiver_kindomFight_quitFromApplyList_resp(Message msg) {
        	 if (Log.enable)
				Log.e(TAG, "receiver_kindomFight_quitFromApplyList_resp");
        	 JSONArray ja = (JSONArray) msg.obj;
        	 int result = ja.optInt(0);
        	 //返回成功了，再次请求报名信息
        	 if(result == 0) {
            	// Same follow-up requests as the apply reply, but the success toast shows after
            	// they are sent.
            	GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3311), 13311);
        		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
        		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3301, kindomId, 0, 0), 13301);
        		ToastMgr.getInstance().showToast("退出报名成功");
        	}
        }
	}
}
