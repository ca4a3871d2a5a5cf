/*
 * Empty marker interface; unlike its neighbours, it does not extend IGameViewBase.
 */
package com.pelmebex.sanguo.view.castle.world;

public interface ICastleView {
}
