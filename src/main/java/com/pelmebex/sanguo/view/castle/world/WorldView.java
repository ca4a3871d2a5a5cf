/*
 * Shows the castle world map in a draggable layout that holds the map bitmap, one CastleView per
 * entry of CastleConstant.order, the player marker and the pop-up menu. onFinishInflate builds
 * this tree and then attaches a WorldViewController, which calls the IWorldView methods here to
 * place the marker, open the menu, refresh castles and animate moves. The move and fire animations
 * run on Timers. Their tasks report back through a Handler or a main-thread message, and they set
 * CastleConstant.canUpdateCastles to true when finished. On detach the map bitmap is recycled and
 * the tick listener is removed.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.Castle;
import com.pelmebex.sanguo.model.castle.CastleWorldModelData;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;

import java.util.Timer;
import java.util.TimerTask;

public class WorldView extends GameViewBase<IWorldView> implements IWorldView, TimeTickTask.TimeTickListener, IOnKeyBackDown {
	DragScaleableLayout _dsMap = null;
	/**
	 * Decoded once in onFinishInflate. Its pixel size sets the map layout size and bounds the
	 * scroll margins in focusByCastleId.
	 */
	Bitmap _imgMap = null;
	BitmapDrawable _bdMap = null;
	Button _btnReturn = null;

	public WorldView(Context context) {
		super(context);
	}

	public WorldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorldView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		reycle();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * Takes the drawable back from _dsMap and detaches it first so the layout no longer draws the
	 * bitmap. Only then is the callback cleared and the bitmap recycled.
	 */
	private void reycle() {
		BitmapDrawable bds = (BitmapDrawable) _dsMap.getBackground();
		_dsMap.setBackgroundDrawable(null);
		System.gc();
		bds.setCallback(null);
		bds.getBitmap().recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_btnReturn = (Button) findViewById(R.id.castle_tvReturn);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		_imgMap = BitmapFactory.decodeResource(getResources(), R.drawable.castle_world_bg, opts);
		_bdMap = new BitmapDrawable(_imgMap);
		_dsMap = new DragScaleableLayout(getContext());
		_dsMap.setBackgroundDrawable(_bdMap);
		// The map layout starts at the bitmap's exact pixel size; focusByCastleId later replaces
		// these params to scroll or scale it.
		_dsMap.setLayoutParams(new ViewGroup.LayoutParams(_imgMap.getWidth(), _imgMap.getHeight()));
		addView(_dsMap, 0);
		// Slot i holds the view for castle id CastleConstant.order[i], and that id is stored as
		// the tag. Other methods recover it with Integer.parseInt(getTag().toString()), and
		// castles is indexed directly by that id.
		buildViews = new CastleView[CastleConstant.order.length];

		CastleWorldModelData modelData = GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
		Castle[] castles = modelData.getCastleList();
		for (int i = 0; i < CastleConstant.order.length; i++) {
			CastleView v = (CastleView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle, null);
			v.setTag(CastleConstant.order[i]);
			v.setData(CastleBuildRawDataMgr.getInstance().getData(CastleConstant.order[i]), castles[CastleConstant.order[i]].getCastltPeopelNum());
			buildViews[i] = v;
			_dsMap.addView(v);
		}
		// The marker's base size is 41x50, scaled only when Common.getTypes() is 1. It starts at
		// (-width, -height), just off the map's top-left. The centering formulas elsewhere always
		// use the unscaled 41 and 50.
		playerView = (PlayerView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_player, null);
		// 构造玩家位置 xy
		int pWidth = 41;
		int pHeight = 50;
		if (Common.getTypes() == 1) {
			pWidth = (int) (pWidth * ClientConfig.getScreenScaleW());
			pHeight = (int) (pHeight * ClientConfig.getScreenScaleH());
		}
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(pWidth, pHeight, -pWidth, -pHeight);
		_dsMap.addView(playerView, layoutParams);
		playerView.setPos(0, 0);

		popMenu = (PopMenuView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_popmenu, null);
		_dsMap.addView(popMenu);
		// The controller is attached last, so every child view it may drive already exists.
		setController(new WorldViewController(this));
	}

	PlayerView playerView;
	PopMenuView popMenu;

	@Override
	public void setInit() {

	}

	@Override
	public void showPopMenu(int castleId) {
		// If no view matches castleId, w stays -1 and x and y stay 0. A castle at x=100 with width
		// 81 gives x = 100 + (81 - 41) / 2 = 120, which centers the 41-wide marker.
		int w = -1;
		int x = 0;
		int y = 0;
		for (int i = 0; i < buildViews.length; i++) {
			if (Integer.parseInt(buildViews[i].getTag().toString()) == castleId) {
				w = buildViews[i].getViewWidth();
				// 构造玩家位置 x
				x = buildViews[i].getViewX() + (buildViews[i].getViewWidth() - 41) / 2;
				// 构造玩家位置 y
				y = buildViews[i].getViewY() + (buildViews[i].getViewHeight() - 50) / 2;
			}
		}
		if (ClientConfig.isHighDefinitionMode()) {
			// In high-definition mode the menu width is two thirds of the castle width, converted
			// by dip2px; for example, w=90 gives dip2px(60).
			popMenu.setData(castleId, x, y, ClientConfig.dip2px(w * 2 / 3));
		} else {
			popMenu.setData(castleId, x, y, w);
		}
		// 设置PopMenuView View.GONE View.VISIBLE
		popMenu.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePopMenu() {
		popMenu.setVisibility(View.GONE);
	}

	@Override
	public void onTimeTick(long currentServerTime) {

	}

	/**
	 * The frame counter is shared by the timer task across ticks and is reset to 0 when a move
	 * finishes.
	 */
	int animFrame = 0;

	@Override
	public void playMoveAnim(int from, int to) {
		// If from or to matches no view, the old fromX/fromY or toX/toY stay in use (initially
		// -1). fromX and fromY become toX and toY at the end of each animation.
		for (int i = 0; i < buildViews.length; i++) {
			int gridId = Integer.parseInt(buildViews[i].getTag().toString());
			if (gridId == from) {
				// 构造玩家位置
				fromX = buildViews[i].getViewX() + (buildViews[i].getViewWidth() - 41) / 2;
				fromY = buildViews[i].getViewY() + (buildViews[i].getViewHeight() - 50) / 2;
			}
			if (gridId == to) {
				// 构造玩家位置
				buildViews[i].getViewWidth();
				toX = buildViews[i].getViewX() + (buildViews[i].getViewWidth() - 41) / 2;
				toY = buildViews[i].getViewY() + (buildViews[i].getViewHeight() - 50) / 2;
			}
		}
		// 根据移动方向播放行走动画
		int cpX = toX - fromX;
		int cpY = toY - fromY;
		float absX = Math.abs(cpX);
		float absY = Math.abs(cpY);
		float tmp = absX - absY;
		if (cpX > 0 && tmp >= 0) {
			Log.e("MATH", "右");
			playerView.playRight();
		} else if (cpY < 0 && tmp <= 0) {
			Log.e("MATH", "上");
			playerView.playTop();
		} else if (cpX < 0 && tmp > 0) {
			Log.e("MATH", "左");
			playerView.playLeft();
		} else if (cpY > 0 && tmp < 0) {
			Log.e("MATH", "下");
			playerView.playBottom();
		}

		// The Handler binds to the calling thread's Looper, so the Timer thread moves the marker
		// only through messages. A message with what=1 ends the move; all others carry x and y in
		// arg1 and arg2.
		final Handler h = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					playerView.playStand();
					CastleConstant.canUpdateCastles = true;
				} else {
					playerView.setPos(msg.arg1, msg.arg2);
				}

			}

		};

		// The timer ticks every 20 ms for 30 interpolated frames, where frame k is at from + delta
		// * k / 30. For example, fromX=100, toX=190 and k=10 gives 130. The 31st tick sends no
		// position; it cancels the timer and posts the stand message instead.
		final Timer t = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {

				if (animFrame < 30) {
					int x = fromX + (toX - fromX) * animFrame / 30;
					int y = fromY + (toY - fromY) * animFrame / 30;

					Message msg = h.obtainMessage();
					msg.arg1 = x;
					msg.arg2 = y;
					msg.sendToTarget();

					animFrame++;
				} else {
					t.cancel();
					animFrame = 0;
					fromX = toX;
					fromY = toY;

					Message msg = h.obtainMessage();
					msg.what = 1;
					msg.sendToTarget();
				}

			}
		};
		t.schedule(task, 0, 20);

		GameMain.getInstance().getGameStage().hideWaitingPanel();
		// The 5800 request goes out as soon as the animation starts, without waiting for it to
		// finish.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5800), 0);
	}

	@Override
	public void updateCastle() {
		Log.e("11111111", "updateCastle");
		CastleWorldModelData modelData = GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
		Castle[] castles = modelData.getCastleList();

		for (int i = 0; i < castles.length; i++) {
			for (int j = 0; j < buildViews.length; j++) {
				if (castles[i].getCastleId() == Integer.parseInt(buildViews[j].getTag().toString())) {
					buildViews[j].invalidate();
					// setData reads castles[CastleConstant.order[j]], the entry indexed by this
					// view's castle id, while updateState takes its state from castles[i].
					buildViews[j].setData(CastleBuildRawDataMgr.getInstance().getData(CastleConstant.order[j]), castles[CastleConstant.order[j]].getCastltPeopelNum());
					buildViews[j].updateState(castles[i].getCastleState());

				}

			}
		}

		// Every view refreshes its selection, and the marker is centered on the current castle and
		// set to its standing pose.
		int currentCastleId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();
		// 部队定位
		for (int i = 0; i < buildViews.length; i++) {
			buildViews[i].updateSel();
			if (currentCastleId == buildViews[i].castleId) {

				int x = buildViews[i].getViewX() + (buildViews[i].getViewWidth() - 41) / 2;
				int y = buildViews[i].getViewY() + (buildViews[i].getViewHeight() - 50) / 2;
				playerView.setPos(x, y);
				playerView.playStand();
			}
		}

	}

	CastleView[] buildViews;

	@Override
	public void setReturnButtonOnClickListener(OnClickListener listener) {
		_btnReturn.setOnClickListener(listener);
	}

	int fromX = -1;
	int fromY = -1;
	int toX = -1;
	int toY = -1;

	@Override
	public void resetPos() {

		int currentCastleId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();

		// The map is scrolled and scaled first; then the marker is placed on the current castle
		// using the same centering as updateCastle.
		focusByCastleId(currentCastleId);

		for (int i = 0; i < buildViews.length; i++) {
			buildViews[i].updateSel();
			if (currentCastleId == buildViews[i].castleId) {

				int x = buildViews[i].getViewX() + (buildViews[i].getViewWidth() - 41) / 2;
				int y = buildViews[i].getViewY() + (buildViews[i].getViewHeight() - 50) / 2;
				playerView.setPos(x, y);
				playerView.playStand();
			}
		}
	}

	@Override
	public void playFireById(int castleId, int oldState) {

		// Only the first view with this castle id is reset to oldState and plays the fire
		// animation.
		for (int i = 0; i < buildViews.length; i++) {
			if (buildViews[i].getCastleId() == castleId) {
				buildViews[i].updateState(oldState);
				buildViews[i].playFireAnim();
				break;
			}
		}

		// This is a one-shot delay of 900 ms. It re-enables castle updates and posts -5913, and
		// calling t.cancel inside run ends the timer's thread.
		final Timer t = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				t.cancel();
				CastleConstant.canUpdateCastles = true;
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5913));
			}
		};
		t.schedule(task, 900);

	}

	@Override
	public boolean onKeyBackDown() {

		return true;
	}
 
	/**
	 * 将地图滚动到指定关卡附近，并按屏幕尺寸缩放地图
	 */
	private void focusByCastleId(int mCastleId) {

		// The map is scrolled by setting negative margins. These params start at the bitmap's size
		// and may be resized by the posted runnables below.
		RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams(_imgMap.getWidth(), _imgMap.getHeight());

		int x = 0;
		int y = 0;

		for (int i = 0; i < buildViews.length; i++) {
			buildViews[i].updateSel();
			if (mCastleId == buildViews[i].castleId) {
				x = buildViews[i].getViewX();
				y = buildViews[i].getViewY();
			}
		}

		int posX = 0;
		int posY = 0;

		int MarginX = 0;
		int MarginY = 0;
		int pixelsWidth = ClientConfig.getScreenWidth();
		int pixelsHeight = ClientConfig.getScreenHeight();

		// Only type 0 uses the castle position; for any other type posX and posY stay 0, so both
		// margins stay 0.
		switch (Common.getTypes()) {
		case 0:
			posX = x;
			posY = y;

			break;

		}

		// With a 1280-wide screen and a 2000-wide map, a castle at x=900 gives margin -(900 - 640)
		// = -260, which centers it. A castle at x=1600 passes the right edge, so the margin is
		// 1280 - 2000 = -720, aligning the map's right edge with the screen.
		if (posX > pixelsWidth / 2) {
			if (posX + pixelsWidth / 2 > _imgMap.getWidth()) {
				MarginX = pixelsWidth - _imgMap.getWidth();
			} else {
				MarginX = -(posX - pixelsWidth / 2);
			}
		}
		if (posY > pixelsHeight / 2) {
			if (posY + pixelsHeight / 2 > _imgMap.getHeight()) {
				MarginY = pixelsHeight - _imgMap.getHeight();
			} else {
				MarginY = -(posY - pixelsHeight / 2);
			}
		}
		lpS.leftMargin = MarginX;
		lpS.topMargin = MarginY;

		// On screens above 1920x1080 the unscaled params are never applied; the posted runnable
		// below sets scaled ones instead.
		if (!ClientConfig.isOver1920X1080()) {
			_dsMap.setLayoutParams(lpS);
		}

		if (ClientConfig.isLargerThan1280X800()) {


			// A full-screen copy of the map covers the layout while it is resized in a posted
			// runnable, and it is removed once the new params are set. If both size checks hold,
			// two masks and two runnables are created, and the later one posted sets the final
			// size.
			final ImageView maskIv = new ImageView(getContext());
			maskIv.setBackgroundDrawable(_bdMap);
			maskIv.setLayoutParams(new RelativeLayout.LayoutParams(ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight()));
			addView(maskIv);

			_dsMap.post(new Runnable() {
				@Override
				public void run() {

					if (ClientConfig.isLargerThan1280X800()) {
						float screenScale = 1.5f;
						lpS.width = (int) (screenScale * _imgMap.getWidth());
						lpS.height = (int) (screenScale * _imgMap.getHeight());
						_dsMap.setLayoutParams(lpS);

						// 移除遮罩
						removeView(maskIv);
					}

				}
			});
		}

		if (ClientConfig.isOver1920X1080()) {


			final ImageView maskIv = new ImageView(getContext());
			maskIv.setBackgroundDrawable(_bdMap);
			maskIv.setLayoutParams(new RelativeLayout.LayoutParams(ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight()));
			addView(maskIv);

			_dsMap.post(new Runnable() {
				@Override
				public void run() {

					if (ClientConfig.isOver1920X1080()) {
						float screenScale = 1.5f;
						if (ClientConfig.isOver2048X1080()) {
							screenScale = 2.0f;
						}
						lpS.width = (int) (screenScale * _imgMap.getWidth());
						lpS.height = (int) (screenScale * _imgMap.getHeight());
						// Margins can only be positive when the screen is larger than the unscaled
						// map, and they are clamped to 0 here.
						if (lpS.topMargin > 0) {
							lpS.topMargin = 0;
						}
						if (lpS.leftMargin > 0) {
							lpS.leftMargin = 0;
						}
						_dsMap.setLayoutParams(lpS);

						// 移除遮罩
						removeView(maskIv);
					}

				}
			});
		}

		if (Common.getTypes() == 1) {


			final ImageView maskIv = new ImageView(getContext());
			maskIv.setBackgroundDrawable(_bdMap);
			maskIv.setLayoutParams(new RelativeLayout.LayoutParams(ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight()));
			addView(maskIv);

			_dsMap.post(new Runnable() {
				@Override
				public void run() {

					if (Common.getTypes() == 1) {
						// For type 1 the map is shrunk to 0.65 of its bitmap size, again behind a
						// temporary mask.
						float screenScale = 0.65f;
						lpS.width = (int) (screenScale * _imgMap.getWidth());
						lpS.height = (int) (screenScale * _imgMap.getHeight());
						_dsMap.setLayoutParams(lpS);

						// 移除遮罩
						removeView(maskIv);
					}

				}
			});
		}

	}

	
}
