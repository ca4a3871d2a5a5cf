/*
 * Holds one entry of the customer-service question list, as Gson builds it from the server's JSON.
 * The short JSON keys are the constants declared here, and each is bound to a field through
 * @SerializedName. The view parses a list response as an array of these objects. The first element
 * supplies only the paging numbers, and each later element supplies a question with its reply,
 * times, state and score. The temp score and temp state fields have no @SerializedName. The view
 * writes them after a score submission or status report succeeds.
 */
package com.pelmebex.sanguo.view.question.list;

import com.google.gson.annotations.SerializedName;

public class QuestionListModel
{
	public static final String QUESTION_ID = "id";
	public static final String QUESTION_CONTENT = "qc";
	public static final String QUESTION_STATE = "qs";
	public static final String QUESTION_TYPE = "qtp";
	public static final String QUESTION_SCORE = "sc";
	public static final String REPLY_CONTENT = "rc";
	public static final String QUESTION_TIME = "qt";
	public static final String REPLY_TIME = "rt";
	public static final String REPLY_NAME = "rn";
	public static final String TOTAL_PAGE = "tp";
	public static final String PAGE_NUM = "pn";

	/**
	 * Used as the index into the label table in getQuestionTypeName; if the key is absent from the
	 * JSON it stays 0.
	 */
	@SerializedName(QUESTION_TYPE)
	private int questionType;
	/**
	 * Same JSON keys as QUESTION_STATE and QUESTION_SCORE; the temp fields are set on the client only.
	 */
	public static final String TEMP_QUESTION_STATE = "qs";
	public static final String TEMP_QUESTION_SCORE = "sc";


	// 提问ID
	@SerializedName(QUESTION_ID)
	private int questionId = 0;

	// 提问内容
	@SerializedName(QUESTION_CONTENT)
	private String questionContent = null;

	// 问题状态
	@SerializedName(QUESTION_STATE)
	private int questionState = 0;

	// 回复内容
	@SerializedName(REPLY_CONTENT)
	private String replyContent = null;

	// 问题提交时间
    @SerializedName(QUESTION_TIME)
	private String questionTime = null;

    // 问题回复时间
    @SerializedName(REPLY_TIME)
	private String replyTime = null;

    // 回复人
    @SerializedName(REPLY_NAME)
	private String replyName = null;

    // 玩家对回复的评分
    @SerializedName(QUESTION_SCORE)
    private int questionScore = 0;

    // 临时评分
    private int tempQuestionScore = 0;

    // 临时问题处理状态
    private int tempQuestionState = 0;

    /**
     * Paging data: the view reads it only from the first element of a list response, never from
     * the question elements.
     */
    @SerializedName(TOTAL_PAGE)
	private int totalPage;

    @SerializedName(PAGE_NUM)
	private int pageNum;

    public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	/**
	 * The view sets this to the submitted score once the server accepts it. Reselecting the
	 * question then shows the score without a reload, even though questionScore still holds the
	 * parsed value.
	 */
	public int getTempQuestionScore() {
		return tempQuestionScore;
	}

	public void setTempQuestionScore(int tempQuestionScore) {
		this.tempQuestionScore = tempQuestionScore;
	}


	/**
	 * The view sets this to 2 after the server accepts the status report for a replied question,
	 * and it skips the report while the value is 2.
	 */
	public int getTempQuestionState() {
		return tempQuestionState;
	}

	public void setTempQuestionState(int tempQuestionState) {
		this.tempQuestionState = tempQuestionState;
	}

	public int getQuestionId() {
		return questionId;
	}


	public int getQuestionScore() {
		return questionScore;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public int getQuestionState() {
		return questionState;
	}

	public void setQuestionState(int questionState) {
		this.questionState = questionState;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(String questionTime) {
		this.questionTime = questionTime;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Maps questionType 0 to 3 onto the four labels; for example, 2 gives the third label. Any
	 * other value throws ArrayIndexOutOfBoundsException. A new array is built on each call.
	 */
	public String getQuestionTypeName(){
		return new String[]{"BUG","投诉","建议","其他"}[questionType];
	}

}
