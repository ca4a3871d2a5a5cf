/*
 * Declares seven sound hooks for duel events. Because interface fields are static and final, Duel
 * and None are each created once and shared by every caller. None implements every hook as empty,
 * so choosing it silences a duel.
 */
package com.pelmebex.sanguo.view.duel.video;

public interface IDuelSound {
	/** Plays the duel sound effects. */
	IDuelSound Duel = new DuelSound();
	/** Plays nothing. */
	IDuelSound None = new IDuelSound() {
		public void normalAttack(int typeId) {}
		public void normalAttackPassive(int typeId) {}
		public void stratagem(int type) {}
		public void skill(int typeId) {}
		public void skillPassive(int typeId) {}
		public void attackSP(int typeId) {}
		public void stratagemPassive(int typeId, int val) {}
	};

	void normalAttack(int typeId);
	void normalAttackPassive(int typeId);
	void stratagem(int type);
	void skill(int typeId);
	void skillPassive(int typeId);
	void attackSP(int typeId);
	void stratagemPassive(int typeId, int val);
}
