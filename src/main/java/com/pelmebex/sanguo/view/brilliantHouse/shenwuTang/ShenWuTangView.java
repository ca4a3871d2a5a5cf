/*
 * Shows eight upgradeable items as image tiles, each with a detail panel that gives its level,
 * upgrade cost, current points and current and next effect. A single 0 to 7 index ties everything
 * together: it is each tile's tag, its position in list, its image key, its slot in the model's
 * science list and, plus one, its raw-data id. Nothing is interactive until the controller
 * delivers the model through setScienceLevel. That call draws the selected item, installs the tile
 * and upgrade click handlers, and from then on the upgrade button sends request 6907 with the
 * selected index.
 */
package com.pelmebex.sanguo.view.brilliantHouse.shenwuTang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseScienceModelData;
import com.pelmebex.sanguo.rawdata.BrillantScienceImageMgr;
import com.pelmebex.sanguo.rawdata.common.BrillantScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BrilliantScienceRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.List;

public class ShenWuTangView extends GameViewBase<IShenWuTangView> implements
		IShenWuTangView {
	private ImageView shenwu_weapon;
	private ImageView shenwu_warcraft;
	private ImageView shenwu_horse;
	private ImageView shenwu_armour = null;
	private ImageView shenwu_cloak;
	private ImageView shenwu_order;
	private ImageView shenwu_lift;
	private ImageView shenwu_lower = null;
	private ImageView shenwu_equip_icon = null;
	private TextView shenwu_equip_name = null;
	private FlickerText shenwu_equip_leve = null;
	private FlickerText shenwu_equip_need = null;
	private FlickerText shenwu_equip_now = null;
	private TextView shenwu_equip_nowproperty = null;
	private TextView shenwu_equip_nextproperty = null;

	/**
	 * The tile currently drawn with the highlight background. A click clears its background before
	 * highlighting the clicked tile.
	 */
	private ImageView lastItem = null;
	private Button upgrade = null;
	/**
	 * The tiles in tag order, so that list.get(i) has tag i.
	 */
	private List<ImageView> list = null;
	/**
	 * The selected 0 to 7 index. -1 makes showScienceInfo return early. initView sets it to 0, and
	 * the upgrade button reads it to choose which item to send.
	 */
	private short BrillantscienceId = -1;
	/**
	 * Null until setScienceLevel runs. The click handlers that read it are installed only after it
	 * is assigned.
	 */
	private BrilliantHouseScienceModelData brilliantHouseScienceModelData = null;

	BrillantScienceImageMgr scienceImage = null;

	public ShenWuTangView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The views are looked up before the controller is created, so the fields exist by the
		// time the controller's response calls setScienceLevel.
		initView();
		ShowScienceList();
		setController(new ShenWuTangViewController(this));
	}

	private void ShowScienceList() {

	}

	private void initView() {

		scienceImage = BrillantScienceImageMgr.getInstance();

		shenwu_weapon = (ImageView) findViewById(R.id.shenwu_weapon);
		// The tag is an Integer equal to the tile's index. The click handler parses it back to a
		// short to choose the item.
		shenwu_weapon.setTag(0);
		shenwu_weapon.setImageBitmap(scienceImage.getData(0));
		shenwu_warcraft = (ImageView) findViewById(R.id.shenwu_warcraft);
		shenwu_warcraft.setTag(1);
		shenwu_warcraft.setImageBitmap(scienceImage.getData(1));
		shenwu_horse = (ImageView) findViewById(R.id.shenwu_horse);
		shenwu_horse.setTag(2);
		shenwu_horse.setImageBitmap(scienceImage.getData(2));
		shenwu_armour = (ImageView) findViewById(R.id.shenwu_armour);
		shenwu_armour.setTag(3);
		shenwu_armour.setImageBitmap(scienceImage.getData(3));
		shenwu_cloak = (ImageView) findViewById(R.id.shenwu_cloak);
		shenwu_cloak.setTag(4);
		shenwu_cloak.setImageBitmap(scienceImage.getData(4));
		shenwu_order = (ImageView) findViewById(R.id.shenwu_order);
		shenwu_order.setTag(5);
		shenwu_order.setImageBitmap(scienceImage.getData(5));
		shenwu_lift = (ImageView) findViewById(R.id.shenwu_lift);
		shenwu_lift.setTag(6);
		shenwu_lift.setImageBitmap(scienceImage.getData(6));
		shenwu_lower = (ImageView) findViewById(R.id.shenwu_lower);
		shenwu_lower.setTag(7);
		shenwu_lower.setImageBitmap(scienceImage.getData(7));

		shenwu_equip_icon = (ImageView) findViewById(R.id.shenwu_equip_icon);
		shenwu_equip_name = (TextView) findViewById(R.id.shenwu_equip_name);
		shenwu_equip_leve = (FlickerText) findViewById(R.id.shenwu_equip_leve);
		shenwu_equip_need = (FlickerText) findViewById(R.id.shenwu_equip_need);
		shenwu_equip_now = (FlickerText) findViewById(R.id.shenwu_equip_now);
		shenwu_equip_nowproperty = (TextView) findViewById(R.id.shenwu_equip_nowproperty);
		shenwu_equip_nextproperty = (TextView) findViewById(R.id.shenwu_equip_nextproperty);
		upgrade = (Button) findViewById(R.id.upgrade);

		list = new ArrayList<ImageView>();
		list.add(shenwu_weapon);
		list.add(shenwu_warcraft);
		list.add(shenwu_horse);
		list.add(shenwu_armour);
		list.add(shenwu_cloak);
		list.add(shenwu_order);
		list.add(shenwu_lift);
		list.add(shenwu_lower);

		// Starts with the first tile selected. On the first pass lastItem is null, so only i == 0
		// matches; tile 0 is highlighted and becomes lastItem, and tiles 1 to 7 have tags that
		// differ from 0 and get no highlight.
		BrillantscienceId = (short) 0;
		for (int i = 0; i < list.size(); i++) {

			if (BrillantscienceId == i
					|| (lastItem != null && lastItem.getTag().equals(
							list.get(i).getTag()))) {
				list.get(i).setBackgroundResource(R.drawable.kuan_inside);

				lastItem = list.get(i);
			} else {
				list.get(i).setBackgroundResource(R.drawable.none);
			}
		}
	}

	@Override
	public void setScienceLevel(Object data) {
		brilliantHouseScienceModelData = (BrilliantHouseScienceModelData) data;
		// Passes isFlash as true for this first draw. Clicks later redraw with false.
		showScienceInfo(BrillantscienceId, brilliantHouseScienceModelData, true);
		for (int i = 0; i < list.size(); i++) {
			// setOnClickListener replaces any handler from an earlier setScienceLevel call, so
			// each call leaves exactly one listener per tile.
			list.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tag 3 gives "3", then 3, then the detail panel for slot 3.
					showScienceInfo(Short.valueOf(v.getTag().toString()),
							brilliantHouseScienceModelData);

					ImageView view = (ImageView) v;

					if (lastItem != null)
						lastItem.setBackgroundResource(R.drawable.none);

					lastItem = view;
					lastItem.setBackgroundResource(R.drawable.kuan_inside);
				}
			});
		}

		upgrade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The maximum-level check relies on the label text that showScienceInfo sets when
				// levelNow equals the raw max level.
				if (shenwu_equip_need.getText().toString().equals("已上限")) {
					ToastMgr.getInstance().showToast("已达到等级上限");
				} else {
					// Sends the 0-based selected index. The reply is handled on 16908 by the
					// controller.
					GameMain.getInstance()
							.sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(
											6907,
											BrillantscienceId),
									16908);
				}
			}
		});

	}

	protected void showScienceInfo(short selectId, BrilliantHouseScienceModelData data) {
		showScienceInfo(selectId, data, false);
	}

	private void showScienceInfo(short selectId, BrilliantHouseScienceModelData data, boolean isFlash) {
		if (selectId == -1)
			return;

		BrillantscienceId = selectId;

		// Raw data is keyed one above the tile index, so index 0 looks up id 1.
		BrilliantScienceRaw raw = BrillantScienceRawDataMgr.getInstance()
				.getData((short) (selectId + 1));
		shenwu_equip_icon
				.setImageBitmap(scienceImage.getData(((int) selectId)));
		shenwu_equip_name.setText(raw.getName());

		// levelNow indexes the per-level effect array. A stored rate of 250 shows as 250 / 100.0f
		// = 2.5 followed by "%". The "%1s%2s" widths are minimums only, so 2.5 prints unpadded.
		int levelNow = data.getScienceList()[selectId];
		shenwu_equip_nowproperty.setText(String.format("%1s%2s", getBrillantScienceName(selectId),
				(raw.getlevel_match_effect_rate_array()[levelNow] / 100.0f))
				+ "%");
		// At max level the levelNow + 1 entry is not read and a fixed text is shown instead.
		if (levelNow == raw.getmaxLevel()) {
			shenwu_equip_nextproperty.setText("已达到等级上限");
		} else {
			shenwu_equip_nextproperty
					.setText(String.format("%1s%2s", getBrillantScienceName(selectId),
							(raw.getlevel_match_effect_rate_array()[levelNow + 1] / 100.0f))
							+ "%");
		}

		// Both branches set the same text. isFlash only changes the second argument passed to
		// setFlicker.
		if (!isFlash) {
			shenwu_equip_leve.setFlicker(data.getScienceList()[selectId] + "",
					false);
			if (levelNow == raw.getmaxLevel()) {
				shenwu_equip_need.setText("已上限");
			} else {
				// The cost entry at levelNow is the price of going from levelNow to levelNow + 1.
				shenwu_equip_need.setFlicker(
						raw.getupgrade_point_cost_array()[levelNow] + "", false);
			}
			shenwu_equip_now.setFlicker(data.getPoint() + "", false);
		} else {
			shenwu_equip_leve.setFlicker(data.getScienceList()[selectId] + "",
					true);
			if (levelNow == raw.getmaxLevel()) {
				shenwu_equip_need.setText("已上限");
			} else {
				shenwu_equip_need.setFlicker(
						raw.getupgrade_point_cost_array()[levelNow] + "", true);
			}
			shenwu_equip_now.setFlicker(data.getPoint() + "", true);
		}
	}

	@Override
	public void sendToastErr(String str) {
		ToastMgr.getInstance().showToast(str);
	}

	@Override
	public void upGradeBrillant(Object data) {
	}

	/**
	 * Maps the indexes 0 to 7 to effect label prefixes. Any other value returns null, which
	 * String.format prints as "null".
	 */
	public String getBrillantScienceName(int type) {
		String brillantScienceName = null;
		switch (type) {
		case 0:
			// 武器
			brillantScienceName = "武器主属性增加";
			break;
		case 1:
			// 兵书
			brillantScienceName = "兵书主属性增加";
			break;
		case 2:
			// 战马
			brillantScienceName = "战马主属性增加";
			break;
		case 3:
			// 战甲
			brillantScienceName = "战甲主属性增加";
			break;
		case 4:
			// 披风
			brillantScienceName = "披风主属性增加";
			break;
		case 5:
			// 兵符
			brillantScienceName = "兵符主属性增加";
			break;
		case 6:
			brillantScienceName = "提升造成伤害";
			break;

		case 7:
			brillantScienceName = "降低受到伤害";
			break;
		}

		return brillantScienceName;
	}
}
