/*
 * Animates three lanes of opposing cavalry on a transparent SurfaceView, drawn by a background
 * thread about every 100 ms. The caller supplies six unit lists with setAnimData, paired as the
 * left and right sides of each lane, and then calls start. stop ends the thread, and detaching
 * from the window also recycles the bitmaps. Each tick draws the background and clips two step
 * widths from each edge. It then draws every unit through the shared left and right sprites and
 * puts a fighting sprite where the two head units meet. Step geometry, speed and the frame
 * counters are static fields that the sprites read when they are positioned.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class CavalrySurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable
{

	/**
	 * Shared with the sprites: frameCount picks the animation image (0..4), and stepFrame counts
	 * ticks since the last data change, which drives movement within a step.
	 */
	public static int frameCount = 0;
	public static int stepFrame;

	private Thread _thread;
	private SurfaceHolder _surfaceHolder;

	private CopyOnWriteArrayList<LinkedList<LegionCavalryModelData>> animDataCopy;

	public static int stepWidth = 50;
	public static float speed = 5F;
	/**
	 * Ticks per step; onPreDraw sets it to step_cost_second*10, which is 30 for the default of 3
	 * seconds.
	 */
	public static int frequency = 2*14+1;
	private Bitmap bitmapBg;
	
	/**
	 * Seconds one step lasts; it stays at 3 when the model reports 0 or less.
	 */
	private int step_cost_second = 3;

	/**
	 * One sprite per side, reused for every unit by calling setData before each draw.
	 */
	private CavalryLeftSprite cavalryLeftSprite = new CavalryLeftSprite();
	private CavalryRightSprite cavalryRightSprite = new CavalryRightSprite();
	private CavalryFightingSprite fightingSprite = new CavalryFightingSprite();

	/**
	 * Lane heights for the list pairs (0,1), (2,3) and (4,5); setY replaces them.
	 */
	private int y1 = 150, y2 = 200, y3 = 250;

	public CavalrySurfaceView(Context context)
	{
		super(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);

		_surfaceHolder = getHolder();
		_surfaceHolder.addCallback(this);

		bitmapBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.legion_war_bg);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	public CavalrySurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_surfaceHolder = getHolder();
		_surfaceHolder.addCallback(this);

		bitmapBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.legion_war_bg);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
			ViewTreeObserver vto = getViewTreeObserver();
			// Waits until the view has been laid out, because the step width is derived from
			// getWidth().
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					int stepCostSecond = GameModel.getInstance()
							.getModelDataRoot().getLegionSystemInfoModelData()
							.getStep_cost_second();
					if(stepCostSecond > 0){
						step_cost_second = stepCostSecond;
					}
					// The width is split into 20 steps. Example: width 1000 and step_cost_second 3
					// give stepWidth 50, frequency 30 and speed 50/31, about 1.61 per tick.
					int stepWidth = (int) (getWidth() / 20F);
					CavalrySurfaceView.stepWidth = stepWidth;
					
					CavalrySurfaceView.frequency = step_cost_second * 10;
					CavalrySurfaceView.speed = stepWidth * 1F/((frequency+1) * 1F);
					// Removing the listener makes this run only once, and returning false cancels
					// that one draw pass.
					getViewTreeObserver().removeOnPreDrawListener(this);
					return false;
				}
			});
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// stop joins the thread first, so no tick can draw with bitmaps that are recycled below.
		super.onDetachedFromWindow();
		this.stop();
		cavalryLeftSprite.reCycle();
		cavalryRightSprite.reCycle();
		fightingSprite.reCycle();
		if (bitmapBg != null
				&& !bitmapBg.isRecycled())
		{
			bitmapBg.recycle();
			bitmapBg = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Stops before the surface is gone; stop waits for a running tick to post its canvas.
		this.stop();
	}

	/**
	 * Volatile so the drawing thread sees stop() clear it.
	 */
	private volatile boolean _isRunning = false;
	private long _lastTickStartTime;
	private long _sleepTime;

	@Override
	public void run()
	{
		while (_isRunning)
		{
			// Uses a fixed 100 ms period: the sleep takes whatever time tick left over, clamped to
			// 0 when tick runs longer. For example, a 30 ms tick sleeps 70 ms. This period is why
			// frequency is step_cost_second*10.
			_lastTickStartTime = System.currentTimeMillis();
			this.tick();
			_sleepTime = 100 - (System.currentTimeMillis() - _lastTickStartTime);
			if (_sleepTime < 0)
			{
				_sleepTime = 0;
			}
			try
			{
				Thread.sleep(_sleepTime);
			}
			catch (InterruptedException e)
			{
				// An interrupt only cuts the sleep short; the loop goes on while _isRunning stays
				// true.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	public void start()
	{
		_isRunning = true;
		setVisibility(VISIBLE);
		// Recomputes speed so a unit covers just under one step width in frequency ticks.
		speed = stepWidth / (frequency +1F);
		_thread = new Thread(this);
		_thread.start();
	}

	public void stop()
	{
		_isRunning = false;
		setVisibility(GONE);
		// Joining is skipped on the drawing thread itself, since a thread waiting for itself would
		// block forever.
		if (_thread != null && _thread != Thread.currentThread())
		{
			try
			{
				_thread.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	private void tick()
	{
		if (_surfaceHolder != null)
		{
			// lockCanvas returns null when the surface is not ready; then nothing is drawn and the
			// counters do not advance.
			Canvas canvas = _surfaceHolder.lockCanvas();// 锁定整个Surface
			// Without data the locked canvas is posted unchanged and the counters stay put.
			if (canvas != null && animDataCopy == null)
			{
				_surfaceHolder.unlockCanvasAndPost(canvas);
			}
			else if (canvas != null)
			{
				// Locks on the class because the counters and movement values are static and
				// shared with the sprites.
				synchronized (CavalrySurfaceView.class)
				{
					try
					{
					// Wraps the image index after 4 so it stays inside the sprites' five-image
					// arrays.
					if (frameCount >= 5)
					{
						frameCount = 0;
					}

					// The static changed flag marks new step data, and stepFrame then restarts so
					// sprites begin from their new step. Otherwise stepFrame is capped at
					// frequency, so units stop at the end of the step instead of moving past it.
					if (LegionCavalryModelData.isChanged())
					{
						LegionCavalryModelData.setChanged(false);
						stepFrame = 0;
					}
					else
					{
						if (stepFrame >= frequency)
						{
							stepFrame = frequency;
						}
					}
					// CLEAR mode wipes the canvas to transparent pixels; the surface format is
					// transparent, so without this the earlier frames would stay visible.
					canvas.drawColor(Color.TRANSPARENT,
							PorterDuff.Mode.CLEAR);// 清除背景

					canvas.drawBitmap(bitmapBg, null, new Rect(0, 0,
							getWidth(), getHeight()), null);

					// 左右两侧各留出两格不绘制
					canvas.save();
					canvas.clipRect(new Rect(stepWidth * 2, 0, getWidth() - stepWidth * 2, getHeight()));

					/**
					 * 第1队与第2队
					 */
					boolean isFighting = false;
					// Lists 0 and 1 are the left and right sides of the first lane, so
					// animDataCopy must hold at least six lists. A fight is shown only when both
					// head units are on steps 1 to 16 and are at most one step apart.
					if (animDataCopy.get(0).size() > 0
							&& animDataCopy.get(1).size() > 0)
					{
						LegionCavalryModelData leftHead = animDataCopy.get(0).get(0);
						LegionCavalryModelData rightHead = animDataCopy.get(1).get(0);
						if ((leftHead.getStep() > 16 || leftHead
								.getStep() <= 0)
								|| (rightHead.getStep() > 16 || rightHead
										.getStep() <= 0))
						{
							isFighting = false;
						}
						else
						{
							int distance = Math.abs(leftHead.getStep() - rightHead.getStep());
							if (distance == 0 || distance == 1)
							{
								isFighting = true;
							}
						}
					}
					for (int j = 0; j < animDataCopy.get(0).size(); j++)
					{
						LegionCavalryModelData data = animDataCopy.get(0).get(
								j);
						if (data.getStep() > 16
								&& data.getStep() <= 0)
						{
							break;
						}
						cavalryLeftSprite.setData(data);
						cavalryLeftSprite.setPosY(y1);
						// Only the head unit is hidden, because setData makes the shared sprite
						// visible again for the next unit.
						if (j == 0 && isFighting)
						{
							cavalryLeftSprite.setVisible(false);
						}
						cavalryLeftSprite.draw(canvas);
					}
					for (int j = 0; j < animDataCopy.get(1).size(); j++)
					{
						LegionCavalryModelData data = animDataCopy.get(1).get(
								j);
						if (data.getStep() > 16
								&& data.getStep() <= 0)
						{
							break;
						}
						cavalryRightSprite.setData(data);
						cavalryRightSprite.setPosY(y1);
						if (j == 0 && isFighting)
						{
							cavalryRightSprite.setVisible(false);
						}
						cavalryRightSprite.draw(canvas);
					}
					if (isFighting)
					{
						LegionCavalryModelData leftHead = animDataCopy.get(0).get(0);
						LegionCavalryModelData rightHead = animDataCopy.get(1).get(0);
						// The fight sprite goes midway between the two heads. Example: left step
						// 7, right step 8 and stepWidth 50 give dis 25 and x = 350 + 25 = 375.
						float dis = ((rightHead.getStep() - leftHead.getStep()) / 2.0F) * stepWidth;
						Log.i("fightingSprite", "getStep()=" + leftHead.getStep()
								+ "   dis=" + dis);
						fightingSprite.setPos(leftHead.getStep() * stepWidth + dis, y1);
						fightingSprite.draw(canvas);
					}

					/**
					 * 第3队与第4队
					 */
					isFighting = false;
					// The second lane uses the same test for lists 2 and 3, drawn at y2.
					if (animDataCopy.get(2).size() > 0
							&& animDataCopy.get(3).size() > 0)
					{
						LegionCavalryModelData leftHead = animDataCopy.get(2).get(0);
						LegionCavalryModelData rightHead = animDataCopy.get(3).get(0);
						if ((leftHead.getStep() > 16 || leftHead
								.getStep() <= 0)
								|| (rightHead.getStep() > 16 || rightHead
										.getStep() <= 0))
						{
							isFighting = false;
						}
						else
						{
							int distance = Math.abs(leftHead.getStep() - rightHead.getStep());
							if (distance == 0 || distance == 1)
							{
								isFighting = true;
							}
						}
					}
					for (int j = 0; j < animDataCopy.get(2).size(); j++)
					{
						LegionCavalryModelData data = animDataCopy.get(2).get(
								j);
						if (data.getStep() > 16
								&& data.getStep() <= 0)
						{
							break;
						}
						cavalryLeftSprite.setData(data);
						cavalryLeftSprite.setPosY(y2);
						if (j == 0 && isFighting)
						{
							cavalryLeftSprite.setVisible(false);
						}
						cavalryLeftSprite.draw(canvas);
					}
					for (int j = 0; j < animDataCopy.get(3).size(); j++)
					{
						LegionCavalryModelData data = animDataCopy.get(3).get(
								j);
						if (data.getStep() > 16
								&& data.getStep() <= 0)
						{
							break;
						}
						cavalryRightSprite.setData(data);
						cavalryRightSprite.setPosY(y2);
						if (j == 0 && isFighting)
						{
							cavalryRightSprite.setVisible(false);
						}
						cavalryRightSprite.draw(canvas);
					}
					if (isFighting)
					{
						LegionCavalryModelData leftHead = animDataCopy.get(2).get(0);
						LegionCavalryModelData rightHead = animDataCopy.get(3).get(0);
						float dis = ((rightHead.getStep() - leftHead.getStep()) / 2.0F) * stepWidth;
						Log.i("fightingSprite", "getStep()=" + leftHead.getStep()
								+ "   dis=" + dis);
						fightingSprite.setPos(leftHead.getStep() * stepWidth + dis, y2);
						fightingSprite.draw(canvas);
					}

					/**
					 * 第5队与第6队
					 */
					isFighting = false;
					// The third lane uses the same test for lists 4 and 5, drawn at y3.
					if (animDataCopy.get(4).size() > 0
							&& animDataCopy.get(5).size() > 0)
					{
						LegionCavalryModelData leftHead = animDataCopy.get(4).get(0);
						LegionCavalryModelData rightHead = animDataCopy.get(5).get(0);
						if ((leftHead.getStep() > 16 || leftHead
								.getStep() <= 0)
								|| (rightHead.getStep() > 16 || rightHead
										.getStep() <= 0))
						{
							isFighting = false;
						}
						else
						{
							int distance = Math.abs(leftHead.getStep() - rightHead.getStep());
							if (distance == 0 || distance == 1)
							{
								isFighting = true;
							}
						}
					}
					for (int j = 0; j < animDataCopy.get(4).size(); j++)
					{
						LegionCavalryModelData data = animDataCopy.get(4).get(
								j);
						if (data.getStep() > 16
								&& data.getStep() <= 0)
						{
							break;
						}
						cavalryLeftSprite.setData(data);
						cavalryLeftSprite.setPosY(y3);
						if (j == 0 && isFighting)
						{
							cavalryLeftSprite.setVisible(false);
						}
						cavalryLeftSprite.draw(canvas);
					}
					for (int j = 0; j < animDataCopy.get(5).size(); j++)
					{
						LegionCavalryModelData data = animDataCopy.get(5).get(
								j);
						if (data.getStep() > 16
								&& data.getStep() <= 0)
						{
							break;
						}
						cavalryRightSprite.setData(data);
						cavalryRightSprite.setPosY(y3);
						if (j == 0 && isFighting)
						{
							cavalryRightSprite.setVisible(false);
						}
						cavalryRightSprite.draw(canvas);
					}
					if (isFighting)
					{
						LegionCavalryModelData leftHead = animDataCopy.get(4).get(0);
						LegionCavalryModelData rightHead = animDataCopy.get(5).get(0);
						float dis = ((rightHead.getStep() - leftHead.getStep()) / 2.0F) * stepWidth;
						fightingSprite.setPos(leftHead.getStep() * stepWidth + dis, y3);
						fightingSprite.draw(canvas);
					}

					// 恢复裁剪前的画布状态
					canvas.restore();

					}
					finally
					{
					// Always posts the locked canvas; frameCount and stepFrame advance only
					// after a fully drawn frame.
					_surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}

				frameCount++;
				stepFrame++;
			}
		}
	}

	/**
	 * Returns the same list object that tick draws from, so changes made through it appear in the
	 * next tick.
	 */
	public CopyOnWriteArrayList<LinkedList<LegionCavalryModelData>> getAnimData()
	{
		return animDataCopy;
	}

	/**
	 * Must be set before anything beyond an empty surface can be drawn; tick reads this reference
	 * on every frame.
	 */
	public void setAnimData(
			CopyOnWriteArrayList<LinkedList<LegionCavalryModelData>> animDataCopy)
	{
		this.animDataCopy = animDataCopy;
	}
	
	public void setY(int y1, int y2, int y3){
		this.y1 = y1;
		this.y2 = y2;
		this.y3 = y3;
	}
}
