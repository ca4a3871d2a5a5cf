package com.pelmebex.sanguo.view.duel.video;

public interface IDuelSound {
	void normalAttack(int typeId);
	void normalAttackPassive(int typeId);
	void stratagem(int type);
	void skill(int typeId);
	void skillPassive(int typeId);
	void attackSP(int typeId);
	void stratagemPassive(int typeId, int val);
}
