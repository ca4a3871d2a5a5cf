/*
 * Maps duel events to sound effects played through the game's audio manager. Most cases go through
 * the one-argument play helper, while two attackSP cases call a two-argument overload directly.
 * Any type id with no matching branch plays nothing.
 */
package com.pelmebex.sanguo.view.duel.video;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.audio.ISoundEffect;
import com.pelmebex.sanguo.audio.sound.SoundEffects;

public class DuelSound implements IDuelSound{

	private void play(ISoundEffect effect) {
		GameMain.getInstance().getAudioManager()
		.playSoundEffect(effect);
	}
	
	@Override
	public void normalAttack(int typeId) {
		play(SoundEffects.Fight_attack);	
	}
	
	@Override
	public void normalAttackPassive(int typeId) {
		// Alternate between the two blood sounds pseudo-randomly
		if(System.currentTimeMillis()%2==0)
			play(SoundEffects.Fight_attack_blood);
		else
			play(SoundEffects.Fight_attack_blood2);
	}

	@Override
	public void stratagem(int type) {
		// Ids 16 and 32 share the fire sound; ids outside 15–21 and 32 are silent.
		switch (type) {
		case 15:
			play(SoundEffects.Fight_Magic_Thunder);
			break;
		case 16:
		case 32:
			play(SoundEffects.Fight_Magic_Fire);
			break;
		case 17:
			play(SoundEffects.Fight_Magic_Stone);
			break;
		case 18:
			play(SoundEffects.Fight_Magic_Dance);
			break;
		case 19:
			play(SoundEffects.Fight_Magic_Drum);
			break;
		case 20:
			play(SoundEffects.Fight_Magic_Heal);
			break;
		case 21:
			play(SoundEffects.Fight_Magic_Water);
			break;
		}
	}

	@Override
	public void skill(int typeId) {
		play(SoundEffects.Fight_Stunt);
	}
	
	/**
	 * Plays no sound for any typeId.
	 */
	@Override
	public void skillPassive(int typeId) {
	}
	
	@Override
	public void attackSP(int typeId) {
		switch (typeId) {
		case 1://普通击退
			play(SoundEffects.Fight_attack_hit);
			break;
		case 2://厉害击退
			// Cases 2 and 3 pass 1 and 2 as the overload's extra argument, while case 1 uses the
			// helper.
			GameMain.getInstance().getAudioManager()
			.playSoundEffect(SoundEffects.Fight_attack_hit,1);
			break;
		case 3://暴击
			GameMain.getInstance().getAudioManager()
			.playSoundEffect(SoundEffects.Fight_attack_blood,2);
			
			break;
		}
	}


	@Override
	public void stratagemPassive(int typeId, int val) {
		// Type 18 plays revive whatever val is, type 20 only when val is above zero, and 19 or any
		// other id is silent.
		if(typeId==18)
			play(SoundEffects.Fight_Magic_Revive);
		else if(typeId==18){
			if(val>0)
				play(SoundEffects.Fight_Magic_Revive);
		}else if(typeId==19){
			
		}else if(typeId==20){
			if(val>0)
				play(SoundEffects.Fight_Magic_Revive);
		}
	}
}
