/*
 * Marker view contract that adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.city;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICityInfo extends IGameViewBase {
}
