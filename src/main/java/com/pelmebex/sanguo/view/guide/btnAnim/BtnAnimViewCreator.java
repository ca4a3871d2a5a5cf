/*
 * Handles message -1706 by inflating guide_btn_anim as a BtnAnimView, showing it as the popup, and
 * passing the message's Integer object to it as the guide event id.
 */
package com.pelmebex.sanguo.view.guide.btnAnim;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class BtnAnimViewCreator implements IBindable{

	@BindToMessage(-1706)
    public void guide_btnanim(Message msg) {
		BtnAnimView v = (BtnAnimView)GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.guide_btn_anim, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
		// The id is set only after the popup is shown, and msg.obj must be an Integer, since it is
		// unboxed.
		v.setGuideEventId((Integer)msg.obj);
	}
	
	@Override
	public boolean isBindValid() {
		return true;
	}
	
}
