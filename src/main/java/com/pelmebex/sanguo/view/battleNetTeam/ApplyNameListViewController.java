/*
 * Controller for the name list view. On every attach it binds its handler to data and messages and
 * asks the server for the list; on detach it unbinds. The reply handler turns a successful
 * response into NameListModelData and hands it to the view.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battleNetTeam.NameListModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class ApplyNameListViewController extends GameViewControllerBase<IApplyNameListView>{
	/**
	 * 	绑定处理器
	 */
	private BindProcessor _bindProcessor = new BindProcessor() ;
	/**
	 * 	数据绑定器
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor) ;
	
	public ApplyNameListViewController(IApplyNameListView view)
	{
		super(view);		
	}
	
	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow() ;
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		// Binding comes before the request, so the 16209 reply has a handler when it arrives.
		super.onViewAttachedToWindow() ;
		
		//绑定数据变更
		_bindManager.bindIBindableToData(_bindProcessor) ;
		//绑定消息
		_bindManager.bindIBindableToMessage(_bindProcessor) ;
		
		// 查询报名名单
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6209), 16209) ;
	}
	
	@Override
	public void onViewDetachedFromWindow(){
		super.onViewDetachedFromWindow();
		// Unbinding stops replies from reaching a detached view; the next attach binds again and
		// sends a fresh query.
		_bindManager.unbindAll() ;
	}
	/**
	 * 视图控制器内部绑定数据处理
	 *
	 */
	private class BindProcessor implements IBindable{		
		@BindToMessage(16209)
		public void receive_join_team_info_resp(Message msg){			
			JSONArray args = (JSONArray)msg.obj ;
			// The reply is a JSON array: element 0 is the error code and element 1 is the list as
			// a JSON string. Any non-zero code leaves the view unchanged.
			int errorCode = args.optInt(0);
			if(errorCode == 0)
			{				
				NameListModelData model = AssetsFileLoader.getInstance().getGson().fromJson(args.optString(1), NameListModelData.class) ;
				getViewInterface().updateNameList(model) ;
			}
		}	

		@Override
		public boolean isBindValid(){
			return true;
		}
	}
}
