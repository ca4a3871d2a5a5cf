/*
 * Drives the trade screen. On each attach it binds BindProcessor to the business model data and to
 * server replies, requests the goods list, and wires the view's buttons. Buy, sell and
 * clear-cooldown taps only open a confirm dialog that carries the request. Their replies land in
 * BindProcessor, which toasts the outcome, flashes the stock and ticket displays and reapplies the
 * goods last tapped. Data changes under the key "bs" redraw the cooldown, goods list, stock and
 * ticket bar. On detach all bindings are released and the view interface is cleared.
 */
package com.pelmebex.sanguo.view.business;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.business.BusinessModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class BusinessViewController extends GameViewControllerBase<IBusinessView>{
	private static final String TAG = BusinessViewController.class.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private MsgDialog dialog = MsgDialog.getInstance();
	
	/**
	 * List position of the goods last tapped, -1 until a tap. It is written back to the view after
	 * buy, sell, exchange and clear replies, including the price-changed replies.
	 */
	private int _selGoods = -1;
	
	public BusinessViewController(IBusinessView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		// Bindings are dropped before the fields are nulled, so no bound handler fires into a
		// controller whose view interface is gone.
		_bindManager.unbindAll();
		_bindProcessor = null;
		_bindManager = null;
		dialog = null;
		setViewInterface(null);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
		//记录贸易按钮闪烁标记
		writeEnterInfo();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Data and message bindings both go to the same BindProcessor, and unbindAll releases them
		// together on detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		//更新商品列表
		GameMain.getInstance().sendMsgToServerCheckWaiting(
			ProtocolDefine.makeProtocolMsg(3000), 
			13000
		);

		//返回
		getViewInterface().setTopButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().openTopView();
			}
		});

		//兑换
		getViewInterface().setExchangeButtonOnCliskListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date date;
				// The server time, not the device clock, decides whether the market is open.
				date = Common.getDate(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
				SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
				String dateStr = sdf.format(date);
				// Everything from the first space on is replaced, so a server time of 8:15:00
				// becomes the same day at 09:00:00 and the check below rejects it, while 9:30:00
				// passes.
				dateStr = dateStr.replace(dateStr.substring(dateStr.indexOf(" ")), " 09:00:00");
				
				try {
					if (date.before(sdf.parse(dateStr))) {
						ToastMgr.getInstance().showToast("请在9：00-24：00开市期间兑换银币");
						return;
					}
				} catch (ParseException e) {
					// A parse failure is only printed and falls through, so the exchange view
					// still opens.
					e.printStackTrace();
				}				
				
				getViewInterface().openExchangeView();
			}
		});
		
		//买
		getViewInterface().setBuyButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four values are read before the checks run; goodsId is -1 when nothing is
				// selected.
				int goodsId         = getViewInterface().getSelectedGoods();
				int goodsOrigPrice  = getViewInterface().getSelectedGoodsPrice();
				int goodsVolume     = getViewInterface().getSelectedGoodsVolume();
				String goodsName    = getViewInterface().getSelectedGoodsName();
				
				if (goodsId == -1) {
					ToastMgr.getInstance().showToast("请选定商品后再进行买入操作");
					return;
				}
				
				if (getViewInterface().isBusinessCD()) {
					ToastMgr.getInstance().showToast("贸易冷却中，无法买入");
					return;
				}
				
				// The prompt shows unit price times volume, so a price of 12 and a volume of 5
				// show 60. The request carries only the position plus one and the unit price, and
				// its reply 13001 is routed to receive_business_buy_resp.
				dialog.OpenConfirm(String.format("是否以%1$s的价格买入%2$s？", goodsOrigPrice*goodsVolume, goodsName), 
					ProtocolDefine.makeProtocolMsg(3001, goodsId + 1, goodsOrigPrice), 
					13001
				);
			}
		});
		//卖
		getViewInterface().setSellButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int goodsId         = getViewInterface().getSelectedGoods();
				int goodsOrigPrice  = getViewInterface().getSelectedGoodsPrice();
				int goodsVolume     = getViewInterface().getSelectedGoodsVolume();
				int goodsRepertory  = getViewInterface().getSelectedGoodsRepertoryNum();
				String goodsName    = getViewInterface().getSelectedGoodsName();
				
				if (goodsId == -1) {
					ToastMgr.getInstance().showToast("请选定商品后再进行卖出操作");
					return;
				}

				if (getViewInterface().isBusinessCD()) {
					ToastMgr.getInstance().showToast("贸易冷却中，无法卖出");
					return;
				}

				// Selling also needs stock, so a count of 0 stops here; buying has no such check.
				if (goodsRepertory == 0) {
					ToastMgr.getInstance().showToast("无此商品，无法卖出");
					return;
				}
				
				// The prompt is built the same way as for buying, and the reply 13002 goes to
				// receive_business_sell_resp.
				dialog.OpenConfirm(String.format("是否以%1$s的价格卖出%2$s？", goodsOrigPrice*goodsVolume, goodsName), 
					ProtocolDefine.makeProtocolMsg(3002, goodsId + 1, goodsOrigPrice), 
					13002
				);
			}
		});
		//清除
		getViewInterface().setClearButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int gold;
				// The gold cost in the prompt comes from the view. The 3005 request carries no
				// arguments, and its reply 13005 only reapplies the selection.
				gold = getViewInterface().requiredGoldForClearBusinessCD();
				dialog.OpenConfirm(String.format("是否要花费%1$s金币清除贸易冷却？", gold), 
					ProtocolDefine.makeProtocolMsg(3005), 
					13005
				);
			}
		});
		
		//记录选择的商品
		getViewInterface().setGoodsListOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is kept both in the view and in _selGoods, so the reply handlers
				// can reapply it.
				getViewInterface().setSelectedGoods(position);
				_selGoods = position;

			}
		});
	}

	/**
	 * The first time a player at level 61 to 65 opens this screen, a preference keyed by server id
	 * and player id is set to 1. An existing key is left untouched, so later visits write nothing,
	 * and levels 60 or 66 write nothing at all.
	 */
	public void writeEnterInfo() {
		// 等级61-65时记录贸易按钮闪烁标记
    	int lev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
    	if (lev >= 61 && lev <= 65 ){
    		SharedPreferences sp = PreferenceManager.getInstance();
    		int playerId  =  GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
    		String tradeKey = ServerInfo.connectedServerInfo.getId()+ "_flicker_zhagnfang_trade_button_" + playerId ;
    		if (!sp.contains(tradeKey)) {
    			SharedPreferences.Editor ed = sp.edit();
    			ed.putInt(tradeKey, 1);
    			ed.commit();
    		}
    	}
	}

	/**
	 * Receives model changes and server replies for the controller. isBindValid always returns
	 * true, so it stays bound until unbindAll.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() { return true; }
		
		@BindToData("bs")
		public void update_business(BusinessModelData oldValue, BusinessModelData newValue, Object[] param) {
			if (Log.enable) Log.e(TAG, "receive_business！！！！！");
			if (Log.enable) Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);

			//每日贸易奖励提示
			if (GameModel.getInstance().getModelDataRoot().getBusinessModelData().getReward() == 1) {
				ToastMgr.getInstance().showToast(String.format("获得每日贸易奖励%s银票", newValue.getAccountGradeLevel()*100));
			}
			
			getViewInterface().updateBusinessCD(newValue.getBusinessCD());
			getViewInterface().updateList(newValue.getGoods());
			getViewInterface().updateRepertory();
			
			int maxValue;
			int newValueInt;
			
			// The ticket cap depends on the account grade level through BusinessConstant.
			maxValue   = BusinessConstant.getTicketMax(newValue.getAccountGradeLevel());
			newValueInt = newValue.getBusinessTicket();
			getViewInterface().updateTicket(newValueInt, maxValue);
		}
		
		@BindToMessage(13001)
		public void receive_business_buy_resp(Message msg) {
			if (Log.enable) Log.e(TAG, "receive_business_buy_resp");
			JSONArray ja = (JSONArray)msg.obj;
			// optInt(0) yields 0 when the entry is missing or not a number, and 0 is the success
			// code.
			int resultCode = ja.optInt(0);

			if (Log.enable) Log.d(TAG, "resultCode["+resultCode+"]");

			//买入成功
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("买入商品成功");
				
				//变化库存总量
				getViewInterface().flickerRepertory();
				
				//更新银票闪烁
				BusinessModelData businessModelData = GameModel.getInstance().getModelDataRoot().getBusinessModelData();
				// Ticket values are read from the model, not from the reply.
				int maxValue   = BusinessConstant.getTicketMax(businessModelData.getAccountGradeLevel());
				int newValueInt = businessModelData.getBusinessTicket();
				
				getViewInterface().flickerTicket(
						newValueInt, maxValue
				);
				
				getViewInterface().setSelectedGoods(_selGoods);
				getViewInterface().setSelectedFlicker(_selGoods);
			}
			//商品价格已发生变化，请重试
			else if (resultCode == 5) {
				ToastMgr.getInstance().showToast("商品价格已发生变化，请重试");
				getViewInterface().setSelectedGoods(_selGoods);
			}
		}
		
		@BindToMessage(13002)
		public void receive_business_sell_resp(Message msg) {
			if (Log.enable) Log.e(TAG, "receive_business_sell_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);

			if (Log.enable) Log.d(TAG, "resultCode["+resultCode+"]");
			
			//卖出成功
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("卖出商品成功");
				//变化库存总量
				getViewInterface().flickerRepertory();
				
				BusinessModelData businessModelData = GameModel.getInstance().getModelDataRoot().getBusinessModelData();
				
				int maxValue    = BusinessConstant.getTicketMax(businessModelData.getAccountGradeLevel());
				int newValueInt = businessModelData.getBusinessTicket();
				
				getViewInterface().flickerTicket(
					newValueInt, maxValue
				);
				getViewInterface().setSelectedGoods(_selGoods);
				getViewInterface().setSelectedFlicker(_selGoods);
			}
			//商品价格已发生变化，请重试
			else if (resultCode == 4) {
				ToastMgr.getInstance().showToast("商品价格已发生变化，请重试");
				getViewInterface().setSelectedGoods(_selGoods);
			}
		}
		
		@BindToMessage(13003)
		public void receive_business_exchange_resp(Message msg) {
			if (Log.enable) Log.e(TAG, "receive_business_exchange_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);

			if (Log.enable) Log.d(TAG, "resultCode["+resultCode+"]");
			
			//兑换成功
			if (resultCode == 0) {
				// Entry 1 of the reply is the silver amount shown in the toast.
				ToastMgr.getInstance().showToast("成功兑换"+ja.optInt(1)+"银币");
				
				BusinessModelData businessModelData = GameModel.getInstance().getModelDataRoot().getBusinessModelData();
				int maxValue    = BusinessConstant.getTicketMax(businessModelData.getAccountGradeLevel());
				int newValueInt = businessModelData.getBusinessTicket();
				
				getViewInterface().flickerTicket(newValueInt, maxValue);
				
				getViewInterface().setSelectedGoods(_selGoods);
			}
		}
		
		@BindToMessage(13005)
		public void receive_business_clear_resp(Message msg) {
			if (Log.enable) Log.e(TAG, "receive_business_clear_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);

			if (Log.enable) Log.d(TAG, "resultCode["+resultCode+"]");
			
			//清除成功
			if (resultCode == 0) {
				// Only success is handled, and only by reapplying the selection.
				getViewInterface().setSelectedGoods(_selGoods);
			}
		}
		
	}
}
