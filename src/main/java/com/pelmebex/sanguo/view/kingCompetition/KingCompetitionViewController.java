/*
 * Drives the king competition screen: each attach binds a BindProcessor to model-data keys and
 * server message codes, asks the server for the competition state, and sets click listeners that
 * send protocol requests, each paired with the reply code it expects. Replies come back either as
 * model changes, routed to the @BindToData methods, or as messages, routed to the @BindToMessage
 * methods; both push results into the view interface. The challenge listeners and the processor
 * share bindUpdatesEnabled, which holds back bound report, king and prince updates while a
 * challenge's duel is pending. _needRefresh links a successful fight reply to a fresh state
 * request once battle playback ends. Detaching unbinds everything that attach bound.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingCompetitionModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingHistoryModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.kingCompetition.OffcialRank;
import com.pelmebex.sanguo.model.kingCompetition.Player;
import com.pelmebex.sanguo.model.kingCompetition.Report;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class KingCompetitionViewController extends GameViewControllerBase<IKingCompetitionView> {
	/**
	 * Declared before _bindManager so it is already non-null when the field initializer below
	 * passes it to the BindManager constructor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * Fetched once at construction; only the clear-cooldown listener uses it.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	/**
	 * Stays null until onViewFirstAttachedToWindow runs, so the bet OK listener, which reads it,
	 * depends on that first attach having happened.
	 */
	private SharedPreferences _pref = null;
	private int editOffcialRankIndex = -1;
	/**
	 * Set by a successful fight reply (12909) and cleared by the duel play-end handler after it
	 * re-requests state.
	 */
	private boolean _needRefresh = false;
	/**
	 * Starts true, so bound updates reach the view until a challenge is sent.
	 */
	private boolean bindUpdatesEnabled = true;
	
	public KingCompetitionViewController(IKingCompetitionView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		_pref = PreferenceManager.getInstance();
	}  
	
	// 检测阵法是否布阵
	public boolean getFomation() {
		
		// Returns true as soon as any slot in the default formation's row is not -1, where -1
		// marks an empty slot; e.g. row {-1, 5, -1} gives true at index 1, and an all -1 or
		// zero-length row gives false. formationId must be a valid row index, or the array access
		// throws.
		int[][] formationList = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData().getFormationList();
		int formationId = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData().getDefaultFormationId();
		boolean flag = false;
		for (int i = 0; i < formationList[formationId].length; i++) {
			if (formationList[formationId][i] != -1) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens on every attach and unbindAll runs on every detach, so each attach and
		// detach pair leaves no duplicate bindings.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		// Request 2900 carries the kingdom id and names 12900 as its reply code; no handler in
		// this class is bound to 12900.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(
						2900,kingdomId), 
						12900);
		
		// 按钮Click事件绑定
		// 刷新按钮
		getViewInterface().setRefreshButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								2900,kingdomId), 
								12900);			
			}
		});
		//中间页面里面的官职
		getViewInterface().setShowOffcialRankLabelOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								2904,kingdomId), 
								12905);
			}
		});
		
		getViewInterface().setReturnLabelOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Picks the screen to return to from the stage. For example, STAGE_FINISH with
				// status FINISH_PLAYER_OF_HALFPRINCE goes to the competition view, while any other
				// finish status goes to the bet view. The three rounds go to the bet view, and an
				// unlisted stage changes nothing.
				int stageId = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getStageId();
				switch (stageId) {
				case KingCompetitionConstant.STAGE_FINISH:
					switch (KingCompetitionConstant.getStatus()) {
					case KingCompetitionConstant.FINISH_KING_OF_WITHOUTPRINCE:
					case KingCompetitionConstant.FINISH_PLAYER_OF_WITHOUTPRINCE:
					case KingCompetitionConstant.FINISH_PLAYER_OF_HALFPRINCE:
						getViewInterface().changeToCompetitionView();
						break;
					default:
						getViewInterface().changeToBetView();
						break;
					}
					break;
				case KingCompetitionConstant.STAGE_COMPETITION:
					getViewInterface().changeToCompetitionView();
					break;
				case KingCompetitionConstant.STAGE_ROUND_FIRST:
				case KingCompetitionConstant.STAGE_ROUND_SECOND:
				case KingCompetitionConstant.STAGE_ROUND_THIRD:
					getViewInterface().changeToBetView();
					break;
				default:
					break;
				}
			}
		});
		//官职界面里面的显示全部国王
		getViewInterface().setOffcialRankViewShowAllKingLabelOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				// Range 0 to 0 asks for the first history page; the kh data handler below renders
				// the reply and switches to the all-king view.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								2905,kingdomId,0,0),
								12906);
			}
		});
		//全王显示界面里面的返回按钮
		getViewInterface().setAllKingViewReturnButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getViewInterface().changeToOffcialRankView();
			}
		});
		//挑战的左储君
		getViewInterface().setChallengeLeftPrinceOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Left and right challenges differ only in the prince slot sent with 2901 (1 here,
				// 2 on the right); both expect reply 12902.
				int stageId = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getStageId();
				switch (stageId) {
				case KingCompetitionConstant.STAGE_FINISH:
					ToastMgr.getInstance().showToast("国王争霸战已结束");
					break;
				default:
					// bindUpdatesEnabled is cleared before the challenge is sent, so bound updates
					// hold off until the battle result is shown. A toast is shown instead if the
					// default formation is empty, and bindUpdatesEnabled is left as it is then.
					boolean isHave = getFomation();
					if (isHave) {
						bindUpdatesEnabled = false;
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										2901, 1),
										12902);
					}else{
						ToastMgr.getInstance().showToast("您的阵上没有武将，请先布阵");
					}
					break;
				}
				
			}
		});
		
		//挑战的右储君
		getViewInterface().setChallengeRightPrinceOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int stageId = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getStageId();
				switch (stageId) {
				case KingCompetitionConstant.STAGE_FINISH:
					ToastMgr.getInstance().showToast("国王争霸战已结束");
					break;
				default:
					boolean isHave = getFomation();
					if (isHave) {
						bindUpdatesEnabled = false;
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										2901, 2),
										12902);
					}else{
						ToastMgr.getInstance().showToast("您的阵上没有武将，请先布阵");
					}
					break;
				}
				
			}
		});
		
		// 投注页面左侧
		getViewInterface().setBetMoneyOption1OnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Keeps the two money options mutually exclusive; the bet button later
						// reads whichever one the view reports as chosen.
						getViewInterface().setBetMoneyOption1Selected(true);
						getViewInterface().setBetMoneyOption2Selected(false);
					}
				});
		
		// 投注页面右侧
		getViewInterface().setBetMoneyOption2OnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						getViewInterface().setBetMoneyOption1Selected(false);
						getViewInterface().setBetMoneyOption2Selected(true);
					}
				});
		
		getViewInterface().setBetViewBetButtonOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Both options are read from the view at click time and sent unchanged;
						// the 12903 handler refreshes bet info only when the result is 0.
						int princeOption = getViewInterface().getBetViewPrinceOption();
						int moneyOption = getViewInterface().getBetViewMoneyOption();
						
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										2902, princeOption,moneyOption),
										12903);
					}
				});
		
		getViewInterface().setCompetitionViewClearCoolDownOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = getViewInterface().getRequiredGoldForClearChallengeFinishTime();
				// The request 2906 and its reply code go to the confirm dialog instead of being
				// sent here, so nothing is sent unless the player confirms.
				dialog.OpenConfirm(String.format("您确定花费%s金币清除此CD时间吗？", count), ProtocolDefine.makeProtocolMsg(2906), 12907);
			}
		});
		
		// 投注页面领取按钮
		getViewInterface().setBetViewRewardButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
				int stageId = kingStageModelData.getStageId();
				// During any of the three rounds it only shows a toast. Once finished, isReceive 1
				// means the reward was already claimed, and 0 sends claim request 2903. Any other
				// stage, or any other isReceive value, does nothing.
				if (stageId == KingCompetitionConstant.STAGE_ROUND_FIRST || stageId == KingCompetitionConstant.STAGE_ROUND_SECOND || stageId == KingCompetitionConstant.STAGE_ROUND_THIRD) {
					ToastMgr.getInstance().showToast("请等待决出国王");
				} else if (stageId == KingCompetitionConstant.STAGE_FINISH && kingStageModelData.isReceive() == 1) {
					ToastMgr.getInstance().showToast("您已领取该奖励");
				} else if (stageId == KingCompetitionConstant.STAGE_FINISH && kingStageModelData.isReceive() == 0) {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									2903),
							12904);
				}
				
			}
		});
		// 历任国王上一页
		getViewInterface().setHistoryViewPreviousButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Pages hold 6 entries. From startIndex 12 this asks for 6 to 12, while from 0 or
				// 3 the start goes negative and only the first-page toast is shown.
				int startIndex = GameModel.getInstance().getModelDataRoot().getKingHistoryModelData().getStartIndex()-6;
				if (startIndex < 0) {
					ToastMgr.getInstance().showToast("这已是第一页了");
				} else {
					int endIndex = startIndex+6;
					byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									2905,kingdomId,startIndex,endIndex),
									12906);
				}
			}
		});
		// 历任国王下一页
		getViewInterface().setHistoryViewNextButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int startIndex = GameModel.getInstance().getModelDataRoot().getKingHistoryModelData().getStartIndex()+6;
				int endIndex = startIndex+6;
				int max = GameModel.getInstance().getModelDataRoot().getKingHistoryModelData().getSize();
				// The last page starts at max minus the remainder, or max minus 6 when the
				// remainder is 0. For example, max 14 gives a last start of 12, so from start 6
				// this asks for 12 to 13, end 18 being capped at max-1. With max 12, start 0 gives
				// 6 to 11.
				if (startIndex > (max - (max % 6  == 0? 6 : max % 6))) {
					startIndex = (max - (max % 6  == 0? 6 : max % 6));
				}
				if (endIndex > max-1) {
					endIndex = max-1;
				}
				// The test uses the current start, not the advanced one, so the toast shows only
				// when already on the last page; with max 0 the last start is -6 and the toast
				// always shows.
				if (GameModel.getInstance().getModelDataRoot().getKingHistoryModelData().getStartIndex() >= (max - (max % 6  == 0? 6 : max % 6))) {
					ToastMgr.getInstance().showToast("这已是最后一页了");
				} else {
					byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									2905,kingdomId,startIndex,endIndex),
									12906);
				}
			}
		});
		// 官阶点击
		getViewInterface().setOffcialRankOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView tv = (TextView)v;
				
				String name = "";
				Player king = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData().getKing();
				if (null != king) {
					name = king.getName();
				}
				String nickname = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				
				int stageId = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getStageId();
				int playerId = -1;
				// Entry 0 of the officer list supplies the player id compared with the local
				// player; if it is null, playerId stays -1 and the first branch applies to every
				// player.
				OffcialRank[] offcialRankList = GameModel.getInstance().getModelDataRoot().getKingOffcialRankList().getOffcialList();
				if (offcialRankList[0] != null) {
					playerId = offcialRankList[0].getPlayerId();
				}
				int playerId2 = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				
				// Four outcomes. Once finished, an empty label gives a toast for a player whose id
				// differs from entry 0, or opens the appointment dialog for a matching player.
				// Before the finish there is only a toast. A finished, non-empty label sends 407
				// with the label text.
				if (stageId == KingCompetitionConstant.STAGE_FINISH && "".equals(tv.getText().toString()) && playerId != playerId2) {
					ToastMgr.getInstance().showToast("只有国王才能任命大臣");
				} else if (stageId == KingCompetitionConstant.STAGE_FINISH && "".equals(tv.getText().toString()) && playerId == playerId2) {
					FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity());
					functionPanel.setCloseBtnOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							// Closing the panel clears the stage's child window, which the branch
							// below filled with this panel.
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
						}
					});
					KingCompetitionDialogView _dialogView = (KingCompetitionDialogView) GameMain.getInstance().getActivity()
							.getLayoutInflater().inflate(R.layout.kingcompetition_dialog, null);
					// The clicked view's tag is cast to Integer and unboxed, so it must be a
					// non-null Integer or this throws.
					_dialogView.setNewValue((Integer) v.getTag());
					_dialogView.setIKingCompetitionView(getViewInterface());
					functionPanel.addContentView(_dialogView);
					GameMain.getInstance().getGameStage().setChildWindow(functionPanel, true);
					
				} else if (stageId != KingCompetitionConstant.STAGE_FINISH) {
					ToastMgr.getInstance().showToast("正在进行国王争霸战，不可设置官员");
				} else {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(
									407,tv.getText().toString()),
									10403);
				}
			}
		});
		
		// 投注页面确定按钮
		getViewInterface().setBetViewOkButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				// 键中带上用户ID，每个用户分开记录
				int isClisked = _pref.getInt("kingcompetition_ok" + playerId,0);
				if (isClisked == 1) {
					getViewInterface().changeToOffcialRankView();
				} else {
					getViewInterface().disableOkButton();
					SharedPreferences.Editor edit = _pref.edit();
					edit.putInt("kingcompetition_ok" + playerId, 1);
					// commit writes synchronously, so the flag is stored before the request goes
					// out.
					edit.commit();
					byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									2904,kingdomId),
									12905);
				}
			}
		});
		
		getViewInterface().setAutoByArenaButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage("确定封官后，已封官的官位将不能再编辑，未封官的官位不受影响，确定封官吗？");
				// Both auto-appoint buttons share this confirm flow and differ only in the mode
				// sent with 2909 (2 here, 1 below); the dialog is closed before the request is
				// sent.
				msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msg.close();
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										2909,2),
										12910);
					}
				});
				msg.setCancel("取消");
				msg.showAuto();
			}
		});
		
		getViewInterface().setAutoByPreviousButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage("确定封官后，已封官的官位将不能再编辑，未封官的官位不受影响，确定封官吗？");
				msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msg.close();
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										2909,1),
										12910);
					}
				});
				msg.setCancel("取消");
				msg.showAuto();
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Drops every binding made in onViewAttachedToWindow, so no bound method runs while the
		// view is detached.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		
		private final String TAG = BindProcessor.class.getSimpleName();
		
		@Override
		public boolean isBindValid() {
			// Always valid, so the manager never skips this processor for validity.
			return true;
		}
		
		// key:ks,绑定数据源KingStageModelData
		@BindToData(value="ks")
		public void update_kingStage(KingStageModelData oldValue,KingStageModelData newValue,Object[] extra){
			// Stage changes are only logged; the stage is redrawn through updateStage from the
			// king and duel-end paths.
			if(Log.enable)Log.e(TAG, "update_kingStage");
			if(Log.enable)Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);
		}
		
		// key:kh,绑定数据源KingHistoryModelData
		@BindToData(value="kh")
		public void update_kingHistory(KingHistoryModelData oldValue,KingHistoryModelData newValue,Object[] extra){
			if(Log.enable)Log.e(TAG, "update_kingHistory");
			if(Log.enable)Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);
			// Runs for every history reply, including page moves, so paging also shows the
			// all-king view.
			getViewInterface().updateHistory(newValue);
			getViewInterface().changeToAllKingView();
		}
		
		// key:kc.rs
		@BindToData(value="kc.rs")
		public void update_kingCompetition_reports(Report[] oldValue,Report[] newValue,Object[] extra){
			if(Log.enable)Log.e(TAG, "update_kingCompetition_reports ");
			if(Log.enable)Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);
			// bindUpdatesEnabled is cleared when a challenge is sent. While it is false, data-bound
			// updates for reports, king and princes are not pushed to the view, so the screen keeps
			// the state from before the battle until the battle ends.
			if(bindUpdatesEnabled){
				// Unlike the history and officer handlers, the four competition handlers obey
				// bindUpdatesEnabled.
				getViewInterface().updateBattleReportList(newValue);
			}			
		}
		
		// key:kc.k
		@BindToData(value="kc.k")
		public void update_kingCompetition_king(Player oldValue,Player newValue,Object[] extra){
			if(Log.enable)Log.e(TAG, "update_kingCompetition_king ");
			if(Log.enable)Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);
			if(bindUpdatesEnabled){
				getViewInterface().updateKing(newValue);
				getViewInterface().betInfo();
				getViewInterface().updateStage();
				getViewInterface().updateReport();
				getViewInterface().updateScore();
			}
		}
		
		// key:kc.p1
		@BindToData(value="kc.p1")
		public void update_kingCompetition_prince1(Player oldValue,Player newValue,Object[] extra){
			if(Log.enable)Log.e(TAG, "update_kingCompetition_prince1 ");
			if(Log.enable)Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);
			if(bindUpdatesEnabled){
				getViewInterface().updatePrince1(newValue);
			}	
		}
		
		// key:kc.p2
		@BindToData(value="kc.p2")
		public void update_kingCompetition_prince2(Player oldValue,Player newValue,Object[] extra){
			if(Log.enable)Log.e(TAG, "update_kingCompetition_prince2 ");
			if(Log.enable)Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);
			if(bindUpdatesEnabled){
				getViewInterface().updatePrince2(newValue);
			}	
		}
				
		// key:kor,绑定数据源KingOffcialRankList
		@BindToData(value="kor")
		public void update_kingOffcialRankList(KingOffcialRankList oldValue,KingOffcialRankList newValue,Object[] extra){
			if(Log.enable)Log.e(TAG, "update_kingCompetition_offcialRank");
			if(Log.enable)Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);
			// The view is switched before it is filled; newValue must be non-null, since
			// getOffcialList is called on it.
			getViewInterface().changeToOffcialRankView();
			getViewInterface().updateOffcialRankView(newValue.getOffcialList());
		}
		
		@BindToMessage(12903)
		public void receiver_kingCompetition_bet_resp(Message msg){
			if(Log.enable)Log.e(TAG, "receiver_kingCompetition_bet_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// optInt returns 0 when index 0 is missing or not a number, so an empty reply counts
			// as success here and in the other handlers that read a result.
			int result = ja.optInt(0);
			if(Log.enable)Log.d(TAG, "result:"+result);
			if(result == 0){
				getViewInterface().betInfo();
			}
		}
		
		@BindToMessage(12902)
		public void receiver_kingCompetition_chanllenge_resp(Message msg){
			if(Log.enable)Log.e(TAG, "receiver_kingCompetition_chanllenge_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(Log.enable)Log.d(TAG, "result:"+result);
			// Result 1 means the challenge cooldown is still running: no duel follows, so bound
			// updates reach the view again and the state is requested again so the cooldown
			// display matches the server. Result 3 means the player was placed as a prince.
			if(result == 1){
				ToastMgr.getInstance().showToast("角逐冷却时间未结束");
				bindUpdatesEnabled = true;
				byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								2900,kingdomId), 
								12900);	
			}else if(result == 3){
		
				// The view catches up with the whole model in one pass and then sets
				// bindUpdatesEnabled back, so later bound updates reach the view again. The same
				// block runs when the duel finishes playing, and whichever runs first does the
				// refresh.
				if(!bindUpdatesEnabled){
					KingCompetitionModelData data= GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();			
					getViewInterface().updatePrince2(data.getPrince2());
					getViewInterface().updatePrince1(data.getPrince1());
					getViewInterface().updateBattleReportList(data.getReports());
					getViewInterface().updateKing(data.getKing());
					getViewInterface().betInfo();
					getViewInterface().updateStage();
					getViewInterface().updateReport();
					getViewInterface().updateScore();
					bindUpdatesEnabled = true;
				}
				
				// The names come from the view, which the catch-up above has just refreshed if it
				// ran; both checks run, so both toasts show only if the nickname matches both
				// slots.
				String name = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				 //获取左储君名
				String prince1 = getViewInterface().getLeftPrinceName();
				String prince2 = getViewInterface().getRightPrinceName();
				if(name.equals(prince1)){
					ToastMgr.getInstance().showToast("您已成为左储君");
				}
				if(name.equals(prince2)){
					ToastMgr.getInstance().showToast("您已成为右储君");
				}
			}else if(result == 2 || result == 4){
				// Already a prince, or the princes' contest is over: no duel follows either.
				bindUpdatesEnabled = true;
			}			
		}
		
		@BindToMessage(12904)
		public void receiver_kingCompetition_reward_resp(Message msg){
			if(Log.enable)Log.e(TAG, "receiver_kingCompetition_reward_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(Log.enable)Log.d(TAG, "result:"+result);
			if(result == 0){
				// A successful claim disables the button and re-requests the officer list, whose
				// kor update switches the screen to the officer view.
				getViewInterface().disableRewardButton();
				// 重新请求官阶数据
				byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								2904,kingdomId),
								12905);
				
				switch (KingCompetitionConstant.getStatus()) {
				case KingCompetitionConstant.FINISH_KING_OF_HALFPRINCE:
				case KingCompetitionConstant.FINISH_KING_OF_FULLPRINCE:
					ToastMgr.getInstance().showToast("领取成功，获得600000银币,80金券");
					break;
				case KingCompetitionConstant.FINISH_BETPLAYER_OF_FULLPRINCE:
					KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
					KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
					// Bet position 1 means the left prince (prince1); any other value means the
					// right one. A toast appears only when that prince became king, and only for
					// money positions 1 or 2.
					String prince = kingStageModelData.getBetPosition() == 1 ? kingCompetitionModelData.getPrince1().getName() : kingCompetitionModelData.getPrince2().getName();
					String king = kingCompetitionModelData.getKing().getName();
					if (king.equals(prince)) {
						if(kingStageModelData.getMoneyPosition() == 1){
							ToastMgr.getInstance().showToast("领取成功，获得40000银币");
						}else if(kingStageModelData.getMoneyPosition() == 2){
							ToastMgr.getInstance().showToast("领取成功，获得160000银币,60金券");
						}
						
					}
					break;
				case KingCompetitionConstant.FINISH_PRINCE_OF_FULLPRINCE:
					ToastMgr.getInstance().showToast("领取成功，获得200000银币,60金券");
					break;
				default:
					break;
				}
			}
			
		}
		
		@BindToMessage(12909)
		public void receiver_kingCompetition_fight_resp(Message msg){
			if(Log.enable)Log.e(TAG, "receiver_kingCompetition_fight_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(Log.enable)Log.d(TAG, "result:"+result);
			if(result == 0){
				// Element 1 holds the battle data for playback, or "" when absent; _needRefresh
				// makes the play-end event fetch fresh state.
				String battleInfo = ja.optString(1);
				getViewInterface().playBattle(battleInfo);
				_needRefresh = true;
			}
		}
		
		@BindToMessage(12907)
		public void receiver_kingCompetition_clear_challenge_resp(Message msg){
			if(Log.enable)Log.e(TAG, "receiver_kingCompetition_clear_challenge_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(Log.enable)Log.d(TAG, "result:"+result);
			if(result == 0){
				// Only result 0 hides the button; any other result leaves the view unchanged.
				getViewInterface().hiddenClearChallengeButton();
			}
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg){
			if(Log.enable)Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
			// If a challenge is still pending, the view catches up from the model and updates are
			// turned back on. Otherwise, after a successful fight, state is requested again. When
			// both apply, only the catch-up runs and _needRefresh waits for the next play-end
			// event.
			if(!bindUpdatesEnabled){
				KingCompetitionModelData data= GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();			
				getViewInterface().updatePrince2(data.getPrince2());
				getViewInterface().updatePrince1(data.getPrince1());
				getViewInterface().updateBattleReportList(data.getReports());
				getViewInterface().updateKing(data.getKing());
				getViewInterface().betInfo();
				getViewInterface().updateStage();
				getViewInterface().updateReport();
				getViewInterface().updateScore();
				bindUpdatesEnabled = true;
			}else if(_needRefresh){
				byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								2900,kingdomId), 
								12900);	
				_needRefresh = false;
			}
		}
		
	}
	
}
