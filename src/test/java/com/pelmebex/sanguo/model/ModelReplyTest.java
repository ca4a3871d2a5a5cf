package com.pelmebex.sanguo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Server replies reach the views through GameModel: the program is started from SanGuoActivity,
 * each reply is handed to the main thread as the socket client does (what = reply id, obj = the
 * "msg" array), GameModel merges it into ModelDataRoot by path, and a receiver bound with
 * BindToData, as the views bind, is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelReplyTest {

	/** A receiver bound to model paths the way the views' controllers bind. */
	public static class Receiver implements IBindable {
		final List<String> told = new ArrayList<String>();

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("pi.nn")
		public void nickName(String oldValue, String newValue, Object[] keys) {
			told.add("pi.nn=" + newValue);
		}

		@BindToData("pi.lv")
		public void level(short oldValue, short newValue, Object[] keys) {
			told.add("pi.lv=" + newValue);
		}

		@BindToData("ge.agl")
		public void generals(Object oldValue, Object newValue, Object[] keys) {
			told.add("ge.agl=" + ((List<?>) newValue).size());
		}

		@BindToData("ge.agl._E")
		public void general(General oldValue, General newValue, Object[] keys) {
			told.add("ge.agl._E=" + newValue.getRawId());
		}

		@BindToData("que.cl")
		public void dailyQuests(DailyQuest[] oldValue, DailyQuest[] newValue, Object[] keys) {
			told.add("que.cl=" + newValue.length);
		}

		@BindToData("cd.cl._E")
		public void cd(CdInfo oldValue, CdInfo newValue, Object[] keys) {
			told.add("cd.cl._E=" + newValue.getId());
		}

		@BindToData("lsi")
		public void legionSystemInfo(Object oldValue, Object newValue, Object[] keys) {
			told.add("lsi");
		}
	}

	@Test
	public void aMonsterRemovalBroadcastClearsTheSlotItNames() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// type 1 (the common monsters), slot 0, only id 101 (slot 1 holds 102)
		reply(game, 15910, "[1, 0, 101]");
		assertEquals(0, GameModel.getInstance().getModelDataRoot().getCgbCommonNpcModelData().getCommonNpcArray()[0].length);
	}

	@Test
	public void aBatchRefineUpdateReplacesItsOwnEquipmentsResults() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		ModelDataRoot root = GameModel.getInstance().getModelDataRoot();
		// the batch results of equipment 7, then one update of them (10528: the item itself)
		reply(game, 10524, "[0,{\"player_id\":10001,\"brra\":[{\"eid\":7,\"a\":[[0,42,7,180]]}]}]");
		reply(game, 10528, "[0,{\"eid\":7,\"a\":[[0,66,7,95]]}]");
		assertEquals(66, root.getRefineBatchModelData().getRefineBatchItemById(7).getA()[0][1]);
		// kept (10529 removes them): none are left to show
		reply(game, 10529, "[0,7]");
		assertEquals(null, root.getRefineBatchModelData().getRefineBatchItemById(7));
	}

	private static void reply(Game game, int cmd, String msg) throws Exception {
		Message m = new Message();
		m.what = cmd;
		m.obj = new JSONArray(msg);
		GameMain.getInstance().sendMsgToMainThread(m);
		game.pump(200);
	}

	@Test
	public void repliesReachTheBoundViews() throws Exception {
		Game game = Game.start();
		Receiver receiver = new Receiver();
		GameModel.getInstance().bindIBindableToData(receiver);
		ModelDataRoot root = GameModel.getInstance().getModelDataRoot();

		// the player's info
		reply(game, 10400, "[{\"pi\":10001,\"nn\":\"曹孟德\",\"lv\":35,\"kid\":1,\"gl\":500,\"sl\":12000,\"jl\":40,\"vipLevel\":2}]");
		assertEquals("曹孟德", root.getPlayerInfoData().getNickName());
		assertEquals(35, root.getPlayerInfoData().getLevel().shortValue());
		assertEquals(500, root.getPlayerInfoData().getGold());
		assertEquals(12000, root.getPlayerInfoData().getSilver());
		assertEquals(2, root.getPlayerInfoData().getVipLevel());
		assertTrue(receiver.told.toString(), receiver.told.contains("pi.nn=曹孟德"));
		assertTrue(receiver.told.toString(), receiver.told.contains("pi.lv=35"));

		// the generals list, then one general added and one changed by key
		reply(game, 10800, "[{\"gm\":6,\"agl\":[{\"rid\":1,\"glv\":30},{\"rid\":2,\"glv\":28}]}]");
		assertEquals(6, root.getGeneralModelData().getGeneralNumMax());
		assertEquals(30, root.getGeneralModelData().getActiveGeneral(1).getLevel());
		assertTrue(receiver.told.toString(), receiver.told.contains("ge.agl=2"));
		reply(game, 10808, "[3,{\"rid\":3,\"glv\":20}]");
		assertEquals(20, root.getGeneralModelData().getActiveGeneral(3).getLevel());
		assertTrue(receiver.told.toString(), receiver.told.contains("ge.agl._E=3"));
		reply(game, 10807, "[2,{\"glv\":29}]");
		assertEquals(29, root.getGeneralModelData().getActiveGeneral(2).getLevel());

		// a list model, from the stand-in's reply data for the daily quest request
		String base = System.getProperty("sanguo.basedir", ".");
		String data = Game.standIn().fill(new String(Files.readAllBytes(new File(base, "stubs/data/socket/1500.json").toPath()), StandardCharsets.UTF_8), null);
		JSONArray frames = new JSONArray(data);
		for (int i = 0; i < frames.length(); i++) {
			JSONObject frame = frames.getJSONObject(i);
			reply(game, frame.getInt("cmd"), frame.getJSONArray("msg").toString());
		}
		assertTrue(root.getDailyQuestModelData().getCurrentCanChoiceQuestsList().length > 0);
		assertTrue(receiver.told.toString(), receiver.told.contains("que.cl=" + root.getDailyQuestModelData().getCurrentCanChoiceQuestsList().length));

		// a keyed list element
		reply(game, 11901, "[{\"id\":23,\"type\":2,\"finishTime\":1700000000,\"locked\":false}]");
		assertNotNull(root.getCdModelData().getCdInfo(23));
		assertTrue(receiver.told.toString(), receiver.told.contains("cd.cl._E=23"));

		// a whole-model notification
		reply(game, 17601, "[0,{\"stage_id\":2,\"step_cost_second\":3}]");
		assertEquals(2, root.getLegionSystemInfoModelData().getStage_id());
		assertTrue(receiver.told.toString(), receiver.told.contains("lsi"));
	}
}
