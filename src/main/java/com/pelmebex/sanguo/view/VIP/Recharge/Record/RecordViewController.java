/*
 * Connects RecordView to message delivery. While the view is attached, the bind manager routes
 * message -3006 to BindProcessor, which passes the status in arg1 and the JSON body in obj to
 * upRechargeRecord. Detaching calls unbindAll, so rebinding happens on each attach.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class RecordViewController extends GameViewControllerBase<IRecordView> {
	public RecordViewController(IRecordView viewInterface) {
		super(viewInterface);
	}

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewFirstAttachedToWindow() {

	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-3006)
		public void RechargeRecord(Message msg) {
			if(Log.enable)Log.i("TIGER", "收到充值记录数据：" + msg.toString());
			getViewInterface().upRechargeRecord(msg.arg1, (String) msg.obj);
		}
	}
}
