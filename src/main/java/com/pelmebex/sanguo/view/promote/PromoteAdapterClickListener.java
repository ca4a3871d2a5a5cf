/*
 * Click handler that sends every click to PromoteUtil.gotoTargetSystemById with the target id
 * fixed at construction.
 */
package com.pelmebex.sanguo.view.promote;

import android.view.View;

class PromoteAdapterClickListener implements View.OnClickListener{
	final PromoteView.PromoteAdapter promoteAdapter;
	final int aimId;
	
	PromoteAdapterClickListener(PromoteView.PromoteAdapter adapter,int aimId) {
		this.promoteAdapter = adapter;
		this.aimId = aimId;
	}
	@Override
	public void onClick(View v) {
		PromoteUtil.gotoTargetSystemById(aimId);
	}
}
