/*
 * Shows one row per continuous-attack result in a scrolling info panel and lets the player close
 * it. After inflation it looks up the row container, the close icon and the status text. Each
 * addInfo call appends an HTML row whose links post -509 with that row's report URL. Closing
 * clears the main window and asks the parent CheckpointView to stop the continuous attack, so
 * setParentView must be called before the close icon can be clicked.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.PathTextOnClick;

public class ContinousAttackInfoView extends GameViewBase<IContinousAttackInfoView> {
    // 子视图

    private LinearLayout castleContinousAttackInfos = null;
    private ImageView castleContinousAttackClose = null;
    private TextView castleContinousAttack = null;
    private CheckpointView checkpointView = null;

    public ContinousAttackInfoView(Context context, AttributeSet st) {
        super(context, st);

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
        init();
    }

    private void init() {
        castleContinousAttackInfos = (LinearLayout) this.findViewById(R.id.castle_llAttackInfos);
        castleContinousAttackClose = (ImageView) this.findViewById(R.id.castle_ivContinousAttackClose);
        castleContinousAttack = (TextView) this.findViewById(R.id.castle_tvContinousAttack);

        castleContinousAttackClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().getGameStage().setMainWindow(null, true);
                // checkpointView stays null until setParentView runs, and clicking close before
                // that throws NullPointerException.
                checkpointView.stopContinuousAtk();
            }
        });

    }

    public void setParentView(CheckpointView checkpointView) {

        this.checkpointView = checkpointView;
    }

    public void addInfo(String conetentStr, final String reportUrl) {
        // Each call adds a new row and none are removed here, so the list grows by one for every
        // call.
        TextView t = new TextView(this.getContext());
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(Color.parseColor("#d7c79f"));
        t.setText(Html.fromHtml(conetentStr));
        // LinkMovementMethod is what lets the link spans in the HTML text receive clicks.
        t.setMovementMethod(LinkMovementMethod.getInstance());
        PathTextOnClick ptoc = new PathTextOnClick();
        // The clicked path is ignored; every link in this row sends the reportUrl captured from
        // this call.
        IComfirmClickListener clicks = new IComfirmClickListener() {
            @Override
            public void onClick(String path) {
                // 点击链接时解析战报
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, reportUrl));
            }
        };
        ptoc.setClickableSpan(getContext(), t, new IComfirmClickListener[] { clicks });
        castleContinousAttackInfos.addView(t);
    }

    public void stopAttack() {
        // Only the status text is cleared; rows already added stay in the list.
        castleContinousAttack.setText("");
    }

}
