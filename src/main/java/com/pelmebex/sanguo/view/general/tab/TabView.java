/*
 * Base tab layout that, after inflation, copies the building level for JJCid and the player's
 * level from the shared game model into public fields.
 */
package com.pelmebex.sanguo.view.general.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.model.GameModel;

public class TabView extends RelativeLayout  {

	public TabView(Context context, AttributeSet attr) 
	{
		super(context, attr);
	}
	
	public String _active_tab = "";
	public String _active_group = "";
	public ImageButton btnClose = null; 
	
	public int JJClevel = 0;
	public int level = 0;
	public int JJCid = 8;		
	private void initTab() {
	}
	
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	public void onFinishInflate() 
	{
		super.onFinishInflate();
		// Uses whatever JJCid holds when inflation ends; changing JJCid afterwards does not
		// refresh JJClevel.
		JJClevel = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(JJCid);
		// The level is narrowed to short before being stored as int, so values outside short range
		// wrap.
		level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
}
