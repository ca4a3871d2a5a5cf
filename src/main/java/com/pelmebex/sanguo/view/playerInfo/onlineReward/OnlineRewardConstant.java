package com.pelmebex.sanguo.view.playerInfo.onlineReward;

/**
 * The last online reward state from the server, kept for the dialog and the player panel.
 */
public class OnlineRewardConstant
{
    public static boolean isReceiver_onlineReward_update_resp = false;
    public static int index = 0;
    public static long timestamp = 0;
    public static double rate = 0;
}
