/*
 * Shows a general's soldier attack and defence values in a comparison tips view. A private
 * processor is bound for both data and messages each time the view attaches, and every binding is
 * dropped on detach, so the handler only runs while the view is on screen. On reply 10838 it reads
 * status code 0 and four integers from a JSON object, then passes them to the view in a single
 * call.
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

public class GeneralCompareTipsController extends
		GameViewControllerBase<IGeneralCompareTipsView> {
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor that it binds and unbinds later, so it must
	 * be declared after _bindProcessor.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public GeneralCompareTipsController(IGeneralCompareTipsView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Rebinding happens on every attach, not only the first, because detach removes all
		// bindings.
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
			// The reply is a JSONArray: element 0 is a status code and element 1 is the data
			// object; any status other than 0 leaves the view unchanged.
			JSONArray param = (JSONArray) msg.obj;
			int res = param.optInt(0);
			if (res == 0) {
				JSONObject ob = param.optJSONObject(1);
				// optInt yields 0 for a missing key, so an absent field shows as zero.
				int attack = ob.optInt("at");
				int wldefend = ob.optInt("wd");
				int zldefend = ob.optInt("zd");
				int cldefend = ob.optInt("cd");
				getViewInterface().setSoldierAbilityAttr(attack,wldefend, zldefend, cldefend);
			}
		}

	}


}
