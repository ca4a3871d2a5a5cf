/*
 * Drives the world map screen. When attached, it binds an inner handler object to data and server
 * messages, then asks the server for a world update (protocol 900). The 10900 reply rebuilds the
 * view from the model's visible city list. The city-path tap listener turns taps into main-thread
 * messages for normal cities and for siege cities. A migrate reply (10902) either asks for a fresh
 * world update or shows a cooldown toast. On first attach it also installs a mine-fight button
 * that only works in season 0 between 21:00 and 21:10 server time. Detaching drops every binding.
 */
package com.pelmebex.sanguo.view.world;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class WorldViewController extends GameViewControllerBase<IWorldView>
{

	/**
	 * One instance holds every annotated handler; the BindManager is built around it, and the
	 * attach hooks bind this same object.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public WorldViewController(IWorldView viewInterface)
	{
		super(viewInterface);
	}

	/**
	 * Inner class, so its handlers can reach the outer controller's getViewInterface().
	 */
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(10904)
		public void receive_world_select_kindom_resp(Message msg)
		{
			if (Log.enable)
				Log.e("WorldViewController", "receive_world_select_kindom_resp");
		}

		/**
		 * Data binding on key "wd.kr" receives old values, new values and a diff, but only logs
		 * them.
		 */
		@BindToData("wd.kr")
		public void update_world_kingdomRelations(boolean[] oldV, boolean[] newV, Object[] diff)
		{
			if (Log.enable)
				Log.e("WorldViewController", "update_world_kingdomRelations");
		}

		/**
		 * Answers the 900 request sent on attach and after a successful migrate, so the map is
		 * redrawn each time.
		 */
		@BindToMessage(10900)
		public void receive_world_update_resp(Message msg)
		{
			if (Log.enable)
				Log.e("WorldViewController", "update_world_visibleCityList");
			update_view();
		}

		/**
		 * Hands the model's visible cities to the view, then replaces the listener set in
		 * onViewFirstAttachedToWindow with one that also handles siege tags.
		 */
		public void update_view()
		{
			List<City> a_list = GameModel.getInstance().getModelDataRoot().getWorldModelData().getVisibleCityList();

			getViewInterface().init(a_list);

			getViewInterface().setCityPathOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// A view's tag holds an Integer city id; each list entry with that id sends
					// -601 carrying the entry itself.
					for (int i = 0; i < getViewInterface().getCityRaw_list().size(); i++)
					{
						int Id = getViewInterface().getCityRaw_list().get(i).getId();
						if (Id == (Integer) arg0.getTag())
						{
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-601, getViewInterface().getCityRaw_list().get(i)));
							if (Log.enable)
								Log.i("Seige_message", "world已经向服主线程发送了请求");
						}
					}

					// Both loops always run. Siege tags are offset by 10000, so tag 10015 matches
					// siege city id 15 and sends -653 with 15.
					for (int j = 0; j < getViewInterface().getSeigeCityRawList().size(); j++)
					{
						int seigeCityId = getViewInterface().getSeigeCityRawList().get(j).getId();
						if (Log.enable)
							Log.i("Seige_message", "seigeCityId的值" + seigeCityId + "(seigeCityId==((Integer)arg0.getTag()-10000)?)" + (seigeCityId == ((Integer) arg0.getTag() - 10000)));
						if (seigeCityId == (Integer) arg0.getTag() - 10000)
						{
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-653, seigeCityId));
							if (Log.enable)
								Log.i("compare", "controller中j的值是" + j);
							if (Log.enable)
								Log.i("Seige_message", "seige已经向主线程发送了请求");
						}
					}
				}
			});
			if (Log.enable)
				Log.e("WorldViewController", "visibleCityList.size()" + a_list.size());
		}

		@BindToMessage(10902)
		public void receive_world_migrate_resp(Message msg)
		{
			if (Log.enable)
				Log.e("WorldViewController", "receive_world_migrate_resp");

			// The background reloads before the reply is read, whatever the state.
			getViewInterface().loadBackground();
			JSONArray a_arr = (JSONArray) msg.obj;
			// optInt returns 0 when index 0 is missing or not numeric, so such a reply takes the
			// refresh path. States other than 0 and 2 do nothing.
			int a_state = a_arr.optInt(0);
			switch (a_state)
			{
				case 0:
					// The world update reply arrives as 10900 and redraws through update_view.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(900), 10900);
					break;
				case 2:
					long cdTime = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getMigrateCD();
					long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
					// Both values are scaled by 1000 before ReciprocalTime; a CD of 1000 with
					// server time 940 gives 60000.
					long time = cdTime * 1000 - currentTime * 1000;
					String showTime = String.format("迁徙冷却中，离下次迁徙还需%s", Common.ReciprocalTime(time));

					// When getTypes() is 1, the shorter string with a font tag replaces the
					// default text.
					if (Common.getTypes() == 1)
					{
						showTime = String.format("离下次迁徙还需<font color='red'>%s</font>", Common.ReciprocalTime(time));
					}
					ToastMgr.getInstance().showToast(showTime);
					break;
			}
		}

	}

	@Override
	public void onViewAttachedToWindow()
	{
		// Both bindings are made before the request below, so the 10900 reply reaches
		// receive_world_update_resp.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(900), 10900);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		// Drops both bindings, so no handler runs while the view is detached.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, 1));

		GameModel.getInstance().getModelDataRoot().getFormationModelData();

		// 仅在春季21:00-21:10允许进入矿战
		getViewInterface().setMineFightOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Builds today's 21:00:00 and 21:10:00 by replacing everything after the first
				// space of the formatted server time. A value ending " 14:05:09" becomes the same
				// day with " 21:00:00".
				long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				byte season = Common.getGameSeason(serverTime);
				Date date = Common.getDate(serverTime);
				SimpleDateFormat simpleDateFormat = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
				String nowDate = simpleDateFormat.format(date);
				Date From = null;
				Date To = null;
				try
				{
					From = simpleDateFormat.parse(nowDate.replace(nowDate.substring(nowDate.indexOf(" ")), " 21:00:00"));
					To = simpleDateFormat.parse(nowDate.replace(nowDate.substring(nowDate.indexOf(" ")), " 21:10:00"));
					// after/before are strict, so exactly 21:00:00 or 21:10:00 is refused, as is
					// any season other than 0.
					if (season == 0 && date.after(From) && date.before(To))
					{
						boolean haveFight = false;
						int[][] formation = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
						int m_defaultFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
						// A slot value of -1 counts as empty; any other value in the default
						// formation sets haveFight.
						for (int i = 0; i < formation[m_defaultFormationId].length; i++)
						{
							if (formation[m_defaultFormationId][i] != -1)
							{
								haveFight = true;
							}
						}

						// 有上阵武将，不弹提示
						if (haveFight)
						{
							// Sends -1401 and then -4200, in that order.
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4200));
						}
						else
						{
							// 提示没有上阵武将，请先去布阵
							ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
						}

					}
					else
					{
						ToastMgr.getInstance().showToast("每年春天晚上21:00—21:10");
					}

				}
				catch (ParseException e)
				{
					// A parse failure is only printed; the user sees no toast.
					e.printStackTrace();
				}
			}
		});

		// Handles plain city tags only, until update_view replaces it with the siege-aware
		// listener.
		getViewInterface().setCityPathOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				for (int i = 0; i < getViewInterface().getCityRaw_list().size(); i++)
				{
					int Id = getViewInterface().getCityRaw_list().get(i).getId();
					if (Id == (Integer) arg0.getTag())
					{
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-601, getViewInterface().getCityRaw_list().get(i)));
					}
				}
			}
		});
	}

}
