/*
 * Fills a list of rank rows from a StandingModelData array, one row per rank index. The owning
 * view supplies the array, the player's own rank index and a kingdom index through the setters.
 * getView then formats each row: rank name, level, required record, the general that rank unlocks
 * for the player's kingdom, and the office level and campaign progress the rank requires. The
 * player's own row is drawn in green markup, and tapping a row's general name posts that general's
 * raw data to the main thread.
 */
package com.pelmebex.sanguo.view.castle.standings;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;

/**
 * 职位适配器
 *
 */
public class StandAdapter extends BaseAdapter {
    /**
     * Created once in the constructor and reused to inflate every row layout.
     */
    public LayoutInflater inflater = null;
    /**
     * Must be set before the list uses the adapter, because getCount and getView read it directly.
     * An index into this array is also the rank level used for highlighting.
     */
    public StandingModelData[] datas = null;
    /**
     * Index of the player's own rank row. The default -1 matches no row, so nothing is
     * highlighted.
     */
    public int position = -1;
    /**
     * Kingdom index used to pick one entry from each rank's per-kingdom recruit arrays. With -1,
     * every row shows "无" for the general.
     */
    public int country = -1;

    public StandAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setMyselfPosition(int myselfposition) {
        this.position = myselfposition;
    }

    public void setDatas(StandingModelData[] datas) {
        this.datas = datas;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewItem t = null;
        // Rows are recycled. A new layout is inflated only when no old row is offered, and its
        // five TextViews are cached in a ViewItem tag so later binds skip findViewById.
        if (convertView == null) {
            t = new ViewItem();
            convertView = inflater.inflate(
                    R.layout.castle_standings_lvitem, null);
            t.standing_zw = (TextView) convertView
                    .findViewById(R.id.standing_zw);
            t.standing_dj = (TextView) convertView
                    .findViewById(R.id.standing_dj);
            t.standing_xhzj = (TextView) convertView
                    .findViewById(R.id.standing_xhzj);
            t.standing_hdwj = (TextView) convertView
                    .findViewById(R.id.standing_hdwj);
            t.standing_qttj = (TextView) convertView
                    .findViewById(R.id.standing_qttj);

            convertView.setTag(t);
        } else {
            t = (ViewItem) convertView.getTag();
        }

        Log.i("devuser",
                position + "");
        final String name = datas[position].getName();
        final int lv = datas[position].getLevel();
        final int zj = datas[position].getRequireZhanJi();
        final String rname;
        GeneralRaw gr;
        //新武将名字
        if (country == -1) {
            rname = "无";
            gr = null;
        } else {
            rname = datas[position].getAddCanRecruitGeneralName()[country];
            int rid = datas[position].getAddCanRecruitGeneralRawId()[country];
            // A raw id of -1 means this rank unlocks no general for the kingdom, so no GeneralRaw
            // is fetched and there is no color or click payload.
            if (rid != -1) {
                gr = GeneralRawDataMgr.getInstance().getData(rid);
            } else {
                gr = null;
            }
        }
        //需求官职
        final int gzlv = datas[position].getRequireGuanZhi();
        //征战进度
        final int opencondition = datas[position].getOpencondition();
        // The required office level doubles as an index into the office level table, whose name is
        // shown beside the level number.
        OfficeRaw.OfficeLevelData off = OfficeRaw.getOfficeLevelDatas()[gzlv];
        // Final copy so the click listener below can capture the general.
        final GeneralRaw frerid = gr;

        //判断是不是自己的官职，给予高亮处理
        if (position == this.position) {

            t.standing_zw.setText(Html
                    .fromHtml("<font color='#32CD32'>" + name + "</font>"));
            t.standing_dj.setText(Html
                    .fromHtml("<font color='#32CD32'>" + lv + "</font>"));
            t.standing_xhzj.setText(Html
                    .fromHtml("<font color='#32CD32'>" + zj + "</font>"));

            // An empty general name shows "无". A nonempty name is underlined to mark it as
            // tappable, and takes the general's color when raw data exists.
            if (rname.equals("")) {
                t.standing_hdwj.setText(Html
                        .fromHtml("<u><font color='#32CD32'>无</font></u>"));
            } else {
                if (frerid != null) {
                    t.standing_hdwj.setTextColor(frerid.getGeneralColor());
                }
                t.standing_hdwj.setText(Html
                        .fromHtml("<u>" + rname + "</u>"));
            }
            // Rank index 0 is the starting rank. It shows "无" as its other conditions and
            // overwrites the required record set above with 0, so this step must come after that
            // earlier setText.
            if (position == 0) {
                t.standing_qttj.setText(Html
                        .fromHtml("<font color='#32CD32'>无</font>"));
                t.standing_xhzj.setText(Html
                        .fromHtml("<font color='#32CD32'>0</font>"));
            } else {
                // %1s and %2s are minimum widths, not argument positions, so the two values fill
                // them in order. With office name N and level 3 the text reads 官职:N(3级) 征战进度:
                // followed by the map name for opencondition.
                t.standing_qttj.setText(Html
                        .fromHtml("<font color='#32CD32'>" + String.format("官职:%1s级) 征战进度:%2s", off.getName() + "(" + gzlv, GameStepDefine.getCompletedMapName(opencondition)) + "</font>"));
            }
        } else {

            t.standing_zw.setText(name);
            t.standing_dj.setText(lv + "");
            t.standing_xhzj.setText(zj + "");

            if (rname.equals("")) {
                t.standing_hdwj.setText("无");
                // A recycled row may still carry a general's color from an earlier bind, so the
                // no-general case resets the color to white.
                t.standing_hdwj.setTextColor(Color.WHITE);
            } else {
                if (frerid != null) {
                    t.standing_hdwj.setTextColor(frerid.getGeneralColor());
                }
                t.standing_hdwj.setText(Html
                        .fromHtml("<u>" + rname + "</u>"));
            }

            if (position == 0) {
                t.standing_qttj.setText("无");
                t.standing_xhzj.setText("0");
            } else {
                t.standing_qttj.setText(String.format("官职:%1s级) 征战进度:%2s", off.getName() + "(" + gzlv, GameStepDefine.getCompletedMapName(opencondition)));
            }
        }
        //添加点击事件
        final String hdwjName = t.standing_hdwj.getText().toString().trim();
        t.standing_hdwj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!hdwjName.equals("无")) {
                    // Sends code -713 with frerid through GameMain to the main thread. frerid is
                    // null when the rank's raw id was -1, even if a name is shown.
                    Message msg = MessageFactory.creatMessage(-713, frerid);
                    GameMain.getInstance().sendMsgToMainThread(msg);
                }
            }
        });

        return convertView;
    }

    /*
     *    列表项的控件缓存
     */
    class ViewItem {
        public TextView standing_zw;
        public TextView standing_dj;
        public TextView standing_xhzj;
        public TextView standing_hdwj;
        public TextView standing_qttj;
    }

}
