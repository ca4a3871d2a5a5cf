/*
 * Opens the inherit and one-key swap page card when local message -319 arrives, with the chosen
 * General carried in msg.obj.
 */
package com.pelmebex.sanguo.view.general.eqExchange;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * 一键换装创建类
 */
public class EqExchangeCreator implements IBindable{

	private static final String TAG = "EqExchangeCreator";
	
	
	/**
	 * 显示一键换装页签，并传入选中的武将
	 */
	@BindToMessage(-319)
	public void receive_EQ_EXCHANGE_SHOW(Message msg){
		Log.i(TAG, msg.toString()+"<--------------");
		General general = (General) msg.obj; 				//武将数据
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("传承", R.layout.inherit);
		pagecard.addCard("一键换装", R.layout.eq_exchange);
		// Both cards are added, but the swap card is selected, so the page opens on it.
		pagecard.selectCard(R.layout.eq_exchange);
		pagecard.setPageCardType(1);
		// The cast relies on the eq_exchange card content being an EqExchangeView. The selected
		// general is handed over before the page card is set on the stage.
		EqExchangeView eqexchange = (EqExchangeView) pagecard.getCardContent(R.layout.eq_exchange);
		eqexchange.showSlectGeneral(general);                                    //展示(显示)布局，以及传入点选的武将数据
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
	}
	
	
	@Override
	public boolean isBindValid() {
		return true;
	}
}
