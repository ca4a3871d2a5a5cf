/*
 * Drives the gem-mounting screen through IGemMountView. On each attach it binds model and message
 * handlers, requests gem data from the server, fills both lists with their first entries selected,
 * and installs the click listeners. The mount button asks for confirmation and then sends either a
 * mount request (3703 with equipment id and gem id) or a dismount request (3704 with equipment
 * id). Replies arrive as messages 13703 and 13704 in BindProcessor. On success it rebuilds both
 * lists and restores the equipment selection from _selectedEquipmentId. The bindings are released
 * on detach.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.item.ItemViewCreator;

import org.json.JSONArray;

public class GemMountViewController extends GameViewControllerBase<IGemMountView>
{
	public static final String TAG = GemMountViewController.class.getSimpleName();
	
    /**
     * Id of the equipment the last request was sent for. The reply handlers use it to reselect
     * that equipment after the list is rebuilt, because rebuilt rows carry no selection.
     */
    private int _selectedEquipmentId;

	private MsgDialog dialog = MsgDialog.getInstance();
    /**
     * bindManager
     */
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Routes model changes and server messages to the annotated methods of _bindProcessor.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public GemMountViewController(IGemMountView view)
	{
		super(view);
	}

	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();

		/** 设置bind */
		_bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        // The request is sent with 13706 as its reply id. The grid below is filled from the
        // model's current data, and later changes to the gem list reach the view through
        // update_gem_list.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3706),13706);
        
        getViewInterface().updateGems();
		// Selects the first gem row so that a gem is ready for mounting without a tap.
		if(GameModel.getInstance().getModelDataRoot().getGemModelData().getGemList().length != 0) getViewInterface().selectedGem(0);
		
		// Row 0 is selected and shown only when at least one row exists, since
		// updateInfoByPosition needs a valid index.
		int number = getViewInterface().updateEquipmentList();		
		if(number != 0)
		{
		    getViewInterface().selectedEquipmentByPosition(0);
		    getViewInterface().updateInfoByPosition(0);	        
		}
		
		// Listeners are set again on every attach; each call replaces the listener set by the
		// previous attach.
		getViewInterface().setEquipmentOnClickListener(new AdapterView.OnItemClickListener() 
		{
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                getViewInterface().selectedEquipmentByPosition(position);
                getViewInterface().updateInfoByPosition(position);
            }		    
		});

		getViewInterface().setGemOnClickListener(new AdapterView.OnItemClickListener() 
		{
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                getViewInterface().selectedGem(position);
                int gemId = getViewInterface().getSelectedGemId();
                Equipment e = getViewInterface().getSelectedEquipment();
                
                // Equipment that already has a gem mounted keeps showing that gem. A grid tap only
                // changes the panel when equipment is selected and has nothing mounted.
                if(e != null && e.getMountLevel() == 0) 
                {
                    getViewInterface().updateGemInfo(gemId);
                }
            }		    
		});
		
		getViewInterface().setMountButtonOnClickListener(new View.OnClickListener() 
		{
            @Override
            public void onClick(View v)
            {
                Equipment selectedEquipment = getViewInterface().getSelectedEquipment();
                if(selectedEquipment != null)
                {
                    byte mountLevel = getViewInterface().getSelectedEquipmentMountLevel();
                    // Kept in a field rather than a local so the reply handlers, which run later,
                    // can find this equipment again.
                    _selectedEquipmentId = selectedEquipment.getId();
                    final int gemId = getViewInterface().getSelectedGemId();

                    // A mounted gem takes precedence: the button then always dismounts, whatever
                    // gem is selected in the grid.
                    if (mountLevel > 0)
                    {
                        dialog.setMessage("拆卸该装备上的战魂需要花费1金币，您确定拆卸吗？");
                        dialog.setCancel("取消");
                        dialog.setConfirm("拆卸").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.close();
                                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3704, _selectedEquipmentId),13704);
                            }
                        });
                        dialog.showAuto();
                    }
                    else if (gemId == -1)
                    {
                        ToastMgr.getInstance().showToast("请选定战魂再镶嵌");
                    }
                    else
                    {
                        dialog.setMessage(String.format("战魂镶嵌后可花费金币拆卸下来，您确定将%1$s级战魂镶嵌到该装备上吗？", gemId));
                        dialog.setCancel("取消");
                        dialog.setConfirm("镶嵌").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3703, _selectedEquipmentId, gemId),13703);
                                dialog.close();
                            }
                        });
                        dialog.showAuto();
                    }
                }
            }		    
		});
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();

		/** 解除所有的绑定 */
		_bindManager.unbindAll();
	}
	
	/**
	 * Holds the handlers that _bindManager registers; isBindValid returns true unconditionally.
	 */
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

        /**
         * 战魂列表变化时刷新
         */
        @BindToData("gmd.gl")
        public void update_gem_list(int[] oldValue, int[] newValue, Object[] args)
        {
            if(Log.enable) Log.e(TAG, "update_gem_list");
            // The old and new arrays are not used; updateGems rereads the gem list from the model.
            getViewInterface().updateGems();            
        }        
        
        /**
         * 镶嵌
         * @param message
         */
        @BindToMessage(13703)
        public void receive_gem_mount_resp(Message message)
        {
            if(Log.enable) Log.e(TAG, "receive_gem_mount_resp");
            
            // The reply body is a JSON array whose first element is the result code; optInt
            // returns 0 when that element is missing or not a number.
            JSONArray ja = (JSONArray) message.obj;
            int result = ja.optInt(0);         
            
            // Code 0 refreshes the screen; code 1 shows a dialog whose confirm button opens the
            // R.layout.refine page. Other codes do nothing.
            switch(result)
            {
                case 0:
                {
                    ToastMgr.getInstance().showToast("镶嵌成功");
                    // The order matters. The rebuild clears selections, so the equipment is
                    // reselected by id before the panel reads the new mount level. The gems are
                    // rebuilt last and their first row selected.
                    getViewInterface().updateEquipmentList();
                    getViewInterface().selectedEquipmentById(_selectedEquipmentId);
                    getViewInterface().updateInfoById(_selectedEquipmentId);
                    getViewInterface().updateGems();
                    getViewInterface().selectedGem(0);
                }
                break;
                case 1:
                {
                    dialog.setMessage("该装备还没有副属，镶嵌战魂后不会有效果，请先去开光增加副属。");
                    dialog.setCancel("取消");
                    dialog.setConfirm("去开光").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ItemViewCreator.showPageCards(R.layout.refine);
                            dialog.close();
                        }
                    });
                    dialog.showAuto();
                }
                break;
            }
        }     
            
        /**
         * 拆卸
         * @param message
         */
        @BindToMessage(13704)
        public void receive_gem_dismount_resp(Message message)
        {
            if(Log.enable) Log.e(TAG, "receive_gem_dismount_resp");
            
            JSONArray ja = (JSONArray) message.obj;
            int result = ja.optInt(0);         
            
            // Only code 0 is handled; it refreshes in the same order as the mount reply.
            switch(result)
            {
                case 0:
                    ToastMgr.getInstance().showToast("拆卸成功");
                    getViewInterface().updateEquipmentList();
                    getViewInterface().selectedEquipmentById(_selectedEquipmentId);
                    getViewInterface().updateInfoById(_selectedEquipmentId);
                    getViewInterface().updateGems();
                    getViewInterface().selectedGem(0);
                break;
            }
        }
	}
}
