/*
 * Holds one mail as Gson reads it: each field is bound through @SerializedName to one of the key
 * constants. The fields for the different kinds of mail, grouped by the constant blocks, sit side
 * by side. A given mail fills only the fields its JSON carries, and the rest keep their Java
 * defaults or initializers. MailList parses one Mail per keyed update and finds mails by id. The
 * getters and setters read and write the fields directly, with no checks.
 */
package com.pelmebex.sanguo.model.mail;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.killBoss.KillBossMail;

/**
 * 功能：邮件
 * 
 */
public class Mail extends ModelDataSimple {

	/**
	 * Each constant names exactly one field below. Gson refuses a class in which two fields share
	 * a serialized name, so a new key must not repeat any of these strings.
	 */
	public static final String IS_DEF_RUSHING = "idr";
	public static final String RUSH_TYPE = "rt";
	public static final String RECLAIM_TYPE = "gnt";
	public static final String GET_REWARD = "gr";
	public static final String IS_ATK_WIN = "iaw";
	public static final String DEFEND_CITY = "dc";
	public static final String IS_ATK_PLAYER = "iap";
	public static final String PLAYER_NICK_NAME = "pn";
	public static final String BATTLE_ADRESS = "ba";
	public static final String GAIN = "gn";
	public static final String LEGION_NAME = "ln";
	public static final String IS_ATK_LEGION = "ial";
	public static final String IS_ATK_LEGION_WIN = "ialw";
	public static final String BUILDING_ID = "bid"; // /占领的城市id
	public static final String IS_HOLD_TIME_FINISH = "ihtf"; // 是否到达持有时间上限
	public static final String IS_READED = "ir"; // 是否已读
	public static final String EQUMENT_ID = "ei"; // 装备
	public static final String IS_FROM_SHOW = "ifs"; // 是否从show分发的邮件列表中获取

	public static final String TITLE = "tt"; // 邮件标题
	public static final String CONTENT = "ct"; // 邮件内容
	public static final String SEND_TIME = "st"; // 发出时间
	public static final String TEAM = "tm";
	public static final String TYPE = "tp";
	public static final String SENDER_ID = "si"; // DBRecord信使id
	public static final String SENDER_NAME = "sn"; // 信使名称

	public static final String BATTLENET_EMAIL_PARAMTERS = "cta";
	
	public static final String CHESS_PARAMS = "cyr"; //趣味象棋
	
	public static final String CHARGE_CHANNEL = "cgpt"; //充值渠道
	public static final String CHARGE_GOLD = "cg"; //充值元宝
	public static final String CHARGE_GOLD_GIFT = "cgg"; //充值元宝赠送
	public static final String CHARGE_MONY = "cgpa"; //充值金额

	public static final String KILL_BOSS_EMAIL = "kbm"; // 击杀野怪邮件

	public static final String KINDOMFIGHT_WIN_KINDOMID = "kfwk"; // 势力战胜利者势力id
	public static final String KINDOMFIGHT_BATTLE_NUMBER = "kfbn"; // 攻城城，例如第13轮
	public static final String KINDOMFIGHT_CHEER_REWARD = "kfcr"; // 声望奖励
	public static final String KINDOMFIGHT_BATTLETILE = "kfbt"; // 战斗时间
	public static final String KINDOMFIGHT_SINGLEBATTLE_FAIL_KINDOMID = "kffk"; // 单次攻城失败方势力Id
	public static final String KINDOMFIGHT_SINGLEBATTLE_FAIL_NAME = "kffn"; // 单次攻城失败方名称
	public static final String KINDOMFIGHT_SINGLEBATTLE_WIN_REWARD_WEIWANG = "kfww"; // 单次攻城胜利者的势力奖励威望

	public static final String MINEFIGHT_REWARD = "sl";//军煤

	public static final String PASSGATE_KILLGENERAL_REWARDS = "rw";//破阵杀将奖励
	
	/**
	 * Parsed as a nested KillBossMail object; stays null when the JSON lacks this key.
	 */
	@SerializedName(KILL_BOSS_EMAIL)
	private KillBossMail killBossMail; // 野怪袭击邮件
	
	/**
	 * Untyped arrays: Gson's default handling turns JSON numbers inside them into Double and JSON
	 * objects into maps, so readers have to cast each element accordingly.
	 */
	@SerializedName(CHESS_PARAMS)
	private Object[] chessParams; //趣味象棋
	@SerializedName(BATTLENET_EMAIL_PARAMTERS)
	private Object[] battleNetEmailParamters; // 战网瑶池用参数
	
	/**
	 * Each inner array comes from one inner JSON array, so inner lengths can differ from row to
	 * row.
	 */
	@SerializedName(PASSGATE_KILLGENERAL_REWARDS)
	private int[][] rewards;
	
	/**
	 * The channel and money amount are strings, while the two gold amounts are ints, so their JSON
	 * values must be integral numbers for Gson to read them.
	 */
	@SerializedName(CHARGE_CHANNEL)
	String charge_channel;
	
	@SerializedName(CHARGE_GOLD)
	int charge_gold;
	
	@SerializedName(CHARGE_GOLD_GIFT)
	int charge_gold_gift;
	
	@SerializedName(CHARGE_MONY)
	String charge_money;
	
	@SerializedName(LEGION_NAME)
	String legion_name;
	
	@SerializedName(DEFEND_CITY)
	int defend_city;

	@SerializedName(GET_REWARD)
	int get_reward;
	
	@SerializedName(IS_ATK_LEGION)
	boolean is_atk_legion;
	
	@SerializedName(IS_ATK_LEGION_WIN)
	boolean is_atk_legion_win;

	/**
	 * Reads a field declared further down; field order has no effect on Gson matching or on access
	 * from methods.
	 */
	public int getMineFightReward() {
		return mineFightReward;
	}


	public KillBossMail getKillBossMail() {
		return killBossMail;
	}

	public Object[] getChessParams() {
		return chessParams;
	}

	/**
	 * The two fields ending in KindomId are bytes, so they hold values from -128 to 127 only.
	 */
	public byte getKindomFightWinKindomId() {
		return kindomFightWinKindomId;
	}

	public void setKindomFightWinKindomId(byte kindomFightWinKindomId) {
		this.kindomFightWinKindomId = kindomFightWinKindomId;
	}

	public int getKindomFightBattleNum() {
		return kindomFightBattleNum;
	}

	public String getChargeChannel() {
		return charge_channel;
	}


	public void setKindomFightBattleNum(int kindomFightBattleNum) {
		this.kindomFightBattleNum = kindomFightBattleNum;
	}

	public int getKindomFightCheerReward() {
		return kindomFightCheerReward;
	}

	public void setKindomFightCheerReward(int kindomFightCheerReward) {
		this.kindomFightCheerReward = kindomFightCheerReward;
	}

	/**
	 * Held as a long, like sendTime, so values beyond int range are kept intact.
	 */
	public long getKindomFightBattleTime() {
		return kindomFightBattleTime;
	}

	public void setKindomFightBattleTime(long kindomFightBattleTime) {
		this.kindomFightBattleTime = kindomFightBattleTime;
	}

	public byte getKindomFightSingleBattleFailKindomId() {
		return kindomFightSingleBattleFailKindomId;
	}

	public void setKindomFightSingleBattleFailKindomId(byte kindomFightSingleBattleFailKindomId) {
		this.kindomFightSingleBattleFailKindomId = kindomFightSingleBattleFailKindomId;
	}

	public String getKindomFightSingleBattleFailName() {
		return kindomFightSingleBattleFailName;
	}

	public void setKindomFightSingleBattleFailName(String kindomFightSingleBattleFailName) {
		this.kindomFightSingleBattleFailName = kindomFightSingleBattleFailName;
	}

	public int getKindomFightSingleBattleWinRewardWeiWang() {
		return kindomFightSingleBattleWinRewardWeiWang;
	}

	public void setKindomFightSingleBattleWinRewardWeiWang(int kindomFightSingleBattleWinRewardWeiWang) {
		this.kindomFightSingleBattleWinRewardWeiWang = kindomFightSingleBattleWinRewardWeiWang;
	}

	@SerializedName(KINDOMFIGHT_WIN_KINDOMID)
	private byte kindomFightWinKindomId;

	@SerializedName(KINDOMFIGHT_BATTLE_NUMBER)
	private int kindomFightBattleNum;

	@SerializedName(KINDOMFIGHT_CHEER_REWARD)
	private int kindomFightCheerReward;

	@SerializedName(KINDOMFIGHT_BATTLETILE)
	private long kindomFightBattleTime;

	@SerializedName(KINDOMFIGHT_SINGLEBATTLE_FAIL_KINDOMID)
	private byte kindomFightSingleBattleFailKindomId;

	@SerializedName(KINDOMFIGHT_SINGLEBATTLE_FAIL_NAME)
	private String kindomFightSingleBattleFailName;

	@SerializedName(KINDOMFIGHT_SINGLEBATTLE_WIN_REWARD_WEIWANG)
	private int kindomFightSingleBattleWinRewardWeiWang;

	@SerializedName(MINEFIGHT_REWARD)
	private int mineFightReward;//军煤

	public int getCharge_gold() {
		return charge_gold;
	}

	public int getCharge_gold_gift() {
		return charge_gold_gift;
	}
	
	public String getCharge_money() {
		return charge_money;
	}

	public String getLegionName() {
		return legion_name;
	}

	public int getDefendCity() {
		return defend_city;
	}

	public int getGetReward() {
		return get_reward;
	}

	public boolean getIsAtkLegion() {
		return is_atk_legion;
	}

	public boolean getIsAtkLegionWin() {
		return is_atk_legion_win;
	}

	@SerializedName(BUILDING_ID)
	int building_id;

	@SerializedName(IS_ATK_PLAYER)
	boolean is_atk_player;
	@SerializedName(IS_ATK_WIN)
	boolean is_atk_win;

	public int getBuilding_id() {
		return building_id;
	}

	public void setBuilding_id(int building_id) {
		this.building_id = building_id;
	}

	public boolean isIs_atk_player() {
		return is_atk_player;
	}

	public void setIs_atk_player(boolean is_atk_player) {
		this.is_atk_player = is_atk_player;
	}

	public boolean isIs_atk_win() {
		return is_atk_win;
	}

	public void setIs_atk_win(boolean is_atk_win) {
		this.is_atk_win = is_atk_win;
	}

	@SerializedName(PLAYER_NICK_NAME)
	String player_nick_name;

	public String getPlayer_nick_name() {
		return player_nick_name;
	}

	public void setPlayer_nick_name(String player_nick_name) {
		this.player_nick_name = player_nick_name;
	}

	/**
	 * Starts non-null, so a mail whose JSON omits this key still returns an empty string. Gson
	 * runs this initializer through the implicit no-argument constructor, but an explicit JSON
	 * null still overwrites it with null.
	 */
	@SerializedName(BATTLE_ADRESS)
	String battle_adress = "";

	public String getBattle_adress() {
		return battle_adress;
	}

	public void setBattle_adress(String battle_adress) {
		this.battle_adress = battle_adress;
	}

	@SerializedName(RUSH_TYPE)
	int rush_type;
	public int getRush_type() {
		return rush_type;
	}

	public void setRush_type(int rush_type) {
		this.rush_type = rush_type;
	}

	@SerializedName(RECLAIM_TYPE)
	int reclaim_type;
	public int getReclaim_type() {
		return reclaim_type;
	}

	public void setReclaim_type(int reclaim_type) {
		this.reclaim_type = reclaim_type;
	}
	
	/**
	 * Reads the same field as getReclaim_type, so both accessors always agree.
	 */
	public int getReclaimType(){
		return reclaim_type;
	}

	@SerializedName(GAIN)
	int gain;

	public int getGain() {
		return gain;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	/**
	 * Gson matches on the annotated key, so renaming this field does not change the JSON it reads.
	 */
	@SerializedName(IS_HOLD_TIME_FINISH)
	boolean is_hole_time_finish;

	public boolean isIs_hole_time_finish() {
		return is_hole_time_finish;
	}

	public void setIs_hole_time_finish(boolean is_hole_time_finish) {
		this.is_hole_time_finish = is_hole_time_finish;
	}

	@SerializedName(IS_DEF_RUSHING)
	boolean is_def_rushing;

	public boolean isIs_def_rushing() {
		return is_def_rushing;
	}

	public void setIs_def_rushing(boolean is_def_rushing) {
		this.is_def_rushing = is_def_rushing;
	}

	@SerializedName(EQUMENT_ID)
	int equment_id;

	public int getEqument_id() {
		return equment_id;
	}

	public void setEqument_id(int equment_id) {
		this.equment_id = equment_id;
	}

	@SerializedName(IS_READED)
	boolean isReaded;

	@SerializedName(IS_FROM_SHOW)
	boolean is_from_show;

	public boolean isIs_from_show() {
		return is_from_show;
	}

	public void setIs_from_show(boolean is_from_show) {
		this.is_from_show = is_from_show;
	}

	int id;
	@SerializedName(SEND_TIME)
	long sendTime;

	public int getId() {
		return id;
	}

	public long getSendTime() {
		return sendTime;
	}

	public boolean getIsReaded() {
		return isReaded;
	}

	/**
	 * type and team are bytes, limited to -128 to 127.
	 */
	@SerializedName(TYPE)
	byte type;
	@SerializedName(TEAM)
	byte team;
	@SerializedName(TITLE)
	String title;
	@SerializedName(SENDER_NAME)
	String senderName;
	@SerializedName(SENDER_ID)
	int senderId;
	@SerializedName(CONTENT)
	String content;

	public byte getType() {
		return type;
	}

	public byte getTeam() {
		return team;
	}

	public String getTitle() {
		return title;
	}

	public String getSenderName() {
		return senderName;
	}

	public int getSenderId() {
		return senderId;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Changing id on a mail already held in a MailList changes which key getData and update will
	 * find it under.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setTeam(byte team) {
		this.team = team;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public void setContent(String content) {
		this.content = content;
	}


	/**
	 * Returns the array itself, so writes into it change this mail.
	 */
	public Object[] getBattleNetEmailParamters() {
		return battleNetEmailParamters;
	}


	/**
	 * Returns the stored array, not a copy; it is null when the JSON carried no rewards key.
	 */
	public int[][] getRewards() {
		return rewards;
	}

	
}
