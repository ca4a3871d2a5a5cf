/*
 * Handles the two main-thread messages of the batch switch screen. Message -321 inflates the
 * layout, gives it the General carried in msg.obj and shows it as the stage's child window.
 * Message -322 clears the child window.
 */
package com.pelmebex.sanguo.view.general.batchSwitchAttr;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.general.General;

public class BatchSwitchAttrViewCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	/** 批量切换附属属性 -- 显示 */
	@BindToMessage(-321)
	public void onBATCH_SWITCH_ATTR_SHOW(Message msg) {
		// msg.obj must hold a General, otherwise the cast throws.
		General gen = (General) msg.obj;

		BatchSwitchAttributeView batchSwitchAttr = (BatchSwitchAttributeView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.general_batch_switch_attr, null);
		batchSwitchAttr.setGeneral(gen);
		// The view is filled before it is shown, so setGeneral runs on a view whose children are
		// already looked up.
		GameMain.getInstance().getGameStage().setChildWindow(batchSwitchAttr, true);
	}

	/** 批量切换附属属性 -- 关闭 */
	@BindToMessage(-322)
	public void onBATCH_SWITCH_ATTR_CLOSE(Message msg) {
		GameMain.getInstance().getGameStage().setChildWindow(null,true);
	}
}
