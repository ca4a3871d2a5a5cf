/*
 * Shows the rank ladder as a list with the player's own rank highlighted, along with the current
 * record value and the honour the next upgrade grants. onFinishInflate wires the child views,
 * builds a StandAdapter from the camp data, the rank table and the kingdom id, and installs a
 * StandingsViewController. The controller then drives the button listener, the record text and the
 * tip through the IStandindsView methods. After a successful upgrade it calls setUpgradeData,
 * which redraws the view from fresh model data.
 */
package com.pelmebex.sanguo.view.castle.standings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.CampModelData;
import com.pelmebex.sanguo.rawdata.CastleStandindRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 官职升级界面
 *
 */
public class StandingsView extends GameViewBase<IStandindsView> implements
        IStandindsView {

    public static final String TAG = StandingsView.class.getSimpleName();

    private ListView listView = null;
    private Button button = null;
    private TextView tv = null;
    private TextView tvTips = null;

    private StandAdapter adapter = null;

    private CampModelData campModelData = null;

    public StandingsView(Context context) {
        super(context);
    }

    public StandingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandingsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listView = (ListView) findViewById(R.id.castle_standings_lv);
        button = (Button) findViewById(R.id.castle_upgrade_posotion);
        tv = (TextView) findViewById(R.id.castle_new_stand);
        tvTips = (TextView)findViewById(R.id.castle_new_tips);

        // The adapter setters below run before setAdapter, so the list never asks for a count
        // while datas is still unset.
        adapter = new StandAdapter(GameMain.getInstance().getActivity());

        // The controller reaches this view only through the IStandindsView methods defined below.
        setController(new StandingsViewController(this));

        //获得城镇数据
        campModelData = GameModel.getInstance().getModelDataRoot().getCastleCampModelData();

        //获取职位相关原始数据
        StandingModelData[] datas = CastleStandindRawDataMgr.getStandingModelDatas();

        //将数据传给适配器
        adapter.setMyselfPosition(campModelData
                .getstandPositionlv());
        adapter.setCountry(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId());
        adapter.setDatas(datas);

        //绑定数据到列表
        listView.setAdapter(adapter);

        //当打开该界面的时候,将高亮当前的职位
        listView.setSelection(campModelData
                .getstandPositionlv());
    }

    /*
     *    给按钮添加事件
     */
    @Override
    public void setUpgradeOnClickListener(android.view.View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /*
     *    设置当前战绩数据
     */
    @Override
    public void setNewStandNum(int num) {
        tv.setText(String.format("当前战绩:%s", num+""));
    }

    /*
     *    设置人物军衔升级后的荣誉值
     */
    @Override
    public void setNewTips(String name) {
        // The controller passes "0" at the top rank to hide the tip. The text is set in both
        // cases.
        if(name.equals("0")){
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        // %1s is only a minimum width, so the honour value simply follows the prefix.
        tvTips.setText(String.format("升级可以获得%1s荣誉", name));
    }

    @Override
    public void setUpgradeData() {
        //当升级的时候重新获得相关的信息

        //获得城镇数据
        campModelData = GameModel.getInstance().getModelDataRoot().getCastleCampModelData();

        //判断是否到达最大等级,到达最大等级就隐藏提示，否则显示下一级的荣誉
        if(campModelData.getstandPositionlv() == CastleStandindRawDataMgr.getStandingModelDatas().length - 1){
            final StandingModelData data = CastleStandindRawDataMgr.getStandingModelDatas()[campModelData
                    .getstandPositionlv()];
            tvTips.setVisibility(View.GONE);
        } else {
            final StandingModelData nData = CastleStandindRawDataMgr.getStandingModelDatas()[campModelData
                    .getstandPositionlv() + 1];
            tvTips.setText(String.format("升级可以获得%1s荣誉", nData.getAddHonour()));
            tvTips.setVisibility(View.VISIBLE);
        }

        //将数据传给适配器
        adapter.setMyselfPosition(campModelData
                .getstandPositionlv());
        // The kingdom id is set again so the general column is rebuilt from current player data on
        // the redraw.
        adapter.setCountry(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId());

        //刷新适配器
        adapter.notifyDataSetChanged();
        listView.setSelection(campModelData
                .getstandPositionlv());

        //设置当前战绩值
        tv.setText(String.format("当前战绩:%s", campModelData.getDuelScore()+""));
    }

}
