/*
 * View contract for the chess board. It redraws, plays normal or init animations and reports
 * whether each is still playing, shows dialogs from JSON, and wires begin and buy buttons.
 */
package com.pelmebex.sanguo.view.chess;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONObject;

public interface IChessView extends IGameViewBase {
	void updateChessBoard();
	void playAnim(int newValue);
	void setBeginButtonOnClickListener(OnClickListener listener);
	void playInitAnim();
	boolean isPlaying();
	boolean isPlayingInit();
	void showDialog(JSONObject object);
	void showDialogs(JSONObject object);
	void setBuyOnClickListener(OnClickListener listener);
	void setBuyVisible();
}
