/*
 * Acts as the app-wide controller built on GameFramework: one shared instance turns socket events
 * into main-thread messages, registers the view creators that bind to message ids, and sends
 * client requests through a waiting panel and a spacing rule. Incoming main-thread messages go
 * first to the framework dispatcher, then to the stage, then to MessageResult. A background
 * HandlerThread screens chat text before passing it back to the main thread. As a time-tick
 * listener, it checks the clock gap, sends periodic protocol messages and advances training
 * experience locally. It also runs the exit dialogs and the final process shutdown.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.framework.GameFramework;
import com.pelmebex.lib.socketclient.ISocketListener;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Service.ServiceCommon;
import com.pelmebex.sanguo.audio.AudioManager;
import com.pelmebex.sanguo.audio.IAudioManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.MessageResult;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.TrainTask;
import com.pelmebex.sanguo.model.general.TrainTypeDefine;
import com.pelmebex.sanguo.rawdata.GeneralExpRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralStarExpRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileTask;
import com.pelmebex.sanguo.view.IGameStage;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.VIP.firstCharge.FirstChargeViewCreator;
import com.pelmebex.sanguo.view.VIP.giftBag.VipGiftBagCreator;
import com.pelmebex.sanguo.view.achievement.AchievementViewCreator;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;
import com.pelmebex.sanguo.view.arena.list.ArenaListViewCreator;
import com.pelmebex.sanguo.view.badge.BadgeCreator;
import com.pelmebex.sanguo.view.badge.tips.BadgeTipsCreator;
import com.pelmebex.sanguo.view.battleNet.BattleNetViewCreator;
import com.pelmebex.sanguo.view.battleNetTeam.ApplyViewCreator;
import com.pelmebex.sanguo.view.battleNetTeam.FixtureListViewCreator;
import com.pelmebex.sanguo.view.boradcast.BoradCastViewCreator;
import com.pelmebex.sanguo.view.brilliantHouse.BrilliantHouseCreator;
import com.pelmebex.sanguo.view.building.BuildingViewCreator;
import com.pelmebex.sanguo.view.business.BusinessViewCreator;
import com.pelmebex.sanguo.view.castle.CastleViewCreator;
import com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.TreasureHuntViewCreator;
import com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.activityDeclareation.DeclareationViewCreator;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.chat.ChatViewCreator;
import com.pelmebex.sanguo.view.chat.waitpanel.WaitPanelViewCreator;
import com.pelmebex.sanguo.view.chess.ChessViewCreator;
import com.pelmebex.sanguo.view.city.CityInfo;
import com.pelmebex.sanguo.view.city.CityViewCreator;
import com.pelmebex.sanguo.view.city.ConscriptionViewCreator;
import com.pelmebex.sanguo.view.city.countryChoose.CountryChooseViewCreator;
import com.pelmebex.sanguo.view.city.forceMigrate.ForceMigrateViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.corps.CorpsViewCreator;
import com.pelmebex.sanguo.view.crashBox.CrashBoxViewCreator;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamCreator;
import com.pelmebex.sanguo.view.crossServerTeam.formTeam.tips.FormTeamTipsCreator;
import com.pelmebex.sanguo.view.cruise.MeetGenViewCreator;
import com.pelmebex.sanguo.view.duel.DuelViewCreator;
import com.pelmebex.sanguo.view.duel.duelFail.DuelFailViewCreator;
import com.pelmebex.sanguo.view.email.EmailViewCreator;
import com.pelmebex.sanguo.view.exam.ExamViewCreator;
import com.pelmebex.sanguo.view.friends.FriendViewCreator;
import com.pelmebex.sanguo.view.gem.GemCreator;
import com.pelmebex.sanguo.view.general.batchSwitchAttr.BatchSwitchAttrViewCreator;
import com.pelmebex.sanguo.view.general.eqExchange.EqExchangeCreator;
import com.pelmebex.sanguo.view.general.equipment.EquipmentCreator;
import com.pelmebex.sanguo.view.general.equipment.better.EquipmentBetterViewCreator;
import com.pelmebex.sanguo.view.general.equipment.equipmentips.EquipmentTipsCreator;
import com.pelmebex.sanguo.view.general.equipment.warDefendBetter.WarDefendBetterViewCreator;
import com.pelmebex.sanguo.view.general.formation.FormationCreator;
import com.pelmebex.sanguo.view.general.foster.FosterCreator;
import com.pelmebex.sanguo.view.general.freedom.FreedomPositionCreator;
import com.pelmebex.sanguo.view.general.generalTips.GeneralCompareTipsCreator;
import com.pelmebex.sanguo.view.general.generalTips.GeneralTipsCreator;
import com.pelmebex.sanguo.view.general.inherit.InheritCreator;
import com.pelmebex.sanguo.view.general.mingge.MinggeViewCreator;
import com.pelmebex.sanguo.view.general.mingge.tips.MingGeTipsCreator;
import com.pelmebex.sanguo.view.general.panel.SilverLowPanelCreator;
import com.pelmebex.sanguo.view.general.recruit.RecruitCreator;
import com.pelmebex.sanguo.view.general.science.ScienceCreator;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.guide.GuideViewCreator;
import com.pelmebex.sanguo.view.guide.btnAnim.BtnAnimViewCreator;
import com.pelmebex.sanguo.view.guide.genAnim.GenAnimViewCreator;
import com.pelmebex.sanguo.view.guide.plot.PlotCreator;
import com.pelmebex.sanguo.view.guide.reward.GuideRewardCreator;
import com.pelmebex.sanguo.view.guide.specialGuide.SpecialGuideViewCreator;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.harem.showgirlTips.ShowgirlTipsCreator;
import com.pelmebex.sanguo.view.help.HelpViewCreator;
import com.pelmebex.sanguo.view.heroPalace.HeroPalaceViewCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.kindomFight.KindomFightCreator;
import com.pelmebex.sanguo.view.legionWar.LegionViewCreator;
import com.pelmebex.sanguo.view.local.LocalViewCreator;
import com.pelmebex.sanguo.view.mainTargetPanel.MainTargetPanelViewCreator;
import com.pelmebex.sanguo.view.materialCollection.MaterialCollectionViewCreator;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;
import com.pelmebex.sanguo.view.mcSubsystem.TaxViewCreator;
import com.pelmebex.sanguo.view.mineFight.MineFightCreator;
import com.pelmebex.sanguo.view.multiFight.MultiFightViewCreator;
import com.pelmebex.sanguo.view.newbieGuide.NewbieGuideCreator;
import com.pelmebex.sanguo.view.newbieGuide.main.GuideTimeTickTask;
import com.pelmebex.sanguo.view.noticeReceive.NoticeReceive;
import com.pelmebex.sanguo.view.npcLegion.NpcLegionViewCreator;
import com.pelmebex.sanguo.view.official.OfficialViewCreator;
import com.pelmebex.sanguo.view.opening.OpeningViewsCreator;
import com.pelmebex.sanguo.view.opening.frontCover.UpdateVensionCreator;
import com.pelmebex.sanguo.view.other.account.AccountCreator;
import com.pelmebex.sanguo.view.playerInfo.PlayerInfoViewCreator;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.TotalActivitViewCreator;
import com.pelmebex.sanguo.view.playerInfo.VipCustomerService.VipCustomerServiceViewCreator;
import com.pelmebex.sanguo.view.playerInfo.consumptionactivity.ConsumptionActivityCreator;
import com.pelmebex.sanguo.view.playerInfo.onlineReward.OnlineRewardCreator;
import com.pelmebex.sanguo.view.playerInfo.playerTips.PlayerTipsCreator;
import com.pelmebex.sanguo.view.playerInfo.rechargeExpendRanklist.RechargeExpendRanklistActivityCreator;
import com.pelmebex.sanguo.view.playerInfo.secondPageView.SecondPageViewCreator;
import com.pelmebex.sanguo.view.playerInfo.taskWall.TaskWallViewCreator;
import com.pelmebex.sanguo.view.playerInfo.treasureBowl.TreasureBowlViewCreator;
import com.pelmebex.sanguo.view.promote.PromoteViewCreator;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;
import com.pelmebex.sanguo.view.quest.dailyWelfare.DailyWelfareViewCreator;
import com.pelmebex.sanguo.view.quest.dailylottery.LotteryViewCreator;
import com.pelmebex.sanguo.view.question.list.QuestionListViewCreator;
import com.pelmebex.sanguo.view.question.post.QuestionPostViewCreator;
import com.pelmebex.sanguo.view.rbarea.RAreaViewCreator;
import com.pelmebex.sanguo.view.rechargeIntegral.RechargeIntegralViewCreator;
import com.pelmebex.sanguo.view.rechargeactivity.RechargeActivityViewCreator;
import com.pelmebex.sanguo.view.res.ResViewCreator;
import com.pelmebex.sanguo.view.seige.SeigeViewCreator;
import com.pelmebex.sanguo.view.tour.TourViewCreator;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warn.WarnInfoViewCreator;
import com.pelmebex.sanguo.view.warpath.WarpathViewCreator;
import com.pelmebex.sanguo.view.warpath.embattle.ShowFormationCreator;
import com.pelmebex.sanguo.view.warpath.embattle.WarpathEmbattleViewCreator;
import com.pelmebex.sanguo.view.warpath.legions.WarpathCityViewCreator;
import com.pelmebex.sanguo.view.warpath.raiders.RaidersViewCreator;
import com.pelmebex.sanguo.view.weeklyVIP.WeeklyVIPViewCreator;
import com.pelmebex.sanguo.view.workshop.WorkshopViewCreator;
import com.pelmebex.sanguo.view.world.WorldViewCreator;
import com.pelmebex.sanguo.view.world.city.CityChildViewCreator;
import com.pelmebex.sanguo.view.world.city.invest.InvestViewCreator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance held in _instance. It also implements TimeTickTask.TimeTickListener, so
 * onTimeTick can be driven once per tick by a tick task.
 */
public class GameMain extends GameFramework implements TimeTickTask.TimeTickListener {
    /**
     * Read once from Config when the class is loaded. Later changes to Config do not reach this
     * copy.
     */
    @Deprecated
    public static  boolean IS_DEBUG  = Config.instance().IS_DEBUG;
    @Deprecated
    public static  int VERSION = Config.instance().VersionCode;
    /**
     * In debug builds this is just the version code as text. Otherwise it is the version name
     * followed by the two QD codes, so name "1.2" with codes 3 and 4 gives "1.2(3.4)".
     */
    @Deprecated
    public static String VERSION_STR = Config.instance().IS_DEBUG ? ("" + Config.instance().VersionCode) : (Config.instance().VersionName + "(" + Config.instance().QD_Code1 + "." + Config.instance().QD_Code2+")");

    /**
     * Stays null until creatInstance runs. Each call to creatInstance replaces it with a new
     * object.
     */
    private static GameMain _instance = null;

    /**
     * Must run before any getInstance call, because the socket callbacks, the chat filter thread
     * and the dialogs all reach this object through getInstance.
     */
    public static void creatInstance(Activity activity){
        _instance = new GameMain(activity);
    }

    public static GameMain getInstance(){
        return _instance;
    }



    /**
     * The listener's callbacks reach the object through getInstance, which is assigned once this
     * constructor returns, so callbacks that fire later find it set. Three of the four events each
     * post a message with a fixed id (-56, -54, -55) to the main thread; a socket close posts
     * nothing.
     */
    private GameMain(Activity activity){
        super(activity);
        setSocketListener(new ISocketListener() {

            @Override
            public void onSocketExeption(Exception e) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-56));
            }

            @Override
            public void onSocketConnected() {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-54));
            }

            @Override
            public void onSocketConnectExeption(Exception e) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-55));
            }

            @Override
            public void onSocketClosed() {

            }
        });
    }

    /**
     * Null until setGameStage. connectServer, showWaitingPanel and onMessageSendedToMainThread all
     * dereference it, so the stage must be set before any of them runs.
     */
    private IGameStage _stage = null;

    /**
     * Filled by registerComponentCreators in insertion order and never cleared, so a second call
     * appends and binds a second full set.
     */
    private List<IBindable>    _componentCreators = new ArrayList<IBindable>();

    /**
     * Tick source for startTimeTickTask. The guide task below runs on its own and keeps separate
     * listeners.
     */
    private TimeTickTask _timeTickTask = new TimeTickTask();

    private GuideTimeTickTask guideTimetack=new GuideTimeTickTask();

    /**
     * Tick counters that advance only while connected. Each resets to 0 when it reaches its
     * threshold in onTimeTick: 60 for this one and 20 for the next.
     */
    private int _heartBeatTimeCount = 0;
    private int _heartBeatTimeCount_20 = 0;
    
    /**
     * Counts ticks up to 15 * 60 = 900, then resets.
     */
    private int _syncLogintime = 0;

    /**
     * Set by showWaitingPanel and cleared only by onWaitingPanelClose. While it is true,
     * sendMsgToServerCheckWaiting drops messages.
     */
    boolean _isWaiting = false;

    public boolean _isTeaming = false;
    boolean _isBlockingMsg = false;
    ArrayList<Message> _blockMsgList = new ArrayList<Message>();

    /**
     * Millisecond time of the last 406/407 request, or of the one scheduled for later. Starting at
     * 0 means the first request is never held back, because now - 0 is far above 2000.
     */
    long sendPlayerSimpleinfoReqTime = 0;

    /**
     * Created on the first startChatFlitThread call, together with the handler below that runs on
     * its looper.
     */
    private HandlerThread _chatMessageFlitThread = null;

    private Handler _chatFlitThreadMessageHandler = null;

    private IAudioManager _audioManager = null;

    /**
     * Does nothing if the thread already exists. The callback runs on the background looper. It
     * reads the chat type from index 0 and the text from index 3, then screens the text unless the
     * type is exempt. Either way, it forwards the same array to the main thread as message -199.
     */
    public void startChatFlitThread(){
        if(_chatMessageFlitThread == null){
            _chatMessageFlitThread = new HandlerThread("chatMessageFlitThread");
            _chatMessageFlitThread.start();
            Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    int chatType = jsonArray.optInt(0);
                    //21~25、31~35、41~45及10000以上的聊天类型不做敏感词过滤
                    if(chatType < 10000 && (chatType <= 20 || chatType > 25) && (chatType <= 30 || chatType >= 36) && (chatType <= 40 || chatType >= 46)){
                        String content = jsonArray.optString(3);
                        content = ChatViewController.filterSensitiveWords(content);
                        try {
                            // Writes the screened text back into slot 3. If put throws, the trace
                            // is printed and the array goes on unchanged.
                            jsonArray.put(3, content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-199,jsonArray));
                    // Returning false tells the looper's Handler the message was not fully handled
                    // by the callback. The message is already forwarded by this point.
                    return false;
                }
            };
             _chatFlitThreadMessageHandler = new Handler(_chatMessageFlitThread.getLooper(),callback);
        }
    }

    /**
     * Requires startChatFlitThread first; before that the handler field is null. It copies what
     * and obj into a fresh message rather than re-sending the caller's instance, which Android
     * rejects while that instance is still in use.
     */
    public void sendChatMsgToFiltThread(Message msg){
        _chatFlitThreadMessageHandler.sendMessage( MessageFactory.creatMessage(msg.what,msg.obj ));
    }

    /**
     * Quitting the looper drops chat messages still queued on the filter thread, so they never
     * reach the main thread.
     */
    public void stopChatMsgFiltThread(){
        if(_chatMessageFlitThread != null){
            _chatMessageFlitThread.quit();
        }
    }


    /**
     * The state of ServerInfo.connectedServerInfo decides the outcome, so it must be set before
     * this call. States 0 and 3 only show a notice and do not connect; any other state goes on to
     * connect.
     */
    @Override
    public void connectServer(String ip, int port) {
        int state = ServerInfo.connectedServerInfo.getState();
        if(state == 0){
            MsgDialog.getInstance().OpenMessage("服务器在线人数过多,请稍后尝试!");
        }
        else if(state == 3){
            MsgDialog.getInstance().OpenMessage("服务器正在维护中,请稍后尝试!");
        }
        else{
            // Calls the stage directly, not showWaitingPanel, so _isWaiting is left unchanged
            // here. The sensitive words and the login call come before the socket connect that
            // super starts.
            _stage.showWaitingPanel(-54);
            ChatViewController.loadSensitiveWords();
            UnionLoginViewCreator.getInstance().ServerLogin(ServerInfo.connectedServerInfo.getId());
            super.connectServer(ip, port);
        }
    }


    /**
     * Runs on the thread pool so it does not queue behind other AsyncTasks. An AsyncTask can
     * execute only once, so a second call on the same task throws IllegalStateException.
     */
    public void startTimeTickTask(){
        _timeTickTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void stopTimeTickTask(){
        _timeTickTask.stopTick();
    }

    /**
     * Stops the guide task independently of the main tick task. The guide task has the same
     * run-once rule as the main one.
     */
    public void GuidestopTimeTickTask(){
        guideTimetack.stopTick();
    }

    public void GuidestartTimeTickTask(){
        guideTimetack.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Listeners attach to the main tick task only, not to the guide task.
     */
    public void addTimeTickListener(TimeTickTask.TimeTickListener listener){
        _timeTickTask.addTimeTickListener(listener);
    }

    public void removeTimeTickListener(TimeTickTask.TimeTickListener listener){
        _timeTickTask.removeTimeTickListener(listener);
    }

    public final IGameStage getGameStage(){
        return _stage;
    }

    public final void setGameStage(IGameStage value){
        _stage = value;
    }

    /**
     * Shows the waiting panel first when waitMsgId is nonzero, so the panel appears even for a
     * request that is held back. Requests 406 and 407 are spaced at least 2000 ms apart. A
     * held-back request returns false; otherwise the framework's result is returned.
     */
    public boolean sendMsgToServer( Message msg, int waitMsgId){
        if(Log.enable){
            Log.e("sendMsgToServer >>>>",msg.toString());
        }

        if(waitMsgId != 0){
            showWaitingPanel(waitMsgId);
        }

        if(msg.what == 407
                || msg.what == 406  ){
            long now = System.currentTimeMillis();
            long delta = now - sendPlayerSimpleinfoReqTime;
            // Worked example: last time 10000, now 11500 gives delta 1500, so the message goes
            // with a gap of 500 and the stored time becomes 12000. A further call at 11800 gives
            // delta -200, so its gap is 2200 and it is stored as 14000, keeping each step 2000
            // apart.
            if(delta < 2000){
                super.sendMsgToServer(msg,2000-delta);
                sendPlayerSimpleinfoReqTime = now + 2000-delta;
                return false;
            }
            else{
                sendPlayerSimpleinfoReqTime = now;
            }
        }

        return super.sendMsgToServer(msg);
    }

    /**
     * Returns false without sending or showing anything while a waiting panel set through
     * showWaitingPanel is open. This keeps a second request from going out before the first reply
     * arrives.
     */
    public boolean sendMsgToServerCheckWaiting(Message msg, int waitMsgId){
        if(this._isWaiting == true){
            if(Log.enable){
                Log.w("sendMsgToServerCheckWaiting","_isWaiting = true , msgId = " + msg.what);
            }
            return false;
        }
        else{
            return sendMsgToServer(msg, waitMsgId);
        }
    }

    /**
     * Adds each creator to _componentCreators and then binds every entry in list order. The
     * framework binding decides which message ids each creator receives. Call this once, since the
     * list is never cleared.
     */
    public void registerComponentCreators() {
        _componentCreators.add(AssetsFileTask.getInstance());//资源层

        _componentCreators.add(new NoticeReceive());

        _componentCreators.add(new OpeningViewsCreator());//开场界面

        _componentCreators.add(new UpdateVensionCreator());//更新

        _componentCreators.add(new WarpathViewCreator());//主场景界面

        _componentCreators.add(new RaidersViewCreator()); //出征战场

        _componentCreators.add(new PlayerInfoViewCreator()); //带活动运营页面的人物信息店面

        _componentCreators.add(new ItemViewCreator()); //物品页面

        _componentCreators.add(new CorpsViewCreator()); //军团信息页面

        _componentCreators.add(new EmailViewCreator());  //邮件页面

        _componentCreators.add(new QuestViewCreator()); //任务页面

        _componentCreators.add(new WarnInfoViewCreator()); //告警信息列表

        _componentCreators.add(new ChatViewCreator()); //聊天

        _componentCreators.add(new DuelViewCreator()); //决斗场页面

        _componentCreators.add(new RAreaViewCreator());  // 国家内一级界面

        _componentCreators.add(new BuildingViewCreator()); //建筑功能界面、显示建筑信息替换原来的设施界面

        _componentCreators.add(new ConscriptionViewCreator()); //征兵界面

        _componentCreators.add(new FoodMarketViewCreator());//粮市

        _componentCreators.add(new TaxViewCreator());//交税

        _componentCreators.add(new UnionLoginViewCreator());//登陆包

        _componentCreators.add( new VIPViewCreator());

        _componentCreators.add(new EquipmentTipsCreator()); //装备提示框

        _componentCreators.add(new EquipmentCreator()); //装备查看打造页面

        _componentCreators.add(new FormationCreator()); //阵型调整


        _componentCreators.add(new FosterCreator()); //武将培养

        _componentCreators.add(new RecruitCreator()); //武将招募

        _componentCreators.add(new ScienceCreator()); //学宫

        _componentCreators.add(new TrainCreator()); //武将训练

        _componentCreators.add(new GeneralTipsCreator());


        _componentCreators.add(new CityViewCreator()); //主线动画

        _componentCreators.add(new WorldViewCreator());//世界地图

        _componentCreators.add(new CityChildViewCreator());//内政满地图的建筑

        _componentCreators.add(new InvestViewCreator());//投资界面

        _componentCreators.add(new LocalViewCreator());//本地界面

        _componentCreators.add(new ResViewCreator());//国家界面

        _componentCreators.add(new OfficialViewCreator());//官员界面

        _componentCreators.add(new NpcLegionViewCreator());

        _componentCreators.add(new GuideViewCreator());

        _componentCreators.add(new AccountCreator());


        _componentCreators.add(new WorkshopViewCreator());

        _componentCreators.add(new MultiFightViewCreator());

        _componentCreators.add(new GuideRewardCreator());//引导奖励领取创建器

        _componentCreators.add(new SpecialGuideViewCreator());
        //提问列表和提问弹出框
        _componentCreators.add(new QuestionListViewCreator());
        _componentCreators.add(new QuestionPostViewCreator());//提问弹出框

        _componentCreators.add(new BusinessViewCreator());
        _componentCreators.add(new PlayerTipsCreator());//玩家信息

        _componentCreators.add(new ArenaViewCreator());//演武场

        _componentCreators.add(new ArenaListViewCreator());//演武场排行榜

        _componentCreators.add(new MainTargetPanelViewCreator());
        _componentCreators.add(new BoradCastViewCreator());

        _componentCreators.add(new OnlineRewardCreator());//在线礼包

        _componentCreators.add(new HelpViewCreator());//帮助界面
        _componentCreators.add(new SilverLowPanelCreator());//银币不足 特提界面

        _componentCreators.add(new SeigeViewCreator());
        _componentCreators.add(new CountryChooseViewCreator());
        _componentCreators.add(new GenAnimViewCreator());

        _componentCreators.add(new DuelFailViewCreator());

        _componentCreators.add(new VipGiftBagCreator());

        _componentCreators.add(new MineFightCreator());

        _componentCreators.add(new LotteryViewCreator());//福利中洛手抽奖

        _componentCreators.add(new InheritCreator());   //传承

        _componentCreators.add(new KindomFightCreator());//全民争霸

        _componentCreators.add(new FirstChargeViewCreator());//引导中首冲

        _componentCreators.add(new PlotCreator());       //引导中剧情

        _componentCreators.add(new MeetGenViewCreator());   // 巡航

        _componentCreators.add(new  GemCreator());			//名缘

        _componentCreators.add(new BtnAnimViewCreator());//按钮闪动

        _componentCreators.add(new ForceMigrateViewCreator());//过渡页面

        _componentCreators.add(new RechargeActivityViewCreator()); //累计充值有礼
        _componentCreators.add(new ConsumptionActivityCreator());   //消费有礼
        _componentCreators.add(new RechargeExpendRanklistActivityCreator());   //充值消费排行

        _componentCreators.add(new  ExamViewCreator());   //科举

        _componentCreators.add(new  BattleNetViewCreator());   //小区战

        _componentCreators.add(new  HaremViewCreator());//后宫

        _componentCreators.add(new ShowgirlTipsCreator());

        _componentCreators.add(new TourViewCreator());

        _componentCreators.add(new VipCustomerServiceViewCreator());

        _componentCreators.add(new ChessViewCreator());

        _componentCreators.add(new DailyWelfareViewCreator());

        _componentCreators.add(new WarDefendBetterViewCreator());

        _componentCreators.add(new CastleViewCreator());

        _componentCreators.add(new TreasureHuntViewCreator());

        _componentCreators.add(new DeclareationViewCreator());

        _componentCreators.add(new SecondPageViewCreator());  //第二屏页面

        _componentCreators.add(new ApplyViewCreator());

        _componentCreators.add(new RechargeIntegralViewCreator());

        _componentCreators.add(new MingGeTipsCreator());         //名缘tips

        _componentCreators.add(new FriendViewCreator());        //好友界面

        _componentCreators.add(new MinggeViewCreator());        //名缘

        _componentCreators.add(new EqExchangeCreator());        //装备兑换

        _componentCreators.add(new FixtureListViewCreator());
        _componentCreators.add(new EquipmentBetterViewCreator());
        _componentCreators.add(new BrilliantHouseCreator());

        _componentCreators.add(new TreasureBowlViewCreator());

        _componentCreators.add( new HeroPalaceViewCreator());

        _componentCreators.add( new  WarpathEmbattleViewCreator());

        _componentCreators.add(new AchievementViewCreator());  //成就

        _componentCreators.add(new TotalActivitViewCreator());  //2级页面活动

        _componentCreators.add(new BadgeCreator()); //动态

        _componentCreators.add(new BadgeTipsCreator());

        _componentCreators.add(new TaskWallViewCreator());

        _componentCreators.add(new GeneralCompareTipsCreator());

        _componentCreators.add(new ShowFormationCreator());

        _componentCreators.add(new WaitPanelViewCreator());

        _componentCreators.add(new LegionViewCreator());  //军团战

        _componentCreators.add(new NewbieGuideCreator());

        _componentCreators.add(new WarpathCityViewCreator());

        _componentCreators.add(new CrossServerTeamCreator()); //跨服组队整体界面

        _componentCreators.add(new FormTeamTipsCreator());  //跨服组队tips界面

        _componentCreators.add(new BatchSwitchAttrViewCreator());//批量转换属性页

        _componentCreators.add(new CrashBoxViewCreator());   //宝箱

        _componentCreators.add(new PromoteViewCreator());

        _componentCreators.add(new FreedomPositionCreator());//放逐

        _componentCreators.add(new WeeklyVIPViewCreator());//周VIP

        _componentCreators.add(new MaterialCollectionViewCreator());

        // Binding happens only after the whole list is built, so creators are bound in the same
        // order they were added.
        for(IBindable gcc : _componentCreators){
            bindIBindableToMessage(gcc);
        }
    }

    /**
     * Order matters: creators bound to msg.what handle the message through the framework
     * dispatcher first. Only then does the stage check the id, and MessageResult inspects the
     * message last.
     */
    @Override
    public void onMessageSendedToMainThread(Message msg) {
        if(Log.enable){
            Log.e("SendedToMainThread <<<<", msg.toString());
        }
        _mainThreadMessageDispatcher.invoke(msg.what, new Object[]{msg});
        _stage.checkReceivedMsg(msg.what);
        MessageResult.checkMessageResult(msg);
    }

    /**
     * Pairs with onWaitingPanelClose. The flag stays true until that callback runs, however many
     * panels are opened.
     */
    public void showWaitingPanel(int waitMsgId){
        _isWaiting = true;
        _stage.showWaitingPanel(waitMsgId);
    }

    public void onWaitingPanelClose(){
        _isWaiting = false;
    }

    /**
     * Tick time from the previous onTimeTick while a login server time exists. Zero means no tick
     * has been seen yet, so the next tick only records its value.
     */
    private long lastUpdateTime = 0;

    /**
     * Does nothing while disconnected, so no counter advances then. Each connected call runs the
     * clock-gap check first, which can end the process. It then advances the 20-, 60- and 900-tick
     * counters and acts on each one that reaches its threshold.
     */
    public void onTimeTick(long curTime){
        if(this.isConnected()){

        	//1.判断两次时钟间隔是否超过60s，超过则断开连接并退出
            if(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getLoginServerTime() != 0){
                if(lastUpdateTime == 0)
                    lastUpdateTime = curTime;
                // Both directions count, so a clock jump backwards also disconnects. Example: last
                // 1000, now 1061 gives 61 > 60 and exits; now 940 gives -60, which is still
                // accepted.
                if(curTime - lastUpdateTime > 60 || curTime - lastUpdateTime < -60){
                    disConnect();
                    exit();
                    return;
                }else
                    lastUpdateTime = curTime;
            }
            //2.心跳时间处理 20s检查一次
            _heartBeatTimeCount_20 ++;
            if(_heartBeatTimeCount_20 >= 20){
                _heartBeatTimeCount_20 = 0;
                // Goes with waitMsgId 0, so no waiting panel appears and _isWaiting does not block
                // these periodic sends.
                getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(401),0);
            }
            //3.每分钟更新训练中武将的经验
            _heartBeatTimeCount ++;
            if(_heartBeatTimeCount >= 60){
                _heartBeatTimeCount = 0;
                // Training experience is advanced only when the model reports that an update is
                // needed; the counter resets either way.
                if(GameModel.getInstance().getModelDataRoot().isNeedUpdateTrain()){
                    updateExpPerMinute(curTime);
                }
            }
            //4.15分钟同步进入游戏时间
            _syncLogintime ++;
            if(_syncLogintime >= 15 * 60){
            	_syncLogintime = 0;
            	// Like the 401 send, this passes 0 so no waiting panel blocks or appears.
            	getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1800),0);
            }
        }
    }

    //为训练中的武将增加经验，达到升级所需经验时通知服务器
    private void updateExpPerMinute(long curTime) {
        // Reads the school-field building level, the training tasks, both experience cost tables
        // and the player level once, then walks every task. Each task either adds experience
        // locally or asks the server (823 with the general's raw id) once the next cost would be
        // reached.
        int trainBuildLevel = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(CityInfo.BUILDING_SCHOOL_FIELD);
        List<TrainTask> trainTaskList = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList();
        int[] levelExperienceCosts = GeneralExpRawDataMgr.getInstance().getData(0);
        int[] levelStarExperienceCosts = GeneralStarExpRawDataMgr.getInstance().getData(0);
        int playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
        for(TrainTask trainTask : trainTaskList){
            // Exp type 0 grows ordinary experience against the cost of the general's current
            // level. Generals at or above the player's level gain nothing.
            if(trainTask.getExpType() == 0){
                General gen = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(trainTask.getGeneralId());
                Log.i("GameMain", "gen:"+gen.getLevel()+","+gen.getExperience()+","+levelExperienceCosts[gen.getLevel()]);
                if(gen.getLevel() >= playerLevel ){
                    continue;
                }
                int addExp = getAddExpPerMinute(gen.getLevel(), trainBuildLevel, trainTask.getType());
                // Example: experience 90, gain 15, cost 100 sends 823 and leaves local experience
                // at 90; with cost 120 it becomes 105 locally instead.
                if ( (gen.getExperience() + addExp) >= levelExperienceCosts[gen.getLevel()]){
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(823,gen.getRawId()),0);
                } else {
                    gen.addExp(addExp);
                }
            } else if(trainTask.getExpType() == 1){
                General gen = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(trainTask.getGeneralId());
                // Star training needs level above 50, because limit = level - 50. Example: level
                // 60 with soldier level 38 gives starNumber 38 - (int)(36 + 0.5) = 2 and limit 10.
                // Since 2 < 10 and 2 is inside the table, the general gains star experience.
                int limit = gen.getLevel()-50;
                int starNumber = gen.getSoldierLevel() - (int)(gen.getLevel() * 0.6 + 0.5) ;

                // starNumber must be non-negative, inside levelStarExperienceCosts and below
                // limit. Otherwise the task gains nothing this minute.
                if( starNumber >=0 && starNumber < levelStarExperienceCosts.length && starNumber < limit ){
                    int addExp = getAddExpPerMinute(gen.getLevel() , trainBuildLevel, trainTask.getType());
                    Log.i("GameMain","limit = " + limit+"  starNumber = " + starNumber + ","+ levelStarExperienceCosts[starNumber] +"  addExp="+addExp+" gen.getExpStar()=" + gen.getExpStar());
                    if ( (gen.getExpStar() + addExp) >= levelStarExperienceCosts[starNumber]){
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(823,gen.getRawId()),0);
                    } else {
                        gen.setExpStar(gen.getExpStar() + addExp);
                    }
                }
            }
        }
    }


    /**
     * Base experience per building level, loaded lazily and shared by every caller because it is
     * static. A null or empty array triggers another load.
     */
    public static int[] expNumArray ;

    /** 
    * 根据配置数据计算每分钟训练增加的经验
    * @param level 武将当前等级
    * @param buildingLevel 训练馆等级
    * @param trainType 训练类型
    * @return 每分钟增加的经验
    */
    private int getAddExpPerMinute(int level,int buildingLevel,int trainType){
    	//1. 读取并解析配置文件
      if ( expNumArray == null || expNumArray.length == 0 ){
          // Reads the base table only once per process unless it is empty. A missing file or key
          // makes obj or ja null here.
          JSONObject obj = AssetsFileLoader.getInstance().loadJSONFile("common/train_effect_pararm/train.json");
          JSONArray ja = obj.optJSONArray("train_exp_base");
          // The result is the type coefficient times base[buildingLevel - 1], truncated to int, so
          // buildingLevel must be at least 1. Example: coefficient 1.5 and base 100 give 150.
          expNumArray = GameModel.getGson().fromJson(ja.toString(),int[].class);
      }
      //2. 训练类型效果系数*训练馆等级对应的基础经验
      return (int)(TrainTypeDefine.TYPE_EFFECT_VALUE[trainType] * expNumArray[buildingLevel-1]);
    }

    /**
     * The single button shown closes the dialog and exits the process. setConfirm(null) is passed
     * for the confirm slot.
     */
    public void openConfirmMsg(){
        final  MsgShowGirlDialog msg = new MsgShowGirlDialog(getActivity());
        msg.setMessage("主公要离开了么？现在还有<font color='#ff4115'>训练位空闲</font>着，要不要先将武将<font color='#ff4115'>转入训练状态</font>呢？" +
                "<font color='#ff4115'>下线后武将也会继续训练升级</font>哦!");
        msg.setCancel("退出游戏").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msg.close();
                GameMain.getInstance().exit();
            }
        });
        msg.setConfirm(null);
        msg.show();
    }



    /**
     * On the MMB channel, or when not logged in, or when the player level is outside 8..30, the
     * exit dialog opens at once. Otherwise the training slots are checked first.
     */
    public void GameExit(){
        if(UnionSet.isMMBChannel){
            commonGameExit();
        }else{
            if(Common.ifLogin() && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<=30 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()>=8){
                GameModel.getInstance().getModelDataRoot().getTrainModelData();
                GameModel.getInstance().getModelDataRoot().getGeneralModelData();
                // new Handler() binds to the calling thread's Looper, so this must be called from
                // a thread that has one, such as the UI thread. The 400 ms delay runs the slot
                // check later on that thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int trainingNum = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList().size();
                        int trainMaxNum =GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
                        // Free slots are the maximum minus current tasks. Example: max 4 with 3
                        // tasks gives 1, so the training prompt opens instead of the exit dialog.
                        int freeNum = trainMaxNum - trainingNum;
                        if (freeNum >0 ) {
                            openConfirmMsg();
                        } else {
                            commonGameExit();
                        }
                    }
                }, 400);
            }else {
                commonGameExit();
            }
        }
    }
	
	/**
	 * Builds a non-cancelable confirm dialog. If UnionSet.USEITSOWNEXIT is set, the dialog is
	 * never shown and exit runs at once.
	 */
	public void commonGameExit(){
		AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
		Uri uri = Uri.parse("http://game.10086.cn/a/");
		builder.setCancelable(false);
		final Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(Strings.GameMain.$风云天下$);
		builder.setMessage(Strings.GameMain.$你确定要退出风云天下吗_C12$);
		builder.setPositiveButton("确定",  new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,
					int which){

                if(Log.enable){
                    Log.i("main","进来了");
                }

				// The offline push schedules are set up only when a server was connected. A
				// ParseException from the seven-day push is printed and does not stop the other
				// two pushes or the exit.
				if(ServerInfo.connectedServerInfo != null){
					android.util.Log.e("EXIT","commonGameExit");
					try {
						ServiceCommon.nextSevenDayPush();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					ServiceCommon.twoDaysOfflinePush();
					ServiceCommon.fourDaysOfflinePush();
					android.util.Log.e("EXIT","服务器名称啊："+ServerInfo.connectedServerInfo.getName());
					android.util.Log.e("EXIT", "季节:"+ Common.getGameSeason( GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()));
				}
				GameMain.getInstance().exit();
			}
		});
		// The extra button is added only on the MMB channel and opens the prepared VIEW intent.
		if(UnionSet.isMMBChannel){
			builder.setNeutralButton("更多游戏", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog,
						int which){
						GameMain.getInstance().getActivity().startActivity(intent);
				}
			});
		}
		// An empty listener, so cancelling just dismisses the dialog and the game keeps running.
		builder.setNegativeButton("取消",
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
		if(UnionSet.USEITSOWNEXIT){
			GameMain.getInstance().exit();
		}else{
			builder.create().show();
		}
	}


    /**
     * Always tells the login creator first. The process is killed with System.exit(0) only when
     * UnionSet.doSomethingbeforeExit is false.
     */
    public void exit(){
        UnionLoginViewCreator.getInstance().GameExit();
    	if(!UnionSet.doSomethingbeforeExit){
        	System.exit(0);
    	}
    }

    /**
     * Created on first use and then reused for every later call.
     */
    public IAudioManager getAudioManager() {
        if(_audioManager == null){
            _audioManager = new AudioManager();
        }
        return _audioManager;
    }

    /**
     * Single callback that takes an action id. Replaced through setTapjoyActionHandler.
     */
    public interface TapjoyActionHandler{
        public void sendAction(int actionId);
    }

    /**
     * The default instance ignores every action id, so callers can invoke it before any handler is
     * set.
     */
    private TapjoyActionHandler tapjoy = new TapjoyActionHandler() {
        @Override
        public void sendAction(int actionId) {

        }
    } ;

    /**
     * Replaces the handler for later getTapjoyActionHandler calls. Passing null makes the getter
     * return null.
     */
    public void setTapjoyActionHandler(TapjoyActionHandler tapjoy){
        this.tapjoy = tapjoy;
    }

    public TapjoyActionHandler getTapjoyActionHandler(){
        return tapjoy;
    }
}
