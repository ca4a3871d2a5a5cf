/*
 * Controls the co-optation screen, binding its message handlers while the view is attached and
 * removing them on detach. A local notice carries the ShowGirl to show, and the screen is reset
 * and filled from it. A server reply with code 0 resets the view, shows the gained experience and
 * animation, then looks up the same girl in the model by id to refresh her data. Codes 1 and above
 * only show a toast.
 */
package com.pelmebex.sanguo.view.harem.coOptation;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoOptationViewController extends GameViewControllerBase<ICoOptationView>{

	private BindProcessor _bindProcessor = new BindProcessor(); 
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public CoOptationViewController(ICoOptationView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();		
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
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

		@BindToMessage(-5203)
		public void receive_SEND_CO_OPTATION_SHOWGIRL_ID(Message msg){
			// msg.obj must be a ShowGirl, or this cast throws.
			ShowGirl bossGirl = ((ShowGirl)msg.obj);
			getViewInterface().initParams();
			getViewInterface().showBossShowGirlData(bossGirl);
			getViewInterface().showHeadList(false);
			
			// Runs after the view is filled, so the guide step fires once the girl's data is on
			// screen.
			NewBieGuideManager.getIncetance().triggerGuideEvent(4, 15);			
		}
		
		@BindToMessage(14604)
		public void receive_harem_cards_shoubian_upgrade_resp(Message msg){
			final JSONArray ja =  (JSONArray)msg.obj;
			final int totalResult = ja.optInt(0);
			if(totalResult==0){
				getViewInterface().initParams();
				getViewInterface().showHeadList(false);				
				// The id is captured from the view so the matching entry can be found in the model
				// list further down.
				final int bossId = getViewInterface().getBossId();				
				getViewInterface().resetBtn();						
				final JSONObject obj = ja.optJSONObject(1);
				// The experience gained is read from the payload object in slot 1 under "exp".
				final int getExt = obj.optInt("exp");
				getViewInterface().setGetExt(getExt);
				getViewInterface().startCoOptationAnim();
				// Linear search that stops at the first girl whose id matches. If none matches,
				// the view keeps its previous girl data and the experience and silver are not
				// reset.
				for(int i=0;i<GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size();i++){
					final ShowGirl boss = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().get(i);
					if(boss.getId()==bossId){
						getViewInterface().updateBossShowGirlData(boss);
						getViewInterface().resetExpAndSilver();
						break;
					}
				}
			}else if (totalResult==1){
				ToastMgr.getInstance().showToast("银币不足");
			}else{
				ToastMgr.getInstance().showToast("秀女等级不能超过主城等级");
			}
		}		
	}	
}
