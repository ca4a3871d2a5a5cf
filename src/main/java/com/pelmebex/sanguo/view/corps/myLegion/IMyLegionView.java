/*
 * Declares changeDeclaration and getInitData on top of IGameViewBase.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMyLegionView extends IGameViewBase {
	public void changeDeclaration();
	public void getInitData();
}
