/*
 * Drives the main screen's bottom-right menu of image buttons. On inflation it looks up the
 * buttons, shows or hides them by the player's level and game step from the GameModel singleton,
 * builds four slide animations and hands itself to an RAreaViewController, which attaches click
 * listeners through the interface setters. While attached it gets time ticks and picks the area
 * button's icon from the game season and clock. A one-shot pre-draw listener records button
 * positions with the guide manager, and the resp* methods send button screen coordinates to the
 * main thread. The collapsed or expanded state lives in l4layout's visibility and spreaButton's
 * tag.
 */
package com.pelmebex.sanguo.view.rbarea;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RAreaView extends GameViewBase<IRAreaView> implements IRAreaView, TimeTickTask.TimeTickListener,
		ViewTreeObserver.OnPreDrawListener {

	public ImageView warnButton = null;

	public ImageView areaButton = null;

	public ImageView worldButton = null;

	public ImageView spreaButton = null;

	public ImageView haremButton = null;

	public ImageView badgeButton = null;

	public ImageView corpsButton = null;

	public ImageView taskButton = null;

	public ImageView strongButton = null;

	public ImageView armysButton = null;

	public LinearLayout l3layout = null;

	public LinearLayout l4layout = null;

	/**
	 * 动画显示
	 */
	private Animation l3mShowAction = null;

	/**
	 * Slides l4layout in from the right: X runs from one own width to zero, Y stays put.
	 */
	private Animation l4mShowAction = null;

	/**
	 * 动画消失
	 */
	private Animation l3mHiddenAction = null;

	/**
	 * Slides l4layout out to the right, from zero to one own width on X.
	 */
	private Animation l4mHiddenAction = null;

	/**
	 * Taken from warnButton's background in onPreDraw, so that background must be an
	 * AnimationDrawable for the cast to work.
	 */
	private AnimationDrawable fight_btn_anim = null;

	private AnimationDrawable task_btn_anim = null;

	private AnimationDrawable world_btn_anim = null;

	private RelativeLayout relativeLayout = null;

	boolean isOpen = true;

	public RAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		warnButton = (ImageView) this.findViewById(R.id.br_ivwarn);
		areaButton = (ImageView) this.findViewById(R.id.br_ivregion);
		worldButton = (ImageView) this.findViewById(R.id.br_ivworld);
		spreaButton = (ImageView) this.findViewById(R.id.br_ivsprea);
		haremButton = (ImageView) this.findViewById(R.id.br_ivharem);
		// These level checks only reveal the buttons; below 40 or 70 the visibility set in the
		// layout stays as it is.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() >= 40) {
			haremButton.setVisibility(View.VISIBLE);
		}
		badgeButton = (ImageView) this.findViewById(R.id.br_ivBadge);
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() >= 70) {
			badgeButton.setVisibility(View.VISIBLE);
		}

		corpsButton = (ImageView) this.findViewById(R.id.br_ivcorps);
		taskButton = (ImageView) this.findViewById(R.id.br_ivtask);
		strongButton = (ImageView) this.findViewById(R.id.br_ivstrong);
		armysButton = (ImageView) this.findViewById(R.id.br_ivarmys);

		l3layout = (LinearLayout) this.findViewById(R.id.br_linearLayout3);
		l4layout = (LinearLayout) this.findViewById(R.id.br_linearLayout4);

		relativeLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout1);

		// RELATIVE_TO_SELF values scale by the layout's own size: for a 120 px tall l3layout, Y
		// goes from 120 px below its place to 0 over 400 ms, so it slides up.
		l3mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		l3mShowAction.setDuration(400);

		l4mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		l4mShowAction.setDuration(400);

		// The reverse of the show slide: Y ends one own height lower, so l3layout slides down out
		// of view.
		l3mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
		l3mHiddenAction.setDuration(400);

		l4mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		l4mHiddenAction.setDuration(400);

		// Visibility is set before the controller is installed, so buttons the player has not
		// unlocked are already hidden when listeners are attached.
		open_world_area();
		open_task();

		// Button positions are only valid after layout, so they are recorded in onPreDraw rather
		// than here.
		warnButton.getViewTreeObserver().addOnPreDrawListener(this);
		this.setController(new RAreaViewController(this));
		dealWorldBtnAnim();
	}

	/**
	 * No body here, so a listener passed in is never attached.
	 */
	@Override
	public void cityButtonOnClickListener(OnClickListener l) {

	}

	@Override
	public void warnButtonOnClickListener(OnClickListener l) {
		warnButton.setClickable(true);
		warnButton.setOnClickListener(l);
	}

	@Override
	public void areaButtonOnClickListener(OnClickListener l) {
		areaButton.setClickable(true);
		areaButton.setOnClickListener(l);
	}

	@Override
	public void worldButtonOnClickListener(OnClickListener l) {
		worldButton.setClickable(true);
		worldButton.setOnClickListener(l);
	}

	@Override
	public void fieldButtonOnClickListener(OnClickListener l) {

	}

	@Override
	public void spreaButtonOnClickListener(OnClickListener l) {
		spreaButton.setClickable(true);
		spreaButton.setOnClickListener(l);
		// The tag starts as "mainView"; openControl switches it between "mainView" and
		// "otherView", so a listener can read it to tell which mode the button is in.
		spreaButton.setTag("mainView");
	}

	@Override
	public void secretButtonOnClickListener(OnClickListener l) {

	}

	@Override
	public void haremButtonOnClickListener(OnClickListener l) {
		haremButton.setClickable(true);
		haremButton.setOnClickListener(l);
	}

	@Override
	public void badgeButtonOnClickListener(OnClickListener l){
		badgeButton.setClickable(true);
		badgeButton.setOnClickListener(l);
	}

	@Override
	public void corpsButtonOnClickListener(OnClickListener l) {
		corpsButton.setClickable(true);
		corpsButton.setOnClickListener(l);
	}

	@Override
	public void taskButtonOnClickListener(OnClickListener l) {
		taskButton.setClickable(true);
		taskButton.setOnClickListener(l);
	}

	@Override
	public void strongButtonOnClickListener(OnClickListener l) {
		strongButton.setClickable(true);
		strongButton.setOnClickListener(l);
	}

	@Override
	public void armysButtonOnClickListener(OnClickListener l) {
		armysButton.setClickable(true);
		armysButton.setOnClickListener(l);
	}

	@Override
	public void openControl(boolean menuShowed, int openView) {
		relativeLayout.setVisibility(View.VISIBLE);
		if (menuShowed) {//点击了收拢按钮

			if (l4layout.getVisibility() == View.VISIBLE) {

				l3layout.startAnimation(l3mHiddenAction);
				l4layout.startAnimation(l4mHiddenAction);

				l3layout.setVisibility(View.GONE);
				l4layout.setVisibility(View.GONE);

				spreaButton.setImageDrawable(this.getResources().getDrawable(R.drawable.main_world_season));
				spreaButton.setTag("mainView");
			}

		} else {
			if (l4layout.getVisibility() == View.GONE) {

				l3layout.startAnimation(l3mShowAction);
				l4layout.startAnimation(l4mShowAction);

				l3layout.setVisibility(View.VISIBLE);
				l4layout.setVisibility(View.VISIBLE);
				spreaButton.setVisibility(View.VISIBLE);

				spreaButton.setImageDrawable(this.getResources().getDrawable(R.drawable.main_world_down));
				spreaButton.setTag("mainView");
			}

		}

		// This runs after the branch above and overrides its icon and tag: openControl(false, 0)
		// first expands the rows, then shows reback_main with tag "otherView".
		if (openView == 0) {
			spreaButton.setImageDrawable(this.getResources().getDrawable(R.drawable.reback_main));
			spreaButton.setTag("otherView");
			spreaButton.setVisibility(View.VISIBLE);

			GuideWidgetManager.getInstance().recordLocation(610, spreaButton);
			GuideWidgetManager.getInstance().recordLocation(610, spreaButton);
		} else {
			// The button is recorded under a guide key only when openView is not 0; with 0,
			// spreaButton is recorded instead.
			GuideWidgetManager.getInstance().recordLocation(111, warnButton);
			GuideWidgetManager.getInstance().recordLocation(117, armysButton);
		}

	}

	/**
	 * Returns false while spreaButton still sits at the window origin (0,0) or has both width and
	 * height zero, meaning it has not been laid out yet.
	 */
	private boolean getLocation() {
		Log.i("location", "getLocation");
		int[] location = { 0, 0 };
		spreaButton.getLocationInWindow(location);
		if ((location[0] == 0 && location[1] == 0) || (spreaButton.getWidth() == 0 && spreaButton.getHeight() == 0)) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void goneView() {
		l3layout.setVisibility(View.GONE);
		l4layout.setVisibility(View.GONE);
		spreaButton.setVisibility(View.GONE);

	}

	@Override
	public void open_world_area() {
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// A game step of 1000 or more shows the world button; below that it is hidden.
		if (playData.getGameStep() >= 1000) {
			worldButton.setVisibility(View.VISIBLE);
		} else {
			worldButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void open_task() {
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		if (playData.getLevel().shortValue() >= 21) {
			corpsButton.setVisibility(View.VISIBLE);
		} else {
			corpsButton.setVisibility(View.GONE);
		}
		/* 玩家等级达到30级时在首页将藩镇按钮显示出来 */
		if (playData.getLevel().shortValue() >= 30) {
			areaButton.setVisibility(View.VISIBLE);
		} else {
			areaButton.setVisibility(View.GONE);
		}
		taskButton.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticks are received only while the view is attached; onDetachedFromWindow removes the
		// listener again.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		// Also removes the pre-draw listener here, because onPreDraw may never have run and
		// removed it.
		warnButton.getViewTreeObserver().removeOnPreDrawListener(this);
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		if (level >= 30) {
			boolean hasKindom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() != -1;
			boolean isSpring = (Common.getGameSeason(currentServerTime) == 0);
			boolean isSummer = (Common.getGameSeason(currentServerTime) == 1);
			boolean isAutumn = (Common.getGameSeason(currentServerTime) == 2);
			boolean isWinter = (Common.getGameSeason(currentServerTime) == 3);
			int currentHour, currentMinute;
			SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
			// Sets the default time zone for the whole process, then gives the formatter that
			// zone, so formatting and parsing below agree.
			TimeZone.setDefault(TimeZone.getTimeZone(UnionSet.TIMEZONE));
			sdf.setTimeZone(TimeZone.getDefault());
			Date currentDate = Common.getDate(currentServerTime);
			String nowTime = sdf.format(currentDate);
			// The time part starts at the first space; for a formatted value ending in " 9:05:07"
			// it is replaced with " 14:00:00", giving 14:00 on the same day. The date part has no
			// space, so only that part matches.
			String afterTime = nowTime.replace(nowTime.substring(nowTime.indexOf(" ")), " 14:00:00");

			String beforeTime = nowTime.replace(nowTime.substring(nowTime.indexOf(" ")), " 21:10:00");

			Date afterDate = null;
			Date beforeDate= null;
			Date afterDateOther = null;
			Date beforeDateOther = null;

			// Parses three bounds for today: 14:00 is the start of the king-competition window,
			// and 21:00 to 21:10 is a spring time slot.
			try {
				afterDate = sdf.parse(afterTime);
				beforeDate = sdf.parse(beforeTime);
				afterTime = nowTime.replace(nowTime.substring(nowTime.indexOf(" ")), " 21:00:00");
				beforeTime = nowTime.replace(nowTime.substring(nowTime.indexOf(" ")), " 21:10:00");
				afterDateOther = sdf.parse(afterTime);
				beforeDateOther = sdf.parse(beforeTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// 根据季节和时间切换藩镇按钮的图标
			KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
			// True from 14:00 onward when the king stage id is not 0.
			boolean kingCompetitionTime = currentDate.after(afterDate) && kingStageModelData.getStageId() != 0;
			// Checked in order: in spring, strictly between 21:00 and 21:10, the minefight icon is
			// shown even with an active king stage. Otherwise, with a kingdom in spring after
			// 14:00 and a nonzero stage (e.g. 15:00, stage 3), the kingcompetition icon is shown.
			// Otherwise the arena icon is used.
			if (isSpring && currentDate.after(afterDateOther) && currentDate.before(beforeDateOther)) {
				areaButton.setBackgroundResource(R.drawable.minefight_time);
				areaButton.setVisibility(View.VISIBLE);
			} else if (hasKindom && isSpring && kingCompetitionTime) {
				areaButton.setBackgroundResource(R.drawable.kingcompetition);
				areaButton.setVisibility(View.VISIBLE);
			} else {
				areaButton.setBackgroundResource(R.drawable.arena);
				areaButton.setVisibility(View.VISIBLE);
			}

			// Reads the hour from characters 0–2 and the minute from 3–5 of getGameHour(), so that
			// string must begin "HH:mm" with a two-digit hour. This clock is separate from
			// currentServerTime.
			currentHour = Integer.parseInt(Common.getGameHour().substring(0, 2));
			currentMinute = Integer.parseInt(Common.getGameHour().substring(3, 5));
			// These replace the icon chosen above only inside their windows: winter 20:30–20:49
			// gives bloody; with a kingdom, autumn or winter 21:00–21:19 gives the matching boss
			// icon. At any other time the earlier choice stays.
			if (isWinter && (currentHour == 20 && currentMinute >= 30 && currentMinute < 50)) {
				areaButton.setBackgroundResource(R.drawable.btn_bloody_icon);
				areaButton.setVisibility(View.VISIBLE);
			} else if (hasKindom && isAutumn && currentHour == 21 && currentMinute < 20) {
				areaButton.setBackgroundResource(R.drawable.killboss_nanman_normal);
				areaButton.setVisibility(View.VISIBLE);
			} else if (hasKindom && isWinter && currentHour == 21 && currentMinute < 20) {
				areaButton.setBackgroundResource(R.drawable.killboss_huangjin_normal);
				areaButton.setVisibility(View.VISIBLE);
			}
		} else {
			areaButton.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onPreDraw() {
		// Removes itself first so that the recording runs only on the first draw; returning true
		// lets that draw go ahead.
		warnButton.getViewTreeObserver().removeOnPreDrawListener(this);
		GuideWidgetManager.getInstance().recordLocation(110, worldButton);
		GuideWidgetManager.getInstance().recordLocation(112, badgeButton);
		GuideWidgetManager.getInstance().recordLocation(113, haremButton);
		GuideWidgetManager.getInstance().recordLocation(114, corpsButton);
		GuideWidgetManager.getInstance().recordLocation(115, taskButton);
		GuideWidgetManager.getInstance().recordLocation(116, strongButton);

		fight_btn_anim = (AnimationDrawable) warnButton.getBackground();
		int curGameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		// Before game step 1000 the warn button's animation runs. From 1000 on it is stopped and
		// the background is cleared, so later reads of getBackground return null.
		if (curGameStep < 1000) {
			fight_btn_anim.start();
		} else {

			if (fight_btn_anim != null) {
				fight_btn_anim.stop();
			}
			warnButton.setBackgroundDrawable(null);
		}

		return true;
	}

	@Override
	public void showQuestFlash() {

		// The drawable is started through post so that start runs on a later pass of the UI
		// message queue, after the new background is in place.
		taskButton.setBackgroundResource(R.drawable.task_btn_anim);
		task_btn_anim = (AnimationDrawable) taskButton.getBackground();
		taskButton.post(new Runnable() {

			@Override
			public void run() {
				task_btn_anim.start();
			}
		});

	}

	@Override
	public void hiddenQuestFlish() {
		// Works even if showQuestFlash was never called; the background is cleared either way.
		if (task_btn_anim != null && task_btn_anim.isRunning()) {
			task_btn_anim.stop();
		}
		taskButton.setBackgroundDrawable(null);

	}

	@Override
	public void respWarImgCoords() {

		int[] location = new int[2];
		// getLocationOnScreen gives the button's top-left corner on screen. It is sent as x in
		// arg1 and y in arg2 of a message created with code -4701.
		warnButton.getLocationOnScreen(location);
		int warMiddleX = location[0];
		int warMiddleY = location[1];
		Message respCoords = MessageFactory.creatMessage(-4701);
		respCoords.arg1 = warMiddleX;
		respCoords.arg2 = warMiddleY;
		if (Log.enable)
			Log.i("RAreaView", "征战按钮的中心坐标：（" + warMiddleX + "," + warMiddleY + "）");

		GameMain.getInstance().sendMsgToMainThread(respCoords);

	}

	@Override
	public void respGeneralIconCoords() {

		int[] location = new int[2];
		// The same report as respWarImgCoords, for armysButton, under message code -4707.
		armysButton.getLocationOnScreen(location);
		int warMiddleX = location[0];
		int warMiddleY = location[1];
		Message respCoords = MessageFactory.creatMessage(-4707);
		respCoords.arg1 = warMiddleX;
		respCoords.arg2 = warMiddleY;
		if (Log.enable)
			Log.i("RAreaView", "武将按钮的中心坐标：（" + warMiddleX + "," + warMiddleY + "）");

		GameMain.getInstance().sendMsgToMainThread(respCoords);

	}

	@Override
	public void respToMainCityCoords() {

		int[] location = new int[2];
		// The same report for spreaButton, under message code -4719.
		spreaButton.getLocationOnScreen(location);
		int warMiddleX = location[0];
		int warMiddleY = location[1];
		Message respCoords = MessageFactory.creatMessage(-4719);
		respCoords.arg1 = warMiddleX;
		respCoords.arg2 = warMiddleY;
		if (Log.enable)
			Log.i("RAreaView", "回城按钮的中心坐标：（" + warMiddleX + "," + warMiddleY + "）");

		GameMain.getInstance().sendMsgToMainThread(respCoords);

	}

	public void openWorldBtnAnim(boolean open) {
		// Any running world animation is always stopped first. With open false that is all that
		// happens, and the last background stays on the button.
		if (world_btn_anim != null && world_btn_anim.isRunning()) {
			world_btn_anim.stop();
		}
		if (open) {
			worldButton.setBackgroundResource(R.anim.world_btn_anim);
			world_btn_anim = (AnimationDrawable) worldButton.getBackground();
			worldButton.post(new Runnable() {
				@Override
				public void run() {
					world_btn_anim.start();
				}
			});
		}
	}

	@Override
	public void dealWorldBtnAnim() {
		int curCityId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();

		// Uses the level limit of the player's current city from raw data: with a limit of 30 and
		// a game step of 3000 the world button animates, while a limit of 40 or a step of 2999
		// stops it.
		int cityMaxLev = CityRwaDataMgr.getInstance().getData(curCityId).getLevelLimit();
		int curGameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		if (Log.enable)
			Log.i("RAreaView", "cityMaxLev=" + cityMaxLev + ",curGameStep=" + curGameStep);
		if (cityMaxLev < 40 && curGameStep >= 3000) {
			openWorldBtnAnim(true);
		} else {
			openWorldBtnAnim(false);
		}
	}

	@Override
	public void respWorldCoords() {

		int[] location = new int[2];
		// The same report for worldButton, under message code -4725.
		worldButton.getLocationOnScreen(location);
		int warMiddleX = location[0];
		int warMiddleY = location[1];
		Message respCoords = MessageFactory.creatMessage(-4725);
		respCoords.arg1 = warMiddleX;
		respCoords.arg2 = warMiddleY;
		if (Log.enable)
			Log.i("RAreaView", "世界图标坐标：（" + warMiddleX + "," + warMiddleY + "）");

		GameMain.getInstance().sendMsgToMainThread(respCoords);

	}

	@Override
	public void showHaramButton() {
		// Shows the button with no level check, unlike showBadgeButton.
		haremButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void showBadgeButton() {
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		if (playData.getLevel().shortValue() >= 70) {
			badgeButton.setVisibility(View.VISIBLE);
		}
		if (playData.getLevel().shortValue() >= 40) {
			haremButton.setVisibility(View.VISIBLE);
		}
	}
}
