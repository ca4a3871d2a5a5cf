package com.pelmebex.sanguo.view.business;

import com.google.gson.JsonSyntaxException;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.business.BusinessRankingModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**经商富豪榜界面引擎*/
public class TopViewController extends GameViewControllerBase<ITopView>
{
	private static final String TAG = TopViewController.class.getSimpleName();
	
	public TopViewController(ITopView viewInterface)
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
		//通过http向服务器请求富豪榜Json
		final String url = ServerInfo.connectedServerInfo.getBrUrl() + "rich/richlist";
		if (Log.enable)
			Log.d(TAG, "url:"+url);
		// The request runs on its own thread; the list is filled on the UI thread once the reply
		// is in.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String response = HttpUtils.httpGet(url);
				GameMain.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Log.enable)
							Log.d(TAG, "response:"+response);
						// A failed request (null), the 404 page, an empty body and any other reply that is no
						// JSON leave the list as it is.
						if(response != null && !response.contains("404 Not Found"))
						{
							try
							{
								//将获得到的Json字串转化为富豪榜数据类
								BusinessRankingModelData businessModelData  = GameModel.getGson().fromJson(response, BusinessRankingModelData.class);
								if(businessModelData != null)
									getViewInterface().updateList(businessModelData.getBusinessMans());
							}
							catch (JsonSyntaxException e)
							{
								e.printStackTrace();
							}
						}
					}
				});
			}
		}).start();
	}
}
