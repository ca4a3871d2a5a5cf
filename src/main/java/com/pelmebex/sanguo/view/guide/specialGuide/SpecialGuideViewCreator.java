/*
 * Handles message -1702 by inflating the special guide layout and placing it as the game stage's
 * beginners window. It then hands the view the GuideDataRaw carried in the message.
 */
package com.pelmebex.sanguo.view.guide.specialGuide;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;

public class SpecialGuideViewCreator implements IBindable {
	@BindToMessage(-1702)
	public void guide_speical(Message msg) {
		LayoutInflater inflater = GameMain.getInstance().getActivity()
				.getLayoutInflater();
		View view = inflater.inflate(R.layout.speical_guide, null);
		GameMain.getInstance().getGameStage().setBeginnersWindow(view);
		// The cast requires the root of the inflated layout to be a SpecialGuideView.
		SpecialGuideView gv = (SpecialGuideView) view;
		GuideDataRaw guideData = (GuideDataRaw) msg.obj;
		// A null payload still shows the window, but touching it then only hides it without
		// closing any guide.
		if (guideData != null) {
			gv.updateGuide(guideData);
		}
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
