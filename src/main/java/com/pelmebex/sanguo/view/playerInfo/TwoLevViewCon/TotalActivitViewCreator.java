/*
 * Keeps the shared notice map and id list in TotalEventData in step with server messages, for the
 * activity ids listed in activityEvent only. Full lists rebuild the data, update lists add, change
 * or drop single notices, and flash and close messages change single entries. Each flash or close
 * change sends -222, carrying whether any notice still flashes, and then -223. When the panel is
 * shown, it inflates the view, closes notices outside their time window and signals -223.
 */
package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class TotalActivitViewCreator implements IBindable {

	/**
	 * Activity ids this creator handles; their order also sets the order of ids added to
	 * TotalEventData.list.
	 */
	private int[] activityEvent = { 8, 16, 11, 17, 20, 9, 19, 14, 12, 15, 23 };
	//是否第一次进入战功排行
	private boolean  isFirstIntoChangerRank =true;
	
	@Override
	public boolean isBindValid() {
		return true;
	}

	// 按钮来的时候
	@BindToMessage(-220)
	public void RECEIVE_PLAYER_INFO_TOTAL_ACTIVITY_SHOW(Message msg) {
		// The inflated view is placed in the team window before setXY, whose layout listener needs
		// the view attached to run.
		TotalActivityView totalActivityView = (TotalActivityView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.player_total_activity, null);
		GameMain.getInstance().getGameStage().setTeamWindow(totalActivityView, true);
		totalActivityView.setXY(msg.arg1, msg.arg2);
		// Expired notices are closed before the one-time flash of id 19 is set, so an expired 19
		// is not flashed.
		updateNoticeEventState();
		// This flag lives on this creator instance, so id 19 is flashed only on the first show.
		if(isFirstIntoChangerRank){			
			setIsFishValue(19, true);
			isFirstIntoChangerRank = false;
		}
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-223));
		
	}

	// 收到活动要显示的时候
	@BindToMessage(-208)
	public void RECEIVE_PLAYER_NOTICE_IMAGE_SHOW(Message msg) {

		if (Log.enable) {
			Log.e("TotalActivityViewController","RECEIVE_PLAYER_NOTICE_IMAGE_SHOW");
		}
		// A full list replaces all data, so both the map and the id list are emptied first.
		if (!TotalEventData.noticeList.isEmpty()) {
			TotalEventData.noticeList.clear();
			TotalEventData.list.clear();
		}
		JSONArray jashow = (JSONArray) msg.obj;

		// The outer loop over activityEvent fixes the list order: rows for ids 16 and 8 in any
		// order give a list of 8 then 16.
		for (int j = 0; j < activityEvent.length; j++) {

			for (int i = 0; i < jashow.length(); i++) {
				JSONArray jsonArray = jashow.optJSONArray(i);
				int index = jsonArray.optInt(0);
				int startStamp = jsonArray.optInt(1);
				int stopStamp = jsonArray.optInt(2);
				String name = jsonArray.optString(3);
				if (activityEvent[j] == index) {

					// A repeated id in the payload updates the existing notice instead of adding
					// it to the list twice.
					if (TotalEventData.noticeList.containsKey(index)) {
						EventNotice noticehelp = TotalEventData.noticeList.get(index);
						noticehelp.startStamp = startStamp;
						noticehelp.stopStamp = stopStamp;
						noticehelp.setName(name);
						noticehelp.parmas.clear();
						for (int k = 0; k < jsonArray.length(); k++) {
							noticehelp.addNoticParmas(jsonArray.optString(k));
						}

					} else {
						EventNotice noticehelp = new EventNotice(index, startStamp, stopStamp, name);
						for (int k = 0; k < jsonArray.length(); k++) {
							noticehelp.addNoticParmas(jsonArray.optString(k));
						}
						TotalEventData.noticeList.put(index, noticehelp);
						TotalEventData.list.add(index);
					}
				}

			}
		}
	}

	// 通知更新
	@BindToMessage(-221)
	public void RECEIVE_PLAYER_INFO_EVENT_UPDATE(Message msg) {
		if (Log.enable) {
			Log.e("TotalActivityViewController","RECEIVE_PLAYER_INFO_EVENT_UPDATE");
		}
		JSONArray jashow = (JSONArray) msg.obj;

		// Same matching as the full list, but nothing is cleared, so unmentioned notices stay.
		for (int j = 0; j < activityEvent.length; j++) {

			for (int i = 0; i < jashow.length(); i++) {
				JSONArray jsonArray = jashow.optJSONArray(i);
				int index = jsonArray.optInt(0);
				int startStamp = jsonArray.optInt(1);
				int stopStamp = jsonArray.optInt(2);

				if (activityEvent[j] == index) {
					if (TotalEventData.noticeList.containsKey(index)) {
						EventNotice noticehelp = TotalEventData.noticeList.get(index);
						noticehelp.startStamp = startStamp;
						noticehelp.stopStamp = stopStamp;
						noticehelp.parmas.clear();

						// A stop time at or before the start time means the activity has ended:
						// for example start 500 and stop 500 removes the notice from both the list
						// and the map.
						if (stopStamp <= startStamp) {
							// 删除
							for (int k = 0; k < TotalEventData.list.size(); k++) {
								if (TotalEventData.list.get(k) == index) {
									TotalEventData.list.remove(k);
									break;
								}
							}
							TotalEventData.noticeList.remove(index);
						} else {
							noticehelp.parmas.clear();
							for (int k = 0; k < jsonArray.length(); k++) {
								noticehelp.addNoticParmas(jsonArray.optString(k));
							}
						}

					} else {
						// An ended activity that is not yet known is ignored rather than added.
						if (stopStamp > startStamp) {
							EventNotice noticehelp = new EventNotice(index, startStamp, stopStamp);
							for (int k = 0; k < jsonArray.length(); k++) {
								noticehelp.addNoticParmas(jsonArray.optString(k));
							}
							TotalEventData.noticeList.put(index, noticehelp);
							TotalEventData.list.add(index);
						}
					}

					// Sent once for every matched row, whether or not that row changed anything.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-224));
				}

			}
		}
	}

	// 设置活动图标flash
	@BindToMessage(-209)
	public void RECEIVE_PLAYER_NOTICE_IMAGE_FLASH(Message msg) {
		if (Log.enable) {
			Log.e("TotalActivityViewController","RECEIVE_PLAYER_NOTICE_IMAGE_FLASH");
		}

		// The payload is a flat array of ids; ids that are not handled or have no notice are
		// skipped.
		JSONArray jafish = (JSONArray) msg.obj;
		for (int i = 0; i < jafish.length(); i++) {
			int index = jafish.optInt(i);
			if (isAppointEvent(index) && TotalEventData.noticeList.containsKey(index)) {
				TotalEventData.noticeList.get(index).setFish(true);
			}
		}
		// Sent even when no flag changed, so the flash state and grid are refreshed after every
		// flash message.
		sendMessageToPalyerInfoView();
	}

	// 关闭某个活动的flash
	@BindToMessage(-212)
	public void RECEIVE_PLAYER_CANCEL_IMAGE_FLASH(Message msg) {
		if (Log.enable) {
			Log.e("TotalActivitViewCreator","RECEIVE_PLAYER_CANCEL_IMAGE_FLASH");
		}
		if (isAppointEvent(msg.arg1)) {
			setIsFishValue(msg.arg1, false);
		}
	}
	
	@BindToMessage(-6101)
	public void receive_RECHARGE_INTEGRAL_FLASHM(Message msg){
		// Both flags default to false, so a bundle without them closes id 16 and stops its flash.
		boolean visible = msg.getData().getBoolean("visible", false);
		boolean flash = msg.getData().getBoolean("flash", false);
		if(!visible){
			closeImage(16);
		}
		if(!flash){
			setIsFishValue(16, false);
		}
	}
	
	@BindToMessage(-211)
	public void RECEIVE_PLAYER_NOTICE_IMAGE_CLOSE(Message msg){
		if (Log.enable) {
			Log.e("TotalActivitViewCreator","RECEIVE_PLAYER_NOTICE_IMAGE_CLOSE");
		}
		
		if (isAppointEvent(msg.arg1)) {
			closeImage(msg.arg1);
		}	
	}
	private void updateNoticeEventState() {
		if (!TotalEventData.noticeList.isEmpty()) {
			// Iterates over a copy because closeImage removes entries from the live map.
			Iterator<Map.Entry<Integer, EventNotice>> iter = new HashMap<Integer, EventNotice>(TotalEventData.noticeList).entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, EventNotice> entry = (Map.Entry<Integer, EventNotice>) iter.next();
				EventNotice val = entry.getValue();
				// A notice is closed when the server time is before its start or after its stop,
				// so a notice with start 100 and stop 200 stays at times 100 to 200.
				if (GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
						.getCurrentServerTime() < val.startStamp
						|| GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
								.getCurrentServerTime() > val.stopStamp) {

					closeImage(val.index);

				}
			}
		}
	}

	/**
	 * 关闭界面
	 * 
	 * @param index
	 */
	private void closeImage(int index) {
		if (isAppointEvent(index) && TotalEventData.noticeList.containsKey(index)) {
			TotalEventData.noticeList.remove(index);
			// indexOf finds the position of the id, and removal is by that position.
			TotalEventData.list.remove(TotalEventData.list.indexOf(index));
			sendMessageToPalyerInfoView();
		}
		
		
	}

	/**
	 * 设置flash
	 * 
	 * @param index
	 * @param isFish
	 */
	private void setIsFishValue(int index, boolean isFish) {
		if (isAppointEvent(index) && TotalEventData.noticeList.containsKey(index)) {
			TotalEventData.noticeList.get(index).setFish(isFish);
			sendMessageToPalyerInfoView();
		}

	}

	/**
	 * Returns true when no notice is flashing, including when the map is empty.
	 */
	private boolean isOverFish() {
		Iterator<Map.Entry<Integer, EventNotice>> iter = TotalEventData.noticeList.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, EventNotice> entry = (Map.Entry<Integer, EventNotice>) iter.next();
			EventNotice val = entry.getValue();
			if (val.isFish) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 是否指定的活动id
	 * 
	 * @param eventIndex
	 * @return
	 */
	private boolean isAppointEvent(int eventIndex) {
		for (int i = 0; i < activityEvent.length; i++) {
			if (eventIndex == activityEvent[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 通知主界面
	 */
	private void sendMessageToPalyerInfoView() {
		// -222 carries true while any notice still flashes, and false otherwise.
		if (isOverFish()) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-222,false));
		} else {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-222,true));
		}
		// 发个消息更新GridView RedPoint
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-223));

	}

}
