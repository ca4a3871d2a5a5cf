/*
 * View contract for one piece: it sets its type and position, reads x and y back, and plays
 * animations with an end callback. It is also linked to its parent ChessView.
 */
package com.pelmebex.sanguo.view.chess;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPieceView extends IGameViewBase {
	void setType(int newValue);
	void setPos(int x, int y);
	int getX_2();
	int getY_2();
	void setPieceOnClickListener(View.OnClickListener listener);
	void playAnim(int type);
	void setOnAnimEnd(IPieceViewAnimEnd l);
	void setParentView(ChessView v);
	ChessView getParentView();
}
