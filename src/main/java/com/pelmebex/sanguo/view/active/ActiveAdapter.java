/*
 * Fills a list of activity tasks, one row per map of string values, by looking up each row's
 * static record through its "index" key and showing the condition, reward, progress and a link.
 * Rows whose completion count has reached the record's maximum are drawn in fixed colours with a
 * link that does nothing. Other rows get a link that opens the task's screen through
 * ActiveConstant.sendMsgByIndex. For indexes 18 and 19 the link first sends a server request and
 * stores the index in _index, and the handler for message 11700 opens the screen only after the
 * response arrives.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Paint;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.ActiveRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ActiveRaw;

import java.util.HashMap;
import java.util.List;

public class ActiveAdapter extends BaseAdapter implements IBindable {

    /**
     * Holds the four TextViews of one row, found once at inflation and kept as the view's tag, so
     * recycled rows skip the lookups.
     */
    public final class ViewHolder {
        public TextView _tvCondition = null;
        public TextView _tvPerActive = null;
        public TextView _tvProgress = null;
        public TextView _tvLink = null;
    }


    private LayoutInflater _inflater;
    /**
     * The caller's list is kept by reference, so count and items are read live from it on every
     * call.
     */
    private List<HashMap<String, String>> _data;
    /**
     * Index of the last clicked row that needs the server round trip; a second click before the
     * response overwrites it, so the response opens the latest one.
     */
    int _index;
    boolean sendMsg = false;

    public ActiveAdapter(List<HashMap<String, String>> data, Context context) {
        super();
        _data = data;
        _inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int pos) {
        return _data.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids follow the position and not the task.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row; otherwise the holder stored in its tag is reused
        // and every field below must be set again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = _inflater.inflate(R.layout.active_item, null);
            holder._tvCondition = (TextView) convertView.findViewById(R.id.active_tvCondition);
            holder._tvPerActive = (TextView) convertView.findViewById(R.id.active_tvPerActive);
            holder._tvProgress = (TextView) convertView.findViewById(R.id.active_tvProgress);
            //设置链接文本
            holder._tvLink = (TextView) convertView.findViewById(R.id.active_tvLink);
            holder._tvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder._tvLink.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder._tvLink.getPaint().setFakeBoldText(true);//加粗

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The row's "index" value must be a numeric string, since parseInt throws on a missing or
        // non-numeric value.
        final int index = Integer.parseInt(_data.get(pos).get("index"));
        int  completeNum = 0 ;
        // A row without "completeNum" counts as zero done.
        if(_data.get(pos).get("completeNum") != null)
            completeNum = Integer.parseInt(_data.get(pos).get("completeNum"));
        final ActiveRaw activeRaw = ActiveRawDataMgr.getInstance().getData(index);
        // With a maximum of 3, a count of 3 or more shows green text such as "3/3", while a count
        // of 2 shows plain "2/3" and a working link.
        if(completeNum >= activeRaw.getMaxComplete())
        {
            holder._tvCondition.setText(Html.fromHtml("<font color=\"#77d253\">"+activeRaw.getCondition()+"</font>"));
            holder._tvPerActive.setText(Html.fromHtml("<font color=\"#77d253\">"+activeRaw.getPerActive()+"</font>"));
            holder._tvProgress.setText(Html.fromHtml("<font color=\"#77d253\">"+completeNum+"/"+activeRaw.getMaxComplete()+"</font>"));
            holder._tvLink.setText(Html.fromHtml("<font color=\"#747474\"><u>"+activeRaw.getLinkName()+"</u></font>"));
            // This empty listener replaces any listener left on a recycled row, so a finished
            // task's link cannot open a screen.
            holder._tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        else 
        {
            holder._tvCondition.setText(activeRaw.getCondition());
            holder._tvPerActive.setText((String.valueOf(activeRaw.getPerActive())));
            holder._tvProgress.setText(completeNum+"/"+activeRaw.getMaxComplete());
            holder._tvLink.setText(Html.fromHtml("<u>"+activeRaw.getLinkName()+"</u>"));
            holder._tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch(index)
                    {
                        case 18:
                        case 19:
                        {
                            //先请求服务器更新军团数据，收到回应后再打开界面
                            _index = index;
                            // The request is sent with 11700 as the expected response, the same
                            // number the handler below is tagged with, and that handler finishes
                            // the click.
                            GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1700), 11700);
                            sendMsg = true;
                        }
                        break;
                        default:
                            // All other indexes open their screen at once, without a server
                            // request.
                            ActiveConstant.sendMsgByIndex(index);
                        break;
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public  boolean isBindValid(){
        // Always reports itself valid, so the message binding never treats the adapter as stale.
        return true;
    }

    @BindToMessage(11700)
    public void receiver_legion_modelDate_update_resp(Message msg) {
        sendMsg = false;
        ActiveConstant.sendMsgByIndex(_index);
    }

}
