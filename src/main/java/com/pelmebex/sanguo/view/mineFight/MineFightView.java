/*
 * Draws the silver-mine battle map and its side panels, and keeps them in step with state pushed
 * in by the controller created in onFinishInflate. setupViews builds a draggable map layer. Its
 * first children are MineFightInfoView spots, one per raw mine record, followed by the player
 * marker. Most methods walk those children by index to set owners, mark the player's spot and show
 * which spots can be moved to, raided or disturbed. Cooldowns are stored as times compared against
 * server time; onTimeTick runs only while the view is attached and turns them into countdown text
 * and highlights, and may fire automatic mining. The player marker is moved by a timer thread that
 * posts each position to a handler.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.MineFightRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.MineFightInfoRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银矿战界面
 */
public class MineFightView extends GameViewBase<IMineFightView> implements IMineFightView, TimeTickTask.TimeTickListener,IOnKeyBackDown{

	private final static String TAG = MineFightView.class.getSimpleName();
	
	/** 退出按钮 */
	private Button _btnExit = null;
	/**
	 * _tvExitBorder and _tvExit show the same countdown to closing time; setupViews draws the
	 * Border copy stroked and bold so it outlines its plain twin.
	 */
	private TextView _tvExitBorder = null;
	private TextView _tvExit = null;
	/** 挖矿按钮 */
	private ImageView _ivMine = null;
	private ImageView _ivMineFlash = null;
	/**
	 * Same outline pair for the mine button label; the setters in this class keep both copies in
	 * step.
	 */
	private TextView _tvMineBorder = null;
	private TextView _tvMine = null;
	/**
	 * Shows the head count of the player's current spot with a crowding tier; left blank while the
	 * current spot is level 0.
	 */
	private TextView _tvMinePeopleNum = null;
	
	private ImageView _ivDetect = null;
	private TextView _tvDetectBorder = null;
	private TextView _tvDetect = null;
	
	/**
	 * The four token buttons are built in code in setupViews, not inflated, and start hidden;
	 * updateToken shows or hides them by position.
	 */
	private Button _btnConscription = null;
	private Button _btnRaid = null;
	private Button _btnDisturb = null;
	private Button _btnRun = null;
	/**
	 * Mining countdown on the main button, refreshed on each tick by updateMineCDToMain.
	 */
	private TextView _tvMineCD = null;
	/** 主容器 */
	private DragScaleableLayout _layMine = null;
	/** 行动操作界面 */
	private MineFightOperationView _operationView = null;
	/** 行动CD */
	private long _moveCD = 0;
	/** 是否统一行动CD时间标识 */
	private boolean _moveLoc = false;
	/** 挖矿CD */
	private long _mineCD = 0;
	/** 鼓舞CD */
	private long _boostCD = 0;
	/** 是否使用突袭 */
	private boolean _useRaid = false;
	/** 是否使用扰乱 */
	private boolean _useDisturb = false;
	/** 是否使用撤退 */
	private boolean _useRun = false;
	/** 具体数据信息页面 */
	private MineFightInfoView _mineFightInfoView = null;
	
	/** 是否结盟 */
	private boolean _isAlliance = false;
	/** 结盟对象国号 */
	private int _allianceKindomId = -1;
	
	/** 结盟图标 */
	private ImageView _ivAlliance = null;
	/**
	 * Alliance label pair, filled and shown only by updateAlliance.
	 */
	private TextView _tvAllianceBorder = null;
	private TextView _tvAlliance = null;
	
	/** 弱国加成状态图标 */
	private ImageView _ivWeakBuff = null;
	/** 弱国加成效果描述 */
	private TextView _tvWeakBuffBorder = null;
	/**
	 * Tier name and effect text for the weak-kingdom bonus, each with a stroked outline copy; all
	 * five views are shown or hidden together in updateWeakBuff.
	 */
	private TextView _tvWeakBuff = null;
	private TextView _tvWeakBuffDescriptionBorder = null;
	private TextView _tvWeakBuffDescription = null;
	/** 令牌容器 */
	private LinearLayout _layToken = null;
	/** 玩家角色 */
	private MineFightPlayerView _playerView = null;
	/** 结盟状态JSON数据 */
	private JSONArray _allianceValue = null;
	/** 帮助按钮 */
	private Button _btnHelp = null;
	/** 观战复选框 */
	private CheckBox _ckFight = null;
	/**
	 * Outline copies for the spectate and auto-mining checkbox labels, styled once in setupViews.
	 */
	private TextView _tvFightBorder = null;
	private TextView _tvAutoBorder = null;
	
	/** 战报列表 */
	private ListView _lvLog = null;
	/** 战报JSON列表数据 */
	private JSONArray _rls = null;
	/** 战报log适配器 */
	LogAdapter _logAdapter = null;
	
	/** 自动挖矿 */
	CheckBox _ckAuto = null;
	
	
	
	/**
	 * All three constructors only defer to the base; child fields stay null until onFinishInflate
	 * runs setupViews.
	 */
	public MineFightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MineFightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MineFightView(Context context) {
		super(context);
	}

	@Override
	public void onDetachedFromWindow() {
		// Removing the listener stops onTimeTick, and with it auto-mining, once the view leaves
		// the window; it pairs with the registration in onAttachedToWindow.
		super.onDetachedFromWindow();
		// 时间心跳
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Ticks are delivered only between attach and detach, so countdowns and highlights freeze
		// while the view is off screen.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 设置UI
		setupViews();

		// 设置控制器
		MineFightViewController onController = new MineFightViewController(this);

		// setupViews has already filled every child field by this point, so the controller gets a
		// fully built view.
		setController(onController);

	}
	
	@Override
	public void setExitButtonOnClickListener(View.OnClickListener listener) {
		_btnExit.setOnClickListener(listener);
	}

	@Override
	public void setMineFightInfoOnClickListener(View.OnClickListener listener) {
		// Only the first getSize() children are mine spots; the player marker, added after them,
		// gets no listener.
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			_layMine.getChildAt(i).setOnClickListener(listener);
		}
		
	}
	
	@Override
	public boolean onKeyBackDown() {
		// Always reports the back key as handled, whatever the current state.
		return true;
	}
	

	@Override
	public void updateStatus(final JSONArray newValue) {
		// 遍历矿位标识
		for (int i = 0; i < newValue.length(); i++) {
			// Entry i sets the owner of child i, so the array must follow raw data order and be no
			// longer than the number of mine spots.
			MineFightInfoView infoView = (MineFightInfoView) _layMine.getChildAt(i);
			infoView.setKindomId(newValue.optInt(i));
		}
	}
	@Override
	public void setMineButtonOnClickListener(View.OnClickListener listener) {
		// All four pieces of the mine button share one listener, so a tap on the image, the flash
		// overlay or either label acts the same.
		_ivMine.setOnClickListener(listener);
		_ivMineFlash.setOnClickListener(listener);
		_tvMineBorder.setOnClickListener(listener);
		_tvMine.setOnClickListener(listener);
		
	}
	@Override
	public void setDetectButtonOnClickListener(View.OnClickListener listener) {
		_ivDetect.setOnClickListener(listener);
		
	}
	
	@Override
	public void setConscriptionButtonOnClickListener(
			View.OnClickListener listener) {
		_btnConscription.setOnClickListener(listener);
		
	}
	@Override
	public void setRaidButtonOnClickListener(View.OnClickListener listener) {
		_btnRaid.setOnClickListener(listener);
		
	}
	@Override
	public void setDisturbButtonOnClickListener(View.OnClickListener listener) {
		_btnDisturb.setOnClickListener(listener);
		
	}
	@Override
	public void setRunButtonOnClickListener(View.OnClickListener listener) {
		_btnRun.setOnClickListener(listener);
	}

	@Override
	public void updateWill(final int newValue) {
		_operationView.updateWill(newValue);
	}
	
	@Override
	public void updateMoveCD(final long newValue, boolean loc) {
		// Both values are only stored here; updateToOperation reads them on each tick and clears
		// _moveLoc once the countdown is over.
		this._moveCD = newValue;
		this._moveLoc = loc;
	}
	
	@Override
	public void updateMineCD(final long newValue) {
		// Only stored; canMine compares it with server time, and the button state changes on the
		// next tick.
		this._mineCD = newValue;
	}
	
	@Override
	public void updateBoostCD(final long newValue) {
		this._boostCD = newValue;
	}
	
	@Override
	public void setCanBoost(final boolean newValue) {
		_operationView.setCanBoost(newValue);
	}

	
	@Override
	public void updateDefineContinuous(final int newValue) {
		_operationView.updateDefineContinuous(newValue);
	}
	
	@Override
	public MineFightInfoView getMineFightInfoView() {
		return _mineFightInfoView;
	}
	@Override
	public int initPlayerId() {
		// Finds a spot held by the player's kingdom at level 0, marks it as the player's, makes it
		// the current spot and places the marker there; every other spot gets player id -1. The
		// loop does not stop at a match, so if several spots qualify the last one wins. If none
		// does, -1 is returned and _mineFightInfoView keeps its old value.
		byte kindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		int mineFightInfoId = -1;
		
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView view = (MineFightInfoView) _layMine
					.getChildAt(i);
			if (view.getKindomId() == kindomId && view.getLevel() == 0) {
				view.setPlayerId(playerId);
				mineFightInfoId = view.getMineFightInfoId();
				this._mineFightInfoView = view;
				desX = this._mineFightInfoView.getX_2();
				desY = this._mineFightInfoView.getY_2();
				
				// Pixel type 1 uses the smaller offsets of the 480x320 layout; every other type
				// uses the 800x480 ones. E.g. a spot at (200,100) on type 2 puts the marker at
				// (238,130).
				switch (ClientConfig.getPixelsType()) {
				case 1:
					desX += 26;
					desY += 15;
					break;
				case 2:
					desX += 38;
					desY += 30;
					break;
				case 3:
					desX += 38;
					desY += 30;
					break;
				default:
					desX += 38;
					desY += 30;
					break;
				}
				// The marker is placed at its spot at once, without the timed walk that
				// updatePlayerId uses.
				_playerView.setPosition(desX,desY);
				_playerView.play();
			} else {
				view.setPlayerId(-1);
			}
		}
		return mineFightInfoId;
	}
	
	@Override
	public void requestFocusFromPlayerView() {
		// Scrolls the map so the player marker lands near the centre of the screen. It does this
		// by giving the map layer negative margins, clamped so the map's far edge stays flush with
		// the screen edge.
		RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams(
				this._layMine.getLayoutParams().width, this._layMine.getLayoutParams().height);
		int MarginX = 0;
		int MarginY = 0;
		int pixelsWidth = ClientConfig.getScreenWidth();
		int pixelsHeight = ClientConfig.getScreenHeight();
		
		int posX = 0;
		int posY = 0;
		
		// Type 1 works in positions scaled by 0.65; any type other than 0 or 1 leaves both
		// positions at 0, so the map is not shifted.
		switch (Common.getTypes()) {
		case 0:
			posX = this._playerView.getX_2();
			posY = this._playerView.getY_2();
			break;
		case 1:
			posX = Math.round(this._playerView.getX_2() * 0.65f);
			posY = Math.round(this._playerView.getY_2() * 0.65f);
			break;
		default:
			break;
		}
		int bgWidth = this._layMine.getLayoutParams().width;
		int bgHeight = this._layMine.getLayoutParams().height;


		// E.g. screen width 800, map 3000, posX 600: 600 > 400, 1000 is not > 3000, 3000-1400 =
		// 1600 is not < 800, so MarginX = -(600-400) = -200 and the marker shows at screen x 400.
		// With posX 2800, 3200 > 3000 gives MarginX = 800-3000 = -2200, right edge flush. A posX
		// of 400 or less leaves the margin at 0.
		if (posX > pixelsWidth / 2) {
			if (posX + pixelsWidth / 2 > bgWidth) {
				MarginX = pixelsWidth - bgWidth ;
			} else {
				MarginX = -((bgWidth - (posX + pixelsWidth)) < pixelsWidth ? bgWidth
						- pixelsWidth : posX - pixelsWidth / 2);
			}

		} 
		// Same rule on the vertical axis with screen and map heights.
		if (posY > pixelsHeight / 2) {
			if (posY + pixelsHeight / 2 > bgHeight) {
				MarginY = pixelsHeight - bgHeight;
			} else {
				MarginY = -((bgHeight - (posY + pixelsHeight)) < pixelsHeight ? bgHeight
						- pixelsHeight : posY - pixelsHeight / 2);
			}
		}
		
		lpS.leftMargin = MarginX;
		lpS.topMargin = MarginY;
		// New params replace the old ones, keeping the current width and height and changing only
		// the two margins.
		this._layMine.setLayoutParams(lpS);

		Log.d(TAG, "PlayerX:"
				+ this._playerView.getX_2());
		Log.d(TAG, "PlayerY:"
				+ this._playerView.getY_2());
		Log.d(TAG, "getScreenWidth:" + ClientConfig.getScreenWidth());
		Log.d(TAG, "getScreenHeight:" + ClientConfig.getScreenHeight());
		Log.d(TAG, "width:" + this._layMine.getLayoutParams().width);
		Log.d(TAG, "height:" + this._layMine.getLayoutParams().height);
		Log.e(TAG, "MarginX:" + MarginX);
		Log.e(TAG, "MarginY:" + MarginY);
	}

	@Override
	public boolean isSpectators() {
		return _ckFight.isChecked();
	}
	
	@Override
	public void updateHistoryLog(JSONArray rls) {
		// With a null list the current adapter and rows are kept and only refreshed; _logAdapter
		// exists from setupViews, so this call is valid before any list arrives.
		if (rls != null) {
			_rls = rls;
			_logAdapter = new LogAdapter(_rls, getContext());
			_lvLog.setAdapter(_logAdapter);
		}
		_logAdapter.notifyDataSetChanged();
	}

	@Override
	public void addToHistoryList(JSONObject jo) {
		// _rls keeps insertion order while the adapter gets a reversed copy, so the newest entry
		// is listed first; e.g. A and B, then adding C, gives rows C, B, A.
		_rls.put(jo);
		JSONArray ja = new JSONArray();
		for (int i = _rls.length()-1; i >= 0; i--) {
			ja.put(_rls.optJSONObject(i));
		}
		_logAdapter = new LogAdapter(ja, getContext());
		_lvLog.setAdapter(_logAdapter);
	}
	
	/**
	 * Start and end points of the marker walk. initPlayerId also sets desX/desY, and orgX/orgY are
	 * refreshed from the marker when a walk ends.
	 */
	int orgX = -1;
	int orgY = -1;
	int desX = -1;
	int desY = -1;
	
	
	/**
	 * Step counter from 0 to 30 for the current walk; it is shared with the timer thread and reset
	 * to 0 when a walk ends.
	 */
	int moveStep = 0;
	
	/**
	 * Built in a field initializer, so it handles messages on the looper of the thread that
	 * constructed this view; the timer thread sends positions through it so setPosition runs there
	 * and not on the timer thread.
	 */
	Handler moveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			_playerView.setPosition(msg.arg1, msg.arg2);
		}
	};
	
	@Override
	public void updatePlayerId(final int newValue) {
		// Gives the player's mark to the spot whose id equals newValue and claims it for the
		// player's kingdom, clears the mark on every other spot, then walks the marker there. A
		// matching spot is needed; without one, targetView keeps the previous target.
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		byte kindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView infoView = (MineFightInfoView) _layMine.getChildAt(i);
			if (infoView.getMineFightInfoId() == newValue) {
				infoView.setPlayerId(playerId);
				infoView.setKindomId(kindomId);
				this._mineFightInfoView = infoView;
				this.targetView = infoView;
			} else {
				infoView.setPlayerId(-1);
			}
		}
		Log.e(TAG, "targetX:" + this.targetView.getX_2() +" targetY:" + this.targetView.getY_2());
		orgX = this._playerView.getX_2();
		orgY = this._playerView.getY_2();
		desX = this.targetView.getX_2();
		desY = this.targetView.getY_2();
		// The X offset depends only on pixel type; Y also depends on the target's level, and a
		// level outside 1 to 5 adds nothing to Y. E.g. pixel type 2 and a level 4 spot at
		// (300,200) gives (338,220).
		switch (ClientConfig.getPixelsType()) {
		case 1:
			desX += 26;
			switch (this.targetView.getLevel()) {
			case 1:
				desY += 20;
				break;
			case 2:
				desY += 15;
				break;
			case 3:
				desY += 20;
				break;
			case 4:
				desY += 10;
				break;
			case 5:
				desY += 15;
				break;
			}
			break;
		case 2:
			desX += 38;
			switch (this.targetView.getLevel()) {
			case 1:
				desY += 30;
				break;
			case 2:
				desY += 30;
				break;
			case 3:
				desY += 30;
				break;
			case 4:
				desY += 20;
				break;
			case 5:
				desY += 30;
				break;
			}
			break;
		case 3:
			desX += 38;
			switch (this.targetView.getLevel()) {
			case 1:
				desY += 30;
				break;
			case 2:
				desY += 30;
				break;
			case 3:
				desY += 30;
				break;
			case 4:
				desY += 20;
				break;
			case 5:
				desY += 30;
				break;
			}
			break;
		default:
			desX += 38;
			switch (this.targetView.getLevel()) {
			case 1:
				desY += 30;
				break;
			case 2:
				desY += 30;
				break;
			case 3:
				desY += 30;
				break;
			case 4:
				desY += 20;
				break;
			case 5:
				desY += 30;
				break;
			}
			break;
		}
		
		
		// Fires every 20 ms starting now. Steps 0 to 30 give 31 positions, so a walk takes about
		// 620 ms before the timer cancels itself. Each step uses integer division: orgX 100 to
		// desX 160 at step 15 gives 100 + 60*15/30 = 130.
		final Timer t = new Timer();
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				if (moveStep <= 30) {
					int x = orgX + ((desX - orgX) * moveStep / 30);
					int y = orgY + ((desY - orgY) * moveStep / 30);
					
					Message msg = moveHandler.obtainMessage();
					msg.arg1 = x;
					msg.arg2 = y;
					msg.sendToTarget();
					moveStep++;
				} else {
					// After cancelling, the start point is read back from the marker, so the next
					// walk begins where this one ended.
					t.cancel();
					moveStep = 0;
					orgX = _playerView.getX_2();
					orgY = _playerView.getY_2();
				}
			}
		}, 0, 20);
	}
	
	@Override
	public void showDouble(final int newValue) {
		// Exactly the spot whose id is newValue shows the double mark and all others hide it; an
		// id with no match hides it everywhere.
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			
			MineFightInfoView view = (MineFightInfoView) _layMine.getChildAt(i);
			if (view.getMineFightInfoId() == newValue) {
				view.showDouble();
			} else {
				view.hiddenDouble();
			}
		}
	}
	
	@Override
	public void updateMinePeopleNum(final int newValue) {
		// Nothing is updated until a current spot has been chosen by initPlayerId or
		// updatePlayerId.
		if (_mineFightInfoView != null) {
			int level = _mineFightInfoView.getLevel();
			if (level == 0) {
				_tvMinePeopleNum.setText("");
			} else {
				// MINE_PEOPLE_MAX is indexed by level. The text shows a cap of 25 when that
				// maximum is 100 and 10 otherwise, while the tier below is worked out from the
				// table value.
				int maxValue = MineFightConstant.MINE_PEOPLE_MAX[level];
				String text = "";
				if (maxValue == 100) {
					text = "所在地区人数：" + newValue + "/" + 25;
				} else {
					text = "所在地区人数：" + newValue + "/" + 10;
				}
				Double dPeopleNum = new Double(newValue);
				Double dMaxNum = new Double(maxValue);
				// rate is the head count divided by the table maximum, rounded to two places half
				// up; maxValue must be non-zero, since BigDecimal rejects an infinite quotient.
				// E.g. 12 of 100 gives 0.12, which falls in (0.1, 0.25] and adds the 80% tier; 7
				// of 10 gives 0.7, the 20% tier.
				Double result = dPeopleNum/dMaxNum;
				BigDecimal bDecimal = new BigDecimal(result);
				double rate = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				if (rate >=0 && rate <= 0.1) {
					text += " 富余（100%）";
				} else if (rate > 0.1 && rate <= 0.25) {
					text += " 正常（80%）";
				} else if (rate > 0.25 && rate <= 0.6) {
					text += " 拥挤（50%）";
				} else if (rate > 0.6) {
					text += " 人海（20%）";
				}
				_tvMinePeopleNum.setText(text);
			}
		}
	}
	
	@Override
	public void showCanMove() {
		// Marks a spot as movable when it is a neighbour of the current spot (listed in its
		// relationship ids), is not level 0, and is held by the player's kingdom, by the allied
		// kingdom while an alliance holds, or by -1. _mineFightInfoView must be set. As a side
		// effect it refreshes _allianceKindomId from _allianceValue.
		int[] relationship = this._mineFightInfoView.getRelationship();
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView targetView = (MineFightInfoView) _layMine.getChildAt(i);
			// The mark is cleared before the search, so a spot keeps it only if it still qualifies
			// on this call.
			targetView.hiddenMove();
			for (int j = 0; j < relationship.length; j++) {
				byte kindomId = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getKindomId();
				if (MineFightConstant.isAlliance(_allianceValue)) {
					_allianceKindomId = MineFightConstant.analysisAllianceKindomId(_allianceValue);
					if (targetView.getMineFightInfoId() == relationship[j] 
							&& targetView.getLevel() != 0
							&& (targetView.getKindomId() == kindomId 
							|| targetView.getKindomId() == _allianceKindomId
							|| targetView.getKindomId() == -1)) {
						targetView.showMove();
						// One matching neighbour id is enough, so the inner search stops at the
						// first hit.
						break;
					}
				} else {
					if (targetView.getMineFightInfoId() == relationship[j] 
							&& targetView.getLevel() != 0
							&& (targetView.getKindomId() == kindomId || targetView.getKindomId() == -1)) {
						targetView.showMove();
						break;
					}
				}
				
			}
		}
	}
	
	@Override
	public void showCanAttack() {
		// Mirror of showCanMove: marks neighbours that are not level 0 and are held by a kingdom
		// other than the player's, the ally's or -1 as raidable, after clearing every raid mark.
		int[] relationship = this._mineFightInfoView.getRelationship();
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView targetView = (MineFightInfoView) _layMine.getChildAt(i);
			targetView.hiddenRaid();
			for (int j = 0; j < relationship.length; j++) {
				byte kindomId = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getKindomId();
				if (MineFightConstant.isAlliance(_allianceValue)) {
					_allianceKindomId = MineFightConstant.analysisAllianceKindomId(_allianceValue);
					if (targetView.getMineFightInfoId() == relationship[j] 
							&& targetView.getLevel() != 0
							&& targetView.getKindomId() != kindomId 
							&& targetView.getKindomId() != _allianceKindomId
							&& targetView.getKindomId() != -1) {
						targetView.showRaid();
						break;
					}
				} else {
					if (targetView.getMineFightInfoId() == relationship[j] 
							&& targetView.getLevel() != 0
							&& targetView.getKindomId() != kindomId 
							&& targetView.getKindomId() != -1) {
						targetView.showRaid();
						break;
					}
				}
				
			}
		}
	}
	
	@Override
	public void showTokenFromId(int tokenId) {
		// Token 1 checks every spot on the map, not just neighbours, and marks it raidable when it
		// is not level 0 and held by a kingdom other than the player's, the ally's or -1. Token 2
		// marks every non-level-0 spot held by the player, the ally or -1 as movable. Token 3
		// marks neighbours not held by the player or ally as disturbable and, unlike 1 and 2,
		// clears no marks. Any other id does nothing. The alliance test here uses the stored
		// _isAlliance and _allianceKindomId.
		int myKindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		int myPlayerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		switch (tokenId) {
		case 1:
			for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
				MineFightInfoView view = (MineFightInfoView) _layMine.getChildAt(i);
				int kindomId = view.getKindomId();
				if (_isAlliance) {
					if (kindomId != _allianceKindomId && kindomId != myKindomId 
							&& kindomId != -1
							&& view.getLevel() != 0) {
						view.showRaid();
					} else {
						view.hiddenRaid();
					}
				} else {
					if (kindomId != myKindomId && kindomId != -1
							&& view.getLevel() != 0) {
						view.showRaid();
					} else {
						view.hiddenRaid();
					}
				}
			}
			break;
		case 2:
			for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
				MineFightInfoView view = (MineFightInfoView) _layMine.getChildAt(i);
				int kindomId = view.getKindomId();
				int level = view.getLevel();
				if (_isAlliance) {
					if (kindomId != _allianceKindomId && kindomId != myKindomId 
							&& kindomId != -1) {
						view.hiddenMove();
					} else {
						if (level != 0) {
							view.showMove();
						} else {
							view.hiddenMove();
						}
					}
				} else {
					if (kindomId != myKindomId && kindomId != -1) {
						view.hiddenMove();
					} else {
						if (level != 0) {
							view.showMove();
						} else {
							view.hiddenMove();
						}
					}
				}
			}
			
			break;
		case 3:
			// Token 3 needs a current spot, since only its neighbours are considered.
			int[] relationship = this._mineFightInfoView.getRelationship();
			for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
				MineFightInfoView view = (MineFightInfoView) _layMine.getChildAt(i);
				for (int j = 0; j < relationship.length; j++) {
					if (relationship[j] == view.getMineFightInfoId()) {
						if (_isAlliance) {
							if (view.getKindomId() != myKindomId && view.getKindomId() != _allianceKindomId) {
								view.showDisturb();
							}
						} else {
							if (view.getKindomId() != myKindomId) {
								view.showDisturb();
							}
						}
						break;
					}
				}
				
				
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void hiddenTokenFromId(int tokenId) {
		// Clears the mark of the given token's kind on every spot; unknown ids do nothing.
		switch (tokenId) {
		case 1:
			for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
				MineFightInfoView view = (MineFightInfoView) _layMine.getChildAt(i);
				view.hiddenRaid();
			}
			break;
		case 2:
			for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
				MineFightInfoView view = (MineFightInfoView) _layMine.getChildAt(i);
				view.hiddenMove();
			}
			break;
		case 3:
			for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
				MineFightInfoView view = (MineFightInfoView) _layMine.getChildAt(i);
				view.hiddenDisturb();
				
			}
			break;
		default:
			break;
		}
	}
	
	MineFightInfoView targetView = null;
	
	@Override
	public void setHelpButtonOnClickListener(View.OnClickListener listener) {
		_btnHelp.setOnClickListener(listener);
	}

	/**
	 * Shared dialog instance; timeToExit checks isShowing on it so the end notice is not opened
	 * again on each tick.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();

	@Override
	public void initBoost(final JSONObject newValue) {
		JSONObject jo = newValue;
		// optInt reads a missing or non-numeric key as 0, so absent counters start the panel at
		// zero.
		int atkNum = jo.optInt("aa");
		int defNum = jo.optInt("da");
		int winNum = jo.optInt("wa");
		Log.d(TAG, "initBoost---->初始化鼓舞数值[攻:" + atkNum + ",防:" + defNum + ",连:"
				+ winNum + "]");
		_operationView.initBoost(atkNum, defNum, winNum);
	}
	@Override
	public void updateBoost(final int type) {
		Log.d(TAG, "updateBoost---->更新鼓舞数值[type:" + type + "]");
		_operationView.updateBoost(type);
	}
	
	@Override
	public void updateToken(final JSONArray newValue) {
		JSONArray ja = newValue;
		Log.d(TAG, "updateToken---->更新令牌[" + ja + "]");
		// Child i of the token bar follows entry i: 1 shows it, and anything else, including a
		// missing entry, hides it. The children were added as conscription, raid, run, disturb,
		// and that order fixes what each array position controls.
		for (int i = 0; i < _layToken.getChildCount(); i++) {
			View v = _layToken.getChildAt(i);
			if (ja.optInt(i) == 1) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void showNumberFromDetect(final JSONArray newValue) {
		JSONArray ja = newValue;
		
		// Entry i of the array is the count for the i-th neighbour id of the current spot, so both
		// must use the same order. Level 0 neighbours show nothing, and spots not reached here
		// keep whatever number they already show.
		int[] relationship = this._mineFightInfoView
				.getRelationship();
		for (int i = 0; i < relationship.length; i++) {
			for (int j = 0; j < MineFightRawDataMgr.getInstance().getSize(); j++) {
				MineFightInfoView view = (MineFightInfoView) _layMine
						.getChildAt(j);
				if (relationship[i] == view.getMineFightInfoId()
						&& view.getLevel() != 0) {
					view.showNumber(ja.optInt(i));
				}
			}
		}
	}
	
	@Override
	public void hiddenNumberFromDetect() {
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView view = (MineFightInfoView) _layMine.getChildAt(i);
			view.hiddenNumber();
		}
	}
	
	@Override
	public void updateAlliance(final JSONArray newValue) {
		JSONArray alliance = newValue;
		Log.d(TAG, "updateToken---->更新结盟状态[" + alliance + "]");
		// The raw array is kept for showCanMove and showCanAttack, which work out the allied
		// kingdom from it again on each call.
		_allianceValue = alliance;
		_isAlliance = MineFightConstant.isAlliance(alliance);
		if (isAlliance()) {
			String kindomName = "";
			// Index i is taken as a kingdom id. The names of every index with a non-zero entry are
			// joined with no separator before the suffix. _allianceKindomId is not set here, so it
			// keeps its last value until showCanMove or showCanAttack runs.
			for (int i = 0; i < alliance.length(); i++) {
				if (alliance.optInt(i) != 0) {
					kindomName += KindomDefine.getName((byte) i);
				}
			}
			_tvAllianceBorder.setText(kindomName + "结盟");
			_tvAlliance.setText(kindomName + "结盟");
			_tvAllianceBorder.setVisibility(View.VISIBLE);
			_ivAlliance.setVisibility(View.VISIBLE);
			_tvAlliance.setVisibility(View.VISIBLE);
		} else {
			_tvAllianceBorder.setVisibility(View.GONE);
			_ivAlliance.setVisibility(View.GONE);
			_tvAlliance.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void updateWeakBuff(final JSONArray newValue) {
		JSONArray weakBuffJa = newValue;
		Log.d(TAG, "updateToken---->更新弱国加成状态[" + weakBuffJa + "]");
		int myKindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		// The entry at the player's kingdom id picks the tier. optInt returns 0 for a missing or
		// non-numeric entry, so those show the first tier; any value other than 0, 1 or 2 hides
		// all five views.
		int type = weakBuffJa.optInt(myKindomId);
		
		
		switch (type) {
		case 0:
			_tvWeakBuff.setText("同仇敌忾");
			_tvWeakBuffBorder.setText("同仇敌忾");
			_tvWeakBuffDescription.setText("攻防+10%");
			_tvWeakBuffDescriptionBorder.setText("攻防+10%");
			_tvWeakBuff.setVisibility(View.VISIBLE);
			_ivWeakBuff.setBackgroundResource(R.drawable.minefight_buff_tcdk);
			_ivWeakBuff.setVisibility(View.VISIBLE);
			_tvWeakBuffBorder.setVisibility(View.VISIBLE);
			_tvWeakBuffDescription.setVisibility(View.VISIBLE);
			_tvWeakBuffDescriptionBorder.setVisibility(View.VISIBLE);
			break;
		case 1:
			_tvWeakBuff.setText("背水一战");
			_tvWeakBuffBorder.setText("背水一战");
			_tvWeakBuffDescription.setText("攻防+30%");
			_tvWeakBuffDescriptionBorder.setText("攻防+30%");
			_tvWeakBuff.setVisibility(View.VISIBLE);
			_ivWeakBuff.setBackgroundResource(R.drawable.minefight_buff_bsyz);
			_ivWeakBuff.setVisibility(View.VISIBLE);
			_tvWeakBuffBorder.setVisibility(View.VISIBLE);
			_tvWeakBuffDescription.setVisibility(View.VISIBLE);
			_tvWeakBuffDescriptionBorder.setVisibility(View.VISIBLE);
			break;
		case 2:
			_tvWeakBuff.setText("破釜沉舟");
			_tvWeakBuffBorder.setText("破釜沉舟");
			_tvWeakBuffDescription.setText("攻防+50%");
			_tvWeakBuffDescriptionBorder.setText("攻防+50%");
			_tvWeakBuff.setVisibility(View.VISIBLE);
			_ivWeakBuff.setBackgroundResource(R.drawable.minefight_buff_pfcz);
			_ivWeakBuff.setVisibility(View.VISIBLE);
			_tvWeakBuffBorder.setVisibility(View.VISIBLE);
			_tvWeakBuffDescription.setVisibility(View.VISIBLE);
			_tvWeakBuffDescriptionBorder.setVisibility(View.VISIBLE);
			break;
		default:
			_tvWeakBuff.setVisibility(View.GONE);
			_ivWeakBuff.setVisibility(View.GONE);
			_tvWeakBuffBorder.setVisibility(View.GONE);
			_tvWeakBuffDescription.setVisibility(View.GONE);
			_tvWeakBuffDescriptionBorder.setVisibility(View.GONE);
			break;
		}
	}
	

	@Override
	public boolean raidToggle() {
		// The image is chosen from the old state, then the flag flips and the new state is
		// returned; e.g. starting from false it shows the pressed image and returns true.
		// showAroundTarget reads these flags.
		_btnRaid.setBackgroundResource(!_useRaid ? R.drawable.btn_minefight_xi_down : R.drawable.btn_minefight_xi);
		_useRaid = !_useRaid;
		return _useRaid;
	}
	
	@Override
	public boolean disturbToggle() {
		_btnDisturb.setBackgroundResource(!_useDisturb ? R.drawable.btn_minefight_rao_down : R.drawable.btn_minefight_rao);
		_useDisturb = !_useDisturb;
		return _useDisturb;
	}
	
	@Override
	public boolean runToggle() {
		_btnRun.setBackgroundResource(!_useRun ? R.drawable.btn_minefight_chi_down : R.drawable.btn_minefight_chi);
		_useRun = !_useRun;
		return _useRun;
	}
	
	@Override
	public boolean canMine() {
		// Strictly earlier than server time: a cooldown equal to the current time still blocks
		// mining, and canMove below uses the same rule.
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		return this._mineCD < currentServerTime ;
	}
	
	@Override
	public boolean canMove() {
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		return this._moveCD < currentServerTime ;
	}
	
	@Override
	public boolean isAlliance() {
		return _isAlliance;
	}
	
	@Override
	public int getAllianceKindomId() {
		return _allianceKindomId;
	}
	
	@Override
	public void onTimeTick(final long currentServerTime) {
		// Order on each tick: exit countdown and end notice, neighbour highlights, operation panel
		// text, then the main mine button.
		this.timeToExit(currentServerTime);
		this.showAroundTarget(currentServerTime);
		this.updateToOperation(currentServerTime);
		this.updateMineCDToMain(currentServerTime);
		//自动挖矿
		if (_ckAuto.isChecked() && canMine() && getMineFightInfoView() != null && getMineFightInfoView().getLevel() != 0) {
			GameMain
			.getInstance()
			.sendMsgToServer(
					ProtocolDefine
							.makeProtocolMsg(3104),
					0);
		}
		
	}
	
	private void timeToExit(long currentServerTime) {
		// Works out today's closing time by formatting the server time, replacing everything from
		// the first space with 21:10:00 and parsing it back, so a formatted time of 9:05:00
		// becomes 21:10:00 on the same day.
		Date now = Common.getDate(currentServerTime);
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
		String nowStr = sdf.format(now);
		try {
			Date finishTime = sdf.parse(nowStr.replace(nowStr.substring(nowStr.indexOf(" ")), " 21:10:00"));
			// The parsed time is in milliseconds and is divided by 1000 to compare with server
			// time in seconds; once closing time has passed the countdown text is empty.
			_tvExitBorder.setText(formatCountDown(finishTime.getTime()/1000, currentServerTime));
			_tvExit.setText(formatCountDown(finishTime.getTime()/1000, currentServerTime));
			
			// After closing time the end notice opens with no close icon. Its confirm button
			// closes it and posts message -650 to the main thread.
			if (now.after(finishTime) && !dialog.isShowing()) {
				dialog.setCloseIcon(View.GONE);
				dialog.setMessage("银矿战已结束，点击确定退出银矿战返回到主城。");
				dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						dialog.close();
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
					}
				});
				dialog.showAuto();
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Takes the gap in seconds and returns HH:MM:SS, or MM:SS when under an hour; a gap of zero or
	 * less gives an empty string, which callers treat as ready. Days are worked out but not
	 * printed, so for 25 hours only the hour remainder 1 appears.
	 */
	private String formatCountDown(long cd, long currentServerTime) {
		String ret = "";
		if (cd - currentServerTime > 0) {
			// E.g. a gap of 3725 gives 3,725,000 ms, day 0, hour 1, min 62-60 = 2, s 3725-3600-120
			// = 5, printed as 01:02:05; a gap of 65 prints 01:05.
			long s = (cd - currentServerTime)*1000L;
			long day = s / (1000 * 60 * 60 * 24);
			long hour = (s / (1000 * 60 * 60)) - (day * 24);
			long min = ((s / (60 * 1000)) - (day * 24 * 60) - (hour * 60));
			s = (s / 1000 - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60));
			if (s >= 0 && s < 10) {
				ret = "0" + s;
			} else {
				ret = String.valueOf(s);
			}
			if (min < 10) {
				ret = "0" + min + ":" + ret;
			} else {
				ret = min + ":" + ret;
			}
			if(hour > 0 && hour < 10){
				ret = "0" + hour + ":" + ret;
			} else if(hour >= 10){
				ret = hour + ":" + ret;
			}
		}
		return ret;
	}
	
	private void setupViews() {
		// Looks up the inflated children, styles the outline labels, wires both checkboxes and the
		// log list, builds the token bar and then the map layer; the map must exist before the
		// id-hiding loop further down.
		_operationView = (MineFightOperationView) this.findViewById(R.id.mineFight_layOperation);
		_btnExit = (Button) this.findViewById(R.id.mineFight_btnExit);
		_tvExitBorder = (TextView) this.findViewById(R.id.mineFight_tvExitBorder);
		// Stroke width, fill-and-stroke and fake bold turn this copy into an outline drawn around
		// its plain twin; the other Border labels get the same treatment.
		_tvExitBorder.getPaint().setStrokeWidth(3);
		_tvExitBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvExitBorder.getPaint().setFakeBoldText(true);
		_tvExit = (TextView) this.findViewById(R.id.mineFight_tvExit);
		_ivMine = (ImageView) this.findViewById(R.id.mineFight_ivMine);
		_ivMineFlash = (ImageView) this.findViewById(R.id.mineFight_ivMineFlash);
		_tvMineBorder = (TextView) this.findViewById(R.id.mineFight_tvMineBorder);
		_tvMineBorder.getPaint().setStrokeWidth(3);  
		_tvMineBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvMineBorder.getPaint().setFakeBoldText(true);
		_tvMine = (TextView) this.findViewById(R.id.mineFight_tvMine);
		_tvMinePeopleNum = (TextView) this.findViewById(R.id.mineFight_tvMinePeopleNum);
		_ivDetect = (ImageView) this.findViewById(R.id.mineFight_ivDetect);
		_tvDetectBorder = (TextView) this.findViewById(R.id.mineFight_tvDetectBorder);
		_tvDetectBorder.getPaint().setStrokeWidth(3);  
		_tvDetectBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvDetectBorder.getPaint().setFakeBoldText(true);
		_tvDetect = (TextView) this.findViewById(R.id.mineFight_tvDetect);
		_tvMineCD = (TextView) this.findViewById(R.id.mineFight_tvMineCD);
		
		_ivAlliance = (ImageView) this.findViewById(R.id.mineFight_ivBuff2);
		_tvAllianceBorder = (TextView) this.findViewById(R.id.mineFight_tvAllianceBorder);
		_tvAllianceBorder.getPaint().setStrokeWidth(2);  
		_tvAllianceBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvAllianceBorder.getPaint().setFakeBoldText(true);
		_tvAllianceBorder.setTextColor(Color.WHITE);
		_tvAlliance = (TextView) this.findViewById(R.id.mineFight_tvAlliance);
		_tvAlliance.setTextColor(Color.BLACK);
		_ivWeakBuff = (ImageView) this.findViewById(R.id.mineFight_ivBuff1);
		_tvWeakBuff = (TextView) this.findViewById(R.id.mineFight_tvWeakBuff);
		_tvWeakBuff.setTextColor(Color.BLACK);
		_tvWeakBuffBorder = (TextView) this.findViewById(R.id.mineFight_tvWeakBuffBorder);
		_tvWeakBuffBorder.getPaint().setStrokeWidth(2);  
		_tvWeakBuffBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvWeakBuffBorder.getPaint().setFakeBoldText(true);
		_tvWeakBuffBorder.setTextColor(Color.WHITE);
		_tvWeakBuffDescriptionBorder = (TextView) this.findViewById(R.id.mineFight_tvWeakBuffDescriptionBorder);
		_tvWeakBuffDescriptionBorder.getPaint().setStrokeWidth(2);  
		_tvWeakBuffDescriptionBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvWeakBuffDescriptionBorder.getPaint().setFakeBoldText(true);
		_tvWeakBuffDescriptionBorder.setTextColor(Color.WHITE);
		_tvWeakBuffDescription = (TextView) this.findViewById(R.id.mineFight_tvWeakBuffDescription);
		_tvWeakBuffDescription.setTextColor(Color.BLACK);
		_btnHelp = (Button) this.findViewById(R.id.mineFightOperation_btnHelp);
		_ckFight = (CheckBox) this.findViewById(R.id.mineFight_ckFight);
		// The spectate box reads from and writes back to the static
		// MineFightConstant.isSpectators, so its state outlives this view.
		_ckFight.setChecked(MineFightConstant.isSpectators);
		if(ClientConfig.isOver1920X1080()){
			Common.setCompoundDrawables(_ckFight);
		}
		_ckFight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				MineFightConstant.isSpectators = isChecked;
			}
		});
		
		// The auto box is only read by onTimeTick; checking it just shows a toast.
		_ckAuto = (CheckBox) this.findViewById(R.id.mineFight_ckAuto);
		_ckAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ToastMgr.getInstance().showToast("已开启自动挖矿，离开活动界面时自动挖矿停止");
				}
			}
		});
		if(ClientConfig.isOver1920X1080()){
			Common.setCompoundDrawables(_ckFight);
			Common.setCompoundDrawables(_ckAuto);
		}
		_tvFightBorder = (TextView) this.findViewById(R.id.mineFight_tvFightBorder);
		_tvFightBorder.getPaint().setStrokeWidth(2);  
		_tvFightBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvFightBorder.getPaint().setFakeBoldText(true);
		
		_tvAutoBorder = (TextView) this.findViewById(R.id.mineFight_tvAutoBorder);
		_tvAutoBorder.getPaint().setStrokeWidth(2);  
		_tvAutoBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvAutoBorder.getPaint().setFakeBoldText(true);
		
		_lvLog = (ListView) this.findViewById(R.id.mineFightOperation_lvReport);
		// Starts with an empty list so the adapter is never null for updateHistoryLog and
		// addToHistoryList.
		_rls = new JSONArray();
		_logAdapter = new LogAdapter(_rls, getContext());
		_lvLog.setAdapter(_logAdapter);
		
		_lvLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The cast relies on LogAdapter returning JSONObject rows; the row's rl field is
				// sent with message -500.
				JSONObject obj = (JSONObject) parent.getAdapter().getItem(position);
				String battleId = obj.optString("rl");
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-500, battleId));
			}
		});
		
		LinearLayout.LayoutParams lpToken = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each token button gets a 10 px bottom margin.
		lpToken.setMargins(0, 0, 0, 10);
		_btnConscription = new Button(getContext());
		_btnConscription.setBackgroundResource(R.drawable.btn_minefight_zheng);
		_btnRaid = new Button(getContext());
		_btnRaid.setBackgroundResource(R.drawable.btn_minefight_xi);
		_btnRun = new Button(getContext());
		_btnRun.setBackgroundResource(R.drawable.btn_minefight_chi);
		_btnDisturb = new Button(getContext());
		_btnDisturb.setBackgroundResource(R.drawable.btn_minefight_rao);
		_layToken = (LinearLayout) this.findViewById(R.id.mineFight_layToken);
		// The order in which the buttons are added sets their child index, which updateToken
		// relies on.
		_layToken.addView(_btnConscription, lpToken);
		_layToken.addView(_btnRaid, lpToken);
		_layToken.addView(_btnRun, lpToken);
		_layToken.addView(_btnDisturb, lpToken);
		
		_btnConscription.setVisibility(View.GONE);
		_btnRaid.setVisibility(View.GONE);
		_btnRun.setVisibility(View.GONE);
		_btnDisturb.setVisibility(View.GONE);
		
		// Pixel type 1 builds the 480x320 map; every other type builds the 800x480 one.
		switch (ClientConfig.getPixelsType()) {
		case 1:
			setup480x320();
			break;
		case 2:
			setup800x480();
			break;
		case 3:
			setup800x480();
			break;
		default:
			setup800x480();
			break;
		}
		
		
		
		// Spots whose id is in this list are hidden. They stay children of the map, so index loops
		// still reach them.
		int[] test = {
				1,2,3,
				5,6,
				9,10,
				12,13,16,20,
				23,
				31,32,33,34,35,36,
				};
		
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView infoView = (MineFightInfoView) _layMine.getChildAt(i);
			int mId = infoView.getMineFightInfoId();
			for (int j = 0; j < test.length; j++) {
				if (test[j] == mId) {
					infoView.setVisibility(View.GONE);
				}
			}
			
		}
		
		
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		/*
		 * 为ArrayList添加数据
		 */
		for (int i = 0; i < 10; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("text", "text" + i);
			data.add(map);
		}
		
		// Under the Vietnam flag the four button labels are set to 8 sp in high-definition mode
		// and to 10 px otherwise.
		if(UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode()){
				_tvMineBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvMine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvDetect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvDetectBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}else{
				_tvMineBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvMine.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvDetect.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvDetectBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}
	
	private void setup800x480() {
		// The map layer is inserted at index 0 of this view, so it sits beneath the panels. Spots
		// are added first in raw data order and the marker last, which keeps child i matched to
		// raw record i for every index loop.
		_layMine = new DragScaleableLayout(getContext(), true);
		_layMine.setBackgroundResource(R.drawable.minefight_bg);
		_layMine.removeAllViews();
		int width = MineFightConstant.BG_WIDTH_800x480;
		int height = MineFightConstant.BG_HEIGHT_800x480;
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height, 0, 0);
		this.addView(_layMine, 0, lp);
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView infoView = (MineFightInfoView) GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.minefight_info, null);
			MineFightInfoRaw infoRaw = MineFightRawDataMgr.getInstance().getData(i);
			infoView.setData(infoRaw.getId(), infoRaw.getLevel(), -1, infoRaw.getRelationship());
			// The image table is indexed by level and the location table by record position, so
			// the location table needs an entry for each record.
			infoView.setBgImg(MineFightConstant.mineFightInfoImg[infoRaw.getLevel()]);
			int w = MineFightConstant.MINE_WIDTH_800x480;
			int h = MineFightConstant.MINE_HEIGHT_800x480;
			int x = MineFightConstant.mineFightInfoLocation800x480[i][0];
			int y = MineFightConstant.mineFightInfoLocation800x480[i][1];
			AbsoluteLayout.LayoutParams layoutParams = new  AbsoluteLayout.LayoutParams(w, h, x, y);
			_layMine.addView(infoView,layoutParams);
		}
		
		_playerView = (MineFightPlayerView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.minefight_player, null);
		int pWidth = MineFightConstant.PLAYER_WIDTH_800x480;
		int pHeight = MineFightConstant.PLAYER_HEIGHT_800x480;
		// The marker starts off the map at minus its own size, out of view until initPlayerId
		// places it.
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(pWidth, pHeight, -pWidth, -pHeight);
		_layMine.addView(_playerView,layoutParams);
		
		// The layer is given the screen bounds at once, before any layout pass.
		_layMine.layout(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());
	}
	
	private void setup480x320() {
		// Same build as setup800x480, using the 480x320 size constants and location table.
		_layMine = new DragScaleableLayout(getContext(), true);
		_layMine.setBackgroundResource(R.drawable.minefight_bg);
		_layMine.removeAllViews();
		int width = MineFightConstant.BG_WIDTH_480x320;
		int height = MineFightConstant.BG_HEIGHT_480x320;
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height, 0, 0);
		this.addView(_layMine, 0, lp);
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView infoView = (MineFightInfoView) GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.minefight_info, null);
			MineFightInfoRaw infoRaw = MineFightRawDataMgr.getInstance().getData(i);
			infoView.setData(infoRaw.getId(), infoRaw.getLevel(), -1, infoRaw.getRelationship());
			infoView.setBgImg(MineFightConstant.mineFightInfoImg[infoRaw.getLevel()]);
			int w = MineFightConstant.MINE_WIDTH_480x320;
			int h = MineFightConstant.MINE_HEIGHT_480x320;
			int x = MineFightConstant.mineFightInfoLocation480x320[i][0];
			int y = MineFightConstant.mineFightInfoLocation480x320[i][1];
			AbsoluteLayout.LayoutParams layoutParams = new  AbsoluteLayout.LayoutParams(w, h, x, y);
			_layMine.addView(infoView,layoutParams);
		}
		
		_playerView = (MineFightPlayerView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.minefight_player, null);
		int pWidth = MineFightConstant.PLAYER_WIDTH_480x320;
		int pHeight = MineFightConstant.PLAYER_HEIGHT_480x320;
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(pWidth, pHeight, -pWidth, -pHeight);
		_layMine.addView(_playerView,layoutParams);
		
		_layMine.layout(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());
	}
	
	
	private void updateMineCDToMain(long currentServerTime) {
		// The main button shows the bare mining countdown in red; it is empty once mining is
		// ready.
		String mineCountDown = formatCountDown(_mineCD, currentServerTime);
		_tvMineCD.setText(Html.fromHtml("<font color='#fd2222'>"+mineCountDown+"</font>"));
		switch (ClientConfig.getPixelsType()) {
		case 1:
			updateMineCDToMain480x320();
			break;
		case 2:
			updateMineCDToMain800x480();
			break;
		case 3:
			updateMineCDToMain800x480();
			break;
		default:
			updateMineCDToMain800x480();
			break;
		}
	}
	
	private void updateMineCDToMain800x480() {
		// While mining is ready the flash overlay gets its animation again and it is restarted on
		// each tick; if already running it is stopped and started again.
		if (canMine()) {
			_ivMineFlash.setBackgroundResource(R.drawable.btn_minefight);
			_ivMineFlash.setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable) _ivMineFlash.getBackground();
			if (anim.isRunning()) {
				anim.stop();
				anim.start();
			} else {
				anim.start();
			}
			
			_ivMine.setScaleType(ImageView.ScaleType.FIT_CENTER);
			_ivMine.setBackgroundResource(R.drawable.btn_minefight_red);
			_tvMineBorder.setTextColor(Color.parseColor("#330b01"));
			_tvMine.setTextColor(Color.parseColor("#fffcd5"));
		} else {
			_ivMineFlash.setVisibility(View.INVISIBLE);
			_ivMine.setBackgroundResource(R.drawable.btn_minefight_disable);
			_ivMine.getLayoutParams();
			_tvMineBorder.setTextColor(Color.parseColor("#000000"));
			_tvMine.setTextColor(Color.parseColor("#ffffff"));
		}
	}
	
	private void updateMineCDToMain480x320() {
		if (canMine()) {
			_ivMineFlash.setBackgroundResource(R.drawable.btn_minefight);
			_ivMineFlash.setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable) _ivMineFlash.getBackground();
			if (anim.isRunning()) {
				anim.stop();
				anim.start();
			} else {
				anim.start();
			}
			
			_ivMine.setScaleType(ImageView.ScaleType.FIT_CENTER);
			_ivMine.setBackgroundResource(R.drawable.btn_minefight_red);
			_tvMineBorder.setTextColor(Color.parseColor("#330b01"));
			_tvMine.setTextColor(Color.parseColor("#fffcd5"));
		} else {
			_ivMineFlash.setVisibility(View.INVISIBLE);
			_ivMine.setBackgroundResource(R.drawable.btn_minefight_disable);
			// The 480x320 variant also clears the image bitmap when mining is on cooldown.
			_ivMine.setImageBitmap(null);
			_tvMineBorder.setTextColor(Color.parseColor("#000000"));
			_tvMine.setTextColor(Color.parseColor("#ffffff"));
		}
	}
	
	/**
	 * 给行动UI同步状态数据
	 */
	private void updateToOperation(long currentServerTime) {
		String mineCountDown = formatCountDown(_mineCD, currentServerTime);
		String moveCountDown = formatCountDown(_moveCD, currentServerTime);
		// While _moveLoc is set the move countdown shows in red. The flag clears once the
		// countdown is empty, so later move countdowns show green until updateMoveCD sets it
		// again.
		if (_moveLoc) {
			if ("".equals(moveCountDown)) {
				_moveLoc = false;
			}
			moveCountDown = "<font color='#fdc581'>行动冷却:</font>"
					+ ("".equals(moveCountDown) ? "<font color='#77d253'>可移动/攻击</font>" : "<font color='#fd2222'>" + moveCountDown + "</font>");
		} else {
			moveCountDown = "<font color='#fdc581'>行动冷却:</font>"
					+ ("".equals(moveCountDown) ? "<font color='#77d253'>可移动/攻击</font>" : "<font color='#77d253'>" + moveCountDown + "</font>");
		}

		mineCountDown = "<font color='#fdc581'>挖矿冷却:</font>"
				+ ("".equals(mineCountDown) ? "<font color='#77d253'>可挖矿</font>" : "<font color='#fd2222'>" + mineCountDown + "</font>");
		
		_operationView.updateMineCD(Html.fromHtml(mineCountDown));
		_operationView.updateMoveCD(Html.fromHtml(moveCountDown));
		
		// The boost countdown colour depends on whether the operation panel allows a boost; an
		// empty countdown leaves an empty font tag.
		String boostCountDown = "<font color='"+ (_operationView.canBoost() ? "#58ced5":"#fd2222") +"'>" + formatCountDown(_boostCD, currentServerTime) + "</font>";
				
		_operationView.updateBoostCD(boostCountDown);
	}
	
	/**
	 * 显示周围目标
	 */
	private void showAroundTarget(long currentServerTime) {
		// Acts only when some spot carries the player's id. It then updates the marker's move
		// countdown and redraws highlights on each tick once the move cooldown is over. While the
		// run toggle is on, move highlights are left alone, and while the raid toggle is on,
		// attack highlights are left alone.
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView infoView = (MineFightInfoView) _layMine.getChildAt(i);
			if (infoView.getPlayerId() == playerId) {
				this._playerView.updateMoveCD(formatCountDown(_moveCD, currentServerTime));
				if (canMove() && !_useRun) {
					showCanMove();
				}
				if (canMove() && !_useRaid) {
					showCanAttack();
				}
				break;
			}
		}
	}
	
	
}
