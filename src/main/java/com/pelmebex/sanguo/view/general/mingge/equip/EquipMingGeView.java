/*
 * Lets the player pick which fate a general equips by scrolling a gallery and pressing one of
 * three equip buttons. After inflation it finds its views, creates the adapter and attaches a
 * controller; the controller later supplies the general through setCurrentGeneral and then calls
 * selectMingGe, which installs the adapter and the starting selection. middleIndex follows the
 * gallery's selected position and drives both the arrow buttons and the fate index sent by each
 * equip button as request 829, answered by 10835. Leaving the window posts message -315 to the
 * main thread.
 */
package com.pelmebex.sanguo.view.general.mingge.equip;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.GameViewBase;

public class EquipMingGeView extends
		GameViewBase<IEquipMingGeView> implements IEquipMingGeView {
	public EquipMingGeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EquipMingGeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EquipMingGeView(Context context) {
		super(context);
	}
	
	private TextView equipMinggeTitle = null;
	private ImageButton equipMinggePrevious = null;
	private ImageButton equipMinggeNext = null;
	private Gallery equipMinggeGallery = null;
	private Button equipMingge1 = null;
	private Button equipMingge2 = null;
	private Button equipMingge3 = null;
	/**
	 * Mirrors the gallery's selected position; the arrow logic treats 1 to 3 as its range, so it
	 * starts at the leftmost.
	 */
	private int middleIndex = 1;
	private  General general = null;
	private EquipMingGeAdapter equipMingGeAdapter = null;

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-315));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views and adapter exist before the controller is attached, so controller callbacks can
		// use them.
		initViews();
		equipMingGeAdapter = new EquipMingGeAdapter();
		EquipMingGeViewController equipController = new EquipMingGeViewController(this);
		setController(equipController);
	}

	private void initViews() {
		equipMinggeTitle = (TextView) findViewById(R.id.equip_minggeTitle);
		equipMinggePrevious =(ImageButton) findViewById(R.id.equip_minggePrevious);
		equipMinggeNext = (ImageButton) findViewById(R.id.equip_minggeNext);
		equipMinggeGallery = (Gallery) findViewById(R.id.equip_minggeGallery);
		equipMingge1 = (Button) findViewById(R.id.equip_mingge1);
		equipMingge2 = (Button) findViewById(R.id.equip_mingge2);
		equipMingge3 = (Button) findViewById(R.id.equip_mingge3);
		
		equipMinggeGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Position 1 hides the previous arrow, 3 hides the next arrow, 2 shows both; any
				// other position leaves the arrows as they were.
				middleIndex = position;
				if(position == 1){
					equipMinggePrevious.setVisibility(View.INVISIBLE);
					equipMinggeNext.setVisibility(View.VISIBLE);
				}else if(position == 2){
					equipMinggePrevious.setVisibility(View.VISIBLE);
					equipMinggeNext.setVisibility(View.VISIBLE);
				}else if(position == 3){
					equipMinggePrevious.setVisibility(View.VISIBLE);
					equipMinggeNext.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		equipMinggePrevious.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if(middleIndex != 1){
					// Feeding a D-pad key to the gallery moves its selection one step, which fires
					// onItemSelected and updates middleIndex.
					equipMinggeGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				}
			}
		});
		
		equipMinggeNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(middleIndex != 3){
					equipMinggeGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				}
			}
		
		});
		
		equipMingge1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The three buttons send middleIndex minus one, middleIndex and plus one; with
				// middleIndex 2 they send 1, 2 and 3. general must already be set through
				// setCurrentGeneral.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine
						.makeProtocolMsg(829, new Object[]{
								general.getRawId(),middleIndex-1
						}), 10835);
			}
		});
		
		equipMingge2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine
						.makeProtocolMsg(829, new Object[]{
								general.getRawId(),middleIndex
						}), 10835);
			}
		});
		
		equipMingge3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine
						.makeProtocolMsg(829, new Object[]{
								general.getRawId(),middleIndex+1
						}), 10835);
			}
		});
	}

	@Override
	public void setCurrentGeneral(General general) {
		this.general = general;
	}

	@Override
	public void refreshEquipMingGeInfo() {
		// The adapter rereads the model, so this redraws items with the current levels and
		// holders.
		equipMingGeAdapter.notifyDataSetChanged();
	}

	@Override
	public void selectMingGe() {
		// Requires general to be set first, as the controller does before calling this.
		equipMinggeTitle.setText(Html.fromHtml(String.format("请选择%s要装备的武将命格", general.getGeneralRaw().getColorName())));
		if(Common.getTypes()==1){
			equipMinggeGallery.setSpacing(3);
		}
		equipMinggeGallery.setAdapter(equipMingGeAdapter);
		// Fate ids -1 and 0 start at position 1, id 4 starts at 3, and any other id is used as the
		// position directly, so id 2 selects 2.
		int choose=general.getUsingFateId();
		if(general.getUsingFateId()==-1||general.getUsingFateId()==0){
			choose=1;
		}
		if(general.getUsingFateId()==4){
			choose=3;
		}
		equipMinggeGallery.setSelection(choose);
	}
}
