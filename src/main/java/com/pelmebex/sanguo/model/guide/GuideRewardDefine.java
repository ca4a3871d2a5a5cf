/*
 * Turns a reward type index into its display name from a fixed four-entry table; any index outside
 * 0 to 3 throws.
 */
package com.pelmebex.sanguo.model.guide;

public class GuideRewardDefine {



    public static final String[] RREWARDNAME=new String[]{"","银币","银币","威望"};

    public static final String getRewardType(byte kindomId) {


        return RREWARDNAME[kindomId];

    }

}
