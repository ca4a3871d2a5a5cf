/*
 * Connects the science view to the server: when the view attaches it registers message handlers
 * and then requests the legion science data. The reply handler parses the data into LegionScience
 * and passes it to the view, and all handlers are unbound when the view detaches.
 */
package com.pelmebex.sanguo.view.corps.science;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class ScienceViewController extends GameViewControllerBase<IScienceView> {
	private BindManager _bindManager;
	private BindProcessor _bindProcessor = new BindProcessor();
	private class BindProcessor implements IBindable {

		@BindToMessage(11704)
		public void legionScienceUpdate(Message m) {
			if (Log.enable) {
				Log.i("TIGER", "收到军团科技数据==");
			}
			// The reply's first element holds the science data as a JSON string, parsed with the
			// loader's shared Gson.
			JSONArray ja = (JSONArray) m.obj;
			String data = ja.optString(0);
			Gson gson = AssetsFileLoader.getInstance().getGson();
			LegionScience legionScience = gson.fromJson(data, LegionScience.class);
			getViewInterface().setScienceData(legionScience);
		}
		@BindToMessage(11722)
		public void onReceiverseige_level_limit_resp(Message m) {
			Log.i("legion", m.toString());
			
		}
		
		@Override
		public boolean isBindValid() {
			return true;
		}
	};
	
	public ScienceViewController(IScienceView viewInterface) {
		super(viewInterface);
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Handlers are bound before the request goes out so the 11704 reply has a receiver.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1704), 11704);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding keeps replies that arrive after detaching from reaching the view.
		_bindManager.unbindAll();
	}
}
