/*
 * Lays out children on a canvas that the user can drag and pinch-zoom, keeping the canvas edges
 * outside the screen area. Measurement uses the layout params size as is; the first layout records
 * that size as the original, and every later layout scales each child's absolute x, y, width and
 * height by current size over original size. Touch events set a mode: one finger drags, a second
 * finger more than 10 px away starts a zoom, and lifting any finger stops the gesture. Both drag
 * and zoom compute the new bounds from values saved when the gesture started and apply them with
 * layout(). A release that moved under 20 px is passed on to the children as a tap.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.config.ClientConfig;

public class DragScaleableLayout extends AbsoluteLayout
{
	private int start_l ;
	private int start_t ;

	private int start_x;

	private int start_y;

	private int stop_x;

	private int stop_y;

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	static final int BIGGER = 3;
	static final int SMALLER = 4;
	private int mode = NONE;
	private float beforeLenght;
	private float afterLenght;

	int parent_w = 800 ;
	int parent_h = 480 ;
	int org_w = -1;
	int org_h = -1;
	int start_w;
	int start_h;
	float start_mx;
	float start_my;
	
	private boolean isZoom=true;
	


	public DragScaleableLayout(Context context, boolean p_isZoom) {
		super(context);
		parent_w = ClientConfig.getScreenWidth();
		parent_h = ClientConfig.getScreenHeight();
		isZoom = p_isZoom;
	}
	public DragScaleableLayout(Context context) {
		super(context);
		parent_w = ClientConfig.getScreenWidth();
		parent_h = ClientConfig.getScreenHeight();
	}

	public DragScaleableLayout(Context context,
			AttributeSet attrs) {
		// This constructor leaves parent_w and parent_h at their defaults of 800 and 480 rather
		// than reading the screen size.
		super(context, attrs);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getLayoutParams().width, getLayoutParams().height);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The size seen at the first layout becomes the 1x reference for child scaling and the
		// zoom limits.
		if (org_w == -1 && org_h == -1) {
			org_w = this.getLayoutParams().width;
			org_h = this.getLayoutParams().height;
		}
		// The parent's params must be RelativeLayout params, or this cast fails; the new bounds
		// are copied into them so a relayout keeps the dragged or zoomed position.
		RelativeLayout.LayoutParams myParams = (RelativeLayout.LayoutParams) getLayoutParams();
		if (myParams.leftMargin != l || myParams.topMargin != t
				|| myParams.width != r - l || myParams.height != b - t) {
			myParams.leftMargin = l;
			myParams.topMargin = t;
			myParams.width = r - l;
			myParams.height = b - t;
		}
		int childCount = getChildCount();

		// children are scaled by the current size relative to the original size
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0;

			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) child
					.getLayoutParams();

			// Original width 800 and current width 1600 put a child at x 100 and width 50 at left
			// 200 and right 300.
			left = params.x * (r - l) / org_w;
			top = params.y * (b - t) / org_h;
			right = (params.x + params.width) * (r - l) / org_w;
			bottom = (params.y + params.height) * (b - t) / org_h;

			child.layout(left, top, right, bottom);
		}

		
		
	}

	private float spacing(MotionEvent event) {
		// This reads pointers 0 and 1, so it is only called when at least two pointers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	float org_rawX;
	float org_rawY;
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;

			stop_x = (int) event.getRawX();
			stop_y = (int) event.getRawY();
			
			this.start_x = stop_x;
			this.start_y = stop_y;

			if (event.getPointerCount() == 2) {
				beforeLenght = spacing(event);
				start_mx = (event.getX(0) + event.getX(1)) / 2;
				start_my = (event.getY(0) + event.getY(1)) / 2;				 
			}

			// Left, top and size at touch start are the base that every later move is measured
			// from.
			start_l = this.getLeft();

			start_t = this.getTop();
 
			start_w = this.getWidth();
			start_h = this.getHeight();

			org_rawX = event.getRawX();
			org_rawY = event.getRawY();

			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			float sp_dis = spacing(event);
			if (sp_dis > 10f) {
				mode = ZOOM;
				beforeLenght = sp_dis;

				start_mx = (event.getX(0) + event.getX(1)) / 2;
				start_my = (event.getY(0) + event.getY(1)) / 2;
				
				stop_x = (int) event.getRawX();
				stop_y = (int) event.getRawY();
				
				this.start_x = stop_x;
				this.start_y = stop_y;

				start_l = this.getLeft();
				start_t = this.getTop();
 
				start_w = this.getWidth();
				start_h = this.getHeight();
			}

			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one finger ends the gesture, so the finger still down does nothing until a
			// new down event.
			mode = NONE;
			break;

		case MotionEvent.ACTION_UP:
			

			int childCount = this.getChildCount();
			float threshold = 20f;
			double dist = 0;


			// a short drag counts as a tap and is passed on to the children
			if (mode == DRAG) {
				dist = Math.hypot(this.org_rawX-event.getRawX(),this.org_rawY-event.getRawY());
				if (dist < threshold) {
					for (int i = 0; i < childCount; i++) {
						View child = this.getChildAt(i);

						child.onTouchEvent(event);
					}
				}
			}
			// After any tap delivery, every child gets onTouchEvent(null), so each child has to
			// cope with a null event.
			for (int i = 0; i < childCount; i++) {
				View child = this.getChildAt(i);

				child.onTouchEvent(null);
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
 

			if (mode == DRAG) {
				
				int new_l = (int) event.getRawX()  - start_x + start_l;
				int new_t = (int) event.getRawY()-start_y + start_t;
				int new_r = new_l + start_w;
				int new_b = new_t + start_h;

				// The left edge is kept between parent_w - start_w and 0, e.g. width 1200 on an
				// 800 screen allows -400 to 0. The 0 check runs last, so a canvas narrower than
				// the screen ends up pinned at 0.
				if(new_l < parent_w - start_w)
				{
					new_l = parent_w - start_w;
					new_r = parent_w;
				}
				
				if(new_t < parent_h - start_h)
				{
					new_t = parent_h - start_h;
					new_b = parent_h;
				}
				
				if(new_l > 0)
				{
					new_l = 0;
					new_r = start_w;
			
				}
				
				if(new_t > 0)
				{
					new_t = 0;
					new_b = start_h;
						
				}
				 
				this.layout(new_l,new_t,new_r,new_b);
				
				// Each move is measured from the touch start with this event's own position; the
				// last raw position is still recorded after the layout.
				stop_x = (int) event.getRawX();
				stop_y = (int) event.getRawY();
		   
			} else if (mode == ZOOM&&isZoom) {

				sp_dis = spacing(event);
				if (sp_dis > 10f)
				{
					
					afterLenght = spacing(event);
					float gapLenght = afterLenght - beforeLenght;
					// Changes of 5 px or less in finger spacing are ignored to avoid jitter.
					if (gapLenght != 0f && Math.abs(gapLenght) > 5f) {
						float scaleRatio = afterLenght / beforeLenght;
						
						boolean bWithMinLimit = false;
						boolean bWithMaxLimit = false;
						// Shrinking is refused once either side is already at or below the screen
						// size, and growing is refused once the width has reached twice the
						// original.
						if( (start_w<=parent_w
								&&scaleRatio<1f)
								|| (start_h<=parent_h
								&& scaleRatio<1f))
						{
							bWithMinLimit = true;
						}
						
						if( (start_w>=org_w*2
								&& scaleRatio>1f)
)
						{
							bWithMaxLimit = true;
						}else
						{
							bWithMaxLimit = false;
						}
							 
						
						float t_dist=0;
						float t_dist_y = 0;
						if(bWithMaxLimit == false
								&&bWithMinLimit==false)
						{
							float new_width = start_w  * scaleRatio;
							float new_height = start_h  * scaleRatio;
							
							if(new_width>org_w*2)
							{
								new_width = org_w*2;
								new_height = org_h*2;
							}
							
							// The screen-size minimum is applied after the 2x maximum, and the
							// height follows the original aspect ratio.
							if(new_width < parent_w)
							{
								new_width = parent_w;
								new_height = new_width * org_h/org_w;
							}
							if(new_height <parent_h)
							{
								new_height = parent_h;
								new_width = new_height * org_w/org_h;
							}
							
							float t_scale_width = new_width-start_w;
							float t_scale_height = new_height-start_h;
							
							// The growth is split around the pinch midpoint so that point stays
							// put, e.g. width 800 to 1000 with midpoint x 400 shifts the left edge
							// by 100.
							t_dist = t_scale_width * start_mx/(start_w);
							t_dist_y = t_scale_height * start_my / (start_h);	
							
							
							if(start_l - t_dist < parent_w-new_width)
							{
								t_dist = start_l  - parent_w + new_width;
							}
							
							
							if(start_t - t_dist_y < parent_h-new_height)
							{
								t_dist_y = start_t  - parent_h + new_height;
							}
							
							// If the left edge would come inside the screen, the shift is
							// cancelled and start_l is reset to 0, which also changes the base for
							// the rest of this gesture.
							if(start_l - t_dist > 0)
							{
								t_dist = 0;
								start_l=0;
							}
							if(start_t - t_dist_y > 0)
							{
								t_dist_y = 0;
								start_t=0;
							}
							// Right and bottom work out to the new left and top plus the new width
							// and height.
							this.layout((int) (start_l  - t_dist) ,
									(int) (start_t  - t_dist_y),
									(int) (start_l +  start_w - t_dist +t_scale_width),
									(int) (start_t +  start_h -t_dist_y+ t_scale_height)
								);
						}
					}
				}
			}

			break;
		}

		// Every event is consumed so this view keeps receiving the rest of the gesture.
		return true;
	}

	
}
