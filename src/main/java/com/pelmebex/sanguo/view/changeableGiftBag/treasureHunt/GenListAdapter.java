/*
 * Adapter that turns a list of NpcListItem into list rows. Each row looks up the NPC's photo and
 * name in the shared treasure model data by server index, adds how many times it was beaten, and
 * adds an attack button. The button's listener gets the activity edit time together with the
 * item's local index, only id and type.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.changeableGiftBag.TreasureModelData;
import com.pelmebex.sanguo.rawdata.ChangeableGiftNpcPhotoMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the treasure hunt NPC list: photo, name, times beaten and a button that attacks it.
 */
public class GenListAdapter extends BaseAdapter {

	private Context context;
	private List<NpcListItem> list;

	public GenListAdapter(Context context, List<NpcListItem> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The list is copied, so later edits to the caller's list do not show here; the list view
	 * still has to be told to refresh.
	 */
	public void updateList(List<NpcListItem> newList) {
		list = new ArrayList<NpcListItem>(newList);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call builds a fresh row; convertView is never reused.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBaselineAligned(false);
		ImageView photo = new ImageView(context);
		TextView name = new TextView(context);
		Button attack = new Button(context);
		row.addView(photo);
		row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(attack);

		NpcListItem item = list.get(position);
		TreasureModelData treasureModelData = GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData();
		// The server index picks from both the picture id array and the name array, so it must be
		// in range for each; serverIndex 2 picks the third entry of both.
		photo.setImageBitmap(ChangeableGiftNpcPhotoMgr.getInstance().getData(treasureModelData.getMeetNpcPictureIdList()[item.getServerIndex()]));
		name.setText(treasureModelData.getMeetNpcNameList()[item.getServerIndex()] + "\n已被击败" + item.getAttackedTimes() + "次");
		attack.setText("攻打");
		attack.setOnClickListener(new GenListAdapterClickListener(this, treasureModelData.getActivityEditTime(),
				item.getLocalIndex(), item.getOnlyId(), (byte) item.getType()));
		return row;
	}
}
