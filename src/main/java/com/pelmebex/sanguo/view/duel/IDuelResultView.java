/*
 * Declares the duel result panel. It covers panel and fail-view visibility, listeners for the
 * return, replay, share-battle and share-embattle buttons, battle id and URL strings, detail from
 * DuelData, dealFailGuide, and getRuselt, which returns an int.
 */
package com.pelmebex.sanguo.view.duel;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDuelResultView extends IGameViewBase {
	void setResultPanelVisible(boolean visible);
	void setReturnButtonOnClickListener(OnClickListener listener);
	void setReplayButtonOnClickListener(OnClickListener listener);
	void setShareBattleButtonOnclickListener(OnClickListener listener);
	void setShareEmbattleOnClickListener(OnClickListener listener);
	void setBattleId(String _battleId);
	void setResultDetail(DuelData data);
	void setFailViewVisible(boolean visible);
	void setFailRightviewVisible(boolean visible);
	void setBattleUrl(String _battleUrl);
	void dealFailGuide();
	int getRuselt();
}
