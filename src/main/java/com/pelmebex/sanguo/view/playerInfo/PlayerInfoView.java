/*
 * Runs the player status panel. It fills the resource, level and name labels from the update
 * callbacks it overrides. It shows or hides feature icons by game step, war progress, level and
 * kingdom, and it starts or stops their frame animations. onFinishInflate binds the widgets and
 * must run before any update callback, because those callbacks use the fields it sets. The panel
 * slides between open and closed positions by stepping its top margin on a Handler. A
 * self-rescheduling postDelayed chain asks the server for fresh player data just after each half
 * hour, mail counts come from a per-player SQLite file, and server time ticks drive the clock text
 * and reward flags while the view is attached.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.showgirl.ShowGirlModelData;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.Recharge.RechargeView;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.active.ActiveEntranceView;
import com.pelmebex.sanguo.view.battleNetTeam.EntranceView;
import com.pelmebex.sanguo.view.boradcast.game.GameBoradCast;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityInfo;
import com.pelmebex.sanguo.view.newbieGuide.GuideCommonParameters;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.newbieWelfare.NewbieWelfareGiftView;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.TotalEventData;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.TwoLevViewAnimationHelp;
import com.pelmebex.sanguo.view.playerInfo.onlineReward.OnlineRewardConstant;
import com.pelmebex.sanguo.view.quest.rechargepresent.RechargePresentParams;
import com.pelmebex.sanguo.view.ranklist.Help;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.userdefinedgiftbag.UserDefineGiftBagView;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩家信息界面
 * 
 */
public class PlayerInfoView extends GameViewBase<IPlayerInfoView> implements
		IPlayerInfoView, GestureDetector.OnGestureListener, TimeTickTask.TimeTickListener,
		ViewTreeObserver.OnPreDrawListener {
	/**
	 * Built in onFinishInflate with this view as the listener. Of the gesture handlers below, only
	 * onDown claims the gesture.
	 */
	private GestureDetector detector = null;
	/**
	 * Open state of the sliding panel. PackUpLayout sets it when a move starts, and editState sets
	 * it again when TaskOpen reaches the target.
	 */
	private boolean Isopen = false;// 是否展开状态
	/**
	 * True from the start of PackUpLayout until the panel reaches its target margin, or at once if
	 * it was already there.
	 */
	private boolean Runing = false;// 是否正在播放动画
	private ImageView player_season = null;
	/**
	 * Panel whose top margin PackUpLayout and TaskOpen move.
	 */
	private RelativeLayout packlayout = null;
	private RelativeLayout player_ivBackGround = null;
	private RelativeLayout layoutPuckup = null;
	private ImageView ivBuyjunlin = null;
	private ImageView emailButton = null;
	private ImageView userDefineGiftBagIcon = null;
	private ImageView totalActivityIcon = null;
	private ImageView playerAchievement = null;
	/**
	 * Crash-box entry. Its tag stays null until the first tap, and showImage only restarts the
	 * flash while the tag is null.
	 */
	private View crash_box_layout = null;
	private RelativeLayout newbieWelfare_layout = null;
	private TextView player_userDefineNamePart1 = null;
	private TextView player_userDefineNamePart1Back = null;
	private TextView player_userDefineNamePart2 = null;
	private TextView player_userDefineNamePart2Back = null;

	/**
	 * Target city raw id sent by setAttackCountry. It stays -1 until a matching city is found and
	 * keeps its last value when a later search finds none.
	 */
	private int cityId = -1;
	/**
	 * True while the buy dialog from buyJunling is showing. refreshJunlingBuyPrice only rewrites
	 * the dialog text while this is set.
	 */
	private boolean isOpenBuyJunlingDialog = false; // 是否开启购买军令的弹窗

	/**
	 * Holds the panel's measured height, not its width, read at the start of each PackUpLayout.
	 * getCloseMargin depends on it.
	 */
	private int packWidth = 0;
	/**
	 * Current and target top margins, in pixels, for the slide animation.
	 */
	private int nowMargin = 0;
	private int endMargin = 0;
	/**
	 * TaskOpen moves the margin by moveSpeed pixels every moveTime milliseconds, so a 160-pixel
	 * slide takes six steps of about 10 ms each, plus frame delays.
	 */
	private int moveSpeed = 30;
	private int moveTime = 10;
	private int autoPixs = 20;
	/**
	 * Pixels of the panel kept in view when closed: the closed margin is bulgePix minus the panel
	 * height.
	 */
	private int bulgePix = 40;
	private int bulgeMax = 118;
	/**
	 * Cached layout params that TaskOpen mutates and reapplies on each step.
	 */
	private RelativeLayout.LayoutParams packParams;

	// 是否领取邮件
	boolean is_reciver_email = false;

	/**
	 * Mail button animation. onPreDraw starts it and stops it again when mail is cleared.
	 */
	private AnimationDrawable _animFlag = null;
	private AnimationDrawable _animFlag1 = null;
	/**
	 * Lottery animation on the second-page icon. dealLotteryAnim replaces it each time flicker is
	 * switched on.
	 */
	private AnimationDrawable lottery_anim = null;
	/**
	 * First-charge animation. It is stopped before the icon is reconfigured, so the old drawable
	 * does not keep running behind the new background.
	 */
	private AnimationDrawable firstChargeAnim = null;
	/**
	 * Last animation started by the view-taking flashImageAnimBySpecify. AnimationManager keeps
	 * the copy for each event type.
	 */
	private AnimationDrawable animationDrawable = null;

	/** 邮件里面 已经读过的邮件 **/
	private int email_read_num = 0;
	/** 邮件里面 全部邮件 **/
	private int email_all_num = 0;

	/**
	 * Mail counter showing unread over total. onFinishInflate fills it and then hides it, and
	 * update_emailNum keeps rewriting its text.
	 */
	private TextView emailNumTV = null;

	/** 游戏时间 **/
	private TextView player_serverHour = null;
	private TextView player_serverHour_back = null;
	private ImageView btnVipshow = null;
	private ImageView noticeButton = null;
	private ImageView secondPageIcon = null;
	/**攻打敌国*/
	private ImageView attackCountryPageIcon = null;
	private TextView attackCountNameBack = null;
	private TextView attackCountName = null;
	
	private ImageView player_firstCharge = null;
	private TextView player_firstChargeName;
	private TextView player_firstChargeNameBack;
	private TextView player_mailName;
	private TextView player_mailNameBack;
	private TextView player_noticeName;
	private TextView player_noticeNameBack;
	private TextView player_vipName;
	private TextView player_vipNameBack;
	private TextView totalActivityNamePart;
	private TextView totalActivityNamePartBack;
	private TextView player_secondPageIconName;
	private TextView player_secondPageIconNameBack;
	private TextView player_achievementName;
	private TextView player_achievementNameBack;
	private TextView playerinfo_crash_box_name;
	private TextView playerinfo_crash_box_nameAfter;
	private TextView playerinfo_newbie_welfare_name;
	private TextView playerinfo_newbie_welfare_nameAfter;
	private ImageView foodiv = null;
	/**
	 * A value of 1 makes the VIP button open recharge. Any other value set by setVipBagTag turns
	 * it into the bag button in setVipImg.
	 */
	private int vip_bag_tag = 1;
	/**
	 * VIP level copied from the model, refreshed by RefreshVip on each gold update.
	 */
	private byte myVipLevel = 0;
	/**
	 * US symbols keep the decimal point a period, so Float.parseFloat can read the formatted text
	 * back whatever the device locale. The two-place pattern turns a discount of -0.2 into "0.80".
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	/**
	 * Shared MsgDialog instance that refreshJunlingBuyPrice reuses to update the price text while
	 * it is open.
	 */
	MsgDialog dialog = null;

	private ActiveEntranceView _activeEntranceView = null;
	/** 战役网入口 */
	private EntranceView battleNetTeamEntranceView;

	/**
	 * Runs TaskOpen on the thread that created the view.
	 */
	private Handler handler = new Handler();
	/** 购买军令的价格 */
	private int buyPrice = 0;
	private float jlBgParam;// 购买军令优惠参数（如果该字段小于0表示有优惠）
	private int StartTime = 0;
	private int robBuyStartTime = 0;
	private int robBuyEndTime = 0;
	/**
	 * Local midnight, in seconds, set once in onFinishInflate.
	 */
	private int timestamp = 0;

	public PlayerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 刷新VIP等级
	 * 
	 */
	private void RefreshVip() {
		// Re-reads the VIP level on each call. The buy-token button appears only from level 4;
		// level 3 leaves it invisible but still taking its space.
		myVipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		ivBuyjunlin.setVisibility((myVipLevel >= 4) ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 刷新排行榜item名字显示
	 * 
	 */
	@Override
	public void setRanklistName(int type) {
		// Type 0 labels the ranking entry as recharge ranking and 1 as spending ranking, and each
		// also writes matching titles into the static Help fields. Other values leave the labels
		// and fields unchanged.
		switch(type){
		case 0:
			playinfo_ranklist.setText("充值排行");
			playinfo_ranklist_after.setText("充值排行");
			Help.recharge = "单服充值金币排行";
			Help.awardlist = "充值";
			
			break;
		case 1:
			playinfo_ranklist.setText("消费排行");
			playinfo_ranklist_after.setText("消费排行");
			Help.recharge = "单服消费金币排行";
			Help.awardlist = "消费";
			
			break;
		default:
			break;
		}
	}
	private TextView playinfo_ranklist;
	private TextView playinfo_ranklist_after;
	/**
	 * Last visibility and flicker flags passed to setFirstCharegeVisible. setAward reapplies them.
	 */
	private boolean bool = false;
	private boolean shouldFlicker = false;
	
	@Override
	public void onAttachedToWindow() {
		// Subscribes to server time ticks only while attached, so onTimeTick updates a live view.
		// onDetachedFromWindow removes the subscription.
		super.onAttachedToWindow();
		
		GameMain.getInstance().addTimeTickListener(this);
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		GameMain.getInstance().removeTimeTickListener(this);
		Log.i("PlayerInfoView", "消毁了。。。");
	}

	@Override
	public void onFinishInflate() {
		// initIconName has to run first. It binds the achievement, activity, attack-country and
		// VIP label fields used by the visibility steps below, and those fields would still be
		// null without it.
		initIconName();

		userDefineGiftBagIcon = (ImageView) findViewById(R.id.player_userDefineGiftBag);
		// Stays hidden until showImage or a flash event of type 13 or 21 makes it visible.
		userDefineGiftBagIcon.setVisibility(View.INVISIBLE);

		player_ivBackGround = (RelativeLayout) findViewById(R.id.player_ivBackGroundhelp);
		// Posts message -3900 with the help resource type in a Bundle under the key "type".
		player_ivBackGround.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_RESOURCE_TYPE);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-3900, bundle));
			}
		});
		totalActivityIcon = (ImageView) findViewById(R.id.player_btn_totalActivity);
		playerAchievement = (ImageView) findViewById(R.id.player_achievement);
		crash_box_layout = findViewById(R.id.playerinfo_crash_box_layout);
		// The achievement entry appears only when the kingdom id is not -1.
		// showAchievementEntrance repeats the same test later.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getKindomId() != -1) {
			playerAchievement.setVisibility(View.VISIBLE);
			player_achievementName.setVisibility(View.VISIBLE);
			player_achievementNameBack.setVisibility(View.VISIBLE);
		}
		newbieWelfare_layout = (RelativeLayout) findViewById(R.id.playerinfo_newbie_welfare_layout);
		player_firstCharge = (ImageView) findViewById(R.id.player_firstCharge);
		emailButton = (ImageView) findViewById(R.id.player_iv_email);
		this.packlayout = (RelativeLayout) findViewById(R.id.player_layout_all);
		player_season = (ImageView) findViewById(R.id.player_iv_season);
		ivBuyjunlin = (ImageView) findViewById(R.id.playinfo_iv_junlinbuy);
		noticeButton = (ImageView) findViewById(R.id.notice);
		emailNumTV = (TextView) findViewById(R.id.player_tv_emailNum);
		secondPageIcon = (ImageView) findViewById(R.id.player_secondPageIcon);
		
		battleNetTeamEntranceView = (EntranceView) findViewById(R.id.playerInfoView_battleNetTeamEncranceView);
		player_userDefineNamePart1 = (TextView) findViewById(R.id.player_userDefineNamePart1);
		player_userDefineNamePart1Back = (TextView) findViewById(R.id.player_userDefineNamePart1Back);
		player_userDefineNamePart2 = (TextView) findViewById(R.id.player_userDefineNamePart2);
		player_userDefineNamePart2Back = (TextView) findViewById(R.id.player_userDefineNamePart2Back);
		// Fighting strength stays hidden until PackUpLayout opens the panel.
		playinfo_fightingnum = (FlickerText) findViewById(R.id.player_tv_fightingnum);
		playinfo_fightingnum.setVisibility(View.GONE);
		layoutPuckup = (RelativeLayout) this.findViewById(R.id.target_packup_Layout);
		// Seeds both counters from the local mail database. select_isReadNum counts the rows still
		// marked unread.
		email_read_num = select_isReadNum();
		email_all_num = select_eamilAllNum();
		
		// Game step 1000 or more shows the activity and reward icons. The activity icon is then
		// hidden again while TotalEventData.noticeList is empty. setAward repeats this check.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getGameStep() >= 1000) {
			totalActivityIcon.setVisibility(View.VISIBLE);
			totalActivityNamePart.setVisibility(View.VISIBLE);
			totalActivityNamePartBack.setVisibility(View.VISIBLE);
			secondPageIcon.setVisibility(View.VISIBLE);
			player_secondPageIconName.setVisibility(View.VISIBLE);
			player_secondPageIconNameBack.setVisibility(View.VISIBLE);
			if (TotalEventData.noticeList.size() <= 0) {
				totalActivityIcon.setVisibility(View.GONE);
				totalActivityNamePart.setVisibility(View.GONE);
				totalActivityNamePartBack.setVisibility(View.GONE);
			}
		} else {
			totalActivityIcon.setVisibility(View.GONE);
			totalActivityNamePart.setVisibility(View.GONE);
			totalActivityNamePartBack.setVisibility(View.GONE);
			secondPageIcon.setVisibility(View.GONE);
			player_secondPageIconName.setVisibility(View.GONE);
			player_secondPageIconNameBack.setVisibility(View.GONE);
		}
		
		// Attack-country needs player level 21. updateLevel keeps the icon in step when the level
		// changes.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getLevel() >= 21) {
			attackCountryPageIcon.setVisibility(View.VISIBLE);
			attackCountName.setVisibility(View.VISIBLE);
			attackCountNameBack.setVisibility(View.VISIBLE);
		} else {
			attackCountryPageIcon.setVisibility(View.GONE);
			attackCountName.setVisibility(View.GONE);
			attackCountNameBack.setVisibility(View.GONE);
		}
		if (Log.enable)Log.i("email_check", " select_eamilAllNum()中查得的值:"+select_eamilAllNum());
		// Each select runs a fresh query on the mail database. The text reads unread over total,
		// for example 3/12.
		emailNumTV.setText(select_isReadNum() + "/" + select_eamilAllNum());

		// Starts the mail button animation if the mail row with _id 1 is unread.
		select_id_isRead();

		this.detector = new GestureDetector(this);
		// Midnight of the device clock, in seconds.
		this.timestamp = getTimestamp();// 获取0点时间戳

		// Posts message -215 to the main thread with no payload.
		secondPageIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-215));
			}
		});

		// Sends request 900 with reply id 10900, flags the guide to show the attack-country step,
		// then sends 5800 with reply id 15800.
		attackCountryPageIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameModel gameModel = GameModel.getInstance();
				gameModel.getModelDataRoot().getCastleCastleWorldModelData();
		 
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(900), 10900);

				GuideCommonParameters.showAttackCountry = true;
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5800), 15800);
			}
		});

		// Posts -1101 locally, sends request 1400 with waiting reply 11400, and stops the mail
		// animation at once through receive_email(false).
		emailButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1101));
				GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1400),
								11400);
				receive_email(false);
			}
		});

		// Resumes a paused broadcast before showing it. With no notice queued, it only shows a
		// toast.
		noticeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GameBoradCast.hasNotice()) {
					if (GameBoradCast.isPause()) {
						GameBoradCast.cancelPause();
					}
					GameBoradCast.show();
				} else {
					ToastMgr.getInstance().showToast("暂无新布告，敬请期待");
				}
			}
		});

		// Ignores taps until war progress reaches 1020. It then posts -220 with the icon centre
		// recorded by trackTotalActivityPoint.
		totalActivityIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getWarProgress() >= 1020) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-220,
									TwoLevViewAnimationHelp.totalActivityTouchX,
									TwoLevViewAnimationHelp.totalActivityTouchY));
				}
			}
		});

		player_firstCharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-2205));
			}
		});

		// Inflates a new gift-bag view on each tap and shows it as a popup.
		userDefineGiftBagIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserDefineGiftBagView userDefineGiftBagView = (UserDefineGiftBagView) GameMain
						.getInstance()
						.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.user_define_gift_bag, null);
				GameMain.getInstance().getGameStage()
						.setPopupWindow(userDefineGiftBagView, true);
			}
		});
		// Sends request 7105 with 0 as the reply id.
		playerAchievement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(7105),
						0);
			}
		});
		// Tagging the box before cancelling its flash keeps showImage from starting the flash
		// again. The tag is set even when the level check below refuses the tap.
		crash_box_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				crash_box_layout.setTag("flashMark");
				cancelImageAnim(24);
				
				int playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				if(playerLevel < 31){
					ToastMgr.getInstance().showToast("主城31级开放宝罐开奖功能");
				}else{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7800));
				}
			}
		});
		
		// Inflates a fresh newbie welfare view on each tap and sets it as the main window.
		newbieWelfare_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NewbieWelfareGiftView view = (NewbieWelfareGiftView) GameMain.getInstance().getActivity().getLayoutInflater()
						.inflate(R.layout.newbie_welfare_gift, null);
				GameMain.getInstance().getGameStage().setMainWindow(view, true);
			}
		});
		// Posts -7900 to the main thread.
		playinfo_fightingnum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-7900));
			}
		});

		// Server time is read once here and drives both the year name and the season image.
		// Neither is refreshed later in this view; only the hour label follows onTimeTick.
		long cuTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		/** 游戏纪年 **/
		TextView playerYear = (TextView) findViewById(R.id.player_tv_year);
		TextView playerYearAfter = (TextView) findViewById(R.id.player_tv_year_after);
		String yearName = Common.getGameYearName(cuTime);
		playerYear.setText(yearName);
		playerYearAfter.setText(yearName);
		
		player_serverHour = (TextView) findViewById(R.id.player_serverHour);
		player_serverHour_back = (TextView) findViewById(R.id.player_serverHour_back);
		TextView player_kindomTV = (TextView) findViewById(R.id.player_kindomTV);
		TextView player_kindomTV_back = (TextView) findViewById(R.id.player_kindomTV_back);
		/** 游戏势力 **/
		player_kindomTV.setText(KindomDefine.getName(GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData().getKindomId()));
		player_kindomTV_back.setText(KindomDefine.getName(GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData().getKindomId()));
		
		/** 游戏时间 **/
		TextPaint tphour = player_serverHour_back.getPaint();
		// Each back copy is painted with fill and stroke at width 2 or 3, plus fake bold. It
		// therefore draws wider than the front copy of the same text and shows as an outline.
		tphour.setStrokeWidth(2);
		tphour.setStyle(Paint.Style.FILL_AND_STROKE);
		tphour.setFakeBoldText(true);
		TextPaint tpkindom = player_kindomTV_back.getPaint();
		tpkindom.setStrokeWidth(2);
		tpkindom.setStyle(Paint.Style.FILL_AND_STROKE);
		tpkindom.setFakeBoldText(true);
		
		TextPaint tpyear = playerYearAfter.getPaint();
		tpyear.setStrokeWidth(3);
		tpyear.setStyle(Paint.Style.FILL_AND_STROKE);
		tpyear.setFakeBoldText(true);
		TextView nameAfter = (TextView) findViewById(R.id.player_name_after);
		TextPaint tpname = nameAfter.getPaint();
		tpname.setStrokeWidth(3);
		tpname.setStyle(Paint.Style.FILL_AND_STROKE);
		tpname.setFakeBoldText(true);
		
		TextView LvAfter = (TextView) findViewById(R.id.player_tv_lvafter);
		TextPaint tplv = LvAfter.getPaint();
		tplv.setStrokeWidth(3);
		tplv.setStyle(Paint.Style.FILL_AND_STROKE);
		tplv.setFakeBoldText(true);

		TextView levelAfter = (TextView) findViewById(R.id.player_tv_level_after);
		TextPaint tplevel = levelAfter.getPaint();
		tplevel.setStrokeWidth(3);
		tplevel.setStyle(Paint.Style.FILL_AND_STROKE);
		tplevel.setFakeBoldText(true);
		
		TextView junlingBorder = (TextView) findViewById(R.id.player_tvJunlingBorder);
		TextPaint tpjunling = junlingBorder.getPaint();
		tpjunling.setStrokeWidth(3);
		tpjunling.setStyle(Paint.Style.FILL_AND_STROKE);
		tpjunling.setFakeBoldText(true);
		
		// Common.getGameSeason must return 0 to 3, one index per drawable. Any other value throws
		// ArrayIndexOutOfBoundsException.
		int[] seasonImg = { R.drawable.player_season0,
				R.drawable.player_season1, R.drawable.player_season2,
				R.drawable.player_season3 };
		int season = seasonImg[Common.getGameSeason(cuTime)];
		if (Log.enable) Log.i("TIGER", "season=" + season + "/yearName=" + yearName);
		player_season.setImageResource(season);

		// Posts -2200 with argument 6.
		player_season.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-2200, 6));
			}
		});

		// Starts the timed player-info refresh chain; see RefreshJunling.
		RefreshJunling();
		this.btnVipshow = (ImageView) this.findViewById(R.id.player_btn_vipshow);
		// While RechargeView.isReceiveGold is set, the button shows the receive image and its
		// caption is hidden.
		if(RechargeView.isReceiveGold){
			btnVipshow.setBackgroundResource(R.drawable.viprecharge_receive);
			player_vipName.setVisibility(View.INVISIBLE);
			player_vipNameBack.setVisibility(View.INVISIBLE);
		}
		// Posts -2200 with no argument. setVipImg later replaces this listener.
		this.btnVipshow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-2200));
			}
		});

		ivBuyjunlin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buyJunling();
			}
		});

		// The counter is hidden after being filled, so update_emailNum changes its text without
		// making it visible.
		emailNumTV.setVisibility(View.INVISIBLE);
		
		// Registers the layout listener only now, once totalActivityIcon is bound.
		trackTotalActivityPoint();
	}

	public void trackTotalActivityPoint() {
		// Recomputes the icon centre in screen coordinates on each global layout pass and stores
		// it in static fields. An icon at (300, 40) sized 60x60 gives 330 and 70, which the icon's
		// click handler then sends.
		ViewTreeObserver viewTreeObserver = totalActivityIcon.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int[] location = new int[2];
			    totalActivityIcon.getLocationOnScreen(location);
			    TwoLevViewAnimationHelp.totalActivityTouchX = location[0] + totalActivityIcon.getWidth() / 2;
			    TwoLevViewAnimationHelp.totalActivityTouchY = location[1] + totalActivityIcon.getHeight() / 2;
			}
		});
	}

	private void initIconName() {
		// Food icon and text are hidden here, and updateFood and updateFoodmax keep them hidden.
		FlickerText foodtv = (FlickerText) this.findViewById(R.id.playinfo_text_food);
		foodiv = (ImageView) this.findViewById(R.id.player_ivFood);
		foodiv.setVisibility(View.GONE);
		foodtv.setVisibility(View.GONE);

		player_mailNameBack = (TextView) this.findViewById(R.id.player_mailNameBack);
		player_noticeNameBack = (TextView) this.findViewById(R.id.player_noticeNameBack);
		totalActivityNamePart = (TextView) this.findViewById(R.id.player_totalActivityName);
		totalActivityNamePartBack = (TextView) this.findViewById(R.id.player_totalActivityNameBack);
		
		attackCountryPageIcon = (ImageView) this.findViewById(R.id.player_attackCountryPageIcon);
		attackCountName = (TextView) this.findViewById(R.id.player_attackCountryPageIconName);
		attackCountNameBack = (TextView) this.findViewById(R.id.player_attackCountryPageIconNameBack);
		
		player_firstChargeNameBack = (TextView) this.findViewById(R.id.player_firstChargeNameBack);

		player_mailName = (TextView) this.findViewById(R.id.player_mailName);
		player_noticeName = (TextView) this.findViewById(R.id.player_noticeName);
		player_firstChargeName = (TextView) this.findViewById(R.id.player_firstChargeName);
		player_achievementName = (TextView) this.findViewById(R.id.player_achievementName);
		player_achievementNameBack = (TextView) this.findViewById(R.id.player_achievementNameBack);
		player_secondPageIconName = (TextView) this.findViewById(R.id.player_secondPageIconName);
		player_secondPageIconNameBack = (TextView) this.findViewById(R.id.player_secondPageIconNameBack);
		player_vipName = (TextView) this.findViewById(R.id.player_vipName);
		player_vipNameBack = (TextView) this.findViewById(R.id.player_vipNameBack);

		// Each caption has a front copy and a back copy with identical text. The back copy is the
		// one styled as an outline further down.
		this.player_vipName.setText("充值");
		this.player_vipNameBack.setText("充值");
		this.player_mailName.setText("邮件");
		this.player_mailNameBack.setText("邮件");
		this.player_noticeName.setText("布告");
		this.player_noticeNameBack.setText("布告");
		this.player_firstChargeName.setText("首充礼包");
		this.player_firstChargeNameBack.setText("首充礼包");
		this.totalActivityNamePart.setText("超值活动");
		this.totalActivityNamePartBack.setText("超值活动");
		this.player_secondPageIconName.setText("领取奖励");
		this.player_secondPageIconNameBack.setText("领取奖励");
		this.attackCountName.setText("攻打敌国");
		this.attackCountNameBack.setText("攻打敌国");
		this.player_achievementName.setText("成就");
		this.player_achievementNameBack.setText("成就");

		playerinfo_crash_box_name = (TextView) this.findViewById(R.id.playerinfo_crash_box_name);
		playerinfo_crash_box_nameAfter = (TextView) this.findViewById(R.id.playerinfo_crash_box_nameAfter);
		
		playerinfo_crash_box_name.setText("宝罐开奖");
		playerinfo_crash_box_nameAfter.setText("宝罐开奖");

		playerinfo_newbie_welfare_name = (TextView) this.findViewById(R.id.playerinfo_newbie_welfare_name);
		playerinfo_newbie_welfare_nameAfter = (TextView) this.findViewById(R.id.playerinfo_newbie_welfare_nameAfter);	
		
		playerinfo_newbie_welfare_name.setText("签到赠吕布");
		playerinfo_newbie_welfare_nameAfter.setText("签到赠吕布");
		// Sizes are set in three passes and the last matching rule wins: 15 px by default, 10 sp
		// in high definition mode, and 10 px when Common.getTypes() is 1, which overrides the high
		// definition size.
		this.player_mailName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_noticeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_firstChargeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_mailNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_noticeNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_firstChargeNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_achievementName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_secondPageIconName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_achievementNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_secondPageIconNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.attackCountName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.attackCountNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_vipName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_vipNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.totalActivityNamePart.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.totalActivityNamePartBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.playerinfo_crash_box_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.playerinfo_crash_box_nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		
		this.playerinfo_newbie_welfare_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.playerinfo_newbie_welfare_nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);

		if (ClientConfig.isHighDefinitionMode()) {
			this.player_vipName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_vipNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_mailName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_noticeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_firstChargeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_mailNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_noticeNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_firstChargeNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_achievementName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_secondPageIconName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_achievementNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_secondPageIconNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.attackCountName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.attackCountNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.totalActivityNamePart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.totalActivityNamePartBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.playerinfo_crash_box_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.playerinfo_crash_box_nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.playerinfo_newbie_welfare_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.playerinfo_newbie_welfare_nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		}
		if (Common.getTypes() == 1) {
			this.player_vipName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_vipNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_mailName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_noticeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_firstChargeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_mailNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_noticeNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_firstChargeNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_achievementName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_secondPageIconName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_achievementNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_secondPageIconNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.attackCountName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.attackCountNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.totalActivityNamePart.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.totalActivityNamePartBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.playerinfo_crash_box_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.playerinfo_crash_box_nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			
			this.playerinfo_newbie_welfare_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.playerinfo_newbie_welfare_nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
		}

		// VIP图标下面的名字
		this.player_vipName.setTextColor(Color.parseColor("#ffe953"));
		// Throughout this method, front captions use #ffe953, and back captions use #452512 with
		// stroke width 3, fill and stroke, and fake bold.
		this.player_vipNameBack.setTextColor(Color.parseColor("#452512"));
		this.player_vipNameBack.getPaint().setStrokeWidth(3);
		this.player_vipNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.player_vipNameBack.getPaint().setFakeBoldText(true);

		this.playerinfo_crash_box_name.setTextColor(Color.parseColor("#ffe953"));
		this.playerinfo_crash_box_nameAfter.setTextColor(Color.parseColor("#452512"));
		this.playerinfo_crash_box_nameAfter.getPaint().setStrokeWidth(3);
		this.playerinfo_crash_box_nameAfter.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.playerinfo_crash_box_nameAfter.getPaint().setFakeBoldText(true);
		
		this.playerinfo_newbie_welfare_name.setTextColor(Color.parseColor("#ffe953"));
		this.playerinfo_newbie_welfare_nameAfter.setTextColor(Color.parseColor("#452512"));
		this.playerinfo_newbie_welfare_nameAfter.getPaint().setStrokeWidth(3);
		this.playerinfo_newbie_welfare_nameAfter.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.playerinfo_newbie_welfare_nameAfter.getPaint().setFakeBoldText(true);
		// 邮件图标下面的字
		this.player_mailName.setTextColor(Color.parseColor("#ffe953"));
		this.player_noticeName.setTextColor(Color.parseColor("#ffe953"));
		this.player_firstChargeName.setTextColor(Color.parseColor("#ffe953"));
		// 邮件图标下面字的背景色
		this.player_mailNameBack.setTextColor(Color.parseColor("#452512"));
		this.player_noticeNameBack.setTextColor(Color.parseColor("#452512"));
		this.player_firstChargeNameBack.setTextColor(Color.parseColor("#452512"));
		// 邮件图标下面字的背景色的描边
		this.player_mailNameBack.getPaint().setStrokeWidth(3);
		this.player_noticeNameBack.getPaint().setStrokeWidth(3);
		this.player_firstChargeNameBack.getPaint().setStrokeWidth(3);
		this.player_mailNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.player_noticeNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.player_firstChargeNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.player_mailNameBack.getPaint().setFakeBoldText(true);
		this.player_noticeNameBack.getPaint().setFakeBoldText(true);
		this.player_firstChargeNameBack.getPaint().setFakeBoldText(true);
		/** 成就 **/
		this.player_achievementName.setTextColor(Color.parseColor("#ffe953"));
		this.player_secondPageIconName.setTextColor(Color.parseColor("#ffe953"));
		this.attackCountName.setTextColor(Color.parseColor("#ffe953"));
		this.player_achievementNameBack.setTextColor(Color.parseColor("#452512"));
		this.player_secondPageIconNameBack.setTextColor(Color.parseColor("#452512"));
		this.attackCountNameBack.setTextColor(Color.parseColor("#452512"));
		this.player_achievementNameBack.getPaint().setStrokeWidth(3);
		this.player_secondPageIconNameBack.getPaint().setStrokeWidth(3);
		this.attackCountNameBack.getPaint().setStrokeWidth(3);
		this.player_achievementNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.player_secondPageIconNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.attackCountNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.player_achievementNameBack.getPaint().setFakeBoldText(true);
		this.player_secondPageIconNameBack.getPaint().setFakeBoldText(true);
		this.attackCountNameBack.getPaint().setFakeBoldText(true);

		// 超值活动
		totalActivityNamePart.setTextColor(Color.parseColor("#ffe953"));
		totalActivityNamePartBack.setTextColor(Color.parseColor("#452512"));
		totalActivityNamePartBack.getPaint().setStrokeWidth(3);
		totalActivityNamePartBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		totalActivityNamePartBack.getPaint().setFakeBoldText(true);

	}

	@Override
	public void buyJunling() {
		// 读取优惠参数，如果为负，说明有优惠，计算新价格
		jlBgParam = GameSetting.getInstance().getVbjce();
		// The price tier rises every five purchases today. buyIndex is buyCount / 5, so purchases
		// 0–4 use prices[0], 5–9 use prices[1], and purchase 12 uses prices[2].
		int buyCount = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getTodayBuyJunling();
		if (Log.enable) Log.i("TIGER", "buyCount=" + buyCount);
		int buyIndex = buyCount / 5;// 每购买5个军令价格提升一档
		// The price table comes from an asset JSON with arrays named maxlimit and prices. optInt
		// gives 0 when the index is past the end of prices, so a tier beyond the table prices at
		// 0.
		String jstr = AssetsFileLoader.getInstance().loadFileToString(
				"c_common/vip/vipjunling.json");
		try {
			JSONObject jsonObj = new JSONObject(jstr);
			JSONArray totalArray = jsonObj.getJSONArray("maxlimit");
			JSONArray priceArray = jsonObj.getJSONArray("prices");
			// 读取对应vip等级的购买上限
			totalArray.optInt(this.myVipLevel);
			this.buyPrice = priceArray.optInt(buyIndex);

			if (Log.enable) {
				Log.i("PlayerJling",
						"第" + (buyCount+1) + "个军令需要:" + this.buyPrice + "金币");
			}
		} catch (JSONException e) {
			// A malformed file ends the purchase with a toast before any request is sent.
			e.printStackTrace();
			ToastMgr.getInstance().showToast("error");
			return;
		}
		int myJunling = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getJunling();
		int maxJunling = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getMaxJunling();
		// Buying is refused while tokens are at or above the maximum, for example 10 of 10.
		if (myJunling >= maxJunling) {
			ToastMgr.getInstance().showToast(String.format("军令少于%d个才可购买", maxJunling));
		} else {
			// Preference key 401 defaults to true. Only when it is false does the purchase skip
			// the dialog and send request 403 straight away.
			SharedPreferences sp = PreferenceManager.getInstance();
			boolean needWarning = sp
					.getBoolean("401",
							true);
			if (!needWarning) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(403),
						10401);
			} else {
				dialog = MsgDialog.getInstance();
				String dialogString = String.format("您是否花费<font color=\"#FFFF00\">%d金币</font>购买一个军令？",buyPrice);
				// With a negative parameter, the factor is 1 plus that parameter, rounded to two
				// places and parsed back, and the price is rounded up. Price 25 with -0.15 gives
				// 0.85, then 21.25, shown as 22.
				if (jlBgParam < 0) {
					// 有优惠
					int iBuyPrice = (int)Math.ceil(buyPrice*Float.parseFloat(df.format(1+jlBgParam)));
					dialogString = String.format("您是否花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>购买一个军令？", iBuyPrice, Common.getPercent(Math.abs(jlBgParam)));
				}
				dialog.setMessage(dialogString);
				// Confirm sends the same request 403 as the no-warning path. Both buttons clear
				// the open flag before closing the dialog.
				dialog.setConfirm("").setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								GameMain.getInstance().sendMsgToServerCheckWaiting(
										ProtocolDefine.makeProtocolMsg(403),
										10401);
								isOpenBuyJunlingDialog = false;
								dialog.close();
							}
						});

				dialog.setCancel("").setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								isOpenBuyJunlingDialog = false;
								dialog.close();
							}
						});
				dialog.showAuto();
				// Set after showing, so refreshJunlingBuyPrice can rewrite the message while the
				// dialog is up.
				isOpenBuyJunlingDialog = true;
			}
		}
	}

	/**
	 * Schedules request 400 for the next half-hour mark plus 30 seconds. Each run sends the
	 * request and then schedules the next run, so the single call in onFinishInflate keeps the
	 * chain going.
	 */
	private void RefreshJunling() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Log.enable) Log.i("TIGER", "发消息player_info_update_req更新玩家信息");
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(400),
						0);

				RefreshJunling();
			}
		}, getDelayMillis());
	}

	/**
	 * Returns the time to the next :00 or :30 of server time plus 30 seconds, in milliseconds. At
	 * 12:30 past the hour (750 s) the delay is 1800 − 750 + 30 = 1080 s, and at 45:00 (2700 s) it
	 * is 3600 − 2700 + 30 = 930 s.
	 */
	private long getDelayMillis() {
		long nowTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		// Server time is scaled by 1000 before formatting, so CTime receives milliseconds.
		nowTime *= 1000;
		long delayMillis;
		long Minute = Long.parseLong(Common.CTime(nowTime, "mm"));
		long Second = Long.parseLong(Common.CTime(nowTime, "ss"));
		if ((Minute * 60 + Second) < 1800) {
			delayMillis = 1800 - (Minute * 60 + Second);
		} else {
			delayMillis = 3600 - (Minute * 60 + Second);
		}

		if (Log.enable) Log.i("TIGER", "nowTime=" + nowTime + "/CTime="
				+ Common.CTime(nowTime, "yyyy-MM-dd HH:mm:ss") + "/Minute="
				+ Minute + "/Second=" + Second + "/delayMillis=" + delayMillis);
		delayMillis += 30; // 军令刷新会向后偏移30秒
		delayMillis *= 1000;
		if (Log.enable) Log.i("TIGER", "delayMillis=" + delayMillis);
		return delayMillis;
	}

	@Override
	public void updatePlayerName(String oldValue, String newValue) {
		// Writes the new name into both the outline and front labels and forwards it to
		// UnionLoginViewCreator with 0. oldValue is not used.
		String name = newValue;
		TextView tvAfter = (TextView) findViewById(R.id.player_name_after);
		tvAfter.setText(name);
		TextView tv = (TextView) findViewById(R.id.player_name);
		tv.setText(name);
		if (Log.enable)Log.i("PlayerInfoView", "updatePlayerName");
		UnionLoginViewCreator.getInstance().updateNickName(name, 0);

		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean debug = Config.instance().IS_LOG;
			}
		});
	}

	@Override
	public void updateGold(int oldValue, int newValue) {
		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_gold);
		// Screens above 854x480x240 get 2 px of top padding and 16 px text. The same block repeats
		// in the other resource updates.
		if (ClientConfig.isOver854x480x240()) {
			tv.setPadding(0, 2, 0, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		}
		tv.setFlicker(Integer.toString(newValue));
		// Gold updates also re-read the VIP level, which is where the buy-token button's
		// visibility gets refreshed.
		this.RefreshVip();
		if (Log.enable)Log.i("PlayerInfoView", "updateGold");

	}

	private void maxColor(FlickerText tv, int max, int lineId, int newValue, boolean upDown) {

	}

	/**
	 * Highlights a value once it reaches its cap. With max 10, a value of 10 or more turns
	 * #a3ff3b, and 9 shows #fffbcc.
	 */
	private void maxColor(FlickerText text, int max, int newValue) {
		FlickerText tv = text;
		if (newValue >= max) {
			tv.setTextColor(Color.parseColor("#a3ff3b"));
		} else {
			tv.setTextColor(Color.parseColor("#fffbcc"));
		}
	}

	@Override
	public void updateSilver(int oldValue, int newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateSilver");
		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_silver);
		if (ClientConfig.isOver854x480x240()) {
			tv.setPadding(0, 2, 0, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		}
		tv.setFlicker(Integer.toString(newValue));
	}

	@Override
	public void updateSilvermax(int oldValue, int newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateSilvermax");
	}

	@Override
	public void updateFlag(String oldValue, String newValue) {

	}

	@Override
	public void updateFood(int oldValue, int newValue) {
		// 粮食不显示
		if (Log.enable)Log.i("PlayerInfoView", "updateFood");
		// The food label is hidden on every update, but it is still coloured and set, so it holds
		// current data.
		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_food);
		tv.setVisibility(View.GONE);

		if (ClientConfig.isOver854x480x240()) {
			tv.setPadding(0, 2, 0, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		}
		int max = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getFoodMax();
		maxColor(tv, max, newValue);

		tv.setFlicker(Integer.toString(newValue));
	}

	@Override
	public void updateFoodmax(int oldValue, int newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateFoodmax");

		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_food);
		tv.setVisibility(View.GONE);

		// Only resets to the normal colour when the new cap exceeds current food. It never applies
		// the highlight; that waits for the next updateFood.
		if (newValue > GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getFood()) {
			tv.setTextColor(Color.parseColor("#fffbcc"));
		}

	}

	@Override
	public void updateGongjiling(boolean oldValue, boolean newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateGongjiling");

	}

	@Override
	public void updateIscdlocked(boolean oldValue, boolean newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateIscdlocked");

	}

	@Override
	public void updateJungong(int oldValue, int newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateJungong");
		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_jungong);
		if (ClientConfig.isOver854x480x240()) {
			tv.setPadding(0, 2, 0, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		}
		tv.setFlicker(Integer.toString(newValue));
	}

	@Override
	public void updateJunling(int oldValue, int newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateJunling");
		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_junling);
		if (ClientConfig.isOver854x480x240()) {
			tv.setPadding(0, 2, 0, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		}
		// Coloured against the maximum the model holds at this moment, so a change of maximum
		// alone does not recolour the label until the next token update.
		maxColor(tv, GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getMaxJunling(), newValue);
		tv.setFlicker(Integer.toString(newValue));
	}

	@Override
	public void updateJunlingcd(long oldValue, long newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateJunlingcd");

	}

	@Override
	public void updateKindomid(byte oldValue, byte newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateKindomid");

	}

	@Override
	public void updateKuangling(boolean oldValue, boolean newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateKuangling");

	}

	@Override
	public void updateLevel(short oldValue, short newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateLevel");
		TextView tvAfter = (TextView) findViewById(R.id.player_tv_level_after);
		tvAfter.setText("" + newValue);
		FlickerText tv = (FlickerText) findViewById(R.id.player_tv_level);
		tv.setFlicker("" + newValue);
		
		// Applies the same level-21 gate as onFinishInflate on each level change; going from 20 to
		// 21 reveals the attack-country icon.
		if (newValue >= 21) {
			attackCountryPageIcon.setVisibility(View.VISIBLE);
			attackCountName.setVisibility(View.VISIBLE);
			attackCountNameBack.setVisibility(View.VISIBLE);
		} else {
			attackCountryPageIcon.setVisibility(View.GONE);
			attackCountName.setVisibility(View.GONE);
			attackCountNameBack.setVisibility(View.GONE);
		}

		UnionLoginViewCreator.getInstance().updateLevel(newValue);
	}

	@Override
	public void updateMigratecd(long oldValue, long newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateMigratecd");

	}

	@Override
	public void updateOfficelevel(short oldValue, short newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateOfficelevel");

	}

	@Override
	public void updateSoldiernum(int oldValue, int newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateSoldiernum");
		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_soldiernum);
		if (ClientConfig.isOver854x480x240()) {
			tv.setPadding(0, 2, 0, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		}
		// Compares against the cap the model holds at this moment, so the colour follows whichever
		// cap was stored last.
		int max = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getSoliderNumMax();
		maxColor(tv, max, newValue);
		tv.setFlicker(Integer.toString(newValue));
		if (Log.enable)Log.i("PlayerInfoView", "updateSoldiernum:" + max + "\tupdate_newvalue:" + newValue);
	}

	@Override
	public void updateSoldiernummax(int oldValue, int newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateSoldiernummax");
		if (Log.enable)Log.i("PlayerInfoView", "updateSoldieroldValue:" + oldValue + "\tupdate_newvalue:" + newValue);
		if (Log.enable)Log.i("PlayerInfoView", "updateSoldiernummax" +
				GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getSoilderNum());
		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_soldiernum);
		// As in updateFoodmax, this only returns to the normal colour when the cap rises above the
		// current soldier count.
		if (newValue > GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getSoilderNum()) {
			tv.setTextColor(Color.parseColor("#fffbcc"));
		}
	}

	@Override
	public void updateTianling(boolean oldValue, boolean newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateTianling");

	}

	@Override
	public void updateWeiwang(int oldValue, int newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateWeiwang");
		FlickerText tv = (FlickerText) this.findViewById(R.id.playinfo_text_weiwang);
		if (ClientConfig.isOver854x480x240()) {
			tv.setPadding(0, 2, 0, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		}
		tv.setFlicker(Integer.toString(newValue));
	}

	@Override
	public void updateZhanling(boolean oldValue, boolean newValue) {
		if (Log.enable)Log.i("PlayerInfoView", "updateZhanling");
	}

	@Override
	public void PackUpLayout(boolean open) {
		// true maps to 1 (open) and false to 0 (closed).
		this.PackUpLayout(open ? 1 : 0);
	}

	/**
	 * 收起展开播放动画
	 * 
	 * @param open
	 * 0  为收起
	 * 1  为展开
	 * 其他值收起到更靠上的位置，其中 -2 不播放动画直接设置位置
	 * 
	 */
	@Override
	public void PackUpLayout(int open) {
		// Removes any pending TaskOpen so a new slide replaces the old one, then measures from the
		// current margin.
		this.Runing = true;
		this.handler.removeCallbacks(this.TaskOpen);
		this.packParams = (RelativeLayout.LayoutParams) this.packlayout.getLayoutParams();
		this.packWidth = this.packlayout.getHeight();
		this.nowMargin = this.packParams.topMargin;
		// Isopen is true only for 1. The values 0, -2 and any other value all count as closed.
		this.Isopen = open == 1 ? true : false;
		switch (open) {
		case 1:
			this.endMargin = getOpenMargin();
			playinfo_fightingnum.setVisibility(View.VISIBLE);
			break;
		case 0:
			this.endMargin = getCloseMargin();
			playinfo_fightingnum.setVisibility(View.INVISIBLE);
			break;

		default:
			// Other values go 100 px past the closed position. A panel height of 200 gives a
			// closed margin of −160 and −260 here.
			this.endMargin =getCloseMargin()-100;
			playinfo_fightingnum.setVisibility(View.INVISIBLE);
			break;
		}

		// Already in place: nothing is posted and Runing drops at once.
		if (nowMargin == endMargin) {
			Runing = false;
		} else {
			// -2 jumps straight to the target without posting TaskOpen, so editState and the guide
			// location updates do not run on this path.
			if (open == -2) {
				nowMargin = endMargin;
				this.packParams.setMargins(0, nowMargin, 0, 0);
				this.packlayout.setLayoutParams(this.packParams);
			} else {
				this.handler.postDelayed(this.TaskOpen, moveTime);
			}
		}
	}

	/**
	 * Each run moves nowMargin one step toward endMargin and clamps on overshoot. From 0 to −160
	 * at 30 px per step it goes −30, −60, −90, −120, −150 and then −160.
	 */
	private Runnable TaskOpen = new Runnable() {
		@Override
		public void run() {
			if (nowMargin > endMargin) {
				nowMargin -= moveSpeed;
				if (nowMargin < endMargin) {
					nowMargin = endMargin;
				}
			} else {
				nowMargin += moveSpeed;
				if (nowMargin > endMargin) {
					nowMargin = endMargin;
				}
			}
			Log.i("gg", "playinfoView移动："+nowMargin);
			// At the target, guide widgets 106 and 118 re-record their positions, because the
			// panel and the attack icon have moved.
			if(nowMargin ==endMargin){
				GuideWidgetManager.getInstance().recordLocation(106, layoutPuckup);//更新位置坐标
				GuideWidgetManager.getInstance().recordLocation(118, attackCountryPageIcon);//更新位置坐标
			}
			// Posts the next step before the margin is applied. On the last step it records the
			// final open state and clears Runing.
			if (nowMargin != endMargin) {
				handler.postDelayed(TaskOpen, moveTime);
			} else {
				editState(Isopen);
				Runing = false;
			}
			packParams.setMargins(0, nowMargin, 0, 0);
			packlayout.setLayoutParams(packParams);
		}
	};

	/**
	 * Fully open means a top margin of 0.
	 */
	private int getOpenMargin() {
		return 0;
	}

	/**
	 * Closed shifts the panel up by its height less bulgePix, so a height of 200 gives −160.
	 */
	private int getCloseMargin() {
		return bulgePix - packWidth;
	}

	private void editState(boolean open) {
		this.Isopen = open;
	}

	/**
	 * Returning true lets the detector go on to report the rest of the gesture. The other handlers
	 * return false and consume nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void receive_email(boolean isreceiver) {

		// true swaps in the animated background. Both paths register the pre-draw listener, so the
		// start or stop happens in onPreDraw just before the next frame.
		if (isreceiver) {
			emailButton.setBackgroundResource(R.anim.receive_email);
			is_reciver_email = true;
			emailButton.getViewTreeObserver().addOnPreDrawListener(this);

		} else {
			is_reciver_email = false;
			emailButton.getViewTreeObserver().addOnPreDrawListener(this);
		}
	}

	/**
	 * Opens the player's own mail file, named by player id plus email.db. It animates the mail
	 * button when the row with _id 1 has is_readed 0. With no such row the button is left as it
	 * is, errors show a toast, and the cursor and database are closed in finally either way.
	 */
	public void select_id_isRead() {
		EmailDataBase data;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			Activity mContext = GameMain.getInstance().getActivity();
			String db_name = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()
					+ "email.db";
			data = new EmailDataBase(mContext, db_name, null, 1);
			String sql = "select is_readed from email where _id = 1";
			db = data.getReadableDatabase();
			// 引用游标
			cursor = db.rawQuery(sql, null);
			// 判断邮件状态
			while (cursor.moveToNext()) {
				int is_read = cursor.getInt(0);
				if (is_read == 0) {
					receive_email(true);
				} else {
					receive_email(false);
				}
			}
		} catch (Exception e) {
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (db != null) {
				db.close();
			}
		}

	}
	
	/**
	 * Returns the number of rows whose is_readed is 0, or 0 after a toast if the query fails.
	 */
	public int select_isReadNum() {
		EmailDataBase data;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int emailNum = 0;
		try {
			Activity mContext = GameMain.getInstance().getActivity();
			String db_name = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()
					+ "email.db";
			data = new EmailDataBase(mContext, db_name, null, 1);
			//查找未读邮件数量
			String sql = "select is_readed from email where is_readed = 0 ";
			db = data.getReadableDatabase();
			// 引用游标
			cursor = db.rawQuery(sql, null);
			emailNum = cursor.getCount();
		} catch (Exception e) {
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (db != null) {
				db.close();
			}
		}
		return emailNum;
	}
	
	/**
	 * Counts mails whose team is 0 or 101. A failure returns 0 after a toast.
	 */
	public int select_eamilAllNum() {
		EmailDataBase data;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int emailNum = 0;
		try {
			Activity mContext = GameMain.getInstance().getActivity();
			String db_name = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()
					+ "email.db";
			data = new EmailDataBase(mContext, db_name, null, 1);
			
			String sql = "select _id from email where team = 0 or team = 101";
			db = data.getReadableDatabase();
			// 引用游标
			cursor = db.rawQuery(sql, null);
			emailNum = cursor.getCount();
		} catch (Exception e) {
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (db != null) {
				db.close();
			}
		}
		return emailNum;
	}

	@Override
	public void update_emailNum(int type,int emailReadNum,int emailAllNum) {

		// Type 0 applies deltas to both counters. Type 2 sets the unread count, type 5 sets only
		// the total without touching the text, and any other type sets both.
		if (type == 0) {
			
			if (Log.enable)Log.e("email_check", "type==0的时候--已读：传过来的参数emailReadNum="+emailReadNum);
			if (Log.enable)Log.e("email_check", "type==0的时候--全部：传过来的参数emailAllNum="+emailAllNum);
			
			// Deltas can be negative, and only the total is clamped at 0: a total of 2 with a
			// delta of −3 becomes 0.
			email_read_num += emailReadNum;
			email_all_num += emailAllNum;

			if (email_all_num < 0) {
				email_all_num = 0;
			}
			if (Log.enable)Log.e("email_check", "type==0的时候已读：当前的email_read_num="+email_read_num);
			if (Log.enable)Log.e("email_check", "type==0的时候全部：当前的email_all_num="+email_all_num);	

			emailNumTV.setText(email_read_num +"/"+ email_all_num);

			// The display caps at 99. Unread 120 shows 99/99, and unread 5 with a total of 150
			// shows 5/99.
			if (email_read_num > 99) {
				emailNumTV.setText("99/99");
			} else if (email_read_num <= 99 && email_all_num > 99) {
				emailNumTV.setText(email_read_num + "/" + 99);
			} else if (email_read_num > 99 && email_all_num > 99) {
				emailNumTV.setText("99/99");
			}
		} else if(type == 2){
			email_read_num = emailReadNum;
			
			if (email_all_num < 0) {
				email_all_num = 0;
			}
			// Shows the passed values directly, so this text can differ from the stored total.
			emailNumTV.setText(emailReadNum + "/" + emailAllNum);
		}else if(type == 5){
			email_all_num = emailAllNum;
			if (Log.enable)Log.i("email_check", "重设邮件总数email_all_num="+email_all_num);
		}else {
			email_read_num = emailReadNum;
			email_all_num = emailAllNum;
			if (Log.enable)Log.e("email_check", "type==1的时候已读："+email_read_num);
			if (Log.enable)Log.e("email_check", "type==1的时候全部："+email_all_num);

			if (email_all_num < 0) {
				email_all_num = 0;
			}
			emailNumTV.setText(emailReadNum + "/" + emailAllNum);
		}
	}

	@Override
	public boolean onPreDraw() {

		// Removes itself first so the work runs once per receive_email call. Returning true lets
		// the frame draw.
		emailButton.getViewTreeObserver().removeOnPreDrawListener(this);

		if (is_reciver_email) {
			// Relies on receive_email(true) having set an AnimationDrawable background.
			this._animFlag = (AnimationDrawable) emailButton.getBackground();
			this._animFlag.start();

		} else {
			// Clearing restores the static icon and stops the last started animation, if there is
			// one.
			emailButton.setBackgroundResource(R.drawable.playerinfo_email_normal);
			if (this._animFlag != null) {
				this._animFlag.stop();
			}
		}

		return true;
	}

	private FlickerText playinfo_fightingnum;


	/**
	 * Looks the child up on each call and stores it in the field before returning it.
	 */
	@Override
	public ActiveEntranceView getActiveEntranceView() {
		_activeEntranceView = (ActiveEntranceView) this.findViewById(R.id.player_activeEntrance);
		return _activeEntranceView;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// The game hour text follows each tick, in both the front and the outline labels.
		player_serverHour.setText(Common.getGameHour());
		player_serverHour_back.setText(Common.getGameHour());
		// Ends the daily first-charge offer once. An end time of 0 disables the check, and the
		// flag stops it from firing again.
		if (dailyFirstChargeEndTime != 0 && currentServerTime >= dailyFirstChargeEndTime && isDailyFirstChargeEnd == false) { // 结束
			isDailyFirstChargeEnd = true;
			showImage(17, false);
		}
		// The reward is claimable once rewardTimestamp is not after now. With the reward at 1000
		// and now at 999 the difference is 1, so it is not claimable; at 1000 it is.
		long l = rewardTimestamp - currentServerTime;
		if (l > 0) {// 不可领取
			ActivityInfo.isGetReward = false;
		} else {
			ActivityInfo.isGetReward = true;
			// While claimable, -1203 is posted on every tick for as long as the online reward
			// response flag is set and not all rewards are taken.
			if (OnlineRewardConstant.isReceiver_onlineReward_update_resp && !ActivityInfo.isGetAllReward) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1203, true));
			}
		}
	}

	/**
	 * Set by setDailyFirstChargeStartAndEndTime. Only the end time is read, by onTimeTick.
	 */
	private int dailyFirstChargeStartTime = 0;
	private long dailyFirstChargeEndTime = 0;
	private boolean isDailyFirstChargeEnd = false;
	/**
	 * Server time from which the online reward can be claimed, compared in onTimeTick. A value of
	 * 0 makes it claimable from the first tick.
	 */
	private long rewardTimestamp = 0;

	
	@Override
	public void setVipImg() {
		// Any tag other than 1 shows the bag image. With tag 1, the receive image is used only
		// while RechargeView.isReceiveGold is set. The caption is hidden in both cases.
		if(vip_bag_tag != 1){
			btnVipshow.setBackgroundResource(R.drawable.vip_bag_img);
			player_vipName.setVisibility(View.INVISIBLE);
			player_vipNameBack.setVisibility(View.INVISIBLE);
		}else{
			if(RechargeView.isReceiveGold){
				btnVipshow.setBackgroundResource(R.drawable.viprecharge_receive);
			}
			player_vipName.setVisibility(View.INVISIBLE);
			player_vipNameBack.setVisibility(View.INVISIBLE);
		}
		
		// Replaces the listener from onFinishInflate. The tag is read at tap time, so a later
		// setVipBagTag changes what a tap does without changing the image.
		btnVipshow.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(vip_bag_tag != 1){
					// show pgcard
					VIPViewCreator.showPGcard(10);
				}else{
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-2200));
				}
				
				
			}
			
		});
	}
	@Override
	public void setVipBagTag(int tag) {
		this.vip_bag_tag = tag;
	}
	
	@Override
	public void showGiftBag() {
		
	}

	@Override
	public void hideGiftBag() {
		
	}

	@Override
	public void receive_giftbag(boolean isAnim) {
		
	}

	@Override
	public void setOnGiftBagClickListener(OnClickListener listener) {
		
	}
	@Override
	public void dealLotteryAnim(boolean isFlicking) {
		if (isFlicking) {
			// Setting the resource gives a fresh drawable, which is stopped if already running and
			// then started. false only stops the current one, leaving it on its current frame.
			secondPageIcon.setBackgroundResource(R.anim.welfare_label_anim);
			lottery_anim = (AnimationDrawable) secondPageIcon.getBackground();
			if (lottery_anim != null && lottery_anim.isRunning()) {
				lottery_anim.stop();
			}
			lottery_anim.start();
		} else {
			if (lottery_anim != null && lottery_anim.isRunning()) {
				lottery_anim.stop();
			}
		}
	}

	@Override
	public void setFirstCharegeVisible(boolean visible,boolean isflicker) {
		// The flags are saved before the progress check, so setAward can apply them once war
		// progress reaches 2004.
		bool = visible;
		shouldFlicker = isflicker;
		// Below war progress 2004 the icon and captions are left untouched.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 2004) {
			if (firstChargeAnim != null && firstChargeAnim.isRunning()) {
				firstChargeAnim.stop();
			}
			player_firstCharge.setVisibility(visible ? View.VISIBLE : View.GONE);
			player_firstChargeName.setVisibility(visible ? View.VISIBLE : View.GONE);
			player_firstChargeNameBack.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (visible) {
				if (isflicker) {
					player_firstCharge.setBackgroundResource(R.anim.first_charge_lableanim);
					firstChargeAnim = (AnimationDrawable) player_firstCharge.getBackground();
					firstChargeAnim.start();
				} else {
					player_firstCharge.setBackgroundResource(R.drawable.first_charge_label1);
				}
			}
		}
	}

	@Override
	public void updateNoticeEventState(List<PlayerInfoViewController.Notice> noticeList) {
		// Each notice is on when server time lies inside its inclusive window: start 100, stop 200
		// and time 200 shows it. A null list changes nothing.
		if (noticeList != null) {
			for (int i = 0; i < noticeList.size(); i++) {
				PlayerInfoViewController.Notice notice = noticeList.get(i);
				Log.i("notice_dbg", "getCurrentServerTime___"
						+ GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
				Log.i("notice_dbg", "notice.startStamp___" + notice.startStamp);
				Log.i("notice_dbg", "notice.stopStamp___" + notice.stopStamp);
				if (GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() >= notice.startStamp
						&& GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() <= notice.stopStamp) {
					showImage(notice.index, true);
				} else {
					showImage(notice.index, false);
				}
			}
		}
	}

	@Override
	public void setBattleNetTeamVisibility(boolean isVisibale,boolean dealFlash) {
		// Showing may also start the entry's flash. Hiding stops the flash before hiding and
		// collapsing the entry.
		if ( isVisibale ) {
			//显示
			this.battleNetTeamEntranceView.setVisibility(View.VISIBLE);
			this.battleNetTeamEntranceView.show();
			if ( dealFlash )
				this.battleNetTeamEntranceView.showFlash();
		} else {
			//隐藏
			this.battleNetTeamEntranceView.hideFlash();
			this.battleNetTeamEntranceView.hide();
			this.battleNetTeamEntranceView.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateFighingNum() {
		
		FormationModelData formationModelData = GameModel.getInstance().getModelDataRoot().getFormationModelData();
		ShowGirlModelData showGirlModelData       = GameModel.getInstance().getModelDataRoot().getShowGirlModelData();
		// Returns without changes if either model is missing.
		if ( formationModelData == null || showGirlModelData == null ){
			return;
		}
		if ( showGirlModelData.getFormation() != null )	{
			ShowGirlUtil.getAllAttrContent( showGirlModelData.getFormation() );
			ShowGirlUtil.getActiveGroup( showGirlModelData.getFormation() );
		}
		
		int             defautId      = formationModelData.getDefaultFormationId();
		int[][]         arr           = formationModelData.getFormationList();
		
		// Sums the fighting strength of the generals in the default formation row, where ids of 0
		// or below mark empty slots; the row [12, 0, 7] adds generals 12 and 7. defautId must be a
		// valid row index, and -1 skips the update.
		if ( arr != null && arr.length > 0 && defautId != -1 ){
			
			int[] gens = arr[defautId];
			int fightingNum = 0;
			
			for (int i = 0; i < gens.length; i++) {
				if (gens[i] > 0) {
					General gen = GameModel.getInstance().getModelDataRoot()
							.getGeneralModelData().getActiveGeneral(gens[i]);
					// Attributes are recalculated before strength is read, so the sum uses freshly
					// computed values.
					gen.calculateAttributes();
					int generalFightingNum = gen.getFightingNum();
					fightingNum += generalFightingNum;
				}
			}
			
			playinfo_fightingnum.setFlicker(String.valueOf(fightingNum));
		}
		
	}
	@Override
	public void showAchievementEntrance() {
		// Only reveals the entry; nothing here hides it again.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() != -1) {
			playerAchievement.setVisibility(View.VISIBLE);
			player_achievementName.setVisibility(View.VISIBLE);
			player_achievementNameBack.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void setRewardTimestamp(long rewardTimestamp) {

		this.rewardTimestamp = rewardTimestamp;

	}
	
	@Override
	public void setNewbieWelfareVisibility(DailyWelfareModelData data) {
		DailyWelfareModelData dailyWelfareModelData = data;
		// When the reward is available, shows the entry and starts its flash through event type
		// 100. data must not be null.
		if (dailyWelfareModelData.isNewPlayerReward()) {
			newbieWelfare_layout.setVisibility(View.VISIBLE);
			flashImageAnimBySpecify(100);
		} else {
			newbieWelfare_layout.setVisibility(View.GONE);
		}
	}
	@Override
	public void setAward() {
		// Repeats the game-step gating from onFinishInflate, then reapplies the first-charge state
		// saved by setFirstCharegeVisible.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getGameStep() >= 1000) {
			totalActivityIcon.setVisibility(View.VISIBLE);
			totalActivityNamePart.setVisibility(View.VISIBLE);
			totalActivityNamePartBack.setVisibility(View.VISIBLE);
			secondPageIcon.setVisibility(View.VISIBLE);
			player_secondPageIconName.setVisibility(View.VISIBLE);
			player_secondPageIconNameBack.setVisibility(View.VISIBLE);
			if (TotalEventData.noticeList.size() <= 0) {
				totalActivityIcon.setVisibility(View.GONE);
				totalActivityNamePart.setVisibility(View.GONE);
				totalActivityNamePartBack.setVisibility(View.GONE);
			}
		} else {
			totalActivityIcon.setVisibility(View.GONE);
			totalActivityNamePart.setVisibility(View.GONE);
			totalActivityNamePartBack.setVisibility(View.GONE);
			secondPageIcon.setVisibility(View.GONE);
			player_secondPageIconName.setVisibility(View.GONE);
			player_secondPageIconNameBack.setVisibility(View.GONE);
		}
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 2004) {
			if (firstChargeAnim != null && firstChargeAnim.isRunning()) {
				firstChargeAnim.stop();
			}
			player_firstCharge.setVisibility(bool ? View.VISIBLE : View.GONE);
			player_firstChargeName.setVisibility(bool ? View.VISIBLE : View.GONE);
			player_firstChargeNameBack.setVisibility(bool ? View.VISIBLE : View.GONE);
			if (bool) {
				if (shouldFlicker) {
					player_firstCharge.setBackgroundResource(R.anim.first_charge_lableanim);
					firstChargeAnim = (AnimationDrawable) player_firstCharge.getBackground();
					firstChargeAnim.start();
				} else {
					player_firstCharge.setBackgroundResource(R.drawable.first_charge_label1);
				}
			}
		}
	}
	
	
	@Override
	public void setAttackCountry() {
		List<City> visibleCityList = GameModel.getInstance().getModelDataRoot().getWorldModelData().getVisibleCityList();
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// The current city's level limit is the filter: only visible cities with the same limit
		// become candidates.
		CityRaw currentCityRaw = CityRwaDataMgr.getInstance().getData(playerInfoData.getCurrentCityRawId());
		List<Integer> cityRawId0 = new ArrayList<Integer>();
		List<Integer> cityRawId1 = new ArrayList<Integer>();
		List<Integer> cityRawId2 = new ArrayList<Integer>();
		for(int i = 0; i < visibleCityList.size(); i++){
			CityRaw cityRaw = CityRwaDataMgr.getInstance().getData(visibleCityList.get(i).getRawId());
			// The group is the raw id divided by 100, minus one, so raw id 215 gives 2 − 1 = 1.
			// Ids below 100 give -1, and ids of 400 or more give 3 or more; neither matches a
			// group.
			int kindId = visibleCityList.get(i).getRawId() / 100 - 1;
			if(kindId == 0 && currentCityRaw.getLevelLimit() == cityRaw.getLevelLimit()){
				cityRawId0.add(visibleCityList.get(i).getRawId());
			}
			if(kindId == 1 && currentCityRaw.getLevelLimit() == cityRaw.getLevelLimit()){
				cityRawId1.add(visibleCityList.get(i).getRawId());
			}
			if(kindId == 2 && currentCityRaw.getLevelLimit() == cityRaw.getLevelLimit()){
				cityRawId2.add(visibleCityList.get(i).getRawId());
			}
		}
		
		int attackKindId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		// Each kingdom targets another: 0 targets group 2, 1 targets group 0, and 2 targets group
		// 1. When no candidate city has been collected, cityId keeps its earlier value.
		switch(attackKindId){
		case 0:
			if (!cityRawId2.isEmpty()) cityId = cityRawId2.get(0);
			break;
		case 1:
			if (!cityRawId0.isEmpty()) cityId = cityRawId0.get(0);
			break;
		case 2:
			if (!cityRawId1.isEmpty()) cityId = cityRawId1.get(0);
			break;
		default:
			break;
		}
		// Posts -900 with the chosen id, or -1 if no search has ever found one.
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(
						-900, cityId));
	}

	@Override
	public void flashImageAnimBySpecify(int eventType) {
		// Maps an event type to its effect. 11 only sets a static flag, 18 shows the battle team
		// entry with its flash, and 20 first posts -1203 when not all rewards are taken, then
		// falls into 21's gift-bag flash. Unknown types do nothing.
		switch (eventType) {
		case 11:
			RechargePresentParams.isRechargePresentRewardGot = true;
			break;
		case 13:
			flashImageAnimBySpecify(userDefineGiftBagIcon, R.anim.user_define_gift_bag_anim, eventType);
			break;
		case 18:
			setBattleNetTeamVisibility(true, true);
			break;
		case 20:
			if (!ActivityInfo.isGetAllReward) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1203, true));
			}
			// 继续执行下一分支
		case 21:
			flashImageAnimBySpecify(userDefineGiftBagIcon, R.anim.user_define_gift_bag_anim, eventType);
			break;
		case 22:
			flashImageAnimBySpecify(playerAchievement, R.anim.playerinfo_achievement, eventType);
			break;
		case 24:
			ImageView flashImage =  (ImageView)crash_box_layout.findViewById(R.id.playerinfo_crash_box);
			flashImageAnimBySpecify(flashImage, R.anim.crash_box_entrance_anim,eventType);
			break;
		case 100: // 新人福利闪烁
			ImageView newbieWelfareIcon = (ImageView) newbieWelfare_layout.findViewById(R.id.playerinfo_newbie_welfare);
			flashImageAnimBySpecify(newbieWelfareIcon, R.anim.newbie_welfare_anim, eventType);
			
			break;
		default:
			break;
		}
	}
	/**
	 * Makes the view visible, centres its image, sets the animation as the background and starts
	 * it. It then registers the animation under eventType so cancelImageAnim can find and stop it
	 * later.
	 */
	private void flashImageAnimBySpecify(ImageView imageView,int animId,int eventType){
		if (imageView.getVisibility() == View.GONE || imageView.getVisibility() == View.INVISIBLE) {
			imageView.setVisibility(View.VISIBLE);
		} 
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setBackgroundResource(animId);
		animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
		AnimationManager.addAnimation(eventType, animationDrawable);
	}


	@Override
	public void setFlashArray(int[] eventTypes) {
		// Runs each type in order through the dispatcher above. An empty array does nothing.
		for (int i = 0; i < eventTypes.length; i++) {
			flashImageAnimBySpecify(eventTypes[i]);
		}
	}

	@Override
	public void cancelImageAnim(int useGuideEventType) {
		// Stops the animation registered for the type. For 22 and 24 it then puts back the static
		// image, so the icon does not stay on the frame where it stopped.
		AnimationDrawable animationDrawable = AnimationManager.getAnimationByEventType(useGuideEventType);
		if(animationDrawable != null && animationDrawable.isRunning()){
			animationDrawable.stop();
		}
		switch (useGuideEventType) {
		case 22://成就按钮
			playerAchievement.setBackgroundResource(R.drawable.playerinfo_achievement1);
			break;
		case 24:
			crash_box_layout.findViewById(R.id.playerinfo_crash_box).setBackgroundResource(R.drawable.crash_box_entrance_1);
			break;
		default:
			break;
		}
	}

	@Override
	public void closeImageBySpecify(int eventType) {
		// Hides the entry for the type through showImage.
		showImage(eventType, false);
	}

	@Override
	public void refreshJunlingBuyPrice() {
		// Rebuilds the message from the cached tier price and the current discount parameter, so a
		// discount change while the dialog is open shows at once. A closed dialog is left alone.
		if (isOpenBuyJunlingDialog) {
			String dialogString = String.format("您是否花费<font color=\"#FFFF00\">%d金币</font>购买一个军令？",buyPrice);
			jlBgParam = GameSetting.getInstance().getVbjce();
			if (jlBgParam < 0) {
				// 有优惠
				int iBuyPrice = (int)Math.ceil(buyPrice*Float.parseFloat(df.format(1+jlBgParam)));
				dialogString = String.format("您是否花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>购买一个军令？", iBuyPrice, Common.getPercent(Math.abs(jlBgParam)));
			}
			if (dialog != null) {
				dialog.setMessage(dialogString);
			}
		}
	}

	@Override
	public boolean isOpenBuyJunlingDialog() {
		return isOpenBuyJunlingDialog;
	}

	@Override
	public void setUserDefineIconGone() {
		userDefineGiftBagIcon.setVisibility(View.GONE);
		player_userDefineNamePart1.setVisibility(View.GONE);
		player_userDefineNamePart2.setVisibility(View.GONE);
		player_userDefineNamePart1Back.setVisibility(View.GONE);
		player_userDefineNamePart2Back.setVisibility(View.GONE);
	}

	@Override
	public void setUserDefineBagName(String giftBagName) {
		String part1 = giftBagName;
		String part2 = "";
		// The name splits on underscores into two caption lines: "Spring_Gift" gives "Spring" and
		// "Gift". A name without an underscore fills line one and leaves line two empty, and any
		// parts after the second are dropped.
		String[] name = giftBagName.split("_");
		if (name.length >= 2) {
			part1 = name[0];
			part2 = name[1];
		}
		// Uses the same size rules as initIconName: 15 px, then 10 sp in high definition mode,
		// then 10 px for type 1.
		this.player_userDefineNamePart1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_userDefineNamePart1Back.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_userDefineNamePart2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		this.player_userDefineNamePart2Back.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);

		if (ClientConfig.isHighDefinitionMode()) {
			this.player_userDefineNamePart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_userDefineNamePart1Back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_userDefineNamePart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			this.player_userDefineNamePart2Back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		}
		if (Common.getTypes() == 1) {
			this.player_userDefineNamePart1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_userDefineNamePart1Back.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_userDefineNamePart2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			this.player_userDefineNamePart2Back.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
		}

		// 自定义礼包下面的名字
		this.player_userDefineNamePart1.setTextColor(Color.parseColor("#ffe953"));
		this.player_userDefineNamePart1Back.setTextColor(Color.parseColor("#452512"));
		this.player_userDefineNamePart2.setTextColor(Color.parseColor("#ffe953"));
		this.player_userDefineNamePart2Back.setTextColor(Color.parseColor("#452512"));

		this.player_userDefineNamePart1.setText(part1);
		this.player_userDefineNamePart1Back.setText(part1);
		this.player_userDefineNamePart2.setText(part2);
		this.player_userDefineNamePart2Back.setText(part2);
		
		this.player_userDefineNamePart1Back.getPaint().setStrokeWidth(3);
		this.player_userDefineNamePart1Back.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.player_userDefineNamePart1Back.getPaint().setFakeBoldText(true);
		this.player_userDefineNamePart2Back.getPaint().setStrokeWidth(3);
		this.player_userDefineNamePart2Back.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this.player_userDefineNamePart2Back.getPaint().setFakeBoldText(true);
	}

	@Override
	public void setCrashBox(JSONArray params) {
		JSONArray info = params;
		// Indexes 3 and 4 carry the refresh discount and the crash-box discount. optInt yields 0
		// for missing entries, so a short array hides the discount badge.
		int discountRefresh  = info.optInt(3);
		int discountCrashBox = info.optInt(4);
		if ( discountRefresh > 0 || discountCrashBox > 0 ) {
			crash_box_layout.findViewById(R.id.playerinfo_crash_box_discount).setVisibility(View.VISIBLE);
		} else {
			crash_box_layout.findViewById(R.id.playerinfo_crash_box_discount).setVisibility(View.GONE);
		}
	}

	@Override
	public void setTotalActivityFish(boolean isFish) {
		// Below game step 1000 nothing changes. Flashing registers under event type 0, and turning
		// it off sets the static image.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 1000){
			if(isFish) {
				flashImageAnimBySpecify(totalActivityIcon, R.anim.playerinfo_totalactivity_anim, 0);
			}else {
				totalActivityIcon.setBackgroundResource(R.drawable.playinfo_totalactivity_1);
			}
		}
	}
	
	@Override
	public void setDailyFirstChargeStartAndEndTime(int startTime, int endTime) {
		dailyFirstChargeStartTime = startTime;
		dailyFirstChargeEndTime = endTime;
	}

	/**
	 * 取得 0点时间戳
	 * 
	 * @return 返回时间戳
	 */
	private int getTimestamp(){
		// Midnight of today in the device's default time zone, in whole seconds cast to int.
		Calendar cal = Calendar.getInstance();
		//获得当天的0点0分0秒
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		int timestamp = (int) (cal.getTimeInMillis() / 1000);
		
		return timestamp;
	}
	
	/**
	 * Maps a type to its entry's visibility. 11 clears the recharge-present end flag only when the
	 * entry can be claimed, 13 and 21 share the gift-bag icon, and 24 also starts the crash-box
	 * flash until the box has been tapped once. Other types are ignored.
	 */
	private void showImage(int eventType, boolean isCanGet) {
		switch (eventType) {
		case 11:
			if (isCanGet) {
				RechargePresentParams.isRechargePresentActivityEnd = false;
			}
			break;
		case 13:
			setImageVisibleBySpecify(userDefineGiftBagIcon,isCanGet);	
			break;
		case 21:
			setImageVisibleBySpecify(userDefineGiftBagIcon,isCanGet);	
			break;
		case 22:
			setImageVisibleBySpecify(playerAchievement,isCanGet);	
			break;
		case 24:
			setImageVisibleBySpecify(crash_box_layout, isCanGet);
			if(crash_box_layout.getTag() == null){
				flashImageAnimBySpecify(24);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * true shows the view, and false collapses it with GONE.
	 */
	private void setImageVisibleBySpecify(View view, boolean isCanGet) {
		if (isCanGet) {
			view.setVisibility(View.VISIBLE);
		}else {
			view.setVisibility(View.GONE);
		}
	}
}
