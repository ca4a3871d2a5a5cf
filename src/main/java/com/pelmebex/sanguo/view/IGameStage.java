/*
 * Declares the stage operations that views call. These cover a waiting panel, message checks, and
 * add and remove calls for the player info, warning, bottom-right button and chat containers. They
 * also cover layered windows from the scene up to top windows, along with page card visibility and
 * back-key handling.
 */
package com.pelmebex.sanguo.view;

import android.view.View;

//游戏舞台：GameMain及各界面通过GameMain.getInstance().getGameStage()调用
public interface IGameStage {
	
	public void showWaitingPanel(int waitMsgId);
	
	public void hideWaitingPanel();
	
	/**
	 * Takes a message id, the same int kind that showWaitingPanel takes as its wait message id.
	 */
	public void checkReceivedMsg(int msgId);
	
	public void addToPlayerInfoContainer(View view);
	
	public void removeFromPlayerInfoContainer(View view);
	
	public void removeAllFromPlayerInfoContainer();
	
	public void addToWarnInfoContainer(View view);
	
	public void removeFromWarnInfoContainer(View view);
	
	public void removeAllFromWarnInfoContainer();
	
	public void addToRightBottomButtonsContainer(View view);
	
	public void removeFromRightBottomButtonsContainer(View view);
	
	public void removeAllFromRightBottomButtonsContainer();
	
	public void addToChatContainer(View view);
	
	public void switchScene(View newScene);
	
	/**
	 * Unlike the other window setters, this one's flag selects full screen rather than mode.
	 */
	public void setTeamWindow(View view, boolean isFullScreen);
	
	public void setMainWindow(View view, boolean isMode);
	
	public void setChildWindow(View view, boolean isMode);
	
	public void setPopupWindow(View view, boolean isMode);
	
	public void addPopupWindow(View view);
	
	public void removePopupWindow(View view);
	
	public void setAnimateWindow(View view);
	
	public void setBattleView(View view);
	
	public void setMineFightBattleView(View view);
	
	/**
	 * Returns a boolean to whoever handles the back key.
	 */
	public boolean onClickBack();
	
	public void setBeginnersWindow(View view);
	
	public void setBeginnersWindowClickable(boolean clickable);
	
	public void hideViewsForPageCard();
	
	public void showViewsForPageCardClose();
	
	public void showChatViewForPageCard();
	
	public void addTopWindow(View view);
	
	/**
	 * This overload takes isMode, like the other window setters do; the one-argument form leaves
	 * the mode to the implementation.
	 */
	public void addTopWindow(View view, boolean isMode);
	
	public void removeTopWindow(View view);
	
	/**
	 * This form takes no view, so the implementation decides which top window it removes.
	 */
	public void removeTopWindow();
}
