/*
 * Receives the BattleReportRaw that the newbie guide's battle report view displays.
 */
package com.pelmebex.sanguo.view.guide.newbieGuide;

import com.pelmebex.sanguo.rawdata.common.BattleReportRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleReportView extends IGameViewBase {
	void setBattleReport(BattleReportRaw report);
}
