package com.pelmebex.sanguo.view.castle.buy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;

/**
 * Panel for refilling city defence in the capital: each button asks for one refill type (type n
 * adds n times 10 defence); the 15822 reply is shown by the castle controllers.
 */
public class BuyView extends LinearLayout {

    public BuyView(Context context) {
        super(context);
    }

    public BuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int[] buttonIds = { R.id.castleBuy_btnType1, R.id.castleBuy_btnType2, R.id.castleBuy_btnType3 };
        for (int i = 0; i < buttonIds.length; i++) {
            final int type = i + 1;
            Button button = (Button) findViewById(buttonIds[i]);
            button.setText(String.format("补充%1$s城防", type * 10));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5822, type), 15822);
                    GameMain.getInstance().getGameStage().setMainWindow(null, false);
                }
            });
        }
    }
}
