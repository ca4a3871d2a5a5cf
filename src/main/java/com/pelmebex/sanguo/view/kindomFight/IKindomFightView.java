/*
 * Contract for the live kingdom fight screen. The caller hands it a runnable for timed team info
 * updates and click handlers for exit, left and right, the gold and jungong boost buttons, cheer
 * and the two kingdom radio buttons. Data comes in through the update calls taking SeigeTeamInfo,
 * KindomTeamInfoModelData, head ids and names; getters expose the cheered kingdom, both player
 * names and whether a battle is playing.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;
import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightView extends IGameViewBase {
	public void setTimeUpdateKindomFightTeamInfoListener(Runnable runnable);
	public void setExitButtonOnClickListener(View.OnClickListener onClickListener);
	public void setLeftButtonOnClickListener(View.OnClickListener onClickListener);
	public void setRightButtonOnClickListener(View.OnClickListener onClickListener);
	public void setBoostGoldButtonOnClickListener(View.OnClickListener onClickListener);
	public void setBoostJungongButtonOnClickListener(View.OnClickListener onClickListener);
	public void setCheerButtonOnClickListener(View.OnClickListener onClickListener);
	public void setAtkKindomRadioButtonOnClickListener(View.OnClickListener onClickListener);
	public void setDefKindomRadioButtonOnClickListener(View.OnClickListener onClickListener);
	public void setAtkKindomRadioButtonSelected(boolean selected);
	public void setDefKindomRadioButtonSelected(boolean selected);
	public void updateGrouping(SeigeTeamInfo seigeTeamInfo);
	public void updateBoost(KindomTeamInfoModelData kindomTeamInfoModelData);
	public void updateMiddlePanel(KindomTeamInfoModelData kindomTeamInfoModelData);
	public void updateAtkPlayerHeadId(int atkPlayerHeadId);
	public void updateDefPlayerHeadId(int defPlayerHeadId);
	public void updateAtkPlayerName(String atkPlayerName);
	public void updateDefPlayerName(String defPlayerName);
	/**
	 * The kingdom id is a byte, the same type that updateKindomName takes in the king history row.
	 */
	public byte getCheerKindomId();
	public String getAtkPlayerName();
	public String getDefPlayerName();
	public boolean isPlayBattle();
	public void updateAndCheckBoost(String playerName, int boostNum);
	public void setMultiBattleFinish();
}
