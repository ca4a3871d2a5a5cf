/*
 * Binds hall-of-fame entries to rows. Each map holds an edition number plus the nicknames and
 * kingdom ids of that edition's top three players. getView reuses rows through ViewHolder and
 * shows a heading, underlined escaped names, and kingdom names colored by KindomDefine. Each name
 * is clickable and sends message 407 with that nickname and 10403, the same request the enemy name
 * link sends in EnemyViewController.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

public class CelebrityListAdapter extends BaseAdapter
{
	private List<HashMap<String, String>> data = null;

	private LayoutInflater inflater = null;

	public CelebrityListAdapter(Context context, List<HashMap<String, String>> data)
	{
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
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
		// On first use of a row, this inflates it, caches the seven text views in a ViewHolder
		// tag, and styles the three name links once; recycled rows skip this work.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.arena_celebritylist_item, null);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.arenaCelebrity_tvNumber);
			holder.tvFirstName = (TextView) convertView.findViewById(R.id.arenaCelebrity_tvFirstName);
			holder.tvFirstKindomName = (TextView) convertView.findViewById(R.id.arenaCelebrity_tvFirstKindomName);
			holder.tvSecondName = (TextView) convertView.findViewById(R.id.arenaCelebrity_tvSecondName);
			holder.tvSecondKindomName = (TextView) convertView.findViewById(R.id.arenaCelebrity_tvSecondKindomName);
			holder.tvThirdName = (TextView) convertView.findViewById(R.id.arenaCelebrity_tvThirdName);
			holder.tvThirdKindomName = (TextView) convertView.findViewById(R.id.arenaCelebrity_tvThirdKindomName);
			holder.tvFirstName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.tvFirstName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			holder.tvFirstName.getPaint().setFakeBoldText(true);
			holder.tvSecondName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.tvSecondName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			holder.tvSecondName.getPaint().setFakeBoldText(true);
			holder.tvThirdName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.tvThirdName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			holder.tvThirdName.getPaint().setFakeBoldText(true);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Byte.parseByte throws if any of the three kingdom id fields is missing or not a
		// byte-sized number. An id of -1 leaves that kingdom name empty.
		byte firstKindomId = Byte.parseByte(data.get(position).get("firstKindomId"));
		byte secondKindomId = Byte.parseByte(data.get(position).get("secondKindomId"));
		byte thirdKindomId = Byte.parseByte(data.get(position).get("thirdKindomId"));
		final String firstNickName = data.get(position).get("firstName");
		final String secondNickName = data.get(position).get("secondName");
		final String thirdNickName = data.get(position).get("thirdName");
		// The heading puts the edition number into a pattern that reads as the top three of that
		// edition of the hero gathering.
		holder.tvNumber.setText(String.format("%s届群英会三甲：", data.get(position).get("number")));
		// htmlEncode escapes the nickname before it is wrapped in the underline tag, so characters
		// such as < or & in a name appear as text instead of being parsed as markup.
		holder.tvFirstName.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(data.get(position).get("firstName")) + "</u>"));
		holder.tvFirstKindomName.setText(firstKindomId != -1 ? KindomDefine.getName(firstKindomId) : "");
		// The color lookup runs even for id -1; only the name text is blanked in that case.
		holder.tvFirstKindomName.setTextColor(KindomDefine.getColor(firstKindomId));
		holder.tvSecondName.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(data.get(position).get("secondName")) + "</u>"));
		holder.tvSecondKindomName.setText(secondKindomId != -1 ? KindomDefine.getName(secondKindomId) : "");
		holder.tvSecondKindomName.setTextColor(KindomDefine.getColor(secondKindomId));
		holder.tvThirdName.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(data.get(position).get("thirdName")) + "</u>"));
		holder.tvThirdKindomName.setText(thirdKindomId != -1 ? KindomDefine.getName(thirdKindomId) : "");
		holder.tvThirdKindomName.setTextColor(KindomDefine.getColor(thirdKindomId));

		// Each listener captures this row's final nickname and is replaced on every bind, so a
		// recycled row never requests the previous row's player. All three names send the same
		// request shape, 407 with the nickname, through sendMsgToServerCheckWaiting with 10403.
		holder.tvFirstName.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407, new Object[] { firstNickName }),
						10403);

			}
		});

		holder.tvSecondName.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				GameMain.getInstance()
						.sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(407,
										new Object[] { secondNickName }), 10403);
			}
		});

		holder.tvThirdName.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407, new Object[] { thirdNickName }),
						10403);
			}
		});

		return convertView;
	}

	public final class ViewHolder
	{
		public TextView tvNumber = null;

		public TextView tvFirstName = null;

		public TextView tvFirstKindomName = null;

		public TextView tvSecondName = null;

		public TextView tvSecondKindomName = null;

		public TextView tvThirdName = null;

		public TextView tvThirdKindomName = null;
	}

}
