/*
 * Shows one troop as a 3x3 block of nine soldier sprites drawn from one shared bitmap, with the
 * number visible proportional to surviving soldiers. updateSoldierNum sets which soldiers are
 * shown, and playDie fades the ones that must vanish; both walk a fixed die order, so soldiers
 * disappear in the same sequence. The action and win methods start every soldier but hand the
 * troop's own end method to just one of them, which then calls the caller's stored callback once
 * per play.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;

/** 一个兵团的部队 共用一种资源 */
public class MiniTroopSprite extends SpriteGroup {

	/** 用于记录士兵的死亡顺序，数组中的值表示索引 */
	private byte[] _soldierDieOrder;

	/** 士兵Sprite列表 */
	private MiniSoldierSprite[] _soldierSprites;

	/**
	 * Only changed by updateSoldierNum with a nonzero count; playDie reads it but leaves it
	 * unchanged.
	 */
	private int _curSoldierNum;
	private int _maxSoldierNum;

	/** 攻击士兵回调 */
	private ReflectMethod _actionPlayEndCallBack = null;
	/** 受击回调 */
	private ReflectMethod _behittedPlayEndCallBack = null;
	/** 死亡回调 */
	private ReflectMethod _diePlayEndCallBack = null;
	/** 胜利 回调 */
	private ReflectMethod _winPlayEndCallBack = null;

	public MiniTroopSprite(byte soldierClass, int soldierFormatType, boolean isAttacker,
			int curSoldierNum, int maxSoldierNum) {
		super();
		_maxSoldierNum = maxSoldierNum;
		// create & set soldier sprite style
		initSoldierSprites(soldierClass, soldierFormatType, isAttacker);
		// setSoldierNum//update curNum
		updateSoldierNum(curSoldierNum);
	}

	/** get curSoldierNum */
	public int getCurSoldierNum() {
		return _curSoldierNum;
	}

	/** get showSpriteNum by SoldierNum */
	private static int calculateShowSoldierSpriteNum(int aliveSoldierNum,
			int maxSoldierNum, int maxSoliderSpriteNum) {
		// Ceiling of alive*9/max, so any survivor shows at least one soldier: with max 100, 1
		// alive gives 1 sprite, 50 gives 5 and 100 gives 9.
		return (aliveSoldierNum * maxSoliderSpriteNum + maxSoldierNum - 1)
				/ maxSoldierNum;
	}

	/** 初始化士兵Sprite */
	protected void initSoldierSprites(byte soldierClass, int soldierFormatType, boolean isAttacker) {
		Bitmap bitmap = MultiFightResourceMgr.getInstance().getSoldierBitMap(isAttacker, soldierClass);
		int SoldierSpriteMaxNum = 9;

		// Soldiers are hidden from the front of this order; the attacker loop mirrors each index
		// within its row (0 and 2 swap, 3 and 5, 6 and 8), giving 2, 6, 8, 0, 3, 1, 7, 5, 4.
		_soldierDieOrder = new byte[] { 0, 8, 6, 2, 5, 1, 7, 3, 4 };
		if (isAttacker) {
			// 攻击方每行左右镜像
			for (int k = 0; k < _soldierDieOrder.length; k++) {
				_soldierDieOrder[k] = (byte) (_soldierDieOrder[k] / 3 * 3 + 2 - _soldierDieOrder[k] % 3);
			}
		}
		_soldierSprites = new MiniSoldierSprite[SoldierSpriteMaxNum];
		for (int i = 0; i < SoldierSpriteMaxNum; i++) {
			_soldierSprites[i] = new MiniSoldierSprite(bitmap, soldierClass,
					isAttacker);
		}
		for (int i = 0; i < SoldierSpriteMaxNum; i++) {
			// Column c = i%3 and row r = i/3 put the foot at (8c - 6r, 5r + 4c), e.g. soldier 4 at
			// (2, 9), the same for both sides.
			_soldierSprites[i].setFootMiddlePos(((i % 3) * 8)
					- ((i / 3) * 6), ((i / 3) * 5) + ((i % 3) * 4));
			addChild(_soldierSprites[i]);
		}
	}

	/**
	 * Returns the highest visible index, or -1 when none is visible.
	 */
	private int getLastDrawSoldierIndex() {
		// find out the soldier which should play
		for (int i = _soldierSprites.length - 1; i >= 0; i--) {
			if (_soldierSprites[i].isVisible()) {
				return i;
			}
		}
		return -1;
	}

	/** 士兵撤退 */
	public void playBack() {
		for (MiniSoldierSprite ss : _soldierSprites) {
			ss.playBack();
		}
	}
	/** 士兵攻击 */
	public void playAction(ReflectMethod actionPlayEndCallBack) {
		for (MiniSoldierSprite ss : _soldierSprites) {
			ss.playAction(null);
		}
		// Every soldier animates, but only this one reports its end, so the troop's callback fires
		// once.
		_soldierSprites[getLastDrawSoldierIndex()]
				.playAction(new ReflectMethod(this, "actionPlayEnd"));
		// set ActionPlayEndCallBack
		_actionPlayEndCallBack = actionPlayEndCallBack;
	}

	/** 受击方士兵受攻击 */
	public void playBeHitted(ReflectMethod behittedPlayEndCallBack) {
	}

	/** 受击方士兵死亡 参数 死亡回调方法 */
	public void playDie(int aliveSoldierNum, ReflectMethod diePlayEndCallBack) {
		_diePlayEndCallBack = diePlayEndCallBack;
		int oldShowSpriteNum = calculateShowSoldierSpriteNum(_curSoldierNum,
				_maxSoldierNum, _soldierDieOrder.length);
		int newShowSpriteNum = calculateShowSoldierSpriteNum(aliveSoldierNum,
				_maxSoldierNum, _soldierDieOrder.length);

		// No soldier disappears, so the callback runs at once instead of after an animation.
		if (oldShowSpriteNum <= newShowSpriteNum) {
			if (_diePlayEndCallBack != null)
				_diePlayEndCallBack.invoke();
		} else {
			// For example, with current 100, max 100 and 40 alive, 9 shown drop to 4, so order
			// entries 0 to 4 fade and entry 4 carries the end callback.
			for (int i = 0; i < _soldierDieOrder.length - newShowSpriteNum; i++) {
				MiniSoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];
				if (ss.isVisible()) {
					if (i == _soldierDieOrder.length - newShowSpriteNum - 1)
						ss.playDie(new ReflectMethod(this, "diePlayEnd"));
					else
						ss.playDie(null);
				}
			}
		}
	}

	/** 胜方士兵胜利 */
	public void playWin(ReflectMethod winPlayEndCallBack) {
		for (MiniSoldierSprite ss : _soldierSprites) {
			ss.playWin(null);
		}
		_soldierSprites[getLastDrawSoldierIndex()]
				.playWin(new ReflectMethod(this, "winPlayEnd"));
		_winPlayEndCallBack = winPlayEndCallBack;
	}

	/** 士兵数量改变 */
	public void updateSoldierNum(int toSoldierNum) {
		if (toSoldierNum == 0) {
			// Zero resets every soldier to standing and hides the whole troop, leaving
			// _curSoldierNum as it was.
			for (int i = 0; i < _soldierDieOrder.length; i++) {
				MiniSoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];
				ss.playStand();
			}
			this.setVisible(false);
		} else {
			int showSpriteNum = calculateShowSoldierSpriteNum(toSoldierNum,
					_maxSoldierNum, _soldierDieOrder.length);
			for (int i = 0; i < _soldierDieOrder.length; i++) {
				MiniSoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];
				if (i < _soldierDieOrder.length - showSpriteNum) {
					ss.playStand();
					ss.setVisible(false);
				} else {
					// Soldiers already visible are not reset, so an animation they are playing is
					// left alone.
					if (!ss.isVisible()) {
						ss.setVisible(true);
						ss.playStand();
					}
				}
			}
			_curSoldierNum = toSoldierNum;
		}
	}

	/** ACTION PLAY END */
	public void actionPlayEnd() {
		if (_actionPlayEndCallBack != null) {
			_actionPlayEndCallBack.invoke();
		}
	}

	/** BE HIT PLAY END */
	public void behittedPlayEnd() {
		if (_behittedPlayEndCallBack != null) {
			_behittedPlayEndCallBack.invoke();
		}
	}

	/** DIE PLAY END */
	public void diePlayEnd() {
		if (_diePlayEndCallBack != null) {
			_diePlayEndCallBack.invoke();
		}
	}

	/** WIN PLAY END */
	public void winPlayEnd() {
		if (_winPlayEndCallBack != null) {
			_winPlayEndCallBack.invoke();
		}
	}
}
