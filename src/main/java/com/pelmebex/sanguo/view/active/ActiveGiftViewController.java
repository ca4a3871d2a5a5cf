/*
 * Handles taps on an activity gift. When the view reports the gift as enabled and its progress has
 * reached the gift's required active value, it sends protocol message 2701 with the gift index,
 * paired with 12701. Otherwise it shows a toast, either the view's alert text or a once-per-day
 * notice. The listener is set on each attach, and every value is read from the view at tap time.
 */
package com.pelmebex.sanguo.view.active;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class ActiveGiftViewController extends GameViewControllerBase<IActiveGiftView>
{
	public ActiveGiftViewController(IActiveGiftView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();

		getViewInterface().setGiftOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				boolean enabled = getViewInterface().getGiftEnable();

				if (enabled)
				{
					// 判断当前活跃度是否可以领取该礼包,不能则提示玩家提高活跃度
					int progress = getViewInterface().getProgress();

					int active = getViewInterface().getActive();

					// Reaching the threshold exactly counts: progress 40 with active 40 sends the
					// request, while 39 only shows the alert.
					if (progress < active)
					{
						ToastMgr.getInstance().showToast(getViewInterface().getAlertMsg());
					}
					else
					{
						int index = getViewInterface().getIndex();
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2701, new Object[]{index}), 12701);
					}

				}
				else
				{
					ToastMgr.getInstance().showToast("该礼包每天只能领取一次");
				}

			}
		});
	}

}
