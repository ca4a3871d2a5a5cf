package com.pelmebex.sanguo.view.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;
import com.pelmebex.stubs.Accounts;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main city's upgrade button (1001): the server's answer shows in the window and the city. */
@RunWith(RobolectricTestRunner.class)
public class MainCityUpgradeTest {
	private Accounts.Account caocao;
	private Map<String, String> vars;

	/** The stand-in keeps the raised level and the silver: caocao's are put back for the other tests. */
	@Before
	public void keepCaocaosVars() throws Exception {
		caocao = Game.standIn().accounts.find("caocao");
		vars = caocao.vars == null ? null : new HashMap<String, String>(caocao.vars);
	}

	@After
	public void putCaocaosVarsBack() {
		caocao.vars = vars;
	}

	/** Enters the city as the account and taps the main city's 升级. */
	private static Game upgradeAs(String account) throws Exception {
		Game game = Cities.enter(account);
		Cities.openBuilding(game, "主城");
		game.tap("maincity_iv_upgrade");
		return game;
	}

	@Test
	public void anUpgradeRaisesTheLevelForLaterLoginsAddsAnOrderAndCoolsTheBuildQueue() throws Exception {
		Game game = upgradeAs("caocao");
		// 1001.json: the reward of the upgrade, and the build queue cooling for the window's 12 minutes
		assertTrue(game.texts().toString(), game.waitFor("军令数+1", 5000));
		assertTrue(game.texts().toString(), game.waitFor("建筑 00:11:5", 5000));
		// level 12 to 13, for the 1200 silver of the upgrade table
		assertTrue(game.texts().toString(), game.waitFor("主城 13级", 5000));
		// the silver comes in a frame of its own, after the level's
		assertTrue(game.texts().toString(), game.waitFor("10800", 5000));
		// the other buildings follow the main city (1001 answers the building list too): 兵营's window says 13
		game.tap("building_iv_close");
		Cities.openBuilding(game, "兵营");
		assertEquals("13", ((android.widget.TextView) game.find("building_tv_leven")).getText().toString());
		game = Cities.enter("caocao");
		assertNotNull(game.texts().toString(), game.findByText("主城 13级"));
		assertNotNull(game.texts().toString(), game.findByText("10800"));
	}

	@Test
	public void theCoolDownPanelEndsTheBuildQueuesCoolingForGold() throws Exception {
		Game game = upgradeAs("caocao");
		assertTrue(game.texts().toString(), game.waitFor("建筑 00:11:5", 5000));
		game.tap("building_iv_close");
		game.tap(game.findByText("建筑 00:11:5"));
		// 12 minutes at the table's price per gold
		assertTrue(game.texts().toString(), game.waitFor("主公，要用12金币立即结束冷却时间么？", 5000));
		game.tap("金币冷却");
		assertTrue(game.texts().toString(), game.waitFor("建筑 空闲", 5000));
	}

	@Test
	public void atItsRegionsLimitTheUpgradeMovesTheCityToAHigherOneOfTheKingdom() throws Exception {
		// elder (level 120) lives in 许昌, limit 40; of 魏's cities only 邺城 (120) is higher
		Game game = upgradeAs("elder");
		assertTrue(game.texts().toString(), game.waitFor("迁徙主城", 5000));
		game.tap("迁徙主城");
		assertTrue(game.texts().toString(), game.waitFor("主公，主城已经迁移到了邺城哦，主城等级上限也提升到了120级。您可以在世界界面里查看当前主城所在的区域哟", 5000));
	}
}
