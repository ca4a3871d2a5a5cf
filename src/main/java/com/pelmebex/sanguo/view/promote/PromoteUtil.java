/*
 * Maps a numeric promotion target id to the game screen it opens, and is called from the promote
 * list's click handler. Each case does one of three things: it posts negative message codes to the
 * main thread through GameMain, it shows a page card through a view creator, or it inflates a
 * layout into one of the game stage's window slots. Several cases first read player, legion,
 * castle or formation state from GameModel. When a requirement is unmet, they show a toast instead
 * of navigating. Ids with no case, such as 30, 36 to 39 or 59, only log.
 */
package com.pelmebex.sanguo.view.promote;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;
import com.pelmebex.sanguo.view.brilliantHouse.BrilliantHouseCreator;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.corps.CorpsViewCreator;
import com.pelmebex.sanguo.view.gem.GemCreator;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.killBoss.KillBossView;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;
import com.pelmebex.sanguo.view.passGateKillGeneral.PassGateKillGeneralView;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;
import com.pelmebex.sanguo.view.sevenStarHuntingLife.SevenStarHuntingLifeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PromoteUtil {
	/**
	 * Branches that inflate layouts or show page cards act at once. The others only post a message
	 * code through sendMsgToMainThread and leave the work to that message's handler.
	 */
	public static void gotoTargetSystemById(int id){
		Log.i("promote","跳转id="+id);
		switch(id){
			case 1:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));
				break;
			case 2:
				// Clears the team window slot, which PromoteViewCreator uses for the promote
				// panel, before the two messages are posted. The (Object) cast makes the boolean
				// bind to an Object parameter of creatMessage.
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401,(Object)true));
				break;
			case 3://物品:直接打开
				ItemViewCreator.showPageCards(R.layout.better);
				break;
			case 4://培养:培养
				TrainCreator.showPageCards(R.layout.general_foster);
				break;
			case 5://农场
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
				// Both bundle keys are set to 0 and travel with the value 3 in a single -1000
				// message.
				Bundle bundle = new Bundle();
				bundle.putInt("farmType",0);  
				bundle.putInt("farmPager",0);
		  		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 3, bundle));
				break;
			case 6:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5200));
				break;
			case 7:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-10053, 11));
				break;
			case 8://指派
				ItemViewCreator.showPageCards(R.layout.item_appoint);
				break;
			case 9:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3700));
				break;
			case 10:
				// Ids 10 and 12 run identical steps, as do 13 and 14, so changing one of a pair
				// alone makes them differ.
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
				break;
			case 11:
				FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_official);
				break;
			case 12:
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
				break;
			case 13:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
				break;
			case 14:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
				break;
			case 15:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1200));
				break;
			case 16:
				// Unlike the earlier clearing cases, this one passes true as the second
				// setTeamWindow argument.
				GameMain.getInstance().getGameStage().setTeamWindow(null, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-215,1));
				break;
			case 17://查看军团任务-军团
				// Cases 17, 18 and 62 all require a joined legion. Null join info shows the same
				// join-a-legion toast and opens nothing.
				if(GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo() == null){
					ToastMgr.getInstance().showToast("请先加入一个军团");
				}else{
					// The corps page card is shown first, then the inflated legion task view is
					// put into the game stage's child window slot.
					CorpsViewCreator.showQuestPagecard(CorpsViewCreator.CORPS_CITY);
					LayoutInflater layoutInflater = GameMain.getInstance().getActivity().getLayoutInflater();
					View corpsLegionTaskView = layoutInflater.inflate(R.layout.corps_legion_task, null);
					GameMain.getInstance().getGameStage().setChildWindow(corpsLegionTaskView, true);
				}
				break;
			case 18:
				if(GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo() == null){
					ToastMgr.getInstance().showToast("请先加入一个军团");
				}else{
					CorpsViewCreator.showQuestPagecard(CorpsViewCreator.CORPS_TECH);
				}
				break;
			case 19:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5100));
				break;
			case 20://道具商店-物品
				ItemViewCreator.showPageCards(R.layout.item_shop);
				break;
			case 21:
				// building with raw id 15 holds the main castle level
				ArrayList<Building> bl = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingList();
				int accountGradeLevel = 0;
				// The loop scans the whole list without breaking, so the last building with raw id
				// 15 wins. If none matches, the level stays 0 and the check below fails.
				for(int i = 0; i < bl.size(); i++){
					if(bl.get(i).getRawId() == 15){
						accountGradeLevel = bl.get(i).getLevel();
					}
				}
				// The threshold is inclusive: level 60 shows the toast and level 61 posts the
				// -4100 message.
				if(accountGradeLevel < 61){
					ToastMgr.getInstance().showToast("需要主城等级达到61级");
				}else{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4100));
				}
				break;
			case 22:
				HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
				break;
			case 23:
				int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
				// A game step of 12999 shows the toast, while 13000 opens the gem refine page
				// card.
				if(gameStep < 13000){
					ToastMgr.getInstance().showToast("击败吕布开放战魂炼魂");
				}else{
					GemCreator.showPageCards(GemCreator.REFINE);
				}
				break;
			case 24:
				short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				// The check is strictly above 50, so at level 50 or below nothing opens and no
				// toast is shown.
				if(level > 50){
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5700));
				}
				break;
			case 25:
				// The same game-step gate as case 23, with the bar at 16000 instead of 13000.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 16000){
					ToastMgr.getInstance().showToast("击败山越开放猎命");
				}else{
					// The cast requires the inflated root of sevenstar_huntinglife to be a
					// SevenStarHuntingLifeView, otherwise a ClassCastException is thrown.
					SevenStarHuntingLifeView sevenStarHuntingLifeView = (SevenStarHuntingLifeView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.sevenstar_huntinglife, null);
					GameMain.getInstance().getGameStage().setMainWindow(sevenStarHuntingLifeView, true);
				}
				break;
			case 26:
				// Like case 25, this uses the main window slot rather than the team window.
				View view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.material_collection, null);
				GameMain.getInstance().getGameStage().setMainWindow(view, true);
				break;
			case 27:
				// The same cast rule applies: the layout root must be a PassGateKillGeneralView.
				PassGateKillGeneralView passGateKillGeneralView = (PassGateKillGeneralView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.passgate_killgeneral, null);
				GameMain.getInstance().getGameStage().setTeamWindow(passGateKillGeneralView, true);
				break;
			case 28:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7000));
				break;
			case 29:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6900));
				break;
			case 31:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-703));
				break;
			case 32:
				TrainCreator.showPageCards(R.layout.general_formation);
				break;
			case 33:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
				break;
			case 34:
				ItemViewCreator.showPageCards(R.layout.refine);
				break;
			case 35:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4901));
				break;
			case 40:
				ArenaViewCreator.showQuestPagecard(R.layout.kingcompetition);
				break;
			case 41:
				ArenaViewCreator.showQuestPagecard(R.layout.bloody_battle_view);
				break;
			case 42:
				// dimmed full screen container holding the boss view
				RelativeLayout relativeLayout = new RelativeLayout(GameMain.getInstance().getActivity());
				// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the container fills its parent in
				// both directions.
				relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
				// -16777216 equals 0xFF000000, which is opaque black.
				relativeLayout.setBackgroundColor(-16777216);
				// The alpha is applied to the drawable that setBackgroundColor just created,
				// giving black at 150 of 255 opacity.
				relativeLayout.getBackground().setAlpha(150);
				KillBossView killBossView = (KillBossView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kill_boss, null);
				ViewGroup.LayoutParams lp;
				// Pixel type 3 and above gets a fixed 800 by 480 view unless high definition mode
				// is on. High definition mode and lower pixel types make the view fill the
				// container.
				if(ClientConfig.getPixelsType() >= 3){
					if(Log.enable){
						Log.i("pagecardscreen","显示页卡ClientConfig.getPixelsType() ="+ClientConfig.getPixelsType());
					}
					lp = new ViewGroup.LayoutParams(800, 480);
					if(ClientConfig.isHighDefinitionMode()){
						lp = new ViewGroup.LayoutParams(-1, -1);
					}
				}else{
					if(Log.enable){
						Log.i("pagecardscreen","全屏显示页卡");
					}
					lp = new ViewGroup.LayoutParams(-1, -1);
				}
				killBossView.setLayoutParams(lp);
				relativeLayout.addView(killBossView);
				// Centres the fixed size view on the dimmed background.
				relativeLayout.setGravity(Gravity.CENTER);
				GameMain.getInstance().getGameStage().setTeamWindow(relativeLayout, false);
				break;
			case 50:
				QuestViewCreator.showQuestPagecard(R.layout.active);
				break;
			case 51:
				// This case sends a server request instead of a local message. The 7105/17105 pair
				// follows the pattern of PromoteViewController's request 8001, whose 18001 reply
				// that controller binds to.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7105), 17105);
				break;
			case 52:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7300));
				break;
			case 53:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-704));
				break;
			case 54:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-320));
				break;
			case 55:
				BrilliantHouseCreator.showPageCard(R.layout.brillianthoue_shenwutang);
				break;
			case 56:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6400));
				// -6400 is posted first. arg1 is then set to 0 on the new -313 Message before it
				// is sent.
				Message msgMessage = MessageFactory.creatMessage(-313);
				msgMessage.arg1 = 0;
				GameMain.getInstance().sendMsgToMainThread(msgMessage);
				break;
			case 57:
				HaremViewCreator.showPageCard(R.layout.harem_confer);
				break;
			case 58:
				HaremViewCreator.showPageCard(R.layout.harem_prince);
				break;
			case 60:
				// Here the message is posted before the team window is cleared, the reverse of
				// cases 2, 5, 10, 12 and 70.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-655));
				GameMain.getInstance().getGameStage().setTeamWindow(null, true);
				break;
			case 61:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7700));
				break;
			case 62:
				if(GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo() == null){
					ToastMgr.getInstance().showToast("请先加入一个军团");
				}else{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-310));
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7502));
				}
				break;
			case 63:
				// only open in season 0 between 21:00 and 21:10 of the current day
				long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				byte season = Common.getGameSeason(currentServerTime);
				Date now = Common.getDate(currentServerTime);
				// The pattern uses H, so hours before 10 have a single digit, for example "
				// 9:05:07".
				SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
				String nowStr = sdf.format(now);
				try{
					// The substring from the first space is the time part. Replacing it with "
					// 21:00:00" keeps the date and moves the time to 21:00, and the result is
					// parsed back into a Date.
					Date timeAfter = sdf.parse(nowStr.replace(nowStr.substring(nowStr.indexOf(" ")), " 21:00:00"));
					Date timeBefore = sdf.parse(nowStr.replace(nowStr.substring(nowStr.indexOf(" ")), " 21:10:00"));
					// after and before are strict comparisons, so exactly 21:00:00 or 21:10:00
					// falls outside the window.
					if(season == 0 && now.after(timeAfter) && now.before(timeBefore)){
						int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
						int defaultFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
						boolean hasGeneral = false;
						// Scans the default formation's row: any slot other than -1 counts as a
						// placed general, and -1 marks an empty slot.
						for(int i = 0; i < formationList[defaultFormationId].length; i++){
							if(formationList[defaultFormationId][i] != -1){
								hasGeneral = true;
							}
						}
						if(hasGeneral){
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4200));
							GameMain.getInstance().getGameStage().setTeamWindow(null, true);
						}else{
							ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
						}
					}else{
						ToastMgr.getInstance().showToast("每年春天晚上21:00—21:10");
					}
				}catch(ParseException e){
					e.printStackTrace();
				}
				break;
			case 70:
				GameMain.getInstance().getGameStage().setTeamWindow(null, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
				// The (Object) cast sends the boxed 1 through creatMessage's Object parameter, and
				// -1401 is posted just before it.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, (Object)1));
				break;
			case 71:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5904));
				break;
			case 72:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5902));
				break;
			// Unmatched ids only write a log line, with no toast or navigation.
			default:
				Log.i("promote","no response >>> id="+id);
		}
		
	}
}
