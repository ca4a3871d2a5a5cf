/*
 * Shows the current refine attributes of one equipment beside a grid of its batch refine results.
 * The controller made in the constructor handles the keep, save and close buttons.
 * setRefineEquipId must run after inflation, because it uses gridView, and before attachment,
 * because onAttachedToWindow reads the equipment it loads. The view is its own Runnable callback
 * for the adapter: each time a result is tapped, run() switches the save button from the dark
 * background to the active one. The static flags are shared by every instance, and the controller
 * reads and clears isKeepShow.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.equipment.RefineBatchItem;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;

public class RefineBatchView extends GameViewBase<IRefineBatchView> implements
		IRefineBatchView, Runnable {

	private GridView gridView;
	private Button keepBtn;
	private Button saveBtn;
	private ImageView close;
	/**
	 * These three labels show the equipment's current refine attributes, apart from the grid
	 * cells.
	 */
	private TextView[] refine_batch_att_ = new TextView[3];
	private RefineBatchAdapter adapter;

	private TextView batch_refine_type;
	private TextView batch_refine_consume;

	/**
	 * The setters below store ten times the value passed in, so the getters return the scaled
	 * amount. For example, setRefineSilver(5) makes getRefineSilver() return 50.
	 */
	private int requireGoldToLockRefine;
	private int refineSilver;
	private int refineType;

	private Equipment equipment;
	private EquipmentRaw equipmentRaw;

	public static boolean isRefineShow = true;
	public static boolean isGoldRefineShow = true;
	/** true:提示"您确定不保存任何一次结果，而维持原有属性不变吗？"，默认提示 */
	public static boolean isKeepShow = true;
	
	private int refineEquipId = -1;

	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
			colorMatrix);

	public RefineBatchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setController(new RefineBatchViewController(this));
	}

	public int getRequireGoldToLockRefine() {
		return requireGoldToLockRefine;
	}

	public void setRequireGoldToLockRefine(int requireGoldToLockRefine) {
		this.requireGoldToLockRefine = requireGoldToLockRefine * 10;
	}

	public int getRefineSilver() {
		return refineSilver;
	}

	public void setRefineSilver(int refineSilver) {
		this.refineSilver = refineSilver * 10;
	}

	public int getRefineType() {
		return refineType;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gridView = (GridView) findViewById(R.id.refine_batch_gridView);
		keepBtn = (Button) findViewById(R.id.refine_batch_keepBtn);
		saveBtn = (Button) findViewById(R.id.refine_batch_saveBtn);
		close = (ImageView) findViewById(R.id.refine_batch_close);

		batch_refine_type = (TextView) findViewById(R.id.batch_refine_type);
		batch_refine_consume = (TextView) findViewById(R.id.batch_refine_consume);

		refine_batch_att_[0] = (TextView) findViewById(R.id.refine_batch_att1);
		refine_batch_att_[1] = (TextView) findViewById(R.id.refine_batch_att2);
		refine_batch_att_[2] = (TextView) findViewById(R.id.refine_batch_att3);

		// The save button starts with the dark background because nothing is selected yet, which
		// matches what run() sets for index -1.
		saveBtn.setBackgroundResource(R.drawable.welfare_small_btn_black);
	}

	/**
	 * Each call builds a new adapter, so any earlier selection goes back to -1. The adapter's
	 * callback is set here, before the user can tap a cell.
	 */
	public void setRefineEquipId(int eId) {
		this.refineEquipId = eId;
		this.equipment = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getEquipment(refineEquipId);
		equipmentRaw = EquipmentRawDataMgr.getInstance().getData(
				equipment.getRawId());
		RefineBatchItem rbi = GameModel.getInstance().getModelDataRoot()
				.getRefineBatchModelData().getRefineBatchItemById(refineEquipId);
		adapter = new RefineBatchAdapter(rbi);
		gridView.setAdapter(adapter);
		adapter.setRunnable(this);
	}

	public void setRefineType(int type) {
		refineType = type;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each row is one attribute pair shown in label i, so the equipment must have at most
		// three refine attributes.
		int[][] refineAtts = this.equipment.getAllRefineAtts();
		for (int i = 0; i < refineAtts.length; i++) {
			setAttrText(refine_batch_att_[i], refineAtts[i]);
			refine_batch_att_[i].setVisibility(VISIBLE);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void setCloseButtonListener(View.OnClickListener listener) {
		close.setOnClickListener(listener);
	}

	@Override
	public void setKeepBatchRefineButtonListener(View.OnClickListener listener) {
		keepBtn.setOnClickListener(listener);
	}

	@Override
	public void setSaveBatchRefineButtonListener(View.OnClickListener listener) {
		saveBtn.setOnClickListener(listener);
	}

	@Override
	public int getRefineEquipId() {
		return refineEquipId;
	}

	@Override
	public int getSelectedIndex() {
		// The value returned comes from the adapter, not from the GridView, because taps on the
		// marker set the adapter's index and not the grid's selection.
		Log.i("batchRefine", "adapter.getSelectedIndex() = "
				+ adapter.getSelectedIndex() + "  \t\t"
				+ "gridView.getSelectedItemPosition() = "
				+ gridView.getSelectedItemPosition());
		return adapter.getSelectedIndex();
	}
	/**
	 * Uses the same formatting as RefineBatchAdapter.setAttrText: types 7 to 10 are shown as
	 * percentages with two decimals from hundredths, other types as integers, and the colour comes
	 * from RefineConstant.
	 */
	private void setAttrText(TextView tv, int[] arr) {
		byte equipmentColor = equipmentRaw.getColor();
		String max = RefineConstant.getRefineMax(equipmentColor, arr[0]);
		String att;
		switch (arr[0]) {
		// 百分比类属性
		case 7:
		case 8:
		case 9:
		case 10:
			BigDecimal percent = new BigDecimal(arr[1] / 100.);
			percent = percent.setScale(2, BigDecimal.ROUND_HALF_UP);
			att = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[arr[0]] + "+"
					+ percent + "%" + "(" + max + "%" + ")";
			break;
		default:
			att = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[arr[0]] + "+" + arr[1]
					+ "(" + max + ")";
		}
		int type = RefineConstant.getRefineIndex(equipmentColor, arr[0], arr[1]);
		tv.setTextColor(RefineConstant.colorArr[type]);
		tv.setText(att);
	}

	@Override
	public void run() {
		// The adapter runs this after each tap on a marker, and the index can only be -1 before
		// any tap.
		int index = getSelectedIndex();
		if(-1 == index){
			saveBtn.setBackgroundResource(R.drawable.welfare_small_btn_black);
			return ;
		}
		saveBtn.setBackgroundResource(R.drawable.btn_3);
	}

}
