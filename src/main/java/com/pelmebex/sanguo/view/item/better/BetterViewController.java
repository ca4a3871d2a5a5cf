/*
 * Runs the equipment upgrade screen: it wires click handlers for the gold-guaranteed upgrade,
 * normal upgrade, demotion, cooldown clearing and sorting, and sends protocol requests 501, 502
 * and 1901 to the server. The inner BindProcessor is bound on attach and unbound on detach. While
 * bound, it receives model data changes and local messages, plus the 10501 reply, which drives
 * toasts, the success animation and guide steps. The isGuide flag is shared by all of these. Guide
 * messages set it, and the reply handler or detach clears it.
 */
package com.pelmebex.sanguo.view.item.better;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.equipment.EquipmentGuideConfig;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Every handler reaches the screen through getViewInterface(), including the inner BindProcessor
 * through the outer instance.
 */
public class BetterViewController extends GameViewControllerBase<IBetterView>{
	/**
	 * One BindProcessor lives as long as the controller; it is passed to BindManager's constructor
	 * and bound again as the target on every attach.
	 */
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	
	/**
	 * Field initializers run after super(gameView) and before this body, so the three assignments
	 * here repeat their declared values.
	 */
	public BetterViewController(IBetterView gameView){
		super(gameView);
		
		weaponUpgradeTime = 0;
	      isGuide = false;
	      sendMsgTime = 0;
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	/**
	 * Holds the integer after the first underscore of the show_better_msg_time preference; the
	 * default "playerid_0" gives 0.
	 */
	int showTime;
	@Override
	public void onViewAttachedToWindow() {
		// Data and message bindings are made on each attach and removed together by unbindAll on
		// detach, so handlers only fire while the view is attached.
		_bindManager.bindIBindableToData(_bindProcessor);
	    _bindManager.bindIBindableToMessage(_bindProcessor);
	    // The stored value must contain an underscore followed by an integer, or the parse below
	    // throws.
	    String showtime = sp.getString("show_better_msg_time", "playerid_0");
	    showTime = Integer.parseInt(showtime.split("_")[1]);
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Bindings are dropped before teardown, and a popup set during the guide flow is cleared
		// only if guide mode was active.
		_bindManager.unbindAll();
		if (isGuide)
		{
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		}
		// Reset so the next attach starts outside the guide flow.
		isGuide = false;
	}
	int weaponUpgradeTime = 0;
	/**
	 * Set by the guide messages and read by the upgrade click handler, showUpgradeMsg and the
	 * 10501 reply to choose guide steps.
	 */
	boolean isGuide = false;
	  int sendMsgTime = 0;
	   /**
	    * Preferences and editor are taken from PreferenceManager's shared instance when the
	    * controller is constructed.
	    */
	   SharedPreferences sp = PreferenceManager.getInstance();
	    SharedPreferences.Editor ed = sp.edit();
	    /**
	     * Read once at construction, so the model's player info must already be loaded.
	     */
	    String playerId = String.valueOf(
	        GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId());
	/**
	 * isBindValid always returns true, so these bindings stay live until unbindAll in
	 * onViewDetachedFromWindow.
	 */
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-4726)
	    public void receive_SELECT_CLOTHES(Message msg) {
			// Selects slot 6 on the view and then plays the upgrade button animation.
			BetterViewController.this.getViewInterface().selectWeapon(6);
	    	BetterViewController.this.getViewInterface().openBetterBtnAnim();
	    }
		
	    @BindToMessage(-308)
	    public void receive_EQUIPMENT_DEAL_GUIDE_OPTION(Message message){ 
	    	 // Guide mode is entered before anything else, so the 10501 reply for the coming
	    	 // upgrade takes the guide branch.
	    	 BetterViewController.this.isGuide = true;
	    	 BetterViewController.this.getViewInterface().selectWeapon(1);
	    	 // The level is read after selectWeapon(1), so it belongs to the slot-1 equipment:
	    	 // level 5 fires guide event 90000, while level 4 selects slot 1 again and posts -1703
	    	 // with 807.
	    	 int maxlev = BetterViewController.this.getViewInterface().getCurrentEquipment().getLevel();
	    	 if(maxlev>=5){
	    		 GuideManager.getInstance().triggerGuidEvent(90000);
	    	 }else{
	    		 BetterViewController.this.getViewInterface().selectWeapon(1);
	    		 GameMain.getInstance().sendMsgToMainThread(
				 MessageFactory.creatMessage(-1703,Integer.valueOf(807)));
	    	 }
	     }
	    @BindToMessage(-4731)
	    public void receive_DEAL_HORSE_GUIDE_IN_BETTER(Message message)
	    {
	    	// Marks guide mode so the upgrade reply can run its horse branch.
	    	BetterViewController.this.isGuide = true;
	    	BetterViewController.this.getViewInterface().dealHorseGuide();
	    }
	    @BindToMessage(-4704)
	    public void receive_ANIM_NOTICE_BETTER_UPGRADE(Message message)
	    {
	    	 BetterViewController.this.getViewInterface().selectWeapon(1);
	         // Sends upgrade request 501 with the current equipment id and magic, naming 10501 as
	         // the reply id; equipmentUpgrade below handles that reply.
	         GameMain.getInstance().sendMsgToServerCheckWaiting(
	                 ProtocolDefine.makeProtocolMsg(501, BetterViewController.this.getViewInterface().getCurrentEquipment().getId(), BetterViewController.this.getViewInterface().getCurrentMagic()),
	                 10501);
	    }
	    @BindToMessage(-4735)
	    public void receive_ANIM_NOTICE_HORSE_UPGRADE(Message message)
	    {
	    	// Same 501 request as the weapon case, sent after the view runs its horse guide step.
	    	BetterViewController.this.getViewInterface().dealHorseGuide();
	        GameMain.getInstance().sendMsgToServerCheckWaiting(
	                  ProtocolDefine.makeProtocolMsg(501, BetterViewController.this.getViewInterface().getCurrentEquipment().getId(), BetterViewController.this.getViewInterface().getCurrentMagic()),10501);
	    }
	    @BindToMessage(-4702)
	    public void receive_REQ_BETTER_UPGRADE_COORDS(Message message)
	    {
	    	 // Guide asks for the upgrade button's coordinates and the view answers.
	    	 BetterViewController.this.getViewInterface().respUpgradeBtnCoords();
	    }
	    @BindToMessage(-4733)
	    public void receive_REQ_BTN_BETTER_FOR_HORSE(Message message)
	    {
	    	BetterViewController.this.getViewInterface().respUpgradeBtnCoordsForHorse();
	    }
	    @BindToMessage(-4705)
	    public void receive_NOTICE_BETTER_OPEN_CLOSE_ANIM(Message message)
	    {
	    	 // Only forwards a main-thread message, -1706 with 817.
	    	 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1706,Integer.valueOf(817)));
	    }
		@BindToData("pi.sl")
		public void updateSilver(int oldSilver,int newSilver, Object[] locateKeys){
			// Passes both old and new silver so the view can show the change.
			BetterViewController.this.getViewInterface().updateSilver(oldSilver,newSilver);
		}
		@BindToData("eq.mv")
		public void updateMagicValue(byte oldMagic, byte newMagic, Object[] locateKeys){
			if (Log.enable) Log.e("BetterViewController", "updateEquipmentList");
			BetterViewController.this.getViewInterface().RefreshMagic();
		}
		@BindToData("eq.mt")
		public void updateMagicTrend(boolean oldTrend, boolean newTrend, Object[] locateKeys){
			if (Log.enable) Log.e("BetterViewController", "updateMagicTrend");
		}
		@BindToData("eq.el")
		public void updateEquipmentList(EquipmentList oldEquipmentList, EquipmentList newEquipmentList, Object[] locateKeys){
			if (Log.enable) Log.e("BetterViewController", "updateEquipmentList");
			// Refreshes in the order chosen by the sort toggle in sortOnClickListener, which
			// shares this static flag.
			if(!ItemViewCreator.betterIsSortByUsed)
			{
				BetterViewController.this.getViewInterface().RefreshWareHouse();
			}else
			{
				BetterViewController.this.getViewInterface().sortByUsed();
			}
		}
		@BindToData("eq.el._E")
		public void updateEquipment(Equipment oldEquipment, Equipment newEquipment, Object[] locateKeys){
			if (Log.enable) Log.e("BetterViewController", "updateEquipment");
			int id = (Integer)locateKeys[0];
			// The view receives only the new equipment; the old value is not passed on.
			BetterViewController.this.getViewInterface().RefreshEquipment(newEquipment);
		}
		
		/**
		 * 更新CD列表
		 */
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(final CdInfo oldData, final CdInfo newData, final Object[] locateKeys) {
			if (Log.enable) {
				Log.e("BetterViewController", "update_cd_cdList_E ");
			}
			// Only cooldown entries of type 3 update this view; other types are ignored here.
			if (newData.getType() == 3) {
				BetterViewController.this.getViewInterface().CDInfoChange();
			}
		}
		@BindToMessage(10501)
		public void equipmentUpgrade(Message msg){
			if (Log.enable) Log.e("BetterViewController", "equipment_upgrade_resp=="+msg.toString());
			// Reply layout used below: index 0 result code, 1 equipment id, 2 a silver amount used
			// in refund text, 3 a nested batch summary.
			JSONArray ja = (JSONArray)msg.obj;
			// Passes the equipment id from index 1 and the result code from index 0 for both the
			// result and safe arguments.
			recordBetterInfo(ja.optInt(1),ja.optInt(0),ja.optInt(0));
			// Code 7 is a success that used gold: the view is told first, then the shared success
			// path below runs for both 0 and 7.
			if(ja.optInt(0) == 7){
				getViewInterface().useGoldTrue();
			}
			if (ja.optInt(0) == 7 || ja.optInt(0) == 0) {
				if(getViewInterface().isBatchBatter())
				{
					String toastStr = "";
					// Batch summary order is upgrade count, success count, gold spent, silver
					// spent.
					JSONArray array = ja.optJSONArray(3);
					int ordinalUpgradeCount = array.optInt(0);
					int successCount = array.optInt(1);
					int goldCount = array.optInt(2);
					int silverCount = array.optInt(3);
					int safeBetter = ja.optInt(2);
					
					// Without gold the toast reports silver, and adds the refund when index 2 is
					// positive: 10 upgrades, 7 successes, 5000 silver and 300 refund give the
					// four-value text. With gold, the success count is reported as the number of
					// upgrades.
					if(goldCount <=0)
					{
						if(safeBetter>0)
						{
							toastStr = String.format("已连续升级%1$s次，其中成功%2$s次，共花费%3$s银币，失败返还%4$s银币。", ordinalUpgradeCount,successCount,silverCount,safeBetter);
						}else
						{
							toastStr = String.format("已连续升级%1$s次，其中成功%2$s次，共花费%3$s银币。", ordinalUpgradeCount,successCount,silverCount);
						}
						
					}else
					{
						toastStr  = String.format("已连续强化升级%1$s次，共花费%2$s银币，%3$s金币。", successCount,silverCount, goldCount);
					}
					ToastMgr.getInstance().showToast(toastStr);
				}
				getViewInterface().setBetterSuccessAnim();
				GameMain.getInstance().getAudioManager()
					.playSoundEffect(SoundEffects.UI_Level_up);
			}
			// Code 1 (not enough silver) shows a toast in batch mode; a single upgrade instead
			// posts -709. Code 2 goes to showUpgradeMsg, and code 4 shows the failure toast with
			// the index 2 refund.
			if(ja.optInt(0) == 1){
				if(getViewInterface().isBatchBatter())
				{
					ToastMgr.getInstance().showToast("银币不足，请尝试单次升级！");
				}else
				{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-709));
				}
				
			}else if (ja.optInt(0) == 2){
				showUpgradeMsg();
			}else if (ja.optInt(0) == 4){
				ToastMgr.getInstance().showToast(
						String.format("运气不好，失败了，退还%s银币.",ja.optInt(2)));
			}
			// In guide mode a success picks the next step: both items at five and the current one
			// not the horse fires 91000 and leaves guide mode, equipment id 1 checks level 3, and
			// the horse checks game step. Any other result code posts -4716.
			if(isGuide==true){
				if(ja.optInt(0) == 0 || ja.optInt(0) == 7){
					if( getViewInterface().bothUpgradeToFive() &&  getViewInterface().getCurrentEquipment().getEquipmentRaw().getId()!=EquipmentGuideConfig.horseRawId){
						GuideManager.getInstance().triggerGuidEvent(91000);
						isGuide = false;
					}
					else if( getViewInterface().getCurrentEquipment().getId()==1){
						// eqLevelOverFlow with 3 decides between ending this step (-4716, then
						// event 82000) and continuing with -4717 carrying 807.
						if( getViewInterface().eqLevelOverFlow(getViewInterface().getCurrentEquipment(),3)){
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4716));
							GuideManager.getInstance().triggerGuidEvent(82000);
						}
						else{
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessage(-4717, Integer.valueOf(807)));
						}
					}else if( getViewInterface().getCurrentEquipment().getEquipmentRaw().getId()==EquipmentGuideConfig.horseRawId){		
						int gameStep= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
						// Below game step 1000 the horse branch sends nothing and guide mode stays
						// on.
						if(gameStep>=1000){
							// Under level 5 it posts -4736 to continue. At 5 or more it posts
							// -4716, shows a dialog whose only button opens the guide lesson, and
							// leaves guide mode.
							if( getViewInterface().getCurrentEquipment().getLevel()<5){
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4736));
							}else{
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4716));
								final MsgShowGirlDialog horseMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
								horseMsg.setMessage("战马已强化，许翔将军的战法攻击力得到提升。现在可以去看看婵儿为主公准备准备的教学哟!");
								horseMsg.setCancelGone();
								horseMsg.setConfirm("婵儿学堂").setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										horseMsg.close();
										getViewInterface().openGuideLesson();
									}
								});
								horseMsg.show();
								isGuide = false;
							}
						}
					}
				}else{
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-4716));
				}
			}
		}
		
		//自动提升装备
		@BindToMessage(-7600)
		public void AUTO_BETTER_EQUEMENT(Message message){
			// Sends the same single 501 request as the guide messages, with no confirmation or
			// gold check.
			Equipment equipment = getViewInterface().getCurrentEquipment();
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(501, equipment.getId(), getViewInterface().getCurrentMagic()),
					10501);
		}
	}
	
	/**
	 * The demote-to-level-1 flag is read again when confirm is clicked, not when the dialog opens,
	 * and is then sent with request 502.
	 */
	private void showDemoteToLev1Msg(final int equipmentId){
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("您当前已勾选降到1级，装备将直接从当前强化级别降级到1级，确定直接降到1级吗？");
		msg.setCloseIcon(4);
		msg.setConfirm("").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msg.close();
				GameMain.getInstance().sendMsgToServerCheckWaiting(
                        ProtocolDefine.makeProtocolMsg(502, equipmentId,getViewInterface().getIfDemoteToLevOne()),
                        10502);
			}
		});
		msg.setCancel("").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}
	/**
	 * Records guide info of type 25 as equipment id, safe and level strings. The level comes from
	 * the model when the reply arrives, so it reflects the result of the upgrade.
	 */
	public void recordBetterInfo(int equipmentID,int betterResult,int safe){
		int playerID = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		ArrayList<String> betterINfo = new ArrayList<String>();
		Equipment equipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentID);
		int level = equipment.getLevel();
		betterINfo.add(equipmentID+"");
		betterINfo.add(safe+"");
		betterINfo.add(level+"");
		GuideRecordUtil.recordGuideInfo(25, playerID, betterINfo);
	}
	/**
	 * Listeners are registered once; the single upgrade listener dispatches on the clicked view's
	 * id.
	 */
	@Override
	public void onViewFirstAttachedToWindow() {
		//强化
		getViewInterface().upBetterOnclickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Equipment equipment = getViewInterface().getCurrentEquipment();
				final MsgDialog dialog = MsgDialog.getInstance();
				
				//金币强化
				if(v.getId()== R.id.equipment_upbetter_button){
					// Batch gold costs ten times the single cost: with magic 70 a single upgrade
					// costs 30 and a batch 300. Gold is checked locally before the confirm dialog,
					// and the batch request carries two true flags instead of one.
					if(getViewInterface().isBatchBatter())
					{
						int gold = (100 - getViewInterface().getCurrentMagic()) * 10;
						if (GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getGold() < gold) {
							ToastMgr.getInstance().showToast("金币不足，请尝试单次升级！");
							return;
						}
						// %% in the format string produces a literal percent sign.
						String msg = String
								.format("您确定花费<font color=\"#FFFF00\">%d金币</font>使得本次升级100%%成功吗？",
										gold);	
						dialog.OpenConfirm(msg,
								ProtocolDefine.makeProtocolMsg(
										501,
										equipment.getId(),
										getViewInterface().getCurrentMagic(), true,true),
								10501);
						return;
					}else
					{
						int gold = 100 - getViewInterface().getCurrentMagic();
						if (GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getGold() < gold) {
							ToastMgr.getInstance().showToast("金币不足");
							return;
						}
						String msg = String
								.format("您确定花费<font color=\"#FFFF00\">%d金币</font>使得本次升级100%%成功吗？",
										gold);
						dialog.OpenConfirm(msg,
								ProtocolDefine.makeProtocolMsg(
										501,
										equipment.getId(),
										getViewInterface().getCurrentMagic(),
										true),
								10501);
						return;
					}
					
				}
				//普通强化
				if(v.getId()== R.id.equipment_upgrade_button){
					// The equipped general name is looked up in the model by id rather than taken
					// from the view's equipment object.
					String equipedGeneralName = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipment.getId()).getEquipedGeneralName();
					
					final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msg.setMessage(String.format("<font color=\"#ffffff\">主公，目前进行强化会生成</font><font color=\"#FF0033\">冷却时间</font>"
							+ "<font color=\"#ffffff\">哦，只需充值至VIP1，即可</font>"
							+ "<font color=\"#FF0033\">永久取消强化冷却时间</font>"
							+ "<font color=\"#ffffff\">！主公，赶紧行动吧！</font>"));
					msg.setConfirm("充值").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							msg.close();
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessage(-2200));
						}
					});
				// Equipment worn by a general (name non-empty and not "null"), or any equipment in
				// guide mode, is upgraded directly unless the one-shot isShowBetterbl prompt
				// applies.
				if((equipedGeneralName!=null&&!equipedGeneralName.equals("") &&!equipedGeneralName.equals("null"))||isGuide){
					  if( TriggerType.isShowBetterbl==true){
						  GameModel.getInstance().getModelDataRoot().getGeneralModelData();
						  // Prompt condition is war progress of at least 2029, VIP level 0 and
						  // level below 60. In that case the recharge dialog replaces this upgrade
						  // and the flag is cleared; otherwise the request is sent.
						  if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress()>=2029&&
							 GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()==0&&
							 GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<60){
						    	msg.show();
						    	TriggerType.isShowBetterbl=false;
						    }else
						    {
						    	equipment_upgrade_req(equipment);
						    }
					  }else
					  {
						  equipment_upgrade_req(equipment);
					  }
				}else{
					// Unworn equipment: the dialog offers equipping it, which closes the main
					// window and posts -700, or continuing the upgrade.
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage("您当前要强化的装备<font color='#ff4115'>没有佩戴到武将身上</font>，需要先将装备<font color='#ff4115'>给武将佩戴么</font>？" );
					msgDialog.setConfirm("佩戴装备").setOnClickListener(new OnClickListener() {


						public void onClick(View v) {
							msgDialog.close();
							GameMain.getInstance().getGameStage().setMainWindow(null, false);
							GameMain.getInstance().sendMsgToMainThread(
							        MessageFactory.creatMessage(-700));
						}
					});
					msg.setCancel("下次再说").setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							msg.close();
						}

					});
					msgDialog.setCancel("继续强化").setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							msgDialog.close();
							equipment_upgrade_req(equipment);							
						}
						
					});
					// With the one-shot flag set, either the recharge prompt or the equip prompt
					// is shown and the flag is cleared in both cases. Without it the upgrade is
					// sent without asking.
					if( TriggerType.isShowBetterbl==true){
						  GameModel.getInstance().getModelDataRoot().getGeneralModelData();
						if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress()>=2029&&
							 GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()==0&&
							 GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<60){
						    	msg.show();
						    }
						else{
					        msgDialog.showAuto();
						  }
						TriggerType.isShowBetterbl=false;
                      }
						else
						{
						    equipment_upgrade_req(equipment);
					    }
					
					
				}
				}
				//一键降级
				if(v.getId()== R.id.equipment_demote_button){
					// Lock states 1 and 2 block demotion before any request is sent.
					if( ((Equipment)equipment).getLockstate() == 1 || ((Equipment)equipment).getLockstate() == 2){
						MsgDialog.getInstance().OpenMessage("此装备已被绑定,暂时无法卖出/降级。要出售/降级此装备,请先解绑。解绑需要48小时。");
						return;
					}
					// Demoting to level 1 needs a confirmation; otherwise request 502 goes out at
					// once with the flag false.
					if(getViewInterface().getIfDemoteToLevOne()){
						showDemoteToLev1Msg(equipment.getId());
					}
					else{
						GameMain.getInstance().sendMsgToServerCheckWaiting(
                          ProtocolDefine.makeProtocolMsg(502, equipment.getId(),getViewInterface().getIfDemoteToLevOne()),
                          10502);
						
					}
				}
				if(v.getId() == R.id.better_clearcd){
					
					// A price of zero or less means there is no cooldown to clear.
					int price = getViewInterface().clearPrice();
					if (price <= 0 ) {
						MsgDialog.getInstance().OpenMessage("您的CD已经清除，谢谢");
					} else {

						SharedPreferences sp = PreferenceManager
								.getInstance();
						// Preference "201" defaults to true, so a price confirmation is shown
						// unless it was stored as false; in that case request 1901 with 30 is sent
						// directly.
						boolean needWarning = sp.getBoolean(
								"201",
								true);
						if (!needWarning) {
							GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine
													.makeProtocolMsg(
															1901,
															30),
											11902);
						} else {

							String str = String.format("确定要花费%s金币清除CD？", price);
							dialog.OpenConfirm(
									str,
									ProtocolDefine.makeProtocolMsg(
											1901,
											30),
									11902);
						}
					}

				}
			}
		});
		
		getViewInterface().sortOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the static sort flag after refreshing, so the next click and
				// updateEquipmentList both use the new order.
				if (ItemViewCreator.betterIsSortByUsed) {
					BetterViewController.this.getViewInterface().RefreshWareHouse();
					ItemViewCreator.betterIsSortByUsed = false;
				} else {
					BetterViewController.this.getViewInterface().sortByUsed();
					ItemViewCreator.betterIsSortByUsed = true;
				}
			}
		});
	}
	
	/**
	 * Batch mode sends 501 with flags false and true; single mode sends no flags. Batch with magic
	 * under 100 asks first unless the user earlier ticked the checkbox.
	 */
	private void equipment_upgrade_req(final Equipment targetEquipment) {
		if(getViewInterface().isBatchBatter())
		{
			// 连升时成功率不足100%先提示确认，勾选后不再提示
			if(getViewInterface().getCurrentMagic()<100 && BetterView.isNotShowMagicInsufficient == false)
			{
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage("当前强化成功率不是100%，如果使用普通升级会有一定机率升级失败，您确定要连升10次吗？");
				msg.setCloseIcon(4);
				msg.setConfirm("").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The checkbox result is stored in a static on BetterView, so once
								// ticked the warning is skipped for every later batch upgrade in
								// the process.
								BetterView.isNotShowMagicInsufficient = msg.isCheck();
								msg.close();
								GameMain
								.getInstance()
								.sendMsgToServerCheckWaiting(
										ProtocolDefine
												.makeProtocolMsg(
														501,
														targetEquipment.getId(),
														getViewInterface()
																.getCurrentMagic(),
														false,true),
										10501);
							}
						});
				msg.showCheckBox();
				msg.show();
			}else
			{
				GameMain
				.getInstance()
				.sendMsgToServerCheckWaiting(
						ProtocolDefine
								.makeProtocolMsg(
										501,
										targetEquipment.getId(),
										getViewInterface()
												.getCurrentMagic(),
										false,true),
						10501);
			}
		}else
		{
			GameMain
			.getInstance()
			.sendMsgToServerCheckWaiting(
					ProtocolDefine
							.makeProtocolMsg(
									501,
									targetEquipment.getId(),
									getViewInterface()
											.getCurrentMagic()),
					10501);
		}
	}
	
	/**
	 * Handles result code 2 from the reply. At player level 20 or below it offers upgrading the
	 * main city, but in guide mode only a toast is shown.
	 */
	public void showUpgradeMsg(){
		 int playerLev=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
         if (playerLev <= 20)
         {
           final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
           msg.setMessage("升级没成功呢，主公，要注意<font color='#ff4115'>装备的强化等级不能超过主城等级</font>哟，主公现在要先去<font color='#ff4115'>升级主城</font>么");
           msg.setCancel("暂不升级");
           msg.setConfirm("升级主城").setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                 msg.close();
                 // Leaves the warpath screen if inside it, closes world city windows, then posts
                 // -4722 with 0.
                 if (Common.getIfEnterWarpath()) {
                   GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
                 }
                 Common.CloseWorldCityWindows();
                 if (Log.enable) Log.i("BetterViewController", "当前是否在征战界面：" + Common.getIfEnterWarpath());
                 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722, Integer.valueOf(0)));
               }
             });
           if (this.isGuide)
           {
             ToastMgr.getInstance().showToast("装备已达主城等级上限，请先升级主城");
           }
           else {
             msg.show();
           }
         }else {
			// Above level 20 only a toast is shown, worded differently for batch and single
			// upgrades.
			if(getViewInterface().isBatchBatter())
			{
				ToastMgr.getInstance().showToast("连升10次将超出等级上限，请尝试单次升级！");
			}else
			{
				ToastMgr.getInstance().showToast("装备已达主城等级上限，请先升级主城");
			}
		}
	}
}
