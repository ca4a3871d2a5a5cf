/*
 * Contract for the warpath dialog: it is filled from a string-keyed detail map, or through
 * setDetail2 with pass-gate map data as well, and takes eight button listeners. It answers the
 * attack checks that WarpathEmbattleHelp also holds (attack cool-down, self master, general,
 * attack tips) plus the challenge cool-down cost. It refreshes after buying challenge times or on
 * a new inspire count.
 */
package com.pelmebex.sanguo.view.warpath.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralMapInfoModelData;
import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.HashMap;

public interface IWarpathDialogView extends IGameViewBase {
	void setDetail(HashMap<String, String> detail);
	void setDetail2(HashMap<String, String> detail, PassGateKillGeneralMapInfoModelData map);
	void setBuyChallengeTimesButtonOnClickListener(View.OnClickListener l);
	void setClearCdButtonOnClickListener(View.OnClickListener l);
	void setAttackedButtonOnClickListener(View.OnClickListener l);
	void setAbondonButtonOnClickListener(View.OnClickListener l);
	void setCloseButtonOnClickListener(View.OnClickListener l);
	void setRaidersButtonOnClickListener(View.OnClickListener l);
	void setHelpButtonOnClickListener(View.OnClickListener l);
	void setEmbatterButtonOnClickListener(View.OnClickListener l);
	Boolean getShowFamtion();
	HashMap<String, String> getDetail();
	boolean isPassGateKillGeneral();
	boolean isAttackCd();
	boolean isSelfMaster();
	boolean isMaster();
	boolean hasGeneral();
	String getAttackTips();
	int getChallengeCdSpend();
	long getMapLastUpdateTime();
	void refresh(boolean isBuyChallangeTimes);
	void setInspireNumberToday(int inspireNumberToday);
	Boolean getIsembattle();
}
