/*
 * Extends the siege team info with the state of a kingdom fight. It adds single-battle progress, a
 * cheer value and two time values. For attacker and defender alike it adds head id, name, score,
 * kingdom id, army bonus and two buff values, plus one shared win-streak bonus. Each field is a
 * plain value mapped to a short Gson key, with a matching getter and setter and no other logic.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;

public class KindomTeamInfoModelData extends SeigeTeamInfo{
	
	/**
	 * Each key constant here must differ from every serialized name in SeigeTeamInfo, because Gson
	 * rejects a class whose hierarchy declares the same JSON name twice.
	 */
	public static final String DONE_SINGLE_BATTLE = "dsb";
	/**
	 * Plain counters with no bounds checks; any value from JSON or a setter is kept as is.
	 */
	@SerializedName(DONE_SINGLE_BATTLE)
	private int doneSingleBattle;
	
	public static final String SINGLE_BATTLE_NUM = "sbn";
	@SerializedName(SINGLE_BATTLE_NUM)
	private int singleBattleNum;
	
	/**
	 * Held as an int, not a boolean, so it travels as a number and is not limited to 0 and 1.
	 */
	public static final String HAS_CHEER = "hc";
	@SerializedName(HAS_CHEER)
	private int hasCheer;
	
	/**
	 * Both times are longs, and this class fixes no unit or epoch for them.
	 */
	public static final String SINGLE_BATTLE_TIME = "sbt";
	@SerializedName(SINGLE_BATTLE_TIME)
	private long singleBattleTime;
	
	public static final String MULTI_BATTLE_TIME = "mbt";
	@SerializedName(MULTI_BATTLE_TIME)
	private long multiBattleTime;
	
	//攻守方武将头像
	public static final String ATTACKER_PLAYER_HEADID = "aph";
	@SerializedName(ATTACKER_PLAYER_HEADID)
	private int atkPlayerHeadId;
	
	public static final String DEFENDER_PLAYER_HEADID = "dph";
	@SerializedName(DEFENDER_PLAYER_HEADID)
	private int defPlayerHeadId;
	
	//攻守方积分
	public static final String ATTACKER_SCORE = "as";
	@SerializedName(ATTACKER_SCORE)
	private int attackScore;
	
	public static final String DEFENDER_SCORE = "ds";
	@SerializedName(DEFENDER_SCORE)
	private int defendScore;
	
	//攻守方国家Id
	public static final String ATK_KINDOMID = "aki";
	/**
	 * Bytes, as in BattleHistoryItem, so each id must fit in a byte.
	 */
	@SerializedName(ATK_KINDOMID)
	private byte atkKindomId;
	
	public static final String DEF_KINDOMID = "dki";
	@SerializedName(DEF_KINDOMID)
	private byte defKindomId;
	
	//攻守方军队加成
	public static final String ATTACKER_ADD_NUM = "aa";
	@SerializedName(ATTACKER_ADD_NUM)
	private int attackAddNum;
	
	public static final String DEFENDER_ADD_NUM = "da";
	@SerializedName(DEFENDER_ADD_NUM)
	private int defendAddNum;
	
	//攻守方buff加成
	public static final String ATTACKER_ANGRY_BUFF = "aaf";
	/**
	 * Each side has an angry and an exciting buff, four separate ints in all.
	 */
	@SerializedName(ATTACKER_ANGRY_BUFF)
	private int atkAngryBuff;
	
	public static final String DEFENDER_ANGRY_BUFF = "daf";
	@SerializedName(DEFENDER_ANGRY_BUFF)
	private int defAngryBuff;
	
	public static final String ATTACKER_EXCITING_BUFF = "aef";
	@SerializedName(ATTACKER_EXCITING_BUFF)
	private int atkExcitingBuff;
	
	public static final String DEFENDER_EXCITING_BUFF = "def";
	@SerializedName(DEFENDER_EXCITING_BUFF)
	private int defExcitingBuff;
	
	//连胜加成
	public static final String WIN_ADD_NUM = "wa";
	/**
	 * Only one win-streak field exists, with no attacker or defender split.
	 */
	@SerializedName(WIN_ADD_NUM)
	private int lianShengAddNum;
	
	//攻守方武将姓名
	public static final String ATTACKER_PLAYER_NAME = "apn";
	@SerializedName(ATTACKER_PLAYER_NAME)
	private String atkPlayerName;
	
	public static final String DEFENDER_PLAYER_NAME = "dpn";
	@SerializedName(DEFENDER_PLAYER_NAME)
	private String defPlayerName;

	/**
	 * The accessors below do not follow the field order, but each one only reads or writes its own
	 * field.
	 */
	public int getDoneSingleBattle() {
		return doneSingleBattle;
	}

	public void setDoneSingleBattle(int doneSingleBattle) {
		this.doneSingleBattle = doneSingleBattle;
	}

	public int getSingleBattleNum() {
		return singleBattleNum;
	}

	public void setSingleBattleNum(int singleBattleNum) {
		this.singleBattleNum = singleBattleNum;
	}

	public int getHasCheer() {
		return hasCheer;
	}

	public void setHasCheer(int hasCheer) {
		this.hasCheer = hasCheer;
	}

	public long getSingleBattleTime() {
		return singleBattleTime;
	}

	public void setSingleBattleTime(long singleBattleTime) {
		this.singleBattleTime = singleBattleTime;
	}

	public long getMultiBattleTime() {
		return multiBattleTime;
	}

	public void setMultiBattleTime(long multiBattleTime) {
		this.multiBattleTime = multiBattleTime;
	}

	public int getAtkPlayerHeadId() {
		return atkPlayerHeadId;
	}

	public void setAtkPlayerHeadId(int atkPlayerHeadId) {
		this.atkPlayerHeadId = atkPlayerHeadId;
	}

	public int getDefPlayerHeadId() {
		return defPlayerHeadId;
	}

	public void setDefPlayerHeadId(int defPlayerHeadId) {
		this.defPlayerHeadId = defPlayerHeadId;
	}

	public String getAtkPlayerName() {
		return atkPlayerName;
	}

	public void setAtkPlayerName(String atkPlayerName) {
		this.atkPlayerName = atkPlayerName;
	}

	public String getDefPlayerName() {
		return defPlayerName;
	}

	public void setDefPlayerName(String defPlayerName) {
		this.defPlayerName = defPlayerName;
	}

	public int getAttackScore() {
		return attackScore;
	}

	public void setAttackScore(int attackScore) {
		this.attackScore = attackScore;
	}

	public int getDefendScore() {
		return defendScore;
	}

	public void setDefendScore(int defendScore) {
		this.defendScore = defendScore;
	}

	public byte getAtkKindomId() {
		return atkKindomId;
	}

	public void setAtkKindomId(byte atkKindomId) {
		this.atkKindomId = atkKindomId;
	}

	public byte getDefKindomId() {
		return defKindomId;
	}

	public void setDefKindomId(byte defKindomId) {
		this.defKindomId = defKindomId;
	}

	public int getAttackAddNum() {
		return attackAddNum;
	}

	public void setAttackAddNum(int attackAddNum) {
		this.attackAddNum = attackAddNum;
	}

	public int getDefendAddNum() {
		return defendAddNum;
	}

	public void setDefendAddNum(int defendAddNum) {
		this.defendAddNum = defendAddNum;
	}

	public int getLianShengAddNum() {
		return lianShengAddNum;
	}

	public void setLianShengAddNum(int lianShengAddNum) {
		this.lianShengAddNum = lianShengAddNum;
	}

	public int getAtkAngryBuff() {
		return atkAngryBuff;
	}

	public void setAtkAngryBuff(int atkAngryBuff) {
		this.atkAngryBuff = atkAngryBuff;
	}

	public int getDefAngryBuff() {
		return defAngryBuff;
	}

	public void setDefAngryBuff(int defAngryBuff) {
		this.defAngryBuff = defAngryBuff;
	}

	public int getAtkExcitingBuff() {
		return atkExcitingBuff;
	}

	public void setAtkExcitingBuff(int atkExcitingBuff) {
		this.atkExcitingBuff = atkExcitingBuff;
	}

	public int getDefExcitingBuff() {
		return defExcitingBuff;
	}

	public void setDefExcitingBuff(int defExcitingBuff) {
		this.defExcitingBuff = defExcitingBuff;
	}
	
}
