/*
 * Draws one cavalry unit from a LegionCavalryModelData: a five-frame run animation, a number badge
 * when the number is positive, a five-frame effect once the died count reaches four, and the
 * unit's name above it. setData must run before the first draw because OnDraw reads data. It
 * places the sprite from the unit's step and the surface's speed, and precomputes the name's x
 * offset. Frames follow the shared CavalrySurfaceView.frameCount, sizes scale by two thirds of
 * density, and reCycle frees every bitmap.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelmebex.lib.graphics2d.sprite.Sprite;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;

public class CavalryLeftSprite extends Sprite{
	
	/**
	 * Left null, which makes drawBitmap use the full bitmap as its source.
	 */
	private Rect _buffBitmapSrc;
	private RectF _buffBitmapDst = new RectF(0, 0, 41, 39);
	private Rect numberBitmapSrc;
	private RectF numberBitmapDst = new RectF(0, 0, 17, 17);
	private Rect _furyBitmapSrc;
	
	Matrix _matric = new Matrix();
	private RectF _furyBitmapDst = new RectF(0, 0, 65, 65);
	private float sw = 1.0f;
	private float sh = 1.0f;
	private Bitmap numberBitmap;
	/**
	 * Separate black paint for the badge number; the inherited _paint is set to red and draws the
	 * bitmaps and the name.
	 */
	private Paint paint = new Paint();
	
	private Bitmap[] _buffBitmap = new Bitmap[5];
	private Bitmap[] _furyBitmap = new Bitmap[5];
	private LegionCavalryModelData data;
	private float offset;
	
	public CavalryLeftSprite()
	{
		init();
	}
	
	public CavalryLeftSprite(LegionCavalryModelData data)
	{
		// Runs the no-argument constructor first, so the bitmaps and _paint's text size exist
		// before setData reads them.
		this();
		setData(data);
	}
	
	public void setData(LegionCavalryModelData d)
	{
		data = d;
		// Both branches place the sprite at (step + 2) step widths plus speed times a frame count,
		// minus the frame width. Keeping the current frame uses frequency as that count; otherwise
		// stepFrame is used. With step 3, stepWidth 20, speed 2, stepFrame 5 and width 60: 100 +
		// 10 - 60 = 50.
		if(data.isKeepCurrentFrame())
		{
			setPosX((data.getStep()+2)*CavalrySurfaceView.stepWidth+CavalrySurfaceView.speed * CavalrySurfaceView.frequency - _buffBitmap[0].getWidth());
		}
		else
		{
			setPosX((data.getStep()+2)*CavalrySurfaceView.stepWidth+CavalrySurfaceView.speed * CavalrySurfaceView.stepFrame - _buffBitmap[0].getWidth());
		}
		setVisible(true);
		// Treats each character as one text size wide: offset is textSize*(2 - length/2). With
		// textSize 20, a two-character name starts at 20 and a four-character name at 0. d and its
		// name must not be null.
		offset = _paint.getTextSize() * (2 - d.getName().length()/2f);
	}
	
	void init()
	{

		_buffBitmap[0] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_1);
		_buffBitmap[1] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_2);
		_buffBitmap[2] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_3);
		_buffBitmap[3] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_4);
		_buffBitmap[4] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_5);
		
		_furyBitmap[0] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.legion_fury_1);
		_furyBitmap[1] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.legion_fury_2);
		_furyBitmap[2] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.legion_fury_3);
		_furyBitmap[3] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.legion_fury_4);
		_furyBitmap[4] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.legion_fury_5);
		numberBitmap = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.legion_anim_number);
		_paint.setColor(Color.parseColor("#f72105"));
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG); 
		// This text size feeds the offset computed in setData, so init has to run first, which
		// both constructors ensure.
		_paint.setTextSize(ClientConfig.getFixingPx(10));
		paint.setColor(Color.BLACK);
		paint.setTextSize(ClientConfig.getFixingPx(10));
		sw = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density*2/3;
		sh = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density*2/3;
		_buffBitmapDst = new RectF(0, 0, 41 * sw, 39 * sh);
		numberBitmapDst = new RectF(0, 0, 17 * sw, 17 * sh);
		_furyBitmapDst = new RectF(0, 0, 65 * sw, 65 * sh);
	}

	@Override
	protected void OnDraw(Canvas canvas) {
		canvas.drawBitmap(_buffBitmap[CavalrySurfaceView.frameCount], _buffBitmapSrc, _buffBitmapDst, _paint);
		
		// The badge appears only for a positive number; the number text at (5, 12) scaled sits
		// within the 17x17 badge.
		if(data.getNumber() > 0)
		{
			canvas.save();
			canvas.drawBitmap(numberBitmap, numberBitmapSrc, numberBitmapDst, _paint);
			canvas.restore();
			canvas.drawText(data.getNumber() + "", 5*sw, 12*sh, paint);
		}
		// From four deaths on, the effect is drawn 12 base units up and left at 65 units square,
		// so it spans the whole 41x39 run frame.
		if(data.getDiedCount()>=4)
		{
			canvas.save();
			canvas.translate(-12*sw,-12*sh);
			canvas.drawBitmap(_furyBitmap[CavalrySurfaceView.frameCount], _furyBitmapSrc, _furyBitmapDst, _paint);
			canvas.restore();
		}
		// The name's baseline sits 5 scaled units above the sprite origin, over the run frame.
		canvas.drawText(data.getName(), offset, -5*sh, _paint);
	}
	@Override
	public void reCycle() {
		// Null and recycled checks make repeated calls harmless; afterwards OnDraw and setData
		// would fail on the null arrays, so this must follow their last use.
		if(_buffBitmap != null)
		{
			for(Bitmap b:_buffBitmap)
			{
				if(b != null && !b.isRecycled())
				{
					b.recycle();
				}
			}
		}
		if(_furyBitmap != null)
		{
			for(Bitmap b:_furyBitmap)
			{
				if(b != null && !b.isRecycled())
				{
					b.recycle();
				}
			}
		}
		if(numberBitmap != null && !numberBitmap.isRecycled())
		{
			numberBitmap.recycle();
		}
		numberBitmap = null;
		
		_buffBitmap = null;
		_furyBitmap = null;
	}

}
