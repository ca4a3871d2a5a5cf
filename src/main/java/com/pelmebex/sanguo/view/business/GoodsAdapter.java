/*
 * Binds a list of goods rows, each a map of string fields, to business_goods item views, reusing
 * each row's ViewHolder through the view tag. Callers can flag one row for a one-time stock
 * flicker or flag all prices for flickering. Each flag triggers a redraw through
 * notifyDataSetChanged, and getView reads the flags while binding. Tapping a goods name fetches
 * that item's price history over HTTP on a worker thread, then opens it as a trend curve in a
 * PageCard child window on the UI thread.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAdapter extends BaseAdapter 
{
	private static final String TAG = GoodsAdapter.class.getSimpleName();

	/**
	 * Holds the looked-up child views of one row so that a recycled row skips findViewById.
	 */
	public final class ViewHolder 
	{
		/**道具名字控件*/
		public TextView _tvName = null;
		/**价格闪烁文本框*/
		public FlickerText _tvPrice = null;
		/**成本价*/
		public FlickerText _tvCost = null;
		/**道具时效与门数*/
		public TextView _tvVolumeAndCD = null;
		/**库存量闪烁文本框*/
		public FlickerText _tvRepertoryNum = null;
		/**走势图*/
		public ImageView _ivTrend = null;
		/**道具图标*/
		public ImageView _ivIcon = null;
	}
	
	/** 所有道具信息 */
	private List<HashMap<String, String>> _data = null;
	/** 布局加载管理器 */
	private LayoutInflater _inflater = null;
	/** 需要闪烁库存量的道具位置 */
	private int _selFlicker = -1;
	/** 需要重新设置标志位*/
	private int selectedPos = -1;
	/** 需要闪烁价格的标志位*/
	private boolean needFlickerPrice = false;
	
	/**
	 * Keeps the given list itself; every row needs values for the keys read in getView, and
	 * goodsPrice, goodsCost and goodsTrend must parse as ints or getView throws.
	 */
	public GoodsAdapter(Context context, List<HashMap<String, String>> data)
	{
		_data = data;
		_inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() 
	{
		return _data.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return _data.get(position);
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
		// A null convertView means a new row whose children are looked up once and kept in the
		// tag; otherwise the holder stored by an earlier call is reused.
		if (convertView == null) 
		{
			convertView = _inflater.inflate(R.layout.business_goods, null);
			holder = new ViewHolder();
			holder._tvName = (TextView)convertView.findViewById(R.id.businessGoods_tvName);
			holder._tvPrice = (FlickerText)convertView.findViewById(R.id.businessGoods_tvPrice);
			holder._tvCost = (FlickerText)convertView.findViewById(R.id.businessGoods_tvCost);
			holder._tvVolumeAndCD = (TextView)convertView.findViewById(R.id.businessGoods_tvVolumeAndCD);
			holder._tvRepertoryNum = (FlickerText)convertView.findViewById(R.id.businessGoods_tvRepertoryNum);
			holder._ivTrend = (ImageView)convertView.findViewById(R.id.businessGoods_ivTrend);
			holder._ivIcon = (ImageView)convertView.findViewById(R.id.businessGoods_ivIcon);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		//根据数据设置ListView中的各视图的内容
		boolean checked = Boolean.valueOf(_data.get(position).get("checked")).booleanValue();
		String goodsName = _data.get(position).get("goodsName");
		int goodsPrice = Integer.parseInt(_data.get(position).get("goodsPrice")); 
		int goodsCost = Integer.parseInt(_data.get(position).get("goodsCost"));
		String goodsCD = _data.get(position).get("goodsCD");
		String goodsVolume = _data.get(position).get("goodsVolume");
		String goodsRepertoryNum = _data.get(position).get("goodsRepertoryNum");
		int goodsTrend = Integer.parseInt(_data.get(position).get("goodsTrend"));
		int tmp = 0;
		holder._tvName.setText(Html.fromHtml("<u>"+goodsName+"</u>"));
		// Cost is shown plain when it equals the price or is 0; otherwise it is coloured by
		// comparison, e.g. price 50 with cost 60 gives tmp 1 and #fd2222, while cost 40 gives -1
		// and #c2ff2f.
		if(goodsCost == goodsPrice || goodsCost == 0)
		{
			holder._tvCost.setText(String.valueOf(goodsCost));
		}
		else
		{
			tmp = goodsCost>goodsPrice?1:-1;
			holder._tvCost.setText(Html.fromHtml("<font color=\""+(tmp==1?"#fd2222":"#c2ff2f")+"\">"+goodsCost+"</font>"));
		}
		holder._tvVolumeAndCD.setText(String.format("%1$s分钟 / %2$s",goodsCD,goodsVolume));
		// The icon is chosen by row position, not by any field of the row.
		holder._ivIcon.setBackgroundResource(BusinessConstant.getGoodsIcon(position));
		//越文版对手机屏幕的适配
		if(UnionSet.isVietnamVersion)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 0, 0);
			holder._ivIcon.setLayoutParams(params);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(55, 0, 0, 0);
			holder._tvName.setPadding(0, 10, 0, 0);
			holder._tvName.setLayoutParams(params2);
			if(ClientConfig.isHighDefinitionMode())
			{
				holder._tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			}
			else
			{
				holder._tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);
			}
		}
		// While needFlickerPrice is set, every row's price flickers on each redraw until
		// resetFlickerPrice clears the flag.
		if(needFlickerPrice)
		{
			holder._tvPrice.setFlicker(String.valueOf(goodsPrice));
		}
		else
		{
			holder._tvPrice.setText(String.valueOf(goodsPrice));
		}
		// The stock flicker fires once: _selFlicker is cleared after the chosen row is drawn, so
		// later redraws show plain text.
		if(_selFlicker == position)
		{
			if (Log.enable)
				Log.d(TAG, "i:"+position);
			if (Log.enable)
				Log.d(TAG, "goodsRepertoryNum:"+goodsRepertoryNum);
			holder._tvRepertoryNum.mustFlicker(goodsRepertoryNum);
			_selFlicker = -1;
		}
		else
		{
			holder._tvRepertoryNum.setText(goodsRepertoryNum);
		}
		
		// Only -1 and 1 set an arrow; any other value leaves the trend view's background as it is.
		switch(goodsTrend)
		{
			case -1:
				holder._ivTrend.setBackgroundResource(R.drawable.business_arrow_des);
				break;
			case 1:
				holder._ivTrend.setBackgroundResource(R.drawable.business_arrow_asc);
				break;
		}
		// The listener is replaced on every bind so that it captures this row's position.
		final int finalPosition = position;
		holder._tvName.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//通过http向服务器请求价格走势图json
				final String url = ServerInfo.connectedServerInfo.getBrUrl() + "price/"+(finalPosition+1);
				if (Log.enable)
					Log.d(TAG, "URL:"+url);
				// The blocking HTTP GET runs on its own thread; the curve's window is opened on
				// the UI thread once the reply is in.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String response = HttpUtils.httpGet(url);
						GameMain.getInstance().getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (Log.enable)
									Log.d(TAG, "价格曲线图：" + response);
								//弹出价格曲线图窗口
								PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
								pageCard.setMarginTop();
								pageCard.setCardHelpGone();
								pageCard.addCard("价格曲线图", R.layout.business_trend, R.layout.business_trend);
								pageCard.selectCard(R.layout.business_trend);
								pageCard.setPageCardType(1);
								GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);
								TrendView cardContent = (TrendView)pageCard.getCardContent(R.layout.business_trend);
								//获取服务器数组并更新曲线图
								try 
								{
									// A failed request (null) and a reply without a "msg" array reach the
									// JSONException catch, as a reply that is no JSON does.
									JSONObject obj = new JSONObject(response == null ? "" : response);
									JSONArray array = obj.getJSONArray("msg");
									// Each array element becomes one point of the curve in order,
									// and the row position is passed to init along with the
									// points.
									int[] trends = new int[array.length()];
									for(int j=0; j<array.length(); j++)
									{
										trends[j] = array.getInt(j);
									}
									cardContent.init(finalPosition, trends);
								} 
								catch (JSONException e) 
								{
									e.printStackTrace();
								}
							}
						});
					}
				}).start();
			}
		});
		return convertView;
	}
	/**
	 * 设置需要闪烁的道具位置
	 */
	public void setSelectedFlicker(int position)
	{
		// Takes effect the next time that row is drawn; position -1 matches no row.
		_selFlicker = position;
		//重新加载数据，必须重新加载
		notifyDataSetChanged();
	}
	/**
	 * 需要价格闪烁的情况
	 */
	public void needFlickerPrice() 
	{
		needFlickerPrice = true;
		notifyDataSetChanged();
	}
	/**
	 * 价格闪烁的情况清空
	 */
	public void resetFlickerPrice() 
	{
		needFlickerPrice = false;
		notifyDataSetChanged();
		
	}
}
