/*
 * Callback with a single method, run when a piece's animation has ended.
 */
package com.pelmebex.sanguo.view.chess;

public interface IPieceViewAnimEnd {
	void onAnimationEnd();
}
