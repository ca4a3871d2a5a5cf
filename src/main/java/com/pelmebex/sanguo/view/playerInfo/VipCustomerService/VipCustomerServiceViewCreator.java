/*
 * Opens the VIP customer service popup when message -2207 arrives, by inflating its layout and
 * handing the view to the game stage.
 */
package com.pelmebex.sanguo.view.playerInfo.VipCustomerService;

import android.os.Message;
import android.view.LayoutInflater;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * 
 * @category 窗口创建
 */
public class VipCustomerServiceViewCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}

	/**
	 *@category vip客服后台系统
	 */
	@BindToMessage(-2207)
	public void receive_VIP_CUSTOMER_SERVICE_SHOW(Message msg){
		if(Log.enable)
			Log.i("VipCustomerServiceViewCreator", "收到信息，要打开VIP客服服务界面");
		LayoutInflater mInflater = GameMain.getInstance().getActivity().getLayoutInflater();
		// Inflating with no parent returns the layout root itself, which is cast to the view
		// class; its onFinishInflate has already started loading the page.
		VipCustomerServiceView viewIntance = (VipCustomerServiceView) mInflater.inflate(R.layout.vip_customer_service_view, null);
		GameMain.getInstance().getGameStage().setPopupWindow(viewIntance, true);
	}

	
}
