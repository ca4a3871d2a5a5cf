/*
 * Holds the player's exam session from JSON: progress counters, the current question with its
 * options, timing and score figures. Every field is read-only through getters.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举答题数据("emd")：本次答题进度、当前题目与得分
 */
public class ExamModelData extends ModelDataSimple {

	public static final String UNDER_WAY = "underWay";
	public static final String EXAM_NUM = "examNum";
	public static final String EXAM_MAX = "examMax";
	public static final String HAS_REWARD = "hasReward";
	public static final String QUESTION_NUM = "questionNum";
	public static final String QUESTION_TOTAL = "questionTotal";
	public static final String QUESTION_CONTENT = "questionContent";
	public static final String QUESTION_OPTIONS = "questionOptions";
	public static final String LOST_TIME = "lostTime";
	public static final String SCORE_TOTAL = "scoreTotal";
	public static final String SCORE_MAX = "scoreMax";
	public static final String SCORE_MAX_HISTORY = "scoreMaxHistory";

	/**
	 * The progress and reward values are ints, not booleans. A missing key gives 0, so callers
	 * compare numbers rather than test truth.
	 */
	@SerializedName(UNDER_WAY)
	private int underWay;
	@SerializedName(EXAM_NUM)
	private int examNum;
	@SerializedName(EXAM_MAX)
	private int examMax;
	@SerializedName(HAS_REWARD)
	private int hasReward;
	@SerializedName(QUESTION_NUM)
	private int questionNum;
	@SerializedName(QUESTION_TOTAL)
	private int questionTotal;
	/**
	 * The question text and options start as an empty string and an empty array. A message without
	 * them yields no text and zero options instead of null.
	 */
	@SerializedName(QUESTION_CONTENT)
	private String questionContent = "";
	/**
	 * Gson replaces this array with the JSON array when the key is present, so its length is
	 * whatever the server sends.
	 */
	@SerializedName(QUESTION_OPTIONS)
	private String[] questionOptions = new String[0];
	@SerializedName(LOST_TIME)
	private int lostTime;
	/**
	 * The score fields are independent ints. Nothing here enforces any order between total, max
	 * and historic max.
	 */
	@SerializedName(SCORE_TOTAL)
	private int scoreTotal;
	@SerializedName(SCORE_MAX)
	private int scoreMax;
	@SerializedName(SCORE_MAX_HISTORY)
	private int scoreMaxHistory;

	public int getUnderWay() {
		return underWay;
	}

	public int getExamNum() {
		return examNum;
	}

	public int getExamMax() {
		return examMax;
	}

	public int getHasReward() {
		return hasReward;
	}

	public int getQuestionNum() {
		return questionNum;
	}

	public int getQuestionTotal() {
		return questionTotal;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public String[] getQuestionOptions() {
		return questionOptions;
	}

	public int getLostTime() {
		return lostTime;
	}

	public int getScoreTotal() {
		return scoreTotal;
	}

	public int getScoreMax() {
		return scoreMax;
	}

	/**
	 * The getter spells the field with a lowercase s. Callers must use that exact name.
	 */
	public int getscoreMaxHistory() {
		return scoreMaxHistory;
	}
}
