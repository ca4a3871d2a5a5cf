/*
 * Answers message -1700 by inflating the guide layout and installing it as the stage's beginners
 * window. It then loads the guide either by id or from the raw guide data in the message.
 */
package com.pelmebex.sanguo.view.guide;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;

public class GuideViewCreator implements IBindable {
	private boolean DebugMode = false;

	@BindToMessage(-1700)
	public void onCreatRoleSuccess(Message msg) {
		View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.guide, null);
		GameMain.getInstance().getGameStage().setBeginnersWindow(v);
		GuideView gv = (GuideView) v;
        Bundle bundle = msg.getData();
        int Id = bundle.getInt("Id");
        // A positive "Id" in the bundle selects debug loading by id. Otherwise msg.obj must carry
        // the GuideDataRaw, and a null value leaves the view empty.
        if(Id > 0){
            DebugMode = true;
            gv.updateGuide(Id);
        }else{
            GuideDataRaw guideDataRaw = (GuideDataRaw)msg.obj;
            if(guideDataRaw != null){
            	gv.updateGuide(guideDataRaw);
            }
        }
        // DebugMode is never reset, so after one debug message every later message also starts
        // debug mode.
        if(DebugMode){
            gv.startDebugMode();
        }
	}
	

	@Override
	public boolean isBindValid() {
		return true;
	}
}
