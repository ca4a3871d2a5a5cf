/*
 * Turns server replies for material collection into view updates and toasts. A private
 * BindProcessor holds one handler per message id. The controller binds it through a BindManager
 * when the view is attached to the window and unbinds everything on detach, so replies only reach
 * the view while it is on screen. Each handler reads a result code from the first element of the
 * JSONArray in the message and treats 0 as success.
 */
package com.pelmebex.sanguo.view.materialCollection.convenientCollection;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ConvenientCollectionViewController extends GameViewControllerBase<IConvenientCollectionView>
{
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(16503)
		public void receiver_material_collect_whit_plan_req(Message msg)
		{
			String star = msg.toString();
			Log.i("star", star);
			int result;
			JSONArray ja = (JSONArray)msg.obj;
			// optInt falls back to -1 when the array is empty or its first entry is not a number,
			// so such replies take the failure branch.
			result = ja.optInt(0, -1);
			if(0 == result){
				String tips = "采集成功,获得" + 
						getViewInterface().getCollectedRewarsDesc();
				// The reward text is read from the view before the plan list is refreshed.
				getViewInterface().updateCollectPlanArray();
				ToastMgr.getInstance().showToast(tips);
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(16502)
		public void receiver_material_save_collect_plan_req(Message msg)
		{
			String star = msg.toString();
			Log.i("star", star);
			int result;
			JSONArray ja = (JSONArray)msg.obj;
			result = ja.optInt(0, -1);
			if(0 == result){
				ToastMgr.getInstance().showToast("采集方案保存成功!");
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
	
	public ConvenientCollectionViewController(IConvenientCollectionView viewInterface)
	{
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
}
