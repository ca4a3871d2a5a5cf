/*
 * Runs a refine screen for three items, using server requests and the replies bound to
 * BindProcessor. Attaching binds the handlers, asks for refine data and for juntuangongxun, and
 * sets up item and refine-button clicks. An item click stores _itemId. A refine click records that
 * item's level in _oldLevel, checks cost and daily count, then sends a refine request. The refine
 * reply compares the model's level with _oldLevel to trigger levelUp. Detaching unbinds the
 * handlers.
 */
package com.pelmebex.sanguo.view.gem.wardefend;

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
import com.pelmebex.sanguo.view.gem.GemConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarDefendRefineViewController extends GameViewControllerBase<IWarDefendRefineView>{
	private static final String TAG = WarDefendRefineViewController.class.getSimpleName();
	/**
	 * _bindManager is built from the same processor it later binds, so the annotated methods below
	 * receive the replies.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * -1 means no item chosen yet; the first successful refine-data reply sets it to 7.
	 */
	private int _itemId = -1;
	private int _oldLevel = -1;
	/**
	 * Stays -1 until a reply with result 0 arrives, so the non-gold cost check compares against -1
	 * until then.
	 */
	private int juntuangongxun = -1;
	public WarDefendRefineViewController(IWarDefendRefineView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before the requests below so their replies are not sent before a handler
		// exists.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The second argument equals the id that receive_gem_refineUpdate_resp is bound to;
		// likewise 11727 below matches receiver_legion_shop_update_req.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(3707),13707);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(1726), 11727);
		getViewInterface().setItemOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// The clicked view's tag must hold the item id as numeric text, or parseInt throws
				// NumberFormatException.
				_itemId=Integer.parseInt(v.getTag().toString());
				getViewInterface().show(Integer.parseInt(v.getTag().toString()));
			}
		});
		getViewInterface().setRefineButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// With no item chosen, _oldLevel keeps -1 or the level from an earlier click.
				if(_itemId!=-1){
					_oldLevel=GameModel.getInstance().getModelDataRoot().
						getGemRefineModelData().getSc()[_itemId].getLv();
				}
				// Level 10 counts as full; names are indexed by _itemId-6, so item 7 shows the
				// second name.
				if(_oldLevel==10){
					 String[] nameId={"拒马","法阵","橹盾"};
					 ToastMgr.getInstance().showToast(String.format("%1$s炼魂层数已满",nameId[_itemId-6]));
				}else{
					// The button tag selects the cost type; 2 takes the gold path, and any other
					// value takes the juntuangongxun path and is sent unchanged.
					final int mType=Integer.parseInt(v.getTag().toString());
					if(mType==2){
						final int payNum=getViewInterface().getGoldCost();
						int gold=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
						if(gold<payNum){
							ToastMgr.getInstance().showToast(String.format("金币不足"));
						}else{
							int gorefineNum=GameModel.getInstance().
									getModelDataRoot().getGemRefineModelData().getzsun();
							// getzsun at 40 or more blocks the gold refine; a value of 39 still
							// sends.
							if(gorefineNum>=40){
								ToastMgr.getInstance().showToast(String.format("今日高级炼魂次数已用完"));
							}else{
								// The flag is static, so once cleared it skips this dialog for
								// every later gold refine, not just on this screen.
								if(!GemConstant.showWarDefendRefineDialog){
									GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(3709, mType,_itemId),
										13709);
								}else{
									final MsgDialog dialog=MsgDialog.getInstance();
									dialog.showCheckBox();
									dialog.setMessage(String.format("是否要消耗%1$s金币进行高级炼魂？", payNum));
									dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dialog.hideCheckBox();
											dialog.close();
											GameMain.getInstance().sendMsgToServer(
													ProtocolDefine.makeProtocolMsg(3709, mType,_itemId),
													13709);
											// The flag is cleared after the request is sent, and
											// only if the checkbox was ticked.
											if(dialog.isCheck())
												GemConstant.showWarDefendRefineDialog=false;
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
							}
						}
					}else{
						final int pNum=getViewInterface().getLegionMoneyCost();
						if(juntuangongxun<pNum){
							ToastMgr.getInstance().showToast("军团功勋不足");
						}else{
							int porefineNum=GameModel.getInstance().
									getModelDataRoot().getGemRefineModelData().getzlun();
							// getzlun at 30 or more blocks this path, parallel to the gold limit
							// of 40.
							if(porefineNum>=30){
								ToastMgr.getInstance().showToast(String.format("今日低级炼魂次数已用完"));
							}else{
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(3709, Integer.parseInt(v.getTag().toString()),_itemId),
										13709);
							}
							
						}
						
					}
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes both bindings made on attach; the click listeners stay set on the view.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			// Always true, so bindings are never dropped as invalid.
			return true;
		}
		@BindToMessage(11727)
		public void receiver_legion_shop_update_req(final Message msg){
			JSONArray jsonArray = (JSONArray) msg.obj;
			// The -1 default keeps a missing result from being read as success.
			int result = jsonArray.optInt(0, -1);
			if (result == 0) {
				JSONObject jsonObj = jsonArray.optJSONObject(1);
				juntuangongxun=jsonObj.optInt("feat");
				getViewInterface().updateJunTuanGongXun(juntuangongxun);
			}
		}
		@BindToMessage(13707)
		public void receive_gem_refineUpdate_resp(final Message msg){
			if(Log.enable){
				Log.e(TAG, "receive_gem_refineUpdate_resp");
			}
			JSONArray ja=(JSONArray)msg.obj;
			int res=ja.optInt(0);
			if(res == 0){	
				getViewInterface().updatePrice();
				// Keeps the current selection across refreshes and defaults to item 7 only when
				// nothing was chosen.
				if(_itemId!=-1){
					getViewInterface().show(_itemId);
				}else{
					getViewInterface().show(7);
					_itemId=7;
				}	
			}
		}
		@BindToMessage(13709)
		public void receive_gem_upgrade_zhanshouqixie_refining_resp(final Message msg){
			if(Log.enable){
				Log.e(TAG, "gem_upgrade_zhanshouqixie_refining_resp");
			}
			JSONArray ja=(JSONArray)msg.obj;
			int res=ja.optInt(0);
			if(res == 0){
				String[] nameId={"拒马","法阵","橹盾"};
				// Reply layout: index 1 is the outcome kind, 2 the refine type (1 is low), 3 the
				// item id, 4 the experience gained.
				int ts=ja.optInt(1);
				int ty=ja.optInt(2);
				int no=ja.optInt(3);
				int expGained=ja.optInt(4);
				String refineKind;
				if(ty==1) refineKind="低级炼魂";
				else 	  refineKind="高级炼魂";
				// An outcome other than 0, 1 or 2 shows no toast, but price and level are still
				// updated below.
				switch(ts){
					case 0:
						ToastMgr.getInstance().showToast(String.format("%1$s成功，%2$s获得%3$s炼魂经验",refineKind,nameId[no-6],expGained));
						break;
					case 1:
						ToastMgr.getInstance().showToast(String.format("%1$s小暴击，%2$s获得%3$s炼魂经验",refineKind,nameId[no-6],expGained));
						break;
					case 2:
						ToastMgr.getInstance().showToast(String.format("%1$s大暴击，%2$s获得%3$s炼魂经验",refineKind,nameId[no-6],expGained));
						break;
				}
				getViewInterface().updatePrice();
				int currentLevel=GameModel.getInstance().getModelDataRoot().
						getGemRefineModelData().getSc()[_itemId].getLv();
				// A level that differs from the one saved before the request triggers the level-up
				// effect; e.g. 3 before and 4 now.
				if(currentLevel!=_oldLevel){
					getViewInterface().levelUp();
				}
			}else if(res == 1){
				ToastMgr.getInstance().showToast(String.format("军团功勋不足"));
			}else{
				ToastMgr.getInstance().showToast(String.format("非法操作"));
			}
		}
	}
}
