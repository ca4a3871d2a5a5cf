/*
 * Drives the country-choice screen through ICountryChooseView. When the view attaches, the
 * controller installs one click listener per country button plus one for random join, and
 * registers an empty bind processor; on detach it unbinds everything. Each listener opens the
 * shared MsgDialog with a confirmation message. Its confirm button starts the main newbie guide,
 * sends request 903 carrying the chosen index (0, 1, 2, or -1 for random) and closes the dialog.
 * The 10904 reply is handled by CountryChooseViewCreator.
 */
package com.pelmebex.sanguo.view.city.countryChoose;

import android.view.View;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

public class CountryChooseViewController extends GameViewControllerBase<ICountryChooseView> {
	/**
	 * Field initializers run top to bottom, so _bindProcessor must stay declared above
	 * _bindManager, which is constructed with it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	public CountryChooseViewController(ICountryChooseView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		setAllOnClickListener();
		// Listeners are reinstalled on every attach, replacing earlier ones. The bindings made
		// here are released by unbindAll on detach, so attach and detach need to come in pairs.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	public void setAllOnClickListener(){
		getViewInterface().setWeiguoOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button reports its own second argument to the guide manager before its
				// dialog opens: 23 here, 22 and 24 for the next two buttons, and 25 for random
				// join.
				NewBieGuideManager.getIncetance().triggerGuideEvent(4, 23);
				// MsgDialog is a shared instance, so its cancel label, message and confirm
				// listener are set afresh on every open. The local is final because the confirm
				// listener closes it.
				final MsgDialog weiguo = MsgDialog.getInstance();
				weiguo.setCancel("取消");
				String text_wei = "加入<font color=\"#FEA027\">魏国</font>，我方主城将在世界地图中自动迁移到<font color=\"#8CC957\">北平</font>。魏国有<font color=\"#E65218\">典韦，司马懿</font>等名将，国家官职达到一定级别后可招募！要加入魏国么？";
				weiguo.setMessage(text_wei);
				// An empty confirm label is passed, and the returned button gets the listener that
				// commits the choice.
				weiguo.setConfirm("").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NewBieGuideManager.getIncetance().startMainGuide();
						// The second argument is the country index. It matches the kingdom id that
						// the creator maps to a city name when the 10904 reply arrives.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(903, 0), 10904);
						weiguo.close();
					}
				});
				weiguo.showAuto();
			}
		});
	getViewInterface().setShuguoOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			NewBieGuideManager.getIncetance().triggerGuideEvent(4, 22);
			final MsgDialog shuguo = MsgDialog.getInstance();
			shuguo.setCancel("取消");
			String text_wei = "加入<font color=\"#FEA027\">蜀国</font>，我方主城将在世界地图中自动迁移到<font color=\"#8CC957\">建宁</font>。蜀国有<font color=\"#E65218\">赵云，诸葛亮</font>等名将，国家官职达到一定级别后可招募！要加入蜀国么？";
			shuguo.setMessage(text_wei);
			shuguo.setConfirm("").setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewBieGuideManager.getIncetance().startMainGuide();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(903, 1), 10904);
					shuguo.close();
				}
			});
			shuguo.showAuto();
		}
	});
	getViewInterface().setWuguoOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			NewBieGuideManager.getIncetance().triggerGuideEvent(4, 24);
			final MsgDialog wuguo = MsgDialog.getInstance();
			wuguo.setCancel("取消");
			String text_wu = "加入<font color=\"#FEA027\">吴国</font>，我方主城将在世界地图中自动迁移到<font color=\"#8CC957\">吴郡</font>。吴国有<font color=\"#E65218\">周瑜，陆逊</font>等名将，国家官职达到一定级别后可招募！要加入吴国么？";
			wuguo.setMessage(text_wu);
			wuguo.setConfirm("").setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewBieGuideManager.getIncetance().startMainGuide();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(903, 2), 10904);
					wuguo.close();
				}
			});
			wuguo.showAuto();
		}
	});
	
	getViewInterface().setRandomOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			NewBieGuideManager.getIncetance().triggerGuideEvent(4, 25);
			final MsgDialog random_choose= MsgDialog.getInstance();
			// The silver amount is recomputed at click time through the view, so it can differ
			// from the label if a server day boundary has passed since inflation.
			int silver = getViewInterface().getRewardSilver();
			String enterMsg = String.format("随机加入国家将获得%s银币奖励，同时我方主城将在世界地图中自动迁移到对应国家的初始城池。确认要随机加入国家么？", silver);
			random_choose.setCancel("取消");
			random_choose.setMessage(enterMsg);
			random_choose.setConfirm("").setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewBieGuideManager.getIncetance().startMainGuide();
					// Random join sends index -1 and uses sendMsgToServerCheckWaiting, while the
					// three fixed choices use sendMsgToServer.
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(903, -1), 10904);
					random_choose.close();
				}
			});
			random_choose.showAuto();
		}
	});	
	}
	/**
	 * Holds no bound handlers. Because isBindValid always returns true, the registration stays
	 * active until unbindAll.
	 */
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
