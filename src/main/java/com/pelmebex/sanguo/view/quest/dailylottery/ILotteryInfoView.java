/*
 * Adds no methods to IGameViewBase; it serves only as a view type.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILotteryInfoView extends IGameViewBase {
}
