/*
 * Controller for the fight result view that, on each attach, installs the return-button action:
 * close the child window, clear the stage's battle view, then post message -6208 to the main
 * thread.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class BattleNetTeamResultViewController extends GameViewControllerBase<IBattleNetTeamResultView>{

	public BattleNetTeamResultViewController(IBattleNetTeamResultView view) {
		super(view);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}

	@Override
    public void onViewAttachedToWindow() 
    {
        super.onViewAttachedToWindow();
        
        // Set on every attach, so a re-attached view gets a new listener that replaces the
        // previous one.
        getViewInterface().setReturnButtonOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		 GameMain.getInstance().getGameStage().setChildWindow(null, false); //关闭自己
        		 GameMain.getInstance().getGameStage().setBattleView(null);
            	 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6208));
        	}
		});
        
		
    }



}
