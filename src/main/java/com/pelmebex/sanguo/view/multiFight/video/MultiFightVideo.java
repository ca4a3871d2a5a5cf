/*
 * Plays a battle replay across several battle lines on a SurfaceView. play or rePlay builds the
 * sprite scene in init, then starts a thread whose run loop calls tick about every 60 ms to draw
 * it. Duel reports in MultiFightData.reportData go out in order to BattleLineCtr instances, one
 * per line. Each line's onVideoEnd callback calls battleLineDuelEnd, which starts the next reports
 * whose lines are idle. The volatile _isRunning flag is shared by the render thread and the
 * surface callbacks; clearing it by any path ends the loop, which then posts message -552 with the
 * fight data.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.duel.video.DuelSpriteCtr;

public class MultiFightVideo extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Taken from getHolder in the constructor; drawLoading and tick lock and post their canvas
     * through it.
     */
    private SurfaceHolder _surfaceHolder;

    /**
     * Created anew by each play or rePlay and joined in onDetachedFromWindow.
     */
    private Thread _thread;

    /**
     * Volatile because stop, surfaceDestroyed and battleLineDuelEnd write it while the render loop
     * reads it.
     */
    private volatile boolean _isRunning = false; // 线程运行标志

    /**
     * 背景
     */
    private ImageSprite _spriteBackGround;

    /**
     * 背景上层（城门楼或者栅栏）
     */
    private ImageSprite[] _spriteUpLayer;

    /**
     * 战斗界面
     */
    private SpriteGroup _battleField;

    /**
     * 战线
     */
    private BattleLineSprite[] _battleLines;

    /**
     * 攻守双方的等待区
     */
    private WaitFieldSprite[] _waitFieldSprite;

    /**
     * One controller per battle line, indexed by a report's lineIndex.
     */
    private BattleLineCtr[] _battleLineCtrs;

    /**
     * Copied from lineCount and used to size both line arrays.
     */
    private int _lineNum;

    /**
     * Index of the next entry of reportData to start; init resets it to 0 and only
     * battleLineDuelEnd advances it.
     */
    private int _duelCount = 0;

    /**
     * Start time of the current frame, used to work out how long to sleep.
     */
    private long _lastTickStartTime = 0;

    private long _sleepTime = 0;

    MultiFightData _multiFightData;

    /**
     * Offscreen canvas over _buffBitmap, created only on screens over 854x480.
     */
    Canvas _buffCanvas;

    /**
     * Fixed 800x480 frame that tick stretches onto the screen.
     */
    Bitmap _buffBitmap;

    /**
     * Covers the whole 800x480 buffer.
     */
    Rect _srcRect;

    /**
     * Covers the whole screen, so e.g. a 1280x720 screen stretches the buffer by 1.6 across and
     * 1.5 down.
     */
    Rect _dstRect;

    /**
     * Registers this view for surface callbacks; only surfaceDestroyed acts, by stopping the loop.
     */
    public MultiFightVideo(Context context) {
        super(context);

        _surfaceHolder = getHolder();
        // 注册各个回调接口
        _surfaceHolder.addCallback(this);
    }

    /**
     * Constructor used when the view is inflated from a layout, with the same callback
     * registration.
     */
    public MultiFightVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        _surfaceHolder = this.getHolder();
        // 注册各个回调接口
        _surfaceHolder.addCallback(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the scene sprites, every MultiFightResourceMgr resource and the offscreen buffer
        // when the view leaves the window, once the render thread has ended.
        stop();
        if (_thread != null) {
            // The interrupt ends at once a wait for a duel report still loading, which would
            // hold the join up to 15 s.
            _thread.interrupt();
            try {
                _thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs after the join, so the render thread is no longer drawing with the bitmaps being
        // freed.
        reCycle();
    }

    /**
     * 初始化
     *
     * @param multiFightData
     */
    private void init(MultiFightData multiFightData) {
        // The buffer survives replays: each part is created only while null, and reCycle sets both
        // back to null.
        if (ClientConfig.isOver854x480()) {
            if (_buffBitmap == null)
                _buffBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
            if (_buffCanvas == null)
                _buffCanvas = new Canvas(_buffBitmap);
        }
        _srcRect = new Rect(0, 0, 800, 480);
        _dstRect = new Rect(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());
        _multiFightData = multiFightData;
        // Resetting the report index and every army's win count lets a replay start from the first
        // report.
        _duelCount = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < _multiFightData.armyInfos[i].length; j++) {
                _multiFightData.armyInfos[i][j].currentWinCount = 0;
            }
        }
        _battleField = new SpriteGroup();
        // The scene is laid out in 800x480 coordinates; smaller screens scale it by 0.6 and 0.667,
        // e.g. 800x480 becomes 480x320.
        if (!ClientConfig.isOver800x480()) {
            _battleField.setParentScaleX(0.6f);
            _battleField.setParentScaleY(0.667f);
        }
        // _spriteBackGround must already exist, as play and rePlay create it before calling init;
        // it is the first child added.
        _battleField.addChild(_spriteBackGround);

        _lineNum = _multiFightData.lineCount;
        _battleLines = new BattleLineSprite[_lineNum];
        _battleLineCtrs = new BattleLineCtr[_lineNum];
        int xStart = 160;
        int xSpace = 115;
        int yStart = 130;
        int ySpace = 55;
        int[] posIndex = new int[] { 2, 3, 1, 0, 4 };
        for (int i = 0; i < _lineNum; i++) {
            _battleLines[i] = new BattleLineSprite();
            _battleLineCtrs[i] = new BattleLineCtr(_battleLines[i]);
            _battleLines[i].setPosX(xStart + xSpace * posIndex[i]);
            _battleLines[i].setPosY(yStart + ySpace * posIndex[i]);
            // Only the end of a line's video matters here; it drives the next reports.
            _battleLineCtrs[i].setListener(new DuelSpriteCtr.IDuelCtrListener() {
                @Override
                public void onVideoEnd() {
                    battleLineDuelEnd();
                }

                @Override
                public void onTroopActionEnd() {
                }

                @Override
                public void onBigBoutEnd() {
                }

            });
            _battleField.addChild(_battleLines[i]);
        }

        // 等待的army
        _waitFieldSprite = new WaitFieldSprite[2];
        // Slot 0 is the attacking side and slot 1 the defending side; passing true gives each
        // field nine waiting slots.
        _waitFieldSprite[0] = new WaitFieldSprite(0, MultiFightResourceMgr.getInstance().getWaitArmyBitmap(0), true, null);
        _waitFieldSprite[0].setData(_multiFightData.armyInfos[0]);
        _battleField.addChild(_waitFieldSprite[0]);
        _waitFieldSprite[1] = new WaitFieldSprite(1, MultiFightResourceMgr.getInstance().getWaitArmyBitmap(1), true, null);
        _waitFieldSprite[1].setData(_multiFightData.armyInfos[1]);
        _battleField.addChild(_waitFieldSprite[1]);

        // 添加背景上层
        if (multiFightData.getType() == 0) {
            Bitmap[] upLayerBmp = MultiFightResourceMgr.getInstance().getBGUpLayer(multiFightData.getType());
            _spriteUpLayer = new ImageSprite[4];
            for (int i = 0; i < _spriteUpLayer.length; i++) {
                _spriteUpLayer[i] = new ImageSprite(upLayerBmp[i], null, 0);
                _battleField.addChild(_spriteUpLayer[i]);
            }
            _spriteUpLayer[0].setPos(654, 82);
            _spriteUpLayer[1].setPos(564, 0);
            _spriteUpLayer[3].setPos(149, 258);
            // Upper layer 2 sits lower on screens over 800x480, to match the scaling used on
            // smaller ones.
            if (ClientConfig.isOver800x480())
                _spriteUpLayer[2].setPos(293, 412);
            else
                _spriteUpLayer[2].setPos(290, 315);
        }
    }

    /**
     * 战线一个interval结束
     */
    private void battleLineDuelEnd() {
        // Called once by run before its loop and then by each line's onVideoEnd; once stopped, a
        // late callback starts nothing.
        if (!_isRunning) {
            return;
        }
        // Every report has started: the fight ends only when no line is still running, so the last
        // line to finish clears _isRunning.
        if (_duelCount >= _multiFightData.reportData.length) {
            // 战斗结束
            for (int i = 0; i < _battleLineCtrs.length; i++) {
                if (_battleLineCtrs[i].isLogicRunning())
                    return;
            }
            _isRunning = false;
            return;
        }
        while (_duelCount < _multiFightData.reportData.length && !_battleLineCtrs[_multiFightData.reportData[_duelCount].lineIndex].isLogicRunning()) {
            BattleLineCtr battleLineCtr = _battleLineCtrs[_multiFightData.reportData[_duelCount].lineIndex];
            DuelData duelData = MultiFightResourceMgr.getInstance().getDuelData(_multiFightData.reportData[_duelCount].reportId);
            // When a report's duel data is not available, playback stops and -554 goes to the main
            // thread without advancing _duelCount.
            if (duelData == null) {
                stop();
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-554));
                return;
            }
            boolean needPlayEnter = true;
            int lineIndex = _multiFightData.reportData[_duelCount].lineIndex;
            // An army already shown on another line, matched by attacker or defender name, holds
            // this report while that line runs; if that line has ended, its data is cleared and
            // the army continues here without an entry animation.
            for (int i = 0; i < _battleLineCtrs.length; i++) {
                if (lineIndex != i && _battleLineCtrs[i].getDuelData() != null) {
                    if (_battleLineCtrs[i].getDuelData().getAttackerArmyData().getName().equals(duelData.getAttackerArmyData().getName())
                            || _battleLineCtrs[i].getDuelData().getDefenderArmyData().getName().equals(duelData.getDefenderArmyData().getName())) {
                        if (_battleLineCtrs[i].isLogicRunning())
                            return;
                        else { // 同一army在其他战线的战斗结束，清除掉数据，且不再播放入场动画
                            _battleLineCtrs[i].clear();
                            needPlayEnter = false;
                        }
                    }
                }
            }
            // Index 0 is the attacker and 1 the defender; a side plays its entry when the line was
            // empty or its army's name differs from the line's previous duel, and both stay false
            // when needPlayEnter is false.
            boolean[] isNewEnter = new boolean[2];
            if (needPlayEnter) {
                if (battleLineCtr.getDuelData() == null) {
                    isNewEnter[0] = true;
                    isNewEnter[1] = true;
                } else {
                    if (duelData.getAttackerArmyData() != null && duelData.getAttackerArmyData().getTroopDatas() != null) {
                        if (!duelData.getAttackerArmyData().getName().equals(battleLineCtr.getDuelData().getAttackerArmyData().getName())) {
                            isNewEnter[0] = true;
                        }
                    } else {
                        isNewEnter[0] = false;
                    }
                    if (duelData.getDefenderArmyData() != null && duelData.getDefenderArmyData().getTroopDatas() != null) {
                        if (!duelData.getDefenderArmyData().getName().equals(battleLineCtr.getDuelData().getDefenderArmyData().getName())) {
                            isNewEnter[1] = true;
                        }
                    } else {
                        isNewEnter[1] = false;
                    }
                }
            }
            // Each army leaves its waiting area as it enters a line.
            _waitFieldSprite[0].removeWaitArmy(duelData.getAttackerArmyData().getName());
            _waitFieldSprite[1].removeWaitArmy(duelData.getDefenderArmyData().getName());

            // 查找attacker、defender对应的army信息
            MultiFightArmyInfo[] armyInfos = new MultiFightArmyInfo[2];
            // Finds each side's MultiFightArmyInfo by name; a side with no match is passed as
            // null.
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < _multiFightData.armyInfos[i].length; j++) {
                    if (duelData.getArmyData(i).getName().equals(_multiFightData.armyInfos[i][j].name)) {
                        armyInfos[i] = _multiFightData.armyInfos[i][j];
                        break;
                    }
                }
            }
            // The controller is set up and started before _duelCount moves on, so the next loop
            // pass checks the next report.
            battleLineCtr.init(duelData, armyInfos, isNewEnter);
            battleLineCtr.startBattleLineFight();
            _duelCount++;
        }
    }

    @Override
    public void run() {
        if (Log.enable)
            Log.w("MultiFightVideo", "playing  MultiFight!!!!");
        // Starts the first duels; every later start comes from a line's onVideoEnd callback.
        battleLineDuelEnd();
        while (_isRunning) {
            _lastTickStartTime = System.currentTimeMillis();
            tick();

            // Sleeps what is left of a 60 ms frame, e.g. a 22 ms tick sleeps 38 ms and a 70 ms
            // tick sleeps 0.
            _sleepTime = 60 - (System.currentTimeMillis() - _lastTickStartTime);
            if (_sleepTime < 0)
                _sleepTime = 0;

            try {
                Thread.sleep(_sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Posted whenever the loop ends: all reports done, stop, surface destroyed or missing duel
        // data.
        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-552, _multiFightData));
    }

    public void play(MultiFightData multiFightData, boolean isDirectShowResult) {
        this._multiFightData = multiFightData;
        // Showing the result directly posts -552 at once, with no scene setup and no thread.
        if (isDirectShowResult) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-552, multiFightData));
        } else {
            // Set before init and the thread start, since battleLineDuelEnd returns at once while
            // this is false.
            _isRunning = true;
            // The background is built once and kept; drawLoading and init both need it.
            if (_spriteBackGround == null) {
                _spriteBackGround = new ImageSprite(MultiFightResourceMgr.getInstance().getBackGroundBitmap(multiFightData.getType()), null, 0);
            }
            this.drawLoading("加载战斗数据中... 0%");
            init(multiFightData);
            _thread = new Thread(this);
            _thread.start();
        }
    }

    /**
     * Reloads the fight data from MultiFightResourceMgr and rebuilds the scene; the background
     * type still comes from the _multiFightData of an earlier play.
     */
    public void rePlay() {
        _isRunning = true;
        if (_spriteBackGround == null) {
            _spriteBackGround = new ImageSprite(MultiFightResourceMgr.getInstance().getBackGroundBitmap(_multiFightData.getType()), null, 0);
        }
        this.drawLoading("加载战斗数据中...");
        MultiFightResourceMgr.getInstance().reloadMultiFightData();
        init(MultiFightResourceMgr.getInstance().getMultiFightData());
        _thread = new Thread(this);
        _thread.start();
    }

    /**
     * Only clears the flag; the render loop exits after finishing its current frame and sleep.
     */
    public void stop() {
        _isRunning = false;
    }

    /**
     * Paints black and then the background; draws nothing while the surface has no canvas.
     */
    public void drawLoading(String txt) {
        Canvas canvas = _surfaceHolder.lockCanvas();
        if (null != canvas) {
            canvas.drawColor(Color.BLACK);
            _spriteBackGround.draw(canvas);
            _surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Screens over 854x480 draw the scene into the 800x480 buffer and stretch it; other screens
     * draw straight to the surface, using the group's own scale.
     */
    public void tick() {
        _battleField.preDraw();
        if (ClientConfig.isOver854x480()) {
            _battleField.draw(_buffCanvas);
        }
        Canvas canvas = _surfaceHolder.lockCanvas();
        // lockCanvas gives null when the surface is not ready; that frame is dropped and postDraw
        // skipped.
        if (null == canvas) {
            if (Log.enable)
                Log.e("DuelVideo", "drawView canvas is null !!!!");
        } else {
            if (ClientConfig.isOver854x480())
                canvas.drawBitmap(_buffBitmap, _srcRect, _dstRect, null);
            else
                _battleField.draw(canvas);
            _surfaceHolder.unlockCanvasAndPost(canvas);
            _battleField.postDraw();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * Only stops the loop; surfaceCreated does not restart it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (Log.enable)
            Log.e("MultiFightVideo", "surfaceDestroyed()");
        stop();
    }

    public void reCycle() {
        if (_battleField != null)
            _battleField.reCycle();
        MultiFightResourceMgr.getInstance().recycleAll();
        if (_buffBitmap != null && !_buffBitmap.isRecycled())
            _buffBitmap.recycle();
        // Clearing both lets init make a new buffer on the next play.
        _buffBitmap = null;
        _buffCanvas = null;
    }
}
