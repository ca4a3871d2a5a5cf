/*
 * Builds the resource view in response to message -1000. It reads the scene type and page from the
 * message Bundle, sets the page, builds the scene, and only then puts the view on the stage.
 */
package com.pelmebex.sanguo.view.res;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ResViewCreator implements IBindable
{		
	
	@BindToMessage(-1000)
	public void onCreate(Message msg){
		// Clears the current stage scene before the new view is built.
		GameMain.getInstance().getGameStage().switchScene(null);
		Bundle bundle = (Bundle)msg.obj;
		// Bundle.getInt gives 0 for a missing key, so a message without farmType opens scene 0.
		int farmType  = bundle.getInt("farmType");
		int farmPager = bundle.getInt("farmPager");
		ResView fieldView=(ResView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.res, null);
		// Must be set before the view attaches, because the controller's attach request reads it.
		fieldView.setFarmPager(farmPager);
		fieldView.switchScene(farmType);
		GameMain.getInstance().getGameStage().switchScene(fieldView);
		
	}
	
	@Override
	public boolean isBindValid() {
		return true;
	}
}
