package com.pelmebex.sanguo.view.harem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The beauty show's dice: the level check before a roll, and five rolls in a row; its clearing box's choice; a merge needs both slots filled;
 * the upgrade's 合璧 takes in others for the chosen beauty, its 自动选定 the low ones;
 * each way of intimacy checks its own cost, and a gift with enough spirit is given.
 */
@RunWith(RobolectricTestRunner.class)
public class HaremRulesTest {
	@Test
	public void aRoleBelowLevel31MayNotRollAndHasNoPrinceTab() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-5200);
		// the action points come with the reply (4609); before it the dice would say 行动力不足
		assertTrue(game.texts().toString(), game.waitFor("行动力10/12", 5000));
		assertNotNull(game.texts().toString(), game.findByText("微服选秀"));
		// the prince's tab opens at level 120
		assertNull(game.texts().toString(), game.findByText("东宫太子"));

		game.tap("beauty_show_dice_btn");
		assertTrue(game.texts().toString(), game.waitFor("玩家等级未到31", 5000));
	}

	@Test
	public void fiveRollsInARowListEachRoll() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-5200);
		assertTrue(game.texts().toString(), game.waitFor("行动力10/12", 5000));

		game.tap("beauty_show_continuous");
		game.tap("beauty_show_dice_btn");
		// the five rolls of the reply (4618), each with its steps
		assertTrue(game.texts().toString(), game.waitFor("第一次微服选秀行走3步", 5000));
		assertTrue(game.texts().toString(), game.waitFor("第五次微服选秀行走1步", 5000));
		assertFalse(game.texts().toString(), game.saw("您已通关"));
		// the update that follows (14609) spends their five action points
		assertTrue(game.texts().toString(), game.waitFor("行动力5/12", 5000));
	}

	@Test
	public void theClearingBoxOpensItsChoiceOverTheShow() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-5200);
		assertTrue(game.texts().toString(), game.waitFor("行动力10/12", 5000));
		// the chooser is a FunctionPanel in the popup layer, which gives itself LinearLayout params
		game.tap("beautyShow_boxBtn");
		assertTrue(game.texts().toString(), game.waitFor("50金币获得大量奖励", 5000));
	}

	@Test
	public void mergingNeedsTwoBeautiesOnTheSlots() throws Exception {
		Game game = openFromTheCity("合璧遣散");
		game.tap("showgirl_btnIncorporate");
		assertTrue(game.texts().toString(), game.waitFor("需要有两名秀女在合璧位上才可合璧", 5000));
	}

	@Test
	public void aSingleRollWalksOnToTheStepTheServerHolds() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-5200);
		assertTrue(game.texts().toString(), game.waitFor("行动力10/12", 5000));
		game.tap("beauty_show_dice_btn");
		// the scene moves by the roll (14611), then shows the state that came with it (14609)
		assertTrue(game.texts().toString(), game.waitFor("皇后赏赐宫中用度", 20000));
		assertTrue(game.texts().toString(), game.findByText("行动力9/12") != null);
		assertTrue(game.texts().toString(), "6".equals(String.valueOf(((android.widget.TextView) game.find("beauty_show_stepNumber")).getText())));
	}

	@Test
	public void theUpgradesMergeOpensTheTakingInOfAChosenBeauty() throws Exception {
		Game game = openFromTheCity("秀女升级");
		game.tap("showgirlUpgrade_llConferList/1");
		// the full level comes from the table entry of the beauty's sublimation (0 here)
		game.tap("合璧");
		assertTrue(game.texts().toString(), game.waitFor("貂蝉将收编秀女，请从下方选择被收编秀女", 5000));
	}

	@Test
	public void theMergesAutomaticChoiceTakesInTheLowBeauty() throws Exception {
		Game game = openFromTheCity("秀女升级");
		game.tap("合璧");
		assertTrue(game.texts().toString(), game.waitFor("貂蝉将收编秀女，请从下方选择被收编秀女", 5000));
		// the code toggles the button by its text 自动选定/清除
		game.tap("自动选定");
		assertTrue(game.texts().toString(), game.waitFor("获得经验：200", 5000));
		game.tap("haremCoOptation_coOptationBtn");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("收编成功，貂蝉获得经验：200", 5000));
	}

	@Test
	public void eachIntimacyChecksItsOwnCost() throws Exception {
		Game game = openFromTheCity("秀女升级");
		// sweet words cost (110+30)^2 = 19600 silver, more than veteran's 12000
		game.touch("showgirlUpgrade_ivHeart");
		assertTrue(game.texts().toString(), game.waitFor("银币不足无法亲密", 5000));
		// the gift costs gold, which veteran has, but the stand-in's 3 spirit (4609) are short of 10
		game.touch("showgirlUpgrade_ivGold");
		assertTrue(game.texts().toString(), game.waitFor("10点精力才可亲密", 5000));
	}

	@Test
	public void aGiftWithEnoughSpiritRaisesTheBeauty() throws Exception {
		Game game = openFromTheCity("elder", "秀女升级");
		// elder has 30 spirit (4609); the gift would pass 貂蝉's level cap, so it is asked twice
		assertTrue(game.texts().toString(), game.waitFor("30/50", 5000));
		game.touch("showgirlUpgrade_ivGold");
		game.tap("亲密");
		game.tap("继续");
		assertTrue(game.texts().toString(), game.waitFor("使貂蝉增加了2562经验值", 5000));
	}

	@Test
	public void theHandbookCountsTheChosenSeries() throws Exception {
		Game game = openFromTheCity("秀女图鉴");
		// 貂蝉 and 大乔 are both of series 1 (江湖侠女), none of the first tab's
		assertTrue(game.texts().toString(), game.waitFor("该系秀女：0/0", 5000));
		game.tap("江湖侠女");
		assertTrue(game.texts().toString(), game.waitFor("该系秀女：2/2", 5000));
	}

	/** The handbook's combine by high fragments asks for a beauty while none is chosen. */
	@Test
	public void theFragmentCombineAsksForAChosenBeauty() throws Exception {
		Game game = openFromTheCity("秀女图鉴");
		assertTrue(game.texts().toString(), game.waitFor("该系秀女：0/0", 5000));
		game.tap("handbook_combineShowgirl");
		// the third mode; the first tab has no third five-star beauty to choose at the start
		game.tap("harem_showgirlMap_modeOption/3");
		game.tap("harem_showgirlMap_choiceOption");
		game.tap("handbook_combineShowgirl");
		assertTrue(game.texts().toString(), game.waitFor("当前未选中秀女，请点选要合成的秀女", 5000));
	}

	/** The prince's page (东宫太子, from level 120): a tap on a book picks it by its slot's tag. */
	@Test
	public void aTappedBookIsTheOneToStudy() throws Exception {
		Game game = openFromTheCity("elder", "东宫太子");
		assertTrue(game.texts().toString(), game.waitFor("《大学》", 5000));
		// the second slot is the model's third book
		game.tap("prince_bookLayout/2");
		assertTrue(game.texts().toString(), game.waitFor("《论语》", 5000));
	}

	/** The harem's tab, as veteran opens it from the city. */
	private static Game openFromTheCity(String tab) throws Exception {
		return openFromTheCity("veteran", tab);
	}

	/** The harem's tab, as this account opens it from the city. */
	private static Game openFromTheCity(String account, String tab) throws Exception {
		Game game = Cities.enter(account);
		game.tap("br_ivharem");
		game.tap(tab);
		return game;
	}
}
