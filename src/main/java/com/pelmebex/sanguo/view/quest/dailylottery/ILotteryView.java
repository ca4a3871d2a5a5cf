/*
 * Declares what a controller calls on a lottery view. Setup goes through initUI and
 * initLotteryTime, and setters take the click listeners of the begin, end, conversion and up
 * buttons. Reward and rotation calls take an index, a reward count and a critical flag, and
 * getters read back the times, the animation tag and the results.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILotteryView extends IGameViewBase {
	void initUI();
	void initLotteryTime(int times);
	void setRotateEffect(int index,int rewardNum,boolean isCritical);
	void setBeginBtnOnClickListener(OnClickListener listener);
	void setEndBtnOnClickListener(OnClickListener listener);
	int getLotteryTime();
	void setGetReward(int index,int rewardNum,boolean isCritical);
	void setBeginState(boolean clickable);
	void stopAnimation();
	void setAnimDownTag(int tag);
	int getAnimDownTag();
	void setBeginBtnBackground();
	void setEndBtnBackground();
	void setConversionBtnOnClickListener(OnClickListener listener);
	void setUpBtnOnClickListener(OnClickListener listener);
	void setConversionHighAward();
	void setConversionLowAward();
	void setUpLowAward();
	void setUpHighAward();
	void setConVersResult(int result);
	void setUpResult(int result,int converstag);
	int getConVersResult();
	int getUpResult();
	void ShowUpToast();
	void ShowConversToast();
	void EndBtnFalseState();
	void EndBtnTrueState();
}
