/*
 * On message -4800, builds a page-card window holding one "消费活动" card from the
 * consumption_activity layout and sets it as the stage's main window.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * 
 * @category 消费活动
 */
public class ConsumptionActivityCreator  implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-4800)
	public void RECEIVE_CONSUMPTION_ACTIVITY_SHOW(Message msg) {
		if(Log.enable){
			Log.e("ConsumptionActivityCreator", "RECEIVE_CONSUMPTION_ACTIVITY_SHOW");
		}
		
		// The margin and help visibility are set before addCard and before the page goes on stage.
		PageCard page = new PageCard(GameMain.getInstance().getActivity());
		page.setMarginTop(0);
		page.setCardHelpVisiable();
		page.addCard("消费活动", R.layout.consumption_activity,1,true);
		GameMain.getInstance().getGameStage().setMainWindow(page, true);
		
	
	}

}
