/*
 * Drives page navigation for the local page view: on each attach it installs three listeners, each
 * of which turns user input into a server request for one page of the shown city. Each request is
 * message 1100 carrying the city id and a zero-based page index, sent together with 11100. The
 * view reports its page as a 1-based number, so every listener converts it before sending.
 */
package com.pelmebex.sanguo.view.local;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.local.LocalModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class LocalPageViewController extends
		GameViewControllerBase<ILocalPageView> {

	private LocalModelData _localModelData = null;
	private static final String TAG = LocalPageViewController.class
			.getSimpleName();

	public LocalPageViewController(ILocalPageView iLocalPageView) {
		super(iLocalPageView);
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
		_localModelData = GameModel.getInstance().getModelDataRoot()
				.getLocalModelData();

		getViewInterface().setLocalPageOnEditorActionListener(
				new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The typed page is 1-based, and unparsable text counts as 0, which after
						// the decrement is clamped to index 0. E.g. with 5 pages, "9" becomes 8
						// and is clamped to 4, the last page.
						String page = v.getText().toString();
						int maxPage = getViewInterface().getMaxPage();
						int id = getViewInterface().getCityId();
						int number;
						try {
							number = Integer.parseInt(page);
						} catch (Exception ex) {
							number = 0;
						}
						number -= 1;
						if (number < 0) {
							number = 0;
						} else if (number >= maxPage) {
							number = maxPage - 1;
						}
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(1100, id, number),
								11100);
						// Returning false leaves the action unconsumed, so the editor's default
						// handling still runs.
						return false;
					}
				});

		getViewInterface().setPreviousButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						int pageId = getViewInterface().getPageId();
						int id = getViewInterface().getCityId();
						// Subtracting 2 turns the shown 1-based page into the previous page's
						// 0-based index: page 3 requests index 1, i.e. page 2, and on page 1 the
						// result is -1, so only a toast appears.
						pageId -= 2;
						if (pageId < 0) {
							if (Log.enable) {
								Log.d(TAG,
										"地区系统[上一区域] 城市编号["
												+ id
												+ "] 当前请求第"
												+ pageId
												+ "页 无法完成！");
							}
							ToastMgr.getInstance().showToast("这已经是第一页了");
							return;
						} else {
							if (Log.enable) {
								Log.d(TAG,
										"地区系统[上一区域] 城市编号["
												+ id
												+ "] 当前请求第"
												+ pageId
												+ "页");
							}
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(1100,
											id, pageId),
									11100);
						}

					}
				});

		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pageId = getViewInterface().getPageId();
				int maxPage = getViewInterface().getMaxPage();
				int id = getViewInterface().getCityId();
				// The shown 1-based page equals the next page's 0-based index, so it is sent
				// unchanged; with 5 pages, page 5 meets 5 > 4 and shows the last-page toast
				// instead.
				if (pageId > maxPage - 1) {
					if (Log.enable) {
						Log.d(TAG,
								"地区系统[下一区域] 城市编号["
										+ id
										+ "] 最大页数:"
										+ maxPage
										+ " 当前请求第"
										+ pageId
										+ "页 无法完成！");
					}
					ToastMgr.getInstance().showToast("这已经是最后一页了");
					return;
				} else {
					if (Log.enable) {
						Log.d(TAG,
								"地区系统[下一区域] 城市编号["
										+ id
										+ "] 最大页数:"
										+ maxPage
										+ " 当前请求第"
										+ pageId
										+ "页");
					}
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(1100, id
									, pageId),
							11100);
				}
				
			}
		});
	}
}
