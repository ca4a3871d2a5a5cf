/*
 * Connects the recharge view to incoming game messages. While the view is attached, BindManager
 * delivers messages to the BindProcessor methods whose @BindToMessage id matches. Each handler
 * passes arg1, arg2 or obj (cast to String) on to IRechargeView or to UnionLoginViewCreator.
 * Detaching unbinds everything, so handlers run only between attach and detach. Each payment SDK
 * uses its own callback codes. These are mapped onto the view's RechargeCardResult codes 1, 2 and
 * 3, which the handlers label success, cancel and failure.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

public class RechargeViewController extends GameViewControllerBase<IRechargeView>{
	
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	
	public RechargeViewController(IRechargeView viewInterface) {
		super(viewInterface);
		// The same processor instance is given to the manager here and to both bind calls on
		// attach.
		_bindProcessor  =new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}


	public void onViewFirstAttachedToWindow() {
		
	}

	/**
	 * Binding happens on every attach and is undone in onViewDetachedFromWindow.
	 */
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(115)
		public void RechargeGold(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "收到金币充值成功的消息："+msg.toString());
			}
			getViewInterface().fromServerMsg(msg);
		}
		
		
		
		@BindToMessage(-3003)
		public void ReturnChannel(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "获取通道："+msg.toString());
			}
			// A non-String obj makes this cast throw ClassCastException; the same holds in every
			// handler that casts obj.
			getViewInterface().upChannelList(msg.arg1,(String)msg.obj);
		}
	    
	    @BindToMessage(-3004)
		public void ReturnPostCard(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "充值提交："+msg.toString());
			}
			getViewInterface().PostCardReturn(msg.arg1,(String)msg.obj);
		}
	    
	    @BindToMessage(-3005)
		public void ReturnAlipay(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "支付宝接口："+msg.toString());
			}
			getViewInterface().AliPayReturn(msg.arg1,(String)msg.obj);
		}
	    
	    @BindToMessage(-3006)
		public void RechargeRecord(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "收到充值记录数据："+msg.toString());
			}
		}
	    
	    //获取订单ID (移动应用MMBILL)
	    @BindToMessage(-3100)
		public void ReturnOrderId(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "获得订单ID："+msg.toString());
			}
			getViewInterface().ReturnOrderId(msg.arg1, (String)msg.obj);
		}
	    
	    //充值卡
	    @BindToMessage(-3502)
		public void DLReturnRechargeCard(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "获得订单ID："+msg.toString());
			}
			// The card and Alipay results for ids -3502 and -3503 go to the UnionLoginViewCreator
			// singleton as the whole Message, not to this view.
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
	    //支付宝充值
	    @BindToMessage(-3503)
		public void DLReturnRechargeAliPay(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "获得订单ID："+msg.toString());
			}
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
	    
	    
	    
	    //第三方支付
	    @BindToMessage(-3603)
		public void OtherReturnPay(Message msg) {
			// Forwards arg1 and arg2 unchanged. The SDK callbacks below always pass 0 as the
			// second argument instead.
			getViewInterface().RechargeCardResult(msg.arg1,msg.arg2,(String)msg.obj);
		}
	    
	    
	    //支付宝接口回调
	    @BindToMessage(-3600)
		public void AlipayReturnPay(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "支付宝接口回调："+msg.toString());
			}
			// arg1 0 becomes code 2 and arg1 1 becomes code 1. Any other value, for example 5,
			// becomes RechargeCardResult(3, 0, obj), carrying the failure text.
			switch(msg.arg1){
			case 0:
				//支付取消
				getViewInterface().RechargeCardResult(2,0);
				break;
			case 1:
				//支付成功
				getViewInterface().RechargeCardResult(1,0);
				break;
			default:
				//支付失败
				getViewInterface().RechargeCardResult(3,0,(String)msg.obj);
				break;
			}
		}
	    
	    //移动接口 回调
	    @BindToMessage(-3602)
		public void MMBillReturnPay(Message msg) {
			if (Log.enable) {
				Log.i("TIGER", "移动应用支付接口回调："+msg.toString());
			}
			// This SDK numbers its results differently: arg1 1 becomes code 2, and 2 becomes code
			// 1 with obj attached. Everything else, including 0, becomes code 3.
			switch(msg.arg1){
			case 1:
				//支付取消
				getViewInterface().RechargeCardResult(2,0);
				break;
			case 2:
				//支付成功
				getViewInterface().RechargeCardResult(1,0,(String)msg.obj);
				break;
			default:
				//支付失败
				getViewInterface().RechargeCardResult(3,0,(String)msg.obj);
				break;
			}
		}
	    
	    
	    //PAYPAL 回调
	    @BindToMessage(-3601)
		public void PayPalReturnPay(Message msg) {
	    	 if(Log.enable) {
	    		 Log.i("TIGER", "PAYPAL回调："+msg.toString());
			}
			// Same mapping as the Alipay callback, but a failure sends no message text.
			switch(msg.arg1){
			case 0:
				//支付取消
				getViewInterface().RechargeCardResult(2,0);
				break;
			case 1:
				//支付成功
				getViewInterface().RechargeCardResult(1,0);
				break;
			default:
				//支付失败
				getViewInterface().RechargeCardResult(3,0);
				break;
			}
		}
	    
	    /**
	     * Opens the charge screen unless this build's channel code is in the setting's
	     * offPayChannel list. Settings come from the partition login URL first, and from
	     * Login_Setting_Url if that load returns null. Example: QD_Code 12 with the list
	     * ["3","12"] sets the flag, so toCharge is not called.
	     */
	    @BindToMessage(-2203)
	    public void receive_VIP_GIFT_OPEN_CHARGE(Message msg){
	    	//检查setting是否需要屏蔽在线充值按钮
			boolean checkSetting = false;
			Setting setting = Setting.load(Config.instance().get_QD_Partition_Login_Setting_Url());
			if(setting != null){
				
				if(setting.other.getOffPayChannel() != null 
						&& setting.other.getOffPayChannel().length>0){
					
					for(int i=0;i<setting.other.getOffPayChannel().length;i++){
						// The comparison is against the decimal string of QD_Code. The loop does
						// not stop at a match, and no later entry can clear the flag.
						if(setting.other.getOffPayChannel()[i].equals(String.valueOf(Config.instance().QD_Code))){
							checkSetting = true;
						}
					}
				}
			}else{
				//改用登录设置地址加载
				Log.e("eeeee", "Login_Setting_Url:"+Config.instance().Login_Setting_Url);
				setting = Setting.load(Config.instance().Login_Setting_Url);
				if(setting.other.getOffPayChannel() != null 
						&& setting.other.getOffPayChannel().length>0){
					
					for(int i=0;i<setting.other.getOffPayChannel().length;i++){
						if(setting.other.getOffPayChannel()[i].equals(String.valueOf(Config.instance().QD_Code))){
							checkSetting  = true;
						}
					}
				}
			}

			
			// A null or empty offPayChannel list leaves the flag false, so charging stays
			// available.
			if(!checkSetting){
				getViewInterface().toCharge();
			}
	    }
	}
	
	
}
