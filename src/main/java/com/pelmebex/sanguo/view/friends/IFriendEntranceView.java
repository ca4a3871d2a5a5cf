/*
 * Adds no methods to IGameViewBase and serves only as a type.
 */
package com.pelmebex.sanguo.view.friends;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFriendEntranceView extends IGameViewBase {
}
