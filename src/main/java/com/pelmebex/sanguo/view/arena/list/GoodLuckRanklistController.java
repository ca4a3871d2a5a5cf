/*
 * Fetches the good-luck ranking when its view attaches and passes it on. Each attach binds the
 * processor and sends request 2600 with reply id 12600. The processor's handler for message 12600
 * parses the reply and calls setRanklist. Detaching unbinds, so replies stop reaching this
 * controller.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.arena.ArenaModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodLuckRanklistController extends GameViewControllerBase<IGoodLuckRanklist> {
	
	private static final String TAG = GoodLuckRanklistController.class.getSimpleName();
	
	/**
	 * Holds the last successfully parsed reply and is overwritten on each successful response.
	 */
	private ArenaModelData arenaModelData = null;

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public GoodLuckRanklistController(IGoodLuckRanklist view) {
		super(view);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow(){
		super.onViewFirstAttachedToWindow();
		
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
			
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2600), 12600);
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(12600)
		public void receiver_arena_resp(Message msg) {
			if (Log.enable)
				Log.d(TAG, "receiver_arena_resp");
			// The reply is a JSONArray whose element 0 is a result code. Only 0 leads on to
			// parsing element 1; any other code leaves the view unchanged.
			int result = ((JSONArray) msg.obj).optInt(0);
			if (result == 0) {
				JSONObject jdata = ((JSONArray) msg.obj).optJSONObject(1);
				Gson gson = AssetsFileLoader.getInstance().getGson();
				// Gson from AssetsFileLoader maps the JSON object onto ArenaModelData, whose
				// good-luck position array is then shown.
				arenaModelData = gson.fromJson(jdata.toString(), ArenaModelData.class);
				getViewInterface().setRanklist(arenaModelData.getGoodluckPostion());
			}
		}
	}
}
