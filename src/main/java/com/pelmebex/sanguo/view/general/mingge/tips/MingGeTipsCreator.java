/*
 * Handles the tips message by inflating the mingge tips layout, installing it as the game stage's
 * popup, and then filling it for the fate id carried in arg1.
 */
package com.pelmebex.sanguo.view.general.mingge.tips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class MingGeTipsCreator implements IBindable {

    public MingGeTipsCreator() {

    }

    @Override
    public boolean isBindValid() {
        return true;
    }

    @BindToMessage(-314)
    public void RECEIVE_MINGGE_TIPS_SHOW(Message msg) {
    	if (Log.enable) Log.e("HaremViewCreator", "RECEIVE_MINGGE_TIPS_SHOW");
    	int fateId = msg.arg1;
    	 
    	// The layout root must be a MingGeTipsView; inflation runs its onFinishInflate, so its
    	// child views are looked up before showMingGeInfo uses them.
    	MingGeTipsView mingGeTipsView = (MingGeTipsView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.general_mingge_tips, null);

    	GameMain.getInstance().getGameStage().setPopupWindow(mingGeTipsView, true);
    	mingGeTipsView.showMingGeInfo(fateId);
    }
}
