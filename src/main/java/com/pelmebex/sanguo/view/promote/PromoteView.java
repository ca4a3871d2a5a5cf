/*
 * Shows the player's gold and silver and the promote table rows whose level limit the player has
 * reached, each with a button that leads to its target. The row set is fixed when the layout
 * inflates, so a later level-up adds no rows until the page is built again; resource text arrives
 * through updateResource.
 */
package com.pelmebex.sanguo.view.promote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.common.PromoteRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The "how to get stronger" page: the player's resources from reply 18001 and one row per system
 * of the promote table the player's level has opened, each leading to that system.
 */
public class PromoteView extends GameViewBase<IPromoteView> implements IPromoteView {
	private TextView resourceTv = null;
	private ListView promoteList = null;
	private Button closeBtn = null;
	private PromoteAdapter adapter = null;

	public PromoteView(Context context) {
		super(context);
	}

	public PromoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		resourceTv = (TextView) findViewById(R.id.promote_resource_tv);
		promoteList = (ListView) findViewById(R.id.promote_list);
		closeBtn = (Button) findViewById(R.id.promote_close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close only posts -7901 to the main thread; the page does not remove itself.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7901));
			}
		});
		List<PromoteRaw> raws = new ArrayList<PromoteRaw>();
		// A null result leaves the list empty, because the loop below checks all != null.
		PromoteRaw[] all = AssetsFileLoader.getInstance().loadFromJsonFile(PromoteRaw[].class, PathDefine.PROMOTE_FILE_PATH);
		int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		for (int i = 0; all != null && i < all.length; i++) {
			// Rows with levellimit at or below the player's level stay, e.g. level 20 keeps limits
			// 10 and 20 and drops 25.
			if (all[i].getLevellimit() <= level)
				raws.add(all[i]);
		}
		adapter = new PromoteAdapter(raws);
		promoteList.setAdapter(adapter);
		// The controller is attached only after the adapter is in place.
		setController(new PromoteViewController(this));
	}

	@Override
	public void updateResource(ResourceModelData resourceModelData) {
		// getGl goes after 金币 and getMo after 银币.
		resourceTv.setText(String.format("金币：%s  银币：%s", resourceModelData.getGl(), resourceModelData.getMo()));
	}

	class PromoteAdapter extends BaseAdapter {
		private List<PromoteRaw> raws;

		PromoteAdapter(List<PromoteRaw> raws) {
			this.raws = raws;
		}

		@Override
		public int getCount() {
			return raws.size();
		}

		@Override
		public Object getItem(int position) {
			return raws.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, and every field and listener below is reset on each call, so a
			// recycled row never keeps another entry's data.
			if (convertView == null)
				convertView = inflate(getContext(), R.layout.promote_item, null);
			PromoteRaw raw = raws.get(position);
			TextView nameTv = (TextView) convertView.findViewById(R.id.promote_item_name);
			TextView descTv = (TextView) convertView.findViewById(R.id.promote_item_desc);
			Button goBtn = (Button) convertView.findViewById(R.id.promote_item_go);
			nameTv.setText(raw.getName());
			String[] desc = raw.getDescription();
			// Only the first description line is shown; a null or empty array gives blank text.
			descTv.setText(desc != null && desc.length > 0 ? desc[0] : "");
			goBtn.setOnClickListener(new PromoteAdapterClickListener(this, raw.getAim()));
			return convertView;
		}
	}
}
