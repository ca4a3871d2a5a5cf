/*
 * Runs the panel shown after a lost duel, with two buttons and an arrow image that collapses or
 * expands the button row. Each button posts the same two messages to the main thread, in the same
 * order, and then opens a training page for its own layout. The arrow toggles the row's visibility
 * and keeps its icon in step, storing the choice in the static flag. updateduelFailToast
 * re-applies that stored choice, so a collapse made earlier is kept on later displays. Child views
 * are bound in onFinishInflate, so the click handlers and the update call depend on inflation
 * having finished.
 */
package com.pelmebex.sanguo.view.duel.duelFailRight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

public class DuelFailRightView extends GameViewBase<IDuelFailRightView>
        implements IDuelFailRightView {
    /**
     * Takes an AttributeSet so the view can be inflated from XML; every child field stays null
     * until onFinishInflate runs.
     */
    public DuelFailRightView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }
    private LinearLayout linearLayout = null;
    private Button fly_general = null;
    private Button updata_sciener = null;
    private TextView duel_tv = null;
    // Shared by all instances so the panel keeps its expanded/collapsed state
    private static Boolean show = true;
    private ImageView duel_open = null;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups come after super.onFinishInflate so the children exist, and the layout must
        // contain all five ids or the setText calls below would fail on null.
        linearLayout = (LinearLayout) findViewById(R.id.duel_fail_linearlayou);
        fly_general = (Button) findViewById(R.id.duel_fly_general);
        updata_sciener = (Button) findViewById(R.id.duel_updata_sciener);
        duel_open = (ImageView) findViewById(R.id.duel_open);
        duel_tv = (TextView) findViewById(R.id.duel_tv);

        duel_tv.setText("您可以使用军功");
        fly_general.setText("突飞武将");
        updata_sciener.setText("升级科技");

        // Both buttons differ only in the layout passed to showPageCards; the two messages are
        // sent before the page opens.
        updata_sciener.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View pView) {
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory
                                .creatMessage(-502));
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory
                                .creatMessage(-514));
                TrainCreator.showPageCards(R.layout.general_science);
            }
        });
        fly_general.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View pView) {
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory
                                .creatMessage(-502));
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory
                                .creatMessage(-514));
                TrainCreator.showPageCards(R.layout.general_train);
            }
        });
        // Hidden row pairs with the left_down icon and visible row with right_down; flipping the
        // static flag here changes what every later update shows.
        duel_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View pV) {
                if (show) {
                    linearLayout.setVisibility(View.GONE);
                    duel_open
                            .setBackgroundResource(R.drawable.battle_net_team_page_left_down);
                    show = false;
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    duel_open
                            .setBackgroundResource(R.drawable.battle_net_team_page_right_down);
                    show = true;
                }

            }
        });

    }

    @Override
    public void updateduelFailToast(DuelData ddata) {
        DuelData duelData = ddata;

        if (duelData.duelResult() == 1) {

            if (show) {
                linearLayout.setVisibility(View.VISIBLE);
                duel_open
                        .setBackgroundResource(R.drawable.battle_net_team_page_right_down);
            } else {
                linearLayout.setVisibility(View.GONE);
                duel_open
                        .setBackgroundResource(R.drawable.battle_net_team_page_left_down);
            }

        }

    }
}
