/*
 * Controller for the promote view. On construction it requests resource info from the server, and
 * it pushes the parsed reply into the view through updateResource. A private BindProcessor holds
 * the 18001 handler. onViewAttachedToWindow binds it to data and messages, and
 * onViewDetachedFromWindow releases every binding with unbindAll.
 */
package com.pelmebex.sanguo.view.promote;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoteViewController extends GameViewControllerBase<IPromoteView> {
	private BindManager _bindManager;
	private BindProcessor _bindProcessor;

	public PromoteViewController(IPromoteView _view) {
		super(_view);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
		Short playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		// Players at level 21 or above also send request 900 with 0 as its second argument, before
		// the 8001 request that every player sends.
		if(playerLevel >= 21){
			GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(900), 0);
		}
		// The 18001 passed here matches the BindToMessage id of receiver_all_resource_info_resp
		// below.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8001), 18001);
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
		this._bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		@BindToMessage(18001)
		public void receiver_all_resource_info_resp(Message msg) {
			JSONArray ja  = (JSONArray) msg.obj;
			int result = ja.optInt(0, -1);
			if(0==result){
				JSONObject resourceData = ja.optJSONObject(1);
				String resouceString = resourceData.toString();
				ResourceModelData resourceModelData = AssetsFileLoader.getInstance().getGson().fromJson(resouceString, ResourceModelData.class);
				getViewInterface().updateResource(resourceModelData);
			}
		}
	}
}
