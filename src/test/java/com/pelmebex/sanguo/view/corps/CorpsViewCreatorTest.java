package com.pelmebex.sanguo.view.corps;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city's legion button (-302) opens the legion page: veteran's 我的军团, its applications and the legion list. */
@RunWith(RobolectricTestRunner.class)
public class CorpsViewCreatorTest {
	@Test
	public void legionButtonShowsTheMembersLegionItsApplicationsAndTheList() throws Exception {
		Game game = CorpsRulesTest.member();
		assertTrue(game.texts().toString(), game.waitFor("同心协力", 5000));
		// 军团任务's donation asks for what it takes (the task table's resource type 100: silver)
		game.tap("corps_task");
		game.waitFor("捐献银币", 5000);
		game.tap("捐献");
		assertTrue(game.texts().toString(), game.waitFor("您确定要捐献1000银币吗？", 5000));
		game.tap("取消");
		game.tap("corps_task_close");
		game.tap("申请信息");
		assertTrue(game.texts().toString(), game.waitFor("共0条", 5000));
		game.tap("军团列表");
		assertTrue(game.texts().toString(), game.waitFor("白马义从  Lv4  15/54  公孙瓒", 5000));
	}

	/** 如何变强's 军团攻城 row (aim 62) sends -310 and -7502: 我的军团 with the siege card over it. */
	@Test
	public void promotesSiegeRowOpensTheLegionAndItsSiegeCard() throws Exception {
		Game game = com.pelmebex.sanguo.view.city.Cities.enter("veteran");
		game.tap("player_tv_fightingnum");
		assertTrue(game.texts().toString(), game.waitFor("军团攻城", 5000));
		game.tap("promote_item_go#4");
		assertTrue(game.texts().toString(), game.waitFor("参战军团：青州军、白马义从", 5000));
		assertTrue(game.texts().toString(), game.waitFor("军团长：司马仲达", 5000));
	}
}
