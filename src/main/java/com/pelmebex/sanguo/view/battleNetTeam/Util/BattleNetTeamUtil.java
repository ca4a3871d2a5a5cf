/*
 * Static helpers for the team battle screens: they format a percentage and a countdown, and check
 * the default formation for generals, prompting the player to set one up if it is empty. They also
 * map a stage number to stage names and find the master server's id and name from ServerInfo's
 * static state, falling back to the connected server. A static URL list is shared across the
 * process through its add and get methods.
 */
package com.pelmebex.sanguo.view.battleNetTeam.Util;

import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BattleNetTeamUtil {

	public static final String typeOfRiseInRank = "1";
	public static final String typeOfScore = "0";
	
	private static List<String> riseInRankUrlList = new ArrayList<String>();
	
	public static boolean isOpenFixtureLisetView = false;
	
	public static String getPercent(float number) {
		String ratio = "";
		// The input is scaled so that 10000 means 100%; e.g. 1234 becomes 0.1234 and formats as
		// "12.34%". A decimal string of six or more characters is cut to six before formatting, so
		// 1234.5 ("0.12345") also gives "12.34%". Shorter strings, such as 0.5, are formatted
		// directly, giving "50%".
		number 	= number / 10000;
		// 百分比格式，最多保留两位小数
		DecimalFormat df = new DecimalFormat("##.##%");
		String s = String.valueOf(number);
		if (Log.enable) {
			Log.i("getPercent","number="+number);
		}
		if (s.length() >= 6){
			BigDecimal bd = new BigDecimal(s.substring(0, 6));
			if (Log.enable) {
				Log.i("getPercent","bd="+bd.toString());
			}
	        ratio = df.format(bd);
		}else{
			ratio = df.format(number);
		}
		return ratio;
	}
	
	/**
	 * 将秒数拆分为时、分、秒三段两位数字符串
	 */
	public static String[] getCountDownStringArray(long timerValue) {
		timerValue *= 1000;
		// E.g. 3725 seconds gives hour 1, minute 62 - 60 = 2 and second 3725 - 3600 - 120 = 5,
		// returned as "01", "02", "05". Hours are not capped, so 100 hours gives "100".
		long hour = timerValue / (1000 * 60 * 60);
		long minute = (timerValue / (1000 * 60)) - hour * 60;
		long second = (timerValue / (1000)) - hour * 60 * 60 - minute * 60;
		String hStr = hour <= 9 ? "0" + hour : "" + hour;
		String mStr = minute <= 9 ? "0" + minute : "" + minute;
		String sStr = second <= 9 ? "0" + second : "" + second;
		String[] hms = new String[] { hStr, mStr, sStr };
		return hms;
	}
	
	public static boolean haveGenOnFormation() {
		boolean result = false;
		int[][] list = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData().getFormationList();
		int defId = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData().getDefaultFormationId();
		// A slot value of -1 means the slot is empty, so any other value in the default
		// formation's row makes the result true.
		for (int i = 0; i < list[defId].length; i++) {
			if (list[defId][i] != -1) {
				result = true;
			}
		}
		return result;
	}

	public static void showNoGenOnFormationMsg() {
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setCloseIcon(View.GONE);
		msg.setMessage("您的阵上没有武将，请先布阵");

		// Both buttons close the shared dialog; only the confirm button then opens the formation
		// page.
		msg.setConfirm("布阵").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
				TrainCreator.showPageCards(R.layout.general_formation);
			}
		});
		msg.setCancel("").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msg.close();
					}
				});

		msg.show();
	}
	public static List<String> getRiseInRankUrlList(){
		// This returns the live static list, so callers see every URL added and can change it.
		return riseInRankUrlList;
	}
	public static void addRiseInRankUrl(String url){
		riseInRankUrlList.add(url);
	}
	public static String getRaceName(int seedRace){
		String raceName = "";
		// Gives the name of the current stage, only for 6 to 13, and an empty string for any other
		// value. E.g. 7 gives 积分赛 here, while getNextStageName(7) gives 8进4强赛.
		switch(seedRace){
		case 0:
			break;
		case 1:
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			break;
		case 6:
		case 7:
			raceName = "积分赛";
			break;
		case 8:
		case 9:
			raceName = "8进4强赛";
			break;
		case 10:
		case 11:
			raceName = "半决赛";
			break;
		case 12:
		case 13:
			raceName = "决赛";
			break;
		}
		return raceName;
	}
	
	public static String getNextStageName(int seedRace) {
		String raceName = "";
		switch (seedRace) {
		case 0:
			break;
		case 1:
			raceName = "鼓舞";
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			raceName = "积分赛";
			break;
		case 6:
		case 7:
			raceName = "8进4强赛";
			break;
		case 8:
		case 9:
			raceName = "半决赛";
			break;
		case 10:
		case 11:
			raceName = "决赛";
			break;
		case 12:
		case 13:
			break;
		}
		return raceName;
	}
	/**
	 * 获取母服ID，如果没有母服ID则返回自己的服务器ID
	 * @return
	 */
	public static int getMotherServerId(){
		int id = 0;
		
		// A master id of zero or more is used only when the connected server and its extra info
		// are both present. Otherwise the connected server's own id is returned, which requires
		// connectedServerInfo to be set.
		if ((ServerInfo.connectedServerInfo != null)
				&& (ServerInfo.connectedServerInfo.getOtherInfo() != null)
				&& (ServerInfo.connectedServerInfo.getOtherInfo()
						.getMasterServerId() >= 0)) {
			id = ServerInfo.connectedServerInfo.getOtherInfo()
					.getMasterServerId();
			Log.i("MotherServer", "getMotherServerId():取到母服ID："+id);
		} else {
			id = ServerInfo.connectedServerInfo.getId();
			Log.i("MotherServer", "getMotherServerId():母服ID取不到，取自己的ID："+id);
		}
		return id;
	}
	/**
	 * 获取母服名字，如果没有母服ID则返回自己的服务器名字
	 * @return
	 */
	public static String getMotherServerName(){
		String name = "";
		if ((ServerInfo.connectedServerInfo != null)
				&& (ServerInfo.connectedServerInfo.getOtherInfo() != null)
				&& (ServerInfo.connectedServerInfo.getOtherInfo()
						.getMasterServerId() >= 0)) {
			int id = ServerInfo.connectedServerInfo.getOtherInfo()
					.getMasterServerId();
			// Searches the full server list by id in order; if no entry matches, the name stays
			// empty.
			for(int i = 0;i < ServerInfo.loginInfo.getAllServerList().size();i++){
				int sid = ((ServerData) ServerInfo.loginInfo.getAllServerList().get(i))
						.getId();
				if(sid == id){
					name = ((ServerData) ServerInfo.loginInfo.getAllServerList().get(i))
							.getName();
					break;
				}
			}
			
			Log.i("MotherServer", "getMotherServerId():取到母服名字："+name);
		} else {
			name = ServerInfo.connectedServerInfo.getName();
			Log.i("MotherServer", "getMotherServerId():母服ID取不到，取自己的服务器名字："+name);
		}
		return name;
	}
}
