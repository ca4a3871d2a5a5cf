/*
 * Turns two bound messages into an equipment tips popup. Each handler inflates a fresh tips view
 * from the same layout and installs it as the game stage's popup before filling it. One fills it
 * from an Equipment object, the other from a raw equipment id.
 */
package com.pelmebex.sanguo.view.general.equipment.equipmentips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.equipment.Equipment;

public class EquipmentTipsCreator implements IBindable
{
	@BindToMessage(-304)
	public void onReceiver_EQUIPMENT_TIPS( Message msg )
	{
		if ( Log.enable )
		{
			Log.i( "eqshow" , "收到消息" );
		}
		EquipmentTipsView view = (EquipmentTipsView)GameMain.getInstance().getActivity().getLayoutInflater().inflate( R.layout.equipment_tips , null );
		GameMain.getInstance().getGameStage().setPopupWindow( view , false );
		// The cast assumes the sender put an Equipment in msg.obj; any other type throws
		// ClassCastException here.
		Equipment data = (Equipment)msg.obj;
		view.updateEquipmentTips( data );
	}
	
	@BindToMessage(-309)
	public void onReceiver_EQUIPMENT_RAW_TIPS( Message msg )
	{
		if ( Log.enable )
		{
			Log.i( "eqRawshow" , "收到消息" );
		}
		// msg.obj must hold a boxed Integer, because a null value would throw when it is unboxed.
		int rawID = (Integer)msg.obj;
		EquipmentTipsView view = (EquipmentTipsView)GameMain.getInstance().getActivity().getLayoutInflater().inflate( R.layout.equipment_tips , null );
		GameMain.getInstance().getGameStage().setPopupWindow( view , false );
		view.updateEquipmentRawTips( rawID );
	}
	
	@Override
	public boolean isBindValid()
	{
		return true;
	}
}
