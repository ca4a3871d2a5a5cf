package com.pelmebex.sanguo.view.warpath.embattle;

import java.util.HashMap;

/**
 * The army that the embattle screen is opened for, handed over from the warpath dialog and the
 * boss view, plus the attack checks those screens had already made.
 */
public class WarpathEmbattleHelp {
	public static HashMap<String, String> _army = null;
	public static int bossId;
	public static int mapId;
	public static String name;
	public static int costJunling;
	public static int defFormationId;
	public static int generalposition;
	public static boolean isshow = false;
	public static boolean attackableBool;
	public static boolean isPassGateKillGeneral;
	public static boolean hasGeneral;
	public static boolean isSelfMaster;
	public static boolean isAttackCd;
	public static String getAttackTips = "";
}
