/*
 * Handlers bound by message code that open the tip popups. Each handler inflates its layout,
 * installs it as the game stage popup, and then fills it. The two showgirl handlers use
 * ShowGirlTipsView, with either a ShowGirl object or a raw id. The harem handler parses a JSON
 * payload into a HaremTipsView.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美人tips
 */
public class ShowgirlTipsCreator implements IBindable{
	
	/**
	 * msg.obj must be a ShowGirl for this code; it is cast without a check.
	 */
	@BindToMessage(-5206)
    public void RECEIVE_SHOWGIRL_TIPS_SHOW(final Message msg) {
		if (Log.enable)
			Log.e("HaremViewCreator", "RECEIVE_SHOWGIRL_TIPS_SHOW");
	    ShowGirl showGirl = (ShowGirl)msg.obj;
	    
	    // A new view is inflated for each message, so no state is carried over between popups.
	    final  ShowGirlTipsView showgirlTipsView = (ShowGirlTipsView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.harem_showgirl_tips, null); 
	    GameMain.getInstance().getGameStage().setPopupWindow(showgirlTipsView, true);

	    showgirlTipsView.setShowGirlInfo(showGirl);
	}
	
	@BindToMessage(-5212)
    public void RECEIVE_ORIGINAL_SHOWGIRL_TIPS_SHOW(final Message msg) {
		if (Log.enable)
			Log.e("HaremViewCreator", "RECEIVE_ORIGINAL_SHOWGIRL_TIPS_SHOW");
	    // Here msg.obj must be an Integer raw id; it is unboxed to look up raw data.
	    int id = (Integer)msg.obj;
	    
	    final  ShowGirlTipsView showgirlTipsView = (ShowGirlTipsView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.harem_showgirl_tips, null); 
	    GameMain.getInstance().getGameStage().setPopupWindow(showgirlTipsView, true);

	    showgirlTipsView.setOriginalShowGirlInfo(id);
	}
	
	@BindToMessage(-5211)
    public void RECEIVE_HAREM_TIPS_SHOW(final Message msg) {
		if (Log.enable)
			Log.e("HaremViewCreator", "RECEIVE_HAREM_TIPS_SHOW");
		
		String haremInfo =  msg.obj.toString();
		try {
			// Expected payload: a JSON array whose element 2 is the harem id and whose element 3
			// is an object holding "ft" and "added" integer arrays.
			JSONArray array = new JSONArray(haremInfo);
			int haremId = array.getInt(2);
			JSONObject object = array.getJSONObject(3);
			JSONArray slots = object.getJSONArray("ft");
			JSONArray added = object.getJSONArray("added");
			// Gson turns the two JSON arrays into plain int arrays for the view.
			int[] slotShowgirls = GameModel.getGson().fromJson(slots.toString(), int[].class);
			int[] addeds = GameModel.getGson().fromJson(added.toString(), int[].class);
			// The popup is created only after parsing succeeds.
			HaremTipsView view = (HaremTipsView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.harem_tips, null);
			GameMain.getInstance().getGameStage().setPopupWindow(view, true);
			view.showHaremInfo(haremId, slotShowgirls, addeds);
		} catch (JSONException e) {
			// On a JSONException the trace is printed and no harem popup is opened.
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns true on every call.
	 */
	@Override
	public boolean isBindValid() {
		return true;
	}

	
}
