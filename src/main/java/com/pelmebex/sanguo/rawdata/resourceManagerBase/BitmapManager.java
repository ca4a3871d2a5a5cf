/*
 * Base for bitmap lookups keyed by K: getData calls the subclass's loadBitmap on each call, and
 * recycleAndClearAll frees whatever bitmaps the map holds.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class BitmapManager<K> {
	private Map<K, Bitmap> _datas = new HashMap<K, Bitmap>();

	public Bitmap getData(K k) {
		return loadBitmap(k);
	}

	public void recycleAndClearAll()
	{
		// Recycles only bitmaps not yet recycled, then empties the map.
		Collection<Bitmap> values = _datas.values();
		for (Bitmap e : values) {
			if (!e.isRecycled()) {
				e.recycle();
			}
		}
		_datas.clear();
	}

	protected abstract Bitmap loadBitmap(K k);
}
