/*
 * Contract for the warpath map screen: its bitmaps (reycleBitmap, agaimSetBitmap) and setting up
 * or resetting armies from a map's raw data and progress. It also covers player details with the
 * JunLing count and cool-down, four button listeners and the middle button's text, and
 * neighbouring map ids. Further members cover the defeated army's id and flag, three dealFailIn
 * handlers and opening a warpath dialog by index.
 */
package com.pelmebex.sanguo.view.warpath;

import android.os.Bundle;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarpathView extends IGameViewBase {
	void reycleBitmap();
	void agaimSetBitmap();
	void init(WarpathMapRaw mapRawData, WarpathMapProgressData mapProgressData);
	void resetArmies(WarpathMapRaw mapRawData, WarpathMapProgressData mapProgressData);
	void updateProgress();
	void setPlayerDetail(Bundle data);
	void updateJunLing(int junLing);
	void updateJunLingCd(CdInfo cdInfo);
	void setRetuanButtonVisibility(boolean visibility);
	void setLeftButtonOnClick(OnClickListener clickEvent);
	void setMiddleButtonOnClickListener(OnClickListener clickEvent);
	void setRightButtonOnClick(OnClickListener clickEvent);
	void setClearButtonOnClickListener(OnClickListener clickEvent);
	boolean isComplete();
	int getJunLingCD();
	int getPreMapId();
	int getNextMapId();
	void scrollToDown();
	void setDefeatedArmyId(int armyId);
	int getDefeatedArmyId();
	void setIsDefeated(Boolean b);
	boolean isDefeated();
	void dealFailInDongZhuo();
	void dealFailInGongSunzan();
	void dealFailInYanBaihu();
	String getMiddleButtonText();
	void autoOpenWarpathDialog(int index);
}
