/*
 * Popup content that compares the activity rewards before and after switching reward level. On
 * inflation it finds its widgets, sets the button and title text from
 * ActiveRewardRawDataMgr.isUpgrade(), attaches an UpgradeAdapter to the list and creates its
 * controller. updateAdater repeats the text choice and reloads the adapter's two JSON arrays. Each
 * row shows the entry from the file for the current state on the left, the entry from the other
 * file on the right, and the required activity from the raw data at the same position.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ActiveRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveUpgradeView extends GameViewBase<IActiveUpgradeView> implements IActiveUpgradeView
{
	private Button active_upgrade;
	private Button active_upgrade_cancel;
	private TextView active_upgrade_title;
	private ListView active_upgrade_lv;
	private UpgradeAdapter upgradeAdapter;
	private boolean text = false;

	public ActiveUpgradeView(Context context)
	{
		super(context);
	}

	public ActiveUpgradeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ActiveUpgradeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		active_upgrade = (Button) findViewById(R.id.active_upgrade);
		active_upgrade_title = (TextView) findViewById(R.id.active_upgrade_title);
		active_upgrade_cancel = (Button) findViewById(R.id.active_upgrade_cancel);
		active_upgrade_lv = (ListView) findViewById(R.id.active_upgrade_lv);

		// The label and title always offer the opposite action: when already upgraded, the button
		// offers the 500-gold downgrade, otherwise the 100-gold upgrade.
		boolean upgrade = ActiveRewardRawDataMgr.getInstance().isUpgrade();
		if (upgrade) {
			active_upgrade.setText("降级");
			active_upgrade_title.setText("是否消耗500金币降级活跃奖励？");
		} else {
			active_upgrade.setText("升级");
			active_upgrade_title.setText("是否消耗100金币升级活跃奖励？");
		}

		upgradeAdapter = new UpgradeAdapter();
		active_upgrade_lv.setAdapter(upgradeAdapter);

		// The controller is created last because its constructor installs listeners on the buttons
		// found above, which must already be set.
		setController(new ActiveUpgradeViewController(this));
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void setCancelListener(View.OnClickListener onclickListener)
	{
		active_upgrade_cancel.setOnClickListener(onclickListener);
	}

	@Override
	public void setUpgradeListener(View.OnClickListener onclickListener)
	{
		active_upgrade.setOnClickListener(onclickListener);
	}

	@Override
	public void updateAdater()
	{
		// Repeats the text choice from onFinishInflate, then reloads both arrays before
		// notifyDataSetChanged, so rows rebound by the list read the new files.
		boolean upgrade = ActiveRewardRawDataMgr.getInstance().isUpgrade();
		if (upgrade) {
			active_upgrade.setText("降级");
			active_upgrade_title.setText("是否消耗500金币降级活跃奖励？");
		} else {
			active_upgrade.setText("升级");
			active_upgrade_title.setText("是否消耗100金币升级活跃奖励？");
		}

		upgradeAdapter.setFilePath();
		upgradeAdapter.notifyDataSetChanged();
	}

	private class UpgradeAdapter extends BaseAdapter
	{
		/**
		 * Both arrays stay null until setFilePath first runs, which happens when the first row is
		 * inflated.
		 */
		JSONArray rewardsLeftArray, rewardsRightArray;
		String filePathLeft, filePathRight;

		public UpgradeAdapter()
		{
			super();
		}

		/**
		 * Both asset files are loaded again on every call, so each inflated row and each
		 * updateAdater call re-reads them.
		 */
		private void setFilePath() {// 设置文件路径
			if(ActiveRewardRawDataMgr.getInstance().isUpgrade()) {
				filePathLeft = "common/active/newActiveReward.json";// 已经升级，从配置表中读到的是升级数据，左边展示
				filePathRight = "common/active/activeReward.json";// 没有升级，从配置表中读到的是未升级数据，右边展示
			} else {
				filePathLeft = "common/active/activeReward.json";
				filePathRight = "common/active/newActiveReward.json";
			}
			rewardsLeftArray = AssetsFileLoader.getInstance().loadJSONArray(filePathLeft);
			rewardsRightArray = AssetsFileLoader.getInstance().loadJSONArray(filePathRight);
		}

		/**
		 * The position indexes the JSON array directly, so list row n shows entry n of the chosen
		 * file.
		 */
		public JSONObject getRewardsLeft(int position) {
			return rewardsLeftArray.optJSONObject(position);
		}

		public JSONObject getRewardsRight(int position) {
			return rewardsRightArray.optJSONObject(position);
		}

		private int getRewardLeftValue(int position) {
			JSONObject rewardRaw = getRewardsLeft(position);// 左
			return getRewardValue(rewardRaw, position);
		}

		private int getRewardRightValue(int position) {
			JSONObject rewardRaw = getRewardsRight(position);// 右
			return getRewardValue(rewardRaw, position);
		}

		/**
		 * Turns a reward entry into the count shown after "x". "sl" uses a formula on the player
		 * level, "jg" and "ww" multiply the value by the level, "harem" counts as 1, the other
		 * listed types use the value as is, and any unlisted type gives 0.
		 */
		private int getRewardValue(JSONObject rewardRaw, int position) {
			int rewardV = 0;
			short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();

			// rewardValue is read as an int for every type; for "sl" it is an array, which is read
			// again below.
			int rewardValueData = rewardRaw.optInt("rewardValue");
			String rewardType = rewardRaw.optString("rewardType");

			if("sl".equals(rewardType)) {
				JSONArray val = rewardRaw.optJSONArray("rewardValue");
				// The integer arithmetic runs left to right, so the division truncates before the
				// multiply. For example, level 120 with [100, 3, 500] gives 14400, then 144, then
				// 432, then 932.
				rewardV = level * level / val.optInt(0) * val.optInt(1) + val.optInt(2);
			} else if("jg".equals(rewardType)) {// 军贡 * 等级
				// For example, a value of 20 at level 50 shows x1000.
				rewardV = new BigDecimal(rewardValueData * level).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			} else if("jl".equals(rewardType)) {
				rewardV = new BigDecimal(rewardValueData).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			} else if("ww".equals(rewardType)) {// 威望 * 等级
				rewardV = new BigDecimal(rewardValueData * level).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			} else if("gl".equals(rewardType)) {
				rewardV = new BigDecimal(rewardValueData).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			} else if ("hs".equals(rewardType)) {
				rewardV = new BigDecimal(rewardValueData).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			} else if("chip".equals(rewardType)) {
				rewardV = new BigDecimal(rewardValueData).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			}else if("ps".equals(rewardType)) {
				rewardV = new BigDecimal(rewardValueData).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			}else if("bs".equals(rewardType)) {
				rewardV = new BigDecimal(rewardValueData).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			}else if ("hn".equals(rewardType)) {
				rewardV = new BigDecimal(rewardValueData).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			}else if ("harem".equals(rewardType)) {
				// 美女值
				rewardV = 1;
			}
			return rewardV;
		}

		@Override
		public int getCount()
		{
			// The row count comes from the raw-data manager rather than from either JSON array, so
			// both files need at least that many entries.
			return ActiveRewardRawDataMgr.getInstance().getSize();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;

			if (convertView == null)
			{
				Log.i("upgrade", "升级：" + ActiveRewardRawDataMgr.getInstance().isUpgrade() + "  " + position);

				holder = new ViewHolder();

				// Inflated with a null parent, so the inflater applies no layout params from the
				// row's root.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.active_upgrade_item, null);

				holder.active_upgrade_desc = (TextView) convertView.findViewById(R.id.active_upgrade_desc);
				holder.active_upgrade_original_desc = (TextView) convertView.findViewById(R.id.active_upgrade_original_desc);
				holder.active_upgrade_changed_desc = (TextView) convertView.findViewById(R.id.active_upgrade_changed_desc);
				holder.active_upgrade_original = (ImageView) convertView.findViewById(R.id.active_upgrade_original);
				holder.active_upgrade_changed = (ImageView) convertView.findViewById(R.id.active_upgrade_changed);

				// File paths and arrays are set when a new row view is inflated and again in
				// updateAdater, so recycled rows use arrays matching the current state.
				setFilePath();//设置文件路径

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			//左边
			String rewardTypeOne = getRewardsLeft(position).optString("rewardType");
			// A "harem" entry holds [showGirlId, level] in rewardValue. It is shown as that girl's
			// head image and her colored name, rendered through Html.fromHtml. Any other type
			// shows an icon from setImage and the count from getRewardValue.
			if(rewardTypeOne.equals("harem")) {
				JSONArray harem = getRewardsLeft(position).optJSONArray("rewardValue");
				int showGirlId = harem.optInt(0);// id
				int showGirlLevel = harem.optInt(1);// 等级
				int headId=ShowGirlRawDataMgr.getInstance().getData(showGirlId).getHeadId();//取得美女头像Id

				String name = ShowGirlRawDataMgr.getInstance().getData(showGirlId).getColorName();
				holder.active_upgrade_original.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(headId)));
				holder.active_upgrade_original_desc.setText(Html.fromHtml(showGirlLevel + "级" +name));
			}else {
				setImage(holder.active_upgrade_original, getRewardsLeft(position).optString("rewardType"));
				holder.active_upgrade_original_desc.setText("x" + getRewardLeftValue(position));
			}

			//右边
			String rewardTypeOneUpdate = getRewardsRight(position).optString("rewardType");
			// Same handling as the left side, applied to the entry from the other file.
			if(rewardTypeOneUpdate.equals("harem")) {
				JSONArray harem = getRewardsRight(position).optJSONArray("rewardValue");
				int showGirlId = harem.optInt(0);//id
				int showGirlLevel = harem.optInt(1);//等级
				int headId=ShowGirlRawDataMgr.getInstance().getData(showGirlId).getHeadId();

				String name = ShowGirlRawDataMgr.getInstance().getData(showGirlId).getColorName();
				holder.active_upgrade_changed.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(headId)));
				holder.active_upgrade_changed_desc.setText(Html.fromHtml(showGirlLevel + "级" +name));
			}else {
				setImage(holder.active_upgrade_changed, getRewardsRight(position).optString("rewardType"));
				holder.active_upgrade_changed_desc.setText("x" + getRewardRightValue(position));
			}

			// The required activity comes from the raw-data row at this position; for example, 60
			// shows as "60活跃".
			holder.active_upgrade_desc.setText(String.format("%s活跃", ActiveRewardRawDataMgr.getInstance().getData(position).getRequireActive()));

			return convertView;
		}


		/**
		 * A type with no case here sets no background, so the image keeps whatever background it
		 * already had.
		 */
		private void setImage(ImageView image, String rewardType) {
			if("gl".equals(rewardType)) {
				image.setBackgroundResource(R.drawable.giftbag_gold);
			} else if("sl".equals(rewardType)) {
				image.setBackgroundResource(R.drawable.giftbag_silver);
			} else if("jg".equals(rewardType)) {
				image.setBackgroundResource(R.drawable.giftbag_jg);
			} else if("jl".equals(rewardType)) {
				image.setBackgroundResource(R.drawable.giftbag_order);
			} else if("ww".equals(rewardType)) {
				image.setBackgroundResource(R.drawable.giftbag_ww);
			} else if ("hs".equals(rewardType)) {
				image.setBackgroundResource(R.drawable.gem_basic_normal);
			} else if("chip".equals(rewardType)) {
				// 美女碎片
				image.setBackgroundResource(R.drawable.beauty_show_fragment);
			} else if ("ps".equals(rewardType)) {
				// 紫色将魂
				image.setBackgroundResource(R.drawable.active_upgrade_purple_soul);
			} else if ("bs".equals(rewardType)) {
				// 蓝色将魂
				image.setBackgroundResource(R.drawable.active_upgrade_blue_soul);
			} else if ("hn".equals(rewardType)) {
				// 荣誉
				image.setBackgroundResource(R.drawable.honour);
			}

		}

		/**
		 * Caches the row's widgets in the view tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		public final class ViewHolder
		{
			public TextView active_upgrade_desc;
			public TextView active_upgrade_original_desc;
			public TextView active_upgrade_changed_desc;
			public ImageView active_upgrade_original;
			public ImageView active_upgrade_changed;
		}
	}

}
