/*
 * Fills a general tips view with values from two server replies while the view is attached. Each
 * attach binds the private processor for data and messages, and detach unbinds everything. Reply
 * 10838 gives four integer soldier attributes. Reply 10840 gives four advanced properties sent as
 * strings and parsed to floats. Both replies share one layout: a JSONArray with a status at index
 * 0, where only 0 is acted on, and a JSON object at index 1.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralTipsViewController extends
		GameViewControllerBase<IGeneralTipsView> {
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public GeneralTipsViewController(IGeneralTipsView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding runs on every attach because onViewDetachedFromWindow removes all bindings.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(10838)
		public void receive_hero_new_info_resp(Message msg) {
			if(Log.enable)
				Log.e("GeneralTipsViewController",
						"receive_hero_new_info_resp");
			JSONArray param = (JSONArray) msg.obj;
			int res = param.optInt(0);
			if (res == 0) {
				JSONObject ob = param.optJSONObject(1);
				// Missing integer keys read as 0 through optInt.
				int attack = ob.optInt("at");
				int wldefend = ob.optInt("wd");
				int zldefend = ob.optInt("zd");
				int cldefend = ob.optInt("cd");
				getViewInterface().setSoldierAbilityAttr(attack,wldefend, zldefend, cldefend);
			}
		}
		
		@BindToMessage(10840)
		public void receive_hero_advancedProperty_resp(Message msg) {
			if(Log.enable)
				Log.e("GeneralTipsViewController",
						"receive_hero_advancedProperty_resp");
			JSONArray param = (JSONArray) msg.obj;
			int res = param.optInt(0);
			if (res == 0) {
				JSONObject ob = param.optJSONObject(1);
				// Each value arrives as a string and is parsed with Float.valueOf, so text that is
				// not a number throws NumberFormatException inside this handler.
				float ah = Float.valueOf(ob.optString("ah"));
				float ad = Float.valueOf(ob.optString("ad"));
				float aht = Float.valueOf(ob.optString("aht"));
				float aabr = Float.valueOf(ob.optString("aabr"));
				// All four floats go to the view in one call, in the order ah, ad, aht, aabr.
				getViewInterface().setAdvancedProperty(ah, ad, aht, aabr);
			}
		}

	}

}
