/*
 * Handles gift-card redemption for IGiftView. A submit click runs the local checks, posts the
 * card, player, server, channel and level to the gift endpoint on a worker thread, and reports the
 * integer code on the UI thread. Rewards that arrive through game message 10607 are listed in a
 * dialog by BindProcessor. Message binding follows the view: it is bound on each attach and
 * released on detach.
 */
package com.pelmebex.sanguo.view.newgift;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class GiftViewController extends GameViewControllerBase<IGiftView>{
	private static final String TAG =  GiftViewController.class.getSimpleName();
	/**
	 * One list, shared across clicks, that is cleared and refilled on each submit and read by the
	 * worker thread during its POST.
	 */
	private List<NameValuePair>params=new ArrayList<NameValuePair>();
	
	/**
	 * Created with the controller, so it posts onto the looper of the constructing thread; worker
	 * results come back through it.
	 */
	private final Handler handler = new Handler();
	private BindProcessor  _bindProcessor;
	private BindManager  _bindManager;
	public GiftViewController(IGiftView viewInterface) {
		super(viewInterface);  
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Releases the message bindings set up in onViewAttachedToWindow, so that BindProcessor
		// gets nothing while the view is detached.
		_bindManager.unbindAll();
		
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding runs on every attach, paired with unbindAll on detach.
		_bindManager.bindIBindableToData(_bindProcessor);	
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// Listeners are set again on each attach, which replaces the earlier ones on the same
		// views.
		getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getViewInterface().clear();
				
				String giftNo = getViewInterface().getGiftNo();
				
				// getGiftNo trims the input, so blank input stops here before the check-character
				// test.
				if("".equals(giftNo)){
					getViewInterface().showRedTips("请输入礼包卡号");
					return;
				}
				if(getViewInterface().isLegal(giftNo) == false){
					getViewInterface().showRedTips("该类礼包卡不存在此卡号，请检查后重输");
					return;
				}
				
				// Sent lower-cased, the same case in which isLegal checked it.
				BasicNameValuePair cardNo = new BasicNameValuePair("card_no", giftNo.toLowerCase());
				BasicNameValuePair playerId = new BasicNameValuePair("player_id", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "");
				BasicNameValuePair serverId = new BasicNameValuePair("server_id", ServerInfo.connectedServerInfo.getId() + "");
				BasicNameValuePair channelId = new BasicNameValuePair("channel_id", Config.instance().QD_Code);
				BasicNameValuePair level= new BasicNameValuePair("player_level", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() + "");
				
				params.clear();
				params.add(cardNo);
				params.add(playerId);
				params.add(serverId);
				params.add(channelId);
				params.add(level);
				
				getViewInterface().showTips("正在提交至服务器，请稍候...");
				// Shown before the worker starts; both the failure path and the success path of
				// the worker hide it again on the UI thread.
				GameMain.getInstance().getGameStage().showWaitingPanel(0);
				Runnable runnable=new Runnable() {
					@Override
					public void run() {
						// The response must be a plain integer; a failed request or any other
						// body only hides the waiting panel.
						final int result;
						try{
							// The body must parse as an int. A failed request or a non-numeric
							// reply only hides the waiting panel and keeps the submitting tip.
							result=Integer.parseInt(HttpUtils.httpPost(Config.instance().Gift_Activity_Get_Url, params));
						}catch(Exception e){
							Log.e(TAG, String.valueOf(e));
							handler.post(new Runnable() {
								@Override
								public void run() {
									GameMain.getInstance().getGameStage().hideWaitingPanel();
								}
							});
							return;
						}
						Log.i(TAG,result+"");
						handler.post(new Runnable() {
							@Override
							public void run() {
								GameMain.getInstance().getGameStage().hideWaitingPanel();
								// Code 0 is shown as a normal tip; every other code is shown in
								// red or as a toast.
								if(result==0){
									getViewInterface().showTips(GiftCardStatus.getStatusInfo(result));
								}else{
									// A code whose digits contain 8 is read as a level
									// requirement: the digits after the first form the level, e.g.
									// 815 gives a toast asking for level 15.
									if(String.valueOf(result).contains("8"))
										ToastMgr.getInstance().showToast(String.format("领取该礼品卡需要主城%s级",String.valueOf(result).substring(1)));
									else
									getViewInterface().showRedTips(GiftCardStatus.getStatusInfo(result));
									
								}
							}
						});	
					}
				};
				// The POST runs off the UI thread, and all view updates return through handler.
				new Thread(runnable).start();

			}
		});
		
		getViewInterface().setRewardLinkOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the activity URL with the generic VIEW action, leaving the choice of app
				// to the system.
				Intent i = new Intent("android.intent.action.VIEW");
				i.setData(Uri.parse(Config.instance().Gift_Activity_Url));
				GameMain.getInstance().getActivity().startActivity(i);		
			}
		});
		
		
	}
	private class BindProcessor implements IBindable
	{
			   /**
			    * Always valid, so the bind manager never drops this processor because of it.
			    */
			   public boolean isBindValid()
		        { 
		            return true; 
		        }	
			   
			   /**
			    * Marked for message 10607, which carries a successful redemption.
			    */
			   @BindToMessage(10607)				
				public void receive_get_card_reward_success_resp(Message msg) {
					if (Log.enable) Log.e(TAG, "receive_get_card_reward_success_resp");
					// msg.obj is a JSON array of the card name, the reward rows and a reward
					// multiplier.
					JSONArray ja = (JSONArray)msg.obj;
					String cardName=ja.optString(0);
					JSONArray rewards=ja.optJSONArray(1);
					final int rewardRate=ja.optInt(2);
					// Each row starts with [type, value]; show-girl rows also carry a level at
					// index 2.
					int [][]reward=GameModel.getGson().fromJson(rewards.toString(), int[][].class);
					final StringBuffer rewardMsg=new StringBuffer();
					for(int i=0;i<reward.length;i++){
						int rewardType=reward[i][0];
						int rewardNum=reward[i][1];
						 if(rewardType==RewardType.SHOWGIRL){
							// Show-girl rows first add the level, the name and "*rate" when the
							// rate is above 1; the generic text for the row is still appended
							// after this.
							rewardMsg.append(reward[i][2]+"级"+ShowGirlRawDataMgr.getInstance().getData(reward[i][1]).getName());
							if(rewardRate>1){
								rewardMsg.append("*"+rewardRate);
							}
						 }
						 if(rewardType!=RewardType.GENERAL&&rewardType!=RewardType.EQUIPMENT&&rewardType!=RewardType.WARPATHSOUL){
							 // The multiplier is folded into the amount for every type except
							 // general, equipment and warpath soul. For example, rate 2 turns 100
							 // into 200.
							 rewardNum*=rewardRate;
						 }
						 rewardMsg.append(RewardType.getRewardInfoByTypeAndNum(rewardType, rewardNum));
						 // Equipment and warpath soul keep their value and show the multiplier as
						 // a "*rate" suffix.
						 if((rewardType==RewardType.EQUIPMENT||rewardType==RewardType.WARPATHSOUL)&&rewardRate>1)
							 rewardMsg.append("*"+rewardRate);
						// Commas separate the rewards and a full stop ends the list.
						rewardMsg.append(i!=reward.length-1?",":".");
					}
					
					// The card name and the reward list are wrapped in coloured font tags, so
					// MsgDialog gets an HTML string.
					String showRewardMsg=String.format("恭喜您领取<font color=\"#d97122\">%1$s</font>成功，获得了%2$s", cardName,"<font color=\"#ffd801\">"+rewardMsg.toString()+"</font>");
					MsgDialog.getInstance().OpenMessage(showRewardMsg);
				}
	}
}
