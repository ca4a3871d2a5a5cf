/*
 * Opens the general-management window as a tabbed page card in response to two bound messages.
 * Each handler picks which tab starts selected. showPageCards then builds a fresh card set whose
 * tabs grow with the player's war progress, and installs it as the main window.
 */
package com.pelmebex.sanguo.view.general.train;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class TrainCreator implements IBindable{
	/**
	 * Starts on the training tab only when progress is at least 1013, the same threshold at which
	 * showPageCards adds that tab. Below it, for example at 1012, the equipment tab is selected
	 * instead.
	 */
	@BindToMessage(-705)
	public void onCreatRoleSuccess(Message msg){
		Log.i("TrainCreator", "");
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 1013){
			showPageCards(R.layout.general_train);
		}else{
			showPageCards(R.layout.general_equipment);
		}
	}

	@BindToMessage(-703)
	public void onSoldier_recruit_show(Message msg){
		showPageCards(R.layout.general_recruit);
	}
	
	static public void showPageCards(int cardId){
		PageCard pageCards = new PageCard(GameMain.getInstance().getActivity());
		pageCards.setMarginTop();
		final int JJCid = 8;
		GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(JJCid);
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 1013){
			pageCards.addCard("训 练", R.layout.general_train);
		}	
		pageCards.addCard("装 备", R.layout.general_equipment);	
		pageCards.addCard("招 募", R.layout.general_recruit);
		pageCards.addCard("布 阵", R.layout.general_formation);
		// Progress thresholds add up: at 2013 the tabs are training, equipment, recruit, formation
		// and science, and 5018 also adds fostering.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 2013){
			pageCards.addCard("科 技", R.layout.general_science);
		}
		
		
		
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 5018){
			pageCards.addCard("培 养", R.layout.general_foster);
		}

		pageCards.selectCard(cardId);
		GameMain.getInstance().getGameStage().setMainWindow(pageCards, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
