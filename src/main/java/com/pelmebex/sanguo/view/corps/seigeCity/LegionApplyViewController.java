/*
 * Drives the legion castle-war panel: it binds server-reply handlers, requests war state, and
 * checks the tax and sign-up buttons against model data before sending anything. On attach it
 * binds BindProcessor, sends the 7601, 7602 and 7604 queries, and wires the castle, tax and
 * sign-up listeners. Button handlers read the stage id, occupied and taxation castles, player
 * level, office and the join-time flag, then either show a refusal toast or send a request.
 * Replies reach BindProcessor methods by message id and update that flag or the model before
 * refreshing the view. Detaching unbinds everything that attaching bound.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.LegionCastelInfo;
import com.pelmebex.sanguo.model.legion.LegionCastleInfoModelData;
import com.pelmebex.sanguo.model.legion.LegionSystemInfoModelData;
import com.pelmebex.sanguo.model.legion.LegionVSInfo;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.CorpsCastelRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CorpsCastelRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

public class LegionApplyViewController extends GameViewControllerBase<ILegionApplyView> {

	private static final String TAG = LegionApplyViewController.class.getSimpleName();

	/**
	 * The same BindProcessor instance is handed to the BindManager and later bound to both data
	 * and messages, so every reply handler below runs against this controller's view.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	/**
	 * Starts true, so tax and war entry are refused until the 17604 reply reports result 0; it is
	 * written only by that reply and read by both buttons.
	 */
	boolean joinTheTimeLessThan4Days = true;

	public LegionApplyViewController(ILegionApplyView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before the server requests below, so the 17601, 17602 and 17604 replies
		// already have handlers when they arrive.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 预先取得军团相关数据
		GameModel.getInstance().getModelDataRoot().getLegionFightingInfo();
		GameModel.getInstance().getModelDataRoot().getLegionSystemInfoModelData();
		GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData();
		GameModel.getInstance().getModelDataRoot().getLegionPlayerInfo();
		GameModel.getInstance().getModelDataRoot().getLegionScience();

		// 发送军团战信息查询
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7601),
		        17601);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7602),
		        17602);

		// Each request pairs a send id with the reply id that a BindProcessor method listens for;
		// the 17604 reply is what clears the join-time flag.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7604),
		        17604);

		getViewInterface().setCastleOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Castle views must carry a numeric String tag; a missing or non-numeric tag makes
				// the cast or parseInt throw inside the click.
				int castleId = Integer.parseInt((String) v.getTag());
				getViewInterface().updateCastleInfoById(castleId);

			}
		});

		// 征税按钮
		getViewInterface().setTaxButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 means the legion has no castle to tax; the checks then run in order castle,
				// stage 7, join time, so only the first failing one shows a toast.
				int castleId = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getTaxtionCastleId();
				// 未占领城池
				if (-1 == castleId) {
					ToastMgr.getInstance().showToast("未占领城池");
					return;
				}
				// 军团战未结束
				if (GameModel.getInstance().getModelDataRoot().getLegionSystemInfoModelData().getStage_id() != 7) {
					ToastMgr.getInstance().showToast("军团战结束后才能征税");
					return;
				}
				// 加入军团未满4小时
				if (joinTheTimeLessThan4Days) {
					ToastMgr.getInstance().showToast("加入军团不足4小时不能征税");
					return;
				}
				// 校验通过，发送征税请求
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7607, castleId),
				        17607);
			}
		});

		// 报名按钮
		getViewInterface().setAtkButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = getViewInterface().getSelectedCastleId();
				// Only castle ids 0 to 6 pass, which also guards the array index used further
				// down.
				if (id < 0 || id > 6) {
					ToastMgr.getInstance().showToast("请选择城池");
					return;
				}

				LegionSystemInfoModelData system_data = GameModel.getInstance().getModelDataRoot().getLegionSystemInfoModelData();
				CorpsCastelRaw crr = CorpsCastelRawDataMgr.getInstance().getData(id);
				// 不在军团战期间
				if (system_data.getStage_id() <= 0 || system_data.getStage_id() >= 7) {
					ToastMgr.getInstance().showToast("春天/秋天9:00—20:28 才可报名军团战");
					return;
				} else if (system_data.getStage_id() >= 5) {
					ToastMgr.getInstance().showToast("团战已结束");
					return;
				}

				// 4号及以上的城池，需已占领等级比目标城池低不超过1级的城池
				if (id >= 4 && !getViewInterface().isAtkLegion(id)) {
					int lvHight = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getOccupyCastleId();
					if (lvHight < 0) {
						ToastMgr.getInstance().showToast("请先占领较低级的城池");
						return;
					}
					CorpsCastelRaw crr_hight = CorpsCastelRawDataMgr.getInstance().getData(lvHight);
					if ((crr.getLv() - crr_hight.getLv()) > 1) {
						ToastMgr.getInstance().showToast("请先占领较低级的城池");
						return;
					}
				}

				// 可征讨的城池
				if (getViewInterface().isAtkLegion(id)) {
					LegionCastleInfoModelData md = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData();
					// A limit of -1 means no level requirement; the id is 0 to 6 here, so the
					// index is in range if the model holds seven entries.
					int limit = md.getLegionCastelInfos()[id].getJoinLevelLimit();
					int lv = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
					if (limit != -1 && lv < limit) {
						ToastMgr.getInstance().showToast("等级不足");
						return;
					}
					if (joinTheTimeLessThan4Days) {
						ToastMgr.getInstance().showToast("加入军团不足4小时无法参加军团战");
						return;
					}
					int stage = GameModel.getInstance().getModelDataRoot().getLegionSystemInfoModelData().getStage_id();
					// After the stage filter above, entry is allowed only at stage 3 or 4.
					if (stage < 3 || stage > 6) {
						ToastMgr.getInstance().showToast("未到入场时间");
						return;
					}
					// 跳转征讨界面
					GameModel.getInstance().getModelDataRoot().getLegionFightingInfo().setCastleId(id);
					openLegionWarView();
					return;
				} else if (system_data.getStage_id() >= 3) {
					ToastMgr.getInstance().showToast("已过报名时间");
					return;
				} else {
					// 关卡判断
					int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();// 已打过的最大关卡
					// 打过的关卡小于所需关卡
					if (gameStep < crr.getMmid() * 1000) {
						// 请先击败XXXX关
						ToastMgr.getInstance().showToast(String.format("请先击败%s", GameStepDefine.getCompletedMapName(crr.getMmid() * 1000)));
						return;
					} else if (GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getCompeteLegionCastelInfo() != null) {
						// A compete entry while no castle is occupied is read as an existing
						// sign-up, so a second one is refused.
						if (GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getOccupyCastleId() < 0) {
							ToastMgr.getInstance().showToast("已报过名");
							return;
						}
					}

					int lvHight = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getOccupyCastleId();
					if (lvHight >= 0) {
						CorpsCastelRaw crr_hight = CorpsCastelRawDataMgr.getInstance().getData(lvHight);
						// The check compares levels, not ids; an occupied castle at the same or
						// lower level than the target still allows sign-up.
						if (crr_hight.getLv() > crr.getLv()) {
							ToastMgr.getInstance().showToast("您已经占领更高级城池");
							return;
						}
					}

					if (joinTheTimeLessThan4Days) {
					}
					int office = GameModel.getInstance().getModelDataRoot().getLegionModelData().getSelfMemberInfo().getLegionOffice();
					// Only office values 0 and 1 may sign up; every higher value is refused.
					if (office > 1) {
						ToastMgr.getInstance().showToast("只有军团长或督军才能报名");
						return;
					}
					// 校验通过，发送报名请求
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7606, id),
					        17606);
					return;
				}
			}
		});

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private void openLegionWarView() {
		// The war view is not opened here; message -7500 is posted to the main thread, and its
		// handler there does the opening.
		GameMain.getInstance().sendMsgToMainThread(
		        MessageFactory.creatMessage(-7500));
	}

	private int[] getServerTime() {
		long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		Date date = Common.getDate(currentTime);
		String time = sdf.format(date);
		int[] s = new int[3];
		s[0] = Integer.parseInt(time.substring(11, 13));
		s[1] = Integer.parseInt(time.substring(14, 16));
		s[2] = Integer.parseInt(time.substring(17, 19));

		return s;
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Always valid, so bindings stay live until unbindAll runs on detach.
			return true;
		}

		@BindToMessage(12800)
		public void onReceiver_player_simpleinfo_resp(Message message) {
			JSONArray ja = (JSONArray) message.obj;

			if (Log.enable) {
				Log.i("SeigeViewCreator", ja.toString());
			}
			if (Log.enable) {
				Log.i("SeigeViewCreator", "ja的长度" + ja.length());
			}

			// Element 0 is a result code; on 0, element 1 is a JSON string parsed into SeigeCity.
			switch (ja.optInt(0)) {
				case 0:
					String content = ja.optString(1);
					SeigeCity seigeCity = AssetsFileLoader.getInstance().getGson().fromJson(content, SeigeCity.class);
					Log.i("SeigeViewCreator", seigeCity.toString());
					break;

				default:
					break;
			}

		}

		// 军团战系统信息
		@BindToMessage(17601)
		public void onReceiver_legion_pvp_system_info_resp(Message message) {
			Log.i(TAG, "onReceiver_legion_pvp_system_info_resp");

			JSONArray ja = (JSONArray) message.obj;
			switch (ja.optInt(0, -1)) {
				case 0:
					break;

				default:
					break;
			}
		}

		// 军团城池信息
		@BindToMessage(17602)
		public void onReceiver_legion_pvp_castle_info_resp(Message message) {
			Log.i(TAG, "onReceiver_legion_pvp_castle_info_resp");
			JSONArray ja = (JSONArray) message.obj;
			switch (ja.optInt(0)) {
				case 0:
					// 更新页面数据
					// 更新征讨界面
					getViewInterface().updateSeigeInfo();
					// 更新城池信息
					if (getViewInterface().getSelectedCastleId() == -1) {
						LegionCastelInfo cclied = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getCompeteLegionCastelInfo();
						if (null == cclied) {
							getViewInterface().updateCastleInfoById(0);
						} else {
							getViewInterface().updateCastleInfoById(cclied.getCastleId());
						}
					}

					break;

				default:
					break;
			}
		}

		// 报名
		@BindToMessage(17606)
		public void onReceiver_legion_pvp_sign_up_resp(Message message) {
			Log.i(TAG, "onReceiver_legion_pvp_sign_up_resp");
			JSONArray ja = (JSONArray) message.obj;
			// Reply code 0 is success, 1 is the join-time rule, 2 means a stronger legion holds
			// the sign-up, and any other value or a missing code is a general failure.
			if (ja.optInt(0, -1) == 0) {
				// 报名成功
				ToastMgr.getInstance().showToast("报名成功");
				// 更新军团城池面板
				int id = getViewInterface().getSelectedCastleId();
				// The panel is refreshed for the castle still selected in the view, not the id
				// from the request.
				getViewInterface().updateCastleInfoById(id);
			} else if (ja.optInt(0, -1) == 1) {
				// 未达到要求
				ToastMgr.getInstance().showToast("加入军团不足4小时无法参加军团战");
			} else if (ja.optInt(0, -1) == 2) {
				// 已有更强大的军团报名
				ToastMgr.getInstance().showToast("已经有更强大的军团报名该城池，报名失败");
			} else {
				// 报名失败
				ToastMgr.getInstance().showToast("报名失败");
			}
		}

		// 军团玩家信息
		@BindToMessage(17604)
		public void onReceiver_legion_pvp_player_info_resp(Message message) {
			Log.i(TAG, "onReceiver_legion_pvp_player_info_resp");
			JSONArray ja = (JSONArray) message.obj;
			// A missing code reads as -1; any value other than 0 or 1 leaves the flag unchanged,
			// but the tax count is refreshed either way.
			int result = ja.optInt(0, -1);
			if (result == 0) {
				// 加入军团已满4小时
				joinTheTimeLessThan4Days = false;
			} else if (result == 1) {
				// 时间未超过4小时
				joinTheTimeLessThan4Days = true;
			}
			// 更新征税数据
			getViewInterface().updateTaxationCount();
		}

		// 征税结果
		@BindToMessage(17607)
		public void onReceiver_legion_pvp_tax_resp(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			int result = ja.optInt(0);
			if (result == 1) {
				// 征税次数已达到上限值
				ToastMgr.getInstance().showToast("征税次数已达到上限值");
			} else if (result == 0) {
				// 征税成功
				int tr_castleId = 0;
				int wealth = 0;
				int own_level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
				int cardCount = 0;
				long nowTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				int season = Common.getGameSeason(nowTime);
				// Index 8 of the legion science levels adds 0.4% to the reward per level.
				int science_lv = GameModel.getInstance().getModelDataRoot().getLegionScience().getLevels()[8];
				int occup = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getOccupyCastleId();
				// 占领城池
				if (occup >= 0) {
					tr_castleId = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getTaxtionCastleId();
					wealth = CorpsCastelRawDataMgr.getInstance().getData(tr_castleId).getTax_win();
					cardCount = (int) ((wealth * (1.0 + science_lv * 0.004)) * (own_level + 120) / 240.0);
					if (season == 0) {
						cardCount = (int) (cardCount * 1.1);
					}
					ToastMgr.getInstance().showToast(String.format("征税成功,奖励%s军团功勋", cardCount));
				} else {
					tr_castleId = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getTaxtionCastleId();
					wealth = CorpsCastelRawDataMgr.getInstance().getData(tr_castleId).getTax_lose();
					cardCount = (int) ((wealth * (1.0 + science_lv * 0.004)) * (own_level + 120) / 240.0);
					if (season == 0) {
						cardCount = (int) (cardCount * 1.1);
					}
					ToastMgr.getInstance().showToast(String.format("征税成功,奖励%s军团功勋", cardCount));
				}
			} else if (result == -1) {
				ToastMgr.getInstance().showToast("非法操作");
			}
			// 更新征税数据
			getViewInterface().updateTaxationCount();
		}

		// 踢人业务
		@BindToMessage(11721)
		public void receiver_legion_wasKicked_resp(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			// Element 0 of the reply is the legion name placed in the notice.
			String tip = String.format("您已经被移出%s军团", ja.optString(0));
			final MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setMessage(tip);
			msgDialog.setCancel(null);
			msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming clears the child and main windows before closing the dialog, so
					// the player leaves every legion screen.
					GameMain.getInstance().getGameStage().setChildWindow(null, false);
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					msgDialog.close();
				}
			});
			msgDialog.show();
		}

		// 城池变化
		@BindToMessage(17614)
		public void receiver_legion_pvp_a_caslte_info_change_resp(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			// Element 1 is an object whose "cl1ia" field holds a JSON array string of
			// LegionVSInfo, and element 0 is the castle id whose entries it replaces.
			LegionVSInfo[] cl2iArray = AssetsFileLoader.getInstance().getGson().fromJson(ja.optJSONObject(1).optString("cl1ia"), LegionVSInfo[].class);
			int castleId = ja.optInt(0);
			GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().updataCastleInfo(castleId, cl2iArray);
			// 更新军团城池面板
			int id = getViewInterface().getSelectedCastleId();
			getViewInterface().updateCastleInfoById(id);
			// 更新征讨界面
			getViewInterface().updateSeigeInfo();
		}
	}

}
