/*
 * Extends SimplePlayerInfo with a message, an enmity value, a protection cooldown, and attack and
 * be-attacked counts, each bound from a short JSON key; only the message has a public setter here.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;

public class LocalPlayerInfo extends SimplePlayerInfo
{
    public static final String ENMITY = "en"; // 仇恨值
    public static final String ATTACK_TIMES = "at"; // 攻击次数
    public static final String BEATTACK_TIMES = "bat"; // 被攻击次数
    public static final String PROTECT_CD = "pc";
    /**
     * Key "lw" is the one bound to leaveWord.
     */
    public static final String LEAVE_WORLD = "lw";

    @SerializedName(LEAVE_WORLD)
    protected String leaveWord;// 给别人的留言
    @SerializedName(ENMITY)
    protected int Enmity;// 仇恨值
    @SerializedName(PROTECT_CD)
    protected long protectCd;// 保护CD
    @SerializedName(ATTACK_TIMES)
    protected int attackTimes;// 攻击次数
    @SerializedName(BEATTACK_TIMES)
    protected int beAttackedTimes;// 被攻击次数

    public final String getLeaveWord()
    {
        return leaveWord;
    }

    public final long getProtectCd()
    {
        return protectCd;
    }

    public final int getAttackTimes()
    {
        return attackTimes;
    }

    public final int getBeAttackedTimes()
    {
        return beAttackedTimes;
    }
    
    public final int getEnmity()
    {
        return Enmity;
    }

    public final void setLeaveWord(String leaveWord)
    {
        this.leaveWord = leaveWord;
    }

    /**
     * Returns this same object viewed as its superclass, so changes through either reference
     * affect one instance.
     */
    public final SimplePlayerInfo getSimplePlayerInfo()
    {
        return this;
    }
}
