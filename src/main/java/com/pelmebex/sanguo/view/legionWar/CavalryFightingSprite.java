/*
 * Draws the cavalry fighting animation on the legion war surface: two running-horse frames side by
 * side, with a third frame set drawn above them. Each set holds five bitmaps decoded once in init.
 * OnDraw picks frames by the shared CavalrySurfaceView.frameCount, so every sprite of this kind
 * advances in step with the surface. Destination rectangles scale by two thirds of display
 * density. reCycle frees all bitmaps and nulls the arrays, so it must follow the last draw or
 * setPos, since both index those arrays.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.pelmebex.lib.graphics2d.sprite.Sprite;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class CavalryFightingSprite extends Sprite{
	/**
	 * Unscaled base sizes; init replaces each rectangle with the same size multiplied by sw and
	 * sh.
	 */
	private RectF _buffBitmapDst = new RectF(0, 0, 41, 39);
	private RectF _qixiBitmapDst = new RectF(0, 0, 79, 55);
	private RectF numberBitmapDst = new RectF(0, 0, 17, 17);
	private float sw = 1.0f;
	private float sh = 1.0f;

	private Bitmap[] _leftBitmap = new Bitmap[5];
	private Bitmap[] _rightBitmap = new Bitmap[5];
	private Bitmap[] _qixiBitmap = new Bitmap[5];
	private LegionCavalryModelData data;
	
	
	public CavalryFightingSprite()
	{
		init();
	}
	void init()
	{
		// The right array receives the run_left frames and the left array the run_right frames;
		// OnDraw draws _leftBitmap first at the origin, then _rightBitmap shifted right.
		_rightBitmap[0] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_left_1);
		_rightBitmap[1] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_left_2);
		_rightBitmap[2] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_left_3);
		_rightBitmap[3] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_left_4);
		_rightBitmap[4] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_left_5);
		_leftBitmap[0] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_1);
		_leftBitmap[1] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_2);
		_leftBitmap[2] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_3);
		_leftBitmap[3] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_4);
		_leftBitmap[4] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_run_right_5);
		
		_qixiBitmap[0] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_qixi_1);
		_qixiBitmap[1] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_qixi_2);
		_qixiBitmap[2] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_qixi_3);
		_qixiBitmap[3] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_qixi_4);
		_qixiBitmap[4] = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.castle_qixi_5);
		_paint.setARGB(255, 255, 0, 0);
		_paint.setAntiAlias(true);
		// Scale is two thirds of density; for example, density 3.0 gives 2.0, turning the 41x39
		// run frame into 82x78.
		sw = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density*2/3;
		sh = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density*2/3;
		_buffBitmapDst = new RectF(0, 0, 41 * sw, 39 * sh);
		numberBitmapDst = new RectF(0, 0, 17 * sw, 17 * sh);
		_qixiBitmapDst = new RectF(0, 0, 79 * sw, 55 * sh);
	}

	@Override
	public void setPos(float x, float y)
	{
		// Shifts x left by the first frame's decoded width, not its scaled width, and right by two
		// surface step widths. With a 60-pixel bitmap and stepWidth 20, setPos(100, y) stores 80.
		super.setPos(x-_leftBitmap[0].getWidth()+CavalrySurfaceView.stepWidth*2, y);
	}
	
	@Override
	protected void OnDraw(Canvas canvas) {
		
		// frameCount must stay in 0 to 4, the length of every frame array here.
		canvas.drawBitmap(_leftBitmap[CavalrySurfaceView.frameCount], null, _buffBitmapDst, _paint);
		canvas.save();
		// The second frame starts exactly one scaled frame width to the right, so the two frames
		// sit edge to edge.
		canvas.translate(_buffBitmapDst.width(), 0);
		canvas.drawBitmap(_rightBitmap[CavalrySurfaceView.frameCount], null, _buffBitmapDst, _paint);
		// Restoring undoes the translation so the next draw starts again from the sprite origin.
		canvas.restore();
		
		canvas.save();
		// Raises the third frame set 40 base units above the origin, scaled by sh like the
		// rectangles.
		canvas.translate(0, -40*sh);
		canvas.drawBitmap(_qixiBitmap[CavalrySurfaceView.frameCount], null, _qixiBitmapDst, _paint);
		canvas.restore();
	}
	@Override
	public void reCycle() {
		// Null and already-recycled entries are skipped, and the arrays are nulled afterwards, so
		// a second call does nothing.
		if(_leftBitmap != null)
		{
			for(Bitmap b:_leftBitmap)
			{
				if(b != null && !b.isRecycled())
				{
					b.recycle();
				}
			}
		}
		if(_rightBitmap != null)
		{
			for(Bitmap b:_rightBitmap)
			{
				if(b != null && !b.isRecycled())
				{
					b.recycle();
				}
			}
		}
		if(_qixiBitmap != null)
		{
			for(Bitmap b:_qixiBitmap)
			{
				if(b != null && !b.isRecycled())
				{
					b.recycle();
				}
			}
		}
		_leftBitmap = null;
		_rightBitmap = null;
		_qixiBitmap = null;
	}
}
