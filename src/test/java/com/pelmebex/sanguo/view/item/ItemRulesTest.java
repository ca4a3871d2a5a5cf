package com.pelmebex.sanguo.view.item;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Selling from the warehouse: war equipment is sold only after typing ok twice; a mistyped confirmation cancels the sale.
 * An unbinding that ends while shown has the warehouse fetched again. The refine tab offers the
 * results of a ten-at-once refine only for a piece that has them.
 * The shop's limited package sells once; a piece bought in the shop joins the stored ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemRulesTest {
	@Test
	public void warEquipmentIsNotSoldWithoutOk() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		assertTrue(game.waitFor("霹雳车", 5000));
		game.tap("equipment_sell_button");
		assertTrue(game.texts().toString(), game.waitFor("战守器械装备价值较高", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("输入有误，卖出取消", 5000));
	}

	@Test
	public void warEquipmentIsSoldAfterTypingOkTwice() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		assertTrue(game.waitFor("霹雳车", 5000));
		game.tap("equipment_sell_button");
		game.type("dialog_et_input", "ok");
		game.tap("dialog_btn_confirm");
		// the second confirmation names the war record and honour the sale brings
		assertTrue(game.texts().toString(), game.waitFor("640", 5000));
		game.type("dialog_et_input", "OK");
		game.tap("dialog_btn_confirm");
		// the sale's reply takes the piece out (10508), then tells what it brought (10503), as the dialog said
		assertTrue(game.texts().toString(), game.waitFor("卖出获得100银币,640战绩值,320荣誉值", 5000));
		assertTrue(game.texts().toString(), game.findByText("霹雳车") == null);
	}

	@Test
	public void anUnbindingThatEndsFetchesTheWarehouseAgain() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("商铺");
		game.tap("building_layout_button/1");
		assertTrue(game.texts().toString(), game.waitFor("兵书", 5000));
		game.tap("兵书");
		// caocao's stored 兵书 is unbinding until 20 s after login (200.json); then the warehouse
		// asks for its items (500) and shows the reply's, where it is unbound
		assertTrue(game.texts().toString(), game.waitFor("绑定", 40000));
		assertNull(game.findByText("解绑中"));
	}

	@Test
	public void batchRefineResultsAreOfferedOnlyWhereThereAreSome() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		game.tap("洗炼");
		assertTrue(game.texts().toString(), game.waitFor("批量洗炼", 5000));
		assertNull(game.findByText("洗炼结果"));
	}

	@Test
	public void anAppointedMerchantShowsThePieceHeBrings() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		game.tap("委 派");
		game.tap("appoint_btn_appoint");
		// the piece comes into the bag (10507) before the merchant names it (10510)
		assertTrue(game.texts().toString(), game.waitFor("赤兔马", 5000));
	}

	@Test
	public void tenUpgradesInARowAreSummedUp() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		game.tap("强 化");
		game.tap("兵书(赵云)");
		game.tap("better_cbBatch");
		game.tap("equipment_upgrade_button");
		// the success rate is under 100%: asked once more
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("已连续升级10次，其中成功8次", 5000));
		assertTrue(game.texts().toString(), game.waitFor("兵书(赵云) +13", 5000));
	}

	@Test
	public void keepingAfterARefineKeepsTheOldAttributes() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		game.tap("洗炼");
		assertTrue(game.texts().toString(), game.waitFor("批量洗炼", 5000));
		game.tap("refine_lvEquipment/2");
		game.tap("refine_btnRefine");
		assertTrue(game.texts().toString(), game.waitFor("维持", 5000));
		// 维持 (515 false) keeps 普通攻击+120; 替换 (515 true) would take the rolled 140
		game.tap("refine_btnKeep");
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.findByText("维持") == null, 5000));
		assertTrue(game.texts().toString(), game.findByText("普通攻击+120") != null);
		assertNull(game.texts().toString(), game.findByText("普通攻击+140"));
	}

	@Test
	public void aBoundPieceOffersItsUnbinding() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		assertTrue(game.waitFor("冲车", 5000));
		game.tap("冲车");
		game.tap("warehouse_bindingBtn");
		game.tap("dialog_btn_confirm");
		// the bind's reply brings the piece bound (10507), so the next tap asks to unbind it
		assertTrue(game.texts().toString(), game.waitFor("(已绑定，无法出售)", 5000));
		game.tap("warehouse_bindingBtn");
		assertTrue(game.texts().toString(), game.waitFor("确认现在解绑装备吗", 5000));
	}

	@Test
	public void thePackageSellsOnceAndABoughtPieceJoinsTheStoredOnes() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		game.tap("商 店");
		// the limited package, the shop's first item, is bought once (604); its purchase time (605) then refuses another
		assertTrue(game.texts().toString(), game.waitFor("200000银币", 5000));
		game.tap("shop_btn_buy");
		assertTrue(game.texts().toString(), game.waitFor("是否花费100金币购买200000银币？", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("成功购买限量资源包，获得200000银币！", 5000));
		assertTrue(game.texts().toString(), game.waitFor("离下次购买还有", 5000));
		game.tap("shop_btn_buy");
		assertTrue(game.texts().toString(), game.waitFor("请在22:00刷新后再来购买", 5000));
		game.tap("青釭剑");
		game.tap("shop_btn_buy");
		assertTrue(game.texts().toString(), game.waitFor("获得青釭剑", 5000));
		game.tap("仓 库");
		// the bought 青釭剑 comes as a new piece (10507 id 1010) beside the stored one; 冲车 stays
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.findAll("青釭剑").size() == 2, 5000));
		assertTrue(game.texts().toString(), game.findByText("冲车") != null);
	}

	/** A stored piece whose time has run out stays out of the refine list sorted by wearer, which still lists the others. */
	@Test
	public void anExpiredStoredPieceLeavesTheRefineListSortedByWearer() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		// a stored piece (egn "") whose deadline has passed (ddl)
		deliverItem("[1009, {\"id\": 1009, \"rid\": 4, \"lv\": 1, \"pn\": 0, \"ddl\": 1700000000, \"egn\": \"\", \"ls\": 0, \"lt\": 0, \"ss\": 0, \"gl\": 0, \"ml\": 0, \"rf\": [[0, 50, -1, -1, -1]]}]");
		game.pump(200);
		game.tap("洗炼");
		assertTrue(game.texts().toString(), game.waitFor("批量洗炼", 5000));
		game.tap("refine_btnSort");
		game.pump(200);
		assertTrue(game.texts().toString(), game.find("refine_lvEquipment/2") != null);
		assertNull(game.texts().toString(), game.findByText("普通攻击+50"));
	}

	/** A bound piece of the plain kind (white, level 1) is not sold at a tap: the warehouse asks to unbind it first. */
	@Test
	public void aBoundPlainPieceIsNotSold() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		assertTrue(game.waitFor("霹雳车", 5000));
		// a stored, bound 明光铠 of level 1
		deliverItem("[1009, {\"id\": 1009, \"rid\": 2, \"lv\": 1, \"pn\": 0, \"ddl\": 0, \"egn\": \"\", \"ls\": 1, \"lt\": 0, \"ss\": 0, \"gl\": 0, \"ml\": 0, \"rf\": []}]");
		game.pump(200);
		game.tap("明光铠");
		game.tap("equipment_sell_button");
		assertTrue(game.texts().toString(), game.waitFor("此装备已被绑定", 5000));
		assertTrue(game.texts().toString(), game.findByText("明光铠") != null);
	}

	/** The attribute exchange, shown for a refined piece with a gem and then for a piece without refine attributes, drops the gem's bonus. */
	@Test
	public void aPieceWithoutRefineAttributesShowsNoEarlierGem() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-301);
		game.tap("洗炼");
		assertTrue(game.texts().toString(), game.waitFor("批量洗炼", 5000));
		// 兵书(赵云) (1001) carries a level 2 gem
		game.tap("refine_lvEquipment/2");
		game.tap("refine_btnAttributeExchange");
		assertTrue(game.texts().toString(), game.waitFor("2级 副属性额外+20.0%", 5000));
		// the same window is told to show 霹雳车 (1007), which has no refine attributes
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-5500, 1007));
		assertTrue(game.texts().toString(), game.waitFor("策略防御+120", 5000));
		assertNull(game.texts().toString(), game.findByText("2级 副属性额外+20.0%"));
	}

	/** Delivers the piece as an item reply (10507) brings it. */
	private static void deliverItem(String piece) throws Exception {
		Message m = new Message();
		m.what = 10507;
		m.obj = new JSONArray(piece);
		GameMain.getInstance().sendMsgToMainThread(m);
	}
}
