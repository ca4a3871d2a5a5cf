package com.pelmebex.sanguo.model.legion;

/**
 * 申请加入军团的一名玩家
 */
public class ApplicantInfo {
}
