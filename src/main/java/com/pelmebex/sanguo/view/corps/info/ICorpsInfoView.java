/*
 * Declares the legion info view's two calls on top of IGameViewBase.
 */
package com.pelmebex.sanguo.view.corps.info;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICorpsInfoView extends IGameViewBase {
	public void changeDeclaration();
	public void getInitData();
}
