/*
 * A SurfaceView that draws two waiting-army panels over a background image on its own render
 * thread. surfaceCreated builds the sprite group when _isNeedInit is set, then starts a thread
 * that calls tick() about every 100 ms until stop() clears _isRunning; that thread then recycles
 * the bitmaps itself. The updateGrouping overloads and updateAndCheckBoost push data into the two
 * WaitFieldSprite panels, and the updateGrouping overloads do so only while running. When
 * ClientConfig.isOver854x480() is true, frames go through an 800x480 offscreen bitmap scaled to
 * the screen; otherwise the group draws straight onto the surface canvas.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class MultiFightGrouping extends SurfaceView implements SurfaceHolder.Callback,
        Runnable
{
    private SurfaceHolder _surfaceHolder;

    /**
     * Written from the surface callbacks and read by the render thread's loop, so it is volatile.
     */
    private volatile boolean _isRunning = false;

    private Thread _thread;

    private SpriteGroup _battleField;

    private WaitFieldSprite[] _waitFieldSprite;

    private Bitmap bmpBack = null;

    private Bitmap[] bmpWaitArmy = new Bitmap[2];

    private Bitmap bmpBoost = null;

    /**
     * Offscreen 800x480 frame, created only when isOver854x480() is true; _buffCanvas draws into
     * it and tick() copies it to the screen.
     */
    Bitmap _buffBitmap;

    Rect _srcRect;

    /**
     * Full-screen target, so drawing the 800x480 _srcRect into it stretches the buffer to the
     * display size.
     */
    Rect _dstRect;

    Canvas _buffCanvas;

    private ImageSprite _spriteBackGround;

    /**
     * stop() sets this again, so the next surfaceCreated reloads the bitmaps that reCycle freed.
     */
    private boolean _isNeedInit = true;

    /**
     * Read only in initGrouping, so setBmpBack takes effect at the next initialisation, not on a
     * running view.
     */
    private int _bmpBackId = 1;

    public void updateAndCheckBoost(String armyName, int boostNum)
    {
        // Before the first initialisation the array is null and the call does nothing.
        if (_waitFieldSprite != null)
        {
            for (WaitFieldSprite waitSprite : _waitFieldSprite)
            {
                waitSprite.updateAndCheckBoost(armyName, boostNum);
            }
        }
    }

    private void initGrouping()
    {
        if (ClientConfig.isOver854x480())
        {
            // The buffer and its canvas are kept if present; reCycle nulls both, so they are
            // rebuilt after a stop.
            if (_buffBitmap == null)
            {
                _buffBitmap = Bitmap.createBitmap(
                        800,
                        480,
                        Bitmap.Config.ARGB_8888);
            }
            if (_buffCanvas == null)
            {
                _buffCanvas = new Canvas(_buffBitmap);
            }
        }
        _srcRect = new Rect(0, 0, 800,
                480);
        _dstRect = new Rect(0, 0, ClientConfig.getScreenWidth(),
                ClientConfig.getScreenHeight());
        _battleField = new SpriteGroup();
        // Example: on a screen not over 800x480 the group is scaled by 0.6 x 0.667, turning the
        // 800x480 layout into about 480x320.
        if (!ClientConfig.isOver800x480())
        {
            _battleField.setParentScaleX(0.6f);
            _battleField.setParentScaleY(0.667f);
        }

        // With the default id 1 the path is MULTIFIGHT_BACKGROUND_FILE_PATH + "1.jpg".
        bmpBack = AssetsFileLoader.getInstance().loadImageFile(
                PathDefine.MULTIFIGHT_BACKGROUND_FILE_PATH + _bmpBackId
                        + ".jpg");
        _spriteBackGround = new ImageSprite(bmpBack, null, 0);
        _battleField.addChild(_spriteBackGround);

        bmpWaitArmy[0] = AssetsFileLoader.getInstance().loadImageFile(
                PathDefine.CLIENT_FILE_ROOT_PATH + "multiFight/wa_" + 0
                        + ".png");
        bmpWaitArmy[1] = AssetsFileLoader.getInstance().loadImageFile(
                PathDefine.CLIENT_FILE_ROOT_PATH + "multiFight/wa_" + 1
                        + ".png");
        bmpBoost = AssetsFileLoader.getInstance().loadImageFile(
                PathDefine.MULTIFIGHT_BOOST_ANIM_PATH);

        // Each panel gets its own wait-army bitmap; both share the single boost bitmap.
        _waitFieldSprite = new WaitFieldSprite[2];
        _waitFieldSprite[0] = new WaitFieldSprite(0, bmpWaitArmy[0], false,
                bmpBoost);
        _battleField.addChild(_waitFieldSprite[0]);
        _waitFieldSprite[1] = new WaitFieldSprite(1, bmpWaitArmy[1], false,
                bmpBoost);
        _battleField.addChild(_waitFieldSprite[1]);

        _isNeedInit = false;
    }

    public void setBmpBack(int bmpId)
    {
        _bmpBackId = bmpId;
    }

    @Override
    public void run()
    {
        // The flag is checked once per frame; reCycle runs on this thread only after the loop
        // ends, so no bitmap is freed mid-draw.
        while (_isRunning)
        {
            tick();
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        reCycle();
    }

    public void showGrouping()
    {

    }

    public void updateGrouping(SeigeTeamInfo seigeTeamInfo)
    {
        if (_isRunning)
        {
            // Both panels get the same team info; the first boolean is true for panel 0 and false
            // for panel 1.
            _waitFieldSprite[0].setData(seigeTeamInfo, true, true);
            _waitFieldSprite[1].setData(seigeTeamInfo, false, true);
        }
    }

    public void updateGrouping(MultiFightArmyInfo[][] arrays)
    {
        if (_isRunning)
        {
            // arrays[0] is read unconditionally, so the array needs at least one element; panel 1
            // is updated only when there are exactly two rows.
            if (arrays[0] != null)
            {
                _waitFieldSprite[0].setData(arrays[0]);
            }
            if (arrays.length == 2 && arrays[1] != null)
            {
                _waitFieldSprite[1].setData(arrays[1]);
            }
        }
    }

    public void updateGrouping(String[][] names)
    {
        if (_isRunning)
        {
            // Null or empty rows are skipped, leaving that panel's previous names in place.
            if (names[0] != null && names[0].length > 0)
            {
                _waitFieldSprite[0].setData(names[0]);
            }
            if (names.length == 2 && names[1] != null && names[1].length > 0)
            {
                _waitFieldSprite[1].setData(names[1]);
            }
        }
    }

    public MultiFightGrouping(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        _surfaceHolder = getHolder();
        _surfaceHolder.addCallback(this);
    }

    public MultiFightGrouping(Context context)
    {
        super(context);
        // 获取SurfaceHolder对象
        _surfaceHolder = getHolder();
        _surfaceHolder.addCallback(this);
    }

    public void stop()
    {
        // Only signals the thread; it exits after its current tick and sleep, and surfaceDestroyed
        // joins it.
        _isRunning = false;
        _isNeedInit = true;
        Log.i("loadMultiFightData", "调用stop()");
    }

    public void tick()
    {
        // 画面构造逻辑
        _battleField.preDraw();
        if (ClientConfig.isOver854x480())
        {
            // In buffered mode the group is drawn offscreen even if the surface canvas turns out
            // to be unavailable.
            _battleField.draw(_buffCanvas);
        }
        Canvas canvas = _surfaceHolder.lockCanvas();
        if (canvas == null)
        {
            if (Log.enable)
            {
                Log.e("DuelVideo", "drawView canvas is null !!!!");
            }
        }
        else
        {
            // 将画面绘制在屏幕上
            if (ClientConfig.isOver854x480())
            {
                // Example: on a 1280x720 screen the 800x480 buffer is stretched by 1.6
                // horizontally and 1.5 vertically.
                canvas.drawBitmap(_buffBitmap, _srcRect, _dstRect, null);
            }
            else
            {
                _battleField.draw(canvas);
            }
            // 解锁画布更新画面
            _surfaceHolder.unlockCanvasAndPost(canvas);
            _battleField.postDraw();
        }
    }

    // 当SurfaceView的视图发生改变的时候被调用 在横竖屏切换的时候会被调用
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height)
    {

    }

    // 当surface第一次创建后就会调用该方法. 可以在该方法中进行绘图
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // surfaceDestroyed always calls stop(), so every new surface after a destroy reinitialises
        // the resources.
        if (_isNeedInit)
        {
            // 初始化资源
            initGrouping();
        }
        // Set before the thread starts so its loop does not exit at once.
        _isRunning = true;
        // 启动线程
        _thread = new Thread(this);
        _thread.start();

    }

    // 当surface被摧毁前会调用该函数, 该方法中可以进行释放资源的操作
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        if (Log.enable)
        {
            Log.e("MultiFightVideo", "surfaceDestroyed()");
        }
        stop();
        if (_thread != null)
        {
            try
            {
                // Waits until the render thread has finished its last tick and reCycle before the
                // surface goes away; an interrupt is re-flagged, not swallowed.
                _thread.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Frees every bitmap this view loaded and nulls the fields; _buffCanvas is dropped with its
     * bitmap so initGrouping recreates both together.
     */
    private void reCycle()
    {
        if (_battleField != null)
        {
            _battleField.reCycle();
        }
        if (bmpWaitArmy[0] != null && !bmpWaitArmy[0].isRecycled())
        {
            bmpWaitArmy[0].recycle();
        }
        bmpWaitArmy[0] = null;
        if (bmpWaitArmy[1] != null && !bmpWaitArmy[1].isRecycled())
        {
            bmpWaitArmy[1].recycle();
        }
        bmpWaitArmy[1] = null;
        if (bmpBack != null && !bmpBack.isRecycled())
        {
            bmpBack.recycle();
        }
        bmpBack = null;
        if (bmpBoost != null && !bmpBoost.isRecycled())
        {
            bmpBoost.recycle();
        }
        bmpBoost = null;
        if (_buffBitmap != null && !_buffBitmap.isRecycled())
        {
            _buffBitmap.recycle();
        }
        _buffBitmap = null;
        _buffCanvas = null;
    }
}
