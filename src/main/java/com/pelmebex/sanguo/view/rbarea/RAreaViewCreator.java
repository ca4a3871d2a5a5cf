/*
 * Inflates the lower-right-corner button layout and adds it to the game stage's right-bottom
 * container each time message -50 arrives; its isBindValid returns true unconditionally.
 */
package com.pelmebex.sanguo.view.rbarea;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * 游戏右下角主按钮菜单
 */
public class RAreaViewCreator implements IBindable {
	
	public RAreaViewCreator(){
	}
    @BindToMessage(-50)
    public void onCreatRoleSuccess(Message msg){
    	View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.lower_right_corner, null);
        GameMain.getInstance().getGameStage().addToRightBottomButtonsContainer(v);
    }
    @Override
    public boolean isBindValid() {
        return true;
    }
}
