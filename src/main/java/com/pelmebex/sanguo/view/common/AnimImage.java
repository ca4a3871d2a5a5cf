/*
 * Resolves drawable resource ids for an animated figure and keeps the state for its movement and
 * speech bubble. getResId either looks up a named drawable and remembers its base name, or for
 * "auto", "tb" and "lr" builds a directional name from that base and the start and end points.
 * getPace turns the straight-line distance between those points into a step count at the current
 * speed. A Handler made in the constructor and the Task2 runnable hide the speech text view when
 * the task runs.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;

public class AnimImage extends ScaleableLayout{
	private final int  SPEAK_SHOW_TIME = 4000;
	private boolean deBugMode= false;
	private int iWidth = 26;
	private int iHeight = 33;

	private int Runing = 0;
	private int Paceing = 0;
	private String Image = "";
	private long delay = 100L;	
	private int speed = 1;
	private int pace = 1;
	
	private int startX = 0;
	private int startY = 0;
	private int endX = 0;
	private int endY = 0;
	private byte spMode =  1;
	private String Speak = "";
	private AnimLocus[]animLocusArray = null;

	
	private AnimationDrawable animFlag =null;
	private AbsoluteLayout.LayoutParams zParams = null;
	private AbsoluteLayout.LayoutParams sParams = null;
	private AbsoluteLayout.LayoutParams bParams=null;
	private int zHeight = 73;
	private ScaleableTextView spText = null; 
	private ScaleableImageView Baby = null;

	
	public IOnKeyListener iOnKeyListener=null;
	
	/**
	 * Returns 0 for a null or empty name and -1 for "gone"; otherwise the result comes from
	 * getIdentifier, which yields 0 when no drawable matches.
	 */
	public int getResId(String Image){
		int resId=0;
		if(Image==null){
			return resId;
		}
		if(Image.equals("")){
			return resId;
		}
		if(Image.equals("gone")){
			return -1;
		}
		
		Context context=this.getContext();
		
		if(Image.equals("auto")||Image.equals("tb")||Image.equals("lr")){

			// pick the directional variant of the last image from the movement direction
			String Sir = "l";
			if(Image.equals("tb")){
				if(endY>startY){
					Sir="t";
				}else{
					Sir="b";
				}
			}else if(Image.equals("auto")){
				// When the horizontal and vertical distances are equal, the vertical variant wins.
				if(Math.abs(endX-startX)<=Math.abs(endY-startY)){
					if(endY>startY){
						Sir="t";
					}else{
						Sir="b";
					}					
				}else{
					if(endX>startX){
						Sir="l";
					}else{
						Sir="r";
					}
				}
			}else{
				if(endX>startX){
					Sir="l";
				}else{
					Sir="r";
				}
			}
			
			String rImage = this.Image+"_"+Sir;
			resId=getResources().getIdentifier(rImage, "drawable", context.getPackageName());
		}else{
			resId=getResources().getIdentifier(Image, "drawable", context.getPackageName());
			
			this.Image = Image;
			// A trailing _l, _r, _t or _b is stripped so a later directional call can reuse the
			// base, e.g. "soldier_l" is stored as "soldier", and "tb" with endY > startY then
			// looks up "soldier_t".
			this.Image = this.Image.replaceAll("\\_[lrtb]$", "");
			 
		}
		return resId;
	}
	public AnimImage(Context context) {
		super(context);
		handler = new Handler();
	}
	
	/**
	 * Distance (0,0) to (30,40) is 50; at speed 5 this gives 10 steps.
	 */
	private int getPace(){
		int dist = (int)Math.hypot(Math.abs(endX-startX),Math.abs(endY-startY));
		// The speed field itself is raised to 1, which also keeps the division from dividing by
		// zero.
		if(this.speed<1){
			this.speed = 1;
		}
		return dist/this.speed;
	}
	private Runnable Task2 = new Runnable(){
			public void run() {
				spText.setVisibility(View.GONE);
			}};	 
	
	/**
	 * The no-argument Handler is bound to the looper of the thread that builds the view.
	 */
	private Handler handler=null;

}
