/*
 * Declares the training tab, implemented by TrainView. It has a listener setter and an action for
 * each of nine buttons, plus a guide variant of buying a position. It also covers reload by type,
 * list, info and timer display, legion science input, buy-limit and critical messages, the
 * change-mode tip, the batch flag, the training count and the guide button positions.
 */
package com.pelmebex.sanguo.view.general.train;

import android.view.View;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.List;

public interface ITrainView extends IGameViewBase {
	void setStartTrianOnClickListener(View.OnClickListener listener);
	void setEndTrianOnClickListener(View.OnClickListener listener);
	void setUseGoldOnClickListener(View.OnClickListener listener);
	void setUseTokenOnClickListener(View.OnClickListener listener);
	void setBuyPlaceOnClickListener(View.OnClickListener listener);
	void setClearCDTiimeOnClickListener(View.OnClickListener listener);
	void setChangeTrainModeOnClickListener(View.OnClickListener listener);
	void setDoChangeModeOnClickListener(View.OnClickListener listener);
	void setDoSwitchStateOnClickListener(View.OnClickListener listener);
	void doStartTrain();
	void doEndTrain();
	void doUserGold();
	void doUserToken();
	void doBuyPlace();
	void doBuyPlaceGuide();
	void doClearCDTime();
	void doChangeTrainMode();
	void doChangeMode();
	void doSwitchState();
	void showTimer(long now);
	void setNewData(int dType);
	void showGeneralList();
	void showGeneralInfo(int genId, boolean refresh);
	void showTrainInfo(int genId);
	int getShowId();
	void updateLegionScience(LegionScience data);
	void showBuyPlaceMsg();
	void showCriticalTips(boolean isCritical, int multiple);
	/**
	 * TrainView returns the next training type's name first, then its gold cost as text.
	 */
	List<String> changeModeTip();
	void recordTrainInfo(int reasonType, int reasonID);
	boolean isBatchToken();
	int getGeneralTrainNum();
	void respStartTrainBtnCoords();
	void respTufeiBtnCoords();
}
