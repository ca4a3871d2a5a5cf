/*
 * Handles the server messages that open and resolve the country choice. Message -205 inflates the
 * choose_country layout and makes it the main window. Reply 10904 reads a result code from the
 * first element of a JSON array, clears that window and shows a success or failure dialog. The
 * country name and the relocated city come from the kingdom id already stored in the player model,
 * not from the reply. On success the country name is forwarded to UnionLoginViewCreator.
 */
package com.pelmebex.sanguo.view.city.countryChoose;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;

public class CountryChooseViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-205)
	public void onReceiverPLAYER_COUNTRY_CHOOSE(Message msg){
		if(Log.enable)Log.i("choose_city", "收到消息");
		LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater(); 
		// The cast requires the root of choose_country to be a CountryChooseView. With a null
		// parent, no parent layout params are applied to it.
		CountryChooseView v = (CountryChooseView) inflater.inflate(R.layout.choose_country, null);
		GameMain.getInstance().getGameStage().setMainWindow(v, true);
		v.setClickable(true);
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
	}
	
	@BindToMessage(10904)
	public void onReceiver_WORLD_SELECT_KINDOM_RESP(Message msg){
		if(Log.enable)Log.i("choose_city", "加入国家收到消息");
		JSONArray ja = (JSONArray)msg.obj;
		
		// The kingdom id is read from the player model, so that model must already hold the new
		// kingdom when this reply is handled. Any id other than 0, 1 or 2 leaves the city name
		// empty.
		int id = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getKindomId();
		String country = KindomDefine.getName((byte)id);
		String qianCity = "";
		if(id == 0)qianCity = "北平";
		else if(id == 1)qianCity = "建宁";
		else if(id == 2)qianCity = "吴郡";
		((TextView)GameMain.getInstance().getActivity().findViewById(R.id.player_kindomTV)).setText(country);
		// optInt returns 0 when the first element is missing or not numeric, so an empty array is
		// handled like code 0, a plain success.
		if(ja.optInt(0) == 6){
			String toast = "恭喜，我方已成功加入<font color=\"#FEA027\">%s</font>国，主城在世界地图中已迁入<font color=\"#8CC957\">%s</font>。随机加入国家获得了%s银币奖励。";
			// Code 6 is the random-join success. The silver shown here is recomputed from the
			// current server time, not taken from the reply.
			toast = String.format(toast, country, qianCity, getRewardSilver());
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.OpenMessage(toast);
			// Close-ability, the cancel button and the close icon are all switched off. The
			// confirm button closes the dialog and then shows the warning toast.
			dialog.setCloseAble(false);
			dialog.setCancel(null);
			dialog.setCloseIcon(View.GONE);
			dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.close();
					ToastMgr.getInstance().showToast("注意！与敌国玩家对战会损耗兵力！兵力在上方面板显示");
				}
			});
			dialog.showAuto();
		}else if(ja.optInt(0) == 1){
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			MsgDialog.getInstance().OpenMessage("未打败前提势力");
		}else if(ja.optInt(0) == 0){
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			String joinSuccess = "恭喜，我方已成功加入<font color=\"#FEA027\">%s</font>国，主城在世界地图中已迁入<font color=\"#8CC957\">%s</font>。";
			joinSuccess =String.format(joinSuccess, country, qianCity);
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.OpenMessage(joinSuccess);
			dialog.setCloseAble(false);
			dialog.setCancel(null);
			dialog.setCloseIcon(View.GONE);
			dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.close();
					ToastMgr.getInstance().showToast("注意！与敌国玩家对战会损耗兵力！兵力在上方面板显示");
				}
			});
			dialog.showAuto();
		}
		else{
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			MsgDialog.getInstance().OpenMessage("非法操作");
		}
		// Only the two success codes, 0 and 6, notify the union login creator, passing 102 in arg1
		// and the country name as obj.
		if(ja.optInt(0)==0 || ja.optInt(0) ==6){
			Message unionMsg = new Message();
			unionMsg.arg1 = 102;
			unionMsg.obj = country;
			UnionLoginViewCreator.getInstance().receiveMsg(unionMsg);
		}
	}
	
	/**
	 * Uses the same formula as CountryChooseView.getRewardSilver. Keep the two in step so that the
	 * offered amount and the granted amount agree.
	 */
	public int getRewardSilver() {
		long openTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getOpenServerTime();
		long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		if(Log.enable)Log.i("serverTime", "开服时间：" + openTime);
		long delta = currentTime - openTime;
		delta = delta / (24*60*60);
		delta++;
		int value = 23 +(int)(1000 * Math.log10((double)delta+2));
		value *= 400;
		return value;
	}
}
