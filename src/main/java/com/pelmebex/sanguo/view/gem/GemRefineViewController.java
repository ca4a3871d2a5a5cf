/*
 * Drives the gem refine screen. On each attach it binds the inner BindProcessor's handlers, asks
 * the server for the refine state with request 3707, and installs listeners for item choice and
 * the refine buttons. Choosing an item stores its slot in _itemId. A refine click saves that
 * slot's level in _oldLevel and sends request 3708 with the slot and the button tag, sometimes
 * after a gold confirmation dialog. Replies 13707 and 13708 reach the bound handlers, which
 * refresh prices, pick a slot, show a result toast and play the level-up effect when the level
 * changed. Detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class GemRefineViewController extends GameViewControllerBase<IGemRefineView>{
	
	private static final String TAG = GemRefineViewController.class.getSimpleName();
	
	private BindProcessor _bindProcessor	= new BindProcessor();
	/**
	 * Built from _bindProcessor, so this field must stay declared after it or the manager would
	 * receive null.
	 */
	private BindManager _bindManager		= new BindManager(_bindProcessor);
	/**
	 * -1 means no slot chosen yet; it is set by an item click or defaulted to 0 by the first
	 * successful 13707 reply.
	 */
	private int _itemId						= -1;
	/**
	 * Level of the chosen slot taken at the last refine click; the 13708 handler compares against
	 * it to detect a level-up.
	 */
	private int _oldLevel					= -1;
	
	
	public GemRefineViewController(IGemRefineView owner) {
		super(owner);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		//bindManager绑定这个类的函数
		_bindManager.bindIBindableToData(_bindProcessor);
		// Binding happens before the 3707 request so that the 13707 reply already has a handler
		// when it arrives.
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		//有这一句才有服务器返回的数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3707), 13707);
		
		//给选项的点击事件 
		getViewInterface().setItemOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The row's tag is parsed as the slot index, which later indexes both getSc() and
				// the six-entry name array.
				_itemId = Integer.parseInt(v.getTag().toString());
				getViewInterface().show(Integer.parseInt(v.getTag().toString()));
			}
		});
		
		//给炼魂按钮的点击事件
		getViewInterface().setRefineButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// When no slot is chosen, _oldLevel is not refreshed and keeps whatever value it
				// last had.
				if(_itemId != -1){
					_oldLevel = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getSc()[_itemId].getLv();
				}
				
				// Level 10 is handled as the cap: no request is sent and the toast names the slot
				// instead.
				if(_oldLevel == 10){
					String name[] = {"武器","铠甲","坐骑","披风","兵书","兵符"};
					ToastMgr.getInstance().showToast(String.format("%1$s炼魂层数已满", name[_itemId]));	
				}else{
					// The button tag selects the refine type; type 1 is the gold path, and every
					// other tag is sent straight through as the third request argument.
					int type = Integer.parseInt(v.getTag().toString());
					
					if(type == 1){
						
						int goldCost = 0;
						// Cost tiers by gt: up to 10 costs 20, 11 to 20 costs 40, 21 to 30 costs
						// 80, above 30 costs 200; for example gt 15 gives 40. The value only
						// appears in the dialog text and is not sent.
						int gt = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getGt();
						if(gt <= 10){
							goldCost = 20;
						}else if(gt > 10 && gt <= 20){
							goldCost = 40;
						}else if(gt > 20 && gt <= 30){
							goldCost = 80;
						}else if(gt > 30){
							goldCost = 200;
						}
						
						// GemConstant.showRefineDialog is static, so once the checkbox clears it,
						// later type 1 refines skip the dialog for as long as the process lives.
						if(GemConstant.showRefineDialog == false){
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId, 1), 13708);
						}else{
							final MsgDialog dialog = MsgDialog.getInstance();
							dialog.showCheckBox();
							dialog.setMessage(String.format("是否要消耗%1$s金币进行高级炼魂？",goldCost));
							dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.hideCheckBox();
									dialog.close();
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId, 1), 13708);
									// The checkbox is read after the request is already sent, so
									// ticking it only affects later clicks.
									if(dialog.isCheck()){
										GemConstant.showRefineDialog = false;
									}
								}
							});
							
							dialog.setCancel("取消").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.hideCheckBox();
									dialog.close();
								}
							});
							
							dialog.showAuto();
						}
					}else{
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId, Integer.parseInt(v.getTag().toString())), 13708);
					}
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		// Releases the bindings made in onViewAttachedToWindow, so handlers do not keep updating a
		// detached view.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			// Always true, so the bind manager never treats these handlers as stale.
			return true;
		}
		
		@BindToMessage(13707)
		public void receive_gem_refineUpdate_resp(Message msg){
			if(Log.enable){
				Log.e(TAG, "receive_gem_refineUpdate_resp");
			}
			
			// msg.obj is a JSONArray whose element 0 is the result code; only 0 is acted on and
			// any other code is ignored silently.
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				getViewInterface().updatePrice();
				if(_itemId != -1){
					getViewInterface().show(_itemId);
				}else{
					getViewInterface().show(0);
					// With nothing chosen yet, the first successful reply shows slot 0 and records
					// it as the selection.
					_itemId = 0;
				}
			}
		}
		
		@BindToMessage(13708)
		public void receive_gem_refine_resp(Message msg){
			if(Log.enable){
				Log.e(TAG, "receive_gem_refine_resp");
			}
			
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				String name[] = {"武器","铠甲","坐骑","披风","兵书","兵符"};
				// Element 1 carries ts (result tier), add (experience gained), opt (0 for low
				// refine, otherwise high) and tp (slot index into name); a ts other than 1, 2 or 5
				// shows no toast.
				int ts = ja.optJSONObject(1).optInt("ts");
				int add = ja.optJSONObject(1).optInt("add");
				int opt = ja.optJSONObject(1).optInt("opt");
				int tp = ja.optJSONObject(1).optInt("tp");
				
				String refineKind = "";
				if(opt == 0){
					refineKind = "低级炼魂";
				}else{
					refineKind = "高级炼魂";
				}
				
				switch (ts) {
				case 1:
					ToastMgr.getInstance().showToast(String.format("%1$s成功，%2$s获得%3$s炼魂经验",refineKind,name[tp],add));
					break;
				case 2:
					ToastMgr.getInstance().showToast(String.format("%1$s小暴击，%2$s获得%3$s炼魂经验",refineKind,name[tp],add));
					break;
				case 5:
					ToastMgr.getInstance().showToast(String.format("%1$s大暴击，%2$s获得%3$s炼魂经验",refineKind,name[tp],add));
					break;
				}
				
				getViewInterface().updatePrice();
				// A level that differs from the one saved at click time triggers the level-up
				// effect.
				if(GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getSc()[_itemId].getLv() != _oldLevel){
					getViewInterface().levelUp();
				}
			}
		}
	}
}
