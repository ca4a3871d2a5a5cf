/*
 * Drives the science page. An inner processor is bound to science data and to messages while the
 * view is attached, and it turns the server's upgrade reply into toasts, sounds, view refreshes,
 * dialogs and guide steps. An upgrade request reaches the server either from the view's doUpgrade
 * or from message -712, which sends protocol 815 and waits for reply 10820. Two flags record
 * whether the guide or a formation-page hint opened the page, and they change how a successful
 * reply is followed up. Detaching unbinds everything and clears both flags.
 */
package com.pelmebex.sanguo.view.general.science;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FormationDefine;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.ScienceRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import org.json.JSONArray;

/**
 * 文件名称 ：ScienceController.java <br>
 * 内容摘要 ：科技信息控制类<br>
 */
public class ScienceController extends GameViewControllerBase<IScienceView> 
{
	/**
	 * Counts auto-upgrade requests sent since the guide last started; while the guide runs, a
	 * successful reply ends it once this reaches 5.
	 */
	int sendMsgTime = 0;
	boolean isFromGuide = false;
	boolean isFromShowGirl = false;
	
	/**
	 * Preferences and one editor are taken per controller; the editor stores the per-player count
	 * of shown insufficient-merit dialogs.
	 */
	SharedPreferences sp = PreferenceManager.getInstance();
	SharedPreferences.Editor ed = sp.edit();
	
	/**
	 * The processor holds every handler. The manager binds it on attach and unbinds all on detach,
	 * so the handlers run only while the page is attached.
	 */
	private BindProcessor						_bindProcessor											= new BindProcessor();
	private BindManager							_bindManager											= new BindManager(_bindProcessor);
	
	public ScienceController(IScienceView iView) 
	{
		super(iView);
	}

	@Override
	public void onViewFirstAttachedToWindow() 
	{
		// Set only on first attach; the same listener stays in place across later detach and
		// reattach.
		getViewInterface().setUpgradeOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				getViewInterface().doUpgrade();
			}
		});
	}

	@Override
	public void onViewAttachedToWindow() 
	{
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// Paired with showViewsForPageCardClose in onViewDetachedFromWindow.
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
		
		
		GameModel.getInstance().getModelDataRoot().getScienceModelData();
	}

	@Override
	public void onViewDetachedFromWindow() 
	{
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
		// Clearing both flags means a reopened page has no guide or hint follow-ups until their
		// messages arrive again.
		isFromGuide = false;
		isFromShowGirl = false;
	}
	
	private class BindProcessor implements IBindable
	{
		@BindToMessage(-4721)
		public void receive_SHOWGIRL_FORMATION_TO_SCIENCE(Message msg)
		{
			if (Log.enable)
			{
				Log.i("ScienceController", "收到从布阵过来的美女提示要求");
			}
			// With this set, a later successful reply checks whether the upgraded science is one
			// that prompts the formation dialog.
			isFromShowGirl = true;
			getViewInterface().showGirlGuide();
		}
		
		@BindToData("sc.scl")
		public void update_general_scienceList(short[] oldValue, short[] newValue,Object[] dataTags)
		{
			if (Log.enable)
				Log.e("ScienceController", "update_general_scienceList newValue.size() : " + newValue.length);
			
			getViewInterface().setNewData(0);
			getViewInterface().showScienceList();
		}
		
		@BindToData("sc.cf")
		public void update_general_science_cd(long oldValue, long newValue,Object[] dataTags)
		{
			if (Log.enable)
				Log.e("ScienceController", "update_general_science_cd newValue.size() : " + newValue);
			
		}
		
		@BindToMessage(10820)
		public void receive_science_upgrade_resp(final Message msg)
		{
			if (Log.enable)
			{
				Log.e("ScienceController", "science_upgrade_resp");
			}
			
			// The reply is a JSONArray whose element 0 is the result code; elements 1 and 2 are
			// read only in some branches. optInt yields 0 for a missing element, so a reply
			// without a code takes the success path.
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);//升级后返回码，0为成功，1为军机等级不足，2为军功不足，3为超过最高等级限制
			getViewInterface().recordScienceInfo(result);
			
			String tips;
			if (result == 0) 
			{
				short scicenceId = (short)getViewInterface().getShowId();
				tips = ScienceRawDataMgr.getInstance().getData(scicenceId).getDescription();
				
				// The tip keeps the description after its first 级, so a description "A级B" becomes
				// "B". Without 级, indexOf gives -1 and the whole description is kept.
				int startIndex=tips.indexOf("级")+1;
				tips = tips.substring(startIndex);
				if (getViewInterface().isBatchUpgrade())
				{
					tips = "成功提升10级，每级"+tips;
				}
				else
				{
					tips = "升级成功,"+tips;
				}
				ToastMgr.getInstance().showToast(tips);
				
				getViewInterface().setNewData(0);
				getViewInterface().showScienceInfo((short)-1, true);
				
				getViewInterface().setUpgradeSuccess();
				GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
				
				//新手指引
				if (isFromGuide)
				{
					// Trace: a guide run sends requests through -712, and each request raises
					// sendMsgTime. Replies seeing 1 to 4 send -4717 with 82 for another step. The
					// reply seeing 5 sends -4716, fires guide event 87000 and clears the flag.
					if(sendMsgTime<5)
					{
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4717,82));
					}else
					{
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4716));
						GuideManager.getInstance().triggerGuidEvent(87000);
						isFromGuide = false;
					}
				}
				if (isFromShowGirl)
				{
					// The dialog appears only when element 2 is at least 2 and element 1 matches
					// an entry of REFERENCE_SCIENCE_ID. The loop breaks after the first match, so
					// one dialog at most.
					int cd = ja.optInt(2);
					if(cd >= 2)
					{
						short science_id = (short) ja.optInt(1);
						for(int i=0;i<FormationDefine.REFERENCE_SCIENCE_ID.length;i++)
						{
							if(science_id == FormationDefine.REFERENCE_SCIENCE_ID[i])
							{
								String name = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceRaw(science_id).getName();
								final MsgShowGirlDialog msgShowgirl = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
								msgShowgirl.setMessage(String.format("主公，现在<font color='#ff4115'>%s</font>已可以<font color='#ff4115'>上阵3名武将</font>啦！要立刻去<font color='#ff4115'>布阵武将</font>么？", name));
		                		msgShowgirl.setCancel("暂不布阵");
		                		msgShowgirl.setConfirm("前去布阵").setOnClickListener(new View.OnClickListener()
		                		{
		                		
		                			@Override
		                			public void onClick(View v)
		                			{
		                				msgShowgirl.close();
		                				TrainCreator.showPageCards(R.layout.general_formation);
		                			}
		                		});
		                		msgShowgirl.show();
		                		break;
							}
						}
					}
				}
			}
			else
			{
				//新手指引
				if (isFromGuide)
				{
					// Any failure ends the guide at once, whatever the request count.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4716));
					GuideManager.getInstance().triggerGuidEvent(87000);
					isFromGuide = false;
				}
				
				if (result == 1) 
				{
					
					// For result 1, an element 2 of 120 or more gives the top-level toast instead
					// of the insufficient-level one.
					int lv = ja.optInt(2);
					if(lv>=120){
						tips="该科技已达到顶级";
						ToastMgr.getInstance().showToast(tips);
					}else{
						if(getViewInterface().isBatchUpgrade())
						{
							tips="军机处等级不足，无法连升10级！";
						}
						else
						{
							tips="军机处等级不够";
						}
						ToastMgr.getInstance().showToast(tips);
					}
				} 
				else if(result == 2)//军功不足
				{
					int playLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
					int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
					// The key joins server id and player id, so each player on each server keeps a
					// separate count.
					String key = ServerInfo.connectedServerInfo.getId() +"_showGirlScienceNoJg_" +playerId;
					int showedTime = sp.getInt(key, 0);
					
					if(playLevel < 31)
					{
							// A missing key reads as 0, so this equals showedTime < 3. The dialog
							// shows on the first three failures, storing 1, 2, then 3, and the
							// fourth gets the plain toast. At level 31 or above only the toast
							// appears.
							if((sp.contains(key) && showedTime < 3) || (!sp.contains(key)))
							{
								final MsgShowGirlDialog girlMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
								girlMsg.setMessage("军功不够升级科技哟，军功主要通过<font color='#ff4115'>征战获得</font>哟，也还有其他很多方法获得，可<font color='#ff4115'>查看游戏帮助了解</font>哟！");
								girlMsg.setCancel("暂不升级");
								girlMsg.setConfirm("查看帮助").setOnClickListener(new View.OnClickListener()
								{
		
									@Override
									public void onClick(View v)
									{
										girlMsg.close();
										Bundle b = new Bundle();
										b.putInt("type", 15);
										GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900,b));
									}
									
								});
								girlMsg.show();
								// commit writes synchronously, so the raised count is stored
								// before the handler returns.
								ed.putInt(key, showedTime+1);
								ed.commit();
							}
							else
							{
								if(getViewInterface().isBatchUpgrade())
								{
									tips="军功不足请尝试单次升级！";
								}
								else
								{
									tips="军功不足";
								}
								ToastMgr.getInstance().showToast(tips);
							}
						}
						else
							{
								if(getViewInterface().isBatchUpgrade())
								{
									tips="军功不足请尝试单次升级！";
								}
								else
								{
									tips="军功不足";
								}
								ToastMgr.getInstance().showToast(tips);
							}
				} 
				else if(result == 3)//超过最高等级限制
				{
					// Result codes outside 0 to 5 fall through every branch and show nothing,
					// apart from ending the guide.
					tips="该科技已达到顶级";
					ToastMgr.getInstance().showToast(tips);
				}
				else if(result == 4)
				{
					tips="非法操作";
					ToastMgr.getInstance().showToast(tips);
				}
				else if(result == 5)//超过最高等级限制
				{
					tips="超出等级限制，无法连升10级";
					ToastMgr.getInstance().showToast(tips);
				}
			}
		}
		
		@BindToMessage(-711)
		public void receive_SOLDIER_SCIENCE_GUIDE(Message msg)
		{
			// Starts a guide run: the flag is set and the counter reset, so the five-step limit
			// counts from zero.
			getViewInterface().startButtonAnim();
			GuideManager.getInstance().triggerGuidEvent(20006);
			isFromGuide = true;
			sendMsgTime = 0;
		}
		
		@BindToMessage(-4714)
		public void receive_REQ_SCIENCE_UPGRADE_BUTTON_COORDS(Message msg)
		{
			getViewInterface().respUpgradeBtnCoords();
		}
		//自动升级：向服务器发送升级请求
		@BindToMessage(-712)
		public void receive_SOLDIER_SCIENCE_UPGRADE_AUTO(Message msg) 
		{
			// Reply 10820 is handled by receive_science_upgrade_resp. Each request raises
			// sendMsgTime, which that handler compares with 5 while the guide runs.
			GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(815,getViewInterface().getShowId())
					,10820);
			sendMsgTime++;
			if (Log.enable)
			{
				Log.i("autoUP", "sendMsgTime = "+sendMsgTime);
			}
		}
		
		@BindToMessage(-7609)
		public void AUTO_COICE_SCIENCE(Message msg)
		{
			if (Log.enable)
			{
				Log.i("autoUP", "AUTO_COICE_SCIENCE  " + msg);
			}
			((Integer)msg.obj).intValue();
			
		}
		@BindToMessage(-7610)
		public void AUTO_UPDATE_SCIENCE(Message msg)
		{
			if (Log.enable)
			{
				Log.i("autoUP", "AUTO_COICE_SCIENCE  " + msg);
			}
			// Takes the same path as the upgrade button's listener.
			getViewInterface().doUpgrade();
		}

		@Override
		public boolean isBindValid()
		{
			return true;
		}
	}
}
