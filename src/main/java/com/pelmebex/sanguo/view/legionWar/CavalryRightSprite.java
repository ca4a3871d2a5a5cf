/*
 * Draws one unit of a lane that moves from right to left: a five-frame running image, an optional
 * number badge, a five-frame fury image once the died count reaches 4, and the unit name above.
 * init loads the bitmaps and paints once. setData is then called before each draw, so one instance
 * can be reused for many units. The horizontal position comes from the static stepWidth, speed,
 * frequency and stepFrame of CavalrySurfaceView, and the image index comes from its frameCount.
 * reCycle frees the bitmaps and must be the last call.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelmebex.lib.graphics2d.sprite.Sprite;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;

/**
 * <pre>Title: 虚拟战斗攻击队Sprite(从右往左运动) - Legion Mode</pre>
 */
public class CavalryRightSprite extends Sprite
{
	private LegionCavalryModelData data;
	
	/**
	 * buff闪动图片
	 */
	private Bitmap[] _buffBitmap = new Bitmap[5];
	/**
	 * _buffBitmapSrc, numberBitmapSrc and _furyBitmapSrc are never assigned here, so they stay
	 * null and drawBitmap scales the whole bitmap into the matching Dst rect.
	 */
	private Rect _buffBitmapSrc;
	private RectF _buffBitmapDst;
	
	/**
	 * buff闪动图片numbers
	 */
	private Bitmap numberBitmap;
	private Rect numberBitmapSrc;
	private RectF numberBitmapDst;
	
	/**
	 * 武将战死后的奖励飞翔动画
	 */
	private Bitmap[] _furyBitmap = new Bitmap[5];
	private Rect _furyBitmapSrc;
	private RectF _furyBitmapDst;
	
	/**
	 * Density scale set in init as density*2/3; for example, density 1.5 gives 1.0 and density 3
	 * gives 2.0.
	 */
	private float sw = 1;
	private float sh = 1;

	public CavalryRightSprite()
	{
		this.init();
	}

	public CavalryRightSprite(LegionCavalryModelData child)
	{
		super();
		this.init();
		this.setData(child);
	}
	
	/**
	 * Places the sprite at step+2 step widths, where the extra two match the columns
	 * CavalrySurfaceView clips off on the left, then moves it back by speed for each elapsed
	 * frame. Example: stepWidth 50, step 3, speed 5 and stepFrame 4 give 250 - 20 = 230, and the
	 * sprite moves left as stepFrame grows.
	 */
	public void setData(LegionCavalryModelData data)
	{
		this.data = data;

		// When the current frame is kept, the full frequency is subtracted, which gives the
		// end-of-step position whatever stepFrame is.
		if (this.data.isKeepCurrentFrame())
		{
			this.setPosX(CavalrySurfaceView.stepWidth * (data.getStep()+2) - CavalrySurfaceView.speed
					* (CavalrySurfaceView.frequency));
		}
		else
		{
			this.setPosX(CavalrySurfaceView.stepWidth * (data.getStep()+2) - CavalrySurfaceView.speed * CavalrySurfaceView.stepFrame);
		}
		// Visibility is reset here because the view hides a head unit during a fight; the next
		// unit set on this shared instance is shown again.
		this.setVisible(true);
		// Shifts short names to the right: with text size t, a 2-character name starts at t, a
		// 3-character name at 0.5t and a 4-character name at 0.
		offset = _paint.getTextSize() * (2 - data.getName().length() / 2F);
	}
	
	private Paint paint = new Paint();

	void init()
	{
		_buffBitmap[0] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.castle_run_left_1);
		_buffBitmap[1] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.castle_run_left_2);
		_buffBitmap[2] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.castle_run_left_3);
		_buffBitmap[3] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.castle_run_left_4);
		_buffBitmap[4] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.castle_run_left_5);
		
		_furyBitmap[0] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.legion_fury_1);
		_furyBitmap[1] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.legion_fury_2);
		_furyBitmap[2] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.legion_fury_3);
		_furyBitmap[3] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.legion_fury_4);
		_furyBitmap[4] = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.legion_fury_5);
		
		numberBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
				.getActivity().getResources(), R.drawable.legion_anim_number);
		
		
		_paint.setColor(Color.parseColor("#21b1ed"));
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		_paint.setTextSize(ClientConfig.getFixingPx(10));
		
		paint.setColor(Color.BLACK);
		paint.setTextSize(ClientConfig.getFixingPx(10));

		sw = GameMain.getInstance().getActivity().getResources()
				.getDisplayMetrics().density * 2 / 3.0F;
		sh = GameMain.getInstance().getActivity().getResources()
				.getDisplayMetrics().density * 2 / 3.0F;
		Log.i("CavalrySurfaceView", "sw=" + sw);

		// Destination boxes sit at the sprite origin and are scaled by sw and sh, and each bitmap
		// is stretched to fill its box; at sw 1 the running image is 41 by 39.
		_buffBitmapDst = new RectF(0, 0, 41 * sw, 39 * sh);
		
		numberBitmapDst = new RectF(0, 0, 17 * sw, 17 * sh);
		
		_furyBitmapDst = new RectF(0, 0, 65 * sw, 65 * sh);
	}

	/**
	 * Takes the image index from CavalrySurfaceView.frameCount, which tick keeps in 0..4 to match
	 * the five-element bitmap arrays.
	 */
	@Override
	protected void OnDraw(Canvas canvas)
	{

		/**
		 * (3)将图片画在画布上
		 */
		canvas.drawBitmap(_buffBitmap[CavalrySurfaceView.frameCount], _buffBitmapSrc, _buffBitmapDst, _paint);
		
		/**
		 * (4)画数字标记
		 */
		if (data.getNumber() > 0)
		{
			canvas.save();
			// The badge is shifted 25*sw to the right. save and restore keep that translate away
			// from the number text, which is drawn in black at 32*sw, 12*sh over the badge.
			canvas.translate(25 * sw, 0);
			canvas.drawBitmap(numberBitmap, numberBitmapSrc, numberBitmapDst, _paint);
			canvas.restore();
			canvas.drawText(data.getNumber() + "", 32 * sw, 12 * sh, paint);
		}
		
		/**
		 * (5)画武将战死后的奖励飞翔动画
		 */
		if (data.getDiedCount() >= 4){
			canvas.save();
			// Shifted up and left by 10 scaled units so the 65-unit fury box lies roughly around
			// the 41 by 39 running image.
			canvas.translate(-10 * sw, -10 * sh);
			canvas.drawBitmap(_furyBitmap[CavalrySurfaceView.frameCount], _furyBitmapSrc, _furyBitmapDst, _paint);
			canvas.restore();
		}
		
		// The name baseline sits 5*sh above the origin, so the text appears above the image.
		canvas.drawText(data.getName(), 0 + offset, -5 * sh, _paint);
	}
	
	private float offset;

	/**
	 * Recycles every bitmap and nulls the arrays, so OnDraw must not run afterwards.
	 * CavalrySurfaceView calls this from onDetachedFromWindow after stop() has ended its drawing
	 * thread.
	 */
	@Override
	public void reCycle()
	{
		if (_buffBitmap != null)
		{
			for (Bitmap bitmap : _buffBitmap)
			{
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
			}
		}
		if (_furyBitmap != null)
		{
			for (Bitmap bitmap : _furyBitmap)
			{
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
			}
		}
		if (numberBitmap != null && !numberBitmap.isRecycled()){
			numberBitmap.recycle();
		}
		numberBitmap = null;
		_buffBitmap = null;
		_furyBitmap = null;
	}
}
