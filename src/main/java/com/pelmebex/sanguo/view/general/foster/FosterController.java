/*
 * Controls the screen for reworking a general's attributes. Button clicks are forwarded to view
 * actions. While the view is attached, an inner bind processor turns general-list data changes and
 * server responses 10817, 10818, 10819, 10832 and 10828 into view refreshes, toasts or dialogs.
 * Bindings are made on every attach and removed on detach, while listeners are set once on first
 * attach.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.GeneralList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 培养界面控制器类
 *
 */
public class FosterController extends GameViewControllerBase<IFosterView> {
	
	public FosterController(IFosterView viewInterface) {
		super(viewInterface);
	}
	
	/**
	 * Initialised before the constructor body; the manager wraps this one processor for the
	 * controller's lifetime.
	 */
	private BindProcessor _bindProcessor = new BindProcessor(); 
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	@Override
	public void onViewAttachedToWindow() {
	    _bindManager.bindIBindableToData(_bindProcessor);
	    _bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
		GameModel.getInstance().getModelDataRoot().getGeneralModelData();
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		// Removes both bindings made on attach and restores the page-card views hidden there.
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		// Populates the view once before wiring the buttons; later refreshes come from the bind
		// handlers.
		getViewInterface().update();
		
		getViewInterface().setChangePropertyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().doChangeProperty();
			}
		});
		
		getViewInterface().setRecoverPropertyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().doRecoveryProperty();
			}
		});
		
		getViewInterface().setKeepPropertyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().doKeepProperty();
			}
		});
		
		getViewInterface().setReplacePropertyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().doReplaceProperty();
			}
		});
		
		getViewInterface().setReBornClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		getViewInterface().setBtnInheritOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().toInheritView();
			}
		});
		
		getViewInterface().setMingGeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().doMingGe();
			}
		});
		
	}
	
	private class BindProcessor implements IBindable {

		//general
		@BindToData("ge.agl")
		public void update_general_activeList(GeneralList oldValue, GeneralList newValue, Object[] locateKeys){
			if(Log.enable) Log.e("RecruitController", "general_activeList newValue.size() : "+newValue.size());
			// Any replacement of the active general list marks data set 0 as new and redraws the
			// whole list, whereas attribute changes below redraw only the general info.
			getViewInterface().setNewData(0);
			getViewInterface().showGeneralList();
		}
		
		//<数据更新通知> 详细到某一属性
		@BindToData("ge.agl._E.aa")
		public void update_general_activeList_E_addAttribute(short[] oldValue, short[] newValue, Object[] locateKeys){
			if(Log.enable) Log.e("FosterController", "general_activeList_E_addAttribute ");
			((Integer)locateKeys[0]).intValue();

			getViewInterface().setNewData(0);
			// An added-attribute change on any active general refreshes only the info panel, with
			// the same arguments as the 10817 handler.
			getViewInterface().showGeneralInfo(-1, 1, false);
		}
		
		//<消息> 洗炼潜质
		@BindToMessage(10817)
		public void receive_culture_gamble_point_resp(Message msg) {
			if(Log.enable) Log.e("RecruitController", "culture_gamble_point_resp");
			JSONArray json = (JSONArray) msg.obj;
			int result = json.optInt(0);
			// Only a zero result refreshes; any other result leaves the view unchanged and shows
			// the player nothing.
			if (result == 0) {
				getViewInterface().setNewData(0);
				getViewInterface().showGeneralInfo(-1, 1, false);
			}
		} 
		
		@BindToMessage(10818)
		public void receive_culture_switch_point_resp(Message msg) {
			if(Log.enable) Log.e("RecruitController", "culture_switch_point_resp");
			JSONArray json = (JSONArray) msg.obj;
			int result = json.optInt(0);
			if (result == 0) {
				getViewInterface().setNewData(0);
				// Same refresh as 10817 except the last argument is true.
				getViewInterface().showGeneralInfo(-1, 1, true);
			}
		} 
		
		@BindToMessage(10819)
		public void receive_culture_keep_point_resp(Message msg) {
			if(Log.enable) Log.e("RecruitController", "culture_keep_point_resp");
			JSONArray json = (JSONArray) msg.obj;
			int result = json.optInt(0);
			if (result == 0) {
				getViewInterface().setNewData(0);
				// Uses the single-argument form of showGeneralInfo.
				getViewInterface().showGeneralInfo(-1);
			}
		} 
		
		@BindToMessage(10832)
		public void receive_hero_roll_point_recover_resp(Message msg) {
			if(Log.enable) Log.e("RecruitController", "hero_roll_point_recover_resp");
			JSONArray tJsonArray = (JSONArray) msg.obj;
			int result = tJsonArray.optInt(0);
			// This log is written even when logging is disabled.
			Log.e("RecruitController", "result:"+result);
			if (result == 0) {
				// Result 0 shows a success toast, -1 an illegal-operation toast, and every other
				// value the insufficient-gold toast; the view itself is not refreshed here.
				ToastMgr.getInstance().showToast("恢复成功");
			} else if(result == -1){
				ToastMgr.getInstance().showToast("非法操作");
			} else {
				ToastMgr.getInstance().showToast("金币不足");
			}
		}
		
		//转生
		@BindToMessage(10828)
		public void receive_train_reborn_resp(Message msg) {
			if(Log.enable) Log.e("RecruitController", "general_train_reborn_resp");
			JSONArray tJsonArray = (JSONArray) msg.obj;
			int result = tJsonArray.optInt(0);
			// Zero refreshes the info with arguments -1, 2, true and plays the level-up sound; 2
			// shows the insufficient-silver toast; any other code, for example 5, opens a dialog
			// with the failure text followed by 5.
			if (result == 0) {
				getViewInterface().setNewData(0);
				getViewInterface().showGeneralInfo(-1, 2, true);
				GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
			} else if(result == 2) {
				ToastMgr.getInstance().showToast("银币不足");
			} else {
				MsgDialog.getInstance().OpenMessage("操作失败，出错代码："  + String.format("%s", result));
			}
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}

}
