/*
 * Draws the label above a general: its name, an optional boost value and an optional win streak,
 * stacked downward from the sprite origin with one shared paint. The setters turn numbers into
 * strings that are empty when there is nothing to show, and OnDraw paints all three lines each
 * frame.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.pelmebex.lib.graphics2d.sprite.Sprite;
import com.pelmebex.sanguo.config.ClientConfig;

/** 将领正上方信息 姓名 鼓舞 连胜 */
public class FightArmyInfoSprite extends Sprite {
	final static int NAME_NUM_TEXT_CLOLR = 0xFFFFFFFF;
	/**
	 * Not final because the constructor may lower it; being static, that change holds for every
	 * instance.
	 */
	static int NAME_NUM_TEXT_SIZE = 20;
	private String _name = "";
	/** 鼓舞增长值 */
	private String _guwuNum = ""; 
	
	final static int WIN_NUM_TEXT_COLOR = 0xFFFFEC00;
	static int WIN_NUM_TEXT_SIZE = 20;
	final static int GUWU_TEXT_COLOR = 0xFFBFFF13;
	/** 连胜 */
	private String _winNumText = ""; 

	public FightArmyInfoSprite() {
		super();
		if (!ClientConfig.isOver800x480()) {
			NAME_NUM_TEXT_SIZE = 14;
			WIN_NUM_TEXT_SIZE = 14;
		}
	}
	
	/** 设置鼓舞增长的属性值 */
	public void setBoostNum(int boostNum) {
		// Zero or a negative value leaves an empty string, which draws nothing; 5 gives "5".
		if(boostNum>0)
			_guwuNum = "" + boostNum;
		else _guwuNum = ""; 
	}

	public void setName(String name) {
		if (name != null)
			_name = name;
		// Centred alignment makes x=0 in OnDraw the middle of each line; this is the only place it
		// is set.
		_paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setWinNum(int winNum) {
		if (winNum < 2)
			_winNumText = "";
		else
			_winNumText = winNum + "连胜";
	}

	@Override
	protected void OnDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		_paint.setAntiAlias(true); // 设置画笔的锯齿效果
		_paint.setShadowLayer(2, 1, 1, Color.BLACK);
		_paint.setFakeBoldText(true);
		
		_paint.setTextSize(NAME_NUM_TEXT_SIZE);
		_paint.setColor(NAME_NUM_TEXT_CLOLR);
		canvas.drawText(_name, 0, 0, _paint);

		_paint.setTextSize(WIN_NUM_TEXT_SIZE);
		_paint.setColor(GUWU_TEXT_COLOR);
		// The boost line uses the win text size and sits NAME_NUM_TEXT_SIZE+2 below the name: 22
		// at size 20, 16 at size 14.
		canvas.drawText(_guwuNum, 0, NAME_NUM_TEXT_SIZE+2, _paint);
		
		_paint.setTextSize(WIN_NUM_TEXT_SIZE);
		_paint.setColor(WIN_NUM_TEXT_COLOR);
		canvas.drawText(_winNumText, 0, NAME_NUM_TEXT_SIZE * 2+2, _paint);
	}

	@Override
	public void reCycle() {
	}
}
