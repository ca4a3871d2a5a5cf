/*
 * Shows one chess piece. It holds the piece's grid position, its colour type and a link to the
 * parent ChessView, and it hands its logic to a PieceViewController created once inflation
 * finishes. playAnim runs the colour's animation drawable, waits for the summed frame durations,
 * then sets a resting image chosen by its argument and calls the optional end listener.
 */
package com.pelmebex.sanguo.view.chess;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class PieceView extends GameViewBase<IPieceView> implements IPieceView
{
	ImageView _ivPiece = null;
	int _type;
	int _x;
	int _y;
	ChessView _v = null;

	IPieceViewAnimEnd onAnimEnd;

	public PieceView(Context context)
	{
		super(context);
	}

	public PieceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PieceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		_ivPiece = (ImageView) findViewById(R.id.chess_ivPiece);
		setController(new PieceViewController(this));
	}

	@Override
	public void setType(final int newValue)
	{
		_type = newValue;

		switch (newValue)
		{
		// white
		case 0:
		{
			_ivPiece.setBackgroundResource(R.drawable.chess_w_anim_0);
			break;
		}

		// black
		case 1:
		{
			_ivPiece.setBackgroundResource(R.drawable.chess_b_anim_0);
			break;
		}
		}
	}

	@Override
	public void setPos(int x, int y)
	{
		_x = x;
		_y = y;
	}

	/**
	 * These are the grid coordinates set by setPos, kept apart from View.getX and getY, which give
	 * pixel positions.
	 */
	@Override
	public int getX_2()
	{
		return _x;
	}

	@Override
	public int getY_2()
	{
		return _y;
	}

	@Override
	public void setPieceOnClickListener(View.OnClickListener listener)
	{
		_ivPiece.setOnClickListener(listener);
	}

	@Override
	public void playAnim(final int type)
	{
		// The stored _type chooses the animation, but the type argument chooses the resting frame
		// afterwards, so playAnim(1) on a white piece ends showing the black image while _type
		// stays 0. With a _type other than 0 or 1 nothing plays and the listener is never called.
		switch (_type)
		{
		// white
		case 0:
		{
			_ivPiece.setBackgroundResource(R.drawable.chess_w_anim);
			AnimationDrawable a = (AnimationDrawable) _ivPiece.getBackground();
			// Stopping first makes a running animation restart from its first frame.
			if (a.isRunning() == true)
				a.stop();
			a.start();
			int c = a.getNumberOfFrames();
			// The delay is the sum of all frame times; for example, three frames of 100 ms give
			// 300 ms, so the reset runs after the last frame.
			int dur = 0;
			for (int i = 0; i < c; i++)
				dur += a.getDuration(i);

			// A Handler created here posts to the calling thread's looper, so playAnim must run on
			// a thread that has one, such as the UI thread.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (type == 0)
						_ivPiece.setBackgroundResource(R.drawable.chess_w_anim_0);
					else if (type == 1)
						_ivPiece.setBackgroundResource(R.drawable.chess_b_anim_0);

					if (onAnimEnd != null)
						onAnimEnd.onAnimationEnd();
				}
			}, dur);
			break;
		}

		// black
		case 1:
		{
			_ivPiece.setBackgroundResource(R.drawable.chess_b_anim);
			AnimationDrawable a = (AnimationDrawable) _ivPiece.getBackground();
			if (a.isRunning() == true)
				a.stop();
			a.start();
			int c = a.getNumberOfFrames();
			int dur = 0;
			for (int i = 0; i < c; i++)
				dur += a.getDuration(i);

			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (type == 0)
						_ivPiece.setBackgroundResource(R.drawable.chess_w_anim_0);
					else if (type == 1)
						_ivPiece.setBackgroundResource(R.drawable.chess_b_anim_0);

					if (onAnimEnd != null)
						onAnimEnd.onAnimationEnd();
				}
			}, dur);
			break;
		}
		}

	}

	@Override
	public void setOnAnimEnd(IPieceViewAnimEnd l)
	{
		onAnimEnd = l;
	}

	@Override
	public void setParentView(ChessView v)
	{
		_v = v;
	}

	@Override
	public ChessView getParentView()
	{
		return _v;
	}
}
