/*
 * When message -7000 arrives, it inflates the hero palace layout without a parent and installs it
 * as the game stage's main window.
 */
package com.pelmebex.sanguo.view.heroPalace;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class HeroPalaceViewCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-7000)
	public void onHeroPalaceShow(final Message msg){
		
		View heroPalace = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.hero_palace, null);
		
		GameMain.getInstance().getGameStage().setMainWindow(heroPalace, true);
	}

}
