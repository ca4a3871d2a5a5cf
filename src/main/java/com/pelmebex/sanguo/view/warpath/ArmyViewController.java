/*
 * Gives an army tile its click behavior. Each time the view attaches to a window, the controller
 * registers a listener that reads the tile's current data map and opens either the boss screen or
 * the army dialog.
 */
package com.pelmebex.sanguo.view.warpath;

import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.warpath.boss.BossView;
import com.pelmebex.sanguo.view.warpath.dialog.WarpathDialogView;

import java.util.HashMap;

public class ArmyViewController extends GameViewControllerBase<IArmyView>
{
    public ArmyViewController(IArmyView view)
    {
        super(view);
    }

    @Override
    public void onViewFirstAttachedToWindow()
    {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow()
    {
        super.onViewAttachedToWindow();

		// The listener is registered on every attach, not just the first. The map is read at click
		// time, so it reflects the most recent update. Parsing throws NumberFormatException if
		// "mapId", "id" or "type" is missing.
		getViewInterface().setArmyOnClickListener(new View.OnClickListener()
			{
			@Override
			public void onClick(View v)
			{
				HashMap<String, String> army = getViewInterface().getData();
				int mapId = Integer.parseInt(army.get("mapId"));//章节Id
				// The army id and its defeated state in this map's progress data are recorded on
				// the warpath view before any window is opened.
				getViewInterface().getWarpathView().setDefeatedArmyId(Integer.parseInt(army.get("id")));
				getViewInterface().getWarpathView().setIsDefeated(WarpathUtils.isDefeated(Integer.parseInt(army.get("id")),
						GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(mapId)));
				Log.e("DEBUG ArmyViewController", "id:" + getViewInterface().getWarpathView().getDefeatedArmyId());
				// Type 4 inflates a BossView and gives it the army map and chapter id. Every other
				// type gets a WarpathDialogView whose close button sets the main window back to
				// null.
				if (Integer.parseInt(army.get("type")) == 4)//Boss兵
				{
			        BossView bossview = (BossView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_boss_view, null);
			        bossview.initUi(army);
			        bossview.initMapId(mapId);
			        GameMain.getInstance().getGameStage().setMainWindow(bossview, true);
				}
				else
				{
			        WarpathDialogView warpathDialogView = (WarpathDialogView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_dialog, null);
					warpathDialogView.setDetail(army);
					GameMain.getInstance().getGameStage().setMainWindow(warpathDialogView, true);
					warpathDialogView.setCloseButtonOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v)
						{
							GameMain.getInstance().getGameStage().setMainWindow(null, false);
						}
						
					});	
				}
			}
		});
    }

    @Override
    public void onViewDetachedFromWindow()
    {
		super.onViewDetachedFromWindow();
    }
}
