/*
 * Reacts to three bound messages. -8000 opens the weekly purchase page, while 10304 and 10305
 * update the shared WeeklyVIPNotice from server notice lists. Because isBindValid returns true,
 * the handlers stay valid for as long as they are bound.
 */
package com.pelmebex.sanguo.view.weeklyVIP;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

import org.json.JSONArray;

public class WeeklyVIPViewCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-8000)
	public void onCreatRoleSuccess(Message msg) {
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("每周限购", R.layout.weekly_vip);
		pageCard.selectCard(R.layout.weekly_vip);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, false);
		
	}
	
	@BindToMessage(10304)
	public void onclient_event_show_up_notice_resp(Message msg){
		// Players below level 21 have the notice hidden, and the payload is not read.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 21) {
			WeeklyVIPNotice.getInstance().setShow(false);
			return;
		}
		JSONArray ja = (JSONArray) msg.obj;
		// Each entry is an array whose element 0 is the notice id and element 3 the discount flag;
		// only id 25 sets the discount. A null payload skips the loop.
		for (int i = 0; ja!=null && i < ja.length(); i++) {
			JSONArray data = ja.optJSONArray(i);
			int notice_id = data.optInt(0);
			data.optInt(1);
			data.optInt(2);
			boolean isDiscount = data.optBoolean(3);
			if (notice_id == 25) {
				WeeklyVIPNotice.getInstance().setDiscount(isDiscount);
			}
		}
		// Runs whether or not id 25 appeared: the notice gets its default name and an open-ended
		// stop time, and is shown.
		WeeklyVIPNotice.getInstance().setName("每周限购");
		WeeklyVIPNotice.getInstance().setStopStamp(Integer.MAX_VALUE);
		WeeklyVIPNotice.getInstance().setShow(true);
	}
	
	@BindToMessage(10305)
	public void onclient_event_flash_notice_resp(Message msg){
		JSONArray ja = (JSONArray) msg.obj;
		for (int i = 0; ja != null && i < ja.length(); i++) {
			// The payload is a flat list of notice ids; id 25 turns the red dot on, and nothing
			// here turns it off.
			int data = ja.optInt(i);
			int notice_id = data;
			//通知编号为25时 页面展示红点
			if (notice_id == 25) {
				WeeklyVIPNotice.getInstance().setFlash(true);
			}
		}
	}
	
}
