package com.pelmebex.sanguo.view.gem;

/**
 * Told when the merge animation has finished.
 */
public interface GemSplitCallBack {
	void onSplitFinish();
}
