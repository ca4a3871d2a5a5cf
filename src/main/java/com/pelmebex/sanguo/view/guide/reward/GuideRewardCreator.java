/*
 * Handles message -1701 by inflating guide_box, attaching a new GuideRewardController and showing
 * the result as the beginners window. msg.obj must be an Object[] holding a GuideRewardRaw at
 * index 0, a GuideDataRaw at index 1 and a Boolean tip flag at index 2.
 */
package com.pelmebex.sanguo.view.guide.reward;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;

public class GuideRewardCreator implements IBindable{
	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-1701)
	public void guide_open_box(Message msg) {
		LayoutInflater inflater = (LayoutInflater) GameMain.getInstance().getActivity()
				.getLayoutInflater();
		View v = inflater.inflate(R.layout.guide_box, null);
		GuideRewardView acv = (GuideRewardView) v;
		Object[] obj = (Object[])msg.obj;
		GuideRewardController guideRewardController = new GuideRewardController(acv);
		// Arguments are set before the controller is attached to the view.
		guideRewardController.setArgInfo((Boolean)obj[2],(GuideRewardRaw)obj[0],(GuideDataRaw)obj[1]);
		// The reward's Progress value selects the reward image.
		acv.setGetRewradInfo(((GuideRewardRaw)obj[0]).Progress);
		acv.setController(guideRewardController);
		// The same Boolean decides both whether the box is visible and whether the reward toast is
		// shown.
		acv.setVisiblity((Boolean)obj[2]);
		acv.setRlBoxlayoutVisiblity(true);
		GameMain.getInstance().getGameStage().setBeginnersWindow(v);
	}
}
