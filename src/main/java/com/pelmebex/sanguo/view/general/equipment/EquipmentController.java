/*
 * Drives an equipment view through an inner bind processor that a BindManager connects to data
 * paths and messages. Attaching binds the processor and hides page-card views; detaching unbinds
 * everything and shows them again. The handlers refresh the view, select a general, and redraw the
 * equipment list and general info after equip or unequip responses. needCount is shared state:
 * message -1705 sets it, and a data change that fills slot 1 of a general's equipment clears it,
 * with each change pushed to the view. Equip result 1 shows a dialog at most twice while the
 * player level is 30 or lower, and a toast otherwise.
 */
package com.pelmebex.sanguo.view.general.equipment;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class EquipmentController extends GameViewControllerBase<IEquipmentView> {

	public EquipmentController(IEquipmentView equipmentView)
	{
		super(equipmentView);
	}
	
	/**
	 * Set by the -1705 handler and cleared in the equipment data handler; every change is passed
	 * to the view through setCountWhetherTag.
	 */
	private boolean needCount=false;

	@Override
	public void onViewFirstAttachedToWindow() {
		// Registered only on the first attach, so the listener is not recreated on each re-attach.
		getViewInterface().setWarehouseOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Go to the warehouse page card
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301,R.layout.warehouse));
			}
		});
	}

	@Override
	public void onViewAttachedToWindow() {
		// Bindings are made on every attach and dropped by unbindAll on detach, so the handlers
		// run only while the view is attached.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	
	private class BindProcessor implements IBindable
	{
		/**
		 * Always valid, so whether handlers run depends only on the bind and unbind calls.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}
		@BindToMessage(-312)
		public void receive_NOTICE_EQUIPMENT_FRESH(Message msg)
		{
			getViewInterface().freshView();
		}
		@BindToMessage(-7616)
		public void receive_AUTO_SHOW_GENGERAL_IN_EQUMENT(Message msg)
		{
			// msg.obj must hold an Integer, because unboxing a null throws.
			int generalID = (Integer)msg.obj;
			getViewInterface().choiceGeneral(generalID);
		}
		@BindToData("ge.agl._E.ee")
		public void update_general_activeList_E_equipment(int[] oldValue, int[] newValue, Object[] key) {
			if (Log.enable)
				Log.e("EquipmentController", "update_general_activeList_E_equipment ");
			// key[0] is read as the id of the general whose list changed.
			int general_id = (Integer) key[0];
			getViewInterface().setNewData(1);
			getViewInterface().showGeneralInfo(general_id);
			int[] equipIds = GameModel.getInstance().getModelDataRoot()
					.getGeneralModelData().getActiveGeneral(general_id).getEquipedEquipmentIdList();
            // Needs at least two entries, and -1 marks an empty slot: [5, -1] does nothing, while
            // [5, 9] clears needCount and fires guide event 71000.
            if (equipIds[1] != -1) {
            	if(needCount)
            	{
            		needCount=false;
                	getViewInterface().setCountWhetherTag(needCount);
            	}
                GuideManager.getInstance().triggerGuidEvent(71000);
            }
		}
		
		@BindToMessage(10807)
		  public void receive_recruit_active_general_update_resp(Message msg){
			  if (Log.enable)
					Log.e("PlayerInfoDataUpdateProcessor","receive_recruit_active_general_update_resp");
			  JSONArray generalJA = (JSONArray)msg.obj;
			  // optInt returns 0 when index 0 is missing or not numeric.
			  int general_id = generalJA.optInt(0);
			  getViewInterface().showGeneralInfo(general_id);
		  }
		
		@BindToMessage(10804)
		public void receive_equip_equip_resp(Message msg) {
			if (Log.enable)
				Log.e("EquipmentController", "receive_equip_equip_resp");
			JSONArray equip_resp_ja = (JSONArray) msg.obj;
			// optInt gives 0 for an empty or non-numeric array, so such a response is handled as
			// success.
			int res_code = equip_resp_ja.optInt(0);
			if (res_code == 0) {
				
				getViewInterface().setNewData(1);
				getViewInterface().setNewData(2);
				GuideManager.getInstance().triggerGuidEvent(
						77000);
			}
			// Runs for every result code, so the list and info are redrawn even after a failure.
			getViewInterface().showEquipmentList(-1,
					getViewInterface().getIsShowWarDefendEqlist());
			getViewInterface().showGeneralInfo(-1);
            
            // General level too low to wear the equipment
            if(res_code == 1)
            {
            	final MsgDialog showDialog = MsgDialog.getInstance();
                showDialog
                        .setMessage("武将等级不够，无法穿戴装备，是否要进入训练界面训练或突飞武将？");
                showDialog.setCancel("取消");
            	showDialog.setConfirm("训练").setOnClickListener(
            			new View.OnClickListener() {
            				@Override
            				public void onClick(View v) {
            					GameMain.getInstance().sendMsgToMainThread(
            							MessageFactory
            									.creatMessage(-705));
            					showDialog.close();
            				}

            			});
            	// Example: level 25 with a stored count of 1 shows the dialog and saves 2, so the
            	// next failure gets the toast; level 31 always gets the toast.
            	int openTimes = 0;
        		// The editor is taken up front but committed only when the dialog is shown.
        		SharedPreferences.Editor sharedata = PreferenceManager.getInstance().edit();
        		openTimes = PreferenceManager.getInstance().getInt("open_dialog_time", 0);
        		if(Log.enable)Log.i("openTimes=", "openTimes="+openTimes);
        		int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        		boolean flag = false;
        		if(level<=30&&openTimes<2){
        			flag = true;
        		}else{
        			flag = false;
        		}
            	if(flag){
            		showDialog.showAuto();
            		openTimes = openTimes+1;
            		sharedata.putInt("open_dialog_time", openTimes);
            		sharedata.commit();
            		if(Log.enable)Log.i("openTimes=", openTimes+"");
            	}else
            	{
            		ToastMgr.getInstance().showToast("武将等级不够");
            	}
            }
            if(res_code == -97)
            {
            	ToastMgr.getInstance().showToast("未够等级开启装备");
            }
		}
		@BindToMessage(10805)
		public void receive_equip_unequip_resp(Message msg) {
			if (Log.enable)
				Log.e("EquipmentController", "receive_equip_unequip_resp");
			JSONArray equip_resp_ja = (JSONArray) msg.obj;
			int res_code = equip_resp_ja.optInt(0);
			// Unlike the equip response, success fires no guide event, and failures show no
			// message.
			if (res_code == 0) {
				getViewInterface().setNewData(1);
				getViewInterface().setNewData(2);
			}
			getViewInterface().showEquipmentList(-1,
					getViewInterface().getIsShowWarDefendEqlist());
			getViewInterface().showGeneralInfo(-1);
		}
		@BindToMessage(-1705)
		public void receive_GUIDE_TO_GENERAL_EQ(Message msg) {
			// 盔甲动画播完
			if (Log.enable)
				Log.i("EquipmentController", "盔甲动画播完，收到消息");
			// The flag is set before the view's timer starts, so the view sees the new value
			// first.
			needCount=true;
			getViewInterface().setCountWhetherTag(needCount);
			getViewInterface().startTimeTick();
		}
	}
	
	private BindProcessor _bindProcessor=new BindProcessor();
	/**
	 * Field initializers run in textual order, so _bindProcessor must be declared above this line;
	 * otherwise null would be passed.
	 */
	private BindManager _bindManager=new BindManager(_bindProcessor);

}
