/*
 * Feeds a ListView with the bloody-battle reports held in the game model. It reads the report
 * array again on every call instead of keeping a copy, so rows always follow the model's current
 * array. Positions are mirrored onto that array, so the top row shows the last element. Each bound
 * row chooses a winner and a loser from the battle result and wires three click handlers: two send
 * message 407 with a shown name, and one posts the assembled report address to the main thread.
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
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.bloodyBattle.BloodyBattleReportListItem;

/**
 * 演武场全部战报列表，最新的战报排在最前
 */
public class BattleReportAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused to inflate every new row.
     */
    private LayoutInflater _inflater;

    public BattleReportAdapter(Context c) {
        _inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // The count comes straight from whatever array the model holds at the moment the list
        // asks, so nothing here needs refreshing when the model swaps arrays.
        return GameModel.getInstance().getModelDataRoot()
                .getBloodyBattleModelData().getAllBattleReports().length;
    }

    @Override
    public Object getItem(int position) {
        // Mirrors the position onto the array: with 5 reports, position 0 reads index 4 and
        // position 4 reads index 0; a position at or past the length gives a negative index and
        // throws.
        int readlength = GameModel.getInstance().getModelDataRoot()
                .getBloodyBattleModelData().getAllBattleReports().length;
        return GameModel.getInstance().getModelDataRoot()
                .getBloodyBattleModelData().getAllBattleReports()[readlength - 1
                - position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the display position, not a value from the report, so a given report's id
        // shifts once newer reports are appended to the array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportListItemView myView;
        // Rows are recycled: a new row inflates the layout and caches its six TextViews in a
        // holder stored as the view tag, while a reused row takes the holder back from the tag
        // instead of searching the view tree again.
        if (convertView == null) {
            myView = new ReportListItemView();
            // 获取components布局
            convertView = _inflater.inflate(
                    R.layout.bloody_battle_report_item, null);
            myView.bloodyWinnerNameTv = (TextView) convertView
                    .findViewById(R.id.bloody_winnerName);
            myView.bloodyActionDecTV = (TextView) convertView
                    .findViewById(R.id.bloody_actionDec);
            myView.bloodyLoserNameTv = (TextView) convertView
                    .findViewById(R.id.bloody_looserName);
            myView.bloodywinningStreakNumTv = (TextView) convertView
                    .findViewById(R.id.bloody_winningStreakNum);
            myView.bloodyRewardsTv = (TextView) convertView
                    .findViewById(R.id.bloody_getReward);
            myView.bloodyReportLinkTv = (TextView) convertView
                    .findViewById(R.id.bloody_reportLinkTv);
            convertView.setTag(myView);
        } else {
            myView = (ReportListItemView) convertView.getTag();
        }

        // Same mirrored lookup as getItem, read again here so the row matches the model at bind
        // time.
        int readlength = GameModel.getInstance().getModelDataRoot()
                .getBloodyBattleModelData().getAllBattleReports().length;
        final BloodyBattleReportListItem battlereport = GameModel.getInstance()
                .getModelDataRoot().getBloodyBattleModelData()
                .getAllBattleReports()[readlength - 1 - position];

        // Winner rule traced: result 1 puts the attacker on the left and the defender on the
        // right; any value other than 1 or -1, for example 0, swaps them so the defender shows as
        // winner.
        short result = (short) battlereport.getBattleResults();
        String attackerNickName = battlereport.getAttackerNickName();
        String defenderNickName = battlereport.getDefenderNickName();
        // 结果为1或-1时攻击方列为胜者
        String winner = result == 1
                || result == -1 ? attackerNickName
                : defenderNickName;
        String loser = result == 1
                || result == -1 ? defenderNickName
                : attackerNickName;

        // 当挑战名单为空的时候
        if (result == -1) {
            // 左侧显示玩家名称
            myView.bloodyWinnerNameTv
                    .setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(winner) + "</u>"));
            // 显示“暂无对手可战”
            myView.bloodyActionDecTV.setText("暂无对手可战");
            // A recycled row keeps whatever the previous report set, so this branch empties the
            // right name and hides the link rather than relying on a fresh layout.
            myView.bloodyLoserNameTv.setText("");
            // 右侧不能点
            myView.bloodyLoserNameTv.setClickable(false);
            // 不显示查看战报
            myView.bloodyReportLinkTv.setVisibility(View.GONE);
        }
        // 挑战名单不为空的时候
        else {
            myView.bloodyWinnerNameTv
                    .setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(winner) + "</u>"));
            myView.bloodyActionDecTV.setText(" 击败 ");
            myView.bloodyLoserNameTv.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(loser)
                    + "</u>"));
            // Made visible again because a recycled row may come from a -1 report that hid the
            // link.
            myView.bloodyReportLinkTv.setVisibility(View.VISIBLE);
        }
        // Streak and rewards are written for every result, including -1, so they never carry over
        // from a recycled row.
        myView.bloodywinningStreakNumTv.setText(String.format("%s连胜",
                new Object[] { battlereport.getWinningStreakNum() }));
        myView.bloodyRewardsTv.setText(String.format("获得%1$s魂石%2$s银币",
                new Object[] { battlereport.getGetStone(),
                        battlereport.getSilverReward() }));

        myView.bloodyReportLinkTv.setText(Html.fromHtml("<u>战报</u>"));

        // 设置点击事件，显示其他用户的查看界面
        final String winnnerName = myView.bloodyWinnerNameTv.getText()
                .toString();
        // The handler sends the plain text read back from the underlined winner name, wrapped in
        // message 407, through sendMsgToServerCheckWaiting with 10403 as its second argument.
        myView.bloodyWinnerNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameMain.getInstance().sendMsgToServerCheckWaiting(
                        ProtocolDefine.makeProtocolMsg(
                                407,
                                winnnerName),
                        10403);
            }
        });

        // On a -1 row this name is empty. Setting a click listener makes a TextView clickable
        // again, which is why clickability is set once more after the listener; the earlier
        // setClickable(false) alone would be undone.
        final String loserName = myView.bloodyLoserNameTv.getText().toString();
        myView.bloodyLoserNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameMain.getInstance().sendMsgToServerCheckWaiting(
                        ProtocolDefine.makeProtocolMsg(
                                407,
                                loserName),
                        10403);
            }
        });
        // 挑战名单为空时右侧不能点
        myView.bloodyLoserNameTv.setClickable(result != -1);

        // The address joins the connected server's report base URL, the fixed "br_blood/" folder,
        // the report's file, a slash and the report's name.
        final String reportAddress = ServerInfo.connectedServerInfo
                .getBrUrl()
                + "br_blood/"
                + battlereport.getReportFile()
                + "/"
                + battlereport.getReportName();
        if (Log.enable) {
            Log.i("MyreportAdapter", "reportAddress=" + reportAddress);
        }
        // 打开战报网页
        myView.bloodyReportLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A click shows waiting panel -506 first, then posts message -509 carrying the
                // address to the main thread. The address is captured at each bind, so a recycled
                // row opens its current report.
                GameMain.getInstance().showWaitingPanel(
                        -506);
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(
                                -509,
                                reportAddress));
            }
        });

        return convertView;
    }

    /**
     * Holder kept as each row's tag; its fields are filled once at inflation and reused on every
     * later bind.
     */
    public final class ReportListItemView {
        public TextView bloodyWinnerNameTv;
        public TextView bloodyActionDecTV;
        public TextView bloodyLoserNameTv;
        public TextView bloodywinningStreakNumTv;
        public TextView bloodyRewardsTv;
        public TextView bloodyReportLinkTv;
    }
}
