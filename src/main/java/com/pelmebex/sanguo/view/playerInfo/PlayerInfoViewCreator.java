/*
 * Handles server pushes and the role-created event for the player-info area. Notices 10304 and
 * 10305 are re-posted to the main thread as -208 and -209 with the same payload. Charge-gift
 * notice 13202 posts -2204 carrying 2. Message -50 inflates the player-info view, gives it its
 * controller, adds it to the stage and clears the random-name state.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.RandomName;
import com.pelmebex.sanguo.message.MessageFactory;

import org.json.JSONArray;

public class PlayerInfoViewCreator implements IBindable{
		
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * 转发服务器推送的通知内容
		 */
		@BindToMessage(10304)
		public void receive_client_event_show_up_notice_resp(Message msg) {
			if(Log.enable)
				Log.e("PlayerInfoDataUpdateProcessor", "receive_client_event_show_up_notice_resp");	
			// The cast assumes the payload is a JSONArray; it is used only for logging, and the
			// original msg.obj is forwarded.
			JSONArray jsonArray = (JSONArray) msg.obj;
			Log.i("xiaoming", jsonArray.toString()+"__________");
			Message sendMsg = MessageFactory.creatMessage(-208);
			sendMsg.obj = msg.obj;
			GameMain.getInstance().sendMsgToMainThread(sendMsg);
		}
		/**
		 * 转发服务器推送的通知内容
		 */
		@BindToMessage(10305)
		public void receive_client_event_flash_notice_resp(Message msg) {
			if(Log.enable)
				Log.e("PlayerInfoDataUpdateProcessor", "receive_client_event_flash_notice_resp");	
			Message sendMsg = MessageFactory.creatMessage(-209);
			sendMsg.obj = msg.obj;
			GameMain.getInstance().sendMsgToMainThread(sendMsg);
		}
		/**
		 * 充值礼包通知
		 */
		@BindToMessage(13202)
		public void receive_charge_gift_notice_resp(Message msg){
			Message message = MessageFactory.creatMessage(-2204);
			// The incoming payload is ignored; only the fixed value 2 travels with -2204.
			message.obj = 2;
			GameMain.getInstance().sendMsgToMainThread(message);
		}
		
		@BindToMessage(-50)
		public void onCreatRoleSuccess(Message m){
			TimingLogger timingLogger = TimingLogger.get();
			
			PlayerInfoView root_PlayerInfo = (PlayerInfoView) GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.player_info, null);
			timingLogger.log(" inflate(R.layout.player_info) ");
			
			// The controller is set before the view enters the container, so it is already in
			// place there.
			root_PlayerInfo.setController(new PlayerInfoViewController(root_PlayerInfo));
			
			GameMain.getInstance().getGameStage().addToPlayerInfoContainer(root_PlayerInfo);
			timingLogger.log(" getGameStage().addToPlayerInfoContainer(v); ");
			
			// Cleared after the player-info view is added to the stage.
			RandomName.clear();
		}
}
