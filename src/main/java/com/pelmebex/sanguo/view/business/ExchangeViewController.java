/*
 * Drives the business exchange dialog by wiring the seek bar, the typed count, and the confirm and
 * cancel buttons of the given IExchangeView once the view attaches. On confirm, the chosen count
 * is read back from the view. It is checked against the grade limit, the amount already exchanged
 * and the ticket balance held in GameModel. It is sent to the server only when every check passes.
 */
package com.pelmebex.sanguo.view.business;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**经商兑换界面引擎*/
public class ExchangeViewController extends GameViewControllerBase<IExchangeView>
{
	public ExchangeViewController(IExchangeView viewInterface)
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
		//兑换数发生变化时，同时改变文本框与进度条的值
		getViewInterface().setExchangeBarOnChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) 
			{
				// Any progress change, whether by hand or by code, refreshes the count shown
				// beside the bar.
				getViewInterface().updateCurrentExchangeNum();
			}
		});
		//兑换按钮的监听器
		getViewInterface().setExchangeButtonOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//兑换数
				int m = getViewInterface().getCurrentExchangeNum();
				//获取兑换上限
				int accountGradeLevel = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getAccountGradeLevel();
				int exchangeMax = BusinessConstant.getExchangeMax(accountGradeLevel);
				//用户拥有的银票数
				int ticket = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getBusinessTicket();
				//获取已兑换数
				int exchangeNum = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getExchangeNum();
				//判断用户是否达到兑换上限，或是用户所拥有的银票是否足够进行兑换,若达到上限则提示
				if(exchangeNum == exchangeMax || exchangeNum+m > exchangeMax)
				{
					ToastMgr.getInstance().showToast("银币兑换数额已达上限，无法兑换");	
				}
				else if(ticket <= 100000)
				{
					ToastMgr.getInstance().showToast("银票小于等于100000无法兑换银币");	
				}
				else if(exchangeMax == 0)
				{
					ToastMgr.getInstance().showToast("今日银币兑换量已满，请明日继续");	
				}
				else
				{
					//实际兑换数量不为0时兑换
					if(m != 0)
					{
						// The count m is the only argument of protocol message 3003, and 13003 is
						// passed alongside it.
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3003, new Object[]{m}), 13003);
					}	
					//关闭兑换窗口
					GameMain.getInstance().getGameStage().setChildWindow(null,false);
				}
			}
		});
		//取消按钮的点击事件
		getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				GameMain.getInstance().getGameStage().setChildWindow(null,false);
			}
		});
		//兑换数文本框的编辑动作监听器,对于所有异常非法输入做出响应	
		getViewInterface().setCurrentExchangeNumOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				// When parsing fails, i takes the current value. The finally block still runs
				// before the early return, so the stored value then stays as it was, matching
				// the text box.
				int i=0;
				try
				{
					i = Integer.parseInt(v.getText().toString());
				}
				catch(Exception e)
				{
					i = getViewInterface().getCurrentExchangeNum();
					v.setText(String.valueOf(i));
					return false;
				}
				finally
				{
					// A number above the view's limit puts the limit back into the text box.
					if(i> getViewInterface().getExchangeMax())
					{
						v.setText(String.valueOf(getViewInterface().getExchangeMax()));
					}
					getViewInterface().setCurrentExchangeNum(i);
				}
				return false;
			}
		});
	}
}
