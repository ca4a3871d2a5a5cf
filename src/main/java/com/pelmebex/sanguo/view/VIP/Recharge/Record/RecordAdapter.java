/*
 * Supplies the rows of the recharge record list, each a vertical stack of time, status text and
 * order id read from the list it shares with RecordView. Clicking a row stores it as selected,
 * reports its position to the listener and highlights it. The row count comes from setCount, not
 * from the list size, so the owner must call setCount before notifyDataSetChanged.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;

import java.util.List;

public class RecordAdapter extends BaseAdapter
{
	private int count=0;
	private Context context=null;
	private List<RechargeRecord> recordData=null;
	private int selectPos=-1;
	private IComfirmClickListener listener=null;
	public RecordAdapter(Context context,List<RechargeRecord> recordDatas,IComfirmClickListener listener)
	{
		this.context=context;
		this.recordData=recordDatas;
		this.listener=listener;
	}
	@Override
	public int getCount()
	{
		return count;
	}
	/**
	 * Must not exceed recordData's size, because getView reads recordData by position for every
	 * position below this count.
	 */
	public void setCount(int c)
	{
		this.count=c;
	}
	@Override
	public Object getItem(int pos)
	{
		return pos;
	}
	@Override
	public long getItemId(int pos)
	{
		return pos;
	}	
	private final int[] LAYOUT_MARGINS={ 10, 7, 10, 0 };
	private final int[] LAYOUT_MARGINS2={ 10, 0, 10, 0 };
	private final int[] LAYOUT_MARGINS3={ 10, 0, 10, 7 };
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final LinearLayout row;
		TextView text_time;
		FaceText text_content;
		TextView text_orderid;
		final int pos=position;
		// A recycled row already holds its three children in the order time, content, order id, so
		// they are fetched by index instead of being rebuilt.
		if (convertView==null)
		{
			row=new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			text_time=new TextView(context);
			text_content=new FaceText(context);
			text_orderid=new TextView(context);

			text_time.setTextColor(0xffffe16e);
			text_content.setTextColor(0xffffffff);
			text_orderid.setTextColor(0xffffffff);
			text_time.setTextSize(12);
			text_content.setTextSize(12);
			text_orderid.setTextSize(12);

			LinearLayout.LayoutParams param= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(LAYOUT_MARGINS[0], LAYOUT_MARGINS[1], LAYOUT_MARGINS[2], LAYOUT_MARGINS[3]);
			LinearLayout.LayoutParams param2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param2.setMargins(LAYOUT_MARGINS2[0], LAYOUT_MARGINS2[1], LAYOUT_MARGINS2[2], LAYOUT_MARGINS2[3]);
			LinearLayout.LayoutParams param3= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param3.setMargins(LAYOUT_MARGINS3[0], LAYOUT_MARGINS3[1], LAYOUT_MARGINS3[2], LAYOUT_MARGINS3[3]);
			row.addView(text_time, param);
			row.addView(text_content, param2);
			row.addView(text_orderid, param3);
		}
		else
		{
			row=(LinearLayout)convertView;
			text_time=(TextView)row.getChildAt(0);
			text_content=(FaceText)row.getChildAt(1);
			text_orderid=(TextView)row.getChildAt(2);
		}


		RechargeRecord record=recordData.get(pos);



		text_time.setText(record.getTime());
		// With Login_Type 11 the status is shown alone. Otherwise the format %4$s also takes only
		// the fourth argument, the status, even though channel, amount and unit are still
		// evaluated.
		if(Config.instance().Login_Type==11)
			text_content.setFaceText(record.getStatus());
		else
			text_content.setFaceText(String.format("%4$s", record.getChannel(),record.getAmount(),
					record.getUnit(),record.getStatus()));
		text_orderid.setText(String.format("订单号%s", record.getOrderId()));
		// The background is set on every bind because rows are recycled; without this, a reused
		// row would keep the highlight of another record.
		row.setBackgroundResource(pos==selectPos?
				R.drawable.listview_select:0);
		row.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener runs before the highlight is applied, because RecordView's listener
				// clears the background of every visible row; setting this row afterwards leaves
				// only the clicked row highlighted.
				selectPos=pos;
				listener.onClick(pos+"");
				row.setBackgroundResource(R.drawable.listview_select);
			}
		});
		return row;
	}
}
