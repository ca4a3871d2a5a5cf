/*
 * Holds the game's configured gold price object, read from the price asset on first use and kept
 * in a SoftReference so it can be reclaimed and loaded again.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GamePriceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 游戏中配置的金币价格
 */
public class GamePriceMgr {

	private static GamePriceMgr _instance = null;

	public static GamePriceMgr getInstance() {
		if (_instance == null) {
			_instance = new GamePriceMgr();
		}
		return _instance;
	}

	private GamePriceMgr() {
	}

	private SoftReference<GamePriceRaw> _data = null;

	/**
	 * Returns the cached object itself, so any change a caller makes to it lasts until the
	 * reference is cleared.
	 */
	public GamePriceRaw getGamePriceRaw() {
		GamePriceRaw data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(GamePriceRaw.class,
					PathDefine.GAME_PRICE);
			_data = new SoftReference<GamePriceRaw>(data);
		}
		return data;
	}
}
