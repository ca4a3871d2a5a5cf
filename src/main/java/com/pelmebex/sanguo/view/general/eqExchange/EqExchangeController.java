/*
 * Controls the one-key equipment swap view. On attach it binds its processor and gives the view a
 * click listener that sends request 831 with the left and right general ids, waiting on reply
 * 10837. That reply refreshes the view's general list, clears Common._isExchangeEquipment and
 * posts local message -219 to the main thread. Reply 10800 is only logged. Detach drops all
 * bindings and tells the stage to restore the views for a closed page card.
 */
package com.pelmebex.sanguo.view.general.eqExchange;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 一键换装数据更新类
 */
public class EqExchangeController extends GameViewControllerBase<IEqExchangeView>{

	private BindManager _bindManager;
	private BindProcessor _bindProcessor = new BindProcessor();
	
	public EqExchangeController(IEqExchangeView view) {
		super(view);
		this._bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);									//订阅绑定 
		_bindManager.bindIBindableToMessage(_bindProcessor);
		getViewInterface().setChangeOnClickListener(new View.OnClickListener() {			//绑定监听
			@Override
			public void onClick(View view) {
				// The ids are read at click time rather than at attach time, so the request uses
				// whichever generals are selected at that moment.
				int generalIdA = getViewInterface().getLeftGeneralId();					//获取武将ID
				int generalIdB = getViewInterface().getRightGeneralId();
				//以上两个ID都拿到了，下面发起装备互换是那个两个ID
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(831,generalIdA,generalIdB),10837);
			}
		});
	}
	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll(); //释放绑定
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	
	private class BindProcessor implements IBindable{

		/**
		 * Always returning true keeps both reply handlers active until unbindAll runs on detach.
		 */
		@Override public boolean isBindValid() {				//有效绑定
			return true;
		}
		
		
		
		/**
		 * 装备互换回应
		 */
		@BindToMessage(10837)
		public void reveive_hero_equip_all_change_resp(Message msg){
			Log.i("test", "装备互换啦~~"+msg.toString());
			getViewInterface().updataGenList(); 
			Common._isExchangeEquipment = false; 					//装备互换返回以后可以进行装备卸载操作
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-219));
		}
		
		/**武将模型更新**/
		@BindToMessage(10800)
		public void reveive_general_model_update_resp(Message msg){
			Log.i("test", "武将模型层更新~~~~~~"+msg.toString());
		}
	}

}
