/*
 * Drives the charge-ranking screen. On attach it binds a message handler and requests three
 * things: the activity config (6700), the ranking list (6701) and the player's own entry (6702).
 * Their replies arrive as messages 16700, 16701 and 16702. Each reply is a JSON array whose
 * element 0 is a status, where -1 means failure, and whose element 1 is the payload; each payload
 * is parsed and pushed to the view. The config reply stores the explanation URL that the -6702
 * handler later opens in a web overlay. The award reply (16703) formats reward entries through
 * `getRewards` into a dialog and re-requests the player entry. All bindings are dropped on detach.
 */
package com.pelmebex.sanguo.view.ranklist;

import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.chargeRankling.ChargeRanklingModelData;
import com.pelmebex.sanguo.model.chargeRankling.RechageAwardEventModelData;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.boradcast.BoradCastView;
import com.pelmebex.sanguo.view.boradcast.Notice;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankListController extends GameViewControllerBase<IRankListView>{
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Filled from the activity config in the 16700 handler. `ExplainUrl` stays null until that
	 * reply succeeds.
	 */
	private int editTime;
	private long clockTime;
	private String ExplainUrl;//活动说明
	private int openTime;
	public RankListController(IRankListView view){
		super(view);
	}
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		@BindToMessage(16700)
		public void setEventConfigData(android.os.Message msg){
			// `msg.obj` is expected to be a `JSONArray`; any other type throws a
			// ClassCastException here.
			JSONArray ja =(JSONArray)msg.obj;
			Log.i("RankList", "setEventConfigData"+ja.toString());
			if (ja.optInt(0) == -1) {
				getViewInterface().sendToastErr("数据获取出错");
			}else{
				String dataStr=ja.optString(1);
				// Element 1 is a JSON string that Gson maps onto the award-event model.
				RechageAwardEventModelData awardEventModelDatas=AssetsFileLoader.getInstance().getGson().fromJson(dataStr,RechageAwardEventModelData.class);
				editTime = awardEventModelDatas.getActivityEditTime();
				// Snapshots `Help.time` when the config arrives, next to the edit and open times
				// from the server.
				clockTime = Help.time;
				ExplainUrl = awardEventModelDatas.getActivityDeclaretionAdd();//活动说明
				openTime = awardEventModelDatas.getActivityOpenTime();
				getViewInterface().setAwardlistData(awardEventModelDatas);
			}
		} 
		@BindToMessage(16701)
		public void setRanklingDatalist(android.os.Message msg){
			JSONArray ja =(JSONArray)msg.obj;
			Log.i("RankList", "setRanklingDatalist"+ja.toString());
			if (ja.optInt(0) == -1) {
				getViewInterface().sendToastErr("数据获取出错");
			}else{
				String dataStr=ja.optString(1);
				// The payload string maps to an array of ranking records, which the view is
				// expected to hand to the adapter.
				ChargeRanklingModelData[] playerRanklistInfoArray = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, ChargeRanklingModelData[].class);
				getViewInterface().setRanklistData(playerRanklistInfoArray);
			}
		} 
		@BindToMessage(16702)
		public void setPlayerinfoData(android.os.Message msg){
			JSONArray ja =(JSONArray)msg.obj;
			Log.i("RankList", "setPlayerinfoData"+ja.toString());
			if (ja.optInt(0) == -1) {
				getViewInterface().sendToastErr("数据获取出错");
			}else{
				// Unlike the other replies, element 1 here is already a JSON array and is passed
				// on unparsed.
				JSONArray jsonArray = ja.optJSONArray(1);
				getViewInterface().setMyselfRanklist(jsonArray);
			}
		} 
		@BindToMessage(-6701)
		public void setRanklistListItem(android.os.Message msg){
			// Reads the row index from `arg1`. The adapter's "view reward" click posts it with
			// message -6701.
			int index=Integer.valueOf(msg.arg1);
			Log.i("RankList", "setRanklistListItem"+msg.toString());
			getViewInterface().setListItemPosition(index);
		} 
		@BindToMessage(-6702)
		public void setExplainListItem(android.os.Message msg){
			// Does nothing until a successful config reply has set the URL.
			if(ExplainUrl == null){
				return;
			}
			BoradCastView boradCastView = (BoradCastView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.boradcast, null);
			boradCastView.setBackgroundColor(0xaf000000);
			boradCastView.setClickable(true);
			GameMain.getInstance().getGameStage().setChildWindow(boradCastView, false);
			String url=ExplainUrl;
			if(!url.contains("http://") && !url.contains("https://")){
				url="http://"+url;
			}
			Notice notice = new Notice(url, "活动说明");
			 notice.setSize(new float[]{0.7f,0.8f});
			boradCastView.loadUrl(notice);
		}
		@BindToMessage(16703)
		public void GetAward(android.os.Message msg) {
			JSONArray ja = (JSONArray)msg.obj;
			Log.i("RankList", "GetAward___"+ja.toString());
			// Status -1 is reported as "rewards can only be claimed after the activity ends".
			if (ja.optInt(0) == -1) {
				getViewInterface().sendToastErr("活动结束后才能领取奖励");
			} else {
				// Code 1 shows a refresh prompt and stops there; the reward dialog below is not
				// shown.
				if(ja.optInt(0) == 1) {
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setCancel(null);
					msgDialog.setCloseIcon(8);
					msgDialog.setMessage(String.format("活动奖励发生变化，请刷新再试"));
					msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {
									msgDialog.close();
									GameMain.getInstance().getGameStage().setMainWindow(null, true);
								}
					});
				msgDialog.show();
				return;
				}
				// The payload object holds "rk", the base rewards, and "ex", the bonus rewards.
				// Each is an array of reward entries in the form `getRewards` reads; either may be
				// absent and is then skipped.
				JSONObject base = ja.optJSONObject(1);					
				 JSONArray reward = base.optJSONArray("rk");
				 JSONArray extra = base.optJSONArray("ex"); //可能没有
				 String reward_str = "";
				 String extra_str = "";
				 
				 if(reward != null)
				 {
					 for(int i =0; i < reward.length(); i++)
					 {
						 // Entries are joined with " , ". For example, a gold entry of 500 and a
						 // silver entry of 100 give "500金币 , 100银币".
						 reward_str += i == 0 ? getRewards(reward.optJSONArray(i)):" , " +getRewards(reward.optJSONArray(i));
					 }
				 }
				
				if(extra != null)
				{
					for(int i =0; i < extra.length(); i++)
					{
						// Bonus entries are joined with a bare comma, unlike the base list.
						extra_str+= i==0? getRewards(extra.optJSONArray(i)):","+getRewards(extra.optJSONArray(i));
					}
				}
				
				Log.i("RankList", extra_str+"2222222222222222");
				// Each label is added only when its list produced text, so a missing or empty list
				// leaves an empty line in the dialog.
				if(!reward_str.equals(""))
				reward_str = String.format("基础奖励获得了:%s",reward_str);
				
				if(!extra_str.equals(""))
				extra_str = String.format("惊喜奖励获得了:%s",extra_str);

				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setCancel(null);
				msgDialog.setCloseIcon(8);
				// `%1s` and `%2s` are width-1 specifiers, not argument indexes, so the two strings
				// fill in order and are never truncated.
				msgDialog.setMessage(String.format("恭喜您成功领取排行奖励：\n %1s\n%2s", reward_str,extra_str));
				msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						msgDialog.close();
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(6702),16702);//16702 玩家个人信息
					}
				});
				msgDialog.show();
					
				// Refreshes the player's own entry as soon as the dialog opens; confirming the
				// dialog requests it again.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(6702),16702);//16702 玩家个人信息
			}
		}
		
	}


	@Override
	public void onViewFirstAttachedToWindow() {	
	}

	@Override
	public void onViewAttachedToWindow() {	
		// Binding happens before the requests below are sent, so their replies find the handlers
		// registered.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(6700),16700);//16700 活动配置表 
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(6701),16701);//16701 排行榜数据
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(6702),16702);//16702 玩家个人信息
		GameModel.getInstance().getModelDataRoot().getRanklingModeData();
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Removes every binding, so replies that arrive after detach reach no handler.
		_bindManager.unbindAll();
	}
	
	//格式化奖励文字
	public String getRewards(JSONArray reward) {
		// A reward entry is `[type, amount-or-id]` with an optional third element; an unknown type
		// returns an empty string.
		String txt = "";
		int infoType = reward.optInt(0);
		int infoID = reward.optInt(1);
		// Stays -1 unless the entry has exactly three elements. Only the showgirl case reads it,
		// as a level.
		int reservedVal = -1;
		if (reward.length() == 3) {
			reservedVal = reward.optInt(2);
		}
		// Element 1 is an amount for currency-like types, so `[GOLD, 500]` gives "500金币". It is a
		// data id for the general, equipment, showgirl and badge types, whose names come from
		// their raw-data managers.
		switch (infoType) {
		case RewardType.SILVER:
			txt = String.format("%s银币", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.GOLD:
			txt = String.format("%s金币", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.POWER:
			txt = String.format("%s军功", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.ORDER:
			txt = String.format("%s军令", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.PRESTIGE:
			txt = String.format("%s威望", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.SOULSTONE:
			txt = String.format("%s魂石", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.WARPATHSOUL:
			txt = String.format("%s级战魂", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.GENERAL:
			txt = GeneralRawDataMgr.getInstance().getData(infoID).getColorName();
			break;
		case RewardType.EQUIPMENT:
			String roleName = EquipmentRawDataMgr.getInstance().getData(infoID).getName();
			int roleColor = EquipmentRawDataMgr.getInstance().getData(infoID).getColor();
			txt = CruiseUtils.getColorName(roleColor, roleName);
			break;
		case RewardType.SHOWGIRL:
			String showGirlName = ShowGirlRawDataMgr.getInstance().getData(infoID).getColorName();
			// The level is `reservedVal`, so a two-element showgirl entry prints "-1级" before the
			// name.
			txt = String.format("%1$s级%2$s", new Object[] { Integer.valueOf(reservedVal), showGirlName });
			break;
		case RewardType.FRAGMENT:
			// Fragment types return HTML font markup instead of plain text.
			txt = String.format("<font color = '#f36701'>仕女图%s张</font>", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.HIGH_LEV_FRAGMENT:
			txt = String.format("<font color = '#f36701'>高级图%s张</font>", new Object[] { Integer.valueOf(infoID) });
			break;
		case RewardType.HONOUR:
			txt = infoID + "荣誉值";
			break;
		case RewardType.HUIZHANG_CHIP:
			txt = infoID + "徽章碎片";
			break;
		case RewardType.RECORD:
			txt = infoID + "战绩值";
			break;
		case RewardType.BLUELIFESOUL:
			txt = infoID + "蓝命魂";
			break;
		case RewardType.PURPLELIFESOUL:
			txt = infoID + "紫命魂";
			break;
		case RewardType.FEATHER:
			txt = infoID + "兽羽";
			break;
		case RewardType.SHELL:
			txt = infoID + "珠贝";
			break;
		case RewardType.WOOD:
			txt = infoID + "森木";
			break;
		case RewardType.JEWEL:
			txt = infoID + "美玉";
			break;
		case RewardType.COPPER:
			txt = infoID + "赤铜";
			break;
		case RewardType.SHENWU:
			txt = infoID + "神武点";
			break;
		case RewardType.HUIZHANG:
			txt = BadgeRawDataMgr.getInstance().getData(infoID).getColorName();
			break;
		case RewardType.JUN_TUN_GONG_XUN://军团功勋
			txt = infoID + "军团功勋";
			break;
		case RewardType.TIAN_XIA_BI:
			txt = infoID + "天下币";
			break;
		case RewardType.REFINING_MATRIX_STONE:
			txt = infoID + "炼阵石";
			break;
		case RewardType.JING_JUANG:
			txt = infoID + "金券";
			break;
		}
		return txt;
	}
}
