/*
 * Draws one troop in a duel: a formation of soldier sprites chosen by format type, a flag with its
 * name, a soldier-count bar, a Mormal bar filled by percentage, a shield number and status
 * overlays. A soldier count maps to a number of visible sprites by rounded-up proportion.
 * updateSoldierNum and playDie hide sprites starting from the front of _soldierDieOrder. Each play
 * method gives one sprite a ReflectMethod that points back at this class, and that method then
 * invokes the caller's stored callback.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.graphics2d.sprite.TextSprite;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.SoldierAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.client.TroopStatusAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.duel.DuelResourceMrg;

public class TroopSprite extends SpriteGroup
{
	/**
	 * This is the count last applied by updateSoldierNum, and playDie measures the new count
	 * against it.
	 */
	private int                               _curSoldierNum;
	private int                               _maxSoldierNum;
	private FrameAnimation[]                 _statusAnim;
	private SoldierSprite[]                 _soldierSprites;
	/**
	 * Holds indices into _soldierSprites, with the first to be hidden first. Its length equals the
	 * sprite count of the chosen format.
	 */
	private byte[]                       _soldierDieOrder;
	/**
	 * The caller callbacks stored by the play methods are invoked from actionPlayEnd,
	 * behittedPlayEnd and diePlayEnd.
	 */
	private ReflectMethod                 _actionPlayEndCallBack=null;
	private ReflectMethod                 _behittedPlayEndCallBack=null;
	private ReflectMethod                 _diePlayEndCallBack=null;
	private String				            _shieldValue;
	
	private int _flagNameColor=0xffffffff;
	/**
	 * This is true when the flag bitmap is 67x60 or 43x38. It switches the flag, bar and name text
	 * to another set of offsets.
	 */
	boolean _isNewFlag=false;
	
	ImageSprite _imageSpriteFlag;
	ImageSprite _imageSpriteSoldierBarBg;
	ImageSprite _imageSpriteSoldierBar;
	
	ImageSprite _imageSpriteMormalBarBg;
	ImageSprite _imageSpriteMormalBar;
	
	TextSprite _textSprite;
	
	private String _strFlag;

	public TroopSprite(int soldierAnimId, int soldierFormatType, boolean isLeft, int curSoldierNum, int maxSoldierNum, Bitmap[] statusImage,  TroopStatusAnimRaw[] statusData, Bitmap bmpFlag, Bitmap bmpMormalBarBg, Bitmap bmpMormalBar, Bitmap bmpSoldierBar ,String strFlag)
	{
		// Set first because updateSoldierNum and the sprite-count formula divide by it, so a zero
		// value throws ArithmeticException.
		_maxSoldierNum = maxSoldierNum;
		initSoldierSprites(soldierAnimId, soldierFormatType, isLeft);			
		
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		_paint.setTextSize(14);
		if(!ClientConfig.isOver800x480())//小屏幕缩小字号
		{
			_paint.setTextSize(10);
		}
		_paint.setColor(_flagNameColor);		
		
		if(bmpFlag.getWidth()==67 && bmpFlag.getHeight()==60)
		{
			_isNewFlag=true;
		}
		
		if(bmpFlag.getWidth()==43 && bmpFlag.getHeight()==38)
		{
			_isNewFlag=true;
		}
		
		RectF temp;
		temp=new RectF(0, 0, bmpFlag.getWidth(), bmpFlag.getHeight());
		_imageSpriteFlag = new ImageSprite(bmpFlag, temp, 0);
		// The soldier bar background and the Mormal bar background both draw bmpMormalBarBg.
		temp=new RectF(0, 0, bmpMormalBarBg.getWidth(), bmpMormalBarBg.getHeight());
		_imageSpriteSoldierBarBg=new ImageSprite(bmpMormalBarBg,temp,0);
		temp=new RectF(0, 0, bmpSoldierBar.getWidth(), bmpSoldierBar.getHeight());
		_imageSpriteSoldierBar=new ImageSprite(bmpSoldierBar,temp,0);
		
		
		
		temp=new RectF(0, 0, bmpMormalBarBg.getWidth(), bmpMormalBarBg.getHeight());
		_imageSpriteMormalBarBg=new ImageSprite(bmpMormalBarBg,temp,0);
		temp=new RectF(0, 0, bmpMormalBar.getWidth(), bmpMormalBar.getHeight());
		_imageSpriteMormalBar=new ImageSprite(bmpMormalBar,temp,0);
		
		_textSprite=new TextSprite("",_paint);
		
		if(isLeft)
		{
			_imageSpriteFlag.setPos(20,-50);//flagpos:(20,-50)
		}else
		{
			_imageSpriteFlag.setPos(10,-50);
		}
		
		// With the larger flag, Common.getTypes() equal to 1 moves the flag to y -50, at x 0 on
		// the left or x 30 on the right. Other types keep it at (0,-60) or (-10,-60).
		if(_isNewFlag){
			if(isLeft)
				_imageSpriteFlag.setPos(0, -60);
			else
				_imageSpriteFlag.setPos(-10, -60);
			if(Common.getTypes()==1)
			{
				if(isLeft)
					_imageSpriteFlag.setPos(0, -50);
				else
					_imageSpriteFlag.setPos(30, -50); 
			}else{
				if(isLeft)
					_imageSpriteFlag.setPos(0, -60);
				else
					_imageSpriteFlag.setPos(-10, -60);
				
			}
		}
		
		// Each bar is placed from the flag. The soldier bar sits at flag y+38 (flag x+5 and y+48
		// with the larger flag). The Mormal bar sits one pixel below the soldier bar background's
		// height, and the shield text sits 70 lower still. For example, a left default flag at
		// (20,-50) puts the soldier bar at (18,-12).
		_imageSpriteSoldierBarBg.setPos(_imageSpriteFlag.getPosX()-2, _imageSpriteFlag.getPosY()+38);
		
		
		if(_isNewFlag)
			_imageSpriteSoldierBarBg.setPos(_imageSpriteFlag.getPosX()+5, _imageSpriteFlag.getPosY()+48);
		
		_imageSpriteSoldierBar.setPos(_imageSpriteSoldierBarBg.getPosX(), _imageSpriteSoldierBarBg.getPosY());
		
		_imageSpriteMormalBarBg.setPos(_imageSpriteSoldierBarBg.getPosX()-3, _imageSpriteSoldierBarBg.getPosY() + _imageSpriteSoldierBarBg.getImage().getHeight()+1);
		
		_imageSpriteMormalBar.setPos(_imageSpriteMormalBarBg.getPosX(), _imageSpriteMormalBarBg.getPosY());
		
		_textSprite.setPos(_imageSpriteMormalBar.getPosX()+8, _imageSpriteMormalBar.getPosY() + 70);
		
		addChild(_imageSpriteFlag);
		addChild(_imageSpriteSoldierBarBg);
		addChild(_imageSpriteSoldierBar);
		
		addChild(_imageSpriteMormalBarBg);
		addChild(_imageSpriteMormalBar);
		addChild(_textSprite);		
		
		// statusData needs at least as many entries as statusImage. Each overlay is placed so its
		// middle offset lands on (30,30), and on the right side the x offset is mirrored against
		// the image width.
		_statusAnim = new FrameAnimation[statusImage.length];
		for(int i = 0; i < statusImage.length; i++)
		{
			_statusAnim[i] = new FrameAnimation(statusImage[i], statusData[i].getFrameHeight(), statusData[i].getActionFrameSecquence(), 0);
			if(isLeft)
			{
				_statusAnim[i].setPos(30 - statusData[i].getMiddleOffsetX(), 30 - statusData[i].getMiddleOffsetY());
			}
			else
			{
				_statusAnim[i].setPos(30 - (statusImage[i].getWidth() - statusData[i].getMiddleOffsetX()), 30 - statusData[i].getMiddleOffsetY());
			}
			// The overlays start now but are hidden, so updateStatus only has to toggle their
			// visibility.
			_statusAnim[i].start();			
			_statusAnim[i].setVisible(false);
			_statusAnim[i].setRepeatTimes(0);
			addChild(_statusAnim[i]);
		}

		_strFlag=strFlag;
		// _curSoldierNum is still 0 at this point. A curSoldierNum of 0 hides the whole troop, and
		// any other value lays out the visible sprites.
		updateMormal(0);
		updateSoldierNum(curSoldierNum);

	}
	
	@Override
	protected void OnDraw(Canvas canvas)
	{
		super.OnDraw(canvas);

		// The name is drawn after the children so it sits on top. Its baseline is flag y+38 with
		// the larger flag and flag y+24 otherwise, and the flag-relative point is multiplied by
		// the final scale.
		if(_isNewFlag){
			canvas.drawText(_strFlag, (_imageSpriteFlag.getPosX() + 20) * getFinalScaleX(), (_imageSpriteFlag.getPosY() + 52 - 14) * getFinalScaleY(), _paint);
		}
		else
		{
			canvas.drawText(_strFlag, (_imageSpriteFlag.getPosX() + 7) * getFinalScaleX(), (_imageSpriteFlag.getPosY() + 38 - 14) * getFinalScaleY(), _paint);
		}
			
	}
	
	public void updateMormal(int curMormal)
	{
		// Values are clamped at 100, and the clip width is a percentage of the background width.
		// For example, 50 with a 60-pixel background gives a clip width of 30.
		if(curMormal > 100)
			curMormal = 100;
		RectF clipR=_imageSpriteMormalBar.getImageClipRectF();
		clipR.right = curMormal * _imageSpriteMormalBarBg.getImage().getWidth() / 100;
		_imageSpriteMormalBar.setImageClipRectF(clipR);
	}
	
	public void updateStatus(int statusId, boolean isVisible)
	{
		// statusId indexes the overlays built from statusImage, so it must be below
		// statusImage.length.
		_statusAnim[statusId].setVisible(isVisible);
	}
	
	public void updateShieldValue(int shieldValue)
	{
		// A shield of zero or below hides the number instead of showing it.
		if(shieldValue<=0)
		{
			_textSprite.setVisible(false);
		}
		else
		{
			_textSprite.setVisible(true);
			_textSprite.setText(shieldValue+"");
		}
	}
	

	/**
	 * Uses ceiling division: alive × spriteCount / max, rounded up, so any living soldier keeps at
	 * least one sprite. For example, 5 of 100 with 16 sprites gives (80+99)/100 = 1. Raising max
	 * to the alive count caps the result at spriteCount.
	 */
	static private int calculateShowSoldierSpriteNum(int aliveSoldierNum, int maxSoldierNum, int maxSoliderSpriteNum)
	{
		if(aliveSoldierNum > maxSoldierNum)
			maxSoldierNum = aliveSoldierNum;
		
		return (aliveSoldierNum * maxSoliderSpriteNum + maxSoldierNum - 1) / maxSoldierNum;
	}

	protected void initSoldierSprites(int soldierAnimId, int soldierFormatType, boolean isLeft)
	{
		SoldierAnimRaw soldierRawData = SoldierAnimRawDataMgr.getInstance().getData(soldierAnimId);
		
		
		Bitmap bitmap = DuelResourceMrg.loadSoldierAnimImage(soldierAnimId);
		
		// When the requested image fails to load, both the image and the animation data switch to
		// animation 999.
		if(bitmap == null)
		{
			bitmap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SOLDIER_ANIM_FILE_PATH + 999 + ".png");
			soldierRawData = SoldierAnimRawDataMgr.getInstance().getData(999);
		}
		
		
		// Format 0 is a 4x4 block of 16 sprites, 1 is a 3x3 block of 9, 2 is a 2x2 block of 4, and
		// any other value is a single sprite at (34,47).
		if(soldierFormatType == 0)
		{
			int soldierSpriteMaxNum = 16;
			_soldierDieOrder = new byte[]{0, 15, 3, 12, 2, 13, 1, 14, 4, 11, 8, 7, 5, 10, 9, 6};	
			// On the left, each index is mirrored within its row of four. For example, 0 becomes
			// 3, 15 becomes 12 and 13 becomes 14.
			if(isLeft)
			{
				for(int i = 0; i < _soldierDieOrder.length; i++)
					_soldierDieOrder[i] = (byte)(_soldierDieOrder[i] / 4 * 4 + 3 - _soldierDieOrder[i] % 4);
			}
			_soldierSprites = new SoldierSprite[soldierSpriteMaxNum];
			for(int i = 0; i < soldierSpriteMaxNum; i++)	
			{
				_soldierSprites[i] = new SoldierSprite(bitmap, soldierRawData, isLeft);
			}
			if(isLeft)
			{
				for(int i = 0; i < soldierSpriteMaxNum; i++)
				{
					// Each row steps 17 to the right and down, and each later row shifts 8 further
					// left. Odd columns drop 5 pixels. For example, i=5 gives (24-8+17, 25+5+17) =
					// (33,47).
					_soldierSprites[i].setFootMiddlePos(24 - i/4 * 8 + i%4 * 17, 25 + i%2 * 5 + i/4 * 17);
					addChild(_soldierSprites[i]);
				}
			}
			else
			{
				for(int i = 0; i < soldierSpriteMaxNum; i++)	
				{
					// On the right, rows shift 8 further right instead. For example, i=5 gives x =
					// 8+17 = 25.
					_soldierSprites[i].setFootMiddlePos(i/4 * 8 + i%4 * 17, 25 + i%2 * 5 + i/4 * 17);
					addChild(_soldierSprites[i]);
				}
			}
		}		
		else if(soldierFormatType == 1)
		{
			int soldierSpriteMaxNum = 9;
			_soldierDieOrder = new byte[]{0, 8, 6, 2, 5, 1, 7, 3, 4};
			// On the left, the die order is mirrored within rows of three, so 0 becomes 2 and 8
			// becomes 6.
			if(isLeft)
			{
				for(int i = 0; i < _soldierDieOrder.length; i++)
					_soldierDieOrder[i] = (byte)(_soldierDieOrder[i] / 3 * 3 + 2 - _soldierDieOrder[i] % 3);
			}
			
			_soldierSprites = new SoldierSprite[soldierSpriteMaxNum];
			for(int i = 0; i < soldierSpriteMaxNum; i++)	
			{
				_soldierSprites[i] = new SoldierSprite(bitmap, soldierRawData, isLeft);
			}
			if(isLeft)
			{
				for(int i = 0; i < soldierSpriteMaxNum; i++)
				{
					_soldierSprites[i].setFootMiddlePos(24 - i/3 * 12 + i%3 * 22, 25 + i%2 * 5 + i/3 * 22);
					addChild(_soldierSprites[i]);
				}
			}
			else
			{
				for(int i = 0; i < soldierSpriteMaxNum; i++)	
				{
					_soldierSprites[i].setFootMiddlePos(i/3 * 12 + i%3 * 22, 25 + i%2 * 5 + i/3 * 22);
					addChild(_soldierSprites[i]);
				}
			}
		}
		else if(soldierFormatType == 2)
		{
			int soldierSpriteMaxNum = 4;
			_soldierDieOrder = new byte[]{0, 3, 1, 2};
			if(isLeft)
			{
				for(int i = 0; i < _soldierDieOrder.length; i++)
					_soldierDieOrder[i] = (byte)(_soldierDieOrder[i] / 2 * 2 + 1 - _soldierDieOrder[i] % 2);
			}
			_soldierSprites = new SoldierSprite[soldierSpriteMaxNum];
			for(int i = 0; i < soldierSpriteMaxNum; i++)	
			{
				_soldierSprites[i] = new SoldierSprite(bitmap, soldierRawData, isLeft);
			}
			if(isLeft)
			{
				for(int i = 0; i < soldierSpriteMaxNum; i++)
				{
					_soldierSprites[i].setFootMiddlePos(24 - i/2 * 18 + i%2 * 40, 25 + i%2 * 5 + i/2 * 40);
					addChild(_soldierSprites[i]);
				}
			}
			else
			{
				for(int i = 0; i < soldierSpriteMaxNum; i++)	
				{
					// The right side lowers odd columns by 8, where the left side lowers them by
					// 5.
					_soldierSprites[i].setFootMiddlePos(i/2 * 18 + i%2 * 40, 25 + i%2 * 8 + i/2 * 40);
					addChild(_soldierSprites[i]);
				}
			}
		}
		else
		{
			int soldierSpriteMaxNum = 1;
			_soldierDieOrder = new byte[1];
			_soldierDieOrder[0] = 0;
			_soldierSprites = new SoldierSprite[soldierSpriteMaxNum];
			for(int i = 0; i < soldierSpriteMaxNum; i++)	
			{
				_soldierSprites[i] = new SoldierSprite(bitmap, soldierRawData, isLeft);
			}
			if(isLeft)
			{
				for(int i = 0; i < soldierSpriteMaxNum; i++)
				{
					_soldierSprites[i].setFootMiddlePos(34, 47);
					addChild(_soldierSprites[i]);
				}
			}
			else
			{
				for(int i = 0; i < soldierSpriteMaxNum; i++)	
				{
					
					_soldierSprites[i].setFootMiddlePos(34, 47);
					addChild(_soldierSprites[i]);
				}
			}
		}
	}
	
	
	/**
	 * Returns the highest index of a visible soldier, or -1 when none is visible. The play methods
	 * index with it, so they need at least one visible sprite.
	 */
	private int getLastDrawSoldierIndex()
	{
		int index = -1;
		for(int i = _soldierSprites.length - 1; i >= 0; i--)
		{
			if(_soldierSprites[i].isVisible())
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	* 播放攻击动画
	*/
	public void playAction(ReflectMethod actionPlayEndCallBack)
	{
		// Every sprite plays without a callback. The last visible sprite is then played again with
		// a ReflectMethod for actionPlayEnd, so the end is reported once.
		for(SoldierSprite ss : _soldierSprites)
		{
			ss.playAction(null);
		}
		_soldierSprites[getLastDrawSoldierIndex()].playAction(new ReflectMethod(this,"actionPlayEnd"));
		_actionPlayEndCallBack = actionPlayEndCallBack;
	}
	
	/**
	 * 播放受伤害动画
	 * @param behittedPlayEndCallBack
	 */
	public void playBeHitted(ReflectMethod behittedPlayEndCallBack)
	{
		for(SoldierSprite ss : _soldierSprites)
		{
			ss.playBeHitted(null);
		}
		_soldierSprites[getLastDrawSoldierIndex()].playBeHitted(new ReflectMethod(this,"behittedPlayEnd"));
		_behittedPlayEndCallBack = behittedPlayEndCallBack;
	}
	
	/**
	 * 播放死亡动画
	 * @param aliveSoldierNum 当前士兵数量
	 */
	public void playDie(int aliveSoldierNum,ReflectMethod diePlayEndCallBack)
	{
		_diePlayEndCallBack=diePlayEndCallBack;
		// When the visible-sprite count would not shrink, the caller's callback fires at once and
		// no sprite plays a death.
		int oldShowSpriteNum = calculateShowSoldierSpriteNum(_curSoldierNum, _maxSoldierNum, _soldierDieOrder.length);
		int newShowSpriteNum = calculateShowSoldierSpriteNum(aliveSoldierNum, _maxSoldierNum, _soldierDieOrder.length);
		if(oldShowSpriteNum<=newShowSpriteNum)
		{
			if(_diePlayEndCallBack!=null)
				_diePlayEndCallBack.invoke();
		}
		else
		{
			// The first (length - new) entries of the die order are the sprites that go, and those
			// still visible play their death. Only the entry at the last of these positions
			// carries diePlayEnd, and only if it is still visible. For example, with 16 sprites,
			// going from 100 to 40 of 100 soldiers gives old 16 and new 7, so entries 0 to 8 die
			// and entry 8 carries the callback.
			for(int i=0;i<_soldierDieOrder.length -newShowSpriteNum;i++)
			{
				SoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];
				if(ss.isVisible())
				{
					if(i==_soldierDieOrder.length - newShowSpriteNum-1)
					{
						ss.playDie(new ReflectMethod(this,"diePlayEnd"));
					}
					else
					{
						ss.playDie(null);
					}
				}
			}
		}
	}
	
	public void updateSoldierNum(int toSoldierNum)
	{
		RectF clipR=_imageSpriteSoldierBar.getImageClipRectF();
		// The soldier bar is clipped in proportion to the count. For example, 40 of 100 on a
		// 60-pixel background gives a width of 24.
		clipR.right = toSoldierNum * _imageSpriteSoldierBarBg.getImage().getWidth() / _maxSoldierNum;
		_imageSpriteSoldierBar.setImageClipRectF(clipR);
		
		// A count of zero resets every sprite to standing and hides the whole troop. The sprites'
		// own visibility is left as it was.
		if(toSoldierNum == 0)
		{
			for(int i = 0; i < _soldierDieOrder.length; i++)
			{
				SoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];
				ss.playStand();
			}
			setVisible(false);
			_curSoldierNum = toSoldierNum;
		}
		else if(_curSoldierNum != toSoldierNum)
		{
			int showSpriteNum = calculateShowSoldierSpriteNum(toSoldierNum, _maxSoldierNum, _soldierDieOrder.length);
			for(int i = 0; i < _soldierDieOrder.length; i++)
			{
				SoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];
				// The leading entries of the die order are reset and hidden. The rest are made
				// visible and stand only if they were hidden, so a sprite that is already showing
				// keeps its current animation.
				if(i < _soldierDieOrder.length - showSpriteNum)
				{
					ss.playStand();
					ss.setVisible(false);
				}
				else
				{
					if(!ss.isVisible())
					{
						ss.setVisible(true);
						ss.playStand();
					}
				}
			}
			_curSoldierNum = toSoldierNum;
		}
	}
	
	/**
	 * This method is reached through a ReflectMethod built from its name in playAction, so
	 * renaming it breaks that link.
	 */
	public void actionPlayEnd()
	{
		if(_actionPlayEndCallBack!=null)
			_actionPlayEndCallBack.invoke();
	}

	
	/**
	 * 播放受伤害动画回调
	 */
	public void behittedPlayEnd()
	{
		if(_behittedPlayEndCallBack!=null)
			_behittedPlayEndCallBack.invoke();
	}
	
	/**
	 * This method is reached through a ReflectMethod built from its name in playDie, so the name
	 * must match that string.
	 */
	public void diePlayEnd()
	{
		if(_diePlayEndCallBack!=null)
			_diePlayEndCallBack.invoke();
	}
}
