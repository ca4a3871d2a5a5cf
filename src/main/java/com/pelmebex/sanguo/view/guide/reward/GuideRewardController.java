/*
 * Controls the guide reward box. setArgInfo must supply the reward and guide data before the box
 * is tapped, because the click sends protocol 405 with the reward's Progress to the server,
 * expecting response 10402. When the reply's first element is 0, the box is opened and a toast
 * lists the rewards if tips are on, and then the view advances the guide. Any other result does
 * nothing.
 */
package com.pelmebex.sanguo.view.guide.reward;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.guide.GuideRewardDefine;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.GuideRewardData;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class GuideRewardController extends
		GameViewControllerBase<IGuideRewardView> {
	private GuideRewardRaw _GuideRewardRaw = null;
	private GuideDataRaw _GuideDataRaw = null;
	/**
	 * When true, a successful reply opens the box and shows the reward toast; when false, it only
	 * advances the guide.
	 */
	private boolean flag = false;
	public GuideRewardController(IGuideRewardView viewInterface) {
		super(viewInterface);
	}
	public void setArgInfo(boolean isNeedTip,GuideRewardRaw rewardRaw,GuideDataRaw guideData){
		_GuideRewardRaw = rewardRaw;
		_GuideDataRaw = guideData;
		flag = isNeedTip; 
	}
	@Override
	public void onViewAttachedToWindow() {
		// Binding on each attach lets the 10402 reply reach BindProcessor.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		// The click listener is installed once, on first attach.
		this.getViewInterface().setBoxClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								405, _GuideRewardRaw.Progress),
						10402);
			
			}
		});
	}
	 /**
		 * 绑定点击发送消息获得服务器消息
		 */
		private BindProcessor _bindProcessor = new BindProcessor();
		/**
		 * Field initialisers run in text order, so _bindProcessor is already built when this
		 * manager receives it.
		 */
		private BindManager _bindManager = new BindManager(_bindProcessor);
		private class BindProcessor implements IBindable
		{
			@Override
			public boolean isBindValid()
			{
				return true;
			}
			
			@BindToMessage(10402)
			public void player_novice_progress_update_resq(Message msg) {
				JSONArray json = (JSONArray) msg.obj;
				// optInt returns 0 when the first element is missing or not a number, and that
				// counts as success.
				int result = json.optInt(0);
				String RewardTip="";
				int j=0;
				switch (result) {
				case 0:
					if (flag) {
						getViewInterface().setBoxState(true);
						
						GuideRewardData[] rewards = _GuideRewardRaw.GuideRewardData;
						// With no reward data, nextGuide runs before break leaves the switch
						// early.
						if(rewards.length==0)
						{
							getViewInterface().nextGuide(_GuideDataRaw);
							break;
						}
						for(GuideRewardData g:rewards)
						{
							switch (g.rewardType) {
							case 0:
								// An equipment entry with no ids adds nothing.
								j=0;
								for(int eId:g.arg)
								{
									EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(eId);
									// Each equipment id adds its name followed by the type text;
									// for example, ids [3, 7] give name3, type, comma, name7,
									// type.
									RewardTip=RewardTip+equipmentRaw.getName()+GuideRewardDefine.getRewardType((byte) g.rewardType);
									j++;
									// j is reset for each entry, so commas separate the ids of
									// that entry only.
									if(g.arg.length!=j)
									{
										RewardTip=RewardTip+",";
									}
								}
								break;
							case 1:
								// Types 1 to 3 use only arg[0], written as the number followed by
								// the type text, so arg must hold at least one value.
								RewardTip=RewardTip+g.arg[0]+GuideRewardDefine.getRewardType((byte) g.rewardType);
								break;
							case 2:
								RewardTip=RewardTip+g.arg[0]+GuideRewardDefine.getRewardType((byte) g.rewardType);
								break;
							case 3:
								RewardTip=RewardTip+g.arg[0]+GuideRewardDefine.getRewardType((byte) g.rewardType);
								break;
							// Unknown reward types add nothing to the tip.
							default:
								break;
							}
						}
						// Separate entries are joined with no separator; commas appear only
						// between ids of one equipment entry.
						RewardTip = String.format("获得了%s",RewardTip);
						ToastMgr.getInstance().showToast(RewardTip);
					}
					// Reached whether or not flag is set, so any successful reply moves the guide
					// on.
					getViewInterface().nextGuide(_GuideDataRaw);
					break;
				default:
					break;
				}
			}
		}
}
