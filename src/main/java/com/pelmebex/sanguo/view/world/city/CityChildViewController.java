/*
 * Drives the city detail panel: init looks up the live City for a static CityRaw and hands both to
 * the view, and onViewFirstAttachedToWindow wires the panel's buttons. Each button closes the main
 * window, posts a negative-numbered message to the main thread for another screen to handle, or
 * sends a server request after a confirmation dialog. The invest button's -602 message carries the
 * CityRaw that InvestViewCreator picks up. Message and data bindings exist only while the view is
 * attached, and cityRaw must be set through init before any button is pressed.
 */
package com.pelmebex.sanguo.view.world.city;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.help.HelpToView;

public class CityChildViewController extends
		GameViewControllerBase<ICityChildView> {

	CityRaw cityRaw = null;
	Context context = null;

	/**
	 * isBindValid always returns true, so BindManager treats this processor as valid for as long
	 * as the view stays attached.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	// 构造方法
	public CityChildViewController(ICityChildView view) {
		super(view);
	}

	// 视图添加绑定事件
	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	// 视图取消绑定事件
	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	// 数据获取方法
	public void init(CityRaw cityRaw) {
		// Stored even when no City is found, because the click handlers below read this object's
		// id and name.
		this.cityRaw = cityRaw;
		City tcity = GameModel.getInstance().getModelDataRoot()
				.getWorldModelData().getCityById(cityRaw.getId());
		// Without a matching City the view's init is never called, so the view receives no city
		// data.
		if (tcity != null) {
			getViewInterface().init(cityRaw, tcity);
		}
	}

	// 视图初始化方法
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

		context = GameMain.getInstance().getActivity();

		// 即刻迁徙点击事件
		getViewInterface().setmoveImageViewOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						int cityId = cityRaw.getId();

						// 城市编号的百位决定所属国家
						final int choicedKindomId = cityId / 100 - 1;

						final MsgDialog dialog = MsgDialog.getInstance();
						// getMoveResult chooses the action: 0 performs the move, 1 to 4 go to
						// setState unchanged, and any other value shows state 5.
						switch (getViewInterface().getMoveResult()) {
						case 0: // 迁徙
							// A player with a negative kingdom id who picks a city numbered 100 or
							// more takes the join-kingdom path. Everyone else takes the plain move
							// path, including a kingdom-less player who picks a city below 100.
							if (GameModel.getInstance().getModelDataRoot()
									.getPlayerInfoData().getKindomId() < 0
									&& cityId > 99) {
								// The panel closes before the dialog is shown, so it is gone
								// whether or not the player confirms.
								GameMain.getInstance().getGameStage()
										.setMainWindow(null, true);
								if (choicedKindomId > -1) {
									String name = KindomDefine
											.getName((byte) choicedKindomId);
									dialog.setMessage(String.format(
											"你确定迁移到%1$s并加入%2$s国吗？",
											cityRaw.getName(), name));
									dialog.setConfirm("").setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Request 903 carries only the kingdom index. It is
													// paired with 10904 in the same way that request 902
													// is paired with 10903, whose reply
													// InvestViewController handles.
													GameMain
															.getInstance()
															.sendMsgToServer(
																	ProtocolDefine
																			.makeProtocolMsg(
																					903,
																					new Object[] { choicedKindomId }),
																	10904);
													dialog.close();
												}
											});
									dialog.showAuto();
								}
							} else {
								dialog.setMessage(String.format("您确定迁徙至%s吗？",
										cityRaw.getName()));
								dialog.setConfirm("").setOnClickListener(
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Unlike the join path, this uses the check-waiting
												// send, and the panel is closed and -600 posted only
												// after the player confirms.
												GameMain
														.getInstance()
														.sendMsgToServerCheckWaiting(
																ProtocolDefine
																		.makeProtocolMsg(
																				901,
																				new Object[] { cityRaw
																						.getId() }),
																10902);
												GameMain
														.getInstance()
														.getGameStage()
														.setMainWindow(
																null, true);
												GameMain
														.getInstance()
														.sendMsgToMainThread(
																MessageFactory
																		.creatMessage(-600));
												dialog.close();
											}
										});
								dialog.showAuto();
							}
							break;
						case 1:
							getViewInterface().setState(1, null);
							break;
						case 2:
							getViewInterface().setState(2, null);
							break;
						case 3:
							getViewInterface().setState(3, null);
							break;
						case 4:
							getViewInterface().setState(4, null);
							break;
						default:
							getViewInterface().setState(5, null);
							break;
						}
					}
				});

		// 关闭事件
		getViewInterface().setcloseImageViewOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, true);
					}
				});

		getViewInterface().setHelpImageViewOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The -3900 message carries the help type in a Bundle under the key
						// "type".
						Bundle b = new Bundle();
						b.putInt("type", HelpToView.HELP_TYPE_WORLD_CITY_DIALOG);
						GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory.creatMessage(
												-3900,
												b));
					}
				});

		// 即刻前往按钮
		getViewInterface().setcomeImageViewOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Posts -900 with the city id boxed as an Integer, then closes the panel
						// passing false instead of the true used by every other close in this
						// file.
						GameMain
								.getInstance()
								.sendMsgToMainThread(
										MessageFactory
												.creatMessage(
														-900,
														Integer.valueOf(cityRaw
																.getId())));
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, false);
					}
				});

		// 投资按钮
		getViewInterface().setinvestImageViewOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports guide event (4, 21), clears the main window, then posts -602
						// with the CityRaw, which InvestViewCreator turns into the invest panel.
						NewBieGuideManager.getIncetance().triggerGuideEvent(4,
								21);
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, true);
						GameMain
								.getInstance()
								.sendMsgToMainThread(
										MessageFactory.creatMessage(
												-602,
												cityRaw));
					}
				});

	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
