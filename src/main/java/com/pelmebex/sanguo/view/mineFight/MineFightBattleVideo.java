/*
 * Plays a mine-fight battle replay from a DuelData on a transparent SurfaceView drawn on top of
 * the window, using its own render thread. play() stores the data, builds the sprite tree in
 * init() and starts the thread. run() then sets up a BattleLineCtr, which has this view as its
 * listener, and redraws about every 60 ms until _isRunning is cleared. After the loop it frees
 * resources and posts messages to the main thread. Touches, surface destruction and onVideoEnd all
 * end playback through stop(), which only clears the flag that the render thread checks.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.graphics2d.sprite.TextSprite;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.duel.video.DuelSpriteCtr;
import com.pelmebex.sanguo.view.multiFight.video.BattleLineCtr;
import com.pelmebex.sanguo.view.multiFight.video.BattleLineSprite;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightResourceMgr;

public class MineFightBattleVideo extends SurfaceView implements SurfaceHolder.Callback,
		Runnable, DuelSpriteCtr.IDuelCtrListener {

	private SurfaceHolder _surfaceHolder;
	/**
	 * Volatile because stop() sets it from the UI thread (touch or surface callbacks) while the
	 * render loop on _thread reads it.
	 */
	private volatile boolean _isRunning = false;
	private Thread _thread;

	private long _lastTickStartTime = 0;
	private long _sleepTime = 0;

	private SpriteGroup _battleField;
	private BattleLineSprite _battleLine;

	private BattleLineCtr _battleLineCtr;

	private ImageSprite _spriteBackGround;
	private ImageSprite _lBloodBg;
	private ImageSprite _rBloodBg;
	private ImageSprite _lBlood;
	private ImageSprite _rBlood;
	private TextSprite _lTopArmyInfo;
	private TextSprite _rTopArmyInfo;
	private ImageSprite _mFightIcon;
	private ImageSprite _closebtn;

	/**
	 * _srcRect covers the 800x480 layout space and _dstRect the whole screen, so tick() can
	 * stretch the offscreen buffer to the display.
	 */
	Rect _srcRect;
	Rect _dstRect;

	/**
	 * Created only when ClientConfig.isOver854x480(); tick() draws the battle field here and then
	 * scales it to the screen.
	 */
	Bitmap _buffBitmap;
	Canvas _buffCanvas;

	DuelData _duelData;

	RectF _rectLBlood = new RectF();
	RectF _rectRBlood = new RectF();

	/**
	 * The constructor always replaces this. Type 400 uses the jpg background and its own layout,
	 * and type 100 posts extra main-thread messages in stop() and run().
	 */
	private int _battleType = 100;

	public MineFightBattleVideo(Context context, int battleType) {
		super(context);

		_battleType = battleType;

		_surfaceHolder = this.getHolder();
		_surfaceHolder.addCallback(this);
		this.setZOrderOnTop(true);
		_surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch in the top-right corner closes the video
				if (_isRunning) {
					// The close zone is x above 720/800 of the width and y below 80/480 of the
					// height. On a 1600x960 screen that means x > 1440 and y < 160. The integer
					// multiply runs before the divide.
					if (event.getX() > 720 * ClientConfig.getScreenWidth()
							/ 800
							&& event.getY() < 80 * ClientConfig
									.getScreenHeight() / 480) {
						MineFightBattleVideo.this.stop();
					}

				}
				// This check runs even when nothing is playing. With type 100, each extra stop()
				// posts message -515 again.
				if(MineFightConstant.atTheMineFight == false){
					MineFightBattleVideo.this.stop();
				}
				
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});

	}

	/**
	 * Must run before the render thread starts, since run() and tick() use _battleField,
	 * _battleLineCtr and the buffer.
	 */
	private void init(DuelData duelData) {

		_duelData = duelData;
		int screenWidth, screenHeight;

		if (ClientConfig.isOver854x480()) {
			if (_buffBitmap == null) {
				_buffBitmap = Bitmap.createBitmap(
						800,
						480, Bitmap.Config.ARGB_8888);
			}

			if (_buffCanvas == null) {
				_buffCanvas = new Canvas(_buffBitmap);
			}
		}

		_srcRect = new Rect(0, 0, 800,
				480);

		screenWidth = ClientConfig.getScreenWidth();
		screenHeight = ClientConfig.getScreenHeight();
		
		_dstRect = new Rect(0, 0, screenWidth, screenHeight);

		_battleField = new SpriteGroup();
		// Type 400 leaves the group at x=0 and puts its children 115 px further right. Other types
		// move the whole group to x=115 and use children positions 115 px smaller. The battle line
		// (415 vs 300) and HUD follow the same offset.
		if (_battleType == 400) {
			Bitmap bitmap = AssetsFileLoader
					.getInstance()
					.loadImageFile(
							PathDefine.MINEFIGHT_BACKGROUND_FILE_PATH + 1
									+ ".jpg");
			_spriteBackGround = new ImageSprite(bitmap, null,
					0);
		} else {
			Bitmap bitmap = AssetsFileLoader
					.getInstance()
					.loadImageFile(
							PathDefine.MINEFIGHT_BACKGROUND_FILE_PATH + 0
									+ ".png");
			_spriteBackGround = new ImageSprite(bitmap, null,
					0);
			_battleField.setPosX(115F);
		}

		// Scaling 0.6 x 0.667 maps the 800x480 layout to about 480x320.
		if (!ClientConfig.isOver800x480()) {
			_battleField.setScaleX(0.6f);
			_battleField.setScaleY(0.667f);
		}

		_battleField.addChild(_spriteBackGround);

		_battleLine = new BattleLineSprite();
		_battleLineCtr = new BattleLineCtr(_battleLine);
		_battleLineCtr.setListener(this);

		if (_battleType == 400) {
			_battleLine.setPosX(415F);
		} else {
			_battleLine.setPosX(300F);
		}

		_battleLine.setPosY(200F);
		_battleLine.setIsMineFight(true);
		_battleField.addChild(_battleLine);

		Bitmap lBloodBgBitmap = BitmapFactory.decodeResource(GameMain
				.getInstance().getActivity().getResources(),
				R.drawable.blood_left_bg);
		_lBloodBg = new ImageSprite(lBloodBgBitmap, null, 0);
		Bitmap rBloodBgBitmap = BitmapFactory.decodeResource(GameMain
				.getInstance().getActivity().getResources(),
				R.drawable.blood_right_bg);
		_rBloodBg = new ImageSprite(rBloodBgBitmap, null, 0);

		Bitmap lBloodBitmap = BitmapFactory.decodeResource(GameMain
				.getInstance().getActivity().getResources(),
				R.drawable.blood_left);
		_lBlood = new ImageSprite(lBloodBitmap, null, 0);
		Bitmap rBloodBitmap = BitmapFactory.decodeResource(GameMain
				.getInstance().getActivity().getResources(),
				R.drawable.blood_right);
		_rBlood = new ImageSprite(rBloodBitmap, null, 0);

		Bitmap rBloodBitmap2 = BitmapFactory.decodeResource(GameMain
				.getInstance().getActivity().getResources(),
				R.drawable.blood_right);
		_rBlood = new ImageSprite(rBloodBitmap2, null, 0);
		Bitmap mFightIconBitmap = BitmapFactory.decodeResource(GameMain
				.getInstance().getActivity().getResources(),
				R.drawable.duel_logo);
		_mFightIcon = new ImageSprite(mFightIconBitmap, null, 0);

		Bitmap closebtnBitmap = BitmapFactory.decodeResource(GameMain
				.getInstance().getActivity().getResources(),
				R.drawable.team_delmenber_down);
		_closebtn = new ImageSprite(closebtnBitmap, null, 0);

		// The bars sit inside their backgrounds: the left bar is offset 15 px, the right bar 18
		// px, and both are 13 px lower.
		if (_battleType == 400) {
			_lBloodBg.setPos(115F, 10F);
			_lBlood.setPos(130F, 23F);
			_mFightIcon.setPos(377F, 0F);
			_rBloodBg.setPos(463F, 10F);
			_rBlood.setPos(481F, 23F);
			_closebtn.setPos(745F, 20F);

		} else {
			_lBloodBg.setPos(0F, 10F);
			_lBlood.setPos(15F, 23F);
			_mFightIcon.setPos(262F, 0F);
			_rBloodBg.setPos(348F, 10F);
			_rBlood.setPos(366F, 23F);
			_closebtn.setPos(630F, 20F);
		}

		// On small screens each bar moves right by another 2 or 4 px.
		if (!ClientConfig.isOver800x480()) {
			if (_battleType == 400) {
				_lBlood.setPos(132F, 23F);
				_rBlood.setPos(485F, 23F);
			} else {
				_lBlood.setPos(17F, 23F);
				_rBlood.setPos(370F, 23F);
			}
		}

		_battleField.addChild(_lBloodBg);
		_battleField.addChild(_rBloodBg);
		_battleField.addChild(_lBlood);
		_battleField.addChild(_rBlood);
		_battleField.addChild(_mFightIcon);

		_battleField.addChild(_closebtn);

		// The name label is added only when army data exists. Align.CENTER makes the given x the
		// label's horizontal centre.
		if (duelData.getAttackerArmyData() != null) {
			Paint p = new Paint();
			p.setColor(0xFFD0D0D0);
			p.setShadowLayer(2F, 2F, 2F, 0xFF000000);
			p.setFakeBoldText(true);
			p.setTextSize(20);
			if (!ClientConfig.isOver800x480()) {
				p.setTextSize(14);
			}
			p.setTextAlign(Paint.Align.CENTER);
			String armyInfo = duelData.getAttackerArmyData().getName()
					+ "   LV" + duelData.getAttackerArmyData().getLevel();
			_lTopArmyInfo = new TextSprite(armyInfo, p);
			if (_battleType == 400) {
				_lTopArmyInfo.setPos(246F, 60F);
			} else {
				_lTopArmyInfo.setPos(131F, 60F);
			}
			_battleField.addChild(_lTopArmyInfo);
		}
		if (duelData.getDefenderArmyData() != null) {
			Paint p = new Paint();
			p.setColor(0xFFD0D0D0);
			p.setShadowLayer(2F, 2F, 2F, 0xFF000000);
			p.setFakeBoldText(true);
			p.setTextSize(20);
			if (!ClientConfig.isOver800x480()) {
				p.setTextSize(14);
			}
			p.setTextAlign(Paint.Align.CENTER);
			String armyInfo = duelData.getDefenderArmyData().getName()
					+ "   Lv" + duelData.getDefenderArmyData().getLevel();
			_rTopArmyInfo = new TextSprite(armyInfo, p);

			if (_battleType == 400) {
				_rTopArmyInfo.setPos(594F, 60F);
			} else {
				_rTopArmyInfo.setPos(479F, 60F);
			}

			_battleField.addChild(_rTopArmyInfo);
		}
	}

	/**
	 * The flag is set before the thread starts so the loop in run() is entered.
	 */
	public void play(DuelData duelData) {
		_duelData = duelData;
		_isRunning = true;
		init(duelData);
		this._thread = new Thread(this);
		_thread.start();
	}

	/**
	 * lockCanvas can return null while the surface is unavailable, and the frame is then skipped.
	 * On large screens the field is drawn into the 800x480 buffer and stretched to the screen.
	 * Otherwise it is drawn straight to the surface, scaled by the group on small screens.
	 */
	public void tick() {
		Canvas canvas = _surfaceHolder.lockCanvas();
		if (canvas == null) {
			if (Log.enable)
				Log.e("DuelVideo", "drawView canvas is null !!!!");
			return;
		}
		_battleField.preDraw();
		if (ClientConfig.isOver854x480()) {
			// The buffer is cleared to transparent each frame, because the surface is transparent
			// and on top.
			_buffCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			_battleField.draw(_buffCanvas);
		}
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (ClientConfig.isOver854x480()) {
			canvas.drawBitmap(_buffBitmap, _srcRect, _dstRect, null);
		} else {
			_battleField.draw(canvas);
		}
		_surfaceHolder.unlockCanvasAndPost(canvas);
		_battleField.postDraw();
	}

	@Override
	public void run() {
		// The controller gets two empty army-info entries and false flags for both sides before
		// the fight starts.
		MultiFightArmyInfo[] multiFightArmyInfo = new MultiFightArmyInfo[2];
		multiFightArmyInfo[0] = new MultiFightArmyInfo();
		multiFightArmyInfo[1] = new MultiFightArmyInfo();
		_battleLineCtr
				.init(_duelData, multiFightArmyInfo, new boolean[] { false, false });
		_battleLineCtr.startBattleLineFight();
		while (_isRunning) {
			_lastTickStartTime = System.currentTimeMillis();
			tick();
			// Each frame aims for 60 ms. A 25 ms tick sleeps 35 ms, and a 70 ms tick gives -10,
			// which is clamped to 0.
			_sleepTime = 60L
					- (System.currentTimeMillis() - _lastTickStartTime);
			if (_sleepTime < 0) {
				_sleepTime = 0;
			}
			try {
				Thread.sleep(_sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Cleanup runs here on the render thread after the loop ends. Type 100 posts -512 before
		// the -502 sent for every type.
		reCycle();
		if (_battleType == 100) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-512));

		}
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-502));

	}

	/**
	 * Only ends the loop, which exits after its current tick and sleep. Freeing resources and the
	 * closing messages happen in run().
	 */
	public void stop() {
		_isRunning = false;
		if (_battleType == 100) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-515));

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	/**
	 * Stops the loop so it no longer tries to lock a surface that is going away.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();

	}

	/**
	 * Frees the sprites, the offscreen buffer and the shared multi-fight resources. The buffer
	 * fields are nulled so the next init() creates them again.
	 */
	public void reCycle() {
		if (_battleField != null) {
			_battleField.reCycle();
		}

		if (_buffBitmap != null && !_buffBitmap.isRecycled()) {
			_buffBitmap.recycle();
		}
		MultiFightResourceMgr.getInstance().recycleAll();
		_buffBitmap = null;
		_buffCanvas = null;

	}

	@Override
	public void onTroopActionEnd() {
		
	}

	@Override
	public void onVideoEnd() {
		stop();
		
	}

	/**
	 * Resizes the health bars to current soldiers divided by max soldiers. The math is integer
	 * before assigning to float, so on a large screen 150 of 300 soldiers gives bw = 228*150/300 =
	 * 114.
	 */
	@Override
	public void onBigBoutEnd() {
	
		int bloodW = 228;
		int bloodH = 16;

		// 显示血量
		int rBloodX = _battleType == 400 ? 481
				: 366;
		if (!ClientConfig.isOver800x480()) {
			bloodW = 134;
			bloodH = 10;
			rBloodX = _battleType == 400 ? 485
					: 370;
		}
		float bw = 0;
		// A max of zero or less hides the bar instead of dividing by zero.
		if (_duelData.getAtkMaxSoldierNum() <= 0) {
			_lBlood.setVisible(false);
		} else {
			if (_duelData.getAtkMaxSoldierNum() > 0) {
				bw = bloodW
						* _battleLineCtr.getArmyCurrentSoldier(0)
						/ _duelData.getAtkMaxSoldierNum();
			}
			_rectLBlood.set(0, 0, bw, bloodH);
		}
		_lBlood.setImageClipRectF(_rectLBlood);
		if (_duelData.getDefMaxSoldierNum() <= 0) {
			_rBlood.setVisible(false);
		} else {
			bw = 0;
			if (_duelData.getDefMaxSoldierNum() > 0) {
				bw = bloodW
						* _battleLineCtr.getArmyCurrentSoldier(1)
						/ _duelData.getDefMaxSoldierNum();
			}

			// The right bar keeps its right-hand bw pixels and the sprite moves right by the empty
			// width (bloodW - bw), so it shrinks toward the right edge.
			_rectRBlood.set(bloodW - bw, 0, bloodW, bloodH);
			if (!ClientConfig.isOver800x480()) {
				// The shift is divided by the 0.6 x-scale set in init(). On a small screen with bw
				// = 67, the sprite moves (134-67)/0.6 ≈ 111.7 units.
				_rBlood.setPosX(rBloodX
						+ (bloodW - bw)
						/ 0.6F);
			} else {
				_rBlood.setPosX(rBloodX + bloodW - bw);
			}

			_rBlood.setImageClipRectF(_rectRBlood);
		}
	}

}
