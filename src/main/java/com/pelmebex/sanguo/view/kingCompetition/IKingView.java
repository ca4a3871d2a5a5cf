/*
 * King detail contract, filled from a King model object in one call.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import com.pelmebex.sanguo.model.kingCompetition.King;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKingView extends IGameViewBase {
	public void setDetail(King king);
}
