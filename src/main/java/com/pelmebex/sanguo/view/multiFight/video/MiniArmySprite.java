/*
 * Builds one army's formation from its troop data: up to nine troop sprites placed on a 3x3 grid
 * by formation grid id, with the name label on top. Attackers' rows run toward the lower left and
 * defenders' toward the upper right. getMoveUpOffsetY reports the row offset of the first visible
 * troop.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.battle.TroopData;

public class MiniArmySprite extends SpriteGroup {

	public MiniTroopSprite[] troopSprites;

	boolean _isAtkSide;

	FightArmyInfoSprite _fightArmyInfoSprite;

	public MiniArmySprite(ArmyData data, boolean isAtkSide , int boostNum) {
		super();

		_isAtkSide = isAtkSide;

		// Indexed by grid id, so ids must be 0 to 8; a repeated id replaces the earlier sprite.
		troopSprites = new MiniTroopSprite[9];
		// With no data the army stays empty and the label is never made, which setWinNum checks
		// for.
		if (data == null || data.getTroopDatas() == null)
			return;

		for (int i = 0; i < data.getTroopDatas().length; i++) {
			TroopData troopData = data.getTroopDatas()[i];
			int gridId = troopData.getFormationGridId();
			troopSprites[gridId] = new MiniTroopSprite(troopData
					.getGeneralRaw().getSoldierRaw().getSoldierClass(), troopData
					.getGeneralRaw().getSoldierRaw().getSoldierFormatType(),
					isAtkSide, troopData.getSoldierCurNum(), troopData
							.getSoldierMaxNum());

			if (isAtkSide) {
				// Column c = gridId%3 and row r = gridId/3; grid 4 (c 1, r 1) lands at (5, 35)
				// here and at (55, -5) for a defender.
				troopSprites[gridId].setPos(((gridId % 3) * 30)
						- ((gridId / 3) * 25), ((gridId / 3) * 20)
						+ ((gridId % 3) * 15));
			} else {
				troopSprites[gridId].setPos(((gridId % 3) * 30)
						+ ((gridId / 3) * 25), (-(gridId / 3) * 20)
						+ ((gridId % 3) * 15));

			}
		}

		for (int i = 0; i < 9; i++) {
			int index = i;
			// Defenders add children from grid 8 down to 0, the reverse of attackers.
			if (!isAtkSide) {
				index = 8 - i;
			}
			if (troopSprites[index] != null) {
				addChild(troopSprites[index]);
			}
		}
		_fightArmyInfoSprite = new FightArmyInfoSprite();
		_fightArmyInfoSprite.setName(data.getName());
		_fightArmyInfoSprite.setBoostNum(boostNum);
		if (isAtkSide) {
			_fightArmyInfoSprite.setPos(7, 30);
		} else
			_fightArmyInfoSprite.setPos(47, -10);
		addChild(_fightArmyInfoSprite);
	}
	
	public void setWinNum(int winNum) {
		if (_fightArmyInfoSprite != null)
			_fightArmyInfoSprite.setWinNum(winNum);
	}

	public int getMoveUpOffsetY() {
		int notEmptyIndex = 0;
		// If no troop is visible the loop ends on 8, so the offset is that of the last row, 40.
		for (int i = 0; i < 9; i++) {
			notEmptyIndex = i;
			if (troopSprites[i] != null && troopSprites[i].isVisible()) {
				break;
			}
		}
		// A first visible troop at grid 5 (row 1) gives -20 for attackers and 20 for defenders.
		if (_isAtkSide) {
			return -(notEmptyIndex / 3) * 20;
		} else
			return (notEmptyIndex / 3) * 20;

	}

}
