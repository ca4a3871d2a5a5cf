/*
 * On message -50, inflates the warning panel layout and adds it to the game stage's warning
 * container. isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.warn;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class WarnInfoViewCreator implements IBindable {
	public WarnInfoViewCreator(){
		
	}
	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-50)
	public void onCreatRoleSuccess(Message msg) {
				
			// The layout is inflated with a null parent, so it is not attached here;
			// addToWarnInfoContainer places it.
			View inflate = GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.warninfo, null);
			GameMain.getInstance().getGameStage().addToWarnInfoContainer(inflate);
	}

}
