/*
 * Drives the cross-server team screen by turning server replies into view updates and toasts
 * through the view interface. When the view is attached, the controller binds its inner
 * processor's handlers to data and messages and sends a team-list request for a chosen area rank
 * id. Each bound handler casts msg.obj to a JSONArray whose index 0 holds a result code and reacts
 * only to the codes it lists. It shares one-shot flags with CrossServerTeamUtil, and it unbinds
 * everything when the view is detached.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamPlayerSystemInfoModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamSelfInfoModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;

import org.json.JSONArray;

/**
 * Most handlers act only through getViewInterface(), so they depend on the bindings made in
 * onViewAttachedToWindow and removed in onViewDetachedFromWindow.
 */
public class FormTeamViewController extends GameViewControllerBase<IFormTeamView> {
	/**
	 * Used as the log tag by every handler in this class.
	 */
	public static final String TAG = "FormTeamViewController";

	/**
	 * Holds the message handlers. BindManager calls each annotated method when a message with the
	 * matching id arrives.
	 */
	class BindProcessor implements IBindable {
		/**
		 * Always returns true, so the binding never judges itself stale. Whether it is bound
		 * depends only on the attach and detach calls.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}

		// ///////////////////////////绑定消息/////////////////////////////////

		// 刷新组队列表请求，arg1 为区域排名id
		@BindToMessage(-7702)
		public void RECEIVE_CROSS_SERVER_FORM_TEAM_REFRESH(Message msg) {
			// Guarding on Log.enable skips both the call and any string building when logging is
			// off; the other handlers follow the same pattern.
			if (Log.enable) {
				Log.e(TAG, "RECEIVE_CROSS_SERVER_FORM_TEAM_REFRESH");
			}
			// Forwards msg.arg1 as the area rank id in a 7810 request paired with 17810, the id
			// the team-list handler below is bound to.
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(7810, msg.arg1, 1, false), 17810);
		}

		// 力拔山河战组队消息
		@BindToMessage(17802)
		public void receive_net_team_fight_form_team_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_form_team_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			// org.json's optInt returns 0 when index 0 is absent or not a number, so a reply with
			// no code is treated as success here and in every handler below.
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("\u5efa\u7acb\u961f\u4f0d\u6210\u529f");
				FormTeamViewController.this.getViewInterface().closeBuildTeamDialog();
				FormTeamViewController.this.getViewInterface().refreshTeamDatas(true);
			}
		}

		// 刷新队伍
		@BindToMessage(17810)
		public void receive_net_team_fight_get_team_list_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_get_team_list_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				// 设置组队信息
				Gson gson = GameModel.getGson();
				FormTeamMemberModelData[] teamDatas;
				// Index 1 is expected to be the member array. Gson maps its JSON text to
				// FormTeamMemberModelData[], so field names must match that class.
				teamDatas = gson.fromJson(ja.optJSONArray(1).toString(), FormTeamMemberModelData[].class);
				// Member data is handed over before init() so the view has it when it initialises.
				FormTeamViewController.this.getViewInterface().setMemberDatas(teamDatas);
				FormTeamViewController.this.getViewInterface().init();
			}
			// 状态和自己查询结果不同//RPC_CROSS_SERVER_TEAM_ERRRORCODE_DIFF=3;
			else if (resultCode == 3) {
				// The clear is one-shot: the flag is reset after use, so a later code 3 only shows
				// the button without wiping data.
				if (CrossServerTeamUtil.isClickDismissTeam) {
					FormTeamViewController.this.getViewInterface().clearDatas();
					CrossServerTeamUtil.isClickDismissTeam = false;
				}
				FormTeamViewController.this.getViewInterface().showButton();
			} else if (resultCode == -2) {
				ToastMgr.getInstance().showToast("\u8de8\u670d\u7ec4\u961f\u6218\u5c1a\u672a\u5f00\u59cb");
				// Code -2 closes the team window through the game stage as well as showing a
				// toast.
				GameMain.getInstance().getGameStage().setTeamWindow(null, true);
			}
		}

		// 加入队伍消息
		@BindToMessage(17803)
		public void receive_net_team_fight_join_team_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_join_team_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("\u6210\u529f\u52a0\u5165\u961f\u4f0d");
				// On success the player's own team data is refreshed first, then the team list.
				FormTeamViewController.this.getViewInterface().refreshSelfTeamData();
				FormTeamViewController.this.getViewInterface().refreshTeamDatas(true);
			}
			// RPC_CROSS_SERVER_TEAM_ERRRORCODE_COMPLETE=1;//队伍已满人
			else if (resultCode == 1) {
				ToastMgr.getInstance().showToast("\u961f\u4f0d\u5df2\u6ee1\u4eba");
			}
			// 已在队伍中
			else if (resultCode == 4) {
				ToastMgr.getInstance().showToast("\u60a8\u5df2\u52a0\u5165\u961f\u4f0d");
			}
			// RPC_CROSS_SERVER_TEAM_ERRRORCODE_NOT_ENOUGH=5;//战力不足
			else if (resultCode == 5) {
				ToastMgr.getInstance().showToast("\u672a\u6ee1\u8db3\u52a0\u5165\u6761\u4ef6");
			}
			// RPC_CROSS_SERVER_TEAM_ERRRORCODE_IN_DISMISS_LIST=6;//在黑名单中
			else if (resultCode == 6) {
				ToastMgr.getInstance().showToast("\u60a8\u5df2\u88ab\u79fb\u51fa\u8be5\u961f\u4f0d\uff0c\u8bf710\u5206\u949f\u540e\u518d\u5c1d\u8bd5\u52a0\u5165");
			}
			// RPC_CROSS_SERVER_TEAM_ERRRORCODE_PASSWORD_WRONG=7;//密码错误
			else if (resultCode == 7) {
				ToastMgr.getInstance().showToast("\u53e3\u4ee4\u4e0d\u6b63\u786e");
			}
		}

		// 投票，解散队伍消息
		@BindToMessage(17805)
		public void receive_net_team_fight_vote_team_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_vote_team_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				// On success, index 1 carries a second-level vote outcome in the range 0 to 3.
				// Only outcomes 1 and 3 change the team list, so only they trigger a refresh.
				int voteResult = ja.optInt(1);
				// 投票成功
				if (voteResult == 0) {
					ToastMgr.getInstance().showToast("\u6295\u7968\u6210\u529f");
				}

				// 超过阀值解散队伍
				else if (voteResult == 1) {
					ToastMgr.getInstance().showToast("\u6295\u7968\u6210\u529f\uff0c\u961f\u4f0d\u89e3\u6563");
					FormTeamViewController.this.getViewInterface().refreshTeamDatas(true);
				}

				// 重复投票
				else if (voteResult == 2) {
					ToastMgr.getInstance().showToast("\u60a8\u5df2\u6295\u7968");
				}

				// 队伍已解散
				else if (voteResult == 3) {
					ToastMgr.getInstance().showToast("\u5df2\u89e3\u6563\u961f\u4f0d");
					FormTeamViewController.this.getViewInterface().refreshTeamDatas(true);
				}
			}
			// 状态和自己查询结果不同//RPC_CROSS_SERVER_TEAM_ERRRORCODE_DIFF=3;
			else if (resultCode == 3) {
				ToastMgr.getInstance().showToast("\u6b63\u5728\u6218\u6597\u6216\u7ed3\u7b97\u6392\u540d\u9636\u6bb5\u65e0\u6cd5\u6295\u7968\u89e3\u6563");
			}
			// Runs after every result code, including unknown ones, so the organize dialog closes
			// whatever the server answered.
			FormTeamViewController.this.getViewInterface().closeOrganizeTeamDialog();
		}

		// 搜索队伍消息
		@BindToMessage(17811)
		public void receive_net_team_fight_search_team_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_search_team_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				FormTeamViewController.this.getViewInterface().searchTeamSuccess();
			}
			// 战力不足//RPC_CROSS_SERVER_TEAM_ERRRORCODE_NOT_ENOUGH=5;
			else if (resultCode == 5) {
				ToastMgr.getInstance().showToast("\u672a\u641c\u7d22\u5230\u6ee1\u8db3\u6761\u4ef6\u7684\u961f\u4f0d");
			}
			// 未找到//RPC_CROSS_SERVER_TEAM_ERRRORCODE_NO_FIND=6;
			else if (resultCode == 6) {
				ToastMgr.getInstance().showToast("\u672a\u641c\u7d22\u5230\u8be5\u73a9\u5bb6");
			}
			// As with voting, the search dialog closes for every result code. Only code 0 moves
			// the view on through searchTeamSuccess.
			FormTeamViewController.this.getViewInterface().closeSearchTeamDialog();
		}

		// 踢出队伍消息
		@BindToMessage(17812)
		public void receive_net_team_fight_kick_team_member_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_kick_team_member_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("\u5df2\u79fb\u51fa\u961f\u4f0d");
				FormTeamViewController.this.getViewInterface().refreshSelfTeamData();
				FormTeamViewController.this.getViewInterface().refreshTeamDatas(true);
				FormTeamViewController.this.getViewInterface().closeOrganizeTeamDialog();
			}
		}

		// 离开队伍消息
		@BindToMessage(17804)
		public void receive_net_team_fight_quit_team_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_quit_team_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("\u5df2\u9000\u51fa\u961f\u4f0d");
				FormTeamViewController.this.getViewInterface().refreshSelfTeamData();
				FormTeamViewController.this.getViewInterface().refreshTeamDatas(true);
			}
			// 队员不足
			else if (resultCode == 5) {
				ToastMgr.getInstance().showToast("\u961f\u4f0d\u4e0d\u8db33\u4eba\uff0c\u65e0\u6cd5\u62a5\u540d");
			}
		}

		// 请求确认队伍消息
		@BindToMessage(17806)
		public void receive_net_team_fight_confirm_team_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_confirm_team_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("\u5df2\u786e\u5b9a\u62a5\u540d");
				// Re-requests the team list with area rank id 0, not the id used when the view was
				// attached; the reply arrives through the 17810 handler.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								7810, 0,
								1, false), 17810);
			}
			// 状态和自己查询结果不同//RPC_CROSS_SERVER_TEAM_ERRRORCODE_DIFF=3;
			else if (resultCode == 3) {
				ToastMgr.getInstance().showToast("\u6b63\u5728\u7ed3\u7b97\u6392\u540d,\u65e0\u6cd5\u786e\u5b9a\u62a5\u540d");
			}
			// 队员不足
			else if (resultCode == 5) {
				ToastMgr.getInstance().showToast("\u961f\u4f0d\u4e0d\u8db33\u4eba\uff0c\u65e0\u6cd5\u62a5\u540d");
			}
		}

		// 修改默认队伍名消息
		@BindToMessage(17815)
		public void receive_net_team_fight_modify_default_player_team_name_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_modify_default_player_team_name_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回
			// RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0; //成功
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("\u4fee\u6539\u9ed8\u8ba4\u961f\u4f0d\u540d\u6210\u529f");
				FormTeamViewController.this.getViewInterface().updateName();
			}
			// 参数非法(1)与敏感字符(2)不提示
			else if (resultCode != 1 && resultCode != 2) {
				// RPC_CROSS_SERVER_TEAM_ERRRORCODE_USED=3;//已使用
				if (resultCode == 3) {
					ToastMgr.getInstance().showToast("\u961f\u4f0d\u540d\u5df2\u88ab\u4f7f\u7528");
				}
				// RPC_CROSS_SERVER_TEAM_ERRRORCODE_GOLD_NOT_ENOUGH=4;//金币不足
				else if (resultCode == 4) {
					ToastMgr.getInstance().showToast("\u91d1\u5e01\u4e0d\u8db3");
				}
			}
		}

		// 邀请加入队伍消息
		@BindToMessage(17817)
		public void receive_net_team_fight_invite_join_team_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_invite_join_team_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 队伍邀请CD中//RPC_CROSS_SERVER_TEAM_ERRRORCODE_CD=3;
			if (resultCode == 3) {
				ToastMgr.getInstance().showToast("\u9080\u8bf7\u51b7\u5374\u4e2d");
			}
		}

		// 展示队伍消息
		@BindToMessage(17818)
		public void receive_net_team_fight_show_team_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_show_team_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// 战斗服返回 //RPC_CROSS_SERVER_TEAM_ERRRORCODE_SUCCESS=0;
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("\u5c55\u793a\u6210\u529f");
			} else if (resultCode == 3) {
				ToastMgr.getInstance().showToast("\u5c55\u793a\u51b7\u5374\u4e2d\uff0c\u8bf7\u7a0d\u7b49");
			}
		}
		
		// 查询此队伍投票信息
		@BindToMessage(17830)
		public void receive_net_team_fight_get_team_vote_info_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "net_team_fight_get_team_vote_info_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			// Index 1 holds the vote count. optInt gives 0 if it is missing, so the view would
			// show zero votes.
			if (resultCode == 0) {
				int number = ja.optInt(1);
				getViewInterface().updateVoteNum(number);
			}
		}
	}

	/**
	 * Field initializers run in textual order, so the processor exists before it is passed to the
	 * BindManager constructor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public FormTeamViewController(IFormTeamView view) {
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Binding happens before the request below is sent, so the 17810 reply has a handler to
		// reach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		FormTeamPlayerSystemInfoModelData formTeamPlayerSystemInfoModelData = GameModel.getInstance().getModelDataRoot()
        .getFormTeamPlayerSystemInfoModelData();
		FormTeamSelfInfoModelData formTeamSelfInfoModelData = GameModel.getInstance().getModelDataRoot()
        .getFormTeamSelfInfoModelData();
		// Defaults to 0, which is also the id the confirm handler uses. It stays 0 when either
		// model is null or the player has already confirmed.
		int arenaRankId = 0;
		if(formTeamPlayerSystemInfoModelData != null){
			
			// 尚未确认报名时按自身所在区域查询
			if(formTeamSelfInfoModelData != null && !formTeamSelfInfoModelData.isConfirmed()){
				arenaRankId = formTeamPlayerSystemInfoModelData.getArenaRankId();
			}
		}
		
		//需要加入指定区域的队伍
		if(CrossServerTeamUtil.joinTeamAreaRankid >= 0){
			arenaRankId = CrossServerTeamUtil.joinTeamAreaRankid;
			// Resetting to -1 makes the override one-shot, so the next attach goes back to the
			// model-based choice.
			CrossServerTeamUtil.joinTeamAreaRankid = -1;
		}
		
		// Sends the 7810 team-list request for the chosen area. Its reply fills the member list
		// through the 17810 handler.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(7810, arenaRankId,
						1, false), 17810);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Removes every binding made on attach, so no handler calls into this view after it leaves
		// the window.
		_bindManager.unbindAll();
	}
}
