/*
 * Shows the gem-mounting screen: a list of equipment, a grid of owned gems, and a detail panel
 * with the chosen gem, the equipment description and a mount/dismount button. Rows in both lists
 * are HashMaps that hold the model object or ids, plus a "selected" flag stored as the string
 * "true" or "false". The selection setters write that flag and the getters read it back with
 * Boolean.valueOf. GemMountViewController, created in onFinishInflate, drives the view through
 * IGemMountView: it fills the lists, reacts to clicks and refreshes after server replies. The
 * mounting panel stays hidden behind a help text until the player's game step reaches 13000.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GemMountView extends GameViewBase<IGemMountView> implements IGemMountView
{
    /**
     * Container of the mounting UI; only one of it and _tvBlank is visible, depending on the game
     * step.
     */
    private LinearLayout _layMount = null;
	private ListView _lvEquipment = null;
	private GemEquipmentAdapter _apEquipment = null;
	/**
	 * Backing list for _apEquipment. Each row holds an Equipment under "equipment", and under
	 * "selected" once a selection call has run. The list is cleared and refilled in place, so the
	 * adapter keeps the same list object.
	 */
	private List<HashMap<String, Object>> _data = null;

	private GridView _gvGem = null;
	/**
	 * Backing list for _gemAdapter; rows hold "gemId", "gemNum" and, after selectedGem,
	 * "selected", all as strings.
	 */
	private List<HashMap<String, String>> _gemData = null;
	private GemAdapter _gemAdapter = null;

	private Button _btnMount = null;
	private EquipmentDescriptionView _equipmentDescriptionView = null;
	private TextView _tvBlank = null;

	private ImageView _ivGem = null;
	private ImageView _ivGemAnim = null;
	/**
	 * Background of _ivGemAnim, captured each time a mounted gem is shown and started from a
	 * posted Runnable.
	 */
	private AnimationDrawable animationDrawable = null;	
	private TextView _tvGemDes = null;
	private TextView _tvDismount = null;

	public GemMountView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public GemMountView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GemMountView(Context context)
	{
		super(context);
	}

	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		setupViews();
		// setupViews runs first so that every field is set before the controller, whose attach
		// handler fills the lists, can use them.
		setController(new GemMountViewController(this));
	}

	private void setupViews()
	{
	    _layMount = (LinearLayout)findViewById(R.id.gemMount_layMount);
		_lvEquipment = (ListView)findViewById(R.id.gem_lvEquipment);
		
		_data = new ArrayList<HashMap<String, Object>>();
		_apEquipment = new GemEquipmentAdapter(_data, getContext());
		_lvEquipment.setAdapter(_apEquipment);

		_gemData = new ArrayList<HashMap<String, String>>();
		_gemAdapter = new GemAdapter(_gemData, getContext());
		_gvGem = (GridView)findViewById(R.id.gemMount_gvGem);
		_gvGem.setAdapter(_gemAdapter);
		
		_btnMount = (Button)findViewById(R.id.gemMount_btnMount);
		_equipmentDescriptionView = (EquipmentDescriptionView)findViewById(R.id.gemSplit_layEquipment);
		_tvBlank = (TextView)findViewById(R.id.gemMount_tvBlank);
		_tvBlank.setText("1.击败吕布后开放镶嵌功能。\n\n2.镶嵌界面中，您可以将战魂镶嵌到装备上，用以额外增加装备副属性，但不会改变副属性的值。");
		
		_ivGem = (ImageView)findViewById(R.id.gemMount_ivGem);
		_ivGemAnim = (ImageView)findViewById(R.id.gemMount_ivGemAnim);
		_tvGemDes = (TextView)findViewById(R.id.gemMount_tvGemDes);
		_tvDismount = (TextView)findViewById(R.id.gemMount_tvDismount);
		
		// The step is read once, at inflation, so the panel does not switch while this view
		// instance exists.
		int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		if (gameStep >= 13000)
		{
		    _layMount.setVisibility(View.VISIBLE);
	         _tvBlank.setVisibility(View.GONE);
	         
		}
		else
		{
		    _layMount.setVisibility(View.GONE);
		    _tvBlank.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds _data from a fresh equipment list and returns the row count, which the controller
	 * uses to decide whether to select row 0. New rows carry no "selected" key, so callers
	 * reselect afterwards. With no rows the description panel is made INVISIBLE, which keeps its
	 * layout space.
	 */
	public int updateEquipmentList()
	{
		EquipmentList el = new EquipmentListContext(2).getResult();

		_data.clear();

		for(int i = 0; i < el.size(); i++)
		{
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("equipment", el.get(i));
			_data.add(item);
		}

		_apEquipment.notifyDataSetChanged();
		
		if(_data.size() != 0)
		{
			_equipmentDescriptionView.setVisibility(VISIBLE);
		}
		else
		{
			_equipmentDescriptionView.setVisibility(INVISIBLE);
		}

		return _data.size();
	}

	/**
	 * Rebuilds the gem grid from the model's count array, where the index is the gem id and the
	 * value is the owned count. Index 0 is skipped and zero counts are dropped: {7, 0, 3, 0, 2}
	 * yields rows (id 1, count 3) and (id 4, count 2). The rebuild clears the selection, so
	 * callers follow with selectedGem.
	 */
	public void updateGems()
	{
		GemModelData gemModelData = GameModel.getInstance().getModelDataRoot().getGemModelData();
		int[] gems = gemModelData.getGemList();
		
		_gemData.clear();

		for(int i = 1; i < gems.length; i++)
		{
			if(gems[i] != 0)
			{
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("gemId", String.valueOf(i));
				item.put("gemNum", String.valueOf(gems[i]));
				_gemData.add(item);
			}
		}

		_gemAdapter.notifyDataSetChanged();
	}
	
	public void setEquipmentOnClickListener(AdapterView.OnItemClickListener l)
	{
		_lvEquipment.setOnItemClickListener(l);
	}

	public void setGemOnClickListener(AdapterView.OnItemClickListener l)
	{
		_gvGem.setOnItemClickListener(l);
	}

	/**
	 * Marks only the row at position as selected and every other row as unselected; a position
	 * outside the list leaves all rows unselected.
	 */
	public void selectedEquipmentByPosition(int position)
	{
		for(int i = 0; i < _data.size(); i++)
		{
			HashMap<String, Object> item = _data.get(i);

			item.put("selected", String.valueOf(i == position));
		}

        _apEquipment.notifyDataSetChanged();
	}
	
	/**
	 * Matches by equipment id instead of index, so the controller can restore a selection after
	 * updateEquipmentList rebuilds the rows.
	 */
	public void selectedEquipmentById(int id)
	{
		for(int i = 0; i < _data.size(); i++)
		{
			HashMap<String, Object> item = _data.get(i);
			
			Equipment equipment = (Equipment)item.get("equipment");
			
			item.put("selected", String.valueOf(id == equipment.getId()));
		}
		
		_apEquipment.notifyDataSetChanged();	
	}
		
	/**
	 * Same marking scheme for the gem grid; on an empty grid nothing is marked.
	 */
	public void selectedGem(int position)
	{
		for(int i = 0; i < _gemData.size(); i++)
		{
			HashMap<String, String> item = _gemData.get(i);

			item.put("selected", String.valueOf(i == position));
		}

		_gemAdapter.notifyDataSetChanged();
	}

	/**
	 * position must be a valid row index; List.get throws otherwise.
	 */
	public void updateInfoByPosition(int position)
	{
		HashMap<String, Object> row = _data.get(position);
		Equipment e = (Equipment)row.get("equipment");
		
		updateInfo(e);
	}

	/**
	 * The id must be present in the list. If no row matches, selectedRow stays null and the
	 * dereference below throws.
	 */
	public void updateInfoById(int id)
	{
		HashMap<String, Object> selectedRow = null;
		for(int i = 0; i < _data.size(); i++)
		{
			Equipment rowEquipment = (Equipment)_data.get(i).get("equipment");
			if(id == rowEquipment.getId())
			{
				selectedRow = _data.get(i);
			}
		}
		
		Equipment e = (Equipment)selectedRow.get("equipment");
		updateInfo(e);
	}
	
	/**
	 * A positive mount level means a gem is already mounted: the panel shows that level and the
	 * button switches to dismounting. Otherwise the panel shows the gem selected in the grid, or
	 * clears when none is selected, and the button offers mounting. A null equipment leaves the
	 * panel unchanged.
	 */
	private void updateInfo(Equipment equipment)
	{
		if(equipment != null)
		{
			byte value = equipment.getMountLevel();
	
			if(value > 0)
			{
				updateGemInfo(value);
				_btnMount.setText("拆卸");
				_tvDismount.setVisibility(VISIBLE);
			}
			else
			{
			    int gemId = getSelectedGemId();
				updateGemInfo(gemId);
				
				_btnMount.setText("镶嵌");
				_tvDismount.setVisibility(GONE);
			}
			
			_equipmentDescriptionView.update(equipment);        
		}
	}
	
	/**
	 * Returns the equipment of the last row flagged selected, or null when no row is.
	 */
	public Equipment getSelectedEquipment()
	{
		Equipment equipment = null;

		for(int i = 0; i < _data.size(); i++)
		{
			HashMap<String, Object> item = _data.get(i);

			boolean selected = Boolean.valueOf(item.get("selected").toString()).booleanValue();
			if(selected)
			{
				equipment = (Equipment)item.get("equipment");
			}
		}

		return equipment;
	}

	/**
	 * Returns the selected gem's id parsed from its row, or -1 when none is selected; -1 is the
	 * value updateGemInfo treats as clearing the panel.
	 */
	public int getSelectedGemId()
	{
		int index = -1;

		for(int i = 0; i < _gemData.size(); i++)
		{
			HashMap<String, String> item = _gemData.get(i);

			boolean selected = Boolean.valueOf(item.get("selected"));
			if(selected)
			{
				index = Integer.parseInt(item.get("gemId"));
			}
		}

		return index;
	}
	
	public void setMountButtonOnClickListener(OnClickListener l)
	{
		_btnMount.setOnClickListener(l);
	}
	
	/**
	 * Returns 0 when no equipment is selected, the same value as for equipment with nothing
	 * mounted.
	 */
	public byte getSelectedEquipmentMountLevel()
	{
		byte level = 0;

		for(int i = 0; i < _data.size(); i++)
		{
			HashMap<String, Object> item = _data.get(i);

			boolean selected = Boolean.valueOf(item.get("selected").toString()).booleanValue();
			if(selected)
			{
				Equipment equipment = (Equipment)item.get("equipment");
				level = equipment.getMountLevel();
			}
		}

		return level;
	}

	/**
	 * id serves both as the key for the gem image and as the level shown, and -1 clears the panel.
	 * The bonus percent is id × the equipment's refine factor × 10, rounded half-up to one
	 * decimal: id 3 with a factor of 0.05 gives 1.5, shown as "1.5%".
	 */
	public void updateGemInfo(int id)
	{
		if(id != -1)
		{		    
			_ivGem.setBackgroundResource(R.drawable.gem_big_bg);
			_ivGem.setImageResource(GemConstant.getGemResourceId(id));
						
			float gemRefine = GemConstant.getGemRefine(getSelectedEquipment());
			float refine = new BigDecimal(id * gemRefine * 10f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			_tvGemDes.setText(String.format("%1$s级 副属额外+%2$s", id, refine + "%"));
			
			// The glow animation appears only when the selected equipment has a gem mounted;
			// previewing a gem for unmounted equipment hides it.
			if(getSelectedEquipment() != null && getSelectedEquipment().getMountLevel() != 0)
			{
			    _ivGemAnim.setBackgroundResource(R.drawable.gem_bg_anim);
			    
		        animationDrawable = (AnimationDrawable)_ivGemAnim.getBackground();
		        // Runs on a later UI-thread pass. A hidden view is only made visible on that pass;
		        // the animation starts on a later call, when the view is already visible.
		        _ivGemAnim.post(new Runnable()
		        {
	                @Override
	                public void run()
	                {
	                    if(_ivGemAnim.getVisibility() == View.GONE)
	                    {
	                        _ivGemAnim.setVisibility(View.VISIBLE);
	                    }
	                    else
	                    {
	                        animationDrawable.start();
	                    }
	                }
		        });		        
			}
			else
			{
			    _ivGemAnim.setVisibility(View.GONE);
			}
		}
		else
		{
			_ivGem.setBackgroundColor(Color.TRANSPARENT);
			_ivGem.setImageResource(0);
			_tvGemDes.setText("");	
			_ivGemAnim.setVisibility(View.GONE);
		}
	}
}
