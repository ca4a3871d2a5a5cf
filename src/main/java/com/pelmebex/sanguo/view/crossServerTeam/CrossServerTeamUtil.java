/*
 * Holds static flags and a rank index shared by the cross-server team screens, plus six area-rank
 * names.
 */
package com.pelmebex.sanguo.view.crossServerTeam;

public class CrossServerTeamUtil {

    public static boolean isInFormTeamView = false;

    public static int joinTeamAreaRankid = -1;

    public static boolean isCompetitionEnterShop = true;

    public static boolean isClickDismissTeam = false;

    public static boolean isClickFightBattleReport = false;

    private static String[] areaNames = new String[]{"\u7cbe\u5175", "\u5f3a\u8005", "\u608d\u5c06", "\u5929\u9a84", "\u9738\u738b", "\u65e0\u53cc"};


    /**
     * areaRank must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String getAreaName(int areaRank) {
        return areaNames[areaRank];
    }

}
