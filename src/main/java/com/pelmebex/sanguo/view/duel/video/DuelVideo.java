/*
 * SurfaceView that plays a recorded duel on its own render thread. play builds the sprite and its
 * controller. run then initializes them, posts an init message to the main thread and shows one
 * frame; if both armies have troop data, it drives frames until _isRunning drops. stop, onVideoEnd
 * and surfaceDestroyed clear that flag, after which the thread draws up to 15 trailing frames,
 * recycles the sprite and posts an exit message carrying the DuelData. On screens above 854x480,
 * frames go through an 800x480 offscreen bitmap scaled to the screen. Controller events are
 * forwarded to two optional listeners.
 */
package com.pelmebex.sanguo.view.duel.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.duel.DuelTips;

public class DuelVideo extends SurfaceView implements SurfaceHolder.Callback,DuelSprite.ILoadingListener,Runnable,DuelSpriteCtr.IDuelCtrListener,DuelSpriteCtr.IDuelBuffLisenter
{
    private final static String TAG = "DuelVideo";
    private static final int MSG_DUEL_EXIT = -501;
    private static final int MSG_DUEL_INIT = -506 ;
    private SurfaceHolder   _surfaceHolder;  
    private Thread             _thread;
    /**
     * Written from the caller's side (play, stop, surfaceDestroyed) and read by the render loop
     * every frame, hence volatile.
     */
    private volatile boolean    _isRunning = false;
    /**
     * Set once the surface is gone; it cuts the trailing frames short.
     */
    private boolean             _isDestroyed = false;
    private DuelSpriteCtr _duelSpriteCtr;
    private DuelSprite _duelSprite;
    private IDuelVideoTroopActionEndListener _duelVideoListener;
    private IDuelBuffStateUpdateListener     _duelBuffListener;
    /**
     * Start time of the latest main-loop frame, used to subtract drawing time from the frame
     * period.
     */
    private long _lastTickStartTime = 0; 
    private long _sleepTime = 0;
    
    /**
     * The offscreen canvas and bitmap exist only on screens above 854x480.
     */
    private Canvas _buffCanvas ;
    private Bitmap _buffBitmap ;
    private Rect _srcRect ;
    private Rect _dstRect ;
    
    DuelData _duelData;
    
    public DuelVideo( Context context , AttributeSet attrs )
    {
        super( context , attrs );
        _surfaceHolder = this.getHolder();  
        
        // Registering as the holder callback lets surfaceDestroyed stop the render loop.
        _surfaceHolder.addCallback( this );  
    }

    

    public DuelVideo( Context context )
    {
        super( context );
        _surfaceHolder = this.getHolder();  
        
        _surfaceHolder.addCallback( this );  
    }

    private void init( DuelData duelData )
    {     
        // The bitmap and canvas are created only when absent. run recycles and clears them at the
        // end, so the next init builds fresh ones.
        if ( ClientConfig.isOver854x480() )
        {
            if ( _buffBitmap == null )
                _buffBitmap = Bitmap.createBitmap( 800, 480 , Bitmap.Config.ARGB_8888 );      
            if (  _buffCanvas == null)
                _buffCanvas = new Canvas( _buffBitmap );
        }
        // _srcRect covers the whole 800x480 buffer and _dstRect the full screen, so drawBitmap
        // scales each frame to fit.
        _srcRect = new Rect( 0 , 0 , 800 , 480 );
        _dstRect = new Rect(0 , 0 , ( int ) ClientConfig.getScreenWidth() , ( int )ClientConfig.getScreenHeight() );     
        DuelTips.init();
        _duelData = duelData;
        _duelSprite = new DuelSprite();       
        // The controller reports back to this view through the listener callbacks below.
        _duelSpriteCtr = new DuelSpriteCtr( _duelSprite , IDuelSound.Duel );
        _duelSpriteCtr.setListener( this );
        _duelSpriteCtr.setBuffListener( this );
    }
    
    public void run()
    {
        // Sprite and controller setup runs on the render thread, with this view as the sprite's
        // loading listener, so play returns at once.
        _duelSprite.init( _duelData , this );
        _duelSpriteCtr.init( _duelData );
        GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage( MSG_DUEL_INIT ) ); 
        tick();
      
        try
        {
            // Holds the first frame for 200 ms before the fight starts.
            Thread.sleep( 200 );
        }
        catch ( InterruptedException e1 )
        {
            e1.printStackTrace();
        }
        
        // 根据战斗数据判断战斗是否有效
        if ( _duelData.getDefenderArmyData().getTroopDatas() != null
                && _duelData.getAttackerArmyData().getTroopDatas() != null )
        {
            // The fight starts only when both armies have troop data. Otherwise the else branch
            // skips playback and posts the exit message at once.
            _duelSpriteCtr.startFight();
            while ( _isRunning )
            {
                _lastTickStartTime = System.currentTimeMillis();
                tick();
                // Pads each frame to speed milliseconds. At speed 60, a 15 ms frame sleeps 45 ms,
                // and a frame longer than speed sleeps 0.
                _sleepTime = speed - ( System.currentTimeMillis() - _lastTickStartTime );
                if ( _sleepTime < 0)
                    _sleepTime = 0;
                try
                {
                    Thread.sleep( _sleepTime );
                }
                catch ( InterruptedException e )
                {
                    e.printStackTrace();
                }
            }
            // After the main loop, up to 15 more frames let running animation finish. The check
            // after tick stops them once the surface is destroyed.
            for ( int i = 0; i < 15 && !_isDestroyed; i++ ){
                tick();
                if(_isDestroyed)
                    break;
                _sleepTime = 60 - ( System.currentTimeMillis() - _lastTickStartTime );
                if ( _sleepTime < 0)
                    _sleepTime = 0;
                try
                {
                    Thread.sleep(_sleepTime );
                }
                catch ( InterruptedException e )
                {
                    e.printStackTrace();
                }
            }
            // Resources are freed on the render thread after its last tick, so no later frame
            // draws from a recycled bitmap.
            _duelSprite.reCycle();
            if( _buffBitmap != null && !_buffBitmap.isRecycled() )
                _buffBitmap.recycle();
            _buffBitmap = null;
            _buffCanvas = null;
            GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage( MSG_DUEL_EXIT , _duelData ) );
        }
        else
        {
            _duelSprite.reCycle();
            GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage( MSG_DUEL_EXIT , _duelData ) );
        }
    }
    
    public void drawLoading( String progressMsg )
    {
    }
    
    public void setTroopActionEndListener( IDuelVideoTroopActionEndListener v )
    {
        _duelVideoListener = v;
    }
    public void setTroopBuffStateListener( IDuelBuffStateUpdateListener v )
    {
        _duelBuffListener = v;
    }
    
    /**
     * Frame period in milliseconds: 1 when fast, 60 otherwise. It holds 0 until doubleSpeedUp is
     * first called.
     */
    private int speed;
    public void doubleSpeedUp( boolean isFastSpeed )
    {
        if ( isFastSpeed )
            speed = 1;
        else
            speed = 60;
        Log.i( "gg" , "speed:" + speed );
    }

    public void play( DuelData data )
    {
        // The flag is raised before the thread starts so the loop in run does not exit
        // immediately.
        _isRunning = true;
        drawLoading( "加载战斗数据中... 0%" );
        init( data );
        _thread = new Thread( this );
        _thread.start();
    }
    
    public void rePlay( )
    {
        _isRunning = true;
        drawLoading( "加载战斗数据中... 0%" );
        // Reuses the DuelData kept by the previous play, so play must have run first. clearBout
        // resets its bout state before the sprites are rebuilt.
        _duelData.clearBout();
        init( _duelData );
        Canvas c;
        // Clears the surface while the new data loads: the last run recycled the old sprites'
        // bitmaps, and the new sprite has no background until the thread loads it.
        c = _surfaceHolder.lockCanvas();
        if ( c != null )
        {
            c.drawColor( Color.BLACK );
            _duelSprite.drawBackGround( c );
            _surfaceHolder.unlockCanvasAndPost( c );
        }
        
        _thread = new Thread( this );
        _thread.start();
    }
    
    public void stop()
    {
        _isRunning = false;
    }

    public void surfaceChanged( SurfaceHolder holder , int format , int width , int height )
    {

    }

    public void surfaceCreated( SurfaceHolder holder )
    {
    }

    public void surfaceDestroyed( SurfaceHolder holder )
    {
        if ( Log.enable )
            Log.e( TAG , "surfaceDestroyed()" );
        stop();
        _isDestroyed = true;
    }

    public void tick()
    {  
        // preDraw runs before anything is drawn. On large screens the frame is rendered into the
        // offscreen buffer before the surface is locked. postDraw runs only after a frame is
        // posted.
        _duelSprite.preDraw();
        if ( ClientConfig.isOver854x480() )
            _duelSprite.draw( _buffCanvas );
        Canvas c;
        c = _surfaceHolder.lockCanvas();
        // lockCanvas returns null when the surface is unavailable, and the frame is then dropped.
        if ( c == null )
        {
            if ( Log.enable )
                Log.e( "DuelVideo" , "drawView canvas is null !!!!" );

        }
        else
        {
            if ( ClientConfig.isOver854x480() )
                c.drawBitmap( _buffBitmap , _srcRect , _dstRect , null );
            else
                _duelSprite.draw( c );
            _surfaceHolder.unlockCanvasAndPost( c );
            _duelSprite.postDraw();
        }
          
    }

    public void onLoading( int loadedPercent )
    {
        drawLoading( "战斗数据加载中..." + loadedPercent );
    }

    public void onTroopActionEnd()
    {
        if ( _duelVideoListener != null )
            _duelVideoListener.onTroopActionEnd();
    }

    /**
     * Clearing the flag lets run leave its main loop, play the trailing frames and post the exit
     * message.
     */
    public void onVideoEnd()
    {
        this.stop();
    }
    
    /**
     * Delegates to the controller, which exists only after play or rePlay has called init.
     */
    public int getBigBoutCount()
    {
        return _duelSpriteCtr.getBigBoutCount();
    }

    public int getArmyCurrentSoldier( int armyId )
    {
        return _duelSpriteCtr.getArmyCurrentSoldier( armyId );
    }

    /**
     * Forwarded only when a listener is set; the bout-end and buff callbacks pass the whole
     * DuelData.
     */
    public void onBigBoutEnd()
    {
        if ( _duelVideoListener != null )
            _duelVideoListener.onBigBoutEnd( _duelData );
    }

    public void updateBuffState()
    {
        if ( _duelBuffListener != null )
            _duelBuffListener.updateBuffState( _duelData );
    }
}
