/*
 * Tracks the player's newbie-guide progress and decides which guide step to show. init loads every
 * main guide from JSON and keeps only those that the saved progress array does not mark as
 * finished. triggerInterruptGuide runs once per login to resume a guide that was cut off mid-way,
 * while triggerGuideEvent only records a trigger that startMainGuide later matches against the
 * pending guides. Steps to show go to the main thread as -1707 messages (handled by
 * NewbieGuideCreator, which builds the guide view), and follow-up steps as -1708. finishStepGuide
 * either advances the chain or drops a finished guide from the pending list, and init must run
 * before the other calls because the pending list is created there.
 */
package com.pelmebex.sanguo.view.newbieGuide;

import android.os.Handler;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.StepGuideRawMgr;
import com.pelmebex.sanguo.rawdata.common.MainGuideRaw;
import com.pelmebex.sanguo.rawdata.common.NewbieGuideRewardRaw;
import com.pelmebex.sanguo.rawdata.common.StepGuideRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.newbieGuide.main.MainGuideView;

import java.util.ArrayList;

public class NewBieGuideManager {
    private static NewBieGuideManager _instance = null;

    /**
     * Assigned only in init, so it reflects progress as of that call; the last element is taken as
     * the newest step, and a step belongs to the main guide with the same hundreds (1305 belongs
     * to 1300).
     */
    private int[] guideProgress = null;//进度记录是主引导id，若当前引导插队了则记录为插队id

    /**
     * Main guides not yet finished, in JSON order; filled in init, shrunk by removeFinishedGuide,
     * and the only list searched when matching triggers.
     */
    private ArrayList<MainGuideRaw> mainGuideRawDatas = null;
    /**
     * Every main guide from the JSON file, used here only to build the pending list.
     */
    private MainGuideRaw[] allMainGuideRawDatas = null;
    private NewbieGuideRewardRaw[] allGuideRewardRawDatas = null;
    public boolean isFirstEnterWarpath = false;

    /**
     * Set by triggerGuideEvent and reset to 0 by startMainGuide after a scan; both fields at 0
     * mean no trigger is waiting.
     */
    private int triggerType = 0;//触发类型
    private int triggerValue = 0;//触发值,0代表无效

    /**
     * Set when a follow-up step is shown and cleared when the last step of a main guide finishes;
     * while it is true, startMainGuide leaves the stored trigger untouched.
     */
    private boolean isGuiding = false;//防止多次被触发引导
    private boolean hasTriggeredInterruptGuide = false;//每次登陆游戏时只触发一次中断引导

    /**
     * Lazily creates the one shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static NewBieGuideManager getIncetance() {
        if (_instance == null) {
            _instance = new NewBieGuideManager();
        }
        return _instance;
    }

    public void init() {
        Log.i("gg", "init");
        mainGuideRawDatas = new ArrayList<MainGuideRaw>();
        allMainGuideRawDatas = AssetsFileLoader.getInstance().loadFromJsonFile(
                MainGuideRaw[].class, "common/mainguild/main/main.json");
        allGuideRewardRawDatas = AssetsFileLoader.getInstance().loadFromJsonFile(
                NewbieGuideRewardRaw[].class, "common/mainguild/MainGuildReward.json");
        Log.i("gg", "analysic data finished！allrewardsize:" + allGuideRewardRawDatas.length + "mainguide:" + allMainGuideRawDatas.length);

        guideProgress = GameModel.getInstance().getModelDataRoot().getGuideStepModelData().getNoviceGuideTask();
        filterMainGuidDatas();
    }

    /**
     * Keeps a guide whenever isFinishedGuide returns false, so a guide whose latest saved step
     * still has an interrupt to play stays pending.
     */
    private void filterMainGuidDatas() {//加载未完成的主引导数据
        Log.i("gg", "filterMainGuidDatas");
        for (MainGuideRaw mainGuideRaw : allMainGuideRawDatas) {
            if (!isFinishedGuide(mainGuideRaw.getGuideId())) {
                mainGuideRawDatas.add(mainGuideRaw);
            }
        }
    }

    public void triggerInterruptGuide() {//检测是否有中断要引导
        Log.i("gg", "triggerInterruptGuide");
        // The flag flips on the first call, so later calls on this instance return at once even if
        // the first call showed nothing.
        if (!hasTriggeredInterruptGuide) {
            hasTriggeredInterruptGuide = true;
        } else {
            return;
        }
        if (null != guideProgress && guideProgress.length > 0) {
            // The newest saved step decides how to resume.
            int realStep = guideProgress[guideProgress.length - 1];
            // War progress is matched against pending guides of trigger type 2.
            int trigStep = getInterruptMainGuideId(2, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress());
            // Example: saved step 1305 and a war progress matching a guide that starts at 1401
            // give 1300 against 1400, so the new guide is reported to the server under 7701 and
            // its first step's interrupt is played; if both map to 1300, the resume branches below
            // run instead.
            if (trigStep != -1 && convertStepToMainId(realStep) != convertStepToMainId(trigStep)) {
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7701, convertStepToMainId(trigStep)), 17701);
                triggerInterruptGuide(StepGuideRawMgr.getInstance().getData(trigStep).getInterrupt());
            } else if (convertStepToMainId(realStep) == realStep) {//已经完成主线引导的第一步
                // A saved value such as 1300 is a bare main id; its first step's interrupt is
                // played only while the guide is still pending, because getMainGuideRawById
                // searches only the pending list.
                MainGuideRaw mainGuideRaw = getMainGuideRawById(realStep);
                if (null != mainGuideRaw) {
                    triggerInterruptGuide(StepGuideRawMgr.getInstance().getData(mainGuideRaw.getFirstStep()).getInterrupt());
                }
            } else {//已经进入主线引导
                // Mid-guide, for example saved step 1305: look up the step after it and play that
                // step's interrupt if it has one; if 1305 has no next step, nothing is shown here.
                StepGuideRaw currentStepGuideRaw = StepGuideRawMgr.getInstance().getData(realStep);
                if (currentStepGuideRaw.getNextStep() != 0) {//这一步没有完成
                    StepGuideRaw nextStepGuideRaw = StepGuideRawMgr.getInstance().getData(currentStepGuideRaw.getNextStep());//要发生的下一步
                    if (nextStepGuideRaw.getNextStep() == 0) {//下一步已经是最后一步

                        if (nextStepGuideRaw.getInterrupt() != 0) {//下一步还有中断要发生，就播放。
                            triggerInterruptGuide(nextStepGuideRaw.getInterrupt());
                        }
                    } else {//下一步还不是最后一步
                        int inerruptStepGuideId = nextStepGuideRaw.getInterrupt();//下一步还有中断要发生，就播放。
                        if (inerruptStepGuideId > 0) {
                            triggerInterruptGuide(inerruptStepGuideId);
                        }
                    }
                }
            }
        } else {//第一次登陆游戏触发第一步引导
            // With no saved progress, a guide starts only when the game step is 0; this call only
            // records type 4, value 1, and the guide appears the next time startMainGuide runs.
            if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() == 0) {
                triggerGuideEvent(4, 1);
                Log.i("gg", "first step break");
            }
        }
    }

    /**
     * Returns the first step of the first pending guide that has the given trigger type and whose
     * first parameter equals stepParam, or -1; only type 2 has a match rule, so any other type
     * yields -1.
     */
    private int getInterruptMainGuideId(int triggerType, int stepParam) {
        int trigStep = -1;
        for (MainGuideRaw mainguid : mainGuideRawDatas) {
            if (mainguid.getTriggerType() == triggerType) {
                switch (triggerType) {
                    case 2:
                        if (mainguid.getParam()[0] == stepParam) {
                            trigStep = mainguid.getFirstStep();
                        }
                        break;
                }
                if (trigStep != -1) {
                    break;
                }
            }
        }
        return trigStep;
    }

    public void triggerGuideEvent(int type, int value) {//外部触发引导调用，每次赋值要覆盖掉上次的触发
        // Nothing starts here; startMainGuide acts on the stored pair.
        triggerType = type;
        triggerValue = value;
        Log.i("gg", "triggerType:" + type + "  triggerValue:" + value);
    }

    public void startMainGuide() {//主动检测引导
        Log.i("gg", "startMainGuide");
        // Proceeds when either field is nonzero.
        if (triggerType != 0 || triggerValue != 0) {
            if (!isGuiding) {
                // Scans the pending guides in order and starts at most one, the first match.
                for (MainGuideRaw mainguid : mainGuideRawDatas) {
                    if (mainguid.getTriggerType() == triggerType) {
                        // Type 3 needs the building's level to equal param[1] exactly, while type
                        // 1 below accepts any level at or above it. Example: triggerGuideEvent(1,
                        // 5) with building 5 at level 3 and a guide whose params begin 5,2 matches
                        // under type 1 but not under type 3.
                        if (triggerType == 3) {
                            int buildLevel = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(triggerValue);
                            if (triggerValue == mainguid.getParam()[0] && buildLevel == mainguid.getParam()[1]) {
                                triggerMainGuide(mainguid.getFirstStep());
                                break;
                            }
                        } else if (triggerType == 1) {
                            int buildLevel = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(triggerValue);
                            if (triggerValue == mainguid.getParam()[0] && buildLevel >= mainguid.getParam()[1]) {
                                triggerMainGuide(mainguid.getFirstStep());
                                break;
                            }
                        } else if (triggerType == 2 || triggerType == 4) {
                            if (mainguid.getParam()[0] == triggerValue) {
                                triggerMainGuide(mainguid.getFirstStep());
                                break;
                            }
                        } else if(triggerType == 5){
                        }

                    }
                }
                // The trigger is cleared after every scan, matched or not, so an unmatched event
                // is dropped; while isGuiding is true this whole block is skipped and the trigger
                // waits for a later call.
                triggerType = 0;
                triggerValue = 0;
            }
        }
    }

    /**
     * Reports the owning main guide id to the server under 7701, then asks the main thread (-1707)
     * to build the guide view for stepId.
     */
    private void triggerMainGuide(int stepId) {
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7701, convertStepToMainId(stepId)), 17701);
        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-1707, stepId));
    }

    /**
     * Posts -1708 with the step id to the main thread, without the server report that
     * triggerMainGuide sends.
     */
    private void triggerStepGuide(int stepId) {
        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-1708, stepId));
    }

    /**
     * Shows the same -1707 view as triggerMainGuide, but after 1.5 s and without a server report;
     * notices are switched off at once rather than after the delay.
     */
    private void triggerInterruptGuide(final int stepId) {
            Log.i("gg","触发中断引导:执行");
            GuideCommonParameters.isOpenNotice = false;//引导中不弹出通知
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, and the delayed post runs on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {//延迟1.5秒打开中断引导
                    Log.i("gg","触发中断引导："+stepId);
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-1707, stepId));
                }
            }, 1500);
    }

    /**
     * If the finished step has a next step, that step is shown only when getExist finds its target
     * widgets registered; otherwise stepId is kept in GuideCommonParameters.stepId and nothing is
     * shown yet. When it is the last step (for example finishing 1305 with next step 0), guide
     * 1300 is removed from the pending list and the beginners window is cleared and made
     * non-clickable.
     */
    public void finishStepGuide(int stepId, final MainGuideView mgv) {//完成一步引导

        StepGuideRaw stepGuideRaw = StepGuideRawMgr.getInstance().getData(stepId);
        if (stepGuideRaw.getNextStep() != 0) {

            boolean isExitMg = getExist(stepId);
            Log.i("gg", stepGuideRaw.getNextStep() + "进度判断是否保存坐标了：" + isExitMg);
            if (!isExitMg) {//没有找到
                GuideCommonParameters.stepId = stepId;
                Log.i("gg", "不能运行动画view:" + stepGuideRaw.getNextStep());
                if (null != mgv) {
                    Log.e("devlog","。。。。定时器。。。");
                }
            } else {
                // Marks the chain as running so startMainGuide ignores triggers until its last
                // step finishes.
                isGuiding = true;
                Log.i("gg", "运行动画view:" + stepGuideRaw.getNextStep());
                GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
                triggerStepGuide(stepGuideRaw.getNextStep());
                GuideCommonParameters.stepId = -1;
            }
        } else {
            isGuiding = false;
            removeFinishedGuide(convertStepToMainId(stepId));
            GameMain.getInstance().getGameStage().setBeginnersWindowClickable(false);
            GameMain.getInstance().getGameStage().setBeginnersWindow(null);
            GuideCommonParameters.stepId = -1;
            Log.i("gg", "主引导结束");
        }
    }

    /**
     * Removes only the first pending entry with that id; an id not in the list leaves the list
     * unchanged.
     */
    private void removeFinishedGuide(int mainGuidId) {
        for (int i = 0; i < mainGuideRawDatas.size(); i++) {
            if (mainGuideRawDatas.get(i).getGuideId() == mainGuidId) {
                mainGuideRawDatas.remove(i);
                Log.i("gg", "removeGuide:" + mainGuidId);
                break;
            }
        }
    }

    /**
     * Tells whether the step after stepId can be shown by checking that the widget ids named in
     * that next step's first animation are registered with GuideWidgetManager. Only the first
     * animation is inspected because every case returns; a next step with no animations gives
     * false, and a step with no next step gives true.
     */
    public boolean getExist(int stepId) {
        StepGuideRaw stepGuideRaw = StepGuideRawMgr.getInstance().getData(stepId);
        if (stepGuideRaw.getNextStep() != 0) {
            StepGuideRaw nextStepGuideRaw = StepGuideRawMgr.getInstance().getData(stepGuideRaw.getNextStep());
            for (int i = 0; i < nextStepGuideRaw.getAnimate().length; i++) {
                StepGuideRaw.Animate an = nextStepGuideRaw.getAnimate()[i];
                String params[];
                switch (an.getType()) {
                    // Animation types that name no widget (-1, 5, 10, 12 and any unlisted type)
                    // give true.
                    case -1://完全居中
                        Log.i("gg", "-1判断是否保存坐标的值：没有");
                        return true;

                    // Comma-separated param; indices 2, 3 and 4 are widget ids, and all three must
                    // be registered.
                    case 19://外部触发完全居中缩放
                        params = an.getParam().split(",");
                        boolean m1 = GuideWidgetManager.getInstance().isExist(Integer.parseInt(params[2]));
                        boolean m2 = GuideWidgetManager.getInstance().isExist(Integer.parseInt(params[3]));
                        boolean m3 = GuideWidgetManager.getInstance().isExist(Integer.parseInt(params[4]));
                        Log.i("gg", "19判断是否保存坐标的值：" + Integer.parseInt(params[2]) + "," + Integer.parseInt(params[4]) + "," + Integer.parseInt(params[3]));
                        return m1 && m2 && m3;
                    // Param is a single widget id; text that is not a number throws
                    // NumberFormatException out of this method.
                    case 3://箭头
                        Log.i("gg", "3判断是否保存坐标的值：" + Integer.parseInt(an.getParam()));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(an.getParam()));
                    case 4://按钮
                        Log.i("gg", "4判断是否保存坐标的值：" + Integer.parseInt(an.getParam()));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(an.getParam()));
                    // Comma-separated param; index 1 is the widget id.
                    case 2://特效动画
                        params = an.getParam().split(",");
                        int id = Integer.parseInt(params[1]);
                        Log.i("gg", "2判断是否保存坐标的值：" + id);
                        return GuideWidgetManager.getInstance().isExist(id);
                    case 1://手指滑动居中
                        params = an.getParam().split(",");
                        boolean r1 = GuideWidgetManager.getInstance().isExist(Integer.parseInt(params[2]));
                        boolean r2 = GuideWidgetManager.getInstance().isExist(Integer.parseInt(params[3]));
                        boolean r3 = GuideWidgetManager.getInstance().isExist(Integer.parseInt(params[4]));
                        Log.i("gg", "1判断是否保存坐标了：" + Integer.parseInt(params[2]) + "," + Integer.parseInt(params[4]) + "," + Integer.parseInt(params[3]));
                        return r1 && r2 && r3;
                    case 5://全屏点击
                        Log.i("gg", "5判断是否保存坐标的值：没有");
                        return true;
                    case 6://方向手势滑动
                    case 7://勾选
                    case 8://拖到区域里面
                    case 9://双击
                        Log.i("gg", "6判断是否保存坐标的值：" + Integer.parseInt(an.getParam()));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(an.getParam()));
                    case 10://长按
                        Log.i("gg", "10判断是否保存坐标的值：没有");
                        return true;
                    case 11://滑动锁定
                        params = an.getParam().split(",");
                        Log.i("gg", "11判断是否保存坐标的值：" + Integer.parseInt(params[1]));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(params[1]));
                    case 12://虚线区域点击
                        Log.i("gg", "12判断是否保存坐标的值：没有");
                        return true;
                    case 13://虚线框中心点击
                        params = an.getParam().split(",");
                        int widgetId = Integer.parseInt(params[1]);
                        Log.i("gg", "13判断是否保存坐标的值：" + widgetId);
                        return GuideWidgetManager.getInstance().isExist(widgetId);

                    // Semicolon-separated param; index 0 is the widget id.
                    case 14:
                        params = an.getParam().split(";");
                        Log.i("gg", "14判断是否保存坐标的值：" + Integer.parseInt(params[0]));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(params[0]));

                    case 15:
                        Log.i("gg", "15判断是否保存坐标的值：" + Integer.parseInt(an.getParam()));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(an.getParam()));
                    case 16:
                        Log.i("gg", "16判断是否保存坐标的值：" + Integer.parseInt(an.getParam()));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(an.getParam()));
                    case 17:
                        Log.i("gg", "17判断是否保存坐标的值：" + Integer.parseInt(an.getParam()));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(an.getParam()));
                    case 18:
                        Log.i("gg", "18判断是否保存坐标的值：" + Integer.parseInt(an.getParam()));
                        return GuideWidgetManager.getInstance().isExist(Integer.parseInt(an.getParam()));
                    default:
                        Log.i("gg", "12判断是否保存坐标的值：没有");
                        return true;

                }
            }
        } else {
            Log.i("gg", "12判断是否保存坐标的值：没有");
            return true;
        }
        return false;
    }

    /**
     * Drops the last two digits by integer division, e.g. 1305 becomes 1300 and 1300 stays 1300.
     */
    private int convertStepToMainId(int stepId) {
        return (int) (stepId / 100) * 100;
    }


    /**
     * Searches the pending list only, so an id that is finished or unknown gives null.
     */
    private MainGuideRaw getMainGuideRawById(int mainGuidId) {
        for (int i = 0; i < mainGuideRawDatas.size(); i++) {
            MainGuideRaw mg = mainGuideRawDatas.get(i);
            if (mg.getGuideId() == mainGuidId) {
                return mg;
            }
        }
        return null;
    }

    /**
     * A guide counts as finished when its main id matches a progress entry before the last one. If
     * it matches the last entry, a bare main id such as 1300 is unfinished, while a step such as
     * 1305 is finished when it has no next step, or has a next step but no interrupt, and
     * unfinished when it has both. Null progress, or a guide absent from it, gives unfinished.
     * Example: progress [1200, 1305] marks 1200 finished at once and decides 1300 by step 1305.
     */
    private boolean isFinishedGuide(int mainGuidId) {
        if (null != guideProgress) {
            int len = guideProgress.length;
            for (int i = 0; i < len; i++) {
                if (mainGuidId == convertStepToMainId(guideProgress[i])) {
                    if (i != len - 1) {//没有走到最新主引导步骤
                        return true;
                    } else {//走到最新的guideProgress 引导步骤了
                        if (convertStepToMainId(guideProgress[i]) == guideProgress[i]) {//已经完成主线引导的第一步
                            return false;
                        } else {
                            StepGuideRaw sgr = StepGuideRawMgr.getInstance().getData(guideProgress[i]);
                            if (sgr.getNextStep() != 0) {
                                if (sgr.getInterrupt() == 0) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

}
