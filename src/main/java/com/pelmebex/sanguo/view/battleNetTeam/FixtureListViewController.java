/*
 * Listens for the fixture list reply while its view is attached and passes the parsed season data
 * to the view. Binding happens on each attach and unbindAll on each detach. A static flag in
 * BattleNetTeamUtil tracks whether the list is currently attached.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamFixtureListModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.battleNetTeam.Util.BattleNetTeamUtil;

import org.json.JSONArray;

public class FixtureListViewController extends GameViewControllerBase<IFixtureListView>
{
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public FixtureListViewController(IFixtureListView viewInterface) 
	{
		super(viewInterface); 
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
		// Binds both data and message routes, so the 16214 handler only runs between this call and
		// the unbind on detach.
		_bindManager.bindIBindableToData(_bindProcessor);
    	_bindManager.bindIBindableToMessage(_bindProcessor);
    	BattleNetTeamUtil.isOpenFixtureLisetView = true;
	}
	
	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
		BattleNetTeamUtil.isOpenFixtureLisetView = false;
	}
	
	private class BindProcessor implements IBindable
	{
		@BindToMessage(16214)
	    public void receive_battle_net_team_fixture_list_resp(Message msg)
	    {
			JSONArray jsonArray = (JSONArray) msg.obj;
	        // optInt returns 0 when the first entry is missing or not a number, so such a reply
	        // takes the success branch; states other than 0 and -1 are ignored.
	        int state = jsonArray.optInt(0);
	        if (state == 0) {
	            String jsonString = jsonArray.optString(1);
	            // The second entry is a JSON string, decoded with the shared Gson instance into
	            // the model passed to updateProgressView.
	            BattleNetTeamFixtureListModelData data = AssetsFileLoader.getInstance().getGson().fromJson(jsonString, BattleNetTeamFixtureListModelData.class);
	            getViewInterface().updateProgressView(data);
	        }
	        else if (state == -1)
	        {
	        	Log.i("receive_battle_net_team_fixture_list_resp", "非法操作");
	        }
	    }
		@Override
		public boolean isBindValid() 
		{
			// Always valid, so the binding lasts until unbindAll.
			return true;
		}
	}
}
