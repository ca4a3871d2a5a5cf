/*
 * Message handlers for the building screen, each bound to a message id through BindToMessage. One
 * handler installs the building view as the main window after role creation, and the other passes
 * the main-castle upgrade result to the guide recorder.
 */
package com.pelmebex.sanguo.view.building;

import android.app.Activity;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;

import org.json.JSONArray;

public class BuildingViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-10051)
	public void onCreatRoleSuccess(Message msg) {
		Activity ac = GameMain.getInstance().getActivity();
		
		// The cast requires the root element of R.layout.building to be a BuildingView.
		BuildingView v = (BuildingView) ac.getLayoutInflater()
				.inflate(R.layout.building, null);
		GameMain.getInstance().getGameStage().setMainWindow(v, true);
		v.addMsgToDialogBoard(msg);
	}
	
	/**主城升级响应*/
	@BindToMessage(11003)
	public void receive_mainCastle_upgrade_resp(Message msg){
		if (Log.enable) {
			Log.i("TIGER", "WORLDCITY===receive_mainCastle_upgrade_resp");
		}
		// Assumes msg.obj is a JSONArray; optInt(0) yields 0 when the first element is missing or
		// not numeric.
		JSONArray ja = (JSONArray) msg.obj;
		int result = ja.optInt(0);
		/**记录主城升级引导*/
		GuideRecordUtil.recordBuildingUpgrade(result);
	}
	
	
}
