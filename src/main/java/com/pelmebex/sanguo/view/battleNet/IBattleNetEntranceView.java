/*
 * Declares the battle-net entrance icon's contract: show, hide, flash on or off, and click
 * handling either through a listener or through a direct call.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetEntranceView extends IGameViewBase {
	public void show();
	public void hide();
	public void showFlash();
	public void hideFlash();
	public void setIconOnClickListener(OnClickListener l);
	public void onClick();
}
