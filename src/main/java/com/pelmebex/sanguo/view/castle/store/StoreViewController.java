/*
 * Connects StoreView to server replies. Each time the view attaches, it binds the handlers below
 * and requests the store list (request 5814, reply 15814), and on detach it unbinds them. A list
 * reply or a camp-update reply with result 0 makes the view rebuild through update(). A purchase
 * reply with result 0 shows a toast built from the type and parameter that StoreView stored in
 * CastleConstant before sending.
 */
package com.pelmebex.sanguo.view.castle.store;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CastleStoreItemRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class StoreViewController extends GameViewControllerBase<IStoreView>
{

	private static final String TAG = StoreViewController.class.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager wraps the processor, whose annotated methods become the message handlers.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public StoreViewController(IStoreView view)
	{
		super(view);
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
		// Binding happens before the request goes out, so the 15814 reply has a handler waiting.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5814),
				15814);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		// Removes every binding, so replies that arrive while the view is detached do not reach
		// update().
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			// Always valid, so the handlers stay active until unbindAll on detach.
			return true;
		}

		@BindToMessage(15814)
		public void receiver_castle_shop_list_update_resp(Message msg)
		{
			if (Log.enable)
			{
				Log.e(TAG, "receiver_castle_shop_list_update_resp");
			}
			// The first array element is the result code. optInt returns 0 when it is absent or
			// not a number, so a missing code counts as success.
			JSONArray arrayData = (JSONArray) msg.obj;
			int result = arrayData.optInt(0);
			if (result == 0)
			{
				getViewInterface().update();
			}
		}

		@BindToMessage(15802)
		public void receiver_castle_camp_update_resp(Message msg)
		{
			if (Log.enable)
			{
				Log.e(TAG, "receiver_castle_camp_update_resp");
			}
			JSONArray arrayData = (JSONArray) msg.obj;
			int result = arrayData.optInt(0);
			if (result == 0)
			{
				getViewInterface().update();
			}
		}

		@BindToMessage(15815)
		public void receiver_castle_shop_buy_resp(Message msg)
		{
			if (Log.enable)
			{
				Log.e(TAG, "receiver_castle_shop_buy_resp");
			}
			JSONArray arrayData = (JSONArray) msg.obj;
			int result = arrayData.optInt(0);
			if (result == 0)
			{
				String str = null;

				// Type 0 recomputes parameter × level using the level at reply time. For example,
				// parameter 50 at level 20 gives 1000 followed by the item name. Types 2–4 prefix
				// the raw parameter, and types 1 and 5 show only the name.
				switch (CastleConstant.castleStoreBuyType)
				{
					case 0:
					{
						str = String.format(
								"兑换获得%1$s",
								CastleConstant.castleStoreBuyParamter
										* GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()
										+ CastleStoreItemRawDataMgr.getInstance().getData(
												CastleConstant.castleStoreBuyType).getName());
						break;
					}
					case 1:
					{
						str = String.format("兑换获得%1$s", EquipmentRawDataMgr.getInstance()
								.getData(CastleConstant.castleStoreBuyParamter).getName());
						break;
					}
					case 2:
					case 3:
					case 4:
					{
						str = String.format(
								"兑换获得%1$s",
								CastleConstant.castleStoreBuyParamter
										+ CastleStoreItemRawDataMgr.getInstance().getData(
												CastleConstant.castleStoreBuyType).getName());
						break;
					}
					case 5:
					{
						str = String.format("兑换获得%1$s", GeneralRawDataMgr.getInstance()
								.getData(CastleConstant.castleStoreBuyParamter).getName());
						break;
					}
				}

				if (!"".equals(str))
				{
					ToastMgr.getInstance().showToast(str);
				}
			}
		}
	}
}
