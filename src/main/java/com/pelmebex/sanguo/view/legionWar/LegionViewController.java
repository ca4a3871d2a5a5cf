/*
 * Drives the legion-war screen by sending two server requests when constructed and then handling
 * replies and pushed notices in the inner BindProcessor. The first request is 7604, whose reply is
 * 17604; the second is 7603 with the current castle id, whose reply is 17603. Each handler reads a
 * JSONArray from message.obj, updates the shared GameModel data and calls the ILegionView through
 * getViewInterface(). Most handlers treat element 0 as a status: 0 means success, 1 means failure,
 * and -1 or a missing value means an illegal operation, because optInt defaults to -1. Handlers
 * are bound only between attach and detach of the view. Code that changes the member queues or the
 * cavalry view locks on CavalrySurfaceView.class.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.BattleMemberInfo;
import com.pelmebex.sanguo.model.legion.BattleMemberInfoList;
import com.pelmebex.sanguo.model.legion.LegionRankModelData;
import com.pelmebex.sanguo.model.legion.LegionVSInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class LegionViewController extends GameViewControllerBase<ILegionView>{
	/**
	 * The BindManager wraps this one processor, and the same instance is passed again as the
	 * target of each bind call.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public LegionViewController(ILegionView iLegionView) {
		super(iLegionView);
		// The second argument is the reply id; the 17604 reply refreshes the VS info on success.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7604), 17604);
		
		// The castle id is read from the model at construction; the 17603 reply is handled by
		// receiver_legion_pvp_battle_info_resp.
		int castleId = GameModel.getInstance().getModelDataRoot()
				.getLegionFightingInfo().getCastleId();
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(7603, castleId), 17603);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);	
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Releases the data and message bindings made on attach; a later attach binds them again.
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// This always returns true, so this check never marks the handlers invalid.
			return true;
		}
		
		/**
		 * 进入军团阵营等待队列的返回信息(测试)
		 * @param message
		 */
		@BindToMessage(17608)
		public void receiver_legion_pvp_join_battle_list_resp(Message message) {
			JSONArray argvs = (JSONArray)message.obj;
			// The "illegal operation" toast shows only when element 0 is -1, as in the other
			// handlers. The checks on elements 1 and 2 run independently of this first branch.
			if( argvs.optInt(0, -1) == 0 ) {
				ToastMgr.getInstance().showToast("成功加入");
			} else if( argvs.optInt(0, -1) == -1 ) {
				ToastMgr.getInstance().showToast("非法操作");
			}
			if( argvs.optInt(1, -1) == 0 ) {
				ToastMgr.getInstance().showToast("加入失败，已占领的两个军团比新加入的玩家所在军团强");
			} else if( argvs.optInt(2, -1) == 0 ) {
				ToastMgr.getInstance().showToast("当前队列已达上限");
			}
		}
		
		/**
		 * 请求城池和队列信息
		 * @param message
		 */
		@BindToMessage(17603)
		public void receiver_legion_pvp_battle_info_resp(Message message) {
			// This logs before the status check, so failed replies are logged as well.
			Log.i("castle", GameModel.getInstance().getModelDataRoot().getLegionFightingInfo().toString());
			JSONArray argv = (JSONArray)message.obj;
			if (argv.optInt(0, -1) != 0) {
				return;
			}
			// If element 1 is missing or not an object, bmObj is null and the has() call
			// throws.
			JSONObject bmObj = argv.optJSONObject(1);
			
			//切换城池时，判断是第一次加入队列还是后续的
			synchronized (CavalrySurfaceView.class) {
				// Only the presence of the key matters here, not its value.
				if (bmObj.has("bm_i_l")) {
					//第一次加入队列，调用initFirstLegionCavalryAnimView()
					getViewInterface().initFirstLegionCavalryAnimView();
				}
				
				// The refresh runs in both cases, after the first-time initialisation when there
				// is one.
				getViewInterface().refreshCavalryAnimView();
			}
		}
		
		@BindToMessage(17612)
		public void receiver_legion_pvp_player_add_notice(Message message) {
			JSONArray argvs = (JSONArray)message.obj;
			Gson gson = AssetsFileLoader.getInstance().getGson();
			// Element 0 holds the member as a JSON string, which is parsed with the shared Gson
			// instance.
			BattleMemberInfo battleMember = gson.fromJson(argvs.optString(0), BattleMemberInfo.class);
			if( null != battleMember ) {
				// 初始化数据
				final int teamIndex = argvs.optInt(2);
				GameModel.getInstance().getModelDataRoot().getLegionFightingInfo().getBattleMemberInfoList()[teamIndex].add(battleMember);
				getViewInterface().playerAddNotice(teamIndex);
				
				// isJoined pvp_p_id ==myPlayerId
				if(battleMember.getPlayerId() == GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()){
					getViewInterface().setIsJoined(true);
				}
			}
		}
		
		@BindToMessage(17613)
		public void receiver_legion_pvp_player_delete_notice(Message message) {
			JSONArray argvs = (JSONArray)message.obj;
			// Element 2 is the player to remove and element 1 is the queue position; a missing
			// value or a value of 0 or below skips the removal.
			final int playerId = argvs.optInt(2);
			
			if (playerId > 0) {
				final int pos = argvs.optInt(1);
				synchronized (CavalrySurfaceView.class) {
					BattleMemberInfoList infoList = GameModel.getInstance()
							.getModelDataRoot().getLegionFightingInfo().getBattleMemberInfoList()[pos];

					// Remove entries from the head of the queue until the given player is removed
					for (int i = 0; infoList.size() > 0;) {
						// isJoined pvp_p_id ==myPlayerId
						if (infoList.get(i).getPlayerId() == GameModel
								.getInstance().getModelDataRoot()
								.getPlayerInfoData().getPlayerId()) {
							getViewInterface().setIsJoined(false);
						}

						if (infoList.get(i).getPlayerId() == playerId) {
							infoList.remove(i);
							getViewInterface().playerDeleteNotice(pos);
							break;
						}
						
						infoList.remove(i);
						getViewInterface().playerDeleteNotice(pos);
						Log.i("LegionView", "删除玩家id与首位不一致  id=" + playerId);
					}
				}
			}
		}

		@BindToMessage(17615)
		public void receiver_legion_pvp_msg_broad_cast_resp(Message message) {
			JSONArray argvs = (JSONArray)message.obj;
			// Status 0 and status 1 forward the element 1 array with result type 0 or 1. Status 2
			// shows the victory dialog, and any other status is ignored.
			if( argvs.optInt(0, -1) == 0 ) {
				JSONArray msgData = argvs.optJSONArray(1);
				if( null != msgData ) {
					getViewInterface().addFightingResult(msgData, 0);
				}
			} else if( argvs.optInt(0, -1) == 1 ) {
				JSONArray msgData = argvs.optJSONArray(1);
				if( null != msgData ) {
					getViewInterface().addFightingResult(msgData,1);
				}
			}else if( argvs.optInt(0, -1) == 2 ) {
				JSONArray msgData = argvs.optJSONArray(1);
				
				final MsgDialog msgDialog = MsgDialog.getInstance();
				// The winning legion's name is element 2 of the inner array. Unlike the branches
				// above, this one does not null-check msgData.
				msgDialog.setMessage(String.format("%s军团获得胜利,请所有参战玩家点击征税按钮进行征税", msgData.optString(2)));
				msgDialog.setCancel(null);
				// With no cancel button and closing disabled, the confirm button is the only way
				// out of the dialog.
				msgDialog.setCloseAble(false);
				msgDialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.close();
						// LegionViewCreator handles -7501 by clearing the team window, which
						// closes the legion-war page.
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7501));
					}
				});
				msgDialog.show();
			}
		}
		
		@BindToMessage(17609)
		public void receiver_legion_pvp_player_inspire_resp(Message message) {
			JSONArray argvs = (JSONArray) message.obj;
			// On status 0 the VS info is redrawn, status 1 shows a failure toast, -1 or a missing
			// status shows the illegal-operation toast, and other values do nothing.
			if(argvs.optInt(0, -1) == 0){
				ToastMgr.getInstance().showToast("个人鼓舞成功");
				//鼓舞成功刷新状态
				getViewInterface().initVSInfo();
			}else if(argvs.optInt(0, -1) == 1){
				ToastMgr.getInstance().showToast("个人鼓舞失败");
			}else if(argvs.optInt(0, -1) == -1){
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(17610)
		public void receiver_legion_pvp_legion_inspire_resp(Message message) {
			JSONArray argvs = (JSONArray) message.obj;
			// This uses the same status scheme as the personal inspire reply.
			if(argvs.optInt(0, -1) == 0){
				ToastMgr.getInstance().showToast("军团鼓舞成功");
				//鼓舞成功刷新状态
				getViewInterface().initVSInfo();
			}else if(argvs.optInt(0, -1) == 1){
				ToastMgr.getInstance().showToast("军团鼓舞失败");
			}else if(argvs.optInt(0, -1) == -1){
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(17614)
		public void receiver_legion_pvp_a_caslte_info_change_resp(Message message) {
			JSONArray argvs = (JSONArray) message.obj;
			// Element 0 is the castle id and element 1 is the object holding the new VS list.
			JSONObject castleInfoChange = argvs.optJSONObject(1);
			Gson gson = AssetsFileLoader.getInstance().getGson();
			// If element 1 is missing, castleInfoChange is null and this throws. The "cl1ia" array
			// replaces the stored VS info for castleId.
			LegionVSInfo[] legionVSInfo = gson.fromJson(castleInfoChange.optString("cl1ia"), LegionVSInfo[].class);
			
			final int castleId = argvs.optInt(0);
			// The model is updated first, so initVSInfo redraws from the new castle data.
			GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().updataCastleInfo(castleId, legionVSInfo);
			getViewInterface().initVSInfo();
		}
		
		@BindToMessage(17605)
		public void receiver_legion_pvp_point_rank_list_info_resp(Message message) {
			JSONArray argvs = (JSONArray) message.obj;
			if(argvs.optInt(0, -1) == 0){
				Gson gson = AssetsFileLoader.getInstance().getGson();
				// Elements 1 and 2 are JSON array strings holding the player ranking and the
				// legion ranking.
				LegionRankModelData[] playerRank = gson.fromJson(argvs.optString(1), LegionRankModelData[].class);
				LegionRankModelData[] legionRank = gson.fromJson(argvs.optString(2), LegionRankModelData[].class);
				getViewInterface().updateIntegralRank(playerRank,legionRank);
			}
		}
		
		@BindToMessage(17611)
		public void receiver_legion_pvp_clean_rejoin_cd_resp(Message message) {
			JSONArray argvs = (JSONArray) message.obj;
			if(argvs.optInt(0, -1) == 0){
				ToastMgr.getInstance().showToast("清除CD成功");
				// On success the local join cooldown is set straight to 0.
				getViewInterface().setJoinCD(0);
			}else if(argvs.optInt(0, -1) == 1){
				ToastMgr.getInstance().showToast("清除CD失败");
			}else if(argvs.optInt(0, -1) == -1){
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		/**
		 * 玩家信息回应后刷新城池信息
		 * @param message
		 */
		@BindToMessage(17604)
		public void receiver_legion_pvp_player_info_resp(Message message) {
			JSONArray argv = (JSONArray) message.obj;
			
			if (argv.optInt(0, -1) == 0) {
				getViewInterface().initVSInfo();
			}
		}
		
		/**
		 * 推送军团战状态
		 * @param message
		 */
		@BindToMessage(17601)
		public void receiver_legion_pvp_system_info_resp(Message message) {
			JSONArray argv = (JSONArray) message.obj;
			if (argv.optInt(0, -1) == 0) {
				// The stage comes from the model, not from this message.
				int stageId = GameModel.getInstance().getModelDataRoot().getLegionSystemInfoModelData().getStage_id();

				//stageId==4时,请求玩家所在城的最新信息
				if (stageId == 4) {
					Log.i("legion", "++++++++++++stageId==4+++++++++++++++++++" + GameModel.getInstance().getModelDataRoot().getLegionFightingInfo().toString());
					int castleId = GameModel.getInstance().getModelDataRoot().getLegionFightingInfo().getCastleId();
					// This repeats the constructor's castle request, and its reply goes to
					// receiver_legion_pvp_battle_info_resp.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7603, castleId), 17603);
				}
			}
		}
		
		/**
		 * 	被踢出通知
		 * @param message
		 */
		@BindToMessage(11721)
		public void receiver_legion_wasKicked_resp(Message message) {
			JSONArray argv = (JSONArray) message.obj;
			
			String guild_name = argv.optString(0);
			// The guild name from element 0 is passed as the single format argument.
			Object[] params = {guild_name};
			String tip = String.format("您已经被移出%s军团", params);
			
			final MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setMessage(tip);
			msgDialog.setCancel(null);
			// Here -7501 is posted before the dialog closes, and closing is left at the dialog's
			// own setting.
			msgDialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7501));
					msgDialog.close();
				}
			});
			msgDialog.show();
		}
		
		/**
		 * -7503 starts the fighting animation and -7504 stops it; the end of a duel playback
		 * (-502) starts it again.
		 */
		@BindToMessage(-7503)
		public void receiver_LEGION_FIGHTING_SHOW(Message message) {
			getViewInterface().startFightingAnim();
		}

		@BindToMessage(-7504)
		public void receiver_LEGION_FIGHTING_HIDE(Message message) {
			getViewInterface().stopFightingAnim();
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message message) {
			getViewInterface().startFightingAnim();
		}
	}

}
