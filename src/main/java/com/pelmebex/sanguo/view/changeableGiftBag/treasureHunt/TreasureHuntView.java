/*
 * Android custom view for a treasure-hunt event screen. It shows the event map, title and time
 * range, a tap-to-place marker and a list of NPCs. Two hunt buttons, one costing junling and one
 * costing gold, check a chain of preconditions, then open a confirm dialog that sends protocol
 * 5906 to the server. Visibility of three widgets doubles as shared state: the hunt animation
 * means a hunt is in progress, the marker means a spot is chosen, and the cooldown label means
 * junling hunting is blocked. While the view is attached, each time tick refreshes the event
 * countdown and the cooldown label.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.changeableGiftBag.TreasureModelData;
import com.pelmebex.sanguo.rawdata.ChangeableGiftMapMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for time ticks only between onAttachedToWindow and onDetachedFromWindow. The
 * ITreasureHuntView overrides refresh the display from GameModel data.
 */
public class TreasureHuntView extends GameViewBase<ITreasureHuntView> implements ITreasureHuntView,TimeTickTask.TimeTickListener{

	
	private LinearLayout mapLayout = null;		// 地图布局
	private AbsoluteLayout touchLayout = null;		// 触摸布局
	/**
	 * Set by showActivityInfoWithData and recycled in clearViews when the view leaves the window.
	 */
	private Bitmap map = null;		// 当前地图
	private ImageView circleImage = null;			// 箭头图标
	private Button toRewardsInfoBtn = null;				// 奖励信息按钮
	private Button activityDeclareationBtn = null;		// 活动声明按钮
	private Button junlingHuntBtn = null;				// 军令寻宝按钮
	private Button goldHuntBtn = null;					// 金币寻宝按钮
	private TextView titleTv = null;					// 标题文本
	private TextView activityTimeTv = null;				// 活动时间文本
	private TextView activityCountTimeTv = null;		// 活动倒计时
	private TextView junlingHuntCdTv = null;			// 军令寻宝cd时间
	private TextView junlingRemainTimesTv = null;		// 军令剩余文本
	private TextView  nullLimit = null;
	private TextView  costGoldTv = null;
	private ListView genListView = null;                 // 鬼魂列表
	/**
	 * Read here so the confirm-dialog callbacks and the countdown can use it, and replaced with
	 * the current model object in showActivityInfoWithData.
	 */
	TreasureModelData treasureModelData;		  // 寻宝活动的model数据
	
	public TreasureHuntView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// From here on, onTimeTick drives both countdown labels.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		GameMain.getInstance().removeTimeTickListener(this);
		
		// Runs after the listener is removed, so no further tick touches this view.
		this.clearViews();
	}

	private void clearViews() {
		// Frees the pixel memory of the current map; a recycled bitmap can no longer be drawn.
		if(map != null) map.recycle();
	}

	@Override
	protected void onFinishInflate() {
		
		// Assigned before the controller exists, so the model is available to anything the
		// controller triggers.
		treasureModelData = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData();
		
		super.onFinishInflate();
		// initView must run before setController so every widget field is bound before the
		// controller receives this view.
		this.initView();
		this.setController(new TreasureHuntViewController(this));
	}
	/**
	 * Binds widgets, starts the NPC list empty, and wires the touch handler and the four button
	 * handlers.
	 */
	public void initView() {
		mapLayout = (LinearLayout) findViewById(R.id.cgbTreasureHunt_backgroundLayout);
		touchLayout =(AbsoluteLayout) findViewById(R.id.cgbTreasureHunt_touchableLayout);
		circleImage = (ImageView) findViewById(R.id.cgbTreasureHunt_circleImage);
		toRewardsInfoBtn = (Button)findViewById(R.id.cgbTreasureHunt_toRewardsInfoBtn);
		titleTv = (TextView) findViewById(R.id.cgbTreasureHunt_titleTv);
		activityTimeTv = (TextView) findViewById(R.id.cgbTreasureHunt_activityTimeTv);
		activityCountTimeTv = (TextView) findViewById(R.id.cgbTreasureHunt_activityCountTimeTv);
		activityCountTimeTv.setTextColor(Color.GREEN);
		junlingHuntCdTv = (TextView) findViewById(R.id.cgbTreasureHunt_junlingHuntCdTv);
		activityDeclareationBtn = (Button)findViewById(R.id.cgbTreasureHunt_activityDeclaratioBtn);
		junlingHuntBtn = (Button)findViewById(R.id.cgbTreasureHunt_junlingHunBtn);
		goldHuntBtn = (Button)findViewById(R.id.cgbTreasureHunt_goldHunBtn);
		genListView = (ListView) findViewById(R.id.cgbTreasureHunt_genList);
		junlingRemainTimesTv = (TextView) findViewById(R.id.cgbTreasureHunt_remainTimesTv);
		costGoldTv = (TextView) findViewById(R.id.cgbTreasureHunt_costGoldTv);
		huntAnimImage = (ImageView) findViewById(R.id.cgbTreasureHunt_huntAnim);
		circleLayout = (RelativeLayout)findViewById(R.id.cgbTreasureHunt_circleLayout);
		genFrontImage = (ImageView)findViewById(R.id.cgbTreasureHunt_genFrontImage);
		
		nullLimit = (TextView) findViewById(R.id.nullLimit);
		
		costJunlingTv  = ((TextView) findViewById(R.id.cgbTreasureHunt_costJunlingTv));
		
		// The adapter keeps this list; freshGenList later hands it the full NPC list through
		// updateList.
		genList = new ArrayList<NpcListItem>();
		genListAdapter = new GenListAdapter(getContext(), genList);
		genListView.setAdapter(genListAdapter);
		
		touchLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 手指抬起时
				if(event.getAction() == MotionEvent.ACTION_UP){
					// Centres the marker layout on the lift point using the arrow image's size: a
					// tap at (200,150) with a 40x30 image gives x=180, y=135.
					AbsoluteLayout.LayoutParams rl = (AbsoluteLayout.LayoutParams) circleLayout.getLayoutParams();
					int w = circleImage.getWidth();
					int h = circleImage.getHeight();
					int x=(int) (event.getX()-w/2);
					int y=(int) (event.getY()-h/2);
					rl.x = x;
					rl.y = y;
					circleLayout.setLayoutParams(rl);
					// 显示箭头
					circleLayout.setVisibility(View.VISIBLE);
				}
				// Consuming every event, ACTION_DOWN included, is what lets this listener receive
				// the later ACTION_UP.
				return true;
			}
		});
		
		toRewardsInfoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//设置弹出窗口
				PageCard pc = new PageCard(GameMain.getInstance().getActivity());
				// Opens a single-card popup holding the reward info layout as a child window of
				// the game stage.
				pc.addCard("寻宝奖励",R.layout.cgb_reward_info_view);
				pc.setPageCardType(1);
				pc.setCardHelpGone();
				pc.selectCard(R.layout.cgb_reward_info_view);
				GameMain.getInstance().getGameStage().setChildWindow(pc, true);
			}
		});
		
		activityDeclareationBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String url = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().getDeclaretionUrl();
				// Passes the declaration URL to the main thread as message -6002.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6002, url));
			}
		});
		
		// Checks run in this order, and the first failure shows its message and stops: event
		// closed, animation playing, no spot chosen, no junling, daily limit reached, cooldown
		// active, too many personal NPCs.
		junlingHuntBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//当该活动已经过期时
				if(GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().ifActivityIsClose()){
					ChangeableGiftUtil.showActivityCloseMsg();
					return;
				}
				//当上一次军令，金币寻宝动画正在播放时
				if(huntAnimImage.getVisibility() == View.VISIBLE){
					ToastMgr.getInstance().showToast("寻宝中，请稍后");
					return;
				}
				
				//当未选点寻宝地点时
				if(circleLayout.getVisibility() != View.VISIBLE){
					ToastMgr.getInstance().showToast("请点选寻宝地点后再寻宝");
					return;
				}
				
				// 当军令不足时
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling() <= 0){
					ToastMgr.getInstance().showToast("军令不足，无法军令寻宝");
					return;
				}
				// 当寻宝次数用完时
				if((short)GameModel.getInstance().getModelDataRoot().getCgbHuntInfoModelData().getJunlingHuntedTimeToday() == junlingHunMaxTime){
					ToastMgr.getInstance().showToast("今日军令寻宝次数已用完，请明日再来");
					return;
				}
				//当军令冷却时间未消失时
				if(junlingHuntCdTv.getVisibility() == View.VISIBLE){
					ToastMgr.getInstance().showToast("军令寻宝冷却中，请稍后再来军令寻宝");
					return;
				}
				
				//当个人NPC数量达到20时
				int size = ChangeableGiftUtil.getPersonalNpcList().size();
				// Hunting is refused once the player has 20 or more personal NPCs.
				if(size >= 20){
					ToastMgr.getInstance().showToast("阻止你寻宝的怪物太多了，去把他们杀光再来寻宝吧");
					return;
				}
				
				showJunlingHunMsg();
			}
		});
		
		// Unlike the junling hunt, it checks the animation before the event state and has no daily
		// limit or cooldown.
		goldHuntBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//当上一次寻宝动画正在播放时
				if(huntAnimImage.getVisibility() == View.VISIBLE){
					ToastMgr.getInstance().showToast("寻宝中，请稍后");
					return;
				}
				//当该活动已经过期时
				if(GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().ifActivityIsClose()){
					ChangeableGiftUtil.showActivityCloseMsg();
					return;
				}
				//当未选点寻宝地点时
				if(circleLayout.getVisibility() != View.VISIBLE){
					ToastMgr.getInstance().showToast("请点选寻宝地点后再寻宝");
					return;
				}
				
				// 当金币不足时
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < getCostGold()){
					ToastMgr.getInstance().showToast("金币不足，无法金币寻宝");
					return;
				}
				
				//当个人NPC数量达到20时
				int size = ChangeableGiftUtil.getPersonalNpcList().size();
				if(size >= 20){
					ToastMgr.getInstance().showToast("阻止你寻宝的怪物太多了，去把他们杀光再来寻宝吧");
					return;
				}
				
				showGoldHunMsg();
			}
		});
	};

	public int getHuntDiscount() {
		// Discount percentage from the event model, where 100 means full price.
		return GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().getTreasureHuntDiscount();
	}
	
	/**
	 * A discount applies only when the value is neither 100 nor 0: 80 applies, while 100 and 0
	 * both mean full price.
	 */
	public boolean isHuntDiscount() {
		return GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().
				getTreasureHuntDiscount() != 100 && GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().
				getTreasureHuntDiscount() != 0;
	}
	
	/**
	 * Turns a percentage below 100 into the decimal form used in the title: 85 gives "8.5", 80
	 * gives "8", 5 gives "0.5". Values of 100 or more give an empty string.
	 */
	public String getDiscountStirng() {
		String str = "";
		if(GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().
				getTreasureHuntDiscount()/100 == 0) {
			int two = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().
				getTreasureHuntDiscount()/10;
			int three = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().
				getTreasureHuntDiscount()%10;
			
			if(two == 0) {
				str += "0.";
				str += three;
			} else {
				if(three == 0) {
					str += two;
				} else {
					str += two;
					str +=  ".";
					str += three;
				}
			}
			 
		}
		return str;
	}
	
	/**
	 * Confirm dialog for a gold hunt. The timestamp is read when the button is pressed, so it
	 * matches the model at that moment.
	 */
	public void showGoldHunMsg() {
		MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage(String.format("是否要消耗%s金币进行金币寻宝？", getCostGold()));
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("寻宝").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long timestamp = treasureModelData.getActivityEditTime();
				int type = 1;
				msg.close();
				// Sends hunt type 1 (gold) with the event edit time, expecting reply 15906.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5906,timestamp,type), 15906);
			}
		});
		// Cancel button with an empty label; it only closes the dialog.
		msg.setCancel("").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				msg.close();
			}
		});
		msg.show();
	}
	/**
	 * Junling version of the confirm dialog; the same request is sent with type 0.
	 */
	public void showJunlingHunMsg() {
		MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("是否要消耗1军令进行军令寻宝？ ");
		msg.setCloseIcon(View.GONE);
		
		msg.setConfirm("寻宝").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				msg.close();
				long timestamp = treasureModelData.getActivityEditTime();
				int type = 0;
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5906,timestamp,type), 15906);
			}
		});
		
		msg.setCancel("").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				msg.close();
			}
		});
		
		msg.show();
	}
	@Override
	public void showActivityInfoWithData() {
		// Re-fetches the model so later reads by the dialogs and countdowns use the current
		// object.
		treasureModelData = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData();	
		int mapId = treasureModelData.getGiftMapId();
		// 获得地图背景图片
		map = ChangeableGiftMapMgr.getInstance().getData(mapId);
		Drawable mapDrawable = new BitmapDrawable(map);
		mapLayout.setBackgroundDrawable(mapDrawable);
		// 设置活动名称
		String titleFromServer = treasureModelData.getActivityName();
		Log.e("sys", treasureModelData.getActivityName());
		// A name with exactly one underscore is shown with its two parts joined, so "A_B" shows as
		// "AB". Other names are shown raw. An active discount appends a note such as " ( 8.5折！)".
		String[] title = titleFromServer.split("\\_");
		if(title.length == 2) {
			if(isHuntDiscount()) {
				titleTv.setText(title[0]+title[1]+String.format(" ( %s折！)" , getDiscountStirng())) ;
			} else {
				titleTv.setText(title[0]+title[1]);
			}
		} else {
			if(isHuntDiscount()) {
				titleTv.setText(titleFromServer +String.format(" ( %s折！)" , getDiscountStirng())) ;
			} else {
				titleTv.setText(titleFromServer);
			}
		}
		
		// 设置活动时间		
		long startTime = treasureModelData.getActivityOpenTime();
		long endTime = treasureModelData.getActivityCloseTime();
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		
		// Shows the open-to-close range in green, then overrides it with a red expired note once
		// server time passes the close time.
		activityTimeTv.setText(String.format("活动时间：%1$s - %2$s", getTimeFromTimestamp(startTime),getTimeFromTimestamp(endTime)));
		activityTimeTv.setTextColor(Color.parseColor("#0cff00"));
		
		if(currentServerTime > endTime){
			activityTimeTv.setText("活动时间已过");
			activityTimeTv.setTextColor(Color.RED);
		}
	}
	@Override
	public void onTimeTick(long timestamp) {
//		挖宝活动
			countDownActivityTime(timestamp);
//			冷却时间
			countDownJunLingCd(timestamp);
	}
	/**
	 * 获取timestamp对应的时间格式
	 * @param timeStame
	 * @return
	 */
	public String getTimeFromTimestamp(long timeStame){
		// Formats the full date, then slices fixed positions of "yyyy-MM-dd HH:mm:ss": chars 5-7
		// give the month, 8-10 the day and 11-16 "HH:mm". The result reads as month月day日HH:mm.
		SimpleDateFormat format = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	    String timeString = format.format(Common.getDate( timeStame));
	    String MM = timeString.substring(5, 7);
	    String dd = timeString.substring(8, 10);
	    String HH_mm = timeString.substring(11, 16);
		return String.format("%1$s月%2$s日%3$s", MM,dd,HH_mm);
	}
	
	/**
	 * 活动倒计时
	 * @param currentServerTime
	 */
	public void countDownActivityTime(long currentServerTime){
		  // Remaining seconds until close. For example, 90061 s becomes 90,061,000 ms, which gives
		  // 1 day, 1 hour, 1 minute and 1 second, shown as "1天1时01分01秒". At exactly 0 the label
		  // shows zeros; below 0 it shows the ended text.
		  long timeis = treasureModelData.getActivityCloseTime() - currentServerTime;
		  if(timeis >= 0){
			    timeis = timeis *1000;
				long Day = timeis / (1000 * 60 * 60 * 24); 
		        long Hour = (timeis / (1000 * 60 * 60)) - Day * 24; 
		        long Minute = timeis / 60000 -Day * 24 * 60 - Hour * 60; 
		        long Second = timeis/1000 - Day * 24 * 60 * 60 - Hour * 60 * 60 - Minute * 60; 
		        String MinuteS = String.valueOf(Minute);
		        if(Minute <= 9){
		        	MinuteS = "0"+Minute;
		        }
		        String SecondS = String.valueOf(Second);
		        if(Second <= 9){
		        	SecondS = "0"+Second;
		        }
		        String countTime = String.format("活动倒计时:%1$d天%2$d时%3$s分%4$s秒", Day,Hour,MinuteS,SecondS);
				activityCountTimeTv.setText(countTime);
			}else{
				activityCountTimeTv.setText("活动已结束");
		  }    
	}
	/**
	 * Earliest next junling hunt time in seconds. It stays 0 until freshJunlingCD runs, which
	 * keeps the cooldown label hidden.
	 */
	long nextHunTimeForJl;
	public void freshJunlingCD(){
		// The cooldown is 5 minutes (300 s) after the last junling hunt.
		long interval = 5*60;
		nextHunTimeForJl = GameModel.getInstance().getModelDataRoot().getCgbHuntInfoModelData().getLastJunlingHuntTime()+interval;
	}
	
	/**
	 * 军令寻宝冷却时间倒计时
	 * @param currentServerTime
	 */
	public void countDownJunLingCd(long currentServerTime){
		  // A positive remainder shows the label, with milliseconds passed to
		  // Common.ReciprocalTime. Otherwise the label becomes INVISIBLE, which lifts the block in
		  // the junling button handler.
		  long timeis = nextHunTimeForJl  - currentServerTime;
		  if(timeis > 0){
			  junlingHuntCdTv.setVisibility(View.VISIBLE);
			  String countTime = String.format("军令寻宝   冷却:\t%s", Common.ReciprocalTime(timeis*1000));
			  junlingHuntCdTv.setText(countTime);
			}else{
				junlingHuntCdTv.setVisibility(View.INVISIBLE);
		  }     
	}
	
	private List<NpcListItem> genList;
	private GenListAdapter genListAdapter;
	private ImageView huntAnimImage = null;
	private AnimationDrawable huntAnim = null;
	RelativeLayout circleLayout  = null;
	private TextView costJunlingTv;  //军令消耗提示
	
	/**
	 * Daily junling hunt cap, used both in the remaining-count text and in the button check.
	 */
	int junlingHunMaxTime = 10;
	/**
	 * 显示挖宝信息
	 */
	@Override
	public void showPlayerHuntInfoWithData(){
		// Recomputes the cooldown end before showing counts; for example, 3 hunts today shows
		// "今日剩余7次".
		freshJunlingCD();
		short hunted = (short) GameModel.getInstance().getModelDataRoot().getCgbHuntInfoModelData().getJunlingHuntedTimeToday();
		junlingRemainTimesTv.setText(String.format("今日剩余%s次", junlingHunMaxTime-hunted));
		costGoldTv.setText(String.format("消耗%s金币", getCostGold()));
		
		// Region-specific text sizing: sizes are in sp in high-definition mode and in raw pixels
		// otherwise.
		if(UnionSet.isKoreaVersion){
			if (ClientConfig.isHighDefinitionMode()) {
				costGoldTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 9.0);
				junlingRemainTimesTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 9.0);
				junlingRemainTimesTv.setTextScaleX(0.7f);
				//缩小居中显示
				nullLimit.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 9.0);
				nullLimit.setTextScaleX(0.7f);
			} else {
				costGoldTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 12.0);
				junlingRemainTimesTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 11.0);	
				//缩小居中显示
				nullLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 11.0);
				nullLimit.setTextScaleX(0.95f);
			}
		}
		
		if(UnionSet.isVietnamVersion){
			if (ClientConfig.isHighDefinitionMode()) {
				activityCountTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 7.5);
				costJunlingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 7.0);
				junlingRemainTimesTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 7.0);
				costGoldTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 8.0);
				nullLimit.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 8.0);
			} else {
				activityCountTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 10.0);
				costJunlingTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 10.0);
				junlingRemainTimesTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 10.0);	
				costGoldTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 10.0);	
				nullLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 10.0);	
			}
		}
	}
	
	/**
	 * Price from today's gold hunt count n. Up to 40 it is 20+((n-1)/10)*20, so n=0..10 costs 20
	 * (Java truncates -1/10 to 0), n=11..20 costs 40 and n=31..40 costs 80. From 41 to 100 it
	 * costs 100, and above that 200.
	 */
	private int getCostGold(){
		int costGold = 0;
		int goldHunted = GameModel.getInstance().getModelDataRoot().getCgbHuntInfoModelData().getGoldHuntedTimeToday();
		if(goldHunted <= 40) {
			costGold = 20+((goldHunted-1)/10)*20;
		} else if(goldHunted >= 41 && goldHunted <= 100) {
			costGold = 100;
		} else {
			costGold = 200;
		}
		if(isHuntDiscount()) {
			// A discounted price rounds up: 20 at 85% is 1700/100 = 17 exactly, while 20 at 33% is
			// 660, which gives 6 and rounds up to 7.
			if((costGold * getHuntDiscount()) % 100 > 0) {
				costGold = (costGold * getHuntDiscount())/100 + 1;
			} else {
				costGold = (costGold * getHuntDiscount())/100;
			}
		}
		return costGold;
	}

	@Override
	public void freshGenList() {
		// Shows every NPC, not only personal ones, then asks the list to redraw.
		List<NpcListItem> allList = ChangeableGiftUtil.getAllNpcList();
		genListAdapter.updateList(allList);
		genListAdapter.notifyDataSetChanged();
	}

	//军令 奖励提示
	@Override
	public void showRewardMsg(int type, int rewardIndex, int ifSuccess,int value) {
		// Uses the same MsgDialog.getInstance() object as the confirm dialogs, so cancel and close
		// icon are set again here.
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		String rewards = "";
		// Type 1 is an NPC encounter named by rewardIndex: ifSuccess 1 reports value as military
		// merit, otherwise a robbery. Type 2 joins the reward names with commas. Any other type
		// shows an empty message.
		if(type == 1){
			String name = treasureModelData.getMeetNpcNameList()[rewardIndex];
			if(ifSuccess == 1){
				rewards = String.format("您在寻宝时不慎挖塌了藏宝洞，大量%1$s逃了出来，您获得了%2$s军功！（20秒后该消息将广播到全服）",name,value);
			}else{
				rewards = String.format("您在寻宝时遭到%s打劫，快去把他击败夺回奖励",name);
			}
		}else if(type == 2){
			String rewardName = "";
			int[][] rewardList = treasureModelData.getTreasureHuntRewardList()[rewardIndex];
			
			for (int i = 0 ; i < rewardList.length ; i ++ ){
				int reward [] = rewardList[i];
				if (i != 0){
					rewardName = rewardName + ",";
				}
				rewardName = rewardName+ChangeableGiftUtil.getRewardName(reward);
			}
			rewards = String.format("恭喜您通过寻宝获得了%s", rewardName);
		}
		
		msg.setMessage(rewards);
		msg.show();
	}
	
	@Override
	public void dealGetRewardSuccess(final int rewardType,final int rewardIndex,final int ifSuccess,final int value) {
		// 显示出播放动画
		huntAnimImage.setVisibility(View.VISIBLE);
		huntAnimImage.setBackgroundResource(R.anim.changeable_hunt_anim);
		// Stops an animation still running from an earlier hunt before the new background's
		// animation is taken and started.
		if(huntAnim != null && huntAnim.isRunning()) {
			huntAnim.stop();
		}
		huntAnim = (AnimationDrawable)huntAnimImage.getBackground();
		huntAnim.setOneShot(true);
		huntAnim.start();
		// 设置动画播放中点击activity，则提示正在寻宝中
		genFrontImage.setClickable(true);
		genFrontImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(huntAnimImage.getVisibility() == View.VISIBLE){
					ToastMgr.getInstance().showToast("寻宝中，请稍后");
					return;
				}
			}
		});
		
		// The delay is 500 ms plus the total frame time; 10 frames of 100 ms give 1500 ms, so the
		// reward shows once the one-shot animation has ended.
		long playerInfo = 500;
		for (int i = 0; i < huntAnim.getNumberOfFrames(); i++) {
				playerInfo +=huntAnim.getDuration(i);
		}
		Handler handler = new Handler();
		// 获取动画时间后再弹窗显示奖励信息
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Hiding the animation clears the busy flag before the reward dialog opens.
				huntAnimImage.setVisibility(View.INVISIBLE);
				showRewardMsg(rewardType, rewardIndex, ifSuccess,value);
				genFrontImage.setClickable(false);
			}
		}, playerInfo);
	}

	private ImageView genFrontImage = null;
	@Override
	public void setListViewClickable(boolean clickable) {
		// Inverse mapping: passing true makes genFrontImage non-clickable, and passing false makes
		// it clickable.
		genFrontImage.setClickable(!clickable);
		
	}
}
