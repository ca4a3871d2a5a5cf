/*
 * Drives the girl-selection screen: each time the view is attached it binds a message processor
 * and asks the server for the latest harem state, and on detach it drops every binding. Server
 * replies and local notices reach the inner processor by message id. Each reply handler reads a
 * result code from slot 0 of a JSON array and a payload object from slot 1. Codes 0 and 1 update
 * the view with the drawn girls, fragments and first-time flags. Codes 2, 3 and 4 only show a
 * toast or a dialog.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseGirlViewController extends GameViewControllerBase<IChooseGirlView>{   
	
	/**
	 * Field initializers run in textual order, so the processor exists before it is handed to the
	 * manager on the next line.
	 */
	private BindProcessor _bindProcessor = new BindProcessor(); 
	private BindManager _bindManager = new BindManager(_bindProcessor); 
	
	public ChooseGirlViewController(IChooseGirlView view) {
		super(view);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();		
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens on every attach and is undone in onViewDetachedFromWindow, so the
		// handlers are registered only while the view is on screen. The request is sent after
		// binding, so the update reply has a bound handler when it is dispatched.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4609),
				ProtocolDefine.harem_other_update_resp);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**记录切换状态*/
		@BindToMessage(-5202)
		public void receive_CHOOSE_GIRL_WHETHER_FIRST_TIME(Message msg){			
			if(Log.enable){
				Log.i("chooseViewController_receive_CHOOSE_GIRL_WHETHER_FIRST_TIME", "msg.arg1="+msg.arg1+",msg.arg2"+msg.arg2);
			}
			
			// The first-time flags come from the shared model rather than from the message, so the
			// model must already hold them when this notice arrives.
			getViewInterface().setwhetherFirsTimeArray(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getselectFirstTimeArr());
			getViewInterface().showFirstTimeImgs();
		}
		
		/** 单次选秀结果*/
		@BindToMessage(14610)
		public void receive_harem_cards_raffle_resp(Message msg) {
			JSONArray ja = (JSONArray)msg.obj;
			
			// Both 0 and 1 count as success. The code is passed on to setSelectType and startAnim
			// so the view can tell the two apart.
			int totalResult = ja.optInt(0);
			if(totalResult ==0 ||totalResult ==1){
				JSONObject jo = ja.optJSONObject(1);
				int girlId = jo.optInt("id");		
				getViewInterface().setGainGirlId(girlId);
				
				getViewInterface().setSelectType(totalResult);
				getViewInterface().startAnim(totalResult);
				int girlFragment = jo.optInt("cp");
				getViewInterface().setGirlFragment(girlFragment);	
				
				// After a draw the flags are read again from the model and changeFirstTimeImgs is
				// used, not showFirstTimeImgs.
				getViewInterface().setwhetherFirsTimeArray(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getselectFirstTimeArr());
				getViewInterface().changeFirstTimeImgs();	
			}else if(totalResult ==2){				
				ToastMgr.getInstance().showToast("VIP3才可使用至尊选秀");
			}else if(totalResult ==3){
				// MsgDialog.getInstance returns a shared dialog. Both buttons close it, and only
				// the confirm button then opens the harem_showgirl_upgrade page.
				final MsgDialog gilrFullMsg = MsgDialog.getInstance();
				gilrFullMsg.setMessage("后宫秀女已满，暂时无法金币选秀，请主公先到后宫收编或遣散不需要的秀女");
				gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gilrFullMsg.close();
						HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
					}
				});
				gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gilrFullMsg.close();
					}
				}); gilrFullMsg.show();
			}else if(totalResult ==4){				
				ToastMgr.getInstance().showToast("金币不足，无法购买");
			}			
		}
		/**
		 * Ten-draw reply: same result codes as the single draw, but the payload holds a list of
		 * girl ids under "its".
		 */
		@BindToMessage(14613)
		public void receive_harem_cards_raffle10_resp(Message msg) {
			JSONArray ja = (JSONArray)msg.obj;
			int totalResult = ja.optInt(0);
			if(totalResult == 0 ||totalResult ==1){
				JSONObject jo = ja.optJSONObject(1);
				int fragments = jo.optInt("cp");				
				JSONArray ids = jo.optJSONArray("its");
				// Gson turns the JSON id list into int[]. The last id becomes the gained girl,
				// e.g. [5, 8, 12] gives setGainGirlId(12).
				int[] girlIds = GameModel.getGson().fromJson(ids.toString(), int[].class);//后宫秀女的id
				getViewInterface().setTenSelectIds(girlIds);
				getViewInterface().showContinuationSucessMsg(totalResult,fragments);

				final int girlIdsLength=girlIds.length;
				getViewInterface().setGainGirlId(girlIds[girlIdsLength-1]);
				getViewInterface().showGirlTips();
			}else if(totalResult ==2){				
				ToastMgr.getInstance().showToast("VIP3才可使用至尊选秀");
			}else if(totalResult ==3){
				final MsgDialog gilrFullMsg = MsgDialog.getInstance();
				gilrFullMsg.setMessage("后宫秀女已满，暂时无法获赠秀女，请主公先到后宫收编或遣散不需要的秀女");
				gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gilrFullMsg.close();
						HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
					}
				});
				gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gilrFullMsg.close();	
					}
				}); 
				gilrFullMsg.show();
			}else if(totalResult ==4){				
				ToastMgr.getInstance().showToast("金币不足，无法购买");
			}
		}	
		
		@BindToMessage(ProtocolDefine.harem_other_update_resp)
		public void receive_harem_other_update_resp(Message msg) {
			// Unlike the draw handlers, slot 1 is fetched before the code is checked, but it is
			// only read when the code is 0.
			JSONArray ja = (JSONArray) msg.obj;
			int totalResult = ja.optInt(0);
			JSONObject jo = ja.optJSONObject(1);
			if(totalResult == 0){	
				int actionPoints = jo.optInt("str");
				int beautyShowTimes100 = jo.optInt("r100");
				int beautyShowTimes300 = jo.optInt("r300");
				getViewInterface().setActionPoints(actionPoints);
				// A discount flag is true when its remaining count is zero or less, e.g. r100=0
				// and r300=2 give (true, false).
				getViewInterface().updateDailyDiscountState(beautyShowTimes100 <= 0,beautyShowTimes300 <= 0);
			}
		}	
		
	}		
}
