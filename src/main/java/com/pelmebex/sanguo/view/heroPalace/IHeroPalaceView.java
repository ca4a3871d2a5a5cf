/*
 * Fills the hero palace from a JSON character array and takes worship and contribute listeners. It
 * answers the controller with the selected entry's type, nickname, gold need, reward name and
 * count, and whether it is free or the player's own. It also gives the player's self addition.
 */
package com.pelmebex.sanguo.view.heroPalace;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONArray;

public interface IHeroPalaceView extends IGameViewBase {
	void updataView(JSONArray characterArray);
	void setOnWorshipListener(View.OnClickListener listener);
	void setOnContributeListener(View.OnClickListener listener);
	void updataConsumeGold(String gold);
	int getCurrentType();
	String getCurrentNickName();
	boolean isFree();
	String getCurrentNeedGold();
	String getCurrentRewardName();
	boolean isOneself();
	int getCurrentRewardCount();
	void updateSelectedView();
	double getSelfAddition();
}
