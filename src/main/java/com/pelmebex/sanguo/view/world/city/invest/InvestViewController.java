/*
 * Controls the invest panel: init resolves the live City from a CityRaw and passes it to the view,
 * and the first attach fills in the option labels and wires the buttons. Confirming sends request
 * 902 with the city id and the chosen amount. The 10903 reply arrives through the message binding,
 * which exists only while the view is attached; it closes the panel and, on result 0, shows the
 * prestige toast.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.json.JSONArray;

public class InvestViewController extends GameViewControllerBase<IInvestView> {

	public InvestViewController(IInvestView view) {
		super(view);
	}

	private CityRaw cityRaws = null;

	private City city = null;

	// 绑定
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	public void init(CityRaw cityRaw) {
		// Only a non-null CityRaw is stored; the City found for its id, or null if there is none,
		// is passed to the view.
		if (cityRaw != null) {
			cityRaws = cityRaw;
			city = GameModel.getInstance().getModelDataRoot()
					.getWorldModelData().getCityById(cityRaw.getId());
			getViewInterface().init(city);
		}
	}

	@Override
	public void onViewFirstAttachedToWindow() {

		// The labels are filled before super runs, and they read the City passed in init, so init
		// must come first.
		getViewInterface().show_invest_panel();
		super.onViewFirstAttachedToWindow();

		getViewInterface().setCloseInvestViewOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, true);
					}
				});

		getViewInterface().setComfirmButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						int picnum = getViewInterface().radioGropListener();

						// An amount of 0 opens a message dialog instead of sending the request.
						if (picnum == 0) {
							MsgDialog.getInstance().OpenMessage("没选择不能投资");
						} else {
							GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine
													.makeProtocolMsg(
															902,
															new Object[] {
																	cityRaws.getId(),
																	picnum }),
											10903);
						}
					}
				});
		getViewInterface().setCalceButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, true);
					}
				});
	}

	private class BindProcessor implements IBindable {

		@BindToMessage(10903)
		public void world_invest_resp(Message msg) {
			GameMain.getInstance().getGameStage().setMainWindow(null, true);

			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			System.out.println("result" + result);

			switch (result) {
			case 0:
				getViewInterface().show_getWeiWang();
				break;
			default:
				break;
			}

		}

		@Override
		public boolean isBindValid() {
			return true;
		}

	}

}
