/*
 * Drives one city marker on the world map. The marker's child images and labels are looked up once
 * the layout is inflated, and init then fills them with a city's picture, flag, ring, name and
 * flag text. init also starts or stops a moving-arrow animation, which is started on the next
 * pre-draw pass. The view tells its controller about attach and detach; setController must be
 * called before the view is attached, or the first-attach notice is deferred.
 */
package com.pelmebex.sanguo.view.world;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ScaleableLayout;
import com.pelmebex.sanguo.view.union.UnionSet;

public class WorldCityInfoView extends ScaleableLayout implements IWorldCityInfoView,ViewTreeObserver.OnPreDrawListener {

	//region_data_city_image_
	private ImageView world_city_image = null;
	//region_data_city_flag_
	private ImageView world_city_flag = null;
	//region_data_city_round_
	private ImageView world_city_round = null;
	//main_city_round_
	private ImageView world_main_city_round = null;
	//city_move_image_
	private ImageView world_city_move = null;
	private TextView world_city_name = null;
	//region_data_city_name2_
	private TextView world_city_name2 = null;
    private AnimationDrawable _animFlag = null ;
    private TextView word_flag_TextView = null;
    private TextView world_flag_text2 = null;
	public WorldCityInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		world_city_image = (ImageView)findViewById(R.id.world_ivcity_image);
		world_city_flag = (ImageView)findViewById(R.id.world_ivcity_flag);
		world_city_round = (ImageView)findViewById(R.id.world_ivcity_round);
		world_main_city_round = (ImageView)findViewById(R.id.world_ivMain_city_round);
		world_city_move = (ImageView)findViewById(R.id.world_ivcity_move);
		world_city_name = (TextView)findViewById(R.id.world_tvcity_name);
		world_city_name2 = (TextView)findViewById(R.id.world_tvcity_name2);
		word_flag_TextView = (TextView)findViewById(R.id.world_flag_text);
		world_flag_text2 = (TextView)findViewById(R.id.world_flag_text2);
		// The second name label is drawn as filled-and-stroked fake-bold text, 3 px wide, or 2 px
		// when Common.getTypes() returns 1.
		TextPaint tp = world_city_name2.getPaint();  //描边
		tp.setStrokeWidth(3);
		if(Common.getTypes() == 1){
			tp.setStrokeWidth(2);
		}
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		tp.setFakeBoldText(true);
        
		TextPaint tp2 = world_flag_text2.getPaint(); 
		tp2.setStrokeWidth(2);
		tp2.setStyle(Paint.Style.FILL_AND_STROKE);
		tp2.setFakeBoldText(true);
		
		
		// Both branches set the name labels' width to their current width plus a fixed number of
		// pixels, and set a smaller text size.
		if(ClientConfig.isHighDefinitionMode()&& UnionSet.isThai == true){
	        	world_city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
		        world_city_name2.setTextSize(TypedValue.COMPLEX_UNIT_PX,6);
		        world_city_name2.setWidth(world_city_name2.getWidth() + 70);
		        world_city_name.setWidth(world_city_name.getWidth() + 70);
		   }
		
		if( UnionSet.isVietnamVersion){
			world_city_name2.setWidth(world_city_name2.getWidth() + 100);
	        world_city_name.setWidth(world_city_name.getWidth() + 100);
			if(ClientConfig.isHighDefinitionMode()){
		        	// High-definition mode uses scaled SP units here, while the other branch uses
		        	// 8 raw pixels.
		        	world_city_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
			        world_city_name2.setTextSize(TypedValue.COMPLEX_UNIT_SP,5);
			}else{
		        world_city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
		        world_city_name2.setTextSize(TypedValue.COMPLEX_UNIT_PX,8);
			    }
		    }
		
		
	}

	/**
	 * Must run after onFinishInflate, because the child views are still null until then. Each call
	 * overwrites the previous city's content, except that an empty or null flagtext keeps the old
	 * flag text.
	 */
	public void init(Drawable image,Drawable flag,Drawable round, boolean move, String name,boolean isMainCity,String flagtext){
		world_city_image.setImageDrawable(image);
        world_city_image.setScaleType(ScaleType.FIT_XY);
		// A null flag clears the flag image rather than keeping the previous city's one.
		if(flag != null){
			world_city_flag.setImageDrawable(flag);
			world_city_flag.setScaleType(ScaleType.FIT_XY);
		}else {
			world_city_flag.setImageDrawable(null);
		}
		if(round != null){
			// Exactly one ring view becomes visible and the other is GONE. A null round only
			// clears world_city_round's drawable and changes no visibility.
			if(!isMainCity){
				world_city_round.setVisibility(View.VISIBLE);
				world_main_city_round.setVisibility(View.GONE);
				world_city_round.setImageDrawable(round);
				world_city_round.setScaleType(ScaleType.FIT_XY);
				}
			else{
				world_main_city_round.setVisibility(View.VISIBLE);
				world_city_round.setVisibility(View.GONE);
				world_main_city_round.setImageDrawable(round);
				world_main_city_round.setScaleType(ScaleType.FIT_XY);
			    }
		}else {
			world_city_round.setImageDrawable(null);
		}
		if(move )
		{
		   moving(true);
		}
		else
		{
		   moving(false);	
		}	
		if(name != null){
			world_city_name.setText(name);
			world_city_name2.setText(name);
		}else {
			world_city_name.setText("");
			world_city_name2.setText("");
		}
		if(!"".equals(flagtext) && flagtext != null)
		{
			word_flag_TextView.setText(flagtext);
			world_flag_text2.setText(flagtext);
		}
		
		// These raw-pixel sizes replace any size set in onFinishInflate. The inner check only runs
		// inside this one, so above 2048x1080 the names end at 4 px and the flag texts at 5 px.
		if(ClientConfig.isLargerThan1280X800()){
			world_city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
	        world_city_name2.setTextSize(TypedValue.COMPLEX_UNIT_PX,7);
	        word_flag_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,7);
	        world_flag_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,7);
			
    		if(ClientConfig.isOver2048X1080()){
    			world_city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4);
    	        world_city_name2.setTextSize(TypedValue.COMPLEX_UNIT_PX,4);
    	        word_flag_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,5);
    	        world_flag_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,5);
    		}
		}
	}
	
    /**
     * Stored for the attach and detach callbacks below; it has no effect until the next attach.
     */
    public void setController(final GameViewControllerBase<IWorldCityInfoView> controller){
    	this._controller = controller ;
    }

	
	//Move_City_Anim
	public void moving(boolean isAnim)
	{
		if(isAnim){
		// onPreDraw casts this background to AnimationDrawable, so the resource set here must be
		// an animation list.
		world_city_move.setBackgroundResource(R.drawable.city_arrow);
		world_city_move.getViewTreeObserver().addOnPreDrawListener(this);
		}
		else {
         // With no background, a pending onPreDraw finds no animation to start.
         world_city_move.setBackgroundDrawable(null);
		}
    }

	
	//////////////////// Follow For MVC /////////////////////////
	private GameViewControllerBase<IWorldCityInfoView> _controller = null ;
	/**
	 * Cleared only when a controller is present. An attach without a controller leaves it true, so
	 * the first attach that has one still counts as first.
	 */
	private boolean _isFirstAttachedToWindow = true ;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if(_isFirstAttachedToWindow){
		    //notify view controller
			if(this._controller != null){
				_isFirstAttachedToWindow = false ;
				// On that attach the controller first gets onViewFirstAttachedToWindow and then
				// onViewAttachedToWindow.
				this._controller.onViewFirstAttachedToWindow();
			}
		}
		if(this._controller != null){
		    //notify view controller
			this._controller.onViewAttachedToWindow();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if(this._controller != null){
        //notify view controller
			this._controller.onViewDetachedFromWindow();
		}
		// The controller is notified before the superclass detaches, while the view is still in
		// its window.
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onPreDraw() {
		// The listener removes itself, so each moving(true) call starts the animation at most
		// once. Returning true lets this frame draw.
		world_city_move.getViewTreeObserver().removeOnPreDrawListener(this);
        _animFlag = (AnimationDrawable) world_city_move.getBackground();
		// Null after moving(false); the isRunning check avoids restarting an animation that is
		// already playing.
		if(_animFlag != null && !_animFlag.isRunning()){
			_animFlag.start();
		}
		return true;
	}

   
	
	

}
