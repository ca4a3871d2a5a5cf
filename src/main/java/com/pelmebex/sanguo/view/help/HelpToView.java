/*
 * Builds the addresses of pages in the game's HTML help by appending a path such as
 * "index.html?help20.1" to a base address read from Config when the class loads. Three static
 * methods choose the page in different ways. getHelpUrl looks up a "layout id_tab index" key in a
 * map filled once by the static initializer. HelpToBuildingUrl and HelpToUrl turn integer codes
 * into section numbers through switch statements. Input that matches nothing is handled
 * differently by each method: the help root page, section "0", or an empty section.
 */
package com.pelmebex.sanguo.view.help;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members; there is no instance state, and the help map is only read after the
 * static initializer fills it.
 */
public class HelpToView {
    /**
     * These topic codes are the inputs HelpToUrl switches on; each maps to one fixed help section.
     */
    public final static int HELP_TYPE_PAGECARD = 1;
    public final static int HELP_TYPE_BUILDING = 2;
    public final static int HELP_TYPE_WARPATHDIALOG = 3;
    public final static int HELP_TYPE_RAIDERS = 4;
    public final static int HELP_TYPE_NPCLEGION = 5;
    public final static int HELP_TYPE_WORLD_CITY_DIALOG = 6;
    public final static int HELP_TYPE_LOCLA_DIALOG = 7;
    public final static int HELP_TYPE_RES_LANG_DIALOG = 8;
    public final static int HELP_TYPE_RES_SILVER_DIALOG = 9;
    public final static int HELP_TYPE_SEIGE_CITY = 10;
    public final static int HELP_TYPE_MINEFIGHT = 11;
    public final static int HELP_TYPE_KINDOMFIGHT = 12;
    public final static int HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE = 13;
	public final static int HELO_TYPE_SHOWGIRL_BUY_JUNLING = 14;
    public final static int HELO_TYPE_SHOWGIRL_GET_JUNGONG = 15;
    public final static int HELO_TYPE_BOSS_VIEW = 16;
	public final static int HELP_TYPE_BATTLENET = 17;
    public final static int HELP_TYPE_CASTLE = 18;
	public final static int HELP_TYPE_BATTLENTETEAM = 19;
    public final static int HELP_TYPE_RES_REAIM_DIALOG = 20;
    public final static int HELP_ATTACK_COUNTRY = 21;
    public final static int HELP_RESOURCE_TYPE = 22;

	

	// ===========================================================
	// Data path
	// ===========================================================

	public static final String HELP_DATA_FILE = Config.instance().Help_File_Url;

	// ===========================================================
	// Field
	// ===========================================================
	// Keys are "<layout id>_<tab index>", values are page paths relative to HELP_DATA_FILE
	private static Map<String, String> _url_map = new HashMap<String, String>();
	static {

		// The int -1 is turned into the text "-1" by string concatenation, so a layout id of 42 on
		// a screen without tabs gives the key "42_-1"; a caller must produce exactly this text to
		// get a match.
		_url_map.put(String.valueOf(R.layout.mcsubsystem_tax) + "_" + -1,
				"index.html?help3.1");
		_url_map.put(String.valueOf(R.layout.mcsubsystem_official) + "_" + -1,
				"index.html?help3.2");
		_url_map.put(String.valueOf(R.layout.mcsubsystem_workshop) + "_" + -1,
				"index.html?help3.3");
		_url_map.put(String.valueOf(R.layout.mcsubsystem_foodmarket) + "_" + -1,
				"index.html?help3.4");
		_url_map.put(String.valueOf(R.layout.mcsubsystem_business) + "_" + -1,
				"index.html?help3.5");

		_url_map.put(String.valueOf(R.layout.general_train) + "_" + -1,
				"index.html?help4.1");
		_url_map.put(String.valueOf(R.layout.general_equipment) + "_" + -1,
				"index.html?help4.2");

		_url_map.put(String.valueOf(R.layout.general_recruit) + "_" + -1,
				"index.html?help4.3");
        _url_map.put(String.valueOf(R.layout.general_formation) + "_" + -1,
				"index.html?help4.4");
        _url_map.put(String.valueOf(R.layout.general_science) + "_" + -1,
				"index.html?help4.5");
        _url_map.put(String.valueOf(R.layout.general_foster) + "_" + -1,
				"index.html?help4.6");

		_url_map.put(String.valueOf(R.layout.warehouse) + "_" + -1,
				"index.html?help5.1");
		_url_map.put(String.valueOf(R.layout.better) + "_" + -1,
				"index.html?help5.2");
		_url_map.put(String.valueOf(R.layout.refine) + "_" + -1,
				"index.html?help5.3");
		_url_map.put(String.valueOf(R.layout.item_appoint) + "_" + -1,
				"index.html?help5.4");
		_url_map.put(String.valueOf(R.layout.item_shop) + "_" + -1,
				"index.html?help5.5");

		_url_map.put(String.valueOf(R.layout.main_target_panel) + "_" + -1,
				"index.html?help6.1");
		_url_map.put(String.valueOf(R.layout.quest_main) + "_" + -1,
				"index.html?help6.2");
		_url_map.put(String.valueOf(R.layout.quest_daily) + "_" + -1,
				"index.html?help6.3");

        // quest_share and activity_list further down both point to help6.5; HashMap lookups do not
        // depend on the order in which entries were added.
        _url_map.put(String.valueOf(R.layout.quest_share) + "_" + -1,
                "index.html?help6.5");
		_url_map.put(String.valueOf(R.layout.active) + "_" + -1,
				"index.html?help6.4");

		// corps_info is registered only for tab 3, so asking with -1 or any other tab falls back
		// to the root page.
		_url_map.put(String.valueOf(R.layout.corps_info) + "_" + 3,
				"index.html?help7.2");

        _url_map.put(String.valueOf(R.layout.question_post) + "_" + -1,
                "index.html?help16.1");
        _url_map.put(String.valueOf(R.layout.question_list) + "_" + -1,
                "index.html?help16.2");

		// The result is the same as a missing key, because getHelpUrl also falls back to
		// index.html.
		_url_map.put(String.valueOf(R.layout.help) + "_" + -1, "index.html");

        // From here on, most layouts are registered under a specific tab number rather than -1,
        // and only that exact number matches; for example, vip_recharge with -1 falls back to the
        // root page.
        _url_map.put(String.valueOf(R.layout.vip_recharge) + "_" + 1,
                "index.html?help17.1");
        _url_map.put(String.valueOf(R.layout.vip_about) + "_" + 2,
                "index.html?help17.2");
        _url_map.put(String.valueOf(R.layout.gift) + "_" + 3,
                "index.html?help17.3");
        _url_map.put(String.valueOf(R.layout.gift_new) + "_" + 3,
                "index.html?help17.3");
        // vip_gift_bag reuses help17.2, the page for vip_about on tab 2, so two different keys
        // lead to one page.
        _url_map.put(String.valueOf(R.layout.vip_gift_bag) + "_" + 10,
                "index.html?help17.2");
        _url_map.put(String.valueOf(R.layout.other_upgrade2) + "_" + 7,
                "index.html?help17.4");
        _url_map.put(String.valueOf(R.layout.game_set) + "_" + 9,
                "index.html?help17.4");


        // corps_list has its own key for tabs 1, 2, 4 and 5, each with a different section. Tab 3
        // is not registered for this layout, so corps_list with tab 3 falls back to index.html.
        _url_map.put(String.valueOf(R.layout.corps_list) + "_" + 1,
                "index.html?help7.1");
        _url_map.put(String.valueOf(R.layout.corps_list) + "_" + 2,
                "index.html?help7.3");
        _url_map.put(String.valueOf(R.layout.corps_list) + "_" + 4,
                "index.html?help7.4");
        _url_map.put(String.valueOf(R.layout.corps_list) + "_" + 5,
                "index.html?help7.5");
        _url_map.put(String.valueOf(R.layout.corps_siege_city) + "_" + 6,
                "index.html?help18.1");

        // All five player_email tabs, 0 through 4, resolve to help15.1; a tab outside that range,
        // or -1, falls back to the root page.
        _url_map.put(String.valueOf(R.layout.player_email) + "_" + 0,
                "index.html?help15.1");
        _url_map.put(String.valueOf(R.layout.player_email) + "_" + 1,
                "index.html?help15.1");
        _url_map.put(String.valueOf(R.layout.player_email) + "_" + 2,
                "index.html?help15.1");
        _url_map.put(String.valueOf(R.layout.player_email) + "_" + 3,
                "index.html?help15.1");
        _url_map.put(String.valueOf(R.layout.player_email) + "_" + 4,
                "index.html?help15.1");


		_url_map.put(
				String.valueOf(R.layout.kingcompetition) + "_" + -1,
				"index.html?help19.1");
        _url_map.put(
                String.valueOf(R.layout.bloody_battle_view) + "_" + -1,
                "index.html?help30.1");

        _url_map.put(String.valueOf(R.layout.meritorious_statesman_house) + "_" + -1,
                "index.html?help19.3");

        _url_map.put(String.valueOf(R.layout.arena) + "_" + -1,
                "index.html?help14.1");

        // This key was already added above with the same value; HashMap.put replaces the entry, so
        // lookups return the same page.
        _url_map.put(
                String.valueOf(R.layout.kingcompetition) + "_" + -1,
                "index.html?help19.1");
        _url_map.put(
                String.valueOf(R.layout.arena_rankinglist) + "_" + -1,
                "index.html?help14.4");
        _url_map.put(
                String.valueOf(R.layout.arena_celebritylist) + "_" + -1,
                "index.html?help14.4");
        // Section 20.1 can also be reached without a layout key, through
        // HelpToUrl(HELP_TYPE_MINEFIGHT).
        _url_map.put(
                String.valueOf(R.layout.minefight) + "_" + -1,
                "index.html?help20.1");

        // Two different layouts, on tabs 1 and 2, share section 21.3.
        _url_map.put(
                String.valueOf(R.layout.kindomfight_kinghistory) + "_" + 1,
                "index.html?help21.3");
        _url_map.put(
                String.valueOf(R.layout.kindomfight_battlehistory) + "_" + 2,
                "index.html?help21.3");
        _url_map.put(
                String.valueOf(R.layout.lingyan_pavilion) + "_" + 3,
                "index.html?help21.4");

        _url_map.put(
                String.valueOf(R.layout.inherit) + "_" + -1,
                "index.html?help4.7");

        // Each gem layout has its own tab number from 1 to 6, and the section numbers do not
        // follow the tab order: tab 4 (exchange) gives 23.2, while tab 2 (merge) gives 23.3.
        _url_map.put(
                String.valueOf(R.layout.gem_split) + "_" + 1,
                "index.html?help23.1");

        _url_map.put(
                String.valueOf(R.layout.gem_merge) + "_" + 2,
                "index.html?help23.3");
        _url_map.put(
                String.valueOf(R.layout.gem_mount) + "_" + 3,
                "index.html?help23.4");
        _url_map.put(
                String.valueOf(R.layout.gem_exchange) + "_" + 4,
                "index.html?help23.2");
        _url_map.put(
                String.valueOf(R.layout.gem_refine) + "_" + 5,
                "index.html?help23.5");
        // wardefend_refine on tab 6 shares 23.5 with gem_refine on tab 5.
        _url_map.put(
                String.valueOf(R.layout.wardefend_refine) + "_" + 6,
                "index.html?help23.5");

        _url_map.put(
                String.valueOf(R.layout.boss_rankling_list) + "_" + 1,
                "index.html?help22.2");

        _url_map.put(
                String.valueOf(R.layout.recharge_activity) + "_" + 1,
                "index.html?help24.1");
        _url_map.put(
                String.valueOf(R.layout.consumption_activity) + "_" + 1,
                "index.html?help24.2");
        _url_map.put(
                String.valueOf(R.layout.recommend) + "_" + -1,
                "index.html?help26.1");
        _url_map.put(
                String.valueOf(R.layout.quest_recharge_present) + "_" + -1,
                "index.html?help26.2");

        _url_map.put(
                String.valueOf(R.layout.exam) + "_" + 1,
                "index.html?help25.1");
        _url_map.put(
                String.valueOf(R.layout.exam_top) + "_" + 2,
                "index.html?help25.2");
        _url_map.put(
                String.valueOf(R.layout.exam_history) + "_" + 3,
                "index.html?help25.3");

        _url_map.put(String.valueOf(R.layout.harem_confer) + "_" + -1,
                "index.html?help27.1");

        _url_map.put(String.valueOf(R.layout.harem_showgirl_upgrade) + "_" + -1,
                "index.html?help27.2");

        _url_map.put(String.valueOf(R.layout.harem_showgirl_incorporate) + "_" + -1,
                "index.html?help27.3");

        _url_map.put(String.valueOf(R.layout.beauty_show_view) + "_" + -1,
                "index.html?help27.4");

        _url_map.put(String.valueOf(R.layout.beauty_show_illustrated_handbook) + "_" + -1,
                "index.html?help27.5");

        _url_map.put(String.valueOf(R.layout.harem_prince) + "_" + -1,
                "index.html?help27.9");

        // harem_showgirl_expreplace points to the same page as harem_showgirl_upgrade, help27.2.
        _url_map.put(String.valueOf(R.layout.harem_showgirl_expreplace) + "_" + -1,
                "index.html?help27.2");

        _url_map.put(String.valueOf(R.layout.tour_view) + "_" + -1,
                "index.html?help28.1");
        _url_map.put(String.valueOf(R.layout.activity_list) + "_" + -1,
                "index.html?help6.5");

        _url_map.put(
                String.valueOf(R.layout.chess) + "_" + 1,
                "index.html?help31.1");

        _url_map.put(
                String.valueOf(R.layout.chess_top) + "_" + 2,
                "index.html?help31.2");


        _url_map.put(
                String.valueOf(R.layout.kill_boss) + "_" + -1,
                "index.html?help33.1");

        _url_map.put(
                String.valueOf(R.layout.castle_box) + "_" + 2,
                "index.html?help32.2");
        _url_map.put(
               String.valueOf(R.layout.castle_store) + "_" + 1,
                "index.html?help32.3");
        _url_map.put(
                String.valueOf(R.layout.castle_history) + "_" + 3,
                "index.html?help32.4");

        _url_map.put(
               String.valueOf(R.layout.daily_welfare_view) + "_" + -1,
                "index.html?help34.1");

        _url_map.put(
               String.valueOf(R.layout.general_mingge) + "_" + -1,
                "index.html?help36.1");


        _url_map.put(
               String.valueOf(R.layout.sevenstar_huntinglife) + "_" + -1,
                "index.html?help37.1");

        _url_map.put(
                String.valueOf(R.layout.material_collection) + "_" + -1,
                "index.html?help39.1");

        // The same layout gives different pages depending on the tab argument: -1 gives help41.1
        // and 1 gives help41.5.
        _url_map.put(
                String.valueOf(R.layout.passgate_killgeneral) + "_" + -1,
                "index.html?help41.1");
        _url_map.put(
                String.valueOf(R.layout.passgate_killgeneral) + "_" + 1,
                "index.html?help41.5");

        _url_map.put(
                String.valueOf(R.layout.general_equipment_better_view) + "_" + -1,
                "index.html?help40.1");

        // Points to help5.2, the same section as the better layout registered near the top of this
        // block.
        _url_map.put(
                String.valueOf(R.layout.general_equipment_wardefendbetter_view) + "_" + -1,
                "index.html?help5.2");

        // This key has no "_" suffix and is only the layout id's digits. A caller that appends
        // "_-1" for this layout misses it and gets the root page instead.
        _url_map.put(String.valueOf(R.layout.hero_palace) ,"index.html?help43.1");

        _url_map.put(String.valueOf(R.layout.brillianthoue_baihutang)+ "_" + -1,
                "index.html?help44.1");
        _url_map.put(String.valueOf(R.layout.brillianthoue_shenwutang) + "_" + -1,
                "index.html?help44.2");

        // Section 45.1 is also the target of every task_wall key further down.
        _url_map.put(String.valueOf(R.layout.treasure_bowl) + "_" + -1,
                "index.html?help45.1");

        _url_map.put(String.valueOf(R.layout.arena_goodluck_ranklist) + "_" + -1,
                "index.html?help14.5");

        // achievement tabs 1 through 5 and my_achievement tab 6 all resolve to help46.1.
        _url_map.put(String.valueOf(R.layout.achievement) + "_" + 1,
                "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.achievement) + "_" + 2,
                "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.achievement) + "_" + 3,
                "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.achievement) + "_" + 4,
                "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.achievement) + "_" + 5,
                "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.my_achievement) + "_" + 6,
                "index.html?help46.1");

        _url_map.put(String.valueOf(R.layout.badge_equip) + "_" + -1,
                "index.html?help47.1");
        _url_map.put(String.valueOf(R.layout.badge_upgrade)+ "_" + -1,
                "index.html?help47.2");
        _url_map.put(String.valueOf(R.layout.badge_rise_star) + "_" + -1,
                "index.html?help47.3");
        _url_map.put(String.valueOf(R.layout.badge_decompose) + "_" + -1,
                "index.html?help47.4");
        _url_map.put(String.valueOf(R.layout.badge_exchange) + "_" + -1,
                "index.html?help47.5");

        // All task_wall tabs from 0 to 4 give the same page, so the tab value only matters if it
        // falls outside that range.
        _url_map.put(String.valueOf(R.layout.task_wall) + "_" + 0,
              "index.html?help45.1");
        _url_map.put(String.valueOf(R.layout.task_wall) + "_" + 1,
                "index.html?help45.1");
        _url_map.put(String.valueOf(R.layout.task_wall) + "_" + 2,
                "index.html?help45.1");
        _url_map.put(String.valueOf(R.layout.task_wall) + "_" + 3,
                "index.html?help45.1");
        _url_map.put(String.valueOf(R.layout.task_wall) + "_" + 4,
                "index.html?help45.1");

        _url_map.put(String.valueOf(R.layout.corps_shop) + "_" + -1,
                "index.html?help7.6");
        // Gives the same section as corps_info on tab 3.
        _url_map.put(String.valueOf(R.layout.corps_my_legion) + "_" + 7,
                "index.html?help7.2");
        // Section 18.1 is also used by corps_siege_city on tab 6 and by
        // HelpToUrl(HELP_TYPE_SEIGE_CITY).
        _url_map.put(String.valueOf(R.layout.corps_siege_apply) + "_" + -1,
                "index.html?help18.1");

        // Like hero_palace, legion_war and castle_standings are keyed by the bare layout id with
        // no tab suffix.
        _url_map.put(String.valueOf(R.layout.legion_war) ,"index.html?help18.2");

        _url_map.put(String.valueOf(R.layout.castle_standings) ,"index.html?help32.5");

        // The three cross-server layouts use tabs 0, 1 and 2, while the reward and rank screens
        // that follow use -1.
        _url_map.put(String.valueOf(R.layout.cross_server_build_team) + "_" + 0,
                "index.html?help48.2");
        _url_map.put(String.valueOf(R.layout.cross_server_fight) + "_" + 1,
                "index.html?help48.3");
        _url_map.put(String.valueOf(R.layout.competition_system) + "_" + 2,
                "index.html?help48.4");
        _url_map.put(String.valueOf(R.layout.competition_reward_get) + "_" + -1,
                "index.html?help48.5");
        // Both rank-list layouts lead to help48.7.
        _url_map.put(String.valueOf(R.layout.warzone_rank_list) + "_" + -1,
                "index.html?help48.7");
        _url_map.put(String.valueOf(R.layout.champion_rank_list) + "_" + -1,
                "index.html?help48.7");

        _url_map.put(String.valueOf(R.layout.crash_box) + "_" + -1,
                "index.html?help49.1");
        _url_map.put(String.valueOf(R.layout.crash_box_show_reward) + "_" + -1,
                "index.html?help49.1");

        // Each friend layout is registered with its own tab number (2 for the blacklist, 1 for the
        // friend list), and each gets its own section.
        _url_map.put(String.valueOf(R.layout.friend_black_show) + "_" + 2,
                "index.html?help51.2");
        _url_map.put(String.valueOf(R.layout.friend_show) + "_" + 1,
                "index.html?help51.1");
        // The two freedom layouts use tabs 1 and 2 but share section 50.1.
        _url_map.put(String.valueOf(R.layout.freedom_upgrade_view) + "_" + 1,
                "index.html?help50.1");
        _url_map.put(String.valueOf(R.layout.freedom_deputy_view) + "_" + 2,
                "index.html?help50.1");

        _url_map.put(String.valueOf(R.layout.convenient_collection) + "_" + -1,
                "index.html?help39.2");
        _url_map.put(String.valueOf(R.layout.weekly_vip) + "_" + -1,
                "index.html?help52.1");
    }

    // ===========================================================
    // Public Function
    // ===========================================================
    public static String getHelpUrl(String key) {
        // A key with no entry falls back to the help root, index.html, so the resulting address
        // still begins with HELP_DATA_FILE. Callers
        // build the key the same way the static block does: the layout id, an underscore, then the
        // tab index, or -1 when the screen has no tabs.
        String page = _url_map.get(key);
        String url = HELP_DATA_FILE + (page != null ? page : "index.html");
        // Every resolved address, including fallbacks, is logged under the tag "HelpToView".
        Log.d("HelpToView",url);
        return url;
    }

    /**
     * Maps a building type code to a help section in chapter 2. Only the nine codes listed in the
     * switch have a page of their own.
     */
    public static String HelpToBuildingUrl(int buildingType) {
        // Any code without a case keeps "0", which gives a URL ending in "index.html?help0" rather
        // than the root page used by getHelpUrl.
        String type = "0";
        switch (buildingType) {
            case 0:
                type = "2.1";
                break;
            case 2:
                type = "2.8";
                break;
            case 6:
                type = "2.4";
                break;
            case 7:
                type = "2.2";
                break;
            case 8:
                type = "2.3";
                break;
            case 10:
                type = "2.6";
                break;
            case 11:
                type = "2.5";
                break;
            case 15:
                type = "2.7";
                break;
            case 19:
                type = "2.9";
                break;
        }

        // Example: building type 7 selects "2.2", so the result is HELP_DATA_FILE +
        // "index.html?help2.2".
        return HELP_DATA_FILE +  "index.html?help" + type;
    }

    /**
     * Turns one of the topic constants above into a help address. Unlike getHelpUrl, it uses no
     * map and no tab index.
     */
    public static String HelpToUrl(int type) {
        // Any value without a case, including HELP_TYPE_PAGECARD (1) and HELP_TYPE_BUILDING (2),
        // keeps the empty string, giving a URL that ends in "index.html?help".
        String typeStr = "";
        switch (type) {
            // Example: HELP_TYPE_WARPATHDIALOG (3) selects "8.1", which gives HELP_DATA_FILE +
            // "index.html?help8.1".
            case HELP_TYPE_WARPATHDIALOG:
                typeStr = "8.1";
                break;
            case HELP_TYPE_RAIDERS:
                typeStr = "9.1";
                break;
            case HELP_TYPE_NPCLEGION:
                typeStr = "10.1";
                break;
            case HELP_TYPE_WORLD_CITY_DIALOG:
                typeStr = "11.1";
                break;
            case HELP_TYPE_LOCLA_DIALOG:
                typeStr = "12.1";
                break;
            case HELP_TYPE_RES_LANG_DIALOG:
                typeStr = "13.1";
                break;
            case HELP_TYPE_RES_SILVER_DIALOG:
                typeStr = "8.3";
                break;
            // Section 18.1 matches the siege layouts' entries in the map, so this route and those
            // layout keys open the same page.
            case HELP_TYPE_SEIGE_CITY:
                typeStr = "18.1";
                break;
            case HELP_TYPE_MINEFIGHT:
                typeStr = "20.1";
                break;
            case HELP_TYPE_KINDOMFIGHT:
                typeStr = "21.1";
                break;
            case HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE:
                typeStr = "21.2";
                break;
            // The two showgirl codes and HELP_RESOURCE_TYPE map into chapter 1, which the layout
            // map never uses.
            case HELO_TYPE_SHOWGIRL_BUY_JUNLING:
                typeStr = "1.5";
                break;
            case HELO_TYPE_SHOWGIRL_GET_JUNGONG:
                typeStr = "1.6";
                break;
            case HELO_TYPE_BOSS_VIEW:
                typeStr = "22.1";
                break;
            case HELP_TYPE_BATTLENET:
                typeStr = "29.1";
                break;
            case HELP_TYPE_CASTLE:
                typeStr = "32.1";
                break;
            case HELP_TYPE_BATTLENTETEAM:
                typeStr = "35.1";
                break;
            // Code 20 selects 13.3, next to 13.1, which is selected by HELP_TYPE_RES_LANG_DIALOG.
            case HELP_TYPE_RES_REAIM_DIALOG:
                typeStr = "13.3";
                break;
            case HELP_ATTACK_COUNTRY:
                typeStr = "10.3";
                break;
            case HELP_RESOURCE_TYPE:
                typeStr = "1.13";
                break;
        }

        // The section string is appended after the fixed "index.html?help" prefix, the same format
        // HelpToBuildingUrl uses.
        return HELP_DATA_FILE +  "index.html?help" + typeStr;
    }
}
