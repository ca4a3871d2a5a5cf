/*
 * Wraps a TroopData for a duel, copying its current soldier count into a mutable field and
 * tracking morale and a set-fire effect. Morale changes only when the troop's soldier type is 0,
 * and each change sets status[1] to whether morale is at least 100.
 */
package com.pelmebex.sanguo.model.battle;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

public class DuelTroop {

	/** 存放兵种数据 */
	public TroopData initData;

	public boolean[] status = new boolean[7];

	public DuelTroop(TroopData initData) {
		this.initData = initData;
		this.curSoldierNum = initData.getSoldierCurNum();
	}

	/** 剩余兵力 */
	public int curSoldierNum;
	
	private int _morale = 0;

	public boolean canAddMorale() {
		return initData.getGeneralRaw().getSoldierRaw().getSoldierType() == 0;
	}

	public int getMorale() {
		return _morale;
	}

	/**
	 * Unlike addMorale, this does not clamp to 0..300.
	 */
	public void setMorale(int value) {
		if (canAddMorale()) {
			_morale = value;
			status[1] = _morale >= 100;
		}
	}
	public int get_setFireDamage() {
		return _setFireDamage;
	}

	public int getSetFireRoundNum() {
		return _setFireRoundNum;
	}

	public void delSetFireRoundNum() {
		_setFireRoundNum--;
	}

	public void set_setFireDamage(int setFireDamage) {
		this._setFireDamage = setFireDamage;
		// Setting damage restarts a two-round countdown, and delSetFireRoundNum lowers it with no
		// floor.
		_setFireRoundNum = 2;
	}

	private int _setFireDamage;
	private int _setFireRoundNum;
	public void addMorale(int addValue) {
		if (canAddMorale()) {
			_morale += addValue;
			if (_morale < 0)
				_morale = 0;
			if (_morale > 300)
				_morale = 300;
			status[1] = _morale >= 100;
		}
	}

	public void addMoraleTo100() {
		if (canAddMorale() && _morale < 100) {
			_morale = 100;
			status[1] = true;
		}
	}

	public SoldierRaw getSoldierRaw() {
		return initData.getGeneralRaw().getSoldierRaw();
	}
}
