/*
 * Inflates the general_formation layout without a parent and installs it as the game stage's main
 * window with the flag true; isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.general.formation;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * 阵型页面创建器
 *
 */
public class FormationCreator implements IBindable{
	
	//创建阵型界面
	public void onCreatRoleSuccess(Message msg) {
		View view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.general_formation, null);
		GameMain.getInstance().getGameStage().setMainWindow(view, true);
	}
		
	@Override
	public boolean isBindValid() {
		return true;
	}

}
