/*
 * Opens the siege screens in response to messages. The -653 message places the city panel and asks
 * the server for that city's data; that reply is consumed by the panel controller's 12800 handler.
 * The 12802 join reply either swaps the city panel for the team window and requests boost and team
 * data, or maps a failure code to a toast. getGameTime turns the server clock into hour, minute
 * and second in the union time zone.
 */
package com.pelmebex.sanguo.view.seige;

import android.os.Message;
import android.widget.Toast;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.seige.team.SeigeTeamView;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

public class SeigeViewCreator implements IBindable {
	
	/**
	 * msg.obj must be an Integer city id; a different type fails the cast before any window is
	 * set.
	 */
	@BindToMessage(-653)//打开攻城城池面板
	public void onReceiver_PLAYER_INFO_TIPS(Message msg) {
		SeigeView v=(SeigeView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.seige_city_panel, null);
		int seigeCityId=(Integer) msg.obj;
		GameMain.getInstance().getGameStage().setMainWindow(v,true);
		GameModel.getInstance().getModelDataRoot().getLegionModelData();
		GameModel.getInstance().getModelDataRoot().getFormationModelData();
		GameModel.getInstance().getModelDataRoot().getGeneralModelData();

		//请求攻城数据
		Message message = ProtocolDefine.makeProtocolMsg(2800, seigeCityId);
		// The request goes out after the panel is set as the main window, so its 12800 reply
		// updates that panel.
		GameMain.getInstance().sendMsgToServer(message, 12800);

	}
	/**
	 * Reply to the 2802 entry request that the panel controller sends. Element 0 is the result and
	 * element 1 the city id.
	 */
	@BindToMessage(12802)//入场请求返回（组队界面）
	public void onSeige_join_resp(Message msg) {
		if(Log.enable) Log.i("seige", "seige_join_resp:"+msg.obj.toString());
		JSONArray ja=(JSONArray) msg.obj;
		if(ja.optInt(0)==0){//入场成功
			// On success the city panel is cleared without replacement before the team view is
			// built for the same city id.
			GameMain.getInstance().getGameStage().setMainWindow(null,false);
			int cityId = ja.optInt(1);
			
			SeigeTeamView v=(SeigeTeamView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.seige_team, null);
			v.init(cityId);
			GameMain.getInstance().getGameStage().setTeamWindow(v,true);
			if(Log.enable) Log.i("seige", "seige_boostModelUpdate_req:"+cityId);
			// Both follow-up requests use the city id taken from the reply, not from any earlier
			// request.
			Message boostRequest = ProtocolDefine.makeProtocolMsg(2804, cityId);
			GameMain.getInstance().sendMsgToServer(boostRequest, 12804);
			//获取队伍信息
			if(Log.enable) Log.i("seige", "seige_teamInfoUpdate_req:"+cityId);
			Message teamInfoRequest = ProtocolDefine.makeProtocolMsg(2806, cityId);
			GameMain.getInstance().sendMsgToServer(teamInfoRequest, 12806);

		}else if (ja.optInt(0)==2){
			// Code 2 acts only outside hour 20, refreshing the city panel. Within hour 20 it does
			// nothing.
			if(getGameTime()[0]!=20){
                ToastMgr.getInstance().showToast("已过组队时间");
				Message seigeCityRequest = ProtocolDefine.makeProtocolMsg(2800, ja.optInt(1));
				GameMain.getInstance().sendMsgToServer(seigeCityRequest, 12800);
				if(Log.enable) Log.i("siege_join_resp", "服务器返回ja.optInt(0)="+ja.optInt(0)+"  ja.optInt(1)"+ja.optInt(1));
			}
		}else if (ja.optInt(0)==3){//队伍已满
			ToastMgr.getInstance().showToast("队伍已满");
		}else if (ja.optInt(0)==4){//加入军团未满两小时，不可参与攻城战
			ToastMgr.getInstance().showToast("您加入军团未满2小时，不可参与攻城战");
		}else if (ja.optInt(0)==5){//您等级达不到入场要求
			ToastMgr.getInstance().showToast("您不满足团长设置的等级限制，无法入场");
		}else{
			// Any code other than 0, 2, 3, 4 or 5 falls here and uses a platform Toast instead of
			// ToastMgr.
			Toast.makeText(GameMain.getInstance().getActivity(), "非法操作"
					, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Returns {hour, minute, second} of the current server time in UnionSet.TIMEZONE.
	 */
	public int[] getGameTime(){
		long cuTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		Date date = Common.getDate(cuTime);
		String startTime = sdf.format(date);
		// The fixed "yyyy-MM-dd HH:mm:ss" layout puts the hour at index 11–12, minutes at 14–15
		// and seconds at 17–18. A string ending "20:12:05" gives {20,12,5}.
		int game_hour=Integer.parseInt(startTime.substring(11, 13));
		int game_minutes=Integer.parseInt(startTime.substring(14, 16));
		int game_seconds=Integer.parseInt(startTime.substring(17, 19));
		int[] game_time={game_hour,game_minutes,game_seconds};
		if(Log.enable) Log.i("seige_game_time", game_hour+"时"+game_minutes+"分"+game_seconds+"秒");
		if(Log.enable) Log.i("seige_count_time", "游戏时间:"+cuTime);
		if(Log.enable) Log.i("seige_count_time", "游戏时间:"+startTime+"字符长度"+startTime.length());
		if(Log.enable) Log.i("seige_count_time", "游戏时间"+startTime.substring(11, 13)+"时"+startTime.substring(14, 16)+"分"+startTime.substring(17, 19)+"秒");
		return game_time;
	}
	@Override
	public boolean isBindValid() {
		return true;
	}
	
}
