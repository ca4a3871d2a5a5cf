/*
 * Opens the forced-migration window when message -210 arrives, by inflating its layout and making
 * it the stage's main window; isBindValid returns true, so the binding stays active.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ForceMigrateViewCreator implements IBindable {
	
	@BindToMessage(-210)
    public void onReceiverPLAYER_FORCE_MIGRATE(Message msg) {
		if(Log.enable){
			Log.i("choose_city", "收到消息");
		}
		// The layout's root must be a ForceMigrateView; inflation runs its onFinishInflate setup.
		ForceMigrateView v = (ForceMigrateView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.migrate_to_luoyang, null);
		GameMain.getInstance().getGameStage().setMainWindow(v, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
	
}
