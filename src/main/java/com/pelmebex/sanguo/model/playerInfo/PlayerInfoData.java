/*
 * Carries the current player's own state on top of the fields inherited from LocalPlayerInfo:
 * resource amounts and caps, several boolean flags, cooldown values, military counts, VIP and
 * recharge figures, and progress numbers. Gson fills each field from the key held in the matching
 * constant, so the constant, not the field name, decides the JSON key. Every getter returns its
 * field unchanged except getVipLevel, which narrows to byte.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 当前玩家的全部信息("pi")：在本地玩家信息之上加上资源、军令、VIP等只有自己才有的字段
 */
public class PlayerInfoData extends LocalPlayerInfo {

	/**
	 * The constants are public so other code can name the same JSON keys. Changing a value here
	 * changes which payload key is read.
	 */
	public static final String GOLD = "gl";
	public static final String SILVER = "sl";
	public static final String SILVER_MAX = "slm";
	public static final String FOOD = "fd";
	public static final String FOOD_MAX = "fdm";
	public static final String GONGJILING = "gjl";
	public static final String IS_CD_LOCKED = "icdl";
	public static final String JUNGONG = "jg";
	public static final String JUNLING = "jl";
	public static final String JUNLING_CD = "jlcd";
	public static final String KUANGLING = "kl";
	public static final String MIGRATE_CD = "mcd";
	public static final String SOLDIER_NUM = "sn";
	public static final String SOLDIER_NUM_MAX = "snm";
	public static final String TIANLING = "tl";
	public static final String WEIWANG = "ww";
	public static final String ZHANLING = "zl";
	/**
	 * HONOUR and the keys after it use full words, while the earlier keys are two- to four-letter
	 * codes. A change to either style in the payload must be mirrored in these constants.
	 */
	public static final String HONOUR = "honour";
	public static final String MAX_JUNLING = "maxJunling";
	public static final String TODAY_BUY_JUNLING = "todayBuyJunling";
	public static final String VIP_LEVEL = "vipLevel";
	public static final String RECHARGE_GOLD = "rechargeGold";
	public static final String NEXT_VIP_GOLD = "nextVipGold";
	public static final String REPUTATION = "reputation";
	public static final String WAR_PROGRESS = "warProgress";
	public static final String NOVICE_PROGRESS = "noviceProgress";
	public static final String DRAWED_SALARY = "drawedSalary";

	@SerializedName(GOLD)
	private int gold;
	@SerializedName(SILVER)
	private int silver;
	@SerializedName(SILVER_MAX)
	private int silverMax;
	@SerializedName(FOOD)
	private int food;
	@SerializedName(FOOD_MAX)
	private int foodMax;
	/**
	 * Each boolean field stays false when its key is missing. Their getters use the is prefix.
	 */
	@SerializedName(GONGJILING)
	private boolean gongjiling;
	@SerializedName(IS_CD_LOCKED)
	private boolean cdLocked;
	@SerializedName(JUNGONG)
	private int jungong;
	/**
	 * Declared short while maxJunling is an int, so any junling value outside the short range
	 * cannot be held here.
	 */
	@SerializedName(JUNLING)
	private short junling;
	/**
	 * Both cooldown fields are longs. The class stores them as received and does no time
	 * arithmetic on them.
	 */
	@SerializedName(JUNLING_CD)
	private long junlingCD;
	@SerializedName(KUANGLING)
	private boolean kuangling;
	@SerializedName(MIGRATE_CD)
	private long migrateCD;
	@SerializedName(SOLDIER_NUM)
	private int soilderNum;
	@SerializedName(SOLDIER_NUM_MAX)
	private int soliderNumMax;
	@SerializedName(TIANLING)
	private boolean tianling;
	@SerializedName(WEIWANG)
	private int weiwang;
	@SerializedName(ZHANLING)
	private boolean zhanling;
	@SerializedName(HONOUR)
	private int honour;
	@SerializedName(MAX_JUNLING)
	private int maxJunling;
	@SerializedName(TODAY_BUY_JUNLING)
	private int todayBuyJunling;
	/**
	 * Stored as an int, but getVipLevel only ever hands it out as a byte.
	 */
	@SerializedName(VIP_LEVEL)
	private int vipLevel;
	@SerializedName(RECHARGE_GOLD)
	private int rechargeGold;
	@SerializedName(NEXT_VIP_GOLD)
	private int nextVipGold;
	@SerializedName(REPUTATION)
	private int reputation;
	@SerializedName(WAR_PROGRESS)
	private int warProgress;
	@SerializedName(NOVICE_PROGRESS)
	private int noviceProgress;
	@SerializedName(DRAWED_SALARY)
	private boolean drawedSalary;

	public int getGold() {
		return gold;
	}

	public int getSilver() {
		return silver;
	}

	public int getSilverMax() {
		return silverMax;
	}

	public int getFood() {
		return food;
	}

	public int getFoodMax() {
		return foodMax;
	}

	public boolean isGongjiling() {
		return gongjiling;
	}

	public boolean isCDLocked() {
		return cdLocked;
	}

	public int getJungong() {
		return jungong;
	}

	public short getJunling() {
		return junling;
	}

	public long getJunlingCD() {
		return junlingCD;
	}

	public boolean isKuangling() {
		return kuangling;
	}

	public long getMigrateCD() {
		return migrateCD;
	}

	public int getSoilderNum() {
		return soilderNum;
	}

	public int getSoliderNumMax() {
		return soliderNumMax;
	}

	public boolean isTianling() {
		return tianling;
	}

	public int getWeiwang() {
		return weiwang;
	}

	public boolean isZhanling() {
		return zhanling;
	}

	public int getHonour() {
		return honour;
	}

	public int getMaxJunling() {
		return maxJunling;
	}

	public int getTodayBuyJunling() {
		return todayBuyJunling;
	}

	/**
	 * The cast keeps the low eight bits: a vipLevel of 12 comes back as 12, while 130 would come
	 * back as -126.
	 */
	public byte getVipLevel() {
		return (byte) vipLevel;
	}

	public int getRechargeGold() {
		return rechargeGold;
	}

	public int getNextVipGold() {
		return nextVipGold;
	}

	public int getReputation() {
		return reputation;
	}

	public int getWarProgress() {
		return warProgress;
	}

	public int getNoviceProgress() {
		return noviceProgress;
	}

	public boolean isDrawedSalary() {
		return drawedSalary;
	}
}
