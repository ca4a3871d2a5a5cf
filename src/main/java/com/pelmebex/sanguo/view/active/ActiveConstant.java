/*
 * Maps an activity task index to the action that opens its screen. Most cases post a message built
 * by MessageFactory to the main thread, some open a page card or inflate a layout into a stage
 * window, and several clear the main window first. Some cases check player or legion state and
 * either show a toast or do nothing when the check fails. Both ActiveAdapter's link click and its
 * server-response handler call into it.
 */
package com.pelmebex.sanguo.view.active;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.corps.CorpsViewCreator;
import com.pelmebex.sanguo.view.gem.GemCreator;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;
import com.pelmebex.sanguo.view.passGateKillGeneral.PassGateKillGeneralView;
import com.pelmebex.sanguo.view.sevenStarHuntingLife.SevenStarHuntingLifeView;

import java.util.ArrayList;

public class ActiveConstant {

    //根据活跃任务序号打开对应的界面
    public static void sendMsgByIndex(int index)
    {
        // A break inside a case's block leaves the whole switch, so a failed check ends the call
        // without opening anything.
        switch (index){
            // Indexes 0 and 1 share one action.
            case 0:
            case 1:
                {
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));
                }
            break;
            case 2:
                {
                    // The main window is cleared before the two messages are posted, so the screen
                    // they open does not sit under it.
                    GameMain.getInstance().getGameStage().setMainWindow(null, false);
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
                }
            break;
            case 3:
                {
                    ItemViewCreator.showPageCards(R.layout.better);
                }
            break;
            case 4:
                {
                    TrainCreator.showPageCards(R.layout.general_foster);
                }
            break;
            case 5:
                {
                    GameMain.getInstance().getGameStage().setMainWindow(null, false);
                    Bundle bundle = new Bundle();
                    // Both bundle values are zero and travel with the message alongside the extra
                    // argument 3.
                    bundle.putInt("farmType", 0);
                bundle.putInt("farmPager", 0);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 3, bundle));

                }
            break;
            case 6:
                {
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5200));
                }
            break;
            case 7:
            {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-10053, 11));
            }
            break;            
            case 8:
            {
                ItemViewCreator.showPageCards(R.layout.item_appoint);
            }
             break;
            case 9:
             {
                 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3700));
             }
            break;             
            
            // Cases 10 and 12 run the same steps, as do cases 13 and 14 below.
            case 10:
             {
                 GameMain.getInstance().getGameStage().setMainWindow(null,false);
                 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
            }
            break;
            case 11:
             {
                 FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_official);
             }
            break;

            case 12:
            {
                GameMain.getInstance().getGameStage().setMainWindow(null,false);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
            }
            break;
            case 13:
             {
                 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
             }
            break;       
            case 14:
             {
                 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
             }
            break;
            case 15:
             {
                 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1200));
             }
            break;
            case 16:
             {
                 // Unlike the other cases that clear the main window, this one passes true as the
                 // second argument.
                 GameMain.getInstance().getGameStage().setMainWindow(null, true);
                 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-215, 1));
             }
            break;

        case 17:
         {
             // Without joined-legion info a toast is shown and nothing opens; the same check
             // guards case 18.
             if (GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo() == null) {
                 ToastMgr.getInstance().showToast("\u8bf7\u5148\u52a0\u5165\u4e00\u4e2a\u519b\u56e2");
                 break;
             }
             // The page card is shown first, then the inflated task layout is placed on top of it
             // as the child window.
             CorpsViewCreator.showQuestPagecard(CorpsViewCreator.CORPS_CITY);
             View taskView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.corps_legion_task, null);
             GameMain.getInstance().getGameStage().setChildWindow(taskView, true);
         }
        break;

        case 18:
         {
             if (GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo() == null) {
                 ToastMgr.getInstance().showToast("\u8bf7\u5148\u52a0\u5165\u4e00\u4e2a\u519b\u56e2");
                 break;
             }
             // Reached from ActiveAdapter only after its server round trip for index 18 has been
             // answered.
             CorpsViewCreator.showQuestPagecard(CorpsViewCreator.CORPS_TECH);
         }
        break;

            case 19:
            {
                // Also reached only after the server round trip that ActiveAdapter sends for index
                // 19.
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5100));
            }
            break;
            case 20:
            {
                ItemViewCreator.showPageCards(R.layout.item_shop);
            }
            break;
            case 21:
            {
                //主城建筑(rawId 15)的等级需达到61级
                ArrayList<Building> bl = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingList();
                int accountGradeLevel = 0;
                // The loop has no early exit, so with several buildings of rawId 15 the last one's
                // level counts; with none the level stays 0 and the toast below is shown.
                for (int i = 0; i < bl.size(); i++) {
                    if (bl.get(i).getRawId() == 15) {
                        accountGradeLevel = bl.get(i).getLevel();
                    }
                }
                // For example level 60 shows the toast and stops, while level 61 opens the screen.
                if (accountGradeLevel < 61) {
                    ToastMgr.getInstance().showToast("\u9700\u8981\u4e3b\u57ce\u7b49\u7ea7\u8fbe\u523061\u7ea7");
                    break;
                }
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4100));
            }
            break;

            case 22:
             {
                 HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
            }
            break;
            case 23:
             {
                 int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
                 // A game step below 13000 shows a toast instead of opening the refine page.
                 if (gameStep < 13000) {
                     ToastMgr.getInstance().showToast("\u51fb\u8d25\u5415\u5e03\u5f00\u653e\u6218\u9b42\u70bc\u9b42");
                     break;
                 }
                 GemCreator.showPageCards(GemCreator.REFINE);
            }
            break;
            case 24:
                {
                    short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
                    // At level 50 or below this case ends without any message or toast.
                    if (level <= 50) {
                        break;
                    }
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5700));
                }
            break;
            case 25:
                {
                    // Same pattern as case 23, with 16000 as the game step needed.
                    if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 16000) {
                        ToastMgr.getInstance().showToast("\u51fb\u8d25\u5c71\u8d8a\u5f00\u653e\u730e\u547d");
                        break;
                    }
                    // The layout's root must be a SevenStarHuntingLifeView, or this cast throws.
                    SevenStarHuntingLifeView sevenStarHuntingLifeView = (SevenStarHuntingLifeView)GameMain.getInstance().getActivity().getLayoutInflater()
                    .inflate(R.layout.sevenstar_huntinglife, null);
                    GameMain.getInstance().getGameStage().setMainWindow(sevenStarHuntingLifeView, true);
                }
            break;
            case 26:
                {
                    View view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.material_collection, null);
                    GameMain.getInstance().getGameStage().setMainWindow(view, true);
                }
            break;
            case 27:
                {
                    // The layout's root must be a PassGateKillGeneralView for this cast to work.
                    PassGateKillGeneralView _killGeneralView = (PassGateKillGeneralView)GameMain.getInstance().getActivity().getLayoutInflater()
                    .inflate(R.layout.passgate_killgeneral, null);
                    // This screen goes into the team window, and the main window is cleared after
                    // it.
                    GameMain.getInstance().getGameStage().setTeamWindow(_killGeneralView, true);
                    GameMain.getInstance().getGameStage().setMainWindow(null, false);
                }
            break;
            case 28:
                {
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7000));
                }
            break;
            case 29:
                {
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6900));
                }
            break;
            case 30:
                {
                    // The main window is cleared before two messages are posted in order.
                    GameMain.getInstance().getGameStage().setMainWindow(null,false);
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, 1));
                }
            break;
            // Unknown indexes, including negative ones, do nothing.
            default:
            break;
        }
    }

}
