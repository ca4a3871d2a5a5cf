/*
 * Controller for the resource page. Each time its view attaches, it binds a processor to data and
 * messages, then installs previous and next handlers that read the view's current page and farm
 * type and request a page from the server. Farm type 0 selects message 1200 with only a page
 * value, while types 1 and 2 select message 1204 with the type and a page value; any other type
 * sends nothing. A data binding on res.fi pushes the farm bonus rate back into the view.
 */
package com.pelmebex.sanguo.view.res;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class ResPageViewController extends
		GameViewControllerBase<IResPageView> {

	private String TAG = ResPageView.class.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor it is later asked to bind, so both exist once
	 * the controller is constructed.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ResPageViewController(IResPageView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Bindings and listeners are set on every attach, not only on the first one.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		getViewInterface().setPreviousButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int curPage = getViewInterface().getCurrentPage();
						int farmType = getViewInterface().getFarmType();
						switch(farmType)
						{
						case 0:// 农田
						{
							// Sends the label minus 2, floored at 0, so label 3 sends 1 and labels
							// 1 and 2 both send 0. The plain and valley cases repeat the same
							// arithmetic.
							curPage -= 2;
							if (curPage < 0)
								curPage = 0;
							GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine
													.makeProtocolMsg(
															1200,
															curPage),
											11200);
						}
						break;
						case 1://平原点
						{
							curPage -= 2;
							if (curPage < 0)
								curPage = 0;
							GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine
													.makeProtocolMsg(
															1204,
															1, curPage),
											11200);
						}
						break;
						case 2://山谷点
						{
							curPage -= 2;
							if (curPage < 0)
								curPage = 0;
							GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine
													.makeProtocolMsg(
															1204,
															2, curPage),
											11200);
						}
						break;
						}

					}
				});

		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int curPage = getViewInterface().getCurrentPage();
				int farmType = getViewInterface().getFarmType();
				switch(farmType)
				{
				case 0:// 农田
				{
					// Sends the label unchanged, two above what previous would send, capped at 4
					// for the farm type and at 1 for plain and valley; for example, label 6 sends
					// 4 here.
					if (curPage > 4)
						curPage = 4; 
					GameMain
							.getInstance()
							.sendMsgToServerCheckWaiting(
									ProtocolDefine
											.makeProtocolMsg(
													1200,
													curPage),
									11200);
				}
				break;
				case 1://平原点
				{			
					if (curPage > 1)
						curPage = 1; 
					GameMain
							.getInstance()
							.sendMsgToServerCheckWaiting(
									ProtocolDefine
											.makeProtocolMsg(
													1204,
													1,curPage),
									11200);	
				}
				break;
				case 2://山谷点
				{			
					if (curPage > 1)
						curPage = 1; 
					GameMain
							.getInstance()
							.sendMsgToServerCheckWaiting(
									ProtocolDefine
											.makeProtocolMsg(
													1204,
													2,curPage),
									11200);	
				}
				break;
				}
			}
		});
	}

	

	private class BindProcessor implements IBindable {
		@BindToData("res.fi")
		public void update_resource_farmIncRate(int oldValue, int newValue,
				Object[] keys) {
			if(Log.enable) Log.e(TAG,"update_resource_farmIncRate");
			if(Log.enable) Log.d(TAG,"oldValue:"+oldValue+" newValue:"+newValue);
			// Negative rates are clamped to 0, so the bonus labels never show a negative increase.
			if (newValue < 0)
				newValue = 0;
			getViewInterface().setFarmSeasonAddView(newValue);
		}
		@Override
		public boolean isBindValid() {
			// Returns true unconditionally, so this processor never reports itself invalid.
			return true;
		}
	}
}
