/*
 * Handles the server replies for the cruise screen and passes the parsed results to the view. When
 * the view attaches, the controller binds the BindProcessor handlers and then sends request 3500.
 * Its reply 13500, and the cruise replies 13501 and 13502, reach the annotated methods below,
 * which unpack the JSON arrays and call back into ICruiseView. When the view detaches, the
 * handlers are unbound and the view's last event text is saved per player in shared preferences.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.SharedPreferences;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CruiseViewController extends
		GameViewControllerBase<ICruiseView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * sp and ed are created once per controller, and ed is reused on every detach.
	 */
	private SharedPreferences sp = PreferenceManager.getInstance();
	private SharedPreferences.Editor ed = sp.edit();

	public CruiseViewController(ICruiseView viewIF) {
		super(viewIF);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding has to come before the send, or the 13500 reply could arrive with no handler
		// registered.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(3500), 13500);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding first means no late reply updates the view while its last event is being
		// saved.
		_bindManager.unbindAll();
		saveLastEvent();
	}

	/**
	 * 事件标题随机取值的范围
	 */
	private int getEventMaxIndex(int type, int color) {
		// Gives the exclusive upper bound used for the random title pick: 30 only for type 0 with
		// color id 5, otherwise 10. Types 1 and 2 therefore always get 10.
		int n = 10;
		if (type == 0 && color == 5) {
			n = 30;
		} 
		return n;
	}

	/**
	 * 按玩家保存最后一次巡游事件
	 */
	private void saveLastEvent() {
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		// The key is the player id followed by "_cruiseEvent", so player 42 uses "42_cruiseEvent"
		// and each player keeps a separate last event.
		ed.putString(playerId+"_cruiseEvent", getViewInterface().getLastEventInfo());
		// commit() writes synchronously, so the value is stored by the time detach returns.
		ed.commit();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		/*
		 * 巡游-3500-系统信息回应
		 */
		@BindToMessage(13500)
		public void receive_travel_sys_info_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// Reply layout: [error, remaining cruises, next ww cost, next gold cost, optional
			// event]. Any non-zero error only shows the generic toast.
			int pError = ja.optInt(0);
			if (pError == 0) {
				// 剩余巡游次数
				int surplusTime = ja.optInt(1);
				int ww_n = ja.optInt(2);
				int gold_n = ja.optInt(3);
				
				/* 巡游的事件*/
				if(ja.optJSONArray(4)!= null){
					int eventType = ja.optJSONArray(4).optInt(0);
					// 取出奖励和事件
					JSONArray eventJSONArray = ja.optJSONArray(4).optJSONArray(1);
					eventJSONArray.optBoolean(1);
					String reward = eventJSONArray.optString(2);
					if (reward.equals("yellow")) {
						
					}
					eventJSONArray.optBoolean(3);
					if (Log.enable) {
						Log.i("cruiseController", "eventType =" + eventType);
						Log.i("cruiseController", "surplusTime =" + surplusTime);
						Log.i("cruiseController", "nextWwCost =" + ww_n);
						Log.i("cruiseController", "nextGoldCost =" + gold_n);
						Log.i("cruiseController", "eventJSONArray =" + eventJSONArray.toString());
					}
					getViewInterface().initUI(eventType, surplusTime, ww_n, gold_n, eventJSONArray);
				}else {
					getViewInterface().initUI(-1, surplusTime, ww_n, gold_n, null);
				}
			}else {
				ToastMgr.getInstance()
				.showToast("非法操作");	
			}
		}  
		
		/*
		 * 巡游-3502-系统回应-批量巡游结果
		 */
		@BindToMessage(13502)
		public void receive_batch_travel_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int pError = ja.optInt(0);
			if (pError == 0) {
				JSONArray eventArray = ja.optJSONArray(1);
				ArrayList<BatchEventItem> batchList = new ArrayList<BatchEventItem>();
				// Stays -1 when no general is found. Each general that is not yet recruited
				// overwrites it, so the last such general in the array wins.
				int genId = -1;
				// Holds the position in the server array, not in batchList. If a JSONException
				// skips an earlier element, the two positions differ.
				int generalIndex = -1;
				if (Log.enable) {
					Log.i("CruiseViewController","批量巡游数组的长度eventArray.length()="+eventArray.length());
				}
				for (int i = 0,length = eventArray.length(); i < length; i++) {
					// A malformed element is logged and skipped, and the rest of the batch is
					// still processed.
					try {
						
						BatchEventItem giveCardsData = new BatchEventItem();
						// 巡游事件：[类型, 事件信息]
						JSONArray eventItem = (JSONArray) eventArray.get(i);
						byte eventType = (byte) eventItem.optInt(0);
						JSONArray eventInfo = eventItem.optJSONArray(1);
						giveCardsData.setEnentType(eventType);
						if (eventType == 0) {
							String rewardType = eventInfo.optString(0);
							// 表示获得多少
							int rewardNum = eventInfo.optInt(1);
							int rewardColor = eventInfo.optInt(2);
							
							giveCardsData.setEventReward(CruiseUtils.combineColorStr(rewardNum, rewardType, rewardColor));
							
							// Integer halving maps the raw color onto a color id. For example, 10
							// and 11 both give 5, which gets 30 titles, while 9 gives 4, which
							// gets 10.
							int colorId = rewardColor / 2;
							int eventMaxIndex = getEventMaxIndex(eventType ,colorId);
							String prizeStr = CruiseUtils.getOrdEvent(colorId, CruiseUtils.RandomIndex(eventMaxIndex)).getEventTitle();
							giveCardsData.setEventTitle(prizeStr);
						} else if (eventType == 1) {
							//获取装备的id，求出是什么颜色的装备再通过随机数获取事件的故事
							int eqId = eventInfo.optInt(0);
							String rewardStr = "";
							// The equipment record is looked up by id to get its color and name;
							// the reward text is built from that record, not from the reply.
							int colorId = EquipmentRawDataMgr.getInstance().getData(eqId).getColor();
							int eventMaxIndex = getEventMaxIndex(eventType ,colorId);
							String cardName = EquipmentRawDataMgr.getInstance().getData(eqId).getName();
							String prizeStr = CruiseUtils.getEqEvent(colorId, CruiseUtils.RandomIndex(eventMaxIndex)).getEventTitle();
							rewardStr = CruiseUtils.getColorName(colorId, cardName);
							giveCardsData.setEventReward(rewardStr);
							giveCardsData.setEventTitle(prizeStr);
						}else if (eventType == 2) {
							// 武将的ID
							int generalId = eventInfo.optInt(0);
							// 是否已在麾下
							boolean hasRecruit = eventInfo.optBoolean(1);
							eventInfo.optInt(3);
							// A general already under command is still listed but is never offered
							// for recruiting.
							if(!hasRecruit)
							{
								genId = generalId;
								generalIndex = i;
							}							
							
							int colorId = eventInfo.optInt(2);
							
							int eventMaxIndex = getEventMaxIndex(eventType,colorId);
							
							// 事件的故事
							String prizeStr;
							String cardName = GeneralRawDataMgr.getInstance().getData(generalId).getName();
							String rewardStr;
							cardName = CruiseUtils.getColorName(colorId, cardName);
							
							prizeStr = CruiseUtils.getGenEvent(colorId, CruiseUtils.RandomIndex(eventMaxIndex)).getEventTitle();
							if (hasRecruit) {
					        	rewardStr = String.format("发现麾下武将%s", cardName);
							} else {
					        	rewardStr = String.format("发现新武将%s", cardName);
							}
							giveCardsData.setEventReward(rewardStr);
							giveCardsData.setEventTitle(prizeStr);
						}
						batchList.add(giveCardsData);
						getViewInterface().updateCurrentReputation();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				getViewInterface().openBatchView(batchList,genId,generalIndex);
			} else {
				ToastMgr.getInstance()
				.showToast("非法操作");	
			} 
		}
		
		/*
		 * 巡游-3501-系统回应-巡游结果
		 */
		@BindToMessage(13501)
		public void receive_travel_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// c and ja.optInt(0) both read the same status. 0 is success and 1 to 4 map to
			// specific toasts.
			int c = ja.optInt(0);
			ja.optInt(1);

			if (ja.optInt(0)==0) {
				if (Log.enable)
					Log.i("cruiseController", "巡游成功"); 
			} else {
				if (c==1) {
					ToastMgr.getInstance()
					.showToast("威望不足");
				}else if (c==2) {
					ToastMgr.getInstance()
					.showToast("金币不足");
				}else if (c==3) {
					ToastMgr.getInstance()
					.showToast("官职过低");
				}else if (c == 4) {
					ToastMgr.getInstance()
					.showToast("巡游次数已完");
				}else {
					ToastMgr.getInstance()
					.showToast("非法操作");
				}
			}
		}
	}
}
