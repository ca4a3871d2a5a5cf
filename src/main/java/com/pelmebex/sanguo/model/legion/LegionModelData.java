package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 军团数据("le")：已加入的军团、自己的成员信息与申请中的军团。A player of no legion has no joined
 * legion (null), as the legion screens' checks read it; a member's comes with the login (11700).
 */
public class LegionModelData extends ModelDataSimple {

	public static final String JOIN_LEGION_INFO = "joinLegionInfo";
	public static final String SELF_MEMBER_INFO = "selfMemberInfo";
	public static final String APPLYING_LEGION_ID = "applyingLegionId";

	@SerializedName(JOIN_LEGION_INFO)
	private LegionInfo joinLegionInfo;
	@SerializedName(SELF_MEMBER_INFO)
	private MemberInfo selfMemberInfo;
	@SerializedName(APPLYING_LEGION_ID)
	private int applyingLegionId = -1;

	public LegionInfo getJoinLegionInfo() {
		return joinLegionInfo;
	}

	public MemberInfo getSelfMemberInfo() {
		return selfMemberInfo;
	}

	public int getApplyingLegionId() {
		return applyingLegionId;
	}
}
