/*
 * Holds recommendation state read from JSON: the player's own code, the bound code and nickname, a
 * bind count, and three RecommendReward entries under keys g41, g61 and g81. The strings start
 * empty and each reward starts as a new RecommendReward. When a key is missing, the getters
 * therefore return usable objects rather than null.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 推荐人数据("rmd")：自己的推荐码、绑定的推荐人与各档奖励
 */
public class RecommendModelData extends ModelDataSimple {

	public static final String MY_CODE = "myCode";
	public static final String BIND_CODE = "bindCode";
	public static final String BIND_NICK_NAME = "bindNickName";
	public static final String BIND_NUMBER = "bindNumber";
	public static final String G41 = "g41";
	public static final String G61 = "g61";
	public static final String G81 = "g81";

	@SerializedName(MY_CODE)
	private String myCode = "";
	@SerializedName(BIND_CODE)
	private String bindCode = "";
	@SerializedName(BIND_NICK_NAME)
	private String bindNickName = "";
	/**
	 * Stays 0 until the JSON supplies it.
	 */
	@SerializedName(BIND_NUMBER)
	private int bindNumber;
	@SerializedName(G41)
	private RecommendReward g41 = new RecommendReward();
	@SerializedName(G61)
	private RecommendReward g61 = new RecommendReward();
	@SerializedName(G81)
	private RecommendReward g81 = new RecommendReward();

	public String getMyCode() {
		return myCode;
	}

	public String getBindCode() {
		return bindCode;
	}

	public String getBindNickName() {
		return bindNickName;
	}

	public int getBindNumber() {
		return bindNumber;
	}

	public RecommendReward getG41() {
		return g41;
	}

	public RecommendReward getG61() {
		return g61;
	}

	public RecommendReward getG81() {
		return g81;
	}
}
