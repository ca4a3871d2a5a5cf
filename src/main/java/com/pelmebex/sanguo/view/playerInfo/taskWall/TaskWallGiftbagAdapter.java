/*
 * Backs a list of reward boxes that open once the player has enough activity points. getView
 * inflates a row or reuses one, stores the row's ViewHolder in the shared viewHolder field, then
 * calls setItemView, which reads that field. setItemView maps the list position through
 * giftbagSort to a box index and fills the row from the model arrays at that index: title with the
 * point price, box picture, greyed or animated state, up to three reward lines, and a click
 * handler. sortGiftbag puts unclaimed boxes first and runs again on each notifyDataSetChanged.
 */
package com.pelmebex.sanguo.view.playerInfo.taskWall;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.taskWall.TaskWallModelData;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;

public class TaskWallGiftbagAdapter extends BaseAdapter {
	
	/**
	 * Fetched once when the adapter is built; sortGiftbag and the claim checks read the model root
	 * again on each call.
	 */
	private TaskWallModelData modelData =GameModel.getInstance().getModelDataRoot().getTaskWallModelDate();
	
	/**
	 * Holds the holder of the row currently being bound, so getView must set it before setItemView
	 * runs.
	 */
	private ViewHolder viewHolder;
	
	private ArrayList<Integer> giftbagSort;
	
	@Override
	public int getCount() {
		// The row count is the number of box picture ids, and every other model array is read at
		// indices below this count.
		return modelData.getActivityRewardBoxPidList().length;
	}

	@Override
	public Object getItem(int index) {
		// Returns the raw position, not the sorted box index that setItemView uses.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public void notifyDataSetChanged() {
		// Sorting comes before the base notification so rows redrawn by it already see the new
		// order.
		sortGiftbag();
		super.notifyDataSetChanged();
	}
	
	/**
	 * Picture ids are 1-based: picId 1 selects resIds[0], so ids must fall between 1 and 14.
	 */
	private final int [] resIds ={
			R.drawable.giftbox_boxvip1,
			R.drawable.giftbox_boxvip2,
			R.drawable.giftbox_boxvip3,
			R.drawable.giftbox_boxvip4,
			R.drawable.giftbox_boxvip5,
			R.drawable.giftbox_boxvip6,
			R.drawable.giftbox_boxvip7,
			R.drawable.giftbox_boxvip8,
			R.drawable.giftbox_boxvip9,
			R.drawable.giftbox_boxvip10,
			R.drawable.giftbox_boxvip11,
			R.drawable.giftbox_boxvip12,
			R.drawable.giftbox_boxvip13,
			R.drawable.giftbox_boxvip14
		}; 

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.task_wall_giftbag_item, null);
			viewHolder = new ViewHolder();
			viewHolder.itemImage = (ImageView) convertView.findViewById(R.id.task_wall_giftbag_img);
			viewHolder.itemImageAnim = (ImageView)convertView.findViewById(R.id.task_wall_giftbag_anim);
			viewHolder.title = (TextView) convertView.findViewById(R.id.task_wall_title);
			viewHolder.reward[0] = (TextView) convertView.findViewById(R.id.task_wall_reward_1);
			viewHolder.reward[1] = (TextView) convertView.findViewById(R.id.task_wall_reward_2);
			viewHolder.reward[2] = (TextView) convertView.findViewById(R.id.task_wall_reward_3);
			convertView.setTag(viewHolder);
			// The order is built once here if missing and rebuilt on every data change, so all
			// rows share the same claim state.
			if (null == giftbagSort) {
				sortGiftbag();
			}
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemView(position);
		return convertView;
	}
	
	private void setItemView(final int position) {
		
		// A position is a slot in the sorted order; index is the box's slot in every model array.
		int index = giftbagSort.get(position);

		final int value = modelData.getActivityRewardPointPriceList()[index];
		
		viewHolder.title.setText(Html.fromHtml(String.format
				("\u83b7\u5f97<font color='#ffea00'>%s</font>\u79ef\u5206\u53ef\u5f00\u542f\u5b9d\u7bb1", value)));
		
		final int[][] rewards = modelData.getActivityRewardList()[index];
		
		final int picId = modelData.getActivityRewardBoxPidList()[index];

		// For example, picId 3 selects resIds[2].
		viewHolder.itemImage.setImageResource(resIds[picId - 1]);
		
		//已经领取背景置灰设置Tag标志
		if (0 < GameModel.getInstance().getModelDataRoot().getTaskWallPlayerInfoModelDate().getBoxGettedTimeStm()[index]) {
			//时间戳宝箱是否领取
			Log.i("color", "position="+position+"  index="+index);
			// Saturation 0 removes all colour, drawing a claimed box in grey.
			ColorMatrix cm = new ColorMatrix();  
	        cm.setSaturation(0);
	        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);  
			viewHolder.itemImage.setColorFilter(f);  
			// The non-null tag tells the click handler that this box is already claimed.
			viewHolder.itemImage.setTag("mark");
			viewHolder.itemImageAnim.setVisibility(View.GONE);
			((AnimationDrawable) viewHolder.itemImageAnim.getBackground()).stop();
		} else {
			// Clearing the tag and the filter matters because a reused row may still carry a
			// claimed box's grey state.
			viewHolder.itemImage.setTag(null);
			viewHolder.itemImage.setColorFilter(null);
			if (GameModel.getInstance().getModelDataRoot().getTaskWallPlayerInfoModelDate()
					.getActivityPoint() >= value) {
				viewHolder.itemImageAnim.setVisibility(View.VISIBLE);
				((AnimationDrawable) viewHolder.itemImageAnim.getBackground()).start();
			} else {
				viewHolder.itemImageAnim.setVisibility(View.GONE);
				((AnimationDrawable) viewHolder.itemImageAnim.getBackground()).stop();
			}
		}
		
		Log.i("test", "position="+position+"   index"+index+"  timestamp=" +
				GameModel.getInstance().getModelDataRoot().getTaskWallPlayerInfoModelDate().
				getBoxGettedTimeStm()[index]);

       // The listener is set again on each bind so a reused view captures this row's index and
       // point price.
       viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
    	   
           @Override
           public void onClick(View v) {
        	   Log.i("test", "index"+index);
        	   if (null != v.getTag()){
        		   ToastMgr.getInstance().showToast("\u5df2\u9886\u53d6\u5b9d\u7bb1");
        		   return;
        	   }
        	   // The request carries the activity edit time and the box index; the points are
        	   // checked again at click time, not when the row was bound.
        	   if (GameModel.getInstance().getModelDataRoot().getTaskWallPlayerInfoModelDate().getActivityPoint() >= value) {
        		   GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg
        				   (7504, modelData.getActivityEditTime(),index),
								17504);
        	   }else {
        		   ToastMgr.getInstance().showToast("\u79ef\u5206\u4e0d\u8db3\uff01");
        	   }
           }
       });
       
       // Hiding all three slots first stops a reused row from showing rewards left over from
       // another box.
       for (int i = 0; i < viewHolder.reward.length; i++) {
    	   viewHolder.reward[i].setVisibility(View.GONE);
       }
       // At most three rewards are shown; any beyond the third are skipped.
       for (int i = 0; i < rewards.length && i < 3; i++) {
    	   viewHolder.reward[i].setText(Html.fromHtml
    			   (RewardType.getRewardInfoByTypeAndNum3(rewards[i])));
    	   viewHolder.reward[i].setVisibility(View.VISIBLE);
       }
	}
	
	/**
	 * Builds the display order in two passes, first boxes with timestamp 0 and then boxes with a
	 * positive timestamp, each pass in index order. With timestamps {0, 5, 0} the order is [0, 2,
	 * 1].
	 */
	private void sortGiftbag() {
		giftbagSort = new ArrayList<Integer>();
		
		int length = GameModel.getInstance().getModelDataRoot().
				getTaskWallModelDate().getActivityRewardBoxPidList().length;
		
		int[] timestamp = GameModel.getInstance().getModelDataRoot().
				getTaskWallPlayerInfoModelDate().getBoxGettedTimeStm();
		
		for (int i = 0; i < length; i++) {
			if (0 == timestamp[i]) {
				giftbagSort.add(i);
			}
		}
		
		for (int i = 0; i < length; i++) {
			if (0 < timestamp[i]) {
				giftbagSort.add(i);
			}
		}	
	}
	
	/**
	 * Mirrors the bitmap left to right by scaling x by -1 and gives the copy the default density.
	 */
	Bitmap flip(Bitmap b) {
		Matrix m = new Matrix();
		m.preScale(-1, 1); // Left to Right
		Bitmap dst = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
		dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		return dst;
	}

	/**
	 * Kept as the row view's tag so a reused row skips the findViewById lookups; reward has one
	 * slot for each of the three reward text views.
	 */
	public final class ViewHolder {
		public ImageView itemImage;
		public ImageView itemImageAnim;
		public TextView title;
		public TextView[] reward = new TextView[3];
	}
}
