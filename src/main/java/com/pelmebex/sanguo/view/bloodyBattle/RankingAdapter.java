/*
 * Binds the winning-streak player array from the game model's bloody-battle data to a list, with
 * one row per array entry in array order. Count, item and row content are all read from the model
 * on every call, so the list shows whatever array the model holds at that moment. Each row shows a
 * rank, an underlined name, a win count and remaining forces. Tapping the name sends a request
 * carrying that nickname to the server through GameMain.
 */
package com.pelmebex.sanguo.view.bloodyBattle;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.bloodyBattle.WinningStreakPlayer;

/**
 * 浴血奋战点击排行榜类
 */
public class RankingAdapter extends BaseAdapter 
{

	private LayoutInflater _inflater;//布局填充器

	public RankingAdapter()
	{

	}

	public RankingAdapter(Context context) 
	{
		super();
		this._inflater = LayoutInflater.from(context);
		if(Log.enable)
		Log.i("RankingAdapter", "构造函数");
	}

	public int getCount()
	{
		// The model's array is read again on each call; an empty array gives an empty list.
		return GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getWiningStreakPlayerArray().length;
	}
	
	public Object getItem(int position)
	{
		return GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getWiningStreakPlayerArray()[position];
	}

	public long getItemId(int position) 
	{
		// Row ids are just positions, not player ids, so they change whenever the array order
		// changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ItemView itemView;
		// A recycled row keeps its ItemView holder in its tag, so findViewById runs only once for
		// each inflated row.
		if (convertView == null)
		{
			itemView = new ItemView();
			convertView = this._inflater.inflate(R.layout.bloody_ranking_list_item, null);
			itemView.playerRank = (TextView) convertView.findViewById(R.id.playerRank);//玩家排名
			itemView.playerName = (TextView) convertView.findViewById(R.id.playerName);//玩家名字
			itemView.playerwinningStreakNum = (TextView) convertView.findViewById(R.id.playerwinningStreakNum);//连胜次数
			itemView.playerRemainingForces = (TextView) convertView.findViewById(R.id.playerRemainingForces);//剩余兵力
			convertView.setTag(itemView);
		} 
		else 
		{
			itemView = (ItemView) convertView.getTag();
		}
		final WinningStreakPlayer winPlyer = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getWiningStreakPlayerArray()[position];
		// The rank is the 1-based position, e.g. position 0 shows "1.".
		itemView.playerRank.setText((position+1) + ".");
		// The nickname is HTML-escaped before the underline markup is added, so a character such
		// as < in a name shows as text rather than being read as a tag.
		itemView.playerName.setText(Html.fromHtml("<u>"+TextUtils.htmlEncode(winPlyer.getNickName())+"<u>"));
		itemView.playerwinningStreakNum.setText(String.format("%s连胜", winPlyer.getWinNum()));
		itemView.playerRemainingForces.setText(String.format("剩余兵力：%s", winPlyer.getRemainingForces()));
		// The name is taken from the model rather than the rendered HTML, so only plain text
		// is sent.
		final String nickName = winPlyer.getNickName();
		// A new listener replaces any earlier one on a recycled row, so a click always uses the
		// nickname of the row as it is bound now.
		itemView.playerName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The message built from code 407 and the nickname is handed to GameMain together
				// with 10403; this adapter does nothing further with the reply.
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407,nickName),
						10403);
			}
		});
		if(Log.enable)
		Log.i("RankingAdapter", "刷新界面i");
		return convertView;
	}


	/**
	 * Holder kept in each row's tag, caching the four text views found when the row is inflated.
	 */
	public final class ItemView
	{
		public TextView playerRank; //玩家排名
		public TextView playerName; //玩家名字
		public TextView playerwinningStreakNum;//连胜次数
		public TextView playerRemainingForces;//剩余兵力
	}

}
