/*
 * Handles clicks on a wares tile. Each time the view attaches, it registers a click listener that
 * reads the player's gold and the workshop's free and gold-use counts. Depending on these, the
 * listener shows a shortage toast, shows a one-time notice dialog, or sends production request
 * 2201 to the server and waits for 12201. isFirst makes the notice appear once per attachment, and
 * detaching resets it.
 */
package com.pelmebex.sanguo.view.workshop;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

//@类描述: 商品视图控制器
//@作用描述: 用于对商品界面的控制管理
public class WaresViewController extends GameViewControllerBase<IWaresView> {

//---------------------自定义类变量-----------------------------------------------------
	private boolean isFirst = true;
//---------------------构造方法-----------------------------------------------------
	public WaresViewController(IWaresView interfaceView) {
		super(interfaceView);
	}
//---------------------系统方法-----------------------------------------------------
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// After the view is attached again, the first paid click shows the notice once more.
		isFirst = true;
	}
	
	@Override
	public void onViewFirstAttachedToWindow(){
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// A new listener is registered on every attach and replaces the previous one on the same
		// button.
		getViewInterface().setWaresOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WorkshopModelData workShopModelData = GameModel.getInstance()//获得缓存打开作坊缓存类
						.getModelDataRoot().getWorkshopModelData();
				PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
				int haveGold = playerInfoData.getGold();	//角色拥有金币
				int freeTimes = workShopModelData.getFreeTimes();	//获得免费生产次数
				int useGoldNum = workShopModelData.getUseGoldNum();	//获得已使用金币次数
				int require_gold = WorkshopConstant.getWaresGoldByUseGoldNum(useGoldNum);//获得消耗金币
				
				int waredId = getViewInterface().getWaredId();
				int hotId = workShopModelData.getHotId();//获得热门商品ID
				boolean useGold = getViewInterface().getWorkshopView().isUseGold();//金币复选框
				if (useGold) {	
					// Ticking the workshop's gold checkbox adds 2 to the required gold.
					require_gold+=2;
				}
				// Gold is checked only when no free productions remain; with free times left the
				// request is sent whatever the gold. Example: freeTimes 0, useGoldNum 0, enough
				// gold: the first click only shows the dialog, and the second click sends the
				// request.
				if (freeTimes == 0 && haveGold < require_gold) {//判断金币是否不足
					ToastMgr.getInstance().showToast("金币不足");		// 显示信息
				}else if(freeTimes == 0 && useGoldNum == 0 && isFirst){
					MsgDialog.getInstance().OpenMessage("今天的免费次数已用完，将消耗金币强制生产");		// 显示信息
					isFirst = false;
				}else {
					// The request carries the wares id, the checkbox state and the current hot id.
					GameMain.getInstance().sendMsgToServerCheckWaiting( 
							//向服务器发送购买商品信息
							ProtocolDefine.makeProtocolMsg(2201, 
							waredId, useGold,hotId),
							12201);
				}
			}
		});
	}
}
