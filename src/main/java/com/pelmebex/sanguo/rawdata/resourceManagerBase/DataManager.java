/*
 * Caches loaded values behind soft references, so the garbage collector may drop them under memory
 * pressure and getData then reloads through loadData; null results are not cached, so they are
 * retried on each call.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class DataManager<K, V> {
	private Map<K, SoftReference<V>> _datas = new HashMap<K, SoftReference<V>>();

	public V getData(K k) {
		V result;
		SoftReference<V> sr = _datas.get(k);
		// A cleared reference yields null and is treated like a missing key.
		V cached = (sr == null) ? null : sr.get();
		if (cached == null) {
			V v = loadData(k);

			if (v == null) {
				result = null;
			} else {
				sr = new SoftReference<V>(v);

				_datas.put(k, sr);
				result = v;
			}
		} else {
			result = cached;
		}

		return result;
	}

	protected abstract V loadData(K k);

}
