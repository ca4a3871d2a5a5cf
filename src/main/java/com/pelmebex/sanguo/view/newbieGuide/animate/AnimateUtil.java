/*
 * Turns newbie-guide function ids into actions and drawable resources. doAction sends each known
 * id down one of four paths: a view creator that opens a page, one or two messages posted to the
 * main thread through MessageFactory, a server request built by ProtocolDefine, or autoFormation.
 * getImageId and getBackgroudResourceId map small ids to drawables and return 0 for ids they do
 * not list. The static equipmentId is shared state that callers must set before dispatching ids
 * 418 or 419. An id with no mapping produces a toast and a log line and never throws.
 */
package com.pelmebex.sanguo.view.newbieGuide.animate;

import android.util.Log;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;

import org.json.JSONArray;

public class AnimateUtil {
	// Opens the screen or sends the request that belongs to a guide function id
	public static void doAction(int id)
	{
		switch(id)
		{
		case 106:
			QuestViewCreator.showQuestPagecard(R.layout.main_target_panel);
			break;
		case 110:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
			break;
		case 111:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
			// Cases 111, 113 and 115 each post their own message first and then the same -401
			// message with true, so both go to the main thread in that order.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
			break;
		case 113:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5200));
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
			break;
		case 115:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1200));
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
			break;
		case 117:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7614));
			break;
		case 204:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-10051));
			break;
		// Id 208 is accepted and does nothing, which keeps it out of the default branch and its
		// toast.
		case 208:
			break;
		case 301:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7611));
			break;
		case 302:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-704));
			break;
		case 304:
			FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_official);
			break;
		case 307:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4100));
			break;
		case 308:
			ItemViewCreator.showPageCards(R.layout.better);
			break;
		case 309:
			ItemViewCreator.showPageCards(R.layout.item_appoint);
			break;
		case 310:
			ItemViewCreator.showPageCards(R.layout.item_shop);
			break;
		case 311:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
			break;
		case 312:
			TrainCreator.showPageCards(R.layout.general_foster);
			break;
		case 314:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
			// After posting -1900, this case also clears the child window with
			// setChildWindow(null, false).
			GameMain.getInstance().getGameStage().setChildWindow(null, false);
			break;
		case 318:
			// Ids 318, 401 and 712 have the same effect: each clears the main window with
			// setMainWindow(null, true).
			GameMain.getInstance().getGameStage().setMainWindow(null, true);
			break;
		case 401:
			GameMain.getInstance().getGameStage().setMainWindow(null, true);
			break;
		case 403:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-703));
			break;
		case 404:
			TrainCreator.showPageCards(R.layout.general_formation);
			break;
		case 408:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7613));
			break;
		case 409:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7602));
			break;
		case 410:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7601));
			break;
		case 413:
			// Several ids pass themselves as the message argument, so one message code carries
			// several guide steps. For example, 424, 425 and 426 all post -7607, and the handler
			// can tell them apart by this value.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7616, 413));
			break;
		case 418:
			// Ids 418 and 419 send protocol 804 with the static equipmentId, which must already
			// hold the intended value (0 if never set). 10804 is the code that
			// AnimateViewController listens for to report equip success.
			GameMain
					.getInstance()
					.sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(804, 399, equipmentId),
							10804);
			break;
		case 419:
			GameMain
					.getInstance()
					.sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(804, 25, equipmentId),
							10804);
			break;
		case 424:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7607, 424));
			break;
		case 425:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7607, 425));
			break;
		case 426:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7607, 426));
			break;
		case 428:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7612));
			break;
		case 437:
			// Ids 437, 438 and 623 pass the id on to autoFormation, because the id decides which
			// slot gets filled.
			autoFormation(id);
			break;
		case 438:
			autoFormation(id);
			break;
		case 441:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7609, 441));
			break;
		case 442:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7609, 442));
			break;
		case 443:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7610));
			break;
		case 505:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7600));
			break;
		case 605:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7608, 605));
			break;
		case 610:
			// The popup window is cleared before -650 is posted.
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			break;
		case 611:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7615));
			break;
		case 613:
			// The battle view is removed before -502 is posted.
			GameMain.getInstance().getGameStage().setBattleView(null);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-502));
			break;
		case 623:
			autoFormation(id);
			break;
		case 624:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7617));
			break;
		case 706:
			// Unlike the 418 and 419 requests, this goes out through sendMsgToServer with 0 rather
			// than through the waiting-check call.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4611), 0);
			break;
		case 707:
		{
			// The child window is cleared first, and then the harem_confer page is opened in its
			// place.
			GameMain.getInstance().getGameStage().setChildWindow(null, false);
			HaremViewCreator.showPageCard(R.layout.harem_confer);
		}
			break;
		case 708:
		{
			HaremViewCreator.showPageCard(R.layout.beauty_show_view);
		}
			break;
		case 709:
			HaremViewCreator.showPageCard(R.layout.harem_prince);
			break;
		case 712:
		{
			GameMain.getInstance().getGameStage().setMainWindow(null, true);
			break;
		}
		default:
			// An unmapped id shows a toast and writes an info log naming that id, so a missing
			// case is seen on screen instead of being silently ignored.
			ToastMgr.getInstance().showToast("请到AnimateUtil类doAction方法中设置自动打开功能id为"+id+"的界面");
			Log.i("gg", "请到AnimateUtil类doAction方法中设置自动打开功能id为"+id+"的界面");
			break;
		}
	}
	
	public static int[] params = new int[3];
	/**
	 * Read only by doAction cases 418 and 419, so callers must assign it before dispatching either
	 * id.
	 */
	public static int equipmentId = 0;
	// Fills an empty slot of the default formation with a guide general and submits it
	private static void autoFormation(int id) {
		// formationId is used twice: as the index into getFormationList and as the formation
		// argument of protocol 810, so the submitted slots replace exactly the formation that was
		// read.
		FormationModelData modelData = GameModel.getInstance()
				.getModelDataRoot().getFormationModelData();
		int formationId = modelData.getDefaultFormationId();
		int[] formation = modelData.getFormationList()[formationId];
		JSONArray formationJSON = new JSONArray();
		// Every slot is copied. A slot is replaced only when it is negative and the id matches
		// that slot: 437 for slot 0, 438 for slot 1 and 623 for slot 2. For example, [-1, 7, -1]
		// with id 437 becomes [1545, 7, -1], while with id 438 it is sent unchanged because slot 1
		// holds 7.
		for (int i = 0; i < formation.length; i++) {
			int val = formation[i];
			if (i == 0 && val < 0 && id == 437) {
				val = 1545;
			} else if (i == 1 && val < 0 && id == 438) {
				val = 25;
			} else if (i == 2 && val < 0 && id == 623) {
				val = 41;
			}

			formationJSON.put(val);
		}
		
		// The whole array is sent with protocol 810 even when no slot changed.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(
						810, formationId,
						formationJSON), 0);
	}

	/**
	 * Values 1 through 9 map to guide_girl_1 through guide_girl_9. Any other value falls through
	 * the switch and returns 0.
	 */
	public static int getImageId(int im)
	{
		int imageID = 0;
		switch(im)
		{
			case 1:
			{
				imageID = R.drawable.guide_girl_1;
			}
				break;
			case 2:
			{
				imageID = R.drawable.guide_girl_2;
			}
				break;
			case 3:
			{
				imageID = R.drawable.guide_girl_3;
			}
				break;
			case 4:
			{
				imageID = R.drawable.guide_girl_4;
			}
				break;
			case 5:
			{
				imageID = R.drawable.guide_girl_5;
			}
				break;
			case 6:
			{
				imageID = R.drawable.guide_girl_6;
			}
				break;
			case 7:
			{
				imageID = R.drawable.guide_girl_7;
			}
				break;
			case 8:
			{
				imageID = R.drawable.guide_girl_8;
			}
				break;
			case 9:
			{
				imageID = R.drawable.guide_girl_9;
			}
				break;
		}
		return im = imageID;
	}
	
	/**
	 * Ids 1 to 17 plus 110 and 113 are mapped. Id 110 reuses main_world from id 16, and id 113
	 * reuses main_harem_normal from id 11. Any other id shows a toast, logs it and returns 0.
	 */
	public static int getBackgroudResourceId(int functionId)
	{
		int resourceId = 0;
		switch(functionId)
		{
		case 1:
			resourceId = R.drawable.city_iv_build7;
			break;
		case 2:
			resourceId = R.drawable.city_iv_build27_small;
			break;
		case 3:
			resourceId = R.drawable.city_iv_build2;
			break;
		case 4:
			resourceId = R.drawable.city_iv_build3;
			break;
		case 5:
			resourceId = R.drawable.city_iv_build4;
			break;
		case 6:
			resourceId = R.drawable.city_iv_build8;
			break;
		case 7:
			resourceId = R.drawable.city_iv_build6;
			break;
		case 8:
			resourceId = R.drawable.city_iv_build5;
			break;
		case 9:
			resourceId = R.drawable.city_iv_build1;
			break;
		case 10:
			resourceId = R.drawable.main_badge_down_normal;
			break;
		case 11:
			resourceId = R.drawable.main_harem_normal;
			break;
		case 12:
			resourceId = R.drawable.main_corps;
			break;
		case 13:
			resourceId = R.drawable.main_task;
			break;
		case 14:
			resourceId = R.drawable.main_strongthen;
			break;
		case 15:
			resourceId = R.drawable.main_army;
			break;
		case 16:
			resourceId = R.drawable.main_world;
			break;
		case 17:
			resourceId = R.drawable.arena;
			break;
		case 110:
			resourceId = R.drawable.main_world;
			break;
		case 113:
			resourceId = R.drawable.main_harem_normal;
			break;
		default:
			ToastMgr.getInstance().showToast("请到AnimateUtil类getBackgroudResourceId方法中设置功能id为"+functionId+"的图片");
			Log.i("gg", "请到AnimateUtil类getBackgroudResourceId方法中设置功能id为"+functionId+"的图片");
			break;
		}
		return resourceId;
	}

	
}
