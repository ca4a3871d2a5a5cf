/*
 * Declares each game sound as a static constant and records every one built through create in a
 * shared list, which the player walks at start-up to preload the whole set.
 */
package com.pelmebex.sanguo.audio.sound;

import com.pelmebex.sanguo.audio.ISoundEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效类，主要用来定义游戏中的音效信息
 */
public final class SoundEffects {

	/**
	 * Must stay above the constants: static fields initialize top to bottom, and each create call
	 * adds to this list.
	 */
	private static final List<SoundEffect> _all = new ArrayList<SoundEffect>();

	public static final ISoundEffect Fight_attack = create("se_fight_attack.mp3");

	/** 攻击音效*/
	public static final ISoundEffect Fight_attack_blood = create("se_fight_attack_blood.mp3");
	
	/**
	 * Points at the same file as Fight_attack_blood, so the list holds two entries with one path.
	 */
	public static final ISoundEffect Fight_attack_blood2 = create("se_fight_attack_blood.mp3");
	
	public static final ISoundEffect Fight_attack_hit = create("se_fight_attack_hit.mp3");
	
	public static final ISoundEffect Fight_attack_hit2 = create("se_fight_attack_hit2.mp3");
	
	//复活音效
	public static final ISoundEffect Fight_Magic_Revive = create("se_fight_magic_revive.mp3");
	
	//舞蹈音效
	public static final ISoundEffect Fight_Magic_Dance = create("se_fight_magic_dance.mp3");
	
	//战鼓音效
	public static final ISoundEffect Fight_Magic_Drum = create("se_fight_magic_drum.mp3");
	
	//流星陨石
	public static final ISoundEffect Fight_Magic_Fire = create("se_fight_magic_fire.mp3");
	
	//治疗
	public static final ISoundEffect Fight_Magic_Heal = create("se_fight_magic_heal.mp3");
	
	//强力冲击
	public static final ISoundEffect Fight_Magic_Stone = create("se_fight_magic_stone.mp3");
	
	//雷电
	public static final ISoundEffect Fight_Magic_Thunder = create("se_fight_magic_thunder.mp3");
	
	//水流
	public static final ISoundEffect Fight_Magic_Water = create("se_fight_magic_water.mp3");
	
	/** 绝技音效 */
	public static final ISoundEffect Fight_Stunt = create("se_fight_stunt.mp3");
	
	/** 界面特殊效果声音 */
	//升级音效
	public static final ISoundEffect UI_Level_up = create("se_ui_level_up.mp3");

	/**
	 * Returns the live list, not a copy, so callers can change the registered set.
	 */
	public static final List<SoundEffect> getAll() {
		return _all;
	}

	private static SoundEffect create(String fileName) {
		SoundEffect e = new SoundEffect(fileName);
		_all.add(e);
		return e;
	}
}
