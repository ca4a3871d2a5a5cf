/*
 * Binds a list of Mail objects to rows of a list view, reusing recycled row views instead of
 * inflating new ones. Each row shows a read or unread icon, the sender name, the send time as
 * given by Common.getGameYearName, and the content, and is tagged with the mail id. One row,
 * chosen with setSelectedPosition, is drawn with the read icon and a highlight background.
 */
package com.pelmebex.sanguo.view.email;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.mail.Mail;

import java.util.List;

public class EmailAdapt extends BaseAdapter {

    Context context = null;
    public List<Mail> listMail = null;
    /**
     * Index of the highlighted row; starts at 0, so the first mail is highlighted until another
     * position is set.
     */
    int selectedPosition = 0;
    boolean isOnClick = false;

    public EmailAdapt(Context context, List<Mail> list) {
	this.context = context;
	// The caller's list is stored without copying, so getCount and getView read that same list.
	listMail = list;
    }

    @Override
    public int getCount() {
	return listMail.size();
    }

    @Override
    public Object getItem(int position) {
	return null;
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    public void setIsOnClick(boolean isOnClick) {
	this.isOnClick = isOnClick;
    }

    public void setSelectedPosition(int position) {
	this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = View.inflate(context, R.layout.player_email_item, null);
	}
	ImageView emailIV = (ImageView) convertView
		.findViewById(R.id.email_ivico);
	TextView emailTVName = (TextView) convertView
		.findViewById(R.id.email_tvname);
	TextView emailTVTime = (TextView) convertView
		.findViewById(R.id.email_tvtime);
	TextView emailTVInfo = (TextView) convertView
		.findViewById(R.id.email_tvinfo);
	LinearLayout emailLLBack = (LinearLayout) convertView
		.findViewById(R.id.email_llback);
	if (listMail.get(position).getIsReaded()) {
	    emailIV.setImageDrawable(context.getResources().getDrawable(
		    R.drawable.email_read));
	} else {
	    emailIV.setImageDrawable(context.getResources().getDrawable(
		    R.drawable.email_no_read));
	}
	emailTVName.setText(listMail.get(position).getSenderName());
	emailTVTime.setText(Common.getGameYearName(listMail.get(position)
		.getSendTime()));
	emailTVInfo.setText(listMail.get(position).getContent());

	// The tag carries the mail id, since getItem returns null and getItemId returns 0 for every
	// row.
	convertView.setTag(listMail.get(position).getId());

	// The selected mail is always shown as read and highlighted
	if (position == selectedPosition) {
	    emailIV.setImageDrawable(context.getResources().getDrawable(
		    R.drawable.email_read));
	    emailLLBack.setBackgroundDrawable(context.getResources()
		    .getDrawable(R.drawable.select_email));
	} else {
	    // A recycled row may still carry the highlight from an earlier selected position, so it
	    // must be cleared here.
	    emailLLBack.setBackgroundDrawable(null);
	}

	return convertView;
    }
}
