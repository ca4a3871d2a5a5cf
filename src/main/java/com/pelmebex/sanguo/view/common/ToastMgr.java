/*
 * Shows short HTML text messages in an overlay window above the game's activity and removes them
 * after a timeout. All state is static, so one overlay, text view and handler are shared by every
 * caller. showToast adds the overlay on the first call, or stacks another text view onto an
 * overlay already showing, then restarts a delayed message 101 that takes the overlay down. Each
 * new text slides up into place. cancelCurrentToast removes it at once.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;

public class ToastMgr {
	/**
	 * Milliseconds before message 101 removes the overlay; a third of it, 500 ms, is the slide-in
	 * time.
	 */
	private static int TIME_OUT_SECOND = 1500;
	private static ToastMgr _instance = null;
	private static TextView _tv = null;
	private static RelativeLayout _lay = null;
	private static WindowManager _windowManager = null;
	private static Context _context = null;
	private static Handler _handler = null;
	
	/**
	 * Must run before getInstance, which returns null until then; the handler binds to the calling
	 * thread's looper, so the caller needs one.
	 */
	public static void creatInstance(Context context){
		_instance = new ToastMgr(context);
	}
	
	public static ToastMgr getInstance(){
		return _instance;
	}
	
	private ToastMgr(Context context){
		_context = context;
		
		_handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Removes the overlay only if still attached, since cancelCurrentToast may already
				// have removed it.
				if(_lay.getParent() != null){
					_lay.removeAllViews();
					_windowManager.removeView(_lay);
				}
			}
		};
	}
	
	public void showToast(final String msg){
		synchronized(this){
			if(_lay == null){
				_lay = new RelativeLayout(_context);
			}
			// No parent means nothing is showing: a new text view goes in, the overlay window is
			// added and the timer starts.
			if(_lay.getParent() == null){
				
				_tv = new TextView(_context);
				// The message is parsed as HTML, so tags in it change the styling.
				_tv.setText( Html.fromHtml(msg) );
				_tv.setTextSize(14);
				_tv.getPaint().setFakeBoldText(true);
				_tv.setTextColor(Color.parseColor("#fef3ab"));
				_tv.setBackgroundColor(0);
				_tv.setBackgroundResource(R.drawable.tips_bg);
				_lay.setBackgroundColor(0);
				_lay.addView(_tv);
				RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lpTv.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				_tv.setLayoutParams(lpTv);
				_tv.setGravity(Gravity.CENTER);

				
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.gravity = Gravity.CENTER;
				// Full width, half the screen tall and centred; not touchable or focusable, so
				// input passes to the window beneath.
				params.height = ClientConfig.getScreenHeight()/2;
				params.width = WindowManager.LayoutParams.FILL_PARENT;
				params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				params.format = PixelFormat.TRANSLUCENT;
				params.windowAnimations = 	0;
				_windowManager = GameMain.getInstance().getActivity().getWindowManager();
				_windowManager.addView(_lay, params);
				_handler.sendEmptyMessageDelayed(101, TIME_OUT_SECOND);
			}
			else{
				// A toast is already showing: the new text view is centred on top of the earlier
				// ones.
				_tv = new TextView(_context);
				_tv.setText( Html.fromHtml(msg) );
				_tv.setTextSize(14);
				_tv.getPaint().setFakeBoldText(true);
				_tv.setTextColor(Color.parseColor("#fef3ab"));
				_tv.setBackgroundColor(0);
				_tv.setBackgroundResource(R.drawable.tips_bg);
				_lay.setBackgroundColor(0);
				_lay.addView(_tv);
				RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lpTv.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				_tv.setLayoutParams(lpTv);
				_tv.setGravity(Gravity.CENTER);
				
				// Restarting the timer keeps the overlay up for 1500 ms after the latest call.
				_handler.removeMessages(101);
				_handler.sendEmptyMessageDelayed(101, TIME_OUT_SECOND);
			}
			// Posted so the animation starts after the view is attached; it slides up from one own
			// height below into place.
			final TextView tv = _tv;
			tv.post(new Runnable(){
				@Override
				public void run() {
					Animation animation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f, //x轴开始的位置                          
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f, //y轴开始的位置  
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					animation.setInterpolator(new DecelerateInterpolator());
					animation.setDuration(TIME_OUT_SECOND/3);
					tv.startAnimation(animation);
				}
			});
		}
	}
	
	public static void cancelCurrentToast(){
		if(_lay != null && _lay.getParent() != null){
			// Cancels the pending removal so it cannot later act on a newer toast.
			_handler.removeMessages(101);
			_lay.removeAllViews();
			_windowManager.removeView(_lay);
		}
	}
}
