/*
 * Drives the lower-right button menu: it wires click listeners on the IRAreaView buttons to
 * messages posted to the main thread, and answers incoming messages by telling the view to show,
 * hide or report button positions. Two binding paths coexist: methods on this class are registered
 * by name with GameMain the first time the view attaches, while the inner BindProcessor is bound
 * to player-data keys and messages on every attach and unbound on every detach. The fields type
 * and isMenuShowed are shared between the message handlers and the expand button listener, so the
 * order in which messages arrive decides what that button does.
 */
package com.pelmebex.sanguo.view.rbarea;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.killBoss.KillBossView;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * 游戏右下角主按钮菜单
 */
public class RAreaViewController extends GameViewControllerBase<IRAreaView> {
    private BindManager _bindManager;
    /**
     * Receives data-change and message callbacks; _bindManager binds it when the view attaches and
     * unbinds it when the view detaches.
     */
    private BindProcessor _bindProcessor;
    /**
     * Chooses what the expand button does: the -1404 and -1405 handlers set 1 and 2, which send it
     * to main city or world teaching; 0 (the start) and 3 (set on -1400) fall through to the menu
     * toggle.
     */
    private int type =0;//0 1 2 3
    private String TAG = RAreaViewCreator.class.getSimpleName();
    /**
     * Tracks the menu's open state for the next toggle; the expand listener passes the current
     * value to openControl and then inverts it.
     */
    public boolean isMenuShowed = true;
    public static boolean isComplete = false;
    public RAreaViewController(IRAreaView viewInterface) {
        super(viewInterface);
        _bindProcessor = new BindProcessor();
        _bindManager = new BindManager(_bindProcessor);
    }
    
  //创建角色成功
    @BindToMessage(-1400)
    public void onCreatRoleSuccess(Message msg){
    	// msg.obj must hold an Integer; any other type throws ClassCastException, and a null
    	// throws NullPointerException on unboxing.
    	int result = (Integer)msg.obj;
    	type = 3;
    	int openView = 0;
		// Maps result to the view call: 0 gives openControl(false, 0), 1 gives openControl(true,
		// 0), and any other value gives openControl(false, 1).
		if(result==0){//老玩家
			isMenuShowed = false;
		}else if(result==1){
			isMenuShowed = true;
		}else{
			isMenuShowed = false;
			openView = 1;
		}
    	if(Log.enable) Log.i("v.getTag=","result="+result+" openView="+openView);
		getViewInterface().openControl(isMenuShowed,openView);
		// Inverted after the call so the next expand click toggles the opposite way; for result 1
		// the menu is opened and isMenuShowed ends as false.
		isMenuShowed = !isMenuShowed;
		getViewInterface().dealWorldBtnAnim();
	}
    
    
    @BindToMessage(-1401)
	public void goneView(Message msg){
		getViewInterface().goneView();
	}
    
    @BindToMessage(-1404)
	public void rarea_to_maincity(Message msg){
		type = 1;
	}
    
    @BindToMessage(-1405)
	public void rarea_to_world(Message msg){
		type = 2;
	}
    
    /**
     * 主城请求战魂擂台所在的坐标
     */
    @BindToMessage(-4700)
    public void req_warim_coords(Message msg){
    	// Only forwards the request; the view itself works out and reports the coordinates.
    	getViewInterface().respWarImgCoords();
    }
    /**
     * 请求武将图标的坐标
     */
    @BindToMessage(-4706)
    public void req_general_icon_coords(Message msg){
    	getViewInterface().respGeneralIconCoords();
    }
    
    /**
     * 请求去主城按钮的坐标
     */
    @BindToMessage(-4718)
    public void req_to_maincity_coords(Message msg){
    	getViewInterface().respToMainCityCoords();
    }
    
    /**
     * 请求去世界按钮的坐标
     */
    @BindToMessage(-4724)
    public void req_world_button_coords(Message msg){
    	getViewInterface().respWorldCoords();
    }
    
    
    
    
    
    
    

    @Override
    public void onViewAttachedToWindow() {
        // Runs on every attach and pairs with unbindAll on detach, so BindProcessor is bound only
        // while the view is attached.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        _bindManager.unbindAll();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
    	GameModel.getInstance().getModelDataRoot().getFormationModelData();
    	// Registration goes by method name string, so renaming any handler above without updating
    	// its string here breaks that binding; these registrations run only on the first attach.
    	GameMain.getInstance().bindMethodToMessage(-1400, this.getClass(), this, "onCreatRoleSuccess");
    	GameMain.getInstance().bindMethodToMessage(-1401, this.getClass(), this, "goneView");
		GameMain.getInstance().bindMethodToMessage(-1404, this.getClass(), this, "rarea_to_maincity");
		GameMain.getInstance().bindMethodToMessage(-1405, this.getClass(), this, "rarea_to_world");
		GameMain.getInstance().bindMethodToMessage(-4700, this.getClass(), this, "req_warim_coords");
		GameMain.getInstance().bindMethodToMessage(-4706, this.getClass(), this, "req_general_icon_coords");
		GameMain.getInstance().bindMethodToMessage(-4718, this.getClass(), this, "req_to_maincity_coords");
		GameMain.getInstance().bindMethodToMessage(-4724, this.getClass(), this, "req_world_button_coords");
        //城市
        getViewInterface().cityButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));                
            }
        });
        getViewInterface().warnButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Posts two messages in sequence; the second carries true as its extra argument.
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
            }
        });
        //区域活动
        getViewInterface().areaButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	boolean isKindom;       	
            	// Server time in milliseconds drives the season checks and the date comparisons
            	// below.
            	long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();//服务器时间(ms)
            	// A kingdom id of -1 means no kingdom; the boss branch and the king competition
            	// branch both need one.
            	if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() == -1) {
            		isKindom = false;
            	} else {
            		isKindom = true;
            	}
            	// Season codes gate the branches: the blood battle needs 3, the boss needs 2 or 3,
            	// and the rob event and king competition need 0.
            	boolean isSpringSeason = Common.getGameSeason(serverTime) == 0;//春
            	boolean isAutWinter = Common.getGameSeason(serverTime) == 2;//秋
            	boolean isQinglongSeason = Common.getGameSeason(serverTime) == 3;//冬
            	Date d = Common.getDate(serverTime);
        		Date beforeDate = null;
        		Date beforeRobTime = null;
            	Date afterRobTime = null;
        		try{
        			SimpleDateFormat simpleDateFormat = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
    				// 设置时区
    				TimeZone.setDefault(TimeZone.getTimeZone(UnionSet.TIMEZONE));
    				simpleDateFormat.setTimeZone(TimeZone.getDefault());
    				String dd = simpleDateFormat.format(d);
    				// Each derived string keeps the date part and replaces everything from the
    				// first space onward; a formatted value of '<day> 9:05:07' becomes '<day>
    				// 21:25:00'. The H pattern prints single-digit hours, and the same pattern
    				// parses them back.
    				String aad = dd.replace(dd.substring(dd.indexOf(" ")), " 21:25:00");//今天21:25
    				String ardt = dd.replace(dd.substring(dd.indexOf(" ")), " 21:00:00");//今天21:00
    				String erdt = dd.replace(dd.substring(dd.indexOf(" ")), " 21:10:00");//今天21:10
    				dd = dd.replace(dd.substring(dd.indexOf(" ")), " 14:00:00");//今天下午两点整
    				beforeDate =simpleDateFormat.parse(dd);
    				simpleDateFormat.parse(aad);
    				afterRobTime = simpleDateFormat.parse(ardt);
    				beforeRobTime = simpleDateFormat.parse(erdt);
    				
        		}catch(ParseException e){
        			e.printStackTrace();			
        		}
        		KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
            	boolean isStart;
            	// isStart needs the current time to be after 14:00 today and a king stage id other
            	// than 0.
            	if(d.after(beforeDate) && kingStageModelData.getStageId()!=0){
            		isStart = true;
            	}else{
            		isStart = false;
            	}
        		int nhour;
        		int minute;
        		// The hour comes from characters 0-1 and the minute from characters 3-4 of
        		// Common.getGameHour(), so that string must be laid out like '20:35'; a shorter
        		// string throws StringIndexOutOfBoundsException and non-digits throw
        		// NumberFormatException.
        		nhour = Integer.parseInt(Common.getGameHour().substring(0, 2));
        		minute = Integer.parseInt(Common.getGameHour().substring(3, 5));
            	// Branches are tried in order and the first match wins: season 3 from 20:30 to
            	// 20:49 opens the blood battle; 21:00 to 21:19 in season 2 or 3 with a kingdom
            	// opens the boss page; season 0 strictly between 21:00 and 21:10 opens the rob
            	// event; season 0 with a kingdom and isStart opens the king competition; anything
            	// else posts -3700. For example, season 0 at 21:05 with a kingdom and a nonzero
            	// stage goes to the rob event, not the king competition.
            	if (isQinglongSeason && nhour == 20 && minute >=30 && minute < 50) {//血仇战，持续时间20分钟
                    ArenaViewCreator.showQuestPagecard(R.layout.bloody_battle_view);//显示血仇战活动
                }
                else if (isKindom && (isAutWinter || isQinglongSeason) && nhour == 21 && minute < 20) {//击杀Boss，持续时间20分钟
                	// Builds a full-screen container with a black background at alpha 150 of 255,
                	// which dims the game behind the boss page.
                	RelativeLayout pagecardView = new RelativeLayout(GameMain.getInstance().getActivity());//显示击杀Boss活动                	
                	pagecardView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));                
                	pagecardView.setBackgroundColor(Color.BLACK);
                	pagecardView.getBackground().setAlpha(150);
                	KillBossView kb = (KillBossView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kill_boss, null);
                	LayoutParams params;
                	
            		// Pixel types of 3 and above get a fixed 800x480 card unless high-definition
            		// mode is on; lower types and high-definition mode fill the screen.
            		if(ClientConfig.getPixelsType()>=3){
        				if(Log.enable) Log.i("pagecardscreen", "显示页卡ClientConfig.getPixelsType() ="+ClientConfig.getPixelsType());
        				//普通分辨率的处理
        				params = new LayoutParams(800, 480);//页卡的宽高
        				if(ClientConfig.isHighDefinitionMode()){
        					params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//页卡显示全屏
        				}
        			}else{
        				if(Log.enable) Log.i("pagecardscreen", "全屏显示页卡");
        				params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//页卡显示全屏
        			}
                	
                	kb.setLayoutParams(params);
                	pagecardView.addView(kb);
                	pagecardView.setGravity(Gravity.CENTER);
                
                    // The container, with the card centred by its gravity, goes to the game stage
                    // as a team window with false as the flag.
                    GameMain.getInstance().getGameStage().setTeamWindow(pagecardView, false);
                }
                else if (isSpringSeason && d.after(afterRobTime) && d.before(beforeRobTime)) {//抢九联活动                	
                	// The default formation id indexes the formation list directly, so it must lie
                	// within the bounds of list.
                	int[][] list = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
                	int did = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
                	int j = list[did].length;
                	boolean hasGeneral = false;
                	// A slot value of -1 means empty and any other value counts as a general, so a
                	// row of all -1 shows the toast instead of opening the scene.
                	for(int i=0;i<j;i++){
                		if(list[did][i]!=-1){
                			hasGeneral = true;
                		}
                	}
                	if(hasGeneral){
                		// -1401 is the code this controller binds to goneView.
                		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
                    	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4200));//打开抢九联场景
                	}else{
                		ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
                	}
                	
                }
                else if (isKindom && isSpringSeason && isStart) {
                    ArenaViewCreator.showQuestPagecard(R.layout.kingcompetition);
                }
                else {
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3700));
                }                
            }
        });      
        
        
        //教学 展开 伸缩按钮
        getViewInterface().spreaButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(Log.enable) Log.i("v.getTag=",""+v.getTag());
            	// When the tag is 'mainView', players of level 20 or below get no action at all.
            	if(v.getTag() == "mainView"){//现在显示的是回主城按钮
            		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= 20){
            			return;
                	}
            	}
            	
                // Types 1 and 2 send the teaching flows and take priority over the tag and the
                // menu state.
                if (type == 1)//点击去回主城教学
                {
                	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));

                }
                else if (type == 2)//点击去回世界教学
                {
                	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
                }
                else {
                    // With the 'otherView' tag the click posts -650, closes the menu with
                    // openControl(false, 1) and sets isMenuShowed, so the next plain click calls
                    // openControl(true, 1).
                    if(v.getTag() == "otherView"){//现在显示的是其他按钮
                    	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
                    	getViewInterface().openControl(false,1);
                    	isMenuShowed = true;
                    	return;
                    }
            		// Otherwise the click passes the current state to openControl and then inverts
            		// it, so successive clicks alternate between true and false.
            		if(isMenuShowed){
                		getViewInterface().openControl(isMenuShowed,1);
                		isMenuShowed = false;
                	}else{
                		getViewInterface().openControl(isMenuShowed,1);
                		isMenuShowed = true;
                	}
                }                                     
            }
        });
        
        //占卜
        getViewInterface().secretButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	Bundle bundle = new Bundle();
        		bundle.putInt("farmType", 0);
        		bundle.putInt("farmPager", 0);
        		// The bundle asks for farm type 0 and page 0 and is sent with -1000 and the
        		// argument 3.
        		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 3, bundle));
            }
        });
        
        //世界
        getViewInterface().worldButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {            	
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
            }
        });
        
        //强将
        getViewInterface().strongButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// Uses creatMessageInt to send R.layout.better together with -301.
            	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.better));
            }
        });
        
        //后宫
        getViewInterface().haremButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5200));
            }
        });
        
        //勋章
        getViewInterface().badgeButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7300));
            }
        });
        
      //军队
        getViewInterface().corpsButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-302));
            }
        });
        
        //任务
        getViewInterface().taskButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1200));
            }
        });
        
        //布阵
        getViewInterface().armysButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
            }
        });
        
        //领地
        getViewInterface().fieldButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Posts -1400, the same code this controller binds to onCreatRoleSuccess.
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400));
            }
        });

    }
    
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Returns true unconditionally, so validity never depends on controller state.
            return true;
        }
        
        /**
         * 开通世界区域，完成一个地区时发出提示
         */
        @BindToData("pi.gs")
        public void playerInfo_gameStep(int oldVal, int newVal,Object[] data) {
        	// Runs before the guard, so every change of pi.gs opens the world area, including the
        	// first one.
        	getViewInterface().open_world_area();
            // A completed map is announced only when a nonzero old value changes to a different
            // new value that is a multiple of 1000.
            if (oldVal == 0 || oldVal == newVal || (newVal % 1000 != 0)) return;
            int i = newVal ;
            // Values of 1000 and above are shifted down by 1000: a change from 1500 to 2000 looks
            // up map 1000, and a change to 1000 looks up map 0.
            if(newVal >= 1000){
            	i = newVal - 1000;
            }
            String mapName = GameStepDefine.getCompletedMapName(i);
            Message m = new Message();
            m.arg1 = 101;
            m.obj = mapName;
            UnionLoginViewCreator.getInstance().receiveMsg(m);										
        }
        
        /**
         * 解锁任务按钮（人物等级开放）
         */
        @BindToData("pi.lv")
        public void playerInfo_level(int oldLevel, int newLevel,Object[] data){           
            // Both calls run on every level change; the level values are not checked here.
            getViewInterface().open_task();
            //显示勋章按钮
    		getViewInterface().showBadgeButton();
        }
         
        /**
         * 后宫功能开启
         */
        @BindToMessage(-5209)
        public void RECEIVE_HAREM_IMAGE_SHOW(Message msg) {
        	if(Log.enable) Log.e("RAreaViewController", "RECEIVE_HAREM_IMAGE_SHOW");
    		getViewInterface().showHaramButton();
        }
        
        /**
         * 自动打开布阵
         */
        @BindToMessage(-7614)
        public void receive_AUTO_OPEN_ARMYS_BUTTON(Message msg) {
        	if(Log.enable) Log.e("RAreaViewController", "AUTO_OPEN_ARMYS_BUTTON");
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
        }
        
        /**
         * 收到世界迁移回应
         */
        @BindToMessage(10902)
        public void receive_world_migrate_resp(Message msg) {
        	if(Log.enable) Log.e("RAreaViewController","receive_world_migrate_resp,收到迁移消息");
            // msg.obj must be a JSONArray.
            JSONArray ja = (JSONArray)msg.obj;
            
            // optInt returns 0 when index 0 is missing or not numeric, so an empty array is
            // handled the same as a successful migration.
            int result = ja.optInt(0);
            if(result==0){
            	getViewInterface().dealWorldBtnAnim();
            	int rawId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();//当前所处城市的物编Id  
            	// The level limit of the city the player is now in decides the dialog, and only a
            	// limit of exactly 40 shows it.
            	int cityMaxLev = CityRwaDataMgr.getInstance().getData(rawId).getLevelLimit();
            	if(Log.enable) Log.i("RAreaViewController","cityMaxLev="+cityMaxLev);
            	if(cityMaxLev == 40){//迁移到40级地区，弹对话框提示可升级到40级
    				MsgShowGirlDialog.openconfirmMessage("恭喜主公，主城已经<font color='#ff4115'>迁移</font>到<font color='#ff4115'>40级地区</font>啦！" +
    						"主城可以<font color='#ff4115'>升级</font>到40级了哟!","我知道了");		 
            	}
            }
        }
    }
    
}
