/*
 * Builds a list with one row for each line report of a multi-army fight. update turns each report
 * into a string map with the keys the adapter reads (battleId, multiFightBattleId, atkKindomName,
 * defKindomName), then refreshes the list. Every row copies the battle id when it is built, so
 * callers set it through the two-argument update. The list and adapter are wired in
 * onFinishInflate, before the controller is attached.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.model.battle.MultiFightLineReportData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KindomFightBattleDetailView extends
		GameViewBase<IKindomFightBattleDetailView> implements
		IKindomFightBattleDetailView {

	
	public KindomFightBattleDetailView(Context context) {
		super(context);
	}

	public KindomFightBattleDetailView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KindomFightBattleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupViews runs before setController so that _lvBattleDetail, _data and _adapter exist
		// before any update call.
		setupViews();
		
		setController(new KindomFightBattleDetailViewController(this));
	}
	
	private ListView _lvBattleDetail = null;
	private List<HashMap<String, String>> _data = null;
	private KindomFightBattleDetailAdapter _adapter = null;
	
	private void setupViews(){
		_lvBattleDetail = (ListView)findViewById(
				R.id.kindomFightBattleDetail_lvBattleDetail);
		// The adapter keeps this same list object, so update refills it in place; giving _data a
		// new list would leave the adapter showing the old rows.
		_data = new ArrayList<HashMap<String, String>>();
		_adapter = new KindomFightBattleDetailAdapter(getContext(), _data);
		_lvBattleDetail.setAdapter(_adapter);
		
	}

	@Override
	public void update(MultiFightData newValue) {
		// Rows follow the reports. Report i pairs with armyInfos[0][i] as attacker and
		// armyInfos[1][i] as defender, so both army arrays need at least reportData.length
		// entries. With three reports, the third row takes its attacker kingdom from
		// armyInfos[0][2].
		int length = newValue.reportData.length;
		_data.clear();
		for(int i = 0; i < length; i++){
			MultiFightLineReportData reportData = newValue.reportData[i];
			HashMap<String,String> tmp = new HashMap<String, String>();
			tmp.put("battleId", reportData.reportId);
			// This is whatever the last two-argument update stored; calling the one-argument
			// update first leaves it null.
			tmp.put("multiFightBattleId", _battleId);
			tmp.put("atkKindomName", KindomDefine.getName(newValue.armyInfos[0][i].kindomId));
			tmp.put("defKindomName", KindomDefine.getName(newValue.armyInfos[1][i].kindomId));
			_data.add(tmp);
		}
		// The list rebinds its rows, and each rebind in the adapter starts a new report load for
		// that row.
		_adapter.notifyDataSetChanged();
	}

	private String _battleId;
	
	@Override
	public void update(MultiFightData newValue, String battleId) {
		// Stored before update so the rows built next carry this id.
		_battleId = battleId;
		update(newValue);
	}

}
