/*
 * Fills one list card from server data and turns each item into a single text row. getInitData
 * picks a request by the card's view id. The reply comes back through setCorpsData for legions,
 * members and other objects, or through setScienceData for sciences. Both methods rebuild the
 * shared _rows list and refresh the adapter. Each action callback reloads by calling getInitData
 * again.
 */
package com.pelmebex.sanguo.view.corps.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.legion.LegionDefine;
import com.pelmebex.sanguo.model.legion.LegionInfo;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.model.legion.ScienceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.corps.CorpsViewCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list card of the legion page (layout corps_list). PageCard gives the card its flag as view
 * id: 1 the legion list, 2 and 3 the members, 4 the legion science, 5 the applicants. The data is
 * asked for once CorpsListController hears 11700 and comes back through setCorpsData or
 * setScienceData.
 */
public class CorpsListView extends GameViewBase<ICorpsListView> implements ICorpsListView {

	private TextView _tvTitle;
	private ListView _lvList;
	/**
	 * Backing list of the adapter. ArrayAdapter reads this list directly, so updates edit it in
	 * place and then call notifyDataSetChanged instead of making a new adapter.
	 */
	private List<String> _rows = new ArrayList<String>();
	private ArrayAdapter<String> _adapter;

	public CorpsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_tvTitle = (TextView) findViewById(R.id.corps_list_title);
		_lvList = (ListView) findViewById(R.id.corps_list_lv);
		_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, _rows);
		_lvList.setAdapter(_adapter);
		// The controller is set last, once the title, list and adapter exist.
		this.setController(new CorpsListController(this));
	}

	@Override
	public void getInitData() {
		// Each request is paired with a reply id 10000 higher. CORPS_INFO and CORPS_MENBER share
		// request 1702. Any other id sends nothing, so the card stays as it is.
		switch (getId()) {
		case CorpsViewCreator.CORPS_LIST:
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1701), 11701);
			break;
		case CorpsViewCreator.CORPS_INFO:
		case CorpsViewCreator.CORPS_MENBER:
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1702), 11702);
			break;
		case CorpsViewCreator.CORPS_TECH:
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1704), 11704);
			break;
		case CorpsViewCreator.CORPS_JOIN:
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1703), 11703);
			break;
		}
	}

	@Override
	public void setCorpsData(Object[] data, int total) {
		_rows.clear();
		// A null array is treated as empty, which leaves only the title to update.
		for (int i = 0; data != null && i < data.length; i++) {
			_rows.add(rowText(data[i]));
		}
		// The title shows the total passed in, not the row count. For example, 10 rows with a
		// total of 37 give "共37条" above 10 rows.
		_tvTitle.setText("共" + total + "条");
		_adapter.notifyDataSetChanged();
	}

	@Override
	public void setScienceData(LegionScience legionScience) {
		_rows.clear();
		// one row per science the legion has, named from the science table
		ScienceRaw[] raws = AssetsFileLoader.getInstance().loadFromJsonFile(ScienceRaw[].class, "common/legion/lg_sc.json");
		// levels, values and raws are read by the same index i. values and raws must have at least
		// levels.length entries, or the loop throws.
		short[] levels = legionScience.getLevels();
		int[] values = legionScience.getContributeValues();
		for (int i = 0; i < levels.length; i++) {
			// Only levels above zero make a row. For example, levels {0, 3, 1} give two rows, and
			// the title below reads "共2条".
			if (levels[i] > 0) {
				_rows.add(raws[i].getName() + "  Lv" + levels[i] + "  " + values[i]);
			}
		}
		_tvTitle.setText("共" + _rows.size() + "条");
		_adapter.notifyDataSetChanged();
		// a science's row opens the donate panel (ScienceView), which asks for the sciences itself
		_lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GameMain.getInstance().getGameStage().setChildWindow(
						GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.corps_donate, null), true);
			}
		});
	}

	private String rowText(Object item) {
		// Legion rows show name, level, members over maximum, and leader. Member rows show only
		// the office name from LegionDefine.
		if (item instanceof LegionInfo) {
			LegionInfo info = (LegionInfo) item;
			return info.getName() + "  Lv" + info.getLevel() + "  " + info.getMemberNum() + "/"
					+ info.getMaxMemberNum() + "  " + info.getLeaderName();
		}
		if (item instanceof MemberInfo) {
			return LegionDefine.getlegionOfficeName(((MemberInfo) item).getLegionOffice());
		}
		// Any other item is serialized with the loader's Gson. Only primitive fields are kept, in
		// the tree's order, each followed by two spaces. Nested objects and arrays are dropped. An
		// item that is not a JSON object, such as null, gives an empty row.
		StringBuilder text = new StringBuilder();
		JsonElement json = AssetsFileLoader.getInstance().getGson().toJsonTree(item);
		if (json.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
				if (e.getValue().isJsonPrimitive()) {
					text.append(e.getValue().getAsString()).append("  ");
				}
			}
		}
		return text.toString();
	}

	@Override
	public void sendToastErr(String err) {
		ToastMgr.getInstance().showToast(err);
	}

	@Override
	public void CreatLegion() {
		getInitData();
	}

	@Override
	public void ExitLegion() {
		getInitData();
	}

	/**
	 * The position is ignored. The whole list is fetched again, so no row is removed locally.
	 */
	@Override
	public void delData(int position) {
		getInitData();
	}

	@Override
	public void RefreshList() {
		getInitData();
	}

	@Override
	public void legionPromote() {
		getInitData();
	}

	@Override
	public void ChangeLeaveWords() {
		getInitData();
	}
}
